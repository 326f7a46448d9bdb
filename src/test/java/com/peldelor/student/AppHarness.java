package com.peldelor.student;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.core.framework.store.sharePer.PreferencesUtils;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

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
        System.setProperty("qiniu.upload.url", server.apiBase() + "qiniu/upload");
    }

    /**
     * Runs the main looper until the condition holds: server answers arrive on other threads.
     */
    public static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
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
}
