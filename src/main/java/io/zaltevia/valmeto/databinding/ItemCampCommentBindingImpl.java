/*
 * Fills one comment row from a CampCommentModel. The constructor collects the row's views into an
 * array, passes them to the superclass fields and requests a full first bind. setItem stores the
 * model and marks it dirty, and executeBindings later reads the model once and pushes text and
 * visibility into the views. The shared state is the mDirtyFlags bitmask, and every read or write
 * of it is synchronized on this. Bit 0x1 means the item changed and 0x2 means everything was
 * invalidated; either one runs the whole update.
 */
package io.zaltevia.valmeto.databinding;

import io.zaltevia.app.camp.databinding.ItemCampCommentBinding;

import android.text.Spannable;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import io.zaltevia.valmeto.R;

public class ItemCampCommentBindingImpl extends ItemCampCommentBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps the view ids that have no binding expression to fixed slots 9, 10 and 11 of the
     * bindings array, so each slot must stay below the array size of 12 passed to mapBindings.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();

    static {
        sViewsWithIds.put(R.id.item_camp_avatar, 9);
        sViewsWithIds.put(R.id.item_click_like, 10);
        sViewsWithIds.put(R.id.item_func_like, 11);
    }

    /**
     * The ConstraintLayout found at slot 0 of the bindings array, kept here because the superclass
     * has no field for it.
     */
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    public ItemCampCommentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent,
                                      @NonNull View root) {
        // mapBindings walks the view tree under root and fills a 12-slot array: slot 0 is the root
        // layout, slots 1 to 8 are the views found by their binding tags, and slots 9 to 11 come
        // from sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }

    private ItemCampCommentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent,
                                       View root,
                                       Object[] bindings) {
        // The cast order must match the superclass constructor's parameter order; a wrong index
        // binds the wrong view or throws ClassCastException. The 0 says no observable fields are
        // watched, which is why onFieldChange always returns false.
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
        // Clears the binding tags that mapBindings used to find slots 1 to 8. The id-mapped views
        // in slots 9 to 11 carry no such tag and are left alone.
        this.itemCampCommentContent.setTag(null);
        this.itemCampPhase.setTag(null);
        this.itemCampPublishTime.setTag(null);
        this.itemCampReply.setTag(null);
        this.itemCampUserName.setTag(null);
        this.itemLikeCount.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.stubDecorator.setTag(null);
        this.stubTopCateName.setTag(null);
        // Attaches this binding to root, so a later lookup from the view returns this instance.
        setRootTag(root);
        // Sets 0x2 so the first pass fills every view even if setItem is never called; with no
        // item, the texts are cleared and the optional views are hidden.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs: 0x2 alone already makes executeBindings take every branch,
            // so any other pending bits add nothing.
            mDirtyFlags = 0x2L;
        }
        // Only schedules executeBindings; the views are not touched here.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any set bit counts as pending, and executeBindings zeroes the field, so this is
            // false right after a pass until the next setItem or invalidateAll.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // 3 is the same id that setItem passes to notifyPropertyChanged. Any other id returns
        // false so the caller knows this layout has no such variable, and a value of the wrong
        // type throws at the cast.
        if (3 == variableId) {
            setItem((io.zaltevia.app.camp.model.CampCommentModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setItem(@Nullable io.zaltevia.app.camp.model.CampCommentModel Item) {
        // The field is written outside the lock; only the flag update is synchronized.
        this.mItem = Item;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        // Tells property listeners that id 3 changed, then schedules the rebind that will read the
        // new item.
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so no change ever asks for a rebind.
        return false;
    }

    @Override
    public void executeBindings() {
        // The flags are copied and zeroed under one lock. A setItem that runs during the pass sets
        // 0x1 again and so triggers one more pass.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The item is read once into a local, so a concurrent setItem cannot switch models halfway
        // through this pass.
        io.zaltevia.app.camp.model.CampCommentModel item = mItem;

        // These defaults stay in force when item is null: false flags give GONE, null strings
        // clear the text, and the phase number is 0.
        boolean itemShowDecorator = false;
        int itemShowDecoratorViewVisible = 0;
        java.lang.String itemUserName = null;
        java.lang.String itemLikeCountStr = null;
        java.lang.String itemCategoryDisplayName = null;
        boolean itemShowCateName = false;
        int itemShowCateNameViewVisible = 0;
        int itemCampPhaseJavalangStringIntItemGetCampPhase = 0;
        java.lang.String itemCampPhaseJavalangStringInt = null;
        Spannable itemRepliedCommentDisplayContent = null;
        io.zaltevia.app.camp.model.CampCommentReplyModel itemRepliedComment = null;
        Spannable itemContentDisplay = null;
        boolean itemRepliedCommentNull = false;
        java.lang.String itemDisplayCreateTime = null;
        int itemRepliedCommentNullViewGone = 0;

        // 0x3 covers both triggers, so a new item (0x1) or a full invalidate (0x2) each recompute
        // every value.
        if ((dirtyFlags & 0x3L) != 0) {


            // With a null item no getter runs, and repliedComment stays null, so the reply view is
            // hidden further down.
            if (item != null) {
                // read item.showDecorator
                itemShowDecorator = item.isShowDecorator();
                // read item.userName
                itemUserName = item.getUserName();
                // read item.likeCountStr
                itemLikeCountStr = item.getLikeCountStr();
                // read item.categoryDisplayName
                itemCategoryDisplayName = item.getCategoryDisplayName();
                // read item.showCateName
                itemShowCateName = item.isShowCateName();
                // read item.getCampPhase()
                itemCampPhaseJavalangStringIntItemGetCampPhase = item.getCampPhase();
                // read item.repliedComment
                itemRepliedComment = item.getRepliedComment();
                // read item.contentDisplay
                itemContentDisplay = item.getContentDisplay();
                // read item.displayCreateTime
                itemDisplayCreateTime = item.getDisplayCreateTime();
            }
            // Records in the local copy which branch was taken: 0x8 when the decorator is shown
            // and 0x4 when it is hidden. The later checks test only 0x3.
            if ((dirtyFlags & 0x3L) != 0) {
                if (itemShowDecorator) {
                    dirtyFlags |= 0x8L;
                } else {
                    dirtyFlags |= 0x4L;
                }
            }
            // The same bookkeeping for the category name: 0x20 when it is shown and 0x10 when it
            // is hidden.
            if ((dirtyFlags & 0x3L) != 0) {
                if (itemShowCateName) {
                    dirtyFlags |= 0x20L;
                } else {
                    dirtyFlags |= 0x10L;
                }
            }


            // read item.showDecorator ? View.VISIBLE : View.GONE
            itemShowDecoratorViewVisible = itemShowDecorator ? View.VISIBLE : View.GONE;
            // read item.showCateName ? View.VISIBLE : View.GONE
            itemShowCateNameViewVisible = itemShowCateName ? View.VISIBLE : View.GONE;
            // read @string/student_phase_count
            itemCampPhaseJavalangStringInt = itemCampPhase.getResources().getString(R.string.student_phase_count, itemCampPhaseJavalangStringIntItemGetCampPhase);
            // read item.repliedComment == null
            itemRepliedCommentNull = itemRepliedComment == null;
            // 0x80 marks that there is no replied comment and 0x40 that there is one.
            if ((dirtyFlags & 0x3L) != 0) {
                if (itemRepliedCommentNull) {
                    dirtyFlags |= 0x80L;
                } else {
                    dirtyFlags |= 0x40L;
                }
            }

            // displayContent is read only when a reply exists; otherwise null text goes to the
            // reply view, which is hidden in the same pass.
            if (itemRepliedComment != null) {
                // read item.repliedComment.displayContent
                itemRepliedCommentDisplayContent = itemRepliedComment.getDisplayContent();
            }
            // read item.repliedComment == null ? View.GONE : View.VISIBLE
            itemRepliedCommentNullViewGone = itemRepliedCommentNull ? View.GONE : View.VISIBLE;
        }
        // Every view is written on each pass. For example, an item with showDecorator true,
        // showCateName false and no reply gives stubDecorator VISIBLE, and stubTopCateName GONE
        // with its text still set. It also gives itemCampReply GONE with its text cleared.
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.itemCampCommentContent, itemContentDisplay);
            // The phase text is the string resource student_phase_count formatted with
            // getCampPhase(); with a null item it is formatted with 0.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.itemCampPhase, itemCampPhaseJavalangStringInt);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.itemCampPublishTime, itemDisplayCreateTime);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.itemCampReply, itemRepliedCommentDisplayContent);
            // Visibility follows the text update, so a hidden reply view never keeps stale text.
            this.itemCampReply.setVisibility(itemRepliedCommentNullViewGone);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.itemCampUserName, itemUserName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.itemLikeCount, itemLikeCountStr);
            this.stubDecorator.setVisibility(itemShowDecoratorViewVisible);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.stubTopCateName, itemCategoryDisplayName);
            this.stubTopCateName.setVisibility(itemShowCateNameViewVisible);
        }
    }

    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;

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
