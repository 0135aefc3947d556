package hd.wallpapers.backgrounds.live.new1080p.free2k4k.ui.activity.color;

import com.prisanex.wplibrary.entities.AmberStoreEntity;

/**
 * 颜色搜索接口返回的一页壁纸: the same shape as a page of a store category.
 */
public class ColorPickEntity extends AmberStoreEntity {
}
