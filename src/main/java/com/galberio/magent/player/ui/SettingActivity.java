package com.galberio.magent.player.ui;

import android.os.Bundle;

import com.galberio.magent.player.R;
import com.galberio.magent.player.fragment.SettingFragment;
import com.seven.common.base.BaseActivity;

/**
 * Settings screen that hosts SettingFragment in setting_frame.
 */
public class SettingActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        setTitle("设置");

        // The fragment is added on the first onCreate; a recreated activity gets it back restored.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.setting_frame, new SettingFragment()).commit();
        }
    }
}
