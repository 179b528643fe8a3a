package app.power.battery.core.base.listener;

import androidx.fragment.app.Fragment;

import com.bafenyi.educationofficialdoc.ui.OfficialDocCallBack;

/**
 * The listener handed to the official-doc screen, for the tab that opened it.
 */
public class OfficialDocListener implements OfficialDocCallBack {
    public final Fragment fragment;

    public OfficialDocListener(Fragment fragment) {
        this.fragment = fragment;
    }
}
