/*
 * Shows a question menu for one job category passed in the intent, with entries for text training,
 * the text exam and video training. initView reads the category bean, sends the chosen keyword to
 * the server and routes taps to onClick. loadData then sends two requests: one fills the three
 * per-entry question counts and the other fills the ticket config. getStatisData reads jobBean, so
 * initView must already have stored a non-null bean. A tap needs both replies, then either opens a
 * confirmation dialog (hintTicket) or goes straight to goToTopic, with mType carrying the chosen
 * entry between them.
 */
package com.peldelor.student.ui;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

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
import com.peldelor.student.model.HomeJobInfoBean;
import com.peldelor.student.model.TicketConfigBean;
import com.peldelor.student.util.ToastUtils;

import org.json.JSONObject;

/**
 * 做题栏目
 */
public class MenuInfo extends BaseActivity{

    @Bind(R.id.baseTitle_leftTv)
    TextView mTtileLeftTv;
    @Bind(R.id.baseTitle_milddleTv)
    TextView mTitleMiddleTv;

    @Bind(R.id.menu_video_trainRl)
    RelativeLayout videoTrainRl;
    @Bind(R.id.menu_text_trainRl)
    RelativeLayout textTrainRl;
    @Bind(R.id.menu_text_examRl)
    RelativeLayout textExamRl;

    @Bind(R.id.menu_infoExamTv)
    TextView mInfoExamTv;//考试
    @Bind(R.id.menu_infoWordTv)
    TextView mInfoWordTv;//文字训练
    @Bind(R.id.menu_infoVideoTv)
    TextView mInfoVideoTv;//视频训练
    @Bind(R.id.menu_infoExamImg)
    ImageView mInfoExamImg;//考试
    @Bind(R.id.menu_infoWordImg)
    ImageView mInfoWordImg;//文字训练
    @Bind(R.id.menu_infoVideoImg)
    ImageView mInfoVideoImg;//视频训练

    /**
     * A new dialog is built each time hintTicket runs. Its buttons dismiss whatever dialog this
     * field holds at the moment of the click.
     */
    private Dialog mTicketDialog;

    /**
     * Stays 0 when the intent has no bean, and then initView skips saveKeywords.
     */
    int jobOptionId3 = 0;
    String jobName = "";

    HomeJobInfoBean jobBean;
    /**
     * Stays null until getTicketData gets a reply with non-null data. While it is null, onClick
     * ignores every entry tap.
     */
    TicketConfigBean config;

    /**
     * Each count starts at 0 and changes only when the statistics reply carries its key. A count
     * of 0 both blocks taps on its entry and makes getStatisData show that entry's text label
     * instead of its image.
     */
    int mVideoSum = 0;
    int mTextSum = 0;
    int mExamSum = 0;

    int ticketTotal = -1;
    /**
     * onClick sets this right before calling hintTicket or goToTopic, and both branch on it. With
     * any other value, such as the initial 0, goToTopic opens nothing and the dialog text is
     * empty.
     */
    int mType = 0;//1 文字训练 2 考试 3 视频

    @Override protected boolean isBindEventBusHere() {
        return false;
    }

    @Override protected void onEventComming(EventBusCenter<?> eventCenter) {

    }

    @Override protected int getContentViewLayoutID() {
        return R.layout.activity_menu_info;
    }

    @Override protected void initViewsAndEvents() {
        initView();

    }

    @Override protected View getLoadingTargetView() {
        return null;
    }

    /**
     * The two requests are sent one after the other without waiting for each other, and their
     * replies may arrive in either order. The onClick checks hold taps back until both have filled
     * their fields.
     */
    @Override
    protected void loadData() {
        getStatisData();
        getTicketData();//获取菜票配置
    }

    /**
     * Example: a bean with jobOptionId3 = 12 sets the title to its name and calls saveKeywords(12,
     * name). With no bean, the title is empty and nothing is saved. Passing this to
     * setOnClickListener requires the activity to be a View.OnClickListener.
     */
    private void initView() {
        mPageName = "做题栏目";

        jobBean = (HomeJobInfoBean) getIntent().getSerializableExtra("HomeJobInfoBean");
        if(jobBean != null){
            jobName = jobBean.name;
            jobOptionId3 = jobBean.jobOptionId3;
        }

        if(jobOptionId3 > 0){//保存用户选择的关键字
            saveKeywords(jobOptionId3,jobName);
        }

        mTitleMiddleTv.setText(jobName);

        mTtileLeftTv.setOnClickListener(this);
        videoTrainRl.setOnClickListener(this);
        textTrainRl.setOnClickListener(this);
        textExamRl.setOnClickListener(this);

    }


    /**
     * Taps are matched by view identity with the bound fields. Text training checks
     * ticketCharacter, the exam checks ticketExamCharacter and video checks ticketVideo. Example:
     * mTextSum = 5 and ticketCharacter = 2 set mType = 1 and open a dialog naming 2 tickets. A
     * ticketCharacter of 0 opens the text screen directly.
     */
    @Override
    public void onClick(View v) {
        if (v == mTtileLeftTv) {
            finish();
        } else if (v == textTrainRl) {
            // A tap only acts once the statistics call has reported a positive count and the
            // ticket config has arrived. The counts start at 0 and config at null, so taps made
            // before the replies, after a failed config request, or on a category with no
            // questions, do nothing.
            if (mTextSum > 0 && config != null) {
                mType = 1;
                // Only a cost above zero shows the dialog. A zero or negative cost skips it.
                if(config.ticketCharacter > 0){
                    hintTicket(config.ticketCharacter);
                }else{
                    goToTopic();
                }
            }
        } else if (v == textExamRl) {
            if (mExamSum > 0 && config != null) {
                mType = 2;
                if(config.ticketExamCharacter > 0){
                    hintTicket(config.ticketExamCharacter);
                }else{
                    goToTopic();
                }
            }
        } else if (v == videoTrainRl) {
            if (mVideoSum > 0 && config != null) {
                mType = 3;
                if(config.ticketVideo > 0){
                    hintTicket(config.ticketVideo);
                }else{
                    goToTopic();
                }
            }
        }
    }

    /**
     * Types 1 and 2 open the same text screen but differ in the "source" extra and in examTime.
     * Training sends 0, while the exam sends config.testTimeWord. Type 3 opens the video screen
     * and sends only the bean.
     */
    private void goToTopic() {
        if (mType == 1) {
            Intent intent = new Intent(MenuInfo.this, AxerciseTextInfoActivity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("HomeJobInfoBean", jobBean);
            bundle.putInt("examTime", 0);
            bundle.putString("source", "1");
            intent.putExtras(bundle);
            startActivity(intent);
        } else if (mType == 2) {
            Intent intent = new Intent(MenuInfo.this, AxerciseTextInfoActivity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("HomeJobInfoBean", jobBean);
            // config is non-null here because mType only becomes 2 in onClick after checking
            // config != null. The only other path into this method, hintTicket's confirm button,
            // is reached from that same branch.
            bundle.putInt("examTime", config.testTimeWord);
            bundle.putString("source", "2");
            intent.putExtras(bundle);
            startActivity(intent);
        } else if (mType == 3) {
            Intent intent = new Intent(MenuInfo.this, AxerciseVideoInfoActivity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("HomeJobInfoBean", jobBean);
            intent.putExtras(bundle);
            startActivity(intent);
        }
    }

    /**
     * 保存关键字
     */
    private void saveKeywords(int jobOptionId, String jobOptionName) {
        // Success only writes a log line. Failure hides the progress dialog and shows the server's
        // message as a toast.
        showProgressDialog();
        HttpRequester request = new HttpRequester();
        // The id is sent as a decimal string, so 12 becomes "12".
        request.mParams.put("keywordsId",""+jobOptionId);
        request.mParams.put("keywords",jobOptionName);
        NetworkWorker.getInstance().post(AppUrls.getInstance().URL_USER_KEYWORD_SAVE, new NetworkWorker.ICallback() {
            @Override
            public void onSuccess(String tag, JSONObject result) {
                hideProgressDialog();
                try {
                    LogUtil.d("保存关键词成功");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFail(int code, String tag, String msg, JSONObject result) {
                hideProgressDialog();
                ToastUtils.showToastWithTime(MenuInfo.this, msg);
            }
        }, request);
    }


    /**
     * All three option ids are sent as strings. In the reply, examNum fills mExamSum, testTestNum
     * fills mTextSum (the text-training count) and videoTestNum fills mVideoSum.
     */
    private void getStatisData() {
        showProgressDialog();
        HttpRequester request = new HttpRequester();
        request.mParams.put("jobOptionId1", "" + jobBean.jobOptionId1);
        request.mParams.put("jobOptionId2", "" + jobBean.jobOptionId2);
        request.mParams.put("jobOptionId3",""+jobBean.jobOptionId3);
        NetworkWorker.getInstance().get( AppUrls.getInstance().URL_TEST_STATIS, new NetworkWorker.ICallback() {
            @Override
            public void onSuccess(String tag, JSONObject result) {
                hideProgressDialog();
                // A null result leaves the counts and the labels unchanged.
                if (result != null) {
                    // The keys are parsed in a fixed order inside one try block. If examNum is not
                    // a number, the exception skips the two keys after it, so testTestNum and
                    // videoTestNum stay 0.
                    try {
                        if (result.getJSONObject("data").has("examNum")) {
                            mExamSum = Integer.parseInt(result.getJSONObject("data").getString("examNum"));
                        }
                        if (result.getJSONObject("data").has("testTestNum")) {
                            mTextSum = Integer.parseInt(result.getJSONObject("data").getString("testTestNum"));
                        }
                        if (result.getJSONObject("data").has("videoTestNum")) {
                            mVideoSum = Integer.parseInt(result.getJSONObject("data").getString("videoTestNum"));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // This runs even when parsing failed. Each count that is still 0 swaps its
                    // image for its text label. Positive counts keep the layout's default
                    // visibility.
                    try {
                        if (mExamSum == 0) {
                            mInfoExamTv.setVisibility(View.VISIBLE);
                            mInfoExamImg.setVisibility(View.GONE);
                        }
                        if (mTextSum == 0) {
                            mInfoWordTv.setVisibility(View.VISIBLE);
                            mInfoWordImg.setVisibility(View.GONE);
                        }
                        if (mVideoSum == 0) {
                            mInfoVideoTv.setVisibility(View.VISIBLE);
                            mInfoVideoImg.setVisibility(View.GONE);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }


                }
            }

            @Override
            public void onFail(int code, String tag, String msg, JSONObject result) {
                hideProgressDialog();
                ToastUtils.showToastWithTime(MenuInfo.this, msg);
            }
        }, request);
    }

    /**
     * 获取系统配置信息
     */
    private void getTicketData() {
        // The request carries no parameters. Parse errors are caught and only printed, and
        // failures show a toast. In both cases config stays as it was, null on the first load, so
        // entry taps keep being ignored.
        showProgressDialog();
        HttpRequester request = new HttpRequester();
        NetworkWorker.getInstance().get(AppUrls.getInstance().URL_SYS_CONFIG,
                new NetworkWorker.ICallback() {
                    @Override
                    public void onSuccess(String tag, JSONObject result) {
                        hideProgressDialog();
                        if (result != null) {
                            try {
                                // The whole reply is parsed as a BaseBean wrapping a
                                // TicketConfigBean. Only a non-null data part replaces config.
                                BaseBean<TicketConfigBean> tickets = ParserUtils.parserBean(result.toString(), TicketConfigBean.class);
                                if (tickets.data != null) {
                                    config = tickets.data;
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onFail(int code, String tag, String msg, JSONObject result) {
                        hideProgressDialog();
                        ToastUtils.showToastWithTime(MenuInfo.this, msg);
                    }
                }, request);
    }

    //是否减券的提示
    public void hintTicket(int ticketNum) {
        // The message depends on mType. Example: ticketNum = 2 with mType = 3 gives the
        // video-training text naming 2 tickets. The confirm button reads mType again, inside
        // goToTopic, at the moment it is clicked.
        LogUtil.d("-----------" + ticketNum + " type" + mType);
        String content = "";
        if (mType == 1) {
            content = "每次文字训练将会扣减您 " + ticketNum + " 张菜票，是否继续？";
        } else if (mType == 2) {
            content = "每次文字考试将会扣减您 " + ticketNum + " 张菜票，是否继续？";

        }
        if (mType == 3) {
            content = "每次视频训练将会扣减您 " + ticketNum + " 张菜票，是否继续？";
        }

        // The layout is inflated without a parent and then handed to DialogUtil as the dialog's
        // content view.
        View dView = LayoutInflater.from(MenuInfo.this).inflate(R.layout.comm_dialog_title, null);

        TextView dialogTitle = (TextView) dView.findViewById(R.id.dialog_title_tv);
        dialogTitle.setText(content);

        TextView dialogLeftTv = (TextView) dView.findViewById(R.id.dialog_leftTv);
        dialogLeftTv.setText(getResources().getString(R.string.setting_exit_dialog_cancle));
        TextView dialogRightTv = (TextView) dView.findViewById(R.id.dialog_rightTv);
        dialogRightTv.setText(getResources().getString(R.string.setting_exit_dialog_sure));
        dialogLeftTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mTicketDialog.dismiss();
            }
        });
        dialogRightTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog is dismissed before goToTopic starts the next screen. The cancel
                // button only dismisses it.
                mTicketDialog.dismiss();
                goToTopic();
            }
        });

        // Each call replaces mTicketDialog with a new dialog. Both button listeners above dismiss
        // through that field.
        mTicketDialog = DialogUtil.getDialogWithTitleOkCancle(MenuInfo.this, dView);
        mTicketDialog.show();

    }
}
