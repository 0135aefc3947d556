/*
 * Backs a RecyclerView list of touch-effect choices for the particle wallpaper screen, with one
 * item per entry of the touch_type_new_array string array. Each tap becomes settings on the
 * CustomInputGDXListener and in WallPaperSharePreference. onBindViewHolder draws each item from
 * currentSelectIndex and from RewardFileUtils reward checks. Its click handler either hands a
 * locked effect to TouchItemClickListener or calls clickTypePosition, which updates the listener
 * config and then lets updateTypeBackground store the new index, restyle the separate none layout
 * and rebind every row. setAppListener and setNoneTypeLayout must be called before any click
 * reaches clickTypePosition, because both fields are dereferenced there.
 */
package hd.wallpapers.backgrounds.live.new1080p.free2k4k.ui.activity.particle;

import android.app.Activity;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amber.lib.statistical.StatisticalManager;
import com.badlogic.gdx.ApplicationListener;
import com.prisanex.wplibrary.datastore.sharepreference.WallPaperSharePreference;
import com.prisanex.wplibrary.effects.CustomInputGDXListener;
import com.prisanex.wplibrary.utils.ConvertUtils;
import com.prisanex.wplibrary.utils.RewardFileUtils;

import hd.wallpapers.backgrounds.live.new1080p.free2k4k.R;

import java.util.HashMap;

import javax.inject.Inject;

public class ParticleTouchTypeAdapter extends RecyclerView.Adapter<ParticleTouchTypeAdapter.TouchTypeViewHolder> {
    private Activity activity;
    private String[] touchTypeArray;
    private CustomInputGDXListener appListener;
    private LinearLayout noneTypeLayout;
    private ParticleDetailContract.BaseView mBaseView;
    private WallPaperSharePreference sharedPreferences;
    private TouchItemClickListener touchItemClickListener;

    /**
     * Position of the highlighted row. -1 means the none option outside the list is selected, so
     * no row is highlighted. Only updateTypeBackground changes it.
     */
    private int currentSelectIndex = -1;

    @Inject
    public ParticleTouchTypeAdapter(ParticleDetailContract.BaseView mBaseView, WallPaperSharePreference sharedPreferences){
        this.mBaseView = mBaseView;
        this.sharedPreferences = sharedPreferences;
        // The cast requires mBaseView to be a ParticleDetailActivity; any other BaseView throws
        // ClassCastException here. The activity is then the Context for inflation, resources,
        // reward checks and statistics.
        activity = (ParticleDetailActivity) mBaseView;
        // The array length sets getItemCount. Each position indexes both this array and the icon
        // branches in onBindViewHolder, so position 0 gets the first label and the ripple icon.
        touchTypeArray = activity.getResources().getStringArray(R.array.touch_type_new_array);
    }

    @NonNull
    @Override
    public TouchTypeViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // Inflated with no parent, so no layout params come from the XML root; the params built
        // below are set explicitly instead.
        View view = View.inflate(activity, R.layout.item_touch_type_view, null);
        RecyclerView.LayoutParams lp = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // The fixed width from dip2px(activity, 53) replaces the WRAP_CONTENT passed above, while
        // the height still fills the list.
        lp.width = ConvertUtils.dip2px(activity, 53);
        lp.rightMargin = ConvertUtils.dip2px(activity, 10);
        view.setLayoutParams(lp);
        return new TouchTypeViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull TouchTypeViewHolder holder, int position) {
        holder.mTvTouchTypeTxt.setText(touchTypeArray[position]);
        // Hidden first so that a recycled holder which showed the lock for a paid effect does not
        // keep it. Only the three reward-gated branches below can show it again.
        holder.mIvTouchUnlockIcon.setVisibility(View.GONE);
        // Each position uses its coloured icon when it equals currentSelectIndex and its white
        // variant otherwise. Positions 2, 4 and 10 (gold, light, duck) also show the unlock icon
        // when they are not selected and RewardFileUtils reports no reward for that name, so a
        // selected gated item never shows the lock.
        if (position == 1) {
            if (position == currentSelectIndex) {
                holder.mIvTouchTypeIcon.setImageResource(R.mipmap.ic_touch_paopao);
            }else {
                holder.mIvTouchTypeIcon.setImageResource(R.mipmap.ic_touch_paopao_white);
            }
        }else if (position == 2) {
            if (position == currentSelectIndex) {
                holder.mIvTouchTypeIcon.setImageResource(R.mipmap.ic_touch_gold);
            }else {
                holder.mIvTouchTypeIcon.setImageResource(R.mipmap.ic_touch_gold_white);
                if (!RewardFileUtils.checkParticleHasReward(activity, "gold")) {
                    holder.mIvTouchUnlockIcon.setVisibility(View.VISIBLE);
                }
            }
        }else if (position == 3) {
            if (position == currentSelectIndex) {
                holder.mIvTouchTypeIcon.setImageResource(R.mipmap.ic_touch_star);
            }else {
                holder.mIvTouchTypeIcon.setImageResource(R.mipmap.ic_touch_star_white);
            }
        }else if (position == 0) {
            if (position == currentSelectIndex) {
                holder.mIvTouchTypeIcon.setImageResource(R.mipmap.ic_touch_ripple);
            }else {
                holder.mIvTouchTypeIcon.setImageResource(R.mipmap.ic_touch_ripple_white);
            }
        }else if (position == 4) {
            if (position == currentSelectIndex) {
                holder.mIvTouchTypeIcon.setImageResource(R.mipmap.ic_touch_light);
            }else {
                holder.mIvTouchTypeIcon.setImageResource(R.mipmap.ic_touch_light_white);
                if (!RewardFileUtils.checkParticleHasReward(activity, "light")) {
                    holder.mIvTouchUnlockIcon.setVisibility(View.VISIBLE);
                }
            }
        }else if (position == 5) {
            if (position == currentSelectIndex) {
                holder.mIvTouchTypeIcon.setImageResource(R.mipmap.ic_touch_heart);
            }else {
                holder.mIvTouchTypeIcon.setImageResource(R.mipmap.ic_touch_heart_white);
            }
        }else if (position == 6) {
            if (position == currentSelectIndex) {
                holder.mIvTouchTypeIcon.setImageResource(R.mipmap.ic_touch_snow);
            }else {
                holder.mIvTouchTypeIcon.setImageResource(R.mipmap.ic_touch_snow_white);
            }
        }else if (position == 7) {
            if (position == currentSelectIndex) {
                holder.mIvTouchTypeIcon.setImageResource(R.mipmap.ic_touch_music);
            }else {
                holder.mIvTouchTypeIcon.setImageResource(R.mipmap.ic_touch_music_white);
            }
        }else if (position == 8) {
            if (position == currentSelectIndex) {
                holder.mIvTouchTypeIcon.setImageResource(R.mipmap.ic_touch_petal);
            }else {
                holder.mIvTouchTypeIcon.setImageResource(R.mipmap.ic_touch_petal_white);
            }
        }else if (position == 9) {
            if (position == currentSelectIndex) {
                holder.mIvTouchTypeIcon.setImageResource(R.mipmap.ic_touch_firework);
            }else {
                holder.mIvTouchTypeIcon.setImageResource(R.mipmap.ic_touch_firework_white);
            }
        }else if (position == 10) {
            if (position == currentSelectIndex) {
                holder.mIvTouchTypeIcon.setImageResource(R.mipmap.ic_touch_duck);
            }else {
                holder.mIvTouchTypeIcon.setImageResource(R.mipmap.ic_touch_duck_white);
                if (!RewardFileUtils.checkParticleHasReward(activity, "duck")) {
                    holder.mIvTouchUnlockIcon.setVisibility(View.VISIBLE);
                }
            }
        }

        // Uses the same selected/unselected colour pair that updateTypeBackground applies to the
        // none option, so list rows and the none option share one look.
        if (position == currentSelectIndex) {
            holder.mTvTouchTypeTxt.setTextColor(Color.parseColor("#ff48be8d"));
        }else {
            holder.mTvTouchTypeTxt.setTextColor(Color.parseColor("#FF969696"));
        }

        // Item positions are one above the reward type indices checked here: typeIndex 9, 3 and 1
        // are positions 10, 4 and 2. For example, tapping position 4 without the light reward
        // calls onUserNeedPayClick(4, "light") and logs touch_ad_click_touch with effect=light,
        // leaving the selection unchanged. With the reward, the tap goes to clickTypePosition(4).
        holder.itemView.setOnClickListener(view -> {
            if (touchItemClickListener != null) {
                int typeIndex = position - 1;
                if (typeIndex == 9) {
                    if (!RewardFileUtils.checkParticleHasReward(activity, "duck")) {
                        touchItemClickListener.onUserNeedPayClick(position, "duck");

                        // The one shared map is cleared before each event so the effect entry from
                        // an earlier event does not carry into this one.
                        stringHashMap.clear();
                        stringHashMap.put("effect", "duck");
                        StatisticalManager.getInstance().sendAllEvent(activity,
                                "touch_ad_click_touch", stringHashMap);
                    }else {
                        clickTypePosition(position);
                    }
                }else if (typeIndex == 3) {
                    if (!RewardFileUtils.checkParticleHasReward(activity, "light")) {
                        touchItemClickListener.onUserNeedPayClick(position, "light");

                        stringHashMap.clear();
                        stringHashMap.put("effect", "light");
                        StatisticalManager.getInstance().sendAllEvent(activity,
                                "touch_ad_click_touch", stringHashMap);
                    }else {
                        clickTypePosition(position);
                    }
                }else if (typeIndex == 1) {
                    if (!RewardFileUtils.checkParticleHasReward(activity, "gold")) {
                        touchItemClickListener.onUserNeedPayClick(position, "gold");

                        stringHashMap.clear();
                        stringHashMap.put("effect", "gold");
                        StatisticalManager.getInstance().sendAllEvent(activity,
                                "touch_ad_click_touch", stringHashMap);
                    }else {
                        clickTypePosition(position);
                    }
                }else {
                    clickTypePosition(position);
                }
            }else {
                // With no listener set, no reward check runs and every position is selected
                // directly.
                clickTypePosition(position);
            }
        });
    }

    /**
     * Reused for every statistics event. It is declared down here but is still initialised with
     * the instance, before any bind can use it.
     */
    private HashMap<String, String> stringHashMap = new HashMap<>();

    @Override
    public int getItemCount() {
        // A null array yields an empty list.
        return touchTypeArray == null ? 0 : touchTypeArray.length;
    }

    class TouchTypeViewHolder extends RecyclerView.ViewHolder {
        ImageView mIvTouchTypeIcon, mIvTouchUnlockIcon;
        TextView mTvTouchTypeTxt;
        TouchTypeViewHolder(View itemView) {
            super(itemView);
            mIvTouchTypeIcon = itemView.findViewById(R.id.iv_touch_type_icon);
            mTvTouchTypeTxt = itemView.findViewById(R.id.tv_touch_type_txt);
            mIvTouchUnlockIcon = itemView.findViewById(R.id.iv_touch_type_unlock_status);
        }
    }

    /**
     * Restyles the none option outside the RecyclerView for the new selection, stores the index
     * and rebinds all rows so the old highlight clears. noneTypeLayout must be set before this
     * runs.
     */
    private void updateTypeBackground(int currentSelectIndex) {
        if (currentSelectIndex == -1) {
            ((ImageView) noneTypeLayout.findViewById(R.id.iv_touch_type_none_view))
                    .setImageDrawable(activity.getResources().getDrawable(R.mipmap.ic_touch_none));
            ((TextView) noneTypeLayout.findViewById(R.id.tv_touch_type_none_txt)).setTextColor(Color.parseColor("#ff48be8d"));
        }else {
            ((ImageView) noneTypeLayout.findViewById(R.id.iv_touch_type_none_view))
                    .setImageDrawable(activity.getResources().getDrawable(R.mipmap.ic_touch_none_white));
            ((TextView) noneTypeLayout.findViewById(R.id.tv_touch_type_none_txt)).setTextColor(Color.parseColor("#FF969696"));
        }
        // Stored before notifyDataSetChanged because the rebinding triggered there reads
        // currentSelectIndex.
        this.currentSelectIndex = currentSelectIndex;
        notifyDataSetChanged();
    }

    /**
     * 点击的时候根据不同的类型存储到不同的地方
     * @param position 选中的类型位置，-1 表示无触摸效果
     */
    void clickTypePosition(int position) {
        // -1 turns touch effects off: it clears the finger flag and dandelionAuto and saves the
        // touch switch preference as false.
        if (position == -1) {
            appListener.getFingerConfig().isHaveFinger = false;
            appListener.getWaterRippleConfig().dandelionAuto = false;
            sharedPreferences.setTouchStateSwitch(false);
        }else {
            // The preference is written only when finger input goes from off to on, so repeated
            // selections do not rewrite it.
            if (!appListener.getFingerConfig().isHaveFinger) {
                appListener.getFingerConfig().isHaveFinger = true;
                sharedPreferences.setTouchStateSwitch(true);
            }
            if (!appListener.getWaterRippleConfig().dandelionAuto) {
                appListener.getWaterRippleConfig().dandelionAuto = true;
            }
            // Position 1 and above select a custom particle with index position - 1, so position 4
            // gives index 3. Position 0 selects the water ripple instead.
            if (position > 0) {
                appListener.setCustomParticleType(CustomInputGDXListener.TYPE_CUSTOM_PARTICLE);
                appListener.setFingerParticleIndex(position - 1);
            }else if (position == 0) {
                appListener.setCustomParticleType(CustomInputGDXListener.TYPE_WATER_RIPPLE);
            }
            // Every choice other than -1 ends by putting the listener into State.Setup after the
            // type and index are in place.
            appListener.state = CustomInputGDXListener.State.Setup;
        }
        updateTypeBackground(position);
        // The index is persisted after the view update, including -1 for none.
        sharedPreferences.setTouchTypeIndex(position);
    }

    void setNoneTypeLayout(LinearLayout noneTypeLayout) {
        this.noneTypeLayout = noneTypeLayout;
    }

    void setAppListener(ApplicationListener appListener) {
        // Throws ClassCastException unless the given listener is a CustomInputGDXListener.
        this.appListener = (CustomInputGDXListener) appListener;
    }

    void setTouchItemClickListener(TouchItemClickListener touchItemClickListener) {
        this.touchItemClickListener = touchItemClickListener;
    }

    /**
     * Receives taps on a reward-gated item whose reward is missing, with the item position and the
     * reward name ("gold", "light" or "duck") that RewardFileUtils checked.
     */
    public interface TouchItemClickListener {
        void onUserNeedPayClick(int position, String productId);
    }
}
