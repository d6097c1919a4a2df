/*
 * Drives the comment and like controls of a program detail page from a ProgramDetailModel. Clicks
 * are logged as analytics events. A comment click opens a separate list screen, and the number of
 * comments added there is added to the shown count. Likes go through a presenter created on first
 * use, and its success callback flips the local state. updateModel must run before the click and
 * display methods, since they read mModel without a null check. Favorites are hidden and their
 * handlers do nothing.
 */
package io.zaltevia.app.program.fragment;

import android.content.Intent;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.android.arouter.launcher.ARouter;

import io.zaltevia.app.program.R;
import io.zaltevia.app.program.contract.ProgramDetailInteractionCompContract;
import io.zaltevia.app.program.expose.entity.ProgramDetailModel;
import io.zaltevia.app.program.presenter.ProgramDetailInteractionCompPresenter;
import io.zaltevia.baselibrary.utils.NetWorkUtils;
import io.zaltevia.baselibrary.utils.ShowToast;
import io.zaltevia.baselibrary.utils.StringUtil;
import io.zaltevia.lib.basic.constant.FDConstant;
import io.zaltevia.lib.basic.detail.base.fragment.DetailBaseInteractionCompFragment;
import io.zaltevia.lib.basic.detail.base.model.FavoriteSuccessModel;
import io.zaltevia.lib.basic.event.IdeaChangeEvent;
import io.valmeto.sdk.ubt.collect.CustomEventSender;

public class ProgramDetailInteractionCompFragment extends DetailBaseInteractionCompFragment implements ProgramDetailInteractionCompContract.DetailInteractionView {

    private ProgramDetailModel mModel;

    private ProgramDetailInteractionCompPresenter mPresenter;

    public static ProgramDetailInteractionCompFragment newInstance() {
        return new ProgramDetailInteractionCompFragment();
    }

    @Override
    public void updateModel(Object model) {
        // A null model is replaced by an empty one, so later getters run on its defaults rather
        // than failing.
        this.mModel = model == null ? new ProgramDetailModel() : (ProgramDetailModel) model;
    }

    @Override
    public void handleIdeaOrCommentClick() {
        // The click is logged before the network check, so it is counted even when the list screen
        // is not opened.
        CustomEventSender.saveClickCommentEvent(
                "2",
                StringUtil.makeSafe(0),
                StringUtil.makeSafe(mModel.getFragmentId()),
                StringUtil.makeSafe(mModel.getProgramId()),
                StringUtil.makeSafe(mModel.getAlbumId()),
                null);
        if (!NetWorkUtils.isNetConnect(mApplicationContext)) {
            ShowToast.Short(mApplicationContext, R.string.isnot_network);
            return;
        }
        // Request code 2007 is the one onActivityResult matches to apply the number of comments
        // added on the list screen.
        ARouter.getInstance().build("/app/CommentListActivity")
                .withLong("id", mModel.getFragmentId())
                .withString("title", mModel.getTitle())
                .withLong("PROGRAMID", mModel.getProgramId())
                .withString("FROM","")
                .navigation(getActivityContext(), 2007);
    }

    @Override
    public void handleFavoriteClick() {}

    @Override
    public void handleLikeClick() {
        CustomEventSender.saveLikeEvent("2",
                StringUtil.makeSafe(0),
                StringUtil.makeSafe(mModel.getFragmentId()),
                StringUtil.makeSafe(mModel.getProgramId()),
                StringUtil.makeSafe(mModel.getAlbumId()),null);
        // When checkAndLaunchLogin returns true, no like request is sent.
        if (checkAndLaunchLogin(2004)) {
            return;
        }
        // The presenter is created on the first like that passes the login check and is reused
        // after that.
        if (mPresenter == null) {
            mPresenter = new ProgramDetailInteractionCompPresenter(this, (AppCompatActivity) getActivity());
        }
        // The current liked state goes with the request; onResultLikeSuccess inverts whatever
        // state it receives.
        mPresenter.onRequestLike(null, mModel.getFragmentId(),0, mModel.isLiked());
    }

    @Override
    public void handleMakeFavoriteSuccess(FavoriteSuccessModel entity) {}

    @Override
    public void handleMakeUnFavoriteSuccess() {}

    @Override
    public void handleIdeaChange(IdeaChangeEvent event) {}

    @Override
    public void initInteractionInfo() {
        mInteractCommment.setIcon(R.mipmap.icon_content_comment);
        mInteractCommment.setText(mModel.getCommentCount(), getResources().getString(R.string.comment));
        mInteractFavorite.setVisibility(View.GONE);
        mInteractLike.setTextWithAnim(mModel.getLikeCount(), mModel.isLiked(), false);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 2007 && resultCode == FDConstant.RESULT_CODE_COMMENT_LIST) {
            // The extra defaults to 0, and a zero count leaves both the model and the view
            // untouched.
            int addCommentCount = data.getIntExtra("ADD_COMMENT_COUNT", 0);
            if (mModel != null && mInteractCommment != null && addCommentCount != 0) {
                mModel.setCommentCount(mModel.getCommentCount() + addCommentCount);
                mInteractCommment.setText(mModel.getCommentCount());
                onUpdateComment(mModel.getCommentCount());
            }
        }
    }

    @Override
    public void onResultLikeSuccess(boolean isLiked) {
        if (isUnsafeOperate(mModel)) {
            return;
        }
        // isLiked is taken as the state before the toggle: for true with a count of 10, the model
        // becomes unliked with 9; for false with 10, it becomes liked with 11.
        mModel.setLiked(!isLiked);
        mModel.setLikeCount(isLiked ? mModel.getLikeCount() - 1 : mModel.getLikeCount() + 1);
        mInteractLike.setTextWithAnim(mModel.getLikeCount(), mModel.isLiked(), true);
        onUpdateLike(mModel.isLiked(), mModel.getLikeCount());
    }

}
