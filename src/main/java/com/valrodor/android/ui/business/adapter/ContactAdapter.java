/*
 * Binds ContactSaveBean rows to editable contact input rows and writes every edit back into the
 * adapter's list. On each bind it removes the TextWatchers a recycled view kept from its last row,
 * tags the views with the current position, and fills name, phone and relation. It then attaches
 * fresh watchers that look up their bean through that tag. The relation row hides the keyboard and
 * opens an OptionsPickerView over two static, index-aligned lists of labels and codes. Delete taps
 * go, with the row position, to the ListItemClickListener the caller set.
 */
package com.valrodor.android.ui.business.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.OptionsPickerView;
import com.fz.adapter.ViewHolder;
import com.fz.adapter.abslistview.CommonAdapter;
import com.valrodor.android.R;
import com.valrodor.android.ui.business.activity.ContactActivity;
import com.valrodor.android.ui.business.bean.ChooseEventBean;
import com.valrodor.android.ui.business.bean.CommonChooseEvent;
import com.valrodor.android.ui.business.bean.ContactSaveBean;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 业务处理
 * 资料录入 联系人
 */
public class ContactAdapter extends CommonAdapter<ContactSaveBean> {


    /**
     * Reassigned on each convert, so these fields refer only to the row bound last and are not
     * read from any callback.
     */
    EditText nameEt;
    EditText phoneEt;
    RelativeLayout deleteRLayout;

    /**
     * Shared across all ContactAdapter instances and separate from
     * BusinessCustomerContactAdapter's list of the same name; filled on the first showPicker call.
     */
    public static ArrayList<String> relationList;

    /**
     * Index-aligned with relationList: position i holds the code saved for label i.
     */
    public static ArrayList<String> relationTypeList;
    RelativeLayout rl_relation;

    /**
     * Null until setListItemBtnClickListener is called; delete taps are ignored while it is null.
     */
    ListItemClickListener listItemClickListener;

    public ListItemClickListener getListItemBtnClickListener() {
        return listItemClickListener;
    }

    public void setListItemBtnClickListener(ListItemClickListener listItemBtnClickListener) {
        this.listItemClickListener = listItemBtnClickListener;
    }

    public ContactAdapter(Context context, int layoutId) {
        super(context, layoutId);
    }

    @Override
    public void convert(ViewHolder holder, final ContactSaveBean contactBean, final int position, final List<ContactSaveBean> mList) {
        // A recycled row can come from any position, so visibility is set in both branches: only
        // the first row shows rl_name, while rl_delete is visible on every row.
        if (position == 0) {
            holder.getView(R.id.rl_name).setVisibility(View.VISIBLE);
            holder.getView(R.id.rl_delete).setVisibility(View.VISIBLE);
        }

        if (position != 0) {
            holder.getView(R.id.rl_name).setVisibility(View.GONE);
            holder.getView(R.id.rl_delete).setVisibility(View.VISIBLE);
        }

        nameEt = holder.getView(R.id.et_name);
        phoneEt = holder.getView(R.id.et_phone);
        deleteRLayout = holder.getView(R.id.rl_delete);

        // 监听器需引用本行的输入框，字段会在绑定其他行时被覆盖
        final EditText nameView = nameEt;
        final EditText phoneView = phoneEt;

        // 移除此视图上一次绑定时添加的监听器
        Object oldNameWatcher = nameEt.getTag(R.id.et_name);
        if (oldNameWatcher instanceof TextWatcher) {
            nameEt.removeTextChangedListener((TextWatcher) oldNameWatcher);
        }
        Object oldPhoneWatcher = phoneEt.getTag(R.id.et_phone);
        if (oldPhoneWatcher instanceof TextWatcher) {
            phoneEt.removeTextChangedListener((TextWatcher) oldPhoneWatcher);
        }

        // The watchers read this tag at edit time to find their bean, so it has to be refreshed on
        // each bind.
        nameEt.setTag(position);
        phoneEt.setTag(position);


        // Runs before the new watchers are attached, so loading the text does not write back into
        // mList.
        nameEt.setText(mList.get(position).getUserName());
        phoneEt.setText(mList.get(position).getMobilePhone());

        /**
         * 关系
         */
        rl_relation = holder.getView(R.id.rl_relation);
        final TextView relationTv = holder.getView(R.id.tv_relation);
        relationTv.setTag(position);
        String relation = mList.get(position).getRelationShip();
        // Clearing on null keeps a recycled row from showing the previous row's label; codes
        // outside "0" to "9" also show empty through changeType.
        if (relation != null) {
            relation = changeType(relation);
            relationTv.setText(relation);
        } else {
            relationTv.setText("");
        }

        rl_relation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hides the keyboard so it does not cover the picker.
                ContactAdapter.this.hideKeyboard();
                showPicker(relationTv, mContext, mList);
            }
        });


        TextWatcher nameWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Reads the tag at edit time, not the captured position, so if the view has since
                // been rebound the edit goes to the row it now shows. Typing "ab" fires this twice
                // and leaves userName "ab" on that bean.
                int tag = (int) nameView.getTag();
                mList.get(tag).setUserName(s.toString());
            }
        };
        nameEt.addTextChangedListener(nameWatcher);
        // Stored so the next bind of this EditText can remove it.
        nameEt.setTag(R.id.et_name, nameWatcher);

        TextWatcher phoneWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                int tag = (int) phoneView.getTag();
                mList.get(tag).setMobilePhone(s.toString());
            }
        };
        phoneEt.addTextChangedListener(phoneWatcher);
        phoneEt.setTag(R.id.et_phone, phoneWatcher);


        deleteRLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // position is current for this view, because each bind installs a new click
                // listener.
                if (listItemClickListener != null) {
                    listItemClickListener.onClick(position);
                }
            }
        });

    }


    public interface ListItemClickListener {
        void onClick(int position);
    }

    //隐藏键盘
    private void hideKeyboard() {
        InputMethodManager im = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (im != null) {
            // The window token comes from the static ContactActivity.contactActivity, which must
            // be set when the relation row is tapped. After hiding, a CommonChooseEvent is posted
            // on the default EventBus, but only when the InputMethodManager was obtained.
            im.hideSoftInputFromWindow(ContactActivity.contactActivity.getWindow().getDecorView().getWindowToken(), 0);
            EventBus.getDefault().post(new CommonChooseEvent(new ChooseEventBean("", "收起键盘")));
        }
    }

    //显示键盘
    private void showKeyBoard() {
        InputMethodManager im = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (im != null) {
            /*以toggle方式开启键盘，点一次开，下次点关*/
            im.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }


    /**
     * Maps a stored code to the label at the same index of relationList, e.g. "6" gives "朋友";
     * unknown codes give an empty string. A null code would throw at the switch, hence the null
     * check in convert.
     */
    private String changeType(String type) {
        String s = "";
        switch (type) {
            case "0":
                s = "本人";
                break;
            case "1":
                s = "配偶";
                break;
            case "2":
                s = "父母";
                break;
            case "3":
                s = "子女";
                break;
            case "4":
                s = "兄弟姐妹";
                break;
            case "5":
                s = "亲戚";
                break;
            case "6":
                s = "朋友";
                break;
            case "7":
                s = "同学";
                break;
            case "8":
                s = "同事";
                break;
            case "9":
                s = "其他";
                break;
            default:
                break;
        }
        return s;
    }

    /**
     * Builds a new picker on each tap from the shared lists; the mContext parameter shadows the
     * inherited field of the same name.
     */
    public void showPicker(final TextView tv, Context mContext, final List<ContactSaveBean> mList) {

        //如果选项集合为空，增加选项
        if (relationList == null) {
            relationList = new ArrayList<>();
            relationList.add("本人");
            relationList.add("配偶");
            relationList.add("父母");
            relationList.add("子女");
            relationList.add("兄弟姐妹");
            relationList.add("亲戚");
            relationList.add("朋友");
            relationList.add("同学");
            relationList.add("同事");
            relationList.add("其他");
        }

        //如果选项集合为空，增加选项
        if (relationTypeList == null) {
            relationTypeList = new ArrayList<>();
            relationTypeList.add("0");
            relationTypeList.add("1");
            relationTypeList.add("2");
            relationTypeList.add("3");
            relationTypeList.add("4");
            relationTypeList.add("5");
            relationTypeList.add("6");
            relationTypeList.add("7");
            relationTypeList.add("8");
            relationTypeList.add("9");
        }

        OptionsPickerView<String> stringOptionsPickerView = new OptionsPickerView<>(mContext);
        stringOptionsPickerView.setPicker(relationList);
        stringOptionsPickerView.setCyclic(false);

        stringOptionsPickerView.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                // options1 indexes both lists, so choosing the tenth entry gives options1 = 9,
                // shows "其他" and stores code "9" on the bean found through tv's position tag.
                int tag = (int) tv.getTag();
                tv.setText(relationList.get(options1));
                mList.get(tag).setRelationShip(relationTypeList.get(options1));
            }
        });
        stringOptionsPickerView.show();
    }

}
