/*
 * Shows the wallpapers of the category named in the launching intent and drives paging through the
 * injected presenter. onCreate must inject first, then give the category name to both the adapter
 * and the presenter before the first loadStoreData. The presenter answers through three view
 * callbacks. refreshStoreList and loadDataFailed end both the pull-down and pull-up indicators,
 * because either request may be pending, while noMoreData ends only load-more. A pull-down and the
 * failure view's reload both restart from loadStoreData, and a pull-up calls loadMoreData.
 */
package hd.wallpapers.backgrounds.live.new1080p.free2k4k.ui.activity.categorylist;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Toast;

import com.prisanex.wplibrary.AmberWallpaperApplication;
import com.prisanex.wplibrary.entities.AmberCategoryEntity;
import com.prisanex.wplibrary.mvp.BaseActivity;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import hd.wallpapers.backgrounds.live.new1080p.free2k4k.R;
import hd.wallpapers.backgrounds.live.new1080p.free2k4k.ui.view.LoadFailedView;
import hd.wallpapers.backgrounds.live.new1080p.free2k4k.ui.view.RefreshLottieFooter;
import hd.wallpapers.backgrounds.live.new1080p.free2k4k.ui.view.RefreshLottieHeader;

import java.util.List;

import javax.inject.Inject;

/**
 * The wallpapers of one category, three to a row; pull down reloads from the first page, pull up
 * loads the next one.
 */
public class CategoryListActivity extends BaseActivity implements CategoryListContract.BaseView,
        OnRefreshLoadMoreListener, LoadFailedView.LoadFailedListener {

    /**
     * Intent extra key for the category name, which is used as the toolbar title and passed to the
     * adapter and the presenter.
     */
    public static final String CATEGORY_TYPE = "category_type";

    @Inject
    CategoryListAdapter mAdapter;
    @Inject
    CategoryListPresenter mPresenter;

    private SmartRefreshLayout mRefreshLayout;
    private LoadFailedView mLoadFailedView;

    public static void startCategoryListActivity(Context context, String categoryType) {
        Intent intent = new Intent(context, CategoryListActivity.class);
        intent.putExtra(CATEGORY_TYPE, categoryType);
        // The store adapters hold the application context.
        if (!(context instanceof Activity)) {
            // Android throws when an activity is started from a non-Activity context without
            // NEW_TASK, so the flag is added only in that case.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_category_list);
        // Fills mAdapter and mPresenter; every line below that touches them depends on this
        // running first.
        DaggerCategoryListComponent.builder()
                .amberAppComponent(AmberWallpaperApplication.get().getAppComponent())
                .categoryListModule(new CategoryListModule(this))
                .build()
                .inject(this);

        String categoryType = getIntent().getStringExtra(CATEGORY_TYPE);
        Toolbar toolbar = findViewById(R.id.category_list_toolbar);
        toolbar.setTitle(categoryType);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        mRefreshLayout = findViewById(R.id.category_list_refresh_layout);
        mRefreshLayout.setRefreshHeader(new RefreshLottieHeader(this));
        mRefreshLayout.setRefreshFooter(new RefreshLottieFooter(this));
        mRefreshLayout.setOnRefreshLoadMoreListener(this);
        mLoadFailedView = findViewById(R.id.category_list_load_failed);
        mLoadFailedView.setLoadFailedListener(this);

        RecyclerView recyclerView = findViewById(R.id.category_list_recyclerview);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        recyclerView.setAdapter(mAdapter);

        // Both must know the category before loadStoreData, because the first page is requested
        // right after.
        mAdapter.setCategoryType(categoryType);
        mPresenter.setCategoryType(categoryType);
        mPresenter.loadStoreData();
    }

    @Override
    public void refreshStoreList(List<AmberCategoryEntity> list) {
        mLoadFailedView.setVisibility(View.GONE);
        mAdapter.setData(list);
        mRefreshLayout.finishRefresh();
        mRefreshLayout.finishLoadMore();
    }

    @Override
    public void noMoreData() {
        // Closes only the load-more indicator and leaves the adapter's data as it is.
        mRefreshLayout.finishLoadMore();
        Toast.makeText(this, R.string.no_more_data_to_explorer, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void loadDataFailed() {
        mLoadFailedView.setVisibility(View.VISIBLE);
        // Passing false ends each indicator in its failed state; the adapter keeps whatever it
        // last received.
        mRefreshLayout.finishRefresh(false);
        mRefreshLayout.finishLoadMore(false);
    }

    @Override
    public void reload() {
        // Hides the failure view before reloading, so it reappears only if this attempt fails too.
        mLoadFailedView.setVisibility(View.GONE);
        mPresenter.loadStoreData();
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        mPresenter.loadStoreData();
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        mPresenter.loadMoreData();
    }
}
