package com.welnolio.tgvt.fxqr.bean;

/**
 * Posted on EventBus for each tapped notification label, with its action.
 */
public class NotifyEvent {
    public final String action;

    public NotifyEvent(String action) {
        this.action = action;
    }
}
