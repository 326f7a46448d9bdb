package com.peldelor.student.ui;

import static org.junit.Assert.assertEquals;

import com.core.framework.store.sharePer.PreferencesUtils;
import com.peldelor.student.AppHarness;
import com.peldelor.student.common.AppStatic;

import org.junit.Test;
import org.robolectric.Robolectric;

public class LaunchActivityTest extends AppHarness {

    private static Class<?> launch() {
        Robolectric.buildActivity(LaunchActivity.class).setup();
        return next().getClass();
    }

    @Test
    public void aFirstStartShowsTheGuide() {
        assertEquals(GuideActivity.class, launch());
    }

    @Test
    public void aLaterStartWithoutALoginOpensLogin() {
        PreferencesUtils.putInteger(AppStatic.current_app_vison, 1);
        assertEquals(LoginActivity.class, launch());
    }

    @Test
    public void aValidLoginIsCheckedAndOpensMain() {
        PreferencesUtils.putInteger(AppStatic.current_app_vison, 1);
        loggedIn();
        assertEquals(MainActivity.class, launch());
    }

    @Test
    public void aLoginTheServerNoLongerKnowsOpensLogin() {
        PreferencesUtils.putInteger(AppStatic.current_app_vison, 1);
        loggedIn();
        PreferencesUtils.putString("student_userCode", "forgotten-by-the-server");
        assertEquals(LoginActivity.class, launch());
    }
}
