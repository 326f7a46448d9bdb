/*
 * Shows a list of practice videos fetched from the server, with playback run through
 * VideoListMediaHelp. initViewsAndEvents attaches an adapter built over mList, which stays null
 * until getData's request returns and hands the parsed list to the adapter. The lifecycle
 * callbacks forward to VideoListMediaHelp, so playback pauses, resumes and is released along with
 * the screen. Any returning activity result seeks the shared player.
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
import com.peldelor.student.Helper.VideoListMediaHelp;
import com.peldelor.student.R;
import com.peldelor.student.adapter.AxerciseVideoReviewAdapter;
import com.peldelor.student.base.BaseActivity;
import com.peldelor.student.base.EventBusCenter;
import com.peldelor.student.common.AppUrls;
import com.peldelor.student.model.AxerciseVideoBean;
import com.peldelor.student.view.ReListView;

import java.util.List;

import org.json.JSONObject;

public class AxerciseVideoReviewActivity extends BaseActivity {
    @Bind(R.id.baseTitle_leftTv)
    TextView mTtileLeftTv;
    @Bind(R.id.baseTitle_milddleTv)
    TextView mTitleMiddleTv;
    @Bind(R.id.item_videoPlayRv)
    ReListView itemVideoPlayRv;
    AxerciseVideoReviewAdapter mAdapter;
    //列表数据
    List<AxerciseVideoBean> mList;
    String jobId;


    @Override
    protected boolean isBindEventBusHere() {
        return false;
    }

    @Override
    protected void onEventComming(EventBusCenter<?> eventCenter) {

    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_axercise_video_review;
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

    private void initView(){
        // The request always sends this fixed option id; nothing is read from the Intent.
        jobId="4";
        mTitleMiddleTv.setText("视频列表");

        mTtileLeftTv.setOnClickListener(this);
    }

    private void initData(){
        // mList is still null at this point. The adapter receives the real list later through
        // setList in getData.
        mAdapter=new AxerciseVideoReviewAdapter(AxerciseVideoReviewActivity.this,mList);

        itemVideoPlayRv.setAdapter(mAdapter);

    }

    @Override
    public void onClick(View v) {
        if(v==mTtileLeftTv){
            finish();
        }
    }


    private void getData(){
        showProgressDialog();
        HttpRequester requester=new HttpRequester();
        requester.mParams.put("jobOptionId", jobId);
        NetworkWorker.getInstance().get(AppUrls.getInstance().URL_TEST_VIDEO, new NetworkWorker.ICallback() {
            @Override
            public void onSuccess(String code, JSONObject result) {
                try{
                    // Hiding the progress dialog first, inside the try, closes it even if parsing
                    // then throws; a failed parse keeps the previous list on screen.
                    hideProgressDialog();
                    BaseBean<AxerciseVideoBean> baseBean=ParserUtils.parserBeanArray(result.toString(), AxerciseVideoBean.class);
                    mList=(List<AxerciseVideoBean>) baseBean.data;
                    mAdapter.setList(mList);
                    mAdapter.notifyDataSetChanged();

                }catch (Exception e){
                    e.printStackTrace();
                }
            }
            @Override
            public void onFail(int status, String code, String erroMsg, JSONObject customerObj) {
                hideProgressDialog();
                Toast.makeText(AxerciseVideoReviewActivity.this,erroMsg,Toast.LENGTH_SHORT).show();
            }
        },requester);
    }

    @Override
    protected void onDestroy() {
        // The player is released before the base class tears down the activity.
        VideoListMediaHelp.release();
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        VideoListMediaHelp.resume();
        super.onResume();
    }

    @Override
    protected void onPause() {
        VideoListMediaHelp.pause();
        super.onPause();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A null result Intent seeks to 0; otherwise the position extra is used, also defaulting
        // to 0. This runs for every request and result code.
        VideoListMediaHelp.getInstance().seekTo(data==null?0:data.getIntExtra("position",0));
    }
}
