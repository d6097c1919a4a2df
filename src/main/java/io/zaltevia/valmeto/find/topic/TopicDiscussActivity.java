/*
 * Screen for writing and publishing a comment on one topic. It reads the topic id, title and
 * circle name from the launching intent, caps input at 500 characters with a live counter, and
 * posts the trimmed text through TopicDiscussPresenter. The cancel button and back share one path,
 * which asks for confirmation only when text exists. The presenter answers through the contract's
 * view callbacks, which hide the loading dialog shown at publish time; success hands the created
 * discussion back to the caller as the activity result.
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

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jakewharton.rxbinding3.view.RxView;

import io.zaltevia.baselibrary.http.exception.CustomerStatusErrorException;
import io.zaltevia.baselibrary.utils.DialogUtils;
import io.zaltevia.baselibrary.utils.ShowToast;
import io.zaltevia.baselibrary.utils.ToastUtils;
import io.zaltevia.valmeto.R;
import io.zaltevia.valmeto.api.DiscussInfoModel;
import io.zaltevia.lib.basic.base.activity.SkeletonBaseActivity;
import io.zaltevia.lib.basic.base.app.BaseLibApplication;
import io.zaltevia.sensors.SensorDataWrapper;
import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

import kotlin.Unit;

public class TopicDiscussActivity extends SkeletonBaseActivity implements TopicDiscussContract.TopicDiscussView {

    /**
     * Intent extra keys shared by launch and onCreate; both must use the same keys for the extras
     * to be read back.
     */
    private static final String TOPIC_TITLE = "TOPIC_TITLE";
    private static final String CIRCLE_NAME = "CIRCLE_NAME";
    private static final String TOPIC_ID = "TOPIC_ID";

    @BindView(R.id.tv_cancel)
    public AppCompatTextView mTvCancel;
    @BindView(R.id.tv_publish)
    public AppCompatTextView mTvPublish;
    @BindView(R.id.tv_topic_title)
    public AppCompatTextView mTvTopicTitle;
    @BindView(R.id.tv_circle_name)
    public AppCompatTextView mTvCircleName;
    @BindView(R.id.cl_topic)
    public LinearLayoutCompat mClTopic;
    @BindView(R.id.edt_discuss)
    public AppCompatEditText mEdtDiscuss;
    @BindView(R.id.view_bottom_divider)
    public View mViewBottomDivider;
    @BindView(R.id.tv_input_num)
    public AppCompatTextView mTvInputNum;
    @BindView(R.id.tv_max_num)
    public AppCompatTextView mTvMaxNum;
    /**
     * Character limit used by handleTextChange for truncation and shown as the "/500" label set in
     * initView.
     */
    private final int maxNumber = 500;
    private String mTopicTitle;
    private String mCircleName;
    private TopicDiscussPresenter mTopicDiscussPresenter;
    private long mTopicId;
    /**
     * Result extra key under which onMakeDiscussSuccess returns the created discussion to the
     * launching activity.
     */
    public static final String DISCUSS_INFO = "DISCUSS_INFO";

    /**
     * Starts the screen for a result; the resultCode argument is passed as the request code, so
     * the caller matches on it in onActivityResult.
     */
    public static void launch(Activity activity, long topicId, String topicTitle, String circleName, int resultCode) {
        Intent intent = new Intent(activity, TopicDiscussActivity.class);
        intent.putExtra(TOPIC_ID, topicId);
        intent.putExtra(TOPIC_TITLE, topicTitle);
        intent.putExtra(CIRCLE_NAME, circleName);
        activity.startActivityForResult(intent, resultCode);
    }


    @Override
    public boolean onNeedShowFloatView() {
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_topic_discuss);
        unbinder = ButterKnife.bind(this);
        Intent intent = getIntent();
        mTopicTitle = intent.getStringExtra(TOPIC_TITLE);
        mCircleName = intent.getStringExtra(CIRCLE_NAME);
        mTopicId = intent.getLongExtra(TOPIC_ID, 0L);
        // ButterKnife must bind the views above before initView and initListener touch them.
        initView();
        initListener();
    }

    private void initListener() {
        // throttleFirst passes the first tap and drops further taps for 500 ms, so a quick double
        // tap on publish sends only one request.
        RxView.clicks(mTvCancel)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(new Consumer<Unit>() {
                    @Override
                    public void accept(Unit unit) throws Exception {
                        handleCancelClick();
                    }
                });
        RxView.clicks(mTvPublish)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(new Consumer<Unit>() {
                    @Override
                    public void accept(Unit unit) throws Exception {
                        publishDiscuss();
                    }
                });

        // Resources are fetched once here and reused by every text-change callback.
        final Resources resources = TopicDiscussActivity.this.getActivityContext().getResources();
        mEdtDiscuss.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                handleTextChange(s, resources);
            }
        });
    }

    private void publishDiscuss() {
        if (mEdtDiscuss != null && mEdtDiscuss.getText() != null) {
            // The loading dialog stays up until onMakeDiscussSuccess or onMakeDiscussFail hides
            // it.
            showLoadingDialog();
            // Created on the first publish and reused for later attempts, for example a retry
            // after a failure.
            if (mTopicDiscussPresenter == null) {
                mTopicDiscussPresenter = new TopicDiscussPresenter(this, this);
            }
            String content = mEdtDiscuss.getText().toString().trim();
            mTopicDiscussPresenter.makeDiscussComment(mTopicId, content, null, null);
        }
    }

    private void initView() {
        // Publish starts disabled and dimmed to 0.45 alpha until handleTextChange sees at least
        // one character.
        mTvPublish.setEnabled(false);
        mTvPublish.setAlpha(0.45f);
        mTvTopicTitle.setText(mTopicTitle);
        mTvCircleName.setText(mCircleName);
        mTvCircleName.setVisibility(TextUtils.isEmpty(mCircleName) ? View.GONE : View.VISIBLE);
        mTvMaxNum.setText(String.format("/%s", maxNumber));
        mEdtDiscuss.requestFocus();
    }

    /**
     * Runs after every edit: it sets the counter and its colour, cuts any overflow back to
     * maxNumber, and enables publish for any non-empty text. The counter is grey at 0, red at or
     * above the limit, and the default sub-text colour in between.
     */
    private void handleTextChange(Editable s, Resources resources) {
        if (s.length() == 0) {
            mTvInputNum.setTextColor(resources.getColor(R.color.color_999999));
            mTvInputNum.setText(String.valueOf(s.length()));
        } else if (s.length() == maxNumber) {
            mTvInputNum.setTextColor(resources.getColor(R.color.red));
            mTvInputNum.setText(String.valueOf(maxNumber));
        } else if (s.length() > maxNumber) {
            // Over the limit: drop the excess characters before the cursor and put the text back
            mTvInputNum.setTextColor(resources.getColor(R.color.red));
            mTvInputNum.setText(String.valueOf(maxNumber));
            // Removes all excess characters just before the selection end in one step. For
            // example, 501 characters with the cursor at the end loses the last one, leaving 500.
            int excess = s.length() - maxNumber;
            // Taking the max keeps end - excess from going negative: with 505 characters and the
            // cursor at 2, excess is 5 and end becomes 5, so the first five characters are
            // removed.
            int end = Math.max(mEdtDiscuss.getSelectionEnd(), excess);
            s.delete(end - excess, end);
            // setText fires this watcher again with 500 characters, which the equal-to-limit
            // branch handles; the cursor is then moved to the end.
            mEdtDiscuss.setText(s);
            mEdtDiscuss.setSelection(s.length());
        } else {
            mTvInputNum.setTextColor(resources.getColor(R.color.sub_default_text));
            mTvInputNum.setText(String.valueOf(s.length()));
        }
        mTvPublish.setEnabled(s.length() >= 1);
        mTvPublish.setAlpha(s.length() >= 1 ? 1f : 0.45f);
    }

    private void handleCancelClick() {
        // Any typed text brings up a keep-or-leave dialog; an empty editor closes at once.
        if (mEdtDiscuss != null && mEdtDiscuss.getText() != null && mEdtDiscuss.getText().length() >= 1) {
            DialogUtils.showConfirmDialog(getActivityContext(), "是否退出本次编辑？",
                    "继续编辑", (dialogInterface, i) -> dialogInterface.dismiss(),
                    "退出编辑", (dialogInterface, i) -> {
                        exitEditing(dialogInterface, i);
                    });
        } else {
            finish();
        }
    }

    private void exitEditing(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
        finish();
    }

    @Override
    public void onBackPressed() {
        // Routing back through the cancel path means back never discards typed text without
        // confirmation; finish() takes the place of the default back handling.
        handleCancelClick();
    }

    @Override
    public void onMakeDiscussSuccess(DiscussInfoModel discussInfo) {
        hideLoadingDialog();
        ToastUtils.showShort("发布成功");
        Intent intent = new Intent();
        intent.putExtra(DISCUSS_INFO, discussInfo);
        // The cancel path finishes without calling setResult, so only a successful post returns
        // RESULT_OK with the DISCUSS_INFO extra.
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    @Override
    public void onMakeDiscussFail(Throwable e) {
        hideLoadingDialog();
        if (e instanceof CustomerStatusErrorException) {
            // Status code 1001 logs a sensor event and shows a single-button dialog (empty second
            // label, null listener) while the screen stays open for editing. Every other error,
            // including the presenter's null-data failure, shows its message as a toast.
            if (((CustomerStatusErrorException) e).getStatusCode() == 1001) {
                SensorDataWrapper.appPopWindowShow("话题评论编辑页面", "话题评论编辑页面：话题评论发布失败");
                DialogUtils.showConfirmDialog(getActivityContext(), "内容中含有不合适的词，请您修改", "我知道了", (dialog, which) -> dialog.dismiss(), "", null);
            } else {
                ShowToast.Short(BaseLibApplication.getApplication(), e.getMessage());
            }
        } else {
            ShowToast.Short(BaseLibApplication.getApplication(), e.getMessage());
        }
    }
}
