/*
 * Owns the detail screen's preview image, large image view and progress layout for one
 * WallPaperDetailActivity. The constructor binds the views, resets progress to zero and
 * not-downloaded, and shows the preview only for a non-empty URL. The activity then calls
 * updateProgressLayout as a download advances. The four-argument form, or onlyChangeWallPaperPic,
 * swaps in the finished file, and onStop is forwarded to the large image view.
 */
package hd.wallpapers.backgrounds.live.new1080p.free2k4k.ui.activity.detail;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.prisanex.wplibrary.image.viewer.DownloadPicStatus;
import com.prisanex.wplibrary.image.viewer.DownloadProgressLayout;
import com.prisanex.wplibrary.image.viewer.LargeBitmapRegionImageView;

import hd.wallpapers.backgrounds.live.new1080p.free2k4k.R;

import java.io.File;

/**
 * 详情页的视图：下载时显示预览图和进度条，下载完成后显示大图，进度条变成设置壁纸按钮
 */
public class WallPaperDetailViewModel {
    private WallPaperDetailActivity mActivity;
    private ImageView mPreviewImage;
    private LargeBitmapRegionImageView mWallPaperView;
    private DownloadProgressLayout mProgressLayout;
    /**
     * Captured at construction and passed to applyWallPaper on click, independent of the flags
     * that later methods receive.
     */
    private boolean isSystemPickImage;

    public WallPaperDetailViewModel(WallPaperDetailActivity activity, String previewUrl, boolean isSystemPickImage) {
        mActivity = activity;
        this.isSystemPickImage = isSystemPickImage;
        mPreviewImage = activity.findViewById(R.id.iv_detail_preview_image);
        mWallPaperView = activity.findViewById(R.id.lbriv_detail_wallpaper_view);
        mWallPaperView.setPictureSliderView(activity.findViewById(R.id.psv_detail_slider_view));
        mProgressLayout = activity.findViewById(R.id.dpl_detail_progress_layout);
        // Starting from not-downloaded means a click before completion does nothing.
        mProgressLayout.updateCurrentProgress(0, DownloadPicStatus.UN_DOWNLOAD);
        mProgressLayout.setOnClickListener(v -> {
            // 下载完成后点击设置壁纸
            if (mProgressLayout.getDownloadStatus() == DownloadPicStatus.DOWNLOAD_COMPLETE && mActivity.mPresenter != null) {
                mActivity.mPresenter.applyWallPaper(mActivity, this.isSystemPickImage);
            }
        });
        if (!TextUtils.isEmpty(previewUrl)) {
            mPreviewImage.setVisibility(View.VISIBLE);
            Glide.with(activity).load(previewUrl).into(mPreviewImage);
        }
    }

    public void updateProgressLayout(int progress, int downloadStatus, boolean isSystemPickImage) {
        mProgressLayout.updateCurrentProgress(progress, downloadStatus);
    }

    public void updateProgressLayout(int progress, int downloadStatus, boolean isSystemPickImage, File file) {
        updateProgressLayout(progress, downloadStatus, isSystemPickImage);
        // The progress update runs at once, but the image swap is posted, so it lands afterwards.
        onlyChangeWallPaperPic(isSystemPickImage, file);
    }

    /**
     * 进度条变成设置按钮
     */
    public void onlyChangeProgressLayout() {
        // Lets the click handler apply the wallpaper even though no download progress has been
        // reported.
        mProgressLayout.updateCurrentProgress(100, DownloadPicStatus.DOWNLOAD_COMPLETE);
    }

    /**
     * 显示下载好的大图；系统图片整张解码（可能带旋转角度）
     */
    public void onlyChangeWallPaperPic(boolean isSystemPickImage, File file) {
        // Posted so the image view has its laid-out size when it decodes
        mWallPaperView.post(() -> {
            mWallPaperView.setSrcBitmap(file.getName(), file.getAbsolutePath(), isSystemPickImage);
            // Hiding the preview in the same runnable keeps it visible until the large image has
            // its source.
            mPreviewImage.setVisibility(View.GONE);
        });
    }

    public void onStop() {
        mWallPaperView.onStop();
    }
}
