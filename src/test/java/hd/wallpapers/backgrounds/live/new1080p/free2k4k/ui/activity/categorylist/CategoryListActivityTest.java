package hd.wallpapers.backgrounds.live.new1080p.free2k4k.ui.activity.categorylist;

import static hd.wallpapers.backgrounds.live.new1080p.free2k4k.ui.activity.store.features.FeatureStoreFragmentTest.await;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import hd.wallpapers.backgrounds.live.new1080p.free2k4k.R;

import org.junit.AfterClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import store.StoreServer;

@RunWith(RobolectricTestRunner.class)
public class CategoryListActivityTest {

    @AfterClass
    public static void stopStore() {
        StoreServer.stop();
    }

    @Test
    public void failedFirstPageShowsTheRetryViewThatLoadsOnceTheServerIsBack() throws Exception {
        StoreServer.stop();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CategoryListActivity.class)
                .putExtra(CategoryListActivity.CATEGORY_TYPE, "Space");
        CategoryListActivity activity = Robolectric.buildActivity(CategoryListActivity.class, intent).setup().get();
        View failed = activity.findViewById(R.id.category_list_load_failed);
        RecyclerView wallpapers = activity.findViewById(R.id.category_list_recyclerview);
        await(() -> failed.getVisibility() == View.VISIBLE);

        StoreServer.start(StoreServer.DEFAULT_PORT);
        failed.performClick();
        await(() -> failed.getVisibility() == View.GONE && wallpapers.getAdapter().getItemCount() == 7);
    }
}
