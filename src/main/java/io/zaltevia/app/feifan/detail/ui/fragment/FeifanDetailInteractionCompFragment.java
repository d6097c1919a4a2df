/*
 * Drives the like, favorite and idea/comment counters of a detail page from a FeifanDetailModel
 * that the host supplies through updateModel. Each click handler records analytics, checks login
 * or the network, then hands the request to the inherited favorite presenter or a like presenter
 * built on first use. Their success callbacks flip the model's flags, adjust its counts and redraw
 * the counter views inherited from the base fragment. mModel is the single shared state, so
 * updateModel must run before any handler or initInteractionInfo reads it.
 */
package io.zaltevia.app.feifan.detail.ui.fragment;

import android.view.Gravity;

import androidx.appcompat.app.AppCompatActivity;

import io.zaltevia.app.feifan.R;
import io.zaltevia.app.feifan.detail.contract.FeifanDetailInteractionCompContract;
import io.zaltevia.app.feifan.detail.presenter.FeifanDetailInteractionCompPresenter;
import io.zaltevia.app.feifan.expose.model.FeifanDetailModel;
import io.zaltevia.app.module365.expose.manager.AppProviderManager;
import io.zaltevia.baselibrary.bean.common.ProjectResourceHelper;
import io.zaltevia.baselibrary.utils.NetWorkUtils;
import io.zaltevia.baselibrary.utils.SharePreferencesUtil;
import io.zaltevia.baselibrary.utils.ShowToast;
import io.zaltevia.baselibrary.utils.StringUtil;
import io.zaltevia.lib.basic.detail.base.fragment.DetailBaseInteractionCompFragment;
import io.zaltevia.lib.basic.detail.base.model.FavoriteSuccessModel;
import io.zaltevia.lib.basic.detail.base.pop.CollectHintPopupWindow;
import io.zaltevia.lib.basic.event.IdeaChangeEvent;
import io.zaltevia.sensors.SensorDataWrapper;
import io.valmeto.sdk.ubt.collect.CustomEventSender;

/**
 * @description 详情互动组件Fragment
 */
public class FeifanDetailInteractionCompFragment extends DetailBaseInteractionCompFragment implements FeifanDetailInteractionCompContract.DetailInteractionView {

    /**
     * Current detail data, replaced as a whole on each updateModel call and never left null by it.
     */
    private FeifanDetailModel mModel;
    /**
     * Created on the first like click rather than at construction, then reused for later clicks.
     */
    private FeifanDetailInteractionCompPresenter mPresenter;

    public static FeifanDetailInteractionCompFragment newInstance() {
        return new FeifanDetailInteractionCompFragment();
    }

    @Override
    public void handleFavoriteClick() {
        //埋点
        CustomEventSender.saveCollectionEvent("1",
                StringUtil.makeSafe(mModel.getBookId()), StringUtil.makeSafe(mModel.getFragmentId()), StringUtil.makeSafe(0), StringUtil.makeSafe(0), null);

        // This flag is written on every click, before the login check, so it is set even when the
        // click ends in the login screen.
        SharePreferencesUtil.getInstance().putBoolean(getActivityContext(), "ALL_SETTING",
                "IS_BACK_LAST_PAGE", true);
        // 2003: login request code for favorite
        if (checkAndLaunchLogin(2003)) {
            return;
        }
        // The favorite presenter comes from the base class; without it the click does nothing
        // beyond the analytics and the flag above.
        if (mFavoritePresenter == null) {
            return;
        }

        // type 1 is content, anything else is treated as a book
        int projectType = mModel.getType() == 1 ? 5 : 33;
        int contentType = mModel.getType() == 1 ? 1 : 9;
        // For example, type 1 gives projectType 5 and contentType 1, while type 2 or 0 gives
        // projectType 33 and contentType 9.
        String fragmentId = String.valueOf(mModel.getFragmentId());
        // The current flag picks the request, so an already favorited item is unfavorited. The
        // flag itself changes only in the success callbacks, so the check below still sees the
        // state from before the click.
        if (mModel.isFavorite()) {
            mFavoritePresenter.onRequestUnFavorite(contentType, projectType, fragmentId);
        } else {
            mFavoritePresenter.onRequestFavorite(contentType, projectType, fragmentId);
        }

        // Because the flag is still the pre-click state, the tracked label names the action just
        // requested.
        if (mModel.isFavorite()) {
            SensorDataWrapper.bookDetailClick("取消收藏", "", mModel.getBookName(), StringUtil.makeSafe(mModel.getBookId()), null, null, mModel.getBookName(), mModel.getBookId() + "");
        } else {
            SensorDataWrapper.bookDetailClick("收藏", "", mModel.getBookName(), StringUtil.makeSafe(mModel.getBookId()), null, null, mModel.getBookName(), mModel.getBookId() + "");
        }
    }

    @Override
    public void handleIdeaChange(IdeaChangeEvent event) {
        // changeType 1 adds one idea and 2 removes one, never going below zero; for example, count
        // 0 with changeType 2 stays 0. Any other type leaves the count unchanged but still
        // refreshes the view.
        if(event.changeType == 1){
            mModel.setNoteCount(mModel.getNoteCount() + 1);
        } else if(event.changeType == 2) {
            if(mModel.getNoteCount() > 0){
                mModel.setNoteCount(mModel.getNoteCount() - 1);
            }
        }
        mInteractCommment.setText(mModel.getNoteCount(),getResources().getString(R.string.idea));
        onUpdateIdea(mModel.getNoteCount());
    }

    @Override
    public void handleIdeaOrCommentClick() {
        //点击评论区数量
        CustomEventSender.saveClickCommentEvent("1",
                StringUtil.makeSafe(mModel.getBookId()), StringUtil.makeSafe(mModel.getFragmentId()), StringUtil.makeSafe(0), StringUtil.makeSafe(0), null);

        // The comment-click event above is recorded even when offline; only the navigation is
        // blocked.
        if (!NetWorkUtils.isNetConnect(mApplicationContext)) {
            ShowToast.Short(mApplicationContext, R.string.isnot_network);
            return;
        }
        // Type 1 opens the comment list keyed by fragment id; every other type opens the idea list
        // keyed by book id.
        if (mModel.getType() == 1) {
            AppProviderManager.getAppJumpProvider().launchCommentListActivity(getActivityContext(),mModel.getFragmentId(), mModel.getTitle());
        } else {
            int cacheSoruce = ProjectResourceHelper.getSourceByProjectType(3);
            AppProviderManager.getAppJumpProvider().launchIdeaListActivity(getActivity(), mModel.getBookId(), mModel.getTitle(), "CONTENT", cacheSoruce);

        }
    }

    @Override
    public void handleLikeClick() {
        //点击赞
        CustomEventSender.saveLikeEvent("1",
                StringUtil.makeSafe(mModel.getBookId()), StringUtil.makeSafe(mModel.getFragmentId()), StringUtil.makeSafe(0), StringUtil.makeSafe(0), null);

        // 2004: login request code for like
        if (checkAndLaunchLogin(2004)) {
            return;
        }
        if (mPresenter == null) {
            // The cast requires the host activity to be an AppCompatActivity.
            mPresenter = new FeifanDetailInteractionCompPresenter(this, (AppCompatActivity) getActivity());
        }
        // The current liked flag is passed along with the ids, and the outcome comes back through
        // onResultLikeSuccess.
        if (mModel.getType() == 1) { //正文支持 1
            mPresenter.onRequestContentLike(mModel.getFragmentId(),mModel.isLiked());
        } else {
            mPresenter.onRequestLike(null, mModel.getFragmentId(), mModel.getBookId(), mModel.isLiked());
        }
    }

    @Override
    public void handleMakeFavoriteSuccess(FavoriteSuccessModel favoriteSuccessModel) {
        mModel.setFavorite(true);
        mModel.setFavoriteCount(mModel.getFavoriteCount() + 1);
        mInteractFavorite.setTextWithAnim(mModel.getFavoriteCount(), mModel.isFavorite(), true);
        onUpdateFavorite(true, mModel.getFavoriteCount());
        // Without swap support a toast confirms the favorite; otherwise a hint popup carrying the
        // returned id is anchored at the bottom of the favorite view.
        if (!favoriteSuccessModel.swapEnable) {
            ShowToast.Short(getActivityContext(), "收藏成功");
        } else {
            CollectHintPopupWindow viewById = new CollectHintPopupWindow(getActivityContext(), getResources().getString(R.string.my_like_book), favoriteSuccessModel.id);
            viewById.showAtLocation(mInteractFavorite, Gravity.BOTTOM, 0, 0);
            viewById.show();
        }
    }

    @Override
    public void handleMakeUnFavoriteSuccess() {
        mModel.setFavorite(false);
        // Mirrors the favorite success path, but passes false as the last argument and shows no
        // toast or popup.
        mModel.setFavoriteCount(mModel.getFavoriteCount() - 1);
        mInteractFavorite.setTextWithAnim(mModel.getFavoriteCount(), mModel.isFavorite(), false);
        onUpdateFavorite(false, mModel.getFavoriteCount());
    }

    @Override
    public void initInteractionInfo() {
        // Draws all three counters from the model with false as the animation argument, so it
        // expects updateModel to have run first.
        mInteractCommment.setIcon(R.mipmap.icon_content_idea);
        mInteractCommment.setText(mModel.getNoteCount(), getResources().getString(R.string.idea));
        mInteractCommment.setText(mModel.getNoteCount());
        mInteractFavorite.setTextWithAnim(mModel.getFavoriteCount(), mModel.isFavorite(), false);
        mInteractLike.setTextWithAnim(mModel.getLikeCount(), mModel.isLiked(), false);
    }

    @Override
    public void onResultLikeSuccess(boolean isLiked, String msg) {
        // isLiked is the state before the request, so the model takes its opposite. For example,
        // liked with 10 likes becomes unliked with 9, and unliked with 10 becomes liked with 11.
        if (isUnsafeOperate(mModel)) {
            return;
        }
        mModel.setLiked(!isLiked);
        //设置点赞数量
        int likeCount = mModel.getLikeCount();
        mModel.setLikeCount(isLiked ? likeCount - 1 : likeCount + 1);
        mInteractLike.setTextWithAnim(mModel.getLikeCount(), mModel.isLiked(), true);
        onUpdateLike(mModel.isLiked(), mModel.getLikeCount());
    }

    @Override
    public void updateModel(Object data) {
        // Null data becomes an empty model so the handlers never see a null mModel; any non-null
        // data must be a FeifanDetailModel or the cast throws ClassCastException.
        mModel = data == null ? new FeifanDetailModel() : (FeifanDetailModel) data;
    }
}
