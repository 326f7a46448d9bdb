/*
 * Robolectric tests of the ticket screens: the balance and its first history row, the help page,
 * paging of the full history, and tickets earned by sharing from the no-questions page. A freshly
 * logged-in user is expected to hold 10 tickets with one "+10" history row. Extra history rows
 * come from direct calls to the share endpoint. balance() reads the total from the server rather
 * than from the screen, so earnings can be checked without UI. Server switches flipped by a test
 * (breakApi, setShareOpen) are put back in a finally block.
 */
package com.peldelor.student.ui;

import static com.peldelor.student.ui.RecordFragmentTest.pull;
import static com.peldelor.student.ui.RecordFragmentTest.row;
import static com.peldelor.student.ui.RecordFragmentTest.rows;
import static com.peldelor.student.ui.RecordFragmentTest.tab;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Dialog;
import android.view.ViewGroup;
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
import org.robolectric.shadows.ShadowToast;

public class UserTicketTest extends AppHarness {

    /**
     * Package-visible so other tests can read a TextView's text by id.
     */
    static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    static int balance() {
        // Reads data.ticketTotal from the total endpoint. optInt yields 0 when the field is
        // missing.
        return call(AppUrls.getInstance().URL_TICKET_TOTAL).optJSONObject("data").optInt("ticketTotal");
    }

    /** 分享面板上点"微信" */
    static void shareToWeixin() {
        // Clicks the first child of the first child of the latest dialog's content, which is the
        // first platform on the share board.
        Dialog board = ShadowDialog.getLatestDialog();
        ((ViewGroup) ((ViewGroup) board.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0).performClick();
    }

    @Test
    public void theBalanceHistoryAndHelpPage() throws Exception {
        loggedIn();
        tab(R.id.view_menu_userRL, MainActivity.USERCENER).findViewById(R.id.usercenter_ticketRl).performClick();
        UserTicketActivity tickets = next();
        await(() -> text(tickets, R.id.user_ticketTotalTv).equals("10") && rows(tickets.mReListView) == 1);
        assertEquals("+10", ((TextView) row(tickets.mReListView, 0, R.id.item_ticketNumTv)).getText().toString());

        tickets.findViewById(R.id.user_ticketHelperTv).performClick();
        WebViewActivity help = next();
        // The help link opens the web page, passing the help address in the "url" extra.
        assertEquals(AppUrls.getInstance().TICKET_HELPER, help.getIntent().getStringExtra("url"));

        // Ten shares add ten rows to the starting one, making 11: the history's first page holds
        // 10, one pull-up adds the eleventh and the next reports no more data.
        for (int i = 0; i < 10; i++) {
            call(AppUrls.getInstance().URL_TICKET_SHARE);
        }
        tickets.findViewById(R.id.user_ticketMoreTv).performClick();
        UserTicketItemActivity history = next();
        PullToRefreshListView list = history.mPullListView;
        await(() -> rows(list) == 10);
        pull(list, true);
        await(() -> rows(list) == 11);
        pull(list, true);
        awaitToast(RuntimeEnvironment.getApplication().getString(R.string.pullToRefre_comm_no_data));
    }

    @Test
    public void aShareFromTheNoQuestionsPageEarnsTickets() {
        loggedIn();
        AxerciseNotData page = Robolectric.buildActivity(AxerciseNotData.class).setup().get();
        page.userAddticketTv.performClick();
        await(() -> page.share != null);
        shareToWeixin();
        awaitToast("分享成功");
        // One share raises the balance from 10 to 13.
        await(() -> balance() == 13);
        UserTicketActivity tickets = Robolectric.buildActivity(UserTicketActivity.class).setup().get();
        await(() -> text(tickets, R.id.user_ticketTotalTv).equals("13"));
    }

    @Test
    public void aShareTappedBeforeTheShareSettingsComeSendsNothing() {
        loggedIn();
        AxerciseNotData page = Robolectric.buildActivity(AxerciseNotData.class).setup().get();
        page.userAddticketTv.performClick();
        // Tapped before the share settings have arrived, the board answers with the "please wait"
        // toast and the balance stays at 10.
        shareToWeixin();
        assertEquals("分享信息获取中，请稍后再试", ShadowToast.getTextOfLatestToast());
        await(() -> page.share != null);
        assertEquals(10, balance());
    }

    @Test
    public void aClosedShareEarnsNothing() {
        loggedIn();
        // With sharing closed on the server, the share is refused and no tickets are added.
        server.setShareOpen(false);
        try {
            AxerciseNotData page = Robolectric.buildActivity(AxerciseNotData.class).setup().get();
            page.userAddticketTv.performClick();
            await(() -> page.share != null);
            shareToWeixin();
            awaitToast("分享功能暂时未开启");
            assertEquals(10, balance());
        } finally {
            server.setShareOpen(true);
        }
    }

    @Test
    public void aPageThatFailedToLoadIsAskedForAgain() throws Exception {
        loggedIn();
        for (int i = 0; i < 10; i++) {
            call(AppUrls.getInstance().URL_TICKET_SHARE);
        }
        PullToRefreshListView list = Robolectric.buildActivity(UserTicketItemActivity.class).setup().get().mPullListView;
        await(() -> rows(list) == 10);
        // The list endpoint is broken only after the first page has loaded, so just the pull-up
        // fails.
        server.breakApi("/v1/ticket/list", "down");
        try {
            pull(list, true);
            awaitToast("网络连接失败，请检查网络后重试");
        } finally {
            server.breakApi("/v1/ticket/list", null);
        }
        // After the failure, the same pull-up still brings the eleventh row, so the failed page is
        // requested again rather than skipped.
        pull(list, true);
        await(() -> rows(list) == 11);
    }

    @Test
    public void aRefreshAnsweredWithoutDataEnds() throws Exception {
        loggedIn();
        PullToRefreshListView list = Robolectric.buildActivity(UserTicketItemActivity.class).setup().get().mPullListView;
        await(() -> rows(list) == 1);
        // "empty" makes the list endpoint answer without data. The test passes once the list
        // leaves its refreshing state.
        server.breakApi("/v1/ticket/list", "empty");
        try {
            // 下拉：列表进入刷新状态，再叫它的下拉监听
            list.setRefreshing(false);
            pull(list, false);
            await(() -> !list.isRefreshing());
        } finally {
            server.breakApi("/v1/ticket/list", null);
        }
    }

    @Test
    public void theHistoryMayCloseRightAfterAPullUpAtItsEnd() throws Exception {
        loggedIn();
        ActivityController<UserTicketItemActivity> screen = Robolectric.buildActivity(UserTicketItemActivity.class).setup();
        PullToRefreshListView list = screen.get().mPullListView;
        await(() -> rows(list) == 1);
        // With only one row, the pull-up is already at the end. The screen is destroyed straight
        // after, and the no-data toast is still expected.
        pull(list, true);
        screen.pause().stop().destroy();
        awaitToast(RuntimeEnvironment.getApplication().getString(R.string.pullToRefre_comm_no_data));
    }
}
