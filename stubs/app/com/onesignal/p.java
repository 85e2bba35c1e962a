package com.onesignal;

/** Stand-in for the push SDK's notification action (app side): its type and the pressed button's id. */
public class p {
    public enum a_2 { Opened, ActionTaken }

    public a_2 a;
    public String b;

    public p(a_2 type, String actionId) {
        a = type;
        b = actionId;
    }
}
