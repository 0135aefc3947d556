package com.prisanex.wplibrary.mvp;

import android.content.Context;
import android.support.v4.app.Fragment;

/**
 * Base of the app's fragments; mContext is the host activity from onAttach on.
 */
public class BaseFragment extends Fragment {
    protected Context mContext;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Nothing here clears it on detach, so it is only meaningful while attached.
        mContext = context;
    }
}
