/*
 * Shows a static precautions page with dark status bar icons and closes itself when the page-back
 * icon is tapped.
 */
package com.welnolio.tgvt.fxqr;

import android.os.Bundle;

import androidx.annotation.Nullable;

import butterknife.OnClick;

import com.gyf.immersionbar.ImmersionBar;

public class PrecautionsActivity extends BaseActivity {
    @Override
    public void init(@Nullable Bundle savedInstanceState) {
        ImmersionBar immersionBar = ImmersionBar.with(this);
        // Settings made on the builder take effect only when init() is called on it.
        immersionBar.statusBarDarkFont(true);
        immersionBar.init();
    }

   @OnClick(R.id.ivPageBack)
    public void onClick() {
        finish();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_precaution;
    }
}
