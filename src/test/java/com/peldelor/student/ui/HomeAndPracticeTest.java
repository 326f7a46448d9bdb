package com.peldelor.student.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.core.framework.store.sharePer.PreferencesUtils;
import com.peldelor.student.AppHarness;
import com.peldelor.student.R;
import com.peldelor.student.common.AppStatic;
import com.peldelor.student.common.AppUrls;
import com.peldelor.student.model.HomeJobInfoBean;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * Home, job search, the practice menu, text practice and its review, collecting and sharing.
 */
public class HomeAndPracticeTest extends AppHarness {

    /** The app started with a kept login: the Home tab's view. */
    private static View home() {
        PreferencesUtils.putInteger(AppStatic.current_app_vison, 1);
        loggedIn();
        Robolectric.buildActivity(LaunchActivity.class).setup();
        MainActivity main = next();
        return main.getSupportFragmentManager().findFragmentByTag(MainActivity.HOME).getView();
    }

    /** The search screen opened from Home, the words typed and the pause passed. */
    private static SearchJobListActivity search(View home, String words) {
        home.findViewById(R.id.view_searchTitle_searchEdt).performClick();
        SearchJobListActivity search = next();
        // the search history loads first: it writes mList too, and a late answer would replace the results
        await(() -> search.mAdapter.getCount() > 0 || find(search.getWindow().getDecorView(), "未搜索到数据!") != null);
        search.searchEdt.setText(words);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return search;
    }

    /** The practice menu of the one job the words find, loaded. */
    private static MenuInfo menu(String words) {
        SearchJobListActivity search = search(home(), words);
        await(() -> search.mAdapter.getCount() == 1);
        ListView list = search.searchListView.getRefreshableView();
        list.performItemClick(list.getChildAt(1), 1, 1);
        MenuInfo menu = next();
        await(() -> menu.config != null && (menu.mTextSum > 0 || menu.mInfoWordTv.getVisibility() == View.VISIBLE));
        return menu;
    }

    /** The practice menu of 餐厅服务员 opened as a search result opens it. */
    static MenuInfo waiterMenu() {
        HomeJobInfoBean job = new HomeJobInfoBean();
        job.name = "餐厅服务员";
        job.jobOptionId1 = 1;
        job.jobOptionId2 = 12;
        job.jobOptionId3 = 103;
        return Robolectric.buildActivity(MenuInfo.class, new Intent().putExtra("HomeJobInfoBean", job)).setup().get();
    }

    /** Text practice of 餐厅服务员 from its menu, its ticket cost confirmed, the first question shown. */
    private static AxerciseTextInfoActivity practice() {
        menu("服务").findViewById(R.id.menu_text_trainRl).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_rightTv).performClick();
        AxerciseTextInfoActivity text = next();
        await(() -> text.mReListView.getChildCount() == 4);
        return text;
    }

    /** The review of a practice submitted without answers, loaded. */
    private static AxerciseTextReviewActivity review() {
        AxerciseTextInfoActivity text = practice();
        for (int i = 0; i < 3; i++) {
            text.baseTitleRightTv.performClick();
        }
        AxerciseTextReviewActivity review = next();
        await(() -> review.textReviewExanableListView.getChildCount() > 0);
        return review;
    }

    private static Intent started() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** The shown view under the root that reads the text, or null. */
    private static View find(View v, String text) {
        if (v.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
            return v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = find(((ViewGroup) v).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Opens the share board, lets the server's share settings arrive and picks WeChat. */
    private static void shareToWeixin(View shareButton, BooleanSupplier loaded) {
        shareButton.performClick();
        View board = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        await(loaded);
        find(board, "微信").performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void homeShowsTheBannersAndTheJobTree() {
        View home = home();
        ViewPager pager = home.findViewById(R.id.adViewPages);
        ViewGroup dots = home.findViewById(R.id.viewGroup);
        ExpandableListView tree = home.findViewById(R.id.homejob_expanableListView);
        await(() -> dots.getChildCount() == 3 && tree.getExpandableListAdapter().getGroupCount() == 2);
        await(() -> ((ImageView) pager.findViewWithTag(0)).getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) ((ImageView) pager.findViewWithTag(0)).getDrawable()).getBitmap().getWidth() == 480);

        pager.setCurrentItem(pager.getCurrentItem() + 1);
        assertEquals(R.drawable.ic_common_page_indicator_focused,
                shadowOf(dots.getChildAt(pager.getCurrentItem() % 3).getBackground()).getCreatedFromResId());
        pager.findViewWithTag(1).performClick();
        assertEquals(server.wapBase() + "/user/ticket/help", started().getStringExtra("url"));

        tree.performItemClick(tree.getChildAt(0), 0, 0);
        await(() -> tree.getChildCount() > 2 && tree.getChildAt(1).findViewById(R.id.item_homejob_childLay) != null);
        // 列表占满横幅下方的空间，展开后的行都能看到
        assertEquals(((View) tree.getParent()).getHeight(), tree.getBottom());
        View trade = tree.getChildAt(1);
        ListView jobs = trade.findViewById(R.id.list_homejob_grandchildRv);
        trade.findViewById(R.id.item_homejob_childLay).performClick();
        assertEquals(View.VISIBLE, jobs.getVisibility());
        assertEquals(2, jobs.getAdapter().getCount());
        trade.findViewById(R.id.item_homejob_childLay).performClick();
        assertEquals(View.GONE, jobs.getVisibility());
    }

    @Test
    public void aSearchResultOpensTheMenuAndIsKeptInTheHistoryUntilCleared() {
        View home = home();
        SearchJobListActivity search = search(home, "服务");
        await(() -> search.mAdapter.getCount() == 1);
        assertEquals(View.GONE, search.searchHistoryLay.getVisibility());
        ListView list = search.searchListView.getRefreshableView();
        list.performItemClick(list.getChildAt(1), 1, 1);
        MenuInfo menu = next();
        assertEquals("餐厅服务员", menu.mTitleMiddleTv.getText().toString());
        await(() -> call(AppUrls.getInstance().URL_USER_KEYWORD_LIST).optJSONArray("data").length() == 1);

        home.findViewById(R.id.view_searchTitle_searchEdt).performClick();
        SearchJobListActivity history = next();
        await(() -> history.mAdapter.getCount() == 1);
        assertNotNull(find(history.searchListView, "餐厅服务员"));
        history.searchClearRecordTv.performClick();
        await(() -> find(history.getWindow().getDecorView(), "未搜索到数据!") != null);
        assertEquals("清除记录成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void clearingTheBoxBringsTheHistoryBack() {
        SearchJobListActivity search = search(home(), "服务");
        await(() -> search.searchHistoryLay.getVisibility() == View.GONE);
        search.searchEdt.setText("");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        await(() -> search.searchHistoryLay.getVisibility() == View.VISIBLE);
    }

    @Test
    public void anEmptySearchShowsTheTip() {
        View home = home();
        call(AppUrls.getInstance().URL_USER_KEYWORD_SAVE, "keywordsId", "103", "keywords", "餐厅服务员");
        SearchJobListActivity search = search(home, "宇航员");
        await(() -> find(search.getWindow().getDecorView(), "未搜索到数据!") != null);

        search.searchEdt.setText("");
        shadowOf(search).setCurrentFocus(search.searchEdt);
        search.searchEdt.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals("请输入岗位名称查询!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theMenuAsksForTheTicketsAndOpensEachWayIn() {
        MenuInfo menu = menu("服务");
        int[] rows = {R.id.menu_text_trainRl, R.id.menu_text_examRl, R.id.menu_video_trainRl};
        String[] asks = {"每次文字训练将会扣减您 1 张菜票，是否继续？", "每次文字考试将会扣减您 1 张菜票，是否继续？", "每次视频训练将会扣减您 2 张菜票，是否继续？"};
        for (int i = 0; i < 3; i++) {
            menu.findViewById(rows[i]).performClick();
            View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
            assertEquals(asks[i], ((TextView) dialog.findViewById(R.id.dialog_title_tv)).getText().toString());
            dialog.findViewById(R.id.dialog_rightTv).performClick();
            Intent way = started();
            assertEquals(i < 2 ? AxerciseTextInfoActivity.class.getName() : AxerciseVideoInfoActivity.class.getName(),
                    way.getComponent().getClassName());
            assertEquals(i == 2 ? null : String.valueOf(i + 1), way.getStringExtra("source"));
            assertEquals(i == 1 ? 300 : 0, way.getIntExtra("examTime", 0));
            assertEquals(103, ((HomeJobInfoBean) way.getSerializableExtra("HomeJobInfoBean")).jobOptionId3);
        }
    }

    @Test
    public void aPracticeIsAnsweredSubmittedAndReviewed() {
        AxerciseTextInfoActivity text = practice();
        assertEquals("1/3 顾客点餐时请你推荐菜品，你应该怎么做？", text.textTopicNameTv.getText().toString());
        text.mReListView.getChildAt(1).findViewById(R.id.choiceQuestionLay).performClick();
        text.textLookAnswerBtn.performClick();
        assertNotNull(find(text.textAnswerOptionLay, "正确答案：B"));
        text.baseTitleRightTv.performClick();
        text.baseTitleRightTv.performClick();
        assertEquals("完成", text.baseTitleRightTv.getText().toString());
        text.textInfoContentEt.setText("道歉并重做");
        text.baseTitleRightTv.performClick();

        AxerciseTextReviewActivity review = next();
        ExpandableListView list = review.textReviewExanableListView;
        await(() -> list.getChildCount() > 0);
        // 列表在屏幕内，可以滚到最后一题
        assertTrue(list.getBottom() <= review.getWindow().getDecorView().getHeight());
        assertEquals(R.drawable.bg_option_gray_checked,
                shadowOf(list.getChildAt(2).findViewById(R.id.child_option_tagTv).getBackground()).getCreatedFromResId());
        list.setSelection(list.getFlatListPosition(ExpandableListView.getPackedPositionForGroup(2)));
        await(() -> find(list, "你的答案：道歉并重做") != null);
    }

    @Test
    public void aTapOnNextBeforeTheQuestionsComeIsIgnored() {
        menu("服务").findViewById(R.id.menu_text_trainRl).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_rightTv).performClick();
        AxerciseTextInfoActivity text = Robolectric.buildActivity(AxerciseTextInfoActivity.class, started()).create().get();
        text.baseTitleRightTv.performClick();
        await(() -> text.bean != null);
        assertEquals("1/3 顾客点餐时请你推荐菜品，你应该怎么做？", text.textTopicNameTv.getText().toString());
    }

    @Test
    public void theExamEndsWhenItsTimeIsUp() {
        menu("服务").findViewById(R.id.menu_text_examRl).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_rightTv).performClick();
        AxerciseTextInfoActivity exam = next();
        await(() -> exam.mReListView.getChildCount() == 4);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("4:59", exam.baseTitleTimeTv.getText().toString());

        // 界面的刷新也走时钟，多给几秒
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(310));
        assertEquals(View.VISIBLE, exam.defaultPageLay.getVisibility());
        assertEquals(View.GONE, exam.baseTitleRightTv.getVisibility());
        // 计时仍在右边，不压住返回
        assertTrue(exam.baseTitleTimeTv.getLeft() >= exam.findViewById(R.id.baseTitle_leftTv).getRight());
        exam.onBackPressed();
        assertTrue(exam.isFinishing());
    }

    @Test
    public void aQuestionIsCollectedAndUncollectedFromTheReview() {
        View collect = review().textReviewExanableListView.getChildAt(0).findViewById(R.id.text_group_collectTv);
        collect.performClick();
        await(() -> "添加收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        collect.performClick();
        await(() -> "取消收藏成功".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void aShareFromTheReviewEarnsTickets() {
        AxerciseTextReviewActivity review = review();
        shareToWeixin(review.baseTitleRightTv, () -> review.share != null);
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
        // 注册送 10 张，文字训练扣 1 张，分享送 3 张
        await(() -> call(AppUrls.getInstance().URL_TICKET_TOTAL).optJSONObject("data").optInt("ticketTotal") == 12);
    }

    @Test
    public void aJobWithNoQuestionsOpensNothingFromItsMenuAndNotDataFromPractice() {
        MenuInfo menu = menu("面点");
        assertEquals(View.VISIBLE, menu.mInfoWordTv.getVisibility());
        assertEquals(View.VISIBLE, menu.mInfoExamTv.getVisibility());
        assertEquals(View.VISIBLE, menu.mInfoVideoTv.getVisibility());
        menu.findViewById(R.id.menu_text_trainRl).performClick();
        assertNull(started());

        Robolectric.buildActivity(AxerciseTextInfoActivity.class,
                new Intent().putExtra("HomeJobInfoBean", menu.jobBean).putExtra("source", "1")).setup();
        AxerciseNotData notData = next();
        assertEquals("该岗位暂无题目", ShadowToast.getTextOfLatestToast());
        assertEquals("分享送菜券", notData.baseTitleMilddleTv.getText().toString());
    }

    @Test
    public void aTapWhileTheTicketConfigIsMissingOpensNothing() {
        loggedIn();
        server.breakApi("/v1/sys/config", "down");
        try {
            MenuInfo menu = waiterMenu();
            awaitToast("网络连接失败，请检查网络后重试");
            await(() -> menu.mTextSum > 0);
            menu.findViewById(R.id.menu_text_trainRl).performClick();
            assertNull(started());
        } finally {
            server.breakApi("/v1/sys/config", null);
        }
    }
}
