/*
 * Screen for writing either a top-level idea on an e-book or a reply to an existing comment,
 * chosen by the EDIT_TYPE extra. The static showActivity overloads put the extras; onCreate reads
 * them in initData, then initView configures the title, hint and replied-to block for the chosen
 * type and installs a 500-character counter that enables commit at two characters. The commit
 * click hands the text to EditCommentPresenter, which reports back through the two
 * onResponse...Success callbacks. Both callbacks close the screen.
 */
package io.zaltevia.valmeto.ebook.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.widget.NestedScrollView;

import butterknife.ButterKnife;

import com.jakewharton.rxbinding3.view.RxView;

import io.zaltevia.baselibrary.api.BaseJavaResponseModel;
import io.zaltevia.baselibrary.utils.DialogUtils;
import io.zaltevia.baselibrary.utils.ShowToast;
import io.zaltevia.baselibrary.view.picasso.CircleTransform;
import io.zaltevia.valmeto.R;
import io.zaltevia.valmeto.ebook.bean.IdeaCommentModel;
import io.zaltevia.valmeto.ebook.bean.NewIdeaModel;
import io.zaltevia.valmeto.ebook.contract.EditCommentContract;
import io.zaltevia.valmeto.ebook.presenter.EditCommentPresenter;
import io.zaltevia.lib.basic.util.PicassoHandler;
import io.reactivex.functions.Consumer;

public class EditCommentActivity extends EbookBaseActivity implements EditCommentContract.EditCommentView {

    /**
     * Extra keys shared by the showActivity overloads, which write them, and initData, which reads
     * them.
     */
    private static final String EDIT_TYPE = "EDIT_TYPE";
    private static final String EBOOK_ID = "EBOOK_ID";
    private static final String REPLIED_NAME = "REPLIED_NAME";
    private static final String REPLIED_AVATAR = "REPLIED_AVATAR";
    private static final String REPLIED_CONTENT = "REPLIED_CONTENT";
    private static final String NOTE_ID = "NOTE_ID";
    private static final String COMMENT_ID = "COMMENT_ID";

    public AppCompatEditText mEtContent;
    public AppCompatImageView mIvRepliedAvatar;
    public NestedScrollView mNsvScrollView;
    public RelativeLayout mRlRepliedInfo;
    public AppCompatTextView mTvCancel;
    public AppCompatTextView mTvCommit;
    public AppCompatTextView mTvContentNumber;
    public AppCompatTextView mTvRepliedName;
    public AppCompatTextView mTvRepliedContent;
    public AppCompatTextView mTvTitle;
    public View mViewLine;

    /**
     * Built in initPresenter, with this activity passed as both constructor arguments.
     */
    private EditCommentPresenter mEditCommentPresenter;
    /**
     * Holds EditType.IDEA or EditType.COMMENT; any value other than IDEA takes the reply path in
     * initView and in the commit handler.
     */
    private int mEditType;
    private String mEBookId;
    private String mRepliedName;
    private String mRepliedAvatar;
    private String mRepliedContent;
    private String mNoteId;
    private String mCommentId;

    private void initClickListener() {
        RxView.clicks(mTvCancel).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object obj) throws Exception {
                // Any typed text means a confirm dialog is shown first; an empty field closes the
                // screen at once.
                if (mEtContent.getText().length() >= 1) {
                    // The continue_edit button only dismisses the dialog, while the back_edit
                    // button dismisses it and finishes the activity.
                    DialogUtils.showConfirmDialog(getApplicationContext(), null,
                            getResources().getString(R.string.is_back),
                            getResources().getString(R.string.continue_edit),
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            }, getResources().getString(R.string.back_edit),
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    finish();
                                }
                            });
                } else {
                    finish();
                }
            }
        });

        RxView.clicks(mTvCommit).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object obj) throws Exception {
                // An idea sends only the book id and text. Every other type also sends the note
                // and comment ids, which are null when the short showActivity overload was used.
                if (mEditType == EditType.IDEA) {
                    mEditCommentPresenter.onRequestPublishIdea(mEBookId, mEtContent.getText().toString());
                } else {
                    mEditCommentPresenter.onRequestPublishComment(mEBookId, mEtContent.getText().toString(),
                            mNoteId, mCommentId);
                }
            }
        });
    }

    private void initData() {
        // A missing type falls back to IDEA; missing string extras read as null.
        mEditType = getIntent().getIntExtra(EDIT_TYPE, EditType.IDEA);
        mRepliedAvatar = getIntent().getStringExtra(REPLIED_AVATAR);
        mRepliedName = getIntent().getStringExtra(REPLIED_NAME);
        mRepliedContent = getIntent().getStringExtra(REPLIED_CONTENT);
        mEBookId = getIntent().getStringExtra(EBOOK_ID);
        mNoteId = getIntent().getStringExtra(NOTE_ID);
        mCommentId = getIntent().getStringExtra(COMMENT_ID);
    }

    private void initPresenter() {
        mEditCommentPresenter = new EditCommentPresenter(this, this);
    }

    /**
     * Depends on initData having run, since it branches on mEditType.
     */
    private void initView() {
        mNsvScrollView = (NestedScrollView) findViewById(R.id.activity_edit_comment_nsv_scroll_view);
        mViewLine = findViewById(R.id.activity_edit_comment_view_line);
        mTvCommit = (AppCompatTextView) findViewById(R.id.activity_edit_comment_tv_commit);
        mTvTitle = (AppCompatTextView) findViewById(R.id.activity_edit_comment_tv_title);
        mTvCancel = (AppCompatTextView) findViewById(R.id.activity_edit_comment_tv_cancel);
        mRlRepliedInfo = (RelativeLayout) findViewById(R.id.activity_edit_comment_rl_replied_info);
        mTvRepliedContent = (AppCompatTextView) findViewById(R.id.activity_edit_comment_tv_replied_content);
        mTvRepliedName = (AppCompatTextView) findViewById(R.id.activity_edit_comment_tv_replied_name);
        mIvRepliedAvatar = (AppCompatImageView) findViewById(R.id.activity_edit_comment_iv_replied_avatar);
        mTvContentNumber = (AppCompatTextView) findViewById(R.id.activity_edit_comment_tv_content_number);
        mEtContent = (AppCompatEditText) findViewById(R.id.activity_edit_comment_et_content);
        // Commit stays disabled until the text watcher sees at least two characters.
        mTvCommit.setEnabled(false);
        if (mEditType == EditType.IDEA) {
            mTvTitle.setText(getResources().getString(R.string.comment));
            mEtContent.setHint(getResources().getText(R.string.edit_idea_hint));
            mRlRepliedInfo.setVisibility(View.GONE);
        } else {
            mTvTitle.setText(getResources().getString(R.string.reply));
            mEtContent.setHint(getResources().getText(R.string.edit_comment_hint));
            mRlRepliedInfo.setVisibility(View.VISIBLE);
            // The default avatar is used as the placeholder and on error, and the image is cropped
            // to a circle.
            PicassoHandler.getInstance().load(getApplicationContext(),
                    mRepliedAvatar, R.mipmap.default_avatar)
                    .placeholder(R.mipmap.default_avatar)
                    .error(R.mipmap.default_avatar)
                    .transform(new CircleTransform()).into(mIvRepliedAvatar);
            mTvRepliedName.setText(mRepliedName);
            mTvRepliedContent.setText(mRepliedContent);
        }

        mEtContent.addTextChangedListener(new TextWatcher() {
            private int maxNumber = 500;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Counter colour: grey at 0, red at exactly 500 or above, sub_default_text in
                // between; above 500 the text is also trimmed.
                if (editable.length() == 0) {
                    mTvContentNumber.setTextColor(getResources().getColor(R.color.color_999999));
                    mTvContentNumber.setText(String.valueOf(editable.length()));
                } else {
                    if (editable.length() == maxNumber) {
                        mTvContentNumber.setTextColor(getResources().getColor(R.color.red));
                        mTvContentNumber.setText(String.valueOf(maxNumber));
                    } else if (editable.length() > maxNumber) {
                        mTvContentNumber.setTextColor(getResources().getColor(R.color.red));
                        mTvContentNumber.setText(String.valueOf(maxNumber));
                        // Removes the characters over the limit just before the cursor and leaves the
                        // cursor where they were cut. setText re-enters this watcher with the shorter text.
                        int excess = editable.length() - maxNumber;
                        // Example: 505 characters after a paste with the cursor at 20 gives excess
                        // 5, so cutStart is 15 and characters 15 to 19 are deleted. With the
                        // cursor at 2, cutStart clamps to 0 and the first 5 characters go instead.
                        int cutStart = Math.max(0, mEtContent.getSelectionEnd() - excess);
                        editable.delete(cutStart, cutStart + excess);
                        mEtContent.setText(editable);
                        // The cursor is placed after setText, because setText replaces the content
                        // and the cursor has to be set against the new text.
                        mEtContent.setSelection(cutStart);
                    } else {
                        mTvContentNumber.setTextColor(getResources().getColor(R.color.sub_default_text));
                        mTvContentNumber.setText(String.valueOf(editable.length()));
                    }
                }
                // Runs on every change, the trimming re-entry included, so commit is enabled only
                // at two or more characters.
                mTvCommit.setEnabled(editable.length() >= 2);
            }
        });

        mNsvScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // The divider line shows only while the content is scrolled away from the top.
                mViewLine.setVisibility(scrollY > 0 ? View.VISIBLE : View.INVISIBLE);
            }
        });
    }

    /**
     * Short overload for ideas. The int id is turned into a String because initData reads it with
     * getStringExtra; the replied-to, note and comment extras are left unset.
     */
    public static void showActivity(AppCompatActivity appCompatActivity, int type, int eBookId) {
        Intent intent = new Intent(appCompatActivity, EditCommentActivity.class);
        intent.putExtra(EDIT_TYPE, type);
        // read back with getStringExtra in initData
        intent.putExtra(EBOOK_ID, String.valueOf(eBookId));
        appCompatActivity.startActivity(intent);
    }

    /**
     * Full overload for replies, carrying the replied user's avatar, name and content plus the
     * note and comment ids the presenter needs.
     */
    public static void showActivity(AppCompatActivity appCompatActivity, int type, String eBookId, String repliedAvatar,
                                    String repliedName, String repliedContent, String noteId, String commentId) {
        Intent intent = new Intent(appCompatActivity, EditCommentActivity.class);
        intent.putExtra(EDIT_TYPE, type);
        intent.putExtra(EBOOK_ID, eBookId);
        intent.putExtra(REPLIED_AVATAR, repliedAvatar);
        intent.putExtra(REPLIED_NAME, repliedName);
        intent.putExtra(REPLIED_CONTENT, repliedContent);
        intent.putExtra(NOTE_ID, noteId);
        intent.putExtra(COMMENT_ID, commentId);
        appCompatActivity.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_comment);
        // The ButterKnife result goes into the inherited unbinder field.
        unbinder = ButterKnife.bind(this);
        // initData must come before initView, which branches on mEditType. The listeners are
        // registered after initView, because they use views it looks up.
        initData();
        initView();
        initClickListener();
        initPresenter();
    }

    @Override
    public void onResponsePublishCommentSuccess(BaseJavaResponseModel<IdeaCommentModel> baseJavaResponseModel) {
        // A null response or null data closes the screen with no message.
        if (baseJavaResponseModel == null || baseJavaResponseModel.getData() == null) {
            finish();
            return;
        }
        // When the server flags an audit, its own message is shown before the screen closes.
        if (baseJavaResponseModel.getData().isAuditFlag()) {
            ShowToast.Short(getApplicationContext(),
                    baseJavaResponseModel.getData().getAuditErrorMessage());
        }
        finish();
    }

    @Override
    public void onResponsePublishIdeaSuccess(BaseJavaResponseModel<NewIdeaModel> baseJavaResponseModel) {
        // A null response or null data closes silently, as in the comment callback.
        if (baseJavaResponseModel == null || baseJavaResponseModel.getData() == null) {
            finish();
            return;
        }
        // The audit message takes priority; the publish_success toast appears only when no audit
        // is flagged and the toast flag is set.
        if (baseJavaResponseModel.getData().auditFlag) {
            ShowToast.Short(getApplicationContext(),
                    baseJavaResponseModel.getData().auditErrorMessage);
        } else if (baseJavaResponseModel.getData().toast) {
            ShowToast.Short(getApplicationContext(),
                    getResources().getString(R.string.publish_success));
        }
        finish();
    }

    /**
     * Values for the EDIT_TYPE extra and mEditType.
     */
    public final class EditType {
        public static final int IDEA = 0;
        public static final int COMMENT = 1;
    }
}
