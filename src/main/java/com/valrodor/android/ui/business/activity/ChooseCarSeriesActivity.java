/*
 * Middle step of the car choice flow: lists the series of the brand picked on the brand screen.
 * initView reads the brand id under "CarBrantId" and the brand name from the intent; initData
 * posts a request carrying carBrandId and a Bearer token, stores the result and passes it to the
 * adapter. A tap opens ChooseCarModelActivity with the series id and the brand name joined to the
 * series name. Like the brand screen, it keeps its live instance in a static field so the model
 * screen can finish it.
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
import com.valrodor.android.ui.business.adapter.CarSeriesAdapter;
import com.valrodor.android.ui.business.bean.CarSeriesPost;
import com.valrodor.android.ui.business.bean.CommonCarBean;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ChooseCarSeriesActivity extends BaseActivity  {

    CarSeriesAdapter carSeriesAdapter;
    @BindView(R.id.lv_car_series)
    ListView carSeriesLv;
    List<CommonCarBean> myData;
    @BindView(R.id.rl_back)
    RelativeLayout rlBack;
    @BindView(R.id.tv_title)
    TextView titleTv;
    String carBrandId;
    String carName;
    String accessToken;

    /**
     * Set in initView and cleared in onDestroy; ChooseCarModelActivity reads it to close this
     * screen after a model is chosen.
     */
    public static ChooseCarSeriesActivity chooseCarSeriesActivity;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_choose_car_series;
    }

    @Override
    protected void initView() {
        chooseCarSeriesActivity = this;
        rlBack.setVisibility(View.VISIBLE);
        titleTv.setText("选择车系");
        accessToken = (String) SPUtils.get(mContext, "AccessToken", "");
        carBrandId = getIntent().getStringExtra("CarBrantId");
        carName = getIntent().getStringExtra("CarName");
        carSeriesAdapter = new CarSeriesAdapter(mContext, R.layout.item_brand_item);
        carSeriesLv.setAdapter(carSeriesAdapter);
        carSeriesLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                String carSeriesId = myData.get(i).getCarSeriesId();
                // Plain concatenation: brand "A" plus series "B" gives "AB", which the model
                // screen extends again.
                String passName = carName + myData.get(i).getCarSeriesName();
                // The series id travels under the key "CarStyleId", the key ChooseCarModelActivity
                // reads.
                JumpUtils.jumpActivity(mContext, ChooseCarModelActivity.class, "CarStyleId", carSeriesId,"CarName",passName,false);
            }
        });
    }

    @Override
    protected void initData() {
        try {
            JSONObject jo = new JSONObject();
            jo.put("carBrandId",carBrandId);
            CarSeriesPost carSeriesPost = new CarSeriesPost(new ProgressSubscriber<List<CommonCarBean>>(new SubscriberOnNextListener<List<CommonCarBean>>() {
                @Override
                public void onNext(List<CommonCarBean> commonCarBeens) {
                    myData = commonCarBeens;
                    if (myData != null) {
                        carSeriesAdapter.updateRes(myData);
                    }
                }
            },this),"Bearer "+ accessToken,jo.toString());
            HttpManager hm = HttpManager.getInstance();
            hm.doHttpDealCom(carSeriesPost);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        // Clears only its own handle, so a newer instance stays reachable.
        if (chooseCarSeriesActivity == this) {
            chooseCarSeriesActivity = null;
        }
        super.onDestroy();
    }
}
