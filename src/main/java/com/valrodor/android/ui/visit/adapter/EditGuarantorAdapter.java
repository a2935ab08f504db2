/*
 * Edits per-person visit records. Each ColerderVisitBean row shows a name, a relation label and a
 * visit date, plus editable address and conclusion fields whose text watchers write straight back
 * into the beans. Dates are not written on each change: tapping a row's date area remembers its
 * TextView by position. saveNotice later copies those TextViews' text into the beans and hands the
 * whole list to the hosting Context, which must implement GetSavedate. The list passed to the
 * constructor is the one that gets edited and handed back.
 */
package com.valrodor.android.ui.visit.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fz.utils.AppUtils;
import com.fz.utils.LogUtils;
import com.valrodor.android.R;
import com.valrodor.android.ui.business.activity.ContactActivity;
import com.valrodor.android.ui.business.bean.BusinessBean;
import com.valrodor.android.ui.business.bean.ChooseEventBean;
import com.valrodor.android.ui.business.bean.CommonChooseEvent;
import com.valrodor.android.ui.visit.activity.View.GetSavedate;
import com.valrodor.android.ui.visit.activity.View.SaveNotice;
import com.valrodor.android.ui.visit.bean.ColerderVisitBean;
import com.valrodor.android.utils.PickerUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;

/*
 * 包名:com.valrodor.android.ui.visit.adapter
 */

public class EditGuarantorAdapter extends BaseAdapter implements SaveNotice {
    Context context;

    List<ColerderVisitBean> savecolerderList;
    ArrayList<ColerderVisitBean> colerderVisitBeanList;
    ViewHodler viewHodler;
    GetSavedate  getSavedate;
    public EditGuarantorAdapter(Context context, ArrayList<ColerderVisitBean> colerderVisitBeanList) {
        this.context = context;
        this.colerderVisitBeanList = colerderVisitBeanList;
        // The Context is cast to GetSavedate, so passing one that does not implement it fails here
        // with ClassCastException.
        getSavedate = (GetSavedate) context;
        savecolerderList =new ArrayList<>();
        // This replaces the new ArrayList just created, so savecolerderList is the same list
        // object as colerderVisitBeanList. Writes through either name reach the same beans.
        savecolerderList = colerderVisitBeanList;

    }
    /**
     * Maps a position to the date TextView of each row whose date area was tapped. Only these
     * positions get their visit time written in saveNotice.
     */
    Map<Integer,TextView> timeMap = new HashMap<>();
    @Override
    public int getCount() {
        // A null list gives zero rows.
        return colerderVisitBeanList!=null ? colerderVisitBeanList.size() : 0;
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    /**
     * A new row is inflated on every call and convertView is ignored. Each binding therefore gets
     * fresh views and fresh watchers, rather than stacking watchers on a recycled EditText.
     */
    @Override
    public View getView(final int postion, View view, ViewGroup viewGroup) {
        view = LayoutInflater.from(context).inflate(R.layout.item_editguarantor_lvshow, null, false);
        final TextView guarantorName = (TextView) view.findViewById(R.id.guarantor_name);
        final TextView guarantorRelationshipshow = view.findViewById(R.id.guarantor_relationship_show);
        final TextView guarantorTimeshow = view.findViewById(R.id.guarantor_time_show);
        RelativeLayout guarantorChoosevisittime = view.findViewById(R.id.guarantor_choose_visittime);
        EditText guarantorLoction = view.findViewById(R.id.guarantor_loction);
        final EditText guarantorConclusion = view.findViewById(R.id.guarantor_conclusion);

        guarantorName.setText(colerderVisitBeanList.get(postion).getCustomName());
        // getRelation turns the relation code into a label; a code it does not know is shown as
        // given.
        guarantorRelationshipshow.setText(getRelation(AppUtils.getString(colerderVisitBeanList.get(postion).getRelation())));
        // An empty visit time shows today's date as yyyy-MM-dd for display only. It reaches the
        // bean only if the row's date area is tapped before saveNotice. A value containing "-" is
        // shown as is; any other value is treated as epoch milliseconds and formatted by getTime.
        if(AppUtils.getString(colerderVisitBeanList.get(postion).getVisitTime()).equals("")){
            guarantorTimeshow.setText(new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis())));
        }else {
            if(colerderVisitBeanList.get(postion).getVisitTime().contains("-")){
                guarantorTimeshow.setText(colerderVisitBeanList.get(postion).getVisitTime());
            }else {
               guarantorTimeshow.setText(getTime(colerderVisitBeanList.get(postion).getVisitTime()));
            }

        }
        // The fields are filled before the watchers are added, so this initial setText does not
        // write back into the bean.
        guarantorLoction.setText(AppUtils.getString(colerderVisitBeanList.get(postion).getAddress()));
        guarantorConclusion.setText(AppUtils.getString(colerderVisitBeanList.get(postion).getConclusion()));
        guarantorChoosevisittime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Remembers this row's date TextView by position, replacing any earlier entry for
                // the same position, before the picker is opened on it.
                timeMap.put(postion,guarantorTimeshow);
                PickerUtils.showTimePicker(guarantorTimeshow, context, new BusinessBean());
            }
        });
        guarantorLoction.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }
            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Each change goes straight into the bean, so the list already holds the latest
                // address when saveNotice runs.
                colerderVisitBeanList.get(postion).setAddress(editable.toString());
                LogUtils.e("家访地址"+postion, colerderVisitBeanList.get(postion).getAddress().toString());
            }
        });
        guarantorConclusion.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Writes through savecolerderList, which is the same list as
                // colerderVisitBeanList, so the log below reads back the value just set.
                savecolerderList.get(postion).setConclusion(editable.toString());
                LogUtils.e("家访结论"+postion, colerderVisitBeanList.get(postion).getConclusion().toString());
            }
        });
        return view;
    }

    /**
     * Copies the current text of each remembered date TextView into its bean, logs every address,
     * then passes colerderVisitBeanList to the GetSavedate host. The copy must come first so the
     * host sees the picked dates.
     */
    @Override
    public void saveNotice() {
        Set<Integer> intsef = timeMap.keySet();
        for (int pos : intsef) {
            TextView times = timeMap.get(pos);
            String time = times.getText().toString();
            colerderVisitBeanList.get(pos).setVisitTime(time);
            LogUtils.e("时间   "+pos,colerderVisitBeanList.get(pos).getVisitTime());
        }
        for (int i = 0;i<colerderVisitBeanList.size();i++){
            LogUtils.e("家访地址"+i,colerderVisitBeanList.get(i).getAddress());
        }
        getSavedate.getSavedate(colerderVisitBeanList);
    }

    class ViewHodler {
        TextView guarantorName;
        TextView guarantorRelationshipshow;
        TextView guarantorTimeshow;
        RelativeLayout guarantorChoosevisittime;
        EditText guarantorLoction;
        EditText guarantorConclusion;
    }

    private void hideKeyboardTow() {
        viewHodler.guarantorLoction.clearFocus();
        viewHodler.guarantorConclusion.clearFocus();
    }

    /**
     * Hides the soft keyboard using the window token of the static
     * ContactActivity.contactActivity, then posts a CommonChooseEvent on the default EventBus.
     * Both steps run only when the input service is available.
     */
    private void hideKeyboard() {
        InputMethodManager im = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (im != null) {
            im.hideSoftInputFromWindow(ContactActivity.contactActivity.getWindow().getDecorView().getWindowToken(), 0);
            EventBus.getDefault().post(new CommonChooseEvent(new ChooseEventBean("", "收起键盘")));
        }
    }

    /**
     * Toggles the soft input and asks it to show for the given EditText, only when the input
     * service is available.
     */
    private void showKeyBoard(EditText editText) {
        InputMethodManager im = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (im != null) {
            im.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
            im.showSoftInput(editText, 0);
        }
    }
    /**
     * Parses the string as a decimal millisecond count and formats it as yyyy-MM-dd in the default
     * time zone. A string that is not a number throws NumberFormatException. getView only sends
     * values without "-" here.
     */
    private String getTime(String timestamp){
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");//这个是你要转成后的时间的格式
        long lt = new Long(timestamp);
        Date date = new Date(lt);
        return sdf.format(date);
    }
    /**
     * Maps the codes "0" to "9" to fixed relation labels. Any other string, such as "10", falls
     * through every case and is returned unchanged.
     */
    private String getRelation(String relationship){
        switch (relationship){
            case "0":
                relationship="本人";
                break;
            case "1":
                relationship="配偶";
                break;
            case "2":
                relationship="父母";
                break;
            case "3":
                relationship="子女";
                break;
            case "4":
                relationship="兄弟姐妹";
                break;
            case "5":
                relationship="亲戚";
                break;
            case "6":
                relationship="朋友";
                break;
            case "7":
                relationship="同学";
                break;
            case "8":
                relationship="同事";
                break;
            case "9":
                relationship="其他";
                break;
        }
        return relationship;
    }
}
