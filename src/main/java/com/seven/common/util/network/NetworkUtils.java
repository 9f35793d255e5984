/*
 * Answers connectivity questions from the active network ConnectivityManager reports; with no
 * active network, both answers are false.
 */
package com.seven.common.util.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkUtils {
    private static NetworkInfo activeNetwork(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Returns null when there is no active network; both callers check for it.
        return cm.getActiveNetworkInfo();
    }

    /** 是否已联网 */
    public static boolean isConnected(Context context) {
        NetworkInfo info = activeNetwork(context);
        return info != null && info.isConnected();
    }

    /** 是否使用移动数据 */
    public static boolean isMobile(Context context) {
        NetworkInfo info = activeNetwork(context);
        // Does not require the network to be connected: an active mobile network that is still
        // connecting also counts.
        return info != null && info.getType() == ConnectivityManager.TYPE_MOBILE;
    }
}
