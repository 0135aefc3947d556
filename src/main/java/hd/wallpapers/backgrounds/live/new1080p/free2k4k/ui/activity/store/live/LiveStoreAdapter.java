/*
 * Shows live wallpaper items in a RecyclerView grid, each cell a still preview that may be
 * replaced by an animated gif once it loads, and a tap that starts an app download and sends a
 * click event. setData replaces the list. Binding tags the root layout with the still's URL and
 * loads the still; whether that load succeeds or fails, it then asks for the gif. The gif callback
 * compares the tag with its URL so a recycled cell isn't switched by an earlier item's gif.
 */
package hd.wallpapers.backgrounds.live.new1080p.free2k4k.ui.activity.store.live;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.amber.lib.gpmanager.DownloadAppManager;
import com.amber.lib.statistical.StatisticalManager;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.prisanex.wplibrary.entities.AmberCategoryEntity;
import com.prisanex.wplibrary.http.AmberApiUtils;
import com.prisanex.wplibrary.image.AmberImageLoader;
import com.prisanex.wplibrary.utils.AppUtils;
import com.prisanex.wplibrary.utils.ConvertUtils;

import hd.wallpapers.backgrounds.live.new1080p.free2k4k.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

class LiveStoreAdapter extends RecyclerView.Adapter<LiveStoreAdapter.ViewHolder> {
    private Context mContext;
    private List<AmberCategoryEntity> mList = new ArrayList<>();
    private String TAG = LiveStoreAdapter.class.getSimpleName();
    private AmberImageLoader mImageLoader;

    @Inject
    public LiveStoreAdapter(Context context, AmberImageLoader amberImageLoader) {
        mContext = context;
        mImageLoader = amberImageLoader;
    }

    /**
     * Replaces rather than appends, so a caller that pages must pass the full list each time;
     * every row is redrawn.
     */
    public void setData(List<AmberCategoryEntity> categoryEntities) {
        mList.clear();
        mList.addAll(categoryEntities);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated without a parent, so the layout params are set by hand on the next line.
        View view = View.inflate(mContext, R.layout.item_main_store_lwp, null);
        // Three columns across the screen width less 2dp, each cell 9:16 in integer math: on a
        // 1080px screen where 2dp is 6px, width is (1080-6)/3 = 358 and height 358*16/9 = 636.
        view.setLayoutParams(new RecyclerView.LayoutParams((AppUtils.getPhoneScreenWidth(mContext) - ConvertUtils.dip2px(mContext, 2)) / 3, (AppUtils.getPhoneScreenWidth(mContext) - ConvertUtils.dip2px(mContext, 2)) / 3 * 16 / 9));
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        // A null item returns before any reset, so the recycled cell keeps what it last showed.
        final AmberCategoryEntity storeLwpEntity = mList.get(position);
        if (storeLwpEntity == null) {
            return;
        }
        // The tag is the still's URL under the width key from getPicW; requestGif checks it later
        // to tell whether the cell has been rebound.
        holder.mRootLayout.setTag(storeLwpEntity.getPreview_image_url().get(AmberApiUtils.getPicW(mContext, false)));
        if (TextUtils.isEmpty(storeLwpEntity.getPreview_gif_image_url())) {
            // A recycled row drops the previous item's badge and gif, which lies over the still.
            holder.mHotImage.setVisibility(View.GONE);
            Glide.with(mContext).clear(holder.mGifImageView);
        }
        // Shown again on every bind because a previous gif success hid it.
        holder.mPreviewImageView.setVisibility(View.VISIBLE);
        // Both callbacks return false, so Glide still places the loaded image or the failure
        // drawable in the view itself.
        mImageLoader.loadImageContext(mContext, holder.mPreviewImageView, storeLwpEntity.getPreview_image_url().get(AmberApiUtils.getPicW(mContext, false)), R.drawable.main_store_item_default, R.drawable.main_store_item_failed, new RequestListener() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target target, boolean isFirstResource) {
                // The gif is tried even when the still fails, so a cell can still become animated.
                requestGif(storeLwpEntity.getPreview_gif_image_url(), storeLwpEntity.getPreview_image_url().get(AmberApiUtils.getPicW(mContext, false)), holder);
                return false;
            }

            @Override
            public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
                //加载静态图成功的时候，也可以去加载动态图
                requestGif(storeLwpEntity.getPreview_gif_image_url(), storeLwpEntity.getPreview_image_url().get(AmberApiUtils.getPicW(mContext, false)), holder);
                return false;
            }
        });
        // The listener captures this bind's item and position; rebinding the cell replaces it with
        // the new one.
        holder.mClickImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DownloadAppManager.getInstance().downloadApp(mContext, storeLwpEntity.getReal_package_name(), "any_store");
                Map<String, String> map = new HashMap<>();
                // Reported one-based: a tap on the first cell sends position 1.
                map.put("position", String.valueOf(position + 1));
                map.put("pkgname", storeLwpEntity.getReal_package_name());
                StatisticalManager.getInstance().sendAllEvent(mContext, "item_click_live", map);
            }
        });
    }

    /**
     * Does nothing when the item has no gif URL; the tag check on success keeps a late gif from
     * hiding the still of a cell now showing another item.
     */
    private void requestGif(String realUrl, final String imageUrl, final ViewHolder holder) {
        Log.v(TAG, String.valueOf(realUrl));
        if (!TextUtils.isEmpty(realUrl)) {
            mImageLoader.loadImageGif(mContext, holder.mGifImageView, realUrl, R.drawable.main_store_item_default, new RequestListener() {
                @Override
                public boolean onLoadFailed(@Nullable GlideException e, Object model, Target target, boolean isFirstResource) {
                    // A failed gif leaves the still and badge as they are.
                    return false;
                }

                @Override
                public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
                    // only switch to the gif if the holder still shows the same item
                    if (imageUrl.equals(holder.mRootLayout.getTag())) {
                        holder.mHotImage.setVisibility(View.VISIBLE);
                        holder.mPreviewImageView.setVisibility(View.GONE);

                    }
                    return false;
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * Looks up the five child views once per inflated cell so binding doesn't search the view tree
     * again.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        ConstraintLayout mRootLayout;
        ImageView mPreviewImageView;
        ImageView mHotImage;
        ImageView mGifImageView;
        ImageView mClickImage;

        public ViewHolder(View itemView) {
            super(itemView);
            mRootLayout = itemView.findViewById(R.id.main_ll_lwp_layout);
            mPreviewImageView = itemView.findViewById(R.id.main_lwp_preview_image);
            mHotImage = itemView.findViewById(R.id.main_iv_hot_image);
            mGifImageView = itemView.findViewById(R.id.main_lwp_gif_image);
            mClickImage = itemView.findViewById(R.id.main_iv_click_image);
        }
    }
}
