/*
 * One list screen serves as three pickers, chosen by the "BusinessType" extra: loan bank, product
 * or dealer. initView picks the title and adapter for that mode, and initData starts the matching
 * request, whose reply fills the adapter. Tapping a row posts the choice as a CommonChooseEvent on
 * EventBus and then closes the screen; NewCarInfoActivity listens for the dealer choice. In dealer
 * mode the list is sorted by the first pinyin letter of each name, and the side bar jumps to the
 * first row for a letter.
 */
package com.valrodor.android.ui.business.activity;

import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnItemClick;

import com.fz.utils.LogUtils;
import com.fz.utils.SPUtils;
import com.valrodor.android.R;
import com.valrodor.android.api.HttpManager;
import com.valrodor.android.api.ProgressSubscriber;
import com.valrodor.android.api.SubscriberOnNextListener;
import com.valrodor.android.base.BaseActivity;
import com.valrodor.android.ui.business.adapter.BankListAdapter;
import com.valrodor.android.ui.business.adapter.DealerListAdapter;
import com.valrodor.android.ui.business.adapter.ProductListAdapter;
import com.valrodor.android.ui.business.bean.ChooseEventBean;
import com.valrodor.android.ui.business.bean.CommonChooseEvent;
import com.valrodor.android.ui.business.bean.DealerListBean;
import com.valrodor.android.ui.business.bean.DealerListPost;
import com.valrodor.android.ui.business.bean.ProductListBean;
import com.valrodor.android.ui.business.bean.ProductListPost;
import com.valrodor.android.ui.credit.bean.BankListBean;
import com.valrodor.android.ui.credit.bean.BankListPost;
import com.valrodor.android.utils.CharacterParser;
import com.valrodor.android.utils.NewPinyinComparator;
import com.valrodor.android.widget.SideBar;

import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class ProductActivity extends BaseActivity implements SideBar.OnTouchingLetterChangedListener {
    @BindView(R.id.rl_back)
    RelativeLayout rlBack;
    @BindView(R.id.tv_title)
    TextView titleTv;
    @BindView(R.id.lv_product)
    ListView productLv;


    BankListAdapter bankListAdapter;
    DealerListAdapter dealerListAdapter;
    ProductListAdapter productListAdapter;
    List<BankListBean> bankData;
    List<ProductListBean> productData;
    List<DealerListBean> dealerData;
    String bankName, bankId, loanBankId;
    String dealerId, dealerName, payee, dealerBankName, bankAccount;
    String pLoanId, accessToken;
    String productId, productName, repayPeriod;
    ProductListBean productListBean;
    /**
     * The mode key read from the intent; initView, myOnClick and initData all branch on it. A
     * value matching none of the three leaves no adapter set.
     */
    String title;
    //拼音排序
    private NewPinyinComparator pinyinComparator;

    //拼音转化
    private CharacterParser characterParser;
    //中间显示的字符
    @BindView(R.id.carBrand_dialog)
    TextView tvDialog;
    @BindView(R.id.carBrand_sideBar)
    SideBar mSideBar;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_product;
    }

    @Override
    protected void initView() {
        // Uses the static loan id of the open NewCarInfoActivity unless the intent passes its own
        // LoanId.
        pLoanId = NewCarInfoActivity.loanId;
        if (getIntent().getStringExtra("LoanId") != null) {
            pLoanId = getIntent().getStringExtra("LoanId");
        }

        accessToken = (String) SPUtils.get(mContext, "AccessToken", "");
        title = getIntent().getStringExtra("BusinessType");
        rlBack.setVisibility(View.VISIBLE);
        if ("贷款银行".equals(title)) {
            titleTv.setText("银行列表");
            bankListAdapter = new BankListAdapter(mContext, R.layout.activity_choosebankitem);
            productLv.setAdapter(bankListAdapter);
        } else if ("产品名称".equals(title)) {
            titleTv.setText("产品列表");
            // The selected bank's id, sent as loansBankId when products are requested.
            loanBankId = getIntent().getStringExtra("LoanBankId");
            LogUtils.e("产品列表", loanBankId);
            productListAdapter = new ProductListAdapter(mContext, R.layout.activity_choosebankitem);
            productLv.setAdapter(productListAdapter);
        } else if ("经销商".equals(title)) {
            // The side bar is shown and set up only in dealer mode; the pinyin helpers are created
            // only here too, and the dealer sort depends on them.
            mSideBar.setVisibility(View.VISIBLE);
            mSideBar.setOnTouchingLetterChangedListener(this);
            mSideBar.setTextView(tvDialog);
            characterParser = CharacterParser.getInstance();
            pinyinComparator = new NewPinyinComparator();
            titleTv.setText("经销商列表");
            dealerListAdapter = new DealerListAdapter(mContext, R.layout.activity_choosebankitem);
            productLv.setAdapter(dealerListAdapter);
        }


    }

    @OnItemClick(R.id.lv_product)
    public void myOnClick(int position) {
        if ("贷款银行".equals(title)) {
            // The old key is removed before the new name is stored, and the same pattern is used
            // for dealers. For products the key is removed and not set again.
            SPUtils.remove(mContext, "BankKey");
            bankName = bankData.get(position).getBankName();
            bankId = bankData.get(position).getBankId();
//正向值的传递->保存用户选择的值key
            SPUtils.put(mContext, "BankKey", bankName);
            bankListAdapter.notifyDataSetChanged();
            EventBus.getDefault().post(new CommonChooseEvent(new ChooseEventBean(bankId, bankName, null, null, null, title)));
        } else if ("产品名称".equals(title)) {
            SPUtils.remove(mContext, "ProductKey");
            productListBean = productData.get(position);
            // The product event carries the whole list item rather than separate fields.
            EventBus.getDefault().post(new CommonChooseEvent(new ChooseEventBean(productListBean,title)));
        } else if ("经销商".equals(title)) {
            SPUtils.remove(mContext, "DealerKey");
            dealerId = dealerData.get(position).getDealerId();
            dealerName = dealerData.get(position).getDealerName();
            //正向值的传递->保存用户选择的值key
            SPUtils.put(mContext, "DealerKey", dealerName);
            payee = dealerData.get(position).getPayee();
            dealerBankName = dealerData.get(position).getBankName();
            bankAccount = dealerData.get(position).getBankAccount();
            // The five dealer fields fill the dealer, payee, bank and account rows of
            // NewCarInfoActivity.
            EventBus.getDefault().post(new CommonChooseEvent(new ChooseEventBean(dealerId, dealerName, payee, dealerBankName, bankAccount, title, "")));
        }
        onBackPressed();

    }

    @Override
    protected void initData() {
        if ("贷款银行".equals(title)) {
            getBankData();
        } else if ("产品名称".equals(title)) {
            getProductData();
        } else if ("经销商".equals(title)) {
            getDealerData();
        }
    }

    private void getBankData() {
        JSONObject jsonObject = new JSONObject();

        BankListPost bankListPost = new BankListPost(new ProgressSubscriber<List<BankListBean>>(new SubscriberOnNextListener<List<BankListBean>>() {
            @Override
            public void onNext(List<BankListBean> bean) {
                bankData = bean;
                if (bankData != null) {
                    LogUtils.e("bankDATA", "++++++=");
                    // A null reply leaves the adapter as it was.
                    bankListAdapter.updateRes(bankData);
                }
            }
        }, this), "Bearer " + accessToken,
                jsonObject.toString());
        HttpManager manager = HttpManager.getInstance();
        manager.doHttpDealCom(bankListPost);
    }

    private void getProductData() {
        try {
            LogUtils.e("TAG", "dhdjhdjahdjahdjahada++++++++++++++++");
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("loansBankId", loanBankId);
            ProductListPost bankListPost = new ProductListPost(new ProgressSubscriber<List<ProductListBean>>(new SubscriberOnNextListener<List<ProductListBean>>() {
                @Override
                public void onNext(List<ProductListBean> bean) {
                    productData = bean;
                    if (productData != null) {
                        LogUtils.e("TAG", "个数：" + productData.size());
                        productListAdapter.updateRes(productData);
                    } else {
                        LogUtils.e("TAG", "++++++++++++++++");
                    }

                }
            }, this), "Bearer " + accessToken,
                    jsonObject.toString());
            HttpManager manager = HttpManager.getInstance();
            manager.doHttpDealCom(bankListPost);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    private void getDealerData() {
        try {
            JSONObject jsonObject = new JSONObject();
            // The dealer list is requested for the loan chosen in initView.
            jsonObject.put("loanId", pLoanId);

            DealerListPost dealerListPost = new DealerListPost(new ProgressSubscriber<List<DealerListBean>>(new SubscriberOnNextListener<List<DealerListBean>>() {
                @Override
                public void onNext(List<DealerListBean> bean) {
                    dealerData = bean;
                    LogUtils.e("TAG", String.valueOf(bean));
                    if (dealerData != null) {
                        //排序
                        for (int i = 0; i < dealerData.size(); i++) {
                            // 汉字转换成拼音
                            String pinyin = characterParser.getSelling(dealerData.get(i).getDealerName());
                            // Only the first letter, upper-cased, is kept as the sort key, so a
                            // pinyin string starting with "b" gets "B". This needs each name to
                            // convert to at least one character.
                            String sortString = pinyin.substring(0, 1).toUpperCase();

                            //设置拼音，方便排序
                            dealerData.get(i).setPinyin(sortString);
                        }
                        // The adapter gets the list only after sorting, so section positions match
                        // the letter order.
                        Collections.sort(dealerData, pinyinComparator);


                        dealerListAdapter.updateRes(dealerData);
                    }
                }
            }, this), "Bearer " + accessToken,
                    jsonObject.toString());
            HttpManager manager = HttpManager.getInstance();
            manager.doHttpDealCom(dealerListPost);
            LogUtils.e("TAG", "获取经销商" + pLoanId);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onTouchingLetterChanged(String s) {
        //该字母首次出现的位置
        int position = dealerListAdapter.getPositionForSection(s.charAt(0));
        // getPositionForSection gives -1 when no dealer starts with the touched letter, and then
        // the list does not scroll.
        if (position != -1) {
            productLv.setSelection(position);
        }
    }


}
