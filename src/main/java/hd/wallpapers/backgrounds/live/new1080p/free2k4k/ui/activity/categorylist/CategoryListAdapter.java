/*
 * Shows category wallpapers as a three-column grid of preview tiles and opens the detail screen
 * when a tile is tapped. setData replaces the rows and redraws them, and onBindViewHolder loads
 * each preview through the image loader. The click it wires up sends a statistics event and looks
 * up the preview's file in Glide's disk cache. It then queues a copy of that file to an "amberPic"
 * folder on external storage and starts WallPaperDetailActivity with the entry, the tile's screen
 * centre and, when found, the cached path. setCategoryType decides which event name a tap sends.
 */
package hd.wallpapers.backgrounds.live.new1080p.free2k4k.ui.activity.categorylist;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.amber.lib.statistical.StatisticalManager;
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

public class CategoryListAdapter  extends RecyclerView.Adapter<CategoryListAdapter.ViewHolder>{
    /**
     * Own copy of the rows. setData refills it instead of keeping the caller's list, so later
     * changes to that list do not reach the grid.
     */
    private List<AmberCategoryEntity> mList = new ArrayList<>();
    private Context mContext;
    private AmberImageLoader mImageLoader;
    private Activity mActivity;
    /**
     * Single worker thread, so copies started by taps run one at a time in tap order.
     */
    private ExecutorService mService;
    /**
     * Defaults to the featured type, which sends the featured event without a category field.
     */
    private String mCategoryType = StoreApiConstant.CATEGORY_FEATURED;
    @Inject
    public CategoryListAdapter(Context context, AmberImageLoader imageLoader,Activity activity){
        this.mContext = context;
        this.mImageLoader = imageLoader;
        mActivity = activity;
        mService = Executors.newSingleThreadExecutor();

    }

    /**
     * The list must not be null, since addAll would throw; an empty list clears the grid.
     */
    public void setData(List<AmberCategoryEntity> list){
        mList.clear();
        mList.addAll(list);
        notifyDataSetChanged();
    }


    /**
     * Only affects taps made afterwards, so set it before tiles can be tapped.
     */
    public void setCategoryType(String type) {
        this.mCategoryType = type;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View storeItemView = View.inflate(mContext, R.layout.item_main_store_feature, null);
        // Width is the screen width less a 2 dp gap, split three ways, and height scales that by
        // 16/9. With a 1080 px screen and a gap of 6 px, (1080 - 6) / 3 = 358 wide, then 358 * 16
        // / 9 = 636 high, with integer division dropping fractions.
        storeItemView.setLayoutParams(new RecyclerView.LayoutParams(
                (AppUtils.getPhoneScreenWidth(mContext) - ConvertUtils.dip2px(mContext, 2)) / 3,
                (AppUtils.getPhoneScreenWidth(mContext) - ConvertUtils.dip2px(mContext, 2))/  3* 16 / 9));
        return new ViewHolder(storeItemView);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {

        final AmberCategoryEntity storeLwpEntity = mList.get(position);
        // Null rows bind no image and get no click listener.
        if (storeLwpEntity == null) {
            return;
        }

        // The preview URL is chosen by the width key from AmberApiUtils.getPicW. The click handler
        // uses the same key, so its cache lookup targets the image shown here.
        mImageLoader.loadImageContext(mContext, holder.mPreviewImageView, storeLwpEntity.getPreview_image_url().get(AmberApiUtils.getPicW(mContext, false)),
                R.drawable.main_store_item_default, R.drawable.main_store_item_failed);

        holder.mClickImage.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                sendClickEvent(position, storeLwpEntity);


                // The scale-up starts at half the tile's x and y within its parent and grows from
                // zero size.
                ActivityOptionsCompat options = ActivityOptionsCompat.makeScaleUpAnimation(holder.itemView,
                        (int) (holder.itemView.getX() / 2),
                        (int) (holder.itemView.getY() / 2),
                        0, 0);
                Intent intent = new Intent(mContext, WallPaperDetailActivity.class);
                intent.putExtra(WallPaperDetailActivity.CATEGORY_DETAIL, storeLwpEntity);
                // getLocationOnScreen gives the tile's top-left on screen; adding half the
                // measured size gives the tile's centre, sent as END_X and END_Y.
                int[] screenLocation = new int[2];
                holder.itemView.getLocationOnScreen(screenLocation);

                intent.putExtra(WallPaperDetailActivity.END_X, screenLocation[0] + holder.itemView.getMeasuredWidth() / 2.0F);
                intent.putExtra(WallPaperDetailActivity.END_Y, screenLocation[1] + holder.itemView.getMeasuredHeight() / 2.0F);
                // The lookup runs on the calling thread before the copy is queued, so the path is
                // known when the intent is built.
                final File file = getGlideCacheBitmapFile(storeLwpEntity.getPreview_image_url().get(AmberApiUtils.getPicW(mContext, false)));
                mService.submit(new Runnable() {
                    @Override
                    public void run() {
                        if (file == null) {
                            return;
                        }
                        File amberPicDir = new File(Environment.getExternalStorageDirectory(), "amberPic");
                        FileUtils.copyFileToSDCard(storeLwpEntity.getId(),file.toString(),"_preview.jpg",amberPicDir.getPath());

                    }
                });

                // The detail screen gets the cache path only when a cached file was found;
                // otherwise the extra is absent.
                if (file!= null){
                    intent.putExtra(WallPaperDetailActivity.CATEGORY_BITMAP_CACHE_URL,file.toString() );
                }

                ActivityCompat.startActivity(mActivity, intent, options.toBundle());


            }
        });
    }

    /**
     * Sends a 1-based position, so the first tile reports "1". Each tag is followed by an
     * underscore, so ["sky", "blue"] becomes "sky_blue_", and the tags key is left out when the
     * list is null or empty. The featured type sends "item_click_featured"; any other type sends
     * "item_click_list" plus the category.
     */
    private void sendClickEvent(int position, AmberCategoryEntity storeEntity) {
        Map<String,String> eventMap = new HashMap<String,String>();
        eventMap.put("position",String.valueOf(position+1));
        eventMap.put("picture_id",storeEntity.getId());
        List<String> tags = storeEntity.getTags();
        if (tags != null && tags.size()>0) {
            StringBuilder tagsBuilder = new StringBuilder();
            for (String tag : tags) {
                tagsBuilder.append(tag + "_");
            }
            eventMap.put("tags", tagsBuilder.toString());
        }

        String event = null;
        if (StoreApiConstant.CATEGORY_FEATURED.equals(mCategoryType)) {
            event = "item_click_featured";
        } else {
            event = "item_click_list";
            eventMap.put("category",mCategoryType);
        }

        StatisticalManager.getInstance().sendAllEvent(mContext, event,eventMap);
    }


    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * Holds the image that shows the preview and the separate image that takes the tap.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        View mItemView;
        ImageView mPreviewImageView;
        ImageView mClickImage;

        public ViewHolder(View itemView) {
            super(itemView);
            mItemView = itemView;
            mPreviewImageView = itemView.findViewById(R.id.main_feature_preview_image);
            mClickImage = itemView.findViewById(R.id.main_feature_click_image);
        }
    }

    /**
     * Returns the file stored on disk for this URL, or null when the URL is null or empty, no
     * entry matches, or the cache cannot be opened. The key wraps the GlideUrl with an empty
     * signature, and SafeKeyGenerator hashes it into the name the entry is stored under.
     */
    private File getGlideCacheBitmapFile(String url) {
        File file = null;
        if (url != null && !url.isEmpty()) {
            DataCacheKey key = new DataCacheKey(new GlideUrl(url), EmptySignature.obtain());
            String safeKey = new SafeKeyGenerator().getSafeKey(key);
            try {
                // The directory name, version 1 and one value per entry must match Glide's own
                // disk cache, or the key will not be found; so must the size, or closing it
                // trims files that Glide keeps.
                DiskLruCache diskLruCache = DiskLruCache.open(new File(mActivity.getCacheDir(), "image_manager_disk_cache"), 1, 1, DiskCache.Factory.DEFAULT_DISK_CACHE_SIZE);
                DiskLruCache.Value value = diskLruCache.get(safeKey);
                diskLruCache.close();
                if (value != null) {
                    // Index 0 is the entry's only value, since the cache was opened with one value
                    // per entry.
                    file = value.getFile(0);
                }
            } catch (IOException e) {
                // An I/O failure is only printed, and null is returned.
                e.printStackTrace();
            }
        }
        return file;
    }
}
