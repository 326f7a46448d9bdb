/*
 * Shows the full list of ticket records in pages of ten: pulling down reloads page one, and
 * pulling up fetches the next page. curPage is the shared cursor. The pull-up listener advances
 * it, getData sends it and steps it back on failure, and refreshUi clears the list before
 * appending when it is 1. bean keeps the latest response so that pull-up can compare the loaded
 * rows with recordCount. Every outcome of a request, whether success, parse error or failure,
 * calls onRefreshComplete.
 */
package com.peldelor.student.ui;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;

import com.core.framework.app.base.BaseBean;
import com.core.framework.net.HttpRequester;
import com.core.framework.net.NetworkWorker;
import com.core.framework.util.ParserUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.peldelor.student.R;
import com.peldelor.student.adapter.UserTicketAdapter;
import com.peldelor.student.base.BaseActivity;
import com.peldelor.student.base.EventBusCenter;
import com.peldelor.student.common.AppUrls;
import com.peldelor.student.model.BaseTicketBean;
import com.peldelor.student.model.TicketBean;
import com.peldelor.student.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class UserTicketItemActivity extends BaseActivity {

	@Bind(R.id.baseTitle_leftTv)
	TextView mTtileLeftTv;
	@Bind(R.id.baseTitle_milddleTv)
	TextView mTitleMiddleTv;

	@Bind(R.id.item_user_ticketListRv)
	PullToRefreshListView mPullListView;
	UserTicketAdapter mAdapter;
	/**
	 * Created once in initData and never reassigned, so the adapter and refreshUi always work on
	 * this same list.
	 */
	List<TicketBean> mList;
	/**
	 * Data part of the latest successful response. It is null until one arrives, so a pull-up
	 * before then goes straight to the no-more-data toast.
	 */
	BaseTicketBean bean;

	/**
	 * One-based page index, sent as pageIndex.
	 */
	int curPage = 1;
	int pageSize = 10;

	@Override
	protected boolean isBindEventBusHere() {
		return false;
	}

	@Override
	protected int getContentViewLayoutID() {
		return R.layout.activity_user_ticket_item;
	}

	@Override
	protected void onEventComming(EventBusCenter<?> eventCenter) {
	}

	@Override
	protected void initViewsAndEvents() {
		initView();
		initData();
	}

	@Override
	protected View getLoadingTargetView() {
		return mPullListView;
	}

	@Override
	protected void loadData() {
		// Every load starts from page one, which also resets curPage.
		getData(1);
	}

	private void initView() {
		mPageName = "菜票明细";
		// 上拉和下拉刷新
		mPullListView.setMode(PullToRefreshBase.Mode.BOTH);
		// 关闭越界滚动刷新
		mPullListView.setPullToRefreshOverScrollEnabled(false);
		// 设置在刷新时禁止滚动
		mPullListView.setScrollingWhileRefreshingEnabled(false);

		mTtileLeftTv.setOnClickListener(this);
		// The listener is a field initialised when the activity is constructed, so it already
		// exists when initView registers it.
		mPullListView.setOnRefreshListener(onRefreshListener2);

		mTitleMiddleTv.setText("菜票明细");

	}

	private void initData() {
		mList = new ArrayList<TicketBean>();
		mAdapter = new UserTicketAdapter(this, mList);
		mPullListView.setAdapter(mAdapter);
	}

	@Override
	public void onClick(View v) {

		if (v == mTtileLeftTv) {
			UserTicketItemActivity.this.finish();

		}
	}

	private PullToRefreshBase.OnRefreshListener2<ListView> onRefreshListener2 = new PullToRefreshBase.OnRefreshListener2<ListView>() {
		@Override
		public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
			// 下拉刷新操作
			getData(1);
		}

		@Override
		public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
			// 上拉加载更多操作
			if (bean != null && mList.size() < bean.recordCount) {
				// Example: recordCount is 25 and 20 rows are loaded after page 2, so curPage
				// becomes 3 and getData(3) fetches the last 5 rows. With 20 of 20 rows loaded, the
				// else branch runs instead.
				curPage++;
				getData(curPage);
			} else {
				// postDelayed on the view runs the Runnable on the UI thread 500 ms later.
				mPullListView.postDelayed(new Runnable() {
					@Override
					public void run() {
						ToastUtils.showToastWithTime(UserTicketItemActivity.this, R.string.pullToRefre_comm_no_data);
						// onRefreshComplete must still run on this branch. Otherwise the header
						// stays refreshing, and since scrolling is disabled while refreshing, the
						// list cannot scroll. The list is null when the screen closed within the delay.
						if (mPullListView != null) {
							mPullListView.onRefreshComplete();
						}
					}
				}, 500);
			}
		}
	};

	private void getData(int page) {
		showProgressDialog();
		// The request always sends curPage. Page 1 resets it; any other call uses curPage as the
		// caller already advanced it, and a failed request sets it back to the page before.
		if (page == 1) {
			curPage = 1;
		}

		HttpRequester requester = new HttpRequester();
		// Example: after a pull-up from page 2, pageIndex is "3" and pageSize is "10".
		requester.mParams.put("pageIndex", "" + curPage);
		requester.mParams.put("pageSize", "" + pageSize);
		NetworkWorker.getInstance().get(AppUrls.getInstance().URL_TICKET_LIST, new NetworkWorker.ICallback() {
			@Override
			public void onSuccess(String code, JSONObject result) {
				try {
					hideProgressDialog();
					BaseBean<BaseTicketBean> baseBean = ParserUtils.parserBean(result.toString(),
							BaseTicketBean.class);
					if (baseBean.data != null) {
						// bean is updated even when recordList is null, so recordCount follows the
						// latest response.
						bean = baseBean.data;
						if (baseBean.data.recordList != null) {
							refreshUi(baseBean.data.recordList);
						}
					}
					// refreshUi ends the refresh, but it does not run without data or a record list.
					if (mPullListView != null) {
						mPullListView.onRefreshComplete();
					}
				} catch (Exception e) {
					if (mPullListView != null) {
						mPullListView.onRefreshComplete();
					}
					e.printStackTrace();
					hideProgressDialog();
					ToastUtils.showToastWithTime(UserTicketItemActivity.this, R.string.Network_error);
				}
			}

			@Override
			public void onFail(int status, String code, String erroMsg, JSONObject customerObj) {
				// Example: getData(3) fails, curPage drops back to 2, and the next pull-up asks
				// for page 3 again. A failed page 1 leaves curPage at 1.
				if (page > 1) {
					curPage = page - 1;
				}
				if (mPullListView != null) {
					mPullListView.onRefreshComplete();
				}
				hideProgressDialog();
				Toast.makeText(UserTicketItemActivity.this, erroMsg, Toast.LENGTH_SHORT).show();
			}
		}, requester);
	}

	private void refreshUi(List<TicketBean> list) {

		// On page 1 the old rows are dropped before the new ones go in; later pages append.
		// Example: with 10 rows shown, a pull-down that returns 10 rows leaves 10 rows, not 20.
		if (!mList.isEmpty() && curPage == 1) {
			mList.clear();
		}
		if (list != null) {
			mList.addAll(list);
		}

		// The empty view is shown only when no rows are loaded at all, for example when page 1
		// comes back empty.
		if (mList.size() == 0) {
			toggleShowEmpty(true, null, null);
		}

		// The same mList instance is passed each time, after it has been changed in place.
		mAdapter.setList(mList);
		mAdapter.notifyDataSetChanged();

		if (mPullListView != null) {
			mPullListView.onRefreshComplete();
		}
	}

}
