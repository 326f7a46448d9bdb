/*
 * Shows the exercise videos of one exam in a list. The user can play one row inline, flag rows as
 * favourites, share a link, and upload local thumbnails and videos before the result is submitted.
 * getData loads the rows into mList, refreshUi chooses a local or remote source for each row and
 * requests upload tokens, and MAdapter draws the rows. A submit tap makes uploadService build a
 * queue, which videoUpload walks one file at a time through pos, writing each returned key into
 * the rows before submitContent posts them and reloads the list. Inline playback uses the shared
 * VideoListMediaHelp player, and indexPostion and isPlaying mark the playing row.
 */
package com.peldelor.student.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;

import com.alibaba.fastjson.JSON;
import com.core.framework.app.base.BaseBean;
import com.core.framework.net.HttpRequester;
import com.core.framework.net.NetWorkUtil;
import com.core.framework.net.NetworkWorker;
import com.core.framework.util.DialogUtil;
import com.core.framework.util.LogUtil;
import com.core.framework.util.ParserUtils;
import com.peldelor.student.Helper.VideoListMediaHelp;
import com.peldelor.student.R;
import com.peldelor.student.base.BaseActivity;
import com.peldelor.student.base.EventBusCenter;
import com.peldelor.student.common.AppUrls;
import com.peldelor.student.listener.CustomShareListener;
import com.peldelor.student.model.AxerciseVideoBean;
import com.peldelor.student.model.ExamItemBean;
import com.peldelor.student.model.ShareBean;
import com.peldelor.student.model.VideoQueueBean;
import com.peldelor.student.util.ToastUtils;
import com.peldelor.student.util.UIUtil;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.ShareBoardConfig;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.json.JSONObject;

public class VideoListActivity extends BaseActivity {
    /**
     * Rows read by MAdapter and by the upload code; getData replaces the whole list, and because
     * the adapter reads this field on every call it follows the replacement.
     */
    private List<AxerciseVideoBean> mList;
    private MAdapter mAdapter;
    /**
     * Adapter position of the row whose player is showing, or -1 when none is; getView shows the
     * player only on this row, and play clicks, the scroll listener and closeVideo keep it in step
     * with isPlaying.
     */
    private int indexPostion = -1;
    private boolean isPlaying;
    /**
     * Non-Wi-Fi confirmation dialog, built on first need by netWorkDialog and shown again on later
     * taps.
     */
    private Dialog mDialog;
    /**
     * Upload progress dialog, built once by uploadDialog; videoUpload dismisses it when the queue
     * finishes or when an item gives up.
     */
    private Dialog mUploadDialog;
    /**
     * Row last sent to operationCollect; collectUi flips the favourite flag of this row when the
     * server answers.
     */
    int mPosition = 0;

    @Bind(R.id.baseTitle_leftTv)
    TextView mTtileLeftTv;
    @Bind(R.id.baseTitle_milddleTv)
    TextView mTitleMiddleTv;
    @Bind(R.id.baseTitle_rightTv)
    TextView baseTitleRightTv;
    @Bind(R.id.list)
    ListView mListView;
    @Bind(R.id.text_submitVideoBtn)
    TextView textSubmitVideoBtn;

    /**
     * Upload tokens filled in by getToken after each list load; uploadService copies the values
     * they hold at queue time into every queued item.
     */
    private String videoToken = "";
    private String photoToken = "";

    /**
     * Exam id from the launching intent, sent as usrExamId when loading and as examId when
     * submitting.
     */
    String id;
    /**
     * A value of 1 hides the submit button; it is read from the intent and defaults to 0.
     */
    int isSubmit = 0;
    /**
     * Index into queueList of the file being uploaded; it advances only on success, so a failure
     * retries the same entry.
     */
    int pos = 0;
    /**
     * Per-type counts of queued files and of finished uploads; the dialog shows them as
     * done/total, and once the two success counts add up to the queue size the result is
     * submitted.
     */
    int videoTotal = 0;
    int photoTotal = 0;
    int videoSuccess = 0;
    int photoSuccess = 0;

    /**
     * Counts failed upload attempts while the activity lives.
     */
    int uploadFill = 0;

    /**
     * Queue from the latest uploadService call: each row's thumbnail comes before its video, and
     * rows keep list order.
     */
    List<VideoQueueBean> queueList;
    /**
     * Latest share settings from getShareData; null until a response carries data.
     */
    ShareBean share;
    /**
     * Share board set up in initView and opened by the title's right button.
     */
    private ShareAction mShareAction;
    private UMShareListener mShareListener;


    /**
     * Releasing the shared player here keeps playback from outliving the list screen.
     */
    @Override
    protected void onDestroy() {
        VideoListMediaHelp.release();
        super.onDestroy();
    }

    @Override
    protected boolean isBindEventBusHere() {
        return false;
    }

    @Override
    protected void onEventComming(EventBusCenter<?> eventCenter) {

    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.listvideo_activity_main;
    }


    @Override
    protected void initViewsAndEvents() {
        initView();
    }

    @Override
    protected View getLoadingTargetView() {
        return null;
    }


    @Override
    protected void loadData() {
        getData();
    }

    @Override
    protected void onResume() {
        // Resumes the shared player along with the activity, matching the pause in onPause.
        VideoListMediaHelp.resume();
        super.onResume();
    }

    @Override
    protected void onPause() {
        VideoListMediaHelp.pause();
        super.onPause();
    }

    /**
     * Resumes playback at the position returned from the full-screen player.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Neither request code nor result code is checked, so any returned result seeks the
        // player; without data it seeks to 0.
        VideoListMediaHelp.getInstance().seekTo(data == null ? 0 : data.getIntExtra("position", 0));
    }

    /**
     * Reads the exam id and submit flag from the intent, sets the titles and routes the back,
     * share and submit taps to onClick. It also attaches the adapter to the still-empty list and
     * prepares the share board.
     */
    private void initView() {
        mPageName="\u89c6\u9891\u64ad\u653e\u5217\u8868";
        id = getIntent().getStringExtra("id");
        isSubmit = getIntent().getIntExtra("isSubmit", 0);
        mTitleMiddleTv.setText("\u89c6\u9891\u8bb0\u5f55");
        baseTitleRightTv.setText("\u5206\u4eab");

        mList = new ArrayList<AxerciseVideoBean>();

        mTtileLeftTv.setOnClickListener(this);
        textSubmitVideoBtn.setOnClickListener(this);
        baseTitleRightTv.setOnClickListener(this);
        baseTitleRightTv.setVisibility(View.VISIBLE);

        mAdapter = new MAdapter(this);
        mListView.setAdapter(mAdapter);

        mListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Stop playback once the playing item scrolls out of view
                if (indexPostion < mListView.getFirstVisiblePosition() || indexPostion > mListView.getLastVisiblePosition()) {
                    // isPlaying gates the reset. With nothing playing, indexPostion is -1, which
                    // is below every first visible position, so the outer test alone passes on
                    // every scroll.
                    if (isPlaying) {
                        indexPostion = -1;
                        isPlaying = false;
                        // The redraw makes getView hide and close the player of the row that left
                        // the screen.
                        mAdapter.notifyDataSetChanged();
                        VideoListMediaHelp.release();
                    }
                }
            }
        });

        // Already submitted: hide the submit button
        if (isSubmit == 1) {
            textSubmitVideoBtn.setVisibility(View.GONE);
        }

        // setStatusBarColor exists only from API 21, hence the version check.
        if (Build.VERSION.SDK_INT >= 21) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.umeng_blue));
        }

        mShareListener = new CustomShareListener(this);
        // Offers three share targets; picking one calls onclick with the chosen platform.
        mShareAction = new ShareAction(this).setDisplayList( SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE,SHARE_MEDIA.WEIXIN_FAVORITE )
                .setShareboardclickCallback(new ShareBoardlistener() {

                    @Override
                    public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media) {
                        // The two copy entries only show a toast; every other entry builds a web
                        // share from the share settings.
                        if (snsPlatform.mShowWord.equals("umeng_sharebutton_copy")){
                            Toast.makeText(VideoListActivity.this, "\u590d\u5236\u6587\u672c\u6309\u94ae" , Toast.LENGTH_LONG).show() ;
                        } else if (snsPlatform.mShowWord.equals("umeng_sharebutton_copyurl")){
                            Toast.makeText(VideoListActivity.this, "\u590d\u5236\u94fe\u63a5\u6309\u94ae" , Toast.LENGTH_LONG).show() ;
                        } else {
                            // Without the share info there is no link or image to share yet.
                            if (share == null) {
                                ToastUtils.showToastWithTime(VideoListActivity.this, "\u5206\u4eab\u4fe1\u606f\u83b7\u53d6\u4e2d\uff0c\u8bf7\u7a0d\u540e\u518d\u8bd5");
                                return;
                            }
                            String title = "\u83dc\u53f0";
                            String content = "\u83dc\u53f0\u5206\u4eab\u5185\u5bb9";
                            String redirectUrl = "";
                            String imageUrl = "";
                            int isOpen = 1;
                            // getShareData is asynchronous and the board opens at once, so these
                            // fields may come from an earlier response.
                            if (share != null) {
                                title = share.title;
                                content = share.shareDesc;
                                isOpen = share.shareOpen;
                                redirectUrl = share.redirectUrl;
                                imageUrl = share.imageUrl;
                            }
                            // A shareOpen of 0 means sharing is turned off on the server side, so
                            // only a toast shows.
                            if (isOpen == 0) {
                                ToastUtils.showToastWithTime(VideoListActivity.this, "\u5206\u4eab\u529f\u80fd\u6682\u65f6\u672a\u5f00\u542f");
                                return;
                            }

                            // The share opens redirectUrl with the title, the description and a
                            // thumbnail loaded from imageUrl; the outcome goes to mShareListener.
                            UMWeb web = new UMWeb(redirectUrl);
                            web.setTitle(title);
                            web.setDescription(content);
                            web.setThumb(new UMImage(VideoListActivity.this, imageUrl));

                            new ShareAction(VideoListActivity.this).withMedia(web)
                                    .setPlatform(share_media)
                                    .setCallback(mShareListener)
                                    .share();
                        }
                    }
                });
    }

    /**
     * Handles the back, submit and share taps registered in initView, telling them apart by view
     * identity.
     */
    @Override
    public void onClick(View v) {
        if (v == mTtileLeftTv) {
            finish();
        } else if (v == textSubmitVideoBtn) {
            // isFastDoubleClick swallows a rapid second tap, so a double tap does not start two
            // upload runs.
            if (!UIUtil.isFastDoubleClick()) {
                String networkState = NetWorkUtil.getCurrentNetworkType();
                // Uploads at once on Wi-Fi; any other network type goes through the confirmation
                // dialog first, whose continue button calls uploadService.
                if (networkState.equals("Wi-Fi")) {
                    uploadService();
                } else {
                    netWorkDialog();
                }
            }
        } else if (v == baseTitleRightTv) {
            // Requests fresh share settings and opens the board straight away; the board click
            // uses whatever share holds when the user picks a target.
            getShareData();

            ShareBoardConfig config = new ShareBoardConfig();
            config.setMenuItemBackgroundShape(ShareBoardConfig.BG_SHAPE_NONE);

            mShareAction.open(config);
        }
    }

    /**
     * Asks for confirmation before uploading on a non-Wi-Fi network.
     */
    public void netWorkDialog() {
        // The dialog is built on first use; later calls show the same instance with the same
        // listeners.
        if (mDialog == null) {
            View dView = LayoutInflater.from(this).inflate(R.layout.comm_dialog_title, null);
            TextView titleTv = (TextView) dView.findViewById(R.id.dialog_title_tv);
            titleTv.setText("\u5f53\u524d\u975ewifi\u73af\u5883\uff0c\u662f\u5426\u7ee7\u7eed\u4e0a\u4f20\uff1f");
            TextView dialogLeftTv = (TextView) dView.findViewById(R.id.dialog_leftTv);
            dialogLeftTv.setText(getResources().getString(R.string.setting_exit_dialog_cancle));
            TextView dialogRightTv = (TextView) dView.findViewById(R.id.dialog_rightTv);
            dialogRightTv.setText("\u7ee7\u7eed");
            dialogLeftTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mDialog.dismiss();
                }
            });
            dialogRightTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mDialog.dismiss();
                    uploadService();
                }
            });
            mDialog = DialogUtil.getDialogWithTitleOkCancle(this, dView);
            mDialog.show();
        } else {
            mDialog.show();
        }

    }

    /*
     * Fetches the upload token for the given file type
     */
    private void getToken(final String type) {
        // The progress dialog stays until the server answers. The token is read from data.token,
        // and a response without it leaves the field unchanged.
        showProgressDialog();
        HttpRequester requester = new HttpRequester();
        requester.mParams.put("type", type);// 1: photo, 2: video
        NetworkWorker.getInstance().get(AppUrls.getInstance().URL_FILEUPLOAD_TOKEN, new NetworkWorker.ICallback() {
            @Override
            public void onSuccess(String code, JSONObject result) {
                hideProgressDialog();
                if (result == null) return;
                try {
                    if (result.getJSONObject("data").has("token")) {
                        String token = result.getJSONObject("data").getString("token");
                        if ("1".equals(type)) {
                            photoToken = token;
                        } else if ("2".equals(type)) {
                            videoToken = token;
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            @Override
            public void onFail(int status, String code, String erroMsg, JSONObject customerObj) {
                hideProgressDialog();
                ToastUtils.showToastWithTime(VideoListActivity.this, erroMsg);
            }
        }, requester);
    }

    /**
     * Builds the upload queue from local files and starts uploading.
     */
    private void uploadService() {
        // Resets the counters, the cancel flag and the queue position, so each run starts from the
        // first queued file.
        videoSuccess = 0;
        photoSuccess = 0;
        videoTotal = photoTotal = 0;
        isCancel = false;
        pos = 0;

        queueList = new ArrayList<VideoQueueBean>();
        VideoQueueBean queueMod = new VideoQueueBean();

        // A row queues its thumbnail and then its video, each only when the local path is set and
        // the file exists. For example, row A with both files and row B with only a video give
        // A-thumb, A-video, B-video, with photoTotal 1 and videoTotal 2.
        for (AxerciseVideoBean info : mList) {
            if (!TextUtils.isEmpty(info.localThumbUrl)) {
                File f = new File(info.localThumbUrl);
                if (f.exists()) {
                    photoTotal += 1;
                    queueMod = new VideoQueueBean();
                    queueMod.type = 1;
                    queueMod.localUrl = info.localThumbUrl;
                    // The token is copied here, so a token that getToken stores later does not
                    // reach items already in the queue.
                    queueMod.token = photoToken;
                    queueMod.id = info.id;
                    queueList.add(queueMod);
                }
            }
            if (!TextUtils.isEmpty(info.localVideoUrl)) {
                File f = new File(info.localVideoUrl);
                if (f.exists()) {
                    videoTotal += 1;
                    queueMod = new VideoQueueBean();
                    queueMod.type = 2;
                    queueMod.localUrl = info.localVideoUrl;
                    queueMod.token = videoToken;
                    queueMod.id = info.id;
                    queueList.add(queueMod);
                }
            }

        }
        // With nothing to upload, no dialog appears and nothing is submitted.
        if (queueList.size() > 0) {
            uploadDialog(videoTotal, photoTotal);
            videoUpload(queueList.get(pos));
        }

    }

    /**
     * Uploads one queued file; on completion continues with the next one.
     *
     * @param queueMod
     */
    private void videoUpload(final VideoQueueBean queueMod) {
        // Cancellation is checked only here: the file already uploading finishes, and its
        // completion stops the chain at the next call.
        if (isCancel) {
            return;
        }
        String localUrl = queueMod.localUrl;
        String token = queueMod.token;
        // The storage key is a random UUID without dashes (32 hex characters) plus .jpg for type 1
        // or .mp4 otherwise, so every call, retries included, gets a new key.
        String uuid = UUID.randomUUID().toString().replace("-", "");
        // A new UploadManager with the default configuration is built for every file.
        Configuration config = new Configuration.Builder().build();
        UploadManager uploadManager = new UploadManager(config);

        String key = uuid;
        if (queueMod.type == 1) {
            key += ".jpg";
        } else {
            key += ".mp4";
        }

        // Give up after too many failed attempts
        if (queueMod.uploadCount > 3) {
            ToastUtils.showToastWithTime(VideoListActivity.this, "\u4e0a\u4f20\u5931\u8d25");
            if (mUploadDialog != null) {
                mUploadDialog.dismiss();
            }
            return;
        }

        uploadManager.put(localUrl, key, token, new UpCompletionHandler() {
            @Override
            public void complete(String key, ResponseInfo info, JSONObject res) {
                // On success the returned key is written into every row with the same id, as the
                // remote photo or video url that joinExamJosn later sends.
                if (info.isOK()) {
                    LogUtil.d("Upload Success" + key);
                    for (AxerciseVideoBean m : mList) {
                        if (m.id == queueMod.id) {
                            if (queueMod.type == 1) {
                                m.remotePhototUrl = key;
                            } else {
                                m.remoteVideoUrl = key;
                            }
                        }
                    }
                    if (queueMod.type == 1) {
                        photoSuccess += 1;
                    } else {
                        videoSuccess += 1;
                    }
                    LogUtil.d(" complete  photoSuccess:" + photoSuccess + " videoSuccess:" + videoSuccess + " videoTotal:" + queueList.size() + " pos:" + pos);
                    // pos moves on only after a success, and the next file starts only while the
                    // successes are fewer than the queue size. For example, with a queue of 3 the
                    // third success makes the sum 3, so no further upload starts and the block
                    // below submits.
                    pos += 1;
                    if (photoSuccess + videoSuccess < queueList.size()) {
                        videoUpload(queueList.get(pos));
                    }
                } else {
                    LogUtil.d("Upload Fail");
                    // Retry the current item
                    uploadFill += 1;
                    // A failure raises this entry's attempt count and re-enters videoUpload for
                    // the same pos.
                    queueList.get(pos).uploadCount += 1;
                    videoUpload(queueList.get(pos));
                }

                // dialogTitle exists only once uploadDialog has built the dialog; the text shows
                // done/total for each type, for example 1/2 images and 0/1 videos.
                if (dialogTitle != null)
                    dialogTitle.setText(photoSuccess + "/" + photoTotal + " \u56fe\u7247\u4e0a\u4f20..." + "\n" + videoSuccess + "/" + videoTotal + " \u89c6\u9891\u4e0a\u4f20...");
                // Runs once the successes cover the whole queue: it dismisses the progress dialog
                // and turns the rows into the JSON that submitContent sends.
                if (photoSuccess + videoSuccess >= queueList.size()) {
                    LogUtil.d("\u5168\u90e8\u4e0a\u4f20\u6210\u529f   uploadSuccess:" + photoSuccess + videoSuccess);

                    if (mUploadDialog != null) {
                        mUploadDialog.dismiss();
                    }

                    List<ExamItemBean> examItem = joinExamJosn();
                    if (examItem == null || examItem.size() == 0) {
                        ToastUtils.showToastWithTime(VideoListActivity.this, "\u4fdd\u5b58\u5230\u670d\u52a1\u5668\u5f02\u5e38");
                        return;
                    }
                    // The item list is serialised with JSON.toJSONString and sent as the result
                    // parameter.
                    String json = JSON.toJSONString(examItem);
                    submitContent(json);
                }

                LogUtil.d(key + ",\r\n " + info + ",\r\n " + res);

            }
        }, null);
    }

    /**
     * Builds the result items to submit from the uploaded file keys.
     */
    private List<ExamItemBean> joinExamJosn() {
        // Builds one item per row in list order, with type 3, the row id, remoteVideoUrl as
        // replyData and remotePhototUrl as thumbUrl. Rows that uploaded nothing send whatever
        // remote fields they already hold. Returns null only if building throws; an empty mList
        // gives an empty list, which the caller treats as failure.
        try {
            List<ExamItemBean> list = new ArrayList<ExamItemBean>();
            for (AxerciseVideoBean bean : mList) {
                ExamItemBean exam = new ExamItemBean();
                exam.id = bean.id;
                exam.type = 3;
                exam.replyData = bean.remoteVideoUrl;
                exam.thumbUrl = bean.remotePhototUrl;
                list.add(exam);
            }
            return list;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Submits the exam result to the server.
     *
     * @param json
     */
    private void submitContent(String json) {
        // Posts examId and the JSON result. On success the submit button is hidden and getData
        // reloads the rows, which also requests new tokens.
        showProgressDialog();
        HttpRequester requester = new HttpRequester();
        requester.mParams.put("examId", id);
        requester.mParams.put("result", json);
        NetworkWorker.getInstance().post(AppUrls.getInstance().URL_USER_EXAM_UPDATE, new NetworkWorker.ICallback() {
            @Override
            public void onSuccess(String code, JSONObject result) {
                hideProgressDialog();
                try {
                    ToastUtils.showToastWithTime(VideoListActivity.this, "\u4fdd\u5b58\u5230\u670d\u52a1\u5668\u6210\u529f");

                    textSubmitVideoBtn.setVisibility(View.GONE);
                    getData();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFail(int status, String code, String erroMsg, JSONObject customerObj) {
                hideProgressDialog();
                ToastUtils.showToastWithTime(VideoListActivity.this, erroMsg);
            }
        }, requester);
    }

    /**
     * Progress text view of the upload dialog; null until uploadDialog first runs, then reused for
     * every update.
     */
    TextView dialogTitle;

    /**
     * Shows the upload progress dialog.
     */
    public void uploadDialog(int videoTotal, int photoTotal) {

        // The dialog and its text are built once. On later runs the arguments are not used, and
        // the text keeps its old values until the next completion rewrites it.
        if (mUploadDialog == null) {
            View dView = LayoutInflater.from(this).inflate(R.layout.comm_dialog_task, null);

            dialogTitle = (TextView) dView.findViewById(R.id.dialog_title_tv);
            dialogTitle.setText(photoSuccess + "/" + photoTotal + " \u56fe\u7247\u4e0a\u4f20..." + "\n" + videoSuccess + "/" + videoTotal + " \u89c6\u9891\u4e0a\u4f20...");

            TextView dialogRightTv = (TextView) dView.findViewById(R.id.dialog_rightTv);
            dialogRightTv.setText("\u53d6\u6d88\u4e0a\u4f20");

            // Cancel dismisses the dialog and sets isCancel; an upload already in flight still
            // completes.
            dialogRightTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mUploadDialog.dismiss();
                    cancelUpload();
                }
            });
            mUploadDialog = DialogUtil.getDialogWithTitleOkCancle(this, dView);
            mUploadDialog.show();
        } else {
            mUploadDialog.show();
        }

    }

    /**
     * Set by cancelUpload, cleared by uploadService, and read by videoUpload before each file
     * starts.
     */
    boolean isCancel = false;

    private void cancelUpload() {
        isCancel = true;
    }

    /**
     * Loads the video list.
     */
    private void getData() {
        // Loads the rows for usrExamId with type "2". On success the parsed data replaces mList
        // and refreshUi prepares the playback sources; null data keeps the old list, and parse
        // errors are only printed.
        showProgressDialog();
        HttpRequester requester = new HttpRequester();
        requester.mParams.put("usrExamId", id);
        requester.mParams.put("type", "2");
        NetworkWorker.getInstance().get(AppUrls.getInstance().URL_TEST_EXAMINFO_LIST, new NetworkWorker.ICallback() {
            @Override
            public void onSuccess(String code, JSONObject result) {
                try {
                    hideProgressDialog();
                    BaseBean<AxerciseVideoBean> baseBean = ParserUtils.parserBeanArray(result.toString(), AxerciseVideoBean.class);
                    if (baseBean.data != null) {
                        mList = (List) baseBean.data;
                        refreshUi();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFail(int status, String code, String erroMsg, JSONObject customerObj) {
                hideProgressDialog();
                Toast.makeText(VideoListActivity.this, erroMsg, Toast.LENGTH_SHORT).show();
            }
        }, requester);
    }

    /**
     * Prefers local files over remote urls for playback and thumbnails.
     */
    private void refreshUi() {
        // A row with an existing local video plays that file and gets videoSource 0; otherwise it
        // plays replyData from the server. Thumbnails likewise prefer localThumbUrl over thumbUrl.
        if (mList != null && mList.size() > 0) {
            for (AxerciseVideoBean b : mList) {
                try {
                    // A null local path counts as a missing file, so the remote urls are used.
                    File f = new File(b.localVideoUrl == null ? "" : b.localVideoUrl);
                    if (f.exists()) {
                        b.playVideoUrl = b.localVideoUrl;
                        b.videoSource = 0;
                    } else {
                        b.playVideoUrl = b.replyData;
                    }
                    File f1 = new File(b.localThumbUrl == null ? "" : b.localThumbUrl);
                    if (f1.exists()) {
                        b.playPhotoUrl = b.localThumbUrl;
                    } else {
                        b.playPhotoUrl = b.thumbUrl;
                    }
                } catch (Exception e) {

                }
            }

            // Tokens are requested after every non-empty load and are present once both responses
            // arrive; an empty list skips both requests.
            mAdapter.notifyDataSetChanged();
            getToken("1");
            getToken("2");
        }
    }

    /**
     * Adds or removes the item from the favourites.
     */
    private void operationCollect(int position) {
        // The current flag picks the endpoint: 0 saves the favourite and any other value cancels
        // it. testItemsId and type identify the item.
        showProgressDialog();
        // Stored for collectUi, which runs when the response arrives and flips the row stored here
        // at that moment.
        mPosition = position;
        AxerciseVideoBean bean = mList.get(position);
        if (bean != null) {
            String url;
            if (bean.isCollect == 0) {
                url = AppUrls.getInstance().URL_USER_SAVE_COLLECT;
            } else {
                url = AppUrls.getInstance().URL_USER_CANCEL_COLLECT;
            }
            HttpRequester requester = new HttpRequester();
            requester.mParams.put("testItemsId", bean.testItemsId + "");
            requester.mParams.put("type", bean.type + "");
            NetworkWorker.getInstance().post(url, new NetworkWorker.ICallback() {
                @Override
                public void onSuccess(String code, JSONObject result) {
                    hideProgressDialog();
                    try {
                        collectUi();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }

                @Override
                public void onFail(int status, String code, String erroMsg, JSONObject customerObj) {
                    hideProgressDialog();
                    ToastUtils.showToastWithTime(VideoListActivity.this, erroMsg);
                }

            }, requester);
        }
    }

    /**
     * Flips isCollect between 0 and 1 for the row at mPosition, shows the matching toast and
     * redraws so the icon follows.
     */
    private void collectUi() {
        AxerciseVideoBean bean = mList.get(mPosition);
        if (bean.isCollect == 0) {
            mList.get(mPosition).isCollect = 1;
            ToastUtils.showToastWithTime(this, "\u6dfb\u52a0\u6536\u85cf\u6210\u529f");
        } else {
            mList.get(mPosition).isCollect = 0;
            ToastUtils.showToastWithTime(this, "\u53d6\u6d88\u6536\u85cf\u6210\u529f");
        }
        mAdapter.notifyDataSetChanged();
    }

    /*
     * Loads the share settings
     */
    private void getShareData() {
        // Fetches the share settings with no parameters; a response with null data keeps the
        // previous share.
        showProgressDialog();
        HttpRequester requester = new HttpRequester();
        NetworkWorker.getInstance().get(AppUrls.getInstance().URL_SYS_SHARE, new NetworkWorker.ICallback() {
            @Override
            public void onSuccess(String code, JSONObject result) {
                hideProgressDialog();
                if (result == null) return;
                try {
                    BaseBean<ShareBean> baseBean = ParserUtils.parserBean(result.toString(), ShareBean.class);
                    if (baseBean.data != null) {
                        share = baseBean.data;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFail(int status, String code, String erroMsg, JSONObject customerObj) {
                hideProgressDialog();
                ToastUtils.showToastWithTime(VideoListActivity.this, erroMsg);
            }

        }, requester);
    }


    /**
     * Draws the mList rows. Each row has an inline player that shows only for indexPostion, a play
     * button, a favourite icon and text.
     */
    class MAdapter extends BaseAdapter {
        LayoutInflater inflater;
        private Context context;

        public MAdapter(Context context) {
            this.context = context;
            this.inflater = LayoutInflater.from(context);
        }

        @Override
        public AxerciseVideoBean getItem(int position) {
            return mList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The position doubles as the item id.
            return position;
        }

        @Override
        public int getCount() {
            return mList.size();
        }

        @Override
        public View getView(final int position, View v, ViewGroup parent) {
            final GameVideoViewHolder holder;
            // A new row inflates its layout and caches its views in a holder stored as the tag; a
            // recycled row reuses that holder.
            if (v == null) {
                holder = new GameVideoViewHolder();
                v = inflater.inflate(R.layout.listvideo_list_video_item, parent, false);
                holder.mVideoViewLayout = (VideoListSuperPlayer) v.findViewById(R.id.video);
                holder.mPlayBtnView = (ImageView) v.findViewById(R.id.play_btn);
                holder.mVideoTitleTv = (TextView) v.findViewById(R.id.item_videoTitleTv);
                holder.mCollectIv = (ImageView) v.findViewById(R.id.text_group_collectIv);

                holder.mTime = (TextView) v.findViewById(R.id.tv_time);
                holder.mItemVideoIconIv = (ImageView) v.findViewById(R.id.item_videoIconIv);

                holder.mVideoRightContentTv = (TextView) v.findViewById(R.id.video_rightContentTv);

                v.setTag(holder);
            } else {
                holder = (GameVideoViewHolder) v.getTag();
            }

            // The listener is replaced on every bind because recycled rows move to other
            // positions.
            holder.mPlayBtnView.setOnClickListener(new MyOnclick(holder.mPlayBtnView, holder.mVideoViewLayout, position));

            // Only the currently playing row shows the player
            if (indexPostion == position) {
                holder.mVideoViewLayout.setVisibility(View.VISIBLE);
            } else {
                holder.mVideoViewLayout.setVisibility(View.GONE);
                // close() stops any player left in a recycled row that is not the playing one.
                holder.mVideoViewLayout.close();
            }
            if (!TextUtils.isEmpty(mList.get(position).title)) {
                // The title shows the 1-based position over the count; row index 2 of 5 gives
                // "3/5", followed by the title when there is one.
                holder.mVideoTitleTv.setText((position + 1) + "/" + mList.size() + " " + mList.get(position).title);
            } else {
                holder.mVideoTitleTv.setText((position + 1) + "/" + mList.size());
            }


            // The play button appears only when refreshUi has set a local or remote play url.
            if (!TextUtils.isEmpty(mList.get(position).playVideoUrl)) {
                holder.mPlayBtnView.setVisibility(View.VISIBLE);
            } else {
                holder.mPlayBtnView.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(mList.get(position).localThumbUrl)) {
                // Only a local thumbnail path is drawn, decoded from the file on every bind; rows
                // without one show the default drawable.
                Bitmap bitmap = BitmapFactory.decodeFile(mList.get(position).localThumbUrl);
                holder.mItemVideoIconIv.setImageBitmap(bitmap);
            } else {
                holder.mItemVideoIconIv.setImageResource(R.drawable.ic_user_default_avatar);
            }

            if (mList.get(position).isCollect == 0) {
                holder.mCollectIv.setBackgroundResource(R.drawable.ic_collect_normal);
            } else {
                holder.mCollectIv.setBackgroundResource(R.drawable.ic_collect_checked);
            }

            if (!TextUtils.isEmpty(mList.get(position).rightContent)) {
                holder.mVideoRightContentTv.setText(mList.get(position).rightContent);
            } else {
                holder.mVideoRightContentTv.setText("");
            }
            // A favourite tap passes the bound position to operationCollect.
            holder.mCollectIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    operationCollect(position);
                }
            });
            return v;
        }

        /**
         * Caches a row's views so recycled rows skip findViewById.
         */
        class GameVideoViewHolder {
            private ImageView mPlayBtnView, mCollectIv;
            private VideoListSuperPlayer mVideoViewLayout;
            private ImageView mItemVideoIconIv;
            private TextView mTime;
            private TextView mVideoTitleTv;
            private TextView mVideoRightContentTv;
        }

        /**
         * Starts playback for the clicked row.
         */
        class MyOnclick implements View.OnClickListener {
            int position;
            ImageView mPlayBtnView;
            VideoListSuperPlayer mSuperVideoPlayer;

            /**
             * Captures the row's play button, player and position at bind time.
             */
            public MyOnclick(ImageView mPlayBtnView, VideoListSuperPlayer mSuperVideoPlayer, int position) {
                this.position = position;
                this.mSuperVideoPlayer = mSuperVideoPlayer;
                this.mPlayBtnView = mPlayBtnView;
            }

            @Override
            public void onClick(View v) {

                // Releasing first stops any other row's playback, since every row uses the same
                // shared player.
                VideoListMediaHelp.release();
                indexPostion = position;
                isPlaying = true;
                mSuperVideoPlayer.setVisibility(View.VISIBLE);
                // Plays playVideoUrl from position 0 on the shared player; the callback gets this
                // row's bean for the full-screen switch.
                mSuperVideoPlayer.loadAndPlay(VideoListMediaHelp.getInstance(), mList.get(position).playVideoUrl, 0, false);
                mSuperVideoPlayer.setVideoPlayCallback(new MyVideoPlayCallback(mPlayBtnView, mSuperVideoPlayer, mList.get(position)));

                // The redraw hides and closes the players on every other row.
                MAdapter.this.notifyDataSetChanged();
            }
        }

        /**
         * Handles player events for one row: closing or finishing resets the playing state, and a
         * page switch opens full screen.
         */
        class MyVideoPlayCallback implements VideoListSuperPlayer.VideoPlayCallbackImpl {
            ImageView mPlayBtnView;
            VideoListSuperPlayer mSuperVideoPlayer;
            AxerciseVideoBean info;

            public MyVideoPlayCallback(ImageView mPlayBtnView, VideoListSuperPlayer mSuperVideoPlayer, AxerciseVideoBean info) {
                this.mPlayBtnView = mPlayBtnView;
                this.info = info;
                this.mSuperVideoPlayer = mSuperVideoPlayer;
            }

            @Override
            public void onCloseVideo() {
                closeVideo();
            }

            // Opens the full-screen player at the current position
            @Override
            public void onSwitchPageType() {
                // Passes the bean and the current position; the result comes back to
                // onActivityResult with request code 1, which seeks to the position sent back.
                Intent intent = new Intent(context, VideoListFullActivity.class);
                intent.putExtra("video", info);
                intent.putExtra("position", mSuperVideoPlayer.getCurrentPosition());
                ((Activity) context).startActivityForResult(intent, 1);
            }

            @Override
            public void onPlayFinish() {
                closeVideo();
            }

            /**
             * Clears indexPostion and isPlaying so the scroll listener and getView treat no row as
             * playing, then restores this row's play button without a full redraw.
             */
            private void closeVideo() {
                isPlaying = false;
                indexPostion = -1;
                mSuperVideoPlayer.close();
                VideoListMediaHelp.release();
                mPlayBtnView.setVisibility(View.VISIBLE);
                mSuperVideoPlayer.setVisibility(View.GONE);
            }
        }
    }


}
