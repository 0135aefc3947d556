/*
 * Supplies the screen's view and its Activity to the category list component, both from the one
 * object passed to the constructor.
 */
package hd.wallpapers.backgrounds.live.new1080p.free2k4k.ui.activity.categorylist;

import android.app.Activity;

import com.prisanex.wplibrary.scope.ActivityScoped;

import dagger.Module;
import dagger.Provides;

@Module
public class CategoryListModule {
    private CategoryListContract.BaseView mBaseView;
    public CategoryListModule(CategoryListContract.BaseView baseView){
        mBaseView = baseView;
    }

    @Provides
    @ActivityScoped
    public CategoryListContract.BaseView provideBaseView() {
        return mBaseView;
    }

    @Provides
    @ActivityScoped
    public Activity provideActivity() {
        // The base view must be a CategoryListActivity, or this cast throws ClassCastException.
        return (CategoryListActivity) mBaseView;
    }

}
