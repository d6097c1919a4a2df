/*
 * Creates the concrete binding for activity_small_target_version_4. A static table maps each view
 * ID to a slot in an array, and the public constructor has the base class fill that array by
 * walking the view tree. The private constructor then hands each slot to the parent's fields. No
 * variables or expressions are bound, so the rebind cycle only tracks a single dirty flag that
 * invalidateAll sets and executeBindings clears.
 */
package io.zaltevia.valmeto.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import io.zaltevia.valmeto.R;

public class ActivitySmallTargetVersion4BindingImpl extends ActivitySmallTargetVersion4Binding {

    /**
     * No included layouts are bound, so mapBindings receives null for includes.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view resource ID to its slot in the bindings array; slot 0 belongs to the root
     * ConstraintLayout, so the IDs take slots 1 to 38.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();

    static {
        // These slot numbers must match the indexes read in the private constructor:
        // R.id.cl_hide_title goes to slot 29, and bindings[29] becomes clHideTitle.
        sViewsWithIds.put(R.id.scroll_view, 1);
        sViewsWithIds.put(R.id.iv_top_bg, 2);
        sViewsWithIds.put(R.id.iv_back, 3);
        sViewsWithIds.put(R.id.view_top_bg, 4);
        sViewsWithIds.put(R.id.tv_activity_state, 5);
        sViewsWithIds.put(R.id.tv_listen_title, 6);
        sViewsWithIds.put(R.id.tv_activity_rule, 7);
        sViewsWithIds.put(R.id.view_small_target_activity, 8);
        sViewsWithIds.put(R.id.cl_lottery_draw, 9);
        sViewsWithIds.put(R.id.tv_lottery_draw_title, 10);
        sViewsWithIds.put(R.id.tv_lottery_draw_info, 11);
        sViewsWithIds.put(R.id.rv_lottery_draw_card, 12);
        sViewsWithIds.put(R.id.tv_lottery_draw, 13);
        sViewsWithIds.put(R.id.guideline_hand, 14);
        sViewsWithIds.put(R.id.iv_click_hand, 15);
        sViewsWithIds.put(R.id.tv_recently_learn_title, 16);
        sViewsWithIds.put(R.id.rv_recently_learn, 17);
        sViewsWithIds.put(R.id.tv_book_list_title, 18);
        sViewsWithIds.put(R.id.tv_book_list_tag, 19);
        sViewsWithIds.put(R.id.tv_change_tag, 20);
        sViewsWithIds.put(R.id.rv_exclusive_book, 21);
        sViewsWithIds.put(R.id.tv_ranking_list_title, 22);
        sViewsWithIds.put(R.id.rv_ranking_book, 23);
        sViewsWithIds.put(R.id.tv_more_recommend_title, 24);
        sViewsWithIds.put(R.id.rv_more_recommend, 25);
        sViewsWithIds.put(R.id.tv_find_more, 26);
        sViewsWithIds.put(R.id.view_bottom_divider, 27);
        sViewsWithIds.put(R.id.view_bottom_holder, 28);
        sViewsWithIds.put(R.id.cl_hide_title, 29);
        sViewsWithIds.put(R.id.view_status, 30);
        sViewsWithIds.put(R.id.iv_title_back, 31);
        sViewsWithIds.put(R.id.fl_open_vip, 32);
        sViewsWithIds.put(R.id.tv_open_vip, 33);
        sViewsWithIds.put(R.id.cl_yiting_reward, 34);
        sViewsWithIds.put(R.id.iv_yitingshu, 35);
        sViewsWithIds.put(R.id.tv_yiting_reward_title, 36);
        sViewsWithIds.put(R.id.tv_yiting_reward_sub_title, 37);
        sViewsWithIds.put(R.id.load_failed_view, 38);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    /**
     * The array size of 39 covers the root in slot 0 plus the 38 mapped IDs; a slot whose view is
     * not found keeps the array's default null.
     */
    public ActivitySmallTargetVersion4BindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 39, sIncludes, sViewsWithIds));
    }
    /**
     * Kept separate so the bindings array can be computed in the public constructor's this(...)
     * call, since super must be the first statement; the local field count of 0 matches
     * onFieldChange never handling a field.
     */
    private ActivitySmallTargetVersion4BindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[29]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[9]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[34]
            , (android.widget.FrameLayout) bindings[32]
            , (android.view.View) bindings[14]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[3]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[15]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[31]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[2]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[35]
            , (io.zaltevia.lib.basic.widget.LoadFailedView) bindings[38]
            , (androidx.recyclerview.widget.RecyclerView) bindings[21]
            , (androidx.recyclerview.widget.RecyclerView) bindings[12]
            , (androidx.recyclerview.widget.RecyclerView) bindings[25]
            , (androidx.recyclerview.widget.RecyclerView) bindings[23]
            , (androidx.recyclerview.widget.RecyclerView) bindings[17]
            , (io.zaltevia.baselibrary.view.scrollview.ObservableScrollView) bindings[1]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[7]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[5]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[19]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[18]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[20]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[26]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[6]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[13]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[11]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[10]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[24]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[33]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[22]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[16]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[37]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[36]
            , (android.view.View) bindings[27]
            , (android.view.View) bindings[28]
            , (io.zaltevia.valmeto.view.SmallTargetActivityView) bindings[8]
            , (android.view.View) bindings[30]
            , (android.view.View) bindings[4]
            );
        // Slot 0 is the layout's own root ConstraintLayout, kept privately because the parent has
        // no field for it.
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the marker tag the root carried while the views were being mapped.
        this.mboundView0.setTag(null);
        // Stores this binding on the root view, so a later DataBindingUtil.getBinding on that view
        // can return this instance.
        setRootTag(root);
        // Runs last, after the field initializer has set all ones: it replaces that value with 1
        // and schedules a rebind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Every access to mDirtyFlags in this class holds this object's lock, so readers and
        // writers see a consistent value.
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        // requestRebind schedules executeBindings instead of running it now, so hasPendingBindings
        // keeps reporting true until it runs.
        requestRebind();
    }

    /**
     * Returns true while any dirty bit is set, for example 1 right after construction, and false
     * once executeBindings has reset the flags to 0.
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

    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    /**
     * No observable objects are registered, so no field change ever triggers a rebind.
     */
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * There are no expressions to apply, so binding only resets the dirty flags to 0; the views
     * keep whatever the layout and calling code set.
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
