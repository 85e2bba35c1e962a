package com.onesignal;

import android.content.Context;

/**
 * Stand-in for the push-notification SDK's entry point (app side): no push service is reached. It keeps the
 * opened-notification handler the app registers and hands it each opened notification delivered to it.
 */
public class t {
    private static e openedHandler;

    public interface e {
        void a(q result);
    }

    public static a_2 a(Context context) {
        return new a_2();
    }

    /** Delivers an opened notification, as the push service would, to the registered handler. */
    public static void deliverOpened(q result) {
        if (openedHandler != null)
            openedHandler.a(result);
    }

    public static class a_2 {
        private e handler;

        public a_2 a(e handler) {
            this.handler = handler;
            return this;
        }

        public a_2 a(boolean unsubscribeWhenNotificationsAreDisabled) {
            return this;
        }

        public void a() {
            openedHandler = handler;
        }
    }
}
