/*
 * Full-screen editor for writing either a new idea on a book or a reply to an existing comment,
 * chosen by an edit type passed in the launching Intent. onCreate binds the views, reads the
 * extras into fields, and sets up the title, hint and reply preview for the chosen mode, then
 * attaches the click handlers and creates the presenter. Typing updates a character counter, caps
 * the text at 500 and enables the commit button from two characters on. Commit hands the text to
 * EditIdeaPresenter; its result comes back through onResultPublishIdeaSuccess or
 * onResultPublishCommentSuccess, which post an IdeaChangeEvent when the response carries data and
 * close the screen in every case.
 */
package io.zaltevia.valmeto.contentactivty;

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

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jakewharton.rxbinding3.view.RxView;

import io.zaltevia.baselibrary.http.bean.BaseJavaResponseModel;
import io.zaltevia.baselibrary.utils.DialogUtils;
import io.zaltevia.baselibrary.utils.ShowToast;
import io.zaltevia.baselibrary.utils.StringUtil;
import io.zaltevia.baselibrary.view.picasso.CircleTransform;
import io.zaltevia.valmeto.R;
import io.zaltevia.valmeto.R2;
import io.zaltevia.valmeto.api.NewIdeaModel;
import io.zaltevia.lib.basic.base.activity.SkeletonUMBaseActivity;
import io.zaltevia.lib.basic.event.IdeaChangeEvent;
import io.zaltevia.lib.basic.model.IdeaCommentModel;
import io.zaltevia.lib.basic.util.PicassoHandler;
import io.valmeto.sdk.ubt.collect.CustomEventSender;
import io.reactivex.functions.Consumer;

import org.greenrobot.eventbus.EventBus;

public class EditIdeaActivity extends SkeletonUMBaseActivity implements EditIdeaContract.EditIdeaView {

    /**
     * IDEA is 0, the same as the default read for a missing EDIT_TYPE extra, so an Intent without
     * that extra opens in idea mode; any value other than IDEA is handled as a comment reply.
     */
    public final class EditType {
        public static final  int IDEA = 0;
        public static final  int COMMENT = 1;
    }
    /**
     * Public key for the project type; only the idea launch sets it, and it reads as 0 when
     * absent.
     */
    public static final String PROJECT_TYPE = "PROJECT_TYPE";
    private static final String EDIT_TYPE = "EDIT_TYPE";
    private static final String BOOK_ID = "BOOK_ID";
    private static final String REPLIED_AVATAR = "REPLIED_AVATAR";
    private static final String REPLIED_NAME = "REPLIED_NAME";
    private static final String REPLIED_CONTENT = "REPLIED_CONTENT";
    private static final String NOTE_ID = "NOTE_ID";
    private static final String COMMENT_ID = "COMMENT_ID";
    @BindView(R2.id.et_content)
    public AppCompatEditText mEtContent;
    @BindView(R2.id.iv_replied_avatar)
    public AppCompatImageView mIvRepliedAvatar;
    @BindView(R2.id.rl_replied_info)
    public RelativeLayout mRlRepliedInfo;
    @BindView(R2.id.scroll_view)
    public NestedScrollView mScrollView;
    @BindView(R2.id.tv_cancel)
    public AppCompatTextView mTvCancel;
    @BindView(R2.id.tv_commit)
    public AppCompatTextView mTvCommit;
    @BindView(R2.id.tv_content_number)
    public AppCompatTextView mTvContentNumber;
    @BindView(R2.id.tv_replied_content)
    public AppCompatTextView mTvRepliedContent;
    @BindView(R2.id.tv_replied_name)
    public AppCompatTextView mTvRepliedName;
    @BindView(R2.id.tv_title)
    public AppCompatTextView mTvTitle;
    @BindView(R2.id.view_line)
    public View mViewLine;
    private int mEditType;
    private String mRepliedAvatar;
    private String mRepliedName;
    private String mRepliedContent;
    private long mBookId;
    private int mProjectType;
    private EditIdeaPresenter mPresenter;
    private String mNoteId;
    private String mCommentId;

    @Override
    public boolean onNeedShowFloatView() {
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_idea);
        // Binding must come before initView and initClickListener, which use the bound views;
        // unbinder is inherited from the base class.
        unbinder = ButterKnife.bind(this);
        initData();
        initView();
        initClickListener();
        // The presenter is created last; the click handlers reach it only when a button is tapped,
        // after onCreate has returned.
        initPresenter();
    }

    private void initClickListener() {
        RxView.clicks(mTvCancel).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                // The cancel event is sent only in idea mode, before any confirmation is shown.
                if (mEditType == EditType.IDEA) {
                    CustomEventSender.cancelIdeaClickEvent(StringUtil.makeSafe(mBookId));
                }
                // With any text typed, leaving asks for confirmation: the first button only closes
                // the dialog, and the second closes it and finishes. With an empty field the
                // screen closes at once.
                if (mEtContent.getText().length() >= 1) {
                    DialogUtils.showConfirmDialog(getActivityContext(),
                            "是否退出本次编辑？",
                            "继续编辑",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            },
                            "退出编辑",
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
            public void accept(Object o) throws Exception {
                // Idea mode sends the book and the project type; reply mode sends the book with
                // the note and comment ids from the launching Intent, which the idea launch leaves
                // null.
                if (mEditType == EditType.IDEA) {
                    CustomEventSender.commitIdeaClickEvent(StringUtil.makeSafe(mBookId));

                    mPresenter.onRequestPublishIdea(mBookId, mEtContent.getText().toString() ,mProjectType);
                } else {
                    mPresenter.onRequestPublishComment(mBookId, mEtContent.getText().toString(), mNoteId, mCommentId);
                }
            }
        });
    }

    private void initData() {
        // Missing extras fall back to 0 for numbers and null for strings.
        mEditType = getIntent().getIntExtra(EDIT_TYPE, 0);
        mRepliedAvatar = getIntent().getStringExtra(REPLIED_AVATAR);
        mRepliedName = getIntent().getStringExtra(REPLIED_NAME);
        mRepliedContent = getIntent().getStringExtra(REPLIED_CONTENT);
        mBookId = getIntent().getLongExtra(BOOK_ID, 0);
        mNoteId = getIntent().getStringExtra(NOTE_ID);
        mCommentId = getIntent().getStringExtra(COMMENT_ID);
        mProjectType = getIntent().getIntExtra(PROJECT_TYPE,0);
    }

    private void initPresenter() {
        mPresenter = new EditIdeaPresenter(this, this);
    }

    private void initView() {
        // Commit starts disabled and is enabled only by the text watcher below, once the field
        // holds two or more characters.
        mTvCommit.setEnabled(false);
        if (mEditType == EditType.IDEA) {
            mTvTitle.setText("想法");
            mEtContent.setHint(getResources().getText(R.string.edit_idea_hint));
            mRlRepliedInfo.setVisibility(View.GONE);
        } else {
            mTvTitle.setText("回复");
            mEtContent.setHint(getResources().getText(R.string.edit_comment_hint));
            mRlRepliedInfo.setVisibility(View.VISIBLE);

            // The default avatar shows while loading and if loading fails; the loaded image is
            // drawn through CircleTransform.
            PicassoHandler.getInstance().load(getActivityContext(), mRepliedAvatar, R.mipmap.default_avatar)
                    .placeholder(R.mipmap.default_avatar)
                    .error(R.mipmap.default_avatar)
                    .transform(new CircleTransform())
                    .into(mIvRepliedAvatar);
            mTvRepliedName.setText(mRepliedName);
            mTvRepliedContent.setText(mRepliedContent);
        }

        mEtContent.requestFocus();
        mEtContent.addTextChangedListener(new TextWatcher() {
            // Limit for the field; the counter turns red at this length, and longer text is
            // trimmed back to it.
            private int maxNumber = 500;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Counter colour by length: color_999999 at 0, the default sub-text colour from 1
                // to 499, and red at 500. For example, 120 characters shows 120 in the default
                // colour.
                if (s.length() == 0) {
                    mTvContentNumber.setTextColor(getActivityContext().getResources().getColor(R.color.color_999999));
                    mTvContentNumber.setText(String.valueOf(s.length()));
                } else if (s.length() == maxNumber) {
                    mTvContentNumber.setTextColor(getActivityContext().getResources().getColor(R.color.red));
                    mTvContentNumber.setText(String.valueOf(maxNumber));
                } else if (s.length() > maxNumber) {
                    mTvContentNumber.setTextColor(getActivityContext().getResources().getColor(R.color.red));
                    mTvContentNumber.setText(String.valueOf(maxNumber));
                    // Removes the excess characters before the cursor and rewrites the field. setText
                    // re-enters this watcher with the shortened text. For example, typing a 501st
                    // character at the end removes it and leaves 500.
                    s.delete(Math.max(0, mEtContent.getSelectionStart() - (s.length() - maxNumber)), mEtContent.getSelectionEnd());
                    // Putting the trimmed text back and moving the selection to the end leaves the
                    // caret after the last character, even when the excess was cut from the
                    // middle.
                    mEtContent.setText(s);
                    mEtContent.setSelection(s.length());
                } else {
                    mTvContentNumber.setTextColor(getActivityContext().getResources().getColor(R.color.sub_default_text));
                    mTvContentNumber.setText(String.valueOf(s.length()));
                }
                //发表按钮状态切换
                mTvCommit.setEnabled(s.length() < 2 ? false : true);
            }
        });

        mScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // The divider line shows only while the content is scrolled down from the top; at
                // scrollY 0 it is made invisible but keeps its space.
                mViewLine.setVisibility(scrollY > 0 ? View.VISIBLE : View.INVISIBLE);
            }
        });
    }

    /**
     * Opens the editor for a new idea. Pass EditType.IDEA as editIdea, since any other value shows
     * the reply layout with no replied info.
     */
    public static void launch(AppCompatActivity contentActivity, int editIdea, long bookId, int projectType) {
        Intent intent = new Intent(contentActivity, EditIdeaActivity.class);
        intent.putExtra(EDIT_TYPE, editIdea);
        intent.putExtra(BOOK_ID, bookId);
        intent.putExtra(PROJECT_TYPE, projectType);
        contentActivity.startActivity(intent);
    }

    /**
     * Opens the editor as a reply: the replied avatar, name and content fill the preview, and
     * noteId and commentId go to the comment request. PROJECT_TYPE is not set here, so it reads as
     * 0.
     */
    public static void launch(AppCompatActivity contentActivity, int editComment, long bookId, String repliedAvatar,
                              String repliedName, String repliedContent, String noteId, String commentId) {
        Intent intent = new Intent(contentActivity, EditIdeaActivity.class);
        intent.putExtra(EDIT_TYPE, editComment);
        intent.putExtra(BOOK_ID, bookId);
        intent.putExtra(REPLIED_AVATAR, repliedAvatar);
        intent.putExtra(REPLIED_NAME, repliedName);
        intent.putExtra(REPLIED_CONTENT, repliedContent);
        intent.putExtra(NOTE_ID, noteId);
        intent.putExtra(COMMENT_ID, commentId);
        contentActivity.startActivity(intent);
    }

    @Override
    public void onResultPublishIdeaSuccess(BaseJavaResponseModel<NewIdeaModel> responseModel) {
        if (responseModel != null && responseModel.getData() != null) {
            // An audit flag wins over the success toast, so at most one message is shown; with
            // neither flag set, nothing is shown before closing.
            if (responseModel.getData().auditFlag) {
                ShowToast.Short(getActivityContext(), responseModel.getData().auditErrorMessage);
            }else if(responseModel.getData().toast){
                ShowToast.Short(getActivityContext(), "发布成功，可在我的页面-想法中查看");
            }
            // The event carries the new idea's note id and the idea itself, and it is posted
            // whichever toast was shown.
            EventBus.getDefault().post(new IdeaChangeEvent(1, responseModel.getData().ideaModel.noteId, responseModel.getData().ideaModel, null));
            finish();
        } else {
            // Without data nothing is posted, but the editor still closes.
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // In idea mode, back also sends the cancel event that the cancel button sends, but it
        // skips the unsaved-text confirmation.
        super.onBackPressed();
        if (mEditType == EditType.IDEA) {
            CustomEventSender.cancelIdeaClickEvent(StringUtil.makeSafe(mBookId));
        }

    }

    @Override
    public void onResultPublishCommentSuccess(BaseJavaResponseModel<IdeaCommentModel> responseModel) {
        if (responseModel != null && responseModel.getData() != null) {
            if (responseModel.getData().isAuditFlag()) {
                ShowToast.Short(getActivityContext(), responseModel.getData().getAuditErrorMessage());
            }
            // Unlike the idea event, the note id here comes from the launching Intent, and the new
            // comment goes in the last argument.
            EventBus.getDefault().post(new IdeaChangeEvent(3, mNoteId, null, responseModel.getData()));
            finish();
        } else {
            finish();
        }
    }
}
