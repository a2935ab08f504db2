/*
 * Shows one co-borrower's details as read-only text. initView takes a serialized VisitLenderBean
 * from the "information" argument and writes its name, ID card, relation and phone into four
 * TextViews. ButterKnife binds those views in onCreateView and releases them in onDestroyView, so
 * initView must run between the two. The relation arrives as a code string, and getRelation turns
 * it into a label.
 */
package com.valrodor.android.ui.visit.Fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.fz.utils.AppUtils;
import com.valrodor.android.R;
import com.valrodor.android.base.BaseFragment;
import com.valrodor.android.ui.visit.bean.VisitLenderBean;

public class EditVisitCoLenderFragment extends BaseFragment {

    @BindView(R.id.tv_lender_name)
    TextView tvLenderName;
    @BindView(R.id.tv_lender_relation)
    TextView tvLenderRelation;
    @BindView(R.id.tv_lender_id_card)
    TextView tvLenderIdCard;
    @BindView(R.id.tv_lender_phone_number)
    TextView tvLenderPhoneNumber;
    Unbinder unbinder;

    VisitLenderBean bean;


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_visit_co_lender;
    }

    @Override
    protected void initView() {
        // The fragment must be created with an arguments Bundle; a missing "information" entry
        // leaves bean null, and then no text is set.
        bean = (VisitLenderBean) getArguments().getSerializable("information");

        /**
         * 借款人信息确认
         */
        if (bean != null) {
            tvLenderName.setText(AppUtils.getString(bean.getCustomName()));
            tvLenderIdCard.setText(AppUtils.getString(bean.getIdCard()));
            // Relation is only written when a code is present; otherwise the TextView keeps the
            // text from its layout.
            if (bean.getRelation() != null) {
                tvLenderRelation.setText(AppUtils.getString(getRelation(bean.getRelation())));
            }
            tvLenderPhoneNumber.setText(AppUtils.getString(bean.getMobile()));
        }
    }

    /**
     * Maps the codes "0" through "9" to Chinese relation labels, e.g. "1" gives 配偶; null or any
     * other code, such as "10", gives an empty string.
     */
    private String getRelation(String relation) {
        String Relation = "";
        if (relation != null) {
            switch (relation) {
                case "0":
                    Relation = "本人";
                    break;
                case "1":
                    Relation = "配偶";
                    break;
                case "2":
                    Relation = "父母";
                    break;
                case "3":
                    Relation = "子女";
                    break;
                case "4":
                    Relation = "兄弟姐妹";
                    break;
                case "5":
                    Relation = "亲戚";
                    break;
                case "6":
                    Relation = "朋友";
                    break;
                case "7":
                    Relation = "同学";
                    break;
                case "8":
                    Relation = "同事";
                    break;
                case "9":
                    Relation = "其他";
                    break;
            }
        }
        return Relation;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        // Binding runs after the superclass returns the root view, so the @BindView fields are set
        // from here until onDestroyView.
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Sets the four TextViews back to null; a second unbind would throw.
        unbinder.unbind();
    }
}
