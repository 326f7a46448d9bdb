/*
 * Shows a set of text questions one at a time, collects chosen options or typed answers, and
 * submits them all after the last question. initView reads the job ids, time limit and source from
 * the intent, and getData fetches the question list. refreshUI renders the question at the 1-based
 * currentNum, and the right title button saves any typed text before moving on. On the last
 * question the whole list becomes an ExamInfoBean, is posted as JSON, and the screen moves to a
 * review activity with the returned id. When source is "2", a once-a-second Handler countdown runs
 * and, once time is up, hides the question and lets back exit without confirmation.
 */
package com.peldelor.student.ui;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.alibaba.fastjson.JSON;
import com.core.framework.app.base.BaseBean;
import com.core.framework.net.HttpRequester;
import com.core.framework.net.NetworkWorker;
import com.core.framework.util.DialogUtil;
import com.core.framework.util.ParserUtils;
import com.peldelor.student.R;
import com.peldelor.student.adapter.AxerciseTextInfoAdapter;
import com.peldelor.student.base.BaseActivity;
import com.peldelor.student.base.EventBusCenter;
import com.peldelor.student.common.AppUrls;
import com.peldelor.student.model.AxerciseTextChildBean;
import com.peldelor.student.model.AxerciseTextGroupBean;
import com.peldelor.student.model.ExamInfoBean;
import com.peldelor.student.model.ExamItemBean;
import com.peldelor.student.model.HomeJobInfoBean;
import com.peldelor.student.util.ToastUtils;
import com.peldelor.student.view.ReListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class AxerciseTextInfoActivity extends BaseActivity implements AxerciseTextInfoAdapter.TextInfoListener {
    @Bind(R.id.baseTitle_leftTv)
    TextView baseTitleLeftTv;
    @Bind(R.id.baseTitle_milddleTv)
    TextView baseTitleMilddleTv;
    @Bind(R.id.baseTitle_timeTv)
    TextView baseTitleTimeTv;
    @Bind(R.id.baseTitle_rightTv)
    TextView baseTitleRightTv;
    @Bind(R.id.item_axercise_textRv)
    ReListView mReListView;
    @Bind(R.id.text_topic_nameTv)
    TextView textTopicNameTv;
    @Bind(R.id.text_lookAnswerBtn)
    TextView textLookAnswerBtn;
    @Bind(R.id.text_answerOptionLay)
    LinearLayout textAnswerOptionLay;
    @Bind(R.id.text_answerOptionTagTv)
    TextView textAnswerOptionTagTv;
    @Bind(R.id.text_answerOptionInfoTv)
    TextView textAnswerOptionInfoTv;
    @Bind(R.id.default_pageLay)
    LinearLayout defaultPageLay;
    @Bind(R.id.text_topicRl)
    RelativeLayout textTopicRl;
    @Bind(R.id.text_infoContentEt)
    EditText textInfoContentEt;

    AxerciseTextInfoAdapter mAdapter;
    List<AxerciseTextGroupBean> mAxerciseTextGroupList;
    HomeJobInfoBean jobBean;
    AxerciseTextGroupBean bean;
    /**
     * Kept as a string for the request parameter; joinExamJosn parses it back to an int.
     */
    String jobOptionId3;
    /**
     * 1-based position in mAxerciseTextGroupList of the question on screen; refreshUI reads index
     * currentNum - 1.
     */
    int currentNum = 1;
    int totalNum;
    /**
     * Options of the question on screen, shared with the adapter; onOptionClick indexes into it by
     * adapter position.
     */
    List<AxerciseTextChildBean> optionList = new ArrayList<>();
    /**
     * Set only when the countdown runs out; backMethod then finishes directly instead of asking.
     */
    boolean isBack = false;

    private Dialog mBackDialog;
    String source;

    /**
     * Time limit in seconds, replaced by the "examTime" extra, which itself falls back to 60.
     */
    private int second = 60;
    /**
     * Seconds elapsed so far, counted up by the runnable.
     */
    private int recLen = 0;

    @Override
    protected boolean isBindEventBusHere() {
        return false;
    }

    @Override
    protected void onEventComming(EventBusCenter<?> eventCenter) {

    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_axercise_text_info;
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
        // The HomeJobInfoBean extra is required, because jobBean is dereferenced on the next line.
        jobBean = (HomeJobInfoBean) getIntent().getSerializableExtra("HomeJobInfoBean");
        jobOptionId3 = jobBean.jobOptionId3 + "";
        second = getIntent().getIntExtra("examTime", 60);
        source = getIntent().getStringExtra("source");

        baseTitleLeftTv.setOnClickListener(this);
        baseTitleRightTv.setOnClickListener(this);
        textLookAnswerBtn.setOnClickListener(this);

        baseTitleRightTv.setVisibility(View.VISIBLE);
        baseTitleRightTv.setText("下一题");
        baseTitleMilddleTv.setText("文字题训练");
        // Source "2" is exam mode, which shows the countdown label; only the other mode makes the
        // look-answer button visible here.
        if ("2".equals(source)) {
            mPageName = "文字考试";
            baseTitleTimeTv.setVisibility(View.VISIBLE);

        } else {
            mPageName = "文字练习";
            textLookAnswerBtn.setVisibility(View.VISIBLE);
        }
    }

    private void initData() {
        mAdapter = new AxerciseTextInfoAdapter(this, optionList);
        mReListView.setAdapter(mAdapter);
    }

    @Override
    public void onClick(View v) {
        if (v == baseTitleLeftTv) {
            backMethod();
        } else if (v == baseTitleRightTv) {
            // Until the questions have loaded there is nothing to answer or move past.
            if (bean == null) {
                return;
            }
            // Typed text is stored on the group's writeContent so it is still there at submission;
            // an empty box leaves any earlier value alone.
            if (bean.type != 1) {
                if (!TextUtils.isEmpty(textInfoContentEt.getText().toString())) {
                    mAxerciseTextGroupList.get(currentNum - 1).writeContent = textInfoContentEt.getText().toString();
                }
            }

            // With 5 questions, pressing at currentNum 5 submits; pressing at 4 relabels the
            // button "完成" and then advances to 5.
            if (currentNum == mAxerciseTextGroupList.size()) {
                //提交处理
                ExamInfoBean info = joinExamJosn(mAxerciseTextGroupList);
                if (info == null){
                    ToastUtils.showToastWithTime(this, "上传题目异常");
                }else{
                    String json = JSON.toJSONString(info);
                    submitContent(json);
                }
            } else {
                if (currentNum == mAxerciseTextGroupList.size() - 1) {
                    baseTitleRightTv.setText("完成");
                }
                currentNum++;
                if (mAxerciseTextGroupList != null) {
                    refreshUI(mAxerciseTextGroupList);
                } else {
                    getData();
                }
            }

        } else if (v == textLookAnswerBtn) {
            // Reveals the answer panel; refreshUI hides it again for each new question.
            textAnswerOptionLay.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Requests the question list for the three job option ids as GET parameters.
     */
    private void getData() {
        showProgressDialog();
        HttpRequester requester = new HttpRequester();
        requester.mParams.put("jobOptionId1", jobBean.jobOptionId1 + "");
        requester.mParams.put("jobOptionId2", jobBean.jobOptionId2 + "");
        requester.mParams.put("jobOptionId3", "" + jobOptionId3);

        NetworkWorker.getInstance().get(AppUrls.getInstance().URL_AXERCISE_TEXT, new NetworkWorker.ICallback() {
            @Override
            public void onSuccess(String code, JSONObject result) {
                hideProgressDialog();
                if (result != null) {
                    try {
                        BaseBean<AxerciseTextGroupBean> baseBean = ParserUtils.parserBeanArray(result.toString(), AxerciseTextGroupBean.class);
                        if (baseBean.data != null) {
                            // The list is replaced only when the response carries data, so a null
                            // payload keeps whatever was loaded before.
                            mAxerciseTextGroupList = (List) baseBean.data;
                        }
                        if (mAxerciseTextGroupList != null && mAxerciseTextGroupList.size() > 0) {

                            refreshUI(mAxerciseTextGroupList);

                            // The countdown starts only after a non-empty list has loaded, with
                            // its first tick one second later.
                            if ("2".equals(source)) {
                                handler.postDelayed(runnable, 1000);
                            }
                        }
                    } catch (Exception e) {
                        // Parse errors are only printed, so bean stays null and the next button
                        // does nothing.
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFail(int status, String code, String erroMsg, JSONObject customerObj) {
                // On failure the error is shown, the no-data screen opens and this screen closes.
                hideProgressDialog();
                ToastUtils.showToastWithTime(AxerciseTextInfoActivity.this, erroMsg);
                startActivity(new Intent(AxerciseTextInfoActivity.this, AxerciseNotData.class));
                finish();
            }
        }, requester);
    }

    /**
     * 刷新UI界面
     */
    private void refreshUI(List<AxerciseTextGroupBean> mAxerciseTextGroupList) {
        // An empty or missing list returns before any view is changed.
        if (mAxerciseTextGroupList == null || mAxerciseTextGroupList.size() <= 0) {
            return;
        }
        textAnswerOptionLay.setVisibility(View.GONE);
        totalNum = mAxerciseTextGroupList.size();
        if (currentNum == totalNum) {
            baseTitleRightTv.setText("完成");
        }
        // For example, currentNum 3 of 5 shows "3/5 " followed by the title of the third group.
        bean = mAxerciseTextGroupList.get(currentNum - 1);
        textTopicNameTv.setText(currentNum + "/" + totalNum + " " + bean.title);

        if (!TextUtils.isEmpty(bean.answer)) {
            textAnswerOptionTagTv.setText("正确答案：" + bean.answer);
            textAnswerOptionTagTv.setVisibility(View.VISIBLE);
        } else {
            textAnswerOptionTagTv.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(bean.rightContent)) {
            textAnswerOptionInfoTv.setText("文字解析：" + "\n" + " " + bean.rightContent);
        } else {
            textAnswerOptionInfoTv.setText("文字解析：");
        }

        // The input is cleared for every question, so text typed for an earlier question is not
        // shown again.
        textInfoContentEt.setText("");
        if (bean == null) {
            return;
        }

        // The adapter's list is replaced only when the question has options; otherwise optionList
        // keeps the previous contents.
        if (bean.optionList != null && bean.optionList.size() > 0) {
            // Assigning the group's own list means isChecked flags set in onOptionClick land on
            // the group that joinExamJosn reads later.
            optionList = bean.optionList;
            mAdapter.setList(optionList);
            mReListView.setAdapter(mAdapter);
        }

        // Type 1 is answered by choosing options; any other type is answered in the text box.
        if (bean.type == 1) {
            mReListView.setVisibility(View.VISIBLE);
            textInfoContentEt.setVisibility(View.GONE);
        } else {
            textInfoContentEt.setVisibility(View.VISIBLE);
            mReListView.setVisibility(View.GONE);
        }
    }


    /**
     * Toggles one option without clearing the others, so several options can be checked together;
     * the tag background and text colour follow the new state.
     */
    @Override
    public void onOptionClick(int position, AxerciseTextInfoAdapter.ViewChildHoder cHoder) {
        AxerciseTextChildBean option = optionList.get(position);
        if (option != null) {
            if (option.isChecked) {
                Drawable btnDrawable = getResources().getDrawable(R.drawable.bg_option_normal);
                cHoder.childOptionTagTv.setBackgroundDrawable(btnDrawable);
                option.isChecked = false;
                cHoder.childOptionTagTv.setTextColor(getResources().getColor(R.color.comm_gary1_6F7276));
            } else {
                Drawable btnDrawable = getResources().getDrawable(R.drawable.bg_option_checked);
                cHoder.childOptionTagTv.setBackgroundDrawable(btnDrawable);
                option.isChecked = true;
                cHoder.childOptionTagTv.setTextColor(getResources().getColor(R.color.white));
            }
        }
    }

    /**
     * 填充提交的题目对象
     */
    private ExamInfoBean joinExamJosn(List<AxerciseTextGroupBean> mList) {
        ExamInfoBean info;
        try {
            info = new ExamInfoBean();
            List<ExamItemBean> itemExam = new ArrayList<>();
            // parseInt throws if jobOptionId3 is not numeric, and the catch below then turns the
            // whole result into null.
            info.jobOptionsId = Integer.parseInt(jobOptionId3);
            info.number = mList.size();
            info.type = 1;
            info.useTime = 0;
            for (AxerciseTextGroupBean group : mList) {
                ExamItemBean exam = new ExamItemBean();
                exam.testItemsId = group.id;
                exam.type = group.type;
                exam.useTime = 0;
                exam.usrExamId = 0;

                String optionAnswer = "";
                // Checked option ids are joined with commas, so checked ids 4 and 7 give "4,7",
                // and none checked gives "".
                if (group.type == 1) {
                    if (group.optionList != null && group.optionList.size() > 0) {
                        for (AxerciseTextChildBean child : group.optionList) {
                            if (child.isChecked) {
                                if (!TextUtils.isEmpty(optionAnswer)) {
                                    optionAnswer = optionAnswer + "," + child.id;
                                } else {
                                    optionAnswer = optionAnswer + child.id;
                                }

                            }
                        }
                    }
                } else if (group.type == 2) {
                    // Type 2 sends the stored text, which is null if nothing was typed; any other
                    // type sends "".
                    optionAnswer = group.writeContent;
                }
                exam.replyData = optionAnswer;
                itemExam.add(exam);
            }
            info.examInfoVoList = itemExam;
        } catch (Exception e) {
            e.printStackTrace();
            info = null;
        }
        return info;
    }

    /**
     * 上传一轮练习成绩
     */
    private void submitContent(String json) {
        showProgressDialog();
        HttpRequester requester = new HttpRequester();
        requester.mParams.put("result", json);

        NetworkWorker.getInstance().post(AppUrls.getInstance().URL_USER_EXAM_SAVE, new NetworkWorker.ICallback() {
            @Override
            public void onSuccess(String code, JSONObject result) {
                hideProgressDialog();
                try {
                    jumpTextReview(result);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFail(int status, String code, String erroMsg, JSONObject customerObj) {
                hideProgressDialog();
                ToastUtils.showToastWithTime(AxerciseTextInfoActivity.this, erroMsg);
            }
        }, requester);
    }

    /**
     * 跳转文字的回顾界面
     */
    private void jumpTextReview(JSONObject result) {
        // Reads data.id from the response and passes "" when it is absent; a response without
        // "data" throws, is caught, and the screen stays open.
        try {
            String id = "";
            if (result.getJSONObject("data").has("id")) {
                id = result.getJSONObject("data").getString("id");
            }
            startActivity(new Intent(this, AxerciseTextReviewActivity.class)
                    .putExtra("id", id));
            // In exam mode the countdown is stopped before the screen closes.
            if ("2".equals(source)) {
                handler.removeCallbacks(runnable);
            }
            finish();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * The system back key goes through the same confirmation as the title's back button.
     */
    @Override
    public void onBackPressed() {
        backMethod();
    }

    @Override
    protected void onDestroy() {
        // The countdown reposts itself every second, so it is stopped with the screen.
        handler.removeCallbacks(runnable);
        super.onDestroy();
    }

    /**
     * Once time has run out the screen closes at once; otherwise the confirmation dialog is built
     * on first use and reused afterwards.
     */
    private void backMethod() {
        if (isBack) {
            finish();
        } else {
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
                        // In exam mode the countdown is stopped first; both branches then close
                        // the screen.
                        if ("2".equals(source)) {
                            handler.removeCallbacks(runnable);
                            finish();
                        } else {
                            finish();
                        }
                    }
                });
                mBackDialog = DialogUtil.getDialogWithTitleOkCancle(this, dView);
                mBackDialog.show();
            } else {
                mBackDialog.show();
            }
        }
    }

    /**
     * Created as the activity is constructed on the main thread, so posted runnables run there and
     * may touch views.
     */
    Handler handler = new Handler();
    /**
     * Each tick either ends the exam or shows the remaining time and reposts itself one second
     * later.
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            // When elapsed time reaches the limit, the question, option list, input and next
            // button are hidden, the default page is shown and back is allowed without asking.
            if (recLen >= second) {

                defaultPageLay.setVisibility(View.VISIBLE);

                textTopicRl.setVisibility(View.GONE);
                mReListView.setVisibility(View.GONE);
                baseTitleRightTv.setVisibility(View.GONE);
                textInfoContentEt.setVisibility(View.GONE);

                isBack = true;
                handler.removeCallbacks(this);
            } else {
                recLen++;
                // For example, with second 90, the first tick makes recLen 1 and shows "1:29";
                // with 65 seconds left it shows "1:05", since seconds below 10 get a leading zero.
                int currentMinute = (second - recLen) / 60;
                int currentSecund = (second - recLen) % 60;
                if (currentSecund < 10) {
                    baseTitleTimeTv.setText(currentMinute + ":0" + currentSecund);
                } else {
                    baseTitleTimeTv.setText(currentMinute + ":" + currentSecund);
                }
                handler.postDelayed(this, 1000);
            }

        }
    };
}
