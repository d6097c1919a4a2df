/*
 * Fills a training camp row from a CampMainListModel and its current CampPhaseModel. setItem
 * stores the model, sets dirty bit 0 and requests a rebind, while invalidateAll sets bit 1.
 * executeBindings snapshots and clears the flags under the instance lock. It then reads the title,
 * read count and current phase, and writes five text views plus the visibility of the original
 * price view. A null item or a null current phase leaves those texts null and hides the original
 * price, but the countdown text is still formatted, with phase 0.
 */
package io.zaltevia.app.camp.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import io.zaltevia.app.camp.BR;
import io.zaltevia.app.camp.R;
import io.zaltevia.app.camp.model.CampMainListModel;

public class ItemTrainingCampMainBindingImpl extends ItemTrainingCampMainBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    // Slots 6 to 9 are found by id. Slots 0 to 5 are the root and the data-bearing views whose
    // tags the constructor clears.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.item_training_main_pic, 6);
    sViewsWithIds.put(R.id.stub_item_training_main_hover, 7);
    sViewsWithIds.put(R.id.item_training_main_countdown, 8);
    sViewsWithIds.put(R.id.group_training_list_countdown, 9);
  }

  // bit 0: item changed, bit 1: full rebind; starts with every bit set
  private long mDirtyFlags = -1L;

  public ItemTrainingCampMainBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // The 10 slots, 0 through 9, hold every view passed to the parent constructor.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
  }

  private ItemTrainingCampMainBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 0
        , (androidx.constraintlayout.widget.Group) bindings[9]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[8]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[4]
        , (androidx.appcompat.widget.AppCompatImageView) bindings[6]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[5]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
        , (io.zaltevia.baselibrary.view.ShadowLayout) bindings[0]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[1]
        , (android.view.View) bindings[7]
        );
    this.itemTrainingMainOriginPrice.setTag(null);
    this.itemTrainingMainPrice.setTag(null);
    this.itemTrainingMainStudyCount.setTag(null);
    this.itemTrainingMainTitle.setTag(null);
    // Slot 0 is the ShadowLayout root; its tag is cleared before setRootTag links the root back to
    // this binding.
    this.shadowLayout.setTag(null);
    this.stubItemTrainingMainCountdown.setTag(null);
    setRootTag(root);
    // The first pass always runs, because invalidateAll sets bit 1 and requests a rebind.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Overwrites instead of ORing. Bit 1 alone triggers the full refresh, so losing the item
        // bit changes nothing.
        mDirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        // Any set bit, whether from setItem or invalidateAll, means a pass is still owed.
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // Only item is handled, and other ids return false. A value that is not a CampMainListModel
    // throws ClassCastException at the cast.
    if (BR.item == variableId) {
      setItem((io.zaltevia.app.camp.model.CampMainListModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setItem(@Nullable CampMainListModel Item) {
    this.mItem = Item;
    synchronized(this) {
      // Shares the lock executeBindings uses to read and clear the flags, so a bit set during a
      // pass is not lost.
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.item);
    super.requestRebind();
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No observable fields are registered, so changes inside the same model reach the views only
    // after another setItem or invalidateAll.
    return false;
  }

  @Override
  public void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // Taking and clearing the flags together means a setter called during this pass schedules
      // its own later pass.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    java.lang.String androidxDatabindingViewDataBindingSafeUnboxItemTitle = null;
    io.zaltevia.app.camp.model.CampPhaseModel itemCurrentTrainingCampPhase = null;
    android.text.Spannable itemCurrentTrainingCampPhaseGetCrossPriceSpan = null;
    int intItemCurrentTrainingCampPhasePhase = 0;
    java.lang.String stubItemTrainingMainCountdownAndroidStringApplyPhaseLimitTimeItemCurrentTrainingCampPhasePhase = null;
    int itemCurrentTrainingCampPhaseDisplayOriginPriceViewVISIBLEViewGONE = 0;
    java.lang.String itemReadCountDisplay = null;
    java.lang.String itemCurrentTrainingCampPhaseGetDisplayPriceStr = null;
    io.zaltevia.app.camp.model.CampMainListModel item = mItem;
    boolean itemCurrentTrainingCampPhaseDisplayOriginPrice = false;

    // Either bit runs the same full read and write; for example 0x1 after setItem, or 0x2 after
    // invalidateAll.
    if ((dirtyFlags & 0x3L) != 0) {



        // A null item skips these reads, so itemCurrentTrainingCampPhase stays null and the phase
        // block below is skipped too.
        if (item != null) {
          // read item.title
          androidxDatabindingViewDataBindingSafeUnboxItemTitle = item.getTitle();
          // read item.readCountDisplay
          itemReadCountDisplay = item.getReadCountDisplay();
          // read item.currentTrainingCampPhase
          itemCurrentTrainingCampPhase = item.getCurrentTrainingCampPhase();
        }


        // Without a current phase, the span and price stay null, the phase stays 0 and
        // displayOriginPrice stays false.
        if (itemCurrentTrainingCampPhase != null) {
          // read item.currentTrainingCampPhase.getCrossPriceSpan()
          itemCurrentTrainingCampPhaseGetCrossPriceSpan = itemCurrentTrainingCampPhase.getCrossPriceSpan();
          // read item.currentTrainingCampPhase.phase
          intItemCurrentTrainingCampPhasePhase = itemCurrentTrainingCampPhase.getPhase();
          // read item.currentTrainingCampPhase.displayOriginPrice
          itemCurrentTrainingCampPhaseDisplayOriginPrice = itemCurrentTrainingCampPhase.displayOriginPrice();
          // read item.currentTrainingCampPhase.getDisplayPriceStr(true)
          itemCurrentTrainingCampPhaseGetDisplayPriceStr = itemCurrentTrainingCampPhase.getDisplayPriceStr(true);
        }
        if((dirtyFlags & 0x3L) != 0) {
          if(itemCurrentTrainingCampPhaseDisplayOriginPrice) {
                dirtyFlags |= 0x8L;
          }
          else {
                dirtyFlags |= 0x4L;
          }
        }


        // read @string/apply_phase_limit_time formatted with item.currentTrainingCampPhase.phase
        stubItemTrainingMainCountdownAndroidStringApplyPhaseLimitTimeItemCurrentTrainingCampPhasePhase = stubItemTrainingMainCountdown.getResources().getString(R.string.apply_phase_limit_time, intItemCurrentTrainingCampPhasePhase);
        // read item.currentTrainingCampPhase.displayOriginPrice ? View.VISIBLE : View.GONE
        itemCurrentTrainingCampPhaseDisplayOriginPriceViewVISIBLEViewGONE = ((itemCurrentTrainingCampPhaseDisplayOriginPrice) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
    }
    if ((dirtyFlags & 0x3L) != 0) {

        // The span from getCrossPriceSpan is set, then the view's visibility. For example,
        // displayOriginPrice false gives View.GONE, so the view takes no space even when a span
        // exists.
        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.itemTrainingMainOriginPrice, itemCurrentTrainingCampPhaseGetCrossPriceSpan);
        this.itemTrainingMainOriginPrice.setVisibility(itemCurrentTrainingCampPhaseDisplayOriginPriceViewVISIBLEViewGONE);
        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.itemTrainingMainPrice, itemCurrentTrainingCampPhaseGetDisplayPriceStr);
        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.itemTrainingMainStudyCount, itemReadCountDisplay);
        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.itemTrainingMainTitle, androidxDatabindingViewDataBindingSafeUnboxItemTitle);
        // Written even with no current phase; the apply_phase_limit_time string is then formatted
        // with phase 0.
        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.stubItemTrainingMainCountdown, stubItemTrainingMainCountdownAndroidStringApplyPhaseLimitTimeItemCurrentTrainingCampPhasePhase);
    }
  }
}
