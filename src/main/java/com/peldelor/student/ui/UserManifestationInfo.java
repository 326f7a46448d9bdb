/*
 * Activity for creating or editing one personal-performance record held in a
 * UserManifestationBean. initView takes the bean from the intent when the caller marks the source
 * as 1, wires the clicks and builds a date-wheel dialog once. refreshUi then copies the bean into
 * the labels. Title, description and result are edited on UserUpdateInfo through request code 100,
 * and the bean it returns replaces this one. The start and end labels share the one dialog, and
 * isEndTime selects which label the OK button fills. The submit button checks the fields and posts
 * them to a save or update URL, then closes the screen on success.
 */
package com.peldelor.student.ui;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;

import com.core.framework.app.base.BaseBean;
import com.core.framework.app.devInfo.ScreenUtil;
import com.core.framework.net.HttpRequester;
import com.core.framework.net.NetworkWorker;
import com.core.framework.util.DialogUtil;
import com.core.framework.util.ParserUtils;
import com.peldelor.student.R;
import com.peldelor.student.base.BaseActivity;
import com.peldelor.student.base.EventBusCenter;
import com.peldelor.student.common.AppUrls;
import com.peldelor.student.model.UserManifestationBean;
import com.peldelor.student.util.ToastUtils;
import com.peldelor.student.view.wheel.NumericWheelAdapter;
import com.peldelor.student.view.wheel.OnWheelScrollListener;
import com.peldelor.student.view.wheel.WheelView;

import java.util.Calendar;

import org.json.JSONObject;

public class UserManifestationInfo extends BaseActivity {

    @Bind(R.id.baseTitle_leftTv)
    TextView baseTitleLeftTv;
    @Bind(R.id.baseTitle_milddleTv)
    TextView baseTitleMilddleTv;
    @Bind(R.id.user_titleRl)
    RelativeLayout titleRl;
    @Bind(R.id.user_descdriptionRl)
    RelativeLayout descdriptionRl;
    @Bind(R.id.user_resultRl)
    RelativeLayout resultRl;
    private Dialog mDialog;
    @Bind(R.id.manifestation_startTimeTv)
    TextView mStartTimeTv;
    @Bind(R.id.manifestation_endTimeTv)
    TextView mEndTimeTv;
    @Bind(R.id.user_manifestationBtn)
    TextView manifestationBtn;
    @Bind(R.id.user_titleInfoTv)
    TextView titleInfoTv;
    @Bind(R.id.user_descdriptionInfoTv)
    TextView descdriptionInfoTv;
    @Bind(R.id.user_resultInfoTv)
    TextView resultInfoTv;
    /**
     * Set by whichever date label was tapped last, before the dialog opens. The OK handler reads
     * it to decide which date to validate and write.
     */
    private boolean isEndTime = true;//是否是点击结束时间
    /**
     * Start and end dates as yyyyMMdd integers, set by the picker and from the record's own dates.
     * 0 means none yet, which leaves the other bound open.
     */
    private int startTime = 0;
    private int endTime = 0;
    /**
     * Content of the date dialog, inflated once in getDataPick.
     */
    private View view;
    /**
     * The three wheels use zero-based indexes. The year item is index + minYear, the month is
     * index + 1, and the day is index + 1.
     */
    private WheelView year;
    private WheelView month;
    private WheelView day;
    /**
     * Offset for the year wheel, so index 0 is minYear and index 3 is minYear + 3.
     */
    private int minYear = 2014;
    /**
     * The year wheel ends at the current year plus this value, so with 1 it offers one year past
     * the current one.
     */
    private int addYear = 1;//年份选择控件，增加的年份
    /**
     * Last wheel value as zero-padded year-month-day. It is set only when a scroll finishes, so it
     * stays null until the user first moves a wheel. It also persists between openings of the
     * dialog.
     */
    private String timeString;
    /**
     * Starts as a default-constructed bean. It is replaced by the intent extra when source is 1,
     * by the edit screen's result, or by getData.
     */
    UserManifestationBean bean = new UserManifestationBean();
    private String start_date;
    private String end_date;

    /**
     * EventBus 是否注入在此
     *
     * @return 如果栈中不止一个Activity使用EventBus，请设置该返回值为true
     */
    @Override
    protected boolean isBindEventBusHere() {
        return false;
    }

    /**
     * 根据EventBus的事件来处理异步消息，如果需要，请设置isBindEventBusHere()的返回值为true
     *
     * @param eventCenter
     */
    @Override
    protected void onEventComming(EventBusCenter<?> eventCenter) {

    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_user_manifestation_info;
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

    /**
     * 加载数据
     */
    @Override
    protected void loadData() {

    }

    /**
     * A source extra of 1 means an existing record is passed in. Any other value keeps the default
     * bean, and saveData then chooses its URL from that bean's id.
     */
    private void initView() {
        mPageName = "个人表现";
        int source = getIntent().getIntExtra("source", 0);
        if (source == 1) {
            bean = (UserManifestationBean) getIntent().getSerializableExtra("UserManifestationBean");

        }
        titleRl.setOnClickListener(this);
        descdriptionRl.setOnClickListener(this);
        resultRl.setOnClickListener(this);
        baseTitleLeftTv.setOnClickListener(this);
        mStartTimeTv.setOnClickListener(this);
        mEndTimeTv.setOnClickListener(this);
        manifestationBtn.setOnClickListener(this);
        baseTitleMilddleTv.setText("个人表现");
        // The picker is built a single time here and reused for both date labels. The dialog
        // height is the second value from ScreenUtil.getScreenWH divided by 2.
        mDialog = DialogUtil.getMenuDialog2(this, getDataPick(), ScreenUtil.getScreenWH(this)[1] / 2);
    }

    private void initData() {
        if (bean != null) {
            refreshUi();
        }
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        // The title opens the editor with editType 0, while description and result use editType 2.
        // The beanName tells the editor which bean field to change.
        if (v == titleRl) {
            toUpdate(0, "title");
        } else if (v == descdriptionRl) {
            toUpdate(2, "usrDescribe");
        } else if (v == resultRl) {
            toUpdate(2, "result");
        } else if (v == mStartTimeTv) {
            // isEndTime is set before the dialog shows so the OK handler writes the start label.
            // The isShowing check keeps a second tap from showing the dialog again.
            isEndTime = false;
            if (mDialog != null) {
                if (!mDialog.isShowing()) {
                    mDialog.show();
                }
            }
        } else if (v == mEndTimeTv) {
            isEndTime = true;
            if (mDialog != null) {
                if (!mDialog.isShowing()) {
                    mDialog.show();
                }
            }
        } else if (v == manifestationBtn) {
            // Checks stop at the first empty field, so only one toast shows per tap. Dates are
            // read from the labels.
            if (TextUtils.isEmpty(bean.title)) {
                ToastUtils.showToastWithTime(UserManifestationInfo.this, "主题不能为空");
            } else if (TextUtils.isEmpty(mStartTimeTv.getText().toString())) {
                ToastUtils.showToastWithTime(UserManifestationInfo.this, "开始时间不能为空");
            } else if (TextUtils.isEmpty(mEndTimeTv.getText().toString())) {
                ToastUtils.showToastWithTime(UserManifestationInfo.this, "结束时间不能为空");
            } else if (TextUtils.isEmpty(bean.usrDescribe)) {
                ToastUtils.showToastWithTime(UserManifestationInfo.this, "描述不能为空");
            } else if (TextUtils.isEmpty(bean.result)) {
                ToastUtils.showToastWithTime(UserManifestationInfo.this, "结果不能为空");
            } else {
                // The dates are copied from the labels just before saving. The picker and
                // refreshUi keep the labels and the bean's dates in step.
                bean.startDate = mStartTimeTv.getText().toString();
                bean.endDate = mEndTimeTv.getText().toString();
                saveData(bean);
            }
        }
    }

    /**
     * Sends the whole bean serialised, so the editor can return it with one field changed. Request
     * code 100 is the value onActivityResult matches.
     */
    private void toUpdate(int editType, String beanName) {
        Intent intent = new Intent(UserManifestationInfo.this, UserUpdateInfo.class);
        Bundle bundle = new Bundle();
        bundle.putInt("editType", editType);
        bundle.putInt("dataSource", 1);
        bundle.putString("beanName", beanName);
        bundle.putSerializable("UserManifestationBean", bean);
        intent.putExtras(bundle);
        startActivityForResult(intent, 100);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK with request code 100 replaces the bean. A cancelled edit leaves the bean
        // and labels unchanged. The returned bean replaces every field, including the dates, with
        // whatever the editor sent back.
        switch (resultCode) {
            case RESULT_OK:
                switch (requestCode) {
                    case 100:
                        bean = (UserManifestationBean) data.getSerializableExtra("UserManifestationBean");
                        refreshUi();
                        break;
                    default:
                        break;
                }
                break;

            default:
                break;
        }
    }

    /**
     * Only non-empty fields are written, so an empty value leaves the label's current text. Dates
     * are expected as digits and dashes. Removing the dashes gives a yyyyMMdd integer that the
     * picker compares against, and any other character makes Integer.valueOf throw
     * NumberFormatException. Description and result show a filled-in marker rather than their
     * text.
     */
    private void refreshUi() {
        /**
         * title
         * startDate
         * 	endDate
         */
        if (!TextUtils.isEmpty(bean.title)) {
            titleInfoTv.setText(bean.title);
        }
        if (!TextUtils.isEmpty(bean.startDate)) {
            mStartTimeTv.setText(bean.startDate);
            startTime = Integer.valueOf(bean.startDate.replace("-", ""));
        }
        if (!TextUtils.isEmpty(bean.endDate)) {
            mEndTimeTv.setText(bean.endDate);
            endTime = Integer.valueOf(bean.endDate.replace("-", ""));
        }
        if (!TextUtils.isEmpty(bean.usrDescribe)) {
            descdriptionInfoTv.setText("已填写");
        }
        if (!TextUtils.isEmpty(bean.result)) {
            resultInfoTv.setText("已填写");
        }

    }

    /**
     * GETs one record by id and parses the JSON into BaseBean, whose data becomes the bean before
     * the labels refresh. The progress dialog is hidden first in both callbacks. A parse exception
     * is only printed and the old labels stay.
     */
    private void getData(int id) {
        showProgressDialog();
        HttpRequester requester = new HttpRequester();
        requester.mParams.put("id", id + "");
        NetworkWorker.getInstance().get(AppUrls.getInstance().URL_USER_EXPRESSION_DETAIALS,
                new NetworkWorker.ICallback() {
                    @Override
                    public void onSuccess(String code,
                                          JSONObject result) {
                        try {
                            hideProgressDialog();
                            BaseBean<UserManifestationBean> baseBean = ParserUtils.parserBean(result.toString(), UserManifestationBean.class);
                            bean = baseBean.data;
                            refreshUi();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFail(int status, String code,
                                       String erroMsg, JSONObject customerObj) {
                        hideProgressDialog();
                        Toast.makeText(UserManifestationInfo.this, erroMsg, Toast.LENGTH_SHORT).show();
                    }
                }, requester);

    }

    /**
     * An id of 0 posts to the save URL with no id. Any other id is sent to the update URL along
     * with the same five fields. On success the screen shows a toast and finishes. On failure it
     * shows the server message and stays open so the user can submit again.
     */
    private void saveData(UserManifestationBean mBean) {
        showProgressDialog();
        HttpRequester requester = new HttpRequester();
        String url;
        if (mBean.id == 0) {
            url = AppUrls.getInstance().URL_USER_EXPRESSION_SAVE;
        } else {
            requester.mParams.put("id", mBean.id);
            url = AppUrls.getInstance().URL_USER_EXPRESSION_UPDATE;
        }
        requester.mParams.put("title", mBean.title);
        requester.mParams.put("startDate", mBean.startDate);
        requester.mParams.put("endDate", mBean.endDate);
        requester.mParams.put("usrDescribe", mBean.usrDescribe);
        requester.mParams.put("result", mBean.result);
        NetworkWorker.getInstance().post(url,
                new NetworkWorker.ICallback() {
                    @Override
                    public void onSuccess(String code,
                                          JSONObject result) {
                        try {
                            hideProgressDialog();
                            ToastUtils.showToastWithTime(UserManifestationInfo.this, "操作成功");
                            finish();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFail(int status, String code,
                                       String erroMsg, JSONObject customerObj) {
                        hideProgressDialog();
                        Toast.makeText(UserManifestationInfo.this, erroMsg, Toast.LENGTH_SHORT).show();
                    }
                }, requester);
    }

    /**
     * Shared by all three wheels. When any scroll finishes, it resizes the day wheel for the
     * chosen year and month, then rebuilds timeString with month and day padded to two digits. For
     * example, year index 2, month index 0 and day index 8 give (minYear+2)-01-09.
     */
    OnWheelScrollListener scrollListener = new OnWheelScrollListener() {
        @Override
        public void onScrollingStarted(WheelView wheel) {

        }

        @Override
        public void onScrollingFinished(WheelView wheel) {
            int n_year = year.getCurrentItem() + minYear;//年
            int n_month = month.getCurrentItem() + 1;//月
            initDay(n_year, n_month);
            timeString = (year.getCurrentItem() + minYear) + "-"
                    + (month.getCurrentItem() + 1 < 10 ? "0"
                    + (month.getCurrentItem() + 1) : month
                    .getCurrentItem() + 1)
                    + "-"
                    + (day.getCurrentItem() + 1 < 10 ? "0"
                    + (day.getCurrentItem() + 1) : day
                    .getCurrentItem() + 1);


        }
    };


    /**
     * Builds the wheels with today's date preselected and attaches the OK handler. timeString is
     * not set here, so pressing OK before any scroll only closes the dialog.
     */
    private View getDataPick() {
        Calendar c = Calendar.getInstance();
        int curYear = c.get(Calendar.YEAR);
        int curMonth = c.get(Calendar.MONTH) + 1;// 通过Calendar算出的月数要+1
        int curDate = c.get(Calendar.DATE);

        view = LayoutInflater.from(this).inflate(R.layout.dialog_wheel, null);
        view.findViewById(R.id.wheel_okTv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(timeString)) {
                    if (mDialog != null && mDialog.isShowing()) {
                        mDialog.dismiss();
                    }
                    return;
                }
                // Turns the year-month-day text into a yyyyMMdd integer so that numeric order
                // matches date order.
                int curTime = Integer.valueOf(timeString.replace("-", ""));
                // An end date earlier than the start date is refused, and the dialog stays open.
                // Equal dates pass. While startTime is 0, any end date passes.
                if (isEndTime && curTime < startTime) {
                    ToastUtils.showToastWithTime(UserManifestationInfo.this, R.string.erro_time);
                    return;
                }

                // A start date after a chosen end date is refused. endTime 0 means no end date
                // yet.
                if (!isEndTime && endTime != 0 && curTime > endTime) {
                    ToastUtils.showToastWithTime(UserManifestationInfo.this, R.string.erro_time);
                    return;
                }
                // The bean keeps the pick too, so refreshUi after an edit of the texts shows it.
                if (isEndTime) {
                    endTime = curTime;
                    mEndTimeTv.setText(bean.endDate = timeString);
                } else {
                    startTime = curTime;
                    mStartTimeTv.setText(bean.startDate = timeString);

                }
                if (mDialog != null && mDialog.isShowing()) {
                    mDialog.dismiss();
                }
            }
        });

        year = (WheelView) view.findViewById(R.id.wheel_yearWv);
        // The year wheel covers minYear through the current year plus addYear. setCurrentItem
        // below converts the current year into an index by subtracting minYear.
        NumericWheelAdapter numericWheelAdapter1 = new NumericWheelAdapter(this, minYear, curYear + addYear);
        numericWheelAdapter1.setLabel("年");
        year.setViewAdapter(numericWheelAdapter1);
        year.setCyclic(false);
        year.addScrollingListener(scrollListener);

        month = (WheelView) view.findViewById(R.id.wheel_monthWv);
        // The month wheel covers 1 to 12, formatted to two digits to match the padded timeString.
        NumericWheelAdapter numericWheelAdapter2 = new NumericWheelAdapter(this, 1, 12, "%02d");
        numericWheelAdapter2.setLabel("月");
        month.setViewAdapter(numericWheelAdapter2);
        month.setCyclic(false);
        month.addScrollingListener(scrollListener);

        day = (WheelView) view.findViewById(R.id.wheel_dayWv);
        // The day wheel starts sized to the current month. Later scrolls resize it through
        // scrollListener.
        initDay(curYear, curMonth);
        day.addScrollingListener(scrollListener);
        // Only the day wheel wraps around. The year and month wheels stop at their ends.
        day.setCyclic(true);

        year.setVisibleItems(9);
        month.setVisibleItems(9);
        day.setVisibleItems(9);

        // Converts today's values into zero-based wheel indexes.
        year.setCurrentItem(curYear - minYear);
        month.setCurrentItem(curMonth - 1);
        day.setCurrentItem(curDate - 1);
        return view;
    }

    /**
     * 设置日期
     *
     * @param curYear
     * @param curMonth
     */
    private void initDay(int curYear, int curMonth) {
        NumericWheelAdapter numericWheelAdapter = new NumericWheelAdapter(this, 1, getDay(curYear, curMonth), "%02d");
        numericWheelAdapter.setLabel("日");
        day.setViewAdapter(numericWheelAdapter);
    }

    @SuppressWarnings("Since15")
    private int getDay(int year, int month) {
        int dayCount = 30;
        boolean leapYear = false;
        switch (year % 4) {
            case 0:
                leapYear = true;
                break;
            default:
                leapYear = false;
                break;
        }
        switch (month) {
            case 2:
                dayCount = leapYear ? 29 : 28;
                break;
            case 4:
            case 6:
            case 9:
            case 11:
                dayCount = 30;
                break;
            default:
                dayCount = 31;
                break;
        }
        return dayCount;
    }
}
