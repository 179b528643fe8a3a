/*
 * Date tab: when its view is ready it shows today's full date, today's day of the month and the
 * day numbers just before and after it. It also wires two taps: one copies a fixed sentence to the
 * clipboard and shows a toast, and the other opens EducationOfficialDocActivity.
 */
package com.welnolio.tgvt.fxqr.fragment.tab;

import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.bafenyi.educationofficialdoc.ui.EducationOfficialDocActivity;
import com.blankj.utilcode.util.ToastUtils;
import com.welnolio.tgvt.fxqr.R;

import app.power.battery.core.base.BaseFragment;
import app.power.battery.core.base.listener.OfficialDocListener;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class SecondFragment extends BaseFragment {
    @BindView(R.id.ivScreeen)
    public ImageView ivScreeen;

    @BindView(R.id.tvDate)
    public TextView tvDate;

    @BindView(R.id.tvToday)
    public TextView tvToday;

    @BindView(R.id.tvLast)
    public TextView tvLast;

    @BindView(R.id.tvNext)
    public TextView tvNext;

    @BindView(R.id.tvCopy)
    public TextView tvCopy;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_second;
    }

    @Override
    public void onViewReady(Bundle savedInstanceState) {
        adaptScreen(ivScreeen);
        tvDate.setText(new SimpleDateFormat("yyyy.MM.dd").format(new Date()));
        // Parsing the "dd" text gives a plain number, so a day written as 05 shows as 5, in the
        // same form as the neighbouring days below.
        int today = Integer.parseInt(new SimpleDateFormat("dd").format(new Date()));
        tvToday.setText(today + "");
        // previous and next day of the month, wrapping across month ends
        Calendar calendar = Calendar.getInstance();
        // Example: on March 1 this step gives February's last day, 28 or 29, and adding 2 then
        // gives 2.
        calendar.add(Calendar.DAY_OF_MONTH, -1);
        tvLast.setText(calendar.get(Calendar.DAY_OF_MONTH) + "");
        calendar.add(Calendar.DAY_OF_MONTH, 2);
        tvNext.setText(calendar.get(Calendar.DAY_OF_MONTH) + "");
        setClickListeners(new int[]{R.id.tvCopy, R.id.ivTc}, (view) -> {
            switch (view.getId()) {
                case R.id.tvCopy:
                    ClipboardManager clipboardManager = (ClipboardManager) requireActivity()
                            .getSystemService(Context.CLIPBOARD_SERVICE);
                    // The older text-only clipboard call is used, and the copied sentence is
                    // fixed.
                    clipboardManager.setText("\u201cYou mean the world to me.\u201d");
                    ToastUtils.showShort("\u590d\u5236\u6210\u529f");
                    break;
                case R.id.ivTc:
                    // Of the two taps, only the document tap goes through the isFastClick check.
                    if (isFastClick()) return;
                    EducationOfficialDocActivity.startActivity(requireContext(), "YOUR_APP_KEY", new OfficialDocListener(this));
                    break;
            }
        });
    }
}
