package com.peldelor.student;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.core.framework.net.HttpRequester;
import com.core.framework.net.NetworkWorker;
import com.core.framework.store.sharePer.PreferencesUtils;
import com.peldelor.student.common.AppStatic;
import com.peldelor.student.common.AppUrls;

import org.json.JSONObject;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import java.util.function.BooleanSupplier;

import server.ReplacementServer;

/**
 * The app under Robolectric, pointed at the replacement server through its own settings.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppHarness {

    protected static ReplacementServer server;

    @Before
    public void pointAppAtServer() {
        if (server == null) {
            server = ReplacementServer.start();
        }
        PreferencesUtils.putString("", server.apiBase());
        PreferencesUtils.putString("WAP_URL", server.wapBase());
        PreferencesUtils.putString("PAY_URL", server.wapBase() + "/play");
        System.setProperty("qiniu.upload.url", server.apiBase() + "qiniu/upload");
    }

    /**
     * Runs the main looper, its clock moving, until the condition holds: server answers arrive on
     * other threads.
     */
    public static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for the app");
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /**
     * Waits until the app shows the toast.
     */
    public static void awaitToast(String text) {
        await(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /**
     * Starts, as Android would, the next screen the app asks for.
     */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T next() {
        Intent[] intent = new Intent[1];
        await(() -> (intent[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        try {
            Class<T> screen = (Class<T>) Class.forName(intent[0].getComponent().getClassName());
            return Robolectric.buildActivity(screen, intent[0]).setup().get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * A new account whose login the app keeps, as after registering; returns its mobile.
     * The password is "123456".
     */
    public static String loggedIn() {
        String mobile = String.format("139%08d", (int) (Math.random() * 1e8));
        call(AppUrls.getInstance().URL_SEND_MSG, "mobile", mobile, "type", "1");
        JSONObject result = call(AppUrls.getInstance().URL_REGISTER, "mobile", mobile, "password", "123456",
                "validateCode", server.smsCode(mobile, "1"));
        PreferencesUtils.putString("mobile", mobile);
        PreferencesUtils.putBoolean(AppStatic.isLogin, true);
        PreferencesUtils.putString("student_userCode", result.optJSONObject("data").optString("userCode"));
        return mobile;
    }

    /**
     * A POST through the app's NetworkWorker; the answer's body, which must be a success.
     */
    public static JSONObject call(String url, String... params) {
        HttpRequester requester = new HttpRequester();
        for (int i = 0; i < params.length; i += 2) {
            requester.mParams.put(params[i], params[i + 1]);
        }
        JSONObject[] body = new JSONObject[1];
        String[] fail = new String[1];
        NetworkWorker.getInstance().post(url, new NetworkWorker.ICallback() {
            @Override
            public void onSuccess(String reqCode, JSONObject result) {
                body[0] = result;
            }

            @Override
            public void onFail(int status, String reqCode, String erroMsg, JSONObject result) {
                fail[0] = String.valueOf(erroMsg);
            }
        }, requester);
        await(() -> body[0] != null || fail[0] != null);
        if (fail[0] != null) {
            throw new AssertionError(url + ": " + fail[0]);
        }
        return body[0];
    }
}
