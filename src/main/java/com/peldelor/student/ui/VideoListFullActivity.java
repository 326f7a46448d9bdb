/*
 * Full-screen activity that makes a VideoListSuperPlayer its whole content view and plays the
 * intent's video from the passed start position. Each player callback (close, full-screen toggle,
 * playback end) and the back key go through finish(), which puts the player's current position
 * into the result. onDestroy then stops and detaches the view and releases the MediaPlayer, which
 * this activity created and owns.
 */
package com.peldelor.student.ui;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import com.peldelor.student.model.AxerciseVideoBean;

/**
 * 全屏播放视频列表中的一个视频。extras: "video"(AxerciseVideoBean)、"position"(开始位置，毫秒)；
 * 结束时总是返回RESULT_OK和当前位置"position"
 */
public class VideoListFullActivity extends Activity implements VideoListSuperPlayer.VideoPlayCallbackImpl {

    private VideoListSuperPlayer mSuperVideoPlayer;
    private MediaPlayer mMediaPlayer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before any content is set, so this comes first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        mSuperVideoPlayer = new VideoListSuperPlayer(this, null);
        setContentView(mSuperVideoPlayer);
        mSuperVideoPlayer.setVideoPlayCallback(this);
        AxerciseVideoBean video = (AxerciseVideoBean) getIntent().getSerializableExtra("video");
        mMediaPlayer = new MediaPlayer();
        // A missing "video" extra passes a null url on, and any exception the player raises for it
        // is caught in loadAndPlay and shown as a toast instead of playback.
        mSuperVideoPlayer.loadAndPlay(mMediaPlayer, video == null ? null : video.playVideoUrl,
                getIntent().getIntExtra("position", 0), true);
    }

    @Override
    public void finish() {
        Intent data = new Intent();
        // The position is read before super.finish() so the result is set in time, and the null
        // check covers a finish() that arrives before onCreate assigned the player.
        data.putExtra("position", mSuperVideoPlayer == null ? 0 : mSuperVideoPlayer.getCurrentPosition());
        setResult(RESULT_OK, data);
        super.finish();
    }

    @Override
    public void onBackPressed() {
        // 直接finish，保证返回位置(新系统的返回键可能不经过finish())
        finish();
    }

    @Override
    protected void onDestroy() {
        mSuperVideoPlayer.close();
        // close() has already stopped and detached this player, so releasing it here leaves the
        // view holding no reference to a released player.
        mMediaPlayer.release();
        super.onDestroy();
    }

    @Override
    public void onCloseVideo() {
        finish();
    }

    @Override
    public void onSwitchPageType() {
        finish();
    }

    @Override
    public void onPlayFinish() {
        finish();
    }
}
