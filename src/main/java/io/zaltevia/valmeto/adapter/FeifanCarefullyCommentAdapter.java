/*
 * Builds pager pages of small-target comments, each showing a formatted book name, the commenter's
 * real name, the comment text and a round avatar. getView inflates a fresh page for every call,
 * fills it through initView and tags it with its position. The avatar comes from Glide with a
 * circle crop, or is set directly to the default image when there is no URL.
 */
package io.zaltevia.valmeto.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;

import io.zaltevia.baselibrary.adapter.BasePagerAdapter;
import io.zaltevia.baselibrary.utils.StringUtil;
import io.zaltevia.valmeto.R;
import io.zaltevia.lib.basic.model.SmallTargetCommentResponseModel;

import java.util.List;

public class FeifanCarefullyCommentAdapter extends BasePagerAdapter<SmallTargetCommentResponseModel> {

    private Context mContext;
    /**
     * The same list given to the base class, read here by position.
     */
    private List<SmallTargetCommentResponseModel> mDatas;

    public FeifanCarefullyCommentAdapter(Context context, List<SmallTargetCommentResponseModel> datas) {
        super(context,datas);
        this.mContext = context;
        this.mDatas = datas;
    }

    @Override
    public View getView(int position) {

        // Inflated with no parent, so each page is a new view and none are reused.
        View v = View.inflate(mContext, R.layout.item_feifan_carefully_comment, null);
        initView(position,v);
        v.setTag(position);
        return v;
    }

    private void initView(int position,View v) {

        TextView mTxtBookName = (AppCompatTextView) v.findViewById(R.id.txt_book__name);
        TextView mTxtUserName = (AppCompatTextView) v.findViewById(R.id.txt_user_name);
        TextView mTxtContent = (AppCompatTextView) v.findViewById(R.id.txt_content);
        AppCompatImageView mIvIcon = (AppCompatImageView) v.findViewById(R.id.iv_icon);

        // A null model returns early, leaving the layout's own text and image in place.
        SmallTargetCommentResponseModel model = mDatas.get(position);

        if (model == null) {
            return;
        }

        // The book name fills the argument of the feifan_comment_book_name format string.
        String finalStr = String.format(mContext.getString(R.string.feifan_comment_book_name),
                    model.getBookName());

        mTxtBookName.setText(finalStr);
        mTxtUserName.setText(model.getRealName());
        mTxtContent.setText(model.getContent());


        // A null or empty URL skips the network load; otherwise the default avatar shows while
        // loading and on failure.
        if (StringUtil.isNotEmpty(model.getAvatarUrl())) {

            ((RequestBuilder) ((RequestBuilder) Glide.with(mContext)
                    .load(model.getAvatarUrl())
                    .placeholder(R.mipmap.default_avatar))
                    .error(R.mipmap.default_avatar))
                    .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                    .into(mIvIcon);
        } else {

            mIvIcon.setImageResource(R.mipmap.default_avatar);
        }
    }

}
