/*
 * Interaction bar of the book detail page for comments or ideas, likes and favorites, each kept in
 * step with a local BookDetailModel. updateModel must supply the model first, because every
 * handler reads mModel. A click logs an analytics event, then either opens another page or sends a
 * request through a presenter. Success callbacks change the model's flags and counts, redraw the
 * widgets and pass the new values to the base class's onUpdate methods. A positive book id
 * switches the comment slot to ideas, which changes both the counts shown and the page a click
 * opens.
 */
package io.zaltevia.valmeto.module.book.ui.fragment;

import android.content.Intent;
import android.view.Gravity;

import androidx.appcompat.app.AppCompatActivity;

import io.zaltevia.baselibrary.bean.common.ProjectResourceHelper;
import io.zaltevia.baselibrary.utils.NetWorkUtils;
import io.zaltevia.baselibrary.utils.SharePreferencesUtil;
import io.zaltevia.baselibrary.utils.ShowToast;
import io.zaltevia.baselibrary.utils.StringUtil;
import io.zaltevia.valmeto.R;
import io.zaltevia.valmeto.activity.CommentListActivity;
import io.zaltevia.valmeto.contentactivty.IdeaListActivity;
import io.zaltevia.valmeto.module.book.contract.BookDetailInteractionCompContract;
import io.zaltevia.valmeto.module.book.presenter.BookDetailInteractionCompPresenter;
import io.zaltevia.lib.basic.detail.base.fragment.DetailBaseInteractionCompFragment;
import io.zaltevia.lib.basic.detail.base.model.FavoriteSuccessModel;
import io.zaltevia.lib.basic.detail.base.pop.CollectHintPopupWindow;
import io.zaltevia.lib.basic.event.IdeaChangeEvent;
import io.zaltevia.lib.basic.model.BookDetailModel;
import io.zaltevia.sensors.SensorDataWrapper;
import io.valmeto.sdk.ubt.collect.CustomEventSender;

public class BookDetailInteractionCompFragment extends DetailBaseInteractionCompFragment
        implements BookDetailInteractionCompContract.DetailInteractionView {

    /**
     * Like presenter, created on the first like click that gets past the login check.
     */
    private BookDetailInteractionCompPresenter mPresenter;

    /**
     * Assigned by updateModel; a null input is replaced by an empty model, so it is non-null
     * afterwards.
     */
    private BookDetailModel mModel;

    public static BookDetailInteractionCompFragment newInstance() {
        BookDetailInteractionCompFragment BookDetailInteractionCompFragment = new BookDetailInteractionCompFragment();

        return BookDetailInteractionCompFragment;
    }

    @Override
    public void initInteractionInfo() {
        // A positive book id shows the idea icon and note count; otherwise the slot shows the
        // comment icon and comment count.
        if (mModel.getBookId() > 0) {
            mInteractCommment.setIcon(R.mipmap.icon_content_idea);
            mInteractCommment.setText(mModel.getNoteCount(), getResources().getString(R.string.idea));
        } else {
            mInteractCommment.setIcon(R.mipmap.icon_content_comment);
            mInteractCommment.setText(mModel.getCommentCount(), getResources().getString(R.string.comment));
        }
        // false draws the initial state without the animation that the click results use.
        mInteractFavorite.setTextWithAnim(mModel.getFavoriteCount(), mModel.isFavorite(), false);
        mInteractLike.setTextWithAnim(mModel.getLikeCount(), mModel.isLiked(), false);
    }

    @Override
    public void handleIdeaChange(IdeaChangeEvent event) {
        // 1：新增想法，2：删除想法
        if (event.changeType == 1) {
            mModel.setNoteCount(mModel.getNoteCount() + 1);
        } else if (event.changeType == 2) {
            // A delete stops at zero, so deleting at count 0 leaves 0. Other change types leave
            // the count as it is.
            if (mModel.getNoteCount() > 0) {
                mModel.setNoteCount(mModel.getNoteCount() - 1);
            }
        }

        // The slot is relabelled with the idea string whatever the book id, and the new count is
        // then passed to the base class.
        mInteractCommment.setText(mModel.getNoteCount(), getResources().getString(R.string.idea));
        onUpdateIdea(mModel.getNoteCount());
    }


    @Override
    public void updateModel(Object model) {
        // A null input becomes an empty model so later handlers have a model to read; any other
        // object is cast to BookDetailModel.
        if (model == null) {
            mModel = new BookDetailModel();
        } else {
            BookDetailModel detailModel = (BookDetailModel) model;
            mModel = detailModel;
        }
    }


    @Override
    public void handleIdeaOrCommentClick() {
        // The click is logged before the network check, so it is recorded even when the device is
        // offline.
        CustomEventSender.saveClickCommentEvent("1", StringUtil.makeSafe(mModel.getBookId())
                , StringUtil.makeSafe(mModel.getFragmentId()), StringUtil.makeSafe(Integer.valueOf(0)), StringUtil.makeSafe(Integer.valueOf(0)), null);
        if (!NetWorkUtils.isNetConnect(mApplicationContext)) {
            ShowToast.Short(mApplicationContext, R.string.isnot_network);
            return;
        }
        // Books with an id open the idea list. Otherwise the comment list opens for a result under
        // request 2007, which onActivityResult reads back.
        if (mModel.getBookId() > 0) {
            String sourceString = "CONTENT";
            int catalogSource = ProjectResourceHelper.getSourceByProjectType(0);
            IdeaListActivity.launch(getActivity(), mModel.getBookId(), mModel.getTitle(), sourceString, catalogSource);
        } else {
            Intent intent = new Intent(getActivityContext(), CommentListActivity.class);
            intent.putExtra("id", mModel.getFragmentId());
            intent.putExtra("title", mModel.getTitle());
            startActivityForResult(intent, 2007);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the comment list's own result code counts. The extra holds the number of comments
        // added; for example, a count of 10 plus 2 gives 12, and 0 leaves the view unchanged.
        if (requestCode == 2007 && resultCode == CommentListActivity.RESULT_CODE_COMMENT_LIST) {
            int addCommentCount = data.getIntExtra("ADD_COMMENT_COUNT", 0);
            if (mModel != null && mInteractCommment != null && addCommentCount != 0) {
                mModel.setCommentCount(mModel.getCommentCount() + addCommentCount);
                mInteractCommment.setText(mModel.getCommentCount(), getResources().getString(R.string.comment));
                onUpdateComment(mModel.getCommentCount());
            }
        }

    }

    @Override
    public void handleLikeClick() {
        CustomEventSender.saveLikeEvent("1", StringUtil.makeSafe(mModel.getBookId())
                , StringUtil.makeSafe(mModel.getFragmentId()), StringUtil.makeSafe(Integer.valueOf(0)), StringUtil.makeSafe(Integer.valueOf(0)), null);
        // When checkAndLaunchLogin(2004) returns true, no like request is sent.
        if (!checkAndLaunchLogin(2004)) {
            if (mPresenter == null) {
                mPresenter = new BookDetailInteractionCompPresenter(this, (AppCompatActivity) getActivity());
            }
            mPresenter.onRequestLike(null, mModel.getFragmentId(), mModel.getBookId(), mModel.isLiked());
        }
    }

    @Override
    public void onResultLikeSuccess(boolean isWasLiked) {
        // The result is dropped when isUnsafeOperate rejects the model.
        if (isUnsafeOperate(mModel)) {
            return;
        }
        // The state flips from the prior one: liked with 8 likes becomes unliked with 7, and
        // unliked with 8 becomes liked with 9.
        mModel.setLiked(!isWasLiked);
        mModel.setLikeCount(isWasLiked ? mModel.getLikeCount() - 1 : mModel.getLikeCount() + 1);
        // 更新标签
        mInteractLike.setTextWithAnim(mModel.getLikeCount(), mModel.isLiked(), true);
        onUpdateLike(mModel.isLiked(), mModel.getLikeCount());
    }

    @Override
    public void handleFavoriteClick() {
        CustomEventSender.saveCollectionEvent("1", StringUtil.makeSafe(mModel.getBookId())
                , StringUtil.makeSafe(mModel.getFragmentId()), StringUtil.makeSafe(Integer.valueOf(0)), StringUtil.makeSafe(Integer.valueOf(0)), null);
        // Without a favorite presenter nothing more happens, although the click has already been
        // logged.
        if (mFavoritePresenter == null) {
            return;
        }
        // IS_BACK_LAST_PAGE is stored under ALL_SETTING before the login check, so it is set even
        // when login is launched.
        SharePreferencesUtil.getInstance().putBoolean(getActivityContext(), "ALL_SETTING", "IS_BACK_LAST_PAGE", true);

        // When the login check with request 2003 returns true, no request and no click event are
        // sent.
        if (checkAndLaunchLogin(2003)) return;
        String contentId = String.valueOf(mModel.getFragmentId());
        // The current favorite flag chooses between unfavorite and favorite, with the fragment id
        // as the content id. The flag only changes in the success callbacks, so the event below is
        // labelled from the same state.
        if (mModel.isFavorite()) {
            mFavoritePresenter.onRequestUnFavorite(1, 5, contentId);
        } else {
            mFavoritePresenter.onRequestFavorite(1, 5, contentId);
        }

        if (mModel.isFavorite()) {
            SensorDataWrapper.bookDetailClick("取消收藏", "", mModel.getBookName(),
                    StringUtil.makeSafe(mModel.getBookId()), null, null, mModel.getBookName(),mModel.getBookId()+"");
        } else {
            SensorDataWrapper.bookDetailClick("收藏", "", mModel.getBookName(),
                    StringUtil.makeSafe(mModel.getBookId()), null, null, mModel.getBookName(),mModel.getBookId()+"");
        }

    }

    /**
     * 收藏成功
     */
    @Override
    public void handleMakeFavoriteSuccess(FavoriteSuccessModel favoriteSuccessModel) {
        // The count rises by one, for example from 4 to 5, and the widget animates.
        mModel.setFavorite(true);
        mModel.setFavoriteCount(mModel.getFavoriteCount() + 1);
        mInteractFavorite.setTextWithAnim(mModel.getFavoriteCount(), mModel.isFavorite(), true);
        onUpdateFavorite(true, mModel.getFavoriteCount());
        // Without swapEnable, a toast confirms the favorite. Otherwise a hint popup anchored at
        // the bottom of the favorite widget carries the returned id.
        if (!favoriteSuccessModel.swapEnable) {
            ShowToast.Short(getActivityContext(), "收藏成功");
        } else {
            CollectHintPopupWindow collectHintPopupWindow = new CollectHintPopupWindow(getActivityContext(), getResources().getString(R.string.my_like_book), favoriteSuccessModel.id);
            collectHintPopupWindow.showAtLocation(mInteractFavorite, Gravity.BOTTOM, 0, 0);
            collectHintPopupWindow.show();
        }
    }

    /**
     * 取消收藏成功
     */
    @Override
    public void handleMakeUnFavoriteSuccess() {
        mModel.setFavorite(false);
        // The count drops by one, and the widget redraws without animation, unlike the favorite
        // path.
        mModel.setFavoriteCount(mModel.getFavoriteCount() - 1);
        mInteractFavorite.setTextWithAnim(mModel.getFavoriteCount(), mModel.isFavorite(), false);
        onUpdateFavorite(false, mModel.getFavoriteCount());
    }
}
