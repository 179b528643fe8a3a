package com.welnolio.tgvt.fxqr;

import android.os.Bundle;

import androidx.annotation.Nullable;

import butterknife.OnClick;

import f.g.a.h_2;

public class PrecautionsActivity extends BaseActivity {
    @Override
    public void init(@Nullable Bundle savedInstanceState) {
        h_2 immersionBar = h_2.j0(this);
        immersionBar.i(true);
        immersionBar.D();
    }

   @OnClick(R.id.ivPageBack)
    public void onClick() {
        // The back icon only closes this screen and returns no result.
        finish();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_precaution;
    }
}
