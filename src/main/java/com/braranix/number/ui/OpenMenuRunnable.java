/*
 * Runs after the splash delay: it opens the menu screen and finishes the splash, so back does not
 * return to it.
 */
package com.braranix.number.ui;

import android.content.Intent;

class OpenMenuRunnable implements Runnable {

    final SplashActivity activity;

    OpenMenuRunnable(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Intent i = new Intent(this.activity.getApplicationContext(), MenuMainActivity.class);
        this.activity.startActivity(i);
        this.activity.finish();
    }
}
