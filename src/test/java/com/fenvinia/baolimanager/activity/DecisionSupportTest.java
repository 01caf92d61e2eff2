/*
 * Drives the decision-support screens end to end under Robolectric. Each test logs in and reaches
 * the hub through open, taps a tile, fills the shared filter dialog with filter and pick, then
 * waits for the screen's result panel and reads its TextViews. The field hub holds the hub
 * activity, so later open calls in the same test reuse it. pick moves picker wheels with synthetic
 * touch drags, on the assumption that five rows are visible. Some tests change the fake server's
 * state under its lock to check that new records are counted and that refused queries are handled.
 */
package com.fenvinia.baolimanager.activity;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenvinia.baolimanager.AppTestBase;
import com.fenvinia.baolimanager.R;
import com.fenvinia.baolimanager.logic.decisionsuppoert.DescisionSupportManager;
import com.fenvinia.baolimanager.utils.TimeUtils;

import standin.Json;

import org.json.JSONArray;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Decision support (决策支持): the statistics screens and their filter dialog, from the home tile. */
public class DecisionSupportTest extends AppTestBase {

    /**
     * Null until the first open call; JUnit makes a new instance for each test, so each test logs
     * in at most once.
     */
    private DecisionSupportAty hub;

    /** Opens 决策支持 from the home tile (logged in as zhangwei, once), then the screen of the given tile. */
    private <T extends Activity> T open(int tile, Class<T> screen) throws Exception {
        // Only the first call logs in; later calls skip straight to tapping the tile on the cached
        // hub.
        if (hub == null) {
            MainAty main = StartTest.login(StartTest.start(), "zhangwei", "123456");
            // Polls until the manager holds entries in all three lists, so the tile is not tapped
            // before login has finished loading them.
            waitFor(new Callable<Boolean>() { // the item lists that login loads (1005, 1006)
                @Override
                public Boolean call() {
                    return DescisionSupportManager.shareInstance().loadmFixedStandardInfoList().size() > 0
                            && DescisionSupportManager.shareInstance().loadEmployeeSystemParams().size() > 0
                            && DescisionSupportManager.shareInstance().loadProjectSystemParams().size() > 0;
                }
            });
            // follow returns the activity of the given class that this click started.
            main.findViewById(R.id.rl_main_decision_support).performClick();
            hub = follow(main, DecisionSupportAty.class);
        }
        // The tile is clicked on every call, so a second open in the same test starts a new screen
        // from the same hub.
        hub.findViewById(tile).performClick();
        return follow(hub, screen);
    }

    /** Opens a picker from the filter dialog, drags its wheels by the given numbers of items, presses OK. */
    private static void pick(Dialog filter, int field, int ok, int[] wheels, int... steps) {
        // Tapping the field shows its picker, which is then taken as the most recent dialog.
        filter.findViewById(field).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        // Runs pending main-thread work so the picker is set up before its wheel heights are read
        // below.
        shadowOf(Looper.getMainLooper()).idle();
        // steps may be shorter than wheels, and the extra wheels keep their default. With no steps
        // the picker is just confirmed as it opened, which filter uses for the project.
        for (int i = 0; i < steps.length; i++) {
            View wheel = picker.findViewById(wheels[i]);
            // One row is a fifth of the wheel's height; for a 250 px wheel that is 50 px.
            float item = wheel.getHeight() / 5f;
            long t = SystemClock.uptimeMillis();
            // The touch starts at 4.5 rows, the middle of the fifth row, and moves up by steps
            // rows. With steps 2 and 50 px rows, y goes from 225 to 125, so the wheel advances two
            // items; all three events share one timestamp.
            wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, item * 4.5f, 0));
            wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 1, item * (4.5f - steps[i]), 0));
            wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 1, item * (4.5f - steps[i]), 0));
        }
        // The OK id is passed in because the item picker has its own button,
        // btn_decision_custom_dialog_ok.
        picker.findViewById(ok).performClick();
    }

    /**
     * Year and month wheels of the time picker; the project picker is also given this array but
     * with no steps, so none of it is touched there.
     */
    private static final int[] TIME = {R.id.pv_custom_title1, R.id.pv_custom_title2};
    /**
     * The single wheel of the item picker, dragged by the item index.
     */
    private static final int[] ITEM = {R.id.pv_decision_custom_pickview};

    /** Fills the filter dialog: months of 2025 (from, to), the first area's project, the item at index item (if >= 0). */
    private static Dialog filter(Activity screen, int search, int from, int to, int item) {
        screen.findViewById(search).performClick();
        Dialog filter = ShadowDialog.getLatestDialog();
        // The year wheel is dragged by the index of "2025" in the year list, which assumes the
        // wheel opens on index 0.
        int year = TimeUtils.getCurrentYearList().indexOf("2025");
        assertTrue("the time pickers offer 2025, the seed's fee year", year >= 0);
        // from of 0 skips both time fields, as the employee and project screens do. A month m
        // takes m − 1 steps, so from 1 and to 3 give 0 and 2 steps, that is 2025.1 to 2025.3.
        if (from > 0) {
            pick(filter, R.id.ed_decision_time1, R.id.btn_custom_dialog_ok, TIME, year, from - 1);
            pick(filter, R.id.ed_decision_time2, R.id.btn_custom_dialog_ok, TIME, year, to - 1);
        }
        pick(filter, R.id.ed_decision_project, R.id.btn_custom_dialog_ok, TIME);
        // A negative item leaves the item field empty, as the report screens do, which have no
        // such field.
        if (item >= 0) {
            pick(filter, R.id.ed_decision_custom_data, R.id.btn_decision_custom_dialog_ok, ITEM, item);
        }
        // The dialog is returned so callers can read its fields or reuse it for another query.
        filter.findViewById(R.id.btn_decision_dialog_commit).performClick();
        return filter;
    }

    private static String text(Activity a, int id) {
        // Going through the decor view lets one lookup serve both activities and dialog windows.
        return text(a.getWindow().getDecorView(), id);
    }

    private static String text(View v, int id) {
        // The id must name a TextView, otherwise the cast fails.
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    private static void waitShown(final Activity a, final int content) throws Exception {
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // A screen shows its content panel only once a result has been filled in.
                return a.findViewById(content).getVisibility() == View.VISIBLE;
            }
        });
    }

    @Test
    public void chargeStatisticsSumTheFeeRecordsOfTheProjectItemAndMonths() throws Exception {
        ChargeCountAty a = open(R.id.rl_charge_count, ChargeCountAty.class);
        // Months 1 to 3 of 2025 and the item at index 0, which the screen reports as 物业管理费.
        Dialog filter = filter(a, R.id.ll_charge_count_search, 1, 3, 0);
        // The dialog writes a month as "2025.1", while the result line below uses "2025-01".
        assertEquals("2025.1", text(filter.getWindow().getDecorView(), R.id.ed_decision_time1));
        waitShown(a, R.id.ll_charge_count_content);
        assertEquals("翠湖花园收费统计", text(a, R.id.tv_charge_count_title));
        assertEquals("物业管理费", text(a, R.id.tv_charge_count_shoufeixiangmu));
        assertEquals("2025-01 至 2025-03", text(a, R.id.tv_charge_count_jifeishijian));
        // The figures agree: 88969.92 + 985.92 + 11132.16 = 101088.00 receivable, and 88969.92 /
        // 101088.00 = 0.88012, shown as 88.01%.
        assertEquals("101088.00", text(a, R.id.tv_charge_count_yingshoujine));
        assertEquals("88969.92", text(a, R.id.tv_charge_count_shishoujine));
        assertEquals("13540.80  已核销 3697.20", text(a, R.id.tv_charge_count_yushoujine));
        assertEquals("985.92", text(a, R.id.tv_charge_count_jianmianjine));
        assertEquals("606.53", text(a, R.id.tv_charge_count_tuifeijine));
        assertEquals("11132.16", text(a, R.id.tv_charge_count_qianfeijine));
        assertEquals("88.01%", text(a, R.id.tv_charge_count_shoufeilv));
        a.findViewById(R.id.btn_charge_count_reset).performClick();
        // Reset hides the panel as GONE, while before any query it is INVISIBLE (see the
        // empty-field test).
        assertEquals(View.GONE, a.findViewById(R.id.ll_charge_count_content).getVisibility());
    }

    @Test
    public void arrearageStatisticsShowTheChosenItemsArrearsOverTheMonths() throws Exception {
        ArrearageCountAty a = open(R.id.rl_arrears_count, ArrearageCountAty.class);
        // Months 2 to 4 and the item at index 1, 水费.
        filter(a, R.id.ll_arrearage_count_search, 2, 4, 1);
        waitShown(a, R.id.ll_arrearage_count_content);
        assertEquals("翠湖花园欠费统计", text(a, R.id.tv_arrearage_count_title));
        assertEquals("水费", text(a, R.id.tv_arrearage_count_shoufeixiangmu));
        assertEquals("2025-02 至 2025-04", text(a, R.id.tv_arrearage_count_jifeishijian));
        assertEquals("16718.40", text(a, R.id.tv_arrearage_count_yingshoujine));
        assertEquals("14519.20", text(a, R.id.tv_arrearage_count_shishoujine));
        assertEquals("172.34", text(a, R.id.tv_arrearage_count_jianmianjine));
        assertEquals("200.63", text(a, R.id.tv_arrearage_count_tuifei));
        // 16718.40 − 14519.20 − 172.34 = 2026.86; the refund figure does not enter the arrears.
        assertEquals("2026.86", text(a, R.id.tv_arrearage_count_qianfei));
        a.findViewById(R.id.btn_arrearage_reset).performClick();
        // This screen's reset leaves the panel INVISIBLE rather than GONE.
        assertEquals(View.INVISIBLE, a.findViewById(R.id.ll_arrearage_count_content).getVisibility());
    }

    @Test
    public void employeeStatisticsCountTheProjectsStaffOfTheChosenFunction() throws Exception {
        EmployeeCountAty a = open(R.id.rl_employee_count, EmployeeCountAty.class);
        // No months, and the function at index 2, 秩序.
        filter(a, R.id.ll_employee_count_search, 0, 0, 2);
        waitShown(a, R.id.ll_employee_count_content);
        assertEquals("翠湖花园", text(a, R.id.tv_employee_count_orgName));
        assertEquals("6", text(a, R.id.tv_employee_count_totalNumber));
        assertEquals("秩序", text(a, R.id.tv_employee_count_name));
        assertEquals("1", text(a, R.id.tv_employee_count_count));
        // 1 of the project's 6 staff gives 16.67%; the 50.00% company rate implies 2 such staff
        // across the company.
        assertEquals("16.67%", text(a, R.id.tv_employee_count_projectRate));
        assertEquals("50.00%", text(a, R.id.tv_employee_count_companyRate));
        a.findViewById(R.id.btn_employee_reset).performClick();
        assertEquals(View.GONE, a.findViewById(R.id.ll_employee_count_content).getVisibility());
    }

    @Test
    public void projectStatisticsCountTheHousesOfTheChosenPropertyTypeByState() throws Exception {
        ProjectCountAty a = open(R.id.rl_project_count, ProjectCountAty.class);
        // No months, and the property type at index 1, 商铺.
        filter(a, R.id.ll_project_search, 0, 0, 1);
        waitShown(a, R.id.ll_project_content);
        assertEquals("翠湖花园项目统计", text(a, R.id.tv_project_count_title));
        assertEquals("商铺", text(a, R.id.tv_project_count_name));
        // Count and area pairs for taken over, received, not in possession and vacant. The last
        // three add up to the first: 1 + 1 + 2 = 4 houses and 142.85 + 135.98 + 293.63 = 572.46.
        assertEquals("4 572.46 1 142.85 1 135.98 2 293.63", text(a, R.id.tv_project_count_takeovernum) + " "
                + text(a, R.id.tv_project_count_takeoverage) + " " + text(a, R.id.tv_project_count_receivenum) + " "
                + text(a, R.id.tv_project_count_receiveacreage) + " "
                + text(a, R.id.tv_project_count_norespossessionnum) + " "
                + text(a, R.id.tv_project_count_norespossessionacreage) + " "
                + text(a, R.id.tv_project_count_vacantnum) + " " + text(a, R.id.tv_project_count_vacantacreage));
        a.findViewById(R.id.btn_project_reset).performClick();
        assertEquals(View.GONE, a.findViewById(R.id.ll_project_content).getVisibility());
    }

    /** The dialog names the first empty field and sends nothing until all are filled. */
    @Test
    public void theFilterDialogNamesTheFirstEmptyField() throws Exception {
        ChargeCountAty a = open(R.id.rl_charge_count, ChargeCountAty.class);
        a.findViewById(R.id.ll_charge_count_search).performClick();
        Dialog filter = ShadowDialog.getLatestDialog();
        View commit = filter.findViewById(R.id.btn_decision_dialog_commit);
        // Each commit with a field still empty toasts that field's message, in the order start,
        // end, project, item.
        commit.performClick();
        assertEquals("开始时间为空", ShadowToast.getTextOfLatestToast());
        // A pick with no steps confirms whatever the picker shows first, which is enough to fill
        // the field.
        pick(filter, R.id.ed_decision_time1, R.id.btn_custom_dialog_ok, TIME);
        commit.performClick();
        assertEquals("结束时间为空", ShadowToast.getTextOfLatestToast());
        pick(filter, R.id.ed_decision_time2, R.id.btn_custom_dialog_ok, TIME);
        commit.performClick();
        assertEquals("项目为空", ShadowToast.getTextOfLatestToast());
        pick(filter, R.id.ed_decision_project, R.id.btn_custom_dialog_ok, TIME);
        commit.performClick();
        assertEquals("请选择收费项目为空", ShadowToast.getTextOfLatestToast());
        // Nothing was sent, so the dialog stays open and the panel keeps its initial INVISIBLE
        // state.
        assertTrue(filter.isShowing());
        assertEquals(View.INVISIBLE, a.findViewById(R.id.ll_charge_count_content).getVisibility());

        // The second open reuses the cached hub; the employee dialog has no time fields, so the
        // project is the first field it asks for.
        EmployeeCountAty e = open(R.id.rl_employee_count, EmployeeCountAty.class);
        e.findViewById(R.id.ll_employee_count_search).performClick();
        filter = ShadowDialog.getLatestDialog();
        filter.findViewById(R.id.btn_decision_dialog_commit).performClick();
        assertEquals("项目为空", ShadowToast.getTextOfLatestToast());
        pick(filter, R.id.ed_decision_project, R.id.btn_custom_dialog_ok, TIME);
        filter.findViewById(R.id.btn_decision_dialog_commit).performClick();
        assertEquals("职能类别为空", ShadowToast.getTextOfLatestToast());
    }

    /** A refused query hides the earlier result and shows the server's message. */
    @Test
    public void aRefusedQueryHidesTheResultAndShowsTheMessage() throws Exception {
        final ChargeCountAty a = open(R.id.rl_charge_count, ChargeCountAty.class);
        Dialog filter = filter(a, R.id.ll_charge_count_search, 1, 3, 0);
        waitShown(a, R.id.ll_charge_count_content);
        // The earlier dialog object is used again after the search tap, which assumes the screen
        // shows the same Dialog instance again.
        a.findViewById(R.id.ll_charge_count_search).performClick();
        // The year wheel is left at index 0 and the month moved 4 steps to the fifth month, while
        // the end stays 2025.3.
        pick(filter, R.id.ed_decision_time1, R.id.btn_custom_dialog_ok, TIME, 0, 4);
        filter.findViewById(R.id.btn_decision_dialog_commit).performClick();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // On a refused answer this screen hides the earlier result as INVISIBLE, unlike
                // the report screens, which keep it.
                return a.findViewById(R.id.ll_charge_count_content).getVisibility() == View.INVISIBLE;
            }
        });
        assertEquals("开始时间晚于结束时间", ShadowToast.getTextOfLatestToast());
    }

    private static final int[] CLIENT = {R.id.tv_client_count_eventCount, R.id.tv_client_count_orderCount,
            R.id.tv_client_count_eventCompleteCount, R.id.tv_client_count_eventProcessingCount,
            R.id.tv_client_count_eventRollBackCount, R.id.tv_client_count_eventRollBackRate};
    private static final int[] INSIDE = {R.id.tv_inside_count_eventCount, R.id.tv_inside_count_orderCount,
            R.id.tv_inside_count_eventCompleteCount, R.id.tv_inside_count_eventProcessingCount,
            R.id.tv_inside_count_eventRollBackCount, R.id.tv_inside_count_eventRollBackRate};
    private static final int[] ROW = {R.id.tv_event_count_name, R.id.tv_event_count_completeCoun,
            R.id.tv_event_count_processingCount, R.id.tv_event_count_reworkCount, R.id.tv_event_count_reworkRate};

    /** The counters, then one line per kind row (name, done, in hand, reworked, rework rate). */
    private static String counts(Activity a, int[] counters, int rows) {
        StringBuilder s = new StringBuilder();
        for (int id : counters) {
            // A space after each value except the last; the check compares ids, which are distinct
            // within each array.
            s.append(text(a, id)).append(id == counters[counters.length - 1] ? "" : " ");
        }
        // Each child of the rows container is one kind row holding the ROW views.
        ViewGroup down = (ViewGroup) a.findViewById(rows);
        for (int i = 0; i < down.getChildCount(); i++) {
            s.append('\n');
            for (int id : ROW) {
                s.append(text(down.getChildAt(i), id)).append(id == ROW[ROW.length - 1] ? "" : " ");
            }
        }
        return s.toString();
    }

    @Test
    public void clientReportStatisticsCountTheProjectsCustomerReportsAndTheirOrdersByKind() throws Exception {
        ClientCountAty a = open(R.id.rl_client_baoshi_count, ClientCountAty.class);
        filter(a, R.id.ll_client_count_search, 5, 7, -1);
        waitShown(a, R.id.ll_client_count_content);
        assertEquals("华南区域 翠湖花园", text(a, R.id.tv_client_count_title));
        // The report screens write dates as "2025-5-1", without zero padding and without spaces
        // around 至.
        assertEquals("2025-5-1至2025-7-1", text(a, R.id.tv_client_count_date));
        // 3001's customer events 50001 50002 50007 50008 50009 50011 50013 (50009 已完成, its 60006 reworked) and
        // their orders: 报修 60006 done, 60001 60005 60008 60009 in hand; 投诉 60004; 环境 60007 done; 安防 60010.
        assertEquals("7 8 1 6 1 14.29%\n报修 1 4 1 20.00%\n投诉 0 1 0 0.00%\n咨询 0 0 0 0.00%\n环境 1 0 0 0.00%"
                + "\n安防 0 1 0 0.00%\n求助 0 0 0 0.00%\n其他 0 0 0 0.00%", counts(a, CLIENT, R.id.ll_client_count_down));
        a.findViewById(R.id.btn_client_count_reset).performClick();
        assertEquals(View.GONE, a.findViewById(R.id.ll_client_count_content).getVisibility());
    }

    /** The indoor screen shows its own (type "1") figures, and a new indoor report with a reworked order counts. */
    @Test
    public void indoorReportStatisticsCountTheProjectsIndoorReportsAndFollowNewOnes() throws Exception {
        final InsideCountAty a = open(R.id.rl_inside_baoshi_count, InsideCountAty.class);
        filter(a, R.id.ll_inside_count_search, 5, 7, -1);
        waitShown(a, R.id.ll_inside_count_content);
        assertEquals("华南区域 翠湖花园", text(a, R.id.tv_inside_count_title));
        assertEquals("2025-5-1至2025-7-1", text(a, R.id.tv_inside_count_date));
        assertEquals("2 0 0 2 0 0.00%\n报修 0 0 0 0.00%\n环境 0 0 0 0.00%\n安防 0 0 0 0.00%\n求助 0 0 0 0.00%"
                + "\n其他 0 0 0 0.00%", counts(a, INSIDE, R.id.ll_inside_count_down));

        // The server state is changed while holding its lock so that a request being served never
        // sees a half-added event.
        synchronized (server.state()) {
            // createTime 2025-06-20 falls inside May to July, and project 3001 is the one chosen;
            // the order is linked to the event through eventId, not the event's empty orders
            // array.
            server.state().add("events", Json.obj("id", 59001, "eventType", 1, "projectId", 3001,
                    "createTime", "2025-06-20 10:00", "status", "SERVICE_EVENT_STATUS_2", "orders", new JSONArray()));
            server.state().add("orders", Json.obj("id", 69001, "eventId", 59001, "type", "1",
                    "status", "SERVICE_ORDER_STATUS_4", "isRework", "1"));
        }
        a.findViewById(R.id.ll_inside_count_search).performClick();
        // The dialog still holds the earlier choices, so committing it unchanged repeats the same
        // query.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_decision_dialog_commit).performClick();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The event count reaching 3 shows that the answer to the new query has been
                // drawn.
                return text(a, R.id.tv_inside_count_eventCount).equals("3");
            }
        });
        // One event more and one reworked order more: 1 / 3 = 33.33% on top, and 报修's rate is 1 /
        // (1 + 0) = 100.00%.
        assertEquals("3 1 0 3 1 33.33%\n报修 1 0 1 100.00%\n环境 0 0 0 0.00%\n安防 0 0 0 0.00%\n求助 0 0 0 0.00%"
                + "\n其他 0 0 0 0.00%", counts(a, INSIDE, R.id.ll_inside_count_down));
    }

    /** A refused event query (the project is gone from the server) keeps the shown figures and toasts the message. */
    @Test
    public void aRefusedReportQueryKeepsTheShownFiguresAndShowsTheMessage() throws Exception {
        ClientCountAty a = open(R.id.rl_client_baoshi_count, ClientCountAty.class);
        filter(a, R.id.ll_client_count_search, 5, 7, -1);
        waitShown(a, R.id.ll_client_count_content);
        synchronized (server.state()) {
            JSONArray orgs = server.state().root.getJSONArray("orgs");
            // Walks backward so that removing an entry does not shift the ones still to be
            // checked.
            for (int i = orgs.length() - 1; i >= 0; i--) {
                if (orgs.getJSONObject(i).optLong("projectId") == 3001) {
                    orgs.remove(i);
                }
            }
        }
        // Clearing earlier toasts lets the wait below stop only on a toast raised by this query.
        ShadowToast.reset();
        a.findViewById(R.id.ll_client_count_search).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_decision_dialog_commit).performClick();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ShadowToast.getTextOfLatestToast() != null;
            }
        });
        // The toast text doubles as the failure message, so an unexpected text is shown if the
        // check fails.
        assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().startsWith("项目不存在"));
        assertEquals(View.VISIBLE, a.findViewById(R.id.ll_client_count_content).getVisibility());
        // The event count from before the refused query is still shown.
        assertEquals("7", text(a, R.id.tv_client_count_eventCount));
    }
}
