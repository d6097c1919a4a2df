/*
 * Feeds the comment carousel ViewPager with pages built from a list of comment models. It reports
 * a practically endless page count and maps each page position onto the list with a modulo, so
 * swiping cycles through the comments repeatedly. Each page is inflated fresh, sized from the
 * screen width, filled with the book name, user name, text and avatar, and removed from the
 * container when the pager destroys it.
 */
package io.zaltevia.valmeto.book.smalltarget;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewpager.widget.PagerAdapter;

import com.squareup.picasso.Picasso;

import io.zaltevia.baselibrary.utils.StringUtil;
import io.zaltevia.baselibrary.view.picasso.CircleTransform;
import io.zaltevia.valmeto.R;
import io.zaltevia.lib.basic.model.SmallTargetCommentResponseModel;

import java.util.List;

public class SmallTargetNewAdapter extends PagerAdapter {


    private final Activity              activity;
    /**
     * Held by reference and read on every instantiateItem, so it must hold at least one entry;
     * position % size divides by its size.
     */
    private final List<SmallTargetCommentResponseModel> commentResponseModels;

    public SmallTargetNewAdapter(Activity activity, List<SmallTargetCommentResponseModel> commentResponseModels) {
        this.activity = activity;
        this.commentResponseModels = commentResponseModels;
    }

    private void initAdapterView(int position, View rootView) {
        int screenWidth = activity.getResources().getDisplayMetrics().widthPixels;
        RelativeLayout rl_comment = rootView.findViewById(R.id.rl_comment);
        AppCompatTextView txt_book_name = rootView.findViewById(R.id.txt_book__name);
        AppCompatTextView txt_user_name = rootView.findViewById(R.id.txt_user_name);
        AppCompatTextView txt_content = rootView.findViewById(R.id.txt_content);
        AppCompatImageView iv_icon = rootView.findViewById(R.id.iv_icon);
        // The card is 80% of the screen width. It is square on screens wider than 640 px,
        // otherwise as tall as the screen width. Example: 1080 px gives an 864 by 864 card, and
        // 600 px gives 480 wide by 600 tall.
        int viewWidth = (int) (screenWidth * 0.8);
        int viewHeight = screenWidth > 640 ? viewWidth : screenWidth;
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(viewWidth, viewHeight);
        params.addRule(RelativeLayout.CENTER_VERTICAL);
        rl_comment.setLayoutParams(params);
        // A null entry leaves the inflated layout's default texts and image in place.
        SmallTargetCommentResponseModel smallTargetComment = commentResponseModels.get(position);
        if (smallTargetComment != null) {

            txt_book_name.setText("评论书籍《" + smallTargetComment.getBookName() + "》");
            txt_user_name.setText(smallTargetComment.getRealName());
            txt_content.setText(smallTargetComment.getContent());
            // Only a non-empty URL is passed to Picasso. The default avatar shows while loading
            // and on failure, and CircleTransform crops the image to a circle.
            if (StringUtil.isNotEmpty(smallTargetComment.getAvatarUrl())) {
                Picasso.get().load(smallTargetComment.getAvatarUrl())
                        .placeholder(R.mipmap.default_avatar)
                        .error(R.mipmap.default_avatar)
                        .transform(new CircleTransform())
                        .into(iv_icon);
            } else {
                iv_icon.setImageResource(R.mipmap.default_avatar);
            }


        }
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // The object is the view returned by instantiateItem, so removing it undoes that call's
        // addView.
        container.removeView((View) object);
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // Inflated with no parent, so the layout's root params are dropped, which is why
        // initAdapterView sets the card's params itself.
        View view = View.inflate(activity, R.layout.item_small_target_comment, null);
        // Wraps the pager position onto the list, e.g. with 3 comments page 7 shows comment 1.
        initAdapterView(position % commentResponseModels.size(), view);
        container.addView(view);
        return view;
    }

    @Override
    public int getCount() {
        // A huge count lets the pager scroll on seemingly forever; real content comes from the
        // modulo in instantiateItem.
        return Integer.MAX_VALUE;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
        // Pages are identified by the view itself, matching what instantiateItem returns.
        return view == o;
    }
}
