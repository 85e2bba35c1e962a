package com.onesignal;

/** Stand-in for the push SDK's notification action (app side): its type and the pressed button's id. */
public class OSNotificationAction {
    public enum ActionType { Opened, ActionTaken }

    public ActionType type;
    public String actionID;

    public OSNotificationAction(ActionType type, String actionID) {
        this.type = type;
        this.actionID = actionID;
    }
}
