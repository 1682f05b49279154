/*
 * Menu screen that opens the game with a board size read from the tag of the tapped image. It also
 * routes the share, favourite and back actions to AdApplication and ShortcutCreator.
 */
package com.braranix.number.ui;

import android.content.Intent;
import android.view.View;

import com.braranix.base.AdApplication;
import com.braranix.base.BaseActivity;
import com.braranix.base.share.ShortcutCreator;
import com.braranix.number.R;

public class MenuMainActivity extends BaseActivity {

    @Override
    public void initData() {
    }

    @Override
    public void initViews() {
        setContentView(R.layout.menu_main);
    }

    @Override
    public void refreshViews() {
    }

    @Override
    public void onBackPressed() {
        AdApplication.initWidget(this);
    }

    public void onFavorateBtnPressed(View view) {
        AdApplication.showAppWall(this);
    }

    public void onHomeImageClick(View view) {
        // The tag must be a numeric string, or parseInt throws NumberFormatException. A tag of '4'
        // opens a 4-column board through the 'column' extra, and '0' shows offers instead of
        // starting a game.
        int i = Integer.parseInt((String) view.getTag());
        if (i != 0) {
            Intent intent = new Intent(this, NumberMainActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("column", i);
            this.startActivity(intent);
            this.overridePendingTransition(android.R.anim.fade_in,
                    android.R.anim.fade_out);
        } else {
            AdApplication.showGameOffers2(this);
        }
    }

    public void onShareBtnPressed(View view) {
        // ShortcutCreator reads these static fields, so they are set before share is called.
        ShortcutCreator.appName = this.getString(R.string.app_name);
        ShortcutCreator.shareText = this.getString(R.string.hello_world);
        ShortcutCreator.share(this);
    }

}
