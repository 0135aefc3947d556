/*
 * Hosts one container that moves between three color screens: a pick screen added on first
 * creation, a filter screen that lists wallpapers for the chosen color, and a selector screen for
 * choosing again. The fragments reach this activity through the contract interface, passing a
 * color string and a radius value. These values go into the target fragment's arguments before the
 * transaction that shows it. After the selector's first use, the filter and selector screens are
 * toggled with hide and show, so both stay added. The entrance extra decides whether the caller
 * expects a result, and finish reports RESULT_OK in that case.
 */
package hd.wallpapers.backgrounds.live.new1080p.free2k4k.ui.activity.color;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;

import com.prisanex.wplibrary.utils.WindowScreenUtils;

import hd.wallpapers.backgrounds.live.new1080p.free2k4k.R;
import hd.wallpapers.backgrounds.live.new1080p.free2k4k.ui.activity.color.filter.ColorFilterFragment;
import hd.wallpapers.backgrounds.live.new1080p.free2k4k.ui.activity.color.pick.ColorPickFragment;
import hd.wallpapers.backgrounds.live.new1080p.free2k4k.ui.activity.color.select.ColorSelectorFragment;

public class ColorPickFilterActivity extends AppCompatActivity implements ColorPickFilterContract.BaseView {

    private FragmentManager supportFragmentManager;
    /**
     * Fresh instances are made in each onCreate; after recreation, the filter and selector
     * references are swapped for the restored ones of the same type.
     */
    private ColorFilterFragment colorFilterFragment;
    private ColorPickFragment colorPickFragment;
    private ColorSelectorFragment colorSelectorFragment;
    /**
     * finish compares this value with "guide" to decide whether to set a result.
     */
    private String entrance;
    /**
     * Intent extra key under which the launcher's entrance string travels.
     */
    public static final String COLOR_PICK_GUIDE_ENTRANCE = "color_pick_guide_entrance";

    /**
     * Request code used only on the "guide" path, the one launch that expects a result.
     */
    public static final int COLOR_REQUEST_CODE = 5234;

    /**
     * Starts this activity for a result only when entrance equals "guide"; entrance must be
     * non-null, since equals is called on it.
     */
    public static void startColorPickActivity(Activity activity, String entrance) {
        Intent intent = new Intent(activity, ColorPickFilterActivity.class);
        intent.putExtra(COLOR_PICK_GUIDE_ENTRANCE, entrance);
        if (entrance.equals("guide")) {
            activity.startActivityForResult(intent, COLOR_REQUEST_CODE);
        } else {
            activity.startActivity(intent);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_color_pick_filter);
        WindowScreenUtils.setActivity4FullScreen(this, Color.TRANSPARENT);
        entrance = getIntent().getStringExtra(COLOR_PICK_GUIDE_ENTRANCE);
        colorFilterFragment = new ColorFilterFragment();
        colorPickFragment = new ColorPickFragment();
        colorSelectorFragment = new ColorSelectorFragment();
        supportFragmentManager = getSupportFragmentManager();

        // Uses add rather than replace because the container starts empty; a recreated activity
        // keeps the fragments the manager restored.
        if (savedInstanceState == null) {
            initColorPickFragment();
        } else {
            // The swaps below must act on the restored fragments, not on fresh ones never added.
            for (Fragment fragment : supportFragmentManager.getFragments()) {
                if (fragment instanceof ColorFilterFragment) {
                    colorFilterFragment = (ColorFilterFragment) fragment;
                } else if (fragment instanceof ColorSelectorFragment) {
                    colorSelectorFragment = (ColorSelectorFragment) fragment;
                }
            }
        }

    }

    @Override
    public void finish() {
        // Sets RESULT_OK before super.finish so it reaches a caller that launched through the
        // guide path; any other entrance finishes with no result set.
        if (entrance.equals("guide")) {
            setResult(RESULT_OK);
        }
        super.finish();
    }

    @Override
    public void changeToColorFilterFragment(String pickColor, int selectCircleViewRadius) {
        Bundle args = new Bundle();
        args.putString(ColorFilterFragment.USER_PICK_COLOR, pickColor);
        args.putInt(ColorFilterFragment.USER_PICK_COLOR_PROGRESS, selectCircleViewRadius);
        colorFilterFragment.setArguments(args);
        supportFragmentManager.beginTransaction()
                .replace(R.id.fr_color_pick_filter_layout, colorFilterFragment)
                .commit();
    }

    @Override
    public void initColorPickFragment() {
        supportFragmentManager.beginTransaction()
                .add(R.id.fr_color_pick_filter_layout, colorPickFragment)
                .commit();
    }

    @Override
    public void changeToColorAgainPickFragment(String pickColor, int selectCircleViewRadius) {
        Bundle args = new Bundle();
        args.putString(ColorFilterFragment.USER_PICK_COLOR, pickColor);
        args.putInt(ColorFilterFragment.USER_PICK_COLOR_PROGRESS, selectCircleViewRadius);
        colorSelectorFragment.setArguments(args);
        // The first trip to the selector must add it to the container; later trips only show it
        // again.
        if (colorSelectorFragment.isAdded()) {
            supportFragmentManager.beginTransaction().hide(colorFilterFragment)
                    .show(colorSelectorFragment)
                    .commit();
        } else {
            supportFragmentManager.beginTransaction()
                    .hide(colorFilterFragment)
                    .add(R.id.fr_color_pick_filter_layout, colorSelectorFragment)
                    .show(colorSelectorFragment)
                    .commit();
        }
    }

    @Override
    public void selectColorAgain(String pickColor, int selectCircleViewRadius) {
        Bundle args = new Bundle();
        args.putString(ColorFilterFragment.USER_PICK_COLOR, pickColor);
        args.putInt(ColorFilterFragment.USER_PICK_COLOR_PROGRESS, selectCircleViewRadius);
        colorFilterFragment.setArguments(args);
        supportFragmentManager.beginTransaction().hide(colorSelectorFragment).show(colorFilterFragment).commit();
    }
}
