package com.seven.common.base;

import android.support.v7.app.AppCompatActivity;

/**
 * Base of the app's plain screens.
 */
public class BaseActivity extends AppCompatActivity {
}
