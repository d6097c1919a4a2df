/*
 * Shows the comment, like and favorite row under a content page and turns taps on it into screen
 * launches, presenter requests and analytics events. The host supplies the content through
 * setDetailModel, which enables the rows and fills them; until then the rows stay disabled from
 * onCreateView. Results arrive through the ContentLikeListener methods, which update the shared
 * detail model, redraw the views and tell the host activity through ContentBottomCallback. Comment
 * counts also return through onActivityResult and note counts through EventBus, registered in
 * onCreateView and unregistered in onDestroyView.
 */
package io.zaltevia.valmeto.contentactivty;

import android.animation.AnimatorSet;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.collection.GrowingIO;

import io.zaltevia.baselibrary.utils.NetworkUtils;
import io.zaltevia.baselibrary.utils.StringUtils;
import io.zaltevia.common.helper.ClickGuard;
import io.zaltevia.common.helper.DialogHelper;
import io.zaltevia.valmeto.R;
import io.zaltevia.valmeto.activity.CommentListActivity;
import io.zaltevia.valmeto.api.ContentDetailModel;
import io.zaltevia.valmeto.base.SkeletonBaseFragment;
import io.zaltevia.valmeto.club.collect.ChangeCollectStatusEventBus;
import io.zaltevia.valmeto.event.IdeaChangeEvent;
import io.zaltevia.valmeto.find.comment.FindCommentListActivity;
import io.zaltevia.valmeto.growingIO.GrowingIOTracker;
import io.zaltevia.valmeto.service.UserService;
import io.zaltevia.valmeto.utils.AnimationUtils;
import io.zaltevia.valmeto.utils.TextFormatUtils;
import io.zaltevia.valmeto.utils.ToastUtils;
import io.zaltevia.valmeto.config.AppConfig;
import io.valmeto.sdk.ubt.collect.UbtCollector;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ContentBottomFragment extends SkeletonBaseFragment implements ContentBottomContract.ContentLikeListener {

    /**
     * Each injected field is assigned by the generated injector in onCreateView and nulled again
     * in onDestroyView, so these views may be used only between those two calls.
     */
    @InjectView(R.id.ll_comment)
    LinearLayout mLlComment;
    @InjectView(R.id.ll_like)
    LinearLayout mLlLike;
    @InjectView(R.id.iv_comment)
    ImageView mIvComment;
    @InjectView(R.id.tv_comment_count)
    TextView mTvCommentCount;
    @InjectView(R.id.iv_like)
    ImageView mIvLike;
    @InjectView(R.id.tv_like_count)
    TextView mTvLikeCount;
    @InjectView(R.id.iv_favorite)
    ImageView mIvFavorite;
    @InjectView(R.id.tv_favorite_count)
    TextView mTvFavoriteCount;
    @InjectView(R.id.ll_favorite)
    LinearLayout mLlFavorite;

    private ContentBottomPresenter presenter;
    /**
     * Set in onAttach from the host activity; every use below is null-checked.
     */
    private ContentBottomCallback callback;
    /**
     * Current content; null until setDetailModel runs, and the click handlers and listener methods
     * read it directly, so the rows stay disabled until it is set.
     */
    private ContentDetailModel detail;
    /**
     * Request code for the comment screens started here; onActivityResult accepts a result only
     * when this code is paired with RESULT_COMMENT_ADDED.
     */
    public static final int REQUEST_COMMENT = 1001;
    public static final int RESULT_COMMENT_ADDED = 2001;
    /**
     * Computed on each favorite tap and read later in onCollectSuccess and onCollectCancelled to
     * pick the event type, so it reflects the most recent tap.
     */
    private int favoriteType;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_content_bottom, container, false);
        // Views must be injected before setActionsEnabled touches them.
        ButterKnife.inject(this, rootView);
        initPresenter();
        setActionsEnabled(false);
        //屏蔽growingIO
        GrowingIO.getInstance().ignoreFragment(getActivity(), this);
        // Registers onIdeaChangeEvent; paired with unregister in onDestroyView, so a recreated
        // view registers again.
        EventBus.getDefault().register(this);
        return rootView;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity must implement ContentBottomCallback; otherwise this cast throws
        // ClassCastException when the fragment attaches.
        callback = (ContentBottomCallback) context;
    }

    private void initPresenter() {
        // The presenter gets this fragment as its ContentLikeListener, so its results come back to
        // onLikeToggled, onCollectSuccess and onCollectCancelled.
        presenter = new ContentBottomPresenter(this, getActivity());
    }

    /**
     * Returns true after starting login with the given id when no user is logged in, so callers
     * return early; false means the action may proceed.
     */
    private boolean requireLogin(int id) {
        if (!UserService.getInstance().isLoggedIn()) {
            goToLogin(id);
            return true;
        }
        return false;
    }

    /**
     * Picks the content-type code for the tracking calls: a non-zero albumId wins with "2",
     * otherwise an empty resourceId gives "1" and a non-empty one "3"; e.g. albumId 0 and
     * resourceId "r9" yields "3".
     */
    public String getContentType(){
        if(detail.albumId!=0){
            return "2";
        }
        if (StringUtils.isEmpty(detail.resourceId)) {
            return "1";
        } else {
            return "3";
        }
    }

    @OnClick(R.id.ll_comment)
    public void onClickComment() {
        // The tap is tracked before the network check, so it is recorded even when offline.
        UbtCollector.trackCommentClick(getContentType(),
                StringUtils.valueOf(detail.bookId), StringUtils.valueOf(detail.fragmentId),
                StringUtils.valueOf(detail.programId), StringUtils.valueOf(detail.albumId),detail.resourceId);
        if (!NetworkUtils.isNetworkAvailable(getHostActivity())) {
            ToastUtils.show(getHostActivity(), R.string.isnot_network);
            return;
        }

        // The identity value from ContentIdentityUtils selects the target screen; values other
        // than 0, 1 and 2 open nothing.
        switch (ContentIdentityUtils.getContentIdentity(detail.resourceId, detail.albumId)) {
            case 0:
                // With a positive bookId the row shows notes (see refreshCounts), so it opens the
                // idea list, started without a result; otherwise the comment list is started for
                // REQUEST_COMMENT so added comments can update the count.
                if (detail.bookId > 0) {
                    UbtCollector.trackIdeaEntry("1", StringUtils.valueOf(detail.bookId));

                    IdeaListActivity.launch(getActivity(), detail.bookId, detail.title, "CONTENT");
                } else {
                    Intent intent = new Intent(getHostActivity(),CommentListActivity.class);
                    intent.putExtra("id",detail.fragmentId);
                    intent.putExtra("title",detail.title);
                    startActivityForResult(intent, REQUEST_COMMENT);
                }
                break;
            case 1:
                // Same comment list as case 0, with the program id and a CONTENT source added to
                // the extras.
                Intent intent = new Intent(getHostActivity(),CommentListActivity.class);
                intent.putExtra("id",detail.fragmentId);
                intent.putExtra("title",detail.title);
                intent.putExtra("PROGRAMID",detail.programId);
                intent.putExtra("FROM","CONTENT");
                startActivityForResult(intent,REQUEST_COMMENT);
                break;
            case 2:
                FindCommentListActivity.launchForResult(getActivity(),detail.resourceId,detail.title,REQUEST_COMMENT,"CONTENT");
                break;
            default:
        }
    }

    @OnClick(R.id.ll_like)
    public void onClickLike() {
        UbtCollector.trackLikeClick(getContentType(), StringUtils.valueOf(detail.bookId), StringUtils.valueOf(detail.fragmentId),
                StringUtils.valueOf(detail.programId), StringUtils.valueOf(detail.albumId),detail.resourceId);

        // ClickGuard gates repeat taps per view id; login is checked only after it lets the tap
        // through.
        if (ClickGuard.canClick(R.id.ll_like)) {
            if (requireLogin(1002)) return;
            // The current isLiked is sent so the presenter knows which way to toggle; detail
            // itself changes only in onLikeToggled.
            presenter.toggleLike(detail.resourceId, detail.fragmentId, detail.isLiked);
            // The analytics event is sent only while detail.isLiked is false here, with its id
            // taken per identity from bookId, programId or resourceId.
            switch (ContentIdentityUtils.getContentIdentity(detail.resourceId, detail.albumId)) {
                case 0:
                    if (!detail.isLiked) {
                        GrowingIOTracker.trackContentAction( "\u4e66\u7c4d", StringUtils.nullToEmpty(detail.title), StringUtils.valueOf(detail.bookId),"\u70b9\u8d5e");
                    }
                    break;
                case 1:
                    if (!detail.isLiked) {
                        GrowingIOTracker.trackContentAction( "\u4e13\u8f91", StringUtils.nullToEmpty(detail.title), StringUtils.valueOf(detail.programId),"\u70b9\u8d5e");
                    }
                    break;
                case 2:
                    if (!detail.isLiked) {
                        GrowingIOTracker.trackContentAction( "\u53d1\u73b0", StringUtils.nullToEmpty(detail.title), StringUtils.nullToEmpty(detail.resourceId),"\u70b9\u8d5e");
                    }
                    break;
                default:
            }
        }
    }

    @OnClick(R.id.ll_favorite)
    public void onClickFavorite() {
        UbtCollector.trackFavoriteClick(getContentType(),
                StringUtils.valueOf(detail.bookId), StringUtils.valueOf(detail.fragmentId),
                StringUtils.valueOf(detail.programId), StringUtils.valueOf(detail.albumId),detail.resourceId);

        if (ClickGuard.canClick(R.id.ll_favorite)) {
            if (requireLogin(1001)) return;

            int bizId;
            String resourceId;
            // A zero fragmentId means the content is addressed by its string resourceId with bizId
            // 2; otherwise the numeric fragmentId becomes the string, e.g. fragmentId 42 gives
            // bizId 1 and "42".
            if (detail.fragmentId == 0) {
                bizId = 2;
                resourceId = detail.resourceId;
            } else {
                bizId = 1;
                resourceId = "" + detail.fragmentId;
            }
            // Stored in the field so the later success or cancel callback uses the same type as
            // this request.
            favoriteType  = ContentIdentityUtils.getFavoriteType(detail.type,detail.bookId);
            // detail.isFavorite picks the direction: favorited content is cancelled, other content
            // is added.
            if (detail.isFavorite) {
                presenter.cancelFavorite(bizId,favoriteType,resourceId);
            } else {
                presenter.addFavorite(bizId,favoriteType,resourceId);
            }
            switch (ContentIdentityUtils.getContentIdentity(detail.resourceId, detail.albumId)) {
                case 0:
                    if (!detail.isFavorite) {
                        GrowingIOTracker.trackContentAction( "\u4e66\u7c4d", StringUtils.nullToEmpty(detail.title), StringUtils.valueOf(detail.bookId), "\u6536\u85cf");
                    }
                    break;
                case 1:
                    if (!detail.isFavorite) {
                        GrowingIOTracker.trackContentAction( "\u4e13\u8f91", StringUtils.nullToEmpty(detail.title), StringUtils.valueOf(detail.programId), "\u6536\u85cf");
                    }
                    break;
                case 2:
                    if (!detail.isFavorite) {
                        GrowingIOTracker.trackContentAction( "\u53d1\u73b0", StringUtils.nullToEmpty(detail.title), StringUtils.nullToEmpty(detail.resourceId), "\u6536\u85cf");
                    }
                    break;
                default:
            }
        }
    }

    @Override
    public void onLikeToggled(boolean wasLiked, String msg) {
        // The new state is derived from wasLiked rather than from detail, e.g. wasLiked false with
        // likeCount 9 gives isLiked true and likeCount 10.
        detail.isLiked = !wasLiked;
        detail.likeCount = wasLiked ? detail.likeCount - 1 : detail.likeCount + 1;
        if (callback != null)
            callback.onLikeCountChanged(detail.isLiked, detail.likeCount);
        if (detail.isLiked) {
            mIvLike.setImageResource(R.mipmap.icon_content_like);
            mTvLikeCount.setSelected(detail.isLiked);
            // A count of zero or less shows the plain like label instead of a number.
            mTvLikeCount.setText(detail.likeCount > 0 ? TextFormatUtils.formatCount(detail.likeCount) : getResources().getString(R.string.like));
            // like icon 动画
            float fromScaleRatio = 1.0f;
            float toScaleRatio = 1.5f;
            float backScaleRatio = 1.0f;
            long animSpeed = 200L;
            AnimatorSet drawContentAnimatorSet = new AnimatorSet();
            // Four scale animators play together: the first pair grows the icon from 1.0 to 1.5
            // with last argument 0, and the second pair, given animSpeed as last argument, brings
            // it back to 1.0, so the icon pops and settles.
            drawContentAnimatorSet.play(AnimationUtils.createAnimator(mIvLike, "scaleX", fromScaleRatio, toScaleRatio, animSpeed, 0))
                    .with(AnimationUtils.createAnimator(mIvLike, "scaleY", fromScaleRatio, toScaleRatio, animSpeed, 0))
                    .with(AnimationUtils.createAnimator(mIvLike, "scaleX", toScaleRatio, backScaleRatio, animSpeed, animSpeed))
                    .with(AnimationUtils.createAnimator(mIvLike, "scaleY", toScaleRatio, backScaleRatio, animSpeed, animSpeed));
            drawContentAnimatorSet.setInterpolator(new AccelerateDecelerateInterpolator());
            drawContentAnimatorSet.start();
        } else {
            // Unliking has no animation; refreshCounts redraws every row, including the unliked
            // icon and the lowered count.
            refreshCounts();
        }
    }

    @Override
    public void onCollectSuccess() {
        ChangeCollectStatusEventBus changeCollectStatusEventBus = new ChangeCollectStatusEventBus();
        changeCollectStatusEventBus.setAddCollect(true);
        // favoriteType 5 maps to event type 1 and all others to 2, the same split
        // onCollectCancelled uses.
        if (5 == favoriteType) {
            // The "SP_16" flag defaults to true, so the first such favorite shows the hint dialog
            // and clears the flag; later ones show only a toast.
            if (AppConfig.getInstance().getBoolean("SP_16", true)) {
                AppConfig.getInstance().putBoolean("SP_16", false);
                DialogHelper.showHintDialog(getHostActivity(), getString(R.string.first_favorite_hint),
                        getString(R.string.first_favorite_second_hint), getString(R.string.know), false);
            } else {
                ToastUtils.show(getContext(), getString(R.string.favorite_success));
            }
            changeCollectStatusEventBus.setType(1);
        } else {
            ToastUtils.show(getContext(), getString(R.string.collect_success));
            changeCollectStatusEventBus.setType(2);
        }
        // Other screens learn of the change through this EventBus post.
        EventBus.getDefault().post(changeCollectStatusEventBus);

        // Only the favorite views are redrawn here, directly rather than through refreshCounts,
        // followed by the same pop animation as the like icon.
        detail.isFavorite = true;
        detail.favoriteCount = detail.favoriteCount + 1;
        if (callback != null)
            callback.onFavoriteCountChanged(detail.isFavorite, detail.favoriteCount);
        mIvFavorite.setImageResource(R.mipmap.icon_content_collect);
        mTvFavoriteCount.setSelected(detail.isFavorite);
        mTvFavoriteCount.setText(detail.favoriteCount > 0 ? TextFormatUtils.formatCount(detail.favoriteCount) : getResources().getString(R.string.collect));
        // favorite icon 动画
        float fromScaleRatio = 1.0f;
        float toScaleRatio = 1.5f;
        float backScaleRatio = 1.0f;
        long animSpeed = 200L;
        AnimatorSet drawContentAnimatorSet = new AnimatorSet();
        drawContentAnimatorSet.play(AnimationUtils.createAnimator(mIvFavorite, "scaleX", fromScaleRatio, toScaleRatio, animSpeed, 0))
                .with(AnimationUtils.createAnimator(mIvFavorite, "scaleY", fromScaleRatio, toScaleRatio, animSpeed, 0))
                .with(AnimationUtils.createAnimator(mIvFavorite, "scaleX", toScaleRatio, backScaleRatio, animSpeed, animSpeed))
                .with(AnimationUtils.createAnimator(mIvFavorite, "scaleY", toScaleRatio, backScaleRatio, animSpeed, animSpeed));
        drawContentAnimatorSet.setInterpolator(new AccelerateDecelerateInterpolator());
        drawContentAnimatorSet.start();

    }

    @Override
    public void onCollectCancelled() {
        ChangeCollectStatusEventBus changeCollectStatusEventBus = new ChangeCollectStatusEventBus();
        changeCollectStatusEventBus.setAddCollect(false);

        if (5 == favoriteType) {
            changeCollectStatusEventBus.setType(1);
        } else {
            changeCollectStatusEventBus.setType(2);
        }
        EventBus.getDefault().post(changeCollectStatusEventBus);

        ToastUtils.show(getContext(), getString(R.string.cancle_favorite));
        detail.isFavorite = false;
        // The count drops by one and refreshCounts redraws all rows, with no animation.
        detail.favoriteCount = detail.favoriteCount - 1;
        if (callback != null)
            callback.onFavoriteCountChanged(detail.isFavorite, detail.favoriteCount);
        refreshCounts();
    }

    public void setDetailModel(ContentDetailModel detailModel) {
        // Enabling lets the rows accept taps once content exists; a null model is replaced with an
        // empty ContentDetailModel so detail is non-null after this call.
        setActionsEnabled(true);
        detail = detailModel == null ? new ContentDetailModel() : detailModel;
        // refreshCounts touches the injected views, so this must run after onCreateView.
        refreshCounts();
    }

    /**
     * No arguments are set; content arrives later through setDetailModel.
     */
    public static ContentBottomFragment newInstance() {

        ContentBottomFragment contentBottomFragment = new ContentBottomFragment();
        return contentBottomFragment;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results from comment screens that report added comments count; other request or
        // result codes are ignored.
        if (requestCode == REQUEST_COMMENT && resultCode == RESULT_COMMENT_ADDED) {
            // The added count is summed into commentCount, e.g. 2 added to 5 gives 7; zero leaves
            // the views and host untouched.
            int count = data.getIntExtra("ADD_COMMENT_COUNT", 0);
            if (count != 0) {
                detail.commentCount = count + detail.commentCount;
                refreshCounts();
                if (callback != null)
                    callback.onCommentCountChanged(detail.commentCount);
            }
        }
    }

    /**
     * Lets the host activity mirror each count change made here; onAttach obtains it from the
     * activity.
     */
    public interface ContentBottomCallback {
        void onCommentCountChanged(int count);

        void onLikeCountChanged(boolean liked, int count);

        void onFavoriteCountChanged(boolean isFavorite, int count);

        void onNoteCountChanged(int count);
    }

    /**
     * Redraws all three rows from detail; a count of zero or less shows the row's label string
     * instead of a number.
     */
    private void refreshCounts() {
        // 收藏
        int favoriteVisibility = detail.albumId==0 ? View.VISIBLE : View.GONE;
        mLlFavorite.setVisibility(favoriteVisibility);
        VdsAgent.onSetViewVisibility(mLlFavorite, favoriteVisibility);
        mIvFavorite.setImageResource(detail.isFavorite ? R.mipmap.icon_content_collect : R.mipmap.icon_content_uncollect);
        mTvFavoriteCount.setSelected(detail.isFavorite);
        mTvFavoriteCount.setText(detail.favoriteCount > 0 ? TextFormatUtils.formatCount(detail.favoriteCount) : getResources().getString(R.string.collect));
        // 想法/评论
        if (detail.bookId > 0) {
            mIvComment.setImageResource(R.mipmap.icon_content_idea);
            mTvCommentCount.setText(detail.noteCount > 0 ? TextFormatUtils.formatCount(detail.noteCount) : getResources().getString(R.string.idea));
        } else {
            mIvComment.setImageResource(R.mipmap.icon_content_comment);
            mTvCommentCount.setText(detail.commentCount > 0 ? TextFormatUtils.formatCount(detail.commentCount) : getResources().getString(R.string.comment));
        }
        // 点赞
        mIvLike.setImageResource(detail.isLiked ? R.mipmap.icon_content_like : R.mipmap.icon_content_unlike);
        mTvLikeCount.setSelected(detail.isLiked);
        mTvLikeCount.setText(detail.likeCount > 0 ? TextFormatUtils.formatCount(detail.likeCount) : getResources().getString(R.string.like));
    }

    /**
     * Toggles only the three clickable rows; the icons and labels inside them are left alone.
     */
    private void setActionsEnabled(boolean enabled) {
        mLlComment.setEnabled(enabled);
        mLlFavorite.setEnabled(enabled);
        mLlLike.setEnabled(enabled);
    }

    /**
     * 更新笔记数量
     */
    @Subscribe
    public void onIdeaChangeEvent(IdeaChangeEvent ideaChangeEvent) {
        // Events without an id are ignored.
        if (ideaChangeEvent == null || StringUtils.isEmpty(ideaChangeEvent.id)) {
            return;
        }
        // Type 1 adds a note and type 2 removes one but never below zero; any other type changes
        // no count yet still refreshes the views and reports to the host.
        if (ideaChangeEvent.type == 1) {
            detail.noteCount++;
        } else if (ideaChangeEvent.type == 2 && detail.noteCount > 0) {
            detail.noteCount--;
        }
        refreshCounts();
        if (callback != null) {
            callback.onNoteCountChanged(detail.noteCount);
        }
    }

    @Override
    public void onDestroyView() {
        // ButterKnife.reset nulls the injected views, and unregistering stops onIdeaChangeEvent
        // from touching them afterwards.
        super.onDestroyView();
        ButterKnife.reset(this);
        EventBus.getDefault().unregister(this);
    }
}
