/*
 * Shows the user's saved items in a pull-to-refresh list split into video and text tabs, loading
 * ten per page from the collection-list URL. The type field picks the tab, curPage tracks the page
 * last asked for, and mListCollectBean is the single list the adapter displays. A page-1 response
 * replaces that list, while later pages append to it. Tab clicks and pull-down reload page 1, and
 * pull-up asks for the next page until totalPage is reached. A long press opens a confirm dialog
 * that posts a cancel request and then reloads page 1.
 */
package com.peldelor.student.ui;

import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;

import com.core.framework.app.base.BaseBean;
import com.core.framework.net.HttpRequester;
import com.core.framework.net.NetworkWorker;
import com.core.framework.util.DialogUtil;
import com.core.framework.util.ParserUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.peldelor.student.R;
import com.peldelor.student.adapter.UserCollectAdapter;
import com.peldelor.student.base.BaseActivity;
import com.peldelor.student.base.EventBusCenter;
import com.peldelor.student.common.AppUrls;
import com.peldelor.student.model.BaseCollectBean;
import com.peldelor.student.model.CollectBean;
import com.peldelor.student.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Implements CollectListener so the adapter can report item clicks and long presses back by list
 * position.
 */
public class UserCollection extends BaseActivity implements UserCollectAdapter.CollectListener {

    @Bind(R.id.baseTitle_leftTv)
    TextView mTittleLeft;
    @Bind(R.id.baseTitle_milddleTv)
    TextView mTittleMiddle;
    @Bind(R.id.videoTv)
    TextView mVideoTv;
    @Bind(R.id.lineVideoTv)
    TextView mVideoLine;
    @Bind(R.id.textTv)
    TextView mTextTv;
    @Bind(R.id.linesTextTv)
    TextView mTextLine;
    @Bind(R.id.listView)
    PullToRefreshListView mLv;
    UserCollectAdapter mAdapter;
    /**
     * Last parsed response data. It is null until a response arrives, or when a response carried
     * no data, and pull-up reads it to decide whether more pages exist.
     */
    BaseCollectBean mBaseCollectBean;
    //1：文字，2：视频
    private int type = 2;
    /**
     * Page number of the last request. Any page-1 request resets it, and a failed later page rolls
     * it back by one.
     */
    private int curPage = 1;
    private String total_rows = "";

    /**
     * The adapter is built over this list, so clearing or appending here changes what the list
     * shows once notifyDataSetChanged runs.
     */
    private List<CollectBean> mListCollectBean = new ArrayList<>();
    private PullToRefreshBase.OnRefreshListener2<ListView> onRefreshListener2 = new PullToRefreshBase.OnRefreshListener2<ListView>() {

        @Override
        public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
            // Pull-down always reloads the first page for the current type.
            getData(1);
        }

        @Override
        public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
            // There are no more pages when no response with data has come yet, the last response
            // had no record list or curPage has reached totalPage. The toast and refresh completion
            // are posted to run 500 ms later instead of inside this callback.
            if (mBaseCollectBean == null || mBaseCollectBean.recordList == null || curPage >= mBaseCollectBean.totalPage) {
                mLv.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.showToastWithTime(UserCollection.this, R.string.pullToRefre_comm_no_data);
                        // The list is null when the screen closed within the delay.
                        if (mLv != null) {
                            mLv.onRefreshComplete();
                        }
                    }
                }, 500);
                return;
            }
            // For example, with curPage 2 and totalPage 3 a pull-up asks for page 3, and the next
            // pull-up finds 3 >= 3 and only shows the toast.
            curPage += 1;
            getData(curPage);
        }
    };
    /**
     * Built once on the first long press and reused afterwards, so its confirm button acts on
     * whatever mPosition holds when tapped.
     */
    private Dialog mDeleteDialog;

    @Override
    protected boolean isBindEventBusHere() {
        return false;
    }

    @Override
    protected void onEventComming(EventBusCenter<?> eventCenter) {

    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_user_collection;
    }

    @Override
    protected void initViewsAndEvents() {
        initView();
        initData();
    }

    @Override
    protected View getLoadingTargetView() {
        return mLv;
    }

    @Override
    protected void loadData() {
        // The first load starts at page 1 with whatever type initView chose.
        getData(1);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Switching tab sets type before reloading, so both the request and the highlight made in
        // refreshUI follow the new tab.
        switch (v.getId()) {
            case R.id.videoRel:
                type = 2;
                getData(1);
                break;
            case R.id.textRel:
                type = 1;
                getData(1);
                break;
            case R.id.baseTitle_leftTv:
                finish();
                break;
            default:
                break;
        }
    }

    private void initView() {
        mPageName = "收藏列表";
        // A missing key reads as 0. Here the extra only chooses the highlight: 0 marks the video
        // tab and any other value marks the text tab. The value itself is what getData sends, and
        // refreshUI re-highlights from it after the first response.
        if (getIntent().getExtras() != null) {
            type = getIntent().getExtras().getInt("type");
            if (type == 0) {
                changeColor(R.id.videoRel);
            } else {
                changeColor(R.id.textRel);
            }
        }

        mTittleLeft.setOnClickListener(this);
        mTittleMiddle.setText("我的收藏");
        //头部
        findViewById(R.id.videoRel).setOnClickListener(this);
        findViewById(R.id.textRel).setOnClickListener(this);

        // BOTH turns on pull-down and pull-up, which map to the two listener methods. Scrolling
        // during a refresh is turned off while a load runs.
        mLv.setMode(PullToRefreshBase.Mode.BOTH);
        mLv.setPullToRefreshOverScrollEnabled(false);
        mLv.setScrollingWhileRefreshingEnabled(false);
        mLv.setOnRefreshListener(onRefreshListener2);
    }

    private void initData() {
        mAdapter = new UserCollectAdapter(this, mListCollectBean);
        mLv.setAdapter(mAdapter);
    }

    /**
     * A page-1 call resets curPage so that refreshUI replaces the list. For any other page the
     * caller has already set curPage.
     */
    private void getData(int page) {
        showProgressDialog();
        if (page == 1) {
            curPage = 1;
        }
        HttpRequester requester = new HttpRequester();
        requester.mParams.put("pageIndex", String.valueOf(page));
        requester.mParams.put("pageSize", "10");
        // Sent as 1 or 2 after a tab click, or as whatever the intent extra held.
        requester.mParams.put("type", "" + type);
        NetworkWorker.getInstance().get(AppUrls.getInstance().URL_USER_COLLECT_LIST, new NetworkWorker.ICallback() {
            @Override
            public void onSuccess(String code, JSONObject result) {
                hideProgressDialog();
                try {
                    // A parse failure or a null result throws into the catch below, which ends the
                    // refresh and shows a network error.
                    BaseBean<BaseCollectBean> baseBean = ParserUtils.parserBean(result.toString(), BaseCollectBean.class);
                    mBaseCollectBean = baseBean.data;
                    // After unbind the view fields are null and the screen is gone, so nothing is
                    // updated.
                    if (mBaseCollectBean != null && mLv != null) {
                        refreshUI(mBaseCollectBean.recordList);
                    } else if (mLv != null) {
                        // refreshUI ends the refresh, but it does not run without data.
                        mLv.onRefreshComplete();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (mLv != null) {
                        mLv.onRefreshComplete();
                    }
                    ToastUtils.showToastWithTime(UserCollection.this, R.string.Network_error);
                }

            }

            @Override
            public void onFail(int status, String code, String erroMsg, JSONObject customerObj) {
                hideProgressDialog();
                // A page that failed to load is asked for again on the next pull-up.
                if (page > 1) {
                    // For example, a failed page 3 leaves curPage at 2, so the next pull-up
                    // computes 3 again.
                    curPage = page - 1;
                }
                if (mLv != null) {
                    mLv.onRefreshComplete();
                }
                ToastUtils.showToastWithTime(UserCollection.this, erroMsg);
            }
        }, requester);

    }

    /**
     * 刷新UI
     */
    private void refreshUI(List<CollectBean> mList) {
        // Clearing only when curPage is 1 lets a page-1 response replace the list while later
        // pages append. Because curPage is set before the request, the first page after a tab
        // switch drops the old tab's items.
        if (!mListCollectBean.isEmpty() && curPage == 1) {
            mListCollectBean.clear();
        }
        if (mList != null && !mList.isEmpty()) {
            mListCollectBean.addAll(mList);
        }
        if (mListCollectBean.size() == 0) {
            toggleShowEmpty(true, null, null);

        }

        // The highlighted tab follows type at response time: 1 selects the text tab and any other
        // value selects the video tab.
        if (type == 1) {
            toggleShowEmpty(mListCollectBean.size() == 0, null, null);
            changeColor(R.id.textRel);
        } else {
            changeColor(R.id.videoRel);
            toggleShowEmpty(mListCollectBean.size() == 0, null, null);
        }
        // The adapter receives the same list object it already holds and then redraws.
        mAdapter.setList(mListCollectBean);
        mAdapter.notifyDataSetChanged();
        if (mLv != null) {
            mLv.onRefreshComplete();
        }
    }

    /**
     * Resets both tabs to the plain color and hides both lines, then marks one tab. videoRel
     * selects video, and any other id selects text.
     */
    private void changeColor(int id) {
        mVideoTv.setTextColor(getResources().getColor(R.color.black_333333));
        mTextTv.setTextColor(getResources().getColor(R.color.black_333333));
        mVideoLine.setVisibility(View.GONE);
        mTextLine.setVisibility(View.GONE);
        if (id == R.id.videoRel) {
            mVideoTv.setTextColor(getResources().getColor(R.color.comm_green));
            mVideoLine.setVisibility(View.VISIBLE);
            mVideoLine.setTextColor(getResources().getColor(R.color.comm_green));
        } else {
            mTextTv.setTextColor(getResources().getColor(R.color.comm_green));
            mTextLine.setVisibility(View.VISIBLE);
            mTextLine.setTextColor(getResources().getColor(R.color.comm_green));
        }
    }

    /**
     * Position of the most recently long-pressed item. cancelCollect reads it after the dialog is
     * confirmed.
     */
    int mPosition = 0;

    @Override
    public void onItemClick(int position) {
        // The position indexes mListCollectBean directly, the same list the adapter was built
        // over.
        CollectBean bean = mListCollectBean.get(position);
        if (bean.type == 1) {

        }
    }

    @Override
    public void onItemLongDeleteClick(int position) {
        mPosition = position;
        // The button listeners read mDeleteDialog only when tapped, and by then the assignment
        // below has been made.
        if (mDeleteDialog == null) {
            View dView = LayoutInflater.from(this).inflate(R.layout.comm_dialog_title, null);
            ((TextView) dView.findViewById(R.id.dialog_title_tv)).setText("确定取消该收藏吗?");
            TextView dialogLeftTv = (TextView) dView.findViewById(R.id.dialog_leftTv);
            dialogLeftTv.setText(getResources().getString(R.string.setting_exit_dialog_cancle));
            TextView dialogRightTv = (TextView) dView.findViewById(R.id.dialog_rightTv);
            dialogRightTv.setText(getResources().getString(R.string.setting_exit_dialog_sure));
            dialogLeftTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mDeleteDialog.dismiss();
                }
            });
            dialogRightTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mDeleteDialog.dismiss();
                    cancelCollect();
                }
            });
            mDeleteDialog = DialogUtil.getDialogWithTitleOkCancle(this, dView);
            mDeleteDialog.show();
        } else {
            mDeleteDialog.show();
        }
    }

    /**
     * 取消收藏
     */
    private void cancelCollect() {
        showProgressDialog();
        // The item is looked up when the dialog is confirmed, using the position stored by the
        // last long press.
        final CollectBean bean = mListCollectBean.get(mPosition);
        if (bean != null) {
            HttpRequester requester = new HttpRequester();
            // The item's id and its own type identify what to remove, whichever tab is currently
            // shown.
            requester.mParams.put("testItemsId", "" + bean.testItemsId);
            requester.mParams.put("type", "" + bean.type);
            NetworkWorker.getInstance().post(AppUrls.getInstance().URL_USER_CANCEL_COLLECT, new NetworkWorker.ICallback() {
                @Override
                public void onSuccess(String code, JSONObject result) {
                    hideProgressDialog();
                    try {
                        // A successful cancel reloads page 1, so the removed item disappears and
                        // curPage starts over.
                        getData(1);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFail(int status, String code, String erroMsg, JSONObject customerObj) {
                    hideProgressDialog();
                    // On failure the list is left as it was and only the server's message is
                    // shown.
                    ToastUtils.showToastWithTime(UserCollection.this, erroMsg);
                }
            }, requester);
        }
    }
}
