/*
 * Tests the meter list that the main screen's copy tile opens, along with its public or room type
 * switch, the project picker, paging on pull-up and reloading on pull-down. They also cover the
 * search screen and the detail screen, where a reading with pictures is submitted. Meters come
 * from the server state, and addMeters appends extra ones under the state's lock so counts can
 * cross a page. Gestures are built from synthesized MotionEvents in drag. Assertions wait for the
 * list adapter to reach exact row counts, because rows load asynchronously.
 */
package com.fenvinia.baolimanager.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import com.fenvinia.baolimanager.AppTestBase;
import com.fenvinia.baolimanager.R;
import com.photoselector.ui.PhotoSelectorActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.Callable;

import standin.Json;
import standin.State;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Meter reading: the list (智能抄表 tile), its search and a reading. */
public class MeterReadTest extends AppTestBase {

    /** Logs in and opens the meter list through the home tab's 移动抄表 tile. */
    private static ActivityController<MoblieMeterReadAty> openList(String user) throws Exception {
        // Logs in, then checks that the copy tile really starts the meter list before building
        // that screen from the same intent.
        MainAty main = StartTest.login(StartTest.start(), user, "123456");
        main.findViewById(R.id.rl_main_copy).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(MoblieMeterReadAty.class.getName(), intent.getComponent().getClassName());
        // Returns the controller rather than the activity, so a test can later pause, stop and
        // restart the list. setup() takes the activity through create, start and resume.
        return Robolectric.buildActivity(MoblieMeterReadAty.class, intent).setup();
    }

    private static void waitRows(final ListView list, final int count) throws Exception {
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Waits for an exact count, so a test can wait past intermediate counts such as
                // the first page before the next one arrives.
                return list.getAdapter().getCount() == count;
            }
        });
    }

    private static View row(ListView list, int i) {
        // Passing a null convertView makes the adapter inflate a fresh row, which works for
        // positions that are not on screen.
        return list.getAdapter().getView(i, null, list);
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    private static String text(Activity a, int id) {
        // Searches from the window's decor view, so any view in the activity's layout can be
        // found.
        return text(a.getWindow().getDecorView(), id);
    }

    private static void drag(View v, float fromY, float toY) {
        // Sends one down event, five moves spaced 20 ms apart at equal steps, and an up event at
        // 120 ms, all at x = 100. For example, fromY 300 and toY 100 give moves at 260, 220, 180,
        // 140 and 100.
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, fromY, 0));
        for (int i = 1; i <= 5; i++) {
            v.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20, MotionEvent.ACTION_MOVE, 100,
                    fromY + (toY - fromY) * i / 5, 0));
        }
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, 100, toY, 0));
    }

    private static void switchType(Activity list, int button) {
        list.findViewById(R.id.tv_mobile_read_select).performClick();
        // The type popup is read from the application's shadow, which records the latest
        // PopupWindow shown.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        popup.getContentView().findViewById(button).performClick();
        assertTrue(!popup.isShowing());
    }

    /** Picks the project {@code index} of the first area in the open project picker and presses OK. */
    private static void pickProject(int index) {
        // The picker opened by the caller's click is the latest dialog.
        Dialog picker = ShadowDialog.getLatestDialog();
        View wheel = picker.findViewById(R.id.pv_custom_title3);
        // Idling lets the wheel be laid out, so getHeight() is non-zero before the drag distance
        // is worked out.
        shadowOf(Looper.getMainLooper()).idle();
        // Drags upward by index fifths of the wheel's height. With a height of 500 and index 1,
        // the drag runs from y 200 to y 100.
        drag(wheel, 200, 200 - index * wheel.getHeight() / 5f);
        picker.findViewById(R.id.btn_custom_dialog_ok).performClick();
        assertTrue(!picker.isShowing());
    }

    private void addMeters(String type, int count) {
        // Each new measInfoId is 9000 plus the current number of meters, so ids stay distinct
        // across calls. Codes run X-type-0 up to X-type-(count-1); for example, 110 meters of type
        // "2" end with X-2-109.
        State state = server.state();
        synchronized (state) {
            for (int i = 0; i < count; i++) {
                state.add("meters", Json.obj("measInfoId", 9000 + state.list("meters").length(), "orgId", 111,
                        "type", type, "code", "X-" + type + "-" + i, "name", "加表", "measId", 1, "measName", "水表",
                        "preScale", "1.00", "lastReadDate", "2025-05-01", "readings", new JSONArray()));
            }
        }
    }

    @Test
    public void theListShowsPublicAndRoomMetersOfTheProjectAndItsOverlayOnTheFirstVisitOnly() throws Exception {
        MoblieMeterReadAty list = openList("zhangwei").get();
        View overlay = list.findViewById(R.id.rl_frame_dialog);
        // The overlay shows on the first visit, and one tap hides it.
        assertEquals(View.VISIBLE, overlay.getVisibility());
        overlay.performClick();
        assertEquals(View.GONE, overlay.getVisibility());
        assertEquals("翠湖花园", text(list, R.id.tv_mobile_read_main_title));
        ListView meters = (ListView) list.findViewById(R.id.lv_mobile_meter_read);
        waitRows(meters, 3);
        View first = row(meters, 0);
        assertEquals("CHHY-GB-001", text(first, R.id.tv_mobile_read_no));
        assertEquals("小区总水表", text(first, R.id.tv_mobile_read_name));
        assertEquals("水表", text(first, R.id.tv_mobile_read_type));
        assertEquals("15230.50", text(first, R.id.tv_mobile_read_last_linenumber));
        assertEquals("本月未抄表", text(first, R.id.tv_mobile_read_is_read));
        // An unread meter's status text is drawn in red.
        assertEquals(Color.RED, ((TextView) first.findViewById(R.id.tv_mobile_read_is_read)).getCurrentTextColor());

        switchType(list, R.id.btn_mobile_read_room);
        assertEquals("房产仪表", text(list, R.id.tv_mobile_read_select));
        waitRows(meters, 6);
        assertEquals("CHHY-01-01-1-101-SB-1", text(row(meters, 0), R.id.tv_mobile_read_no));
        switchType(list, R.id.btn_mobile_read_public);
        waitRows(meters, 3);

        // A second list screen, built without the login intent, does not show the overlay, so the
        // first-visit state outlives the first activity.
        MoblieMeterReadAty again = Robolectric.buildActivity(MoblieMeterReadAty.class).setup().get();
        assertEquals(View.GONE, again.findViewById(R.id.rl_frame_dialog).getVisibility());
    }

    @Test
    public void pullingUpAtTheEndLoadsTheNextPageOfEitherType() throws Exception {
        // Adds 110 meters of type "2" to the 3 seeded public meters, giving 113, and 105 of type
        // "1" to the 6 seeded room meters, giving 111. Each type therefore spans a full first page
        // of 100 and a shorter second page.
        addMeters("2", 110);
        addMeters("1", 105);
        MoblieMeterReadAty list = openList("zhangwei").get();
        for (int type = 0; type < 2; type++) {
            if (type == 1) {
                switchType(list, R.id.btn_mobile_read_room);
            }
            ListView meters = (ListView) list.findViewById(R.id.lv_mobile_meter_read);
            waitRows(meters, 100);
            ContactBookTest.pullUpAtEndFails(list.findViewById(R.id.srl_mobile_meter_read), meters, server.baseUrl());
            // Selecting the last row and idling puts the list at its end, so the pull-up that
            // follows asks for the next page.
            meters.setSelection(99);
            shadowOf(Looper.getMainLooper()).idle();
            drag(list.findViewById(R.id.srl_mobile_meter_read), 300, 100);
            // The total after the second page is 113 for the public type and 111 for the room
            // type, as added above.
            int count = type == 0 ? 113 : 111;
            waitRows(meters, count);
            assertEquals(type == 0 ? "X-2-109" : "X-1-104", text(row(meters, count - 1), R.id.tv_mobile_read_no));
            meters.setSelection(count - 1);
            shadowOf(Looper.getMainLooper()).idle();
            drag(list.findViewById(R.id.srl_mobile_meter_read), 300, 100);
            // With the last page loaded, pulling up again adds no loading footer.
            assertEquals(0, meters.getFooterViewsCount()); // the last page: no more loading
        }
    }

    @Test
    public void pullingDownReloadsTheList() throws Exception {
        MoblieMeterReadAty list = openList("zhangwei").get();
        ListView meters = (ListView) list.findViewById(R.id.lv_mobile_meter_read);
        waitRows(meters, 3);
        addMeters("2", 1);
        SwipeRefreshLayout pull = (SwipeRefreshLayout) list.findViewById(R.id.srl_mobile_meter_read);
        // Dragging downward starts the swipe refresh; the refresh flag is checked before the pull
        // is ended.
        drag(pull, 100, 400);
        assertTrue(pull.isRefreshing());
        endPull(pull);
        // After the reload the list holds the 3 seeded public meters plus the 1 just added.
        waitRows(meters, 4);
        assertTrue(!pull.isRefreshing());
    }

    @Test
    public void pickingAProjectListsOnlyItsMeters() throws Exception {
        // This account starts with 6 public meters across its area, and picking the project at
        // index 1 narrows the list to that project's 3.
        MoblieMeterReadAty list = openList("zhaomin").get();
        ListView meters = (ListView) list.findViewById(R.id.lv_mobile_meter_read);
        waitRows(meters, 6);
        list.findViewById(R.id.btn_mobile_read_select).performClick();
        pickProject(1);
        assertEquals("华南区域 锦绣华庭", text(list, R.id.tv_mobile_read_main_title));
        waitRows(meters, 3);
        assertEquals("JXHT-GB-001", text(row(meters, 0), R.id.tv_mobile_read_no));
    }

    @Test
    public void searchFindsMetersOfTheTypeAndProjectByCode() throws Exception {
        MoblieMeterReadAty list = openList("zhaomin").get();
        switchType(list, R.id.btn_mobile_read_room);
        // The room type lists 12 meters for the whole area before any project is picked.
        waitRows((ListView) list.findViewById(R.id.lv_mobile_meter_read), 12);
        list.findViewById(R.id.btn_mobile_read_search).performClick();
        MobileMeterReadSearchAty search = follow(list, MobileMeterReadSearchAty.class);
        assertEquals("华南区域", text(search, R.id.tv_mobile_meter_read_search_main_title));
        EditText keyword = (EditText) search.findViewById(R.id.ed_mobile_meterread_keyword);
        View ok = search.findViewById(R.id.btn_mobilemeterread_search_ok);
        final View none = search.findViewById(R.id.ll_mobile_search_no_result);
        final ListView found = (ListView) search.findViewById(R.id.mobile_meterread_search);
        ok.performClick();
        // An empty keyword is refused with a toast before any search is made.
        assertEquals("请输入关键字!", ShadowToast.getTextOfLatestToast());

        // The lower-case keyword still finds codes written in upper case, which gives the two
        // matching rows expected here.
        keyword.setText("101-sb");
        ok.performClick();
        waitRows(found, 2);
        assertEquals("JXHT-01-01-1-101-SB-1", text(row(found, 1), R.id.tv_mobile_read_no));
        // Public meter codes contain GB, but the search covers only the selected room type, so it
        // finds nothing and shows the no-result view.
        keyword.setText("GB");
        ok.performClick();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return none.getVisibility() == View.VISIBLE && found.getAdapter().getCount() == 0;
            }
        });

        // Changing the project in the search screen narrows the next search to that project,
        // leaving one match.
        search.findViewById(R.id.btn_mobile_meterread_search_change).performClick();
        pickProject(1);
        assertEquals("华南区域 锦绣华庭", text(search, R.id.tv_mobile_meter_read_search_main_title));
        keyword.setText("101-SB");
        ok.performClick();
        waitRows(found, 1);
        assertEquals(View.GONE, none.getVisibility());
        assertEquals("JXHT-01-01-1-101-SB-1", text(row(found, 0), R.id.tv_mobile_read_no));
    }

    private static void picture(File file) throws Exception {
        file.getParentFile().mkdirs();
        FileOutputStream out = new FileOutputStream(file);
        // Writes only eight fixed bytes, enough to give the selector a non-empty file in the
        // picture folder.
        out.write(new byte[] {(byte) 0x89, 'P', 'N', 'G', 13, 10, 26, 10});
        out.close();
    }

    /** Adds pictures through the add tile and the photo selector, which lists the picture folder. */
    private static void pickPictures(MobileMeterReadDetailAty detail, int max, int count) {
        GridView grid = (GridView) detail.findViewById(R.id.gv_mobile_meter_read_add_pic);
        // The last cell of the picture grid is the add tile that opens the source choice.
        grid.getAdapter().getView(grid.getAdapter().getCount() - 1, null, grid)
                .findViewById(R.id.iv_gv_item_pic).performClick();
        // Choosing the photo option starts the photo selector, with the number of free slots given
        // in key_max.
        ShadowDialog.getLatestDialog().findViewById(R.id.item_popupwindows_photo).performClick();
        Intent pick = shadowOf(detail).getNextStartedActivity();
        assertEquals(max, pick.getIntExtra("key_max", 0));
        PhotoSelectorActivity selector = Robolectric.buildActivity(PhotoSelectorActivity.class, pick).setup().get();
        // In the selector's layout, child 0 of the box row is clicked to confirm, and children 1
        // to count are the boxes for the listed pictures.
        ScrollView scroll = (ScrollView) ((ViewGroup) selector.findViewById(android.R.id.content)).getChildAt(0);
        LinearLayout boxes = (LinearLayout) scroll.getChildAt(0);
        for (int i = 1; i <= count; i++) {
            ((CheckBox) boxes.getChildAt(i)).setChecked(true);
        }
        boxes.getChildAt(0).performClick();
        // Hands the selector's result intent back to the detail screen, as if the selector had
        // returned normally.
        shadowOf(detail).receiveResult(pick, Activity.RESULT_OK, shadowOf(selector).getResultIntent());
    }

    private static MobileMeterReadDetailAty openFirstMeter(ListView meters) {
        row(meters, 0).performClick();
        return follow((Activity) meters.getContext(), MobileMeterReadDetailAty.class);
    }

    private static void commit(MobileMeterReadDetailAty detail, String reading) {
        ((EditText) detail.findViewById(R.id.et_mobile_detail_this_line_number)).setText(reading);
        detail.findViewById(R.id.btn_mobile_detail_commit).performClick();
    }

    private static void waitFinishing(final Activity detail) throws Exception {
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return detail.isFinishing();
            }
        });
    }

    @Test
    public void aReadingWithThreePicturesMarksTheMeterReadOnTheList() throws Exception {
        // Keeps the controller so the list can be stopped while the detail screen is open and
        // restarted afterwards, as when the user returns to it.
        ActivityController<MoblieMeterReadAty> screen = openList("zhangwei");
        final ListView meters = (ListView) screen.get().findViewById(R.id.lv_mobile_meter_read);
        waitRows(meters, 3);
        final MobileMeterReadDetailAty detail = openFirstMeter(meters);
        screen.pause().stop();
        assertEquals("CHHY-GB-001", text(detail, R.id.tv_mobile_detail_no));
        assertEquals("小区总水表", text(detail, R.id.tv_mobile_detail_name));
        assertEquals("水表", text(detail, R.id.tv_mobile_detail_type));
        assertEquals("15230.50", text(detail, R.id.tv_mobile_detail_last_line_num));
        String now = text(detail, R.id.tv_mobile_detail_read_time);
        // A 19-character time in the form yyyy-MM-dd HH:mm:ss, starting with today's date, shows
        // the reading time defaults to now.
        assertTrue(now.length() == 19 && now.startsWith(new SimpleDateFormat("yyyy-MM-dd ").format(new Date())));

        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        picture(new File(pictures, "a.png"));
        picture(new File(pictures, "b.png"));
        // Picks two pictures with three slots free, then one more with the single remaining slot,
        // which is 3 pictures in all.
        pickPictures(detail, 3, 2);
        pickPictures(detail, 1, 1);
        GridView grid = (GridView) detail.findViewById(R.id.gv_mobile_meter_read_add_pic);
        assertEquals(3, grid.getAdapter().getCount());
        // With three pictures the grid holds no add tile, so its third item is a picture and not
        // the "add" marker.
        assertTrue(!"add".equals(grid.getAdapter().getItem(2)));

        commit(detail, "15300.5");
        waitFinishing(detail);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        synchronized (server.state()) {
            // The server stored the reading on meter 7001 with all three pictures and the
            // logged-in user's id.
            JSONObject reading = server.state().find("meters", "measInfoId", 7001).optJSONArray("readings").optJSONObject(0);
            assertEquals(3, reading.optJSONArray("pictures").length());
            assertEquals("10001", reading.optString("userId"));
        }
        // Restarting and resuming the list makes it reload, which is how the new reading reaches
        // the row.
        screen.restart().resume();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return text(row(meters, 0), R.id.tv_mobile_read_is_read).equals("本月已抄表");
            }
        });
        assertEquals("15300.5", text(row(meters, 0), R.id.tv_mobile_read_last_linenumber));
        row(meters, 0).performClick();
        // Tapping a meter already read this month shows a toast and opens no detail screen.
        assertEquals("已抄表", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(screen.get()).getNextStartedActivity());
    }

    @Test
    public void aReadingThatIsEmptyOrBelowTheLastOneIsRefused() throws Exception {
        ListView meters = (ListView) openList("zhangwei").get().findViewById(R.id.lv_mobile_meter_read);
        waitRows(meters, 3);
        final MobileMeterReadDetailAty detail = openFirstMeter(meters);
        // The empty, unparseable and lower-than-last readings are all refused on the device
        // against the 15230.50 shown, before any request is sent.
        commit(detail, "");
        assertEquals("请填写本次抄表行码!", ShadowToast.getTextOfLatestToast());
        commit(detail, ".");
        assertEquals("请填写正确的本次抄表行码!", ShadowToast.getTextOfLatestToast());
        commit(detail, "15230.49");
        assertEquals("本次行数小于上次行数,请确认本次行数是否正确!", ShadowToast.getTextOfLatestToast());
        synchronized (server.state()) {
            // Raises the server's last reading above the value about to be sent. 15300 then passes
            // the local check against 15230.50, but the server refuses it, so the failure toast
            // shows and the detail screen stays open.
            Json.put(server.state().find("meters", "measInfoId", 7001), "preScale", "15400.00");
        }
        commit(detail, "15300");
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "提交失败".equals(ShadowToast.getTextOfLatestToast());
            }
        });
        assertTrue(!detail.isFinishing());
    }

    @Test
    public void aMeterWithoutALastReadingTakesItsFirstReading() throws Exception {
        synchronized (server.state()) {
            // An empty previous reading lets any value through, so a first reading of 12 is
            // accepted.
            Json.put(server.state().find("meters", "measInfoId", 7001), "preScale", "");
        }
        ListView meters = (ListView) openList("zhangwei").get().findViewById(R.id.lv_mobile_meter_read);
        waitRows(meters, 3);
        MobileMeterReadDetailAty detail = openFirstMeter(meters);
        commit(detail, "12");
        waitFinishing(detail);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
    }
}
