/*
 * Shows wallpaper category entities as a three-column grid of fixed-size preview tiles and opens
 * the detail screen when a tile is tapped. The list only grows through setData, which appends and
 * notifies the inserted range, until clearData empties it. Binding prefers a preview file already
 * saved by AmberPicDownload and otherwise loads a URL through AmberImageLoader. Either path plays
 * a saturation animation once per entity. A tap looks up Glide's disk cache file for the preview
 * URL, passes its path to the detail activity, copies it to external storage on a background
 * thread and sends a statistics event.
 */
package hd.wallpapers.backgrounds.live.new1080p.free2k4k.ui.activity.store.features;

import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.amber.lib.statistical.StatisticalManager;
import com.bumptech.glide.Glide;
import com.bumptech.glide.disklrucache.DiskLruCache;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.engine.cache.DiskCache;
import com.bumptech.glide.load.engine.cache.SafeKeyGenerator;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.signature.EmptySignature;
import com.prisanex.wplibrary.AmberWallpaperApplication;
import com.prisanex.wplibrary.entities.AmberCategoryEntity;
import com.prisanex.wplibrary.filedownload.AmberPicDownload;
import com.prisanex.wplibrary.http.AmberApiUtils;
import com.prisanex.wplibrary.image.AmberImageLoader;
import com.prisanex.wplibrary.utils.AppUtils;
import com.prisanex.wplibrary.utils.ConvertUtils;
import com.prisanex.wplibrary.utils.FileUtils;
import com.prisanex.wplibrary.utils.glidecache.DataCacheKey;

import hd.wallpapers.backgrounds.live.new1080p.free2k4k.R;
import hd.wallpapers.backgrounds.live.new1080p.free2k4k.ui.activity.detail.WallPaperDetailActivity;
import hd.wallpapers.backgrounds.live.new1080p.free2k4k.ui.activity.store.StoreApiConstant;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.inject.Inject;

public class FeatureStoreAdapter extends RecyclerView.Adapter<FeatureStoreAdapter.ViewHolder>{

    private Context mContext;
    private List<AmberCategoryEntity> mList;
    private AmberImageLoader mImageLoader;
    private Activity mActivity;
    private AmberPicDownload amberPicDownload;
    /**
     * Selects the click event name in sendClickEvent. It stays on the featured type unless
     * setCategoryType changes it.
     */
    private String mCategoryType = StoreApiConstant.CATEGORY_FEATURED;
    /**
     * A single-thread executor, so preview copies from successive taps run one at a time in submit
     * order, off the UI thread.
     */
    private ExecutorService mService;
    /**
     * Size of mList after the previous setData call, used as the start of the next inserted range.
     */
    private int lastPicList = 0;

    @Inject
    public FeatureStoreAdapter(Context context, AmberImageLoader imageLoader, Activity activity) {
        mList = new ArrayList<>();
        mContext = context;
        mImageLoader = imageLoader;
        mActivity = activity;
        // Taken from the application's component rather than injected, and used only to find and
        // check preview files already downloaded.
        amberPicDownload = AmberWallpaperApplication.get().getAppComponent().provideAmberPicDownload();
        mService = Executors.newSingleThreadExecutor();
    }

    /**
     * Appends rather than replaces. Example: with 30 items and 15 added, the range 30..44 is
     * notified as inserted and lastPicList becomes 45.
     */
    public void setData(List<AmberCategoryEntity> list) {
        mList.addAll(list);
        notifyItemRangeInserted(lastPicList, mList.size()-lastPicList);
        lastPicList = mList.size();
    }

    /**
     * Empties the grid before a reload from the first page, so the first page is not appended
     * again.
     */
    public void clearData() {
        mList.clear();
        lastPicList = 0;
        notifyDataSetChanged();
    }

    public void setCategoryType(String type) {
        mCategoryType = type;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View rootView = View.inflate(mContext, R.layout.item_main_store_feature, null);
        // Each tile is a third of the screen width minus 2dp, with a 9:16 height, all in integer
        // math. Example: at 1080px and 2dp = 6px, (1080 - 6) / 3 = 358 wide and 358 * 16 / 9 = 636
        // tall.
        rootView.setLayoutParams(new RecyclerView.LayoutParams((AppUtils.getPhoneScreenWidth(mContext)-ConvertUtils.dip2px(mContext, 2))/3,
                (AppUtils.getPhoneScreenWidth(mContext)-ConvertUtils.dip2px(mContext, 2))/3*16/9));
        return new ViewHolder(rootView);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {
        final AmberCategoryEntity storeLwpEntity = mList.get(position);
        // A null entry returns at once and leaves the holder with whatever image and click
        // listener it had before.
        if(storeLwpEntity == null) return;

        // load image
        String fileName = storeLwpEntity.getId() + "_preview.jpg";
        // The file name is "<id>_preview.jpg" in the download folder, the same suffix the tap
        // handler uses when it copies the cached preview.
        final File previewFile = new File(amberPicDownload.getPicDir(), fileName);
        if(amberPicDownload.haveDownload(fileName)) {
            Glide.with(mContext)
                    .load(previewFile)
                    .listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            // The flag lives on the entity, so when a recycled row rebinds the
                            // same entity the saturation animation is not replayed. Returning
                            // false still lets Glide set the drawable.
                            if (!storeLwpEntity.isHasShowFadeIn()) {
                                storeLwpEntity.setHasShowFadeIn(true);
                                mImageLoader.startSaturationAnimation(mContext, holder.mPreviewImageView);
                            }
                            return false;
                        }
                    })
                    .apply(mImageLoader.getOptions(R.drawable.main_store_item_default, R.drawable.main_store_item_failed))
                    .into(holder.mPreviewImageView);
        }else {
            // The URL is picked from the preview map by the width key from getPicW. The tap
            // handler uses the same key, so its cache lookup targets the URL loaded here.
            String url =  storeLwpEntity.getPreview_image_url().get(AmberApiUtils.getPicW(mContext, false));

            mImageLoader.loadImageContext(mContext , holder.mPreviewImageView, url,
                    R.drawable.main_store_item_default, R.drawable.main_store_item_failed,new RequestListener() {
                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target target, boolean isFirstResource) {
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
                            if(!storeLwpEntity.isHasShowFadeIn()) {
                                storeLwpEntity.setHasShowFadeIn(true);
                                mImageLoader.startSaturationAnimation(mContext, holder.mPreviewImageView);
                            }
                            return false;
                        }
                    });

        }
        holder.mClickImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // enter Animation
                ActivityOptionsCompat compat = ActivityOptionsCompat.makeScaleUpAnimation(
                        holder.itemView,
                        (int)(holder.itemView.getX() / 2),
                        (int)(holder.itemView.getY() / 2),
                        0,0);
                // lwp detail activity
                Intent intent = new Intent(mContext, WallPaperDetailActivity.class);
                intent.putExtra(WallPaperDetailActivity.CATEGORY_DETAIL, storeLwpEntity);
                // arrange coordinate point
                int[] location = new int[2];
                // END_X and END_Y are the tile's centre on screen. Example: a 358x636 tile at
                // (360, 600) gives 539 and 918.
                holder.itemView.getLocationOnScreen(location);
                intent.putExtra(WallPaperDetailActivity.END_X, location[0] + holder.itemView.getMeasuredWidth() / 2f);
                intent.putExtra(WallPaperDetailActivity.END_Y, location[1] + holder.itemView.getMeasuredHeight() / 2f);

                // get bitmap Cache url
                final File glideCacheBitmapFile = getGlideCacheBitmapFile(storeLwpEntity.getPreview_image_url().get(AmberApiUtils.getPicW(mContext, false)));
                // The null check happens inside the task, so a miss still queues a task that does
                // nothing, and the copy can finish after the detail screen opens.
                mService.submit(new Runnable() {
                    @Override
                    public void run() {
                        if (glideCacheBitmapFile == null) {
                            return;
                        }
                        File amberPicDir = new File(Environment.getExternalStorageDirectory(), "amberPic");
                        FileUtils.copyFileToSDCard(storeLwpEntity.getId(),glideCacheBitmapFile.toString(),"_preview.jpg",amberPicDir.getPath());
                    }
                });
                if (glideCacheBitmapFile != null) {
                    intent.putExtra(WallPaperDetailActivity.CATEGORY_BITMAP_CACHE_URL, glideCacheBitmapFile.toString());
                }
                ActivityCompat.startActivity(mActivity, intent, compat.toBundle());
                // send click event
                sendClickEvent(position, storeLwpEntity);
            }
        });
    }
    // get Glide image cache
    private File getGlideCacheBitmapFile(String url) {
        // With no URL there is nothing to look up; the caller then skips both the intent extra and
        // the copy.
        if (url == null || url.isEmpty()) {
            return null;
        }

        // Rebuilds the disk-cache key from the URL and an empty signature, then hashes it into the
        // entry name SafeKeyGenerator produces.
        GlideUrl glideUrl = new GlideUrl(url);
        Key key = new DataCacheKey(glideUrl, EmptySignature.obtain());
        String safeKey = new SafeKeyGenerator().getSafeKey(key);
        try {
            // Opens the cache folder with app version 1, one value per entry and Glide's default
            // size limit, so closing it trims no file that Glide keeps; the key only matches
            // entries stored under the same folder name and key scheme.
            DiskLruCache diskLruCache = DiskLruCache.open(
                    new File(mActivity.getCacheDir(), "image_manager_disk_cache"),
                    1, 1, DiskCache.Factory.DEFAULT_DISK_CACHE_SIZE);

            DiskLruCache.Value value = diskLruCache.get(safeKey);
            // The cache is closed before the file is used; the returned File only names a path, so
            // the entry can still be removed later.
            diskLruCache.close();
            if (value != null) {
                return value.getFile(0);
            }
        } catch (IOException e) {
            // A failure to open or read the cache is only printed, and the method falls through to
            // return null.
            e.printStackTrace();
        }
        return null;
    }

    private void sendClickEvent(int position, AmberCategoryEntity storeLwpEntity) {
        Map<String, String> map = new HashMap<>();
        // Positions are reported 1-based, so the first tile is sent as "1".
        map.put("position", String.valueOf(position + 1));
        map.put("picture_id", storeLwpEntity.getId());
        List<String> tags = storeLwpEntity.getTags();
        if (tags != null && tags.size() > 0) {
            StringBuilder builder = new StringBuilder();
            for (String tag : tags) {
                // Each tag gets a trailing underscore. Example: ["sky", "sea"] becomes "sky_sea_".
                builder.append(tag + "_");
            }
            map.put("tags", builder.toString());
        }
         String type;
        // Featured taps use one event name. Any other category uses a list event and also records
        // which category it was.
        if (StoreApiConstant.CATEGORY_FEATURED.equals(mCategoryType)) {
            type = "item_click_featured";
        } else {
            type = "item_click_list";
            map.put("category", mCategoryType);
        }
        StatisticalManager.getInstance().sendAllEvent(mContext, type, map);
    }
    @Override
    public int getItemCount() {
        return mList.size();
    }

    // open scale alpha animation
    private void startScaleAlphaAnimation(final View view) {
        // Fades the view from 0 to 1 while shrinking it from 1.2x to 1x on both axes, both over
        // 800ms and started together.
        AnimatorSet animatorSet = new AnimatorSet();

        ValueAnimator alphaAnimator = ValueAnimator.ofFloat(0,1);
        alphaAnimator.setDuration(800);
        alphaAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                view.setAlpha((Float) animation.getAnimatedValue());
            }
        });


        ValueAnimator scaleXAnimator = ValueAnimator.ofFloat(1.2f,1);
        scaleXAnimator.setDuration(800);
        scaleXAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                view.setScaleX((Float) animation.getAnimatedValue());
                view.setScaleY((Float) animation.getAnimatedValue());
            }
        });


        animatorSet.playTogether(alphaAnimator, scaleXAnimator);
        animatorSet.start();
    }

    /**
     * Holds the preview image, where images load, and the overlay image, which receives taps; the
     * whole item view is used only for position and size.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView mPreviewImageView;
        View mItemView;
        ImageView mClickImage;

        ViewHolder(View itemView) {
            super(itemView);
            mItemView = itemView;
            mPreviewImageView = itemView.findViewById(R.id.main_feature_preview_image);
            mClickImage=itemView.findViewById(R.id.main_feature_click_image);
        }
    }
}
