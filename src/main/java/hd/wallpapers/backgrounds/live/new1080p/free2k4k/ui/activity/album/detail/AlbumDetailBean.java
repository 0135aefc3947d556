/*
 * Holds one album's picture URLs and their matching descriptions as parallel arrays; the adapter
 * indexes uriArrays by page and counts pages from descArrays.
 */
package hd.wallpapers.backgrounds.live.new1080p.free2k4k.ui.activity.album.detail;

public class AlbumDetailBean {

    private String[] uriArrays;

    private String[] descArrays;

    String[] getDescArrays() {
        return descArrays;
    }

    void setDescArrays(String[] descArrays) {
        this.descArrays = descArrays;
    }

    String[] getUriArrays() {
        return uriArrays;
    }

    void setUriArrays(String[] uriArrays) {
        this.uriArrays = uriArrays;
    }
}
