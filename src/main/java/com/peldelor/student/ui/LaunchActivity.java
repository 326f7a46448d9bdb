/*
 * Acts as the entry screen: on create it clears cached image files, then either shows the guide or
 * checks for an update before routing on. A launch whose version number, read from
 * AppUtil.getAppVersionName, is above the stored one records the new number and opens
 * GuideActivity after two seconds. Other launches fetch version info, let checkUpdate offer a
 * download dialog when the server's code is newer, and end in launchTo. launchTo sends a user with
 * a stored login through a GET probe to MainActivity or LoginActivity, and everyone else straight
 * to LoginActivity.
 */
package com.peldelor.student.ui;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.baidu.android.pushservice.PushManager;
import com.core.framework.app.base.BaseBean;
import com.core.framework.app.devInfo.ScreenUtil;
import com.core.framework.net.HttpRequester;
import com.core.framework.net.NetWorkUtil;
import com.core.framework.net.NetworkWorker;
import com.core.framework.store.sharePer.PreferencesUtils;
import com.core.framework.util.AppUtil;
import com.core.framework.util.DialogUtil;
import com.core.framework.util.LogUtil;
import com.core.framework.util.ParserUtils;
import com.peldelor.student.R;
import com.peldelor.student.StudentApplication;
import com.peldelor.student.base.BaseActivity;
import com.peldelor.student.base.EventBusCenter;
import com.peldelor.student.common.AppStatic;
import com.peldelor.student.common.AppUrls;
import com.peldelor.student.model.VersionInfo;
import com.peldelor.student.util.ImageUtil;
import com.peldelor.student.util.ToastUtils;
import com.peldelor.student.util.UpdateAppUtil;

import java.io.File;

import org.json.JSONObject;

/**
 * 启动页
 *
 */
public class LaunchActivity extends BaseActivity {
    //配置页面布局的id
    @Override
    protected int getContentViewLayoutID() {

        return R.layout.activity_launch;
    }

    //布局组件的初始化和事件的绑定
    @Override
    protected void initViewsAndEvents() {
        mPageName = "启动页";
    }

    @Override
    protected View getLoadingTargetView() {
        return null;
    }

    //标识是否使用事件总线来通信
    @Override
    protected boolean isBindEventBusHere() {
        return false;
    }

    //事件的响应
    @Override
    protected void onEventComming(EventBusCenter<?> eventCenter) {

    }

    //数据初始化的时候调用
    @Override
    protected void loadData() {

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_launch);
        try {
            // Deletes only plain files sitting directly in the image folder; subfolders are
            // skipped because only entries where isFile is true are handled.
            File file = new File(ImageUtil.filePath);
            if (file != null) {
                deleteAllImages(file);
            }

            // Example: if element 1 of the version array parses to 7 and the stored value is 6, 7
            // is stored and the guide opens; on the next launch 7 is not greater than 7, so the
            // update check runs instead.
            if (Integer.valueOf(AppUtil.getAppVersionName(this)[1]) > PreferencesUtils.getInteger(AppStatic.current_app_vison)) {
                PreferencesUtils.putInteger(AppStatic.current_app_vison, Integer.valueOf(AppUtil.getAppVersionName(this)[1]));
                // The delayed start is held by mHandler, whose callbacks onDestroy clears, so it
                // does not fire after the activity is gone.
                mHandler.postDelayed(new Runnable() {
                    public void run() {
                        startActivity(new Intent(LaunchActivity.this, GuideActivity.class));
                        finish();
                    }
                }, 2000);
            } else {
                // With no network the app shows a toast and goes on as a failed version check does.
                if (NetWorkUtil.IsNetWorkEnable(this)) {
                    // getVersionInfo ends in either checkUpdate or launchTo on every outcome, so
                    // the user always leaves this screen.
                    getVersionInfo();
                } else {
                    ToastUtils.showToast(this, "网络连接出错，请检查网络连接设置", 1500);
                    launchTo();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Pairs with PushManager.stopWork in onStop, so push work resumes each time the screen comes
     * back to the front.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // 恢复推送
        PushManager.resumeWork(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the pending two-second guide start, so it does not open GuideActivity after this
        // activity is destroyed.
        mHandler.removeCallbacksAndMessages(null);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // 通知暂停
        PushManager.stopWork(this);
    }

    private void launchTo() {
        // Screen width and height are saved globally before leaving, so later screens can read
        // AppStatic.sceens.
        AppStatic.sceens = ScreenUtil.getScreenWH(this);
        if (PreferencesUtils.getBoolean(AppStatic.isLogin)) { //进首页
            getLoginState();
        } else { //进登录页
            startActivity(new Intent(this, LoginActivity.class));
            finish();
        }
    }

    /**
     * Same probe as in GuideActivity: a successful GET to the course list sends the user to
     * MainActivity and any failure sends them to LoginActivity.
     */
    private void getLoginState() {
        HttpRequester requester = new HttpRequester();
        NetworkWorker.getInstance().get(AppUrls.getInstance().URL_MAJORCOURSE_LIST, new NetworkWorker.ICallback() {
            @Override
            public void onSuccess(String reqCode, JSONObject objData) {
                try {
                    LogUtil.d("登录onSuccess...");
                    startActivity(new Intent(LaunchActivity.this, MainActivity.class));
                    finish();
                } catch (Exception e) {
                    e.printStackTrace();
                    startActivity(new Intent(LaunchActivity.this, LoginActivity.class));
                    finish();
                }

            }

            @Override
            public void onFail(int status, String reqCode, String erroMsg, JSONObject objData) {
                LogUtil.d("登录onFail...");
                startActivity(new Intent(LaunchActivity.this, LoginActivity.class));
                finish();
            }
        }, requester);
    }

    /**
     * Held so that either dialog button can dismiss the dialog before moving on.
     */
    private Dialog mDialog = null;
    private Handler mHandler = new Handler();
    /**
     * Set on each checkUpdate call and read later by the dialog's click handlers to choose between
     * exiting and continuing.
     */
    private boolean isForce = false;

    private void startDownload(final BaseActivity activity, String downUrl, String appName) {
        // Passes the URL, a fixed app name and the activity to UpdateAppUtil's download thread.
        UpdateAppUtil.getInstance().downloadThreadStart(downUrl, appName, activity);
    }

    /**
     * updateType 1 marks a forced update, in which either button exits the app; for any other type
     * both buttons continue to launchTo.
     */
    public void checkUpdate(final BaseActivity activity, final VersionInfo versionInfo) {
        //判断是否强制升级
        if (versionInfo.updateType == 1) {
            isForce = true;
        } else {
            isForce = false;
        }
        //获取当前版本code
        try {
            PackageInfo info = getPackageManager().getPackageInfo(getPackageName(), 0);
            // Example: installed versionCode 12 and server position 13 shows the dialog; a
            // position of 12 or lower goes straight to launchTo.
            if (info.versionCode < versionInfo.position) {
                //显示更新对话框
                View dView = LayoutInflater.from(this).inflate(R.layout.comm_dialog_with_title_content_sure_canle, null);
                TextView dialogTitle = (TextView) dView.findViewById(R.id.dialog_title);
                TextView dialogOkTv = (TextView) dView.findViewById(R.id.dialog_okTv);
                TextView dialogCancelTv = (TextView) dView.findViewById(R.id.dialog_cancelTv);
                TextView dialogContent = (TextView) dView.findViewById(R.id.dialog_content);
                // The server's update message is shown under a fixed heading.
                dialogContent.setText("更新内容：\n" + versionInfo.updateMsg);
                //弹窗赋值内容
                dialogTitle.setText(R.string.title_tip);
                dialogOkTv.setText(R.string.dialog_ok_Tv);
                dialogOkTv.setTextColor(getResources().getColor(R.color.text_color_updata_blue));
                dialogCancelTv.setText(R.string.dialog_cancel_Tv);
                //监听事件
                dView.findViewById(R.id.dialog_okTv).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mDialog != null && mDialog.isShowing()) {
                            mDialog.dismiss();
                        }
                        // The download is started before exiting, so a forced update still begins
                        // fetching the new package.
                        startDownload(activity, versionInfo.downUrl, "菜台");
                        if (isForce)
                            StudentApplication.getInstance().exit();
                        else
                            launchTo();
                    }
                });
                dView.findViewById(R.id.dialog_cancelTv).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mDialog != null && mDialog.isShowing()) {
                            mDialog.dismiss();
                        }
                        // For a forced update, declining also exits the app, so an outdated
                        // version never gets past this dialog.
                        if (isForce)
                            StudentApplication.getInstance().exit();
                        else
                            launchTo();
                    }
                });
                // Built after both listeners are attached; mDialog is set before show, so the
                // click handlers find it non-null.
                mDialog = DialogUtil.getDialogWithTitleOkCancle(this, dView);
                mDialog.show();
            } else {
                launchTo();
            }
        } catch (PackageManager.NameNotFoundException e) {
            // If the app's own package info can't be read, the update check is skipped and launch
            // continues.
            launchTo();
            e.printStackTrace();
        }
    }


    private void getVersionInfo() {
        HttpRequester requester = new HttpRequester();
        NetworkWorker.getInstance().get(AppUrls.getInstance().URL_SYS_UPGRADE, new NetworkWorker.ICallback() {

            @Override
            public void onSuccess(String reqCode, JSONObject objData) {
                try {
                    // Parses the whole response into BaseBean; a missing data object or a parse
                    // exception falls through to launchTo.
                    BaseBean<VersionInfo> baseBean = ParserUtils.parserBean(objData.toString(), VersionInfo.class);
                    if (baseBean.data != null) {
                        VersionInfo info = baseBean.data;
                        LaunchActivity.this.checkUpdate(LaunchActivity.this, info);
                    } else {
                        launchTo();
                    }
                } catch (Exception e) {
                    launchTo();
                }
            }

            @Override
            public void onFail(int status, String reqCode, String erroMsg, JSONObject objData) {
                launchTo();
            }
        }, requester);
    }

    /**
     * Walks the folder's listing; a null listing, as for a missing folder, leaves nothing to
     * delete.
     */
    private void deleteAllImages(File dirPath) {
        File[] fils = dirPath.listFiles();
        if (fils != null) {
            for (File f : fils) {
                if (f.exists() && f.isFile()) {
                    deleteAllImages(f);
                    f.delete();
                }
            }
        }
    }
}
