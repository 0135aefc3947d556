/*
 * Shows one album as a list of full-page pictures: each bind rewrites the picture URL to a larger
 * size, starts a download through AmberPicDownload and spins a loading icon until the file
 * arrives. The holder's item-view tag marks which picture it currently shows, so a download that
 * finishes after the holder has been rebound to another picture is ignored. Tapping a page calls
 * back into AlbumDetailActivity, and updateAlbumDetailBean swaps the album and redraws every page.
 */
package hd.wallpapers.backgrounds.live.new1080p.free2k4k.ui.activity.album.detail;

import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.prisanex.wplibrary.filedownload.AmberPicDownload;
import com.prisanex.wplibrary.filedownload.EasyCubicInterpolator;
import com.prisanex.wplibrary.filedownload.ProgressAdapter;

import hd.wallpapers.backgrounds.live.new1080p.free2k4k.R;

import java.io.File;

public class AlbumDetailAdapter extends RecyclerView.Adapter<AlbumDetailAdapter.DetailViewHolder> {

    private Context mContext;

    private AmberPicDownload amberPicDownload;

    private AlbumDetailBean albumDetailBean;

    public static final String FILE_URI_STR = "";

    public AlbumDetailAdapter(Context context, AlbumDetailBean albumDetailBean, AmberPicDownload amberPicDownload) {
        this.mContext = context;
        this.albumDetailBean = albumDetailBean;
        this.amberPicDownload = amberPicDownload;
    }

    @NonNull
    @Override
    public DetailViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = View.inflate(mContext, R.layout.item_album_detail_child_layout, null);
        // MATCH_PARENT for both width and height, so each page fills the list.
        view.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT,
                RecyclerView.LayoutParams.MATCH_PARENT));
        return new DetailViewHolder(view);
    }

    @Override
    @SuppressWarnings("deprecation")
    public void onBindViewHolder(@NonNull final DetailViewHolder holder, int position) {
        holder.detailAlbumImg.setScaleType(ImageView.ScaleType.CENTER_CROP);

        String bigSizePic = mContext.getString(R.string.album_full_pic_size);
        // The first four-digits-by-four-digits size in the URL, for example 1920x1080, is replaced
        // by the album_full_pic_size string; a URL with no such pattern is used unchanged.
        // Requires uriArrays to hold at least as many entries as descArrays, since the page count
        // comes from descArrays.
        String url = albumDetailBean.getUriArrays()[position].replaceFirst("\\d{4}x\\d{4}", bigSizePic);

        // Takes the file name after the last slash and drops its last four characters, so
        // "a/b/pic_7.jpg" gives "pic_7"; this key tags the holder and is part of the cache name.
        final String picSource = url.substring(url.lastIndexOf("/") + 1, url.length() - 4);

        holder.itemView.setTag(picSource);
        // Resets state a recycled holder may carry: the image tag stays null and the icon tag
        // false until this picture's download succeeds, while the placeholder and the spinner icon
        // show.
        holder.detailAlbumImg.setTag(null);

        holder.detailAlbumIcon.setTag(false);
        holder.detailAlbumImg.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.bg_album_item_default_black));
        holder.detailAlbumIcon.setVisibility(View.VISIBLE);

        // The cache name joins the key, the size string and "_album", so the same picture in
        // another size gets a different name.
        amberPicDownload.downloadPic(url, "", picSource + bigSizePic + "_album", new ProgressAdapter() {
            @Override
            public void onSuccess(File file, boolean fromCache) {
                super.onSuccess(file, fromCache);
                // Shows the file and stops the holder's spinner only if its name still contains
                // the holder's current tag; a late file for an older picture changes nothing.
                if (null != file && file.getName().contains((CharSequence) holder.itemView.getTag())) {
                    holder.detailAlbumImg.setImageURI(Uri.fromFile(file));
                    holder.detailAlbumImg.setTag(Uri.fromFile(file).toString());

                    // Each holder keeps its own set, so only this page's spinner is cancelled.
                    if (null != holder.animatorSet) {
                        holder.animatorSet.cancel();
                    }

                    holder.detailAlbumIcon.setTag(true);
                    holder.detailAlbumIcon.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailed() {
                super.onFailed();
                // Marks the picture as not loaded; the image and the icon are left as they are.
                holder.detailAlbumIcon.setTag(false);
            }

            @Override
            public void onStart() {
                super.onStart();

                // The icon fades in from transparent over 300 ms while it turns ten full turns
                // (3600 degrees) over 4000 ms; both animations run together.
                ValueAnimator valueAnimatorAlpha = ValueAnimator.ofFloat(0.0f, 1.0f);
                valueAnimatorAlpha.setDuration(300);
                valueAnimatorAlpha.setInterpolator(new EasyCubicInterpolator(0.42f, 0.0f, 1f, 1f));
                valueAnimatorAlpha.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator valueAnimator) {
                        holder.detailAlbumIcon.setAlpha((float) valueAnimator.getAnimatedValue());
                    }
                });

                ValueAnimator valueAnimatorRotation = ValueAnimator.ofFloat(0f, 3600f);
                valueAnimatorRotation.setDuration(4000);
                valueAnimatorRotation.setInterpolator(new EasyCubicInterpolator(0.88f, 0.0f, 1f, 1f));
                valueAnimatorRotation.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator valueAnimator) {
                        holder.detailAlbumIcon.setRotation((float) valueAnimator.getAnimatedValue());
                    }
                });

                // The set is stored on the holder so onSuccess can cancel it once the file is
                // shown; a later onStart on the same holder replaces it.
                holder.animatorSet = new AnimatorSet();
                holder.animatorSet.playTogether(valueAnimatorAlpha, valueAnimatorRotation);

                holder.animatorSet.start();
            }
        });

        // Casts the adapter's context, so the adapter must be built with an AlbumDetailActivity as
        // its context or a tap throws ClassCastException.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((AlbumDetailActivity) mContext).updateSetActionAndIcon();
            }
        });
    }

    /**
     * Replaces the album and redraws every page; passing null leaves the list with no pages.
     */
    void updateAlbumDetailBean(AlbumDetailBean albumDetailBean) {
        this.albumDetailBean = albumDetailBean;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return null == albumDetailBean ? 0 : albumDetailBean.getDescArrays().length;
    }

    class DetailViewHolder extends RecyclerView.ViewHolder {

        ImageView detailAlbumImg;

        ImageView detailAlbumIcon;

        /**
         * Spinner animation started by the latest onStart for this holder; null until the first
         * download starts.
         */
        AnimatorSet animatorSet;

        DetailViewHolder(View itemView) {
            super(itemView);

            detailAlbumImg = itemView.findViewById(R.id.iv_album_detail_item_img);
            detailAlbumIcon = itemView.findViewById(R.id.iv_album_detail_item_circle);
        }
    }
}
