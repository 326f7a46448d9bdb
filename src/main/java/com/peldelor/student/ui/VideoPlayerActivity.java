/*
 * Activity that plays the file named by the "path" extra in a VideoView filling a black frame,
 * with standard media controls, and closes itself when playback completes. The layout is built in
 * code, with no layout resource.
 */
package com.peldelor.student.ui;

import android.app.Activity;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.MediaController;
import android.widget.VideoView;

/**
 * 播放本地录制的视频，extra "path"为文件路径；播放完成后关闭
 */
public class VideoPlayerActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        FrameLayout layout = new FrameLayout(this);
        layout.setBackgroundColor(0xFF000000);
        VideoView videoView = new VideoView(this);
        layout.addView(videoView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT, Gravity.CENTER));
        setContentView(layout);
        videoView.setMediaController(new MediaController(this));
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // Finishing on completion returns the user to the previous screen with no result
                // set.
                finish();
            }
        });
        videoView.setVideoPath(getIntent().getStringExtra("path"));
        // Calling start right after setVideoPath is allowed; VideoView only begins playback once
        // the file is prepared.
        videoView.start();
    }
}
