/*
 * Converts dp to pixels by screen density; adding 0.5 before truncating rounds the result, so 10
 * dp at density 2.625 gives 26.
 */
package com.prisanex.wplibrary.utils;

import android.content.Context;

public class ConvertUtils {

    public static int dip2px(Context context, int dp) {
        return (int) ((dp) * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
