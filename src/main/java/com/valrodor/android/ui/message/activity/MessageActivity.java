/*
 * Shows a paged list of messages: on start it checks the network, then asks the server for page 1
 * of ten items with the stored access token and fills the adapter. Pull-to-refresh reloads page 1,
 * and loading more asks for the page kept in number; those two reply callbacks only store the
 * result and post a delayed message to mHandler, which updates the adapter and ends the list's
 * refresh or load state. Tapping a row opens a detail screen picked by the message's bill type.
 * myData is the one list that all these paths replace, extend or read.
 */
package com.valrodor.android.ui.message.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.fz.utils.JumpUtils;
import com.fz.utils.NetworkUtil;
import com.fz.utils.SPUtils;
import com.google.gson.Gson;
import com.valrodor.android.R;
import com.valrodor.android.api.HttpManager;
import com.valrodor.android.api.ProgressSubscriber;
import com.valrodor.android.api.SubscriberOnNextListener;
import com.valrodor.android.base.BaseActivity;
import com.valrodor.android.ui.business.activity.BusinessSubmitDetailActivity;
import com.valrodor.android.ui.credit.activity.CreditSubmitActivity;
import com.valrodor.android.ui.message.adapter.MessageAdapter;
import com.valrodor.android.ui.message.bean.MessageBean;
import com.valrodor.android.ui.message.bean.MessageListPost;
import com.valrodor.android.ui.message.bean.MessageRequestBean;
import com.valrodor.android.ui.visit.activity.VisitDetailActivity;
import com.valrodor.android.widget.RefreshListView;

import java.util.List;

/**
 * @describe 消息页面
 */

public class MessageActivity extends BaseActivity implements RefreshListView.OnMyRefreshListener {


	@BindView(R.id.rl_back)
	RelativeLayout rlBack;
	@BindView(R.id.tv_title)
	TextView titleTv;


	//没有网络
	@BindView(R.id.rl_no_net)
	RelativeLayout noNetRLayout;
	@BindView(R.id.rl_no_data)
	RelativeLayout noDataRLayout;

	@BindView(R.id.lv_message)
	RefreshListView messageLv;


	/**
	 * Codes for mHandler: 0 ends a refresh and scrolls to the top, 1 appends a loaded page, 2 ends
	 * loading with nothing added.
	 */
	private static final int REFRESH_COMPLETE = 0; //下拉刷新
	private static final int LOAD_COMPLETE = 1; //加载更多完成
	private static final int LOAD_NO_DATA = 2; //加载更多没得数据

	MessageAdapter adapter;
	/**
	 * The list the screen shows: replaced by the first load and by each refresh, extended in place
	 * by each load-more.
	 */
	List<MessageBean> myData;
	/**
	 * Holds only the latest extra page, read once by the LOAD_COMPLETE case.
	 */
	List<MessageBean> loadData;
	String accessToken;
	/**
	 * Last page number requested; it starts at 1 to match the first load, is reset by onRefresh
	 * and is raised before each load-more request.
	 */
	int number = 1;

	@Override
	protected int getLayoutId() {
		return R.layout.activity_message;
	}

	@Override
	protected void initData() {

	}

	@Override
	protected void initView() {

		rlBack.setVisibility(View.VISIBLE);
		titleTv.setText("消息");

		// With no network no request is made and the no-network panel shows; tapping that panel
		// calls tryAgain.
		if(!NetworkUtil.isConnected(mContext)){
			//没有网络
			noNetRLayout.setVisibility(View.VISIBLE);
		}else {
			initMyData();
		}

	}

	private void initMyData(){
		// Token read from preferences under the key AccessToken; every request below sends it with
		// a Bearer prefix.
		accessToken = (String) SPUtils.get(mContext, "AccessToken", "");
		//初始化listview数据
		adapter = new MessageAdapter(mContext,R.layout.activity_message_item);
		messageLv.setAdapter(adapter);
		messageLv.setOnMyRefreshListener(this);
		messageLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
				// Position i maps to element i - 1 of myData, so a tap at position 1 reads
				// myData.get(0).
				String billType = myData.get(i - 1).getBillType();
				String billId = myData.get(i - 1).getBillId();
				// Only three bill types open a screen; any other code matches no case and the tap
				// does nothing, and a switch on a null String throws NullPointerException.
				switch (billType){
					//放款申请
					case "B005":
						// Besides the bill id, this screen also gets a status_type extra set to
						// the text false.
						JumpUtils.jumpActivity(mContext, BusinessSubmitDetailActivity.class,"LoanId",billId,"status_type","false",false);
						break;
					//客户拜访
					case "B011":
						JumpUtils.jumpActivity(mContext, VisitDetailActivity.class,"visitId",billId,false);
						break;
					//信审预录入
					case "A003":
						JumpUtils.jumpActivity(mContext, CreditSubmitActivity.class,"CreditId",billId,false);
						break;
				}
			}
		});
		//网络异步请求列表数据
		MessageRequestBean requestBean = new MessageRequestBean();
		// The first page always asks for page 1 with 10 items, sent as JSON built by Gson.
		requestBean.setPageNum(1);
		requestBean.setPageSize(10);
		Gson gson = new Gson();
		String str = gson.toJson(requestBean);
		SubscriberOnNextListener myListener = new SubscriberOnNextListener<List<MessageBean>>() {
			@Override
			public void onNext(List<MessageBean> o) {
				myData = o;
				//加载listview
				if (myData != null){
					if (myData.size() == 0){
						//没有数据
						noDataRLayout.setVisibility(View.VISIBLE);
					}else {
						noDataRLayout.setVisibility(View.GONE);
						adapter.addRes(myData);
					}
				}
			}
		};
		// ProgressSubscriber wraps the listener together with this activity, and the header value
		// is the token prefixed with Bearer.
		MessageListPost messageListPost = new MessageListPost(new ProgressSubscriber(myListener,this),"Bearer " + accessToken,str);
		HttpManager manager = HttpManager.getInstance();
		manager.doHttpDealCom(messageListPost);
	}

	@OnClick(R.id.rl_no_net)
	protected void tryAgain(){
		if(NetworkUtil.isConnected(mContext)){
			//有网络
			noNetRLayout.setVisibility(View.GONE);
			initMyData();
		}
	}



	/**
	 * Built without a Looper argument, this Handler binds to the thread that creates the activity,
	 * so its list and adapter updates run there.
	 */
	private Handler mHandler = new Handler(){
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
				case REFRESH_COMPLETE:
					messageLv.setOnRefreshComplete();
					// A refresh replaces what the adapter shows with the new myData and jumps back
					// to the first row.
					adapter.updateRes(myData);
					messageLv.setSelection(0);
					break;
				case LOAD_COMPLETE:  //向下拉
					// Appends each row of the new page to myData, for example 10 shown plus 10
					// loaded gives 20, before redrawing.
					for (int i = 0; i < loadData.size(); i++) {
						myData.add(loadData.get(i));
					}
					adapter.updateRes(myData);
					messageLv.setOnloadComplete();
					break;
				case LOAD_NO_DATA:
					//没有数据
					adapter.updateRes(myData);
					messageLv.setOnloadNoData();
					break;
			}
		};
	};




	@Override
	public void onRefresh() {
		// Reset so the next load-more asks for page 2 again.
		number = 1;
		//网络异步请求列表数据
		MessageRequestBean requestBean = new MessageRequestBean();
		requestBean.setPageNum(1);
		requestBean.setPageSize(10);
		Gson gson = new Gson();
		String str = gson.toJson(requestBean);
		SubscriberOnNextListener myListener = new SubscriberOnNextListener<List<MessageBean>>() {
			@Override
			public void onNext(List<MessageBean> o) {
				myData = o;
				if (myData != null){
					// Only a non-null reply posts REFRESH_COMPLETE, and it runs 1500 ms later.
					mHandler.sendEmptyMessageDelayed(REFRESH_COMPLETE, 1500);
				}
			}
		};
		MessageListPost messageListPost = new MessageListPost(new ProgressSubscriber(myListener,this),"Bearer " + accessToken,str);
		HttpManager manager = HttpManager.getInstance();
		manager.doHttpDealCom(messageListPost);
	}

	@Override
	public void onLoadingMore() {
		// Raised before the request is sent; after the first load it goes from 1 to 2, so page 2
		// is asked, and an empty reply does not lower it again.
		number = number+1;
		//网络异步请求列表数据
		MessageRequestBean requestBean = new MessageRequestBean();
		requestBean.setPageNum(number);
		requestBean.setPageSize(10);
		Gson gson = new Gson();
		String str = gson.toJson(requestBean);
		SubscriberOnNextListener myListener = new SubscriberOnNextListener<List<MessageBean>>() {
			@Override
			public void onNext(List<MessageBean> o) {
				loadData = o;
				if (loadData != null){
					// An empty page posts LOAD_NO_DATA, any other page posts LOAD_COMPLETE, each
					// after 1500 ms; a null reply posts neither.
					if (loadData.size() == 0){
						//没有数据
						mHandler.sendEmptyMessageDelayed(LOAD_NO_DATA, 1500);
					}else {
						mHandler.sendEmptyMessageDelayed(LOAD_COMPLETE, 1500);
					}
				}
			}
		};
		MessageListPost messageListPost = new MessageListPost(new ProgressSubscriber(myListener,this),"Bearer " + accessToken,str);
		HttpManager manager = HttpManager.getInstance();
		manager.doHttpDealCom(messageListPost);
	}
}
