/*
 * Supplies the concrete binding for the talk-book layout. The static table maps each view id to a
 * slot in an array, mapBindings fills that array by walking the inflated view tree, and the
 * private constructor casts each slot into the matching field of the base class. The layout
 * declares no variables or observable fields, so the binding cycle does no view work.
 * invalidateAll sets a dirty flag and schedules a rebind, and executeBindings only clears that
 * flag. Reads and writes of mDirtyFlags are done under synchronized(this), so hasPendingBindings
 * sees a consistent value.
 */
package io.zaltevia.valmeto.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import io.zaltevia.valmeto.R;

public class FragmentTalkBookBindingImpl extends FragmentTalkBookBinding {

    /**
     * Null because this layout pulls in no included sub-layouts that need their own bindings.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps a view resource id to its index in the bindings array. Index 0 is not in the table
     * because it is always the root view.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slots run from 1 to 35 with no gaps. For example, R.id.ptrVip maps to slot 1, so
        // bindings[1] becomes the ptrVip argument after the cast in the constructor.
        sViewsWithIds.put(R.id.ptrVip, 1);
        sViewsWithIds.put(R.id.coordVip, 2);
        sViewsWithIds.put(R.id.appbarHead, 3);
        sViewsWithIds.put(R.id.clHead, 4);
        sViewsWithIds.put(R.id.clHeadBg, 5);
        sViewsWithIds.put(R.id.ivAvatarFrame, 6);
        sViewsWithIds.put(R.id.ivAvatar, 7);
        sViewsWithIds.put(R.id.ivAvatarVip, 8);
        sViewsWithIds.put(R.id.tvNick, 9);
        sViewsWithIds.put(R.id.tvVipStatus, 10);
        sViewsWithIds.put(R.id.tvVipAction, 11);
        sViewsWithIds.put(R.id.llHeadBottom, 12);
        sViewsWithIds.put(R.id.ivRightWeek, 13);
        sViewsWithIds.put(R.id.tvRightWeek, 14);
        sViewsWithIds.put(R.id.ivRightFd, 15);
        sViewsWithIds.put(R.id.tvRightFd, 16);
        sViewsWithIds.put(R.id.ivRightAll, 17);
        sViewsWithIds.put(R.id.tvRightAll, 18);
        sViewsWithIds.put(R.id.viewLine2, 19);
        sViewsWithIds.put(R.id.tabsVip, 20);
        sViewsWithIds.put(R.id.rlSpiner, 21);
        sViewsWithIds.put(R.id.txtFiltert, 22);
        sViewsWithIds.put(R.id.viewLine1, 23);
        sViewsWithIds.put(R.id.llTimesort, 24);
        sViewsWithIds.put(R.id.tvTimesort, 25);
        sViewsWithIds.put(R.id.ivTimesort, 26);
        sViewsWithIds.put(R.id.llHotsort, 27);
        sViewsWithIds.put(R.id.tvHotsort, 28);
        sViewsWithIds.put(R.id.vpVip, 29);
        sViewsWithIds.put(R.id.viewFilterMask, 30);
        sViewsWithIds.put(R.id.bookSelector, 31);
        sViewsWithIds.put(R.id.titleView, 32);
        sViewsWithIds.put(R.id.fragment_talk_book_iv_news, 33);
        sViewsWithIds.put(R.id.fragment_talk_book_iv_search, 34);
        sViewsWithIds.put(R.id.loadviewFailed, 35);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    /**
     * 36 is the array size: 35 id-mapped views plus the root in slot 0. Adding a view id to the
     * table without raising this number would index past the end of the array.
     */
    public FragmentTalkBookBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 36, sIncludes, sViewsWithIds));
    }
    /**
     * Stays private so that only the public constructor can supply a bindings array already filled
     * by mapBindings.
     */
    private FragmentTalkBookBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 passed as local field count means no observable objects are watched. Each cast
        // slot must line up with the base constructor's parameter order. For example, the third
        // argument clHead is bindings[4] because R.id.clHead maps to 4.
        super(bindingComponent, root, 0
            , (com.google.android.material.appbar.AppBarLayout) bindings[3]
            , (io.zaltevia.lib.basic.view.BookListSelectorView) bindings[31]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[4]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[5]
            , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[2]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[33]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[34]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[7]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[6]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[8]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[17]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[15]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[13]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[26]
            , (androidx.appcompat.widget.LinearLayoutCompat) bindings[12]
            , (androidx.appcompat.widget.LinearLayoutCompat) bindings[27]
            , (androidx.appcompat.widget.LinearLayoutCompat) bindings[24]
            , (io.zaltevia.lib.basic.widget.LoadFailedView) bindings[35]
            , (in.srain.cube.views.ptr.PtrClassicFrameLayout) bindings[1]
            , (android.widget.RelativeLayout) bindings[21]
            , (io.zaltevia.baselibrary.view.PagerSlidingTabStrip) bindings[20]
            , (android.widget.RelativeLayout) bindings[32]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[28]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[9]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[18]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[16]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[14]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[25]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[11]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[10]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[22]
            , (android.view.View) bindings[30]
            , (android.view.View) bindings[23]
            , (android.view.View) bindings[19]
            , (io.zaltevia.baselibrary.view.viewpager.ScrollViewPager) bindings[29]
            );
        // The root ConstraintLayout sits in slot 0. Its tag is cleared because the layout tag has
        // already done its job by this point.
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Tags the root with this binding, so a later lookup from the same view returns this
        // instance instead of building a new one.
        setRootTag(root);
        // Marks the binding dirty right away, so the first scheduled pass runs executeBindings
        // once.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0 is the only flag used here, since there are no variables that would need
                // bits of their own.
                mDirtyFlags = 0x1L;
        }
        // Schedules executeBindings for a later frame rather than running it inline.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any non-zero flag means a rebind has been requested but executeBindings has not yet
            // run.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * No variables exist in this layout. Any id is reported as accepted, and the value is not
     * stored.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    /**
     * Returns false because, with zero local fields, no observable change can ever require a
     * rebind.
     */
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Nothing is written to the views. The method only resets the flags to 0, after which
     * hasPendingBindings returns false.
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
