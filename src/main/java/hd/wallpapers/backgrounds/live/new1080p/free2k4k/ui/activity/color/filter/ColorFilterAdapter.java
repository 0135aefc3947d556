/*
 * Feeds a three-column grid of wallpaper previews for one color, starting with nine blank
 * placeholder entries that render invisible and ignore taps. updateColorPickData drops the
 * placeholders on the first real batch and appends later pages; clearPreviewColorUpdateColor
 * restores the placeholders when the color changes. A tap opens the wallpaper detail screen with a
 * scale-up animation and the item's screen center. When Glide already holds the preview on disk,
 * the tap also passes that cached file's path and copies the file to external storage on a single
 * background thread.
 */
package hd.wallpapers.backgrounds.live.new1080p.free2k4k.ui.activity.color.filter;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.disklrucache.DiskLruCache;
import com.bumptech.glide.load.engine.cache.DiskCache;
import com.bumptech.glide.load.engine.cache.SafeKeyGenerator;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.signature.EmptySignature;
import com.prisanex.wplibrary.entities.AmberCategoryEntity;
import com.prisanex.wplibrary.http.AmberApiUtils;
import com.prisanex.wplibrary.image.AmberImageLoader;
import com.prisanex.wplibrary.utils.AppUtils;
import com.prisanex.wplibrary.utils.ConvertUtils;
import com.prisanex.wplibrary.utils.FileUtils;
import com.prisanex.wplibrary.utils.glidecache.DataCacheKey;

import hd.wallpapers.backgrounds.live.new1080p.free2k4k.R;
import hd.wallpapers.backgrounds.live.new1080p.free2k4k.ui.activity.detail.WallPaperDetailActivity;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.inject.Inject;

public class ColorFilterAdapter extends RecyclerView.Adapter<ColorFilterAdapter.ColorPickViewHolder> {

    /**
     * Placeholder entries are recognised by a null preview URL map.
     */
    private List<AmberCategoryEntity> resultBeans;
    private Activity activity;
    private AmberImageLoader mImageLoader;
    /**
     * Only the exact string "#000000" makes bound items show the white stroke view.
     */
    private String currentColor;
    /**
     * A single thread, so copies of tapped previews run one at a time, in tap order.
     */
    private ExecutorService mService;

    @Inject
    public ColorFilterAdapter(Activity activity, AmberImageLoader amberImageLoader) {
        this.activity = activity;
        this.mImageLoader = amberImageLoader;
        resultBeans = new ArrayList<>();
        // Nine placeholders fill three rows of the three-column grid before any data arrives.
        for (int i = 0; i < 9; i++) {
            resultBeans.add(new AmberCategoryEntity());
        }
        mService = Executors.newSingleThreadExecutor();
    }

    void setCurrentColor(String currentColor) {
        this.currentColor = currentColor;
    }

    /**
     * The first batch replaces the placeholders, detected by a null preview map at index 0; each
     * later batch is appended, which is how load-more pages extend the list. The list must hold at
     * least one entry, which the constructor and clearPreviewColorUpdateColor ensure.
     */
    void updateColorPickData(List<AmberCategoryEntity> resultBeans) {
        if (this.resultBeans.get(0).getPreview_image_url() == null) {
            this.resultBeans.clear();
        }
        this.resultBeans.addAll(resultBeans);
        notifyDataSetChanged();
    }

    /**
     * Back to nine placeholders, so the next updateColorPickData call replaces the list instead of
     * appending to it.
     */
    void clearPreviewColorUpdateColor() {
        this.resultBeans.clear();
        for (int i = 0; i < 9; i++) {
            resultBeans.add(new AmberCategoryEntity());
        }
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ColorPickViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View root = View.inflate(activity, R.layout.item_main_store_feature, null);
        // Each cell is a third of the screen width minus 2dp, with a 9:16 height. On a 1080px-wide
        // screen where 2dp is 6px, the width is 1074/3 = 358px and the height is 358*16/9 = 636px
        // by integer division.
        root.setLayoutParams(new RecyclerView.LayoutParams((AppUtils.getPhoneScreenWidth(activity) - ConvertUtils.dip2px(activity, 2)) / 3,
                (((AppUtils.getPhoneScreenWidth(activity) - ConvertUtils.dip2px(activity, 2)) / 3) * 16 / 9)));
        return new ColorPickViewHolder(root);
    }

    @Override
    public void onBindViewHolder(@NonNull ColorPickViewHolder colorPickViewHolder, int i) {
        Map<String, String> previewUrls = resultBeans.get(i).getPreview_image_url();
        // A null map marks a placeholder; it is disabled and set to alpha 0, and the click handler
        // checks the enabled flag to ignore taps on it.
        if (previewUrls != null) {
            colorPickViewHolder.itemView.setEnabled(true);
            if (currentColor != null && currentColor.equals("#000000")) {
                colorPickViewHolder.mWhiteStrokeView.setVisibility(View.VISIBLE);
            } else {
                colorPickViewHolder.mWhiteStrokeView.setVisibility(View.GONE);
            }
            // The size key comes from the library helper; the tap handler uses the same key so it
            // looks up the image that was loaded here.
            String url = previewUrls.get(AmberApiUtils.getPicW(activity, false));
            mImageLoader.loadImageContext(activity, colorPickViewHolder.mPreviewImageView, url, R.drawable.main_store_item_default, R.drawable.main_store_item_failed);
        } else {
            colorPickViewHolder.itemView.setEnabled(false);
            colorPickViewHolder.itemView.setAlpha(0f);
            mImageLoader.loadImageContext(activity, colorPickViewHolder.mPreviewImageView, "", R.drawable.main_store_item_default,
                    R.drawable.main_store_item_default);
        }

        AmberCategoryEntity storeLwpEntity = resultBeans.get(i);
        colorPickViewHolder.mClickImage.setOnClickListener(v -> {

            if (!colorPickViewHolder.itemView.isEnabled()) {
                return;
            }
            // The scale-up starts from half the item's x and y offsets within its parent, at zero
            // size.
            ActivityOptionsCompat optionsCompat = ActivityOptionsCompat.makeScaleUpAnimation(colorPickViewHolder.itemView, (int) (colorPickViewHolder.itemView.getX() / 2),
                    (int) (colorPickViewHolder.itemView.getY() / 2), 0, 0);
            Intent intent = new Intent(activity, WallPaperDetailActivity.class);
            intent.putExtra(WallPaperDetailActivity.CATEGORY_DETAIL, storeLwpEntity);
            int[] location = new int[2];
            colorPickViewHolder.itemView.getLocationOnScreen(location);
            // Sends the item's center in screen coordinates; an item at (360, 800) measuring
            // 358x636 gives END_X 539.0 and END_Y 1118.0.
            intent.putExtra(WallPaperDetailActivity.END_X, location[0] + colorPickViewHolder.itemView.getMeasuredWidth() / 2.0f);
            intent.putExtra(WallPaperDetailActivity.END_Y, location[1] + colorPickViewHolder.itemView.getMeasuredHeight() / 2.0f);
            // Looked up on the main thread at tap time; null when the URL is empty, Glide has no
            // disk entry for it, or the cache cannot be opened.
            final File file = getGlideCacheBitmapFile(storeLwpEntity.getPreview_image_url().get(AmberApiUtils.getPicW(activity, false)));
            // Copies the cached file on the single background thread; nothing is copied when the
            // preview is not in Glide's disk cache.
            mService.submit(new Runnable() {
                @Override
                public void run() {
                    if (file == null) {
                        return;
                    }
                    File amberPicDir = new File(Environment.getExternalStorageDirectory(), "amberPic");
                    FileUtils.copyFileToSDCard(storeLwpEntity.getId(), file.toString(), "_preview.jpg", amberPicDir.getPath());
                }
            });
            // The detail screen gets a cache path only when a file was found.
            if (file  != null) {
                intent.putExtra(WallPaperDetailActivity.CATEGORY_BITMAP_CACHE_URL, file.toString());
            }
            ActivityCompat.startActivity(activity, intent, optionsCompat.toBundle());
        });
    }

    /**
     * Rebuilds the key Glide uses for a URL's source data (the URL plus the empty signature,
     * hashed by SafeKeyGenerator) and looks it up in Glide's disk cache. Returns the file at value
     * index 0, or null on an empty URL, a miss or an I/O error.
     */
    private File getGlideCacheBitmapFile(String url) {
        if (url == null || url.isEmpty()) {
            return null;
        }
        GlideUrl glideUrl = new GlideUrl(url);
        DataCacheKey dataCacheKey = new DataCacheKey(glideUrl, EmptySignature.obtain());
        SafeKeyGenerator generator = new SafeKeyGenerator();
        String safeKey = generator.getSafeKey(dataCacheKey);
        try {
            // Opens the cache directory Glide uses by default, with one value per entry and
            // Glide's default size limit, so closing it trims no file that Glide keeps.
            DiskLruCache diskLruCache = DiskLruCache.open(new File(activity.getCacheDir(),
                    "image_manager_disk_cache"),
                    1, 1, DiskCache.Factory.DEFAULT_DISK_CACHE_SIZE);
            DiskLruCache.Value value = diskLruCache.get(safeKey);
            // The returned File is only a path, so it can still be used after the cache is closed.
            diskLruCache.close();
            if (value != null) {
                return value.getFile(0);
            } else {
                return null;
            }
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }


    @Override
    public int getItemCount() {
        return resultBeans.size();
    }


    class ColorPickViewHolder extends RecyclerView.ViewHolder {

        View mItemView;
        ImageView mPreviewImageView;
        ImageView mClickImage;

        /**
         * Shown only while the current color is "#000000".
         */
        View mWhiteStrokeView;

        ColorPickViewHolder(View itemView) {
            super(itemView);
            this.mItemView = itemView;
            this.mPreviewImageView = itemView.findViewById(R.id.main_feature_preview_image);
            this.mClickImage = itemView.findViewById(R.id.main_feature_click_image);
            this.mWhiteStrokeView = itemView.findViewById(R.id.main_feature_solid_storke);
        }
    }
}
