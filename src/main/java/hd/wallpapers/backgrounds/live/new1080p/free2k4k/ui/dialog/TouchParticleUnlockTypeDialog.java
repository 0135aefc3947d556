/*
 * A dialog whose only action is an OK text that dismisses it. onCreate sets the layout before it
 * looks up tv_touch_unlock_type_ok, because findViewById finds nothing in the dialog until
 * setContentView has run.
 */
package hd.wallpapers.backgrounds.live.new1080p.free2k4k.ui.dialog;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;

import hd.wallpapers.backgrounds.live.new1080p.free2k4k.R;

/**
 * Tells the user that the rewarded video has unlocked the touch effect.
 */
public class TouchParticleUnlockTypeDialog extends BaseDialog {

    public TouchParticleUnlockTypeDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_touch_unlock_type_layout);
        findViewById(R.id.tv_touch_unlock_type_ok).setOnClickListener(view -> dismiss());
    }
}
