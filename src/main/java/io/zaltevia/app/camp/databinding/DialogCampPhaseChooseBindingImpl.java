/*
 * Concrete binding for the phase-choice dialog. sViewsWithIds gives each view id a slot,
 * mapBindings fills a four-slot array, and the constructor hands those slots to the abstract
 * class's fields. The single variable is stored when set, but no view reads it, and
 * executeBindings only clears the dirty flag.
 */
package io.zaltevia.app.camp.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;

import io.zaltevia.app.camp.BR;
import io.zaltevia.app.camp.R;
import io.zaltevia.app.camp.model.CampPhaseModel;

public class DialogCampPhaseChooseBindingImpl extends DialogCampPhaseChooseBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Slot 0 is kept for the root, so the ids take slots 1 to 3, which matches the count of 4
        // passed to mapBindings.
        sViewsWithIds.put(R.id.phase_container, 1);
        sViewsWithIds.put(R.id.func_buy, 2);
        sViewsWithIds.put(R.id.func_join_vip, 3);
    }

    public DialogCampPhaseChooseBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private DialogCampPhaseChooseBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // For example, func_buy is slot 2 and goes first as funcBuy, func_join_vip is slot 3 and
        // becomes funcJoinVip, and phase_container is slot 1 and becomes phaseContainer.
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
            , (androidx.recyclerview.widget.RecyclerView) bindings[1]
            );
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Any other id returns false, telling the caller that the variable is not part of this
        // layout; storing the choice marks nothing dirty.
        if (BR.currentChoice == variableId) {
            mCurrentChoice = (ObservableField<CampPhaseModel>) variable;
            return true;
        }
        return false;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

    private long mDirtyFlags = 0xffffffffffffffffL;
}
