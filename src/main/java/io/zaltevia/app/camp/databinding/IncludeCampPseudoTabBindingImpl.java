/*
 * Concrete pseudo-tab binding that maps the seven views of its layout into fields and keeps a
 * dirty-flag word. It binds no model values into views. setItem only stores the item and
 * executeBindings only clears the flags, so the item reaches no view through this class.
 */
package io.zaltevia.app.camp.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import io.zaltevia.app.camp.BR;
import io.zaltevia.app.camp.R;

public class IncludeCampPseudoTabBindingImpl extends IncludeCampPseudoTabBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // There are no nested layouts: every view is found by id, and slot 0 is the root.
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.click_tab_detail, 1);
        sViewsWithIds.put(R.id.text_tab_detail, 2);
        sViewsWithIds.put(R.id.stub_detail_tab_select, 3);
        sViewsWithIds.put(R.id.click_tab_comment, 4);
        sViewsWithIds.put(R.id.text_tab_comment, 5);
        sViewsWithIds.put(R.id.stub_comment_tab_select, 6);
    }
    private long mDirtyFlags = 0xffffffffffffffffL;

    public IncludeCampPseudoTabBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Seven slots: the root plus six ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private IncludeCampPseudoTabBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // No local fields are observed. Each cast must follow the slot table above; for example,
        // bindings[4] is the click_tab_comment view.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.view.View) bindings[4]
            , (android.view.View) bindings[1]
            , (android.view.View) bindings[6]
            , (android.view.View) bindings[3]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[5]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
            );
        // Only the root carried a binding tag, so only its tag is cleared.
        this.campTabRoot.setTag(null);
        setRootTag(root);
        // Leaves 0x2 set, so hasPendingBindings reports true until the first executeBindings runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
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
        if (BR.item == variableId) {
            setItem((io.zaltevia.app.camp.model.CampInfoRespModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setItem(@Nullable io.zaltevia.app.camp.model.CampInfoRespModel Item) {
        // No dirty bit is set and no rebind is requested, so hasPendingBindings is unaffected by a
        // new item.
        this.mItem = Item;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        // No fields are observed, so every change report returns false.
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // Clearing the flags is the whole pass; with nothing bound, a rebind only resets
            // pending state.
            mDirtyFlags = 0;
        }
    }
}
