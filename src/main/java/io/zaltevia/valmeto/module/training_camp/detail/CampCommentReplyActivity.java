/*
 * Lets the user write a reply to a training camp comment and returns the reply to the screen that
 * opened it. The caller starts it with launchWithResult, which passes the comment as JSON.
 * initViews parses that JSON, binds the reply flag, the comment and the editable text to the
 * layout, loads the avatar and focuses the input. Commit sends back the text and the re-serialized
 * comment with result code 1. Cancel and back discard the edit, asking for confirmation first if
 * any text was typed.
 */
package io.zaltevia.valmeto.module.training_camp.detail;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.databinding.ObservableField;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.gyf.immersionbar.ImmersionBar;

import io.zaltevia.baselibrary.utils.DialogUtils;
import io.zaltevia.baselibrary.utils.StringUtil;
import io.zaltevia.valmeto.R;
import io.zaltevia.valmeto.databinding.ActivityCampCommentReplayBinding;
import io.zaltevia.app.camp.model.CampCommentModel;
import io.zaltevia.lib.basic.base.activity.SkeletonBaseDataBindingActivity;

/**
 * 训练营评论回复页
 */
public final class CampCommentReplyActivity extends SkeletonBaseDataBindingActivity<ActivityCampCommentReplayBinding> {

    /**
     * 参数：被回复的评论 json
     */
    public static final String KEY_COMMENT_MODEL = "KEY_COMMENT_MODEL";
    /**
     * 返回结果
     */
    public static final String KEY_RESULT_CONTENT = "KEY_RESULT_CONTENT";

    /**
     * 回复的跳转请求码
     */
    public static final int REQUEST_CODE_REPLY = 10001;

    /**
     * True only when the comment JSON was present and parsed to a non-null model.
     */
    private boolean mReply;

    private CampCommentModel mCommentModel;

    /**
     * 编辑的内容
     */
    private final ObservableField<String> mContent = new ObservableField<>();

    @Override
    public int getLayout() {
        return R.layout.activity_camp_comment_replay;
    }

    @Override
    public void initViews() {
        initCutout();
        // resolveIntent must run before initVar and initCommentPicture, which read mReply and
        // mCommentModel.
        resolveIntent();
        initVar();
        initClick();
        initCommentPicture();
        initOther();
    }

    @Override
    public void onBackPressed() {
        // Null or blank content closes at once; otherwise the confirm dialog's "继续编辑" only
        // dismisses and "退出编辑" finishes.
        if (StringUtil.isNullOrBlank(mContent.get())) {
            finish();
        } else {
            DialogUtils.showConfirmDialog(getActivityContext(),
                    "是否退出本次编辑？", "继续编辑", (dialog, which) -> dialog.dismiss(),
                    "退出编辑", (dialog, which) -> onExitConfirmed(dialog, which));
        }
    }

    @Override
    public boolean onNeedShowFloatView() {
        return false;
    }

    private void commit() {
        final Intent data = new Intent();
        data.putExtra(KEY_RESULT_CONTENT, mContent.get());
        data.putExtra(KEY_COMMENT_MODEL, new Gson().toJson(mCommentModel));
        // The result code is 1, which is neither RESULT_OK (-1) nor RESULT_CANCELED (0), so the
        // caller must check for 1.
        setResult(1, data);
        finish();
    }

    private void initClick() {
        mBinding.funcCancel.setOnClickListener(this::onCancelClick);
        mBinding.funcCommit.setOnClickListener(this::onCommitClick);
    }

    private void initCommentPicture() {
        // Without a comment model the avatar view keeps whatever the layout gives it.
        if (mCommentModel == null) {
            return;
        }
        Glide.with(mBinding.topContentAvatar).load(mCommentModel.getAvatarUrl())
                .error(R.mipmap.default_avatar)
                .transform(new CircleCrop())
                .into(mBinding.topContentAvatar);
    }

    private void initCutout() {
        ImmersionBar.with(this).statusBarColor(R.color.white).statusBarDarkFont(true, 0.2f).navigationBarColor(R.color.white).init();
    }

    private void initOther() {
        mBinding.textInput.requestFocus();
    }

    private void initVar() {
        // 绑定布局变量：是否回复、评论model、编辑内容
        mBinding.setVariable(5, mReply);
        mBinding.setVariable(7, mCommentModel);
        mBinding.setVariable(6, mContent);
    }

    /**
     * Routed through onBackPressed so that cancel gets the same confirm-on-unsaved-text behaviour.
     */
    private void onCancelClick(View clickView) {
        onBackPressed();
    }

    private void onCommitClick(View clickView) {
        commit();
    }

    /**
     * 退出编辑确认操作
     */
    private void onExitConfirmed(DialogInterface dialog, int which) {
        dialog.dismiss();
        finish();
    }

    /**
     * 解析传入参数
     */
    private void resolveIntent() {
        final Bundle extras = getIntent().getExtras();
        if (extras == null) {
            return;
        }
        final String commentJson = extras.getString(KEY_COMMENT_MODEL);
        try {
            // Malformed JSON is caught and leaves mCommentModel null, so mReply becomes false and
            // the avatar is skipped.
            mCommentModel = new Gson().fromJson(commentJson, CampCommentModel.class);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
        mReply = mCommentModel != null;
    }

    /**
     * 跳转到页面
     */
    public static void launchWithResult(Activity activity, int requestCode, CampCommentModel commentModel) {
        final Intent intent = new Intent(activity, CampCommentReplyActivity.class);
        final Bundle extraBundle = new Bundle();
        extraBundle.putString(CampCommentReplyActivity.KEY_COMMENT_MODEL, new Gson().toJson(commentModel));
        intent.putExtras(extraBundle);
        // The result comes back to the caller's onActivityResult under the given requestCode, e.g.
        // REQUEST_CODE_REPLY; the extras bundle is also passed as the options argument.
        activity.startActivityForResult(intent, requestCode, extraBundle);
    }
}
