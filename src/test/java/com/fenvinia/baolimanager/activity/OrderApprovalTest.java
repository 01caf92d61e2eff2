/*
 * These tests sign in as the approver wangjg, decide applications from the order detail screen,
 * and check the result in the server's stored order. The first test approves the delay of 60008
 * and then its help request with two picked helpers. It then approves the change of 60010, after
 * which the newly picked handler sees the accept button. The second test rejects the delay and
 * checks that the date stays, the application closes and the help application is still pending.
 * Each decision finishes the detail screen, so the next step reopens a fresh detail.
 */
package com.fenvinia.baolimanager.activity;

import android.app.Dialog;
import android.view.View;

import com.fenvinia.baolimanager.R;

import org.json.JSONObject;
import org.junit.Test;

import static org.junit.Assert.assertEquals;

/** The approver 王建国 (wangjg) decides the pending applications of 60008 (delay, help) and 60010 (change). */
public class OrderApprovalTest extends OrderTestBase {

    @Test
    public void agreedDelayHelpAndChangeMoveTheDateAddPeopleAndHandTheOrderOn() throws Exception {
        OrderDetailAty detail = detail("wangjg", 50011, 60008);
        // Flow row 3 holds the pending delay; its dialog shows the in-progress title and the
        // applicant with his trade.
        OrderDetailTest.flowIcon(detail, 3);
        assertEquals("申请延时中……", text(latestDialog(), R.id.tv_detail_title));
        assertEquals("刘洋[水电工]", text(latestDialog(), R.id.tv_detail_creatuser));
        // For an approver both footer buttons become approval actions: the receive button decides
        // the delay and the change button decides the help.
        assertEquals("延时审批", text(detail, R.id.bt_repair_receive_order));
        assertEquals("增援审批", text(detail, R.id.bt_repair_change_order));
        detail.findViewById(R.id.bt_repair_receive_order).performClick();
        Dialog delay = latestDialog();
        assertEquals("刘洋", text(delay, R.id.tv_dialog_delay_detail_people));
        // The dialog is prefilled with the requested date; confirming approves it and moves
        // expectFinishTime to that date, while rejecting in the next test keeps 2025-06-06.
        assertEquals("2030-06-30 00:00:00", text(delay, R.id.et_dialog_delay_detail_time));
        delay.findViewById(R.id.bt_dialog_order_confirm).performClick();
        waitFor(finishing(detail));
        assertEquals("2030-06-30 00:00:00", order(60008).optString("expectFinishTime"));

        detail = detail("wangjg", 50011, 60008);
        // Once the delay is decided its button is hidden, and only the help approval remains.
        assertEquals(View.GONE, detail.findViewById(R.id.bt_repair_receive_order).getVisibility());
        detail.findViewById(R.id.bt_repair_change_order).performClick();
        Dialog help = latestDialog();
        // The help dialog shows the requested number of helpers, 2; confirming opens the person
        // picker, which is filled twice (persons 1 and 2) before the final confirm.
        assertEquals("2", text(help, R.id.tv_dialog_order_number_show));
        help.findViewById(R.id.bt_dialog_order_confirm).performClick();
        pickPerson(1);
        latestDialog().findViewById(R.id.bt_dialog_order_select_confirm).performClick();
        pickPerson(2);
        help.findViewById(R.id.bt_dialog_order_confirm).performClick();
        waitFor(finishing(detail));
        // The two picked people are stored as helper ids on the first handler entry, in pick
        // order.
        assertEquals("[10003,10006]", order(60008).optJSONArray("handlerInfos").optJSONObject(0)
                .optJSONArray("helpers").toString());

        detail = detail("wangjg", 50013, 60010);
        assertEquals("改派审批", text(detail, R.id.bt_repair_change_order));
        detail.findViewById(R.id.bt_repair_change_order).performClick();
        latestDialog().findViewById(R.id.bt_dialog_order_confirm).performClick();
        pickPerson(1);
        waitFor(finishing(detail));
        // Approving the change with person 1 sends the order to that person again (status 2), so
        // liqiang now sees the accept button.
        assertEquals("SERVICE_ORDER_STATUS_2", order(60010).optString("status"));
        assertEquals("应单", text(detail("liqiang", 50013, 60010), R.id.bt_repair_receive_order));
    }

    @Test
    public void aRejectedDelayKeepsTheDateAndClosesTheApplication() throws Exception {
        OrderDetailAty detail = detail("wangjg", 50011, 60008);
        detail.findViewById(R.id.bt_repair_receive_order).performClick();
        // The cancel button of the delay dialog rejects the request.
        latestDialog().findViewById(R.id.bt_dialog_order_cancel).performClick();
        waitFor(finishing(detail));
        JSONObject order = order(60008);
        assertEquals("2025-06-06 00:00:00", order.optString("expectFinishTime"));
        // The rejected approval gets status 3, and flow row 3 records the refusal text.
        assertEquals(3, order.optJSONArray("approvals").optJSONObject(0).optInt("status"));
        assertEquals("不同意延时申请", order.optJSONArray("flow").optJSONObject(3).optString("operation"));
        assertEquals("增援审批", text(detail("wangjg", 50011, 60008), R.id.bt_repair_change_order));
    }
}
