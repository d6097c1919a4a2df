/*
 * Shows the comment, favorite and like counts for one FindDetailModel and handles taps on those
 * three controls. The model arrives through updateFragment, and until then every handler returns
 * early. Each tap logs an analytics event first. Like and favorite then require login and go
 * through presenters, whose callbacks update the model and animate the counts. Favorite changes
 * are also broadcast on EventBus. The comment count is updated from the result of the comment list
 * screen, which is launched with request code 2007.
 */
package io.zaltevia.valmeto.find.note.fragment;

import android.content.Intent;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import io.zaltevia.baselibrary.base.activity.BaseActivity;
import io.zaltevia.baselibrary.utils.NetWorkUtils;
import io.zaltevia.baselibrary.utils.ShowToast;
import io.zaltevia.baselibrary.utils.StringUtil;
import io.zaltevia.valmeto.R;
import io.zaltevia.valmeto.databinding.FragmentNoteInteractionCompBinding;
import io.zaltevia.valmeto.find.comment.FindCommentListActivity;
import io.zaltevia.valmeto.module.find.contract.FindDetailInteractionCompContract;
import io.zaltevia.valmeto.module.find.presenter.FindDetailInteractionCompPresenter;
import io.zaltevia.lib.basic.base.fragment.SkeletonBaseDataBindingFragment;
import io.zaltevia.lib.basic.contract.FavoriteContract;
import io.zaltevia.lib.basic.detail.base.model.FavoriteSuccessModel;
import io.zaltevia.lib.basic.model.ChangeCollectStatusEventBus;
import io.zaltevia.lib.basic.model.FindDetailModel;
import io.zaltevia.lib.basic.presenter.FavoritePresenter;
import io.zaltevia.lib.basic.service.UserService;
import io.valmeto.sdk.ubt.collect.CustomEventSender;

import org.greenrobot.eventbus.EventBus;

public final class NoteInteractionCompFragment extends SkeletonBaseDataBindingFragment<FragmentNoteInteractionCompBinding> implements FavoriteContract.IView, FindDetailInteractionCompContract.DetailInteractionView {
    /**
     * Null until updateFragment is called; it is shared by the click handlers and the presenter
     * callbacks.
     */
    private FindDetailModel mModel;
    private FavoritePresenter mFavoritePresenter;
    /**
     * Created lazily on the first like tap, unlike the favorite presenter, which initViews
     * creates.
     */
    private FindDetailInteractionCompPresenter mInteractionCompPresenter;

    /**
     * 点击评论的按钮
     *
     * @param view
     */
    private void onCommentClick(View view) {
        handleIdeaOrCommentClick();
    }

    /**
     * 点击收藏按钮
     *
     * @param view
     */
    private void onFavoriteClick(View view) {
        handleFavoriteClick();
    }

    /**
     * 点击喜欢按钮
     *
     * @param view
     */
    private void onLikeClick(View view) {
        handleLikeClick();
    }

    /**
     * 点击的事件
     */
    private void initClick() {
        // Each control forwards its click to the matching handle* method, which does the actual
        // work.
        mBinding.interactComment.setOnClickListener(view -> {
            onCommentClick(view);
        });
        mBinding.interactFavorite.setOnClickListener(view -> {
            onFavoriteClick(view);
        });
        mBinding.interactLike.setOnClickListener(view -> {
            onLikeClick(view);
        });
    }

    /**
     * 更新界面的数据
     */
    private void initInteractionInfo() {
        // Comments get a label string and no animation. Favorite and like are drawn without
        // animation here, so a data refresh does not look like a user action.
        mBinding.interactComment.setIcon(R.mipmap.icon_content_comment);
        mBinding.interactComment.setText(
                mModel.getCommentCount(),
                getResources().getString(R.string.comment)
        );
        mBinding.interactFavorite.setTextWithAnim(
                mModel.getFavoriteCount(),
                mModel.isUserFavoriteStatus(),
                false
        );
        mBinding.interactLike.setTextWithAnim(
                mModel.getLikeCount(),
                mModel.isLikeStatus(),
                false
        );
    }

    /**
     * 初始化相关的presenter
     */
    private void initPresenter() {
        // Needs getActivity to be a BaseActivity; a host of any other type fails this cast.
        mFavoritePresenter = new FavoritePresenter(this, (BaseActivity) getActivity());
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_note_interaction_comp;
    }

    @Override
    public void initViews() {
        initPresenter();
        initClick();
    }

    /**
     * 创建fragment
     *
     * @return
     */
    public static NoteInteractionCompFragment newInstance() {
        return new NoteInteractionCompFragment();
    }

    /**
     * 发送收藏的广播
     *
     * @param isAddCollect
     */
    private void sendCollectStatusChangeEvent(boolean isAddCollect) {
        // Type 1 is sent on every post; listeners read setAddCollect to tell an add from a
        // removal.
        ChangeCollectStatusEventBus eventBus = new ChangeCollectStatusEventBus();
        eventBus.setAddCollect(isAddCollect);
        eventBus.setType(1);
        EventBus.getDefault().post(eventBus);
    }

    /**
     * 判断是否登录；若未登录，则跳转登录
     *
     * @param requestCode
     * @return
     */
    public boolean checkAndLaunchLogin(int requestCode) {
        if (UserService.getInstance().isLoggedIn()) {
            return false;
        }
        showLogin(requestCode);
        return true;
    }

    /**
     * targetCode 表明 我现在是什么状态
     * / targetCode
     * / 1001    我现在是评论的状态
     * / 2004    我现在是喜欢的状态
     *
     * @param targetCode
     */
    public void executeTargetCode(int targetCode) {
        // Does nothing when there is no model or the host activity is gone.
        if (isUnsafeOperate(mModel)) {
            return;
        }

        // Only 1001 (comment) and 2004 (like) trigger an action; every other code, including 2003,
        // is ignored.
        switch (targetCode) {
            case 1001:
                handleIdeaOrCommentClick();
                break;
            case 2004:
                handleLikeClick();
                break;

            default:
        }
    }


    /**
     * True when the given object is null, the fragment has no activity, or the activity is
     * finishing; the result callbacks check this before touching the UI.
     */
    public boolean isUnsafeOperate(Object object) {
        return object == null || getActivity() == null || getActivity().isFinishing();
    }

    public void handleIdeaOrCommentClick() {
        if (mModel == null) {
            return;
        }
        // The event is recorded before the network check, so it is logged even when the comment
        // screen does not open.
        CustomEventSender.saveClickCommentEvent(
                "3",
                StringUtil.makeSafe(Integer.valueOf(0)),
                StringUtil.makeSafe(Integer.valueOf(0)),
                StringUtil.makeSafe(Integer.valueOf(0)),
                StringUtil.makeSafe(Integer.valueOf(0)),
                mModel.getResourceId()

        );
        if (NetWorkUtils.isNetConnect(getContext())) {
            // Request code 2007 must match the check in onActivityResult, or the returned comment
            // count is lost.
            FindCommentListActivity.launch((AppCompatActivity) getActivity(), mModel.getResourceId(), mModel.getInfoTitle(), 2007, "", this);
        } else {
            ShowToast.Short(getContext(), R.string.isnot_network);
        }
    }

    public void handleLikeClick() {
        if (mModel == null) {
            return;
        }
        CustomEventSender.saveLikeEvent(
                "3",
                StringUtil.makeSafe(Integer.valueOf(0)),
                StringUtil.makeSafe(Integer.valueOf(0)),
                StringUtil.makeSafe(Integer.valueOf(0)),
                StringUtil.makeSafe(Integer.valueOf(0)),
                mModel.getResourceId()
        );
        // Like uses request code 2004, which executeTargetCode also handles.
        if (!checkAndLaunchLogin(2004)) {
            if (mInteractionCompPresenter == null) {
                mInteractionCompPresenter = new FindDetailInteractionCompPresenter(this, (AppCompatActivity) getActivity());
            }

            // Sends the current like status along with the id; onResultLikeSuccess then gets
            // isCancel to apply the change locally.
            mInteractionCompPresenter.onRequestLike(
                    mModel.getResourceId(),
                    0L,
                    0L,
                    mModel.isLikeStatus()
            );
        }
    }

    public void handleFavoriteClick() {
        if (mModel == null) {
            return;
        }
        CustomEventSender.saveCollectionEvent(
                "3",
                StringUtil.makeSafe(Integer.valueOf(0)),
                StringUtil.makeSafe(Integer.valueOf(0)),
                StringUtil.makeSafe(Integer.valueOf(0)),
                StringUtil.makeSafe(Integer.valueOf(0)),
                mModel.getResourceId()
        );
        if (!checkAndLaunchLogin(2003)) {
            if (mFavoritePresenter == null) {
                // The presenter exists only after initViews, so a tap before then is dropped.
                return;
            }
            int infoType = mModel.getInfoType();
            String resourceId = mModel.getResourceId();

            // The current favorite status decides the request: favorited items get an unfavorite
            // request, and others get a favorite request.
            if (mModel.isUserFavoriteStatus()) {
                mFavoritePresenter.onRequestUnFavorite(2, infoType, resourceId);
            } else {
                mFavoritePresenter.onRequestFavorite(2, infoType, resourceId);
            }
        }
    }

    //============================收藏相关的================================

    @Override
    public void onResultFavoriteSuccess(FavoriteSuccessModel successModel) {
        // Broadcast before the safety check, so other screens learn of the change even if this
        // activity is finishing.
        sendCollectStatusChangeEvent(true);
        if (isUnsafeOperate(mModel)) {
            return;
        }
        handleMakeFavoriteSuccess(successModel);
    }

    @Override
    public void onResultUnFavoriteSuccess() {
        sendCollectStatusChangeEvent(false);
        if (isUnsafeOperate(mModel)) {
            return;
        }
        ShowToast.Short(getContext(), getString(R.string.cancle_favorite));
        handleMakeUnFavoriteSuccess();
    }

    /**
     * 做收藏成功的操作
     *
     * @param successModel
     */
    public void handleMakeFavoriteSuccess(FavoriteSuccessModel successModel) {
        ShowToast.Short(getContext(), getString(R.string.collect_success));
        mModel.setUserFavoriteStatus(true);
        // Updates the count locally instead of reloading; for example, 12 becomes 13 and is
        // animated.
        mModel.setFavoriteCount(mModel.getFavoriteCount() + 1);
        mBinding.interactFavorite.setTextWithAnim(mModel.getFavoriteCount(), mModel.isUserFavoriteStatus(), true);
    }

    /**
     * 做取消收藏成功的操作
     */
    public void handleMakeUnFavoriteSuccess() {
        mModel.setUserFavoriteStatus(false);
        // Mirror of the favorite case: the count drops by one, and the animation flag is false.
        mModel.setFavoriteCount(mModel.getFavoriteCount() - 1);
        mBinding.interactFavorite.setTextWithAnim(mModel.getFavoriteCount(), mModel.isUserFavoriteStatus(), false);
    }

    @Override
    public void onResultLikeSuccess(boolean isCancel, String nodeId) {
        if (isUnsafeOperate(mModel)) {
            return;
        }
        // isCancel true means the like was removed. For example, a liked item with 10 likes
        // becomes unliked with 9; otherwise it becomes liked with 11.
        mModel.setLikeStatus(!isCancel);
        int likeCount = isCancel ? mModel.getLikeCount() - 1 : mModel.getLikeCount() + 1;
        mModel.setLikeCount(likeCount);
        mBinding.interactLike.setTextWithAnim(mModel.getLikeCount(), mModel.isLikeStatus(), true);
    }

    /**
     * 更新fragment的数据
     *
     * @param model
     * @param targetCode
     */
    public void updateFragment(FindDetailModel model, int targetCode) {
        // The model is stored even when the host is finishing; executeTargetCode repeats the
        // safety check on its own.
        mModel = model;

        if (!isUnsafeOperate(model)) {
            initInteractionInfo();
        }

        // Runs after the counts are drawn, so a pending comment or like action acts on the new
        // model.
        executeTargetCode(targetCode);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the comment list launched by handleIdeaOrCommentClick is handled; other results go
        // to the superclass only.
        if (requestCode == 2007) {
            if (resultCode == FindCommentListActivity.RESULT_CODE_COMMENT_LIST) {
                int addCommentCount = data.getIntExtra("ADD_COMMENT_COUNT", 0);
                // A zero count, or a missing model, leaves the comment count untouched; otherwise
                // the added comments are summed into the shown count.
                if (mModel != null && addCommentCount != 0) {
                    int count = mModel.getCommentCount() + addCommentCount;
                    mModel.setCommentCount(count);
                    mBinding.interactComment.setText(mModel.getCommentCount());
                }

            }
        }
    }
}
