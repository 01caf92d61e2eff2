/*
 * Checks the contact book tab, covering the staff and owner books, the org picker, search, dialing
 * and permissions, and supplies the Robolectric helpers that the announcement tests import. settle
 * advances the main looper and drag feeds a touch sequence. row, waitRow and waitCount read or
 * wait on list contents, and pullDown, pullUpAtEnd and pullUpAtEndFails are built on drag. Server
 * reachability is switched through the BaseLogicManager.SERVER_PROPERTY system property: it is set
 * to an address the app cannot reach and later set back to server.baseUrl(). Staff records are
 * seeded into the server's shared state under its lock.
 */
package com.fenvinia.baolimanager.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.fenvinia.baolimanager.AppTestBase;
import com.fenvinia.baolimanager.R;
import com.fenvinia.baolimanager.logic.base.BaseLogicManager;
import com.fenvinia.baolimanager.widget.PickerView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.concurrent.Callable;

import standin.Json;
import standin.State;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ContactBookTest extends AppTestBase {

    // ------------------------------------------------------------------ helpers (also used by AnnounceTest)

    /** Logs in from the app's start and taps a bottom tab. */
    static MainAty openTab(String user, int tab) throws Exception {
        // Logs in from a freshly started app with a fixed password. It settles after the tab click
        // so the tab's posted work has run before the caller reads its views.
        MainAty main = StartTest.login(StartTest.start(), user, "123456");
        main.findViewById(tab).performClick();
        settle();
        return main;
    }

    static void settle() {
        // Runs the main looper tasks due within the next 100 ms of Robolectric's clock. The
        // helpers call it after clicks and drags so layouts and posted callbacks take effect
        // before anything is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /** The texts of a row's TextViews, space separated. */
    static String text(View v) {
        // A TextView yields its text plus one space. A ViewGroup yields its children's texts in
        // order, recursively, and any other view yields nothing. A row of two TextViews reading A
        // and B gives "A B ", which row trims to "A B".
        if (v instanceof TextView) {
            return ((TextView) v).getText() + " ";
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            sb.append(text(((ViewGroup) v).getChildAt(i)));
        }
        return sb.toString();
    }

    /** Scrolls the list to the row at flat position pos and reads it as shown. */
    static String row(AbsListView list, int pos) {
        // setSelection scrolls pos into view and settle lays it out. The child index is pos minus
        // the first visible position because only visible rows exist as children.
        list.setSelection(pos);
        settle();
        return text(list.getChildAt(pos - list.getFirstVisiblePosition())).trim();
    }

    /** Waits until the row at pos reads as expected. */
    static void waitRow(final AbsListView list, final int pos, final String expected) throws Exception {
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The count check keeps row from asking for a position the adapter does not have
                // yet. waitFor retries the whole condition until the text matches.
                return list.getAdapter() != null && list.getAdapter().getCount() > pos && row(list, pos).equals(expected);
            }
        });
    }

    static void waitCount(final AbsListView list, final int count) throws Exception {
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The adapter check keeps an unset list, whose count is 0, from matching early.
                // For an ExpandableListView the count is of flat rows, expanded children included.
                return list.getAdapter() != null && list.getCount() == count;
            }
        });
    }

    /** A finger drag over the view from y0 to y1 (pull down to refresh, up at the end to load more). */
    static void drag(View view, float y0, float y1) {
        long t = SystemClock.uptimeMillis();
        // Drags down the middle of the view with one down event, ten moves 10 ms apart each
        // covering a tenth of the distance, and an up at 120 ms, then settles. For 10 to 600 each
        // move adds 59 px.
        float x = view.getWidth() / 2f;
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y0, 0));
        for (int i = 1; i <= 10; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x, y0 + (y1 - y0) * i / 10, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, x, y1, 0));
        settle();
    }

    static void pullDown(View refreshLayout, AbsListView list) throws Exception {
        // The list must be at its top first, because SwipeRefreshLayout starts a refresh only when
        // its child cannot scroll up.
        list.setSelection(0);
        settle();
        drag(refreshLayout, 10, 600);
        // The layout must be refreshing right after the drag; endPull then takes the pull to its
        // end.
        assertTrue(((SwipeRefreshLayout) refreshLayout).isRefreshing());
        endPull(refreshLayout);
    }

    static void pullUpAtEnd(View refreshLayout, AbsListView list) {
        // Selecting the last row puts the list at its end, and the upward drag from 300 to 100
        // asks for the next page. Nothing here waits for that page.
        list.setSelection(list.getCount() - 1);
        settle();
        drag(refreshLayout, 300, 100);
    }

    /** Pulls up at the end while the server cannot be reached, waits for the failure, then reaches it again. */
    static void pullUpAtEndFails(View refreshLayout, final ListView list, String server) throws Exception {
        // Points the app at port 1 of the loopback address so the next request fails. The property
        // is set back only after the failure toast is seen; otherwise the caller's retry would
        // fail too.
        System.setProperty(BaseLogicManager.SERVER_PROPERTY, "http://127.0.0.1:1");
        pullUpAtEnd(refreshLayout, list);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Waits until the list has no footer, taken here as the end of the load-more
                // attempt.
                return list.getFooterViewsCount() == 0;
            }
        });
        assertEquals("网络连接失败", ShadowToast.getTextOfLatestToast());
        System.setProperty(BaseLogicManager.SERVER_PROPERTY, server);
    }

    /** Drags a picker wheel up by {@code steps} items and lets go. */
    static void spin(Dialog picker, int wheelId, int steps) {
        PickerView wheel = (PickerView) picker.findViewById(wheelId);
        // One item is taken as a fifth of the wheel's height, and the drag ends one pixel past
        // steps items. With a 500 px wheel and steps 1 it runs from 200 to 99; with steps 0 it
        // moves one pixel.
        float item = wheel.getHeight() / 5f;
        drag(wheel, 200, 200 - steps * item - 1);
    }

    static Dialog openPicker(Activity activity, int button) {
        activity.findViewById(button).performClick();
        settle();
        // The picker is the most recent dialog Robolectric saw shown after the click.
        return ShadowDialog.getLatestDialog();
    }

    static void ok(Dialog picker) {
        picker.findViewById(R.id.btn_custom_dialog_ok).performClick();
        settle();
    }

    static String title(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private void addStaff(long userId, String name, long deptId) {
        State state = server.state();
        synchronized (state) {
            // The mobile number is "1390000" followed by userId % 10000 without padding: 20001
            // gives 13900001 and 20030 gives 139000030. Every record is placed in org 111.
            state.add("staff", Json.obj("userId", userId, "name", name, "sex", "1", "orgId", 111, "deptId", deptId,
                    "jobName", "秩序员", "telephone", "", "phone", "1390000" + userId % 10000));
        }
    }

    private static void choose(Activity main, int book) {
        main.findViewById(R.id.btn_contact_select).performClick();
        // The book choices live in a popup window, fetched as the latest one the application
        // shadow recorded.
        PopupWindow popup = shadowOf(main.getApplication()).getLatestPopupWindow();
        popup.getContentView().findViewById(book).performClick();
        settle();
    }

    private static int head(ExpandableListView list, int pos) {
        row(list, pos);
        // row scrolls the row into view first. The result is the resource the head drawable was
        // created from, which the tests compare with mipmap ids.
        ImageView head = (ImageView) list.getChildAt(pos - list.getFirstVisiblePosition()).findViewById(R.id.iv_contact_head);
        return shadowOf(head.getDrawable()).getCreatedFromResId();
    }

    // ------------------------------------------------------------------ jobs

    @Test
    public void staffBookShowsDepartmentsPeoplePhonesAndRefreshesAndPages() throws Exception {
        // Thirty staff with user ids 20001 to 20030 go into department 1113, so its people run
        // past the first page.
        for (int i = 1; i <= 30; i++) {
            addStaff(20000 + i, String.format("队员%02d", i), 1113);
        }
        MainAty main = openTab("zhangwei", R.id.ll_main_contact);
        View overlay = main.findViewById(R.id.rl_frame_dialog);
        // The overlay shows on this first visit, and a click hides it.
        assertEquals(View.VISIBLE, overlay.getVisibility());
        overlay.performClick();
        assertEquals(View.GONE, overlay.getVisibility());
        assertEquals("翠湖花园", title(main, R.id.tv_contact_main_title));

        ExpandableListView list = (ExpandableListView) main.findViewById(R.id.contact_expandablelistview);
        waitRow(list, 0, "客服部");
        assertEquals("张伟 客服主管", row(list, 1));
        assertEquals("陈静 客服专员", row(list, 3));
        assertEquals(R.mipmap.head_man, head(list, 1));
        assertEquals(R.mipmap.head_woman, head(list, 3));
        assertEquals("工程部", row(list, 4));
        assertEquals(33, list.getCount()); // 3 departments and the first 30 of 36 people

        // tapping 刘洋 shows his office phone and both mobiles
        list.performItemClick(list.getChildAt(6 - list.getFirstVisiblePosition()), 6, 6);
        settle();
        // Rows 7 to 9 are the expanded children. Collapsing group 6 brings the flat count back to
        // 33 before paging.
        assertEquals("020-38861002", row(list, 7));
        assertEquals("13602210005", row(list, 9));
        list.collapseGroup(6);

        View refresh = main.findViewById(R.id.srl_contact);
        // Paging is first made to fail, then repeated.
        pullUpAtEndFails(refresh, list, server.baseUrl());
        pullUpAtEnd(refresh, list);
        waitCount(list, 40); // page 2: its department again and 6 people
        // Page 2 starts at flat position 33 and repeats its department row.
        assertEquals("秩序部", row(list, 33));
        assertEquals("队员30 秩序员", row(list, 39));

        // After the pull-down, a new person in department 1111 appears at row 4 and the count is
        // 33 again, so a refresh reloads only the first page.
        addStaff(20100, "新同事", 1111);
        pullDown(refresh, list);
        waitRow(list, 4, "新同事 秩序员");
        assertEquals(33, list.getCount());
    }

    @Test
    public void orgPickerReloadsTheStaffBookForAProjectOrAnArea() throws Exception {
        MainAty main = openTab("fengtao", R.id.ll_main_contact);
        ExpandableListView list = (ExpandableListView) main.findViewById(R.id.contact_expandablelistview);
        assertEquals("丰维物业集团", title(main, R.id.tv_contact_main_title));
        waitRow(list, 0, "集团品质管理部");

        Dialog picker = openPicker(main, R.id.btn_contact_change);
        spin(picker, R.id.pv_custom_title3, 1); // 华南区域 / 锦绣华庭
        ok(picker);
        assertEquals("华南区域 锦绣华庭", title(main, R.id.tv_contact_main_title));
        waitRow(list, 1, "黄丽 客服主管");
        // The owner book follows the project the picker chose.
        choose(main, R.id.btn_contact_owner);
        waitRow(list, 1, "潘春燕 JXHT-01-01-1-101"); // the owners of the project the title shows
        choose(main, R.id.btn_contact_inside);

        picker = openPicker(main, R.id.btn_contact_change);
        spin(picker, R.id.pv_custom_title1, 1); // 区域通讯录
        // Turning the book wheel to the area book and the area wheel to its first entry puts the
        // area after the top org in the title.
        spin(picker, R.id.pv_custom_title2, 0); // 华南区域
        ok(picker);
        assertEquals("丰维物业集团 华南区域", title(main, R.id.tv_contact_main_title));
        waitRow(list, 1, "赵敏 区域运营经理");
        // In the area book, a department row also names its project.
        assertEquals("翠湖花园 客服部", row(list, 2));
    }

    @Test
    public void theAreaBookGivesTheShownAreaWithoutTurningItsWheel() throws Exception {
        MainAty main = openTab("fengtao", R.id.ll_main_contact);
        ExpandableListView list = (ExpandableListView) main.findViewById(R.id.contact_expandablelistview);
        waitRow(list, 0, "集团品质管理部");
        Dialog picker = openPicker(main, R.id.btn_contact_change);
        // Only the book wheel is turned here. The area already shown on the area wheel is taken as
        // the choice.
        spin(picker, R.id.pv_custom_title1, 1); // 区域通讯录, 华南区域 shown
        ok(picker);
        assertEquals("丰维物业集团 华南区域", title(main, R.id.tv_contact_main_title));
        waitRow(list, 1, "赵敏 区域运营经理");
    }

    @Test
    public void ownerBookShowsHousesOwnersAndPhonesThenProjectThenBackToStaff() throws Exception {
        MainAty main = openTab("fengtao", R.id.ll_main_contact);
        ExpandableListView list = (ExpandableListView) main.findViewById(R.id.contact_expandablelistview);
        waitRow(list, 0, "集团品质管理部");
        choose(main, R.id.btn_contact_owner);
        assertEquals("业主通讯录", title(main, R.id.tv_contact_select));
        // Rows of the owner book alternate between a house row and its owner row.
        waitRow(list, 0, "翠湖花园-一期-1栋-1单元-101");
        assertEquals("赵晓燕 CHHY-01-01-1-101", row(list, 1));
        assertEquals(R.mipmap.head_woman, head(list, 1));
        // Expanding the owner adds the phone as row 2; the owner is collapsed again before
        // counting.
        list.performItemClick(list.getChildAt(1 - list.getFirstVisiblePosition()), 1, 1);
        settle();
        assertEquals("13600102947", row(list, 2));
        list.collapseGroup(1);
        assertEquals(60, list.getCount()); // 30 houses of 65, one owner each

        View refresh = main.findViewById(R.id.srl_contact);
        pullUpAtEndFails(refresh, list, server.baseUrl());
        pullUpAtEnd(refresh, list);
        // At 30 of the 65 houses a page, the pages hold 60, 60 and 10 flat rows, so the third
        // load-more ends at flat position 129.
        waitCount(list, 120);
        pullUpAtEnd(refresh, list);
        waitRow(list, 129, "任佳琪 YJW-01-02-2-202");

        Dialog picker = openPicker(main, R.id.btn_contact_change);
        // Picking a project keeps the owner book and reloads it for that project.
        spin(picker, R.id.pv_custom_title3, 1);
        ok(picker);
        assertEquals("华南区域 锦绣华庭", title(main, R.id.tv_contact_main_title));
        waitRow(list, 1, "潘春燕 JXHT-01-01-1-101");
        assertEquals(26, list.getCount());

        choose(main, R.id.btn_contact_inside);
        assertEquals("内部通讯录", title(main, R.id.tv_contact_select));
        waitRow(list, 1, "黄丽 客服主管"); // the staff of the project the title shows
    }

    @Test
    public void tappingAPhoneAsksAndDialsIt() throws Exception {
        MainAty main = openTab("zhangwei", R.id.ll_main_contact);
        ExpandableListView list = (ExpandableListView) main.findViewById(R.id.contact_expandablelistview);
        waitRow(list, 1, "张伟 客服主管");
        // Expanding the person puts the phone rows under it, and row 3 is the mobile tapped next.
        list.performItemClick(list.getChildAt(1 - list.getFirstVisiblePosition()), 1, 1);
        settle();
        row(list, 3);
        list.getChildAt(3 - list.getFirstVisiblePosition()).performClick();
        Dialog ask = ShadowDialog.getLatestDialog();
        assertEquals("拨号确认", ((TextView) ask.findViewById(R.id.tv_confirm_title)).getText().toString());
        assertTrue(((TextView) ask.findViewById(R.id.tv_confirm_content)).getText().toString().contains("张伟 的电话：13802210001"));
        // Confirming starts a dial intent with a tel: URI rather than placing the call.
        ask.findViewById(R.id.btn_confirm_ok).performClick();
        Intent dial = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13802210001", dial.getData().toString());
    }

    /** Search staff: the empty keyword's toast, rows of the account's org (no org picked), no rows, a failure. */
    @Test
    public void staffSearchFindsPeopleThenShowsNoResult() throws Exception {
        MainAty main = openTab("zhangwei", R.id.ll_main_contact);
        main.findViewById(R.id.btn_contact_search).performClick();
        CommonSearchAty search = follow(main, CommonSearchAty.class);
        assertEquals("翠湖花园", title(search, R.id.tv_contact_search_main_title));
        ExpandableListView list = (ExpandableListView) search.findViewById(R.id.contact_expandablelistview_search);
        View noResult = search.findViewById(R.id.ll_contact_search_no_result);

        // With the keyword still empty, search only shows a toast.
        search.findViewById(R.id.btn_contact_search_ok).performClick();
        assertEquals("请填写关键词", ShadowToast.getTextOfLatestToast());

        searchFor(search, "客服主管");
        waitCount(list, 2); // 翠湖花园's 客服部 with its head
        assertEquals("张伟 客服主管", row(list, 1));
        // Tapping the result row expands it; nothing is asserted about the expansion.
        list.performItemClick(list.getChildAt(1 - list.getFirstVisiblePosition()), 1, 1);
        settle();

        searchFor(search, "不存在的人");
        // A search with no match shows the no-result view and leaves the list empty.
        waitFor(visible(noResult));
        settle();
        assertEquals(0, list.getCount());

        // With the server unreachable, the search shows a progress dialog that hides once the
        // request has failed and the failure toast is up.
        System.setProperty(BaseLogicManager.SERVER_PROPERTY, "http://127.0.0.1:1");
        searchFor(search, "张伟");
        final Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress.isShowing());
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !progress.isShowing();
            }
        });
        assertEquals("网络连接失败", ShadowToast.getTextOfLatestToast());
    }

    /** Search owners in the picked project: a match, then a name from another project finds nothing. */
    @Test
    public void ownerSearchAsksForThePickedProject() throws Exception {
        MainAty main = openTab("fengtao", R.id.ll_main_contact);
        choose(main, R.id.btn_contact_owner);
        Dialog picker = openPicker(main, R.id.btn_contact_change);
        spin(picker, R.id.pv_custom_title3, 1);
        ok(picker);
        main.findViewById(R.id.btn_contact_search).performClick();
        CommonSearchAty search = follow(main, CommonSearchAty.class);
        assertEquals("华南区域 锦绣华庭", title(search, R.id.tv_contact_search_main_title));
        ExpandableListView list = (ExpandableListView) search.findViewById(R.id.contact_expandablelistview_search);

        searchFor(search, "潘春燕");
        waitCount(list, 2);
        assertEquals("潘春燕 JXHT-01-01-1-101", row(list, 1));
        list.performItemClick(list.getChildAt(1 - list.getFirstVisiblePosition()), 1, 1);
        settle();

        searchFor(search, "赵晓燕"); // an owner of 翠湖花园
        waitFor(visible(search.findViewById(R.id.ll_contact_search_no_result)));
        settle();
        assertEquals(0, list.getCount());
    }

    @Test
    public void theTabsNeedTheirPermissions() throws Exception {
        MainAty main = openTab("chenjing", R.id.ll_main_contact);
        assertEquals("您无权限查看该模块!", ShadowToast.getTextOfLatestToast());
        // The contact page never got its refresh layout, so the denied tab was not shown.
        assertNull(main.findViewById(R.id.srl_contact));
        // Resetting toasts makes the next check depend only on a toast from the announce tab.
        ShadowToast.reset();
        main.findViewById(R.id.ll_main_announce).performClick();
        assertEquals("您无权限查看该模块!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theOverlayShowsOnTheFirstVisitOnly() throws Exception {
        MainAty main = openTab("zhangwei", R.id.ll_main_contact);
        assertEquals(View.VISIBLE, main.findViewById(R.id.rl_frame_dialog).getVisibility());
        // Leaving for the index tab and coming back does not show the overlay again.
        main.findViewById(R.id.ll_main_index).performClick();
        settle();
        main.findViewById(R.id.ll_main_contact).performClick();
        settle();
        assertEquals(View.GONE, main.findViewById(R.id.rl_frame_dialog).getVisibility());
    }

    @Test
    public void aFailedRefreshStopsTheSpinnerToastsAndKeepsTheRows() throws Exception {
        MainAty main = openTab("zhangwei", R.id.ll_main_contact);
        ExpandableListView list = (ExpandableListView) main.findViewById(R.id.contact_expandablelistview);
        waitRow(list, 0, "客服部");
        // The server is made unreachable only after the first page has loaded, so the request that
        // fails is the refresh.
        System.setProperty(BaseLogicManager.SERVER_PROPERTY, "http://127.0.0.1:1");
        final SwipeRefreshLayout refresh = (SwipeRefreshLayout) main.findViewById(R.id.srl_contact);
        pullDown(refresh, list);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !refresh.isRefreshing();
            }
        });
        assertEquals("网络连接失败", ShadowToast.getTextOfLatestToast());
        // The rows loaded before the failure are still shown.
        assertEquals("张伟 客服主管", row(list, 1));
    }

    /**
     * Types the keyword and presses the search button without waiting for the reply.
     */
    private static void searchFor(CommonSearchAty search, String keyword) {
        ((EditText) search.findViewById(R.id.ed_contact_keyword)).setText(keyword);
        search.findViewById(R.id.btn_contact_search_ok).performClick();
    }

    private static Callable<Boolean> visible(final View v) {
        // A waitFor condition that holds once the view is visible.
        return new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return v.getVisibility() == View.VISIBLE;
            }
        };
    }
}
