/*
 * Robolectric tests of video practice, from the waiter practice menu through recording, review,
 * playback, upload, collection and sharing. A practice is started from the menu's video entry and
 * its activity is built from the intent the menu started. Each answer is recorded by building the
 * recorder from the practice's request and passing its result back by hand. Moving past the last
 * question opens the answer list, and the list tests work on that list. State shared across tests
 * includes the VideoListMediaHelp singleton, UIUtil's static click time, the upload-address system
 * property and the server's share switch; upload() and the tests reset these where they depend on
 * them.
 */
package com.peldelor.student.ui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.peldelor.student.AppHarness;
import com.peldelor.student.Helper.VideoListMediaHelp;
import com.peldelor.student.R;
import com.peldelor.student.common.AppUrls;
import com.peldelor.student.model.AxerciseVideoBean;
import com.peldelor.student.util.UIUtil;
import com.videos.library.MediaRecorderActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;

public class VideoPracticeTest extends AppHarness {

    /** The video practice of 餐厅服务员 (two video questions), opened from its practice menu. */
    private static AxerciseVideoInfoActivity openVideoPractice() {
        // startVideoPractice returns a controller that has only been created. This finishes the
        // lifecycle and waits for the questions to fill mList.
        AxerciseVideoInfoActivity practice = startVideoPractice().start().postCreate(null).resume().visible().get();
        await(() -> practice.mList != null);
        return practice;
    }

    /** The video practice created, its questions still on the way. */
    private static ActivityController<AxerciseVideoInfoActivity> startVideoPractice() {
        loggedIn();
        MenuInfo menu = HomeAndPracticeTest.waiterMenu();
        // The video entry is clicked only once the menu knows its video count and config. The
        // dialog that follows is then confirmed.
        await(() -> menu.mVideoSum > 0 && menu.config != null);
        menu.findViewById(R.id.menu_video_trainRl).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_rightTv).performClick();
        // Left at create, so a caller can act before the questions arrive.
        return Robolectric.buildActivity(AxerciseVideoInfoActivity.class, shadowOf(menu).getNextStartedActivity()).create();
    }

    /** Records an answer to the shown question with the recorder. */
    private static void record(AxerciseVideoInfoActivity practice) {
        practice.findViewById(R.id.text_recordVideoBtn).performClick();
        ShadowActivity.IntentForResult asked = shadowOf(practice).getNextStartedActivityForResult();
        // startActivityForResult is recorded in both of the shadow's start queues, so the same
        // start is also taken off the plain queue. A later look at the next started activity then
        // finds the one after it.
        shadowOf(practice).getNextStartedActivity();
        MediaRecorderActivity recorder = Robolectric.buildActivity(MediaRecorderActivity.class, asked.intent).setup().get();
        ((ViewGroup) ((ViewGroup) recorder.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(1).performClick();
        shadowOf(practice).receiveResult(asked.intent, shadowOf(recorder).getResultCode(), shadowOf(recorder).getResultIntent());
    }

    /** Goes on to the second question, or submits on the last. */
    private static void nextQuestion(AxerciseVideoInfoActivity practice) {
        practice.findViewById(R.id.baseTitle_rightTv).performClick();
    }

    /** The answers of a practice whose first question, and the second if asked, were recorded. */
    private static VideoListActivity recordedTest(boolean both) {
        // The first question is always recorded. The second nextQuestion submits, since two
        // questions make the second one the last.
        AxerciseVideoInfoActivity practice = openVideoPractice();
        record(practice);
        nextQuestion(practice);
        if (both) {
            record(practice);
        }
        nextQuestion(practice);
        VideoListActivity list = next();
        // Waits for both rows and for photoToken and videoToken to be filled, so that upload() can
        // run at once.
        await(() -> row(list, 1) != null && !"".equals(ReflectionHelpers.getField(list, "photoToken"))
                && !"".equals(ReflectionHelpers.getField(list, "videoToken")));
        return list;
    }

    /** Plays the first answer in its row (a one-minute video) and waits until it plays. */
    private static VideoListActivity playingFirstAnswer(VideoListActivity list) {
        // Registers the answer's URL with ShadowMediaPlayer as a 60000 ms (one-minute) clip with
        // no preparation delay, so the player can prepare and play it.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(answer(list, 0).playVideoUrl), new ShadowMediaPlayer.MediaInfo(60000, 0));
        row(list, 0).findViewById(R.id.play_btn).performClick();
        await(() -> VideoListMediaHelp.getInstance().isPlaying());
        return list;
    }

    private static View row(VideoListActivity list, int position) {
        // getChildAt indexes the views currently laid out, so position counts from the first
        // visible row. With two answers both rows are shown.
        return ((ListView) list.findViewById(R.id.list)).getChildAt(position);
    }

    private static AxerciseVideoBean answer(VideoListActivity list, int position) {
        return (AxerciseVideoBean) ((ListView) list.findViewById(R.id.list)).getAdapter().getItem(position);
    }

    /**
     * Uploads through the submit button, going on past the question about the mobile network. The
     * button drops a tap within 2 s (wall clock) of the one before, which may be another test's.
     */
    private static void upload(VideoListActivity list) {
        // Zeroing the static time makes the gap since the last tap far more than 2 s, so the tap
        // is never dropped, even when a second upload follows within the same test.
        ReflectionHelpers.setStaticField(UIUtil.class, "lastClickTime", 0L);
        list.findViewById(R.id.text_submitVideoBtn).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_rightTv).performClick();
    }

    @Test
    public void eachQuestionIsRecordedPlayedBackAndSubmitted() {
        AxerciseVideoInfoActivity practice = openVideoPractice();
        // "1/2 " marks the first of the two questions.
        assertTrue(practice.textTopicNameTv.getText().toString().startsWith("1/2 "));
        record(practice);
        // Once recorded, the button offers to record again. On the second, still unrecorded,
        // question it goes back to "start recording".
        assertEquals("重新录制视频", practice.textRecordVideoBtn.getText().toString());
        practice.startVideoRecordIv.performClick();
        VideoPlayerActivity player = next();
        // The thumbnail opens the player on the local file of the first recording.
        assertEquals(practice.mList.get(0).localVideoUrl, player.getIntent().getStringExtra("path"));
        nextQuestion(practice);
        assertEquals("开始录制视频", practice.textRecordVideoBtn.getText().toString());
        record(practice);
        nextQuestion(practice);
        VideoListActivity list = next();
        await(() -> row(list, 1) != null);
        // Submitting the last question also closes the practice.
        assertTrue(practice.isFinishing());
        for (int i = 0; i < 2; i++) {
            // Each row plays its local recording until the answers are uploaded.
            assertEquals(practice.mList.get(i).localVideoUrl, answer(list, i).playVideoUrl);
            assertEquals(View.VISIBLE, row(list, i).findViewById(R.id.play_btn).getVisibility());
        }
    }

    @Test
    public void aTapOnNextBeforeTheQuestionsComeIsIgnored() {
        // Only created, so the tap on next comes before any question exists. Once they come, the
        // first question is still shown.
        AxerciseVideoInfoActivity practice = startVideoPractice().get();
        nextQuestion(practice);
        await(() -> practice.mList != null);
        assertTrue(practice.textTopicNameTv.getText().toString().startsWith("1/2 "));
    }

    @Test
    public void anAnswerPlaysInItsRowAndFullScreenAndComesBackWhereItGot() {
        VideoListActivity list = playingFirstAnswer(recordedTest(true));
        assertEquals(View.VISIBLE, row(list, 0).findViewById(R.id.video).getVisibility());
        // Two seconds of playback make the position sent to full screen at least 2000 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        row(list, 0).findViewById(R.id.video_super_fullTv).performClick();
        ShadowActivity.IntentForResult asked = shadowOf(list).getNextStartedActivityForResult();
        int from = asked.intent.getIntExtra("position", 0);
        assertTrue(from >= 2000);
        // Pauses the list by hand, as happens when the full-screen page covers it.
        ShadowInstrumentation.getInstrumentation().callActivityOnPause(list);
        VideoListFullActivity full = Robolectric.buildActivity(VideoListFullActivity.class, asked.intent).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        full.onBackPressed();
        int reached = shadowOf(full).getResultIntent().getIntExtra("position", 0);
        // Three more seconds in full screen, so the position sent back is at least from + 3000,
        // for example 2000 + 3000 = 5000 ms.
        assertTrue(reached >= from + 3000);
        shadowOf(list).receiveResult(asked.intent, shadowOf(full).getResultCode(), shadowOf(full).getResultIntent());
        // On resume the inline player goes on from no earlier than the returned position.
        ShadowInstrumentation.getInstrumentation().callActivityOnResume(list);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(VideoListMediaHelp.getInstance().isPlaying());
        assertTrue(VideoListMediaHelp.getInstance().getCurrentPosition() >= reached);
    }

    @Test
    public void aFullScreenClosedWithoutAResultPlaysOnFromTheStart() {
        VideoListActivity list = playingFirstAnswer(recordedTest(false));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        row(list, 0).findViewById(R.id.video_super_fullTv).performClick();
        // 系统关掉了全屏页，没有带回结果
        shadowOf(list).receiveResult(shadowOf(list).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(VideoListMediaHelp.getInstance().getCurrentPosition() < 2000);
    }

    @Test
    public void anAnswerWithoutALocalFileIsPlayedFromTheServer() {
        loggedIn();
        // Builds a submitted type-2 exam holding question 1004 through the API alone. Its first
        // row then gets a video and a thumbnail name and no local file.
        String exam = call(AppUrls.getInstance().URL_USER_EXAM_SAVE, "result",
                "{\"jobOptionsId\":103,\"type\":2,\"examInfoVoList\":[{\"testItemsId\":1004,\"type\":3}]}").optJSONObject("data").optString("id");
        int row = call(AppUrls.getInstance().URL_TEST_EXAMINFO_LIST, "usrExamId", exam, "type", "2").optJSONArray("data").optJSONObject(0).optInt("id");
        call(AppUrls.getInstance().URL_USER_EXAM_UPDATE, "examId", exam, "result", "[{\"id\":" + row + ",\"replyData\":\"answer.mp4\",\"thumbUrl\":\"answer.jpg\"}]");
        VideoListActivity list = Robolectric.buildActivity(VideoListActivity.class, new Intent().putExtra("id", exam).putExtra("isSubmit", 1)).setup().get();
        await(() -> row(list, 0) != null);
        // The server's file names are turned into apiBase + "files/" + name, for example
        // "answer.mp4" becomes apiBase + "files/answer.mp4".
        assertEquals(server.apiBase() + "files/answer.mp4", answer(list, 0).playVideoUrl);
        assertEquals(server.apiBase() + "files/answer.jpg", answer(list, 0).playPhotoUrl);
        assertEquals(View.VISIBLE, row(list, 0).findViewById(R.id.play_btn).getVisibility());
    }

    @Test
    public void everyRecordingIsUploadedAndTheTestSubmitted() throws Exception {
        VideoListActivity list = recordedTest(true);
        upload(list);
        // The submit button is hidden once the upload and the save succeed.
        await(() -> list.textSubmitVideoBtn.getVisibility() == View.GONE);
        assertEquals("保存到服务器成功", ShadowToast.getTextOfLatestToast());
        await(() -> answer(list, 1).replyData != null);
        for (int i = 0; i < 2; i++) {
            AxerciseVideoBean answer = answer(list, i);
            // Each stored video and thumbnail must match, byte for byte, the local file it was
            // uploaded from.
            assertArrayEquals(Files.readAllBytes(Paths.get(answer.localVideoUrl)), fetch(answer.replyData));
            assertArrayEquals(Files.readAllBytes(Paths.get(answer.localThumbUrl)), fetch(answer.thumbUrl));
        }
    }

    private static byte[] fetch(String url) throws Exception {
        // try-with-resources closes the stream even if the read fails.
        try (InputStream in = new URL(url).openStream()) {
            return in.readAllBytes();
        }
    }

    @Test
    public void aQuestionIsCollectedFromItsRow() {
        VideoListActivity list = recordedTest(false);
        row(list, 0).findViewById(R.id.text_group_collectIv).performClick();
        await(() -> "添加收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        // The first page of type-2 collections must now start with question 1004.
        JSONObject page = call(AppUrls.getInstance().URL_USER_COLLECT_LIST, "pageIndex", "1", "pageSize", "10", "type", "2");
        assertEquals(1004, page.optJSONObject("data").optJSONArray("recordList").optJSONObject(0).optInt("testItemsId"));
    }

    /** Shares through the title's button and the board's first platform, once the share settings have come. */
    private static void share(VideoListActivity list, int open) {
        list.baseTitleRightTv.performClick();
        // open is the expected shareOpen value, 1 here for open and 0 for closed. The first
        // platform is clicked only once that value has arrived, and idling the main looper runs
        // the work the click posts.
        await(() -> list.share != null && list.share.shareOpen == open);
        ViewGroup board = (ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content);
        ((ViewGroup) board.getChildAt(0)).getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void theTestIsSharedButNotWhileSharingIsClosed() {
        VideoListActivity list = recordedTest(false);
        share(list, 1);
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
        server.setShareOpen(false);
        try {
            share(list, 0);
            assertEquals("分享功能暂时未开启", ShadowToast.getTextOfLatestToast());
        } finally {
            server.setShareOpen(true);
        }
    }

    @Test
    public void aQuestionLeftUnrecordedIsSubmittedWithoutAVideo() {
        VideoListActivity list = recordedTest(false);
        // The unrecorded second answer has no play button.
        assertEquals(View.GONE, row(list, 1).findViewById(R.id.play_btn).getVisibility());
        upload(list);
        await(() -> list.textSubmitVideoBtn.getVisibility() == View.GONE);
        // Only one recording exists, so both the picture and the video counters stop at 1/1.
        assertEquals("1/1 图片上传...\n1/1 视频上传...", list.dialogTitle.getText().toString());
        await(() -> answer(list, 0).replyData != null);
        // The unrecorded answer is submitted without a stored video.
        assertNull(answer(list, 1).replyData);
    }

    @Test
    public void aFailedUploadIsGivenUpAfterRetriesAndCanBeRunAgain() {
        VideoListActivity list = recordedTest(true);
        // Storage out of reach: the upload address answers 404.
        System.setProperty("qiniu.upload.url", server.apiBase() + "qiniu/nowhere");
        upload(list);
        await(() -> "上传失败".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.VISIBLE, list.textSubmitVideoBtn.getVisibility());
        assertNull(answer(list, 0).remoteVideoUrl);
        // After the address is restored, the same list uploads both recordings, shown by the 2/2
        // counters.
        System.setProperty("qiniu.upload.url", server.apiBase() + "qiniu/upload");
        upload(list);
        await(() -> list.textSubmitVideoBtn.getVisibility() == View.GONE);
        assertEquals("2/2 图片上传...\n2/2 视频上传...", list.dialogTitle.getText().toString());
    }
}
