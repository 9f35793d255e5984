// Stands in for the download engine; there is none here, so it only logs what it is asked.
package com.xunlei.downloadlib;

import android.content.Context;
import android.util.Log;

public final class XLTaskHelper {
    private static XLTaskHelper instance;

    public static synchronized XLTaskHelper instance(Context context) {
        if (instance == null) {
            instance = new XLTaskHelper();
        }
        return instance;
    }

    public void setSubTaskPrior(long taskId, int fileIndex) {
        Log.d("XLTaskHelper", "task " + taskId + ": file " + fileIndex + " raised to first priority");
    }
}
