/*
 * Abstract base for the store tabs, each a RecyclerView inside a SmartRefreshLayout, with a
 * looping Lottie loading animation and a load-failed view. Subclasses supply loadStoreData and
 * loadMoreData, and the base calls them for the first load, retry, pull-to-refresh, the load-more
 * footer, and when scrolling stops with the end of the list on screen. The presenter answers
 * through the BaseStoreContract.BaseView callbacks, which hide the loading and failed views and
 * close the header and footer. Network loss and recovery are broadcast over EventBus, so every
 * registered store fragment toggles its failed view together.
 */
package hd.wallpapers.backgrounds.live.new1080p.free2k4k.ui.activity.store;

import android.animation.ValueAnimator;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.OnCompositionLoadedListener;
import com.amber.lib.statistical.StatisticalManager;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.prisanex.wplibrary.event.HasScrollEightLineEvent;
import com.prisanex.wplibrary.event.NoNetWorkEvent;
import com.prisanex.wplibrary.event.RecoveryNetWorkEvent;
import com.prisanex.wplibrary.mvp.BaseFragment;
import com.prisanex.wplibrary.utils.NetWorkUtils;

import hd.wallpapers.backgrounds.live.new1080p.free2k4k.R;
import hd.wallpapers.backgrounds.live.new1080p.free2k4k.ui.activity.main.MainActivity;
import hd.wallpapers.backgrounds.live.new1080p.free2k4k.ui.activity.store.album.AlbumStoreFragment;
import hd.wallpapers.backgrounds.live.new1080p.free2k4k.ui.activity.store.category.CategoryAdapterEntity;
import hd.wallpapers.backgrounds.live.new1080p.free2k4k.ui.activity.store.category.CategoryStoreFragment;
import hd.wallpapers.backgrounds.live.new1080p.free2k4k.ui.activity.store.features.FeatureStoreFragment;
import hd.wallpapers.backgrounds.live.new1080p.free2k4k.ui.activity.store.live.LiveStoreFragment;
import hd.wallpapers.backgrounds.live.new1080p.free2k4k.ui.view.LoadFailedView;
import hd.wallpapers.backgrounds.live.new1080p.free2k4k.ui.view.RefreshLottieFooter;
import hd.wallpapers.backgrounds.live.new1080p.free2k4k.ui.view.RefreshLottieHeader;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class BaseStoreFragment extends BaseFragment implements OnRefreshLoadMoreListener,
        LoadFailedView.LoadFailedListener, BaseStoreContract.BaseView {

    /**
     * Milliseconds passed to finishRefresh and finishLoadMore, so the header and footer close one
     * second after a result or refusal.
     */
    public static final int               DELAY_TIME          = 1000;

    protected View                        mRootView;

    protected RecyclerView                mRecyclerView;

    protected LottieAnimationView lottieAnimationView;

    public SmartRefreshLayout mRefreshLayout;

    public LoadFailedView mLoadFailedView;

    /**
     * Adapter position of the last visible item, set each time scrolling comes to rest; noMoreData
     * reads it to tell whether the user is really at the end.
     */
    int lastVisiblePosition;

    /**
     * Set when checkLoadData fires the first load, so that later visibility changes do not load
     * again; reload and onRefresh call loadStoreData without looking at it.
     */
    private boolean mIsDataLoaded;
    // 是否创建view
    private boolean mIsViewCreated;
    /**
     * True after checkLoadData found no network and posted NoNetWorkEvent; the next check that
     * finds network posts RecoveryNetWorkEvent once and clears it.
     */
    private boolean isHasNoNetBanScroll = false;

    protected abstract Fragment getCurrentFragment();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered for the whole fragment lifetime rather than only while the view exists, so
        // the subscribers below guard against a detached fragment or missing views.
        EventBus.getDefault().register(this);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with no parent, so the layout parameters declared on the root of the XML are
        // not applied against the container.
        mRootView = inflater.inflate(R.layout.fragment_lwp_store, null);
        mRefreshLayout = mRootView.findViewById(R.id.main_rf_refreshLayout);

        lottieAnimationView = mRootView.findViewById(R.id.main_lottie_loading);
        // The composition arrives through a callback; only a non-null result is set, then it plays
        // in a loop that restarts forever until cancelled.
        LottieComposition.Factory.fromAssetFileName(mContext,
                "main_middle_loading.json",
                new OnCompositionLoadedListener() {
                    @Override
                    public void onCompositionLoaded(@Nullable LottieComposition composition) {
                        if(composition != null){
                            lottieAnimationView.setComposition(composition);
                            lottieAnimationView.setRepeatMode(ValueAnimator.RESTART);
                            lottieAnimationView.setRepeatCount(ValueAnimator.INFINITE);
                            lottieAnimationView.playAnimation();
                        }
                    }
                });
        mRecyclerView = mRootView.findViewById(R.id.main_rl_recyclerview);
        // Fling speed is capped at 6200 pixels per second by writing into RecyclerView's private
        // field; if the write fails, the default stays.
        int velocity = 6200;
        setMaxFlingVelocity(mRecyclerView, velocity);
        mLoadFailedView = mRootView.findViewById(R.id.main_store_load_failed);
        // A second path to load more, separate from the refresh footer: when scrolling comes to
        // rest, the listener checks whether the tail of the list is on screen.
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                switch (newState){
                    case RecyclerView.SCROLL_STATE_IDLE:
                        Log.d("LoadMoreRecyclerView", "run in onScrollStateChanged");
                        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                        boolean isBottom = false;
                        // GridLayoutManager is tested first because it is also a
                        // LinearLayoutManager and only it has a span count; any other manager must
                        // be linear, or the cast below throws.
                        if (layoutManager instanceof GridLayoutManager) {
                            lastVisiblePosition = ((GridLayoutManager) layoutManager).findLastVisibleItemPosition();
                            int spanCount = ((GridLayoutManager)layoutManager).getSpanCount();
                            // Once eight rows of the grid have come into view, MainActivity
                            // offers the colour pick.
                            if (lastVisiblePosition >= spanCount * 8) {
                                // Posted on every idle stop past that point, not only the first;
                                // with 3 spans, for example, whenever the last visible position is
                                // 24 or more.
                                EventBus.getDefault().post(new HasScrollEightLineEvent());
                            }
                        } else {
                            lastVisiblePosition = ((LinearLayoutManager)layoutManager).findLastVisibleItemPosition();
                        }

                        Log.d("LoadMoreRecyclerView", "ChildCount: "+ layoutManager.getChildCount() + " lastvisiblePosition: " + lastVisiblePosition + " ItemCount: " + layoutManager.getItemCount());
                        // Bottom means that one screen's worth of children counted on from
                        // lastVisiblePosition reaches the second-to-last item, and the list is
                        // longer than one screen: with 10 children and 40 items, last visible 29
                        // gives 39 >= 39 (true) and 28 gives 38 (false). A list that fits on one
                        // screen never counts.
                        if (layoutManager.getChildCount() > 0
                                && lastVisiblePosition + layoutManager.getChildCount() >= layoutManager.getItemCount()-1
                                && layoutManager.getItemCount() > layoutManager.getChildCount()) {
                            isBottom = true;
                        }

                        if(isBottom) {
                            Log.d("LoadMoreRecyclerView", "run onLoadMore");
                            // Calls the subclass loader directly, without the network check that
                            // onLoadMore makes.
                            loadMoreData();
                        }

                        Log.d("Young", "onScrollStateChanged: "+lastVisiblePosition);
                        break;
                    default:
                        break;
                }
            }
        });
        return mRootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Marked before checkLoadData so the first load can fire here; a visibility call that
        // comes before this point only runs the network checks.
        mIsViewCreated = true;
        initVew();
        checkLoadData();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The host must be MainActivity: another host throws ClassCastException, and a null
        // activity fails on the call.
        MainActivity mainActivity = (MainActivity) getActivity();
        mainActivity.initAppBarLayout();
    }


    /**
     * Puts the Lottie header and footer in place and makes this fragment their listener, so
     * pulling and pushing reach onRefresh and onLoadMore; the failed view gets this fragment as
     * its LoadFailedListener.
     */
    private void initVew(){

        if (mRefreshLayout != null){
            mRefreshLayout.setRefreshHeader(new RefreshLottieHeader(getContext()));
            mRefreshLayout.setRefreshFooter(new RefreshLottieFooter(getContext()));
            mRefreshLayout.setOnRefreshLoadMoreListener(this);
        }

        if (mLoadFailedView != null){
            mLoadFailedView.setLoadFailedListener(this);
        }
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // Only becoming visible triggers a check, so a tab loads when it is first shown and, after
        // a loss of network, checks again and posts recovery when shown again.
        if(isVisibleToUser){
            checkLoadData();
        }
    }


    /**
     * Acts only when the user is really at the end, meaning the last item is the last visible one
     * after the latest idle scroll: with 40 items, lastVisiblePosition must be 39. Position 0 is
     * excluded, so a list of one item, or one not yet scrolled, stays silent.
     */
    @Override
    public void noMoreData() {

        // 加载到底时提示并上报
        if(mRecyclerView != null && lastVisiblePosition > 0
                && lastVisiblePosition == mRecyclerView.getLayoutManager().getItemCount()-1){

            // Only the category and featured tabs show a toast here; the live tab still closes its
            // footer and sends the event.
            boolean isCategory = this instanceof CategoryStoreFragment;
            if (isCategory) {
                Toast.makeText(mContext, mContext.getString(R.string.no_more_categories_to_explorer), Toast.LENGTH_SHORT).show();
            } else if (this instanceof FeatureStoreFragment) {
                Toast.makeText(mContext, mContext.getString(R.string.no_more_data_to_explorer), Toast.LENGTH_SHORT).show();
            }

            // No page is coming, so the footer is closed after DELAY_TIME.
            mRefreshLayout.finishLoadMore(DELAY_TIME);
            // For a subclass that is not live, featured or category, the event is sent with no tab
            // entry.
            HashMap<String, String> eventMap = new HashMap<>();
            if(this instanceof LiveStoreFragment){
                eventMap.put("tab", "live");
            } else if (this instanceof FeatureStoreFragment) {
                eventMap.put("tab", "featured");
            } else if (isCategory) {
                eventMap.put("tab", "categories");
            }
            StatisticalManager.getInstance().sendAllEvent(mContext, "slide_to_bottom", eventMap);
        }else if (mRecyclerView != null){
            // The album tab reports its end in another way: the toast and event fire only while
            // its first item is visible. This cast requires a LinearLayoutManager, and the footer
            // is not closed in this branch.
            boolean isAlbum = this instanceof AlbumStoreFragment;
            if (isAlbum){
                LinearLayoutManager linearLayoutManager = (LinearLayoutManager) mRecyclerView.getLayoutManager();
                int firstPosition = linearLayoutManager.findFirstVisibleItemPosition();
                if (firstPosition == 0){
                    Toast.makeText(mContext, mContext.getString(R.string.no_more_album_to_explorer), Toast.LENGTH_SHORT).show();
                    HashMap<String, String> eventMap = new HashMap<>();
                    if(isAlbum){
                        eventMap.put("tab", "album");
                    }
                    StatisticalManager.getInstance().sendAllEvent(mContext, "slide_to_bottom", eventMap);
                }
            }
        }
    }


    /**
     * Swaps the loading animation for the failed view and closes both the header and the footer,
     * whichever one started the request. The views are not null-checked, so onCreateView must have
     * run.
     */
    @Override
    public void loadDataFailed() {
        if(lottieAnimationView.getVisibility() == View.VISIBLE){
            lottieAnimationView.cancelAnimation();
            lottieAnimationView.setVisibility(View.GONE);
        }
        mLoadFailedView.setVisibility(View.VISIBLE);
        mRefreshLayout.finishRefresh(DELAY_TIME);
        mRefreshLayout.finishLoadMore(DELAY_TIME);
    }

    /**
     * The base does nothing with the list; it only hides the loading and failed views and closes
     * the header and footer, whichever is open.
     */
    @Override
    public <T> void refreshStoreList(List<T> list) {
        if(lottieAnimationView.getVisibility() == View.VISIBLE){
            lottieAnimationView.cancelAnimation();
            lottieAnimationView.setVisibility(View.GONE);
        }
        if(mLoadFailedView.getVisibility() == View.VISIBLE){
            mLoadFailedView.setVisibility(View.GONE);
        }
        mRefreshLayout.finishRefresh(DELAY_TIME);
        mRefreshLayout.finishLoadMore(DELAY_TIME);
    }

    /**
     * Same reset as refreshStoreList, for the category entity list.
     */
    @Override
    public void refreshCategoryStoreList(List<CategoryAdapterEntity> list) {
        if (lottieAnimationView.getVisibility() == View.VISIBLE){
            lottieAnimationView.cancelAnimation();
            lottieAnimationView.setVisibility(View.GONE);
        }

        if (mLoadFailedView.getVisibility() == View.VISIBLE){
            mLoadFailedView.setVisibility(View.GONE);
        }

        mRefreshLayout.finishRefresh(DELAY_TIME);
        mRefreshLayout.finishLoadMore(DELAY_TIME);
    }

    /**
     * Offline, it broadcasts NoNetWorkEvent so every registered store fragment shows its failed
     * view, then returns without loading. Back online after such a loss, it broadcasts recovery
     * once. The first load then fires only after the view is created, and only once.
     */
    private void checkLoadData() {
        // Before onCreateView the failed view is null, so being offline is not reported yet;
        // mIsViewCreated is also false then, so nothing loads either.
        if(!NetWorkUtils.isNetWorkAvailable(mContext) && mLoadFailedView != null){
            EventBus.getDefault().post(new NoNetWorkEvent());
            isHasNoNetBanScroll = true;
            if(getActivity() instanceof MainActivity){
            }
            return;
        }

        if(mLoadFailedView != null && isHasNoNetBanScroll){
            EventBus.getDefault().post(new RecoveryNetWorkEvent());
            isHasNoNetBanScroll = false;
            if (getActivity() instanceof MainActivity){
            }
        }
        if (mIsViewCreated && !mIsDataLoaded) {
            mIsDataLoaded = true;
            loadStoreData();
        }
    }


    /**
     * Retry from the failed view: does nothing while offline; otherwise it hides the failed view,
     * restarts the loading animation and loads the first page again, whatever mIsDataLoaded says.
     */
    @Override
    public void reload() {
        if(NetWorkUtils.isNetWorkAvailable(mContext)){
            if (mLoadFailedView != null) {
                mLoadFailedView.setVisibility(View.GONE);
            }
            if (lottieAnimationView != null) {
                lottieAnimationView.setVisibility(View.VISIBLE);
                lottieAnimationView.playAnimation();
            }
            loadStoreData();
        }
    }

    /**
     * Pull-to-refresh loads the first page again; offline, the header closes after DELAY_TIME and
     * a centred toast reports it.
     */
    @Override
    public void onRefresh(@NonNull RefreshLayout refreshlayout) {
        if (NetWorkUtils.isNetWorkAvailable(mContext)){
            loadStoreData();
        }else {
            mRefreshLayout.finishRefresh(DELAY_TIME);
            showNoNetworkToast();
        }
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
        // Online, the footer stays open until refreshStoreList or loadDataFailed closes it, or
        // until noMoreData finds the last item visible.
        if (NetWorkUtils.isNetWorkAvailable(mContext)){
            loadMoreData();
        }else {
            // As for refresh: the footer is closed and the user told there is no network.
            mRefreshLayout.finishLoadMore(DELAY_TIME);
            showNoNetworkToast();
        }
    }

    private void showNoNetworkToast() {
        Toast toast=Toast.makeText(mContext, mContext.getString(R.string.no_network), Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    /**
     * Implemented by each tab: the base calls loadStoreData for the first load, for retry and for
     * refresh, and loadMoreData from the footer and from the idle-scroll bottom check.
     */
    protected abstract void loadStoreData();
    protected abstract void loadMoreData();

    /**
     * Delivered on the main thread to every registered store fragment, including the one that
     * posted it; the guards skip fragments that are detached or whose activity is finishing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRecoveryNetworkEvent(RecoveryNetWorkEvent event){
        if(this.isAdded() && getActivity() != null && !getActivity().isFinishing() && mLoadFailedView!=null){
            mLoadFailedView.setVisibility(View.GONE);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNoNetworkEvent(NoNetWorkEvent event){
        // The failed view is shown only for an attached fragment, but the loading animation is
        // stopped and hidden whenever it exists.
        if(this.isAdded() && getActivity() != null && !getActivity().isFinishing() && mLoadFailedView!=null){
            mLoadFailedView.setVisibility(View.VISIBLE);
        }
        if(lottieAnimationView!=null){
            if(lottieAnimationView.getVisibility() == View.VISIBLE){
                if(lottieAnimationView.isAnimating()){
                    lottieAnimationView.cancelAnimation();
                }
                lottieAnimationView.setVisibility(View.GONE);
            }
        }
    }

    // 通过反射修改 RecyclerView 的最大滑动速度
    public void setMaxFlingVelocity(RecyclerView recyclerView, int velocity){
        // getDeclaredField looks only at the runtime class, so a RecyclerView subclass, which does
        // not declare mMaxFlingVelocity itself, lands in NoSuchFieldException; failures are only
        // printed and the default speed stays.
        try {
            Field field = recyclerView.getClass().getDeclaredField("mMaxFlingVelocity");
            field.setAccessible(true);
            field.set(recyclerView, velocity);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }
}
