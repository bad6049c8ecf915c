/*
 * Converts dp to pixels by the display density, rounding to the nearest pixel; for example, 3 dp
 * at density 1.5 gives 5 px.
 */
package com.selrorex.utils;

import android.content.res.Resources;
import android.support.annotation.NonNull;

public final class ResourceUtils {

    private ResourceUtils() {
    }

    public static int convertDpToPx(@NonNull Resources resources, int dp) {
        return Math.round(dp * resources.getDisplayMetrics().density);
    }
}
