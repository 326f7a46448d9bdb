/*
 * Robolectric tests of the collection screen, run against the test server that AppHarness
 * provides. Collections are saved straight through the API, and the screen is then opened either
 * from the user-center tab or built directly. The tests wait for rows, page with pull-ups, cancel
 * a collection by long press and check the toasts. They reuse the list helpers from
 * RecordFragmentTest, and each test that changes the server's behaviour restores it in a finally
 * block so later tests see a working API.
 */
package com.peldelor.student.ui;

import static com.peldelor.student.ui.RecordFragmentTest.longPress;
import static com.peldelor.student.ui.RecordFragmentTest.pull;
import static com.peldelor.student.ui.RecordFragmentTest.row;
import static com.peldelor.student.ui.RecordFragmentTest.rows;
import static com.peldelor.student.ui.RecordFragmentTest.tab;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.peldelor.student.AppHarness;
import com.peldelor.student.R;
import com.peldelor.student.common.AppUrls;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

public class UserCollectionTest extends AppHarness {

    /**
     * Saves each id as a collection of type "1" through the save endpoint, one call per id, in the
     * order given. Each id is sent as a string.
     */
    private static void collect(int... ids) {
        for (int id : ids) {
            call(AppUrls.getInstance().URL_USER_SAVE_COLLECT, "testItemsId", "" + id, "type", "1");
        }
    }

    /**
     * Reads the name text of the row at index i of the list.
     */
    private static String title(PullToRefreshListView list, int i) {
        return ((TextView) row(list, i, R.id.item_collect_NameTv)).getText().toString();
    }

    @Test
    public void collectionsPageByTypeAndALongPressCancelsThePressedOne() throws Exception {
        loggedIn();
        // Twelve ids are saved. The assertions below expect one of them in the tab that opens
        // first and the other eleven in the tab behind textRel: ten on the first page and one on
        // the second.
        collect(1004, 1001, 1002, 1003, 1011, 1012, 1013, 1021, 1022, 1023, 1024, 1025);
        tab(R.id.view_menu_userRL, MainActivity.USERCENER).findViewById(R.id.usercenter_collectionRl).performClick();
        UserCollection screen = next();
        PullToRefreshListView list = screen.mLv;
        await(() -> rows(list) == 1);
        assertEquals("请用一分钟做自我介绍，说明你为什么想做餐厅服务员。", title(list, 0));

        screen.findViewById(R.id.textRel).performClick();
        // The other tab loads its first page of 10 rows, and a pull-up fetches the eleventh.
        await(() -> rows(list) == 10);
        pull(list, true);
        await(() -> rows(list) == 11);
        assertEquals("顾客点餐时请你推荐菜品，你应该怎么做？", title(list, 10));

        // longPress reports whether the press was consumed. The message requires it to be
        // consumed, so releasing does not also open the row.
        assertTrue("长按已处理,松手不再同时点开", longPress(row(list, 10, R.id.item_collectLay)));
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_rightTv).performClick();
        // Confirming the dialog removes the pressed eleventh row, so ten rows remain and index 9
        // is now the last.
        await(() -> rows(list) == 10);
        assertEquals("上菜时应注意哪些事项？（多选）", title(list, 9));
        pull(list, true);
        // All ten remaining rows fit on the first page, so a further pull-up has nothing to fetch.
        awaitToast(RuntimeEnvironment.getApplication().getString(R.string.pullToRefre_comm_no_data));
    }

    @Test
    public void anEmptyTabShowsTheEmptyMessage() {
        loggedIn();
        UserCollection screen = Robolectric.buildActivity(UserCollection.class).setup().get();
        PullToRefreshListView list = screen.mLv;
        // Nothing is saved for this user, so the test waits until the list is detached from its
        // parent and the empty message is shown instead.
        await(() -> list.getParent() == null);
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.common_empty_msg),
                ((TextView) screen.findViewById(R.id.message_info)).getText().toString());
    }

    @Test
    public void aPullUpBeforeAnyDataSaysThereIsNoMoreEvenIfTheScreenCloses() throws Exception {
        loggedIn();
        // "down" makes the list endpoint fail, so the first load fails with the network toast.
        server.breakApi("/v1/usr/collection/list", "down");
        try {
            ActivityController<UserCollection> screen = Robolectric.buildActivity(UserCollection.class).setup();
            awaitToast("网络连接失败，请检查网络后重试");
            pull(screen.get().mLv, true);
            // The screen is destroyed right after the pull-up, and the no-data toast is still
            // expected to appear.
            screen.pause().stop().destroy();
            awaitToast(RuntimeEnvironment.getApplication().getString(R.string.pullToRefre_comm_no_data));
        } finally {
            server.breakApi("/v1/usr/collection/list", null);
        }
    }
}
