/*
 * Plain holder for the parsed index: getData returns the DataBean, and getResult returns its map
 * from category name to wallpaper list. Nothing here sets either field, so both stay null unless a
 * deserializer fills them.
 */
package hd.wallpapers.backgrounds.live.new1080p.free2k4k.ui.activity.store.category;

import com.prisanex.wplibrary.entities.AmberCategoryEntity;

import java.util.List;
import java.util.Map;

/**
 * The category index: {"data":{"result":{"<category name>":[first wallpapers], ...}}}, in the
 * server's category order.
 */
public class CategoryIndexEntity {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private Map<String, List<AmberCategoryEntity>> result;

        public Map<String, List<AmberCategoryEntity>> getResult() {
            return result;
        }
    }
}
