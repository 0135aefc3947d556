/*
 * Shows downloaded wallpapers in a three-column grid. The first cell opens the gallery picker and
 * the other cells open the detail screen. setData supplies the list, and a check icon marks the
 * item whose URI matches the stored current wallpaper URI. Each click logs a "downloaded_click"
 * event with an item_status of more, setted or to_set. The URI built for a file follows the same
 * _preview and _album rules as DownloadPresenter, so both places agree when they compare it with
 * the saved URI.
 */
package hd.wallpapers.backgrounds.live.new1080p.free2k4k.ui.activity.download;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import com.amber.lib.statistical.StatisticalManager;
import com.prisanex.wplibrary.datastore.sharepreference.WallPaperSharePreference;
import com.prisanex.wplibrary.image.AmberImageLoader;
import com.prisanex.wplibrary.service.wallpaper.AmberLiveWallpaperService;
import com.prisanex.wplibrary.utils.AppUtils;
import com.prisanex.wplibrary.utils.ConvertUtils;

import hd.wallpapers.backgrounds.live.new1080p.free2k4k.R;
import hd.wallpapers.backgrounds.live.new1080p.free2k4k.ui.activity.detail.WallPaperDetailActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.inject.Inject;

public class DownloadAdapter extends RecyclerView.Adapter<DownloadAdapter.ViewHolder> {

    private Activity activity;
    private Context mContext;
    private WallPaperSharePreference sharedPreferences;
    private AmberImageLoader mImageLoader;
    private List<File> mFiles;
    private String downloadWpUri;

    @Inject
    public DownloadAdapter(Context context, AmberImageLoader imageLoader, Activity activity, WallPaperSharePreference sharedPreferences) {
        this.mContext = context;
        this.mImageLoader = imageLoader;
        this.activity = activity;
        this.sharedPreferences = sharedPreferences;
        mFiles = new ArrayList<>();
    }

    public void setData(List<File> files) {
        // The lock on the adapter keeps clear, insert and addAll together when two callers set
        // data at once. A null list is ignored, and the old items stay.
        synchronized (this) {
            if (files != null) {
                mFiles.clear();
                // placeholder for the "add picture" entry at position 0
                mFiles.add(0, new File(""));
                mFiles.addAll(files);
                notifyDataSetChanged();
            }
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View inflate = View.inflate(mContext, R.layout.item_pic_download, null);
        // Each cell is a third of the screen width minus a 2 dp gap, and its height keeps a 9:16
        // shape. With a 1080 px screen and dip2px giving 6, the width is (1080 - 6) / 3 = 358 and
        // the height is 358 * 16 / 9 = 636 after integer division.
        RecyclerView.LayoutParams layoutParams = new RecyclerView.LayoutParams((AppUtils.getPhoneScreenWidth(mContext) - ConvertUtils.dip2px(mContext, 2)) / 3, (AppUtils.getPhoneScreenWidth(mContext) - ConvertUtils.dip2px(mContext, 2)) / 3 * 16 / 9);
        inflate.setLayoutParams(layoutParams);
        return new ViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        File file = mFiles.get(position);
        if (file == null) {
            return;
        }

        holder.itemView.setTag(position);
        // Position 0 always shows the add-picture icon and never loads its file.
        if (position == 0) {
            holder.mPreviewImage.setImageDrawable(ContextCompat.getDrawable(mContext, R.mipmap.item_add_mine_pic));
        } else {
            if (position == (int) holder.itemView.getTag()) {
                mImageLoader.loadImageActivity(mContext, holder.mPreviewImage, file, R.drawable.main_store_item_default);
            }
        }

        String currentWpUri = sharedPreferences.getCurrentWpUri();

        // Album files are compared by their plain file URI. Other files drop "_preview" from the
        // URI, so a preview thumbnail matches the stored URI of the full wallpaper.
        String uri = Uri.fromFile(file).toString();
        if (uri.contains("_album")) {
            uri = Uri.fromFile(file).toString();
        } else {
            uri = file.toURI().toString().replace("_preview", "").trim();
        }

        //设置过的item展示visibility
        if ((AmberLiveWallpaperService.isWallpaperUsed(mContext) || AppUtils.checkIsEmuiOsVersion4_0()) && uri.equals(currentWpUri)) {
            holder.mStateImage.setVisibility(View.VISIBLE);
        } else {
            holder.mStateImage.setVisibility(View.GONE);
        }

        String finalUri = uri;
        holder.mClickImage.setOnClickListener(v -> {
            HashMap<String, String> param = new HashMap<>();
            // The picker result comes back to the activity under request code 1001. The intent is
            // started only when some app can handle it.
            if (position == 0) {
                Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                if (intent.resolveActivity(activity.getPackageManager()) != null) {
                    activity.startActivityForResult(intent, 1001);
                }
                param.put("item_status", "more");
                notifyDataSetChanged();
            } else {
                // Tapping the current wallpaper only shows a toast and logs "setted". The early
                // return keeps the shared event at the end from being sent a second time.
                if (finalUri.equals(currentWpUri) && AmberLiveWallpaperService.isWallpaperUsed(mContext)) {
                    Toast.makeText(mContext, "The item is setted", Toast.LENGTH_SHORT).show();

                    param.put("item_status", "setted");
                    StatisticalManager.getInstance().sendAllEvent(activity, "downloaded_click", param);
                    notifyDataSetChanged();
                    return;
                }

                // A file with neither marker in its path is treated as a system picture and passed
                // by its absolute path. A marked file goes to the download detail screen with its
                // normalized URI.
                if (!file.getAbsolutePath().contains("_album") && !file.getAbsolutePath().contains("_preview")) {
                    WallPaperDetailActivity.startWallPaperDetailActivity4SystemPic(activity, file.getAbsolutePath(), true);
                } else {
                    WallPaperDetailActivity.startWallPaperDetailActivity4Download(activity, finalUri);
                }
                param.put("item_status", "to_set");
            }
            StatisticalManager.getInstance().sendAllEvent(activity, "downloaded_click", param);
        });
    }

    @Override
    public int getItemCount() {
        return mFiles.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        ImageView mPreviewImage;
        ImageView mStateImage;
        ImageView mClickImage;

        public ViewHolder(View itemView) {
            super(itemView);
            mPreviewImage = itemView.findViewById(R.id.iv_download_item_preview);
            mClickImage = itemView.findViewById(R.id.iv_download_click_image);
            mStateImage = itemView.findViewById(R.id.iv_download_item_state);
        }
    }
}
