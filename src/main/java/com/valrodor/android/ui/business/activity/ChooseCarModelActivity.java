/*
 * Last step of the car choice flow: lists the models of one car series and reports the one picked.
 * It reads the series id and the running name text from the intent, fetches the models with a
 * Bearer-token request keyed by carSeriesId, and fills the adapter. A tap posts a
 * CommonChooseEvent on the default EventBus with the full name, the model's style id and the label
 * "选择车型", finishes the brand and series screens through their static handles, and then leaves this
 * screen.
 */
package com.valrodor.android.ui.business.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.fz.utils.LogUtils;
import com.fz.utils.SPUtils;
import com.valrodor.android.R;
import com.valrodor.android.api.HttpManager;
import com.valrodor.android.api.ProgressSubscriber;
import com.valrodor.android.api.SubscriberOnNextListener;
import com.valrodor.android.base.BaseActivity;
import com.valrodor.android.ui.business.adapter.CarModelAdapter;
import com.valrodor.android.ui.business.bean.CarModelPost;
import com.valrodor.android.ui.business.bean.ChooseEventBean;
import com.valrodor.android.ui.business.bean.CommonCarBean;
import com.valrodor.android.ui.business.bean.CommonChooseEvent;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class ChooseCarModelActivity extends BaseActivity {

    CarModelAdapter carModelAdapter;
    @BindView(R.id.lv_car_model)
    ListView carModelLv;
    List<CommonCarBean> myData;
    @BindView(R.id.rl_back)
    RelativeLayout rlBack;
    @BindView(R.id.tv_title)
    TextView titleTv;

    String carName,carSeriesId,accessToken;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_choose_car_model;
    }

    @Override
    protected void initView() {
        rlBack.setVisibility(View.VISIBLE);
        titleTv.setText("选择车型");
        // The series screen sends its series id under the key "CarStyleId" and the joined brand
        // and series name under "CarName".
        carSeriesId = getIntent().getStringExtra("CarStyleId");
        carName = getIntent().getStringExtra("CarName");
        LogUtils.e("TAG",carName);
        accessToken = (String) SPUtils.get(mContext, "AccessToken", "");
        carModelAdapter = new CarModelAdapter(mContext, R.layout.item_car_model);
        carModelLv.setAdapter(carModelAdapter);
        carModelLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                String carStyleId = myData.get(i).getCarStyleId();
                // Appends the model name to the text passed in with no separator: brand "A" and
                // series "B" arrive as "AB", and model "C" makes "ABC".
                String passCarName = carName+myData.get(i).getCarStyleName();
                EventBus.getDefault()
                        .post(new CommonChooseEvent(new ChooseEventBean(passCarName,carStyleId,"选择车型")));
                //结束在这之前的选车界面
                if (ChooseBrandActivity.chooseBrandActivity != null) {
                    ChooseBrandActivity.chooseBrandActivity.finish();
                }
                if (ChooseCarSeriesActivity.chooseCarSeriesActivity != null) {
                    ChooseCarSeriesActivity.chooseCarSeriesActivity.finish();
                }
                onBackPressed();
            }
        });
    }

    @Override
    protected void initData() {
        try {
            JSONObject jo = new JSONObject();
            // The request body is a JSON object whose only field is carSeriesId, taken from the
            // intent.
            jo.put("carSeriesId",carSeriesId);
            CarModelPost carModelPost = new CarModelPost(new ProgressSubscriber<List<CommonCarBean>>(new SubscriberOnNextListener<List<CommonCarBean>>() {
                @Override
                public void onNext(List<CommonCarBean> commonCarBeens) {
                    // Kept so item clicks can look up the tapped model by its position.
                    myData = commonCarBeens;
                    if (myData != null) {
                        carModelAdapter.updateRes(myData);
                    }
                }
            }, this), "Bearer " + accessToken, jo.toString());
            HttpManager hm = HttpManager.getInstance();
            hm.doHttpDealCom(carModelPost);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
