/*
 * Drives the report list and add screens through Robolectric. It reads expandable lists through
 * their adapters, works the house and date pickers, and checks what an add screen sent by reading
 * the last event in the server's shared state. The helpers fall into three groups: readers (text,
 * rows, group, child), waiters built on waitFor (dialog, started, choose, houseDialog) and actors
 * (drag, wheel, pickPictures, submit). Adds end with submit, which hands the add screen's result
 * back to its list by hand, so the list reloads and the new report can be read as its first row.
 * Failures come from stopping the server or pointing SERVER_PROPERTY at an unreachable address.
 */
package com.fenvinia.baolimanager.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import com.fenvinia.baolimanager.AppTestBase;
import com.fenvinia.baolimanager.R;
import com.fenvinia.baolimanager.logic.base.BaseLogicManager;
import com.photoselector.ui.PhotoSelectorActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.Calendar;

import javax.imageio.ImageIO;

import standin.Json;
import standin.State;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Customer, indoor and operation reports: the lists (客户服务, 内部报事, 业务办理 tiles), their rows and add screens. */
public class CustomerReportTest extends AppTestBase {

    /** Logs in and opens a list screen through its home tile. */
    static <T extends Activity> T open(String user, int tile, Class<T> screen) throws Exception {
        // Starts the app, logs in with a fixed password and taps the home tile, then returns the
        // screen that click started, obtained through follow.
        MainAty main = StartTest.login(StartTest.start(), user, "123456");
        main.findViewById(tile).performClick();
        return follow(main, screen);
    }

    static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    static String text(Activity a, int id) {
        // Looks the id up from the window's decor view, so any view in the activity's window can
        // be found.
        return text(a.getWindow().getDecorView(), id);
    }

    static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    static boolean checked(Activity a, int id) {
        return ((CompoundButton) a.findViewById(id)).isChecked();
    }

    /** Waits until list page {@code list} shows {@code count} reports; gives each as "house  customer|content|status". */
    static String[] rows(Activity screen, int list, final int count) throws Exception {
        final ExpandableListView view = (ExpandableListView) screen.findViewById(list);
        // The wait is on the adapter's group count, so only group rows count, however many groups
        // are expanded.
        waitFor(() -> view.getExpandableListAdapter() != null && view.getExpandableListAdapter().getGroupCount() == count);
        String[] out = new String[count];
        for (int i = 0; i < count; i++) {
            // Each group view is built by the adapter with no view to recycle, so rows off the
            // screen are read without scrolling. The three fields are joined by '|'.
            View row = group(screen, list, i);
            out[i] = text(row, R.id.tv_person_parent_list) + "|" + text(row, R.id.tv_type_parent_list) + "|"
                    + text(row, R.id.tv_statue_parent_list);
        }
        return out;
    }

    static View group(Activity screen, int list, int i) {
        ExpandableListView view = (ExpandableListView) screen.findViewById(list);
        // Returns a view freshly made by the adapter, not the one on screen; child does the same
        // for a child row.
        return view.getExpandableListAdapter().getGroupView(i, false, null, view);
    }

    static View child(Activity screen, int list, int group, int child) {
        ExpandableListView view = (ExpandableListView) screen.findViewById(list);
        return view.getExpandableListAdapter().getChildView(group, child, false, null, view);
    }

    /** The showing dialog that holds view {@code id}, once there is one. */
    static Dialog dialog(final int id) throws Exception {
        // Polls until some showing dialog holds the view, then looks that dialog up again to
        // return it.
        waitFor(() -> shown(id) != null);
        return shown(id);
    }

    private static Dialog shown(int id) {
        // Every dialog shown so far is checked, not only the latest, so a progress dialog shown
        // later does not hide the one wanted. Dismissed dialogs are skipped.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && d.findViewById(id) != null) {
                return d;
            }
        }
        return null;
    }

    /** The screen the given one starts next, once a reply has made it start one. */
    static Intent started(final Activity from) throws Exception {
        // peek leaves the intent in place while waiting, and get then takes it, so a second call
        // waits for the next start.
        waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
        return shadowOf(from).getNextStartedActivity();
    }

    static void drag(View v, float x0, float y0, float x1, float y1) {
        long t = SystemClock.uptimeMillis();
        // Five moves 20 ms apart and an up at 120 ms. idle runs only the tasks already due; it
        // does not move the clock forward the way ContactBookTest's settle does.
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x0, y0, 0));
        for (int i = 1; i <= 5; i++) {
            v.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20, MotionEvent.ACTION_MOVE, x0 + (x1 - x0) * i / 5,
                    y0 + (y1 - y0) * i / 5, 0));
        }
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, x1, y1, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Turns picker wheel {@code wheel} of the showing picker dialog down by {@code steps} items. */
    static void wheel(Dialog picker, int wheel, int steps) {
        View v = picker.findViewById(wheel);
        // The idle first lets the dialog lay out so the wheel has a height, and one item is a
        // fifth of that height. With a height of 250 and steps 30, the drag runs from y 200 to y
        // -1300.
        shadowOf(Looper.getMainLooper()).idle();
        drag(v, 100, 200, 100, 200 - steps * v.getHeight() / 5f);
    }

    /** True once spinner {@code id} has laid out its current choice (and so told its listener). */
    static boolean settled(Dialog houses, int id) {
        Spinner sp = (Spinner) houses.findViewById(id);
        View shown = sp.getSelectedView();
        // All parts are needed: the spinner has items, one of them is laid out, and its text
        // equals the selected item, compared here as a string.
        return sp.getAdapter() != null && sp.getCount() > 0 && shown != null
                && ((TextView) shown).getText().toString().equals(sp.getSelectedItem());
    }

    /** Picks item {@code i} of spinner {@code id} of the house dialog; waits until the levels down to {@code last} have reloaded. */
    static void choose(final Dialog houses, int id, int i, final int last) throws Exception {
        final Spinner end = (Spinner) houses.findViewById(last);
        // The adapter of last is remembered so the wait can see a new one arrive. When the picked
        // spinner is last itself nothing reloads, so before is null and only settled decides.
        final Object before = id == last ? null : end.getAdapter();
        ((Spinner) houses.findViewById(id)).setSelection(i, false);
        // For example, picking the period with the house spinner as last waits until the house
        // spinner has a new adapter and shows its choice.
        waitFor(() -> end.getAdapter() != before && settled(houses, last));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Opens the house dialog of an add screen; waits until its cascade has filled spinner {@code last}. */
    static Dialog houseDialog(Activity add, int select, final int last) throws Exception {
        add.findViewById(select).performClick();
        // Waits for the dialog holding spinner last, then until that spinner shows its choice,
        // which means the cascade above it has filled.
        final Dialog houses = dialog(last);
        waitFor(() -> settled(houses, last));
        shadowOf(Looper.getMainLooper()).idle();
        return houses;
    }

    private void addEvents(int type, int count, String day) {
        State state = server.state();
        synchronized (state) {
            for (int i = 0; i < count; i++) {
                // Ids continue from the current number of events as 59000 plus that count, so each
                // new event takes the next id. Event i is created at minute i of the day, so event
                // 11 gets 00:11.
                state.add("events", Json.obj("id", 59000 + state.list("events").length(), "code", "KH" + i,
                        "eventType", type, "projectId", 3001, "propertyId", 400004, "propertyName", "加房" + i,
                        "customerName", "加客", "customerPhone", "1", "content", "加事" + i,
                        "createTime", day + String.format(" 00:%02d", i), "status", "SERVICE_EVENT_STATUS_1",
                        "createdBy", 10001, "imgs", new JSONArray(), "orders", new JSONArray()));
            }
        }
    }

    private JSONObject lastEvent() {
        synchronized (server.state()) {
            JSONArray events = server.state().list("events");
            // Returns the last entry of the events list, read under the same lock; the add tests
            // take it as the event just submitted.
            return events.optJSONObject(events.length() - 1);
        }
    }

    private static void picture(String name) throws Exception {
        // Writes a 4 by 4 RGB PNG into the public pictures directory, creating the directory
        // first.
        File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), name);
        file.getParentFile().mkdirs();
        ImageIO.write(new BufferedImage(4, 4, BufferedImage.TYPE_INT_RGB), "png", file);
    }

    /** Adds {@code count} pictures through the add tile and the photo selector. */
    private static void pickPictures(Activity add, int count) {
        GridView grid = (GridView) add.findViewById(R.id.gv_add_pic);
        // The last grid cell is the add tile. Its view is built from the adapter, and its picture
        // is clicked.
        grid.getAdapter().getView(grid.getAdapter().getCount() - 1, null, grid)
                .findViewById(R.id.iv_gv_item_pic).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.item_popupwindows_photo).performClick();
        // The selector is built by hand from the intent the add screen started, because
        // Robolectric records started activities without running them.
        Intent pick = shadowOf(add).getNextStartedActivity();
        PhotoSelectorActivity selector = Robolectric.buildActivity(PhotoSelectorActivity.class, pick).setup().get();
        ScrollView scroll = (ScrollView) ((ViewGroup) selector.findViewById(android.R.id.content)).getChildAt(0);
        LinearLayout boxes = (LinearLayout) scroll.getChildAt(0);
        // Inside the selector's scroll view, children 1 to count of the box column are checked and
        // child 0 is clicked to finish. A count of 2 checks children 1 and 2.
        for (int i = 1; i <= count; i++) {
            ((CheckBox) boxes.getChildAt(i)).setChecked(true);
        }
        boxes.getChildAt(0).performClick();
        // The selector's result is handed back to the add screen, the way the system would deliver
        // it on return.
        shadowOf(add).receiveResult(pick, Activity.RESULT_OK, shadowOf(selector).getResultIntent());
    }

    /** Submits an add screen; once it has closed, hands its result back to the list as the system does. */
    private static void submit(final Activity add, int send, Activity list) throws Exception {
        add.findViewById(send).performClick();
        // Waits for the add screen to finish. Its result code and intent then go to the list,
        // paired with the intent the list started for a result, so the list's result handler runs
        // as after a real return.
        waitFor(add::isFinishing);
        assertEquals("反馈成功", ShadowToast.getTextOfLatestToast());
        shadowOf(list).receiveResult(shadowOf(list).getNextStartedActivityForResult().intent,
                shadowOf(add).getResultCode(), shadowOf(add).getResultIntent());
    }

    private static int colour(Activity a, int id) {
        // The tab's background, read as a ColorDrawable, gives the colour used by the selected-tab
        // checks.
        return ((ColorDrawable) a.findViewById(id).getBackground()).getColor();
    }

    // ------------------------------------------------------------------------------------------ customer list

    @Test
    public void theCustomerListShowsItsThreePagesByTabAndBySwipe() throws Exception {
        CustomerListAty list = open("zhangwei", R.id.rl_main_service, CustomerListAty.class);
        assertEquals("翠湖花园", text(list, R.id.tv_customer_area_main_title));
        // The all page holds 7 rows for this account's project.
        String[] all = rows(list, R.id.elv_customer_service_all, 7);
        assertEquals("翠湖花园-二期-1栋-1单元-102 刘晓峰|小区东门道闸抬杆很慢。|处理中", all[0]);
        assertEquals("翠湖花园-一期-1栋-1单元-101  赵晓燕|厨房水管漏水，请尽快上门维修。|未受理", all[4]);
        assertEquals("翠湖花园-一期-2栋-1单元-202 罗立新|卫生间门锁坏了，门口路灯也不亮。|已完成", all[6]);

        View pager = list.findViewById(R.id.vp_customerlist);
        // A swipe from 80% to 10% of the pager's width moves to the next page, the unfinished one.
        // The selected tab turns #eab13f and the others turn white.
        drag(pager, pager.getWidth() * 0.8f, 300, pager.getWidth() * 0.1f, 300);
        assertEquals(6, rows(list, R.id.elv_customer_service_unfinish, 6).length);
        assertEquals(Color.parseColor("#eab13f"), colour(list, R.id.rl_service_unfinish));
        assertEquals(Color.WHITE, colour(list, R.id.rl_service_all));
        // Tapping a tab label also switches the page and the colours.
        list.findViewById(R.id.txv_service_finish).performClick();
        assertEquals("翠湖花园-一期-2栋-1单元-202 罗立新|卫生间门锁坏了，门口路灯也不亮。|已完成",
                rows(list, R.id.elv_customer_service_finish, 1)[0]);
        assertEquals(Color.parseColor("#eab13f"), colour(list, R.id.rl_service_finish));
        assertEquals(Color.WHITE, colour(list, R.id.rl_service_unfinish));
        list.findViewById(R.id.txv_service_all).performClick();
        assertEquals(Color.parseColor("#eab13f"), colour(list, R.id.rl_service_all));
    }

    @Test
    public void pullingUpLoadsTheNextPageAndPullingDownReloadsTheFirst() throws Exception {
        addEvents(0, 12, "2025-01-01");
        CustomerListAty list = open("zhangwei", R.id.rl_main_service, CustomerListAty.class);
        ExpandableListView all = (ExpandableListView) list.findViewById(R.id.elv_customer_service_all);
        rows(list, R.id.elv_customer_service_all, 10);
        // Selecting row 9, the last of a first page of 10, puts the list at its end before the
        // upward drag asks for more.
        all.setSelection(9);
        shadowOf(Looper.getMainLooper()).idle();
        View pull = list.findViewById(R.id.srl_customer_service_all);
        drag(pull, 100, 300, 100, 100);
        // Nineteen rows means the second page brought 9; event 0 of the added batch ends the list.
        assertEquals("加房0  加客|加事0|未受理", rows(list, R.id.elv_customer_service_all, 19)[18]);

        // One more event is added on a later day. After a pull-down the list is back to 10 rows
        // with that event first, and the spinner has stopped.
        addEvents(0, 1, "2025-07-01");
        all.setSelection(0);
        shadowOf(Looper.getMainLooper()).idle();
        drag(pull, 100, 100, 100, 400);
        assertTrue(((SwipeRefreshLayout) pull).isRefreshing());
        endPull(pull);
        assertEquals("加房0  加客|加事0|未受理", rows(list, R.id.elv_customer_service_all, 10)[0]);
        assertTrue(!((SwipeRefreshLayout) pull).isRefreshing());
    }

    @Test
    public void aProjectOfAnyAreaPickedForTheListsReloadsThemAndTheTitleEvenAfterTheScreenIsRebuiltAndAddsGoToIt()
            throws Exception {
        MainAty main = StartTest.login(StartTest.start(), "fengtao", "123456");
        main.findViewById(R.id.rl_main_service).performClick();
        // The screen is built through a controller instead of follow so the test can recreate it
        // later.
        ActivityController<CustomerListAty> screen = Robolectric.buildActivity(CustomerListAty.class,
                shadowOf(main).getNextStartedActivity()).setup();
        CustomerListAty list = screen.get();
        assertEquals("丰维物业集团", text(list, R.id.tv_customer_area_main_title));
        rows(list, R.id.elv_customer_service_all, 9);
        list.findViewById(R.id.txv_service_finish).performClick();
        rows(list, R.id.elv_customer_service_finish, 1);
        list.findViewById(R.id.txv_service_all).performClick();
        // At the top org level the add button only shows a toast and starts nothing; a project has
        // to be picked first.
        list.findViewById(R.id.iv_customer_list).performClick();
        assertEquals("请切换至项目", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(list).getNextStartedActivity());
        list = screen.recreate().get(); // as on turning the device: the pager gets its restored pages back
        rows(list, R.id.elv_customer_service_all, 9);

        list.findViewById(R.id.btn_customer_area_change).performClick();
        Dialog picker = dialog(R.id.pv_custom_title3);
        wheel(picker, R.id.pv_custom_title2, 1); // 华东区域
        picker.findViewById(R.id.btn_custom_dialog_ok).performClick();
        // Pressing OK closes the picker. Turning only the area wheel also selects a project in
        // that area, as the title shows.
        assertTrue(!picker.isShowing());
        assertEquals("华东区域 滨江壹号", text(list, R.id.tv_customer_area_main_title));
        assertEquals("滨江壹号-一期-1栋-1单元-101 许国华|阳台墙面渗水，墙皮脱落。|处理中", rows(list, R.id.elv_customer_service_all, 1)[0]);
        list.findViewById(R.id.txv_service_unfinish).performClick();
        rows(list, R.id.elv_customer_service_unfinish, 1);
        list.findViewById(R.id.txv_service_finish).performClick();
        // That project's finished page has no rows; rows waits for a group count of 0.
        rows(list, R.id.elv_customer_service_finish, 0);

        list.findViewById(R.id.iv_customer_list).performClick();
        assertEquals(121, shadowOf(list).getNextStartedActivity().getLongExtra("projectId", 0)); // 滨江壹号
    }

    @Test
    public void theIndoorAndOperationAddsGoToTheProjectPickedForTheirLists() throws Exception {
        MainAty main = StartTest.login(StartTest.start(), "fengtao", "123456");
        // Each row gives a list screen's home tile, its picker button and its add button. The loop
        // repeats the pick for the indoor list and then for the operation list.
        int[][] ids = {{R.id.rl_main_patrol, R.id.btn_indoor_area_change, R.id.iv_indoor_list},
                {R.id.rl_main_operation, R.id.btn_operation_area_change, R.id.iv_operation_list}};
        Class<?>[] screens = {IndoorListAty.class, OperationListAty.class};
        for (int i = 0; i < 2; i++) {
            main.findViewById(ids[i][0]).performClick();
            Activity list = follow(main, screens[i].asSubclass(Activity.class));
            list.findViewById(ids[i][1]).performClick();
            Dialog picker = dialog(R.id.pv_custom_title3);
            wheel(picker, R.id.pv_custom_title2, 1); // 华东区域 滨江壹号
            picker.findViewById(R.id.btn_custom_dialog_ok).performClick();
            list.findViewById(ids[i][2]).performClick();
            // The add screen receives 121, the same project id the customer list test sees.
            assertEquals(121, shadowOf(list).getNextStartedActivity().getLongExtra("projectId", 0));
        }
    }

    // ------------------------------------------------------------------------------------------ customer add

    @Test
    public void aCustomerReportIsAddedForAnOccupantOfTheChosenHouseAndListedAsNotAccepted() throws Exception {
        // An extra occupant is added to house 400034 so the chosen house lists two people.
        synchronized (server.state()) {
            server.state().add("customers", Json.obj("custId", 80999, "houseId", 400034, "name", "曾小明",
                    "phone", "13800009999", "custType", "3", "isVip", 0, "isReceive", 2));
        }
        // Three pictures are written for the selector to offer.
        picture("a.png");
        picture("b.png");
        picture("c.png");
        CustomerListAty list = open("zhangwei", R.id.rl_main_service, CustomerListAty.class);
        rows(list, R.id.elv_customer_service_all, 7);
        list.findViewById(R.id.iv_customer_list).performClick();
        CustomerAddAty add = follow(list, CustomerAddAty.class);

        Dialog houses = houseDialog(add, R.id.rl_customer_house_select, R.id.sp_dialog_select_house);
        choose(houses, R.id.sp_dialog_select_period, 1, R.id.sp_dialog_select_house); // 二期
        choose(houses, R.id.sp_dialog_select_unit, 1, R.id.sp_dialog_select_house); // 1栋 2单元
        choose(houses, R.id.sp_dialog_select_house, 2, R.id.sp_dialog_select_house); // 201
        houses.findViewById(R.id.bt_dialog_house_select_confirm).performClick();
        final GridView people = (GridView) add.findViewById(R.id.gv_customer_add_name);
        // Confirming the house loads its people into the grid; two means the existing occupant and
        // the added one.
        waitFor(() -> people.getAdapter() != null && people.getAdapter().getCount() == 2);
        assertEquals("二期-1栋-2单元-201", text(add, R.id.tv_customer_house_select));
        houseDialog(add, R.id.rl_customer_house_select, R.id.sp_dialog_select_house) // opened again: 一期 ... 101
                .findViewById(R.id.bt_dialog_house_select_cancel).performClick(); // keeps 201
        // The first person is selected by default, with the owner and radioButton4 checked and 已收楼
        // shown.
        assertTrue(checked(add, R.id.rbt_customer_owner) && checked(add, R.id.radioButton4));
        assertEquals("已收楼", text(add, R.id.tv_customer_sales));
        assertEquals("曾美玲", text(add, R.id.tv_customer_add_worker));
        // Tapping the second person's name fills the reporter, the phone and the other fields from
        // the added record.
        people.getAdapter().getView(1, null, people).findViewById(R.id.textView10).performClick();
        assertTrue(checked(add, R.id.rbt_customer_tenant) && checked(add, R.id.radioButton5));
        assertEquals("拒收楼", text(add, R.id.tv_customer_sales));
        assertEquals("曾小明", text(add, R.id.tv_customer_add_worker));
        assertEquals("13800009999", text(add, R.id.tv_customer_add_phone));

        // the 31st of January, then February: the day goes back to the 1st, as the day wheel shows
        add.findViewById(R.id.et_customer_add_appointment_time).performClick();
        Dialog date = dialog(R.id.pv_custom_title2);
        wheel(date, R.id.pv_custom_title3, 30);
        wheel(date, R.id.pv_custom_title2, 1);
        date.findViewById(R.id.btn_custom_dialog_ok).performClick();
        String year = String.valueOf(Calendar.getInstance().get(Calendar.YEAR));
        assertEquals(year + "-2-1", text(add, R.id.et_customer_add_appointment_time));
        add.findViewById(R.id.et_customer_add_appointment_time).performClick();
        date = dialog(R.id.pv_custom_title2);
        // When reopened, the date dialog starts again at the first month, so two steps give March;
        // the date chosen before is not carried over.
        wheel(date, R.id.pv_custom_title2, 2);
        date.findViewById(R.id.btn_custom_dialog_ok).performClick();
        String day = year + "-3-1";
        assertEquals(day, text(add, R.id.et_customer_add_appointment_time));
        add.findViewById(R.id.rBt_customer_add_inlive).performClick();
        // Pictures are picked in two rounds, 2 then 1, which shows that a second pick adds to the
        // first.
        pickPictures(add, 2);
        pickPictures(add, 1);
        assertEquals(3, ((GridView) add.findViewById(R.id.gv_add_pic)).getAdapter().getCount()); // full: no add tile
        type(add, R.id.et_customer_add_content, "楼道灯不亮");
        type(add, R.id.et_customer_add_appointment_server, "曾先生");
        submit(add, R.id.bt_send_customer_add, list);

        JSONObject event = lastEvent();
        assertEquals(0, event.optInt("eventType"));
        assertEquals(3001, event.optLong("projectId"));
        assertEquals(400034, event.optLong("propertyId"));
        assertEquals("二期-1栋-2单元-201", event.optString("propertyName"));
        // The submitted event carries the added occupant's name and phone, the channel chosen by
        // the radio button, the typed server name and the picked day at 00:00.
        assertEquals("曾小明|13800009999|SERVICE_ORDER_CHANNEL_2|曾先生|" + day + " 00:00", event.optString("customerName")
                + "|" + event.optString("customerPhone") + "|" + event.optString("channelId") + "|"
                + event.optString("appointmentServer") + "|" + event.optString("appointmentTime"));
        assertEquals(3, event.optJSONArray("imgs").length());
        // The list now holds 8 rows, with the new report first and not accepted.
        assertEquals("二期-1栋-2单元-201  曾小明|楼道灯不亮|未受理", rows(list, R.id.elv_customer_service_all, 8)[0]);
    }

    @Test
    public void aCustomerReportNeedsContentReporterAndPhoneAndSaysSoWhenSendingFails() throws Exception {
        CustomerListAty list = open("zhangwei", R.id.rl_main_service, CustomerListAty.class);
        list.findViewById(R.id.iv_customer_list).performClick();
        final CustomerAddAty add = follow(list, CustomerAddAty.class);
        // fields and ids pair up by index, and entry 0 is never typed. The loop sends after each
        // fill: an empty form gives the content toast, content alone gives the reporter toast, and
        // content with a reporter gives the phone toast.
        String[] fields = {null, "漏水", "王五", "13900000000"};
        int[] ids = {0, R.id.et_customer_add_content, R.id.tv_customer_add_worker, R.id.tv_customer_add_phone};
        String[] toasts = {"请输入报事内容", "请填写报事人", "请填写报事电话"};
        for (int i = 0; i < toasts.length; i++) {
            if (i > 0) {
                type(add, ids[i], fields[i]);
            }
            add.findViewById(R.id.bt_send_customer_add).performClick();
            assertEquals(toasts[i], ShadowToast.getTextOfLatestToast());
        }
        type(add, ids[3], fields[3]);
        // With every field filled, a stopped server makes the send fail, and the screen stays open
        // after the failure toast.
        server.stop();
        add.findViewById(R.id.bt_send_customer_add).performClick();
        waitFor(() -> "反馈失败".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(!add.isFinishing());
    }

    // ------------------------------------------------------------------------------------------ rows

    private static String extras(Intent intent, String... keys) {
        // Returns the started screen's short class name followed by each extra's value, separated
        // by '|'. A missing key shows as null.
        Bundle b = intent.getExtras();
        StringBuilder out = new StringBuilder(intent.getComponent().getShortClassName());
        for (String k : keys) {
            out.append('|').append(b.get(k));
        }
        return out.toString();
    }

    @Test
    public void rowsOpenTheOrderAddDispatchAndDetailScreensAfterTheCustomersOfTheHouseCame() throws Exception {
        CustomerListAty list = open("zhangwei", R.id.rl_main_service, CustomerListAty.class);
        int all = R.id.elv_customer_service_all;
        rows(list, all, 7);
        // A report that is not accepted first fetches the house's customers, so started waits for
        // the screen the reply starts.
        group(list, all, 4).performClick(); // 未受理
        assertEquals(".activity.OrderAddAty|50001|KH20250603001|厨房水管漏水，请尽快上门维修。|0|-1|赵晓燕|翠湖花园-一期-1栋-1单元-101|13600102947",
                extras(started(list), "eventId", "code", "content", "eventType", "orderType", "cusName", "propertyName", "phone"));
        child(list, all, 2, 0).performClick(); // 已受理
        assertEquals(".activity.OrderSendAty|50007|60004|60004|SERVICE_ORDER_STATUS_1|楼上夜间装修噪音|0|姚婷婷",
                extras(started(list), "eventId", "orderId", "ordid", "ordstatus", "ordcontent", "eventType_indoor", "cusName"));
        // A dispatched order's detail screen starts at once, so no waiting is needed.
        child(list, all, 1, 0).performClick(); // 已派单
        assertEquals(".activity.OrderDetailAty|50008|60005|马佳琪", extras(shadowOf(list).getNextStartedActivity(),
                "eventId", "orderId", "cusName"));

        // With the server stopped, the fetch after the tap fails, its progress dialog closes and
        // no screen starts.
        server.stop();
        group(list, all, 4).performClick();
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertNull(shadowOf(list).getNextStartedActivity());
    }

    // ------------------------------------------------------------------------------------------ indoor

    @Test
    public void anIndoorReportIsAddedWithATypedHouseNumberAndTheAccountAsReporter() throws Exception {
        // The status of event 50003 is changed under the state's lock before the list first loads.
        synchronized (server.state()) {
            Json.put(server.state().find("events", "id", 50003), "status", "SERVICE_EVENT_STATUS_3");
        }
        IndoorListAty list = open("zhangwei", R.id.rl_main_patrol, IndoorListAty.class);
        assertEquals("翠湖花园", text(list, R.id.tv_indoor_area_main_title));
        assertEquals("翠湖花园-一期-2栋-2单元-101  刘洋|2栋地下车库排水沟堵塞。|未受理", rows(list, R.id.elv_indoor_service_all, 2)[0]);
        list.findViewById(R.id.iv_indoor_list).performClick();
        IndoorAddAty add = follow(list, IndoorAddAty.class);

        // The indoor house dialog stops at the unit spinner, and the house number is typed into a
        // text field instead.
        Dialog houses = houseDialog(add, R.id.rl_indoor_house_select, R.id.sp_dialog_select_unit);
        choose(houses, R.id.sp_dialog_select_building, 1, R.id.sp_dialog_select_unit); // 一期 2栋
        ((EditText) houses.findViewById(R.id.et_dialog_select_house)).setText("301");
        houses.findViewById(R.id.bt_dialog_house_select_confirm).performClick();
        // The reporter is the logged-in account, filled in once the confirm's reply arrives, and
        // the phone comes with it.
        waitFor(() -> text(add, R.id.tv_indoor_add_worker).equals("张伟"));
        assertEquals("13802210001", text(add, R.id.tv_indoor_add_phone));
        type(add, R.id.et_indoor_add_content, "电梯异响");
        // 否 starts checked, and choosing 是 unchecks it; the two act as a pair.
        assertTrue(checked(add, R.id.rbt_indoor_no));
        add.findViewById(R.id.rbt_indoor).performClick();
        assertFalse(checked(add, R.id.rbt_indoor_no));
        System.setProperty(BaseLogicManager.SERVER_PROPERTY, "http://127.0.0.1:1"); // a send as 是 fails
        add.findViewById(R.id.bt_send_indoor_add).performClick();
        waitFor(() -> "反馈失败".equals(ShadowToast.getTextOfLatestToast()));
        // The real address is restored and 否 is chosen again before the send that succeeds.
        System.setProperty(BaseLogicManager.SERVER_PROPERTY, server.baseUrl());
        add.findViewById(R.id.rbt_indoor_no).performClick();
        assertFalse(checked(add, R.id.rbt_indoor));
        submit(add, R.id.bt_send_indoor_add, list);

        JSONObject event = lastEvent();
        // The indoor event has type 1, an empty channel, and a house name built from the picked
        // building and unit plus the typed number.
        assertEquals("1|3001|一期-2栋-1单元-301|张伟|13802210001|", event.optInt("eventType") + "|"
                + event.optLong("projectId") + "|" + event.optString("propertyName") + "|" + event.optString("customerName")
                + "|" + event.optString("customerPhone") + "|" + event.optString("channelId"));
        // The new indoor report comes first of 3 rows. The unfinished page then holds 2 and the
        // finished page 1.
        assertEquals("一期-2栋-1单元-301  张伟|电梯异响|未受理", rows(list, R.id.elv_indoor_service_all, 3)[0]);
        assertRowShowsAll(group(list, R.id.elv_indoor_service_all, 0));
        list.findViewById(R.id.txv_service_unfinish).performClick();
        rows(list, R.id.elv_indoor_service_unfinish, 2);
        list.findViewById(R.id.txv_service_finish).performClick();
        assertEquals("翠湖花园-一期-1栋-2单元-102 周涛|单元门禁刷卡无反应。|已完成", rows(list, R.id.elv_indoor_service_finish, 1)[0]);

        list.findViewById(R.id.iv_indoor_list).performClick();
        IndoorAddAty noHouse = follow(list, IndoorAddAty.class);
        type(noHouse, R.id.et_indoor_add_content, "大堂地面湿滑");
        submit(noHouse, R.id.bt_send_indoor_add, list); // the house dialog was never opened
    }

    // ------------------------------------------------------------------------------------------ operation

    @Test
    public void anOperationReportIsAddedForAnOccupantAndItsThreePagesListTheReports() throws Exception {
        OperationListAty list = open("zhangwei", R.id.rl_main_operation, OperationListAty.class);
        assertEquals("翠湖花园", text(list, R.id.tv_operation_area_main_title));
        rows(list, R.id.elv_operation_service_all, 2);
        list.findViewById(R.id.iv_operation_list).performClick();
        final OperationAddAty add = follow(list, OperationAddAty.class);

        // The first dialog is closed with back, and the second has to open and fill as the first
        // did.
        houseDialog(add, R.id.rl_operation_house_select, R.id.sp_dialog_select_house).onBackPressed();
        Dialog houses = houseDialog(add, R.id.rl_operation_house_select, R.id.sp_dialog_select_house);
        assertEquals(2, ((Spinner) houses.findViewById(R.id.sp_dialog_select_period)).getCount()); // 一期, 二期
        choose(houses, R.id.sp_dialog_select_house, 1, R.id.sp_dialog_select_house); // 一期 1栋 1单元 102
        houses.findViewById(R.id.bt_dialog_house_select_confirm).performClick();
        waitFor(() -> text(add, R.id.tv_operation_add_worker).equals("胡俊杰"));
        // The operation screen writes the house without dashes, unlike the customer screen.
        assertEquals("一期1栋1单元102", text(add, R.id.tv_operation_house_select));
        assertEquals("13700205894", text(add, R.id.tv_operation_add_phone));
        assertEquals("已收楼", text(add, R.id.tv_operation_sales));
        assertTrue(checked(add, R.id.rbt_operation_owner) && checked(add, R.id.radioButton5));
        // The channel chosen here is the one the sent event is checked for below.
        add.findViewById(R.id.rBt_operation_add_400).performClick();
        type(add, R.id.et_operation_add_content, "办理停车卡");
        submit(add, R.id.bt_send_operation_add, list);

        JSONObject event = lastEvent();
        // Operation events have type 2 and carry house id 400005, the picked 102.
        assertEquals("2|400005|一期1栋1单元102|胡俊杰|SERVICE_ORDER_CHANNEL_1", event.optInt("eventType") + "|"
                + event.optLong("propertyId") + "|" + event.optString("propertyName") + "|"
                + event.optString("customerName") + "|" + event.optString("channelId"));
        assertEquals("一期1栋1单元102  胡俊杰|办理停车卡|未受理", rows(list, R.id.elv_operation_service_all, 3)[0]);
        list.findViewById(R.id.txv_service_unfinish).performClick();
        String[] waiting = rows(list, R.id.elv_operation_service_unfinish, 2);
        // The unfinished page lists the new report first and an older report that is not accepted
        // second.
        assertEquals("翠湖花园-二期-1栋-1单元-101  任子轩|申请办理车位月卡。|未受理", waiting[1]);
        list.findViewById(R.id.txv_service_finish).performClick();
        int done = R.id.elv_operation_service_finish;
        assertEquals("翠湖花园-一期-1栋-2单元-201 程海涛|申请办理门禁卡两张。|已完成", rows(list, done, 1)[0]);
        // The order row of a finished report opens the detail screen with rework 0.
        child(list, done, 0, 0).performClick();
        assertEquals(".activity.OrderDetailAty|50004|60002|0|0", extras(started(list), "eventId", "orderId", "eventType", "rework"));
    }
}
