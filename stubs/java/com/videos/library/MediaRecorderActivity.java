// Stand-in for the video recorder library's MediaRecorderActivity (com.videos.library). There is
// no camera here: the 录制 button writes a small placeholder video file and a solid-colour
// thumbnail into a folder of their own under the VCamera cache path, and returns them with the
// time the screen was open (kept between the config's minimum and maximum) as the duration.
package com.videos.library;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.videos.library.model.MediaRecorderConfig;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class MediaRecorderActivity extends Activity {
    private static final String MEDIA_RECORDER_CONFIG_KEY = "media_recorder_config_key";
    // 占位视频的内容:一个 MP4 的 ftyp 头
    private static final byte[] PLACEHOLDER = {0, 0, 0, 16, 'f', 't', 'y', 'p', 'i', 's', 'o', 'm', 0, 0, 2, 0};

    private MediaRecorderConfig mConfig;
    private long mOpenedAt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mConfig = getIntent().getParcelableExtra(MEDIA_RECORDER_CONFIG_KEY);
        mOpenedAt = SystemClock.elapsedRealtime();
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        TextView label = new TextView(this);
        label.setText("没有摄像头,点击录制生成一段占位视频");
        Button record = new Button(this);
        record.setText("录制");
        record.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                record();
            }
        });
        root.addView(label);
        root.addView(record);
        setContentView(root);
    }

    private void record() {
        long now = System.currentTimeMillis();
        String cache = VCamera.getVideoCachePath();
        File dir = new File(cache != null ? new File(cache) : getCacheDir(), String.valueOf(now));
        File video = new File(dir, now + ".mp4");
        File thumb = new File(dir, now + ".jpg");
        Bitmap bitmap = Bitmap.createBitmap(mConfig.getSmallVideoWidth(), mConfig.getSmallVideoHeight(),
                Bitmap.Config.RGB_565);
        bitmap.eraseColor(Color.DKGRAY);
        dir.mkdirs();
        try (FileOutputStream videoOut = new FileOutputStream(video);
             FileOutputStream thumbOut = new FileOutputStream(thumb)) {
            videoOut.write(PLACEHOLDER);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, thumbOut);
        } catch (IOException e) {
            e.printStackTrace();
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        // 时长:本页打开的时间,限定在最短与最长录制时间之间
        long time = SystemClock.elapsedRealtime() - mOpenedAt;
        time = Math.max(mConfig.getRecordTimeMin(), Math.min(time, mConfig.getRecordTimeMax()));
        Intent data = new Intent();
        data.putExtra("video_uri", video.getAbsolutePath());
        data.putExtra("video_screenshot", thumb.getAbsolutePath());
        data.putExtra("time", (int) time);
        setResult(RESULT_OK, data);
        finish();
    }
}
