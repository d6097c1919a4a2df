/*
 * Drives the comment and like buttons of the program detail page. updateModel stores the model,
 * using a new empty ProgramDetailModel for null, and initInteractionInfo draws the counts from it
 * with the favorite button hidden. A comment click logs an event and, when online, opens the
 * comment list for a result; the count of added comments that comes back is added to the model and
 * shown. A like click passes a login check and uses a presenter created on first use; its success
 * callback flips the liked flag and moves the count by one.
 */
package io.zaltevia.valmeto.module.knowledgemarket.ui.fragment;

import android.content.Intent;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import io.zaltevia.baselibrary.utils.NetWorkUtils;
import io.zaltevia.baselibrary.utils.ShowToast;
import io.zaltevia.baselibrary.utils.StringUtil;
import io.zaltevia.valmeto.R;
import io.zaltevia.valmeto.activity.CommentListActivity;
import io.zaltevia.valmeto.api.FavoriteSuccessModel;
import io.zaltevia.valmeto.event.IdeaChangeEvent;
import io.zaltevia.valmeto.module.base.fragment.DetailBaseInteractionCompFragment;
import io.zaltevia.valmeto.module.knowledgemarket.contract.ProgramDetailInteractionCompContract;
import io.zaltevia.valmeto.module.knowledgemarket.model.ProgramDetailModel;
import io.zaltevia.valmeto.module.knowledgemarket.presenter.ProgramDetailInteractionCompPresenter;
import io.valmeto.sdk.ubt.collect.CustomEventSender;

public class ProgramDetailInteractionCompFragment extends DetailBaseInteractionCompFragment implements ProgramDetailInteractionCompContract.DetailInteractionView {

    private ProgramDetailModel mModel;
    private ProgramDetailInteractionCompPresenter mPresenter;

    public static ProgramDetailInteractionCompFragment newInstance() {
        ProgramDetailInteractionCompFragment fragment = new ProgramDetailInteractionCompFragment();
        return fragment;
    }

    @Override
    protected void handleIdeaOrCommentClick() {
        // The event is logged before the network check, so a click is counted even when offline
        // and nothing opens.
        CustomEventSender.saveClickCommentEvent("2", StringUtil.makeSafe(0), StringUtil.makeSafe(mModel.getFragmentId()), StringUtil.makeSafe(mModel.getProgramId()), StringUtil.makeSafe(mModel.getAlbumId()), null);
        if (!NetWorkUtils.isNetConnect(mApplicationContext)) {
            ShowToast.Short(mApplicationContext, R.string.isnot_network);
        } else {
            Intent intnt = new Intent(getActivityContext(), CommentListActivity.class);
            intnt.putExtra("id", mModel.getFragmentId());
            intnt.putExtra("title", mModel.getTitle());
            intnt.putExtra("PROGRAMID", mModel.getProgramId());
            intnt.putExtra("FROM", "");
            // Request code 2007 is the one onActivityResult matches to read back the added comment
            // count.
            startActivityForResult(intnt, 2007);
        }
    }

    @Override
    protected void handleLikeClick() {
        CustomEventSender.saveLikeEvent("2", StringUtil.makeSafe(0), StringUtil.makeSafe(mModel.getFragmentId()), StringUtil.makeSafe(mModel.getProgramId()), StringUtil.makeSafe(mModel.getAlbumId()), null);
        // When checkAndLaunchLogin returns true, no like request is sent.
        if (checkAndLaunchLogin(2004)) {
            return;
        } else {
            if (mPresenter == null) {
                // Created on the first logged-in click and reused for later ones.
                mPresenter = new ProgramDetailInteractionCompPresenter(this, (AppCompatActivity) getActivity());
            }
        }
        // Sends the like state as it was before the toggle, along with the fragment id.
        mPresenter.onRequestLike(null, mModel.getFragmentId(), 0, mModel.isLiked());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 2007
                && resultCode == CommentListActivity.RESULT_CODE_COMMENT_LIST) { // 返回评论后确定事件
            int count = data.getIntExtra("ADD_COMMENT_COUNT", 0);
            // A count of zero means nothing was added, so the model and display are left as they
            // are.
            if (null == mModel || null == mInteractCommment || 0 == count) {
                return;
            }
            mModel.setCommentCount(mModel.getCommentCount() + count);
            mInteractCommment.setText(mModel.getCommentCount());
            onUpdateComment(mModel.getCommentCount());
        }
    }

    @Override
    public void onResultLikeSuccess(boolean isCurrentLiked, String msg) {
        if(isUnsafeOperate(mModel)){
            return;
        }
        mModel.setLiked(!isCurrentLiked);
        // Example: liked with a count of 10 becomes unliked with 9, and unliked with 10 becomes
        // liked with 11.
        mModel.setLikeCount(isCurrentLiked ? mModel.getLikeCount() - 1 : mModel.getLikeCount() + 1);
        mInteractLike.setTextWithAnim(mModel.getLikeCount(), mModel.isLiked(), true);
        onUpdateLike(mModel.isLiked(), mModel.getLikeCount());
    }

    @Override
    protected void updateModel(final Object data) {
        // A null input yields a fresh empty model, so the getters in initInteractionInfo and in
        // the click handlers have an object to read.
        this.mModel = data == null ? new ProgramDetailModel() : (ProgramDetailModel) data;
    }

    @Override
    protected void initInteractionInfo() {
        mInteractCommment.setIcon(R.mipmap.icon_content_comment);
        mInteractCommment.setText(mModel.getCommentCount(), getResources().getString(R.string.comment));
        mInteractFavorite.setVisibility(View.GONE);
        mInteractLike.setTextWithAnim(mModel.getLikeCount(), mModel.isLiked(), false);
    }

    @Override
    protected void handleFavoriteClick() {

    }

    @Override
    protected void handleMakeFavoriteSuccess(FavoriteSuccessModel favoriteSuccessModel) {

    }

    @Override
    protected void handleMakeUnFavoriteSuccess() {

    }

    @Override
    protected void handleIdeaChange(IdeaChangeEvent ideaChangeEvent) {

    }
}
