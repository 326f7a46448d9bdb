/*
 * Sets up the app on launch and holds app-wide helpers. onCreate runs the base class setup first
 * and publishes the singleton. It then initialises crash reporting, analytics, the image loader,
 * push and the WeChat share config in that order. doBusyTransaction, getRegion and userExit act on
 * shared preferences and AppStatic fields. getPicPath builds per-user storage paths from the
 * stored seller token, and the image cache directory uses it.
 */
package com.peldelor.student;

import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.os.Environment;
import android.text.TextUtils;

import com.baidu.android.pushservice.PushManager;
import com.core.framework.app.MyApplication;
import com.core.framework.app.oSinfo.AppConfig;
import com.core.framework.store.sharePer.PreferencesUtils;
import com.core.framework.util.LogUtil;
import com.peldelor.student.common.AppStatic;
import com.peldelor.student.service.RegionService;
import com.peldelor.student.util.ImageUtil;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiscCache;
import com.nostra13.universalimageloader.cache.disc.naming.HashCodeFileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.decode.BaseImageDecoder;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;
import com.tencent.bugly.crashreport.CrashReport;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.PlatformConfig;

import java.io.File;

public class StudentApplication extends MyApplication {

    /**
     * Assigned in onCreate, so getInstance returns null if called before the application has been
     * created.
     */
    private static StudentApplication instance;
    private MediaPlayer mediaPlayer;
    public static StudentApplication getInstance() {
        return instance;
    }


    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        initTentCrash();
        initMobclickAgent();
        initImageLoader();
        initBaiduPush();
        umengShead();
    }

    private void initTentCrash(){
        // Passing false as the last argument turns off the crash SDK's debug mode.
        CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", false);
    }

    /**
     * 初始化百度推送
     */
    private void initBaiduPush(){
        // Any exception from starting push is caught and printed so the rest of onCreate still
        // runs.
        try {
            PushManager.startWork(getApplicationContext(), 0,
                    "YOUR_BAIDU_PUSH_API_KEY");
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * 初始化字体
     */
    private void initFont(){
    }

    /**
     * 微信微博
     */
    private void umengShead(){
        PlatformConfig.setWeixin("YOUR_WEIXIN_APP_ID", "YOUR_WEIXIN_APP_SECRET");//微信 appID appsecret

    }

    @Override
    public void checkService() {

    }

    @Override
    public void doBusyTransaction() {
        AppConfig.DEFAULT_DATABASE = "sellerforwine.db";
        getRegion();
        File f = new File(ImageUtil.filePath);
        if (f!=null){
            // File.delete removes a file, or a directory only if it is empty, and returns false
            // rather than throwing when nothing is there.
            f.delete();
        }
    }

    @Override
    public void doBackTransaction() {

    }

    /**
     * 若没有区域数据就加载
     */
    public void getRegion() {
        // The hasRegion flag gates the load; while it stays false, each call sends RegionService
        // another start command.
        if(!PreferencesUtils.getBoolean(AppStatic.hasRegion)){
            LogUtil.d("开始加载区域数据");
            startService(new Intent(this.getApplicationContext(), RegionService.class));
        }
    }

    /**
     * 退出登录
     */
    public void userExit() {
        // Logging out resets the current order position, empties the stored user code, name and
        // password, and sets the login flag false.
        AppStatic.curOrderPosition = 0;
        PreferencesUtils.putString("student_userCode","");
        PreferencesUtils.putBoolean(AppStatic.isLogin, false);
        PreferencesUtils.putString("seller_name", "");
        PreferencesUtils.putString("seller_pw", "");
    }

    public void initImageLoader() {
        File cacheDir;

        // With external storage mounted, the cache goes under the per-user picture path from
        // getPicPath; otherwise it falls back to the app's internal cache directory.
        Boolean isHaveSD = Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
        if (isHaveSD) {
            cacheDir = new File(getPicPath("ImageLoaderCach"));
            cacheDir.mkdir();
        } else {
            cacheDir = getApplicationContext().getCacheDir();
        }

        // Images saved to disk are first scaled to at most 480x800, five threads load in FIFO
        // order, the memory cache gets 13 percent of available memory, and only one size of each
        // image is kept in memory.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
                getApplicationContext())
                .diskCacheExtraOptions(480, 800, null)
                .threadPoolSize(5)
                .tasksProcessingOrder(QueueProcessingType.FIFO)
                .denyCacheImageMultipleSizesInMemory()
                .memoryCacheSizePercentage(13)
                .diskCache(new UnlimitedDiscCache(cacheDir))
                // 设置磁盘缓存儿大小
                .diskCacheSize(50 * 1024 * 1024)
                // 设置磁盘缓存文件数量
                .diskCacheFileCount(100)
                .diskCacheFileNameGenerator(new HashCodeFileNameGenerator())
                .imageDownloader(new BaseImageDownloader(getApplicationContext()))
                .imageDecoder(new BaseImageDecoder(true))
                .defaultDisplayImageOptions(getDisplayOptions()).build();
        ImageLoader.getInstance().init(config);
    }

    private DisplayImageOptions getDisplayOptions() {

        // RGB_565 stores 2 bytes per pixel instead of 4, so a 480x800 bitmap takes 768000 bytes,
        // about 750 KB, rather than about 1.5 MB; EXIF orientation is applied when decoding.
        return new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .imageScaleType(ImageScaleType.EXACTLY)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .build();
    }


    public String getPicPath(String imagePath){
        String  imgPath;
        // With token abc and imagePath ImageLoaderCach this gives BASE_PIC_URI followed by
        // abc/ImageLoaderCach/; with no token it gives BASE_PIC_URI followed by /ImageLoaderCach/,
        // so the result always ends in a slash.
        if(!TextUtils.isEmpty(PreferencesUtils.getString("seller_token"))){
            imgPath = AppStatic.BASE_PIC_URI + PreferencesUtils.getString("seller_token") + "/"+imagePath+"/";
        }else {
            imgPath = AppStatic.BASE_PIC_URI + "/"+imagePath+"/";
        }
        return imgPath;
    }

    private void initMobclickAgent() {
        // Debug mode is on and automatic activity duration tracking is off, so the analytics SDK
        // does not time activities on its own.
        MobclickAgent.setDebugMode(true);
        MobclickAgent.openActivityDurationTrack(false);
        MobclickAgent.setScenarioType(getApplicationContext(),
                MobclickAgent.EScenarioType.E_UM_NORMAL);

    }


    private void initJPush() {

    }

    private void initIM() {
    }


    private void setNewOrderAutoPlay(String content) {

    }

    public static String appId;
    public static String appVersion;

    private void initHotfixApp() {
         /* 请查看分配的appId */
        appId = "YOUR_HOTFIX_APP_ID";
        // If the package info lookup throws, appVersion falls back to 1.0.0.
        try {
            /* 此处以android的版本号作为appVersion */
            appVersion = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (Exception e) {
            /* 取不到版本号时使用默认值 */
            appVersion = "1.0.0";
        }
    }

    private void initHotfix() {
    }

}
