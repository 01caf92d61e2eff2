/*
 * These tests drive the order-creation screen (OrderAddAty) through clicks and then read back the
 * orders the in-process server stored for the event. The first test adds one entry of each of the
 * seven kinds and deletes the last four. It then fills and classifies the remaining three, checks
 * that an incomplete send is refused with a toast, and finally completes the send and compares the
 * three stored orders. The second test checks that an operation event shows operation buttons
 * instead of the seven kind buttons, and that an indoor event hides the customer row and prefills
 * the worker. Stored orders are always read through ordersOf.
 */
package com.fenvinia.baolimanager.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.fenvinia.baolimanager.R;

import org.json.JSONObject;
import org.junit.Test;

import java.util.List;

import standin.Json;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class OrderAddTest extends OrderTestBase {

    /**
     * Sets the text of one field inside a single entry row, so equal field ids in different rows
     * don't clash; the cast throws ClassCastException if contentField is not an EditText.
     */
    static void fill(View entry, int contentField, String content) {
        ((EditText) entry.findViewById(contentField)).setText(content);
    }

    List<JSONObject> ordersOf(long eventId) {
        // Holds the state object's monitor while querying, so the read doesn't interleave with
        // other code that synchronizes on the same object; the result keeps the order given by
        // where, which the tests index as entry order.
        synchronized (server.state()) {
            return server.state().where("orders", "eventId", eventId);
        }
    }

    @Test
    public void entriesOfEveryKindAreAddedDeletedCheckedAndSentAsOrders() throws Exception {
        OrderAddAty add = openAdd(orderList("zhangwei"), 50001);
        int[] kinds = {R.id.tv_order_add_repair, R.id.tv_order_add_complaint, R.id.tv_order_add_consult,
                R.id.tv_order_add_enviroment, R.id.tv_order_add_safe, R.id.tv_order_add_help, R.id.tv_order_add_other};
        // Each click appends one entry row in click order, so row 2 is the consult entry whose
        // default title is checked next.
        for (int kind : kinds) {
            add.findViewById(kind).performClick();
        }
        LinearLayout entries = (LinearLayout) add.findViewById(R.id.ll_order_add_group_view);
        assertEquals(7, entries.getChildCount());
        assertEquals("咨询工单", text(entries.getChildAt(2), R.id.et_order_add_common_title));
        // Deletes from the end backwards: deleting index 3 first would shift rows 4 to 6 down and
        // the later indices would miss; what remains is repair, complaint and consult.
        for (int i = 6; i >= 3; i--) {
            entries.getChildAt(i).findViewById(R.id.iv_order_add_item_delete).performClick();
        }
        assertEquals(3, entries.getChildCount());
        View repair = entries.getChildAt(0);
        View complaint = entries.getChildAt(1);
        View consult = entries.getChildAt(2);
        // The repair row uses the item_ field ids while complaint and consult use content_repair
        // and class_keyword, so row layouts differ by kind.
        fill(repair, R.id.et_order_add_item_content, "厨房水管接口漏水");
        chooseClass(add, repair.findViewById(R.id.et_order_add_item_class_keyword), "漏水");
        fill(complaint, R.id.et_order_add_content_repair, "维修工迟到");
        chooseClass(add, complaint.findViewById(R.id.et_order_add_class_keyword), "投诉");
        // The consult row gets content but no class yet, which is why the send below is refused
        // with the completeness toast.
        fill(consult, R.id.et_order_add_content_repair, "询问水管保修期");
        add.findViewById(R.id.bt_send_order_add).performClick();
        assertToast("请检查数据是否完整");

        // Opens the class picker and leaves through its back button, checking that backing out
        // finishes the picker without setting a class.
        QuestionSelectAty select = tap(add, consult.findViewById(R.id.et_order_add_class_keyword), QuestionSelectAty.class);
        select.findViewById(R.id.ll_question_back).performClick();
        assertTrue(select.isFinishing());
        chooseClass(add, consult.findViewById(R.id.et_order_add_class_keyword), "咨询");
        assertEquals("咨询-物业收费", text(consult, R.id.et_order_add_class_keyword));
        // pickDate(0) sets the appointment; the third stored order (consult) must then carry
        // today's date at 00:00:00 as expectFinishTime.
        add.findViewById(R.id.et_order_add_appointment_time).performClick();
        pickDate(0);
        add.findViewById(R.id.bt_send_order_add).performClick();
        waitFor(finishing(add));
        assertToast("反馈成功");
        List<JSONObject> orders = ordersOf(50001);
        assertEquals(3, orders.size());
        // Json.pick keeps only the four named keys, so other stored fields don't affect the
        // compare; the stored class is the full label, although only the keyword "漏水" was typed.
        assertEquals(Json.obj("type", "1", "bTypeOrQType", "水电维修-水管漏水", "content", "厨房水管接口漏水",
                "status", "SERVICE_ORDER_STATUS_1").toString(),
                Json.pick(orders.get(0), "type", "bTypeOrQType", "content", "status").toString());
        assertEquals(new java.text.SimpleDateFormat("yyyy-MM-dd 00:00:00").format(new java.util.Date()),
                orders.get(2).optString("expectFinishTime"));
        // Types follow entry order: repair "1", complaint "2", consult "3".
        assertEquals("2", orders.get(1).optString("type"));
        assertEquals("3", orders.get(2).optString("type"));
    }

    @Test
    public void operationEventsTakeOperationClassesAndIndoorEventsHideTheCustomer() throws Exception {
        OrderListAty list = orderList("zhangwei");
        OrderAddAty add = openAdd(list, 50012);
        // Event 50012 shows the operation row and hides the seven-kind row; one click on the
        // operation button adds a single entry at index 0.
        assertEquals(View.VISIBLE, add.findViewById(R.id.ll_order_add_operation_buttons).getVisibility());
        assertEquals(View.GONE, add.findViewById(R.id.ll_order_add_seven_button).getVisibility());
        add.findViewById(R.id.tv_order_add_operation).performClick();
        View entry = ((LinearLayout) add.findViewById(R.id.ll_order_add_group_view)).getChildAt(0);
        fill(entry, R.id.et_order_add_content_repair, "办理车位月卡一张");
        chooseClass(add, entry.findViewById(R.id.et_order_add_class_keyword), "车位");
        add.findViewById(R.id.bt_send_order_add).performClick();
        waitFor(finishing(add));
        // The operation entry is stored with type "13" and the class "装修申请", although "车位" was the
        // keyword chosen.
        assertEquals("13", ordersOf(50012).get(0).optString("type"));
        assertEquals("装修申请", ordersOf(50012).get(0).optString("bTypeOrQType"));

        // Event 50003 is indoor: the indoor buttons show, the customer row is gone and the worker
        // field is already filled.
        OrderAddAty indoor = openAdd(list, 50003);
        assertEquals(View.VISIBLE, indoor.findViewById(R.id.ll_order_add_indoor_buttons).getVisibility());
        assertEquals(View.GONE, indoor.findViewById(R.id.ll_order_add_customer).getVisibility());
        assertEquals("周涛", text(indoor, R.id.tv_other_add_worker));
    }
}
