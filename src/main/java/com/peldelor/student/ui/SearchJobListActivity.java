/*
 * Runs the job search screen, where both typing and the IME search key lead to a keyword search
 * whose results fill a shared list adapter. Typing is delayed through a Handler so that only the
 * last edit in a burst runs a query. getData sends the query and getSearchData loads the keyword
 * history; each checks connectivity, issues a GET through NetworkWorker, parses the JSON into
 * HomeJobInfoBean items and hands them to refreshUi. refreshUi swaps those items into the adapter
 * and advances pageNum. searchJobName, pageNum and mList are shared by the text watcher, the
 * search key, the pull listener and these callbacks. refreshUi uses the adapter built in initView,
 * so initViewsAndEvents has to run before the first response is handled.
 */
package com.peldelor.student.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.core.framework.app.base.BaseBean;
import com.core.framework.net.HttpRequester;
import com.core.framework.net.NetWorkUtil;
import com.core.framework.net.NetworkWorker;
import com.core.framework.util.LogUtil;
import com.core.framework.util.ParserUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.peldelor.student.R;
import com.peldelor.student.adapter.SearchJobListAdapter;
import com.peldelor.student.base.BaseActivity;
import com.peldelor.student.base.EventBusCenter;
import com.peldelor.student.common.AppUrls;
import com.peldelor.student.model.BaseHomeJobInfoBean;
import com.peldelor.student.model.HomeJobInfoBean;
import com.peldelor.student.util.ToastUtils;
import com.peldelor.student.view.ClearEditText;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class SearchJobListActivity extends BaseActivity implements TextWatcher {


    @Bind(R.id.baseTitle_leftTv)
    TextView titleBack;
    @Bind(R.id.baseTitle_milddleTv)
    TextView baseTitleMilddleTv;
    @Bind(R.id.view_searchJobName_searchEdt)
    ClearEditText searchEdt;
    @Bind(R.id.search_job_listView)
    PullToRefreshListView searchListView;
    @Bind(R.id.search_historyLay)
    RelativeLayout searchHistoryLay;
    @Bind(R.id.search_clearRecordTv)
    TextView searchClearRecordTv;

    /**
     * Current query text, set by afterTextChanged and by the IME search action, and sent as the
     * keywords parameter.
     */
    private String searchJobName;
    SearchJobListAdapter mAdapter;
    /**
     * Holds the latest parsed response: each successful search or history load replaces this
     * reference, and the same list is handed to the adapter.
     */
    List<HomeJobInfoBean> mList;

    /**
     * Read only by the pull-up check against total_rows; while it is null, a pull-up only shows
     * the no-more-data toast.
     */
    BaseHomeJobInfoBean mBaseHomeJobInfoBean;
    /**
     * One-based page sent as the page parameter; reset to 1 before each new query and advanced by
     * refreshUi after each successful load.
     */
    private int pageNum = 1;
    private int pageSize = 10;
    /**
     * The what code that afterTextChanged cancels and re-queues; handleMessage runs the search for
     * any message without checking it.
     */
    public static final int MSG_SEARCH = 1;

    private PullToRefreshBase.OnRefreshListener2<ListView> onRefreshListener2 = new PullToRefreshBase.OnRefreshListener2<ListView>() {
        @Override
        public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
            // A pull-down restarts at page 1, so the next response is loaded from the first page.
            pageNum = 1;
            getData(false);
        }

        @Override
        public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
            // Stops paging when no total is known or mList already holds total_rows items; e.g.
            // with total_rows "25" and 25 items loaded, the toast shows and no request is sent.
            // total_rows is parsed as an int, so a non-numeric value throws NumberFormatException
            // here.
            if (null == mBaseHomeJobInfoBean || mList.size() >= Integer.parseInt(mBaseHomeJobInfoBean.total_rows)) {
                searchListView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.showToastWithTime(SearchJobListActivity.this, R.string.pullToRefre_comm_no_data);
                        searchListView.onRefreshComplete();
                    }
                }, 500);

            } else {
                getData(false);
            }

        }
    };


    @Override
    protected boolean isBindEventBusHere() {
        return false;
    }

    @Override
    protected void onEventComming(EventBusCenter<?> eventCenter) {

    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_search_job_list;
    }

    @Override
    protected void initViewsAndEvents() {
        initView();
    }

    @Override
    protected View getLoadingTargetView() {
        return searchListView;
    }

    @Override
    protected void loadData() {
        // The screen opens on the saved keyword history rather than on search results.
        getSearchData();
    }

    /**
     * Created on the main thread, so handleMessage runs there one second after the last edit. It
     * acts on whatever searchJobName holds when the message fires.
     */
    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            LogUtil.d("檢索中....");
            // Clearing the box queues a message too; an empty query shows the keyword history again.
            if (!TextUtils.isEmpty(searchJobName)) {
                // A new query always starts from page 1.
                pageNum = 1;
                getData(false);
            } else {
                searchHistoryLay.setVisibility(View.VISIBLE);
                getSearchData();
            }
        }
    };

    private void initView() {
        mPageName = "搜索";

        // Pull gestures are disabled, so onRefreshListener2 only receives events if the mode is
        // changed later.
        searchListView.setMode(PullToRefreshBase.Mode.DISABLED);
        searchListView.setPullToRefreshOverScrollEnabled(false);
        searchListView.setScrollingWhileRefreshingEnabled(false);

        // The activity's onClick tells this view apart from the back title by identity.
        searchClearRecordTv.setOnClickListener(this);

        searchListView.setOnRefreshListener(onRefreshListener2);
        mList = new ArrayList<>();
        mAdapter = new SearchJobListAdapter(SearchJobListActivity.this, mList);
        searchListView.setAdapter(mAdapter);

        baseTitleMilddleTv.setText("搜索");
        searchListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Row 0 is treated as having no data behind it, and row n maps to mList entry n-1,
                // so tapping position 2 opens mList.get(1).
                if (position > 0 && mAdapter.getItem(position - 1) != null) {
                    Intent intent = new Intent(SearchJobListActivity.this, MenuInfo.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("HomeJobInfoBean", mList.get(position - 1));
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            }
        });
        titleBack.setOnClickListener(this);
        searchEdt.addTextChangedListener(this);
        toggleShowTip(true, "暂时没有符合该搜索条件职位", null);
        searchEdt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean flag = false;
                // Only the IME search key is consumed; any other action returns false so default
                // editor handling continues.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {

                    ((InputMethodManager) searchEdt.getContext().getSystemService(INPUT_METHOD_SERVICE))
                            .hideSoftInputFromWindow(SearchJobListActivity.this.getCurrentFocus().getWindowToken(),
                                    InputMethodManager.HIDE_NOT_ALWAYS);
                    // Reads the box directly, so the search runs at once instead of waiting for
                    // the delayed message.
                    searchJobName = v.getText().toString();
                    if (!TextUtils.isEmpty(searchJobName)) {
                        pageNum = 1;
                        getData(false);
                    } else {
                        ToastUtils.showToastWithTime(SearchJobListActivity.this, "请输入岗位名称查询!");
                    }
                    flag = true;
                }

                return flag;
            }
        });
    }


    /**
     * Sends searchJobName, pageNum and pageSize as keywords, page and pagesize; without a network
     * it only shows a toast and sends nothing. isRefresh is passed through to refreshUi, where it
     * picks the next page number.
     */
    private void getData(final boolean isRefresh) {

        if (!NetWorkUtil.IsNetWorkEnable(SearchJobListActivity.this)) {
            ToastUtils.showToastWithTime(this, R.string.network_not_connected);
        } else {

            HttpRequester requester = new HttpRequester();
            requester.mParams.put("keywords", searchJobName);
            requester.mParams.put("page", pageNum + "");
            requester.mParams.put("pagesize", pageSize + "");
            NetworkWorker.getInstance().get(AppUrls.getInstance().URL_Job_SEARCH, new NetworkWorker.ICallback() {
                @Override
                public void onSuccess(String code, JSONObject result) {
                    hideProgressDialog();
                    try {
                        // Parses the whole response as an array envelope; any parse or cast
                        // failure falls to the catch and shows the network-error toast.
                        BaseBean<HomeJobInfoBean> list = ParserUtils.parserBeanArray(result.toString(), HomeJobInfoBean.class);
                        mList = (List<HomeJobInfoBean>) list.data;
                        if (mList != null) {
                            if (mList.size() > 0) {
                                // The history panel is hidden only when results arrive; an empty
                                // or null result keeps it and shows the empty view.
                                searchHistoryLay.setVisibility(View.GONE);
                                toggleShowEmpty(false,"",null);
                                refreshUi(mList, isRefresh);
                            } else {
                                toggleShowEmpty(true,"未搜索到数据!",null);
                            }

                        }else{
                            toggleShowEmpty(true,"未搜索到数据!",null);
                        }
                    } catch (Exception e) {

                        e.printStackTrace();
                        ToastUtils.showToastWithTime(SearchJobListActivity.this, R.string.Network_error);
                    }

                    // Runs after both branches and after the catch, so the pull indicator is
                    // closed once per successful response.
                    if (null != searchListView)
                        searchListView.onRefreshComplete();
                }

                @Override
                public void onFail(int status, String code, String erroMsg, JSONObject customerObj) {
                    if (null != searchListView) {
                        searchListView.onRefreshComplete();
                    }
                    hideProgressDialog();
                    ToastUtils.showToastWithTime(SearchJobListActivity.this, erroMsg);
                }
            }, requester);

        }

    }

    /**
     * Both callers pass mList itself, so the null check and the adapter update see the same list.
     * With isRefresh false the page advances by one, e.g. a loaded page 1 becomes 2; isRefresh
     * true sets it straight to 2, as after a first page.
     */
    private void refreshUi(List<HomeJobInfoBean> list, boolean isRefresh) {
        if (null == list) {
            return;
        }
        mAdapter.setList(mList);
        mAdapter.notifyDataSetChanged();

        if (isRefresh) {
            pageNum = 2;
        } else {
            pageNum = pageNum + 1;
        }

        // Both callers reach this point only with a non-empty list, so the tip is hidden; the else
        // branch shows the input prompt.
        if (mList.size() > 0) {
            toggleShowTip(false, "", null);
        } else {
            toggleShowTip(true, "请输入岗位名称", null);
        }
        searchListView.onRefreshComplete();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Each edit cancels any pending search and queues a new one 1000 ms out, so typing "java"
        // quickly leads to a single search about a second after the last key.
        if (mHandler.hasMessages(MSG_SEARCH)) {
            mHandler.removeMessages(MSG_SEARCH);
        }
        searchJobName = s.toString();
        mHandler.sendEmptyMessageDelayed(MSG_SEARCH, 1000);

    }

    @Override
    public void onClick(View v) {
        if (v == titleBack) {
            finish();
        } else if (v == searchClearRecordTv) {
            clearKeywords();
        }
    }

    /**
     * 清除关键字记录
     */
    private void clearKeywords() {
        // Posts to the keyword delete endpoint with no parameters. On success it reloads the
        // history so the list reflects the deletion; on failure it shows the server's message.
        showProgressDialog();
        HttpRequester requester = new HttpRequester();
        NetworkWorker.getInstance().post(AppUrls.getInstance().URL_USER_KEYWORD_DELETE, new NetworkWorker.ICallback() {
            @Override
            public void onSuccess(String code, JSONObject result) {
                hideProgressDialog();
            try {
                ToastUtils.showToastWithTime(SearchJobListActivity.this, "清除记录成功");
                getSearchData();
            } catch(Exception e){
                e.printStackTrace();
            }
        }

        @Override
        public void onFail(int status, String code, String erroMsg, JSONObject customerObj) {
            hideProgressDialog();
            ToastUtils.showToastWithTime(SearchJobListActivity.this, erroMsg);
        }
    }, requester);

    }

    /**
     * 获取搜索记录
     */
    private void getSearchData() {

        // Loads the keyword history through the same parse-and-refreshUi path as getData, but
        // leaves the searchHistoryLay visibility unchanged. It always passes isRefresh false, so
        // pageNum also advances after a history load.
        if (!NetWorkUtil.IsNetWorkEnable(SearchJobListActivity.this)) {
            ToastUtils.showToastWithTime(this, R.string.network_not_connected);
        } else {

            HttpRequester requester = new HttpRequester();
            NetworkWorker.getInstance().get(AppUrls.getInstance().URL_USER_KEYWORD_LIST, new NetworkWorker.ICallback() {
                @Override
                public void onSuccess(String code, JSONObject result) {
                    hideProgressDialog();
                    try {
                        BaseBean<HomeJobInfoBean> list = ParserUtils.parserBeanArray(result.toString(), HomeJobInfoBean.class);
                        mList = (List<HomeJobInfoBean>) list.data;
                        if (mList != null) {
                            if (mList.size() > 0) {

                                toggleShowEmpty(false,"",null);
                                refreshUi(mList, false);
                            } else {
                                toggleShowEmpty(true,"未搜索到数据!",null);
                            }

                        }else{
                            toggleShowEmpty(true,"未搜索到数据!",null);
                        }
                    } catch (Exception e) {

                        e.printStackTrace();
                        ToastUtils.showToastWithTime(SearchJobListActivity.this, R.string.Network_error);
                    }

                    // Closes the pull indicator after either branch, including the catch, matching
                    // getData's callback.
                    if (null != searchListView)
                        searchListView.onRefreshComplete();
                }

                @Override
                public void onFail(int status, String code, String erroMsg, JSONObject customerObj) {
                    if (null != searchListView) {
                        searchListView.onRefreshComplete();
                    }
                    hideProgressDialog();
                    ToastUtils.showToastWithTime(SearchJobListActivity.this, erroMsg);
                }
            }, requester);

        }
    }
}
