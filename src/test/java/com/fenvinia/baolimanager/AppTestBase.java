package com.fenvinia.baolimanager;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.fenvinia.baolimanager.logic.base.BaseLogicManager;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.concurrent.Callable;

import standin.StandInServer;

import static org.junit.Assert.assertNotNull;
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

    @After
    public void stopServer() {
        server.stop();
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
