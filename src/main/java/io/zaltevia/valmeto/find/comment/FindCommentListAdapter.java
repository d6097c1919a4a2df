/*
 * Shows a list of comments, each row with avatar, name, relative publish time, text, an optional
 * quoted reply and a like control. User actions are reported through CommentClickListener. getView
 * reuses rows through a holder stored in the view tag, rebinds every field and listener for the
 * current comment, and plays a like animation once when the just-liked row is redrawn. This
 * adapter never changes like state itself: a like tap records the row position and calls the
 * listener, and the animation plays only if a later redraw of that position shows liked as true.
 * Avatar, name and like taps check login first.
 */
package io.zaltevia.valmeto.find.comment;

import android.animation.AnimatorSet;
import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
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

import com.alibaba.android.arouter.launcher.ARouter;
import com.jakewharton.rxbinding3.view.RxView;
import com.squareup.picasso.Picasso;

import io.zaltevia.app.login.expose.manager.LoginCompManager;
import io.zaltevia.baselibrary.utils.AnimationUtils;
import io.zaltevia.baselibrary.utils.DensityUtil;
import io.zaltevia.baselibrary.utils.TextUtils;
import io.zaltevia.baselibrary.utils.time.CalendarUtils;
import io.zaltevia.valmeto.R;
import io.zaltevia.valmeto.api.FindCommentModel;
import io.zaltevia.lib.basic.base.activity.SkeletonUMBaseActivity;
import io.zaltevia.lib.basic.service.UserService;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

public class FindCommentListAdapter extends BaseAdapter {

    private final LayoutInflater mInflater;
    private final Context mContext;
    /**
     * The list is held by reference, so the owner's changes show up once notifyDataSetChanged
     * triggers a redraw.
     */
    private final ArrayList<FindCommentModel> mCommentsList;
    private CommentClickListener mCommentClickListener;
    /**
     * Position of the row whose like was last forwarded, or -1 for none. getView consumes it to
     * play the animation once, then resets it.
     */
    private int mClickedLikePosition = -1; // Record liked item position;
    public void setCommentClickListener(CommentClickListener l) {
        mCommentClickListener = l;
    }
    public interface CommentClickListener {
        void onItemClick(View view,FindCommentModel model);
        void onLike(int commentId);
        void onUnlike(int commentId);
    }


    public FindCommentListAdapter(Context context, ArrayList<FindCommentModel> data) {
        mContext = context;
        mCommentsList = data;
        mInflater = LayoutInflater.from(context);
    }

    /**
     * The listener receives the comment text view rather than the clicked view passed in. With no
     * listener set, the tap is ignored.
     */
    private void onCommentTextClick(ViewHolder viewHolder, FindCommentModel model,View view) {
        if (mCommentClickListener != null) {
            mCommentClickListener.onItemClick(viewHolder.mCommentTxt, model);
        }
    }

    @Override
    public int getCount() {
        return mCommentsList.size();
    }

    @Override
    public Object getItem(int i) {
        return mCommentsList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return mCommentsList.get(i).id;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        // A row is inflated only when ListView supplies no recycled view. Its holder is stored as
        // the tag so later reuse skips the view lookups.
        if (view == null) {
            view = mInflater.inflate(R.layout.item_comment, viewGroup, false);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        final FindCommentModel comment = mCommentsList.get(position);
        // A null or empty avatar URL loads the default image. Otherwise the image is resized to
        // 100dp square, with the default shown while loading and on error.
        if (!android.text.TextUtils.isEmpty(comment.avatarUrl)) {
            Picasso.get().load(comment.avatarUrl)
                    .placeholder(R.mipmap.default_avatar)
                    .error(R.mipmap.default_avatar)
                    .resize(DensityUtil.dpToPx(mContext, 100), DensityUtil.dpToPx(mContext, 100))
                    .into(holder.mAvatar);
        } else {
            Picasso.get().load(R.mipmap.default_avatar).into(holder.mAvatar);
        }
        holder.mUsername.setText(comment.userName);
        holder.mPublishTime.setText(CalendarUtils.getRelativeTimeSpanString(comment.createTime));
        holder.mCommentTxt.setText(comment.content);
        reCommentTxtContent(holder.mRecommendTxt, comment);
        updateCommentLikeDisplay(holder, comment);
        // Plays only when the tapped row is redrawn with liked now true. The marker is cleared
        // first so later redraws of that position do not replay it. The four scale animations grow
        // the icon to 1.5x and shrink it back to normal size.
        if (position == mClickedLikePosition && comment.liked) {
            mClickedLikePosition = -1;
            AnimatorSet animatorSet = new AnimatorSet();
            animatorSet.play(AnimationUtils.scale(holder.mLikeIcon, "scaleX", 1.0f, 1.5f, 200, 0))
                    .with(AnimationUtils.scale(holder.mLikeIcon, "scaleY", 1.0f, 1.5f, 200, 0))
                    .with(AnimationUtils.scale(holder.mLikeIcon, "scaleX", 1.5f, 1.0f, 200, 200))
                    .with(AnimationUtils.scale(holder.mLikeIcon, "scaleY", 1.5f, 1.0f, 200, 200));
            animatorSet.setInterpolator(new AccelerateDecelerateInterpolator());
            animatorSet.start();
        }
        // Listeners are set again on every bind so a recycled row acts on the comment it now
        // shows.
        holder.mAvatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                routeToHomePage(comment);
            }
        });
        holder.mUsername.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                routeToHomePage(comment);
            }
        });
        ViewHolder finalHolder = holder;
        holder.mCommentTxt.setOnClickListener(view1 -> onCommentTextClick(finalHolder, comment,view1));
        // throttleFirst lets the first tap through and drops further taps on this layout for 2
        // seconds.
        RxView.clicks(holder.mLikeLayout).throttleFirst(2, TimeUnit.SECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(@NonNull Object o) throws Exception {
                // Taps on comments without a positive id are ignored, as are taps from logged-out
                // users (checkLogin redirects them).
                if (comment.id <= 0) {
                    return;
                }
                if (!checkLogin()) {
                    return;
                }
                // Unliking does not set the position marker, so only likes animate.
                if (comment.liked) { // Execute unlike
                    if (mCommentClickListener != null) {
                        mCommentClickListener.onUnlike(comment.id);
                    }
                } else { // Execute like
                    if (mCommentClickListener != null) {
                        // The position is recorded only when a listener exists, so no animation is
                        // queued for a like that reaches no one.
                        mClickedLikePosition = position;
                        mCommentClickListener.onLike(comment.id);
                    }
                }
            }
        });
        return view;
    }

    /**
     * @description 登录检测
     */
    private boolean checkLogin() {
        // Logged-out users are sent to the register guide with request code 999. mContext must be
        // a FindCommentListActivity, or the cast throws.
        if (!UserService.getInstance().isLoggedIn()) {
            LoginCompManager.getLoginJumpProvider().jumpRegisterGuideActivity(((FindCommentListActivity) mContext), 999);
            return false;
        }
        return true;
    }

    private void reCommentTxtContent(AppCompatTextView reCommentTxt, FindCommentModel model) {
        // The reply line is hidden when there is no replied comment, or when it has neither a name
        // nor content.
        if (model.repliedComment == null
                || (model.repliedComment.userName == null && model.repliedComment.content == null)) {
            reCommentTxt.setVisibility(View.GONE);
        } else {
            reCommentTxt.setVisibility(View.VISIBLE);
            if (model.repliedComment.userName != null) {
                // With a name, the text becomes "name:content" and the style span covers the name
                // plus the colon. For example, name "Ann" and content "hi" give "Ann:hi", with the
                // span from 0 to 4 covering "Ann:". A null content becomes empty, leaving "Ann:".
                SpannableString spannableString = new SpannableString(model.repliedComment.userName + ":" + (model.repliedComment.content == null ? "" : model.repliedComment.content));
                spannableString.setSpan(new TextAppearanceSpan(mContext, R.style.RecommendUserName), 0, model.repliedComment.userName.length() + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                reCommentTxt.setText(spannableString, TextView.BufferType.SPANNABLE);
            } else {
                reCommentTxt.setText(model.repliedComment.content);
            }
        }
    }

    private void routeToHomePage(FindCommentModel comment) {
        // When logged out, a login screen opens only if the context is a SkeletonUMBaseActivity;
        // otherwise nothing happens. When logged in, the home page opens with KEY_SELF true only
        // if the current uid equals the author id; a null uid counts as not self.
        if (!UserService.getInstance().isLoggedIn()) {
            if (mContext instanceof SkeletonUMBaseActivity) {
                ((SkeletonUMBaseActivity) mContext).showLoginActivity();
            }
        } else {
            boolean isSelf = UserService.getInstance().getUserBean().getUid() != null && UserService.getInstance().getUserBean().getUid().longValue() == comment.userId;
            ARouter.getInstance()
                    .build("/app/HomePageActivity")
                    .withLong("KEY_USER_ID", comment.userId)
                    .withBoolean("KEY_SELF", isSelf)
                    .navigation();
        }
    }

    private void updateCommentLikeDisplay(ViewHolder holder, FindCommentModel comment) {
        // A zero count hides the number, and the selected state used for liked styling is set only
        // while the number is shown. The icon reflects liked in both cases.
        if (comment.likeCount == 0) {
            holder.mLikeCount.setVisibility(View.GONE);
        } else {
            holder.mLikeCount.setVisibility(View.VISIBLE);
            holder.mLikeCount.setText(TextUtils.formatCountText(comment.likeCount));
            holder.mLikeCount.setSelected(comment.liked);
        }
        if (comment.liked) {
            holder.mLikeIcon.setImageResource(R.mipmap.icon_like_select);
        } else {
            holder.mLikeIcon.setImageResource(R.mipmap.icon_like);
        }
    }

    /**
     * Field ids must match the row layout; the constructor fills them through the holder's binding
     * class.
     */
    public static class ViewHolder {
        @BindView(R.id.avatar)
        public AppCompatImageView mAvatar;
        @BindView(R.id.username)
        public AppCompatTextView mUsername;
        @BindView(R.id.publish_time)
        public AppCompatTextView mPublishTime;
        @BindView(R.id.like_icon)
        public AppCompatImageView mLikeIcon;
        @BindView(R.id.layout_like)
        public View mLikeLayout;
        @BindView(R.id.like_count)
        public AppCompatTextView mLikeCount;
        @BindView(R.id.comment_txt)
        public AppCompatTextView mCommentTxt;
        @BindView(R.id.recommend_txt)
        public AppCompatTextView mRecommendTxt;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
