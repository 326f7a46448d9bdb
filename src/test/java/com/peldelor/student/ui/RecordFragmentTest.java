/*
 * Tests the practice-record list in the message tab. Records saved through the exam-save request
 * show up as rows, each opening its review by type, and a long press deletes one after a
 * confirmation. The list pages ten at a time and falls back to an empty page when there are none.
 * The static helpers save an exam, pull the list, count and fetch rows, long-press a view and open
 * a tab; they have package access, so other tests in the package can reuse them.
 */
package com.peldelor.student.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.peldelor.student.AppHarness;
import com.peldelor.student.R;
import com.peldelor.student.common.AppUrls;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;

public class RecordFragmentTest extends AppHarness {

    /** 岗位 103 的一次文字练习(type 1)或视频训练(type 2),与答题页提交的 result 相同 */
    static void saveExam(int type) {
        // Type 1 saves item 1001 with item type 1; any other type saves item 1004 with item type
        // 3, both under job option 103. For example, saveExam(2) sends
        // {"examInfoVoList":[{"testItemsId":1004,"type":3}],"jobOptionsId":103,"type":2}.
        call(AppUrls.getInstance().URL_USER_EXAM_SAVE, "result", "{\"examInfoVoList\":[{\"testItemsId\":"
                + (type == 1 ? 1001 : 1004) + ",\"type\":" + (type == 1 ? 1 : 3) + "}],\"jobOptionsId\":103,\"type\":" + type + "}");
    }

    /** 手指松开时列表做的事:按方向回调它的 OnRefreshListener2 */
    @SuppressWarnings("unchecked")
    static void pull(PullToRefreshListView list, boolean up) throws Exception {
        // The listener is a private field of PullToRefreshBase, so it is read by reflection from
        // that superclass.
        Field f = PullToRefreshBase.class.getDeclaredField("mOnRefreshListener2");
        f.setAccessible(true);
        PullToRefreshBase.OnRefreshListener2<ListView> listener = (PullToRefreshBase.OnRefreshListener2<ListView>) f.get(list);
        if (up) {
            listener.onPullUpToRefresh(list);
        } else {
            listener.onPullDownToRefresh(list);
        }
    }

    static int rows(PullToRefreshListView list) {
        ListView l = list.getRefreshableView();
        // getCount includes header and footer views, so they are subtracted: 12 items with one
        // header and one footer make 10 rows.
        return l.getCount() - l.getHeaderViewsCount() - l.getFooterViewsCount();
    }

    static View row(PullToRefreshListView list, int i, int id) {
        ListView l = list.getRefreshableView();
        // Asks the adapter for a fresh view of row i, shifted past the headers, so a row can be
        // reached whether or not it is on screen.
        return l.getAdapter().getView(i + l.getHeaderViewsCount(), null, l).findViewById(id);
    }

    /** 长按一行:它的长按监听,返回是否已处理 */
    static boolean longPress(View view) {
        // Calls the long-click listener directly, with no press timing involved.
        return shadowOf(view).getOnLongClickListener().onLongClick(view);
    }

    /** 登录后的主页,点开底部的一个标签,返回它的页面 */
    static View tab(int menu, String tag) {
        // Builds main directly, relying on the login the test has already kept.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(menu).performClick();
        // Waits for the tab's fragment to attach before reading its view.
        await(() -> main.getSupportFragmentManager().findFragmentByTag(tag) != null);
        return main.getSupportFragmentManager().findFragmentByTag(tag).getView();
    }

    private static View recordTab() {
        return tab(R.id.view_menu_messageRL, MainActivity.MESSAGE);
    }

    private static Intent tap(PullToRefreshListView list, int i) {
        row(list, i, R.id.item_recordLay).performClick();
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void aRecordOpensItsReviewAndALongPressDeletesIt() {
        loggedIn();
        saveExam(1);
        saveExam(2);
        PullToRefreshListView list = recordTab().findViewById(R.id.lvRefresh);
        await(() -> rows(list) == 2);

        // The newest record comes first. Row 0 is the video training saved second, and it opens
        // the video list with isSubmit 0.
        Intent video = tap(list, 0);
        assertEquals(VideoListActivity.class.getName(), video.getComponent().getClassName());
        assertEquals(0, video.getIntExtra("isSubmit", -1));
        Intent text = tap(list, 1);
        assertEquals(AxerciseTextReviewActivity.class.getName(), text.getComponent().getClassName());

        assertTrue("长按已处理,松手不再打开回顾", longPress(row(list, 1, R.id.item_recordLay)));
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_rightTv).performClick();
        awaitToast("删除记录成功");
        // Once row 1, the text practice, is deleted, one row is left, and it still opens the video
        // list.
        await(() -> rows(list) == 1);
        assertEquals(VideoListActivity.class.getName(), tap(list, 0).getComponent().getClassName());
    }

    @Test
    public void anEmptyHistoryShowsTheEmptyPage() {
        loggedIn();
        View tab = recordTab();
        await(() -> tab.findViewById(R.id.default_pageLay).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, tab.findViewById(R.id.lvRefresh).getVisibility());
    }

    @Test
    public void pullingUpLoadsTheNextPageUntilTheLast() throws Exception {
        loggedIn();
        // Eleven records are more than one page of ten. The first load shows ten, and one pull up
        // adds the eleventh.
        for (int i = 0; i < 11; i++) {
            saveExam(1);
        }
        PullToRefreshListView list = recordTab().findViewById(R.id.lvRefresh);
        await(() -> rows(list) == 10);
        pull(list, true);
        await(() -> rows(list) == 11);
        // A second pull up finds no more and shows the no-data toast. Pulling down then reloads
        // from the first page, back to ten rows.
        pull(list, true);
        awaitToast(RuntimeEnvironment.getApplication().getString(R.string.pullToRefre_comm_no_data));
        pull(list, false);
        await(() -> rows(list) == 10);
    }

    @Test
    public void aCancelledDeleteKeepsTheRecord() {
        loggedIn();
        saveExam(1);
        PullToRefreshListView list = recordTab().findViewById(R.id.lvRefresh);
        await(() -> rows(list) == 1);
        longPress(row(list, 0, R.id.item_recordLay));
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The left button closes the dialog without deleting, so the server still counts one
        // record.
        dialog.findViewById(R.id.dialog_leftTv).performClick();
        assertTrue(!dialog.isShowing());
        assertEquals(1, call(AppUrls.getInstance().URL_TEST_EXAM_LIST, "pageIndex", "1", "pageSize", "10")
                .optJSONObject("data").optInt("recordCount"));
    }
}
