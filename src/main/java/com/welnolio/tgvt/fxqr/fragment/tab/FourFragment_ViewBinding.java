/*
 * Connects a FourFragment to its layout: it fills viewPager and ivScreen and registers a
 * page-change listener that passes only page selections on to target.onPageChange. pageView and
 * pageListener are kept so that unbind removes the same listener from the same pager.
 */
package com.welnolio.tgvt.fxqr.fragment.tab;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welnolio.tgvt.fxqr.R;

public class FourFragment_ViewBinding implements Unbinder {
    public FourFragment target;

    public View pageView;
    public ViewPager.OnPageChangeListener pageListener;

    @UiThread
    public FourFragment_ViewBinding(final FourFragment target, View source) {
        this.target = target;

        View view;
        // The pager is looked up once and serves both the field and the listener, which is why the
        // message names both.
        view = Utils.findRequiredView(source, R.id.viewPager, "field 'viewPager' and method 'onPageChange'");
        target.viewPager = Utils.castView(view, R.id.viewPager, "field 'viewPager'", ViewPager.class);
        pageView = view;
        pageListener = new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                target.onPageChange(position);
            }

            // Scroll progress and scroll-state changes are ignored.
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        };
        ((ViewPager)view).addOnPageChangeListener(pageListener);
        target.ivScreen = Utils.findRequiredViewAsType(source, R.id.ivScreen, "field 'ivScreen'", ImageView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        FourFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.viewPager = null;
        target.ivScreen = null;

        ((ViewPager)pageView).removeOnPageChangeListener(pageListener);
        pageListener = null;
        pageView = null;
    }
}
