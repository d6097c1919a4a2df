/*
 * Handles the comment, like and favorite buttons of a find-detail page and keeps a FindDetailModel
 * in step with them. updateModel supplies the model and initInteractionInfo draws the first
 * counts. Each click handler logs a tracking event, then checks login or network before it asks a
 * presenter for a change or opens the comment list. Result callbacks flip the model's status,
 * adjust its count, refresh the matching button, and pass the new values on through the onUpdate
 * methods. The comment list is opened with request code 2007, and onActivityResult reads its
 * result under that same code.
 */
package io.zaltevia.valmeto.module.find.ui.fragment;

import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;

import io.zaltevia.baselibrary.utils.NetWorkUtils;
import io.zaltevia.baselibrary.utils.ShowToast;
import io.zaltevia.baselibrary.utils.StringUtil;
import io.zaltevia.valmeto.R;
import io.zaltevia.valmeto.find.comment.FindCommentListActivity;
import io.zaltevia.valmeto.module.find.contract.FindDetailInteractionCompContract;
import io.zaltevia.valmeto.module.find.presenter.FindDetailInteractionCompPresenter;
import io.zaltevia.lib.basic.detail.base.fragment.DetailBaseInteractionCompFragment;
import io.zaltevia.lib.basic.detail.base.model.FavoriteSuccessModel;
import io.zaltevia.lib.basic.event.IdeaChangeEvent;
import io.zaltevia.lib.basic.model.FindDetailModel;
import io.valmeto.sdk.ubt.collect.CustomEventSender;

/**
 * @功能描述:发现详情互动组件页面
 */
public class FindDetailInteractionCompFragment
        extends DetailBaseInteractionCompFragment
        implements FindDetailInteractionCompContract.DetailInteractionView {

    /**
     * Created lazily on the first like click that passes the login check, and reused after that.
     */
    private FindDetailInteractionCompPresenter mPresenter;


    /**
     * Shared by every handler here; its status flags and counts are edited in place after each
     * successful request.
     */
    private FindDetailModel mModel;

    public static FindDetailInteractionCompFragment newInstance() {
        return new FindDetailInteractionCompFragment();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode){
            // Matches the request code passed to FindCommentListActivity.launch in
            // handleIdeaOrCommentClick.
            case 2007:
                //从评论列表页返回
                if(resultCode == FindCommentListActivity.RESULT_CODE_COMMENT_LIST) {
                    // Number of comments added on the list page, or 0 when the extra is absent; a
                    // zero leaves the model and views untouched.
                    int addCommentCount = data.getIntExtra("ADD_COMMENT_COUNT",0);
                    if(mModel != null && mInteractCommment!=null){
                        if(addCommentCount != 0){
                            //评论数增加
                            int commentCount = mModel.getCommentCount();
                            // Adds to the stored count: 5 existing plus 2 added gives 7.
                            commentCount +=addCommentCount;
                            mModel.setCommentCount(commentCount);
                            mInteractCommment.setText(mModel.getCommentCount());
                            //评论数改变修改详情页面组件内容
                            onUpdateComment(mModel.getCommentCount());

                        }
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void updateModel(Object model) {
        // A null argument becomes an empty model, so mModel is not null after this call; any other
        // type fails the cast.
        mModel = model == null ? new FindDetailModel() : (FindDetailModel) model;
    }

    @Override
    public void handleIdeaOrCommentClick() {
        // 埋点
        Integer emptyValue = 0;
        // The tracking event is sent before the network check, so it is recorded even when the
        // list page does not open.
        CustomEventSender.saveClickCommentEvent(
                "3",
                StringUtil.makeSafe(emptyValue),
                StringUtil.makeSafe(emptyValue),
                StringUtil.makeSafe(emptyValue),
                StringUtil.makeSafe(emptyValue),
                mModel.getResourceId());

        // 检测网络可用性，提示用户
        if (!NetWorkUtils.isNetConnect(mApplicationContext)) {
            ShowToast.Short(mApplicationContext, R.string.isnot_network);
            return;
        }
        // Passing this fragment with code 2007 routes the list page's result back to
        // onActivityResult above.
        FindCommentListActivity.launch(
                (AppCompatActivity) getActivity(),
                mModel.getResourceId(),
                mModel.getInfoTitle(),
                2007, "", FindDetailInteractionCompFragment.this);
    }

    @Override
    public void handleLikeClick() {
        //点赞
        Integer emptyValue = 0;
        CustomEventSender.saveLikeEvent(
                "3",
                StringUtil.makeSafe(emptyValue),
                StringUtil.makeSafe(emptyValue),
                StringUtil.makeSafe(emptyValue),
                StringUtil.makeSafe(emptyValue),
                mModel.getResourceId());
        // When this returns true the click ends here, using request code 2004.
        if (checkAndLaunchLogin(2004)) {
            return;
        }
        if (mPresenter == null) {
            mPresenter = new FindDetailInteractionCompPresenter(this, (AppCompatActivity) getActivity());
        }
        // Sends the current like status so the presenter can choose between like and unlike; the
        // two zero ids are fixed values here.
        mPresenter.onRequestLike(mModel.getResourceId(),  0L, 0L, mModel.isLikeStatus());
    }

    @Override
    public void handleFavoriteClick() {
        // 埋点
        Integer emptyValue = 0;
        CustomEventSender.saveCollectionEvent(
                "3",
                StringUtil.makeSafe(emptyValue),
                StringUtil.makeSafe(emptyValue),
                StringUtil.makeSafe(emptyValue),
                StringUtil.makeSafe(emptyValue),
                mModel.getResourceId());
        if (this.checkAndLaunchLogin(2003)) {
            return;
        }
        // Without a favorite presenter the click does nothing beyond the tracking event.
        if (mFavoritePresenter == null) {
            return;
        }

        int infoType = mModel.getInfoType();
        String infoId = mModel.getResourceId();
        // The current status picks the request: a favorited item is unfavorited and any other item
        // is favorited.
        if (mModel.isUserFavoriteStatus()) {
            mFavoritePresenter.onRequestUnFavorite(2, infoType, infoId);
        } else {
            mFavoritePresenter.onRequestFavorite(2, infoType, infoId);
        }
    }

    @Override
    public void handleIdeaChange(IdeaChangeEvent model) {

    }

    @Override
    public void onResultLikeSuccess(boolean selected, String errorMessage) {
        // Stops before any field changes when isUnsafeOperate rejects the model.
        if (isUnsafeOperate(mModel)) {
            return;
        }
        // selected is the status before the request, so it is flipped and the count moves the
        // other way: liked with 10 becomes unliked with 9, and unliked with 10 becomes liked with
        // 11.
        mModel.setLikeStatus(!selected);
        int likeCount;
        if (selected) {
            likeCount = mModel.getLikeCount() - 1;
        } else {
            likeCount = mModel.getLikeCount() + 1;
        }
        mModel.setLikeCount(likeCount);

        // Passing true animates the change; initInteractionInfo passes false for the first draw.
        mInteractLike.setTextWithAnim(mModel.getLikeCount(), mModel.isLikeStatus(), true);
        onUpdateLike(mModel.isLikeStatus(), mModel.getLikeCount());
    }


    @Override
    public void initInteractionInfo() {
        mInteractCommment.setIcon(R.mipmap.icon_content_comment);
        mInteractCommment.setText(mModel.getCommentCount(), getResources().getString(R.string.comment));

        mInteractFavorite.setTextWithAnim(mModel.getFavoriteCount(),mModel.isUserFavoriteStatus(),false);
        mInteractLike.setTextWithAnim(mModel.getLikeCount(), mModel.isLikeStatus(), false);
    }

    @Override
    public void handleMakeFavoriteSuccess(FavoriteSuccessModel model) {
        // A toast is shown only when a favorite is added; removing one is silent.
        ShowToast.Short(mApplicationContext, getString(R.string.collect_success));
        //修改当前状态
        mModel.setUserFavoriteStatus(true);
        //收藏数量 +1
        mModel.setFavoriteCount(mModel.getFavoriteCount() + 1);
        mInteractFavorite.setTextWithAnim(mModel.getFavoriteCount(), mModel.isUserFavoriteStatus(), true);
        //更新详情页面状态
        onUpdateFavorite(true, mModel.getFavoriteCount());
    }

    /**
     * Mirrors handleMakeFavoriteSuccess without the toast: the status becomes false, the count
     * drops by one and the animation flag is false.
     */
    @Override
    public void handleMakeUnFavoriteSuccess() {
        //修改当前状态
        mModel.setUserFavoriteStatus(false);
        //收藏数量减一
        mModel.setFavoriteCount(mModel.getFavoriteCount() - 1);
        mInteractFavorite.setTextWithAnim(mModel.getFavoriteCount(), mModel.isUserFavoriteStatus(), false);

        //收藏数改变修改详情页面组件内容
        onUpdateFavorite(false, mModel.getFavoriteCount());
    }
}
