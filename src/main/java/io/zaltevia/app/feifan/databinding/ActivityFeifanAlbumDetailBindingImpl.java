/*
 * Concrete binding for the album detail layout. mapBindings walks the inflated view tree and fills
 * a 29-slot array: slot 0 holds the root and slots 1 to 28 hold the ids in sViewsWithIds. The
 * private constructor hands those slots to the superclass by position. The layout declares no
 * variables or observed fields, so executeBindings only clears the dirty flag and forwards
 * execution to the stub's binding once the stub has been inflated.
 */
package io.zaltevia.app.feifan.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewStub;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewStubProxy;

import io.zaltevia.app.feifan.R;

public class ActivityFeifanAlbumDetailBindingImpl extends ActivityFeifanAlbumDetailBinding {

    /**
     * Null because no included layouts are mapped.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view id to its slot in the bindings array; e.g. R.id.vs_empty goes to slot 28,
        // which becomes the ViewStub behind vsEmpty.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.scroll_view, 1);
        sViewsWithIds.put(R.id.iv_head_bg, 2);
        sViewsWithIds.put(R.id.stub_1, 3);
        sViewsWithIds.put(R.id.tv_album_name, 4);
        sViewsWithIds.put(R.id.tv_album_summary, 5);
        sViewsWithIds.put(R.id.tv_books_count, 6);
        sViewsWithIds.put(R.id.tv_buy_state_prompt, 7);
        sViewsWithIds.put(R.id.view_coupon_entrance, 8);
        sViewsWithIds.put(R.id.tv_album_intro, 9);
        sViewsWithIds.put(R.id.recycler_view, 10);
        sViewsWithIds.put(R.id.tv_note_title, 11);
        sViewsWithIds.put(R.id.vp_comment, 12);
        sViewsWithIds.put(R.id.ll_indicator, 13);
        sViewsWithIds.put(R.id.title_view, 14);
        sViewsWithIds.put(R.id.tv_listen, 15);
        sViewsWithIds.put(R.id.tv_deduction_prompt, 16);
        sViewsWithIds.put(R.id.iv_dashed_line, 17);
        sViewsWithIds.put(R.id.ll_buy, 18);
        sViewsWithIds.put(R.id.stub_2, 19);
        sViewsWithIds.put(R.id.tv_listen_all, 20);
        sViewsWithIds.put(R.id.view_display, 21);
        sViewsWithIds.put(R.id.func_click_album_buy, 22);
        sViewsWithIds.put(R.id.tv_active_price, 23);
        sViewsWithIds.put(R.id.tv_discount_price, 24);
        sViewsWithIds.put(R.id.stub_buy_album, 25);
        sViewsWithIds.put(R.id.tv_buy, 26);
        sViewsWithIds.put(R.id.load_failed_view, 27);
        sViewsWithIds.put(R.id.vs_empty, 28);
    }

    public ActivityFeifanAlbumDetailBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 29 is the array size: the root plus the 28 id slots.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 29, sIncludes, sViewsWithIds));
    }
    private ActivityFeifanAlbumDetailBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the observed local field count, matching onFieldChange always returning false.
        // Each cast index must match sViewsWithIds, e.g. slot 22 (func_click_album_buy) fills
        // funcClickAlbumBuy.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.view.View) bindings[22]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[17]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[2]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[18]
            , (androidx.appcompat.widget.LinearLayoutCompat) bindings[13]
            , (io.zaltevia.lib.basic.widget.LoadFailedView) bindings[27]
            , (androidx.recyclerview.widget.RecyclerView) bindings[10]
            , (androidx.core.widget.NestedScrollView) bindings[1]
            , (android.view.View) bindings[3]
            , (android.view.View) bindings[19]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[25]
            , (io.zaltevia.baselibrary.view.TitleView) bindings[14]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[23]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[9]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[4]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[5]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[6]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[26]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[7]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[16]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[24]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[15]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[20]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[11]
            , (io.zaltevia.lib.basic.widget.CouponEntranceView) bindings[8]
            , (android.view.View) bindings[21]
            , (androidx.viewpager.widget.ViewPager) bindings[12]
            , new ViewStubProxy((ViewStub) bindings[28])
            );
        // Clears the root view's tag before setRootTag records this binding on the root.
        this.clRoot.setTag(null);
        // Lets the stub's binding, once inflated, be linked to this one.
        this.vsEmpty.setContainingBinding(this);
        setRootTag(root);
        // Marks bindings as pending so the first rebind runs executeBindings.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Any non-zero value means pending; one bit is enough because no variables need
                // separate tracking.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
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
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        // Cleared under the same lock that invalidateAll and hasPendingBindings take.
        synchronized(this) {
            mDirtyFlags = 0;
        }
        // getBinding() stays null until the ViewStub is inflated, so the nested binding runs only
        // after that.
        if (vsEmpty.getBinding() != null) {
            executeBindingsOn(vsEmpty.getBinding());
        }
    }
    /**
     * Starts with all bits set; the constructor then narrows it to 1 through invalidateAll.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
