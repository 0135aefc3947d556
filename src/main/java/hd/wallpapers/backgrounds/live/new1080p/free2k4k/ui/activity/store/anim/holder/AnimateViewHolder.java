/*
 * Declares hooks that let a view holder supply its own add and remove animations. There are two
 * preparation calls that take the holder, and two animate calls that also receive a
 * ViewPropertyAnimatorListener.
 */
package hd.wallpapers.backgrounds.live.new1080p.free2k4k.ui.activity.store.anim.holder;

import android.support.v4.view.ViewPropertyAnimatorListener;
import android.support.v7.widget.RecyclerView;

public  interface AnimateViewHolder {

    void preAnimateAddImpl(RecyclerView.ViewHolder holder);

    void preAnimateRemoveImpl(RecyclerView.ViewHolder holder);

    void animateAddImpl(RecyclerView.ViewHolder holder, ViewPropertyAnimatorListener listener);

    void animateRemoveImpl(RecyclerView.ViewHolder holder, ViewPropertyAnimatorListener listener);
}
