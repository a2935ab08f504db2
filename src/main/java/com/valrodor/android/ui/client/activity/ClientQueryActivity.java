/*
 * Customer search screen. An unfiltered first page of 15 customers loads at start, and each edit
 * of the search box re-queries page 1 with the typed text. Pull-to-refresh reloads page 1, and
 * load-more fetches the next page. None of the network callbacks update the adapter themselves:
 * they post messages to a Handler, some after a 1.5 s delay, and it updates the list and the list
 * view's state. pagenum is shared by all request paths, and tapping a row opens BillActivity with
 * that customer's id.
 */
package com.valrodor.android.ui.client.activity;

import android.animation.AnimatorSet;
import android.animation.LayoutTransition;
import android.animation.ObjectAnimator;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fz.utils.JumpUtils;
import com.fz.utils.LogUtils;
import com.fz.utils.SPUtils;
import com.google.gson.Gson;
import com.valrodor.android.R;
import com.valrodor.android.api.HttpManager;
import com.valrodor.android.api.NoProgressSubscriber;
import com.valrodor.android.api.SubscriberOnNextListener;
import com.valrodor.android.base.BaseActivity;
import com.valrodor.android.ui.client.adapter.QueryClitlvAdapter;
import com.valrodor.android.ui.client.bean.QueryClientPost;
import com.valrodor.android.ui.client.bean.QueryClientRquestBean;
import com.valrodor.android.ui.client.bean.QueryClientresultBean;
import com.valrodor.android.widget.RefreshListView;

import java.util.ArrayList;
import java.util.List;

public class ClientQueryActivity extends BaseActivity implements TextWatcher, RefreshListView.OnMyRefreshListener {

    @BindView(R.id.rl_back)
    RelativeLayout rlBack;
    @BindView(R.id.tv_title)
    TextView title;
    @BindView(R.id.lv_query)
    RefreshListView lvQuery;
    @BindView(R.id.ev_query_input)
    EditText evQueryInput;
    @BindView(R.id.tv_cancel)
    TextView tvCancel;
    @BindView(R.id.iv_empttext)
    ImageView ivEmpttext;
    @BindView(R.id.query_bar)
    LinearLayout queryBer;
    @BindView(R.id.rl_text_input)
    RelativeLayout rlTextInput;
    @BindView(R.id.rl_text_input2)
    RelativeLayout rlTextInput2;
    @BindView(R.id.title_bar)
    RelativeLayout titleBar;

    /**
     * The list the adapter shows. Page-1 responses fill or replace it, and load-more appends to
     * it.
     */
    List<QueryClientresultBean> queryClientresultBeanList;
    /**
     * Holds a fetched extra page until message 1 appends it to the shown list.
     */
    List<QueryClientresultBean> queryClientresultBeanListLoad;
    QueryClitlvAdapter queryClitlvAdapter;
    Gson gson;
    String accessToken;
    int listlenght;
    String historyDate;
    int inputtextnumber=0;
    String queryString="";
    ProgressDialog progressDialog;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_clientquery;
    }

    @Override
    protected void initView() {
        accessToken= (String) SPUtils.get(mContext, "AccessToken","");
        title.setText("客户查询");
        rlBack.setVisibility(View.VISIBLE);
        evQueryInput.addTextChangedListener(this);
        queryClientresultBeanList=new ArrayList<>();
        queryClientresultBeanListLoad = new ArrayList<>();
        queryClitlvAdapter=new QueryClitlvAdapter(this, R.layout.item_query_client);
        lvQuery.setAdapter(queryClitlvAdapter);
        lvQuery.setOnMyRefreshListener(this);
//动画的实现
        LayoutTransition layoutTransition = new LayoutTransition();
        ObjectAnimator animatorin = ObjectAnimator.ofFloat(titleBar, "translationY",-150f ,0f);
        ObjectAnimator animatorout = ObjectAnimator.ofFloat(titleBar, "translationY",0f,-150f);
        ObjectAnimator animatorfadein = ObjectAnimator.ofFloat(titleBar, "alpha", 0f,1f);
        ObjectAnimator animatorfadeout = ObjectAnimator.ofFloat(titleBar, "alpha", 1f,0f);

        AnimatorSet animatorsetin = new AnimatorSet();
        animatorsetin.playTogether(animatorin, animatorfadein);
        AnimatorSet animatorsetout = new AnimatorSet();
        animatorsetout.playTogether(animatorout, animatorfadeout);
        layoutTransition.setAnimator(LayoutTransition.APPEARING, animatorsetin);
        layoutTransition.setAnimator(LayoutTransition.DISAPPEARING, animatorsetout);
        layoutTransition.setDuration(1000);
        queryBer.setLayoutTransition(layoutTransition);


    }

    @Override
    protected void initData() {

        lvQuery.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The tapped position is reduced by one before indexing, so position 1 maps to the
                // first customer. The customer's id travels as the "BillId" extra that
                // BillActivity reads.
                JumpUtils.jumpActivity(ClientQueryActivity.this,BillActivity.class, "BillId", queryClientresultBeanList.get(position-1).getCustomID(),false);

            }
        });
        // Loads the unfiltered first page once the click listener is in place.
        initlist();
    }

    @Override
    protected void onDestroy() {
        // Drops pending delayed messages, so a 1.5 s refresh or load message cannot update the
        // list after the screen is gone.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();

    }

    @OnClick({R.id.rl_text_input, R.id.tv_cancel, R.id.iv_empttext})
    public void onClick(View view) {
        switch (view.getId()) {
            // Enters search mode: the tap-target bar and the title bar hide, the input bar shows,
            // and the keyboard opens on the search box.
            case R.id.rl_text_input:
                rlTextInput.setVisibility(View.GONE);
                rlTextInput2.setVisibility(View.VISIBLE);
                titleBar.setVisibility(View.GONE);
                evQueryInput.setFocusable(true);
                evQueryInput.requestFocus();
                InputMethodManager inputManager =
                        (InputMethodManager) evQueryInput.getContext().
                                getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(evQueryInput, 0);
                break;
            // Leaves search mode. Clearing the text fires afterTextChanged with empty text, which
            // sends no request, and initlist then reloads the unfiltered list.
            case R.id.tv_cancel:
                rlTextInput2.setVisibility(View.GONE);
                titleBar.setVisibility(View.VISIBLE);
                rlTextInput.setVisibility(View.VISIBLE);
                evQueryInput.setText("");
                queryClientresultBeanList.clear();
                queryClitlvAdapter.updateRes(queryClientresultBeanList);
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(evQueryInput.getWindowToken(), 0);
                initlist();
                break;
            case R.id.iv_empttext:

                // Clearing non-empty text triggers the text watcher, which empties the list and
                // hides this clear icon.
                if (!evQueryInput.getText().toString().equals("")) {
                    evQueryInput.setText("");
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        queryString=s.toString();
        // start is 0 when the edit begins at the first character, for example when the whole text
        // is replaced or cleared. In that case the shown list is emptied right away, so stale rows
        // vanish before the new search.
        if(start==0) {
            queryClientresultBeanList.clear();
            queryClitlvAdapter.updateRes(queryClientresultBeanList);
        }

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Records how many characters the edit inserted. Every request path resets it to 0.
        inputtextnumber=count;
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Empties the backing list on every edit. For non-empty text the adapter is not told until
        // a matching response arrives and message 3 shows it.
        queryClientresultBeanList.clear();

        // The clear icon shows for any non-empty text, whitespace-only text included.
        if (s.toString().trim() != null &&!s.toString().equals("") ) {
            ivEmpttext.setVisibility(View.VISIBLE);
        } else {
            ivEmpttext.setVisibility(View.GONE);
            queryClitlvAdapter.notifyDataSetChanged();

        }

        // Each non-empty edit starts a fresh page-1 search with the untrimmed text. It resets
        // pagenum so that the next load-more asks for page 2.
        if (!s.toString().equals("")) {


                inputtextnumber = 0;
                pagenum = 1;
                QueryClientRquestBean queryClientRquestBean = new QueryClientRquestBean();
                final String condition = evQueryInput.getText().toString();
                queryClientRquestBean.setQueryCondition(condition);
                queryClientRquestBean.setPageNum(1);
                queryClientRquestBean.setPageSize(15);
                gson = new Gson();
                String rqueststr = gson.toJson(queryClientRquestBean);
                QueryClientPost queryClientPost = new QueryClientPost(new NoProgressSubscriber<List>(new SubscriberOnNextListener<List>() {
                    @Override
                    public void onNext(List result) {
                        // Responses from earlier keystrokes are dropped. Typing "a" then "ab"
                        // sends two requests. If the one for "a" returns last, its condition no
                        // longer matches the box, and its rows are ignored.
                        if(result!=null && condition.equals(evQueryInput.getText().toString())){
                            queryClientresultBeanList.clear();

                            for(int i=0;i<result.size();i++){

                                QueryClientresultBean bean=(QueryClientresultBean)result.get(i);
                                queryClientresultBeanList.add(bean);
                            }
                            listlenght=queryClientresultBeanList.size();
                            // Message 3 only hands the filled list to the adapter.
                            handler.sendEmptyMessage(3);

                        }
                    }
                },ClientQueryActivity.this),"Bearer "+accessToken,rqueststr);
                HttpManager httpManager=HttpManager.getInstance();
                httpManager.doHttpDealCom(queryClientPost);

        }
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handle = false;
        // Back pressed while in search mode (tap-target bar hidden) leaves search mode exactly as
        // the cancel button does and consumes the key. Otherwise the default back handling runs.
        if (keyCode == KeyEvent.KEYCODE_BACK && rlTextInput.getVisibility() == View.GONE) {// 点击返回键的时候判断当前状态
            rlTextInput2.setVisibility(View.GONE);
            rlTextInput.setVisibility(View.VISIBLE);
            titleBar.setVisibility(View.VISIBLE);
            evQueryInput.setText("");
            queryClientresultBeanList.clear();
            queryClitlvAdapter.updateRes(queryClientresultBeanList);
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(evQueryInput.getWindowToken(), 0);
            initlist();
            handle = true;
        } else {
            handle = super.onKeyDown(keyCode, event);
        }

        return handle;
    }
    @Override
    public void onRefresh() {
        // Reloads page 1 for the trimmed search text. It runs as the list view's refresh callback
        // and is also called from initlist.
        inputtextnumber = 0;
        pagenum = 1;
        final QueryClientRquestBean queryClientRquestBean = new QueryClientRquestBean();
        queryClientRquestBean.setQueryCondition(evQueryInput.getText().toString().trim());
        queryClientRquestBean.setPageNum(1);
        queryClientRquestBean.setPageSize(15);
        gson = new Gson();
        final String rqueststr = gson.toJson(queryClientRquestBean);
        QueryClientPost queryClientPost = new QueryClientPost(new NoProgressSubscriber<List>(new SubscriberOnNextListener<List>() {
            @Override
            public void onNext(List result) {
                if (result != null) {
                        // The first page replaces the list. After 1.5 s message 0 ends the refresh
                        // and shows it, scrolled to the top.
                        queryClientresultBeanList = result;
                        handler.sendEmptyMessageDelayed(0, 1500);
                    listlenght = queryClientresultBeanList.size();
                }
            }
        }, ClientQueryActivity.this), "Bearer " + accessToken, rqueststr);
        HttpManager httpManager = HttpManager.getInstance();
        httpManager.doHttpDealCom(queryClientPost);
    }
    /**
     * Last page number requested. It starts at 0, every page-1 path sets it to 1, and load-more
     * increments it.
     */
    int pagenum=0;
    @Override
    public void onLoadingMore() {

        inputtextnumber = 0;
        // Increased before sending, so after a page-1 load the first load-more requests page 2
        // with the current untrimmed text.
        pagenum++;
        QueryClientRquestBean queryClientRquestBean = new QueryClientRquestBean();
        queryClientRquestBean.setQueryCondition(evQueryInput.getText().toString());
        queryClientRquestBean.setPageNum(pagenum);
        queryClientRquestBean.setPageSize(15);
        gson = new Gson();
        final String rqueststr = gson.toJson(queryClientRquestBean);
        QueryClientPost queryClientPost = new QueryClientPost(new NoProgressSubscriber<List>(new SubscriberOnNextListener<List>() {
            @Override
            public void onNext(List result) {
                if (result != null) {
                    // An empty page means no more results. Message 2 then tells the list view
                    // there is nothing more, after the same 1.5 s delay as a successful load.
                    if (result.size() == 0) {
                        handler.sendEmptyMessageDelayed(2, 1500);
                        listlenght = queryClientresultBeanList.size();

                    } else {
                        for (int i = 0; i < result.size(); i++) {
                            QueryClientresultBean bean = (QueryClientresultBean) result.get(i);
                            // Rows are buffered rather than shown until message 1 appends them.
                            queryClientresultBeanListLoad.add(bean);
                        }
                        handler.sendEmptyMessageDelayed(1, 1500);
                    }

                }
            }
        }, ClientQueryActivity.this), "Bearer " + accessToken, rqueststr);
        HttpManager httpManager = HttpManager.getInstance();
        httpManager.doHttpDealCom(queryClientPost);
    }

    /**
     * Created without a Looper argument, so the Handler runs its messages on the main thread,
     * where the activity is constructed. Message 0 finishes a refresh, 1 finishes a load-more, 2
     * marks that no more data exists, and 3 just redisplays the list.
     */
    Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    lvQuery.setOnRefreshComplete();
                    queryClitlvAdapter.updateRes(queryClientresultBeanList);
                    lvQuery.setSelection(0);
                    break;
                case 1:
                    for (int i = 0; i < queryClientresultBeanListLoad.size(); i++) {
                        queryClientresultBeanList.add(queryClientresultBeanListLoad.get(i));
                    }
                    // the loaded page has been appended, so it must not be appended again next time
                    queryClientresultBeanListLoad.clear();
                    queryClitlvAdapter.updateRes(queryClientresultBeanList);
                    lvQuery.setOnloadComplete();
                    break;
                case 2:
                    LogUtils.e("TAG", "加载无数据");
                    queryClitlvAdapter.updateRes(queryClientresultBeanList);
                    lvQuery.setOnloadNoData();
                    break;
                case 3:
                    queryClitlvAdapter.updateRes(queryClientresultBeanList);
                    break;
            }
        }
    };
    /**
     * Fetches the unfiltered first page with an empty condition and shows it at once through
     * message 3. It then calls onRefresh, which sends a second page-1 request for the current
     * search text. That result replaces the list via message 0, 1.5 s later.
     */
    private void  initlist(){

        inputtextnumber = 0;
        pagenum = 1;
        QueryClientRquestBean queryClientRquestBean = new QueryClientRquestBean();
        queryClientRquestBean.setQueryCondition("");
        queryClientRquestBean.setPageNum(pagenum);
        queryClientRquestBean.setPageSize(15);
        gson = new Gson();
        String rqueststr = gson.toJson(queryClientRquestBean);
        QueryClientPost queryClientPost = new QueryClientPost(new NoProgressSubscriber<List>(new SubscriberOnNextListener<List>() {
            @Override
            public void onNext(List result) {
                if (result != null) {

                    queryClientresultBeanList.clear();
                    for (int i = 0; i < result.size(); i++) {

                        QueryClientresultBean bean = (QueryClientresultBean) result.get(i);
                        queryClientresultBeanList.add(bean);
                    }
                    onRefresh();
                    listlenght = queryClientresultBeanList.size();
                    handler.sendEmptyMessage(3);

                }
            }
        }, ClientQueryActivity.this), "Bearer " + accessToken, rqueststr);
        HttpManager httpManager = HttpManager.getInstance();
        httpManager.doHttpDealCom(queryClientPost);
    }
}
