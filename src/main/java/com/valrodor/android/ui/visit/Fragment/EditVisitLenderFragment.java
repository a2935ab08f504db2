/*
 * Shows a borrower's details and, below them, one tab per attachment category, each with a page
 * for that category's existing attachments. initView reads the VisitLenderBean and the full
 * attachment list from the arguments and fills the text views. It then calls initData, which
 * requests the category list for billType "B011" using the stored access token. When the response
 * arrives, settingAttachTab builds one child page per category, choosing the file, picture, video
 * or audio page by fileType. Each page receives the category's limits and the attachments whose
 * attachType matches, and the pages are then wired into the ViewPager and TabLayout.
 */
package com.valrodor.android.ui.visit.Fragment;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSONObject;
import com.fz.utils.AppUtils;
import com.fz.utils.LogUtils;
import com.fz.utils.SPUtils;
import com.valrodor.android.R;
import com.valrodor.android.api.HttpManager;
import com.valrodor.android.api.ProgressSubscriber;
import com.valrodor.android.api.SubscriberOnNextListener;
import com.valrodor.android.base.BaseFragment;
import com.valrodor.android.bean.CommonTypeBean;
import com.valrodor.android.bean.CommonTypePost;
import com.valrodor.android.ui.visit.activity.View.CustomViewPager;
import com.valrodor.android.ui.visit.adapter.EditVisitViewPageAdapter;
import com.valrodor.android.ui.visit.bean.AttachBean;
import com.valrodor.android.ui.visit.bean.VisitLenderBean;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class EditVisitLenderFragment extends BaseFragment {


    @BindView(R.id.tv_lender_name)
    TextView tvLenderName;
    @BindView(R.id.tv_lender_relation)
    TextView tvLenderRelation;
    @BindView(R.id.tv_lender_id_card)
    TextView tvLenderIdCard;
    @BindView(R.id.tv_lender_phone_number)
    TextView tvLenderPhoneNumber;
    @BindView(R.id.tab_lender_attach)
    TabLayout tabLenderAttach;
    @BindView(R.id.vp_lender_attach)
    CustomViewPager vpLenderAttach;
    Unbinder unbinder;

    VisitLenderBean bean;

    EditVisitViewPageAdapter adapter;

    /**
     * Parallel lists built only in settingAttachTab: titleList holds the tab titles and
     * fragmentList the pages, both in category order.
     */
    List<Fragment> fragmentList;
    List<String> titleList;
    /**
     * Read in initView from SPUtils under "AccessToken" and sent as a Bearer header with the
     * category request.
     */
    String token;

    /**
     * 现场拜访相关附件list
     */
    ArrayList<AttachBean> attachList;


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_visit_lender;
    }

    /**
     * Returns the bean read in initView; it is null until initView has run.
     */
    public VisitLenderBean getBean() {
        return bean;
    }

    @Override
    protected void initView() {
        token = (String) SPUtils.get(mContext, "AccessToken", "");
        bean = (VisitLenderBean) getArguments().getSerializable("information");
        // All attachments passed in. settingAttachTab scans this list once per category, so it
        // must be set before the response arrives.
        attachList = (ArrayList<AttachBean>) getArguments().getSerializable("attach");

        /**
         * 借款人信息确认
         */
        if (bean != null) {
            tvLenderName.setText(AppUtils.getString(bean.getCustomName()));
            tvLenderIdCard.setText(AppUtils.getString(bean.getIdCard()));
            if (bean.getRelation() != null) {
                tvLenderRelation.setText(AppUtils.getString(getRelation(bean.getRelation())));
            }
            tvLenderPhoneNumber.setText(AppUtils.getString(bean.getMobile()));
        }

        // The request is sent only after bean and attachList are read, because the response
        // handler uses attachList.
        initData();
    }

    private void initData() {
        /**
         * 获取"附件上传"界面TabLayout的名字
         */
        JSONObject jsonObject = new JSONObject();
        // The request body is a JSON object with billType as its only key.
        jsonObject.put("billType", "B011");
        CommonTypePost post = new CommonTypePost(
                new ProgressSubscriber<List<CommonTypeBean>>(new SubscriberOnNextListener<List<CommonTypeBean>>() {
                    @Override
                    public void onNext(List<CommonTypeBean> commonTypeBeen) {
                        LogUtils.e("B011", "成功");
                        // unbind sets vpLenderAttach to null in onDestroyView, so null here means
                        // the view was destroyed before the response arrived; building tabs then
                        // would touch released views.
                        if (vpLenderAttach == null) {
                            return;
                        }
                        settingAttachTab(commonTypeBeen);
                    }
                }, mContext),
                "Bearer " + token,
                jsonObject.toString()
        );
        // doHttpDealCom sends the request, and its result reaches onNext of the ProgressSubscriber
        // above.
        HttpManager httpManager = HttpManager.getInstance();
        httpManager.doHttpDealCom(post);
    }

    private void settingAttachTab(List<CommonTypeBean> commonTypeBeen) {
        fragmentList = new ArrayList<>();
        titleList = new ArrayList<>();
        // For each category a title is added first, then a page whose class is chosen by fileType.
        for (int i = 0; i < commonTypeBeen.size(); i++) {
            CommonTypeBean commonTypeBean = commonTypeBeen.get(i);

            /**
             * 审核或提交时必需的附件，标题前加红色星号
             */
            if (commonTypeBean.getAudit() || commonTypeBean.getSubmit()) {
                String title = "<font color='#f36342'>*</font>" + commonTypeBean.getActtachName();
                titleList.add(Html.fromHtml(title).toString());
            } else {
                titleList.add(commonTypeBean.getActtachName());
            }

            /**
             * 0：附件  1：图片  2：视频  3：录音 4 拍摄视频
             */
            if (commonTypeBean.getFileType().equals("0")) {
                // Each branch keeps only the attachments whose attachType equals the category's.
                // For example, with three attachments of types A, B and A and a category of type
                // A, the page gets two. It also receives the category bean under "attachLimit".
                ArrayList<AttachBean> typeAttachList = new ArrayList<>();
                AttachFileFragment fragment = new AttachFileFragment();
                Bundle bundle = new Bundle();
                bundle.putSerializable("attachLimit", commonTypeBean);
                for (int j = 0; j < attachList.size(); j++) {
                    if (attachList.get(j).getAttachType().equals(commonTypeBean.getAttachType())) {
                        typeAttachList.add(attachList.get(j));
                    }
                }
                bundle.putSerializable("attachList", typeAttachList);
                fragment.setArguments(bundle);
                fragmentList.add(fragment);
            } else if (commonTypeBean.getFileType().equals("1")) {
                ArrayList<AttachBean> typeAttachList = new ArrayList<>();
                AttachPictureFragment fragment = new AttachPictureFragment();
                Bundle bundle = new Bundle();
                bundle.putSerializable("attachLimit", commonTypeBean);
                for (int j = 0; j < attachList.size(); j++) {
                    if (attachList.get(j).getAttachType().equals(commonTypeBean.getAttachType())) {
                        typeAttachList.add(attachList.get(j));
                    }
                }
                bundle.putSerializable("attachList", typeAttachList);
                fragment.setArguments(bundle);
                fragmentList.add(fragment);
            } else if (commonTypeBean.getFileType().equals("2") || commonTypeBean.getFileType().equals("4")) {
                ArrayList<AttachBean> typeAttachList = new ArrayList<>();
                AttachVideoFragment fragment = new AttachVideoFragment();
                Bundle bundle = new Bundle();
                bundle.putSerializable("attachLimit", commonTypeBean);
                for (int j = 0; j < attachList.size(); j++) {
                    if (attachList.get(j).getAttachType().equals(commonTypeBean.getAttachType())) {
                        typeAttachList.add(attachList.get(j));
                    }
                }
                bundle.putSerializable("attachList", typeAttachList);
                bundle.putBoolean("RealTime", true);
                fragment.setArguments(bundle);
                fragmentList.add(fragment);
            } else if (commonTypeBean.getFileType().equals("3")) {
                ArrayList<AttachBean> typeAttachList = new ArrayList<>();
                AttachMusicFragment fragment = new AttachMusicFragment();
                Bundle bundle = new Bundle();
                bundle.putSerializable("attachLimit", commonTypeBean);
                for (int j = 0; j < attachList.size(); j++) {
                    if (attachList.get(j).getAttachType().equals(commonTypeBean.getAttachType())) {
                        typeAttachList.add(attachList.get(j));
                    }
                }
                bundle.putSerializable("attachList", typeAttachList);
                fragment.setArguments(bundle);
                fragmentList.add(fragment);
            }
        }

        /**
         * 根据加载完的，本地图片相关list和每页显示多少条的CommonTypeBean
         * 传递相关list对应的Fragment到EditVisitViewPageAdapter
         * 然后给VP，TabLayout 配置
         */
        adapter = new EditVisitViewPageAdapter(getChildFragmentManager(), fragmentList, titleList);
        vpLenderAttach.setAdapter(adapter);
        // An offscreen limit equal to the page count keeps every page alive, so swiping away does
        // not destroy a page or its state.
        vpLenderAttach.setOffscreenPageLimit(fragmentList.size());

        // Creates the tabs from the pager's adapter, one for each page.
        tabLenderAttach.setupWithViewPager(vpLenderAttach);
        // Up to four tabs use fixed width and five or more scroll: 4 pages give MODE_FIXED, and 5
        // give MODE_SCROLLABLE.
        if (fragmentList.size() < 5) {
            tabLenderAttach.setTabMode(TabLayout.MODE_FIXED);
        } else {
            tabLenderAttach.setTabMode(TabLayout.MODE_SCROLLABLE);
        }
    }

    /**
     * Turns the relation codes "0" through "9" into labels; null or any other code gives an empty
     * string.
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
        // Binding runs after the superclass returns the root view, so the six @BindView fields
        // exist until onDestroyView.
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
        // After this call every @BindView field is null, which is the null check onNext relies on.
        unbinder.unbind();
    }
}
