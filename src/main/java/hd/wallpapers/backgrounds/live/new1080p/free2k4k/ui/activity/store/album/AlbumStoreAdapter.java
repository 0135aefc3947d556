/*
 * Shows album rows in a RecyclerView, one for each AlbumSetPreViewBean in the injected list. Each
 * bind sets the title and description, shows a loading image, and asks AmberPicDownload for a
 * header-sized copy of the preview image. The download callback sets the image only if the row's
 * tag still names the same album. The row count and the reported analytics position both come from
 * WallPaperSharePreference rather than the list size, and both shift by one while the treat album
 * is shown. A click opens AlbumSetDetailActivity and sends an "album_click" event.
 */
package hd.wallpapers.backgrounds.live.new1080p.free2k4k.ui.activity.store.album;

import android.app.Activity;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.amber.lib.statistical.StatisticalManager;
import com.prisanex.wplibrary.datastore.sharepreference.WallPaperSharePreference;
import com.prisanex.wplibrary.filedownload.AmberPicDownload;
import com.prisanex.wplibrary.filedownload.ProgressAdapter;
import com.prisanex.wplibrary.utils.ConvertUtils;

import hd.wallpapers.backgrounds.live.new1080p.free2k4k.R;
import hd.wallpapers.backgrounds.live.new1080p.free2k4k.ui.activity.album.set.AlbumSetDetailActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

import javax.inject.Inject;

public class AlbumStoreAdapter extends RecyclerView.Adapter<AlbumStoreAdapter.ViewHolder> {

    private Activity activity;
    private AmberPicDownload amberPicDownload;
    private WallPaperSharePreference sharePreference;

    @Inject
    ArrayList<AlbumSetPreViewBean> albumBeans;

    @Inject
    public AlbumStoreAdapter(Activity activity, AmberPicDownload amberPicDownload, WallPaperSharePreference sharePreference, ArrayList<AlbumSetPreViewBean> albumBeans){
        this.activity = activity;
        this.amberPicDownload = amberPicDownload;
        this.sharePreference = sharePreference;
        this.albumBeans = albumBeans;
    }
    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflating without a parent drops the root layout params from the XML. So full width, a
        // 176dp height and 8dp side and bottom margins are set by hand below.
        View albumView = View.inflate(activity, R.layout.item_main_store_album_view, null);
        RecyclerView.LayoutParams layoutParams = new RecyclerView.LayoutParams
                (RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT);
        layoutParams.height = ConvertUtils.dip2px(activity,176);
        layoutParams.leftMargin = ConvertUtils.dip2px(activity,8);
        layoutParams.rightMargin = ConvertUtils.dip2px(activity,8);
        layoutParams.bottomMargin = ConvertUtils.dip2px(activity,8);
        albumView.setLayoutParams(layoutParams);
        return new ViewHolder(albumView);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        holder.mTvAlbumDescTxt.setText(albumBeans.get(position).getDescTxt());
        holder.mTvAlbumTitleTxt.setText(albumBeans.get(position).getTitle());


        String headPicSize = activity.getString(R.string.album_head_pic_size);

        final String albumHeadImg = albumBeans.get(position).getPreViewImageUri();

        holder.itemView.setTag(position);

        // Replaces the first four-digits-x-four-digits segment with the header size string
        // resource, so a URL containing 1080x1920 asks for the header size instead. URLs without
        // such a segment pass through unchanged.
        String downloadFileUri = albumHeadImg.replaceFirst("\\d{4}x\\d{4}",headPicSize);
        //专辑的名字
        final String albumName = albumHeadImg.substring(albumHeadImg.lastIndexOf("/")+1,albumHeadImg.length() - 4);

        // Recycled views get a new tag, so a late download for a previous album fails the name
        // check in onSuccess and onFailed.
        holder.itemView.setTag(albumName);

        // The placeholder goes in first so a recycled row does not keep showing the previous
        // album's image while this download runs.
        holder.mIvAlbumPreImg.setImageDrawable(ContextCompat.getDrawable(activity,R.mipmap.icon_album_set_loading));
        // The file is saved under albumName + headPicSize, which is why onSuccess can find the
        // album name inside the file name.
        amberPicDownload.downloadPic(downloadFileUri, "", albumName + headPicSize, new ProgressAdapter() {
            @Override
            public void onSuccess(File file, boolean isHdPic) {
                super.onSuccess(file, isHdPic);
                if (file != null){
                    if (file.getName().contains((String) holder.itemView.getTag())){
                        try {
                            holder.mIvAlbumPreImg.setImageURI(Uri.fromFile(file));
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }

                }
            }

            @Override
            public void onFailed() {
                super.onFailed();
                // Only while the row still shows this album.
                if (albumName.equals(holder.itemView.getTag())) {
                    holder.mIvAlbumPreImg.setImageDrawable(ContextCompat.getDrawable(activity,R.mipmap.icon_album_set_error));
                }
            }
        });

        holder.itemView.setOnClickListener(v -> {

            HashMap<String,String> map = new HashMap<>();

            AlbumSetDetailActivity.startAlbumSetDetailActivity(activity, albumBeans.get(position).getTitle(), albumBeans.get(position)
                    .getDescTxt(), albumBeans.get(position).getPreViewImageUri(), "feed",position);

            // Removes the treat row's slot when it is shown, then counts from the other end of the
            // pushed range. With push index 5 and the treat shown, position 3 gives index 2 and
            // reports 5 - 1 - 2 = 2; without the treat it reports 1.
            int index = position;

            if (sharePreference.getTreatAlbumAlbumShouldShow()){
                index = position - 1;
            }

            map.put("position",String.valueOf(sharePreference.getAlbumSetPushIndex() - 1 - index ));
            map.put("title",albumBeans.get(position).getTitle());

            StatisticalManager.getInstance().sendAllEvent(activity,"album_click",map);

        });

    }

    @Override
    public int getItemCount() {
        // The count is the pushed album count from preferences, not albumBeans.size(), plus one
        // for the treat album. Push index 5 with the treat shown gives 6 rows; a null list gives
        // 0, or 1 with the treat.
        int count = albumBeans == null ? 0 : sharePreference.getAlbumSetPushIndex();
        boolean treatTrickDayShouldShow = sharePreference.getTreatAlbumAlbumShouldShow();
        count = treatTrickDayShouldShow ? count + 1 : count;
        return count;
    }

    /**
     * Looks up the row's image and two text views once, at creation.
     */
    class ViewHolder extends RecyclerView.ViewHolder{

        ImageView mIvAlbumPreImg;
        TextView mTvAlbumTitleTxt;
        TextView mTvAlbumDescTxt;

        public ViewHolder(View itemView) {
            super(itemView);
            mIvAlbumPreImg = itemView.findViewById(R.id.iv_album_store_pre_img);
            mTvAlbumTitleTxt = itemView.findViewById(R.id.tv_album_store_title_txt);
            mTvAlbumDescTxt = itemView.findViewById(R.id.tv_album_store_desc_txt);
        }


    }


}
