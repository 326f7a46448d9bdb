package com.peldelor.student.listener;

import android.app.Activity;

import com.core.framework.net.HttpRequester;
import com.core.framework.net.NetworkWorker;
import com.core.framework.util.LogUtil;
import com.peldelor.student.common.AppUrls;
import com.peldelor.student.util.ToastUtils;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import org.json.JSONObject;

import java.lang.ref.WeakReference;

/**
 * 分享结果：提示用户，分享成功后领取分享送的面试票
 */
public class CustomShareListener implements UMShareListener {

    private WeakReference<Activity> mActivity;

    public CustomShareListener(Activity activity) {
        mActivity = new WeakReference<Activity>(activity);
    }

    @Override
    public void onStart(SHARE_MEDIA platform) {
    }

    @Override
    public void onResult(SHARE_MEDIA platform) {
        ToastUtils.showToastWithTime(mActivity.get(), "分享成功");
        getShareTicket();
    }

    @Override
    public void onError(SHARE_MEDIA platform, Throwable t) {
        ToastUtils.showToastWithTime(mActivity.get(), "分享失败");
        if (t != null) {
            LogUtil.d("share error: " + t.getMessage());
        }
    }

    @Override
    public void onCancel(SHARE_MEDIA platform) {
        ToastUtils.showToastWithTime(mActivity.get(), "分享取消");
    }

    /**
     * 分享后获取面试票
     */
    private void getShareTicket() {
        NetworkWorker.getInstance().post(AppUrls.getInstance().URL_TICKET_SHARE, new NetworkWorker.ICallback() {
            @Override
            public void onSuccess(String code, JSONObject result) {
                LogUtil.d("share ticket: " + result);
            }

            @Override
            public void onFail(int status, String code, String erroMsg, JSONObject result) {
                ToastUtils.showToastWithTime(mActivity.get(), erroMsg);
            }
        }, new HttpRequester());
    }
}
