package com.prisanex.wplibrary.http;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/**
 * Query parameters and picture sizes shared by the store API requests.
 */
public class AmberApiUtils {

    /**
     * Wallpapers per page of a store list, and pictures per category of the category index.
     */
    public static final int PAGE_COUNT = 15;
    public static final int CATEGORY_PIC_COUNT = 4;

    /**
     * Preview widths the store API offers; they key AmberCategoryEntity.getPreview_image_url().
     */
    private static final int[] PIC_WIDTHS = {240, 360, 540, 720};

    /**
     * A new mutable map on each call; AmberHttp adds category or color keys to it.
     */
    public static Map<String, String> getCommonParams(Context context, int page, boolean isCategory) {
        Map<String, String> params = new HashMap<>();
        params.put("page", String.valueOf(page));
        params.put("count", String.valueOf(isCategory ? CATEGORY_PIC_COUNT : PAGE_COUNT));
        return params;
    }

    /**
     * The smallest preview width that fills one cell: a third of the screen in the grids, a quarter
     * in the category cards.
     */
    public static String getPicW(Context context, boolean isCategory) {
        // Example: on a 1080 px screen a grid cell is 360 (width 360) and a category cell is 270
        // (also 360).
        int cellWidth = context.getResources().getDisplayMetrics().widthPixels / (isCategory ? 4 : 3);
        for (int width : PIC_WIDTHS) {
            if (width >= cellWidth) {
                return String.valueOf(width);
            }
        }
        // Cells wider than every offered width get the largest one.
        return String.valueOf(PIC_WIDTHS[PIC_WIDTHS.length - 1]);
    }
}
