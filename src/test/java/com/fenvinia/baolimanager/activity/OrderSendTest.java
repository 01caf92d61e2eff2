/*
 * These tests drive the dispatch screen (OrderSendAty), opened from the list for an accepted
 * order, through its send dialog, with the result checked in the stored order. The dialog takes a
 * date picker, a person picker and a note. It refuses a date before today and a send without a
 * worker, and in both cases the screen stays open. A successful send finishes the screen and
 * stores status 2 with the picked handler. A region account's two-wheel picker must return the
 * person of the project it shows.
 */
package com.fenvinia.baolimanager.activity;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.fenvinia.baolimanager.R;
import com.fenvinia.baolimanager.widget.PickerView;

import org.json.JSONObject;
import org.junit.Test;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

public class OrderSendTest extends OrderTestBase {

    /** Opens the dispatch screen of an accepted order; waits for its order cell. */
    static OrderSendAty sendScreen(String username, long eventId, long orderId) throws Exception {
        // Each call builds a new list for the given account before opening the order.
        final OrderSendAty send = openOrder(orderList(username), eventId, orderId, OrderSendAty.class);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The cell is added asynchronously, so field checks before it appears could read
                // empty text.
                return ((LinearLayout) send.findViewById(R.id.ll_content_parent)).getChildCount() > 0;
            }
        });
        return send;
    }

    @Test
    public void anAcceptedRepairIsSentToAWorkerOnADate() throws Exception {
        OrderSendAty send = sendScreen("zhangwei", 50007, 60009);
        assertEquals("KH20250605007", text(send, R.id.tv_order_send_code));
        assertEquals("姚婷婷, ", text(send, R.id.tv_other_send_customer));
        assertEquals("公共照明故障", text(send, R.id.et_order_send_class));
        tap(send, send.findViewById(R.id.ll_customer_add_check_quality), CustomerCheckQualityAty.class);
        // The property button toggles its label, and the stored order then has isToProperty 1.
        send.findViewById(R.id.bt_order_send_property).performClick();
        assertEquals("已转至地产", text(send, R.id.bt_order_send_property));
        send.findViewById(R.id.bt_order_send_submit).performClick();
        Dialog dialog = latestDialog();

        dialog.findViewById(R.id.edittext_time).performClick();
        // pickDate(1) selects a date the dialog refuses as before today; the dialog stays open for
        // a second try.
        pickDate(1);
        dialog.findViewById(R.id.bt_dialog_order_send_confirm).performClick();
        assertToast("不能选择今日之前的日期");

        dialog.findViewById(R.id.edittext_time).performClick();
        pickDate(0);
        dialog.findViewById(R.id.edittext_people).performClick();
        // Person 1 is 李强, stored as handlerId 10003.
        pickPerson(1);
        assertEquals("李强", text(dialog, R.id.edittext_people));
        ((EditText) dialog.findViewById(R.id.et_dialog_order_send_advice)).setText("请带梯子");
        dialog.findViewById(R.id.bt_dialog_order_send_confirm).performClick();
        waitFor(finishing(send));
        assertToast("派单成功");
        JSONObject order = order(60009);
        assertEquals("SERVICE_ORDER_STATUS_2", order.optString("status"));
        assertEquals(10003, order.optJSONArray("handlerInfos").optJSONObject(0).optLong("handlerId"));
        assertEquals(1, order.optInt("isToProperty"));
        assertEquals("请带梯子", order.optString("sendNote"));
    }

    /** A worker picked in a dialog that was then cancelled is not sent by the next one. */
    @Test
    public void aDispatchWithoutAWorkerIsRefusedAndTheScreenStays() throws Exception {
        OrderSendAty send = sendScreen("zhangwei", 50007, 60004);
        send.findViewById(R.id.bt_order_send_complain_submit).performClick();
        Dialog dialog = latestDialog();
        dialog.findViewById(R.id.edittext_people).performClick();
        pickPerson(1);
        // Cancelling drops the worker picked in this dialog, so the new dialog opened next starts
        // without one.
        dialog.findViewById(R.id.bt_dialog_order_send_cancel).performClick();
        send.findViewById(R.id.bt_order_send_complain_submit).performClick();
        dialog = latestDialog();
        dialog.findViewById(R.id.edittext_time).performClick();
        pickDate(0);
        dialog.findViewById(R.id.bt_dialog_order_send_confirm).performClick();
        // The refusal toast comes asynchronously, so the test waits for it; the order keeps status
        // 1 afterwards.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "请选择处理人".equals(toast());
            }
        });
        assertFalse(send.isFinishing());
        assertEquals("SERVICE_ORDER_STATUS_1", order(60004).optString("status"));
    }

    /** A region account's picker: after a person of one project, another project gives its own person. */
    @Test
    public void thePickerGivesThePersonOfTheProjectItShows() throws Exception {
        // zhaomin is a region account whose person picker has two wheels.
        OrderSendAty send = sendScreen("zhaomin", 50007, 60009);
        send.findViewById(R.id.bt_order_send_submit).performClick();
        Dialog dialog = latestDialog();
        dialog.findViewById(R.id.edittext_people).performClick();
        Dialog picker = latestDialog();
        // The second wheel is moved first and then the first wheel; the confirmed name must be the
        // person shown after the first wheel changed, not the earlier pick.
        drag((PickerView) picker.findViewById(R.id.pv_order2), 1);
        drag((PickerView) picker.findViewById(R.id.pv_order1), 1);
        picker.findViewById(R.id.bt_dialog_order_send_confirm).performClick();
        assertEquals("黄丽", text(dialog, R.id.edittext_people));
    }
}
