/*
 * List adapter that renders comments from a caller-supplied list into recycled rows. Each bind
 * fills avatar, name, formatted time and text, a quoted replied comment, and the like count and
 * icon. A throttled click on the like area checks the comment id and login, then asks
 * OnLikeListener to like or unlike; the adapter never changes model.liked itself. When a like is
 * requested the row position is remembered, and the next bind of that row, if its model is by then
 * liked, plays a scale animation once.
 */
package io.zaltevia.valmeto.adapter;

import android.animation.AnimatorSet;
import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.TextAppearanceSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.jakewharton.rxbinding2.view.RxView;
import com.squareup.picasso.Picasso;

import io.zaltevia.baselibrary.utils.DensityUtils;
import io.zaltevia.common.utils.date.DateUtils;
import io.zaltevia.valmeto.R;
import io.zaltevia.valmeto.activity.RegisterGuideActivity;
import io.zaltevia.valmeto.api.FindCommentModel;
import io.zaltevia.valmeto.find.comment.FindCommentListActivity;
import io.zaltevia.valmeto.service.UserService;
import io.zaltevia.valmeto.utils.AnimationUtils;
import io.zaltevia.valmeto.utils.TextFormatUtils;
import io.zaltevia.baselibrary.view.picasso.CircleTransform;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

public class FindCommentListAdapter extends BaseAdapter{

    private Context context;
    /**
     * Kept by reference from the constructor; getCount, getItem and getView all read it directly.
     */
    private ArrayList<FindCommentModel> comments;
    private LayoutInflater inflater;
    private OnLikeListener listener;
    // position whose like animation should play on the next bind
    private int pendingLikePosition = -1;

    public FindCommentListAdapter(Context context, ArrayList<FindCommentModel> comments) {
        this.context = context;
        this.comments = comments;
        inflater = LayoutInflater.from(context);
    }

    public void setListener(OnLikeListener listener) {
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return comments.size();
    }

    @Override
    public Object getItem(int position) {
        return comments.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is the comment's own id, not its position.
        return comments.get(position).id;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A new row gets its holder once and stores it as the tag; recycled rows reuse that holder
        // so the ids are not looked up again.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_comment, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final FindCommentModel model = comments.get(position);

        // A non-empty URL is loaded at 100 dp square with the default avatar as placeholder and on
        // error; an empty or null URL loads the default avatar directly. Both are cropped by
        // CircleTransform.
        if(!TextUtils.isEmpty(model.avatarUrl))
        Picasso.get().load(model.avatarUrl).placeholder(R.mipmap.default_avatar).error(R.mipmap.default_avatar).resize(DensityUtils.dpToPx(context, 100), DensityUtils.dpToPx(context, 100)).transform(new CircleTransform()).into(holder.mAvatar);
        else{
            Picasso.get().load(R.mipmap.default_avatar).transform(new CircleTransform()).into(holder.mAvatar);
        }
        holder.mUsername.setText(model.userName);
        holder.mPublishTime.setText(DateUtils.formatTime(model.createTime));
        holder.mCommentTxt.setText(model.content);
        bindRecommend(holder.mRecommendTxt, model);
        bindLikeState(holder, model);

        // Requiring model.liked means the animation waits until the listener's like has reached
        // the model; resetting to -1 keeps it from replaying on later binds.
        if (position == pendingLikePosition && model.liked) {
            pendingLikePosition = -1;
            AnimatorSet s = new AnimatorSet();
            s.play(AnimationUtils.createAnimator(holder.mLikeIcon, "scaleX", 1f, 1.5f, 200, 0))
                    .with(AnimationUtils.createAnimator(holder.mLikeIcon, "scaleY", 1f, 1.5f, 200, 0))
                    .with(AnimationUtils.createAnimator(holder.mLikeIcon, "scaleX", 1.5f, 1f, 200, 200))
                    .with(AnimationUtils.createAnimator(holder.mLikeIcon, "scaleY", 1.5f, 1f, 200, 200));
            s.setInterpolator(new AccelerateDecelerateInterpolator());
            s.start();
        }
        // A subscription is made on every bind so the captured model and position match the row
        // just bound; throttleFirst passes the first click and drops others within the next two
        // seconds.
        RxView.clicks(holder.mLikeLayout).throttleFirst(2, TimeUnit.SECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(@NonNull Object o) throws Exception {
                // The id check runs first, so a comment with id 0 or less does nothing and never
                // triggers the login screen.
                if(model.id>0&&ensureLoggedIn()){
                if (model.liked) {
                    if (listener != null) listener.onUnlike(model.id);
                } else {
                    if (listener != null) {
                        // Set before onLike so a listener that updates the model and refreshes the
                        // list right away already finds the position recorded.
                        pendingLikePosition = position;
                        listener.onLike(model.id);
                    }
                }
                }
            }
        });

        return convertView;
    }

    /**
     * The context must be a FindCommentListActivity or the cast throws; the login screen is
     * launched with request code 999.
     */
    private boolean ensureLoggedIn() {
        if (!UserService.getInstance().isLoggedIn()) {
            //调起登录页面
            RegisterGuideActivity.launch((FindCommentListActivity) context, 999);
            return false;
        }
        return true;
    }

    private void bindLikeState(ViewHolder holder, FindCommentModel model) {
        // A zero count hides the label; the selected state is only refreshed when the label is
        // shown.
        if (model.likeCount == 0) {
            holder.mLikeCount.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(holder.mLikeCount, View.GONE);
        } else {
            holder.mLikeCount.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(holder.mLikeCount, View.VISIBLE);
            holder.mLikeCount.setText(TextFormatUtils.formatCount(model.likeCount));
            holder.mLikeCount.setSelected(model.liked);
        }
        if (model.liked) holder.mLikeIcon.setImageResource(R.mipmap.icon_like_select);
        else holder.mLikeIcon.setImageResource(R.mipmap.icon_like);
    }

    private void bindRecommend(TextView tv, FindCommentModel model) {
        // The quote is hidden when there is no replied comment or it has neither a name nor
        // content.
        if (model.repliedComment == null || (model.repliedComment.userName == null && model.repliedComment.content == null)) {
            tv.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(tv, View.GONE);
        } else {
            tv.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(tv, View.VISIBLE);
            if (model.repliedComment.userName != null) {
                SpannableString ss = new SpannableString(model.repliedComment.userName + ":" + (model.repliedComment.content == null ? "" : model.repliedComment.content));
                // For name "Ann" and content "hi" the text is "Ann:hi" and the span covers indexes
                // 0 to 4, styling "Ann:"; null content gives just "Ann:".
                ss.setSpan(new TextAppearanceSpan(context, R.style.RecommendUserName), 0, model.repliedComment.userName.length() + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                tv.setText(ss, TextView.BufferType.SPANNABLE);
            } else {
                tv.setText(model.repliedComment.content);
            }

        }
    }

    /**
     * Holds one row's views; the constructor fills the fields through the generated injector.
     */
    public static class ViewHolder {
        @InjectView(R.id.avatar)
        ImageView mAvatar;
        @InjectView(R.id.username)
        TextView mUsername;
        @InjectView(R.id.publish_time)
        TextView mPublishTime;
        @InjectView(R.id.like_icon)
        ImageView mLikeIcon;
        @InjectView(R.id.layout_like)
        View mLikeLayout;
        @InjectView(R.id.like_count)
        TextView mLikeCount;
        @InjectView(R.id.comment_txt)
        TextView mCommentTxt;
        @InjectView(R.id.recommend_txt)
        TextView mRecommendTxt;

        ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }

    /**
     * Receives like and unlike requests with the comment id; the adapter expects the implementer
     * to update the model and refresh the list.
     */
    public interface OnLikeListener {
        void onLike(int commentId);

        void onUnlike(int commentId);
    }
}
