/*
 * Binds the camp detail layout to a CampInfoRespModel and a CampDetailClickHandler and keeps the
 * included pseudo-tab binding in step with it. The static tables tell the base class's mapBindings
 * where each view of the tree goes in a 34-slot array, and the private constructor hands those
 * slots to the parent's fields. Setters and field-change callbacks set bits in mDirtyFlags and
 * request a rebind. executeBindings then reads and clears those bits, walks
 * item.trainingCampInfoVo.currentTrainingCampPhase with a null check at each step, and writes
 * prices, discount, countdown and title. Back and share clicks go through two numbered callbacks
 * into _internalCallbackOnClick, which calls the handler read at click time.
 */
package io.zaltevia.app.camp.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleOwner;

import io.zaltevia.app.camp.BR;
import io.zaltevia.app.camp.R;

public class ActivityCampDetailBindingImpl extends ActivityCampDetailBinding implements io.zaltevia.app.camp.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slot 0 is the root ConstraintLayout, and its include of include_camp_pseudo_tab goes in
        // slot 8; the array needs 34 slots because the highest index used below is 33.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(34);
        sIncludes.setIncludes(0, 
            new String[] {"include_camp_pseudo_tab"},
            new int[] {8},
            new int[] { R.layout.include_camp_pseudo_tab});
        // These entries are for views found by id that have no binding expression, and they take
        // slots 9 to 33; slots 1 to 7 hold views that carry binding tags in the layout.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.camp_detail_main_content, 9);
        sViewsWithIds.put(R.id.empty_view, 10);
        sViewsWithIds.put(R.id.guide_cutout, 11);
        sViewsWithIds.put(R.id.stub_title_bg, 12);
        sViewsWithIds.put(R.id.space_title_func, 13);
        sViewsWithIds.put(R.id.stub_bg_buy, 14);
        sViewsWithIds.put(R.id.stub_vip_price, 15);
        sViewsWithIds.put(R.id.func_buy, 16);
        sViewsWithIds.put(R.id.group_buy, 17);
        sViewsWithIds.put(R.id.stub_bg_countdown, 18);
        sViewsWithIds.put(R.id.camp_detail_countdown, 19);
        sViewsWithIds.put(R.id.group_training_list_countdown, 20);
        sViewsWithIds.put(R.id.stub_pseudo_shadow, 21);
        sViewsWithIds.put(R.id.stub_bg_extra_discount, 22);
        sViewsWithIds.put(R.id.stub_bg_extra_discount_2, 23);
        sViewsWithIds.put(R.id.stub_camp_ex_discount, 24);
        sViewsWithIds.put(R.id.stub_camp_ex_discount_2, 25);
        sViewsWithIds.put(R.id.group_extra_discount, 26);
        sViewsWithIds.put(R.id.click_comment, 27);
        sViewsWithIds.put(R.id.stub_comment_top_deco, 28);
        sViewsWithIds.put(R.id.stub_comment_input, 29);
        sViewsWithIds.put(R.id.group_comment_input, 30);
        sViewsWithIds.put(R.id.bg_camp_exception_status, 31);
        sViewsWithIds.put(R.id.stub_camp_exception_status, 32);
        sViewsWithIds.put(R.id.group_camp_exception_status, 33);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback2;
    @Nullable
    private final android.view.View.OnClickListener mCallback1;

    /**
     * mapBindings fills the slot array from the tables above before the private constructor casts
     * each slot to its field type.
     */
    public ActivityCampDetailBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 34, sIncludes, sViewsWithIds));
    }
    private ActivityCampDetailBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field is tracked, and it is the included pseudo-tab, which is why
        // onFieldChange handles only local field id 0.
        super(bindingComponent, root, 1
            , (android.view.View) bindings[31]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[19]
            , (androidx.recyclerview.widget.RecyclerView) bindings[9]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[5]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[4]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[7]
            , (android.view.View) bindings[27]
            , (io.zaltevia.app.camp.databinding.IncludeCampPseudoTabBinding) bindings[8]
            , (io.zaltevia.lib.basic.widget.EmptyView) bindings[10]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[1]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[16]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[3]
            , (androidx.constraintlayout.widget.Group) bindings[17]
            , (androidx.constraintlayout.widget.Group) bindings[33]
            , (androidx.constraintlayout.widget.Group) bindings[30]
            , (androidx.constraintlayout.widget.Group) bindings[26]
            , (androidx.constraintlayout.widget.Group) bindings[20]
            , (androidx.constraintlayout.widget.Guideline) bindings[11]
            , (android.widget.Space) bindings[13]
            , (android.view.View) bindings[14]
            , (android.view.View) bindings[18]
            , (android.view.View) bindings[22]
            , (android.view.View) bindings[23]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[6]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[24]
            , (android.widget.Space) bindings[25]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[32]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[29]
            , (android.view.View) bindings[28]
            , (android.view.View) bindings[21]
            , (android.view.View) bindings[12]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[15]
            , (android.widget.TextView) bindings[2]
            );
        // These views had binding tags so they could be found; clearing the tags after mapping
        // leaves them free for other uses.
        this.campDetailOriginPrice.setTag(null);
        this.campDetailPrice.setTag(null);
        this.campExtraDiscount.setTag(null);
        this.funcBack.setTag(null);
        this.funcShare.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.stubCampDetailCountdown.setTag(null);
        this.titleText.setTag(null);
        // Stores this binding on the root view so that a later bind on that view gets this
        // instance back.
        setRootTag(root);
        // listeners
        mCallback2 = new io.zaltevia.app.camp.generated.callback.OnClickListener(this, 2);
        mCallback1 = new io.zaltevia.app.camp.generated.callback.OnClickListener(this, 1);
        // Schedules the first binding pass, so the listeners are attached even if no variable is
        // ever set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This sets only flag 0x8, yet it is enough for a full pass: 0x8 & 0xa is
                // non-zero, so the text block runs, and 0x8 & 0x8 attaches the click listeners.
                mDirtyFlags = 0x8L;
        }
        // The child is invalidated as well, so its own views rebind when executeBindingsOn runs at
        // the end of executeBindings.
        detailCampPseudoTab.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // A rebind is still pending while the included binding has work, even if this binding's
        // own flags are zero.
        if (detailCampPseudoTab.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * Ids other than item and handler return false, which lets the caller know the variable does
     * not belong to this layout.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.item == variableId) {
            setItem((io.zaltevia.app.camp.model.CampInfoRespModel) variable);
        }
        else if (BR.handler == variableId) {
            setHandler((io.zaltevia.app.camp.detail.CampDetailClickHandler) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setItem(@Nullable io.zaltevia.app.camp.model.CampInfoRespModel Item) {
        this.mItem = Item;
        synchronized(this) {
            // Flag 0x2 falls inside the 0xa mask, so setting the item refreshes all the text views
            // and the child's item, but it misses the 0x8 listener block.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.item);
        super.requestRebind();
    }
    public void setHandler(@Nullable io.zaltevia.app.camp.detail.CampDetailClickHandler Handler) {
        this.mHandler = Handler;
        synchronized(this) {
            // Flag 0x4 is in neither mask of executeBindings, so a new handler causes no view
            // updates; the click callbacks read mHandler when a click happens, so the new handler
            // still takes effect.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.handler);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The lifecycle owner is passed on so that the included binding observes LiveData with the
        // same owner as this one.
        detailCampPseudoTab.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeDetailCampPseudoTab((io.zaltevia.app.camp.databinding.IncludeCampPseudoTabBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeDetailCampPseudoTab(IncludeCampPseudoTabBinding DetailCampPseudoTab, int fieldId) {
        // Only a whole-binding change of the child (BR._all) marks flag 0x1, and no block in
        // executeBindings tests 0x1, so the pass mainly runs executeBindingsOn for the child.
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
        long dirtyFlags = 0;
        // The flags are copied and zeroed under the lock, so a setter that runs during this pass
        // marks flags for the next pass instead of losing them.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.CharSequence itemTrainingCampInfoVoCurrentTrainingCampPhaseGetDisplayPriceStrFalse = null;
        java.lang.String stubCampDetailCountdownAndroidStringApplyPhaseLimitTimeItemTrainingCampInfoVoCurrentTrainingCampPhaseGetPhase = null;
        io.zaltevia.app.camp.model.CampInfoModel itemTrainingCampInfoVo = null;
        java.lang.CharSequence itemTrainingCampInfoVoCurrentTrainingCampPhaseGetCrossPriceSpan = null;
        io.zaltevia.app.camp.model.CampInfoRespModel item = mItem;
        int itemTrainingCampInfoVoCurrentTrainingCampPhaseGetPhase = 0;
        java.lang.CharSequence itemTrainingCampInfoVoCurrentTrainingCampPhaseGetExtraDiscountSpanFalseTrue = null;
        io.zaltevia.app.camp.model.CampPhaseModel itemTrainingCampInfoVoCurrentTrainingCampPhase = null;
        java.lang.String itemTrainingCampInfoVoTitle = null;

        if ((dirtyFlags & 0xaL) != 0) {



                // If any link in item, trainingCampInfoVo or currentTrainingCampPhase is null, the
                // values that depend on it stay null and the phase stays 0, so those text views
                // are cleared rather than an exception being thrown.
                if (item != null) {
                    // read item.trainingCampInfoVo
                    itemTrainingCampInfoVo = item.getTrainingCampInfoVo();
                }


                if (itemTrainingCampInfoVo != null) {
                    // read item.trainingCampInfoVo.currentTrainingCampPhase
                    itemTrainingCampInfoVoCurrentTrainingCampPhase = itemTrainingCampInfoVo.getCurrentTrainingCampPhase();
                    // read item.trainingCampInfoVo.title
                    itemTrainingCampInfoVoTitle = itemTrainingCampInfoVo.getTitle();
                }


                if (itemTrainingCampInfoVoCurrentTrainingCampPhase != null) {
                    // read item.trainingCampInfoVo.currentTrainingCampPhase.getDisplayPriceStr(false)
                    itemTrainingCampInfoVoCurrentTrainingCampPhaseGetDisplayPriceStrFalse = itemTrainingCampInfoVoCurrentTrainingCampPhase.getDisplayPriceStr(false);
                    // read item.trainingCampInfoVo.currentTrainingCampPhase.getCrossPriceSpan()
                    itemTrainingCampInfoVoCurrentTrainingCampPhaseGetCrossPriceSpan = itemTrainingCampInfoVoCurrentTrainingCampPhase.getCrossPriceSpan();
                    // read item.trainingCampInfoVo.currentTrainingCampPhase.getExtraDiscountSpan(false, true)
                    itemTrainingCampInfoVoCurrentTrainingCampPhaseGetExtraDiscountSpanFalseTrue = itemTrainingCampInfoVoCurrentTrainingCampPhase.getExtraDiscountSpan(false, true);
                    // read item.trainingCampInfoVo.currentTrainingCampPhase.phase
                    itemTrainingCampInfoVoCurrentTrainingCampPhaseGetPhase = itemTrainingCampInfoVoCurrentTrainingCampPhase.getPhase();
                }
            // This runs even when the phase model is null, so the countdown string is still
            // formatted, with phase 0.
            stubCampDetailCountdownAndroidStringApplyPhaseLimitTimeItemTrainingCampInfoVoCurrentTrainingCampPhaseGetPhase
                    = stubCampDetailCountdown.getResources().getString(R.string.apply_phase_limit_time, itemTrainingCampInfoVoCurrentTrainingCampPhaseGetPhase);
        }
        if ((dirtyFlags & 0xaL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.campDetailOriginPrice, itemTrainingCampInfoVoCurrentTrainingCampPhaseGetCrossPriceSpan);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.campDetailPrice, itemTrainingCampInfoVoCurrentTrainingCampPhaseGetDisplayPriceStrFalse);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.campExtraDiscount, itemTrainingCampInfoVoCurrentTrainingCampPhaseGetExtraDiscountSpanFalseTrue);
            // The child gets the same item object, which may be null, so its contents follow the
            // same model as this screen.
            this.detailCampPseudoTab.setItem(item);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.stubCampDetailCountdown, stubCampDetailCountdownAndroidStringApplyPhaseLimitTimeItemTrainingCampInfoVoCurrentTrainingCampPhaseGetPhase);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, itemTrainingCampInfoVoTitle);
        }
        // Listeners are attached only on a full invalidation, which here happens in the
        // constructor; they are not attached again on item changes.
        if ((dirtyFlags & 0x8L) != 0) {

            this.funcBack.setOnClickListener(mCallback1);
            this.funcShare.setOnClickListener(mCallback2);
        }
        // The child's bindings run last, after it has received its item above.
        executeBindingsOn(detailCampPseudoTab);
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        switch(sourceId) {
            case 1: {
                // handler.onBack()
                boolean handlerJavaLangObjectNull = false;
                // handler
                io.zaltevia.app.camp.detail.CampDetailClickHandler handler = mHandler;



                handlerJavaLangObjectNull = (handler) != (null);
                if (handlerJavaLangObjectNull) {




                    handler.onBack();
                }
                break;
            }
            case 2: {
                // handler.onShare()
                boolean handlerJavaLangObjectNull = false;
                // handler
                io.zaltevia.app.camp.detail.CampDetailClickHandler handler = mHandler;



                handlerJavaLangObjectNull = (handler) != (null);
                if (handlerJavaLangObjectNull) {




                    handler.onShare();
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): detailCampPseudoTab
        flag 1 (0x2L): item
        flag 2 (0x4L): handler
        flag 3 (0x8L): null
    flag mapping end*/
}
