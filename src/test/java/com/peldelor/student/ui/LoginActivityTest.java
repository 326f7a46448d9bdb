/*
 * Exercises login, registration, password reset and the hotline from the login screen, with the
 * test server answering the requests. Most screens are reached as a user would reach them: through
 * LaunchActivity with no kept login. Fields are filled by giving each EditText focus before
 * setting its text. SMS codes are read back from the server for the phone and code type used, so
 * registration and reset run end to end. The reset test then logs in with the new password on the
 * login screen still open below it.
 */
package com.peldelor.student.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.core.framework.store.sharePer.PreferencesUtils;
import com.peldelor.student.AppHarness;
import com.peldelor.student.R;
import com.peldelor.student.common.AppStatic;
import com.peldelor.student.common.AppUrls;
import com.peldelor.student.util.UIUtil;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

public class LoginActivityTest extends AppHarness {

    /** UIUtil's guard against a quick second tap is static: each test taps as after a pause. */
    @Before
    public void noTapJustBefore() throws Exception {
        // Reflection reaches the private static field. Zero makes the next tap look far from any
        // earlier one.
        Field last = UIUtil.class.getDeclaredField("lastClickTime");
        last.setAccessible(true);
        last.setLong(null, 0);
    }

    /** A later start without a kept login: Launch opens Login. */
    private static LoginActivity loginScreen() {
        // Clearing isLogin and the user code, with version 1 stored, routes the launch to login;
        // next() hands back that screen.
        PreferencesUtils.putBoolean(AppStatic.isLogin, false);
        PreferencesUtils.putString("student_userCode", "");
        PreferencesUtils.putInteger(AppStatic.current_app_vison, 1);
        Robolectric.buildActivity(LaunchActivity.class).setup();
        return next();
    }

    /** Types into a field, which takes the focus as on a tap (Robolectric keeps it apart). */
    private static void fill(Activity screen, int field, String text) {
        EditText edit = (EditText) screen.findViewById(field);
        shadowOf(screen).setCurrentFocus(edit);
        edit.setText(text);
    }

    /** Fills the phone, asks for an SMS code of the given type, and fills in that code and the password. */
    private static void fillWithSmsCode(Activity form, String mobile, String type, String password) {
        fill(form, R.id.register_phoneEdt, mobile);
        // Requesting the code goes to the server, so the test waits for the success toast before
        // asking the server which code it issued.
        form.findViewById(R.id.register_getCodeTv).performClick();
        awaitToast("短信发送成功");
        // server.smsCode returns the code for this phone and type, as the SMS would carry it.
        fill(form, R.id.register_VarifyEdt, server.smsCode(mobile, type));
        fill(form, R.id.register_passwordEdt, password);
    }

    private static void logsIn(LoginActivity login, String mobile, String password) {
        fill(login, R.id.login_nameEdt, mobile);
        fill(login, R.id.login_passwordEdt, password);
        login.findViewById(R.id.login_loginBtn).performClick();
        // A successful login both opens main and finishes the login screen.
        assertEquals(MainActivity.class, next().getClass());
        assertTrue(login.isFinishing());
    }

    @Test
    public void logInOpensMainAndKeepsTheLogin() {
        String mobile = loggedIn();
        logsIn(loginScreen(), mobile, "123456");
        assertTrue(PreferencesUtils.getBoolean(AppStatic.isLogin));
        assertEquals(mobile, PreferencesUtils.getString("mobile"));
        call(AppUrls.getInstance().URL_MAJORCOURSE_LIST); // the kept userCode is a login the server knows
    }

    @Test
    public void aWrongPasswordShowsTheServersMessage() {
        String mobile = loggedIn();
        LoginActivity login = loginScreen();
        fill(login, R.id.login_nameEdt, mobile);
        // "654321" is not the "123456" that logs this user in. The server refuses, its message is
        // toasted, and the screen stays open.
        fill(login, R.id.login_passwordEdt, "654321");
        login.findViewById(R.id.login_loginBtn).performClick();
        awaitToast("手机号或密码错误");
        assertFalse(login.isFinishing());
    }

    @Test
    public void theLoginFieldsAreCheckedBeforeAnyRequest() {
        // LoginActivity is built directly, so no launch route is involved. Each case must be
        // stopped by a check on the screen itself.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The cases trip, in order, the empty phone, a five-digit phone that fails the format
        // check, and the empty password. Each toast names the check that failed.
        String[][] cases = {{"", "123456", "请输入手机号"}, {"12345", "123456", "手机号码格式错误"},
                {"13800138000", "", "请输入密码"}};
        for (String[] c : cases) {
            fill(login, R.id.login_nameEdt, c[0]);
            fill(login, R.id.login_passwordEdt, c[1]);
            login.findViewById(R.id.login_loginBtn).performClick();
            assertEquals(c[2], ShadowToast.getTextOfLatestToast());
        }
        // Across all three cases no other screen was started.
        assertEquals(null, shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void registerWithAnSmsCodeOpensMain() {
        LoginActivity login = loginScreen();
        login.findViewById(R.id.login_registerTv).performClick();
        RegisterActivity register = next();
        // A 137 prefix plus eight zero-padded random digits gives an 11-digit phone that is
        // unlikely to be registered already. For example, 0.0123 * 1e8 gives 1230000, which
        // becomes "13701230000".
        String mobile = String.format("137%08d", (int) (Math.random() * 1e8));
        // Code type "1" is the registration code; the reset below uses "2".
        fillWithSmsCode(register, mobile, "1", "123456");
        register.findViewById(R.id.register_xieyiTv).performClick();
        // The agreement link starts a screen whose "url" extra is the server's agreement page.
        assertEquals(server.wapBase() + "/agreement", shadowOf(register).getNextStartedActivity().getStringExtra("url"));
        // Clearing the box makes register refuse with the agree-to-terms toast. Ticking it again
        // lets the same tap register.
        register.findViewById(R.id.register_checkBox).performClick(); // the box starts ticked
        register.findViewById(R.id.register_registerBtn).performClick();
        assertEquals("请阅读并同意用户协议", ShadowToast.getTextOfLatestToast());
        register.findViewById(R.id.register_checkBox).performClick();
        register.findViewById(R.id.register_registerBtn).performClick();
        assertEquals(MainActivity.class, next().getClass());
        assertTrue(PreferencesUtils.getBoolean(AppStatic.isLogin));
        assertEquals(mobile, PreferencesUtils.getString("mobile"));
    }

    @Test
    public void aForgottenPasswordIsResetBySmsCode() {
        String mobile = loggedIn();
        LoginActivity login = loginScreen();
        login.findViewById(R.id.login_findPwTv).performClick();
        FindPasswordActivity find = next();
        // Type "2" asks for a reset code, and the new password "654321" replaces "123456".
        fillWithSmsCode(find, mobile, "2", "654321");
        find.findViewById(R.id.register_registerBtn).performClick();
        awaitToast("密码重置成功");
        assertTrue(find.isFinishing());
        // The login screen from before is still open under the reset screen, so the new password
        // is used there.
        logsIn(login, mobile, "654321");
    }

    @Test
    public void theHotlineOpensTheDialer() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.hotline).performClick();
        Intent dial = shadowOf(login).getNextStartedActivity();
        // The hotline starts the dialer with the number filled in; it does not place the call.
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:400-000-0000", dial.getDataString());
    }
}
