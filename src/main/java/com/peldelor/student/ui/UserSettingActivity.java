/*
 * Runs the settings screen, which shows the app version and offers about-us, feedback and logout.
 * Feedback goes to UserUpdateInfo with request code 115, and the returned text is posted to the
 * feedback URL, after which this screen closes. Logout asks for confirmation in a dialog whose
 * buttons use this activity's onClick. It then posts a sign-out request, and on success it clears
 * the user, closes MainActivity if it is open and starts LoginActivity.
 */
package com.peldelor.student.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;

import com.core.framework.net.HttpRequester;
import com.core.framework.net.NetworkWorker;
import com.core.framework.util.AppUtil;
import com.core.framework.util.DialogUtil;
import com.core.framework.util.LogUtil;
import com.peldelor.student.R;
import com.peldelor.student.StudentApplication;
import com.peldelor.student.base.BaseActivity;
import com.peldelor.student.base.EventBusCenter;
import com.peldelor.student.common.AppUrls;
import com.peldelor.student.util.ToastUtils;

import org.json.JSONObject;

/**
 * Description: 用户中心--设置 model
 */
public class UserSettingActivity extends BaseActivity {
	@Bind(R.id.baseTitle_leftTv)
	TextView mTtileLeftTv;
	@Bind(R.id.baseTitle_milddleTv)
	TextView mTitleMiddleTv;
	@Bind(R.id.version)
	TextView mVersionTv;
	@Bind(R.id.feedback)
	RelativeLayout mFeedback;// 意见反馈
	@Bind(R.id.aboutUs)
	RelativeLayout mAboutUs;// 关于我们
	@Bind(R.id.exit)
	RelativeLayout mExit;// 退出登录
	/**
	 * Logout confirmation dialog, created on first use by showLogoutDialog and shown again on
	 * later calls; its buttons are handled in onClick.
	 */
	private Dialog mLogoutDialog;

	@Override
	protected boolean isBindEventBusHere() {
		return false;
	}

	@Override
	protected void onEventComming(EventBusCenter<?> eventCenter) {

	}

	@Override
	protected int getContentViewLayoutID() {
		return R.layout.activity_user_setting;
	}

	@Override
	protected void initViewsAndEvents() {
		initView();
	}

	@Override
	protected View getLoadingTargetView() {
		return null;
	}

	/**
	 * Nothing is fetched for this screen.
	 */
	@Override
	protected void loadData() {

	}

	private void initView() {
		mPageName = "设置";
		mTitleMiddleTv.setText("设置");
		mTtileLeftTv.setOnClickListener(this);
		// Shows the first element of the array from getAppVersionName after a "v" prefix.
		mVersionTv.setText("v" + AppUtil.getAppVersionName(this)[0]);
		mFeedback.setOnClickListener(this);
		mAboutUs.setOnClickListener(this);
		mExit.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		// Views are matched by id, which lets the dialog's two buttons, whose listener is this
		// activity, be handled here next to the page's own rows.
		switch (v.getId()) {
		case R.id.aboutUs:
			// The about page opens in WebViewActivity, with its address passed as the url extra.
			startActivity(new Intent(this, WebViewActivity.class).putExtra("url", AppUrls.getInstance().ABOUT_US));
			break;
		case R.id.feedback:
			toUpdate(2, "feedback");
			break;
		case R.id.exit:// 退出
			showLogoutDialog();
			break;
		case R.id.baseTitle_leftTv:
			finish();
			break;
		case R.id.dialog_rightTv:
			// Confirm dismisses the dialog before starting logout; a click that arrives while the
			// dialog is not showing is ignored.
			if (mLogoutDialog != null && mLogoutDialog.isShowing()) {
				mLogoutDialog.dismiss();
				logout();
			}
			break;
		case R.id.dialog_leftTv:
			if (mLogoutDialog != null && mLogoutDialog.isShowing()) {
				mLogoutDialog.dismiss();

			}
			break;
		default:
			break;
		}
	}

	/**
	 * Sends editType, dataSource 4 and beanName as extras; request code 115 is the value
	 * onActivityResult matches to submit the feedback.
	 */
	private void toUpdate(int editType, String beanName) {
		Intent intent = new Intent(this, UserUpdateInfo.class);
		Bundle bundle = new Bundle();
		bundle.putInt("editType", editType);
		bundle.putInt("dataSource", 4);
		bundle.putString("beanName", beanName);
		intent.putExtras(bundle);
		startActivityForResult(intent, 115);
	}

	@SuppressLint("InflateParams")
	private void showLogoutDialog() {
		if (mLogoutDialog == null) {
			View lView = LayoutInflater.from(this).inflate(R.layout.comm_dialog_title, null);
			TextView dialogTitle = (TextView) lView.findViewById(R.id.dialog_title_tv);
			dialogTitle.setText(getResources().getString(R.string.setting_exit_dialog_title));
			TextView dialogLeftTv = (TextView) lView.findViewById(R.id.dialog_leftTv);
			dialogLeftTv.setText(getResources().getString(R.string.setting_exit_dialog_cancle));
			TextView dialogRightTv = (TextView) lView.findViewById(R.id.dialog_rightTv);
			dialogRightTv.setText(getResources().getString(R.string.setting_exit_dialog_sure));
			dialogLeftTv.setOnClickListener(this);
			dialogRightTv.setOnClickListener(this);
			mLogoutDialog = DialogUtil.getDialogWithTitleOkCancle(this, lView);
			mLogoutDialog.show();
		} else {
			mLogoutDialog.show();
		}
	}

	/**
	 * 退出登录
	 */
	private void logout() {
		showProgressDialog();
		NetworkWorker.getInstance().post(AppUrls.getInstance().URL_USR_SIGNOUT, new NetworkWorker.ICallback() {

			@Override
			public void onSuccess(String code, JSONObject result) {
				// Success goes straight to doExit; failure shows the server's message and leaves
				// this screen open.
				doExit();
			}

			@Override
			public void onFail(int status, String code, String erroMsg, JSONObject customerObj) {
				hideProgressDialog();
				ToastUtils.showToastWithTime(UserSettingActivity.this, erroMsg);
			}
		}, new HttpRequester());
	}

	private void doExit() {
		// Clears the user state, then closes MainActivity if the application still tracks an
		// instance, before opening LoginActivity and finishing this screen.
		StudentApplication.getInstance().userExit();
		if (StudentApplication.getInstance().getActivity(MainActivity.class) != null) {
			LogUtil.d("結束掉MainActivity-->>>");
			StudentApplication.getInstance().finishActivity(MainActivity.class);
		}
		startActivity(new Intent(this, LoginActivity.class));
		finish();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a successful return is handled; the text under feedbackContent is posted under the
		// parameter name content.
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
			case 115:
				String feedbackContent = data.getStringExtra("feedbackContent");
				saveData("content", feedbackContent);
				break;
			default:
				break;
			}
		}
	}

	private void saveData(String beanName, String beanValue) {
		showProgressDialog();
		HttpRequester requester = new HttpRequester();
		requester.mParams.put(beanName, beanValue);
		NetworkWorker.getInstance().post(AppUrls.getInstance().URL_USEFEEDBACK_SAVE, new NetworkWorker.ICallback() {
			@Override
			public void onSuccess(String code, JSONObject result) {
				try {
					hideProgressDialog();
					ToastUtils.showToastWithTime(UserSettingActivity.this, "意见反馈提交成功");
					// Success closes the settings screen itself, not just the feedback editor.
					finish();
				} catch (Exception e) {
					// Reached only if a call above throws after the request has already succeeded.
					ToastUtils.showToastWithTime(UserSettingActivity.this, "意见反馈提交失败");
					e.printStackTrace();
				}
			}

			@Override
			public void onFail(int status, String code, String erroMsg, JSONObject customerObj) {
				hideProgressDialog();
				Toast.makeText(UserSettingActivity.this, erroMsg, Toast.LENGTH_SHORT).show();
			}
		}, requester);
	}
}
