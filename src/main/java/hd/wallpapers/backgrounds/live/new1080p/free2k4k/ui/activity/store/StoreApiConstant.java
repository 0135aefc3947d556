/*
 * Holds the category list endpoint path and two category key strings for the store.
 */
package hd.wallpapers.backgrounds.live.new1080p.free2k4k.ui.activity.store;

public class StoreApiConstant {

    //分类列表Url
    public static final String CATEGORY_LIST_URL = "/1/category/index";
    public static final String CATEGORY_LWP = "lwp";
    public static final String CATEGORY_FEATURED = "featured";
}
