/*
 * Drives the worker-side forms of one seeded order's detail screen through Robolectric: the submit
 * menu's progress report and result forms, the change menu's delay, help and change applications
 * with their revocation, and the picture grid those forms share. Each step opens a footer menu,
 * taps an entry and takes the newest dialog as the form, then fills it and taps confirm. A
 * submission is checked by waiting for the detail screen to finish and then reading the order from
 * the test server's state through order and lastFlow. Because a successful submission finishes the
 * screen, the tests reopen the detail screen after each one. Pictures come either from files
 * written into the device's picture folder and picked in PhotoSelectorActivity, or from a file
 * written at the capture intent's output path, and both are handed back to the detail screen with
 * receiveResult.
 */
package com.fenvinia.baolimanager.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RadioButton;

import com.fenvinia.baolimanager.R;
import com.photoselector.ui.PhotoPreviewActivity;
import com.photoselector.ui.PhotoSelectorActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The worker's forms on the detail screen of 60001 (李强's, in hand): reports, results, applications, pictures. */
public class OrderSubmitTest extends OrderTestBase {

    /**
     * A small PNG image decoded from Base64 with flags 0 (Base64.DEFAULT); write puts these bytes
     * in every picture file the tests create.
     */
    static final byte[] PNG = android.util.Base64.decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAgAAAAICAIAAABLbSncAAAAD0lEQVR4nGM4gQMwDC0JAJwulgGh6TLjAAAAAElFTkSuQmCC", 0);

    /** Taps a footer button until its menu shows. */
    static void openMenu(OrderDetailAty detail, int button, int menu) {
        // Taps only while the menu is hidden, and at most twice: a menu already showing is left
        // open, and a button whose first tap does not show the menu gets one more try. The
        // assertion below fails if neither tap shows it.
        for (int i = 0; i < 2 && detail.findViewById(menu).getVisibility() != View.VISIBLE; i++) {
            detail.findViewById(button).performClick();
        }
        assertEquals(View.VISIBLE, detail.findViewById(menu).getVisibility());
    }

    /** Opens a menu entry's form. */
    static Dialog form(OrderDetailAty detail, int button, int menu, int entry) {
        // The entry is tapped only after openMenu has asserted the menu visible, and the form is
        // taken as the latest dialog, so the entry's tap must open its dialog before this returns.
        openMenu(detail, button, menu);
        detail.findViewById(entry).performClick();
        return latestDialog();
    }

    static void type(Dialog dialog, int id, String text) {
        ((EditText) dialog.findViewById(id)).setText(text);
    }

    /** The pictures tile {@code i} of a form's grid. */
    static View tile(Dialog form, int i) {
        // Asks the adapter for a new view of position i with no convertView, so the grid needs no
        // layout pass for its tiles to be reached.
        GridView grid = (GridView) form.findViewById(R.id.gv_add_pic);
        return grid.getAdapter().getView(i, null, grid);
    }

    static int tiles(Dialog form) {
        // The count includes the trailing add tile while there is room: after two gallery pictures
        // a report form has 3 tiles, and after a camera picture added to those it still has 3.
        return ((GridView) form.findViewById(R.id.gv_add_pic)).getAdapter().getCount();
    }

    /** Taps the add tile (the last) and, in the source chooser, the gallery or the camera. */
    static void addPicture(Dialog form, int source) {
        // The add tile is the last one, at index tiles - 1; tapping its picture opens a source
        // chooser, which is then taken as the newest dialog.
        tile(form, tiles(form) - 1).findViewById(R.id.iv_gv_item_pic).performClick();
        latestDialog().findViewById(source).performClick();
    }

    /** Picks pictures in the photo-selector stand-in (files of the device's picture folder); gives its key_max. */
    static int fromGallery(OrderDetailAty detail, Dialog form, int count) throws Exception {
        // mkdirs comes first because the folder may not exist yet; p1.png to p3.png are rewritten
        // on every call, so the selector always lists three files.
        File folder = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        folder.mkdirs();
        for (int i = 1; i <= 3; i++) {
            write(new File(folder, "p" + i + ".png"));
        }
        addPicture(form, R.id.item_popupwindows_photo);
        PhotoSelectorActivity selector = follow(detail, PhotoSelectorActivity.class);
        // The list is found by nesting: the content view's first child, then that child's first
        // child, so this depends on the selector's layout.
        ViewGroup list = (ViewGroup) ((ViewGroup) ((ViewGroup) selector.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0);
        // Pictures are picked from child 1 on, because child 0 is the control tapped afterwards to
        // end the choice.
        for (int i = 1; i <= count; i++) {
            list.getChildAt(i).performClick();
        }
        list.getChildAt(0).performClick();
        // The selector is never really returned from; its start intent and its result intent are
        // handed to the detail screen as the activity result, which is how the picked paths reach
        // the form.
        shadowOf(detail).receiveResult(selector.getIntent(), Activity.RESULT_OK, shadowOf(selector).getResultIntent());
        // key_max is the limit the app put into the selector's intent, and -1 means it was
        // missing. The tests show it as the room left in the form: 3 for an empty form, and 2 for
        // a restored draft cut down to one picture.
        return selector.getIntent().getIntExtra("key_max", -1);
    }

    /** Takes a picture with the camera: writes it where the app asked and answers the capture. */
    static void fromCamera(OrderDetailAty detail, Dialog form) throws Exception {
        allowCamera();
        addPicture(form, R.id.item_popupwindows_camera);
        // The next intent the detail screen started must be the capture request, as asserted
        // below.
        Intent capture = started(detail);
        assertEquals("android.media.action.IMAGE_CAPTURE", capture.getAction());
        // The picture is written at the path of the output Uri the app put in the intent, and the
        // answer carries an empty Intent, so the app can only find the picture at that path.
        write(new File(((Uri) capture.getParcelableExtra("output")).getPath()));
        shadowOf(detail).receiveResult(capture, Activity.RESULT_OK, new Intent());
    }

    static void write(File file) throws Exception {
        // Creates the parent folder first, since a capture output path may point into a folder not
        // made yet.
        file.getParentFile().mkdirs();
        FileOutputStream out = new FileOutputStream(file);
        out.write(PNG);
        out.close();
    }

    /** Taps a picture tile: gives the number of pictures the preview shows. */
    static int preview(OrderDetailAty detail, Dialog form, int i) {
        // A picture tile, unlike the add tile, starts PhotoPreviewActivity. The form's list goes
        // in the Bundle extra main under photos, and its size is what this returns: for example 3
        // before a tile is deleted and 2 after.
        tile(form, i).findViewById(R.id.iv_gv_item_pic).performClick();
        Intent intent = started(detail);
        assertEquals(PhotoPreviewActivity.class.getName(), intent.getComponent().getClassName());
        Bundle main = intent.getBundleExtra("main");
        return ((List<?>) main.getSerializable("photos")).size();
    }

    /**
     * Gives the last element of the order's flow array, read from the server state. On an empty
     * array optJSONObject(-1) gives null, and an order with no flow key makes this throw a
     * NullPointerException.
     */
    JSONObject lastFlow(long orderId) {
        JSONArray flow = order(orderId).optJSONArray("flow");
        return flow.optJSONObject(flow.length() - 1);
    }

    @Test
    public void aProgressReportKeepsItsDraftAndTheResultEndsTheOrder() throws Exception {
        // Opens order 60001 of event 50002 as the worker it is assigned to.
        OrderDetailAty detail = detail("liqiang", 50002, 60001);
        assertEquals("提交选项", text(detail, R.id.bt_repair_receive_order));
        Dialog report = form(detail, R.id.bt_repair_receive_order, R.id.ll_repair_receive_menu, R.id.tv_repair_report_submit);
        assertEquals("李强[工程部]", text(report, R.id.tv_dialog_report_detail_person));
        type(report, R.id.et_dialog_report_detail_content, "已更换镇流器");
        // The backup button stores the draft without sending it and shows 存储成功.
        report.findViewById(R.id.bt_dialog_report_detail_backup).performClick();
        assertToast("存储成功");
        // Waits for the detail list to have an adapter again before the menu is reopened.
        loaded(detail);
        openMenu(detail, R.id.bt_repair_receive_order, R.id.ll_repair_receive_menu);
        // This mark on the submit menu shows that a report draft is stored.
        assertEquals(View.VISIBLE, detail.findViewById(R.id.iv_repair_report_backup).getVisibility());
        report = form(detail, R.id.bt_repair_receive_order, R.id.ll_repair_receive_menu, R.id.tv_repair_report_submit);
        // The reopened form restores the stored draft's content.
        assertEquals("已更换镇流器", text(report, R.id.et_dialog_report_detail_content));
        report.findViewById(R.id.bt_dialog_report_detail_confirm).performClick();
        waitFor(finishing(detail));
        assertToast("提交成功");
        // The sent report's content lands in sendNote of the newest flow entry.
        assertEquals("已更换镇流器", lastFlow(60001).optString("sendNote"));

        detail = detail("liqiang", 50002, 60001);
        Dialog draft = form(detail, R.id.bt_repair_receive_order, R.id.ll_repair_receive_menu, R.id.tv_repair_report_submit);
        // After a successful submission the draft is gone, so a new report form starts empty.
        assertEquals("", text(draft, R.id.et_dialog_report_detail_content));
        draft.findViewById(R.id.bt_dialog_report_detail_cancel).performClick();
        Dialog result = form(detail, R.id.bt_repair_receive_order, R.id.ll_repair_receive_menu, R.id.tv_repair_result_submit);
        type(result, R.id.et_dialog_result_detail_content, "灯已修好");
        // Confirming with no class chosen only shows 请输入类型 and leaves the form open.
        result.findViewById(R.id.bt_dialog_result_detail_comfirm).performClick();
        assertToast("请输入类型");
        chooseClass(detail, result.findViewById(R.id.et_dialog_result_detail_type), "灯具");
        // The form is fetched again and its content retyped after the class comes back, so nothing
        // relies on the old dialog or its text surviving the chooser.
        result = latestDialog();
        assertEquals("水电维修-灯具损坏", text(result, R.id.et_dialog_result_detail_type));
        type(result, R.id.et_dialog_result_detail_content, "灯已修好");
        result.findViewById(R.id.bt_dialog_result_detail_comfirm).performClick();
        waitFor(finishing(detail));
        // The result form ends the order: its status becomes SERVICE_ORDER_STATUS_4, and the
        // chosen class is kept as delayQType in the newest flow entry.
        assertEquals("SERVICE_ORDER_STATUS_4", order(60001).optString("status"));
        assertEquals("水电维修-灯具损坏", lastFlow(60001).optString("delayQType"));
    }

    @Test
    public void delayHelpAndChangeApplicationsAreSentAndRevoked() throws Exception {
        OrderDetailAty detail = detail("liqiang", 50002, 60001);
        Dialog delay = form(detail, R.id.bt_repair_change_order, R.id.ll_repair_change_menu, R.id.tv_repair_apply_delay);
        // The time field opens the date picker, and pickDate(0) chooses today's month and day of
        // this year.
        delay.findViewById(R.id.et_dialog_delay_detail_time).performClick();
        pickDate(0);
        delay.findViewById(R.id.bt_dialog_delay_detail_confirm).performClick();
        // With a time but no reason, confirm only shows 请输入理由.
        assertToast("请输入理由");
        type(delay, R.id.et_dialog_delay_detail_content, "灯具缺货");
        ((RadioButton) delay.findViewById(R.id.rbt_dialog_delay_detail_type_indoor)).setChecked(true);
        delay.findViewById(R.id.bt_dialog_delay_detail_confirm).performClick();
        waitFor(finishing(detail));

        detail = detail("liqiang", 50002, 60001);
        Dialog help = form(detail, R.id.bt_repair_change_order, R.id.ll_repair_change_menu, R.id.tv_repair_apply_help);
        type(help, R.id.et_dialog_help_detail_number, "2");
        help.findViewById(R.id.bt_dialog_help_detail_comfirm).performClick();
        waitFor(finishing(detail));

        detail = detail("liqiang", 50002, 60001);
        Dialog change = form(detail, R.id.bt_repair_change_order, R.id.ll_repair_change_menu, R.id.tv_repair_apply_change);
        type(change, R.id.et_dialog_change_detail_reason, "需要电工资质");
        change.findViewById(R.id.bt_dialog_change_detail_comfirm).performClick();
        waitFor(finishing(detail));
        // Each application appends one approval, so the three appear in the order they were sent,
        // with types "1" for delay, "2" for help and "3" for change.
        JSONArray approvals = order(60001).optJSONArray("approvals");
        assertEquals("[\"1\",\"2\",\"3\"]", new JSONArray().put(approvals.optJSONObject(0).optString("type"))
                .put(approvals.optJSONObject(1).optString("type")).put(approvals.optJSONObject(2).optString("type")).toString());
        assertEquals("2", approvals.optJSONObject(0).optString("delayQType"));
        assertEquals(2, approvals.optJSONObject(1).optInt("reinforceNumPeople"));

        // entries[i] and labels[i] pair up with approval i; the loop works because the approvals
        // were created in this same order.
        int[] entries = {R.id.tv_repair_apply_delay, R.id.tv_repair_apply_help, R.id.tv_repair_apply_change};
        String[] labels = {"撤销延时申请", "撤销增援申请", "撤销改派申请"};
        for (int i = 0; i < 3; i++) {
            detail = detail("liqiang", 50002, 60001);
            openMenu(detail, R.id.bt_repair_change_order, R.id.ll_repair_change_menu);
            // While an application is pending, its menu entry reads as a revoke, and tapping it
            // marks approval i with status 4.
            assertEquals(labels[i], text(detail, entries[i]));
            detail.findViewById(entries[i]).performClick();
            waitFor(finishing(detail));
            assertEquals(4, order(60001).optJSONArray("approvals").optJSONObject(i).optInt("status"));
        }
        // Once all three are revoked, the delay entry again offers a new application.
        assertEquals("申请延时", text(detail("liqiang", 50002, 60001), R.id.tv_repair_apply_delay));

        detail = detail("liqiang", 50002, 60001);
        help = form(detail, R.id.bt_repair_change_order, R.id.ll_repair_change_menu, R.id.tv_repair_apply_help);
        type(help, R.id.et_dialog_help_detail_number, "1");
        help.findViewById(R.id.bt_dialog_help_detail_comfirm).performClick();
        waitFor(finishing(detail));
        detail = detail("liqiang", 50002, 60001);
        // The menu is opened before the server rejects the application, so the screen still offers
        // the revoke; rejectApplications sets status 3 on every approval.
        openMenu(detail, R.id.bt_repair_change_order, R.id.ll_repair_change_menu);
        rejectApplications(60001);
        detail.findViewById(R.id.tv_repair_apply_help).performClick();
        // The revoke of a rejected application is refused with 操作失败, and the detail screen stays
        // open.
        refused(detail);
    }

    @Test
    public void formsTakePicturesFromTheGalleryAndTheCameraAndSendThem() throws Exception {
        OrderDetailAty detail = detail("liqiang", 50002, 60001);
        Dialog report = form(detail, R.id.bt_repair_receive_order, R.id.ll_repair_receive_menu, R.id.tv_repair_report_submit);
        // An empty form allows 3 pictures; after two are picked the grid shows them plus the add
        // tile.
        assertEquals(3, fromGallery(detail, report, 2));
        assertEquals(3, tiles(report));
        fromCamera(detail, report);
        // With the camera picture the form holds 3 pictures and the add tile goes, so the count
        // stays at 3.
        assertEquals(3, tiles(report));
        // Grid items are file paths, and the camera picture's path is absolute.
        assertTrue(((String) ((GridView) report.findViewById(R.id.gv_add_pic)).getAdapter().getItem(2)).startsWith("/"));
        assertEquals(3, preview(detail, report, 0));
        // Deleting one picture brings the add tile back, so there are 3 tiles again but only 2
        // pictures in the preview.
        tile(report, 1).findViewById(R.id.tv_gv_item_delete).performClick();
        assertEquals(3, tiles(report));
        assertEquals(2, preview(detail, report, 0));
        type(report, R.id.et_dialog_report_detail_content, "现场照片");
        report.findViewById(R.id.bt_dialog_report_detail_confirm).performClick();
        waitFor(finishing(detail));
        // fileId lists the URLs of the uploaded pictures on the local server, one for each picture
        // left, and each file name keeps its source name after an f-number prefix.
        JSONArray urls = lastFlow(60001).optJSONArray("fileId");
        assertEquals(2, urls.length());
        assertTrue(urls.optString(0).matches("http://127.0.0.1:\\d+/files/f\\d+_p\\d.png"));
    }

    /** The pictures of one form no longer count in the next, and a restored draft's pictures preview and delete. */
    @Test
    public void aNewFormAndARestoredDraftKeepTheirPicturesInStep() throws Exception {
        OrderDetailAty detail = detail("liqiang", 50002, 60001);
        Dialog report = form(detail, R.id.bt_repair_receive_order, R.id.ll_repair_receive_menu, R.id.tv_repair_report_submit);
        fromGallery(detail, report, 2);
        report.findViewById(R.id.bt_dialog_report_detail_backup).performClick();
        loaded(detail);
        Dialog change = form(detail, R.id.bt_repair_change_order, R.id.ll_repair_change_menu, R.id.tv_repair_apply_change);
        // The pictures of the saved report draft do not count in a new change form, which again
        // allows 3.
        assertEquals(3, fromGallery(detail, change, 1));

        detail = detail("liqiang", 50002, 60001);
        report = form(detail, R.id.bt_repair_receive_order, R.id.ll_repair_receive_menu, R.id.tv_repair_report_submit);
        // The restored draft's grid gives 2 tiles, and the preview of its first tile lists 2
        // pictures.
        assertEquals(2, tiles(report));
        assertEquals(2, preview(detail, report, 0));
        tile(report, 0).findViewById(R.id.tv_gv_item_delete).performClick();
        // Deleting tile 0 drops one picture from the preview list, and the selector's limit falls
        // to 2.
        assertEquals(1, preview(detail, report, 0));
        assertEquals(2, fromGallery(detail, report, 1));
    }
}
