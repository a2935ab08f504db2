/*
 * Shows the car brands fetched from the server, sorted after each brand is tagged with the
 * upper-cased first letter of its name's pinyin, with a side letter bar that jumps the list to
 * that letter's first row. initView wires the views, adapter, sidebar and click handling and reads
 * the stored access token; initData then posts the brand request, whose result is tagged, sorted
 * and handed to the adapter. Tapping a brand opens ChooseCarSeriesActivity with the brand's id and
 * name. The live instance sits in a static field so the model screen can finish it, and onDestroy
 * clears it.
 */
package com.valrodor.android.ui.business.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.fz.utils.JumpUtils;
import com.fz.utils.SPUtils;
import com.valrodor.android.R;
import com.valrodor.android.api.HttpManager;
import com.valrodor.android.api.ProgressSubscriber;
import com.valrodor.android.api.SubscriberOnNextListener;
import com.valrodor.android.base.BaseActivity;
import com.valrodor.android.ui.business.adapter.CarBrandAdapter;
import com.valrodor.android.ui.business.bean.CarBrandPost;
import com.valrodor.android.ui.business.bean.CommonCarBean;
import com.valrodor.android.utils.CharacterParser;
import com.valrodor.android.utils.PinyinComparator;
import com.valrodor.android.widget.SideBar;

import java.util.Collections;
import java.util.List;

import org.json.JSONObject;

public class ChooseBrandActivity extends BaseActivity implements SideBar.OnTouchingLetterChangedListener {

    CarBrandAdapter carBrandAdapter;
    /**
     * List from the last server response; item clicks index into it by position, so it must stay
     * in the order the adapter shows, which is why the sorted list itself is given to the adapter.
     */
    List<CommonCarBean> myData;
    @BindView(R.id.carBrand_listView)
    ListView brandLv;
    @BindView(R.id.carBrand_sideBar)
    SideBar mSideBar;
    @BindView(R.id.carBrand_dialog)
    TextView tvDialog;
    @BindView(R.id.rl_back)
    RelativeLayout rlBack;
    @BindView(R.id.tv_title)
    TextView titleTv;
    String accessToken;

    /**
     * 汉字转换成拼音的类
     */
    private CharacterParser characterParser;
    /**
     * 根据拼音来排列ListView里面的数据类
     */
    private PinyinComparator pinyinComparator;

    /**
     * Static handle to the live instance, set in initView and read by ChooseCarModelActivity to
     * close this screen once a model is picked.
     */
    public static ChooseBrandActivity chooseBrandActivity;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_choose_brand;
    }

    @Override
    protected void initView() {
        chooseBrandActivity = this;
        rlBack.setVisibility(View.VISIBLE);
        // Read here because initData, which runs after initView, sends it as a Bearer header.
        accessToken = (String) SPUtils.get(mContext, "AccessToken", "");
        titleTv.setText("选择品牌");
        characterParser = CharacterParser.getInstance();
        pinyinComparator = new PinyinComparator();
        mSideBar.setOnTouchingLetterChangedListener(this);
        mSideBar.setTextView(tvDialog);
        carBrandAdapter = new CarBrandAdapter(mContext, R.layout.item_brand_item);
        brandLv.setAdapter(carBrandAdapter);
        brandLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Position i indexes myData directly, relying on the adapter showing the same
                // sorted list.
                String carBrandId = myData.get(i).getCarBrandId();
                String carBrandName = myData.get(i).getCarBrandName();
                JumpUtils.jumpActivity(mContext, ChooseCarSeriesActivity.class, "CarBrantId", carBrandId, "CarName", carBrandName, false);
            }
        });
    }

    @Override
    protected void initData() {
        //get car brand
        JSONObject jsonObject = new JSONObject();
        CarBrandPost carBrandPost = new CarBrandPost(new ProgressSubscriber<>(new SubscriberOnNextListener<List<CommonCarBean>>() {
            @Override
            public void onNext(List<CommonCarBean> commonCarBeens) {
                myData = commonCarBeens;
                if (myData != null) {
                    for (int i = 0; i < myData.size(); i++) {
                        // Keeps only the first pinyin letter, upper-cased: a name whose pinyin
                        // starts with "b" is tagged "B". Each bean carries this letter before the
                        // list is sorted.
                        String pinyin = characterParser.getSelling(myData.get(i).getCarBrandName()).substring(0, 1).toUpperCase();
                        myData.get(i).setBrandPinyin(pinyin);
                    }
                    // Sorts in place, so the list that item clicks read is the sorted one.
                    Collections.sort(myData, pinyinComparator);
                    carBrandAdapter.updateRes(myData);
                }
            }
        }, this), "Bearer " + accessToken, jsonObject.toString());
        HttpManager hm = HttpManager.getInstance();
        hm.doHttpDealCom(carBrandPost);
    }

    @Override
    public void onTouchingLetterChanged(String s) {
        //该字母首次出现的位置
        int position = carBrandAdapter.getPositionForSection(s.charAt(0));
        if (position != -1) {
            brandLv.setSelection(position);
        }

    }

    @Override
    protected void onDestroy() {
        // Clears the static handle only if it still points to this instance, so a newer instance
        // that registered meanwhile is not dropped.
        if (chooseBrandActivity == this) {
            chooseBrandActivity = null;
        }
        super.onDestroy();
    }
}
