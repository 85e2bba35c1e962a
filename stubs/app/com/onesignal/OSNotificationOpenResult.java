/*
 * Nests notification types that the real SDK declares top-level.
 */
package com.onesignal;

import org.json.JSONObject;

/** Stand-in for the push SDK's opened-notification result (app side): the notification and the action taken. */
public class OSNotificationOpenResult {
    public OSNotification notification;
    public OSNotificationAction action;

    public OSNotificationOpenResult(JSONObject additionalData, OSNotificationAction action) {
        notification = new OSNotification();
        notification.payload = new OSNotificationPayload();
        notification.payload.additionalData = additionalData;
        this.action = action;
    }

    public static class OSNotification {
        public OSNotificationPayload payload;
    }

    public static class OSNotificationPayload {
        public JSONObject additionalData;
    }
}
