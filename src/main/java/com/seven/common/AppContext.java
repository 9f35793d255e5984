/*
 * Puts the Application in a static field during onCreate so code without a Context can reach it;
 * get returns null until then.
 */
package com.seven.common;

import android.app.Application;

/**
 * The app's Application, reachable from anywhere through get().
 */
public class AppContext extends Application {
    private static AppContext instance;

    public static AppContext get() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set after super.onCreate; helpers such as ColorUtils and PlayPositionStore depend on
        // this having run.
        instance = this;
    }
}
