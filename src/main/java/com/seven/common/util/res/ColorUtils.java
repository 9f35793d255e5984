/*
 * Resolves a color resource through the Application, so it works without a Context, but only after
 * AppContext's onCreate.
 */
package com.seven.common.util.res;

import com.seven.common.AppContext;

public class ColorUtils {
    public static int getColor(int colorRes) {
        return AppContext.get().getColor(colorRes);
    }
}
