/*
 * Frame view that inflates a surface with close and full-screen buttons and plays a
 * caller-supplied MediaPlayer onto that surface. loadAndPlay resets the player, prepares it
 * asynchronously, seeks and starts once it is ready, and reports completion through the callback.
 * The surface callbacks attach or detach the display as the surface comes and goes, so a load may
 * happen before or after the surface exists. Button clicks and playback end go to one
 * VideoPlayCallbackImpl, and close() stops and forgets the player while releasing it stays with
 * the caller.
 */
package com.peldelor.student.ui;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.peldelor.student.R;
import com.peldelor.student.util.ToastUtils;

/**
 * 视频列表中每一行内嵌的播放器：显示画面，带关闭和全屏按钮，播放完成时回调
 */
public class VideoListSuperPlayer extends FrameLayout implements SurfaceHolder.Callback, View.OnClickListener {

    /**
     * Player from the last loadAndPlay. It is not owned here, and close() sets it back to null.
     */
    private MediaPlayer mPlayer;
    /**
     * Holder of the live surface, null before creation and after destruction, which lets
     * loadAndPlay attach the display at once when the surface already exists.
     */
    private SurfaceHolder mHolder;
    private TextView mFullTv;
    private VideoPlayCallbackImpl mVideoPlayCallback;

    public VideoListSuperPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.video_super_player, this);
        ((SurfaceView) findViewById(R.id.video_super_surface)).getHolder().addCallback(this);
        findViewById(R.id.video_super_closeTv).setOnClickListener(this);
        mFullTv = (TextView) findViewById(R.id.video_super_fullTv);
        mFullTv.setOnClickListener(this);
    }

    public void setVideoPlayCallback(VideoPlayCallbackImpl videoPlayCallback) {
        mVideoPlayCallback = videoPlayCallback;
    }

    /**
     * 用player播放url(本地路径或网络地址)，准备好后从seekMs处开始
     *
     * @param isFullScreen 全屏页面中为true，全屏按钮改为退出全屏
     */
    public void loadAndPlay(MediaPlayer player, String url, final int seekMs, boolean isFullScreen) {
        // Stored before reset so surfaceCreated can still attach the display if the surface
        // appears later.
        mPlayer = player;
        mFullTv.setText(isFullScreen ? "退出全屏" : "全屏");
        try {
            // reset brings a reused player back to the idle state, the only state in which a new
            // data source is accepted.
            player.reset();
            player.setDataSource(url);
            if (mHolder != null) {
                player.setDisplay(mHolder);
            }
            player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    // A seekMs of 0 or less starts from the beginning with no seek; for example
                    // 15000 resumes at 15 seconds.
                    if (seekMs > 0) {
                        mp.seekTo(seekMs);
                    }
                    mp.start();
                }
            });
            // 出错时MediaPlayer也会回调完成
            player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    if (mVideoPlayCallback != null) {
                        mVideoPlayCallback.onPlayFinish();
                    }
                }
            });
            // prepareAsync returns at once; playback only begins later, in onPrepared above.
            player.prepareAsync();
        } catch (Exception e) {
            // A failure in reset, setDataSource or prepareAsync fires no callback, so the host
            // page stays open and only shows the toast.
            e.printStackTrace();
            ToastUtils.showToastWithTime(getContext(), "视频无法播放");
        }
    }

    public int getCurrentPosition() {
        try {
            // Milliseconds. 0 is returned when there is no player or when the player's state
            // rejects the query.
            return mPlayer == null ? 0 : mPlayer.getCurrentPosition();
        } catch (IllegalStateException e) {
            return 0;
        }
    }

    /**
     * 停止播放并与播放器解除关联，播放器由调用方释放
     */
    public void close() {
        if (mPlayer != null) {
            try {
                mPlayer.stop();
                mPlayer.setDisplay(null);
            } catch (IllegalStateException e) {
                // 播放器可能已被释放
            }
            // With the reference dropped, getCurrentPosition returns 0 and the surface callbacks
            // no longer touch the player.
            mPlayer = null;
        }
    }

    @Override
    public void onClick(View v) {
        if (mVideoPlayCallback == null) {
            return;
        }
        if (v.getId() == R.id.video_super_closeTv) {
            mVideoPlayCallback.onCloseVideo();
        } else {
            // The full-screen text is the only other view given this listener, so any other click
            // means switching page type.
            mVideoPlayCallback.onSwitchPageType();
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        mHolder = holder;
        setDisplay(holder);
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Clearing the holder keeps a later loadAndPlay from attaching a destroyed surface.
        mHolder = null;
        setDisplay(null);
    }

    private void setDisplay(SurfaceHolder holder) {
        try {
            if (mPlayer != null) {
                mPlayer.setDisplay(holder);
            }
        } catch (IllegalStateException e) {
            // 播放器已被释放
        }
    }

    /**
     * Implemented by the host page; onSwitchPageType comes from the full-screen button, which the
     * full-screen page uses to leave.
     */
    public interface VideoPlayCallbackImpl {
        void onCloseVideo();

        void onSwitchPageType();

        void onPlayFinish();
    }
}
