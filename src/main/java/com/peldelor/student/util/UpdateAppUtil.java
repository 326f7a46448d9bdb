/*
 * Downloads an APK in the background, mirrors its progress in an ongoing notification, and opens
 * the package installer when the download is done. downloadThreadStart starts a HandlerThread that
 * runs downloadRunnable once, while a UI-thread handler re-runs updateProgressRunnable every
 * DELAY_TIME ms. The two sides share contentLength, currentLength, downloadedFile and the volatile
 * downloadFinished flag. The download stores the file before it sets the flag, so a poll that sees
 * the flag also sees the result. Once the flag is seen, the poll either shows 100% and launches
 * the installer or marks the notification as failed, and both paths quit the download thread.
 */
package com.peldelor.student.util;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.HandlerThread;

import com.peldelor.student.R;
import com.peldelor.student.base.BaseActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class UpdateAppUtil {
    private static final int NOTIFICATION_ID = 20121219;
    private static final int DOWNLOAD_REQUEST_CODE = 200000001;
    private Notification.Builder builder;
    private BaseActivity activity;
    private Handler downloadHandler;
    private String downloadUrl;
    private String appName;
    private File downloadedFile;
    /**
     * Written after downloadedFile and read before it, so this volatile write publishes the file
     * reference to the UI thread.
     */
    private volatile boolean downloadFinished;// 下载线程已结束（成功或失败）
    /**
     * Taken from the response header as the connection reports it, so it need not be positive when
     * the server sends no length.
     */
    private int contentLength;// 文件长度
    /**
     * Updated by the download thread after each chunk and read by the UI-thread poll without
     * locking, so each poll sees a snapshot.
     */
    private int currentLength;// 已经下载完成的长度

    private FileUtils fileUtils;
    /**
     * Started at most once per instance; start only happens in the NEW state.
     */
    private final HandlerThread handlerThread = new HandlerThread("downloader");
    private static final int DELAY_TIME = 1000;
    private Handler mUIHandler;

    /**
     * Returns a fresh object on each call, so each caller gets its own thread, handlers and
     * notification builder.
     */
    public static UpdateAppUtil getInstance() {
        return new UpdateAppUtil();
    }

    public void downloadThreadStart(String downloadUrl, String appName, final BaseActivity activity) {
        fileUtils = new FileUtils();
        // An empty path is taken to mean no SD card, and nothing is started.
        String path = fileUtils.getSAPath();
        if (!"".equals(path)) {
            this.activity=activity;
            this.downloadUrl = downloadUrl;
            this.appName = appName;
            // A thread that is started and not yet quit fails both checks, so a second call on the
            // same instance during a download is ignored.
            if (handlerThread.getState() == Thread.State.NEW ||
                    handlerThread.getState() == Thread.State.TERMINATED) {
                if (handlerThread.getState() == Thread.State.NEW) {
                    handlerThread.start();
                    downloadHandler = new Handler(handlerThread.getLooper());
                    // Created on the calling thread, so this must be called from the UI thread for
                    // the progress poll to run there.
                    mUIHandler = new Handler();
                }
                mUIHandler.post(updateProgressRunnable);
                downloadHandler.post(downloadRunnable);
            }
        } else {
            ToastUtils.showToastWithTime(activity, "未插入SD卡");
        }
    }

    private Runnable updateProgressRunnable = new Runnable() {
        @Override
        public void run() {
            // The flag is read once so that the file choice and the repost decision agree within
            // this pass.
            boolean finished = downloadFinished;
            File file = finished ? downloadedFile : null;
            int progress = 0;
            try {
                progress = (int) (currentLength * 100.0 / contentLength);
            } catch (Exception ignored) {
            }
            if (file != null) {
                progress = 100;// 服务器没给文件长度时进度到不了100，下载结束即完成
            }
            showNotificationBuilder(progress, file);
            // 如果下载线程还没结束，继续更新下载进度
            if (!finished) {
                // Polls again after one second until the download thread sets the flag.
                mUIHandler.postDelayed(updateProgressRunnable, DELAY_TIME);
            } else if (file == null) {
                // 下载失败：通知不再常驻
                builder.setContentText("下载失败").setOngoing(false).setContentInfo("");
                ((NotificationManager) activity.getSystemService(activity.NOTIFICATION_SERVICE)).notify(NOTIFICATION_ID, builder.build());
                handlerThread.quit();
            }
        }
    };

    private Runnable downloadRunnable = new Runnable() {
        @Override
        public void run() {
            // Null on any failure, which the poll shows as a failed download.
            downloadedFile = downloadApk(downloadUrl, appName);
            downloadFinished = true;
        }
    };


    private File downloadApk(String downloadUrl, String appName) {
        String downLoadPath="winebuyer/";
        HttpURLConnection httpURLConnection = null;
        InputStream inputStream = null;
        OutputStream outputStream = null;
        // Reset so that a poll running before the response arrives shows 0%.
        contentLength = 0;
        currentLength = 0;
        File file = null;
        try {
            URL url = new URL(downloadUrl);
            httpURLConnection = (HttpURLConnection) url.openConnection();
            httpURLConnection.setRequestMethod("GET");

                fileUtils.createSDDir(downLoadPath);
                // The file goes into the winebuyer/ folder under the name passed as appName.
                file = fileUtils.createSDFile(downLoadPath+appName);
                outputStream = new FileOutputStream(file);


            final int BUFFER_SIZE = 4 * 1024;
            byte[] buffer = new byte[BUFFER_SIZE];
            int readLength;
            inputStream = httpURLConnection.getInputStream();
            contentLength = httpURLConnection.getContentLength();
            // Reads in 4 KB chunks until end of stream; a 10 KB body takes reads of 4096, 4096 and
            // 2048 bytes, leaving currentLength at 10240.
            while ((readLength = inputStream.read(buffer)) != -1) {
                outputStream.write(buffer, 0, readLength);
                currentLength += readLength;
            }
            inputStream.close();
            outputStream.flush();
        } catch (Exception e) {
            e.printStackTrace();
            // The finally block still closes whichever streams were opened before null is
            // returned.
            return null;
        } finally {
            try {
                if (outputStream != null) {
                    outputStream.close();
                }
                if (inputStream != null) {
                    inputStream.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return file;
    }

    private void showNotificationBuilder(int progress, File downloadedFile) {

        if (activity != null) {
            NotificationManager notificationManager = (NotificationManager) activity.getSystemService(activity.NOTIFICATION_SERVICE);
            // The first call builds the ongoing notification, posts it and calls itself once; with
            // the builder now set, that call takes the update branch.
            if (builder == null) {
                builder = new Notification.Builder(activity)
                        .setSmallIcon(R.drawable.ic_logo, 2)
                        .setTicker("正在下载安装包")
                        .setProgress(100, 0, false)
                        .setContentTitle(activity.getString(R.string.app_name))
                        .setContentIntent(PendingIntent.getActivity(activity, 0, new Intent(), 0))
                        .setOngoing(true)
                        .setShowWhen(false);
                notificationManager.notify(NOTIFICATION_ID, builder.build());
                // 下载可能在第一次更新进度前就已完成，所以新建通知后也要更新进度
                showNotificationBuilder(progress, downloadedFile);
            } else {
                builder.setProgress(100, progress, false)
                        .setContentText("")
                        .setContentInfo(progress + "%");
                // Only a finished download arrives with a file. Here the tap target becomes the
                // installer, the notification becomes dismissible, the thread is quit and the
                // installer opens at once.
                if (progress == 100 && downloadedFile != null) {
                    Intent install = new Intent(Intent.ACTION_VIEW);
                    install.setDataAndType(Uri.fromFile(downloadedFile), "application/vnd.android.package-archive");
                    builder.setContentIntent(PendingIntent.getActivity(activity, DOWNLOAD_REQUEST_CODE, install, PendingIntent.FLAG_UPDATE_CURRENT))
                            .setContentText(activity.getString(R.string.notification_download_progress_complete))
                            .setOngoing(false)
                            .setContentInfo("");
                    handlerThread.quit();
                    activity.startActivity(install);
                }
                notificationManager.notify(NOTIFICATION_ID, builder.build());
            }
        }
    }

}
