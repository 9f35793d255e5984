package com.galberio.magent.player.fragment;

import android.app.Fragment;

/**
 * 设置, hosted by SettingActivity; there are no settings yet.
 */
public class SettingFragment extends Fragment {
}
