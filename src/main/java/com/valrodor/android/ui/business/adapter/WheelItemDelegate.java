/*
 * Shows rows whose isWheel() is 2 as tappable text that opens a chooser. On each tap it first
 * posts the keyboard-hide CommonChooseEvent, then switches on the row's name. Depending on the
 * name it opens a PickerUtils dialog, which gets the tapped TextView and the bean, or starts an
 * activity through JumpUtils with string extras. The hint, content, divider and required marker
 * are refreshed on every bind, so recycled views show no stale state.
 */
package com.valrodor.android.ui.business.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.fz.adapter.ViewHolder;
import com.fz.adapter.abslistview.base.ItemViewDelegate;
import com.fz.utils.JumpUtils;
import com.fz.utils.ToastUtils;
import com.valrodor.android.R;
import com.valrodor.android.ui.business.activity.AttachActivity;
import com.valrodor.android.ui.business.activity.ChooseBrandActivity;
import com.valrodor.android.ui.business.activity.FinanceActivity;
import com.valrodor.android.ui.business.activity.ProductActivity;
import com.valrodor.android.ui.business.bean.BusinessBean;
import com.valrodor.android.ui.business.bean.ChooseEventBean;
import com.valrodor.android.ui.business.bean.CommonChooseEvent;
import com.valrodor.android.ui.business.fragment.FinanceCaseFragment;
import com.valrodor.android.utils.PickerUtils;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class WheelItemDelegate implements ItemViewDelegate<BusinessBean> {
    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_business_wheel_info;
    }

    @Override
    public boolean isForViewType(BusinessBean item, int position) {
        return item.isWheel() == 2;
    }

    @Override
    public void convert(final ViewHolder holder, final BusinessBean businessBean, final int position, final List<BusinessBean> mList) {
        holder.setText(R.id.item_business_wheel_name, businessBean.getName());
        TextView itemTvContent = (TextView) holder.getView(R.id.item_business_wheel_content);
        //设置tag标记
        itemTvContent.setTag(position);
        itemTvContent.setHint(businessBean.getHintContent());
        itemTvContent.setText(businessBean.getContent());
        // Only one named row gets the divider; GONE removes its space on all other rows.
        if (businessBean.getName().equals("车辆类型")) {
            holder.getView(R.id.item_business_wheel_divider).setVisibility(View.VISIBLE);
        }else {
            holder.getView(R.id.item_business_wheel_divider).setVisibility(View.GONE);
        }
        if (businessBean.isHasPoint()) {
            holder.getView(R.id.item_business_wheel_point).setVisibility(View.VISIBLE);
        } else {
            holder.getView(R.id.item_business_wheel_point).setVisibility(View.INVISIBLE);
        }
        holder.setOnClickListener(R.id.item_business_wheel_content, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //发送收起键盘事件
                EventBus.getDefault().post(new CommonChooseEvent(new ChooseEventBean("", "收起键盘")));
                // Each name must match a case exactly; an unmatched name falls to default and only
                // the keyboard event is sent.
                switch (businessBean.getName()) {
                    case "申请日期":
                        // The cast holds because this listener is attached to the content
                        // TextView, which the picker receives.
                        PickerUtils.showTimePicker(((TextView) view), holder.getContext(), businessBean);
                        break;
                    case "贷款银行":
                        JumpUtils.jumpActivity(holder.getContext(), ProductActivity.class, "BusinessType", "贷款银行", false);
                        break;
                    case "业务产品名称":
                        // With a non-empty type, the bank id comes from
                        // FinanceCaseFragment.MyloanBankId; otherwise it comes from
                        // FinanceActivity.loanBankId. If that is null, a toast asks the user to
                        // choose the loan bank first and nothing opens.
                        String type = businessBean.getType();
                        if (!TextUtils.isEmpty(type)) {
                            JumpUtils.jumpActivity(holder.getContext(), ProductActivity.class, "BusinessType", "产品名称","LoanBankId",FinanceCaseFragment.MyloanBankId, false);
                        } else if (FinanceActivity.loanBankId == null) {
                            ToastUtils.showToast(holder.getContext(), "请先选择贷款银行");
                        } else {
                            JumpUtils.jumpActivity(holder.getContext(), ProductActivity.class , "BusinessType", "产品名称","LoanBankId",FinanceActivity.loanBankId, false);
                        }
                        break;
                    case "车型名称":
                        JumpUtils.jumpActivity(holder.getContext(), ChooseBrandActivity.class, false);
                        break;
                    case "车辆属性":
                        PickerUtils.showCarTypePicker(((TextView) view), holder.getContext(), businessBean);
                        break;
                    case "附件":
                        JumpUtils.jumpActivity(holder.getContext(), AttachActivity.class, false);
                        break;
                    case "经销商":
                        // With no type value, the list opens without the LoanId extra; otherwise
                        // the type is passed as LoanId.
                        String loadId = businessBean.getType();
                        if (loadId == null || loadId.equals("") || loadId.length() == 0) {
                            JumpUtils.jumpActivity(holder.getContext(), ProductActivity.class, "BusinessType", "经销商", false);
                        } else {
                            JumpUtils.jumpActivity(holder.getContext(), ProductActivity.class , "BusinessType", "经销商","LoanId",loadId, false);
                        }
                        break;
                    case "支付方式":
                        PickerUtils.showPayTypePicker((TextView) view, holder.getContext(), businessBean);
                        break;
                    case "婚姻状况":
                        PickerUtils.showMarriageTypePicker((TextView) view, holder.getContext(), businessBean);
                        break;
                    case "学历":
                        PickerUtils.showEducation((TextView) view, holder.getContext(), businessBean);
                        break;
                    case "房产情况":
                        // A type that contains "false" turns this row into a no-op tap; otherwise
                        // the picker opens.
                        if (!businessBean.getType().contains("false")) {
                            PickerUtils.showHousePicker((TextView) view, holder.getContext(), businessBean);
                        }
                        break;
                    // Several yes/no style rows share showHousePicker, which receives the bean to
                    // know which row it fills.
                    case "是否有子女":
                        PickerUtils.showHousePicker((TextView) view, holder.getContext(), businessBean);
                        break;
                    case "户籍地址":
                        // City data is loaded before either city picker, and the hint text decides
                        // which of the two pickers opens.
                        PickerUtils.getCityData(holder.getContext());
                        if (businessBean.getHintContent().equals("请选择户籍地址")) {
                            PickerUtils.showWifeCityPicker((TextView) view, holder.getContext(), businessBean);
                        } else {
                            PickerUtils.showProvincePicker((TextView) view, holder.getContext(), businessBean);
                        }
                        break;
                    case "房产性质":
                        PickerUtils.showHouseTypePicker((TextView) view, holder.getContext(), businessBean);
                        break;
                    case "房产所有权":
                        PickerUtils.showHouseOwnPicker((TextView) view, holder.getContext(), businessBean);
                        break;
                    case "房产类型":
                        // Shares its picker with the row handled just above.
                        PickerUtils.showHouseTypePicker((TextView) view, holder.getContext(), businessBean);
                        break;
                    case "与主贷人关系":
                        PickerUtils.showCustomTypePicker((TextView) view, holder.getContext(), businessBean);
                        break;
                    case "性别":
                        PickerUtils.showSexPicker((TextView) view, holder.getContext(), businessBean);
                        break;
                    case "驾驶证":
                        PickerUtils.showDrivePicker((TextView) view, holder.getContext(), businessBean);
                        break;
                    case "社保与公积金":
                        PickerUtils.showWelfarePicker((TextView) view, holder.getContext(), businessBean);
                        break;
                    case "工资来源":
                        PickerUtils.showPaySourcePicker((TextView) view, holder.getContext(), businessBean);
                        break;
                    case "是否有营业执照":
                        PickerUtils.showHousePicker((TextView) view, holder.getContext(), businessBean);
                        break;
                    case "主共贷人互换":
                        // Same "false" check on type as above: such rows ignore the tap.
                        if (!businessBean.getType().contains("false")) {
                            PickerUtils.showChangeLenderPicker((TextView) view, holder.getContext(), businessBean);
                        }
                        break;
                    case "房产是否抵押":
                        PickerUtils.showChangeLenderPicker((TextView) view, holder.getContext(), businessBean);
                        break;
                    case "公司性质":
                        PickerUtils.showUnitProperty((TextView) view, holder.getContext(), businessBean);
                        break;
                    // Falls through to default, so this row sends only the keyboard event.
                    case "贷款期数":
                    default:
                        break;
                }
            }
        });
    }
}
