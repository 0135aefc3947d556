/*
 * Base for this package's dialogs. It opens every subclass with R.style.DialogTheme and keeps the
 * context in mContext, which subclasses use to size windows, load resources and start other
 * dialogs.
 */
package hd.wallpapers.backgrounds.live.new1080p.free2k4k.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;

import hd.wallpapers.backgrounds.live.new1080p.free2k4k.R;

class BaseDialog extends Dialog {

    Context mContext;

    BaseDialog(@NonNull Context context) {
        super(context, R.style.DialogTheme);
        mContext = context;
    }
}
