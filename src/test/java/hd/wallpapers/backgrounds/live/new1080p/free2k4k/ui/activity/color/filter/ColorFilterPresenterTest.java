/*
 * Tests ColorFilterPresenter's paging against the local store server through a recording view.
 * loadColorStoreData starts a colour search and loadColorMoreData asks for the next page. The
 * tests check page sizes and that ids do not repeat. They check that an empty page, a failed later
 * page or a null result ends paging through noMoreData, and that asking again after the end calls
 * noMoreData at once. A failed first page must reach loadDataFailed. A private await helper idles
 * the main looper between short sleeps until a condition holds.
 */
package hd.wallpapers.backgrounds.live.new1080p.free2k4k.ui.activity.color.filter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.google.gson.Gson;
import com.prisanex.wplibrary.AmberWallpaperApplication;
import com.prisanex.wplibrary.entities.AmberCategoryEntity;
import com.prisanex.wplibrary.http.AmberHttp;

import io.reactivex.Observable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import store.StoreServer;

@RunWith(RobolectricTestRunner.class)
public class ColorFilterPresenterTest {

    /**
     * Each list passed to refreshStoreList, in order. JUnit builds a new instance for every test,
     * so this and the counters below start empty.
     */
    private final List<List<AmberCategoryEntity>> mPages = new ArrayList<>();
    private int mNoMore;
    private int mFailed;
    private ColorFilterPresenter mPresenter;
    private FilterFragmentContract.BaseView<AmberCategoryEntity> mView;
    private Activity mActivity;

    @Before
    public void setUp() throws Exception {
        StoreServer.start(StoreServer.DEFAULT_PORT);
        // A bare Activity is all the presenter needs as its activity argument here.
        mActivity = Robolectric.buildActivity(Activity.class).create().get();
        mView = new FilterFragmentContract.BaseView<AmberCategoryEntity>() {
            @Override
            public void loadDataFailed() {
                mFailed++;
            }

            @Override
            public void refreshStoreList(List<AmberCategoryEntity> dataList) {
                mPages.add(dataList);
            }

            @Override
            public void noMoreData() {
                mNoMore++;
            }
        };
        // The presenter gets the application's shared AmberHttp, so these tests rely on that
        // client reaching the store server started above.
        mPresenter = new ColorFilterPresenter(mView, mActivity,
                AmberWallpaperApplication.get().getAppComponent().provideAmberHttp());
    }

    @After
    public void stopStore() {
        StoreServer.stop();
    }

    @Test
    public void pagesUntilAnEmptyPageThenSaysNoMoreWithoutAskingAndANewSearchStartsOver() throws Exception {
        // 28 wallpapers are near grey: pages of 15 and 13, then an empty page.
        mPresenter.loadColorStoreData("777777");
        await(() -> mPages.size() == 1);
        mPresenter.loadColorMoreData("777777");
        await(() -> mPages.size() == 2);
        assertEquals(15, mPages.get(0).size());
        assertEquals(13, mPages.get(1).size());
        // A set of ids checks that the pages do not overlap: 15 + 13 gives 28 distinct ids only if
        // no id repeats.
        Set<String> ids = new HashSet<>();
        for (List<AmberCategoryEntity> page : mPages) {
            for (AmberCategoryEntity entity : page) {
                ids.add(entity.getId());
            }
        }
        assertEquals(28, ids.size());

        // The third request returns the empty page, which must call noMoreData once and add no
        // page.
        mPresenter.loadColorMoreData("777777");
        await(() -> mNoMore == 1);
        assertEquals(2, mPages.size());
        // Asserted without waiting: once the end is reached, a further request must call
        // noMoreData synchronously, making the count 2.
        mPresenter.loadColorMoreData("777777");
        assertEquals(2, mNoMore);

        // A new colour starts paging over: the red search delivers a third page of 8, and nothing
        // has failed along the way.
        mPresenter.loadColorStoreData("ff0000");
        await(() -> mPages.size() == 3);
        assertEquals(8, mPages.get(2).size());
        assertEquals(0, mFailed);
    }

    @Test
    public void failureIsShownOnTheFirstPageAndEndsPagingLater() throws Exception {
        mPresenter.loadColorStoreData("ff0000");
        await(() -> mPages.size() == 1);
        // The server goes down after the first page, so only the next-page request fails.
        StoreServer.stop();
        mPresenter.loadColorMoreData("ff0000");
        await(() -> mNoMore == 1);
        // A failed later page is reported as the end of the list, not as a failure.
        assertEquals(0, mFailed);

        // The same failure on a new first page goes to loadDataFailed and adds no page, so the
        // page count stays 1.
        mPresenter.loadColorStoreData("ff0000");
        await(() -> mFailed == 1);
        assertEquals(1, mPages.size());
    }

    @Test
    public void aPageWithNoResultListEndsTheList() throws Exception {
        // This AmberHttp never uses the network: it returns a parsed response whose result is
        // null, which the presenter must treat as the end of the list.
        ColorFilterPresenter presenter = new ColorFilterPresenter(mView, mActivity, new AmberHttp(mActivity) {
            @Override
            public <T> Observable<T> getColorPickListData(String color, Map<String, String> params, Class<T> clazz) {
                return Observable.just(new Gson().fromJson("{\"data\":{\"result\":null}}", clazz));
            }
        });
        presenter.loadColorStoreData("123456");
        await(() -> mNoMore == 1);
        presenter.loadColorMoreData("123456");
        assertEquals(2, mNoMore);
    }

    /**
     * Polls at most 500 times, sleeping 20 ms and then idling the main looper so posted callbacks
     * run. That is about 10 s of real time before the final assert fails.
     */
    private static void await(Condition condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.done(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.done());
    }

    private interface Condition {
        boolean done();
    }
}
