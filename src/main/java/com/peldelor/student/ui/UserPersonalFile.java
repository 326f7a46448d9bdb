/*
 * Shows the student's personal-file screen: rows and a button open related screens, a list shows
 * performance entries fetched from the server, and a profile label shows whether the profile text
 * is filled in. loadData fetches both the entry list and the user's extended info; the list is
 * fetched again on each resume and after each successful delete. Editing the profile sends
 * mUserInfo to UserUpdateInfo with request code 110, and the edited bean that comes back is posted
 * to the save URL before the label is updated. Deletes go through a confirm dialog that is built
 * once and kept in mDeleteDialog.
 */
package com.peldelor.student.ui;

import android.app.Activity;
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
import com.core.framework.net.HttpRequester;
import com.core.framework.net.NetworkWorker;
import com.core.framework.util.DialogUtil;
import com.core.framework.util.ParserUtils;
import com.peldelor.student.R;
import com.peldelor.student.adapter.UserManifestationAdapter;
import com.peldelor.student.base.BaseActivity;
import com.peldelor.student.base.EventBusCenter;
import com.peldelor.student.common.AppUrls;
import com.peldelor.student.model.UserManifestationBean;
import com.peldelor.student.model.UsersInfoBean;
import com.peldelor.student.util.ToastUtils;
import com.peldelor.student.view.ReListView;

import java.util.List;

import org.json.JSONObject;

/**
 * 个人档案
 */
public class UserPersonalFile extends BaseActivity implements UserManifestationAdapter.ManifestationListener {
	@Bind(R.id.baseTitle_leftTv)
	TextView mTtileLeftTv;
	@Bind(R.id.baseTitle_milddleTv)
	TextView mTitleMiddleTv;
	@Bind(R.id.user_infoRl)
	RelativeLayout infoRl;// 个人资料
	@Bind(R.id.user_courseRl)
	RelativeLayout courseRl;// 专业课
	@Bind(R.id.user_introduceRl)
	RelativeLayout introduceRl;
	@Bind(R.id.user_infoProfileTv)
	TextView userInfoProfileTv;
	@Bind(R.id.user_addInfoTv)
	TextView addInfoTv;
	@Bind(R.id.item_user_manifestationRv)
	ReListView listManifestationRv;
	/**
	 * Created in initData over mList, then given each newly parsed list through setList.
	 */
	UserManifestationAdapter mAdapter;
    /**
     * Built on the first delete request and reused; its confirm button reads mId when clicked, so
     * it deletes whichever entry was chosen last.
     */
    private Dialog mDeleteDialog;
	
	/**
	 * Starts as an empty bean so toUpdate has one to send before getUserData replaces it with the
	 * server copy.
	 */
	UsersInfoBean mUserInfo = new UsersInfoBean();
	/**
	 * Holds the value being saved until the server accepts it; refreshUi then copies it into
	 * mUserInfo.profile.
	 */
	String mProfile = "";
	/**
	 * Id of the entry chosen for deletion, sent as text by deleteManifestationInfo.
	 */
	int mId = 0;
	
	List<UserManifestationBean> mList;
	
	@Override
	protected boolean isBindEventBusHere() {
		return false;
	}

	@Override
	protected void onEventComming(EventBusCenter<?> eventCenter) {

	}

	@Override
	protected int getContentViewLayoutID() {
		return R.layout.activity_user_personal_file;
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
		// Two independent requests; each callback hides the progress dialog on its own.
		getData();
		getUserData();
	}

	private void initView() {
		mPageName = "个人档案";
		
		mTtileLeftTv.setOnClickListener(this);
		infoRl.setOnClickListener(this);
		courseRl.setOnClickListener(this);
		introduceRl.setOnClickListener(this);
		addInfoTv.setOnClickListener(this);
		
		mTitleMiddleTv.setText("个人档案");
	}

	private void initData() {
		mAdapter = new UserManifestationAdapter(this, mList);
		listManifestationRv.setAdapter(mAdapter);
	}

	@Override
	public void onClick(View v) {
		// Click targets are matched by reference against the bound views, so a click from any
		// other view falls through with no effect.
		if (v == infoRl) {
			startActivity(new Intent(this, UserInfoActivity.class));
			
		} else if (v == courseRl) {// 专业课
			startActivity(new Intent(this, MajorcourseActivity.class));
			
		} else if (v == introduceRl) {// 个人简介
			toUpdate(2, "profile");
			
		} else if (v == addInfoTv) {// 添加表现信息
			startActivity(new Intent(this, UserManifestationInfo.class));
			
		} else if (v == mTtileLeftTv) {
			finish();
		}
	}
	/**
	 * Passes editType, dataSource 3, beanName and the current mUserInfo as extras; request code
	 * 110 is the value onActivityResult matches to save the returned bean.
	 */
	private void toUpdate(int editType, String beanName) {
		Intent intent = new Intent(this, UserUpdateInfo.class);
		Bundle bundle = new Bundle();
		bundle.putInt("editType", editType);
		bundle.putInt("dataSource", 3);
		bundle.putString("beanName", beanName);
		bundle.putSerializable("UserInfoBean", mUserInfo);
		intent.putExtras(bundle);
		startActivityForResult(intent, 110);
	}
	private void getData() {
		showProgressDialog();
		HttpRequester requester = new HttpRequester();
		NetworkWorker.getInstance().get(AppUrls.getInstance().URL_USER_EXPRESSION_LIST, new NetworkWorker.ICallback() {
			@Override
			public void onSuccess(String code, JSONObject result) {
				try {
					hideProgressDialog();
					// The response array becomes the new mList, which replaces the adapter's list;
					// a parse error is only printed and leaves the old list showing.
					BaseBean<UserManifestationBean> baseBean = ParserUtils.parserBeanArray(result.toString(), UserManifestationBean.class);
					mList = (List) baseBean.data;
					mAdapter.setList(mList);
					mAdapter.notifyDataSetChanged();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFail(int status, String code, String erroMsg, JSONObject customerObj) {
				hideProgressDialog();
				Toast.makeText(UserPersonalFile.this, erroMsg, Toast.LENGTH_SHORT).show();
			}
		}, requester);
	}
	@Override
	public void deleteToManifestation(int id) {
		 mId = id;

		 if (mDeleteDialog == null) {
		 View dView = LayoutInflater.from(this).inflate(R.layout.comm_dialog_title, null);
		 TextView dialogTitle = (TextView) dView.findViewById(R.id.dialog_title_tv);
		 dialogTitle.setText("确定删除该条表现信息?");
		 TextView dialogLeftTv = (TextView) dView.findViewById(R.id.dialog_leftTv);
		 dialogLeftTv.setText(getResources().getString(R.string.setting_exit_dialog_cancle));
		 TextView dialogRightTv = (TextView) dView.findViewById(R.id.dialog_rightTv);
		 dialogRightTv.setText(getResources().getString(R.string.setting_exit_dialog_sure));
		 
		 // Both buttons dismiss the dialog; only confirm starts the delete request.
		 dialogLeftTv.setOnClickListener(new View.OnClickListener() {
		 @Override
		 public void onClick(View v) {
		 mDeleteDialog.dismiss();
		 }
		 });
		 dialogRightTv.setOnClickListener(new View.OnClickListener() {
		 @Override
		 public void onClick(View v) {
		 mDeleteDialog.dismiss();
		 deleteManifestationInfo();
		 }
		 });
		 mDeleteDialog = DialogUtil.getDialogWithTitleOkCancle(this, dView);
		 mDeleteDialog.show();
		 } else {
		 mDeleteDialog.show();
		 }
		
	}
	@Override
	public void getItemManifestationInfo(int position) {
		Intent intent = new Intent(this, UserManifestationInfo.class);
		Bundle bundle = new Bundle();
		bundle.putSerializable("UserManifestationBean",mList.get(position));
		bundle.putInt("source", 1);
		intent.putExtras(bundle);
		startActivity(intent);
	}

	private void deleteManifestationInfo() {
		showProgressDialog();
		HttpRequester requester = new HttpRequester();
		// The id goes out as text, so 42 becomes "42".
		requester.mParams.put("id", mId + "");
		NetworkWorker.getInstance().post(AppUrls.getInstance().URL_USER_EXPRESSION_DELETE, new NetworkWorker.ICallback() {
			@Override
			public void onSuccess(String code, JSONObject result) {
				try {
					hideProgressDialog();
					ToastUtils.showToastWithTime(UserPersonalFile.this, "删除成功");
					// Reloads the list from the server so the deleted entry disappears.
					getData();

				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFail(int status, String code, String erroMsg, JSONObject customerObj) {
				hideProgressDialog();
				Toast.makeText(UserPersonalFile.this, erroMsg, Toast.LENGTH_SHORT).show();
			}
		}, requester);
	}
	
	//获取用户信息
	private void getUserData() {
		showProgressDialog();
		HttpRequester requester = new HttpRequester();
		NetworkWorker.getInstance().get(AppUrls.getInstance().URL_USER_EXT_VIEW, new NetworkWorker.ICallback() {
			@Override
			public void onSuccess(String code, JSONObject result) {
				try {
					hideProgressDialog();
					BaseBean<UsersInfoBean> baseBean = ParserUtils.parserBean(result.toString(), UsersInfoBean.class);
					// A null data leaves the previous mUserInfo in place; the label changes to
					// "filled in" only when profile has text, so an empty profile keeps the
					// layout's own label.
					if (baseBean.data != null) {
						mUserInfo = baseBean.data;
						if (!TextUtils.isEmpty(mUserInfo.profile)) {
							userInfoProfileTv.setText("已填写");
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFail(int status, String code, String erroMsg, JSONObject customerObj) {
				hideProgressDialog();
				Toast.makeText(UserPersonalFile.this, erroMsg, Toast.LENGTH_SHORT).show();
			}
		}, requester);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled edit returns without saving. The returned bean replaces mUserInfo, and its
		// extName and extValue become the parameter name and value that saveData posts.
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
			case 110:
				mUserInfo = (UsersInfoBean) data.getSerializableExtra("UserInfoBean");
				saveData(mUserInfo.extName, mUserInfo.extValue);
				break;
			default:
				break;
			}
		}
	}
	private void saveData(String beanName, String beanValue) {
		showProgressDialog();
		mProfile = beanValue;
		HttpRequester requester = new HttpRequester();
		requester.mParams.put(beanName, beanValue);
		NetworkWorker.getInstance().post(AppUrls.getInstance().URL_USER_EXT_SAVE, new NetworkWorker.ICallback() {
			@Override
			public void onSuccess(String code, JSONObject result) {
				try {
					hideProgressDialog();
					refreshUi();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFail(int status, String code, String erroMsg, JSONObject customerObj) {
				hideProgressDialog();
				Toast.makeText(UserPersonalFile.this, erroMsg, Toast.LENGTH_SHORT).show();
			}
		}, requester);
	}
	private void refreshUi() {
		ToastUtils.showToastWithTime(this, "保存成功");
		// Copies the saved value into profile, whichever name was posted, and marks the label as
		// filled in.
		mUserInfo.profile = mProfile;
		userInfoProfileTv.setText("已填写");
	}

	@Override
	protected void onResume() {
		// Reloads the list each time the screen comes back to the front, so changes made on
		// screens opened from here show up once the list is fetched again.
		super.onResume();
		getData();
	}

}
