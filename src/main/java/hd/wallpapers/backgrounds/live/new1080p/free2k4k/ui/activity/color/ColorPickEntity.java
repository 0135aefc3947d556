package hd.wallpapers.backgrounds.live.new1080p.free2k4k.ui.activity.color;

import com.prisanex.wplibrary.entities.AmberCategoryEntity;

import java.util.List;

/**
 * 颜色搜索接口返回的一页壁纸
 */
public class ColorPickEntity {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private List<AmberCategoryEntity> result;

        public List<AmberCategoryEntity> getResult() {
            return result;
        }
    }
}
