/*
 * Shows a dialog anchored to the top of the screen that pushes one album. It takes the title,
 * description and header image either from a set of date-specific strings or from resource arrays
 * indexed by a counter kept in shared preferences. It then advances that counter and downloads the
 * header image into the view. onCreate sizes the window and fetches the views and helpers that
 * checkAlbumPushDetail needs. onStart runs the selection at most once per 12 hours per instance,
 * wires the two buttons and reports show and click events with one shared parameter map.
 */
package hd.wallpapers.backgrounds.live.new1080p.free2k4k.ui.activity.album.dialog;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.amber.lib.statistical.StatisticalManager;
import com.prisanex.wplibrary.AmberWallpaperApplication;
import com.prisanex.wplibrary.datastore.sharepreference.WallPaperSharePreference;
import com.prisanex.wplibrary.filedownload.AmberPicDownload;
import com.prisanex.wplibrary.filedownload.ProgressAdapter;
import com.prisanex.wplibrary.mvp.BaseDialogActivity;
import com.prisanex.wplibrary.utils.AppUtils;
import com.prisanex.wplibrary.utils.ConvertUtils;

import hd.wallpapers.backgrounds.live.new1080p.free2k4k.R;
import hd.wallpapers.backgrounds.live.new1080p.free2k4k.ui.activity.album.set.AlbumSetDetailActivity;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

/**
 * 专辑推送弹窗: 显示在屏幕顶部, 展示下一个待推送专辑的标题、描述和头图
 */

public class AlbumDialogActivity extends BaseDialogActivity {

	/**
	 * title, desc and headUri persist across onStart calls, and the view-more click handler reads
	 * them again.
	 */
	private String title;
	private String desc;
	private String headUri;
	private AmberPicDownload amberPicDownload;
	private int albumSetPushIndex;
	/**
	 * Position handed to the detail screen, derived differently in each date branch below.
	 */
	private int pushPosition;
	private ImageView mIvAlbumDialogPreviewImg;
	private ImageView mIvAlbumDialogIcon;
	private TextView mTvAlbumDialogTxtTitle;
	private TextView mTvAlbumDialogTxtDesc;
	private WallPaperSharePreference sharePreference;
	/**
	 * The show and click events reuse this map, so the click event carries the day count and title
	 * stored at show time.
	 */
	private HashMap<String, String> hashMap = new HashMap<>();
	private Context mContext;
	/**
	 * Zero on a new instance, so the first onStart always passes the 12-hour check.
	 */
	private long lastStartTime = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_ablbum_dialog);
		getWindow().setGravity(Gravity.TOP);
		mContext = this;
		// Only Android O and later narrow the window; older versions keep the layout's own width.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			//窗口宽度为屏幕宽度减去 40dp
			int width = AppUtils.getPhoneScreenWidth(mContext);
			int margin = ConvertUtils.dip2px(mContext, 40);
			WindowManager.LayoutParams params = getWindow().getAttributes();
			if (params != null) {
				params.width = width - margin;
				getWindow().setAttributes(params);
			}
		}
		mIvAlbumDialogPreviewImg = findViewById(R.id.iv_album_dialog_preview_img);
		mTvAlbumDialogTxtTitle = findViewById(R.id.tv_album_dialog_txt_title);
		mTvAlbumDialogTxtDesc = findViewById(R.id.tv_album_dialog_txt_desc);
		mIvAlbumDialogIcon = findViewById(R.id.iv_album_dialog_status_icon);

		sharePreference = AmberWallpaperApplication.get().getAppComponent().provideSharePreference();
		amberPicDownload = AmberWallpaperApplication.get().getAppComponent().provideAmberPicDownload();

	}

	private void checkAlbumPushDetail(int albumSetPushIndex) {
		Date curDate = new Date(System.currentTimeMillis());
		SimpleDateFormat format = new SimpleDateFormat("MMdd", Locale.US);
		String curDateStr = format.format(curDate);
		String imgSize = getString(R.string.album_head_pic_size);
		// The date is formatted as month and day in ASCII digits, so this branch runs on one
		// calendar day each year, whatever the stored index.
		if (curDateStr.trim().equals("1031")) {
			// The first 4-digit-by-4-digit size in the URL, such as 1080x1920, is replaced by the
			// size resource.
			headUri = mContext.getString(R.string.treat_trick_head_url)
					.replaceFirst("\\d{4}x\\d{4}", imgSize);
			title = mContext.getString(R.string.treat_trick_day_title);
			desc = mContext.getString(R.string.treat_trick_day_desc);
			//万圣节把万圣 band 的队列给顶掉
			sharePreference.setTreatAlbumAlbumShouldShow(true);
			sharePreference.setTreatAlbumAlbumBeforeIndex(albumSetPushIndex);
			pushPosition = sharePreference.getTreatAlbumAlbumBeforeIndex();
		} else {
			String[] urlStrArray = getResources().getStringArray(R.array.array_album_set_head_url);
			// An index at or past the end of the URL array sets no fields and leaves the counter
			// unchanged.
			if (albumSetPushIndex < urlStrArray.length) {
				String[] descStrArray = getResources().getStringArray(R.array.array_album_set_desc);
				String[] titleStrArray = getResources().getStringArray(R.array.array_album_set_title);
				// Fields are filled only when the desc array also covers the index, but the
				// counter advances either way.
				if (albumSetPushIndex < descStrArray.length) {
					title = titleStrArray[albumSetPushIndex];
					desc = descStrArray[albumSetPushIndex];

					headUri = urlStrArray[albumSetPushIndex]
							.replaceFirst("\\d{4}x\\d{4}", imgSize);
				}
				// Example: stored index 3 shows entry 3, stores 4 and yields pushPosition 3. If
				// the special-album flag is set, pushPosition becomes 4.
				sharePreference.setAlbumSetPushIndex(++albumSetPushIndex);
				pushPosition = sharePreference.getAlbumSetPushIndex();
				pushPosition -= 1;
				if (sharePreference.getTreatAlbumAlbumShouldShow()) {
					pushPosition += 1;
				}
			}
		}
		mTvAlbumDialogTxtTitle.setText(title);
		mTvAlbumDialogTxtDesc.setText(desc);
		if (headUri != null) {
			// lastParam is the URL's last path segment minus its final four characters; for
			// example, .../abc.jpg gives abc.
			int idx = headUri.lastIndexOf("/");
			String lastParam = headUri.substring(idx + 1, headUri.length() - 4);
			amberPicDownload.downloadPic(headUri, "", lastParam, new ProgressAdapter() {
				@Override
				public void onSuccess(File file, boolean isCache) {
					super.onSuccess(file, isCache);
					// On success the status icon is hidden so the picture shows; on failure the
					// icon shows the error image instead.
					mIvAlbumDialogIcon.setVisibility(View.GONE);
					mIvAlbumDialogPreviewImg.setImageURI(Uri.fromFile(file));
				}

				@Override
				public void onFailed() {
					super.onFailed();
					mIvAlbumDialogIcon.setImageDrawable(ContextCompat.getDrawable(AlbumDialogActivity.this, R.mipmap.bg_album_dialog_error_icon));
				}

				@Override
				public void onStart() {
					super.onStart();
				}
			});
		} else {
			// Without a header URL there is nothing to show, so the dialog closes.
			finish();
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
		// 12*60*60*1000 is 43,200,000 ms and fits in an int. A restart within that window does
		// nothing, so the index is not advanced twice by one instance.
		if (System.currentTimeMillis() - lastStartTime > 12*60*60*1000) {
			albumSetPushIndex = sharePreference.getAlbumSetPushIndex();
			checkAlbumPushDetail(albumSetPushIndex);
			// With no album to show the dialog has closed itself, so there is no show to report.
			if (isFinishing()) {
				return;
			}
			findViewById(R.id.tv_album_dialog_cancel).setOnClickListener(view -> finish());
			findViewById(R.id.tv_album_dialog_view_more).setOnClickListener(view -> {
				// Passes the fields chosen during selection plus the source tag "push".
				AlbumSetDetailActivity.startAlbumSetDetailActivity(this, title, desc, headUri, "push", pushPosition);
				finish();
				StatisticalManager.getInstance().sendAllEvent(mContext, "album_push_click", hashMap);
			});

			// Whole days since the install baseline, truncated by long division; 36 hours gives 1.
			long daysToFirstOpen = (System.currentTimeMillis() - AppUtils.getAppFirstInstallZeroTime(mContext)) / (1000 * 60 * 60 * 24);
			hashMap.put("day_to_firstopen", String.valueOf((int) daysToFirstOpen));
			hashMap.put("title", title);
			StatisticalManager.getInstance().sendAllEvent(mContext, "album_push_show", hashMap);
			// Stamped only after a completed show, which starts the 12-hour window.
			lastStartTime = System.currentTimeMillis();
		}

	}


}
