/*
 * Feeds a list of comments to an Android list view and recycles row views through a ViewHolder
 * stored in each row's tag. Each row shows the avatar, name, relative time, text, an optional
 * quoted reply and the like state. Taps on the like area, the avatar or the text are throttled and
 * go through a login check. Like and unlike requests go to a CommentClickListener, and the avatar
 * opens a user page. mClickedLikePosition links a like tap to the next redraw of that row, so the
 * pop animation plays once after the model reports the comment as liked.
 */
package io.zaltevia.valmeto.adapter;

import android.animation.AnimatorSet;
import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.TextAppearanceSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alibaba.android.arouter.launcher.ARouter;
import com.jakewharton.rxbinding3.view.RxView;
import com.squareup.picasso.Picasso;

import io.zaltevia.app.login.expose.manager.LoginCompManager;
import io.zaltevia.baselibrary.utils.AnimationUtils;
import io.zaltevia.baselibrary.utils.DensityUtil;
import io.zaltevia.baselibrary.utils.TextUtils;
import io.zaltevia.baselibrary.utils.time.CalendarUtils;
import io.zaltevia.valmeto.R;
import io.zaltevia.valmeto.activity.CommentListActivity;
import io.zaltevia.lib.basic.model.CommentModel;
import io.zaltevia.lib.basic.service.UserService;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

public class CommentListAdapter extends BaseAdapter {
    /**
     * -1 means no row waits for a like animation; otherwise it holds the position of the row whose
     * like was just requested.
     */
    private int mClickedLikePosition = -1;
    private ArrayList<CommentModel> mCommentsList;
    private CommentClickListener mCommentClickListener;
    private Context mContext;
    private LayoutInflater mInflater;

    public CommentListAdapter(Context context, ArrayList<CommentModel> commentsList) {
        this.mContext = context;
        // The caller's list is stored as is, not copied, so getCount and getView always read its
        // current contents.
        this.mCommentsList = commentsList;
        this.mInflater = LayoutInflater.from(context);
    }

    /**
     * Returns whether a user is logged in. If not, it sends the user to the register guide, which
     * requires mContext to be a CommentListActivity because of the cast.
     */
    private boolean checkLogin() {
        if (!UserService.getInstance().isLoggedIn()) {
            // 999 is the request code handed to the register guide
            LoginCompManager.getLoginJumpProvider().jumpRegisterGuideActivity((CommentListActivity) mContext, 999);
            return false;
        }
        return true;
    }

    /**
     * Hides the reply line when the comment quotes no other comment. A quoted name is styled
     * through its trailing colon: for name "Ann" and content "hi" the text is "Ann:hi", and the
     * span covers 0 to 4, which is "Ann:".
     */
    private void reCommentTxtContent(AppCompatTextView view, CommentModel model) {
        if (model.repliedComment == null) {
            view.setVisibility(View.GONE);
            return;
        }
        view.setVisibility(View.VISIBLE);
        if (model.repliedComment.userName != null) {
            SpannableString span = new SpannableString(model.repliedComment.userName + ":" + model.repliedComment.content);
            span.setSpan(new TextAppearanceSpan(mContext, R.style.RecommendUserName), 0, model.repliedComment.userName.length() + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            view.setText(span, TextView.BufferType.SPANNABLE);
        } else {
            view.setText(model.repliedComment.content);
        }
    }

    /**
     * A zero count hides the number entirely, so its selected state is only refreshed when the
     * count is shown. The icon alone reflects isLiked in every case.
     */
    private void updateCommentLikeDisplay(ViewHolder viewHolder, CommentModel modelItem) {
        if (modelItem.likeCount == 0) {
            viewHolder.mLikeCount.setVisibility(View.GONE);
        } else {
            viewHolder.mLikeCount.setVisibility(View.VISIBLE);
            viewHolder.mLikeCount.setText(TextUtils.formatCountText(modelItem.likeCount));
            viewHolder.mLikeCount.setSelected(modelItem.isLiked);
        }
        if (modelItem.isLiked) {
            viewHolder.mLikeIcon.setImageResource(R.mipmap.icon_like_select);
        } else {
            viewHolder.mLikeIcon.setImageResource(R.mipmap.icon_like);
        }
    }

    @Override
    public int getCount() {
        return mCommentsList.size();
    }

    @Override
    public Object getItem(int position) {
        return mCommentsList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Uses the comment's own id, not its position, as the row id.
        return mCommentsList.get(position).id;
    }

    public View getView(final int position, View view, ViewGroup parent) {
        ViewHolder viewHolder;
        // A fresh row gets a new holder saved in its tag. A recycled row reuses the holder from
        // its tag, so every field below must be reset for the new position.
        if (view == null) {
            view = mInflater.inflate(R.layout.item_comment, parent, false);
            viewHolder = new ViewHolder(view);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        final CommentModel comment = mCommentsList.get(position);
        // Empty or null avatar URLs show the default image. Real URLs are decoded at 100 dp square
        // and use the default image while loading and on error.
        if (!android.text.TextUtils.isEmpty(comment.avatarUrl)) {
            Picasso.get().load(comment.avatarUrl)
                    .placeholder(R.mipmap.default_avatar)
                    .error(R.mipmap.default_avatar)
                    .resize(DensityUtil.dpToPx(mContext, 100), DensityUtil.dpToPx(mContext, 100))
                    .into(viewHolder.mAvatar);
        } else {
            Picasso.get().load(R.mipmap.default_avatar).into(viewHolder.mAvatar);
        }
        viewHolder.mUsername.setText(comment.userName);
        viewHolder.mPublishTime.setText(CalendarUtils.getRelativeTimeSpanString(comment.lastUpdateTime));
        viewHolder.mCommentTxt.setText(comment.content);
        reCommentTxtContent(viewHolder.mRecommendTxt, comment);
        updateCommentLikeDisplay(viewHolder, comment);
        // Plays only when this row was just liked and the model already says liked. The position
        // is reset to -1 first, so later redraws of the row do not replay it.
        if (position == mClickedLikePosition && comment.isLiked) {
            mClickedLikePosition = -1;
            AnimatorSet animatorSet = new AnimatorSet();
            // The icon grows from 1.0 to 1.5 over 200 ms, then a second pair starting 200 ms later
            // shrinks it back, for about 400 ms in all.
            animatorSet.play(AnimationUtils.scale(viewHolder.mLikeIcon, "scaleX", 1.0f, 1.5f, 200L, 0L))
                    .with(AnimationUtils.scale(viewHolder.mLikeIcon, "scaleY", 1.0f, 1.5f, 200L, 0L))
                    .with(AnimationUtils.scale(viewHolder.mLikeIcon, "scaleX", 1.5f, 1.0f, 200L, 200L))
                    .with(AnimationUtils.scale(viewHolder.mLikeIcon, "scaleY", 1.5f, 1.0f, 200L, 200L));
            animatorSet.setInterpolator(new AccelerateDecelerateInterpolator());
            animatorSet.start();
        }
        // throttleFirst lets the first tap through and drops any further taps for the next 2
        // seconds. Comments with no positive id are ignored.
        RxView.clicks(viewHolder.mLikeLayout).throttleFirst(2L, TimeUnit.SECONDS).subscribe(new Consumer<Object>() {
            public void accept(@NonNull Object o) throws Exception {
                if (comment.id <= 0) {
                    return;
                }
                if (!checkLogin()) {
                    return;
                }
                // Unliking does not set mClickedLikePosition, so only a like request can trigger
                // the animation on the next redraw.
                if (comment.isLiked) {
                    if (mCommentClickListener != null) {
                        mCommentClickListener.onUnlike(comment.id);
                    }
                } else if (mCommentClickListener != null) {
                    mClickedLikePosition = position;
                    mCommentClickListener.onLike(comment.id);
                }
            }
        });
        RxView.clicks(viewHolder.mAvatar).throttleFirst(2L, TimeUnit.SECONDS).subscribe(new Consumer<Object>() {
            public void accept(@NonNull Object o) throws Exception {
                // Navigation is skipped for comments with no positive user id. KEY_SELF is true
                // only when the logged-in user's uid is present and equals this comment's user id.
                if (comment.userId <= 0) {
                    return;
                }
                if (!checkLogin()) {
                    return;
                }
                ARouter.getInstance().build("/app/HomePageActivity")
                        .withLong("KEY_USER_ID", comment.userId)
                        .withBoolean("KEY_SELF", UserService.getInstance().getUserBean().getUid() != null && UserService.getInstance().getUserBean().getUid().longValue() == comment.userId)
                        .navigation();
            }
        });
        // Passes the tapped text view and its comment to the listener, with no login check.
        RxView.clicks(viewHolder.mCommentTxt).throttleFirst(2L, TimeUnit.SECONDS).subscribe(new Consumer<Object>() {
            public void accept(@NonNull Object o) throws Exception {
                if (mCommentClickListener != null) {
                    mCommentClickListener.onItemClick(viewHolder.mCommentTxt, comment);
                }
            }
        });
        return view;
    }

    public void setCommentClickListener(CommentClickListener commentClickListener) {
        this.mCommentClickListener = commentClickListener;
    }

    /**
     * onLike and onUnlike receive the comment id, not the row position.
     */
    public interface CommentClickListener {
        void onItemClick(View view, CommentModel commentModel);

        void onLike(int i);

        void onUnlike(int i);
    }

    public static class ViewHolder {
        @BindView(R.id.avatar)
        public AppCompatImageView mAvatar;
        @BindView(R.id.comment_txt)
        public AppCompatTextView mCommentTxt;
        @BindView(R.id.like_count)
        public AppCompatTextView mLikeCount;
        @BindView(R.id.like_icon)
        public AppCompatImageView mLikeIcon;
        @BindView(R.id.layout_like)
        public View mLikeLayout;
        @BindView(R.id.publish_time)
        public AppCompatTextView mPublishTime;
        @BindView(R.id.recommend_txt)
        public AppCompatTextView mRecommendTxt;
        @BindView(R.id.username)
        public AppCompatTextView mUsername;
        private Unbinder unbinder;

        public ViewHolder(View view) {
            // Fills the annotated fields from the row at construction, so a holder is usable as
            // soon as it exists.
            this.unbinder = ButterKnife.bind(this, view);
        }
    }
}
