/*
 * Dagger component that injects CategoryListActivity in activity scope, using app-wide bindings
 * from AmberAppComponent and screen bindings from CategoryListModule.
 */
package hd.wallpapers.backgrounds.live.new1080p.free2k4k.ui.activity.categorylist;

import com.prisanex.wplibrary.AmberAppComponent;
import com.prisanex.wplibrary.scope.ActivityScoped;

import dagger.Component;

@ActivityScoped
@Component(dependencies = AmberAppComponent.class, modules = CategoryListModule.class)
public interface CategoryListComponent {

    void inject(CategoryListActivity categoryListActivity);
}
