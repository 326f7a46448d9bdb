/*
 * Checks the main screen reached through a checked login. It covers the four bottom tabs, the
 * back-twice exit, the route taken when a login expires, and the settings screen with its version,
 * about page and log-out. Tab fragments are looked up by tag and awaited until visible, since
 * switching tabs does not show them at once. Log-out is checked both locally, in preferences, and
 * on the server, by replaying the old user code and expecting a refusal.
 */
package com.peldelor.student.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.widget.TextView;

import com.core.framework.store.sharePer.PreferencesUtils;
import com.peldelor.student.AppHarness;
import com.peldelor.student.R;
import com.peldelor.student.common.AppStatic;
import com.peldelor.student.common.AppUrls;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

public class MainActivityTest extends AppHarness {

    /** A later start with a kept login: Launch checks it and opens Main. */
    private static MainActivity mainScreen() {
        // Version 1 plus a kept login make the launch check the login and open main.
        PreferencesUtils.putInteger(AppStatic.current_app_vison, 1);
        loggedIn();
        Robolectric.buildActivity(LaunchActivity.class).setup();
        return next();
    }

    private static Fragment shown(MainActivity main, String tag) {
        Fragment[] tab = new Fragment[1];
        // Waits until the fragment under the tag is attached and visible; the array carries it out
        // of the lambda.
        await(() -> (tab[0] = main.getSupportFragmentManager().findFragmentByTag(tag)) != null && tab[0].isVisible());
        return tab[0];
    }

    @Test
    public void theFourTabsSwitch() {
        MainActivity main = mainScreen();
        // Tabs are visited in the order pay, message, user, home. Each pair holds the tab's
        // clickable layout and its label, whose selected state must follow the click. The last
        // step comes back to home.
        int[][] tabs = {{R.id.view_menu_payRL, R.id.menu_payTv}, {R.id.view_menu_messageRL, R.id.menu_messsaTv},
                {R.id.view_menu_userRL, R.id.menu_userTv}, {R.id.view_menu_homeRL, R.id.menu_homeTv}};
        String[] tags = {MainActivity.PAY, MainActivity.MESSAGE, MainActivity.USERCENER, MainActivity.HOME};
        Fragment home = shown(main, MainActivity.HOME), before = home;
        for (int i = 0; i < tabs.length; i++) {
            main.findViewById(tabs[i][0]).performClick();
            Fragment now = shown(main, tags[i]);
            // The previously shown tab must be hidden once the next one is visible.
            assertFalse(before.isVisible());
            assertTrue(main.findViewById(tabs[i][1]).isSelected());
            before = now;
        }
        // 回到首页显示的是原来的页面，不再新建
        assertSame(home, before);
    }

    @Test
    public void backTwiceWithinTwoSecondsLeavesTheApp() {
        MainActivity main = mainScreen();
        main.onBackPressed();
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        // The first back press only shows a toast. Letting two seconds pass on the main looper
        // closes that window, so the second press just starts a new one, and the third, right
        // after it, finishes the activity.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        main.onBackPressed();
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void aLoginTheServerNoLongerKnowsOpensLoginOnce() {
        MainActivity main = mainScreen();
        // Swapping the kept user code after main has opened makes the message tab's request fail
        // with a login-expired answer.
        PreferencesUtils.putString("student_userCode", "forgotten-by-the-server");
        main.findViewById(R.id.view_menu_messageRL).performClick();
        assertEquals(LoginActivity.class, next().getClass());
        await(() -> "登录失效，请重新登录".equals(ShadowToast.getTextOfLatestToast()));
        // After that one redirect to login, no further activity start is queued.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    private static UserSettingActivity settings() {
        MainActivity main = mainScreen();
        main.findViewById(R.id.view_menu_userRL).performClick();
        // The settings row is inside the user-center fragment's view, not the activity's own
        // layout.
        shown(main, MainActivity.USERCENER).getView().findViewById(R.id.usercenter_settingRl).performClick();
        return next();
    }

    @Test
    public void settingsShowTheVersionAndAboutUs() {
        UserSettingActivity settings = settings();
        assertEquals("v1.0", ((TextView) settings.findViewById(R.id.version)).getText().toString());
        settings.findViewById(R.id.aboutUs).performClick();
        WebViewActivity about = next();
        // About opens the server's about page, passed as the "url" extra.
        assertEquals(server.wapBase() + "/about", about.getIntent().getStringExtra("url"));
    }

    @Test
    public void logOutAsksSignsOutAndOpensLogin() {
        UserSettingActivity settings = settings();
        // The token is saved before log-out so that it can be replayed afterwards.
        String token = PreferencesUtils.getString("student_userCode");
        settings.findViewById(R.id.exit).performClick();
        // The right button of the confirmation dialog confirms the log-out.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_rightTv).performClick();
        assertEquals(LoginActivity.class, next().getClass());
        assertTrue(settings.isFinishing());
        assertFalse(PreferencesUtils.getBoolean(AppStatic.isLogin));
        assertEquals("", PreferencesUtils.getString("student_userCode"));
        // Putting back the old token shows that the sign-out reached the server: the course-list
        // call now fails, and call() reports the server's refusal message through an
        // AssertionError.
        PreferencesUtils.putString("student_userCode", token);
        AssertionError refused = null;
        try {
            call(AppUrls.getInstance().URL_MAJORCOURSE_LIST);
        } catch (AssertionError e) {
            refused = e;
        }
        assertTrue(refused.getMessage().endsWith("登录失效，请重新登录"));
    }
}
