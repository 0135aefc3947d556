/*
 * Plain holder for one album row's title, description and preview image URI. AlbumStoreModule
 * fills it and AlbumStoreAdapter reads it; only the title accessors are public.
 */
package hd.wallpapers.backgrounds.live.new1080p.free2k4k.ui.activity.store.album;

public class AlbumSetPreViewBean {
    private String descTxt;
    private String preViewImageUri;

    private String title;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    String getDescTxt() {
        return descTxt;
    }

    void setDescTxt(String descTxt) {
        this.descTxt = descTxt;
    }

    String getPreViewImageUri() {
        return preViewImageUri;
    }

    void setPreViewImageUri(String preViewImageUri) {
        this.preViewImageUri = preViewImageUri;
    }
}
