/*
 * Fills the phase row from a CampPhaseModel. setItem stores the model and sets a dirty bit, and
 * requestRebind schedules a pass. executeBindings then reads the model's phase, opening time and
 * price and writes three text views. mDirtyFlags is the state shared between the setters and the
 * binding pass, and it is touched only under the instance lock. The constructor maps the layout's
 * views into a ten-slot array, hands them to the parent, then calls invalidateAll so the first
 * pass runs.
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
import io.zaltevia.app.camp.model.CampPhaseModel;

public class ItemCampPhaseChooseBindingImpl extends ItemCampPhaseChooseBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    // Gives fixed slots 4 to 9 to views found by id. Slots 0 to 3 are the root and the three text
    // views the constructor untags, which are the ones that receive data.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.stub_top_space, 4);
    sViewsWithIds.put(R.id.stub_item_camp_phase_countdown, 5);
    sViewsWithIds.put(R.id.item_camp_phase_countdown, 6);
    sViewsWithIds.put(R.id.stub_out_date_mark, 7);
    sViewsWithIds.put(R.id.group_countdown, 8);
    sViewsWithIds.put(R.id.stub_choose_mark, 9);
  }

  // bit 0: item changed, bit 1: full rebind; starts with every bit set
  private long mDirtyFlags = -1L;

  public ItemCampPhaseChooseBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // mapBindings walks the inflated tree and returns 10 views indexed by slot, 0 through 9.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
  }

  private ItemCampPhaseChooseBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 0
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
        , (androidx.constraintlayout.widget.Group) bindings[8]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[6]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[1]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
        , (androidx.appcompat.widget.AppCompatImageView) bindings[9]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[5]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[7]
        , (android.widget.Space) bindings[4]
        );
    // Clears the tags mapBindings used to locate these views; setRootTag then links the root back
    // to this binding.
    this.bgRoot.setTag(null);
    this.itemPhaseDate.setTag(null);
    this.itemPhaseNumber.setTag(null);
    this.itemPhasePrice.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Replaces rather than ORs the flags, so a pending item bit is dropped. Bit 1 alone is
        // enough, because executeBindings refreshes on either bit.
        mDirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        // True while any bit is set, that is, between a setter or invalidateAll and the next
        // executeBindings.
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // Only the item variable is known; any other id returns false and changes nothing. A value of
    // the wrong type throws ClassCastException at the cast.
    if (BR.item == variableId) {
      setItem((io.zaltevia.app.camp.model.CampPhaseModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setItem(@Nullable CampPhaseModel Item) {
    this.mItem = Item;
    synchronized(this) {
      // Set under the lock because executeBindings reads and clears the flags under the same lock;
      // requestRebind then schedules that pass.
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.item);
    super.requestRebind();
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Always false, because the constructor registered 0 observed fields. A change inside the same
    // CampPhaseModel shows only after setItem or invalidateAll.
    return false;
  }

  @Override
  public void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // Snapshot and clear in one locked step, so a setItem arriving during the pass sets a fresh
      // bit and gets its own rebind.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    java.lang.String androidxDatabindingViewDataBindingSafeUnboxItemOpeningTimeStr = null;
    int intMItemGetPhase = 0;
    java.lang.String stringValueOfIntMItemGetPhase = null;
    java.lang.String androidxDatabindingViewDataBindingSafeUnboxItemDisplayPriceStr = null;
    io.zaltevia.app.camp.model.CampPhaseModel item = mItem;

    // The mask 0x3 covers both bits. For example, 0x1 from setItem and 0x2 from invalidateAll both
    // lead to the same full read.
    if ((dirtyFlags & 0x3L) != 0) {



        // With a null item the reads are skipped: date and price become null, and the phase string
        // is formatted with 0.
        if (item != null) {
          // read item.phase
          intMItemGetPhase = item.getPhase();
          // read item.openingTimeStr
          androidxDatabindingViewDataBindingSafeUnboxItemOpeningTimeStr = item.getOpeningTimeStr();
          // read item.getDisplayPriceStr(true)
          androidxDatabindingViewDataBindingSafeUnboxItemDisplayPriceStr = item.getDisplayPriceStr(true);
        }


        // read @string/camp_buy_phase_number_str formatted with item.phase
        stringValueOfIntMItemGetPhase = itemPhaseNumber.getResources().getString(R.string.camp_buy_phase_number_str, intMItemGetPhase);
    }
    // Uses the same mask as the read block, so the views are written only when their values were
    // just computed.
    if ((dirtyFlags & 0x3L) != 0) {

        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.itemPhaseDate, androidxDatabindingViewDataBindingSafeUnboxItemOpeningTimeStr);
        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.itemPhaseNumber, stringValueOfIntMItemGetPhase);
        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.itemPhasePrice, androidxDatabindingViewDataBindingSafeUnboxItemDisplayPriceStr);
    }
  }
}
