/*
 * Drives the favorite, idea and like buttons of a content detail screen, keeping their counts and
 * on/off states in a FeifanDetailModel that only updateModel assigns, so updateModel must run
 * before any handler reads mModel. Each click first sends a tracking event, then passes a login
 * check (and a network check for ideas) before calling a presenter or opening the idea list.
 * Favorite requests go through the inherited mFavoritePresenter, and likes go through a presenter
 * built on first use. Success callbacks flip the model flags, adjust the counts, animate the
 * widgets and pass the new state on through the onUpdate methods.
 */
package io.zaltevia.valmeto.module.feifan.ui.fragment;

import android.view.Gravity;

import androidx.appcompat.app.AppCompatActivity;

import io.zaltevia.baselibrary.utils.NetWorkUtils;
import io.zaltevia.baselibrary.utils.SharePreferencesUtil;
import io.zaltevia.baselibrary.utils.ShowToast;
import io.zaltevia.baselibrary.utils.StringUtil;
import io.zaltevia.valmeto.R;
import io.zaltevia.valmeto.api.FavoriteSuccessModel;
import io.zaltevia.valmeto.contentactivty.IdeaListActivity;
import io.zaltevia.valmeto.event.IdeaChangeEvent;
import io.zaltevia.valmeto.helper.ProjectResourceHelper;
import io.zaltevia.valmeto.module.base.fragment.DetailBaseInteractionCompFragment;
import io.zaltevia.valmeto.module.base.pop.CollectHintPopupWindow;
import io.zaltevia.valmeto.module.feifan.contract.FeifanDetailInteractionCompContract;
import io.zaltevia.valmeto.module.feifan.model.FeifanDetailModel;
import io.zaltevia.valmeto.module.feifan.presenter.FeifanDetailInteractionCompPresenter;
import io.zaltevia.sensors.SensorDataWrapper;
import io.valmeto.sdk.ubt.collect.CustomEventSender;

public class FeifanDetailInteractionCompFragment extends DetailBaseInteractionCompFragment implements FeifanDetailInteractionCompContract.DetailInteractionView {

    private FeifanDetailInteractionCompPresenter mPresenter;
    private FeifanDetailModel mModel;

    public static FeifanDetailInteractionCompFragment newInstance() {
        return new FeifanDetailInteractionCompFragment();
    }

    @Override
    protected void handleFavoriteClick() {
        CustomEventSender.saveCollectionEvent(
            "1",
            StringUtil.makeSafe(mModel.getBookId()),
            StringUtil.makeSafe(mModel.getFragmentId()),
            StringUtil.makeSafe(0), StringUtil.makeSafe(0),
            null);
        // The flag is written before the login check, so it is stored even when the click ends by
        // launching login.
        SharePreferencesUtil
            .getInstance()
            .putBoolean(getActivityContext(), "ALL_SETTING", "IS_BACK_LAST_PAGE", true);
        // When checkAndLaunchLogin returns true, the click stops here and no favorite request is
        // sent; the tracking event above has already been sent.
        if (checkAndLaunchLogin(2003)) {
            return;
        }
        // Without the inherited favorite presenter nothing is requested, but the tracking event
        // and preference flag are already recorded.
        if (mFavoritePresenter == null) {
            return;
        }
        // The request identifies the content by its fragment id in string form.
        String content = String.valueOf(mModel.getFragmentId());

        // The model is not changed here; the flag and count flip only in handleMakeFavoriteSuccess
        // or handleMakeUnFavoriteSuccess.
        if (mModel.isFavorite()) {
            // 已经收藏，执行取消收藏
            mFavoritePresenter.onRequestUnFavorite(
                9,
                33,
                content);
        } else {
            // 执行收藏
            mFavoritePresenter.onRequestFavorite(
                9,
                33,
                content);
        }

        // The sensor label follows the favorite flag as read at this point, not the outcome of the
        // request.
        if (mModel.isFavorite()) {
            //取消收藏
            SensorDataWrapper.bookDetailClick("取消收藏", "", mModel.getBookName(), StringUtil
                .makeSafe(mModel.getBookId()), null, null, mModel
                .getBookName(), mModel.getBookId() + "");
        } else {
            //收藏
            SensorDataWrapper.bookDetailClick("收藏", "", mModel.getBookName(), StringUtil
                .makeSafe(mModel.getBookId()), null, null, mModel
                .getBookName(), mModel.getBookId() + "");
        }
    }

    @Override
    protected void handleIdeaChange(IdeaChangeEvent event) {
        // Type 1 adds a note and type 2 removes one, but the count never drops below zero: count 0
        // with type 2 stays 0. Any other type leaves the count as is and still refreshes the text.
        if (event.changeType == 1) {
            mModel.setNoteCount(mModel.getNoteCount() + 1);
        } else if (event.changeType == 2 && mModel.getNoteCount() > 0) {
            mModel.setNoteCount(mModel.getNoteCount() - 1);
        }
        mInteractCommment.setText(mModel.getNoteCount(), getResources().getString(R.string.idea));
        onUpdateIdea(mModel.getNoteCount());
    }

    @Override
    protected void handleIdeaOrCommentClick() {
        CustomEventSender.saveClickCommentEvent("1",
            StringUtil.makeSafe(mModel.getBookId()),
            StringUtil.makeSafe(mModel.getFragmentId()),
            StringUtil.makeSafe(0), StringUtil.makeSafe(0),
            null);
        // The event is sent before the network check, so it is recorded even when only the offline
        // toast appears.
        if (!NetWorkUtils.isNetConnect(mApplicationContext)) {
            ShowToast.Short(mApplicationContext, R.string.isnot_network);
            return;
        }
        // The source passed to the idea list is looked up for project type 3.
        int source = ProjectResourceHelper.getSourceByProjectType(3);
        IdeaListActivity.launch(getActivity(),
            mModel.getBookId(),
            mModel.getTitle(),
            "CONTENT",
            source);
    }

    @Override
    protected void handleLikeClick() {
        CustomEventSender.saveLikeEvent("1",
            StringUtil.makeSafe(mModel.getBookId()),
            StringUtil.makeSafe(mModel.getFragmentId()),
            StringUtil.makeSafe(0), StringUtil.makeSafe(0),
            null);
        if (checkAndLaunchLogin(2004)) {
            return;
        }
        // The presenter is built lazily on the first like click that passes the login check, and
        // then reused.
        if (mPresenter == null) {
            mPresenter = new FeifanDetailInteractionCompPresenter(this, (AppCompatActivity) getActivity());
        }
        // The current liked flag is sent along, and onResultLikeSuccess receives this pre-request
        // state back.
        mPresenter.onRequestLike(null, mModel.getFragmentId(), mModel.getBookId(), mModel.isLiked());
    }

    @Override
    protected void handleMakeFavoriteSuccess(FavoriteSuccessModel model) {
        mModel.setFavorite(true);
        // The count is incremented here, so it goes up by one for each success callback.
        mModel.setFavoriteCount(mModel.getFavoriteCount() + 1);
        mInteractFavorite.setTextWithAnim(mModel.getFavoriteCount(), mModel.isFavorite(), true);
        onUpdateFavorite(true, mModel.getFavoriteCount());

        // Without swapEnable, only a toast confirms the favorite; otherwise a hint popup carrying
        // the returned id is shown at the bottom of the window.
        if (!model.swapEnable) {
            ShowToast.Short(getActivityContext(), "收藏成功");
        } else {
            CollectHintPopupWindow collectHintPopupWindow =
                new CollectHintPopupWindow(getActivityContext(),
                    getResources().getString(R.string.my_like_book), model
                    .id);
            collectHintPopupWindow.showAtLocation(mInteractFavorite, Gravity.BOTTOM, 0, 0);
            collectHintPopupWindow.show();
        }
    }

    @Override
    protected void handleMakeUnFavoriteSuccess() {
        mModel.setFavorite(false);
        // Unlike the note count, this decrement has no floor at zero.
        mModel.setFavoriteCount(mModel.getFavoriteCount() - 1);
        mInteractFavorite.setTextWithAnim(mModel.getFavoriteCount(), mModel.isFavorite(), false);
        onUpdateFavorite(false, mModel.getFavoriteCount());
    }

    @Override
    protected void initInteractionInfo() {
        mInteractCommment.setIcon(R.mipmap.icon_content_idea);
        mInteractCommment.setText(mModel.getNoteCount(), getResources().getString(R.string.idea));
        mInteractCommment.setText(mModel.getNoteCount());
        mInteractFavorite.setTextWithAnim(mModel.getFavoriteCount(), mModel.isFavorite(), false);
        mInteractLike.setTextWithAnim(mModel.getLikeCount(), mModel.isLiked(), false);
    }

    @Override
    public void onResultLikeSuccess(boolean isLiked, String likeTitle) {
        // The callback is dropped when the base class judges the model unsafe to touch.
        if (isUnsafeOperate(mModel)) {
            return;
        }

        // isLiked is the state before the request, so the new state is its negation: liked false
        // with count 10 becomes liked true with count 11.
        mModel.setLiked(!isLiked);
        mModel.setLikeCount(isLiked ? mModel.getLikeCount() - 1 : mModel.getLikeCount() + 1);
        mInteractLike.setTextWithAnim(mModel.getLikeCount(), mModel.isLiked(), true);
        onUpdateLike(mModel.isLiked(), mModel.getLikeCount());
    }

    @Override
    protected void updateModel(Object model) {
        // A null model is replaced by an empty FeifanDetailModel so later reads do not hit null;
        // any other non-Feifan object fails the cast.
        mModel = model == null ? new FeifanDetailModel() : (FeifanDetailModel) model;
    }
}
