/*
 * Full-screen editor for posting either a top-level idea on an e-book or a reply to an existing
 * comment, chosen by the EDIT_TYPE extra. One of the static showActivity methods packs the extras;
 * onCreate reads them into fields, builds the view for that type and wires the buttons. Commit
 * sends the text through EditCommentPresenter, which calls back into onResponsePublishIdeaSuccess
 * or onResponsePublishCommentSuccess, and both end by finishing the screen. A text watcher keeps
 * the counter, the 500-character cap and the commit button's enabled state in step with the input.
 */
package io.zaltevia.app.ebook.activity;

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

import io.zaltevia.app.ebook.bean.IdeaCommentModel;
import io.zaltevia.app.ebook.bean.NewIdeaModel;
import io.zaltevia.app.ebook.contract.EditCommentContract;
import io.zaltevia.app.ebook.presenter.EditCommentPresenter;
import io.zaltevia.baselibrary.http.bean.BaseJavaResponseModel;
import io.zaltevia.baselibrary.utils.DialogUtils;
import io.zaltevia.baselibrary.utils.ShowToast;
import io.zaltevia.baselibrary.view.picasso.CircleTransform;
import io.zaltevia.ebook.app.R;
import io.zaltevia.lib.basic.util.PicassoHandler;
import io.reactivex.functions.Consumer;

public class EditCommentActivity extends EbookBaseActivity implements EditCommentContract.EditCommentView {
    /**
     * Intent extra keys; showActivity writes them and initData reads them, so both sides must use
     * these same constants.
     */
    private static final String EDIT_TYPE = "EDIT_TYPE";
    private static final String REPLIED_AVATAR = "REPLIED_AVATAR";
    private static final String REPLIED_NAME = "REPLIED_NAME";
    private static final String REPLIED_CONTENT = "REPLIED_CONTENT";
    private static final String NOTE_ID = "NOTE_ID";
    private static final String COMMENT_ID = "COMMENT_ID";
    private static final String EBOOK_ID = "EBOOK_ID";

    /**
     * Created last in onCreate and used only from the commit click callback.
     */
    private EditCommentPresenter mEditCommentPresenter;
    /**
     * 弹窗类型
     */
    private int mEditType;

    private String mRepliedAvatar;

    private String mRepliedName;

    private String mRepliedContent;

    private String mNoteId;

    private String mCommentId;

    private String mEBookId;

    /**
     * Views are public and filled by findViewById in initView; none are usable before it runs.
     */
    public NestedScrollView mNsvScrollView;
    public View mViewLine;
    public AppCompatTextView mTvCommit;
    public AppCompatTextView mTvTitle;
    public AppCompatTextView mTvCancel;
    public RelativeLayout mRlRepliedInfo;
    public AppCompatTextView mTvRepliedContent;
    public AppCompatTextView mTvRepliedName;
    public AppCompatImageView mIvRepliedAvatar;
    public AppCompatTextView mTvContentNumber;
    public AppCompatEditText mEtContent;

    private void initClickListener() {
        //添加点击事件
        RxView.clicks(mTvCancel).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                // An empty editor closes at once; any typed text first asks for confirmation so it
                // is not dropped by accident.
                if (mEtContent.getText().length() >= 1) {
                    DialogUtils.showConfirmDialog(getApplicationContext(),
                            null,
                            getResources().getString(R.string.is_back),
                            getResources().getString(R.string.continue_edit),
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            },
                            getResources().getString(R.string.back_edit),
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
        // Commit is enabled only while the text has at least two characters, as set by the watcher
        // below.
        RxView.clicks(mTvCommit).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                // An idea needs only the book id and text; every other type is sent as a reply
                // together with the note and comment ids from the intent.
                if (mEditType == EditType.IDEA) {
                    mEditCommentPresenter.onRequestPublishIdea(mEBookId, mEtContent.getText().toString());
                } else {
                    mEditCommentPresenter.onRequestPublishComment(mEBookId, mEtContent.getText().toString(), mNoteId, mCommentId);
                }
            }
        });
    }

    private void initData() {
        // A missing EDIT_TYPE extra falls back to IDEA. The reply extras are absent when launched
        // through the int-id showActivity, so they read as null.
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
     * Must run after initData, because the title, hint and replied-comment block all depend on
     * mEditType.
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

        // Starts disabled because the editor starts empty; the watcher below enables it from two
        // characters.
        mTvCommit.setEnabled(false);
        if (mEditType == EditType.IDEA) {
            mTvTitle.setText(getResources().getString(R.string.comment));
            mEtContent.setHint(getResources().getText(R.string.edit_idea_hint));
            mRlRepliedInfo.setVisibility(View.GONE);
        } else {
            mTvTitle.setText(getResources().getString(R.string.reply));
            mEtContent.setHint(getResources().getText(R.string.edit_comment_hint));
            mRlRepliedInfo.setVisibility(View.VISIBLE);
            // The replied-to avatar is loaded as a circle, with the default avatar both while
            // loading and on failure.
            PicassoHandler.getInstance().load(getApplicationContext(), mRepliedAvatar, R.mipmap.default_avatar).
                    placeholder(R.mipmap.default_avatar).
                    error(R.mipmap.default_avatar).
                    transform(new CircleTransform()).
                    into(mIvRepliedAvatar);
            mTvRepliedName.setText(mRepliedName);
            mTvRepliedContent.setText(mRepliedContent);
        }
        mEtContent.addTextChangedListener(new TextWatcher() {

            // Upper limit on the text length; the counter turns red at exactly this value and
            // anything past it is cut.
            private int maxNumber = 500;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Four bands: empty shows 0 in grey, exactly 500 shows 500 in red, over 500 is
                // trimmed, and 1 to 499 shows the count in the normal sub-text colour.
                if (s.length() == 0) {
                    mTvContentNumber.setTextColor(getResources().getColor(R.color.color_999999));
                    mTvContentNumber.setText(String.valueOf(s.length()));
                } else if (s.length() == maxNumber) {
                    mTvContentNumber.setTextColor(getResources().getColor(R.color.red));
                    mTvContentNumber.setText(String.valueOf(maxNumber));
                } else if (s.length() > maxNumber) {
                    mTvContentNumber.setTextColor(getResources().getColor(R.color.red));
                    mTvContentNumber.setText(String.valueOf(maxNumber));
                    // Over the limit, removes the characters over it just before the cursor and
                    // leaves the cursor where they were cut. Typing one character into 500 gives
                    // 501, and that character comes off to make 500. setText runs this watcher
                    // again with the new length.
                    int excess = s.length() - maxNumber;
                    // Pasting 8 characters at position 2 into 497 gives 505 with the cursor at 10,
                    // so excess is 5 and cutStart is 5, removing the last five pasted characters.
                    // Math.max keeps the start from going below zero when the cursor sits closer
                    // to the front than the excess.
                    int cutStart = Math.max(0, mEtContent.getSelectionEnd() - excess);
                    s.delete(cutStart, cutStart + excess);
                    mEtContent.setText(s);
                    // setText moves the cursor, so it is put back where the characters were cut,
                    // letting typing continue in place.
                    mEtContent.setSelection(cutStart);
                } else {
                    mTvContentNumber.setTextColor(getResources().getColor(R.color.sub_default_text));
                    mTvContentNumber.setText(String.valueOf(s.length()));
                }
                // Checked on every change, after any trim, so the two-character minimum applies at
                // all lengths, including the trimmed 500.
                mTvCommit.setEnabled(s.length() >= 2);
            }
        });
        mNsvScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // The divider under the header shows only once the content is scrolled away from
                // the top.
                mViewLine.setVisibility(scrollY > 0 ? View.VISIBLE : View.INVISIBLE);
            }
        });
    }

    /**
     * Values for the EDIT_TYPE extra; the screen tests only for IDEA, so COMMENT or any other
     * value takes the reply path.
     */
    public final class EditType {
        public static final int IDEA = 0;
        public static final int COMMENT = 1;
    }

    /**
     * 跳转编辑页
     * @param activity 宿主
     * @param editType 弹窗类型：IDEA，COMMENT
     */
    public static void showActivity(AppCompatActivity activity, int editType, int ebookId) {
        // The id is stored as a String because initData reads EBOOK_ID with getStringExtra. The
        // reply extras are left out, so this form suits ideas.
        Intent intent = new Intent(activity, EditCommentActivity.class);
        intent.putExtra(EDIT_TYPE, editType);
        intent.putExtra(EBOOK_ID, String.valueOf(ebookId));
        activity.startActivity(intent);
    }

    /**
     * 跳转编辑页
     * @param activity 宿主
     * @param editType 弹窗类型：IDEA，COMMENT
     * @param repliedAvatar 原评论头像
     * @param repliedName 原评论人名称
     * @param repliedContent 原评论内容
     * @param noteId idaId
     * @param commentId commentId
     */
    public static void showActivity(AppCompatActivity activity, int editType,
                                    String ebookId,
                                    String repliedAvatar,
                                    String repliedName,
                                    String repliedContent, String noteId, String commentId) {
        // Carries the replied comment's avatar, name and content for display, plus the note and
        // comment ids that a reply is published with.
        Intent intent = new Intent(activity, EditCommentActivity.class);
        intent.putExtra(EDIT_TYPE, editType);
        intent.putExtra(EBOOK_ID, ebookId);
        intent.putExtra(REPLIED_AVATAR, repliedAvatar);
        intent.putExtra(REPLIED_NAME, repliedName);
        intent.putExtra(REPLIED_CONTENT, repliedContent);
        intent.putExtra(NOTE_ID, noteId);
        intent.putExtra(COMMENT_ID, commentId);
        activity.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife binding and findViewById. initData, then
        // initView, then initClickListener is required because each uses what the previous one
        // set.
        setContentView(R.layout.activity_edit_comment);
        unbinder = ButterKnife.bind(this);
        initData();
        initView();
        initClickListener();
        initPresenter();
    }

    @Override
    public void onResponsePublishIdeaSuccess(BaseJavaResponseModel<NewIdeaModel> data) {
        // Every branch finishes the screen. With data present, a set auditFlag shows the server's
        // audit message; otherwise the toast flag decides whether the success text appears.
        if (null != data) {
            if (null != data.getData()) {
                if (data.getData().auditFlag) {
                    ShowToast.Short(getApplicationContext(), data.getData().auditErrorMessage);
                } else if (data.getData().toast) {
                    ShowToast.Short(getApplicationContext(), getResources().getString(R.string.publish_success));
                }
                finish();
            } else {
                finish();
            }
        } else {
            finish();
        }
    }

    @Override
    public void onResponsePublishCommentSuccess(BaseJavaResponseModel<IdeaCommentModel> data) {
        // Like the idea callback, but shows only the audit message when flagged and never a
        // success toast; each path finishes the screen.
        if (null != data) {
            if (null != data.getData()) {
                if (data.getData().isAuditFlag()) {
                    ShowToast.Short(getApplicationContext(), data.getData().getAuditErrorMessage());
                }
                finish();
            } else {
                finish();
            }
        } else {
            finish();
        }
    }
}
