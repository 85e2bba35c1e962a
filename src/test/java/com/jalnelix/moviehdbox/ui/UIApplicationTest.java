/*
 * Runs under Robolectric against the live application instance: opened notifications fed through
 * the OneSignal stub must reach the handler the app registered at start-up, the preference fields
 * must survive a save and a load, and resolveDeviceId must pick the first usable of three
 * candidate ids.
 */
package com.jalnelix.moviehdbox.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.onesignal.OSNotificationAction;
import com.onesignal.OSNotificationOpenResult;
import com.onesignal.OneSignal;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class UIApplicationTest {

    /**
     * Collects, in log order, the messages logged under the notification handler's tag; other tags
     * are ignored.
     */
    private static List<String> logged() {
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("OneSignalExample"))
            messages.add(item.msg);
        return messages;
    }

    @Test
    public void openedNotificationsReachTheRegisteredHandler() throws Exception {
        OneSignal.deliverOpened(new OSNotificationOpenResult(new JSONObject("{\"customkey\":\"promo-7\"}"),
                new OSNotificationAction(OSNotificationAction.ActionType.Opened, null)));
        // An Opened action whose additional data holds customkey logs just the customkey line and
        // no button line.
        assertEquals(List.of("customkey set with value: promo-7"), logged());

        // Clears the log so the next assertion sees only the second delivery.
        ShadowLog.clear();
        OneSignal.deliverOpened(new OSNotificationOpenResult(new JSONObject("{}"),
                new OSNotificationAction(OSNotificationAction.ActionType.ActionTaken, "btn-play")));
        assertEquals(List.of("Button pressed with id: btn-play"), logged());
    }

    @Test
    public void preferencesSurviveARestart() {
        UIApplication app = (UIApplication) RuntimeEnvironment.getApplication();
        assertEquals(-1, app.streamType);
        assertFalse(app.showAppLabel);
        app.streamType = 3;
        app.showAppLabel = true;
        app.savePreferences();
        // Resetting to the defaults checked above means the asserted values can only come back
        // from storage.
        app.streamType = -1;
        app.showAppLabel = false;
        app.loadPreferences();
        assertEquals(3, app.streamType);
        assertTrue(app.showAppLabel);
    }

    @Test
    public void resolveDeviceIdTakesTheFirstUsableId() {
        UIApplication app = (UIApplication) RuntimeEnvironment.getApplication();
        assertEquals("356938035643809", app.resolveDeviceId("356938035643809", "979b70e444b86aa5", "310260000000000"));
        // Passed over: a first id of all zeros or of five digits (the second is taken) and a
        // second id of all zeros (the third is taken); when none is usable, the result starts with
        // a fixed prefix and a space.
        assertEquals("979b70e444b86aa5", app.resolveDeviceId("000000000000000", "979b70e444b86aa5", "310260000000000"));
        assertEquals("979b70e444b86aa5", app.resolveDeviceId("12345", "979b70e444b86aa5", "310260000000000"));
        assertEquals("310260000000000", app.resolveDeviceId(null, "000000", "310260000000000"));
        assertTrue(app.resolveDeviceId("", null, "4").startsWith("012345678912345 "));
    }
}
