/*
 * Robolectric tests of the main screen that StartTest's login opens. They cover tab switching, how
 * each account's module codes allow or refuse tabs and tiles, the double back-key exit, and the
 * screens that tiles and the side menu start. They also cover update offers built from versions
 * added to the server state, and the home tab's backlog list and its taps. Each test logs in
 * afresh through main(). Every read or write of server.state() here is synchronized on that
 * object. Results that arrive asynchronously are awaited with waitFor, which polls a Callable
 * until it returns true.
 */
package com.fenvinia.baolimanager.activity;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.fenvinia.baolimanager.AppTestBase;
import com.fenvinia.baolimanager.R;
import com.fenvinia.baolimanager.logic.account.AccountManager;
import com.fenvinia.baolimanager.logic.update.UpdateManager;
import com.fenvinia.baolimanager.model.BackLogsInfo;

import org.json.JSONArray;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.Callable;

import standin.Json;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MainScreenTest extends AppTestBase {

    /**
     * Logs the given user in with the shared test password, starting from a fresh StartTest
     * screen, and returns the main screen that the login reaches.
     */
    static MainAty main(String username) throws Exception {
        return StartTest.login(StartTest.start(), username, "123456");
    }

    /** The class name of the screen {@code from} started last (null if none). */
    static String started(Activity from) {
        // getNextStartedActivity removes the intent it returns. A second call after a single start
        // therefore yields null, which is what the refusal tests check through
        // assertNull(started(main)).
        Intent intent = shadowOf(from).getNextStartedActivity();
        return intent == null ? null : intent.getComponent().getClassName();
    }

    /**
     * True once UpdateManager holds a detection result, meaning the update check has finished.
     * Asserting that no dialog is shown before this point would pass even if a dialog came later.
     */
    private static Callable<Boolean> updateChecked() {
        return new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return UpdateManager.shareInstance().loadDetection() != null;
            }
        };
    }

    /** The shown dialog holding {@code viewId}, or null. */
    private static Dialog shown(int viewId) {
        // Scans every dialog Robolectric has recorded rather than only the latest, because a
        // progress dialog may be newer. The isShowing filter skips dismissed dialogs, which stay
        // in the list.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && dialog.findViewById(viewId) != null) {
                return dialog;
            }
        }
        return null;
    }

    @Test
    public void theTabsSwitchTheContentAndTheHeaderOpensTheMenu() throws Exception {
        MainAty main = main("zhangwei");
        main.findViewById(R.id.ll_main_contact).performClick();
        // Idling the main looper lets the content change posted by the tab click run before the
        // views are looked up.
        shadowOf(main.getMainLooper()).idle();
        assertTrue(main.findViewById(R.id.contact_expandablelistview) != null);
        // The home list being gone shows that the contact tab replaced the home content rather
        // than adding to it.
        assertNull(main.findViewById(R.id.lv_main_notice));
        main.findViewById(R.id.ll_main_announce).performClick();
        shadowOf(main.getMainLooper()).idle();
        assertTrue(main.findViewById(R.id.vp_announce) != null);
        main.findViewById(R.id.ll_main_index).performClick();
        shadowOf(main.getMainLooper()).idle();
        assertTrue(main.findViewById(R.id.lv_main_notice) != null);

        // The logout row belongs to the side menu, so it is hidden until the header button opens
        // the menu.
        assertFalse(main.findViewById(R.id.rl_exit_login).isShown());
        main.findViewById(R.id.btn_header_head).performClick();
        assertTrue(main.findViewById(R.id.rl_exit_login).isShown());
        // the stand-in offers no higher version: no update dialog
        waitFor(updateChecked());
        assertNull(shown(R.id.btn_confirm_ok));
    }

    @Test
    public void anAccountWithoutTheCodesIsRefusedTheTabsAndTiles() throws Exception {
        MainAty main = main("chenjing"); // customer_order and internal_order only
        for (int tab : new int[] {R.id.ll_main_contact, R.id.ll_main_announce}) {
            // Resets the recorded toasts so the latest toast comes from this click and not from an
            // earlier one.
            ShadowToast.reset();
            main.findViewById(tab).performClick();
            shadowOf(main.getMainLooper()).idle();
            assertEquals("您无权限查看该模块!", ShadowToast.getTextOfLatestToast());
            // The home list is still present, which shows the refused tab left the content
            // unchanged.
            assertTrue(main.findViewById(R.id.lv_main_notice) != null);
        }
        for (int tile : new int[] {R.id.rl_main_operation, R.id.rl_main_copy, R.id.rl_main_decision_support}) {
            ShadowToast.reset();
            main.findViewById(tile).performClick();
            assertEquals("您无权限查看该模块!", ShadowToast.getTextOfLatestToast());
            // No screen was started, so the refusal came before any intent was sent.
            assertNull(started(main));
        }
        // The patrol tile is not refused for this account, which shows the gate depends on the
        // module behind each tile.
        main.findViewById(R.id.rl_main_patrol).performClick();
        assertEquals(IndoorListAty.class.getName(), started(main));
    }

    @Test
    public void eachTileIsGatedByItsOwnModule() throws Exception {
        MainAty main = main("liqiang"); // mobile_meter, but neither biz_deal nor decision_statistics
        main.findViewById(R.id.rl_main_copy).performClick();
        assertEquals(MoblieMeterReadAty.class.getName(), started(main));
        for (int tile : new int[] {R.id.rl_main_operation, R.id.rl_main_decision_support}) {
            ShadowToast.reset();
            main.findViewById(tile).performClick();
            assertEquals("您无权限查看该模块!", ShadowToast.getTextOfLatestToast());
            assertNull(started(main));
        }
    }

    @Test
    public void onlyTheBackKeyIsTakenAndTwiceLeaves() throws Exception {
        MainAty main = main("zhangwei");
        // A false return means the screen did not consume the volume key and left it to the
        // default handling.
        assertFalse(main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP)));
        assertTrue(main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertEquals("再按一次返回键退出程序!", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        // The second back press, after the first one's toast, finishes the screen.
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(main.isFinishing());
    }

    @Test
    public void eachTileOpensItsScreen() throws Exception {
        MainAty main = main("zhangwei");
        // tiles and screens are parallel arrays, so index i pairs each tile with the screen it
        // must open.
        int[] tiles = {R.id.rl_main_service, R.id.rl_main_patrol, R.id.rl_main_operation, R.id.rl_main_copy,
                R.id.rl_main_decision_support};
        Class<?>[] screens = {CustomerListAty.class, IndoorListAty.class, OperationListAty.class,
                MoblieMeterReadAty.class, DecisionSupportAty.class};
        for (int i = 0; i < tiles.length; i++) {
            main.findViewById(tiles[i]).performClick();
            // Because started() consumes the intent, each iteration sees only the intent from its
            // own tile.
            assertEquals(screens[i].getName(), started(main));
        }
    }

    @Test
    public void theSideMenuOpensTheAccountScreensAndLogsOut() throws Exception {
        MainAty main = main("zhangwei");
        // The head image in the side menu opens the person-info screen. started() consumes that
        // intent, so the follow below sees the start from the info button.
        main.findViewById(R.id.iv_left_menu_head).performClick();
        assertEquals(PersonInfoAty.class.getName(), started(main));
        main.findViewById(R.id.rl_personinfo_btn).performClick();
        PersonInfoAty info = follow(main, PersonInfoAty.class);
        int[] ids = {R.id.person_info_username, R.id.person_info_sex, R.id.person_info_telphone,
                R.id.person_info_department, R.id.person_info_position};
        // The expected texts line up by index with the ids above and come from the logged-in
        // account's seeded profile.
        String[] texts = {"张伟", "男", "13802210001", "客服部", "客服主管"};
        for (int i = 0; i < ids.length; i++) {
            assertEquals(texts[i], ((TextView) info.findViewById(ids[i])).getText().toString());
        }
        main.findViewById(R.id.rl_about_us_btn).performClick();
        follow(main, AboutUsAty.class);
        main.findViewById(R.id.rl_backvisit_btn).performClick();
        follow(main, BackVisitAty.class);
        // Logging out finishes the main screen and starts the login screen.
        main.findViewById(R.id.rl_exit_login).performClick();
        assertTrue(main.isFinishing());
        follow(main, LoginAty.class);
    }

    @Test
    public void aHigherVersionOfGrade2IsOfferedAndDownloaded() throws Exception {
        synchronized (server.state()) {
            // Adds the version before logging in, so the update check made while the main screen
            // opens can find it. The last two arguments are the title and content that the dialog
            // must show.
            server.state().addVersion("1", 2, "2", "新版本", "修复问题");
        }
        final MainAty main = main("zhangwei");
        // The update dialog appears only after the asynchronous check, so the test polls for a
        // showing dialog that holds the OK button.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return shown(R.id.btn_confirm_ok) != null;
            }
        });
        Dialog dialog = shown(R.id.btn_confirm_ok);
        assertEquals("新版本", ((TextView) dialog.findViewById(R.id.tv_confirm_title)).getText().toString());
        assertEquals("修复问题", ((TextView) dialog.findViewById(R.id.tv_confirm_content)).getText().toString());
        // Confirming dismisses the dialog and starts the download that assertInstalled then
        // follows.
        dialog.findViewById(R.id.btn_confirm_ok).performClick();
        assertFalse(dialog.isShowing());
        assertInstalled(main, "baolimanager-2.apk");
    }

    @Test
    public void aHigherVersionOfGrade3IsDownloadedAtOnce() throws Exception {
        synchronized (server.state()) {
            // At this grade the test expects the download to start with no confirmation dialog at
            // all.
            server.state().addVersion("1", 3, "3", "必须更新", "安全修复");
        }
        MainAty main = main("zhangwei");
        assertInstalled(main, "baolimanager-3.apk");
        assertNull(shown(R.id.btn_confirm_ok));
    }

    /** Waits for the download (with its progress dialog) and the install request of the stand-in's package. */
    private void assertInstalled(final MainAty main, String packageFile) throws Exception {
        // Uses a one-element array because the anonymous Callable can only capture final locals;
        // the array carries out the intent that the poll finds.
        final Intent[] install = new Intent[1];
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Each poll takes the next started intent, and the first non-null one is expected
                // to be the install request.
                install[0] = shadowOf(main).getNextStartedActivity();
                return install[0] != null;
            }
        });
        assertEquals(Intent.ACTION_VIEW, install[0].getAction());
        // This is the MIME type Android uses for APK packages.
        assertEquals("application/vnd.android.package-archive", install[0].getType());
        byte[] served;
        synchronized (server.state()) {
            served = server.state().file(packageFile);
        }
        // The downloaded file must match the bytes the server serves for that package, byte for
        // byte.
        assertArrayEquals(served, Files.readAllBytes(new File(install[0].getData().getPath()).toPath()));
        // The latest dialog is expected to be the download's progress dialog. A maximum and
        // progress both equal to the file length mean every byte was counted.
        final ProgressDialog progress = (ProgressDialog) ShadowDialog.getLatestDialog();
        assertEquals(served.length, progress.getMax());
        assertEquals(served.length, progress.getProgress());
        // The progress dialog is dismissed only after the install request, so the test waits for
        // it to close.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !progress.isShowing();
            }
        });
    }

    @Test
    public void theHomeTabListsTheBacklogsAndReloadsThem() throws Exception {
        final MainAty main = main("zhangwei");
        final ListView list = (ListView) main.findViewById(R.id.lv_main_notice);
        // Rows appear only after the backlog request completes.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getChildCount() > 0;
            }
        });
        assertEquals(View.GONE, main.findViewById(R.id.ll_notice_no_result).getVisibility());
        // The row is compared against what AccountManager loaded rather than hard-coded seed
        // values, so changes to the seed do not break the check.
        BackLogsInfo first = AccountManager.shareManager().loadBackLogList().get(0);
        View row = list.getChildAt(0);
        // The time and event type are shown wrapped in brackets, and the other fields are shown as
        // they are.
        String[] texts = {"[" + first.getCreateTime() + "]", "【" + first.getEventType() + "】",
                first.getPropertyName(), first.getCustomerName(), first.getContent()};
        int[] ids = {R.id.tv_main_notice_time, R.id.tv_main_notice_class, R.id.tv_main_notice_room,
                R.id.tv_main_notice_person, R.id.tv_main_notice_reason};
        for (int i = 0; i < ids.length; i++) {
            assertEquals(texts[i], ((TextView) row.findViewById(ids[i])).getText().toString());
        }
        main.findViewById(R.id.tv_main_more).performClick();
        Intent more = shadowOf(main).getNextStartedActivity();
        assertEquals(OrderListAty.class.getName(), more.getComponent().getClassName());
        // "More" opens the full order list, with no eventId to narrow it to one event.
        assertFalse(more.hasExtra("eventId"));

        // the events are dealt with elsewhere; coming back to the home tab logs in again and shows none
        synchronized (server.state()) {
            // Empties the server's events so the next home-tab load has no backlogs to show.
            Json.put(server.state().root, "events", new JSONArray());
        }
        main.findViewById(R.id.ll_main_announce).performClick();
        shadowOf(main.getMainLooper()).idle();
        main.findViewById(R.id.ll_main_index).performClick();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Looks the view up again on each poll, because returning to the home tab rebuilds
                // the content and the old views are no longer attached.
                View none = main.findViewById(R.id.ll_notice_no_result);
                return none != null && none.getVisibility() == View.VISIBLE;
            }
        });
        assertEquals(0, ((ListView) main.findViewById(R.id.lv_main_notice)).getAdapter().getCount());
    }

    @Test
    public void tappingABacklogOpensTheOrderFormOrTheOrderList() throws Exception {
        final MainAty main = main("zhangwei");
        final ListView list = (ListView) main.findViewById(R.id.lv_main_notice);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getChildCount() > 0;
            }
        });
        // an internal report not yet taken: the order form, in its internal-order layout
        BackLogsInfo report = tap(main, list, "SERVICE_EVENT_STATUS_1", "内部报事");
        OrderAddAty form = follow(main, OrderAddAty.class);
        // The form receives the event id as a long extra, parsed here from the item's string id
        // for the comparison.
        assertEquals(Long.parseLong(report.getId()), form.getIntent().getLongExtra("eventId", 0));
        // get() returns the boxed value, so the extra must be stored as a Long equal to 1 for this
        // equality to hold.
        assertEquals(1L, form.getIntent().getExtras().get("orderType"));
        assertEquals(View.VISIBLE, form.findViewById(R.id.ll_order_add_indoor_buttons).getVisibility());
        // a report already taken: its order list
        report = tap(main, list, "SERVICE_EVENT_STATUS_2", null);
        Intent orders = shadowOf(main).getNextStartedActivity();
        assertEquals(OrderListAty.class.getName(), orders.getComponent().getClassName());
        // Here eventId is passed as a String extra, unlike the long extra given to the order form.
        assertEquals(report.getId(), orders.getStringExtra("eventId"));
    }

    /** Taps the first backlog row of that status (and type, if given) and waits for the screen it opens. */
    private static BackLogsInfo tap(final MainAty main, final ListView list, String status, String type)
            throws Exception {
        // Scans the adapter's items rather than the list's children, because only rows on screen
        // have child views. A null type matches any event type.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            final BackLogsInfo item = (BackLogsInfo) list.getAdapter().getItem(i);
            if (item.getStatus().equals(status) && (type == null || item.getEventType().equals(type))) {
                final int position = i;
                // Scrolls the row into view and waits until its position lies between the first
                // and last visible positions. Only then is the child index, position minus the
                // first visible position, valid.
                list.setSelection(position);
                waitFor(new Callable<Boolean>() {
                    @Override
                    public Boolean call() {
                        return list.getFirstVisiblePosition() <= position && position <= list.getLastVisiblePosition();
                    }
                });
                list.getChildAt(position - list.getFirstVisiblePosition()).performClick();
                waitFor(new Callable<Boolean>() {
                    @Override
                    public Boolean call() {
                        // peekNextStartedActivity leaves the intent in place, so the caller can
                        // still take it with follow or getNextStartedActivity.
                        return shadowOf(main).peekNextStartedActivity() != null;
                    }
                });
                return item;
            }
        }
        // Reached only when no row has the status and type, so a seed without such a backlog fails
        // the test here.
        throw new AssertionError("no backlog of " + status + " " + type + " in the seed");
    }
}
