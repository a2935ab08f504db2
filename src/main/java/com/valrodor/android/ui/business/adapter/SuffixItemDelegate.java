/*
 * Binds list rows whose isWheel() is 3 to a decimal input field with a unit label, and keeps the
 * field and the list entry in step. convert shows the stored content with two decimals, then
 * installs a watcher that limits input to two fraction digits and writes the text back into the
 * list entry at the row's tagged position. When the field loses focus, the value and row name are
 * copied into the shared fields msg and name, and delayRun is posted on the handler to send them
 * as a CommonChooseEvent over EventBus. Every row bound by one instance shares msg, name and
 * delayRun, so a pending send always carries the last values stored.
 */
package com.valrodor.android.ui.business.adapter;

import android.os.Handler;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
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

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;

public class SuffixItemDelegate implements ItemViewDelegate<BusinessBean> {

    /**
     * Written on focus loss and read later by delayRun, so these hold whichever row lost focus
     * most recently.
     */
    String msg;
    String etMsg;
    String name;
    int type;
    String editString;
    EditText myEdContent;
    /**
     * Handler() binds to the looper of the thread that creates the delegate, and delayRun runs on
     * that thread.
     */
    private Handler handler = new Handler();
    private Runnable delayRun = new Runnable() {

        @Override
        public void run() {
            //发送失去焦点事件
            EventBus.getDefault().post(new CommonChooseEvent(new ChooseEventBean(msg, name)));
            LogUtils.e("TAG", name + "发送了");
        }
    };

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_business_suffix;
    }

    @Override
    public boolean isForViewType(BusinessBean item, int position) {
        // Selects rows whose isWheel() is 3; the other delegates take 1, 2 and 4.
        return item.isWheel() == 3;
    }

    @Override
    public void convert(ViewHolder holder, final BusinessBean businessListBean, final int position, final List<BusinessBean> mList) {
        holder.setText(R.id.item_business_suffixName, businessListBean.getName());
        final EditText edContent = (EditText) holder.getView(R.id.item_business_suffixContent);
        edContent.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        // The position is stored on the view, and the watcher and focus listener read it back from
        // there, so it always matches the latest binding of a reused view.
        edContent.setTag(position);
        //每次进入设置焦点默认隐藏
        edContent.clearFocus();
        edContent.setCursorVisible(false);
        edContent.setHint(businessListBean.getHintContent());
        // Non-empty content is parsed and shown with two fraction digits, e.g. "12.5" becomes
        // "12.50"; Locale.US symbols keep "." as the separator whatever the device locale.
        if (!TextUtils.isEmpty(businessListBean.getContent().toString())) {
            Double cny = Double.parseDouble(businessListBean.getContent().toString());
            DecimalFormat df = new DecimalFormat("0.00", DecimalFormatSymbols.getInstance(Locale.US));//格式化小数
            String CNY = df.format(cny);//返回的是String类型
            holder.setText(R.id.item_business_suffixContent,CNY);
        } else {
            holder.setText(R.id.item_business_suffixContent, businessListBean.getContent());
        }
        //触摸时显示光标
        edContent.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    edContent.setCursorVisible(true);
                }
                return false;
            }
        });
        //监听EditText内容变化
        TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // More than two digits after the point are cut off, e.g. "3.145" has its point at
                // index 1, 5-1-1=3>2, so the text becomes "3.14"; setText fires the watcher again
                // with the shorter text, and the cursor moves to the end.
                if (s.toString().contains(".")) {
                    if (s.length() - 1 - s.toString().indexOf(".") > 2) {
                        s = s.toString().subSequence(0, s.toString().indexOf(".") + 3);
                        edContent.setText(s);
                        edContent.setSelection(s.length());
                    }
                }
                // A lone "." is turned into "0." and the cursor goes to index 2, just after the
                // point.
                if (s.toString().trim().substring(0).equals(".")) {
                    s = "0" + s;
                    edContent.setText(s);
                    edContent.setSelection(2);
                }
                // A leading zero followed by anything other than a point collapses to "0", e.g.
                // "05" becomes "0", so leading zeros cannot pile up; return skips the rest.
                if (s.toString().startsWith("0")
                        && s.toString().trim().length() > 1) {
                    if (!s.toString().substring(1, 2).equals(".")) {
                        edContent.setText(s.subSequence(0, 1));
                        edContent.setSelection(1);
                        return;
                    }
                }

            }

            @Override
            public void afterTextChanged(Editable editable) {
                    //获取tag标记的位置
                    int position = (int) edContent.getTag();
                    editString = editable.toString();
                    int posDot = editString.indexOf(".");
                    // A point at index 0 is skipped here, because onTextChanged has already turned
                    // it into "0."; deleting the single character at posDot+3 removes a third
                    // fraction digit, e.g. "1.234" becomes "1.23".
                    if (posDot > 0) {
                        if (editString.length() - posDot - 1 > 2) {
                            editable.delete(posDot + 3, posDot + 4);
                        }
                        editString = editable.toString();
                    }
                    //点击的Item改变值，其他的不会发生改变，所以只改变点击了的Item的值
                    mList.get(position).setContent(editString);
            }
        };
        // The watcher is kept under a keyed tag; removing the previous one first stops a recycled
        // EditText from also writing into the entry of the position it showed before.
        Object oldWatcher = edContent.getTag(R.id.item_business_suffixContent);
        if (oldWatcher instanceof TextWatcher) {
            edContent.removeTextChangedListener((TextWatcher) oldWatcher);
        }
        edContent.addTextChangedListener(watcher);
        edContent.setTag(R.id.item_business_suffixContent, watcher);
        edContent.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                //光标是否消失
                if (!hasFocus) {
                    int position = (int) edContent.getTag();
                    //获取失去焦点的值
                    msg = mList.get(position).getContent();
                    //输入的属性名
                    name = businessListBean.getName();
                    // Cancelling the pending send first means quick focus changes produce one
                    // event with the latest msg and name.
                    if (delayRun != null) {
                        //移除上次发出的延迟任务
                        handler.removeCallbacks(delayRun);
                    }
                    //延迟时长
                    if ("车辆价格".equals(businessListBean.getName()) || "首付额".equals(businessListBean.getName()) || "签约利率".equals(businessListBean.getName())) {
                        handler.postDelayed(delayRun, 100);
                    } else {
                        handler.postDelayed(delayRun, 250);
                    }
                }
            }
        });

        // INVISIBLE keeps the marker's space, so row contents stay aligned whether or not the
        // marker shows.
        if (businessListBean.isHasPoint()) {
            holder.getView(R.id.item_business_suffixPoint).setVisibility(View.VISIBLE);
        } else {
            holder.getView(R.id.item_business_suffixPoint).setVisibility(View.INVISIBLE);
        }
        //设置不同的单位
        if (businessListBean.getName().equals("贷款比例")) {
            holder.setText(R.id.item_business_suffixUnit, "%");
        } else if (businessListBean.getName().equals("签约利率")) {
            holder.setText(R.id.item_business_suffixUnit, "%");
        } else if (businessListBean.getName().equals("房贷年限") || businessListBean.getName().equals("工龄") || businessListBean.getName().equals("经营时间")) {
            holder.setText(R.id.item_business_suffixUnit, "年");
        } else if (businessListBean.getName().equals("房子面积")) {
            holder.setText(R.id.item_business_suffixUnit, "平方");
        } else {
            holder.setText(R.id.item_business_suffixUnit,"元");
        }
    }

}
