/*
 * Drives the launch screen under Robolectric and checks where it leads. A first start goes to the
 * guide. A later start goes to login or main, depending on the kept login. When the server offers
 * a newer version, the update dialog appears instead. Most tests write preferences (the stored app
 * version, the login) before building LaunchActivity, then read the screen it opened through
 * next(). The update tests change the server's offered version and download, so the @After method
 * puts both back before the next test runs.
 */
package com.peldelor.student.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.core.framework.store.sharePer.PreferencesUtils;
import com.peldelor.student.AppHarness;
import com.peldelor.student.R;
import com.peldelor.student.StudentApplication;
import com.peldelor.student.common.AppStatic;
import com.peldelor.student.service.RegionService;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

public class LaunchActivityTest extends AppHarness {

    /**
     * Runs LaunchActivity through setup, then returns only the class of the screen next() reports,
     * so a test compares nothing but where the launch went.
     */
    private static Class<?> launch() {
        Robolectric.buildActivity(LaunchActivity.class).setup();
        return next().getClass();
    }

    @Test
    public void theApplicationSetsUpAtStart() {
        // Robolectric's application object must be the app's own singleton. Startup must also have
        // initialised the image loader and started RegionService as the next started service.
        assertSame(RuntimeEnvironment.getApplication(), StudentApplication.getInstance());
        assertTrue(ImageLoader.getInstance().isInited());
        assertEquals(RegionService.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService().getComponent().getClassName());
    }

    @Test
    public void aFirstStartShowsTheGuide() {
        // No stored app version is written here, so the launch treats this as a first start and
        // opens the guide.
        assertEquals(GuideActivity.class, launch());
    }

    @Test
    public void aLaterStartWithoutALoginOpensLogin() {
        // Storing version 1 marks a later start; with no login kept, the route is login.
        PreferencesUtils.putInteger(AppStatic.current_app_vison, 1);
        assertEquals(LoginActivity.class, launch());
    }

    @Test
    public void aLaterStartWithNoNetworkSaysSoAndGoesOn() {
        PreferencesUtils.putInteger(AppStatic.current_app_vison, 1);
        // Clearing the active network info makes the connectivity check see no network. The launch
        // still goes on to login, and shows the network-error toast.
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        assertEquals(LoginActivity.class, launch());
        assertEquals("网络连接出错，请检查网络连接设置", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aValidLoginIsCheckedAndOpensMain() {
        PreferencesUtils.putInteger(AppStatic.current_app_vison, 1);
        // loggedIn() keeps a login the test server accepts, so the check made at launch passes and
        // main opens.
        loggedIn();
        assertEquals(MainActivity.class, launch());
    }

    @Test
    public void aLoginTheServerNoLongerKnowsOpensLogin() {
        PreferencesUtils.putInteger(AppStatic.current_app_vison, 1);
        loggedIn();
        // Overwriting the kept user code with one the server does not know makes the launch check
        // fail, which falls back to login.
        PreferencesUtils.putString("student_userCode", "forgotten-by-the-server");
        assertEquals(LoginActivity.class, launch());
    }

    /** The guide's third and last page shows "next", which goes on to the login check. */
    private static Class<?> throughTheGuide() {
        Robolectric.buildActivity(LaunchActivity.class).setup();
        GuideActivity guide = next();
        View nextTv = guide.findViewById(R.id.tv_next);
        ViewPager pages = (ViewPager) guide.findViewById(R.id.vp_guide);
        assertEquals(3, pages.getAdapter().getCount());
        // Index 2 is the last of the three pages counted just above.
        pages.setCurrentItem(2);
        assertEquals(View.VISIBLE, nextTv.getVisibility());
        nextTv.performClick();
        return next().getClass();
    }

    @Test
    public void theGuideEndsOnLogin() {
        assertEquals(LoginActivity.class, throughTheGuide());
    }

    @Test
    public void theGuideWithAValidLoginEndsOnMain() {
        // With a kept login, leaving the guide goes past login straight to main.
        loggedIn();
        assertEquals(MainActivity.class, throughTheGuide());
    }

    /** A later start while the server offers a newer version: the update dialog. */
    private static LaunchActivity offered(int updateType) {
        // Offers version 2 against the stored 1, so the launch sees an update. Below, updateType 0
        // lets cancel go on, while 1 makes cancel leave the app.
        server.setVersion(2, updateType, "新版本");
        PreferencesUtils.putInteger(AppStatic.current_app_vison, 1);
        LaunchActivity launch = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        // The dialog appears only after the version request answers, so the test waits for it
        // instead of asserting right after setup.
        await(() -> ShadowDialog.getLatestDialog() != null);
        // The dialog puts the "更新内容：" line before the server's release note.
        assertEquals("更新内容：\n新版本",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_content)).getText().toString());
        return launch;
    }

    @After
    public void serverBackToItsVersion() {
        // Restores the server's version 1 and its download file, because setVersion and
        // setDownload change server state that later tests share.
        server.setVersion(1, 0, "修复了一些问题，提升了使用体验。");
        server.setDownload("app.apk");
    }

    @Test
    public void anUpdateDownloadsWithProgressAndOpensTheInstaller() {
        // Marks external storage as mounted before the update is offered, since the downloaded
        // package is written to a file.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        offered(0);
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_okTv).performClick();
        // Accepting the update does not hold the app back: login opens at once and the download
        // runs behind it.
        assertEquals(LoginActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
        Intent[] install = new Intent[1];
        // The installer is the second activity start, so the test polls until the download ends
        // and it appears. The one-element array carries the intent out of the lambda.
        await(() -> (install[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        assertEquals(Intent.ACTION_VIEW, install[0].getAction());
        assertEquals("application/vnd.android.package-archive", install[0].getType());
        // The installer must point at the complete file: 128 * 1024 = 131072 bytes.
        assertEquals(128 * 1024, new File(install[0].getData().getPath()).length());
        // The progress notification is found by its fixed id. It must end at 100, with the
        // tap-to-install text.
        Notification progress = shadowOf((NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(20121219);
        assertEquals(100, progress.extras.getInt(Notification.EXTRA_PROGRESS));
        assertEquals("下载完成，点击安装", progress.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
    }

    @Test
    public void aFailedUpdateDownloadEndsItsNotification() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Pointing the download at a file the server no longer serves makes the download fail.
        server.setDownload("removed.apk");
        offered(0);
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_okTv).performClick();
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        // The notification exists from the start of the download. The wait is for it to lose
        // FLAG_ONGOING_EVENT, which marks the end; after that, its text must be the failure
        // message.
        await(() -> shadowOf(manager).getNotification(20121219) != null
                && (shadowOf(manager).getNotification(20121219).flags & Notification.FLAG_ONGOING_EVENT) == 0);
        assertEquals("下载失败", shadowOf(manager).getNotification(20121219).extras.getCharSequence(Notification.EXTRA_TEXT).toString());
    }

    @Test
    public void cancellingAnUpdateGoesOn() {
        offered(0);
        // On the update of type 0, cancel goes on to the usual route, which here is login.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_cancelTv).performClick();
        assertEquals(LoginActivity.class, next().getClass());
    }

    @Test
    public void aForcedUpdateLeavesTheApp() {
        LaunchActivity launch = offered(1);
        // On the update of type 1, cancel finishes the launch screen instead of going on.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_cancelTv).performClick();
        assertTrue(launch.isFinishing());
    }
}
