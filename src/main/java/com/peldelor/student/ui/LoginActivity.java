/*
 * Collects a phone number and password, checks them locally, and posts them to the login URL. On
 * success it saves the phone number, the login flag and any returned userCode in preferences, then
 * opens MainActivity. Other taps open registration or password recovery, or dial the service
 * hotline. Pressing Back twice within two seconds exits the whole app.
 */
package com.peldelor.student.ui;

import android.app.Dialog;
import android.content.Intent;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;

import com.core.framework.net.HttpRequester;
import com.core.framework.net.NetworkWorker;
import com.core.framework.store.sharePer.PreferencesUtils;
import com.core.framework.util.AppUtil;
import com.core.framework.util.LogUtil;
import com.peldelor.student.R;
import com.peldelor.student.StudentApplication;
import com.peldelor.student.base.BaseActivity;
import com.peldelor.student.base.EventBusCenter;
import com.peldelor.student.common.AppStatic;
import com.peldelor.student.common.AppUrls;
import com.peldelor.student.util.ToastUtils;

import org.json.JSONObject;

/**
 * 功能：登录
 *
 */
public class LoginActivity extends BaseActivity {

    /**
     * Filled by LoginActivity$$ViewBinder, which assigns these fields directly.
     */
    @Bind(R.id.login_nameEdt)
    EditText mNameEdt;
    @Bind(R.id.login_passwordEdt)
    EditText mPwEdt;
    @Bind(R.id.login_registerTv)
    TextView mRegisterTv;
    @Bind(R.id.login_findPwTv)
    TextView mFindPwTv;

    @Bind(R.id.mServiceTv)
    TextView mServiceTv;
    @Bind(R.id.hotline)
    RelativeLayout hotline;
    @Bind(R.id.login_loginBtn)
    Button mLoginBtn;

    private double mLastTime = 0;
    private int mClickedCount = 0;
    private Dialog mSwitchDailog;
    /**
     * Runs the delayed reset of the Back-press counter.
     */
    private Handler mHandler = new Handler();

    //标识是否使用事件总线来通信
    @Override
    protected boolean isBindEventBusHere() {
        return false;
    }

    //事件的响应
    @Override
    protected void onEventComming(EventBusCenter<?> eventCenter) {

    }

    //配置页面布局的id
    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_login;
    }

    //布局组件的初始化和事件的绑定
    @Override
    protected void initViewsAndEvents() {
        mPageName = "登录";
        initView();
    }

    @Override
    protected View getLoadingTargetView() {
        return null;
    }

    @Override
    protected void loadData() {

    }

    private void initView() {
        // Passing this works because the activity, through BaseActivity, is a
        // View.OnClickListener; onClick tells the views apart by identity.
        mLoginBtn.setOnClickListener(this);
        mRegisterTv.setOnClickListener(this);
        mFindPwTv.setOnClickListener(this);

        hotline.setOnClickListener(this);

        // The hotline number from resources is shown blue and underlined after the 客服 label.
        mServiceTv.setText(Html.fromHtml("客服：" + "<font color=#1E90FF><u>" + getResources().getString(R.string.serviceCall) + "</u></font>"));
    }

    @Override
    public void onClick(View v) {
        // Checks run in order: empty name, phone format, then empty password; the first failure
        // shows a toast and stops before any request.
        if (v == mLoginBtn) {
            String nameString = mNameEdt.getText().toString().trim();
            if (TextUtils.isEmpty(nameString)) {
                ToastUtils.showToastWithTime(this, R.string.empty_name);
                return;
            } else {
                if (!AppUtil.isMobileNO(nameString)) {
                    ToastUtils.showToast(this, "手机号码格式错误", 1500);
                    return;
                }
            }
            // Unlike the name, the password is not trimmed, so spaces count as part of it.
            String pwString = mPwEdt.getText().toString();
            if (TextUtils.isEmpty(pwString)) {
                ToastUtils.showToastWithTime(this, R.string.empty_password);
                return;
            }
            // Hides the soft keyboard from the focused view before the request so the progress
            // dialog is not covered.
            if (manager != null)
                manager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            login(nameString, pwString);
        } else if (v == mRegisterTv) {
            startActivity(new Intent(this, RegisterActivity.class));
        } else if (v == mFindPwTv) {
            // Request code 5 tags the result coming back from FindPasswordActivity.
            startActivityForResult(new Intent(this, FindPasswordActivity.class), 5);
        } else if (v == hotline) {
            AppUtil.callTo(this, getResources().getString(R.string.serviceCall));
        }
    }

    /**
     * Sends mobile and password as POST parameters; the progress dialog is hidden on both success
     * and failure.
     */
    private void login(final String name, String password) {
        showProgressDialog();
        HttpRequester requester = new HttpRequester();
        requester.mParams.put("mobile", name);
        requester.mParams.put("password", password);

        NetworkWorker.getInstance().post(AppUrls.getInstance().URL_USER_LOGIN, new NetworkWorker.ICallback() {

            @Override
            public void onSuccess(String reqCode, JSONObject objData) {
                try {
                    hideProgressDialog();
                    LogUtil.d("login-----" + objData.toString());
                    // The phone number and login flag are saved before the userCode is read, so
                    // LaunchActivity and GuideActivity later take the probe path instead of the
                    // login screen.
                    PreferencesUtils.putString("mobile", name);
                    PreferencesUtils.putBoolean(AppStatic.isLogin, true);
                    // userCode is optional in the response data and is stored only when present.
                    if (objData.getJSONObject("data").has("userCode"))
                        PreferencesUtils.putString("student_userCode", objData.getJSONObject("data").getString("userCode"));

                    startActivity(new Intent(LoginActivity.this, MainActivity.class));
                    finish();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }

            @Override
            public void onFail(int status, String reqCode, String erroMsg, JSONObject objData) {
                hideProgressDialog();
                // Shows the server's error text as it arrives.
                ToastUtils.showToastWithTime(LoginActivity.this, erroMsg);
            }
        }, requester);
    }

    /**
     * Counts Back presses within the two-second window; the delayed runnable resets it to 0.
     */
    private int mClickCount = 0;

    @Override
    public void onBackPressed() {
        // Example: the first press sees 0, shows the toast and sets the count to 1; a second press
        // within 2000 ms sees 1, fails the test and exits; after 2000 ms the count is back to 0.
        if (mClickCount++ < 1) {
            Toast.makeText(getApplicationContext(), getResources().getString(R.string.back_seller), Toast.LENGTH_SHORT).show();
            mHandler.postDelayed(new Runnable() {

                @Override
                public void run() {
                    mClickCount = 0;
                }
            }, 2000);
        } else {
            // Removes the pending counter reset before exiting, so nothing runs on this handler
            // afterwards.
            mHandler.removeCallbacksAndMessages(null);
            StudentApplication.getInstance().exit();
            super.onBackPressed();
        }
    }
}
