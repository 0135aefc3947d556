/*
 * Feeds a RecyclerView showing one album set: position 0 is a text header with the set
 * description, and every later position is an image tile for entry position - 1 of the bean's URI
 * array. Tiles start disabled with a loading drawable and ask the injected downloader for a
 * resized URL. On success they decode a downsampled bitmap through getSmallBitmap and
 * calculateInSampleSize, then enable themselves so a tap opens AlbumDetailActivity. Each holder's
 * tag records the image it currently wants, so a callback that arrives after the holder was
 * rebound to another position leaves it alone.
 */
package hd.wallpapers.backgrounds.live.new1080p.free2k4k.ui.activity.album.set;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.prisanex.wplibrary.filedownload.AmberPicDownload;
import com.prisanex.wplibrary.filedownload.ProgressAdapter;
import com.prisanex.wplibrary.utils.AppUtils;
import com.prisanex.wplibrary.utils.ConvertUtils;

import hd.wallpapers.backgrounds.live.new1080p.free2k4k.R;
import hd.wallpapers.backgrounds.live.new1080p.free2k4k.ui.activity.album.detail.AlbumDetailActivity;

import java.io.File;

public class AlbumSetDetailAdapter extends RecyclerView.Adapter<AlbumSetDetailAdapter.ViewHolder> {

    private Activity activity;
    /**
     * Supplies the header text, the image URIs read from position 1 on, the description array
     * whose length sets the item count, and the set index passed on taps.
     */
    private AlbumSetDetailBean albumSetDetailBean;
    private AmberPicDownload amberPicDownload;

    public AlbumSetDetailAdapter(Activity activity, AlbumSetDetailBean albumSetDetailBean, AmberPicDownload amberPicDownload){
        this.activity = activity;
        this.albumSetDetailBean = albumSetDetailBean;
        this.amberPicDownload = amberPicDownload;
    }

    @NonNull
    @Override
    public AlbumSetDetailAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // viewType is the layout resource id from getItemViewType, inflated with no parent, so the
        // XML root's layout params are not applied; image tiles get theirs in onBindViewHolder.
        View view = View.inflate(activity, viewType, null);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final AlbumSetDetailAdapter.ViewHolder holder, final int position) {

        if (position != 0){

            // The click listener below checks this flag, so taps on a tile that is still loading
            // or has failed do nothing.
            holder.itemView.setEnabled(false);

            // A fresh LayoutParams on each bind clears margins left by an earlier position, since
            // a recycled holder may switch between odd and even positions.
            RecyclerView.LayoutParams lp = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT,
                RecyclerView.LayoutParams.WRAP_CONTENT);

            // Two tiles share the width left after 16dp on each side and an 8dp gap: on a 1080px
            // screen at 3x density, (1080 - 96 - 24) / 2 = 480px.
            lp.width = (AppUtils.getPhoneScreenWidth(activity) - ConvertUtils.dip2px(activity, 16) * 2
                    - ConvertUtils.dip2px(activity, 8)) / 2;

            // Odd positions take 4dp on the right and even ones 4dp on the left, so the two
            // margins together match the 8dp gap subtracted above.
            if (position % 2 == 1){
                lp.rightMargin = ConvertUtils.dip2px(activity, 4);
            } else {
                lp.leftMargin = ConvertUtils.dip2px(activity, 4);
            }

            lp.bottomMargin = ConvertUtils.dip2px(activity, 10);

            holder.itemView.setLayoutParams(lp);

            if (holder.preImageViewSet != null){

                String fullPicSize = activity.getString(R.string.album_full_pic_size);

                // The header shifts the index by one, and the URI array must be at least as long
                // as the description array that drives getItemCount.
                String target = albumSetDetailBean.getAlbumImgUris()[position - 1];

                // Replaces the first four-digits-x-four-digits segment with the
                // album_full_pic_size string; a URL without such a segment stays unchanged.
                String targetFixSize = target.replaceFirst("\\d{4}x\\d{4}", fullPicSize);

                // The key is the last path segment minus its final four characters, e.g.
                // '.../abc.jpg' gives 'abc'; a shorter segment makes substring throw.
                String targetKey = targetFixSize.substring(targetFixSize.lastIndexOf("/") + 1, targetFixSize.length() - 4);

                // Callbacks compare against this tag to ignore results for a position the holder
                // no longer shows.
                holder.itemView.setTag(targetKey);

                holder.preImageViewSet.setScaleType(ImageView.ScaleType.CENTER_CROP);

                holder.preImageViewSet.setImageDrawable(ContextCompat.getDrawable(
                        activity, R.mipmap.bg_album_detail_loading_img));

                // The cache key joins the image key, the size string and an '_album' suffix, so it
                // differs from a key built for the same image at another size.
                amberPicDownload.downloadPic(targetFixSize, "",
                        targetKey + fullPicSize + "_album", new ProgressAdapter() {
                            @Override
                            public void onSuccess(File path, boolean isCache) {
                                super.onSuccess(path, isCache);

                                if (path != null){

                                    try {

                                        // Applied only if the file name contains the current tag;
                                        // a decoding error goes to the catch and leaves the tile
                                        // disabled.
                                        if (path.getName().contains((CharSequence) holder.itemView.getTag())){

                                            Bitmap bitmap = getSmallBitmap(path.getAbsolutePath());

                                            holder.preImageViewSet.setImageBitmap(bitmap);

                                            holder.itemView.setEnabled(true);
                                        }

                                    } catch (Exception e){

                                        e.printStackTrace();
                                    }
                                }
                            }

                            @Override
                            public void onFailed() {
                                super.onFailed();

                                // Like success, failure applies only while the holder still wants
                                // this image; the item stays disabled.
                                if (targetKey.equals(holder.itemView.getTag())) {
                                    holder.preImageViewSet.setImageDrawable(ContextCompat.getDrawable(
                                            activity, R.mipmap.bg_album_detail_error_img));
                                }
                            }
                        });
            }

            // Replaced on every bind, so it captures this bind's position and passes the set index
            // with the zero-based image index.
            holder.itemView.setOnClickListener(v -> {

                if (holder.itemView.isEnabled()){

                    AlbumDetailActivity.startAlbumDetailActivity(activity, holder.itemView,
                            albumSetDetailBean.getCurrentAlbumSetIndex(), position - 1);
                }
            });


        } else {

            // Null when the inflated layout lacks the text view; the header gets no click
            // handling.
            if (holder.tvDescAlbumSet != null){

                holder.tvDescAlbumSet.setText(albumSetDetailBean.getAlbumDetailDescTxt());
            }
        }
    }

    /**
     * Decodes in two passes: first bounds only, then a full decode at a sample size chosen against
     * the width x height parsed from album_preview_pic_size. That string must be two integers
     * joined by 'x', or parseInt throws.
     */
    private Bitmap getSmallBitmap(String path){

        final BitmapFactory.Options options = new BitmapFactory.Options();

        options.inJustDecodeBounds = true;

        BitmapFactory.decodeFile(path, options);

        String[] splits = activity.getString(R.string.album_preview_pic_size).split("x");

        final int srcWidth = Integer.parseInt(splits[0]), srcHeight = Integer.parseInt(splits[1]);

        options.inSampleSize = calculateInSampleSize(options, srcWidth, srcHeight);

        options.inJustDecodeBounds = false;

        return BitmapFactory.decodeFile(path, options);

    }

    /**
     * Takes the smaller of the rounded height and width ratios: a 1000x3000 image against 500x500
     * gives ratios 2 and 6, hence 2. An image within the request keeps 1, and rounding means a
     * ratio of 1.4 also yields 1.
     */
    private int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight){

        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;

        if (height > reqHeight || width > reqWidth) {

            final int heightRatio = Math.round((float) height / (float) reqHeight);
            final int widthRatio = Math.round((float) width / (float) reqWidth);

            inSampleSize = heightRatio < widthRatio ? heightRatio : widthRatio;
        }
        return inSampleSize;
    }

    @Override
    public int getItemCount() {

        // One extra slot for the header; a bean with null descriptions, as the module returns when
        // no set matches, shows no items at all, not even the header.
        return albumSetDetailBean.getAlbumImgDescs() == null ? 0 : albumSetDetailBean.getAlbumImgDescs().length + 1;
    }

    @Override
    public int getItemViewType(int position) {

        // Returning layout ids lets onCreateViewHolder inflate viewType directly.
        if (position == 0){

            return R.layout.item_album_set_tv_desc_layout;

        } else {

            return R.layout.item_album_set_iv_child_layout;
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        ImageView preImageViewSet;

        TextView tvDescAlbumSet;

        public ViewHolder(View itemView) {
            super(itemView);

            // Whichever id the inflated layout lacks comes back null, which is why
            // onBindViewHolder checks each field before use.
            preImageViewSet = itemView.findViewById(R.id.iv_album_set_preview_img);

            tvDescAlbumSet = itemView.findViewById(R.id.tv_album_set_desc_txt);
        }
    }
}
