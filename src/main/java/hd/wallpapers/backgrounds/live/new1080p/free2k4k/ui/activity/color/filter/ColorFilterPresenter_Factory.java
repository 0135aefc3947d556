/*
 * Builds a ColorFilterPresenter from three providers: one for the view, one for the activity and
 * one for AmberHttp.
 */
package hd.wallpapers.backgrounds.live.new1080p.free2k4k.ui.activity.color.filter;

import android.app.Activity;

import com.prisanex.wplibrary.http.AmberHttp;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * ColorFilter presenter Factory
 */

public final class ColorFilterPresenter_Factory implements Factory<ColorFilterPresenter> {
    private final Provider<FilterFragmentContract.BaseView> mBaseViewProvider;

    private final Provider<Activity> activityProvider;
    private final Provider<AmberHttp> amberHttpProvider;


    public ColorFilterPresenter_Factory(Provider<FilterFragmentContract.BaseView> mBaseViewProvider, Provider<Activity> activityProvider, Provider<AmberHttp> amberHttpProvider) {
        this.mBaseViewProvider = mBaseViewProvider;
        this.activityProvider = activityProvider;
        this.amberHttpProvider = amberHttpProvider;
    }


    @Override
    public ColorFilterPresenter get() {
        // Each call asks every provider again and returns a new presenter. Nothing is cached here,
        // so any sharing comes from the providers passed in.
        return new ColorFilterPresenter(mBaseViewProvider.get(),activityProvider.get(), amberHttpProvider.get());
    }

    /**
     * Static entry used by DaggerFilterFragmentComponent. The provider order must match the
     * constructor: view, then activity, then HTTP client.
     */
    public static Factory<ColorFilterPresenter> create(Provider<FilterFragmentContract.BaseView> mBaseViewProvider, Provider<Activity> activityProvider, Provider<AmberHttp> amberHttpProvider) {
        return new ColorFilterPresenter_Factory(mBaseViewProvider, activityProvider, amberHttpProvider);
    }
}
