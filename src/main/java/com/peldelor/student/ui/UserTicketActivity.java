/*
 * Shows a ticket total and one list of up to 20 ticket records fetched from the server, with links
 * to the full detail list and a help page. initViewsAndEvents wires the views and attaches an
 * adapter, and loadData then starts two independent GET requests whose callbacks fill the total
 * text view and the adapter's list. The views and adapter must already be set up when loadData
 * runs, because both callbacks write into them.
 */
package com.peldelor.student.ui;

import android.content.Intent;
import android.view.View;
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

import java.util.List;

import org.json.JSONObject;

/**
 * 我的菜票
 */
public class UserTicketActivity extends BaseActivity {

	@Bind(R.id.baseTitle_leftTv)
	TextView mTtileLeftTv;
	@Bind(R.id.baseTitle_milddleTv)
	TextView mTitleMiddleTv;

	@Bind(R.id.user_ticketTotalTv)
	TextView mTicketTotalTv;
	@Bind(R.id.user_ticketMoreTv)
	TextView mTicketMoreTv;
	@Bind(R.id.user_ticketHelperTv)
	TextView mTicketHelperTv;

	@Bind(R.id.item_user_ticketRv)
	PullToRefreshListView mReListView;
	/**
	 * Stays null until the first list response arrives, and is then replaced as a whole by each
	 * response's record list.
	 */
	List<TicketBean> mList;
	UserTicketAdapter mAdapter;

	@Override
	protected boolean isBindEventBusHere() {
		return false;
	}

	@Override
	protected int getContentViewLayoutID() {
		return R.layout.activity_user_ticket;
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
		return null;
	}

	@Override
	protected void loadData() {
		// The two requests run independently, so their callbacks can finish in either order.
		this.getTicketTotal();// 获取菜票总数
		this.getData();// 获取菜票列表
	}

	private void initView() {
		mPageName = "我的菜票";
		// 禁用刷新
		mReListView.setMode(PullToRefreshBase.Mode.DISABLED);
		// 关闭越界滚动刷新
		mReListView.setPullToRefreshOverScrollEnabled(false);
		// 设置在刷新时禁止滚动
		mReListView.setScrollingWhileRefreshingEnabled(false);

		// The activity itself is the click listener for all three views, and onClick tells them
		// apart by reference.
		mTtileLeftTv.setOnClickListener(this);
		mTicketMoreTv.setOnClickListener(this);
		mTicketHelperTv.setOnClickListener(this);

		mTitleMiddleTv.setText("我的菜票");
	}

	private void initData() {
		// mList is still null here, so the adapter starts without a list until getData's callback
		// hands one over through setList.
		mAdapter = new UserTicketAdapter(this, mList);
		mReListView.setAdapter(mAdapter);
	}

	@Override
	public void onClick(View v) {

		if (v == mTtileLeftTv) {
			UserTicketActivity.this.finish();

		} else if (v == mTicketMoreTv) {
			Intent intent = new Intent(this, UserTicketItemActivity.class);
			startActivity(intent);

		} else if (v == mTicketHelperTv) {
			Intent intent = new Intent(this, WebViewActivity.class);
			// The help page opens in WebViewActivity, which gets its address under the "url"
			// extra.
			intent.putExtra("url", AppUrls.getInstance().TICKET_HELPER);
			startActivity(intent);

		}
	}

	/**
	 * 获取菜票列表
	 */
	private void getData() {
		showProgressDialog();

		HttpRequester requester = new HttpRequester();
		// Only the first page of 20 is requested, and pulling is disabled on this list; the rest
		// of the records are reached through the detail screen that mTicketMoreTv opens.
		requester.mParams.put("pageIndex", "1");
		requester.mParams.put("pageSize", "20");
		NetworkWorker.getInstance().get(AppUrls.getInstance().URL_TICKET_LIST, new NetworkWorker.ICallback() {
			@Override
			public void onSuccess(String code, JSONObject result) {
				try {
					hideProgressDialog();
					BaseBean<BaseTicketBean> baseBean = ParserUtils.parserBean(result.toString(),
							BaseTicketBean.class);
					// A response without data or recordList leaves the shown list as it was. A
					// parse error is caught and only printed, after the dialog has already been
					// hidden.
					if (baseBean.data != null && baseBean.data.recordList != null) {
						// The response's list replaces mList rather than being appended to it.
						mList = baseBean.data.recordList;
						mAdapter.setList(mList);
						mAdapter.notifyDataSetChanged();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFail(int status, String code, String erroMsg, JSONObject customerObj) {
				hideProgressDialog();
				// The error message from the network layer is shown unchanged.
				Toast.makeText(UserTicketActivity.this, erroMsg, Toast.LENGTH_SHORT).show();
			}
		}, requester);
	}

	/**
	 * 获取菜票总数
	 */
	private void getTicketTotal() {
		showProgressDialog();

		// No parameters are added for the total request.
		HttpRequester requester = new HttpRequester();
		NetworkWorker.getInstance().get(AppUrls.getInstance().URL_TICKET_TOTAL, new NetworkWorker.ICallback() {
			@Override
			public void onSuccess(String code, JSONObject result) {
				try {
					hideProgressDialog();
					// getJSONObject throws when data is absent, and the catch only prints that; if
					// data lacks ticketTotal, the text view keeps its current text.
					if (result.getJSONObject("data").has("ticketTotal")) {
						mTicketTotalTv.setText(result.getJSONObject("data").getString("ticketTotal"));
					}

				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFail(int status, String code, String erroMsg, JSONObject customerObj) {
				hideProgressDialog();
				Toast.makeText(UserTicketActivity.this, erroMsg, Toast.LENGTH_SHORT).show();
			}
		}, requester);
	}
}
