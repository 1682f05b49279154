/*
 * Shows the splash layout, then hands over to the menu through OpenMenuRunnable 1.5 seconds after
 * initViews runs. It loads no data and has nothing to refresh.
 */
package com.braranix.number.ui;

import android.os.Handler;

import com.braranix.base.BaseActivity;
import com.braranix.number.R;

public class SplashActivity extends BaseActivity {

    @Override
    public void initData() {

    }

    @Override
    public void initViews() {
        setContentView(R.layout.splash_main);
        new Handler().postDelayed(new OpenMenuRunnable(this), 1500);
    }

    @Override
    public void refreshViews() {

    }

}
