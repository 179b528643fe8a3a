package com.welnolio.tgvt.fxqr.bean;

/**
 * Posted on EventBus when a power mode (1 custom, 2 smart, 3 long, 4 sleep) was applied.
 */
public class UpdateModeEvent {
    public final int state;

    public UpdateModeEvent(int state) {
        this.state = state;
    }

    public int getState() {
        return state;
    }
}
