/*
 * Maps the views of base_video_find_layout into the slots the abstract binding expects, and keeps
 * the dirty-flag bookkeeping for a layout with no variables and no observed fields. A static table
 * keys each view resource id to a slot from 1 to 54. The public constructor hands that table to
 * mapBindings, which fills a 55-slot array with the root in slot 0, and the private constructor
 * casts each slot into the superclass's positional arguments. Construction ends with
 * invalidateAll, which marks the binding dirty and requests a rebind; executeBindings then only
 * clears the flag.
 */
package io.zaltevia.valmeto.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import io.zaltevia.valmeto.R;

public class BaseVideoFindLayoutBindingImpl extends BaseVideoFindLayoutBinding {

    /**
     * Null because the layout has no included layouts to resolve; passed as such to mapBindings.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Keys view resource ids to their slot in the array built by mapBindings; a view whose id is
     * missing here gets no slot.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Worked example: R.id.layout_video_player maps to slot 1, and the private constructor
        // casts bindings[1] to RelativeLayout for the layoutVideoPlayer argument.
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
        sViewsWithIds.put(R.id.btn_fullscreen, 17);
        sViewsWithIds.put(R.id.progress_video_windowed, 18);
        sViewsWithIds.put(R.id.tv_progress_windowed, 19);
        sViewsWithIds.put(R.id.tv_duration_windowed, 20);
        sViewsWithIds.put(R.id.layout_video_overlay_fullscreen, 21);
        sViewsWithIds.put(R.id.cl_letv_fullscreen, 22);
        sViewsWithIds.put(R.id.tv_letv_play_status_fullscreen, 23);
        sViewsWithIds.put(R.id.ll_lebotv_btn_layout_fullscreen, 24);
        sViewsWithIds.put(R.id.tv_letv_change_fullscreen, 25);
        sViewsWithIds.put(R.id.tv_letv_cancle_fullscreen, 26);
        sViewsWithIds.put(R.id.tv_device_name_fullscreen, 27);
        sViewsWithIds.put(R.id.ll_letv_voice_fullscreen, 28);
        sViewsWithIds.put(R.id.iv_letv_voice_up_fullscreen, 29);
        sViewsWithIds.put(R.id.iv_letv_voice_down_fullscreen, 30);
        sViewsWithIds.put(R.id.iv_letv_playicon_fullscreen, 31);
        sViewsWithIds.put(R.id.rl_title_fullscreen, 32);
        sViewsWithIds.put(R.id.iv_back, 33);
        sViewsWithIds.put(R.id.img_share, 34);
        sViewsWithIds.put(R.id.iv_tv, 35);
        sViewsWithIds.put(R.id.txt_name, 36);
        sViewsWithIds.put(R.id.btn_player_ff15_fullscreen, 37);
        sViewsWithIds.put(R.id.btn_player_rew15_fullscreen, 38);
        sViewsWithIds.put(R.id.ll_progress_fullscreen, 39);
        sViewsWithIds.put(R.id.tv_progress_fullscreen, 40);
        sViewsWithIds.put(R.id.progress_video_fullscreen, 41);
        sViewsWithIds.put(R.id.tv_duration_fullscreen, 42);
        sViewsWithIds.put(R.id.iv_cancel_fullscreen, 43);
        sViewsWithIds.put(R.id.iv_loading, 44);
        sViewsWithIds.put(R.id.progress_video_windowed_minimized, 45);
        sViewsWithIds.put(R.id.img_open_lock_fullscreen, 46);
        sViewsWithIds.put(R.id.img_lock_fullscreen, 47);
        sViewsWithIds.put(R.id.progress_dialog, 48);
        sViewsWithIds.put(R.id.tv_progress, 49);
        sViewsWithIds.put(R.id.tv_duration, 50);
        sViewsWithIds.put(R.id.img_player_rew, 51);
        sViewsWithIds.put(R.id.txt_player, 52);
        sViewsWithIds.put(R.id.img_player_ff, 53);
        // This is the highest slot, 54, which is why the array size passed to mapBindings is 55.
        sViewsWithIds.put(R.id.layout_tutorial, 54);
    }

    public BaseVideoFindLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The size 55 must be greater than the largest slot in sViewsWithIds, since slots 0
        // through 54 are read; adding a view means raising this number and adding its cast below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 55, sIncludes, sViewsWithIds));
    }
    /**
     * Private so the mapped array is produced only by the public constructor above.
     */
    private BaseVideoFindLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each cast must match the element type declared in the layout, or construction fails with
        // ClassCastException; 0 is the local field count because the binding observes nothing.
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatImageView) bindings[17]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[5]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[37]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[38]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[22]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[7]
            , (io.zaltevia.baselibrary.view.AspectRatioFrameLayout) bindings[2]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[47]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[46]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[53]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[51]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[34]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[33]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[43]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[3]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[31]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[8]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[30]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[12]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[29]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[11]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[44]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[35]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[16]
            , (android.widget.RelativeLayout) bindings[54]
            , (android.widget.RelativeLayout) bindings[4]
            , (android.widget.RelativeLayout) bindings[21]
            , (android.widget.RelativeLayout) bindings[6]
            , (android.widget.RelativeLayout) bindings[1]
            , (androidx.appcompat.widget.LinearLayoutCompat) bindings[24]
            , (androidx.appcompat.widget.LinearLayoutCompat) bindings[28]
            , (androidx.appcompat.widget.LinearLayoutCompat) bindings[10]
            , (androidx.appcompat.widget.LinearLayoutCompat) bindings[39]
            , (android.widget.RelativeLayout) bindings[48]
            , (androidx.appcompat.widget.AppCompatSeekBar) bindings[41]
            , (androidx.appcompat.widget.AppCompatSeekBar) bindings[18]
            , (androidx.appcompat.widget.AppCompatSeekBar) bindings[45]
            , (android.widget.RelativeLayout) bindings[32]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[27]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[15]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[50]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[42]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[20]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[26]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[14]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[25]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[13]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[23]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[9]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[49]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[40]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[19]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[36]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[52]
            , (android.widget.RelativeLayout) bindings[0]
            );
        // The root's tag is cleared once mapping has consumed it, before setRootTag stores this
        // binding on the root view.
        this.videoRoot.setTag(null);
        setRootTag(root);
        // Sets the initial dirty state and schedules the first executeBindings, so
        // hasPendingBindings reports true until that pass runs.
        invalidateAll();
    }

    /**
     * Replaces whatever the dirty flags held with a single bit, then asks the base class to
     * schedule executeBindings.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Written under the instance lock, the same lock executeBindings takes to clear
                // the flags, so a clear and a set cannot interleave.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    /**
     * True from any invalidateAll until the following executeBindings clears the flags.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * The layout declares no variables, so the id and value are ignored and the call reports true
     * for every id without storing anything.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        return variableSet;
    }

    /**
     * With a local field count of 0 no observable is registered, so no change ever calls for a
     * rebind.
     */
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Only resets the flags to zero; there are no expressions to evaluate or views to update.
     */
    @Override
    public void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
