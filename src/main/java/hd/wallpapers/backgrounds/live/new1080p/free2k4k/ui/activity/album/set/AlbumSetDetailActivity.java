/*
 * Shows one album set as a collapsing header, holding the set's title and a downloaded header
 * picture, above a two-column grid built by AlbumSetDetailAdapter. It also sends a page-view
 * statistics event. A static launcher packs the set's details into intent extras. onCreate sets
 * the layout and lets Dagger fill the injected fields, then builds the header, the grid and the
 * event in that order; each of those steps reads the injected bean, downloader or preferences.
 */
package hd.wallpapers.backgrounds.live.new1080p.free2k4k.ui.activity.album.set;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.amber.lib.statistical.StatisticalManager;
import com.prisanex.wplibrary.AmberWallpaperApplication;
import com.prisanex.wplibrary.datastore.sharepreference.WallPaperSharePreference;
import com.prisanex.wplibrary.filedownload.AmberPicDownload;
import com.prisanex.wplibrary.filedownload.ProgressAdapter;
import com.prisanex.wplibrary.mvp.BaseActivity;

import hd.wallpapers.backgrounds.live.new1080p.free2k4k.R;
import hd.wallpapers.backgrounds.live.new1080p.free2k4k.ui.activity.main.MainActivity;

import java.io.File;
import java.util.HashMap;

import javax.inject.Inject;

public class AlbumSetDetailActivity extends BaseActivity implements AlbumSetDetailContract.BaseView {

    /**
     * Intent extra keys written by startAlbumSetDetailActivity; sendPvEvent reads back the title,
     * way and store index.
     */
    public static final String ALBUM_SET_TITLE = "album_set_title";
    public static final String ALBUM_SET_DESC = "album_set_desc";
    public static final String ALBUM_SET_HEAD_URI = "album_set_head_uri";
    public static final String ALBUM_SET_STORE_INDEX = "album_set_store_index";
    public static final String ALBUM_SET_WAY = "album_set_way";
    @Inject
    WallPaperSharePreference sharePreference;
    private ImageView headImgView;
    private Context mContext;

    /**
     * When way is "push", this activity starts on top of a MainActivity opened at the album page,
     * so pressing back lands on the home screen; any other way starts only this activity over the
     * caller.
     */
    public static void startAlbumSetDetailActivity(Activity context, String title,
                                                   String desc, String imgUri, String way, int storeIndex) {
        Intent intent = new Intent(context, AlbumSetDetailActivity.class);
        intent.putExtra(ALBUM_SET_TITLE, title);
        intent.putExtra(ALBUM_SET_DESC, desc);
        intent.putExtra(ALBUM_SET_HEAD_URI, imgUri);
        intent.putExtra(ALBUM_SET_STORE_INDEX, storeIndex);
        intent.putExtra(ALBUM_SET_WAY, way);
        if (way.equals("push")) {
            // 从推送进入时先放入首页，返回时回到首页
            Intent intentHome = new Intent(context, MainActivity.class);
            intentHome.putExtra(MainActivity.PAGE_INDEX, MainActivity.STORE_ALBUM_INDEX);
            context.startActivities(new Intent[]{intentHome, intent});
        } else {
            context.startActivity(intent);
        }
    }

    @Inject
    AlbumSetDetailBean albumSetDetailBean;

    @Inject
    AmberPicDownload amberPicDownload;

    /**
     * Reused parameter map for the statistics event, cleared before each send so no key from an
     * earlier call survives.
     */
    private HashMap<String, String> hashMap = new HashMap<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_album_set_detail);
        mContext = AlbumSetDetailActivity.this;

        // Injection must run before the init calls below, since they use albumSetDetailBean,
        // amberPicDownload and sharePreference, which stay null until this point.
        DaggerAlbumSetDetailComponent.builder()
                .amberAppComponent(AmberWallpaperApplication.get().getAppComponent())
                .albumSetDetailModule(new AlbumSetDetailModule(this)).build()
                .inject(AlbumSetDetailActivity.this);

        initAppBarLayout();
        initLoadRecyclerView();

        sendPvEvent();
    }

    /**
     * The position is pushIndex - 1 - storeIndex, with storeIndex first lowered by one when the
     * preference flag is set; for example, pushIndex 5 and store index 3 with the flag set give 5
     * - 1 - 2 = 2. A missing store-index extra counts as 0.
     */
    private void sendPvEvent() {
        hashMap.clear();
        int storeIndex = getIntent().getIntExtra(AlbumSetDetailActivity.ALBUM_SET_STORE_INDEX, 0);
        if(sharePreference.getTreatAlbumAlbumShouldShow()){
            storeIndex = storeIndex - 1;
        }
        hashMap.put("position", String.valueOf(sharePreference.getAlbumSetPushIndex() - 1 - storeIndex));
        hashMap.put("title", getIntent().getStringExtra(AlbumSetDetailActivity.ALBUM_SET_TITLE));
        hashMap.put("way", getIntent().getStringExtra(ALBUM_SET_WAY));
        StatisticalManager.getInstance().sendAllEvent(mContext, "album_detail_pv", hashMap);
    }

    private void initAppBarLayout() {
        AppBarLayout appBarLayout = findViewById(R.id.album_app_bar_layout);
        final View leftSpaceView = findViewById(R.id.view_title_drawing_left);
        // Shows the left spacer only in the expanded state and hides it in every other reported
        // state; the visibility checks avoid setting a visibility the view already has.
        appBarLayout.addOnOffsetChangedListener(new AppBarStateChangeListener() {
            @Override
            public void onStateChanged(AppBarLayout appBarLayout, State state) {

                if (state == State.EXPANDED) {//展开状态
                    if (leftSpaceView.getVisibility() == View.GONE) {
                        leftSpaceView.setVisibility(View.VISIBLE);
                    }
                } else {//折叠状态
                    if (leftSpaceView.getVisibility() == View.VISIBLE) {
                        leftSpaceView.setVisibility(View.GONE);
                    }
                }
            }
        });

        CollapsingToolbarLayout collapsingToolbarLayout = findViewById(R.id.collapsingToolbar);
        collapsingToolbarLayout.setTitle(albumSetDetailBean.getAlbumDetailTitle());

        /**
         * 设置沉浸式状态栏
         */
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) { //5.0以及以上
            // Lets the layout extend under the status bar and paints the bar fully transparent so
            // the header shows through; setStatusBarColor only takes effect with the
            // draws-backgrounds flag set and the translucent flag cleared.
            View decorView = getWindow().getDecorView();
            int option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
            decorView.setSystemUiVisibility(option);

            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

            getWindow().setStatusBarColor(Color.argb(0, 0, 0, 0));
        }
        findViewById(R.id.iv_album_set_detail_back_icon).setOnClickListener(view -> finish());


        String albumHeadPicSize = mContext.getString(R.string.album_head_pic_size);
        headImgView = findViewById(R.id.iv_collaps_toolbar_album_set_preview_img);

        // Replaces the first four-digit by four-digit size token with the size from resources,
        // leaving a URI without such a token unchanged. The save name is the last path segment
        // with its final four characters cut, plus that size, so ".../pic.jpg" gives "pic"
        // followed by the size string.
        String albumHeadUri = albumSetDetailBean.getAlbumHeadUri().replaceFirst("\\d{4}x\\d{4}", albumHeadPicSize);
        String tempUri = albumHeadUri.substring(albumHeadUri.lastIndexOf("/") + 1, albumHeadUri.length() - ".jpg".length());
        String newPicSaveName = tempUri + albumHeadPicSize;
        // On failure, or on success with a null file, the header keeps whatever image the layout
        // gives it.
        amberPicDownload.downloadPic(albumHeadUri, "", newPicSaveName, new ProgressAdapter() {
            @Override
            public void onFailed() {
                super.onFailed();
            }

            @Override
            public void onSuccess(File file, boolean isExist) {
                super.onSuccess(file, isExist);
                if (file != null) {
                    headImgView.setImageURI(Uri.fromFile(file));
                }
            }
        });
    }

    private void initLoadRecyclerView() {
        RecyclerView recyclerView = findViewById(R.id.rv_album_set_detail_view);
        // Two columns where adapter position 0 spans both, so the first item fills a full row and
        // every later item takes half a row.
        GridLayoutManager layoutManager = new GridLayoutManager(mContext, 2);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                if (position == 0) {
                    return 2;
                }
                return 1;
            }
        });
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(new AlbumSetDetailAdapter(AlbumSetDetailActivity.this, albumSetDetailBean, amberPicDownload));
    }
}
