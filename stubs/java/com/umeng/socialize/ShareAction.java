// Stand-in for Umeng share's ShareAction (com.umeng.socialize). There is no WeChat here: open()
// shows a plain board (a Dialog built in code) with one button per platform, and share() stands
// in for the WeChat round trip, so the share completes and the listener hears onStart, then onResult.
package com.umeng.socialize;

import android.app.Activity;
import android.app.Dialog;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.ShareBoardConfig;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;

public class ShareAction {
    private final Activity mActivity;
    private SHARE_MEDIA[] mDisplayList = new SHARE_MEDIA[0];
    private ShareBoardlistener mBoardListener;
    private Dialog mBoard;
    private UMWeb mMedia;
    private SHARE_MEDIA mPlatform;
    private UMShareListener mCallback;

    public ShareAction(Activity activity) {
        mActivity = activity;
    }

    public ShareAction setDisplayList(SHARE_MEDIA... list) {
        mDisplayList = list;
        return this;
    }

    public ShareAction setShareboardclickCallback(ShareBoardlistener listener) {
        mBoardListener = listener;
        return this;
    }

    /**
     * 打开分享面板:每个平台一个按钮,点击后关闭面板并回调面板监听
     */
    public void open(ShareBoardConfig config) {
        close();
        final Dialog board = new Dialog(mActivity);
        board.setTitle("分享到");
        LinearLayout buttons = new LinearLayout(mActivity);
        buttons.setOrientation(LinearLayout.VERTICAL);
        for (final SHARE_MEDIA media : mDisplayList) {
            final SnsPlatform platform = new SnsPlatform();
            platform.mShowWord = label(media);
            Button button = new Button(mActivity);
            button.setText(platform.mShowWord);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    board.dismiss();
                    if (mBoardListener != null) {
                        mBoardListener.onclick(platform, media);
                    }
                }
            });
            buttons.addView(button);
        }
        board.setContentView(buttons);
        board.show();
        mBoard = board;
    }

    public void close() {
        if (mBoard != null && mBoard.isShowing()) {
            mBoard.dismiss();
        }
        mBoard = null;
    }

    public ShareAction withMedia(UMWeb media) {
        mMedia = media;
        return this;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        mPlatform = platform;
        return this;
    }

    public ShareAction setCallback(UMShareListener callback) {
        mCallback = callback;
        return this;
    }

    /**
     * 代替微信的往返:先回调 onStart,再在主线程回调 onResult
     */
    public void share() {
        final UMShareListener callback = mCallback;
        final SHARE_MEDIA platform = mPlatform;
        if (callback == null) {
            return;
        }
        callback.onStart(platform);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onResult(platform);
            }
        });
    }

    private static String label(SHARE_MEDIA media) {
        switch (media) {
            case WEIXIN_CIRCLE:
                return "朋友圈";
            case WEIXIN_FAVORITE:
                return "微信收藏";
            default:
                return "微信";
        }
    }
}
