/*
 * Lets the user write a reply to a camp comment and returns the text to the caller as the activity
 * result. The comment being replied to arrives as JSON under KEY_COMMENT_MODEL. resolveIntent
 * parses it before initVar binds the reply flag, the model and the observable text into the
 * layout. Commit puts the current text and the re-serialized model into the result and finishes.
 * Cancel and back share one path, which asks for confirmation whenever non-blank text would be
 * lost.
 */
package io.zaltevia.app.camp.detail;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.databinding.ObservableField;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.gyf.immersionbar.ImmersionBar;

import io.zaltevia.app.camp.BR;
import io.zaltevia.app.camp.R;
import io.zaltevia.app.camp.databinding.ActivityCampCommentReplayBinding;
import io.zaltevia.app.camp.model.CampCommentModel;
import io.zaltevia.baselibrary.utils.DialogUtils;
import io.zaltevia.baselibrary.utils.StringUtil;
import io.zaltevia.lib.basic.base.activity.SkeletonBaseDataBindingActivity;

@Route(path = "/camp/CampCommentReplyActivity")
public class CampCommentReplyActivity extends SkeletonBaseDataBindingActivity<ActivityCampCommentReplayBinding> {

    public static final int REQUEST_CODE_REPLY = 10001;

    /****************************** 数据 **********************************/
    private CampCommentModel mCommentModel;
    /**
     * Holds the reply text. It is handed to the layout under BR.content, and its current value is
     * read both when committing and when deciding whether leaving needs confirmation.
     */
    private final ObservableField<String> mContent = new ObservableField<>();


/****************************** 变量 **********************************/

    /**
     * 传入了被回复的评论时为true
     */
    private boolean mReply;


    /****************************** 方法层 **********************************/

    private void commit() {

        // The result carries the typed text and the parent comment, re-encoded as JSON under the
        // same key it arrived with, so the caller can tie the reply to its comment. Result code 1
        // equals Activity.RESULT_FIRST_USER.
        Intent intent = new Intent();
        intent.putExtra("KEY_RESULT_CONTENT", mContent.get());
        intent.putExtra("KEY_COMMENT_MODEL", new Gson().toJson(mCommentModel));
        setResult(1, intent);
        finish();
    }

    private void initClick() {
        mBinding.funcCancel.setOnClickListener(this::onCancelClick);
        mBinding.funcCommit.setOnClickListener(this::onCommitClick);
    }

    private void initCommentPicture() {
        if (mCommentModel == null) {
            return;
        }

        // Loads only when resolveIntent produced a model. A failed load falls back to the default
        // avatar, and both cases get the same circle crop.
        Glide.with(mBinding.topContentAvatar)
                .load(mCommentModel.getAvatarUrl())
                .error(R.mipmap.default_avatar)
                .transform(new CircleCrop())
                .into(mBinding.topContentAvatar);
    }

    private void initCutout() {

        ImmersionBar.with(this)
                .statusBarColor(R.color.white)
                .statusBarDarkFont(true, 0.2f)
                .navigationBarColor(R.color.white)
                .init();
    }

    private void initOther() {
        mBinding.textInput.requestFocus();
    }

    private void initVar() {

        mBinding.setVariable(BR.reply, mReply);
        mBinding.setVariable(BR.camp, mCommentModel);
        mBinding.setVariable(BR.content, mContent);
    }


    /**
     * Routed through onBackPressed so the cancel button gets the same unsaved-text confirmation as
     * the system back key.
     */
    private void onCancelClick(View view) {
        onBackPressed();
    }

    private void onCommitClick(View view) {
        commit();
    }

    @Override
    public boolean onNeedShowFloatView() {
        return false;
    }

    @Override
    public int getLayout() {
        return R.layout.activity_camp_comment_replay;
    }

    @Override
    public void initViews() {

        //沉浸式
        initCutout();

        // Must run before initVar and initCommentPicture, because both read the comment model
        // parsed here.
        resolveIntent();
        initVar();
        initClick();

        initCommentPicture();

        initOther();
    }

    @Override
    public void onBackPressed() {

        // With nothing typed the screen closes at once. Otherwise the dialog's first button only
        // dismisses it and keeps the text, while the second dismisses and finishes through
        // onExitEditConfirmed.
        if (StringUtil.isNullOrBlank(mContent.get())) {
            /**
             * 文本为空直接退出
             */
            finish();
        } else {

            DialogUtils.showConfirmDialog(
                    getActivityContext(),
                    "是否退出本次编辑？",
                    "继续编辑",
                    (dialog1, which) -> {
                        dialog1.dismiss();
                    },
                    "退出编辑",
                    (dialog1, which) -> onExitEditConfirmed(dialog1, which)
            );
        }
    }

    private void onExitEditConfirmed(DialogInterface dialog1, int which) {
        dialog1.dismiss();
        finish();
    }

    private void resolveIntent() {

        Bundle bundle = getIntent().getExtras();
        // Without extras the method returns early, so mReply keeps its default false and the model
        // stays null.
        if (bundle == null) {
            return;
        }

        String commentModelJson = bundle.getString("KEY_COMMENT_MODEL");
        try {
            // Malformed JSON is only logged and leaves the model null, so mReply ends false
            // exactly as if no comment had been passed.
            mCommentModel = new Gson().fromJson(commentModelJson, CampCommentModel.class);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }

        mReply = mCommentModel != null;
    }


}
