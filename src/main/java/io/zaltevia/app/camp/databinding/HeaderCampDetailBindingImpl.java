/*
 * Concrete binding for the camp detail header. It maps the inflated view tree into a fixed slot
 * array, writes fields of a CampInfoRespModel into text views and a visibility group, and passes
 * the same model to the nested pseudo-tab binding. Its only mutable state is one dirty-flag word
 * guarded by synchronized(this). setItem and invalidateAll set bits and request a rebind,
 * onFieldChange records whole-object changes from the nested binding, and executeBindings takes
 * and clears the flags before updating views. invalidateAll, hasPendingBindings, setLifecycleOwner
 * and executeBindings each also reach the nested binding so the two stay in step.
 */
package io.zaltevia.app.camp.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import io.zaltevia.app.camp.BR;
import io.zaltevia.app.camp.R;

public class HeaderCampDetailBindingImpl extends HeaderCampDetailBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // There are 21 slots. Slot 0 is the root layout, 1 to 6 are views with binding
        // expressions, 7 is the included pseudo-tab, and 8 to 20 are views found only by id.
        sIncludes = new ViewDataBinding.IncludedLayouts(21);
        // The include sits directly under the root (index 0), and its binding is placed in slot 7.
        sIncludes.setIncludes(0, 
            new String[] {"include_camp_pseudo_tab"},
            new int[] {7},
            new int[] {R.layout.include_camp_pseudo_tab});
        // Each id maps to the slot mapBindings fills when it meets that id in the tree; the
        // private constructor casts the same slots, so the two tables must agree.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.camp_detail_main_pic, 8);
        sViewsWithIds.put(R.id.stub_camp_read_count_bg, 9);
        sViewsWithIds.put(R.id.camp_detail_video, 10);
        sViewsWithIds.put(R.id.group_camp_read, 11);
        sViewsWithIds.put(R.id.stub_phase_list, 12);
        sViewsWithIds.put(R.id.camp_detail_phase_list, 13);
        sViewsWithIds.put(R.id.view_coupon_entrance, 14);
        sViewsWithIds.put(R.id.stub_decorator_1, 15);
        sViewsWithIds.put(R.id.click_copy_wechat, 16);
        sViewsWithIds.put(R.id.stub_copy_wechat_1, 17);
        sViewsWithIds.put(R.id.stub_copy_wechat_2, 18);
        sViewsWithIds.put(R.id.stub_decorator_2, 19);
        sViewsWithIds.put(R.id.func_show_admission_image, 20);
    }
    // dirty bits: 0x1 campPseudoTab, 0x2 item, 0x4 full rebind
    private long mDirtyFlags = 0xffffffffffffffffL;
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    public HeaderCampDetailBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks root once and returns the 21-slot array that the private constructor
        // consumes.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 21, sIncludes, sViewsWithIds));
    }
    private HeaderCampDetailBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the local field count: the nested pseudo-tab binding is observed as local field
        // 0. Each cast must match its slot, for example bindings[7] for the include and
        // bindings[13] for the FlowLayout, or a ClassCastException follows.
        super(bindingComponent, root, 1
            , (androidx.appcompat.widget.AppCompatImageView) bindings[8]
            , (io.zaltevia.baselibrary.view.FlowLayout) bindings[13]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
            , (io.zaltevia.app.camp.view.CampVideoContentDetailView) bindings[10]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[4]
            , (io.zaltevia.app.camp.databinding.IncludeCampPseudoTabBinding) bindings[7]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[1]
            , (android.view.View) bindings[16]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[20]
            , (androidx.constraintlayout.widget.Group) bindings[11]
            , (androidx.constraintlayout.widget.Group) bindings[6]
            , (android.view.View) bindings[9]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[17]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[18]
            , (android.view.View) bindings[15]
            , (android.view.View) bindings[19]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[5]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[12]
            , (io.zaltevia.lib.basic.widget.CouponEntranceView) bindings[14]
            );
        // Clears the marker tags on the expression views once they have been mapped to fields.
        this.campDetailSubTitle.setTag(null);
        this.campDetailTitle.setTag(null);
        this.campDetailWechat.setTag(null);
        this.campReadCount.setTag(null);
        this.groupJoinInfo.setTag(null);
        // The root ConstraintLayout comes from slot 0 and is kept in a private field of this
        // class.
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.stubPhaseJoin.setTag(null);
        // Stores this binding on the root view so DataBindingUtil can find it from the view later.
        setRootTag(root);
        // Overwrites the all-ones initial flags with the full-rebind bit and schedules the first
        // binding pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment, not OR: the full-rebind bit 0x4 already falls inside the 0x6
                // mask that executeBindings checks, so earlier pending bits need not be kept.
                mDirtyFlags = 0x4L;
        }
        // The nested binding keeps its own flag word, so it is invalidated separately.
        campPseudoTab.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Local flags are checked under the lock; the nested binding is asked afterwards,
            // outside it.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (campPseudoTab.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only the item variable is known here; any other id leaves state untouched and returns
        // false.
        if (BR.item == variableId) {
            // Passing a non-CampInfoRespModel value for BR.item throws ClassCastException.
            setItem((io.zaltevia.app.camp.model.CampInfoRespModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setItem(@Nullable io.zaltevia.app.camp.model.CampInfoRespModel Item) {
        this.mItem = Item;
        synchronized(this) {
            // Bit 0x2 alone is enough, since executeBindings tests the 0x6 mask.
            mDirtyFlags |= 0x2L;
        }
        // Notifies listeners of BR.item, then schedules a rebind instead of binding synchronously.
        notifyPropertyChanged(BR.item);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwards the owner so the nested binding uses the same lifecycle.
        this.campPseudoTab.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the only observed field and holds the nested pseudo-tab binding; any
        // other id returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeCampPseudoTab((io.zaltevia.app.camp.databinding.IncludeCampPseudoTabBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeCampPseudoTab(io.zaltevia.app.camp.databinding.IncludeCampPseudoTabBinding CampPseudoTab, int fieldId) {
        // Only a whole-object change (BR._all) sets 0x1; a change to a single property of the
        // nested binding returns false and leaves the flags alone.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        // Snapshot and clear under the lock: bits set while the views are updating start another
        // pass and are not lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean itemJoined = false;
        java.lang.String itemWechat = null;
        java.lang.String itemJoinedSession = null;
        java.lang.String itemTrainingCampInfoVoReadCountDisplay = null;
        io.zaltevia.app.camp.model.CampInfoRespModel item = mItem;
        java.lang.String itemTrainingCampInfoVoSubTitle = null;
        java.lang.String itemTrainingCampInfoVoTitle = null;
        java.lang.String itemWechatOrEmpty = null;
        int itemJoinedViewVISIBLEViewGONE = 0;
        boolean itemWechatEmpty = false;
        io.zaltevia.app.camp.model.CampInfoModel itemTrainingCampInfoVo = null;

        // 0x6 means the item changed (0x2) or a full rebind is pending (0x4); a child-only change
        // (0x1) skips the view updates and reaches only executeBindingsOn.
        if ((dirtyFlags & 0x6L) != 0) {



                // With a null item every read keeps its default: joined is false, and wechat,
                // joinedSession and trainingCampInfoVo are null.
                if (item != null) {
                    // read item.joined
                    itemJoined = item.isJoined();
                    // read item.wechat
                    itemWechat = item.getWechat();
                    // read item.joinedSession
                    itemJoinedSession = item.getJoinedSession();
                    // read item.trainingCampInfoVo
                    itemTrainingCampInfoVo = item.getTrainingCampInfoVo();
                }
            if ((dirtyFlags & 0x6L) != 0) {
                if (itemJoined) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }
                // read item.joined ? View.VISIBLE : View.GONE
                itemJoinedViewVISIBLEViewGONE = ((itemJoined) ? (android.view.View.VISIBLE) : (android.view.View.GONE));

                // Only null counts here, and null wechat is later turned into "", so
                // campDetailWechat never receives null. An empty string passes through unchanged.
                itemWechatEmpty = (itemWechat) == (null);
            if ((dirtyFlags & 0x6L) != 0) {
                if (itemWechatEmpty) {
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x20L;
                }
            }
                // If trainingCampInfoVo is null, the title, subtitle and read count stay null and
                // their text views are given null text.
                if (itemTrainingCampInfoVo != null) {
                    // read item.trainingCampInfoVo.subTitle
                    itemTrainingCampInfoVoSubTitle = itemTrainingCampInfoVo.getSubTitle();
                    // read item.trainingCampInfoVo.readCountDisplay
                    itemTrainingCampInfoVoReadCountDisplay = itemTrainingCampInfoVo.getReadCountDisplay();
                    // read item.trainingCampInfoVo.title
                    itemTrainingCampInfoVoTitle = itemTrainingCampInfoVo.getTitle();
                }


                // read item.wechat == null ? @{""} : item.wechat
                itemWechatOrEmpty = ((itemWechatEmpty) ? ("") : (itemWechat));
        }
        if ((dirtyFlags & 0x6L) != 0) {

            // TextViewBindingAdapter.setText skips the TextView call when the text has not
            // changed, so repeated passes avoid needless relayout.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.campDetailSubTitle, itemTrainingCampInfoVoSubTitle);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.campDetailTitle, itemTrainingCampInfoVoTitle);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.campDetailWechat, itemWechatOrEmpty);
            // The same item, possibly null, is passed down. The nested binding's setItem only
            // stores it.
            this.campPseudoTab.setItem(item);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.campReadCount, itemTrainingCampInfoVoReadCountDisplay);
            // A ConstraintLayout Group applies this visibility to every view it references, not
            // just to itself.
            this.groupJoinInfo.setVisibility(itemJoinedViewVISIBLEViewGONE);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.stubPhaseJoin, itemJoinedSession);
        }
        // Runs after the header's own updates and whatever bits were set, so pending work in the
        // nested binding is flushed on every pass.
        executeBindingsOn(campPseudoTab);
    }
}
