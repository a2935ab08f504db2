/*
 * Binds decimal-number rows (view type 8) and keeps each row's text in its BusinessBean as the
 * user types. convert resets the field and swaps in a fresh TextWatcher that allows two decimals
 * and only a valid leading zero. The watcher writes the result to the list at the row's tagged
 * position. On focus loss, the row's content and name go into shared fields, and delayRun posts
 * them on EventBus after a short delay. A newer focus loss cancels any older pending post.
 */
package com.valrodor.android.ui.business.adapter;

import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.fz.adapter.ViewHolder;
import com.fz.adapter.abslistview.base.ItemViewDelegate;
import com.fz.utils.LogUtils;
import com.valrodor.android.R;
import com.valrodor.android.ui.business.bean.BusinessBean;
import com.valrodor.android.ui.business.bean.ChooseEventBean;
import com.valrodor.android.ui.business.bean.CommonChooseEvent;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

//仅能输入小数点后2位
public class EditOnlyNumberDelegate implements ItemViewDelegate<BusinessBean> {
    String editString;
    int type;
    String etMsg;
    String msg;
    EditText myEdContent;

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_business_only_number;
    }

    @Override
    public boolean isForViewType(BusinessBean item, int position) {
        if (item.isWheel() == 8) {
            return true;
        } else {
            return false;
        }
    }
    private Handler handler = new Handler();

    @Override
    public void convert(final ViewHolder holder, final BusinessBean businessListBean, final int position, final List<BusinessBean> mList) {
        holder.setText(R.id.item_business_suffixName, businessListBean.getName());
        final EditText edContent = (EditText) holder.getView(R.id.item_business_suffixContent);
        // Refreshed on every bind so callbacks read the row's current position, not one captured
        // earlier; recycled views then write to the right bean.
        edContent.setTag(position);
        edContent.clearFocus();
        // The cursor stays hidden until the touch listener shows it on ACTION_DOWN; returning
        // false there lets the field still handle the touch.
        edContent.setCursorVisible(false);
        edContent.setHint(businessListBean.getHintContent());

        holder.setText(R.id.item_business_suffixContent, businessListBean.getContent());
        //点击时在触摸时光标可见
        edContent.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN){
                    edContent.setCursorVisible(true);
                }
                return false;
            }
        });
        // The previous watcher is kept under a keyed tag. Removing it stops a recycled view from
        // collecting one watcher per past bind.
        Object oldWatcher = edContent.getTag(R.id.item_business_suffixContent);
        if (oldWatcher instanceof TextWatcher) {
            edContent.removeTextChangedListener((TextWatcher) oldWatcher);
        }
        TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // 删除“.”后面超过2位后的数据
                if (s.toString().contains(".")) {
                    // Counts digits after the dot. For 12.345, 6 - 1 - 2 = 3 > 2, so the text
                    // becomes 12.34 with the cursor at the end. The setText call re-enters this
                    // watcher.
                    if (s.length() - 1 - s.toString().indexOf(".") > 2) {
                        s = s.toString().subSequence(0,
                                s.toString().indexOf(".") + 3);
                        edContent.setText(s);
                        edContent.setSelection(s.length());
                    }
                }
                // 如果"."在起始位置,则起始位置自动补0
                if (s.toString().trim().substring(0).equals(".")) {
                    s = "0" + s;
                    edContent.setText(s);
                    edContent.setSelection(2);
                }
                // 如果起始位置为0,且第二位跟的不是".",则无法后续输入
                if (s.toString().startsWith("0")
                        && s.toString().trim().length() > 1) {
                    if (!s.toString().substring(1, 2).equals(".")) {
                        edContent.setText(s.subSequence(0, 1));
                        edContent.setSelection(1);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                int position = (int) edContent.getTag();
                editString = s.toString();
                // 删除“.”后面超过2位后的数据
                int posDot = editString.indexOf(".");
                // posDot > 0 skips a dot in the first position. One character, at posDot + 3, is
                // removed, so 1.234 becomes 1.23.
                if (posDot > 0) {
                    if (editString.length() - posDot - 1 > 2) {
                        s.delete(posDot + 3, posDot + 4);
                    }
                    editString = s.toString();
                }
                //将输入内容写回数据源
                mList.get(position).setContent(editString);
            }
        };
        edContent.addTextChangedListener(watcher);
        edContent.setTag(R.id.item_business_suffixContent, watcher);

        edContent.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // msg and name are shared by all rows, so a later focus loss overwrites them.
                // Cancelling first means only the last field left within the delay sends its
                // event.
                if (!hasFocus) {
                    int position = (int) edContent.getTag();
                    msg = mList.get(position).getContent();
                    name = businessListBean.getName();
                    if (delayRun != null) {
                        handler.removeCallbacks(delayRun);
                    }
                    // These three names post after 100 ms, any other name after 250 ms.
                    if ("车辆价格".equals(businessListBean.getName()) ||"首付额".equals(businessListBean.getName())||"签约利率".equals(businessListBean.getName())) {
                        handler.postDelayed(delayRun, 100);
                    }else {
                        handler.postDelayed(delayRun, 250);
                    }
                }
            }
        });

        //有必填时，显示点
        if (businessListBean.isHasPoint()) {
            holder.getView(R.id.item_business_suffixPoint).setVisibility(View.VISIBLE);
        } else {
            holder.getView(R.id.item_business_suffixPoint).setVisibility(View.INVISIBLE);
        }
        //通过判断赋值单位
        if (businessListBean.getName().equals("贷款比例")) {
            holder.setText(R.id.item_business_suffixUnit, "%");
        } else if (businessListBean.getName().equals("签约利率")){
            holder.setText(R.id.item_business_suffixUnit, "%");
        } else if (businessListBean.getName().equals("房贷年限")||businessListBean.getName().equals("工龄")||businessListBean.getName().equals("经营时间")){
            holder.setText(R.id.item_business_suffixUnit, "年");
        } else if (businessListBean.getName().equals("房子面积")){
            holder.setText(R.id.item_business_suffixUnit, "平方");
        } else {
            holder.setText(R.id.item_business_suffixUnit, "元");
        }

    }


    /**
     * Name of the row that last lost focus; delayRun reads it together with msg.
     */
    String name;

    /**
     * 处理延迟任务
     */
    private Runnable delayRun = new Runnable() {

        @Override
        public void run() {
            EventBus.getDefault().post(new CommonChooseEvent(new ChooseEventBean(msg, name)));
            LogUtils.e("TAG", name + "发送了");
        }
    };
}
