package com.peldelor.student.Helper;

import android.media.MediaPlayer;

/**
 * 视频列表共用的一个播放器
 */
public class VideoListMediaHelp {

    private static MediaPlayer mPlayer;

    /**
     * 是否由pause()暂停，resume()只恢复这种情况
     */
    private static boolean isPause;

    public static MediaPlayer getInstance() {
        if (mPlayer == null) {
            mPlayer = new MediaPlayer();
        }
        return mPlayer;
    }

    public static void release() {
        if (mPlayer != null) {
            mPlayer.release();
            mPlayer = null;
        }
        isPause = false;
    }

    public static void pause() {
        try {
            if (mPlayer != null && mPlayer.isPlaying()) {
                mPlayer.pause();
                isPause = true;
            }
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    public static void resume() {
        try {
            if (mPlayer != null && isPause) {
                mPlayer.start();
            }
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
        isPause = false;
    }
}
