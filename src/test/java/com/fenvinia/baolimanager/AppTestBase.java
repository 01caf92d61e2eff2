package com.fenvinia.baolimanager;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import com.fenvinia.baolimanager.logic.base.BaseLogicManager;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.lang.reflect.Field;
import java.util.concurrent.Callable;

import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Each test gets a fresh stand-in server on loopback, with the app pointed at it, and fresh managers.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    private static final String[] MANAGERS = {"account.AccountManager", "announce.AnnounceManager",
            "contact.ContactManager", "customerService.CustomerManager", "customerService.SearchHouseManager",
            "decisionsuppoert.DescisionSupportManager", "event.EventManager", "meterread.MeterReadManager",
            "order.OrderManager", "select.SelectManager", "setting.SettingManager", "update.UpdateManager",
            "warranty.WarrantyDateManager"};

    protected StandInServer server;

    @Before
    public void startServer() throws Exception {
        for (String manager : MANAGERS) {
            for (Field field : Class.forName("com.fenvinia.baolimanager.logic." + manager).getDeclaredFields()) {
                if (field.getName().equals("mInstance") || field.getName().equals("gShareInstance")) {
                    field.setAccessible(true);
                    field.set(null, null);
                }
            }
        }
        server = StandInServer.start(0);
        System.setProperty(BaseLogicManager.SERVER_PROPERTY, server.baseUrl());
    }

    /**
     * Lets the requests still on their way end first, so that no reply of this test lands in the next one.
     */
    @After
    public void stopServer() throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (requestRunning() && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
        server.stop();
    }

    private static boolean requestRunning() {
        for (StackTraceElement[] stack : Thread.getAllStackTraces().values()) {
            for (StackTraceElement frame : stack) {
                if (frame.getClassName().startsWith(BaseLogicManager.class.getName() + "$")) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Lets a screen start the camera with a file uri, as on a device.
     */
    protected static void allowCamera() {
        Robolectric.setupContentProvider(MediaScanner.class, MediaStore.AUTHORITY);
    }

    /**
     * The device's media scanner, as far as starting a camera with a file uri needs it (Android hands such a
     * uri to it): the scanned file keeps its file uri.
     */
    public static class MediaScanner extends ContentProvider {
        @Override
        public Bundle call(String method, String arg, Bundle extras) {
            Bundle out = new Bundle();
            out.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(arg)));
            return out;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            return null;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /**
     * Ends a pull-to-refresh as the widget does: it calls its refresh listener when its spinner's animation
     * ends in a drawn frame, which Robolectric does not draw.
     */
    protected static void endPull(View refreshLayout) throws Exception {
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(refreshLayout)).onRefresh();
    }

    /**
     * Lays an event row out as its list does and checks that its texts have room, left of its status, which
     * stands at the right edge (a row whose arrow is hidden).
     */
    protected static void assertRowShowsAll(View row) {
        row.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        row.layout(0, 0, row.getMeasuredWidth(), row.getMeasuredHeight());
        View status = row.findViewById(R.id.tv_statue_parent_list);
        assertEquals(row.getWidth() - row.getPaddingRight(), status.getRight());
        View person = row.findViewById(R.id.tv_person_parent_list);
        int right = person.getRight();
        for (View parent = (View) person.getParent(); parent != row; parent = (View) parent.getParent()) {
            right += parent.getLeft();
        }
        assertTrue(right <= status.getLeft());
        for (int id : new int[] {R.id.tv_person_parent_list, R.id.tv_type_parent_list, R.id.tv_time_parent_list}) {
            assertTrue(row.findViewById(id).getWidth() > 100);
        }
    }

    /**
     * Runs the main looper until the condition holds (replies arrive on it), failing after 10 s.
     */
    protected static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            Thread.sleep(20);
        }
        fail("condition not met in time");
    }

    /**
     * Opens the screen the given one started last, as the system would.
     */
    @SuppressWarnings("unchecked")
    protected static <T extends Activity> T follow(Activity from, Class<T> expected) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("no screen started", intent);
        if (!expected.getName().equals(intent.getComponent().getClassName())) {
            fail("started " + intent.getComponent().getClassName() + ", not " + expected.getName());
        }
        return Robolectric.buildActivity(expected, intent).setup().get();
    }
}
