/*
 * Shows the answers of a finished exercise as a grouped list whose groups stay expanded, lets the
 * user toggle a favourite on each question, and shares a web link through a Umeng share board.
 * initViewsAndEvents sets up the title bar, the list and the share action, and gives the list an
 * adapter over an empty list. loadData fetches the answer groups for the Intent's "id" extra, and
 * refreshUI prepares them and hands them to the adapter. The adapter reports favourite taps
 * through onCollectClick, and a successful request flips isCollect on the group at mPosition.
 * Tapping the right title view both requests share info into share and opens the board, whose
 * platform click reads share as it is at that moment.
 */
package com.peldelor.student.ui;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.ExpandableListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;

import com.core.framework.app.base.BaseBean;
import com.core.framework.net.HttpRequester;
import com.core.framework.net.NetworkWorker;
import com.core.framework.util.ParserUtils;
import com.peldelor.student.R;
import com.peldelor.student.adapter.AxerciseTextReviewAdapter;
import com.peldelor.student.base.BaseActivity;
import com.peldelor.student.base.EventBusCenter;
import com.peldelor.student.common.AppUrls;
import com.peldelor.student.listener.CustomShareListener;
import com.peldelor.student.model.AxerciseTextChildBean;
import com.peldelor.student.model.AxerciseTextGroupBean;
import com.peldelor.student.model.ShareBean;
import com.peldelor.student.util.CommonUtil;
import com.peldelor.student.util.ToastUtils;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.ShareBoardConfig;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 文字列表 回顾
 */
public class AxerciseTextReviewActivity extends BaseActivity implements AxerciseTextReviewAdapter.CollectListener {
    @Bind(R.id.baseTitle_leftTv)
    TextView baseTitleLeftTv;
    @Bind(R.id.baseTitle_milddleTv)
    TextView baseTitleMilddleTv;
    @Bind(R.id.baseTitle_rightTv)
    TextView baseTitleRightTv;

    @Bind(R.id.text_review_exanableListView)
    ExpandableListView textReviewExanableListView;

    /**
     * Exam record id from the launching Intent's "id" extra, sent as usrExamId when loading
     * answers.
     */
    String id;

    /**
     * Groups shown by the adapter. getData replaces this list with the parsed response, and
     * favourite toggles index into it by position.
     */
    private List<AxerciseTextGroupBean> mList;
    AxerciseTextReviewAdapter mAdapter;

    private ShareAction mShareAction;
    private UMShareListener mShareListener;

    /**
     * Filled only by a successful share-info response; until then the share board click shares
     * nothing.
     */
    ShareBean share;

    /**
     * Not registered for EventBus, so onEventComming has nothing to handle.
     */
    @Override
    protected boolean isBindEventBusHere() {
        return false;
    }

    @Override
    protected void onEventComming(EventBusCenter<?> eventCenter) {

    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_axercise_text_review;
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
        getData();
    }

    private void initView() {
        mPageName = "文字列表";
        id = getIntent().getStringExtra("id");
        baseTitleMilddleTv.setText("做题历史");
        baseTitleRightTv.setText("分享");

        baseTitleLeftTv.setOnClickListener(this);
        baseTitleRightTv.setOnClickListener(this);
        baseTitleRightTv.setVisibility(View.VISIBLE);

        // Hides the group arrow and consumes group clicks by returning true, so the groups that
        // refreshUI expands cannot be collapsed by tapping.
        textReviewExanableListView.setGroupIndicator(null);
        textReviewExanableListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                return true;
            }
        });

        textReviewExanableListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // On every scroll state change, focus moves to the list itself, which is kept
                // focusable in touch mode.
                textReviewExanableListView.requestFocus();
                textReviewExanableListView.setFocusable(true);
                textReviewExanableListView.setFocusableInTouchMode(true);
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });

        // setStatusBarColor exists only from API 21, and the colour is drawn only when
        // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is set.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
        {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(AxerciseTextReviewActivity.this.getResources().getColor(R.color.umeng_blue));
        }
        // Result callback reused by every share launched from the board.
        mShareListener = new CustomShareListener(this);

        // The board lists three WeChat targets, and its click callback builds the real share for
        // whichever platform was tapped.
        mShareAction = new ShareAction(this).setDisplayList( SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.WEIXIN_FAVORITE)
                .setShareboardclickCallback(new ShareBoardlistener() {
                    @Override
                    public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media) {
                        // The copy entries are matched by their show word and only show a toast.
                        if (snsPlatform.mShowWord.equals("umeng_sharebutton_copy")) {
                            Toast.makeText(AxerciseTextReviewActivity.this, "复制文本按钮", Toast.LENGTH_LONG).show();
                        } else if (snsPlatform.mShowWord.equals("umeng_sharebutton_copyurl")) {
                            Toast.makeText(AxerciseTextReviewActivity.this, "复制链接按钮", Toast.LENGTH_LONG).show();
                        } else {
                            // Without the share info there is no link or image to share yet.
                            if (share == null) {
                                ToastUtils.showToastWithTime(AxerciseTextReviewActivity.this, "分享信息获取中，请稍后再试");
                                return;
                            }

                            // Fallback title and text, which are overwritten below from share.
                            String title = "菜台";
                            String content = "菜台分享内容";
                            // A shareOpen of 0 from the server blocks sharing.
                            int open = 1;
                            String url = "";
                            String imgUrl = "";

                            if (share != null) {
                                title = share.title;
                                content = share.shareDesc;
                                open = share.shareOpen;
                                url = share.redirectUrl;
                                imgUrl = share.imageUrl;
                            }

                            if (open == 0) {
                                ToastUtils.showToastWithTime(AxerciseTextReviewActivity.this, "分享功能暂时未开启");
                                return;
                            }

                            // The shared item is a web page at redirectUrl, with the server's
                            // title, description and thumbnail image taken from share.
                            UMWeb web = new UMWeb(url);

                            web.setTitle(title);//标题
                            web.setDescription(content);//描述
                            web.setThumb(new UMImage(AxerciseTextReviewActivity.this, imgUrl));

                            new ShareAction(AxerciseTextReviewActivity.this).withMedia(web)
                                    .setPlatform(share_media)
                                    .setCallback( mShareListener)
                                    .share();
                        }
                    }
                });
    }

    private void initData() {
        // Reads the same extra that initView has already read into id.
        id = getIntent().getStringExtra("id");

        // The adapter starts on an empty list so the view has one before the answer response
        // arrives.
        mList = new ArrayList<>();
        mAdapter = new AxerciseTextReviewAdapter(this, mList);
        textReviewExanableListView.setAdapter(mAdapter);
    }

    @Override
    public void onClick(View v) {
        // The left title view closes the screen.
        if (v == baseTitleLeftTv) {
            finish();
        } else if (v == baseTitleRightTv) {
            // The request is asynchronous and the board opens at once, so share may still hold
            // earlier or no data when a platform is tapped; with none, nothing is shared.
            getShareData();
            // The board opens with no background shape behind its items.
            ShareBoardConfig config = new ShareBoardConfig();
            config.setMenuItemBackgroundShape(ShareBoardConfig.BG_SHAPE_NONE);
            mShareAction.open(config);
        }
    }


    /**
     * 答案列表
     */
    private void getData() {
        // Shows progress and then GETs the answer list with usrExamId and type "1". Both callbacks
        // hide the dialog.
        showProgressDialog();
        HttpRequester requester = new HttpRequester();
        requester.mParams.put("usrExamId", id);
        requester.mParams.put("type", "1");

        NetworkWorker.getInstance().get(AppUrls.getInstance().URL_TEST_EXAMINFO_LIST, new NetworkWorker.ICallback() {
            @Override
            public void onSuccess(String code, final JSONObject result) {
                hideProgressDialog();
                if (result != null) {
                    try {
                        // Parses the response as an array of groups. If data is null, mList keeps
                        // its previous list, and that list is passed to refreshUI again. Parse
                        // exceptions are only printed.
                        BaseBean<AxerciseTextGroupBean> baseBean = ParserUtils.parserBeanArray(result.toString(), AxerciseTextGroupBean.class);
                        if (baseBean.data != null) {
                            mList = (List) baseBean.data;
                        }
                        if (mList != null) {
                            refreshUI(mList);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFail(int status, String code, String erroMsg, JSONObject customerObj) {
                hideProgressDialog();
                // A failure only shows the server's message, and the list stays as it was.
                ToastUtils.showToastWithTime(AxerciseTextReviewActivity.this, erroMsg);
            }
        }, requester);
    }

    /**
     * The parameter shadows the field; getData passes in the field itself.
     */
    private void refreshUI(List<AxerciseTextGroupBean> mList) {

        // A null or empty list leaves the adapter and the expansion state untouched.
        if (mList != null && mList.size() > 0) {
            for (AxerciseTextGroupBean info: mList) {
                // For a type 1 group, the group's rightContent is copied onto every option as
                // exContent. For example, a type 1 group with four options gives all four the same
                // exContent. Type 2 groups are left unchanged.
                if (info.type == 1 && info.optionList != null) {
                    for (AxerciseTextChildBean item: info.optionList) {
                        item.exContent = info.rightContent;
                    }
                } else if (info.type == 2) {

                }

            }

            // The adapter takes the new list and redraws. Each group index from 0 to size-1 is
            // then expanded, so three groups expand as 0, 1 and 2. Finally the list height is
            // remeasured once the groups are expanded.
            mAdapter.setList(mList);
            mAdapter.notifyDataSetChanged();
            for (int i = 0; i < mList.size(); i++) {
                textReviewExanableListView.expandGroup(i);
            }
            CommonUtil.remeasureLvHeight(textReviewExanableListView);
        }
    }

    /**
     * 收藏监听
     */
    int mPosition = 0;
    /**
     * Adapter callback for a favourite tap; position indexes mList.
     */
    @Override
    public void onCollectClick(int position) {
        operationCollect(position);
    }

    private void operationCollect(int position) {
        showProgressDialog();
        // Records the position for collectUi, which runs only when the request succeeds. A second
        // tap before that response arrives replaces the stored position.
        mPosition = position;
        AxerciseTextGroupBean bean = mList.get(position);

        if (bean != null) {
            String url = "";

            // The current flag picks the request: isCollect 0 posts a save-favourite request, and
            // any other value posts a cancel.
            if (bean.isCollect == 0) {// 未收藏，进行收藏
                url = AppUrls.getInstance().URL_USER_SAVE_COLLECT;
            } else {
                url = AppUrls.getInstance().URL_USER_CANCEL_COLLECT;
            }
            HttpRequester requester = new HttpRequester();
            // Both ids are sent as strings built by concatenation with an empty string.
            requester.mParams.put("testItemsId", "" + bean.testItemsId);
            requester.mParams.put("type", "" + bean.type);
            NetworkWorker.getInstance().post(url, new NetworkWorker.ICallback() {
                @Override
                public void onSuccess(String code, final JSONObject result) {
                    hideProgressDialog();
                    try {
                        // Only the local flag changes on success; the response body is not read.
                        collectUi();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFail(int status, String code, String erroMsg, JSONObject customerObj) {
                    hideProgressDialog();
                    ToastUtils.showToastWithTime(AxerciseTextReviewActivity.this, erroMsg);
                }
            }, requester);
        }
    }

    /**
     * 收藏界面更新
     */
    private void collectUi() {
        // Flips the flag on the group at mPosition: 0 becomes 1 with a toast that the favourite
        // was added, and any other value becomes 0 with a toast that it was removed.
        AxerciseTextGroupBean bean = mList.get(mPosition);

        if (bean.isCollect == 0) {// 上一个状态是，未收藏，更改为收藏
            mList.get(mPosition).isCollect = 1;
            ToastUtils.showToastWithTime(this, "添加收藏成功");
        } else {
            mList.get(mPosition).isCollect = 0;
            ToastUtils.showToastWithTime(this, "取消收藏成功");
        }
    }

    //获取分享信息
    private void getShareData() {
        // GETs share info with no parameters. Only a success with non-null data replaces share;
        // otherwise the previous value is kept for the next board click.
        showProgressDialog();
        HttpRequester requester = new HttpRequester();

        NetworkWorker.getInstance().get(AppUrls.getInstance().URL_SYS_SHARE, new NetworkWorker.ICallback() {
            @Override
            public void onSuccess(String code, final JSONObject result) {
                hideProgressDialog();
                if (result != null) {
                    try {
                        BaseBean<ShareBean> baseBean = ParserUtils.parserBean(result.toString(), ShareBean.class);
                        if (baseBean.data != null) {
                            share = baseBean.data;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFail(int status, String code, String erroMsg, JSONObject customerObj) {
                hideProgressDialog();
                ToastUtils.showToastWithTime(AxerciseTextReviewActivity.this, erroMsg);
            }
        }, requester);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Passes the result on to UMShareAPI so the share SDK receives the result of the platform
        // screen it started.
        super.onActivityResult(requestCode, resultCode, data);
        /** attention to this below ,must add this**/
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Closes the share board whenever the configuration changes.
        mShareAction.close();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
