package com.onesignal;

import android.content.Context;

/**
 * Stand-in for the push-notification SDK's entry point (app side): no push service is reached. It keeps the
 * opened-notification handler the app registers and hands it each opened notification delivered to it.
 */
public class OneSignal {
    private static NotificationOpenedHandler openedHandler;

    public interface NotificationOpenedHandler {
        void notificationOpened(OSNotificationOpenResult result);
    }

    public static Builder startInit(Context context) {
        return new Builder();
    }

    /** Delivers an opened notification, as the push service would, to the registered handler. */
    public static void deliverOpened(OSNotificationOpenResult result) {
        if (openedHandler != null)
            openedHandler.notificationOpened(result);
    }

    public static class Builder {
        private NotificationOpenedHandler handler;

        public Builder setNotificationOpenedHandler(NotificationOpenedHandler handler) {
            this.handler = handler;
            return this;
        }

        /**
         * Ignored, unlike the real SDK.
         */
        public Builder unsubscribeWhenNotificationsAreDisabled(boolean unsubscribe) {
            return this;
        }

        /**
         * Only installs the handler; the real init also starts the SDK's registration.
         */
        public void init() {
            openedHandler = handler;
        }
    }
}
