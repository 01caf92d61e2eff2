package com.fenvinia.baolimanager.activity;

import android.app.Activity;
import android.app.Dialog;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.fenvinia.baolimanager.AppTestBase;
import com.fenvinia.baolimanager.R;
import com.fenvinia.baolimanager.adapter.CommonEventListAdapter;
import com.fenvinia.baolimanager.model.ReportEvent;
import com.fenvinia.baolimanager.widget.PickerView;

import org.json.JSONObject;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Steps the order tests share: log in and open the order list, find an event or an order in it, drive the
 * pickers. Seeded events and orders (stubs/server/seed.json) of project 翠湖花园 used here: 50001 未受理
 * customer event, 50003 未受理 indoor, 50012 未受理 operation; 50007 with 60004 (complaint) and 60009 (repair)
 * 已受理; 50008 with 60005 sent to 李强; 50002 with 60001 in 李强's hands and overdue; 50011 with 60008 in
 * 刘洋's hands with a pending delay and help; 50013 with 60010 in 刘洋's hands with a pending change; 50009
 * finished, with 60006 whose flow has pictures.
 */
abstract class OrderTestBase extends AppTestBase {

    /** Logs in from the app's start and opens the order list from the home tab's 更多. */
    static OrderListAty orderList(String username) throws Exception {
        MainAty main = StartTest.login(StartTest.start(), username, "123456");
        main.findViewById(R.id.tv_main_more).performClick();
        OrderListAty list = follow(main, OrderListAty.class);
        loaded(list, R.id.elv_order_unfinish);
        return list;
    }

    /** Waits until the list's first load is shown. */
    static ExpandableListView loaded(Activity a, int listId) throws Exception {
        final ExpandableListView lv = (ExpandableListView) a.findViewById(listId);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return lv.getExpandableListAdapter() != null && lv.getExpandableListAdapter().getGroupCount() > 0
                        && !refreshing(lv);
            }
        });
        return lv;
    }

    static boolean refreshing(ExpandableListView lv) {
        return ((android.support.v4.widget.SwipeRefreshLayout) lv.getParent()).isRefreshing();
    }

    static CommonEventListAdapter adapter(ExpandableListView lv) {
        return (CommonEventListAdapter) lv.getExpandableListAdapter();
    }

    static int group(ExpandableListView lv, long eventId) {
        for (int i = 0; i < adapter(lv).getGroupCount(); i++) {
            if (((ReportEvent) adapter(lv).getGroup(i)).getmId() == eventId) {
                return i;
            }
        }
        throw new AssertionError("event " + eventId + " not in the list");
    }

    /** Scrolls the list to its end and pulls it up there until the event shows (load more). */
    static int scrollTo(final ExpandableListView lv, long eventId) throws Exception {
        for (int pages = 0; pages < 5; pages++) {
            try {
                return group(lv, eventId);
            } catch (AssertionError notYet) {
                final int count = adapter(lv).getGroupCount();
                lv.setSelection(count - 1);
                shadowOf(android.os.Looper.getMainLooper()).idle();
                swipe((View) lv.getParent(), 300, 100);
                waitFor(new Callable<Boolean>() {
                    @Override
                    public Boolean call() {
                        return adapter(lv).getGroupCount() > count;
                    }
                });
            }
        }
        return group(lv, eventId);
    }

    /** Drags a finger over a view from y0 to y1 and lets go. */
    static void swipe(View v, float y0, float y1) {
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, y0, 0));
        for (int i = 1; i <= 10; i++) {
            v.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, 50, y0 + (y1 - y0) * i / 10, 0));
        }
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, 50, y1, 0));
    }

    /** The row the list shows for an event. */
    static View groupView(ExpandableListView lv, long eventId) throws Exception {
        return adapter(lv).getGroupView(scrollTo(lv, eventId), false, null, lv);
    }

    /** Taps a view and waits for the screen it starts (after a reply, maybe); gives that screen. */
    static <T extends Activity> T tap(final Activity from, View v, Class<T> screen) throws Exception {
        v.performClick();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return shadowOf(from).peekNextStartedActivity() != null;
            }
        });
        return follow(from, screen);
    }

    /** Taps an order of an event in the unfinished list; gives the screen that opens. */
    static <T extends Activity> T openOrder(OrderListAty list, long eventId, long orderId, Class<T> screen)
            throws Exception {
        return openOrder(list, R.id.elv_order_unfinish, eventId, orderId, screen);
    }

    /** Taps an order of an event in one of the two lists; gives the screen that opens. */
    static <T extends Activity> T openOrder(OrderListAty list, int listId, long eventId, long orderId,
            Class<T> screen) throws Exception {
        ExpandableListView lv = (ExpandableListView) list.findViewById(listId);
        int g = scrollTo(lv, eventId);
        ReportEvent event = (ReportEvent) adapter(lv).getGroup(g);
        for (int c = 0; c < event.getmOrderSummaryList().size(); c++) {
            if (event.getmOrderSummaryList().get(c).getmId() == orderId) {
                return tap(list, adapter(lv).getChildView(g, c, false, null, lv), screen);
            }
        }
        throw new AssertionError("order " + orderId + " not in event " + eventId);
    }

    /** Taps a 未受理 event of the unfinished list: the order-add screen opens. */
    static OrderAddAty openAdd(OrderListAty list, long eventId) throws Exception {
        return tap(list, groupView((ExpandableListView) list.findViewById(R.id.elv_order_unfinish), eventId),
                OrderAddAty.class);
    }

    /** Taps a class field, searches the keyword in QuestionSelectAty and takes the first class it lists. */
    static void chooseClass(Activity from, View field, String keyword) throws Exception {
        QuestionSelectAty select = tap(from, field, QuestionSelectAty.class);
        ((android.widget.EditText) select.findViewById(R.id.et_question_search)).setText(keyword);
        final android.widget.ListView classes = (android.widget.ListView) select.findViewById(R.id.lv_question_data);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return classes.getAdapter().getCount() > 0;
            }
        });
        classes.performItemClick(null, 0, 0);
        shadowOf(from).receiveResult(select.getIntent(), shadowOf(select).getResultCode(), shadowOf(select).getResultIntent());
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** Opens an order's detail from the order list of the user; waits for it to load. */
    static OrderDetailAty detail(String username, long eventId, long orderId) throws Exception {
        return loaded(openOrder(orderList(username), eventId, orderId, OrderDetailAty.class));
    }

    /** Waits for the detail's reply. */
    static OrderDetailAty loaded(final OrderDetailAty detail) throws Exception {
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ((android.widget.ListView) detail.findViewById(R.id.lv_repair_detail)).getAdapter() != null;
            }
        });
        return detail;
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The view of row {@code i} of a list. */
    static View row(android.widget.ListView lv, int i) {
        return lv.getAdapter().getView(i, null, lv);
    }

    /** The intent of the screen {@code a} started last. */
    static android.content.Intent started(Activity a) {
        return shadowOf(a).getNextStartedActivity();
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    static Callable<Boolean> finishing(final Activity a) {
        return new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return a.isFinishing();
            }
        };
    }

    static Dialog latestDialog() {
        return ShadowDialog.getLatestDialog();
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** Drags a picker wheel by {@code steps} items (positive: later items) and lets it go. */
    static void drag(PickerView wheel, int steps) {
        shadowOf(android.os.Looper.getMainLooper()).idle();
        float item = wheel.getHeight() / 5f;
        if (item == 0) {
            fail("the picker is not laid out");
        }
        long t = SystemClock.uptimeMillis();
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 0, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 10, -steps * item, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 10, -steps * item, 0));
    }

    /** In the open date picker, picks today's month and day of the year {@code yearsBack} before this one. */
    static void pickDate(int yearsBack) {
        Dialog picker = latestDialog();
        Calendar day = Calendar.getInstance();
        drag((PickerView) picker.findViewById(R.id.pv_custom_title1), yearsBack);
        drag((PickerView) picker.findViewById(R.id.pv_custom_title2), day.get(Calendar.MONTH));
        drag((PickerView) picker.findViewById(R.id.pv_custom_title3), day.get(Calendar.DAY_OF_MONTH) - 1);
        picker.findViewById(R.id.btn_custom_dialog_ok).performClick();
    }

    /**
     * In the open people picker (翠湖花园's departments: 0 客服部, 1 工程部 李强 first, 2 秩序部 周涛), picks the
     * first person of a department and confirms.
     */
    static void pickPerson(int dept) {
        Dialog picker = latestDialog();
        drag((PickerView) picker.findViewById(R.id.pv_order2), dept);
        picker.findViewById(R.id.bt_dialog_order_send_confirm).performClick();
    }

    /** An order of the stand-in's state, read under its lock. */
    JSONObject order(long id) {
        synchronized (server.state()) {
            return server.state().find("orders", "id", id);
        }
    }

    /** The approver rejects the pending applications of an order meanwhile (in the stand-in's state). */
    void rejectApplications(long orderId) throws Exception {
        synchronized (server.state()) {
            org.json.JSONArray approvals = order(orderId).optJSONArray("approvals");
            for (int i = 0; i < approvals.length(); i++) {
                approvals.optJSONObject(i).put("status", 3);
            }
        }
    }

    /** Waits for a revoke the stand-in refuses: the progress goes and the screen stays. */
    static void refused(final OrderDetailAty detail) throws Exception {
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "操作失败".equals(toast());
            }
        });
        assertFalse(latestDialog().isShowing());
        assertFalse(detail.isFinishing());
    }

    static void assertToast(String expected) {
        assertEquals(expected, toast());
    }
}
