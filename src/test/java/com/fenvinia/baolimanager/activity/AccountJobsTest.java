/*
 * Robolectric tests that drive the account screens and the feedback screen through their widgets
 * against the test server that AppTestBase provides. They cover logging in, remembered login and
 * logout, changing and resetting a password, registering, sending feedback with pictures, and
 * showing a picture from its URL. Each test types into fields and clicks buttons. It then waits on
 * the main looper for the expected toast or finished screen, and opens each started screen with
 * follow(). The feedback test also checks what the server kept, reading that data while holding
 * the lock of the server's state.
 */
package com.fenvinia.baolimanager.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.fenvinia.baolimanager.AppTestBase;
import com.fenvinia.baolimanager.R;
import com.photoselector.ui.PhotoPreviewActivity;
import com.photoselector.ui.PhotoSelectorActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.Callable;

import javax.imageio.ImageIO;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class AccountJobsTest extends AppTestBase {

    /**
     * Sets the text directly, without key events or focus.
     */
    private static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    /**
     * Builds a condition for waitFor. It compares only the latest toast, so it is already true if
     * an identical toast is the latest one.
     */
    private static Callable<Boolean> toast(final String text) {
        return new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return text.equals(ShadowToast.getTextOfLatestToast());
            }
        };
    }

    /** A real PNG of the given width. */
    private static byte[] png(int width) throws Exception {
        // ImageIO writes a 4 px high RGB PNG. The tests tell the images apart by their width or by
        // their bytes.
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(new BufferedImage(width, 4, BufferedImage.TYPE_INT_RGB), "png", out);
        return out.toByteArray();
    }

    @Test
    public void loginRefusesEmptyFieldsAndAWrongPassword() throws Exception {
        LoginAty login = StartTest.start();
        type(login, R.id.ed_login_username, "zhangwei");
        login.findViewById(R.id.btn_login_btn).performClick();
        // Checked without waiting, so the empty-field check happens before any request is made.
        assertEquals("请输入用户名或密码!", ShadowToast.getTextOfLatestToast());
        type(login, R.id.ed_login_password, "654321");
        login.findViewById(R.id.btn_login_btn).performClick();
        // A wrong password is only detected from the server's reply, hence waiting on the main
        // looper.
        waitFor(toast("用户名或密码错误"));
        assertFalse(login.isFinishing());
    }

    @Test
    public void aRememberedAccountLogsInByItselfUntilLoggedOut() throws Exception {
        LoginAty login = StartTest.start();
        // Ticking both boxes before logging in makes the next start of the login screen refill the
        // fields and log in by itself.
        login.findViewById(R.id.cb_login_rememberpassword).performClick();
        login.findViewById(R.id.cb_login_autologin).performClick();
        StartTest.login(login, "zhangwei", "123456");

        final LoginAty next = StartTest.start();
        assertEquals("zhangwei", ((EditText) next.findViewById(R.id.ed_login_username)).getText().toString());
        assertEquals("123456", ((EditText) next.findViewById(R.id.ed_login_password)).getText().toString());
        // The automatic login finishes this screen once the server replies.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return next.isFinishing();
            }
        });
        MainAty main = follow(next, MainAty.class);
        // Logging out opens the login screen again. It keeps the remembered password but clears
        // auto-login, so the screen stays open instead of logging straight back in.
        main.findViewById(R.id.rl_exit_login).performClick();
        LoginAty after = follow(main, LoginAty.class);
        assertEquals("123456", ((EditText) after.findViewById(R.id.ed_login_password)).getText().toString());
        assertFalse(((CheckBox) after.findViewById(R.id.cb_login_autologin)).isChecked());
        assertFalse(after.isFinishing());
    }

    /**
     * Reaches the change-password screen as a user would: the main screen, then personal info,
     * then its change-password entry.
     */
    private ModefyPasswordAty passwordScreen() throws Exception {
        MainAty main = MainScreenTest.main("zhangwei");
        main.findViewById(R.id.rl_personinfo_btn).performClick();
        PersonInfoAty info = follow(main, PersonInfoAty.class);
        info.findViewById(R.id.person_info_modefiy_password).performClick();
        return follow(info, ModefyPasswordAty.class);
    }

    private static void changePassword(ModefyPasswordAty screen, String old, String newPwd, String again) {
        type(screen, R.id.ed_modify_old_password, old);
        type(screen, R.id.ed_modify_new_password, newPwd);
        type(screen, R.id.ed_modify_new_password_again, again);
        screen.findViewById(R.id.btn_modify_commit).performClick();
    }

    @Test
    public void aChangedPasswordIsTheOnlyOneAccepted() throws Exception {
        changePassword(passwordScreen(), "123456", "654321", "654321");
        waitFor(toast("修改成功"));
        LoginAty login = StartTest.start();
        type(login, R.id.ed_login_username, "zhangwei");
        // After the change the old password is refused, and the same screen then logs in with the
        // new one.
        type(login, R.id.ed_login_password, "123456");
        login.findViewById(R.id.btn_login_btn).performClick();
        waitFor(toast("用户名或密码错误"));
        StartTest.login(login, "zhangwei", "654321");
    }

    @Test
    public void aPasswordChangeNeedsEveryFieldAndTheOldPassword() throws Exception {
        ModefyPasswordAty screen = passwordScreen();
        // An empty repeat field is refused at once, without a server round trip.
        changePassword(screen, "123456", "654321", "");
        assertEquals("输入为空!", ShadowToast.getTextOfLatestToast());
        // A wrong old password is only caught by the server's reply.
        changePassword(screen, "111111", "654321", "654321");
        waitFor(toast("原密码错误"));
    }

    private static BackVisitAty feedbackScreen() throws Exception {
        MainAty main = MainScreenTest.main("zhangwei");
        main.findViewById(R.id.rl_backvisit_btn).performClick();
        return follow(main, BackVisitAty.class);
    }

    /** Taps the picture tile {@code position} (or its delete mark) once the grid shows it. */
    private static void tapTile(final GridView grid, final int position, int viewId) throws Exception {
        // Item views exist only after layout passes, which waitFor runs by idling the main looper.
        // The wait ends when the grid has a child view for every adapter item.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return grid.getChildCount() == grid.getAdapter().getCount();
            }
        });
        // Child views are indexed from the first visible item. All items are visible here, so the
        // index equals the adapter position.
        grid.getChildAt(position).findViewById(viewId).performClick();
    }

    /** Taps the add tile and the chooser's button; gives the request it starts. */
    private static Intent choose(BackVisitAty visit, GridView grid, int button) throws Exception {
        // The add tile is the adapter's last item. Tapping it opens a chooser dialog with a
        // gallery button and a camera button.
        tapTile(grid, grid.getAdapter().getCount() - 1, R.id.iv_gv_item_pic);
        Dialog chooser = ShadowDialog.getLatestDialog();
        chooser.findViewById(button).performClick();
        // The request that the chosen button started, which the test then plays through.
        return shadowOf(visit).getNextStartedActivity();
    }

    @Test
    public void feedbackIsSentWithItsPicturesAndKept() throws Exception {
        // Installs the media scanner provider, so the screen can start the camera with a file uri.
        allowCamera();
        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        pictures.mkdirs();
        // Two real pictures in the public pictures folder for the picker to list.
        Files.write(new File(pictures, "a.png").toPath(), png(10));
        Files.write(new File(pictures, "b.png").toPath(), png(20));
        BackVisitAty visit = feedbackScreen();
        GridView grid = (GridView) visit.findViewById(R.id.gv_add_pic);
        // Chooses the feedback type that the server keeps as 2, which is checked at the end.
        visit.findViewById(R.id.rb_backvistit_produst).performClick();

        // two pictures from the picker, ticked in its own screen
        Intent pick = choose(visit, grid, R.id.item_popupwindows_photo);
        // The picker is allowed three pictures, the most the grid holds.
        assertEquals(3, pick.getIntExtra("key_max", 0));
        PhotoSelectorActivity selector = Robolectric.buildActivity(PhotoSelectorActivity.class, pick).setup().get();
        // The selector's picture rows are the children of the first child of its scroll view.
        LinearLayout rows = (LinearLayout) ((ScrollView) ((ViewGroup) selector.findViewById(android.R.id.content))
                .getChildAt(0)).getChildAt(0);
        rows.getChildAt(1).performClick();
        rows.getChildAt(2).performClick();
        // The name of the second ticked picture is kept, because it is the only picked picture
        // left after the first one is deleted below.
        String second = ((CheckBox) rows.getChildAt(2)).getText().toString();
        rows.getChildAt(0).performClick();
        // Hands the selector's result to the feedback screen, as the system would.
        shadowOf(visit).receiveResult(pick, Activity.RESULT_OK, shadowOf(selector).getResultIntent());
        assertEquals(3, grid.getAdapter().getCount()); // two pictures and the add tile

        // a third one from the camera, written where the app asked
        Intent camera = choose(visit, grid, R.id.item_popupwindows_camera);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // The camera request names its output file, and the test writes the shot there itself.
        File shot = new File(((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
        byte[] shotBytes = png(30);
        Files.write(shot.toPath(), shotBytes);
        // A camera result carries no data, so the screen has to read the file it asked for.
        shadowOf(visit).receiveResult(camera, Activity.RESULT_OK, null);
        assertEquals(3, grid.getAdapter().getCount()); // full: no add tile

        // Tapping a picture tile opens a preview listing all three pictures.
        tapTile(grid, 0, R.id.iv_gv_item_pic);
        Intent preview = shadowOf(visit).getNextStartedActivity();
        assertEquals(PhotoPreviewActivity.class.getName(), preview.getComponent().getClassName());
        assertEquals(3, ((List<?>) preview.getBundleExtra("main").getSerializable("photos")).size());
        tapTile(grid, 0, R.id.tv_gv_item_delete); // drops the first picked
        assertEquals(3, grid.getAdapter().getCount());
        // Two pictures remain, so the add tile returns as the third item. Its adapter item is the
        // string "add".
        assertEquals("add", grid.getAdapter().getItem(2));

        type(visit, R.id.back_visit_commit_text, "希望增加夜间模式");
        type(visit, R.id.back_visit_contact_text, "13802210001");
        visit.findViewById(R.id.back_visit_commit_btn).performClick();
        // Sending uploads the pictures with the text, and the screen finishes after the success
        // toast.
        waitFor(toast("反馈成功"));
        assertTrue(visit.isFinishing());
        // All reads of the server's kept data happen while holding the lock of its state object.
        synchronized (server.state()) {
            JSONObject kept = server.state().all("feedbacks").get(0);
            assertEquals(2, kept.getInt("type"));
            assertEquals("希望增加夜间模式", kept.getString("content"));
            assertEquals("13802210001", kept.getString("contact"));
            JSONArray files = kept.getJSONArray("files");
            // Only the second picked picture and the camera shot remain, in that order.
            assertEquals(2, files.length());
            assertEquals(second, files.getJSONObject(0).getString("name"));
            String url = files.getJSONObject(1).getString("url");
            // The last path segment of the file url names the stored file, whose bytes must match
            // what the camera step wrote.
            assertArrayEquals(shotBytes, server.state().file(url.substring(url.lastIndexOf('/') + 1)));
        }
    }

    @Test
    public void feedbackNeedsItsTextAndAContact() throws Exception {
        BackVisitAty visit = feedbackScreen();
        // The fields are checked in order, text first and then contact, and each is refused
        // without a request.
        visit.findViewById(R.id.back_visit_commit_btn).performClick();
        assertEquals("请输入反馈文字", ShadowToast.getTextOfLatestToast());
        type(visit, R.id.back_visit_commit_text, "希望增加夜间模式");
        visit.findViewById(R.id.back_visit_commit_btn).performClick();
        assertEquals("请填写您的联系方式", ShadowToast.getTextOfLatestToast());
        assertFalse(visit.isFinishing());
    }

    @Test
    public void forgottenPasswordChecksThePhoneTheCodeAndTheRepeat() {
        ForgetPasswordAty step1 = Robolectric.buildActivity(ForgetPasswordAty.class).setup().get();
        Button send = (Button) step1.findViewById(R.id.btn_forget_getchecknumber);
        Button next = (Button) step1.findViewById(R.id.btn_forget_next_step);
        // Ten digits is refused as a phone number and keeps the next-step button disabled.
        type(step1, R.id.ed_forget_phonenumber, "1380221000");
        send.performClick();
        assertEquals("请输入正确的手机号码", ShadowToast.getTextOfLatestToast());
        assertFalse(next.isEnabled());
        type(step1, R.id.ed_forget_phonenumber, "13802210001");
        send.performClick();
        assertTrue(next.isEnabled());
        // The countdown runs 60 s. After 10 s the button shows 50 s left and can't be tapped, and
        // after 61 s in all it offers a resend.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertEquals("50秒后可重新发送", send.getText().toString());
        assertFalse(send.isClickable());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(51));
        assertEquals("重新获取验证码", send.getText().toString());
        type(step1, R.id.ed_forget_checknumber, "2");
        // A wrong code starts no screen. The code accepted below finishes step one and opens step
        // two.
        next.performClick();
        assertNull(shadowOf(step1).getNextStartedActivity());
        type(step1, R.id.ed_forget_checknumber, "1");
        next.performClick();
        assertTrue(step1.isFinishing());

        ForgetPasswordAty2 step2 = follow(step1, ForgetPasswordAty2.class);
        type(step2, R.id.ed_forget_newpassword, "654321");
        // Different repeats are refused at once.
        type(step2, R.id.ed_forget_agin_newpassword, "654320");
        step2.findViewById(R.id.btn_forget_complete).performClick();
        assertEquals("两次输入的密码不一致", ShadowToast.getTextOfLatestToast());
        type(step2, R.id.ed_forget_agin_newpassword, "654321");
        step2.findViewById(R.id.btn_forget_complete).performClick();
        // Completing the reset goes on to the main screen.
        assertEquals(MainAty.class.getName(), MainScreenTest.started(step2));
    }

    @Test
    public void registeringChecksThePhoneAndTheCode() {
        RegisterAty register = Robolectric.buildActivity(RegisterAty.class).setup().get();
        Button send = (Button) register.findViewById(R.id.btn_regiter_getchecknumber);
        Button complete = (Button) register.findViewById(R.id.btn_register_complete_regiter);
        type(register, R.id.ed_register_phone_number, "1380221000");
        send.performClick();
        assertEquals("请输入正确的手机号码", ShadowToast.getTextOfLatestToast());
        assertFalse(complete.isEnabled());
        type(register, R.id.ed_register_phone_number, "13802210001");
        send.performClick();
        assertTrue(complete.isEnabled());
        // One second into the 60 s countdown, 59 s are left.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("59秒后可重新发送", send.getText().toString());
        type(register, R.id.ed_register_checknumber, "1");
        complete.performClick();
        assertEquals(MainAty.class.getName(), MainScreenTest.started(register));
    }

    @Test
    public void aPictureIsShownFromItsUrl() throws Exception {
        synchronized (server.state()) {
            // Puts a 40 px wide picture on the server before the screen asks for it by URL.
            server.state().putFile("photo.png", png(40));
        }
        // The screen takes the picture's full URL in the "url" extra.
        Intent intent = new Intent().putExtra("url", server.baseUrl() + "/files/photo.png");
        SeePicAty screen = Robolectric.buildActivity(SeePicAty.class, intent).setup().get();
        final ImageView picture = (ImageView) screen.findViewById(R.id.touchview_see_pic);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return picture.getDrawable() instanceof BitmapDrawable;
            }
        });
        // A width of 40 shows that the server's picture itself was decoded and displayed.
        assertEquals(40, ((BitmapDrawable) picture.getDrawable()).getBitmap().getWidth());
    }
}
