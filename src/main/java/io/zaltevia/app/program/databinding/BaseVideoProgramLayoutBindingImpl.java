/*
 * Concrete binding for base_video_program_layout that finds every view with an id in one pass,
 * stores each through the superclass constructor, and tracks only whether a rebind is pending. A
 * static table maps each view id to a slot in a 59-entry array. mapBindings walks the inflated
 * tree once and fills the slots, with slot 0 holding the root. The layout binds no variables or
 * expressions, so the dirty flag set through invalidateAll in the constructor is cleared by
 * executeBindings without touching any view. hasPendingBindings reports whether that has happened
 * yet.
 */
package io.zaltevia.app.program.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import io.zaltevia.app.program.R;

public class BaseVideoProgramLayoutBindingImpl extends BaseVideoProgramLayoutBinding {

    /**
     * Null because the layout has no included layouts needing their own bindings, so mapBindings
     * creates no nested bindings.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to its slot in the bindings array. Slots run from 1 to 58, and slot 0 is
     * left for the root.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Filled once when the class loads, then only read by each later constructor call.
        sViewsWithIds = new android.util.SparseIntArray();
        // Each slot here must match the index cast in the private constructor. For example,
        // btn_fullscreen goes to 18, and bindings[18] is cast to AppCompatImageView and passed
        // first, becoming btnFullscreen.
        sViewsWithIds.put(R.id.layout_video_player, 1);
        sViewsWithIds.put(R.id.fl_media_view, 2);
        sViewsWithIds.put(R.id.iv_first_frame, 3);
        sViewsWithIds.put(R.id.layout_video_overlay, 4);
        sViewsWithIds.put(R.id.btn_play, 5);
        sViewsWithIds.put(R.id.layout_video_overlay_windowed, 6);
        sViewsWithIds.put(R.id.cl_letv_window, 7);
        sViewsWithIds.put(R.id.iv_letv_playicon_window, 8);
        sViewsWithIds.put(R.id.tv_letv_play_status_window, 9);
        sViewsWithIds.put(R.id.ll_letv_voice_window, 10);
        sViewsWithIds.put(R.id.iv_letv_voice_up_window, 11);
        sViewsWithIds.put(R.id.iv_letv_voice_down_window, 12);
        sViewsWithIds.put(R.id.tv_letv_change_window, 13);
        sViewsWithIds.put(R.id.tv_letv_cancle_window, 14);
        sViewsWithIds.put(R.id.tv_device_name_window, 15);
        sViewsWithIds.put(R.id.iv_tv_top, 16);
        sViewsWithIds.put(R.id.func_windowed_download, 17);
        sViewsWithIds.put(R.id.btn_fullscreen, 18);
        sViewsWithIds.put(R.id.func_speed_window, 19);
        sViewsWithIds.put(R.id.progress_video_windowed, 20);
        sViewsWithIds.put(R.id.tv_progress_windowed, 21);
        sViewsWithIds.put(R.id.tv_duration_windowed, 22);
        sViewsWithIds.put(R.id.layout_video_overlay_fullscreen, 23);
        sViewsWithIds.put(R.id.cl_letv_fullscreen, 24);
        sViewsWithIds.put(R.id.tv_letv_play_status_fullscreen, 25);
        sViewsWithIds.put(R.id.ll_lebotv_btn_layout_fullscreen, 26);
        sViewsWithIds.put(R.id.tv_letv_change_fullscreen, 27);
        sViewsWithIds.put(R.id.tv_letv_cancle_fullscreen, 28);
        sViewsWithIds.put(R.id.tv_device_name_fullscreen, 29);
        sViewsWithIds.put(R.id.ll_letv_voice_fullscreen, 30);
        sViewsWithIds.put(R.id.iv_letv_voice_up_fullscreen, 31);
        sViewsWithIds.put(R.id.iv_letv_voice_down_fullscreen, 32);
        sViewsWithIds.put(R.id.iv_letv_playicon_fullscreen, 33);
        sViewsWithIds.put(R.id.rl_title_fullscreen, 34);
        sViewsWithIds.put(R.id.iv_back, 35);
        sViewsWithIds.put(R.id.img_share, 36);
        sViewsWithIds.put(R.id.func_fullscreen_download, 37);
        sViewsWithIds.put(R.id.iv_tv, 38);
        sViewsWithIds.put(R.id.txt_name, 39);
        sViewsWithIds.put(R.id.btn_player_ff15_fullscreen, 40);
        sViewsWithIds.put(R.id.btn_player_rew15_fullscreen, 41);
        sViewsWithIds.put(R.id.ll_progress_fullscreen, 42);
        sViewsWithIds.put(R.id.tv_progress_fullscreen, 43);
        sViewsWithIds.put(R.id.progress_video_fullscreen, 44);
        sViewsWithIds.put(R.id.tv_duration_fullscreen, 45);
        sViewsWithIds.put(R.id.func_speed_fullscreen, 46);
        sViewsWithIds.put(R.id.iv_cancel_fullscreen, 47);
        sViewsWithIds.put(R.id.iv_loading, 48);
        sViewsWithIds.put(R.id.progress_video_windowed_minimized, 49);
        sViewsWithIds.put(R.id.img_open_lock_fullscreen, 50);
        sViewsWithIds.put(R.id.img_lock_fullscreen, 51);
        sViewsWithIds.put(R.id.progress_dialog, 52);
        sViewsWithIds.put(R.id.tv_progress, 53);
        sViewsWithIds.put(R.id.tv_duration, 54);
        sViewsWithIds.put(R.id.img_player_rew, 55);
        sViewsWithIds.put(R.id.txt_player, 56);
        sViewsWithIds.put(R.id.img_player_ff, 57);
        // 58 is the highest slot, so the array size of 59 in the public constructor covers slots 0
        // to 58. A new id given slot 59 would not fit unless that size were raised.
        sViewsWithIds.put(R.id.layout_tutorial, 58);
    }

    /**
     * Runs mapBindings once over the inflated tree to fill a 59-entry array (58 id slots plus the
     * root at 0). It then delegates to the private constructor, so the array exists before super
     * is called, which Java would not allow inside this constructor's body.
     */
    public BaseVideoProgramLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 59, sIncludes, sViewsWithIds));
    }
    /**
     * Casts each slot to the type the layout declares. If a view in the XML changed type without
     * its cast here changing, construction would throw ClassCastException. A slot that mapBindings
     * left null becomes a null field.
     */
    private BaseVideoProgramLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes 0 observable local fields because the layout observes nothing, which is why
        // onFieldChange never has work to do.
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatImageView) bindings[18]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[5]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[40]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[41]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[24]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[7]
            , (android.widget.FrameLayout) bindings[2]
            , (io.zaltevia.lib.basic.widget.ProgressIcon) bindings[37]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[46]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[19]
            , (io.zaltevia.lib.basic.widget.ProgressIcon) bindings[17]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[51]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[50]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[57]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[55]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[36]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[35]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[47]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[3]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[33]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[8]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[32]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[12]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[31]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[11]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[48]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[38]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[16]
            , (android.widget.RelativeLayout) bindings[58]
            , (android.widget.RelativeLayout) bindings[4]
            , (android.widget.RelativeLayout) bindings[23]
            , (android.widget.RelativeLayout) bindings[6]
            , (android.widget.RelativeLayout) bindings[1]
            , (androidx.appcompat.widget.LinearLayoutCompat) bindings[26]
            , (androidx.appcompat.widget.LinearLayoutCompat) bindings[30]
            , (androidx.appcompat.widget.LinearLayoutCompat) bindings[10]
            , (androidx.appcompat.widget.LinearLayoutCompat) bindings[42]
            , (android.widget.RelativeLayout) bindings[52]
            , (androidx.appcompat.widget.AppCompatSeekBar) bindings[44]
            , (androidx.appcompat.widget.AppCompatSeekBar) bindings[20]
            , (androidx.appcompat.widget.AppCompatSeekBar) bindings[49]
            , (android.widget.RelativeLayout) bindings[34]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[29]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[15]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[54]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[45]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[22]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[28]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[14]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[27]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[13]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[25]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[9]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[53]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[43]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[21]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[39]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[56]
            , (android.widget.RelativeLayout) bindings[0]
            );
        // Clears the tag the layout put on its root, which mapBindings has already used, so that
        // setRootTag can store this binding on the root. That stored tag is how a later lookup
        // from the view returns this binding.
        this.videoRoot.setTag(null);
        setRootTag(root);
        // Marks the binding dirty and schedules the first binding pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Dirty flags may be read and written from different threads, so each access holds the
        // instance lock.
        synchronized(this) {
                // Only one bit is used, the invalidate-all bit, because there are no variables
                // that would need bits of their own.
                mDirtyFlags = 0x1L;
        }
        // Called outside the lock. requestRebind schedules a pass that later runs executeBindings,
        // which clears this flag.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True between invalidateAll and the next executeBindings. The field also starts with
            // all bits set, so a new instance reports pending work even before invalidateAll runs.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // The layout declares no variables, so nothing is stored. The method returns true for any
        // variableId and any value, null included.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observed fields were registered, so no field change ever triggers a rebind.
        return false;
    }

    @Override
    public void executeBindings() {
        // Clearing the flags is the whole pass, since no expressions write to views. Afterwards
        // hasPendingBindings returns false until invalidateAll runs again.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
