/*
 * Tab fragment that inflates fragment_third and, once its view is ready, passes a string to the
 * injected calendar view; pcv_calendar must already be bound by ThirdFragment_ViewBinding when
 * onViewReady runs.
 */
package com.welnolio.tgvt.fxqr.fragment.tab;

import android.os.Bundle;

import butterknife.BindView;

import com.bafenyi.perpetual_calendar.ui.PerpetualCalendarView;
import com.welnolio.tgvt.fxqr.R;

import app.power.battery.core.base.BaseFragment;

public class ThirdFragment extends BaseFragment {

    @BindView(R.id.pcv_calendar) public PerpetualCalendarView pcv_calendar;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_third;
    }

    @Override
    public void onViewReady(Bundle savedInstanceState) {
        pcv_calendar.e("YOUR_CALENDAR_APP_KEY");
    }

}
