/* Stand-in for the bafenyi base library (not served by any registry): base activity with swipe-back. */
package com.bafenyi.zh.bafenyilib.base;

import androidx.fragment.app.FragmentActivity;

public class BFYBaseActivity extends FragmentActivity {
    private SwipeBackLayout swipeBackLayout;

    public SwipeBackLayout getSwipeBackLayout() {
        if (swipeBackLayout == null) {
            swipeBackLayout = new SwipeBackLayout();
        }
        return swipeBackLayout;
    }
}
