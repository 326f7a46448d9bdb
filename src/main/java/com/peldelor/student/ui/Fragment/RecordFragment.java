/*
 * Shows a paged list of exam records from the server, with pull-down reload, pull-up load-more,
 * delete with confirmation, and opening a record's detail screen according to its type.
 * getRecordList requests page curPage of size pageSize and parses the reply into
 * BaseRecordItemBean. refreshUi then replaces or extends mList, which RecordAdapter shares. The
 * adapter calls back into deleteToRecord and recordItemClick. A confirmed delete posts the id,
 * removes local video folders for type 3, and reloads page 1. Page 1 is also reloaded when the
 * fragment becomes visible again and when a new-message event arrives.
 */
package com.peldelor.student.ui.Fragment;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.core.framework.app.base.BaseBean;
import com.core.framework.net.HttpRequester;
import com.core.framework.net.NetworkWorker;
import com.core.framework.util.DialogUtil;
import com.core.framework.util.LogUtil;
import com.core.framework.util.ParserUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.peldelor.student.R;
import com.peldelor.student.adapter.RecordAdapter;
import com.peldelor.student.base.BaseFragment;
import com.peldelor.student.base.EventBusCenter;
import com.peldelor.student.common.AppUrls;
import com.peldelor.student.common.EventBusCode;
import com.peldelor.student.model.AxerciseVideoBean;
import com.peldelor.student.model.BaseRecordItemBean;
import com.peldelor.student.model.RecordItemBean;
import com.peldelor.student.ui.AxerciseTextReviewActivity;
import com.peldelor.student.ui.VideoListActivity;
import com.peldelor.student.util.ToastUtils;
import com.videos.library.util.FileUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 记录列表
 */
public class RecordFragment extends BaseFragment implements RecordAdapter.RecordListener {
    /**
     * The root view is inflated once and kept for later onCreateView calls, so the widgets found
     * in initView stay bound to it.
     */
    private View mView;
    private RecordAdapter mAdapter;
    /**
     * Holds the last parsed response data; its recordCount limits how far pull-up paging goes.
     */
    BaseRecordItemBean bean;
    TextView titleLeft;
    TextView titleMilddle;
    LinearLayout defaultPageLay;
    PullToRefreshListView lvRefresh;
    List<RecordItemBean> mList;
    /**
     * Id and type of the record last passed to deleteToRecord. The confirm button reads them when
     * clicked, and deleteLocalVideoFiles acts only when mType is 3.
     */
    int mId = 0;
    int mType = 0;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflates on the first call only. Later calls detach the cached view from its old parent,
        // because a View can have only one parent and adding one that is still attached throws
        // IllegalStateException.
        if (mView == null) {
            mView = inflater.inflate(R.layout.fragment_record, null);
            mPageName = "记录列表";
        } else {
            ViewParent viewParent = mView.getParent();
            if (viewParent != null) {
                ((ViewGroup) viewParent).removeView(mView);
            }
        }
        return mView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initView must run before the first fetch, because refreshUi writes into mList, mAdapter
        // and defaultPageLay, which initView creates.
        initView();
        curPage = 1;
        getRecordList(curPage);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            // getRecordList(1) also resets curPage, so coming back into view always reloads from
            // the first page.
            getRecordList(1);
        }
    }

    private boolean isClick;

    @Override
    public void onResume() {
        super.onResume();
        if (isClick) {
            curPage = 1;
            getRecordList(1);
            isClick = false;
        }
    }

    /**
     * 页面初始化
     */
    private void initView() {
        titleLeft = (TextView) mView.findViewById(R.id.baseTitle_leftTv);
        titleMilddle = (TextView) mView.findViewById(R.id.baseTitle_milddleTv);
        defaultPageLay = (LinearLayout) mView.findViewById(R.id.default_pageLay);
        lvRefresh = (PullToRefreshListView) mView.findViewById(R.id.lvRefresh);
        // BOTH enables both gestures. onRefreshListener2 maps pull-down to a first-page reload and
        // pull-up to a next-page load.
        lvRefresh.setMode(PullToRefreshBase.Mode.BOTH);
        lvRefresh.setPullToRefreshOverScrollEnabled(false);
        lvRefresh.setScrollingWhileRefreshingEnabled(false);
        lvRefresh.setOnRefreshListener(onRefreshListener2);
        titleLeft.setVisibility(View.GONE);
        titleMilddle.setText("记录");
        mList = new ArrayList<RecordItemBean>();
        // The adapter gets the same mList instance that refreshUi clears and fills, so it sees
        // each change once notifyDataSetChanged is called.
        mAdapter = new RecordAdapter(getActivity(), 0, mList, this);
        lvRefresh.setAdapter(mAdapter);

    }

    /**
     * Page index sent with every list request. Pull-up raises it by one, a failed request steps it
     * back, and any first-page reload sets it to 1.
     */
    int curPage = 1;
    int pageSize = 10;

    /**
     * The request always sends the field curPage. The page argument matters only when it is 1,
     * where it resets curPage first, so load-more callers raise curPage before calling. The
     * progress dialog shown here is hidden in both callbacks.
     */
    private void getRecordList(int page) {
        showProgressDialog();
        if (page == 1) {
            curPage = 1;
        }

        HttpRequester requester = new HttpRequester();
        requester.mParams.put("pageIndex", String.valueOf(curPage));
        requester.mParams.put("pageSize", String.valueOf(pageSize));
        NetworkWorker.getInstance().get(AppUrls.getInstance().URL_TEST_EXAM_LIST, new NetworkWorker.ICallback() {

            @Override
            public void onSuccess(String code, JSONObject result) {
                hideProgressDialog();
                try {
                    BaseBean<BaseRecordItemBean> baseBean = ParserUtils.parserBean(result.toString(), BaseRecordItemBean.class);
                    // refreshUi runs only when both data and recordList are non-null. Otherwise
                    // the shown rows stay as they were, although bean may already have been
                    // replaced.
                    if (baseBean.data != null) {
                        bean = baseBean.data;
                        if (baseBean.data.recordList != null) {
                            refreshUi(baseBean.data.recordList);
                        }

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Completing the refresh outside the try ends the pull indicator even when parsing
                // throws.
                if (lvRefresh != null) {
                    lvRefresh.onRefreshComplete();
                }
            }

            @Override
            public void onFail(int status, String code, String erroMsg, JSONObject customerObj) {
                // 加载失败的页不算已加载，下次上拉再取这一页
                if (curPage > 1) {
                    curPage -= 1;
                }
                if (lvRefresh != null) {
                    lvRefresh.onRefreshComplete();
                }
                hideProgressDialog();
                ToastUtils.showToastWithTime(getActivity(), erroMsg);
            }
        }, requester);
    }

    private void refreshUi(List<RecordItemBean> list) {
        // For page 1 the old rows are dropped first. Later pages append, so loading page 2 after
        // 10 rows leaves 20.
        if (!mList.isEmpty() && curPage == 1) {
            mList.clear();
        }
        if (list != null) {
            mList.addAll(list);
        }
        // If nothing is left after the merge, the list is swapped for the empty-state layout; any
        // rows bring the list back.
        if (mList.size() == 0) {
            defaultPageLay.setVisibility(View.VISIBLE);
            lvRefresh.setVisibility(View.GONE);
        } else {
            defaultPageLay.setVisibility(View.GONE);
            lvRefresh.setVisibility(View.VISIBLE);
        }
        mAdapter.setList(mList);
        mAdapter.notifyDataSetChanged();
        if (lvRefresh != null) {
            lvRefresh.onRefreshComplete();
        }
    }

    @Override
    protected boolean isBindEventBusHere() {
        return true;
    }

    @Override
    protected void onEventComming(EventBusCenter eventCenter) {
        try {
            // Only newMessageCode triggers a reload. An exception thrown while starting it is
            // caught and printed.
            if (eventCenter != null && eventCenter.getEvenCode() == EventBusCode.newMessageCode) {
                LogUtil.d("新消息的：刷新列表");
                curPage = 1;
                getRecordList(1);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /***************下拉刷新***********************/
    private PullToRefreshBase.OnRefreshListener2<ListView> onRefreshListener2 = new PullToRefreshBase.OnRefreshListener2<ListView>() {
        @Override
        public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
            // 下拉刷新
            curPage = 1;
            getRecordList(curPage);
        }

        @Override
        public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
            // 上拉加载更多
            if (bean != null && mList.size() < bean.recordCount) {
                curPage += 1;
                getRecordList(curPage);
            } else {
                // The no-data toast and onRefreshComplete run 500 ms later, so the pull-up
                // indicator is still ended when no request is made.
                lvRefresh.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(getActivity(), R.string.pullToRefre_comm_no_data, Toast.LENGTH_SHORT).show();
                        lvRefresh.onRefreshComplete();
                    }
                }, 500);
            }
        }
    };
    private Dialog mDeleteDialog;

    @Override
    public void deleteToRecord(int id, int type) {
        mId = id;
        mType = type;
        // The dialog is built once and reused. Its confirm handler reads mId when clicked, so
        // reopening it for another row deletes that row, not the first one.
        if (mDeleteDialog == null) {
            View dView = LayoutInflater.from(getActivity()).inflate(R.layout.comm_dialog_title, null);
            TextView tvTitle = (TextView) dView.findViewById(R.id.dialog_title_tv);
            tvTitle.setText("确定删除该条记录?");
            final TextView dialogLeftTv = (TextView) dView.findViewById(R.id.dialog_leftTv);
            dialogLeftTv.setText(getResources().getString(R.string.setting_exit_dialog_cancle));
            final TextView dialogRightTv = (TextView) dView.findViewById(R.id.dialog_rightTv);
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
                    deleteRecordInfo();

                }
            });
            mDeleteDialog = DialogUtil.getDialogWithTitleOkCancle(getActivity(), dView);
            mDeleteDialog.show();
        } else {
            mDeleteDialog.show();
        }


    }

    /**
     * 删除试卷记录
     */
    private void deleteRecordInfo() {
        showProgressDialog();
        HttpRequester requester = new HttpRequester();
        // Only the id is sent. mType stays local and decides the file cleanup afterwards.
        requester.mParams.put("id", "" + mId);
        NetworkWorker.getInstance().post(AppUrls.getInstance().URL_TEST_EXAM_DELETE, new NetworkWorker.ICallback() {

            @Override
            public void onSuccess(String code, JSONObject result) {
                hideProgressDialog();
                try {
                    ToastUtils.showToastWithTime(getActivity(), "删除记录成功");
                    // Local files are cleaned and the list reloaded from page 1 only after the
                    // server reports success; on failure the list is left unchanged.
                    deleteLocalVideoFiles();
                    getRecordList(1);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFail(int status, String code, String erroMsg, JSONObject customerObj) {
                hideProgressDialog();
                ToastUtils.showToastWithTime(getActivity(), erroMsg);
            }
        }, requester);

    }

    @Override
    public void recordItemClick(int id, int type, int isSubmit) {
        // Type 1 opens the text review screen and type 2 the video list, both with the id passed
        // as a string. Only type 2 also gets isSubmit, and any other type does nothing.
        if (type == 1) {
            startActivity(new Intent(getActivity(), AxerciseTextReviewActivity.class).putExtra("id", id + ""));
        } else if (type == 2) {
            startActivity(new Intent(getActivity(), VideoListActivity.class).putExtra("id", id + "").putExtra("isSubmit", isSubmit));
        }
    }

    private void deleteLocalVideoFiles() {
        // Files are removed only for type 3. They are found by asking the server for the exam's
        // item list, with usrExamId set to the deleted id.
        if (mType == 3) {
            HttpRequester httpRequester = new HttpRequester();
            httpRequester.mParams.put("usrExamId", mId + "");
            NetworkWorker.getInstance().get(AppUrls.getInstance().URL_TEST_EXAMINFO_LIST, new NetworkWorker.ICallback() {

                @Override
                public void onSuccess(String code, JSONObject result) {
                    try {
                        BaseBean<AxerciseVideoBean> baseBean = ParserUtils.parserBeanArray(result.toString(), AxerciseVideoBean.class);
                        List<AxerciseVideoBean> videoList = (List) baseBean.data;
                        if (videoList != null && videoList.size() > 0) {
                            for (AxerciseVideoBean b : videoList) {
                                try {
                                    // replyData is used as a local file path. If that file exists,
                                    // its whole parent folder is removed; otherwise the
                                    // thumbnail's parent folder is removed, if the thumbnail
                                    // exists.
                                    b.localVideoUrl = b.replyData;
                                    File videoFile = new File(b.localVideoUrl);
                                    if (videoFile.exists()) {
                                        FileUtils.deleteDir(videoFile.getParent());
                                    } else {
                                        File thumbFile = new File(b.thumbUrl);
                                        if (thumbFile.exists()) {
                                            FileUtils.deleteDir(thumbFile.getParent());
                                        }
                                    }
                                } catch (Exception e) {
                                    ToastUtils.showToastWithTime(getActivity(), "删除本地文件异常");
                                }
                            }
                            mAdapter.notifyDataSetChanged();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFail(int status, String code, String erroMsg, JSONObject customerObj) {
                    Toast.makeText(getActivity(), erroMsg, Toast.LENGTH_SHORT).show();
                }
            }, httpRequester);
        }

    }


}
