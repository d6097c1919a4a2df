/*
 * Butter Knife injector that binds each view field of FindCommentListAdapter.ViewHolder to the
 * child with the matching id inside a source view, and clears them again. inject fetches each id
 * with findRequiredView, then castView converts it to the field's declared type. reset sets the
 * same eight fields back to null.
 */
package io.zaltevia.valmeto.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import io.zaltevia.valmeto.R;

// Generated code from Butter Knife. Do not modify!
public class FindCommentListAdapter$ViewHolder$$ViewInjector<T extends FindCommentListAdapter.ViewHolder> implements ButterKnife.Injector<T> {

    /**
     * Every lookup is required, so the row layout must hold all eight ids; the quoted field name
     * is the description used when a lookup or cast fails.
     */
    @Override
    public void inject(final ButterKnife.Finder finder, final T target, Object source) {

        View view;
        view = finder.findRequiredView(source, R.id.avatar, "field 'mAvatar'");
        target.mAvatar = finder.castView(view, R.id.avatar, "field 'mAvatar'");
        view = finder.findRequiredView(source, R.id.username, "field 'mUsername'");
        target.mUsername = finder.castView(view, R.id.username, "field 'mUsername'");
        view = finder.findRequiredView(source, R.id.publish_time, "field 'mPublishTime'");
        target.mPublishTime = finder.castView(view, R.id.publish_time, "field 'mPublishTime'");
        view = finder.findRequiredView(source, R.id.like_icon, "field 'mLikeIcon'");
        target.mLikeIcon = finder.castView(view, R.id.like_icon, "field 'mLikeIcon'");
        view = finder.findRequiredView(source, R.id.layout_like, "field 'mLikeLayout'");
        // mLikeLayout is declared as a plain View, so it is assigned without a cast.
        target.mLikeLayout = view;
        view = finder.findRequiredView(source, R.id.like_count, "field 'mLikeCount'");
        target.mLikeCount = finder.castView(view, R.id.like_count, "field 'mLikeCount'");
        view = finder.findRequiredView(source, R.id.comment_txt, "field 'mCommentTxt'");
        target.mCommentTxt = finder.castView(view, R.id.comment_txt, "field 'mCommentTxt'");
        view = finder.findRequiredView(source, R.id.recommend_txt, "field 'mRecommendTxt'");
        target.mRecommendTxt = finder.castView(view, R.id.recommend_txt, "field 'mRecommendTxt'");
    }

    /**
     * Clearing the fields drops the holder's references to the views it was injected with.
     */
    @Override
    public void reset(T target) {

        target.mAvatar = null;
        target.mUsername = null;
        target.mPublishTime = null;
        target.mLikeIcon = null;
        target.mLikeLayout = null;
        target.mLikeCount = null;
        target.mCommentTxt = null;
        target.mRecommendTxt = null;
    }
}
