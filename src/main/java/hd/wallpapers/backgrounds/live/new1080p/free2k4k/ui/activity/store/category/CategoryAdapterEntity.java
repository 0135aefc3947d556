/*
 * Holds one category card: its title and the category entries shown as its previews.
 */
package hd.wallpapers.backgrounds.live.new1080p.free2k4k.ui.activity.store.category;

import com.prisanex.wplibrary.entities.AmberCategoryEntity;

import java.util.List;

public class CategoryAdapterEntity {

    public String mCategoryTilte;
    public List<AmberCategoryEntity> mCategoryList;

}
