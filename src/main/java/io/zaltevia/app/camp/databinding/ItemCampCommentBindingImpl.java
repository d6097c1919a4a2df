/*
 * Binds a CampCommentModel to the comment row views. mapBindings collects the layout's views into
 * an index array, and the constructor hands that array to the superclass. setItem stores the
 * model, sets a dirty bit and asks for a rebind. executeBindings then reads each model field once,
 * derives the texts and visibilities, and pushes them to the views. mDirtyFlags is the state
 * shared by the setters and the bind pass, guarded by synchronizing on this: setters raise bits,
 * and executeBindings takes a copy and clears them.
 */
package io.zaltevia.app.camp.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import io.zaltevia.app.camp.BR;
import io.zaltevia.app.camp.R;

public class ItemCampCommentBindingImpl extends ItemCampCommentBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // These ids belong to views with no binding expression; each maps to its slot in the
        // bindings array, so slots 9, 10 and 11 line up with the matching casts in the private
        // constructor.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.item_camp_avatar, 9);
        sViewsWithIds.put(R.id.item_click_like, 10);
        sViewsWithIds.put(R.id.item_func_like, 11);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    public ItemCampCommentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 12 is the size of the bindings array: slot 0 for the root plus slots 1 to 11 for the
        // child views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private ItemCampCommentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the count of observed local fields, which is why onFieldChange has nothing to
        // handle. Each cast must match the real view type at that slot, or construction fails with
        // ClassCastException.
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatImageView) bindings[9]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[5]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[7]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[6]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
            , (android.view.View) bindings[10]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[11]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[4]
            , (android.view.View) bindings[8]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[1]
            );
        // Clears the tags only on views that receive bound values; the id-only views in slots 9 to
        // 11 are left untouched.
        this.itemCampCommentContent.setTag(null);
        this.itemCampPhase.setTag(null);
        this.itemCampPublishTime.setTag(null);
        this.itemCampReply.setTag(null);
        this.itemCampUserName.setTag(null);
        this.itemLikeCount.setTag(null);
        // Slot 0 is the root ConstraintLayout; it is kept privately and not exposed by the base
        // class.
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.stubDecorator.setTag(null);
        this.stubTopCateName.setTag(null);
        // Associates this binding with the root view.
        setRootTag(root);
        // Forces a first full pass, so a row bound before any setItem still shows defaults: texts
        // cleared, and the decorator, category and reply views GONE.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs: 0x2 alone falls inside the 0x3 mask checked in
                // executeBindings, so a full recompute follows, and older branch bits are dropped.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any raised bit counts as pending, including the item bit set by setItem.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only BR.item is accepted, and other ids return false. Passing a non-CampCommentModel
        // under BR.item throws ClassCastException at the cast.
        if (BR.item == variableId) {
            setItem((io.zaltevia.app.camp.model.CampCommentModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setItem(@Nullable io.zaltevia.app.camp.model.CampCommentModel Item) {
        // mItem is written outside the lock; only the dirty bit is set under it, and
        // executeBindings reads mItem after taking its snapshot.
        this.mItem = Item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies listeners registered on this binding for BR.item, then schedules
        // executeBindings through requestRebind.
        notifyPropertyChanged(BR.item);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No model fields are observed, so changes made inside a CampCommentModel reach the views
        // only when setItem is called again.
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copy-and-clear under the lock: a setItem that arrives during the pass raises a fresh
            // bit and leads to another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean itemShowDecorator = false;
        boolean itemShowCateName = false;
        java.lang.String itemUserName = null;
        java.lang.String itemLikeCountStr = null;
        android.text.Spannable itemContentDisplay = null;
        java.lang.String itemCategoryDisplayName = null;
        int itemCampPhase = 0;
        io.zaltevia.app.camp.model.CampCommentModel item = mItem;
        io.zaltevia.app.camp.model.CampCommentReplyModel itemRepliedComment = null;
        java.lang.String itemCampPhaseText = null;
        java.lang.String itemDisplayCreateTime = null;
        boolean itemRepliedCommentIsNull = false;
        android.text.Spannable itemRepliedCommentDisplayContent = null;
        int itemShowDecoratorVisibility = 0;
        int itemShowCateNameVisibility = 0;
        int itemRepliedCommentVisibility = 0;

        // 0x3 covers both the item bit (0x1) and the full-invalidate bit (0x2); either one
        // triggers a full recompute.
        if ((dirtyFlags & 0x3L) != 0) {



                // With a null item, every local keeps its default: false flags, null texts, phase
                // 0 and no replied comment, so the reply view becomes GONE.
                if (item != null) {
                    // read item.showDecorator
                    itemShowDecorator = item.isShowDecorator();
                    // read item.showCateName
                    itemShowCateName = item.isShowCateName();
                    // read item.userName
                    itemUserName = item.getUserName();
                    // read item.likeCountStr
                    itemLikeCountStr = item.getLikeCountStr();
                    // read item.contentDisplay
                    itemContentDisplay = item.getContentDisplay();
                    // read item.categoryDisplayName
                    itemCategoryDisplayName = item.getCategoryDisplayName();
                    // read item.campPhase
                    itemCampPhase = item.getCampPhase();
                    // read item.repliedComment
                    itemRepliedComment = item.getRepliedComment();
                    // read item.displayCreateTime
                    itemDisplayCreateTime = item.getDisplayCreateTime();
                }
            // The bits 0x4 to 0x80 record which branch each conditional took. They are set only on
            // the local copy and never written back to mDirtyFlags.
            if((dirtyFlags & 0x3L) != 0) {
                if(itemShowDecorator) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }
            if((dirtyFlags & 0x3L) != 0) {
                if(itemShowCateName) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }


                // read item.showDecorator ? View.VISIBLE : View.GONE
                itemShowDecoratorVisibility = itemShowDecorator ? android.view.View.VISIBLE : android.view.View.GONE;
                // read item.showCateName ? View.VISIBLE : View.GONE
                itemShowCateNameVisibility = itemShowCateName ? android.view.View.VISIBLE : android.view.View.GONE;
                // read @string/student_phase_count
                itemCampPhaseText = this.itemCampPhase.getResources().getString(R.string.student_phase_count, itemCampPhase);
                // read item.repliedComment == null
                itemRepliedCommentIsNull = itemRepliedComment == null;

            // A missing replied comment selects GONE for the reply view; otherwise its
            // displayContent is shown and the view is VISIBLE.
            if((dirtyFlags & 0x3L) != 0) {
                if(itemRepliedCommentIsNull) {
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x40L;
                }
            }

                // read item.repliedComment.displayContent
                itemRepliedCommentDisplayContent = itemRepliedComment != null ? itemRepliedComment.getDisplayContent() : null;
                // read item.repliedComment == null ? View.GONE : View.VISIBLE
                itemRepliedCommentVisibility = itemRepliedCommentIsNull ? android.view.View.GONE : android.view.View.VISIBLE;
        }
        // Example: phase 3, showDecorator true, showCateName false and a non-null reply. The phase
        // text is student_phase_count formatted with 3, the decorator is VISIBLE, the category is
        // GONE, and the reply is VISIBLE.
        if ((dirtyFlags & 0x3L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.itemCampCommentContent, itemContentDisplay);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.itemCampPhase, itemCampPhaseText);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.itemCampPublishTime, itemDisplayCreateTime);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.itemCampReply, itemRepliedCommentDisplayContent);
            // The reply text is set before its visibility, so a hidden reply view still has its
            // text cleared to null.
            this.itemCampReply.setVisibility(itemRepliedCommentVisibility);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.itemCampUserName, itemUserName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.itemLikeCount, itemLikeCountStr);
            this.stubDecorator.setVisibility(itemShowDecoratorVisibility);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.stubTopCateName, itemCategoryDisplayName);
            // The category view gets both its text and its visibility, so a hidden category still
            // carries the latest name.
            this.stubTopCateName.setVisibility(itemShowCateNameVisibility);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): item
        flag 1 (0x2L): null
        flag 2 (0x4L): item.showDecorator ? View.VISIBLE : View.GONE
        flag 3 (0x8L): item.showDecorator ? View.VISIBLE : View.GONE
        flag 4 (0x10L): item.showCateName ? View.VISIBLE : View.GONE
        flag 5 (0x20L): item.showCateName ? View.VISIBLE : View.GONE
        flag 6 (0x40L): item.repliedComment == null ? View.GONE : View.VISIBLE
        flag 7 (0x80L): item.repliedComment == null ? View.GONE : View.VISIBLE
    flag mapping end*/
}
