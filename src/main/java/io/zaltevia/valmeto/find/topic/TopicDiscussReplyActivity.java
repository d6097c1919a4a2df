/*
 * Edits and posts a reply to a topic comment; callers open it for a result through launch, passing
 * the replied-to avatar, name and text as intent extras. onCreate binds the views, reads the
 * extras into fields, fills the reply preview, and sets up a live character counter and the commit
 * button. It then creates a TopicDiscussPresenter. Tapping commit sends the trimmed text through
 * the presenter, which answers through onMakeDiscussSuccess or onMakeDiscussFail, and success
 * returns RESULT_OK with the two reply ids echoed back. Back and cancel both go through
 * handleCancelEdit, which asks for confirmation whenever the box holds text.
 */
package io.zaltevia.valmeto.find.topic;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.widget.NestedScrollView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jakewharton.rxbinding3.view.RxView;

import io.zaltevia.baselibrary.http.exception.CustomerStatusErrorException;
import io.zaltevia.baselibrary.utils.DialogUtils;
import io.zaltevia.baselibrary.utils.ShowToast;
import io.zaltevia.baselibrary.view.picasso.CircleTransform;
import io.zaltevia.valmeto.R;
import io.zaltevia.valmeto.api.DiscussInfoModel;
import io.zaltevia.lib.basic.base.activity.SkeletonUMBaseActivity;
import io.zaltevia.lib.basic.base.app.BaseLibApplication;
import io.zaltevia.lib.basic.util.PicassoHandler;
import io.zaltevia.sensors.SensorDataWrapper;
import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

import kotlin.Unit;

/**
 * 话题评论回复编辑页面
 */
public class TopicDiscussReplyActivity extends SkeletonUMBaseActivity implements TopicDiscussContract.TopicDiscussView {

    /**
     * Private keys carry data only from launch to initData; the two public keys below are also
     * written into the result intent so the caller can read which comment was answered.
     */
    private static final String TOPIC_ID = "TOPIC_ID";
    private static final String REPLIED_AVATAR = "REPLIED_AVATAR";
    private static final String REPLIED_NAME = "REPLIED_NAME";
    private static final String REPLIED_CONTENT = "REPLIED_CONTENT";
    public static final String REPLIED_COMMENT_ID = "REPLIED_COMMENT_ID";
    public static final String TOPIC_REPLY_ID = "topic_reply_id";


    // 最大字数
    private final int MAX_NUMBER = 300;

    private String mRepliedAvatar;
    private String mRepliedName;
    private String mRepliedContent;
    private long mTopicId;
    /**
     * Both ids come from extras, are null when the caller passed none, and are forwarded to the
     * presenter and echoed in the result intent.
     */
    private String mRepliedCommenntId ;
    private String mTopicReplyId ;

    /**
     * Created last in onCreate; the commit handler returns early while this is still null.
     */
    private TopicDiscussPresenter mPresenter;

    @BindView(R.id.tv_cancel)
    public AppCompatTextView mTvCancel;

    @BindView(R.id.tv_commit)
    public AppCompatTextView mTvCommit;

    @BindView(R.id.view_line)
    public View mViewLine;

    @BindView(R.id.iv_replied_avatar)
    public AppCompatImageView mIvRepliedAvatar;

    @BindView(R.id.tv_replied_name)
    public AppCompatTextView mTvRepliedName;

    @BindView(R.id.tv_replied_content)
    public AppCompatTextView mTvRepliedContent;

    @BindView(R.id.rl_replied_info)
    public RelativeLayout mRlRepliedInfo;

    @BindView(R.id.et_content)
    public AppCompatEditText mEtContent;

    @BindView(R.id.scroll_view)
    public NestedScrollView mScrollView;

    @BindView(R.id.tv_content_number)
    public AppCompatTextView mTvContentNumber;

    @BindView(R.id.tv_title)
    public AppCompatTextView mTvTitle;

    @BindView(R.id.tv_total_count)
    public AppCompatTextView mTvTotalCount;

    /**
     * Every argument becomes an extra that initData reads back; requestCode is what the caller
     * receives in onActivityResult when this screen finishes.
     */
    public static void launch(Activity activity, long topicId, String avatarUrl, String name, String content, String repliedCommentId ,  String topicReplyId , int requestCode) {
        Intent intent = new Intent(activity, TopicDiscussReplyActivity.class);
        intent.putExtra(TOPIC_ID, topicId);
        intent.putExtra(REPLIED_AVATAR, avatarUrl);
        intent.putExtra(REPLIED_NAME, name);
        intent.putExtra(REPLIED_CONTENT, content);
        intent.putExtra(REPLIED_COMMENT_ID, repliedCommentId);
        intent.putExtra(TOPIC_REPLY_ID, topicReplyId);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    public boolean onNeedShowFloatView() {
        return false;
    }

    @Override
    public void onBackPressed() {
        // Sends the back key through the same confirmation as the cancel button instead of
        // finishing at once.
        handleCancelEdit();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_topic_discuss_reply);
        // Binding must come first because initView and initClickListener dereference the bound
        // fields; initData must run before initView, which displays the avatar, name and content
        // that initData reads.
        unbinder = ButterKnife.bind(this);

        initData();
        initView();
        initClickListener();
        initPresenter();

    }

    /**
     * 初始化数据
     */
    private void initData() {
        Intent intent = this.getIntent();
        mRepliedAvatar = intent.getStringExtra(REPLIED_AVATAR);
        mRepliedName = intent.getStringExtra(REPLIED_NAME);
        mRepliedContent = intent.getStringExtra(REPLIED_CONTENT);
        // A missing TOPIC_ID extra leaves the topic id at 0, which is still passed unchanged to
        // makeDiscussComment.
        mTopicId = intent.getLongExtra(TOPIC_ID , 0L);
        mRepliedCommenntId = intent.getStringExtra(REPLIED_COMMENT_ID);
        mTopicReplyId = intent.getStringExtra(TOPIC_REPLY_ID);
    }

    private void initView() {
        // Stays disabled until the watcher sees at least one character, so an empty box cannot be
        // submitted by a tap.
        mTvCommit.setEnabled(false);
        mEtContent.setHint("评论千万条，友善第一条");

        mTvTotalCount.setText(String.format("/%s",MAX_NUMBER));
        mRlRepliedInfo.setVisibility(View.VISIBLE);
        // The default avatar shows both while loading and on failure, and the image is cropped to
        // a circle.
        PicassoHandler.getInstance().load(this.getActivityContext() , mRepliedAvatar , R.mipmap.default_avatar)
                .placeholder(R.mipmap.default_avatar)
                .error(R.mipmap.default_avatar)
                .transform(new CircleTransform())
                .into(mIvRepliedAvatar);

        mTvRepliedName.setText(mRepliedName);
        mTvRepliedContent.setText(mRepliedContent);

        mEtContent.requestFocus();

        Resources resources = getActivityContext().getResources();
        int grayColor = resources.getColor(R.color.color_999999);
        int redColor = resources.getColor(R.color.red);

        // Counter colour rule: an empty box shows 0 in gray, and 300 or more shows 300 in red.
        // Anything in between shows the count in the normal sub-text colour, so 150 characters
        // show "150".
        mEtContent.addTextChangedListener(new TextWatcher() {

            // Records whether the box is non-empty after each edit and drives the enabled state of
            // commit.
            private boolean mHasText = false;

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if(editable.length() == 0){
                    mTvContentNumber.setTextColor(grayColor);
                    mTvContentNumber.setText(String.valueOf(editable.length()));
                }else if(editable.length() == MAX_NUMBER){
                    mTvContentNumber.setTextColor(redColor);
                    mTvContentNumber.setText(String.valueOf(MAX_NUMBER));
                }else if(editable.length() > MAX_NUMBER){
                    mTvContentNumber.setTextColor(redColor);
                    mTvContentNumber.setText(String.valueOf(MAX_NUMBER));

                    // Removes all excess characters before the cursor in one step when input goes
                    // past the limit. For example, typing a 301st character removes it, leaving
                    // 300. The setText below fires this watcher again with the shortened text, and
                    // the cursor moves to the end.
                    int excess = editable.length() - MAX_NUMBER;
                    // Taking the max keeps the start of the deleted range at zero or above. With
                    // 302 characters and the cursor at 1, excess is 2, end becomes 2, and
                    // characters 0 to 2 are removed.
                    int end = Math.max(mEtContent.getSelectionEnd(), excess);
                    editable.delete(end - excess, end);
                    mEtContent.setText(editable);
                    mEtContent.setSelection(editable.length());
                }else{
                    mTvContentNumber.setTextColor(resources.getColor(R.color.sub_default_text));
                    mTvContentNumber.setText(String.valueOf(editable.length()));
                }

                if(TextUtils.isEmpty(editable))
                {
                   mHasText = false;
                }
                else
                {
                    mHasText = true;
                }

                // Any non-empty text enables commit; the click handler trims it before sending.
                mTvCommit.setEnabled(mHasText);
            }
        });

        mScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // The divider shows only once the content has scrolled away from the top.
                mViewLine.setVisibility(scrollY > 0 ? View.VISIBLE : View.INVISIBLE);
            }
        });
    }

    /**
     * 初始化点击事件
     */
    private void initClickListener() {
        // throttleFirst passes the first tap and drops further taps for 500 ms, so a quick double
        // tap cannot open two dialogs or send two posts.
        RxView.clicks(mTvCancel)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        handleCancelEdit();
                    }
                });

        RxView.clicks(mTvCommit)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(new Consumer<Unit>() {
                    @Override
                    public void accept(Unit unit) throws Exception {

                        // Guards against a tap that arrives before initPresenter has run.
                        if(mPresenter == null)
                            return;

                        if(mEtContent == null || TextUtils.isEmpty(mEtContent.getText()))
                           return;


                        // Only onMakeDiscussSuccess and onMakeDiscussFail hide this dialog;
                        // nothing else in this class closes it.
                        showLoadingDialog();
                        String content = mEtContent.getText().toString().trim();
                        mPresenter.makeDiscussComment(mTopicId , content , mRepliedCommenntId , mTopicReplyId);
                    }
                });

    }

    private void initPresenter() {
        mPresenter = new TopicDiscussPresenter(this ,this);
    }

    /**
     * 处理取消编辑
     */
    private void handleCancelEdit() {

        // Any text, even one character, triggers the confirmation; an empty or unbound box
        // finishes immediately.
        if (mEtContent != null && mEtContent.getText() != null && mEtContent.getText().length() >= 1) {

            // 展示二次确认框
            DialogUtils.showConfirmDialog(getActivityContext(),
                    "是否退出本次编辑？"
                    , "继续编辑"
                    , new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    // Continuing only closes the dialog and leaves the typed text in place.
                    dialogInterface.dismiss();
                }
            }
                    , "退出编辑"
                    , new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    dialogInterface.dismiss();
                    finish();
                }
            });

        } else {
            finish();
        }
    }


    @Override
    public void onMakeDiscussSuccess(DiscussInfoModel result) {

        hideLoadingDialog();
        ShowToast.Short(BaseLibApplication.getApplication(), "发布成功");

        // The result carries back only the two ids received at launch, not the returned
        // DiscussInfoModel.
        Intent intent = new Intent();
        intent.putExtra(TOPIC_REPLY_ID  ,mTopicReplyId);
        intent.putExtra(REPLIED_COMMENT_ID  ,mRepliedCommenntId);
        setResult(Activity.RESULT_OK , intent);

        finish();
    }

    @Override
    public void onMakeDiscussFail(Throwable t) {

        hideLoadingDialog();

        if (t instanceof CustomerStatusErrorException) {

            CustomerStatusErrorException exception = (CustomerStatusErrorException) t;
            // Status code 1001 is handled on its own: it records a popup event with
            // SensorDataWrapper and shows a dialog asking the user to change the wording. The
            // screen and the text stay, so the user can edit and resend.
            if (exception.getStatusCode() == 1001) {
                String title = "话题评论编辑页面";
                SensorDataWrapper.appPopWindowShow(title, title + "：话题评论发布失败");
                DialogUtils.showConfirmDialog(TopicDiscussReplyActivity.this.getActivityContext(), "内容中含有不合适的词，请您修改",
                        "我知道了", (dialog, which) -> {
                            dialog.dismiss();
                        }, "", null);
            } else {
                // Every other failure is shown as a short toast of the exception message.
                ShowToast.Short(BaseLibApplication.getApplication(), t.getMessage());
            }
        } else {
            ShowToast.Short(BaseLibApplication.getApplication(), t.getMessage());
        }
    }
}
