/*
 * A white frame that fills the list area and holds one centred text from load_failed_retry, built
 * in code rather than from XML. A click anywhere on the frame, not only on the text, is passed to
 * the listener set through setLoadFailedListener. Until a listener is set, clicks do nothing.
 */
package hd.wallpapers.backgrounds.live.new1080p.free2k4k.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import hd.wallpapers.backgrounds.live.new1080p.free2k4k.R;

/**
 * Covers a store list whose data failed to load; a tap asks the listener to load again.
 */
public class LoadFailedView extends FrameLayout {

    private LoadFailedListener mLoadFailedListener;

    public interface LoadFailedListener {
        void reload();
    }

    public LoadFailedView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(0xFFFFFFFF);
        TextView retryText = new TextView(context);
        retryText.setText(R.string.load_failed_retry);
        retryText.setTextColor(0xFF202020);
        // With one argument setTextSize uses scaled sp units, so 15 follows the user's font size
        // setting.
        retryText.setTextSize(15);
        addView(retryText, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener may not be set yet, or may have been cleared with null; in both
                // cases the click is ignored instead of throwing.
                if (mLoadFailedListener != null) {
                    mLoadFailedListener.reload();
                }
            }
        });
    }

    public void setLoadFailedListener(LoadFailedListener loadFailedListener) {
        mLoadFailedListener = loadFailedListener;
    }
}
