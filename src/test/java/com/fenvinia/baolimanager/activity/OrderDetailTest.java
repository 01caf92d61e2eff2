/*
 * These tests exercise the order detail screen (OrderDetailAty): its fold-out panels, what each
 * flow row opens, and the worker and approver actions on its two footer buttons, with outcomes
 * checked in the stored orders. flowIcon and picture are static, so other tests such as
 * OrderApprovalTest reuse them. A successful action finishes the detail screen, so tests reopen it
 * through detail(...) to read the new button labels. A revoke the server refuses leaves the screen
 * open.
 */
package com.fenvinia.baolimanager.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;

import com.fenvinia.baolimanager.R;

import org.junit.Test;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class OrderDetailTest extends OrderTestBase {

    /** Taps the icon of flow row {@code i}. */
    static void flowIcon(OrderDetailAty detail, int i) {
        // Needs the flow list to be visible and loaded; depending on the row, the icon opens a
        // dialog or starts an intent, which callers read with latestDialog or started.
        row((ListView) detail.findViewById(R.id.lv_repair_detail), i).findViewById(R.id.iv_customer_role).performClick();
    }

    /** Taps a picture and gives the URL of the SeePicAty it opens. */
    static String picture(Activity from, View pic) {
        pic.performClick();
        Intent intent = started(from);
        // The component check comes first: an intent to another screen fails here instead of
        // giving a wrong or missing "url" extra.
        assertEquals(SeePicAty.class.getName(), intent.getComponent().getClassName());
        return intent.getStringExtra("url");
    }

    @Test
    public void theDetailShowsItsPanelsAndEveryFlowRowOpensItsDialog() throws Exception {
        OrderListAty list = orderList("zhangwei");
        // Order 60006 of event 50009 is finished, so it is opened from the finished tab.
        list.findViewById(R.id.txv_service_finish).performClick();
        loaded(list, R.id.elv_order_finish);
        final OrderDetailAty detail = loaded(openOrder(list, R.id.elv_order_finish, 50009, 60006, OrderDetailAty.class));
        // The customer text arrives asynchronously and is joined with a trailing ", ", so the wait
        // compares the whole string.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return text(detail, R.id.tv_order_detail_event_customer).equals("罗立新, ");
            }
        });
        // A finished order shows no footer buttons.
        assertEquals(View.GONE, detail.findViewById(R.id.include_footer_order_detail).getVisibility());
        assertEquals("KH20250520009", text(detail, R.id.tv_order_origin_event_id));

        // Opening the detail panel hides the flow list, and the up-arrow folds it back; the
        // content panel below works the same way.
        detail.findViewById(R.id.ll_repair_detail_show).performClick();
        assertEquals(View.VISIBLE, detail.findViewById(R.id.rl_repair_other_detail_show).getVisibility());
        assertEquals(View.GONE, detail.findViewById(R.id.lv_repair_detail).getVisibility());
        assertEquals("前台现场", text(detail, R.id.tv_order_detail_event_channel));
        assertEquals("已收楼", text(detail, R.id.tv_order_detail_event_isAccpected));
        // Only the file name is compared, because the URL starts with the server base address.
        assertTrue(picture(detail, detail.findViewById(R.id.iv_order_iv1)).endsWith("/files/seed-door.png"));
        detail.findViewById(R.id.iv_repair_uppush).performClick();
        assertEquals(View.VISIBLE, detail.findViewById(R.id.lv_repair_detail).getVisibility());
        detail.findViewById(R.id.ll_repair_content_show).performClick();
        assertEquals(View.VISIBLE, detail.findViewById(R.id.rl_repair_other_content_show).getVisibility());
        assertEquals("户内", text(detail, R.id.tv_order_content_event_area));
        assertEquals("门窗维修", text(detail, R.id.tv_order_content_event_class));
        assertEquals("质保范围内", text(detail, R.id.tv_order_detail_quality));
        detail.findViewById(R.id.ll_repair_content_uppush).performClick();

        // Six flow rows, each tapped in turn: row 0 starts a dial intent, rows 1 to 5 open handle,
        // select, report, delay and class dialogs.
        assertEquals(6, ((ListView) detail.findViewById(R.id.lv_repair_detail)).getAdapter().getCount());
        flowIcon(detail, 0);
        assertEquals("tel:13701029470", started(detail).getDataString());
        flowIcon(detail, 1);
        assertEquals("刘洋", text(latestDialog(), R.id.tv_dialog_order_handle_person));
        flowIcon(detail, 2);
        assertEquals("刘洋[水电工]", text(latestDialog(), R.id.tv_dialog_order_select_person));
        flowIcon(detail, 3);
        Dialog report = latestDialog();
        assertEquals("已拆下旧锁，新锁需要订货。", text(report, R.id.tv_detail_custome2));
        assertTrue(picture(detail, report.findViewById(R.id.iv_detail_customer_pic1)).endsWith("/files/seed-lock-1.png"));
        flowIcon(detail, 4);
        assertTrue(((RadioButton) latestDialog().findViewById(R.id.rbt_dialog_delay_detail_type_owner)).isChecked());
        assertEquals("2025-05-23 00:00:00", text(latestDialog(), R.id.et_dialog_delay_detail_time));
        flowIcon(detail, 5);
        assertEquals("门窗维修", text(latestDialog(), R.id.tv_detail_custome1));
    }

    @Test
    public void theWorkerAcceptsAnOrderSentToHim() throws Exception {
        // Order 60005 was sent to liqiang, so he sees accept and request-change.
        OrderDetailAty detail = detail("liqiang", 50008, 60005);
        assertEquals("应单", text(detail, R.id.bt_repair_receive_order));
        assertEquals("申请改派", text(detail, R.id.bt_repair_change_order));
        detail.findViewById(R.id.bt_repair_receive_order).performClick();
        waitFor(finishing(detail));
        assertToast("应单成功!");
        assertEquals("SERVICE_ORDER_STATUS_3", order(60005).optString("status"));
        // After accepting, the order has status 3 and the accept button turns into the
        // option-submit button.
        assertEquals("提交选项", text(detail("liqiang", 50008, 60005), R.id.bt_repair_receive_order));
    }

    @Test
    public void anApproverCancelsTheSupervisionOfAnOverdueOrder() throws Exception {
        // For the approver on overdue order 60001, the button label is set only after loading, so
        // the test waits for it; the change button stays hidden.
        final OrderDetailAty detail = detail("wangjg", 50002, 60001);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return text(detail, R.id.bt_repair_receive_order).equals("取消督办");
            }
        });
        assertEquals(View.GONE, detail.findViewById(R.id.bt_repair_change_order).getVisibility());
        assertEquals("质保范围外", text(detail, R.id.tv_order_detail_quality));
        detail.findViewById(R.id.bt_repair_receive_order).performClick();
        waitFor(finishing(detail));
        assertTrue(order(60001).optBoolean("overseeCancelled"));
        // With supervision cancelled, the reopened detail shows no footer.
        assertEquals(View.GONE, detail("wangjg", 50002, 60001).findViewById(R.id.include_footer_order_detail).getVisibility());
    }

    @Test
    public void beforeAcceptingTheWorkerMayAskToHandTheOrderOnAndRevokeIt() throws Exception {
        OrderDetailAty detail = detail("liqiang", 50008, 60005);
        detail.findViewById(R.id.bt_repair_change_order).performClick();
        Dialog change = latestDialog();
        // Confirming with an empty reason is refused with a toast and the dialog stays, so the
        // same dialog is then given a reason.
        change.findViewById(R.id.bt_dialog_change_detail_comfirm).performClick();
        assertToast("请输入理由");
        ((EditText) change.findViewById(R.id.et_dialog_change_detail_reason)).setText("不熟悉该型号空调");
        change.findViewById(R.id.bt_dialog_change_detail_comfirm).performClick();
        waitFor(finishing(detail));

        detail = detail("liqiang", 50008, 60005);
        assertEquals("应单", text(detail, R.id.bt_repair_receive_order));
        // While the application is pending, accept is still offered and the change button turns
        // into revoke; revoking restores request-change.
        assertEquals("撤销改派申请", text(detail, R.id.bt_repair_change_order));
        detail.findViewById(R.id.bt_repair_change_order).performClick();
        waitFor(finishing(detail));
        assertEquals("申请改派", text(detail("liqiang", 50008, 60005), R.id.bt_repair_change_order));
    }

    @Test
    public void aRevokeOfAnApplicationDecidedMeanwhileFailsAndTheScreenStays() throws Exception {
        OrderDetailAty detail = detail("liqiang", 50008, 60005);
        detail.findViewById(R.id.bt_repair_change_order).performClick();
        ((EditText) latestDialog().findViewById(R.id.et_dialog_change_detail_reason)).setText("不熟悉该型号空调");
        latestDialog().findViewById(R.id.bt_dialog_change_detail_comfirm).performClick();
        waitFor(finishing(detail));
        detail = detail("liqiang", 50008, 60005);
        // The application is decided on the server side while this screen still offers revoke, so
        // the tap below meets an application that is no longer pending.
        rejectApplications(60005);
        detail.findViewById(R.id.bt_repair_change_order).performClick();
        refused(detail);
    }
}
