/*
 * Runs the student registration screen: it validates the phone, verification code, password and
 * checkbox, requests a code, and posts the registration. onClick routes each click by the clicked
 * view. getCode asks AppStatic for a code and starts the TimeCount countdown on success. register
 * posts the fields to URL_REGISTER and, on success, saves the mobile number, login flag and
 * userCode before opening MainActivity. The countdown and the time field together drive the
 * get-code label, and onDestroy cancels the timer.
 */
package com.peldelor.student.ui;

import android.content.Intent;
import android.os.CountDownTimer;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;

import com.core.framework.net.HttpRequester;
import com.core.framework.net.NetWorkUtil;
import com.core.framework.net.NetworkWorker;
import com.core.framework.store.sharePer.PreferencesUtils;
import com.core.framework.util.AppUtil;
import com.peldelor.student.R;
import com.peldelor.student.base.BaseActivity;
import com.peldelor.student.base.EventBusCenter;
import com.peldelor.student.common.AppStatic;
import com.peldelor.student.common.AppUrls;
import com.peldelor.student.listener.VarifyCodeListener;
import com.peldelor.student.util.ToastUtils;
import com.peldelor.student.util.UIUtil;

import org.json.JSONObject;

public class RegisterActivity extends BaseActivity {

    @Bind(R.id.regist_back)
    TextView mRegistBackTv;
    @Bind(R.id.register_phoneEdt)
    EditText mPhoneEdt;
    @Bind(R.id.register_VarifyEdt)
    EditText mVarifyCodeEdt;
    @Bind(R.id.register_passwordEdt)
    EditText mPwEdt;
    @Bind(R.id.register_checkBox)
    CheckBox mCheckBox;
    @Bind(R.id.register_xieyiTv)
    TextView mXieyiTv;
    @Bind(R.id.register_getCodeTv)
    TextView mGetCodeTv;
    @Bind(R.id.register_registerBtn)
    Button mRegisterBtn;
    @Bind(R.id.mServiceTv)
    TextView mServiceTv;
    @Bind(R.id.hotline)
    RelativeLayout hotline;

    /**
     * Seconds shown on the get-code label; TimeCount decrements it once per tick, and both
     * onFinish and the fail callback put it back to 60 so the next countdown starts from 60.
     */
    private int time = 60;
    private TimeCount timeCount;//计时器

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_register;
    }

    @Override
    protected void onEventComming(EventBusCenter<?> eventCenter) {

    }

    @Override
    protected boolean isBindEventBusHere() {
        return false;
    }

    @Override
    protected View getLoadingTargetView() {
        return null;
    }

    @Override
    protected void initViewsAndEvents() {
        mPageName = "注册";
        initView();
        // One 60-second timer with 1-second ticks is built once here and reused by every
        // successful code request.
        timeCount = new TimeCount(60000, 1000);
    }

    //控件的点击事件
    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Back is checked in its own if, so after finish() the chain below still runs for the same
        // view but matches none of its branches.
        if (v==mRegistBackTv) {
            finish();
        }
        if (v==mGetCodeTv) {
            String phone=mPhoneEdt.getText().toString();
            if (TextUtils.isEmpty(phone)) {
                ToastUtils.showToastWithTime(this, R.string.empty_name);
            } else {
                if (!AppUtil.isMobileNO(phone)) {
                    ToastUtils.showToast(this, "手机号码格式错误", 1500);
                } else {
                    // manager is inherited and may be null; the keyboard is hidden before any
                    // request starts.
                    if (manager != null) {
                        manager.hideSoftInputFromWindow(getCurrentFocus()
                                .getWindowToken(),
                                InputMethodManager.HIDE_NOT_ALWAYS);
                    }
                    if (NetWorkUtil.IsNetWorkEnable(this)) {
                        // Taps that UIUtil.isFastDoubleClick reports as too quick send no request.
                        if (!UIUtil.isFastDoubleClick()) {
                            getCode(phone);
                        }
                    } else {
                        ToastUtils.showToastWithTime(this, R.string.network_not_connected);
                    }

                }
            }
        } else if (v==mXieyiTv) {
            startActivity(new Intent(this,WebViewActivity.class).
                    putExtra("url", AppUrls.getInstance().PROTOCAL));
        } else if (v==mRegisterBtn) {
            // Checks run in a fixed order (phone, code, password, length, checkbox) and only the
            // first failure is toasted; register runs only when all pass.
            final String phone=mPhoneEdt.getText().toString().trim();
            if (TextUtils.isEmpty(phone)) {
                ToastUtils.showToastWithTime(this, R.string.empty_name);
            }else {
                final String varifyCode=mVarifyCodeEdt.getText().toString().trim();
                if (TextUtils.isEmpty(varifyCode)) {
                    ToastUtils.showToastWithTime(this, R.string.empty_varifyCode);
                } else {
                    // Trimming happens before the length test, so "  abc123 " counts as 6
                    // characters and passes.
                    final String pw=mPwEdt.getText().toString().trim();
                    if (TextUtils.isEmpty(pw)) {
                        ToastUtils.showToastWithTime(this, R.string.empty_password);
                    } else {
                        // 6 to 15 characters are accepted.
                        if (pw.length()<6 || pw.length()>15) {
                            ToastUtils.showToastWithTime(this, "密码不能低于6位,且不能大于15位");
                        } else {
                            // Registration also requires mCheckBox to be checked; otherwise the
                            // check_xieyi message is shown and nothing is sent.
                            if (!mCheckBox.isChecked()) {
                                ToastUtils.showToastWithTime(this, R.string.check_xieyi);
                            }else{

                                if (manager != null) {
                                    manager.hideSoftInputFromWindow(getCurrentFocus()
                                                    .getWindowToken(),
                                            InputMethodManager.HIDE_NOT_ALWAYS);
                                }

                                register(phone, varifyCode, pw);
                            }
                        }
                    }

                }
            }
        } else if (v==hotline) {
            // Dials the serviceCall string, the same number that initView prints in mServiceTv.
            AppUtil.callTo(this, getResources().getString(R.string.serviceCall));
        }
    }

    @Override
    protected void loadData() {

    }

    private void initView() {
        mRegistBackTv.setOnClickListener(this);
        // mServiceTv only shows the number, underlined and coloured through Html.fromHtml; taps
        // are handled by hotline, not by this view.
        mServiceTv.setText(Html.fromHtml("客服电话："
                + "<font color=#1E90FF><u>" + getResources().getString(R.string.serviceCall) + "</u></font>"));
        hotline.setOnClickListener(this);
        mGetCodeTv.setOnClickListener(this);
        mXieyiTv.setOnClickListener(this);
        mRegisterBtn.setOnClickListener(this);
    }

    /**
     * 注册
     * @param phone
     */
    private void register(final String phone, String varifyCode, String pw){
        // The progress dialog shown here is hidden in both onSuccess and onFail.
        showProgressDialog();
        HttpRequester mHttpRequester = new HttpRequester();
        // mobile, password and validateCode are the request fields; the requester reaches post
        // through the trailing argument array.
        mHttpRequester.mParams.put("mobile", phone);
        mHttpRequester.mParams.put("password", pw);
        mHttpRequester.mParams.put("validateCode", varifyCode);

        NetworkWorker.getInstance().post(AppUrls.getInstance().URL_REGISTER, new NetworkWorker.ICallback() {

            @Override
            public void onSuccess(String action, JSONObject result) {
                try {
                    hideProgressDialog();
                    // The mobile number and login flag are saved before the response body is read,
                    // so they stay stored even when result lacks a data object and getJSONObject
                    // throws into the catch, which leaves this screen open.
                    PreferencesUtils.putString("mobile", phone);
                    PreferencesUtils.putBoolean(AppStatic.isLogin, true);
                    // userCode is written only when present, so otherwise any earlier stored value
                    // is left untouched.
                    if (result.getJSONObject("data").has("userCode")) {
                        PreferencesUtils.putString("student_userCode",
                                result.getJSONObject("data").getString("userCode"));
                    }
                    startActivity(new Intent(RegisterActivity.this, MainActivity.class));
                    // finish() removes the registration screen so going back from MainActivity
                    // does not return here.
                    finish();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFail(int failtyp, String failCode, String failmsg, JSONObject jsonObject) {
                hideProgressDialog();
                // failmsg from the callback is shown as-is in a short toast.
                Toast.makeText(RegisterActivity.this,failmsg,Toast.LENGTH_SHORT).show();
            }
        }, new Object[]{mHttpRequester});
    }

    //获取验证码
    private void getCode(String phone) {
        // The listener only steers the countdown: success starts TimeCount, and fail cancels it
        // and resets time to 60 so a later countdown starts from the beginning.
        AppStatic.getVarifyCode(RegisterActivity.this, phone, "register", new VarifyCodeListener() {
            @Override
            public void success() {
                if (timeCount!=null) {
                    timeCount.start();
                }
            }

            @Override
            public void fail() {
                if (timeCount!=null) {
                    timeCount.cancel();
                    time=60;
                }
            }
        });
    }

    /**
     * 计时器
     */
    class TimeCount extends CountDownTimer {
        /**
         * Built with a 60000 ms total and a 1000 ms interval, so the label changes about once per
         * second.
         */
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onFinish() {// 计时完毕时触发
            try {
                // The null check keeps callbacks from touching the label if the field has been
                // cleared.
                if (mGetCodeTv!=null) {
                    mGetCodeTv.setEnabled(true);
                    mGetCodeTv.setText("获取验证码");
                }
                // Resetting here prepares the next countdown to begin at 60.
                time=60;
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        @Override
        public void onTick(long millisUntilFinished) {// 计时过程显示
            try {
                // The label is disabled on every tick, so no new code can be requested until
                // onFinish re-enables it; the first tick shows 60, then 59, and so on.
                if (mGetCodeTv!=null) {
                    mGetCodeTv.setEnabled(false);
                    mGetCodeTv.setText("重新发送（" + time + "）");
                }
                // time is read before it is decremented, which is why the displayed number starts
                // at 60 rather than 59.
                time--;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            // Cancelling stops pending ticks after the activity is gone, and nulling makes the
            // success and fail callbacks in getCode skip the timer.
            if (timeCount!=null) {
                timeCount.cancel();
                timeCount=null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
