/*
 * Decides whether a player url points to an existing file on the device.
 */
package com.galberio.magent.player.utils;

import android.net.Uri;

import java.io.File;

public class LocalFileUtils {
    /**
     * Whether the url names an existing file on this device, as a file: url or an absolute path.
     */
    public static boolean isLocalFile(String url) {
        String path;
        if (url.startsWith("file:")) {
            path = Uri.parse(url).getPath();
        } else if (url.startsWith("/")) {
            path = url;
        } else {
            return false;
        }
        // isFile is false for a directory or a missing path, so both count as not local.
        return path != null && new File(path).isFile();
    }
}
