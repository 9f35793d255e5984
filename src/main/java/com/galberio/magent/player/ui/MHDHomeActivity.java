/*
 * Shows the home layout with a single menu entry; choosing any menu item opens SettingActivity.
 */
package com.galberio.magent.player.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import com.galberio.magent.player.R;
import com.seven.common.base.BaseActivity;

/**
 * Home screen, opened by the splash. Its menu leads to the settings.
 */
public class MHDHomeActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mhd_home);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The item is added without an id, so onOptionsItemSelected can't tell items apart; it
        // shows in the action bar when there is room.
        menu.add("设置").setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every selected item opens settings, not only the one added above; returning true marks
        // the selection as handled.
        startActivity(new Intent(this, SettingActivity.class));
        return true;
    }
}
