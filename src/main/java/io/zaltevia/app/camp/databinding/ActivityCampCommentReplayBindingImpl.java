/*
 * Implementation of the comment and reply screen binding. It maps the inflated views, records in a
 * bit set which bindable variable changed, and applies only the affected view updates in
 * executeBindings. The setters and the observed content field set bits in mDirtyFlags under the
 * object lock and request a rebind; executeBindings then takes and clears those bits, computes the
 * values for each dirty group and writes them to the views. It also installs a text watcher so
 * that edits in textInput flow back into content, which closes a two-way binding.
 */
package io.zaltevia.app.camp.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import io.zaltevia.app.camp.BR;
import io.zaltevia.app.camp.R;
import io.zaltevia.baselibrary.utils.StringUtil;

public class ActivityCampCommentReplayBindingImpl extends ActivityCampCommentReplayBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views that have an id but no binding expression are found by id and placed at fixed
        // slots 8 to 13. Slots 0 to 7 hold the root and the views reached through their binding
        // tags.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.stub_title_bg, 8);
        sViewsWithIds.put(R.id.func_cancel, 9);
        sViewsWithIds.put(R.id.stub_bg_top_content, 10);
        sViewsWithIds.put(R.id.top_content_avatar, 11);
        sViewsWithIds.put(R.id.scroll_layout, 12);
        sViewsWithIds.put(R.id.stub_input_length_upper, 13);
    }
    @NonNull
    private final ConstraintLayout mboundView0;

    public ActivityCampCommentReplayBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private ActivityCampCommentReplayBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the local field count, because only content, an ObservableField, needs a change
        // listener.
        super(bindingComponent, root, 1
            , (androidx.appcompat.widget.AppCompatTextView) bindings[9]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
            , (androidx.constraintlayout.widget.Group) bindings[5]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[7]
            , (androidx.core.widget.NestedScrollView) bindings[12]
            , (android.view.View) bindings[10]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[13]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[8]
            , (androidx.appcompat.widget.AppCompatEditText) bindings[6]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[1]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[11]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[4]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
            );
        // Clearing the tags removes the binding markers that mapBindings used to locate these
        // views, so the markers do not stay on the views.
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
        // Every variable starts out treated as changed, so the first executeBindings fills all
        // views.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 is the flag mapped to null at the bottom of the class. Every update block in
                // executeBindings tests a mask that contains it, so this single bit forces all of
                // them, including the text-watcher install.
                mDirtyFlags = 0x8L;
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
        // Maps BR ids to the typed setters. An unknown id returns false so the caller can tell
        // that the variable does not belong to this layout.
        boolean variableSet = true;
        if (BR.content == variableId) {
            setContent((androidx.databinding.ObservableField<java.lang.String>) variable);
        }
        else if (BR.camp == variableId) {
            setCamp((io.zaltevia.app.camp.model.CampCommentModel) variable);
        }
        else if (BR.reply == variableId) {
            setReply((boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setContent(@Nullable androidx.databinding.ObservableField<java.lang.String> Content) {
        // Moves the listener for local field 0 from the previous field to the new one, so later
        // set calls on the new field reach onFieldChange.
        updateRegistration(0, Content);
        this.mContent = Content;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.content);
        super.requestRebind();
    }
    @Override
    public void setCamp(@Nullable io.zaltevia.app.camp.model.CampCommentModel Camp) {
        // camp and reply are plain values with no listener, so their views refresh only when these
        // setters are called again.
        this.mCamp = Camp;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.camp);
        super.requestRebind();
    }
    @Override
    public void setReply(boolean Reply) {
        this.mReply = Reply;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.reply);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0, which is content, is observed, so any other id reports no change.
        switch (localFieldId) {
            case 0 :
                return onChangeContent((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeContent(androidx.databinding.ObservableField<java.lang.String> Content, int fieldId) {
        // Only a whole-object change, which ObservableField.set emits, sets the content bit.
        // Returning true makes the base class schedule a rebind.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    /**
     * Runs when the EditText's text changes. It reads the current text and writes it into mContent
     * when a field is set. The resulting field change sets bit 0x1, and the next rebind writes the
     * same text back, which TextViewBindingAdapter.setText skips when the text already matches.
     */
    private InverseBindingListener textInputandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of content.get()
            //         is content.set((java.lang.String) callbackArg_0)
            String callbackArg_0 = TextViewBindingAdapter.getTextString(textInput);
            androidx.databinding.ObservableField<java.lang.String> content = mContent;
            // content != null
            boolean contentJavaLangObjectNull = false;

            // With no content field set, typing still works but nothing is recorded, and the
            // length counter and commit button keep their last bound state.
            contentJavaLangObjectNull = (content) != (null);
            if (contentJavaLangObjectNull) {

                content.set(((java.lang.String) callbackArg_0));
            }
        }
    };

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Reading and clearing the flags under the lock means a setter running at the same time
        // sets bits for the next pass instead of losing them.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String commentModelGetContentCampComment = null;
        int intContent = 0;
        androidx.databinding.ObservableField<java.lang.String> content = mContent;
        java.lang.String stringValueOfIntContent = null;
        java.lang.String contentGet = null;
        boolean androidXAppCompatAppCompatEditTextTextInputAndroidStringContent = false;
        boolean intContentEquals500TrueFalse = false;
        boolean campEqualsNull = false;
        java.lang.String textInputAndroidStringReplyReplyTitleInAppTextInputReplyJavaLangStringComeHere = null;
        java.lang.String commentModelGetUserNameCampComment = null;
        java.lang.String campUserName = null;
        java.lang.String campContent = null;
        java.lang.String textTitleAndroidStringReplyReplyTextTitleComment = null;
        int topContentCampTextColor = 0;
        io.zaltevia.app.camp.model.CampCommentModel camp = mCamp;
        boolean reply = mReply;
        int inputLengthAndroidColorColor999999AndroidColorColorFFFF3b30 = 0;

        // 0x9 covers content or the initial-null bit. For example, content "hello" gives length 5,
        // counter text "5" in color_999999, and an enabled commit button. A blank or null text
        // disables the button, and null counts as length 0. Exactly 500 characters switches the
        // counter to color_ffff3b30, while 499 or 501 stay in the first color.
        if ((dirtyFlags & 0x9L) != 0) {

                if (content != null) {
                    // read content.get()
                    contentGet = content.get();
                }

                // read StringUtil.isNotBlank(content.get())
                androidXAppCompatAppCompatEditTextTextInputAndroidStringContent = StringUtil.isNotBlank(contentGet);

                if (contentGet != null) {
                    // read content.get().length()
                    intContent = contentGet.length();
                }

                // read String.valueOf(content.get().length())
                stringValueOfIntContent = java.lang.String.valueOf(intContent);

                // read content.get().length() == 500
                intContentEquals500TrueFalse = (intContent) == (500);
            if((dirtyFlags & 0x9L) != 0) {
                if(intContentEquals500TrueFalse) {
                        dirtyFlags |= 0x2000L;
                }
                else {
                        dirtyFlags |= 0x1000L;
                }
            }

                // read content.get().length() == 500 ? @color/color_ffff3b30 : @color/color_999999
                inputLengthAndroidColorColor999999AndroidColorColorFFFF3b30 = intContentEquals500TrueFalse ? getColorFromResource(inputLength, R.color.color_ffff3b30) : getColorFromResource(inputLength, R.color.color_999999);
        }
        // 0xa covers camp or the initial-null bit. A null camp gives empty quote texts and
        // visibility 8 (View.GONE) for groupTopContent. A non-null camp gives 0 (View.VISIBLE)
        // together with its content and userName.
        if ((dirtyFlags & 0xaL) != 0) {

                // read camp == null
                campEqualsNull = (camp) == (null);
            if((dirtyFlags & 0xaL) != 0) {
                if(campEqualsNull) {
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

            // The getters are called only on a non-null camp, but their results may still be null
            // and are passed to setText as they are.
            if(!campEqualsNull) {

                    // read camp.content
                    commentModelGetContentCampComment = camp.getContent();
                    // read camp.userName
                    commentModelGetUserNameCampComment = camp.getUserName();
            }

                // read camp == null ? "" : camp.content
                campContent = campEqualsNull ? "" : commentModelGetContentCampComment;
                // read camp == null ? "" : camp.userName
                campUserName = campEqualsNull ? "" : commentModelGetUserNameCampComment;
                // read camp == null ? 8 : 0
                topContentCampTextColor = campEqualsNull ? 8 : 0;
        }
        // 0xc covers reply or the initial-null bit. reply true selects the reply title and hint;
        // false selects the comment title and the feedback hint.
        if ((dirtyFlags & 0xcL) != 0) {

                // read reply ? "回复" : "评论"
                textTitleAndroidStringReplyReplyTextTitleComment = reply ? "回复" : "评论";
                // read reply ? "添加回复" : "留下你的学习感受…"
                textInputAndroidStringReplyReplyTitleInAppTextInputReplyJavaLangStringComeHere = reply ? "添加回复" : "留下你的学习感受…";
        }
        if ((dirtyFlags & 0x9L) != 0) {

            // Each view write is guarded by the same mask that computed its value, so a view is
            // touched only when its inputs changed.
            this.funcCommit.setEnabled(androidXAppCompatAppCompatEditTextTextInputAndroidStringContent);
            this.inputLength.setTextColor(inputLengthAndroidColorColor999999AndroidColorColorFFFF3b30);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.inputLength, stringValueOfIntContent);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textInput, contentGet);
        }
        if ((dirtyFlags & 0xaL) != 0) {

            // Setting the visibility of a ConstraintLayout Group applies it to every view the
            // group references at once.
            this.groupTopContent.setVisibility(topContentCampTextColor);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.topContentText, campContent);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.topContentUserName, campUserName);
        }
        if ((dirtyFlags & 0xcL) != 0) {

            this.textInput.setHint(textInputAndroidStringReplyReplyTitleInAppTextInputReplyJavaLangStringComeHere);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textTitle, textTitleAndroidStringReplyReplyTextTitleComment);
        }
        // Only the initial-null bit installs the watcher, so it is attached on the first pass or
        // after invalidateAll, and not on each content change.
        if ((dirtyFlags & 0x8L) != 0) {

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
    flag mapping end*/
}
