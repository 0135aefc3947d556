/*
 * Carries one album set's title, description, header image URI and store index, plus the image
 * URIs and image descriptions as two arrays read by the same index, and flattens them to a Parcel.
 * writeToParcel and CREATOR must keep the same field order. Each array is preceded by its length
 * so the reader can allocate it.
 */
package hd.wallpapers.backgrounds.live.new1080p.free2k4k.ui.activity.album.set;

import android.os.Parcel;
import android.os.Parcelable;

public class AlbumSetDetailBean implements Parcelable {

    private String albumDetailTitle;

    private String albumDetailDescTxt;

    private String[] albumImgUris;

    private String[] albumImgDescs;

    private String albumHeadUri;

    /**
     * Passed on by the adapter together with the image's index when an image is opened.
     */
    private int currentAlbumSetIndex;

    public String getAlbumDetailTitle() {
        return albumDetailTitle;
    }

    public void setAlbumDetailTitle(String albumDetailTitle) {
        this.albumDetailTitle = albumDetailTitle;
    }

    public String getAlbumDetailDescTxt() {
        return albumDetailDescTxt;
    }

    public void setAlbumDetailDescTxt(String albumDetailDescTxt) {
        this.albumDetailDescTxt = albumDetailDescTxt;
    }

    public String[] getAlbumImgDescs() {
        return albumImgDescs;
    }

    public void setAlbumImgDescs(String[] albumImgDescs) {
        this.albumImgDescs = albumImgDescs;
    }

    public String[] getAlbumImgUris() {
        return albumImgUris;
    }

    public void setAlbumImgUris(String[] albumImgUris) {
        this.albumImgUris = albumImgUris;
    }

    public String getAlbumHeadUri() {
        return albumHeadUri;
    }

    public void setAlbumHeadUri(String albumHeadUri) {
        this.albumHeadUri = albumHeadUri;
    }

    public int getCurrentAlbumSetIndex() {
        return currentAlbumSetIndex;
    }

    public void setCurrentAlbumSetIndex(int currentAlbumSetIndex) {
        this.currentAlbumSetIndex = currentAlbumSetIndex;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are set.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

        dest.writeString(albumDetailTitle);
        dest.writeString(albumDetailDescTxt);
        dest.writeInt(currentAlbumSetIndex);
        dest.writeString(albumHeadUri);

        // A null array and an empty one both write count 0 with no array data, so both come back
        // as null.
        if (albumImgUris == null) {
            dest.writeInt(0);
        } else {
            dest.writeInt(albumImgUris.length);
            dest.writeStringArray(albumImgUris);
        }

        if (albumImgDescs == null){

            dest.writeInt(0);
        } else {

            dest.writeInt(albumImgDescs.length);
            dest.writeStringArray(albumImgDescs);
        }
    }

    /**
     * Reads the fields in exactly the order writeToParcel wrote them; any mismatch would misread
     * every later value.
     */
    public static final Creator<AlbumSetDetailBean> CREATOR = new Creator<AlbumSetDetailBean>() {
        @Override
        public AlbumSetDetailBean createFromParcel(Parcel source) {

            AlbumSetDetailBean albumSetDetailBean = new AlbumSetDetailBean();

            albumSetDetailBean.setAlbumDetailTitle(source.readString());
            albumSetDetailBean.setAlbumDetailDescTxt(source.readString());
            albumSetDetailBean.setCurrentAlbumSetIndex(source.readInt());
            albumSetDetailBean.setAlbumHeadUri(source.readString());

            int albumImgUriLength = source.readInt();

            // Count 0 means no array data follows, so the field stays null and the next int read
            // is the description count.
            if (albumImgUriLength != 0){

                // The array is allocated at the declared size first because readStringArray fills
                // an existing array of matching length.
                albumSetDetailBean.setAlbumImgUris(new String[albumImgUriLength]);

                source.readStringArray(albumSetDetailBean.getAlbumImgUris());
            }

            int albumImgDescLength = source.readInt();

            if (albumImgDescLength != 0){

                albumSetDetailBean.setAlbumImgDescs(new String[albumImgDescLength]);

                source.readStringArray(albumSetDetailBean.getAlbumImgDescs());
            }

            return albumSetDetailBean;
        }

        @Override
        public AlbumSetDetailBean[] newArray(int size) {
            return new AlbumSetDetailBean[size];
        }
    };
}
