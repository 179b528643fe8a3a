/* Stand-in for the bafenyi base library (not served by any registry): swipe-back flag holder. */
package com.bafenyi.zh.bafenyilib.base;

public class SwipeBackLayout {
    private boolean enableGesture = true;

    public void setEnableGesture(boolean enable) {
        enableGesture = enable;
    }

    public boolean isEnableGesture() {
        return enableGesture;
    }
}
