/*
 * Tests the screens of the 我的 tab against the test server. Edits go through the shared editor
 * screen and are checked both on screen and in the profile or records the server stores. Wheel
 * dialogs are turned with real touch events so that their scroll-end handling runs. Camera,
 * gallery and crop results are fed back by hand with receiveResult, while MediaStoreApp answers
 * the camera's media-store call. The helpers chain together: mine opens a row of the tab, file
 * opens a row of the personal file, and edit completes the editor that the last screen started and
 * passes its result back.
 */
package com.peldelor.student.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.core.framework.net.NetworkWorker;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.utils.MemoryCacheUtils;
import com.peldelor.student.AppHarness;
import com.peldelor.student.R;
import com.peldelor.student.common.AppStatic;
import com.peldelor.student.common.AppUrls;
import com.peldelor.student.util.ImageUtil;
import com.peldelor.student.view.wheel.WheelView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.Calendar;
import java.util.concurrent.ThreadPoolExecutor;

/**
 * The 我的 tab: personal file, profile, avatar, performance records, major courses, feedback, and
 * Main's device binding.
 */
public class UserCenterTest extends AppHarness {

    /**
     * The phone's media store, as far as a camera request asks it (Android scans the file the
     * camera is to write, for an app targeting below 30): it answers with the file's own Uri.
     */
    public static class MediaStoreApp extends ContentProvider {
        /**
         * Returning true reports the provider as loaded.
         */
        public boolean onCreate() { return true; }
        /**
         * Only call is answered: arg is taken as a file path, and its Uri is returned under
         * EXTRA_STREAM. The other operations return null or 0.
         */
        public Bundle call(String method, String arg, Bundle extras) {
            Bundle out = new Bundle();
            out.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(arg)));
            return out;
        }
        public Cursor query(Uri u, String[] p, String s, String[] a, String o) { return null; }
        public String getType(Uri u) { return null; }
        public Uri insert(Uri u, ContentValues v) { return null; }
        public int delete(Uri u, String s, String[] a) { return 0; }
        public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }

        /** A phone whose storage is mounted and whose media store answers. */
        public static void install() {
            ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
            // Registers the provider under the media store's authority, so the app's media-store
            // calls reach it.
            Robolectric.setupContentProvider(MediaStoreApp.class, MediaStore.AUTHORITY);
        }
    }

    /** Writes a picture where a camera or a gallery would keep it. */
    public static File picture(File file) throws Exception {
        try (FileOutputStream out = new FileOutputStream(file)) {
            // A 300×200 bitmap compressed as JPEG at quality 90 gives a real picture file that can
            // be decoded.
            Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file;
    }

    /** Main, its 我的 tab, and the row given; the screen it opens. */
    private static <T extends Activity> T mine(int row) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.view_menu_userRL).performClick();
        // The info row belongs to the user-center fragment, so the wait lasts until that
        // fragment's view is in the activity.
        await(() -> main.findViewById(R.id.usercenter_infoRl) != null);
        main.findViewById(row).performClick();
        return next();
    }

    /** The personal file's row given; the screen it opens. */
    private static <T extends Activity> T file(int row) {
        // Goes two screens deep: from the 我的 tab to the personal file, then to the row given.
        UserPersonalFile file = mine(R.id.usercenter_infoRl);
        file.findViewById(row).performClick();
        return next();
    }

    /** Types the value into the editor the screen opened, saves, and hands its result back. */
    private static void edit(Activity screen, String value) {
        // The editor is the activity the screen just started. Its save sets a result that
        // Robolectric does not deliver on its own, so receiveResult hands that result to the
        // screen.
        UserUpdateInfo editor = next();
        ((EditText) editor.findViewById(R.id.updateInfo_infoEdt)).setText(value);
        editor.findViewById(R.id.baseTitle_rightTv).performClick();
        shadowOf(screen).receiveResult(editor.getIntent(), shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());
    }

    /** Turns a wheel of the open dialog to the item, as a finger would, the scroll ending there. */
    private static void turn(int wheel, int item) {
        WheelView w = ShadowDialog.getLatestDialog().findViewById(wheel);
        // Sets the item, then sends a down, a 100-pixel move and an up at one timestamp. The wheel
        // thus goes through a finger scroll that ends on that item.
        w.setCurrentItem(item);
        long t = SystemClock.uptimeMillis();
        for (int[] e : new int[][]{{MotionEvent.ACTION_DOWN, 0}, {MotionEvent.ACTION_MOVE, 100}, {MotionEvent.ACTION_UP, 100}}) {
            w.onTouchEvent(MotionEvent.obtain(t, t, e[0], 0, e[1], 0));
        }
    }

    /** Picks a date on the three wheels opened by the view given, by wheel items, and presses OK. */
    private static void date(Activity screen, int label, int year, int month, int day) {
        screen.findViewById(label).performClick();
        // Turns the year, month and day wheels in that order, then presses OK.
        turn(R.id.wheel_yearWv, year);
        turn(R.id.wheel_monthWv, month);
        turn(R.id.wheel_dayWv, day);
        ok();
    }

    private static void ok() {
        ShadowDialog.getLatestDialog().findViewById(R.id.wheel_okTv).performClick();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static void toast(String text) {
        awaitToast(text);
        // Resetting the toast record after each wait keeps a later wait from matching the same
        // text shown earlier.
        ShadowToast.reset();
    }

    private static JSONObject profileOnServer() {
        return call(AppUrls.getInstance().URL_USER_EXT_VIEW).optJSONObject("data");
    }

    private static JSONArray records() {
        return call(AppUrls.getInstance().URL_USER_EXPRESSION_LIST).optJSONArray("data");
    }

    private static ListView listOf(Activity a, int id, int rows) {
        ListView list = a.findViewById(id);
        // Waits until the list has laid out the expected number of child views, which happens only
        // once its data has loaded.
        await(() -> list.getChildCount() == rows);
        return list;
    }

    private static void aRecord() {
        // Puts one performance record on the server directly, for the edit and delete tests to
        // work on.
        call(AppUrls.getInstance().URL_USER_EXPRESSION_SAVE, "title", "社团", "startDate", "2015-03-01",
                "endDate", "2015-06-30", "usrDescribe", "组织活动", "result", "获奖");
    }

    @Test
    public void theSelfIntroductionIsSavedFromThePersonalFile() {
        loggedIn();
        UserPersonalFile file = mine(R.id.usercenter_infoRl);
        file.findViewById(R.id.user_introduceRl).performClick();
        edit(file, "我是学生");
        toast("保存成功");
        // The personal file only shows that the introduction is filled in; the server keeps the
        // text itself.
        assertEquals("已填写", text(file, R.id.user_infoProfileTv));
        assertEquals("我是学生", profileOnServer().optString("profile"));
    }

    @Test
    public void aProfileFieldIsSavedAndShownBack() {
        loggedIn();
        UserInfoActivity info = file(R.id.user_infoRl);
        info.findViewById(R.id.user_infoSchoolRl).performClick();
        edit(info, "北京大学");
        toast("保存成功");
        // The school label changes only after the save answers, so the test waits for it.
        await(() -> "北京大学".equals(text(info, R.id.user_infoSchoolTv)));
    }

    @Test
    public void sexEducationAndBirthdayComeFromTheWheelsAndAreShownBack() {
        loggedIn();
        UserInfoActivity info = file(R.id.user_infoRl);
        info.findViewById(R.id.user_infoSexRl).performClick();
        // These single-choice dialogs use the month wheel's id: item 1 picks 女 for sex, and item 2
        // picks 本科 for education.
        turn(R.id.wheel_monthWv, 1);
        ok();
        toast("保存成功");
        info.findViewById(R.id.user_infoEducationRl).performClick();
        turn(R.id.wheel_monthWv, 2);
        ok();
        toast("保存成功");
        info.findViewById(R.id.user_infoBirthdayRl).performClick();
        // Day item 30 (the 31st) is picked while the month is January. Moving to year item 20
        // (2000) and then February clamps the day to the 29th, the leap day, so 2000-02-29 is
        // saved.
        turn(R.id.wheel_monthWv, 0);
        turn(R.id.wheel_dayWv, 30);
        turn(R.id.wheel_yearWv, 2000 - 1980);
        turn(R.id.wheel_monthWv, 1);
        ok();
        toast("保存成功");
        // A fresh UserInfoActivity loads the saved values again, proving that all three were
        // stored.
        UserInfoActivity again = Robolectric.buildActivity(UserInfoActivity.class).setup().get();
        await(() -> "2000-02-29".equals(text(again, R.id.user_infoBirthdayTv)));
        assertEquals("女", text(again, R.id.user_infoNSexTv));
        assertEquals("本科", text(again, R.id.user_infoEducationTv));
    }

    @Test
    public void theDayWheelCanBeTurnedFirst() {
        loggedIn();
        UserInfoActivity info = file(R.id.user_infoRl);
        info.findViewById(R.id.user_infoGraduateRl).performClick();
        // Turning only the day wheel, and first, keeps the year and month the dialog opened on.
        // The graduation date becomes the first of the current month.
        turn(R.id.wheel_dayWv, 0);
        ok();
        toast("保存成功");
        Calendar c = Calendar.getInstance();
        assertEquals(String.format("%d-%02d-01", c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1),
                profileOnServer().optString("graduateDateStr"));
    }

    @Test
    public void theEditorClearsAndRefusesAnEmptyValue() {
        loggedIn();
        UserInfoActivity info = file(R.id.user_infoRl);
        info.findViewById(R.id.user_infoNameRl).performClick();
        UserUpdateInfo editor = next();
        ((EditText) editor.findViewById(R.id.updateInfo_infoEdt)).setText("小明");
        // The delete icon clears the field. Saving the empty name is then refused with a toast,
        // and the editor stays open.
        editor.findViewById(R.id.updateInfo_deleteIv).performClick();
        editor.findViewById(R.id.baseTitle_rightTv).performClick();
        assertEquals("姓名不能为空", ShadowToast.getTextOfLatestToast());
        assertFalse(editor.isFinishing());
    }

    /**
     * Native graphics give bitmaps real pixels, so the avatar can be compressed, uploaded and
     * compared with the cached bitmap.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void anAvatarFromTheCameraIsCroppedUploadedAndShown() throws Exception {
        MediaStoreApp.install();
        loggedIn();
        UserInfoActivity info = file(R.id.user_infoRl);
        info.findViewById(R.id.info_avatarIv).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_updateIcon_photoTv).performClick();
        Intent camera = shadowOf(info).getNextStartedActivity();
        // Writes a picture to the file that the camera intent names in EXTRA_OUTPUT, before
        // reporting RESULT_OK.
        picture(new File(((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()));
        shadowOf(info).receiveResult(camera, Activity.RESULT_OK, null);
        Intent crop = shadowOf(info).getNextStartedActivity();
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        // The crop result carries a 100×100 bitmap in its "data" extra, which the screen uploads
        // as the avatar.
        shadowOf(info).receiveResult(crop, Activity.RESULT_OK,
                new Intent().putExtra("data", Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888)));
        toast("保存成功");
        String url = profileOnServer().optString("header");
        // The stored header must be the server's files path, then 32 hex digits and .jpg.
        assertTrue(url, url.matches(server.apiBase() + "files/[0-9a-f]{32}\\.jpg"));
        ImageView avatar = info.findViewById(R.id.info_avatarIv);
        // The avatar view must show the very bitmap the image loader cached for that URL.
        await(() -> MemoryCacheUtils.findCachedBitmapsForImageUri(url, ImageLoader.getInstance().getMemoryCache())
                .contains(((BitmapDrawable) avatar.getDrawable()).getBitmap()));
    }

    @Test
    public void aGalleryPictureIsCroppedAndACropWithoutOneIsReported() throws Exception {
        MediaStoreApp.install();
        loggedIn();
        UserInfoActivity info = file(R.id.user_infoRl);
        info.findViewById(R.id.info_avatarIv).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_updateIcon_pictureTv).performClick();
        Intent gallery = shadowOf(info).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, gallery.getAction());
        shadowOf(info).receiveResult(gallery, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(picture(File.createTempFile("picture", ".jpg")))));
        Intent crop = shadowOf(info).getNextStartedActivity();
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        File toCrop = new File(crop.getData().getPath());
        // The picked picture is copied into ImageUtil.filePath, and that copy, not the original,
        // is handed to the crop.
        assertEquals(new File(ImageUtil.filePath), toCrop.getParentFile());
        assertTrue(toCrop.length() > 0);
        // A crop result without a "data" bitmap is reported as a missing picture and starts
        // nothing further.
        shadowOf(info).receiveResult(crop, Activity.RESULT_OK, new Intent());
        assertEquals("该图片不存在！", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(info).getNextStartedActivity());
    }

    @Test
    public void aPerformanceRecordIsAdded() throws Exception {
        loggedIn();
        UserManifestationInfo record = file(R.id.user_addInfoTv);
        record.findViewById(R.id.user_titleRl).performClick();
        edit(record, "社团");
        record.findViewById(R.id.user_descdriptionRl).performClick();
        edit(record, "组织活动");
        record.findViewById(R.id.user_resultRl).performClick();
        edit(record, "获奖");
        // Start items (1, 2, 0) give 2015-03-01 and end items (1, 5, 29) give 2015-06-30. So year
        // item 1 is 2015, and the month and day items count from zero.
        date(record, R.id.manifestation_startTimeTv, 1, 2, 0);
        date(record, R.id.manifestation_endTimeTv, 1, 5, 29);
        record.findViewById(R.id.user_manifestationBtn).performClick();
        toast("操作成功");
        assertTrue(record.isFinishing());
        JSONObject saved = records().getJSONObject(0);
        assertEquals("社团 2015-03-01 2015-06-30 组织活动 获奖", saved.getString("title") + " " + saved.getString("startDate")
                + " " + saved.getString("endDate") + " " + saved.getString("usrDescribe") + " " + saved.getString("result"));
    }

    @Test
    public void aPerformanceRecordIsEditedFromItsRow() throws Exception {
        loggedIn();
        aRecord();
        UserPersonalFile file = mine(R.id.usercenter_infoRl);
        // Clicking the record's row in the personal file opens that record for editing.
        listOf(file, R.id.item_user_manifestationRv, 1).getChildAt(0).performClick();
        UserManifestationInfo record = next();
        // Year item 2 is 2016, so the end date becomes 2016-01-01. The record is updated rather
        // than added, leaving exactly one.
        date(record, R.id.manifestation_endTimeTv, 2, 0, 0);
        record.findViewById(R.id.user_titleRl).performClick();
        edit(record, "学生会");
        record.findViewById(R.id.user_manifestationBtn).performClick();
        toast("操作成功");
        JSONArray all = records();
        assertEquals(1, all.length());
        assertEquals("学生会 2016-01-01", all.getJSONObject(0).getString("title") + " " + all.getJSONObject(0).getString("endDate"));
    }

    @Test
    public void aLongPressDeletesARecordAndOpensNothing() {
        loggedIn();
        aRecord();
        UserPersonalFile file = mine(R.id.usercenter_infoRl);
        ListView list = listOf(file, R.id.item_user_manifestationRv, 1);
        // the list loads twice (create and resume): a late answer lays the rows out again and cancels the press
        ThreadPoolExecutor requests = ReflectionHelpers.getField(NetworkWorker.getInstance(), "executor");
        await(() -> requests.getActiveCount() == 0);
        // One more second on the main looper delivers those answers before the touch starts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        View row = list.getChildAt(0);
        long t = SystemClock.uptimeMillis();
        // A down, one second of looper time, then an up at the same spot outlast the long-press
        // timeout. The long press fires and the release opens no record.
        row.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        row.dispatchTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_UP, 5, 5, 0));
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(file).getNextStartedActivity());
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_rightTv).performClick();
        toast("删除成功");
        assertEquals(0, records().length());
    }

    @Test
    public void aRecordNeedsATitle() {
        loggedIn();
        UserManifestationInfo record = file(R.id.user_addInfoTv);
        record.findViewById(R.id.user_manifestationBtn).performClick();
        assertEquals("主题不能为空", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anEndDateBeforeTheStartIsRefused() {
        loggedIn();
        UserManifestationInfo record = file(R.id.user_addInfoTv);
        // Start year item 2 (2016) and end year item 1 (2015) put the end before the start. The
        // end is refused, its dialog stays open and the label stays empty.
        date(record, R.id.manifestation_startTimeTv, 2, 0, 0);
        date(record, R.id.manifestation_endTimeTv, 1, 0, 0);
        assertEquals(record.getString(R.string.erro_time), ShadowToast.getTextOfLatestToast());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("", text(record, R.id.manifestation_endTimeTv));
    }

    @Test
    public void theDayWheelFollowsTheMonth() {
        loggedIn();
        UserManifestationInfo record = file(R.id.user_addInfoTv);
        record.findViewById(R.id.manifestation_startTimeTv).performClick();
        // Day item 30 (the 31st) in January, then year item 1 (2015) and February, clamps the day
        // to the 28th.
        turn(R.id.wheel_monthWv, 0);
        turn(R.id.wheel_dayWv, 30);
        turn(R.id.wheel_yearWv, 1);
        turn(R.id.wheel_monthWv, 1);
        ok();
        assertEquals("2015-02-28", text(record, R.id.manifestation_startTimeTv));
    }

    @Test
    public void aMajorCourseIsAddedAndDeleted() {
        loggedIn();
        MajorcourseActivity courses = file(R.id.user_courseRl);
        courses.findViewById(R.id.add_marjorcourseTv).performClick();
        edit(courses, "高等数学");
        toast("保存成功");
        View row = listOf(courses, R.id.item_majorcourseRv, 1).getChildAt(0);
        assertEquals("高等数学", ((TextView) row.findViewById(R.id.item_marjorcourseNameTv)).getText().toString());
        // A long press on the row's layout asks for confirmation; confirming deletes the course
        // and the list empties.
        row.findViewById(R.id.item_marjorcourseLay).performLongClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_rightTv).performClick();
        toast("删除成功");
        listOf(courses, R.id.item_majorcourseRv, 0);
    }

    @Test
    public void feedbackIsSentFromSettings() {
        loggedIn();
        UserSettingActivity settings = mine(R.id.usercenter_settingRl);
        settings.findViewById(R.id.feedback).performClick();
        // Feedback goes through the same editor, and a successful send finishes the settings
        // screen.
        edit(settings, "很好用");
        toast("意见反馈提交成功");
        assertTrue(settings.isFinishing());
    }

    @Test
    public void mainBindsThePushChannelOnce() {
        loggedIn();
        // A non-empty push channel id makes main send the device binding. AppStatic keeps the id
        // in a static field, so finally clears it for other tests.
        AppStatic.baidu_channelId = "channel-7";
        try {
            MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
            // Switching to another tab and back must not send the binding again.
            main.findViewById(R.id.view_menu_userRL).performClick();
            main.findViewById(R.id.view_menu_homeRL).performClick();
            String sent = "POST " + AppUrls.getInstance().URL_SYS_DEVICE + " baiduChannelId=channel-7";
            // Requests appear in the log under the tag "core". The test waits for the binding
            // POST, then checks that exactly one logged line mentions sys/device.
            await(() -> ShadowLog.getLogsForTag("core").stream().anyMatch(l -> l.msg.equals(sent)));
            assertEquals(1, ShadowLog.getLogsForTag("core").stream().filter(l -> l.msg.contains("sys/device")).count());
        } finally {
            AppStatic.baidu_channelId = "";
        }
    }
}
