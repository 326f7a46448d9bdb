package com.peldelor.student.ui;

import static com.peldelor.student.ui.RecordFragmentTest.longPress;
import static com.peldelor.student.ui.RecordFragmentTest.tab;
import static com.peldelor.student.ui.UserTicketTest.balance;
import static com.peldelor.student.ui.UserTicketTest.shareToWeixin;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.core.framework.store.sharePer.PreferencesUtils;
import com.peldelor.student.AppHarness;
import com.peldelor.student.R;
import com.peldelor.student.common.AppUrls;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

import java.io.File;
import java.util.Map;

public class WebViewActivityTest extends AppHarness {

    private static WebViewActivity page(String url) {
        return Robolectric.buildActivity(WebViewActivity.class, new Intent().putExtra("url", url)).setup().get();
    }

    /** 页面打开的地址,及随之发送的 tokenId(没有则为 null) */
    private static String loaded(WebView webView) {
        Map<String, String> headers = shadowOf(webView).getLastAdditionalHttpHeaders();
        return shadowOf(webView).getLastLoadedUrl() + " " + (headers == null ? null : headers.get("tokenId"));
    }

    private static String opened(Activity screen, int id) {
        screen.findViewById(id).performClick();
        return loaded(((WebViewActivity) next()).webView);
    }

    private static Intent nextIntent() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** The ticket help page, with the image at the given server path under the finger. */
    private static WebViewActivity helpPageOverImage(String path) {
        WebViewActivity help = page(AppUrls.getInstance().TICKET_HELPER);
        shadowOf(help.webView).setHitTestResult(
                ShadowWebView.createHitTestResult(WebView.HitTestResult.IMAGE_TYPE, server.apiBase() + path));
        return help;
    }

    /** Long-presses the page, which must show the image menu, and taps the given item of it. */
    private static void longPressAndChoose(WebViewActivity page, int item) {
        assertTrue(longPress(page.webView));
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(item).performClick();
    }

    @Test
    public void theAgreementAndAboutUsOpenWithTheLogin() {
        loggedIn();
        String token = " " + PreferencesUtils.getString("student_userCode");
        assertEquals(AppUrls.getInstance().PROTOCAL + token,
                opened(Robolectric.buildActivity(RegisterActivity.class).setup().get(), R.id.register_xieyiTv));
        assertEquals(AppUrls.getInstance().ABOUT_US + token,
                opened(Robolectric.buildActivity(UserSettingActivity.class).setup().get(), R.id.aboutUs));
    }

    @Test
    public void linksGoToLoginTheDialerOrLoadInPlace() {
        String other = AppUrls.getInstance().ABOUT_US.replace("127.0.0.1", "localhost");
        WebView webView = page(other).webView;
        assertEquals(other + " null", loaded(webView));
        WebViewClient client = shadowOf(webView).getWebViewClient();
        client.shouldOverrideUrlLoading(webView, server.wapBase() + "/login");
        assertEquals(LoginActivity.class.getName(), nextIntent().getComponent().getClassName());
        client.shouldOverrideUrlLoading(webView, "tel:10086");
        assertEquals("tel:10086", nextIntent().getDataString());
        client.shouldOverrideUrlLoading(webView, AppUrls.getInstance().PROTOCAL);
        assertEquals(AppUrls.getInstance().PROTOCAL, shadowOf(webView).getLastLoadedUrl());
    }

    @Test
    public void itsShareButtonEarnsTickets() {
        loggedIn();
        page(AppUrls.getInstance().ABOUT_US).baseTitleRightTv.performClick();
        shareToWeixin();
        awaitToast("分享成功");
        await(() -> balance() == 13);
    }

    @Test
    public void aLongPressOnAnImageSavesItOrReadsItsCode() {
        WebViewActivity help = helpPageOverImage("files/help.png");

        longPressAndChoose(help, R.id.item_longclicked_saveImage);
        awaitToast("图片已保存至手机相册");
        File[] saved = new File(Environment.getExternalStorageDirectory(), "Download").listFiles();
        assertTrue(saved.length == 1 && saved[0].getName().endsWith(".png") && saved[0].length() > 0);
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream()
                .anyMatch(i -> Intent.ACTION_MEDIA_SCANNER_SCAN_FILE.equals(i.getAction()) && i.getData().getPath().equals(saved[0].getPath())));

        longPressAndChoose(help, R.id.item_longclicked_viewImage);
        awaitToast("非二维码图片");
    }

    @Test
    public void anImageWhoseNameHasNoDotIsSavedToo() {
        WebViewActivity help = helpPageOverImage("files/poster");
        longPressAndChoose(help, R.id.item_longclicked_saveImage);
        awaitToast("图片已保存至手机相册");
    }

    @Test
    public void thePlayTabSendsTheLoginAndOpensLinksInAPage() {
        loggedIn();
        WebView webView = tab(R.id.view_menu_payRL, MainActivity.PAY).findViewById(R.id.webView);
        assertEquals(server.wapBase() + "/play " + PreferencesUtils.getString("student_userCode"), loaded(webView));

        shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, AppUrls.getInstance().ABOUT_US);
        Intent link = nextIntent();
        assertEquals(WebViewActivity.class.getName(), link.getComponent().getClassName());
        assertEquals(AppUrls.getInstance().ABOUT_US, link.getStringExtra("url"));
    }
}
