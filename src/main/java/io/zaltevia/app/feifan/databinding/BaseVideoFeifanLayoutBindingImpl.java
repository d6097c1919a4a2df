/*
 * Concrete binding for base_video_feifan_layout. It finds the layout's views once, using a static
 * table from view id to array slot, and hands them to the fields of the abstract parent. No
 * binding expressions are evaluated here, so the rebind machinery tracks only a dirty flag.
 * Construction marks the flag dirty and schedules a rebind, and executeBindings clears it without
 * touching any view. Construction must go through the public constructor, which builds the slot
 * array that the private constructor reads.
 */
package io.zaltevia.app.feifan.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import io.zaltevia.app.feifan.R;

public class BaseVideoFeifanLayoutBindingImpl extends BaseVideoFeifanLayoutBinding {

    /**
     * No included layouts are bound separately, so mapBindings receives null for them.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps each view id in the layout to its slot in the bindings array. Slot 0 is reserved for
     * the root, so the listed ids use slots 1 through 58.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Built once in the static initializer and shared by all instances; nothing writes to it
        // afterwards.
        sViewsWithIds = new android.util.SparseIntArray();
        // Each slot number must match an index read in the private constructor. For example,
        // R.id.btn_fullscreen maps to 18, bindings[18] is the first argument, and that argument
        // becomes btnFullscreen.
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
        sViewsWithIds.put(R.id.layout_tutorial, 58);
    }

    public BaseVideoFeifanLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the tree under root and stores each view whose id appears in
        // sViewsWithIds at its slot. The size 59 covers one root slot plus the 58 listed ids. If
        // an id is absent from the inflated tree, its slot stays null and is passed through as is.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 59, sIncludes, sViewsWithIds));
    }
    private BaseVideoFeifanLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Casts each slot to the parent's parameter type, in the parent's parameter order. The 0
        // means no observable local fields are tracked, which matches onFieldChange always
        // returning false.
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
        // mapBindings has already found the root through its tag, so the tag is cleared once
        // mapping is done.
        this.videoRoot.setTag(null);
        // Stores this binding on the root view so the library can return it for that view later.
        setRootTag(root);
        // Must come last, after every field is assigned, because it marks the binding dirty and
        // schedules the first rebind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0 is the only flag this binding uses. Setting it under the lock keeps it
                // from racing with executeBindings clearing the flag on another thread.
                mDirtyFlags = 0x1L;
        }
        // Runs after the lock is released, so this object's monitor is not held while the library
        // queues the rebind.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Returns true between invalidateAll and the next executeBindings, and false after that.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With no observed fields there is no change to react to, so no rebind is ever requested
        // from here.
        return false;
    }

    @Override
    public void executeBindings() {
        // Only resets the flag, since no expressions write to views. Afterwards hasPendingBindings
        // stays false until the next invalidateAll.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
