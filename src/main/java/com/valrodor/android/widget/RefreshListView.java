/*
 * Adds a pull-down refresh header and a load-more footer to a ListView. Both views are measured in
 * init and hidden by a negative top padding equal to their height. A drag at the top of the list
 * grows the header padding by a third of the finger travel and moves state from DONE to
 * PULL_TO_REFRESH to RELEASE_TO_REFRESH. On lift the header either collapses or enters REFRESHING
 * and calls onRefresh. The scroll listener reveals the footer and calls onLoadingMore at the last
 * position. Callers finish with setOnRefreshComplete, setOnloadComplete or setOnloadNoData, and
 * each posts a collapse 500 ms later.
 */
package com.valrodor.android.widget;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.fz.utils.LogUtils;
import com.valrodor.android.R;

public class RefreshListView extends ListView implements AbsListView.OnScrollListener {

    /**
     * Divides finger travel into header padding. With a 150 px header, the padding reaches 0 (the
     * release threshold) at 450 px of drag.
     */
    private static final int RATIO = 3;

    private LinearLayout headView;
    private LinearLayout footerView;
    /**
     * Frame animation currently on cloudIv; startPullAnim and startRefreshAnim each replace it.
     */
    AnimationDrawable pullAnimation;
    TextView statusTv;
    TextView loadTv;
    ImageView cloudIv;
    ImageView loadIv;

    // 表示当listview滚动时，记录当前是否在屏幕的第一个索引值
    private int mFirstVisibleItem;
    /**
     * True while the last adapter position is visible. Because the footer is added as a footer
     * view, that position is the footer itself.
     */
    private boolean isScrollToBottom;

    // 当前状态值
    private int state;

    /**
     * State moves from DONE to PULL_TO_REFRESH when a downward drag begins at the top. Crossing
     * the threshold gives RELEASE_TO_REFRESH. Lifting there gives REFRESHING, and
     * setOnRefreshComplete returns it to DONE.
     */
    private final static int DONE = 0;// 完成状态
    private final static int PULL_TO_REFRESH = 1;// 下拉状态
    private final static int RELEASE_TO_REFRESH = 2;// 释放刷新状态
    private final static int REFRESHING = 3;// 正在刷新状态

    /**
     * Measured once in init and used as the negative padding that hides each view.
     */
    private int headViewHeight;
    private int footerViewHeight;// headview、footerview的高度

    // 用来保证startY的值在一个完整的touch事件中只被记录一次
    private boolean isRecord;
    private boolean isEnd;// 完成刷新
    private boolean isRefreable;// 是否支持刷新
    /**
     * Blocks onLoadingMore while true. It is also forced true during a release or refresh, so a
     * top pull can't trigger a footer load. setOnRefreshComplete and hideFooterView clear it.
     */
    private boolean isLoadingMore = false;
    // isLoadingMore as it was before the header passed the release threshold
    private boolean loadingBeforeRelease;
    private float startY;
    private float startX;
    /**
     * Raw finger distance from startY, not yet divided by RATIO.
     */
    private float offsetY;// 更新headview的大小时偏移Y值

    private OnMyRefreshListener mOnRefreshListener;

    /**
     * Delivers the delayed DONE message from setOnRefreshComplete. removeMessages drops duplicates
     * queued by repeated completions.
     */
    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case DONE:
                    // Reads the field at delivery time. If a new pull began within the 500 ms, the
                    // header follows that newer state.
                    changeHeaderByState(state);
                    mHandler.removeMessages(msg.what);
                    break;
            }
        }
    };

    /**
     * Every constructor runs init, so the header and footer exist however the view is created.
     */
    public RefreshListView(Context context) {
        super(context);
        init(context);
    }

    public RefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public RefreshListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    /**
     * Registering a listener is what enables the pull gesture; until then onTouchEvent only
     * forwards to super.
     */
    public void setOnMyRefreshListener(OnMyRefreshListener onRefreshListener) {
        this.mOnRefreshListener = onRefreshListener;
        this.isRefreable = true;
    }

    /**
     * Sets DONE at once and clears isLoadingMore, which the release step set. It shows the success
     * text and a static image, and the header collapses 500 ms later through mHandler.
     */
    public void setOnRefreshComplete() {
        isEnd = true;
        state = DONE;
        statusTv.setText("加载成功");
        isLoadingMore =false;
        cloudIv.setImageDrawable(getResources().getDrawable(R.drawable.cloud18));
        Message msg = new Message();
        msg.what = DONE;
        mHandler.sendMessageDelayed(msg, 500);// 延迟0.5s刷新header
    }

    /**
     * Message 0 collapses the footer and allows further loads; message 1 collapses it and keeps
     * loading blocked.
     */
    private Handler footHandler = new Handler() {// 最底部刷新ui的Handler

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    hideFooterView();
                    break;
                case 1:
                	hideFooterNoDataView();
                    break;
                default:
                    break;
            }
        }
    };

    public void setOnloadComplete() {
        footHandler.sendEmptyMessageDelayed(0, 500);// 延迟0.5s刷新footerview
    }
    
    /**
     * The "no more" text appears immediately. Afterwards isLoadingMore stays true, so reaching the
     * bottom won't call onLoadingMore until setOnRefreshComplete clears it.
     */
    public void setOnloadNoData() {
    	loadIv.setVisibility(View.GONE);
        loadTv.setText("没有更多了~");
        footHandler.sendEmptyMessageDelayed(1, 500);// 延迟0.5s刷新footerview
    }

    /**
     * 自定义下拉刷新listview监听器，用于刷新后的回调触发
     *
     */
    public interface OnMyRefreshListener {

        /**
         * Called once the header is released past the threshold.
         */
        void onRefresh();

        /**
         * Called after the footer is revealed at the bottom of the list.
         */
        void onLoadingMore();
    }

    /**
     * 初始化函数
     */
    private void init(Context context) {

        this.setOverScrollMode(View.OVER_SCROLL_NEVER);
        // The list listens to its own scroll. A caller setting another scroll listener replaces
        // this one and stops load-more.
        this.setOnScrollListener(this);

        // headView
        headView = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.headview, this, false);
        // Measured before it is attached, so getMeasuredHeight is valid without waiting for
        // layout.
        measureView(headView);
        addHeaderView(headView);
        headViewHeight = headView.getMeasuredHeight();
        // A top padding of minus the height hides the header. For example, -150 hides a 150 px
        // header and 0 shows it fully.
        headView.setPadding(0, -headViewHeight, 0, 0);

        // footerView
        footerView = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.footview, this, false);
        measureView(footerView);
        addFooterView(footerView);
        footerViewHeight = footerView.getMeasuredHeight();
        footerView.setPadding(0, -footerViewHeight, 0, 0);
        cloudIv = (ImageView) headView.findViewById(R.id.iv_cloud);
        statusTv = (TextView) headView.findViewById(R.id.tv_status);

        // The footer layout reuses the header's ids, so each lookup is scoped to its own view.
        loadIv = (ImageView) footerView.findViewById(R.id.iv_cloud);
        loadTv = (TextView) footerView.findViewById(R.id.tv_status);

        state = DONE;

        this.isEnd = true;

        this.isRefreable = false;
    }

    /******************** AbsListView.OnScrollListener接口函数的实现start ****************************/
    @Override
    public void onScrollStateChanged(AbsListView absListView, int scrollState) {//滚动停止，最底部被滚到时触发
        // Load-more fires when scrolling settles or a fling starts while the last position is
        // visible.
        if(scrollState == SCROLL_STATE_IDLE || scrollState == SCROLL_STATE_FLING) {
        	LogUtils.e("TAG", "isLoadingMore:"+isLoadingMore);
            if(isScrollToBottom && !isLoadingMore) {
            	LogUtils.e("TAG", "执行了加载");
            	// Set before the callback, so later scroll-state changes don't fire again until a
            	// completion call resets it.
            	isLoadingMore = true;
            	loadIv.setVisibility(View.VISIBLE);
                loadTv.setText("加载中...");
            	loadIv.setImageResource(R.drawable.load_pull);
            	loadAnimation = (AnimationDrawable) loadIv.getDrawable();
            	loadAnimation.start();
            	
                // Zero padding reveals the footer, and the selection jump scrolls it into view.
                footerView.setPadding(0, 0, 0, 0);
                setSelection(this.getCount());
                if (mOnRefreshListener != null) {
                    mOnRefreshListener.onLoadingMore();
                }
            }
        }
    }

    @Override
    public void onScroll(AbsListView absListView, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {
        mFirstVisibleItem = firstVisibleItem;

        // For example, 20 data rows plus header and footer make 22 items, so this is true when
        // position 21 is visible.
        if(getLastVisiblePosition() == (totalItemCount - 1)) {
        	isScrollToBottom = true;
        } else {
        	isScrollToBottom = false;
        }
    }


    /**
     * Always ends by passing the event to super, so normal scrolling still works. This method only
     * tracks the header drag.
     */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!isEnd || !isRefreable) {// 正在加载或者未设置刷新监听，直接return
            return super.onTouchEvent(ev);
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Records the start point only when the header position is first visible, and only
                // once per gesture.
                if (mFirstVisibleItem == 0 && !isRecord) {
                    isRecord = true;
                    startY = ev.getY();
                    startX = ev.getX();
                }
                break;
            case MotionEvent.ACTION_UP:

                float tpmpY = ev.getY();
                float tmpX = ev.getX();
                // Lifting before the threshold collapses the header and returns to DONE.
                if (state == PULL_TO_REFRESH) {
                    isRecord = false;
                    // 放开恢复到状态0
                    state = DONE;
                    this.smoothScrollBy(-headViewHeight, 500);
                    changeHeaderByState(state);
                }
                // Lifting past the threshold sets isLoadingMore so the footer can't load during
                // the refresh. REFRESHING is set before onRefresh, so later moves leave the header
                // alone.
                if (state == RELEASE_TO_REFRESH) {
                    isLoadingMore = true;
                    this.smoothScrollBy((int) (-headViewHeight + offsetY / RATIO), 500);
                    // 释放大于pull状态，但是数值转正
                    state = REFRESHING;
                    mOnRefreshListener.onRefresh();
                    changeHeaderByState(state);
                }
                // Cleared on every lift so the next gesture records a fresh start.
                isRecord = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float tempY = ev.getY();
                float tempX = ev.getX();
                // Lets a gesture that began below the top start recording once the list reaches
                // the header; startY then comes from this move.
                if (mFirstVisibleItem == 0 && !isRecord) {
                    isRecord = true;
                    startY = tempY;
                }
                // 进入下拉刷新状态
                if (state != REFRESHING && isRecord) {
                    /**
                     * 向下滑动
                     */
                    offsetY = tempY - startY;
                    float y = -headViewHeight + offsetY / RATIO;// 比率
                    float ratio = y / headViewHeight;

                    float value = 1;
                    if (value + ratio >= 1) {

                    }

                    // Dragging back below the threshold drops to PULL_TO_REFRESH. Both back-out
                    // paths restore the isLoadingMore value saved on entry, because the release
                    // step forces it true.
                    if (state == RELEASE_TO_REFRESH && isRecord) {
                        // Keeps the list pinned at the header while the finger moves.
                        setSelection(0);
                        if (-headViewHeight + offsetY / RATIO < 0) {// 下拉回拉到超过head，状态变为下拉刷新
                            isLoadingMore = loadingBeforeRelease;
                            state = PULL_TO_REFRESH;
                            changeHeaderByState(state);
                        } else if (offsetY <= 0) {// 一下子被拉回原位
                            isLoadingMore = loadingBeforeRelease;
                            state = DONE;
                            stopAnim();
                            changeHeaderByState(state);
                        }
                    }

                    // 下拉状态上接回拉到超过head的情况的状况
                    if (state == PULL_TO_REFRESH && isRecord) {
                        // 让其一直处于hear栏的顶部位置
                        setSelection(0);
                        // Entering release saves isLoadingMore before it is forced true further
                        // down.
                        if (-headViewHeight + offsetY / RATIO >= 0) {
                            // 回拉超过head，进入 释放刷新状态
                            loadingBeforeRelease = isLoadingMore;
                            state = RELEASE_TO_REFRESH;
                            changeHeaderByState(state);
                        } else if (offsetY <= 0) {
                            // 一下子被拉回原位
                            state = DONE;
                            changeHeaderByState(state);
                        }
                    }


                    // 还没有执行下拉刷新
                    if (state == DONE && isRecord) {
                        // From DONE, any non-negative drag at the top starts the pull state.
                        if (offsetY >= 0) {// 下滑过程中触发
                            state = PULL_TO_REFRESH;
                            changeHeaderByState(state);
                        }
                    }

                    if (state == PULL_TO_REFRESH) {// 下拉时触发
                        // Padding follows the finger. With header 150 and offsetY 300, padding is
                        // -150 + 100 = -50, so 100 px of header show.
                        this.headView.setPadding(0, (int) (-headViewHeight + offsetY / RATIO), 0, 0);
                    }

                    if (state == RELEASE_TO_REFRESH) {// 上拉时触发
                    	isLoadingMore=true;
                        // With header 150, startY 100 and the finger at 640, offsetY is 540 and
                        // padding is 30, past the threshold.
                        this.headView.setPadding(0, (int) (-headViewHeight + offsetY / RATIO), 0, 0);
                    }
                }
                break;
            default:
                break;
        }
        return super.onTouchEvent(ev);
    }

    // 当状态改变时候，调用该方法，以更新界面
    private void changeHeaderByState(int state) {
        // Only DONE touches padding, collapsing the header; the other states change text and
        // animation only.
        switch (state) {
            case RELEASE_TO_REFRESH:
                startDownAnim();
                break;
            case PULL_TO_REFRESH:
                startPullAnim();
                break;

            case REFRESHING:

                startRefreshAnim();
                break;
            case DONE:
                isEnd = true;
                headView.setPadding(0, -headViewHeight, 0, 0);
                break;
            default:
                break;
        }
    }

    /**
     * 测量view
     */
    private void measureView(View child) {
        ViewGroup.LayoutParams p = child.getLayoutParams();
        if (p == null) {
            p = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        int childWidthSpec = ViewGroup.getChildMeasureSpec(0, 0, p.width);
        int lpHeight = p.height;
        int childHeightSpec;
        if (lpHeight > 0) {
            childHeightSpec = MeasureSpec.makeMeasureSpec(lpHeight, MeasureSpec.EXACTLY);
        } else {
            childHeightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        }
        child.measure(childWidthSpec, childHeightSpec);
    }

    /**
     * Footer spinner animation, taken from the drawable after load_pull is set.
     */
    AnimationDrawable loadAnimation;

    /**
     * 下拉动画
     */
    public void startPullAnim() {
        LogUtils.e("TAG", "下拉动画");
        statusTv.setText("下拉即可刷新...");
        cloudIv.setImageResource(R.drawable.refresh_pull);
        // The cast requires the resource to be a frame animation; any other drawable would throw
        // ClassCastException.
        pullAnimation = (AnimationDrawable) cloudIv.getDrawable();
        pullAnimation.start();
    }

    /**
     * 上拉回调
     */
    private void startDownAnim() {
        // Changes only the text; the pull animation keeps running.
        LogUtils.e("TAG", "上拉回调");
        statusTv.setText("释放即可刷新...");
    }

    /**
     * 刷新动画
     */
    private void startRefreshAnim() {
        LogUtils.e("TAG", "刷新动画");
        statusTv.setText("加载中...");
        cloudIv.setImageResource(R.drawable.refresh);
        pullAnimation = (AnimationDrawable) cloudIv.getDrawable();
        pullAnimation.start();
    }

    public void stopAnim() {
    }

    /**
     * Collapses the footer and allows the next load-more.
     */
    public void hideFooterView() {
        footerView.setPadding(0, -footerViewHeight, 0, 0);
        isLoadingMore = false;
    }
    /**
     * Collapses the footer but leaves loading blocked until setOnRefreshComplete clears the flag.
     */
    public void hideFooterNoDataView() {
        footerView.setPadding(0, -footerViewHeight, 0, 0);
        isLoadingMore = true;
    }

}
