/*
 * Edits the list of contacts for one lender and loan, starting from the ContactBean list passed in
 * the fragment arguments. Rows can be added blank and, when status_type contains "true", deleted
 * through the adapter's item callback. Saving validates every adapter row and posts them with the
 * lender id. For the submit button it then chains a second request with the loan id, which
 * finishes the host activity on success. myData is the list that add and delete edit, while save
 * reads rows back from the adapter.
 */
package com.valrodor.android.ui.business.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.fz.baseview.NoScrollListView;
import com.fz.utils.LogUtils;
import com.fz.utils.SPUtils;
import com.fz.utils.ToastUtils;
import com.fz.utils.ZhengZe;
import com.google.gson.Gson;
import com.valrodor.android.R;
import com.valrodor.android.api.HttpManager;
import com.valrodor.android.api.ProgressSubscriber;
import com.valrodor.android.api.SubscriberOnNextListener;
import com.valrodor.android.base.BaseFragment;
import com.valrodor.android.ui.business.adapter.BusinessCustomerContactAdapter;
import com.valrodor.android.ui.business.adapter.ContactAdapter;
import com.valrodor.android.ui.business.bean.ContactBean;
import com.valrodor.android.ui.business.bean.ContactSaveBean;
import com.valrodor.android.ui.business.bean.ContactsSavePost;
import com.valrodor.android.ui.business.bean.SaveContactsBean;
import com.valrodor.android.ui.business.bean.SubmitBusinessPost;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class BusinessContactFragment extends BaseFragment {
    Unbinder unbinder;
    @BindView(R.id.nl_business_contact)
    NoScrollListView nlBusinessContact;
    @BindView(R.id.rl_x_x)
    RelativeLayout rlXX;
    @BindView(R.id.ll_next)
    LinearLayout llNext;
    /**
     * Static handle to the host activity, set in initView and cleared in onDestroy only if it
     * still points to this fragment's activity, so a newer instance's value is kept.
     */
    public static Activity inputActivity;
    BusinessCustomerContactAdapter adapter;
    String accessToken;
    List<ContactSaveBean> myData;
    /**
     * Scratch list filled from the adapter just before a save request and cleared at the start of
     * each save.
     */
    List<ContactSaveBean> contacts;
    String loanId;
    String statusType;
    int DataCount;
    /**
     * Index of the row to remove, set by the item callback just before delete runs.
     */
    int myPosition;
    String LenderId;
    ArrayList<ContactBean> contactBean;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_business_customer_contact;
    }

    @Override
    protected void initView() {
        inputActivity = getActivity();
        myData = new ArrayList<>();
        accessToken = (String) SPUtils.get(mContext, "AccessToken", "");

        // getArguments must be non-null here. Without a "bundle" entry none of the ids or
        // status_type are read, so statusType stays null, the next bar and rlXX stay visible and
        // rows cannot be deleted.
        if (getArguments().getSerializable("bundle") != null) {
            LenderId = getArguments().getString("LenderId");
            loanId = getArguments().getString("LoanId");
            statusType = getArguments().getString("status_type");
            if (statusType != null) {
                if (statusType.contains("false")) {
                    llNext.setVisibility(View.GONE);
                    rlXX.setVisibility(View.GONE);
                }
            }
            LogUtils.e("主贷人id", LenderId);

            contactBean = (ArrayList<ContactBean>) getArguments().getSerializable("bundle");
            // Each passed ContactBean becomes a ContactSaveBean with its name, mobile and relation
            // copied across, in the same order.
            for (int i = 0; i < contactBean.size(); i++) {
                ContactSaveBean contactSaveBean = new ContactSaveBean();
                contactSaveBean.setUserName(contactBean.get(i).getName());
                contactSaveBean.setMobilePhone(contactBean.get(i).getMobile());
                contactSaveBean.setRelationShip(contactBean.get(i).getRelation());
                myData.add(contactSaveBean);
            }
        }

        contacts = new ArrayList<>();
        adapter = new BusinessCustomerContactAdapter(mContext, R.layout.item_business_customer_constact);
        nlBusinessContact.setAdapter(adapter);
        adapter.addRes(myData);
        adapter.setListItemBtnClickListener(new ContactAdapter.ListItemClickListener() {
            @Override
            public void onClick(int position) {
                LogUtils.e("TAG", "回调：" + position);
                // Deleting is allowed only when status_type contains "true"; otherwise the tap is
                // only logged.
                if (statusType != null && statusType.contains("true")) {
                    myPosition = position;
                    contacts.clear();
                    delete();
                }
            }
        });
        initData();
    }

    private void initData() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onDestroy() {
        if (inputActivity == getActivity()) {
            inputActivity = null;
        }
        super.onDestroy();
    }

    @OnClick(R.id.bt_add)
    public void onClick() {
        // Appends a contact built from three empty strings, which save rejects until it is filled
        // in.
        myData.add(new ContactSaveBean("", "", ""));
        adapter.updateRes(myData);
    }

    private void delete() {
        // myPosition comes from the adapter callback and must be a valid index into myData.
        myData.remove(myPosition);
        LogUtils.i("TAG", "大小:" + myData.size());
        adapter.updateRes(myData);
    }

    @OnClick({R.id.bt_save, R.id.bt_submit})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bt_save:
                save(0);
                break;
            case R.id.bt_submit:
                save(1);
                break;
        }
    }

    /**
     * Checks each adapter row in order and stops at the first problem with a toast: a missing
     * name, a missing phone, a phone that ZhengZe.isPhoneNum rejects, or a missing relation. For
     * example, with three rows where row 2 has no phone, the toast names contact 2 and nothing is
     * sent. Only when all rows pass are they copied into contacts and posted with LenderId; on
     * success, mode 0 just shows a toast and any other value goes on to submit().
     */
    private void save(final int position) {
        String name;
        String number;
        String relation;
        contacts.clear();
        DataCount = adapter.getCount();
        for (int i = 0; i < DataCount; i++) {
            LogUtils.e("TAG", "执行了");
            name = adapter.getItem(i).getUserName();
            number = adapter.getItem(i).getMobilePhone();
            relation = adapter.getItem(i).getRelationShip();
            LogUtils.e("TAG", "name:" + name + "number:" + number + "relation:" + relation);
            // Messages number rows from 1, so adapter index 0 is contact 1.
            int n = i + 1;
            if (TextUtils.isEmpty(name)) {
                ToastUtils.showToast(mContext, "请完善联系人" + n + "信息");
                return;
            }
            if (TextUtils.isEmpty(number)) {
                ToastUtils.showToast(mContext, "请完善联系人" + n + "信息");
                return;
            }
            if (!ZhengZe.isPhoneNum(number)) {
                ToastUtils.showToast(mContext, "请输入正确的手机号");
                return;
            }
            if (TextUtils.isEmpty(relation)) {
                ToastUtils.showToast(mContext, "请完善联系人" + n + "信息");
                return;
            }
        }

        for (int i = 0; i < DataCount; i++) {
            contacts.add(adapter.getItem(i));
        }
        SaveContactsBean saveContactsBean = new SaveContactsBean();
        saveContactsBean.setContacts(contacts);
        saveContactsBean.setLenderId(LenderId);
        Gson gson = new Gson();
        String contactsStr = gson.toJson(saveContactsBean);
        LogUtils.e("TAG", "提交的：" + contactsStr);
        ContactsSavePost contactsSavePost = new ContactsSavePost(new ProgressSubscriber(new SubscriberOnNextListener() {

            @Override
            public void onNext(Object o) {
                // Only the exact success string from the server counts; any other reply shows
                // nothing.
                if ("执行成功".equals(o)) {
                    if (position == 0) {
                        ToastUtils.showToast(mContext, "保存成功");
                    } else {
                        submit();
                    }
                }
            }
        }, mContext), "Bearer " + accessToken, contactsStr);
        HttpManager manager = HttpManager.getInstance();
        manager.doHttpDealNoDataCom(contactsSavePost);
        LogUtils.e("TAG", "提交后：" + contactsStr);
    }

    /**
     * Sends only the loanId as JSON. It is reached only after a successful save in submit mode, so
     * the contacts are stored before the loan is submitted, and on success the host activity is
     * finished if the fragment is still attached.
     */
    private void submit() {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("loanId", loanId);
            final SubmitBusinessPost processService = new SubmitBusinessPost(new ProgressSubscriber(new SubscriberOnNextListener() {

                @Override
                public void onNext(Object o) {
                    if ("执行成功".equals(o)) {
                        ToastUtils.showToast(mContext, "提交成功");
                        Activity activity = getActivity();
                        if (activity != null) {
                            activity.finish();
                        }
                    }
                }
            }, mContext), "Bearer " + accessToken, jsonObject.toString());
            HttpManager manager = HttpManager.getInstance();
            manager.doHttpDealNoDataCom(processService);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
