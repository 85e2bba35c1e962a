package com.onesignal;

import org.json.JSONObject;

/** Stand-in for the push SDK's opened-notification result (app side): the notification and the action taken. */
public class q {
    public Notification a;
    public p b;

    public q(JSONObject additionalData, p action) {
        a = new Notification();
        a.d = new Payload();
        a.d.d = additionalData;
        b = action;
    }

    public static class Notification {
        public Payload d;
    }

    public static class Payload {
        public JSONObject d;
    }
}
