package com.core.framework;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.core.framework.net.HttpRequester;
import com.core.framework.net.NetworkWorker;
import com.core.framework.store.sharePer.PreferencesUtils;
import com.peldelor.student.AppHarness;
import com.peldelor.student.common.AppUrls;

import org.json.JSONObject;
import org.junit.Test;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;

public class NetworkWorkerTest extends AppHarness {

    static class Answer implements NetworkWorker.ICallback, NetworkWorker.LoginOutOfDateListener {
        JSONObject success;
        String failMsg;
        boolean failed;
        String outOfDate;

        @Override
        public void onSuccess(String reqCode, JSONObject result) {
            success = result;
        }

        @Override
        public void onFail(int status, String reqCode, String erroMsg, JSONObject result) {
            failed = true;
            failMsg = erroMsg;
        }

        @Override
        public void listenerOutofDate(String erroMsg) {
            outOfDate = erroMsg;
        }

        boolean done() {
            return success != null || failed;
        }
    }

    @Test
    public void successGivesTheWholeBody() throws Exception {
        Answer answer = new Answer();
        NetworkWorker.getInstance().get(AppUrls.getInstance().URL_MOME_JOBLIST, answer, new HttpRequester());
        await(answer::done);
        assertEquals("1", answer.success.getString("status"));
        assertTrue(answer.success.getJSONArray("data").length() > 0);
    }

    @Test
    public void failureGivesTheServersMessage() {
        Answer answer = new Answer();
        HttpRequester requester = new HttpRequester();
        requester.mParams.put("mobile", "13900000000");
        requester.mParams.put("password", "wrong-password");
        NetworkWorker.getInstance().post(AppUrls.getInstance().URL_USER_LOGIN, answer, new Object[]{requester});
        await(answer::done);
        assertNull(answer.success);
        assertTrue(answer.failMsg, answer.failMsg.length() > 0);
    }

    @Test
    public void anUnknownLoginIsOutOfDate() {
        Answer answer = new Answer();
        PreferencesUtils.putString("student_userCode", "not-a-token");
        NetworkWorker.getInstance().setLoginOutOfDateListener(answer);
        NetworkWorker.getInstance().get(AppUrls.getInstance().URL_TICKET_TOTAL, answer, new HttpRequester());
        await(answer::done);
        assertTrue(answer.failed);
        assertEquals(answer.failMsg, answer.outOfDate);
    }

    @Test
    public void aFileIsUploadedAsMultipart() throws Exception {
        File file = File.createTempFile("upload", ".jpg");
        byte[] bytes = "image bytes".getBytes("utf-8");
        FileOutputStream out = new FileOutputStream(file);
        out.write(bytes);
        out.close();
        Answer answer = new Answer();
        HttpRequester requester = new HttpRequester();
        requester.mParams.put("module", "customer");
        requester.mParams.put("file", file);
        NetworkWorker.getInstance().post(AppUrls.getInstance().URL_UPLOAD_IMAGE, answer, new Object[]{requester});
        await(answer::done);
        InputStream in = new URL(answer.success.getJSONObject("data").getString("url")).openStream();
        ByteArrayOutputStream stored = new ByteArrayOutputStream();
        for (int b; (b = in.read()) != -1; ) {
            stored.write(b);
        }
        assertArrayEquals(bytes, stored.toByteArray());
    }

    @Test
    public void theApiBaseComesFromThePreferenceKeyedEmpty() {
        assertEquals(server.apiBase() + "v1/usr/mobile/login?", AppUrls.getInstance().URL_USER_LOGIN);
        assertEquals(server.wapBase() + "/about", AppUrls.getInstance().ABOUT_US);
        PreferencesUtils.putString("", "");
        assertEquals("https://api.service.example/v1/usr/mobile/login?", AppUrls.getInstance().URL_USER_LOGIN);
    }
}
