/*
 * Displays one visit record, passed in the fragment arguments under "date" as a ColerderVisitBean.
 * ButterKnife fills the TextView fields in onCreateView and clears them in onDestroyView. In
 * between, initView copies the bean's name, conclusion, address, relation, visit time and status
 * into those views, turning numeric relation and status codes into Chinese labels and the time
 * through getTime. Nothing is written back to the bean.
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
import com.valrodor.android.ui.visit.bean.ColerderVisitBean;

import java.text.SimpleDateFormat;
import java.util.Date;

public class Visitcommit_colender extends BaseFragment {
    @BindView(R.id.visitcommitcol_name)
    TextView visitcommitcolName;
    @BindView(R.id.visitcommitcol_relationship)
    TextView visitcommitcolRelationship;
    @BindView(R.id.visitcommitcol_loction)
    TextView visitcommitcolLoction;
    @BindView(R.id.visitcommitcol_conclusion)
    TextView visitcommitcolConclusion;
    /**
     * Set in onCreateView and released in onDestroyView, so those two calls must come in that
     * order.
     */
    Unbinder unbinder;
    @BindView(R.id.viistcommitcol_time)
    TextView viistcommitcolTime;
    @BindView(R.id.visitcommitcol_state)
    TextView visitcommitcolState;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_visitcommit_colender;
    }

    ColerderVisitBean colerderVisitBean;

    @Override
    protected void initView() {
        // getArguments() must be non-null, so the fragment has to be created with an arguments
        // Bundle. The cast throws ClassCastException if "date" holds a different Serializable
        // type, and a missing entry skips every setText below.
        colerderVisitBean = (ColerderVisitBean) getArguments().getSerializable("date");
        if (colerderVisitBean != null) {
            visitcommitcolName.setText(AppUtils.getString(colerderVisitBean.getCustomName()));
            visitcommitcolConclusion.setText(AppUtils.getString(colerderVisitBean.getConclusion()));
            visitcommitcolLoction.setText(AppUtils.getString(colerderVisitBean.getAddress()));
            String Relation = AppUtils.getString(colerderVisitBean.getRelation());
            // Codes "0" to "9" become fixed relationship labels. Any other value, such as "10" or
            // an empty string, matches no case and is shown unchanged.
            switch (Relation){
                case "0":
                    Relation="本人";
                    break;
                case "1":
                    Relation="配偶";
                    break;
                case "2":
                    Relation="父母";
                    break;
                case "3":
                    Relation="子女";
                    break;
                case "4":
                    Relation="兄弟姐妹";
                    break;
                case "5":
                    Relation="亲戚";
                    break;
                case "6":
                    Relation="朋友";
                    break;
                case "7":
                    Relation="同学";
                    break;
                case "8":
                    Relation="同事";
                    break;
                case "9":
                    Relation="其他";
                    break;
            }
            visitcommitcolRelationship.setText(Relation);
            viistcommitcolTime.setText(getTime(AppUtils.getString(colerderVisitBean.getVisitTime())));
            String status = AppUtils.getString(colerderVisitBean.getStatus());
            // Same scheme as the relation codes: "0" to "3" map to four status labels, and
            // anything else is displayed as received.
            switch (status){
                case "0":
                    status="暂存";
                    break;
                case "1":
                    status="提交";
                    break;
                case "2":
                    status="审核";
                    break;
                case "3":
                    status="废弃";
                    break;
            }
            visitcommitcolState.setText(status);
        }
    }

    /**
     * Turns epoch milliseconds into a yyyy-MM-dd string in the device time zone, for example "0"
     * gives 1970-01-01 in UTC.
     */
    private String getTime(String time) {
        // An empty time, or one already written with '-', is shown as it is, as the edit screens do.
        if (time.equals("") || time.contains("-")) {
            return time;
        }

        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        // The string is parsed as base-10 milliseconds, so "86400000" gives 1970-01-02 on a device
        // set to UTC. Text that is not a whole number throws NumberFormatException, which initView
        // does not catch.
        long lt = new Long(time);
        Date date = new Date(lt);
        String res = simpleDateFormat.format(date);
        return res;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // The base class creates the root view; ButterKnife.bind then runs
        // Visitcommit_colender_ViewBinding on it, and the @BindView fields stay null until that
        // returns.
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, rootView);


        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // A second unbind on the same Unbinder throws IllegalStateException, so this relies on
        // onDestroyView running once per onCreateView.
        unbinder.unbind();
    }
}
