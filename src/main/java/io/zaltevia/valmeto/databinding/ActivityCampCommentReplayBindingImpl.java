/*
 * Binds activity_camp_comment_replay by recording which inputs changed in the bitmask mDirtyFlags
 * and recomputing only the affected view properties in executeBindings. Setters and the
 * ObservableField callback OR their bit into the mask under the instance lock and request a
 * rebind. executeBindings copies and clears the mask, then derives the character count, its
 * colour, the commit state, top-content visibility and texts, title and hint. It writes each group
 * only when its bit is set. Text typed into textInput flows back into mContent through an inverse
 * listener that the first full pass installs.
 */
package io.zaltevia.valmeto.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import io.zaltevia.baselibrary.utils.StringUtil;
import io.zaltevia.valmeto.R;

public class ActivityCampCommentReplayBindingImpl extends ActivityCampCommentReplayBinding  {

    /**
     * No included layouts, so mapBindings receives null for them.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Maps ids of views that have no binding expression to their slots in the array from
        // mapBindings; slot 0 is the root and slots 1 to 7 are the tagged views that expressions
        // write.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.stub_title_bg, 8);
        sViewsWithIds.put(R.id.func_cancel, 9);
        sViewsWithIds.put(R.id.stub_bg_top_content, 10);
        sViewsWithIds.put(R.id.top_content_avatar, 11);
        sViewsWithIds.put(R.id.scroll_layout, 12);
        sViewsWithIds.put(R.id.stub_input_length_upper, 13);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    // Inverse Binding Event Handlers
    private androidx.databinding.InverseBindingListener textInputandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // writes the edited text back into content
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(textInput);
            // localize variables for thread safety
            // content != null
            boolean contentJavaLangObjectNull = false;
            // content
            androidx.databinding.ObservableField<java.lang.String> content = mContent;

            contentJavaLangObjectNull = (content) != (null);
            // With no ObservableField bound, the typed text is not stored anywhere.
            if (contentJavaLangObjectNull) {
                content.set(((java.lang.String) (callbackArg_0)));
            }
        }
    };

    public ActivityCampCommentReplayBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 14 is the array size, slots 0 through 13, matching the highest index 13 in
        // sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private ActivityCampCommentReplayBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observed local fields (mContent only); each index picks the view
        // for the base constructor parameter in order, e.g. bindings[9] is funcCancel and
        // bindings[6] is textInput.
        super(bindingComponent, root, 1
            , (androidx.appcompat.widget.AppCompatTextView) bindings[9]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
            , (androidx.constraintlayout.widget.Group) bindings[5]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[7]
            , (androidx.core.widget.NestedScrollView) bindings[12]
            , (android.view.View) bindings[10]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[13]
            , (android.view.View) bindings[8]
            , (androidx.appcompat.widget.AppCompatEditText) bindings[6]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[1]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[11]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[4]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
            );
        // Views located through layout tags get their tags reset to null once found, leaving
        // getTag() free for other use.
        this.funcCommit.setTag(null);
        this.groupTopContent.setTag(null);
        this.inputLength.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.textInput.setTag(null);
        this.textTitle.setTag(null);
        this.topContentText.setTag(null);
        this.topContentUserName.setTag(null);
        setRootTag(root);
        // Starts the first full pass; this must run after every view field is assigned, because
        // the pass writes to them.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs bit 0x8, which is part of the 0x9, 0xa and 0xc masks in
                // executeBindings, so this one bit forces every group to recompute and also
                // installs the text watcher.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Nonzero until executeBindings clears it; after construction it holds 0x8 from
            // invalidateAll.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Ids 6, 7 and 5 map to content, camp and reply, the same numbers the setters pass to
        // notifyPropertyChanged; any other id returns false, meaning the variable is not part of
        // this layout.
        if (6 == variableId) {
            setContent((androidx.databinding.ObservableField<java.lang.String>) variable);
        }
        else if (7 == variableId) {
            setCamp((io.zaltevia.app.camp.model.CampCommentModel) variable);
        }
        else if (5 == variableId) {
            // Unboxing cast, so passing null for reply throws NullPointerException.
            setReply((boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setContent(@Nullable androidx.databinding.ObservableField<java.lang.String> Content) {
        // Moves the observer in local slot 0 from the previous ObservableField to the new one, so
        // later set() calls on it reach onFieldChange.
        updateRegistration(0, Content);
        this.mContent = Content;
        synchronized(this) {
            // Bit 0x1 drives everything derived from the text: the count, its colour, the commit
            // enabled state and the EditText content.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }
    public void setCamp(@Nullable io.zaltevia.app.camp.model.CampCommentModel Camp) {
        this.mCamp = Camp;
        synchronized(this) {
            // Bit 0x2 covers group visibility and both top-content texts; camp itself is not
            // observed, so changes inside it show only after setCamp or a full pass.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }
    public void setReply(boolean Reply) {
        this.mReply = Reply;
        synchronized(this) {
            // Bit 0x4 recomputes only the title and hint.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only slot 0 exists; any other localFieldId yields false and no rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeContent((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeContent(androidx.databinding.ObservableField<java.lang.String> Content, int fieldId) {
        // fieldId 0 is the all-properties id that ObservableField.set() reports; other property
        // ids are ignored.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            // True tells ViewDataBinding to schedule a rebind for the flagged change.
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing under the lock means a change that arrives during this pass
            // sets a fresh bit and gets its own rebind instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Variables are read once into locals, so a single pass works from one consistent snapshot
        // even if a setter runs meanwhile.
        androidx.databinding.ObservableField<java.lang.String> content = mContent;
        io.zaltevia.app.camp.model.CampCommentModel camp = mCamp;
        boolean reply = mReply;
        java.lang.String contentText = null;
        java.lang.String camp2Content = null;
        boolean campEmpty = false;
        boolean contentTextNotEmpty = false;
        int contentTextNotEmptyViewEVICTITEMValmetoCommonColor999999ViewEVICTITEMValmetoCommonColorFFFF3b30 = 0;
        int campEmptyVISIBLEGONE = 0;
        int contentTextLength = 0;
        boolean contentTextLengthInt500 = false;
        java.lang.String contentTextLimitContentText500 = null;
        java.lang.String camp2UserName = null;
        java.lang.String textTitleTextString = null;
        java.lang.String textInputHintTextInputHintTextInputHint3 = null;

        // Content or full pass: e.g. "hello" gives length 5, count "5", color_999999 and a commit
        // state from StringUtil.isNotBlank; a null field or null text gives length 0 and count
        // "0".
        if ((dirtyFlags & 0x9L) != 0) {

                if (content != null) {
                    // read content.get()
                    contentText = content.get();
                }
                    // read StringUtil.isNotBlank(content.get())
                    contentTextNotEmpty = StringUtil.isNotBlank(contentText);
                if (contentText != null) {
                    // read content.get().length()
                    contentTextLength = contentText.length();
                }
                    // read String.valueOf(content.get().length())
                    contentTextLimitContentText500 = java.lang.String.valueOf(contentTextLength);
                    // read content.get().length() == 500
                    contentTextLengthInt500 = contentTextLength == 500;
            if ((dirtyFlags & 0x9L) != 0) {
                if (contentTextLengthInt500) {
                        // These high bits only mark the local copy and are never written back to
                        // mDirtyFlags.
                        dirtyFlags |= 0x2000L;
                }
                else {
                        dirtyFlags |= 0x1000L;
                }
            }

                    // read content.get().length() == 500 ? @color/color_ffff3b30 : @color/color_999999
                    contentTextNotEmptyViewEVICTITEMValmetoCommonColor999999ViewEVICTITEMValmetoCommonColorFFFF3b30 = androidx.databinding.ViewDataBinding.getColorFromResource(inputLength, (contentTextLengthInt500) ? (R.color.color_ffff3b30) : (R.color.color_999999));
        }
        if ((dirtyFlags & 0xaL) != 0) {

                    // read (camp) == (null)
                    campEmpty = (camp) == (null);
            if ((dirtyFlags & 0xaL) != 0) {
                // A null camp marks the empty-string branches and a non-null camp the getter
                // branches; the marks decide which reads run below.
                if (campEmpty) {
                        dirtyFlags |= 0x20L;
                        dirtyFlags |= 0x80L;
                        dirtyFlags |= 0x200L;
                }
                else {
                        dirtyFlags |= 0x10L;
                        dirtyFlags |= 0x40L;
                        dirtyFlags |= 0x100L;
                }
            }

                    // read camp == null ? View.GONE : View.VISIBLE
                    campEmptyVISIBLEGONE = ((campEmpty) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
        }
        if ((dirtyFlags & 0xcL) != 0) {
            if ((dirtyFlags & 0xcL) != 0) {
                if (reply) {
                        dirtyFlags |= 0x800L;
                        dirtyFlags |= 0x8000L;
                }
                else {
                        dirtyFlags |= 0x400L;
                        dirtyFlags |= 0x4000L;
                }
            }

                    // read reply ? hint for a reply : hint for a comment
                    textInputHintTextInputHintTextInputHint3 = ((reply) ? ("\u6dfb\u52a0\u56de\u590d") : ("\u7559\u4e0b\u4f60\u7684\u5b66\u4e60\u611f\u53d7\u2026"));
                    // read reply ? title for a reply : title for a comment
                    textTitleTextString = ((reply) ? ("\u56de\u590d") : ("\u8bc4\u8bba"));
        }
        // Bit 0x100 is set above only in a camp pass with a non-null camp, so getContent() is
        // never called on null.
        if ((dirtyFlags & 0x100L) != 0 && camp != null) {
                    // read camp.getContent()
                    camp2Content = camp.getContent();
        }
        if ((dirtyFlags & 0x10L) != 0 && camp != null) {
                    // read camp.getUserName()
                    camp2UserName = camp.getUserName();
        }
        // In a camp pass a null camp yields empty strings; outside one both stay null but are
        // never applied, because the writes below use the same 0xa guard.
        if ((dirtyFlags & 0xaL) != 0) {
                if (campEmpty) {
                        camp2UserName = "";
                        camp2Content = "";
                }
        }
        else {
                camp2UserName = null;
                camp2Content = null;
        }
        // batch finished
        if ((dirtyFlags & 0x9L) != 0) {
            // The commit button follows StringUtil.isNotBlank on the current text.
            this.funcCommit.setEnabled(contentTextNotEmpty);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.inputLength, contentTextLimitContentText500);
            this.inputLength.setTextColor(contentTextNotEmptyViewEVICTITEMValmetoCommonColor999999ViewEVICTITEMValmetoCommonColorFFFF3b30);
            // TextViewBindingAdapter.setText skips text that matches what the EditText already
            // shows, so writing the value back does not loop with the inverse listener.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textInput, contentText);
        }
        if ((dirtyFlags & 0xaL) != 0) {
            // GONE on the Group hides all of its member views together when there is no camp.
            this.groupTopContent.setVisibility(campEmptyVISIBLEGONE);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.topContentText, camp2Content);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.topContentUserName, camp2UserName);
        }
        if ((dirtyFlags & 0xcL) != 0) {
            // Title and hint come from the two fixed literal pairs above, chosen by reply.
            this.textInput.setHint(textInputHintTextInputHintTextInputHint3);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textTitle, textTitleTextString);
        }
        if ((dirtyFlags & 0x8L) != 0) {
            // Runs only on full passes (bit 0x8); the three null callbacks add no other listeners,
            // and textInputandroidTextAttrChanged carries each edit into mContent.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.textInput, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, textInputandroidTextAttrChanged);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): content
        flag 1 (0x2L): camp
        flag 2 (0x4L): reply
        flag 3 (0x8L): null
        flag 4 (0x10L) / flag 5 (0x20L): camp == null ? "" : camp.getUserName()
        flag 6 (0x40L) / flag 7 (0x80L): camp == null ? View.GONE : View.VISIBLE
        flag 8 (0x100L) / flag 9 (0x200L): camp == null ? "" : camp.getContent()
        flag 12 (0x1000L) / flag 13 (0x2000L): content.get().length() == 500
    flag mapping end*/
}
