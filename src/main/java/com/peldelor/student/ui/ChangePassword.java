/*
 * Screen for changing the password of the phone number stored under the seller_phone preference:
 * the user requests a verification code for that number, then fills in the code, a new password
 * and its repeat. A click on the get-code label requests a code tagged updatePwd, and only a
 * success callback starts the shared 60-second TimeCount, which disables the label and counts down
 * on it. The int field time holds the number shown and goes back to 60 when the timer finishes or
 * a request fails. The timer is created in initViewsAndEvents, and onDestroy cancels and drops it.
 */
package com.peldelor.student.ui;

import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;

import com.core.framework.store.sharePer.PreferencesUtils;
import com.peldelor.student.R;
import com.peldelor.student.base.BaseActivity;
import com.peldelor.student.base.EventBusCenter;
import com.peldelor.student.common.AppStatic;
import com.peldelor.student.listener.VarifyCodeListener;
import com.peldelor.student.util.ToastUtils;

public class ChangePassword extends BaseActivity {
	@Bind(R.id.baseTitle_leftTv) TextView baseTitleLeftTv;
	@Bind(R.id.baseTitle_milddleTv) TextView baseTitleMilddleTv;
	@Bind(R.id.baseTitle_rightTv) TextView baseTitleRightTv;
	@Bind(R.id.phoneTv) TextView phoneTv;
	@Bind(R.id.VarifyEdt) EditText VarifyEdt;
	@Bind(R.id.register_getCodeTv) TextView registerGetCodeTv;
	@Bind(R.id.passwordEdt)	EditText passwordEdt;
	@Bind(R.id.passwordRepeat) EditText passwordRepeat;

	@Override protected int getContentViewLayoutID() {
		return R.layout.activity_change_password;
	}

	@Override protected void initViewsAndEvents() {
		mPageName = "修改密码";
		initView();
		// 60000 ms in total with a tick every 1000 ms matches the 60 held in time, so the label
		// counts down by one each second.
		timeCount = new TimeCount(60000, 1000);
	}

	@Override protected View getLoadingTargetView() {
		return null;
	}

	@Override protected void loadData() {

	}

	@Override protected boolean isBindEventBusHere() {
		return false;
	}

	@Override protected void onEventComming(EventBusCenter<?> eventCenter) {

	}

	private void initView(){
		baseTitleRightTv.setVisibility(View.VISIBLE);
		baseTitleMilddleTv.setText(R.string.change_pwd_title);
		baseTitleRightTv.setText(R.string.change_pwd_save);
		// The number shown here is the one getCode sends, because the get-code click reads it back
		// from this view.
		phoneTv.setText(PreferencesUtils.getString("seller_phone"));

		baseTitleLeftTv.setOnClickListener(this);
		baseTitleRightTv.setOnClickListener(this);
		registerGetCodeTv.setOnClickListener(this);
	}

	@Override public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()){
			case R.id.register_getCodeTv:
				String phone = phoneTv.getText().toString();
				getCode(phone);
				break;
			case R.id.baseTitle_leftTv:
				finish();
				break;
			case R.id.baseTitle_rightTv:
				String phoneNew = phoneTv.getText().toString();
				// Checks run in the order phone, code, password, length, repeat. Each break leaves
				// the switch at the first failure, so a click shows at most one toast.
				if(TextUtils.isEmpty(phoneNew)){
					ToastUtils.showToastWithTime(this,R.string.empty_name);
					break;
				}
				String code = VarifyEdt.getText().toString();
				if(TextUtils.isEmpty(code)){
					ToastUtils.showToastWithTime(this,R.string.empty_varifyCode);
					break;
				}
				String pass = passwordEdt.getText().toString();
				if(TextUtils.isEmpty(pass)){
					ToastUtils.showToastWithTime(this,R.string.empty_password);
					break;
				}
				// Only a minimum is enforced here: a 5-character password stops with a toast,
				// while a 6-character one goes on to the repeat check.
				if(pass.length()<6){
					ToastUtils.showToastWithTime(this,"密码不能低于6位,且不能大于15位");
					break;
				}
				String passRepeat = passwordRepeat.getText().toString();

				if(TextUtils.isEmpty(passRepeat)||!pass.equals(passRepeat)){
					ToastUtils.showToastWithTime(this,R.string.erro_confrim_passwrd);
					break;
				}
				changePassword(code,pass,passRepeat);
				break;

		}
	}

	private void changePassword(String code,String pass,String repeat){

	}

	private int time = 60;

	private void getCode(String phone){
		AppStatic.getVarifyCode(this, phone, "updatePwd", new VarifyCodeListener() {
			@Override public void success() {
				// The null check skips starting if onDestroy has already dropped the timer.
				if (timeCount != null) {
					timeCount.start();
				}
			}

			@Override public void fail() {
				if (timeCount != null) {
					timeCount.cancel();
					// Resetting here makes the next successful request count down from 60 again.
					time = 60;
				}
			}
		});
	}


	@Override protected void onDestroy() {
		super.onDestroy();
		try {
			if (timeCount != null) {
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
				if (registerGetCodeTv != null) {
					registerGetCodeTv.setEnabled(true);
					registerGetCodeTv.setText("获取验证码");
				}
				time = 60;
			}catch(Exception e){
				e.printStackTrace();
			}
		}

		@Override public void onTick(long millisUntilFinished) {// 计时过程显示
			try {
				if (registerGetCodeTv != null) {
					registerGetCodeTv.setEnabled(false);
					// The label is written before time is decremented, so the first tick shows 60
					// and later ticks show 59, 58 and so on.
					registerGetCodeTv.setText("重新发送（" + time + "）");
				}

				time--;
			}catch(Exception e){
				e.printStackTrace();
			}
		}
	}
}
