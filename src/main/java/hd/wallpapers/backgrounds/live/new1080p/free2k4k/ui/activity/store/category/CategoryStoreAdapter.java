/*
 * Shows one card per CategoryAdapterEntity in a RecyclerView: a title plus up to four square
 * preview images. setData replaces the backing list, and onCreateViewHolder sizes the four image
 * slots from the screen width. onBindViewHolder fills in the title, shows only as many slots as
 * there are previews and loads each one through loadImage. A click on the card opens the category
 * list, a click on an image opens the wallpaper detail, and both report an event through
 * StatisticalManager.
 */
package hd.wallpapers.backgrounds.live.new1080p.free2k4k.ui.activity.store.category;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amber.lib.statistical.StatisticalManager;
import com.prisanex.wplibrary.entities.AmberCategoryEntity;
import com.prisanex.wplibrary.http.AmberApiUtils;
import com.prisanex.wplibrary.image.AmberImageLoader;
import com.prisanex.wplibrary.utils.AppUtils;
import com.prisanex.wplibrary.utils.ConvertUtils;

import hd.wallpapers.backgrounds.live.new1080p.free2k4k.R;
import hd.wallpapers.backgrounds.live.new1080p.free2k4k.ui.activity.categorylist.CategoryListActivity;
import hd.wallpapers.backgrounds.live.new1080p.free2k4k.ui.activity.detail.WallPaperDetailActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

public class CategoryStoreAdapter extends RecyclerView.Adapter<CategoryStoreAdapter.ViewHolder> {


    /**
     * Owned by the adapter and only refilled by setData, so it is never null. The elements of a
     * caller's list are copied in, not the list itself.
     */
    private List<CategoryAdapterEntity> mList = new ArrayList<>();
    private Context mContext;
    private AmberImageLoader mImageLoader;
    private Activity mActivity;

    @Inject
    public CategoryStoreAdapter(Context context, AmberImageLoader imageLoader, Activity activity) {
        mContext = context;
        mImageLoader = imageLoader;
        mActivity = activity;
    }

    /**
     * When the adapter is empty it signals a range insert, so the item animator can play add
     * animations on the first load. Otherwise the whole set is redrawn without per-item
     * animations. Example: going from 0 items to 5 calls notifyItemRangeInserted(0, 5).
     */
    public void setData(List<CategoryAdapterEntity> list) {
        if (mList.size() != 0){
            mList.clear();
            mList.addAll(list);
            notifyDataSetChanged();
        } else {
            mList.clear();
            mList.addAll(list);
            notifyItemRangeInserted(0,list.size());
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = View.inflate(mContext, R.layout.item_main_store_category, null);
        ViewHolder viewHolder = new ViewHolder(view);

        // Four equal squares share the row: the screen width minus 18dp of padding and 30px for
        // the three 10px gaps, divided by 4. Example: a 1080px screen at density 3 gives 1080 - 54
        // - 30 = 996, so each square is 249px.
        int width = AppUtils.getPhoneScreenWidth(mContext) - ConvertUtils.dip2px(mContext,18) - 30;
        int item_width = width/4;
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(item_width,item_width);

        viewHolder.mPreviewImagePo1.setLayoutParams(params);

        // Slots 2 to 4 share this one LayoutParams object, which carries the 10px left gap. Slot 1
        // has no gap, so the row starts flush.
        LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(item_width,item_width);
        params1.leftMargin = 10;

        viewHolder.mPreviewImagePo2.setLayoutParams(params1);

        viewHolder.mPreviewImagePo3.setLayoutParams(params1);
        viewHolder.mPreviewImagePo4.setLayoutParams(params1);

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {
        if (mList == null || mList.size() == 0){
            return;
        }
        final CategoryAdapterEntity adapterEntity = mList.get(position);
        if (!TextUtils.isEmpty(adapterEntity.mCategoryTilte)) {
            holder.mTitleText.setText(adapterEntity.mCategoryTilte);
        }
        // The listener captures this binding's entity and position. The position is sent
        // one-based, so the first card reports 1.
        holder.mItemCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CategoryListActivity.startCategoryListActivity(mContext,adapterEntity.mCategoryTilte);
                Map<String, String> map = new HashMap<>();
                map.put("key", adapterEntity.mCategoryTilte);
                map.put("position", String.valueOf(position + 1));
                StatisticalManager.getInstance().sendAllEvent(mContext, "category_click", map);
            }
        });


        List<AmberCategoryEntity> mCategoryList = adapterEntity.mCategoryList;
        if (mCategoryList == null || mCategoryList.size() == 0){
            return;
        }
        int size = mCategoryList.size();
        // A slot is visible only when there are enough previews to fill it. With 2 previews, slots
        // 1 and 2 show and slots 3 and 4 are gone.
        holder.mPreviewImagePo1.setVisibility(size >0 ? View.VISIBLE:View.GONE);
        holder.mPreviewImagePo2.setVisibility(size >1 ? View.VISIBLE:View.GONE);
        holder.mPreviewImagePo3.setVisibility(size >2 ? View.VISIBLE:View.GONE);
        holder.mPreviewImagePo4.setVisibility(size >3 ? View.VISIBLE:View.GONE);
        // Entries beyond the fourth are iterated but match no branch, so they are never shown.
        for (int i=0;i<mCategoryList.size();i++){
            final AmberCategoryEntity amberCategoryEntity = mCategoryList.get(i);
            if (i ==0){
                loadImage(holder.mPreviewImagePo1,amberCategoryEntity,adapterEntity.mCategoryTilte);
            } else if (i ==1){
                loadImage(holder.mPreviewImagePo2,amberCategoryEntity,adapterEntity.mCategoryTilte);
            } else if (i ==2){
                loadImage(holder.mPreviewImagePo3,amberCategoryEntity,adapterEntity.mCategoryTilte);
            }else if (i ==3){
                loadImage(holder.mPreviewImagePo4,amberCategoryEntity,adapterEntity.mCategoryTilte);
            }

        }

    }


    /**
     * Picks the preview URL entry selected by AmberApiUtils.getPicW for this context and loads it
     * with a placeholder drawable and a failure drawable. It then binds a click that opens the
     * detail screen for that entity.
     */
    private void loadImage(ImageView imageView, final AmberCategoryEntity entity, final String mCategoryTilte) {
        String image_url = entity.getPreview_image_url().get(AmberApiUtils.getPicW(mContext, true));

        mImageLoader.loadImageContext(mContext, imageView,image_url,
                R.drawable.main_category_load_default,
                R.drawable.main_category_load_failed);

        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WallPaperDetailActivity.startWallPaperDetailActivity(mActivity,entity);

                Map<String, String> map = new HashMap<>();
                map.put("category",mCategoryTilte);
                map.put("picture_id", entity.getId());
                // Tags are logged as their string form with each ", " replaced by "_", so "sky,
                // sea" becomes "sky_sea".
                map.put("tags", entity.getTags().toString().replace(", ", "_"));
                StatisticalManager.getInstance().sendAllEvent(mContext, "item_click_card", map);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * Looks up the card, the title and the four image slots once per holder, so binding does not
     * repeat findViewById calls.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        RelativeLayout mItemCard;
        TextView mTitleText;
        RelativeLayout mTitleLayout;
        LinearLayout mPicLayout;
        ImageView mPreviewImagePo1;
        ImageView mPreviewImagePo2;
        ImageView mPreviewImagePo3;
        ImageView mPreviewImagePo4;

        public ViewHolder(View itemView) {
            super(itemView);
            mItemCard = itemView.findViewById(R.id.main_rl_category_card);
            mTitleText = itemView.findViewById(R.id.main_tv_category_title);
            mTitleLayout = itemView.findViewById(R.id.main_ll_category_title);
            mPicLayout = itemView.findViewById(R.id.main_ll_category_pic);
            mPreviewImagePo1 = itemView.findViewById(R.id.main_iv_category_pos1);
            mPreviewImagePo2 = itemView.findViewById(R.id.main_iv_category_pos2);
            mPreviewImagePo3 = itemView.findViewById(R.id.main_iv_category_pos3);
            mPreviewImagePo4 = itemView.findViewById(R.id.main_iv_category_pos4);

        }
        /**
         * Hides an item by collapsing it to 0 by 0 instead of changing its visibility, and
         * restores it to full width and content height. The cast assumes itemView already carries
         * RecyclerView.LayoutParams.
         */
        public void setVisibility(boolean isVisibility){

            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) itemView.getLayoutParams();
            if (isVisibility) {
                layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            } else {
                layoutParams.height = 0;
                layoutParams.width = 0;
            }
            itemView.setLayoutParams(layoutParams);
        }
    }

}
