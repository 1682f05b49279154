/*
 * Routes the game activity's delayed messages: REFRESH_COUNT advances the clock and RESTART_GAME
 * starts a new game. Any other code is ignored.
 */
package com.braranix.number.ui;

import android.os.Handler;
import android.os.Message;

class MainHandler extends Handler {

    /**
     * refreshClock reposts REFRESH_COUNT every second, and initViews sends RESTART_GAME once.
     */
    static final int REFRESH_COUNT = 1000;
    static final int RESTART_GAME = 2000;

    final NumberMainActivity activity;

    MainHandler(NumberMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case REFRESH_COUNT:
                activity.refreshClock();
                break;
            case RESTART_GAME:
                activity.reStartGmae(null);
                break;
        }
    }
}
