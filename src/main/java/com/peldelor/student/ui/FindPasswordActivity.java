/*
 * Forgotten-password screen that reuses the registration layout: the user enters a phone number,
 * requests a verification code for it, then submits the code with a new password. onClick
 * dispatches on the clicked view. The get-code label runs input, network and double-click checks
 * before getCode, the submit button validates its fields before findPassword posts them, and the
 * hotline row dials the service number. A successful code request starts a 60-second TimeCount
 * that disables the get-code label and shows the count held in the field time. initViewsAndEvents
 * creates the timer, and onDestroy cancels and drops it.
 */
package com.peldelor.student.ui;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.core.framework.net.HttpRequester;
import com.core.framework.net.NetWorkUtil;
import com.core.framework.net.NetworkWorker;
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

/**
 * 忘记密码
 * */
public class FindPasswordActivity extends BaseActivity {

	@Bind(R.id.register_getCodeTv)	TextView mGetCodeTv;
	@Bind(R.id.register_phoneEdt)	EditText mPhoneEdt;
	@Bind(R.id.register_passwordEdt) EditText mPwEdt;
	@Bind(R.id.register_VarifyEdt) EditText mVarifyCodeEdt;
	@Bind(R.id.register_registerBtn) Button mRegisterBtn;
	@Bind(R.id.register_xieyiLayout) RelativeLayout mXieyiLayout;
	@Bind(R.id.mServiceTv) TextView mServiceTv;
	@Bind(R.id.hotline) RelativeLayout hotline;
	@Bind(R.id.regist_back)	TextView mRegistBackTv;
	@Override protected int getContentViewLayoutID() { return R.layout.activity_register; }

	@Override protected void initViewsAndEvents() {
		mPageName = "忘记密码";
		initView();
		// 60000 ms with a 1000 ms interval gives one tick per second, matching the 60 held in
		// time.
		timeCount = new TimeCount(60000, 1000);
	}

	@Override protected View getLoadingTargetView() { return null; }

	@Override protected void loadData() { }

	@Override protected boolean isBindEventBusHere() { return false; }

	@Override protected void onEventComming(EventBusCenter<?> eventCenter) { }

	@Override protected void onCreate(Bundle savedInstanceState) { super.onCreate(savedInstanceState); }

	private void initView() {
		mRegistBackTv.setOnClickListener(this);
		// Shows the service number from resources in blue and underlined after a fixed prefix; the
		// dial action itself is attached to the hotline row.
		mServiceTv.setText(Html.fromHtml("客服电话："+ "<font color=#1E90FF><u>" +getResources().getString(R.string.serviceCall)+"</u></font>"));
		hotline.setOnClickListener(this);
		// The reused layout's button is relabelled as submit, and mXieyiLayout is hidden on this
		// screen.
		mRegisterBtn.setText(getResources().getString(R.string.submit));
		mXieyiLayout.setVisibility(View.GONE);
		mGetCodeTv.setOnClickListener(this);
		mRegisterBtn.setOnClickListener(this);
	}

	@Override public void onClick(View v) {
		super.onClick(v);

		// Views are matched by identity. The back branch finishes but still falls through to the
		// other tests, which cannot match the same view.
		if (v == mRegistBackTv) {
			finish();
		}
		if (v == mGetCodeTv) {
			String phone = mPhoneEdt.getText().toString();
			
			if (TextUtils.isEmpty(phone)) {
				ToastUtils.showToastWithTime(FindPasswordActivity.this, R.string.empty_name);
				return;
			}
			// The format check comes before the network check, so a malformed number is reported
			// even when offline.
			if(!AppUtil.isMobileNO(phone)){
				ToastUtils.showToast(this,"手机号码格式错误",1500);
				return;
			}

			if (!NetWorkUtil.IsNetWorkEnable(FindPasswordActivity.this)) {
				ToastUtils.showToastWithTime(FindPasswordActivity.this, R.string.network_not_connected);
				return;
			}

			// Checked only after validation passes; a click too soon after the previous one is
			// silently ignored.
			if (UIUtil.isFastDoubleClick()) {
				return;
			}

			getCode(phone);

		} else if (v == mRegisterBtn) {

			final String phone = mPhoneEdt.getText().toString();
			if (TextUtils.isEmpty(phone)) {
				ToastUtils.showToastWithTime(FindPasswordActivity.this, R.string.empty_name);
				return;
			}
			final String varifyCode = mVarifyCodeEdt.getText().toString();
			if (TextUtils.isEmpty(varifyCode)) {
				ToastUtils.showToastWithTime(FindPasswordActivity.this, R.string.empty_varifyCode);
				return;
			}

			final String pw = mPwEdt.getText().toString();
			if (TextUtils.isEmpty(pw)) {
				ToastUtils.showToastWithTime(FindPasswordActivity.this, R.string.empty_password);
				return;
			}
			// Only a minimum length is enforced: 5 characters stop here with a toast, while 6 or
			// more go on to findPassword.
			if (pw.length() < 6){
				ToastUtils.showToastWithTime(this,"密码不能低于6位,且不能大于15位");
				return;
			}
			findPassword(phone,varifyCode,pw);

		} else if (v == hotline) {
			AppUtil.callTo(this, getResources().getString(R.string.serviceCall));
		}
	}

	private void findPassword(String phone,String code,String pw){
		// The dialog shown here is hidden in both callbacks, so either outcome of the post clears
		// it.
		showProgressDialog();
		HttpRequester requester = new HttpRequester();
		requester.mParams.put("validateCode", code);
		requester.mParams.put("mobile", phone);
		requester.mParams.put("password", pw);

		NetworkWorker.getInstance().post(AppUrls.getInstance().URL_FORGET_PWD, new NetworkWorker.ICallback() {
			// On success the screen shows a confirmation and closes, returning to whatever started
			// it.
			@Override public void onSuccess(String reqCode, JSONObject jsonObj) {
				hideProgressDialog();
				ToastUtils.showToastWithTime(FindPasswordActivity.this, R.string.success_change_pw);
				finish();
			}

			@Override
			public void onFail(int statusCode, String reqCode, String msg, JSONObject customObj) {
				hideProgressDialog();
				// The failure text comes from the callback's msg argument and is shown as it is.
				ToastUtils.showToastWithTime(FindPasswordActivity.this, msg);
			}
		}, requester);

	}



	private int time = 60;

	private void getCode(String phone){

		// The forgotpassword tag selects the code purpose for this flow; the change-password
		// screen sends updatePwd instead.
		AppStatic.getVarifyCode(this, phone, "forgotpassword", new VarifyCodeListener() {
			@Override public void success() {
				if (timeCount != null) {
					timeCount.start();
				}
			}

			@Override public void fail() {
				if (timeCount != null) {
					timeCount.cancel();
					// Resetting time after a failed request makes the next countdown start from
					// 60.
					time = 60;
				}
			}
		});

	}

	@Override protected void onDestroy() {
		super.onDestroy();
		try {
			if (timeCount != null) {
				// Cancelling stops further ticks from writing to the label, and nulling the field
				// makes a success callback that arrives later skip start.
				timeCount.cancel();
				timeCount = null;
			}
		}catch (Exception e){
			e.printStackTrace();
		}
	}



	private TimeCount timeCount;
	/* 定义一个倒计时的内部类 */
	class TimeCount extends CountDownTimer {
		public TimeCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override public void onFinish() {// 计时完毕时触发
			try {
				if (mGetCodeTv != null) {
					mGetCodeTv.setEnabled(true);
					mGetCodeTv.setText("获取验证码");
				}
				time = 60;
			}catch(Exception e){
				e.printStackTrace();
			}
		}

		@Override public void onTick(long millisUntilFinished) {// 计时过程显示
			try {
				if (mGetCodeTv != null) {
					mGetCodeTv.setEnabled(false);
					// The label shows time before it is decremented, so successive ticks show 60,
					// 59, 58 and so on until onFinish re-enables the label and sets time back to
					// 60.
					mGetCodeTv.setText("重新发送（" + time + "）");
				}

				time--;
			}catch(Exception e){
				e.printStackTrace();
			}
		}
	}
}
