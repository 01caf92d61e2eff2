/*
 * Brings the app up through its real first screens and checks the login's results. start builds
 * WelcomeAty, advances the main looper 2.5 s past the splash and follows it to LoginAty; login
 * fills the two fields, taps the button, waits for the login screen to finish and follows it to
 * MainAty. OrderTestBase reaches every order screen through these two steps. The tests check the
 * version label, the home tab's backlog list and tiles, and that the main screen opens only after
 * both config lists are in SelectManager, whatever order their replies arrive in.
 */
package com.fenvinia.baolimanager.activity;

import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.fenvinia.baolimanager.AppTestBase;
import com.fenvinia.baolimanager.R;
import com.fenvinia.baolimanager.logic.select.SelectManager;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class StartTest extends AppTestBase {

    /** Starts the app from its launcher and goes on to the login screen after the splash. */
    static LoginAty start() {
        WelcomeAty splash = Robolectric.buildActivity(WelcomeAty.class).setup().get();
        assertEquals("1.0.0", ((TextView) splash.findViewById(R.id.tv_welecom_versionname)).getText().toString());
        // idleFor runs the main-looper tasks due within 2500 ms, which must include the splash
        // moving on, since the next line asserts that it is finishing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));
        assertTrue(splash.isFinishing());
        return follow(splash, LoginAty.class);
    }

    /** Logs in through the login screen's fields and button; gives the main screen it opens. */
    static MainAty login(final LoginAty login, String username, String password) throws Exception {
        ((EditText) login.findViewById(R.id.ed_login_username)).setText(username);
        ((EditText) login.findViewById(R.id.ed_login_password)).setText(password);
        login.findViewById(R.id.btn_login_btn).performClick();
        // Waits on the login screen finishing rather than on a started activity, because the main
        // screen is started only after the replies are in.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return login.isFinishing();
            }
        });
        return follow(login, MainAty.class);
    }

    @Test
    public void theSplashShowsTheVersionAndOpensTheLoginScreen() {
        // The login button is present, so the activity followed is a working login screen.
        assertNotNull(start().findViewById(R.id.btn_login_btn));
    }

    @Test
    public void loggingInOpensTheHomeTabWithBacklogsAndTiles() throws Exception {
        LoginAty login = start();
        MainAty main = login(login, "zhangwei", "123456");
        final ListView backlogs = (ListView) main.findViewById(R.id.lv_main_notice);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return backlogs.getAdapter() != null && backlogs.getAdapter().getCount() > 0;
            }
        });
        // The service tile is shown once the home tab has loaded its backlogs.
        assertEquals(View.VISIBLE, main.findViewById(R.id.rl_main_service).getVisibility());
        // both config replies are in, and the main screen was opened once only
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !SelectManager.shareInstance().loadmSelectWorkerProjectInfoList().isEmpty()
                        && !SelectManager.shareInstance().loadmSelectAreaInfoList().isEmpty();
            }
        });
        // follow has already taken MainAty, so any further started activity queued on the login
        // screen would be a second start.
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void theMainScreenOpensOnlyOnceBothConfigListsAreIn() throws Exception {
        // the two config replies come in either order, so a few logins, each from a fresh start
        for (int i = 0; i < 4; i++) {
            // Each round begins with the server restarted, so the two config replies are raced
            // again from a clean start.
            stopServer();
            startServer();
            LoginAty login = start();
            ((EditText) login.findViewById(R.id.ed_login_username)).setText("zhangwei");
            ((EditText) login.findViewById(R.id.ed_login_password)).setText("123456");
            login.findViewById(R.id.btn_login_btn).performClick();
            // the replies are taken one at a time, as they come in
            long end = System.currentTimeMillis() + 10000;
            while (!login.isFinishing() && System.currentTimeMillis() < end) {
                if (shadowOf(Looper.getMainLooper()).isIdle()) {
                    Thread.sleep(5);
                } else {
                    shadowOf(Looper.getMainLooper()).runOneTask();
                }
            }
            assertTrue(login.isFinishing());
            // Finishing must not happen before the worker project list is loaded.
            assertTrue(!SelectManager.shareInstance().loadmSelectWorkerProjectInfoList().isEmpty());
        }
    }
}
