/*
 * These tests check the order list screen. They cover paging and pull refresh on the unfinished
 * tab, the switch to the finished tab, opening the list from a main-screen backlog with that
 * event's group expanded, and opening the add screen for an unaccepted event. They also check the
 * badges an approver sees and another account does not. groups builds a condition for waitFor that
 * holds once the list shows the given number of groups and has stopped refreshing.
 */
package com.fenvinia.baolimanager.activity;

import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.RadioButton;

import com.fenvinia.baolimanager.R;
import com.fenvinia.baolimanager.model.BackLogsInfo;

import org.junit.Test;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class OrderListTest extends OrderTestBase {

    static Callable<Boolean> groups(final ExpandableListView lv, final int count) {
        return new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Both checks are needed: the list also shows 6 groups before paging, so a count
                // alone could match while the refresh is still running.
                return adapter(lv).getGroupCount() == count && !refreshing(lv);
            }
        };
    }

    @Test
    public void theListPagesRefreshesAndSwitchesToFinished() throws Exception {
        OrderListAty list = orderList("zhangwei");
        ExpandableListView unfinished = (ExpandableListView) list.findViewById(R.id.elv_order_unfinish);
        // The first page has 6 groups; scrolling to 50002 loads the next page, giving 9, and a
        // pull refresh returns to the first 6.
        assertEquals(6, adapter(unfinished).getGroupCount());
        assertRowShowsAll(groupView(unfinished, 50001));
        scrollTo(unfinished, 50002);
        assertEquals(9, adapter(unfinished).getGroupCount());
        endPull(list.findViewById(R.id.srl_order_unfinished));
        waitFor(groups(unfinished, 6));

        list.findViewById(R.id.txv_service_finish).performClick();
        // The finished tab is page 1 of the pager.
        assertEquals(1, ((ViewPager) list.findViewById(R.id.vp_customerlist)).getCurrentItem());
        ExpandableListView finished = loaded(list, R.id.elv_order_finish);
        assertEquals(2, adapter(finished).getGroupCount());
        assertEquals("已完成", text(groupView(finished, 50009), R.id.tv_statue_parent_list));
    }

    @Test
    public void aBacklogOfAnAcceptedEventOpensTheListWithItsGroupExpanded() throws Exception {
        MainAty main = StartTest.login(StartTest.start(), "zhangwei", "123456");
        final ListView backlogs = (ListView) main.findViewById(R.id.lv_main_notice);
        // The backlog list fills asynchronously after login, so the test waits for an adapter with
        // at least one row.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return backlogs.getAdapter() != null && backlogs.getAdapter().getCount() > 0;
            }
        });
        int row = 0;
        // Linear search for the backlog of event 50008; if it is missing, getItem runs past the
        // end and the test fails with an exception.
        while (!((BackLogsInfo) backlogs.getAdapter().getItem(row)).getId().equals("50008")) {
            row++;
        }
        // getView builds the row's view, and tapping it must open OrderListAty.
        OrderListAty list = tap(main, backlogs.getAdapter().getView(row, null, backlogs), OrderListAty.class);
        ExpandableListView lv = loaded(list, R.id.elv_order_unfinish);
        // Only the backlog's event is expanded; the neighbouring group 50007 stays collapsed.
        assertTrue(lv.isGroupExpanded(group(lv, 50008)));
        assertFalse(lv.isGroupExpanded(group(lv, 50007)));
    }

    @Test
    public void anUnacceptedEventOpensTheOrderAddScreenWithItsCustomer() throws Exception {
        OrderListAty list = orderList("zhangwei");
        OrderAddAty add = openAdd(list, 50001);
        assertEquals("KH20250603001", text(add, R.id.tv_other_add_code));
        assertEquals("厨房水管漏水，请尽快上门维修。", text(add, R.id.et_order_add_content));
        assertEquals("赵晓燕, ", text(add, R.id.tv_other_add_customer));
        assertEquals("已收楼", text(add, R.id.tv_customer_sales));
        // The area and channel radio buttons are checked from the event's data, and this event
        // shows the seven-kind button row.
        assertTrue(((RadioButton) add.findViewById(R.id.radioButton4)).isChecked());
        assertTrue(((RadioButton) add.findViewById(R.id.rbt_order_add_channel_400)).isChecked());
        assertEquals(View.VISIBLE, add.findViewById(R.id.ll_order_add_seven_button).getVisibility());
        tap(add, add.findViewById(R.id.ll_customer_add_check_quality), CustomerCheckQualityAty.class);
    }

    /** The badge of an order tells its node for the one asking: 审 pending applications, 督 overdue. */
    @Test
    public void approversSeeWhichOrdersWaitForApprovalOrAreOverdue() throws Exception {
        ExpandableListView lv = (ExpandableListView) orderList("wangjg").findViewById(R.id.elv_order_unfinish);
        // scrollTo pages the list as needed and returns the group index; the badge sits on that
        // group's first child view.
        int g = scrollTo(lv, 50011);
        assertEquals("审", text(adapter(lv).getChildView(g, 0, true, null, lv), R.id.tv_order_child_show));
        g = scrollTo(lv, 50002);
        assertEquals("督", text(adapter(lv).getChildView(g, 0, true, null, lv), R.id.tv_order_child_show));
        assertEquals(View.VISIBLE, groupView(lv, 50002).findViewById(R.id.rl_list_group_order_supervise).getVisibility());

        // The same order shows no badge for zhangwei, so the badge depends on the signed-in
        // account.
        lv = (ExpandableListView) orderList("zhangwei").findViewById(R.id.elv_order_unfinish);
        g = scrollTo(lv, 50011);
        assertEquals(View.GONE, adapter(lv).getChildView(g, 0, true, null, lv).findViewById(R.id.tv_order_child_show).getVisibility());
    }
}
