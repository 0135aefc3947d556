package com.prisanex.wplibrary.entities;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * One wallpaper of the store API. preview_image_url maps a picture width (AmberApiUtils.getPicW)
 * to the preview of that width; promotion_image_url is the full picture.
 */
public class AmberCategoryEntity implements Serializable {

    private String id;
    private List<String> tags;
    private String promotion_image_url;
    /**
     * Keys are picture widths as text, as from AmberApiUtils.getPicW; a width with no entry gives
     * null.
     */
    private Map<String, String> preview_image_url;
    private String preview_gif_image_url;
    private String real_package_name;
    // 列表中淡入动画是否已播放过
    private boolean hasShowFadeIn;

    public String getId() {
        return id;
    }

    public List<String> getTags() {
        return tags;
    }

    public String getPromotion_image_url() {
        return promotion_image_url;
    }

    public Map<String, String> getPreview_image_url() {
        return preview_image_url;
    }

    public String getPreview_gif_image_url() {
        return preview_gif_image_url;
    }

    public String getReal_package_name() {
        return real_package_name;
    }

    /**
     * Kept on the entity, so it holds only while the same objects stay in the list; being
     * non-transient, it is also serialized.
     */
    public boolean isHasShowFadeIn() {
        return hasShowFadeIn;
    }

    public void setHasShowFadeIn(boolean hasShowFadeIn) {
        this.hasShowFadeIn = hasShowFadeIn;
    }
}
