/*
 * Walks a student through a set of video questions fetched for a job option, recording one video
 * per question and submitting them together. initView reads the HomeJobInfoBean from the Intent
 * and prepares the recorder cache. getData then fetches the question list into mList, and
 * refreshUI shows the question at the 1-based currentNum. The right title button advances
 * currentNum until the last question; there it builds an ExamInfoBean from mList, posts it as
 * JSON, and opens VideoListActivity with the returned id. Recordings come back through
 * onActivityResult, which stores the video path, thumbnail and duration on the current question.
 */
package com.peldelor.student.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.alibaba.fastjson.JSON;
import com.core.framework.app.base.BaseBean;
import com.core.framework.net.HttpRequester;
import com.core.framework.net.NetworkWorker;
import com.core.framework.util.DialogUtil;
import com.core.framework.util.LogUtil;
import com.core.framework.util.ParserUtils;
import com.peldelor.student.R;
import com.peldelor.student.base.BaseActivity;
import com.peldelor.student.base.EventBusCenter;
import com.peldelor.student.common.AppUrls;
import com.peldelor.student.model.AxerciseVideoBean;
import com.peldelor.student.model.ExamInfoBean;
import com.peldelor.student.model.ExamItemBean;
import com.peldelor.student.model.HomeJobInfoBean;
import com.peldelor.student.util.ToastUtils;
import com.videos.library.MediaRecorderActivity;
import com.videos.library.VCamera;
import com.videos.library.model.AutoVBRMode;
import com.videos.library.model.MediaRecorderConfig;
import com.videos.library.util.DeviceUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 视频录制页面
 *
 */
public class AxerciseVideoInfoActivity extends BaseActivity {
    //---------------------------顶部标题
    @Bind(R.id.baseTitle_leftTv)
    TextView baseTitleLeftTv;
    @Bind(R.id.baseTitle_milddleTv)
    TextView baseTitleMilddleTv;
    @Bind(R.id.baseTitle_rightTv)
    TextView baseTitleRightTv;

    //---------------------------视频题内容
    @Bind(R.id.text_topic_nameTv)
    TextView textTopicNameTv;
    @Bind(R.id.text_topicRl)
    RelativeLayout textTopicRl;
    @Bind(R.id.start_videoRecordIv)
    ImageView startVideoRecordIv;
    @Bind(R.id.show_videoPhotoIv)
    ImageView showVideoPhotoIv;
    @Bind(R.id.start_videoRl)
    RelativeLayout startVideoRl;
    @Bind(R.id.show_videoUrlTv)
    TextView showVideoUrlTv;
    @Bind(R.id.info_contentTv)
    TextView infoContentTv;
    @Bind(R.id.text_recordVideoBtn)
    TextView textRecordVideoBtn;

    /**
     * Built on the first back request and reused after that, so its listeners are set only once.
     */
    private Dialog mBackDialog;
    /**
     * Question currently shown. It stays null until refreshUI runs with a non-empty list, and
     * onClick uses that null to ignore the next button.
     */
    AxerciseVideoBean mBean;
    /**
     * Questions from the server. Recordings are written onto its elements, and this whole list is
     * what joinExamJosn submits.
     */
    List<AxerciseVideoBean> mList;
    //总题目数
    int totalNum;
    /**
     * 1-based position of the shown question, so element currentNum-1 of mList is read and
     * written. It only grows, from 1 up to mList.size().
     */
    int currentNum = 1;
    /**
     * Longest recording in seconds, which startRecording multiplies by 1000 for the recorder. The
     * 30 applies only until refreshUI copies the question's timeOut.
     */
    int recordMaxTime = 30;
    /**
     * Taken from the Intent extra HomeJobInfoBean. initView dereferences it at once, so the extra
     * must be present.
     */
    HomeJobInfoBean jobBean;
    /**
     * Text form of the third option id. It is sent as a request parameter and parsed back to an
     * int in joinExamJosn.
     */
    String jobOptionId3;
    @Override
    protected boolean isBindEventBusHere() {
        return false;
    }

    @Override
    protected void onEventComming(EventBusCenter<?> eventCenter) {

    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_axercise_video_info;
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

    /**
     * Must run before any request, since getData and joinExamJosn read the jobBean and
     * jobOptionId3 set here.
     */
    private void initView(){
        mPageName="视频练习";
        jobBean= (HomeJobInfoBean) getIntent().getSerializableExtra("HomeJobInfoBean");
        jobOptionId3= jobBean.jobOptionId3+"";

        // Each listener is this activity, so all clicks arrive in onClick and are told apart by
        // comparing the view.
        baseTitleLeftTv.setOnClickListener(this);
        baseTitleRightTv.setOnClickListener(this);
        startVideoRecordIv.setOnClickListener(this);
        showVideoPhotoIv.setOnClickListener(this);
        textRecordVideoBtn.setOnClickListener(this);
        baseTitleRightTv.setVisibility(View.VISIBLE);
        baseTitleRightTv.setText("下一题");
        baseTitleMilddleTv.setText("视频训练");


        // Sets up the recorder cache before any recording can be started.
        initSmallVideo(this);
    }

    @Override
    public void onClick(View v) {
        if(v==baseTitleLeftTv){
            backMethod();
        }else if(v==baseTitleRightTv){
            // Until the questions have loaded there is nothing to move past or submit.
            if(mBean==null){
                return;
            }
            // At the last question the button submits instead of advancing. With three questions:
            // at currentNum 2, which equals size-1, the label becomes 完成 and currentNum becomes 3;
            // the next press then submits.
            if(currentNum==mList.size()){
                //提交
                ExamInfoBean info=joinExamJosn(mList);
                if (info==null){
                    ToastUtils.showToastWithTime(AxerciseVideoInfoActivity.this, "保存题目异常");
                }else{
                   String json= JSON.toJSONString(info);
                   submitContent(json);
                }
            }else {
                if (currentNum==mList.size()-1){
                    baseTitleRightTv.setText("完成");
                }
                currentNum++;
                if(mList!=null){
                    refreshUI(mList);
                }else{
                    getData();
                }

            }
        }else if(v==startVideoRecordIv){
            // Playback needs a saved recording for the current question; currentNum-1 turns the
            // 1-based counter into a list index.
            if(mList!=null&&!TextUtils.isEmpty(mList.get(currentNum-1).localVideoUrl)){
                startActivity(new Intent(this,VideoPlayerActivity.class)
                        .putExtra("path",mList.get(currentNum-1).localVideoUrl));
            }else{
                ToastUtils.showToastWithTime(AxerciseVideoInfoActivity.this, "视频录制后才能点击播放哦");
            }

        }else if(v==textRecordVideoBtn){
            View view = LayoutInflater.from(this).inflate(R.layout.activity_axercise_video_info, null);
            startRecording(view);
        }
    }


    //------------------------------------------获取题目
    private void getData(){
        // Sends the three job option ids as parameters. On success the parsed array replaces mList
        // and refreshUI redraws. On failure this screen is replaced by AxerciseNotData and closed.
        showProgressDialog();
        HttpRequester requester=new HttpRequester();
        requester.mParams.put("jobOptionId1", jobBean.jobOptionId1+"");
        requester.mParams.put("jobOptionId2", jobBean.jobOptionId2+"");
        requester.mParams.put("jobOptionId3", jobOptionId3);
        NetworkWorker.getInstance().get(AppUrls.getInstance().URL_TEST_VIDEO, new NetworkWorker.ICallback() {
            @Override
            public void onSuccess(String code, JSONObject result) {
                hideProgressDialog();
                if(result!=null){
                    try{
                        // A parse error is only printed, leaving mList and the screen as they
                        // were.
                        BaseBean<AxerciseVideoBean> baseBean= ParserUtils.parserBeanArray(result.toString(),AxerciseVideoBean.class);
                        if(baseBean.data!=null){
                            mList= (List<AxerciseVideoBean>) baseBean.data;
                            if(mList!=null){
                                refreshUI(mList);
                            }
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
            }
            @Override
            public void onFail(int status, String code, String erroMsg, JSONObject customerObj) {
                hideProgressDialog();
                ToastUtils.showToastWithTime(AxerciseVideoInfoActivity.this, erroMsg);
                startActivity(new Intent(AxerciseVideoInfoActivity.this, AxerciseNotData.class));
                finish();
            }
        }, requester);
    }

    /**
     * Fills the screen from element currentNum-1 and resets the recording area to the default
     * picture and the start label, so a thumbnail from the previous question does not carry over.
     * A null or empty list changes nothing and leaves mBean null.
     */
    private void refreshUI(List<AxerciseVideoBean> mList){
        if(mList!=null&&mList.size()>0){
            totalNum=mList.size();
            // Covers a list with a single question, where the first screen is already the last.
            if(currentNum==totalNum){
                baseTitleRightTv.setText("完成");
            }
            mBean=mList.get(currentNum-1);
            // Shows progress before the title, for example 2/5 and then the question title.
            textTopicNameTv.setText(currentNum+"/"+totalNum+" "+ mBean.title);
            infoContentTv.setText(mBean.rightContent);
            startVideoRl.setBackground(getResources().getDrawable(R.drawable.ic_user_default_avatar));
            textRecordVideoBtn.setText("开始录制视频");
            recordMaxTime = mBean.timeOut;
        }
    }


    //------------------------------------------录制视频
    public static void initSmallVideo(Context context) {
        File dcim = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
        if (DeviceUtils.isZte()) {
            if (dcim.exists()) {
                VCamera.setVideoCachePath(dcim + "/demo_user/");
            } else {
                VCamera.setVideoCachePath(dcim.getPath().replace("/sdcard/", "/sdcard-ext/") + "/demo_user");
            }
        } else {
            VCamera.setVideoCachePath(dcim + "/demo_user/");
        }
        // 开启log输出
        VCamera.setDebugMode(true);
        // 初始化拍摄
        VCamera.initialize(context);
    }

    public void startRecording(View view) {
        // Uses the current question's limit, so a timeOut of 30 becomes recordTimeMax 30000, while
        // the 1500 minimum is fixed. The config reaches MediaRecorderActivity as a Parcelable
        // under media_recorder_config_key, and 125 is the request code that onActivityResult
        // checks.
        MediaRecorderConfig config = new MediaRecorderConfig.Buidler()
                .doH264Compress(new AutoVBRMode())      // 是否进行压缩
                .setMediaBitrateConfig(new AutoVBRMode()) // 设置码率
                .smallVideoWidth(360)                   // 设置视频宽度
                .smallVideoHeight(480)                  // 设置视频高度
                .recordTimeMax(recordMaxTime*1000)                // 拍摄最大时长
                .maxFrameRate(20)                      // 视频最大帧率
                .captureThumbnailsTime(1)               // 视频预览图取帧时间
                .recordTimeMin(1500)         // 视频最小录制时间
                .build();
        Intent intent = new Intent(this, MediaRecorderActivity.class);
        Bundle bundle=new Bundle();
        bundle.putParcelable("media_recorder_config_key",config);
        intent.putExtras(bundle);
        startActivityForResult(intent, 125);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a finished recording started by startRecording is handled here; a cancelled one
        // leaves the question unchanged.
        if(resultCode == RESULT_OK&&requestCode==125) {
            String localVideoUrl=data.getStringExtra("video_uri");
            String localThumbUrl=data.getStringExtra("video_screenshot");
            int time=data.getIntExtra("time",0);
            // The thumbnail is shown as the background of the recording area before the list
            // check, so it appears even when the result cannot be stored.
            Bitmap bitmap= BitmapFactory.decodeFile(localThumbUrl);
            BitmapDrawable bd= new BitmapDrawable(bitmap);
            startVideoRl.setBackgroundDrawable(bd);

            if(mList!=null){
                mList.get(currentNum-1).localVideoUrl=localVideoUrl;
                mList.get(currentNum-1).localThumbUrl=localThumbUrl;
                // Divides the reported time by 1000 and adds one. 4200 gives 5, and an exact 4000
                // also gives 5.
                mList.get(currentNum-1).useTime=time/1000+1;
                textRecordVideoBtn.setText("重新录制视频");
                LogUtil.d(localVideoUrl);
            }else {
                // Without a list the recording has nowhere to go, so the questions are requested
                // again and the student is asked to record again.
                getData();
                ToastUtils.showToastWithTime(AxerciseVideoInfoActivity.this, "保存失败，请重新录制");
            }
        }
    }


    //------------------------------------------拼接题目提交json
    private ExamInfoBean joinExamJosn(List<AxerciseVideoBean> mList){
        // Maps each question to an ExamItemBean with its id, recorded duration and local file
        // paths, in list order, including questions never recorded. Any exception, such as
        // jobOptionId3 not parsing as an integer, makes the method return null, which onClick
        // reports with a toast.
        ExamInfoBean info=null;
        try{
            info=new ExamInfoBean();
            List<ExamItemBean> itemExam=new ArrayList<>();

            info.jobOptionsId= Integer.parseInt(jobOptionId3);
            info.number=mList.size();
            info.type=2;
            info.useTime=0;
            for (AxerciseVideoBean bean:mList){
                ExamItemBean exam=new ExamItemBean();
                exam.testItemsId=bean.id;
                exam.type=3;
                exam.useTime=bean.useTime;
                exam.usrExamId=0;
                exam.localVideoUrl=bean.localVideoUrl;
                exam.localThumbUrl=bean.localThumbUrl;

                itemExam.add(exam);
            }
            info.examInfoVoList=itemExam;
        }catch (Exception e){
            e.printStackTrace();
            info=null;
        }
        return info;
    }

    private void submitContent(String json){
        showProgressDialog();
        HttpRequester requester=new HttpRequester();
        // The whole exam goes to the server as one JSON string in the result parameter of a POST.
        requester.mParams.put("result",json);
        NetworkWorker.getInstance().post(AppUrls.getInstance().URL_USER_EXAM_SAVE, new NetworkWorker.ICallback() {
            @Override
            public void onSuccess(String code, JSONObject result) {
                hideProgressDialog();
                try{
                    // A successful save leads to the video list. An exception from that step is
                    // only printed, and this screen stays open.
                    jumpVideoReview(result);
                }
                catch (Exception e){
                    e.printStackTrace();
                }
            }
            @Override
            public void onFail(int status, String code, String erroMsg, JSONObject customerObj) {
                hideProgressDialog();
                ToastUtils.showToastWithTime(AxerciseVideoInfoActivity.this,erroMsg);
            }
        }, requester);
    }


    private void jumpVideoReview(JSONObject result){
        try{
            // Reads data.id from the response. If data has no id, VideoListActivity opens with an
            // empty id; if data itself is missing, getJSONObject throws, the catch prints it, and
            // nothing opens.
            String id="";
            if(result.getJSONObject("data").has("id")){
                id=result.getJSONObject("data").getString("id");
            }
            startActivity(new Intent(this, VideoListActivity.class).putExtra("id",id));
            finish();
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    /**
     * Asks for confirmation before leaving. Cancel only dismisses the dialog; confirm dismisses it
     * and then finishes the activity.
     */
    private void backMethod() {
        if (mBackDialog == null) {
            View dView = LayoutInflater.from(this).inflate(R.layout.comm_dialog_title, null);
            TextView dialogTitleTv = (TextView) dView.findViewById(R.id.dialog_title_tv);
            dialogTitleTv.setText("确定要退出吗?");
            TextView dialogLeftTv = (TextView) dView.findViewById(R.id.dialog_leftTv);
            dialogLeftTv.setText(getResources().getString(R.string.setting_exit_dialog_cancle));
            TextView dialogRightTv = (TextView) dView.findViewById(R.id.dialog_rightTv);
            dialogRightTv.setText(getResources().getString(R.string.setting_exit_dialog_sure));
            dialogLeftTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mBackDialog.dismiss();
                }
            });
            dialogRightTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mBackDialog.dismiss();
                    finish();
                }
            });
            mBackDialog = DialogUtil.getDialogWithTitleOkCancle(this, dView);
            mBackDialog.show();
        } else {
            mBackDialog.show();
        }
    }

    /**
     * Sends the system back key through the same dialog, so back never closes this screen
     * directly.
     */
    @Override
    public void onBackPressed() {
        backMethod();
    }


}
