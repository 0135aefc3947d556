/*
 * Supplies the load-more footer for a SmartRefreshLayout: a row at least 60dp high with a 40dp
 * Lottie view centred in it, playing the main_middle_loading.json asset. The layout calls
 * onStartAnimator when loading begins, which starts the loop, and onFinish when loading ends,
 * which cancels it.
 */
package hd.wallpapers.backgrounds.live.new1080p.free2k4k.ui.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.support.annotation.NonNull;

import com.airbnb.lottie.LottieAnimationView;
import com.scwang.smart.refresh.layout.api.RefreshFooter;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.simple.SimpleComponent;
import com.scwang.smart.refresh.layout.util.SmartUtil;

/**
 * Refresh footer of the store lists: the main_middle_loading animation plays while loading.
 */
public class RefreshLottieFooter extends SimpleComponent implements RefreshFooter {

    private LottieAnimationView mLottieView;

    public RefreshLottieFooter(Context context) {
        // Null attributes and style 0 mean this footer can only be built in code. SimpleComponent
        // is a RelativeLayout, so the CENTER_IN_PARENT rule below applies.
        super(context, null, 0);
        setMinimumHeight(SmartUtil.dp2px(60));
        mLottieView = new LottieAnimationView(context);
        mLottieView.setAnimation("main_middle_loading.json");
        // The loop has no end of its own and runs until onFinish cancels it.
        mLottieView.setRepeatCount(ValueAnimator.INFINITE);
        LayoutParams params = new LayoutParams(SmartUtil.dp2px(40), SmartUtil.dp2px(40));
        params.addRule(CENTER_IN_PARENT);
        addView(mLottieView, params);
    }

    @Override
    public void onStartAnimator(@NonNull RefreshLayout refreshLayout, int height, int maxDragHeight) {
        mLottieView.playAnimation();
    }

    @Override
    public int onFinish(@NonNull RefreshLayout refreshLayout, boolean success) {
        mLottieView.cancelAnimation();
        // The returned 0 is the delay in milliseconds that the layout waits before it closes the
        // footer, so it closes at once.
        return 0;
    }
}
