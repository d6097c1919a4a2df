/*
 * Builds one page view per comment for a pager. Each call inflates a fresh item layout, fills it
 * from the comment at that position and tags the view with the position. The book name goes
 * through a formatted string resource. The avatar is loaded circle-cropped by Glide, or falls back
 * to the default image.
 */
package io.zaltevia.app.feifan.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;

import io.zaltevia.app.feifan.R;
import io.zaltevia.baselibrary.adapter.BasePagerAdapter;
import io.zaltevia.baselibrary.utils.StringUtil;
import io.zaltevia.lib.basic.model.SmallTargetCommentResponseModel;

import java.util.List;

public class FeifanCarefullyCommentAdapter extends BasePagerAdapter<SmallTargetCommentResponseModel> {
    private Context mContext;
    /**
     * Same list reference that is handed to the superclass constructor; initView indexes into it
     * directly, so the position must be within its size.
     */
    private List<SmallTargetCommentResponseModel> mDatas;

    public FeifanCarefullyCommentAdapter(Context context, List<SmallTargetCommentResponseModel> data) {
        super(context, data);
        this.mContext = context;
        this.mDatas = data;
    }

    @Override
    public View getView(int position) {
        View view = View.inflate(mContext, R.layout.item_feifan_carefully_comment, null);
        initView(position, view);
        view.setTag(position);
        return view;
    }

    private void initView(int position, View view) {
        TextView txtBookName = view.findViewById(R.id.txt_book__name);
        TextView txtUserName = view.findViewById(R.id.txt_user_name);
        TextView txtContent = view.findViewById(R.id.txt_content);
        AppCompatImageView appCompatImageView = view.findViewById(R.id.iv_icon);

        SmallTargetCommentResponseModel model = mDatas.get(position);
        // A null entry leaves the freshly inflated layout as it is, with no text or image set.
        if (model != null) {
            txtBookName.setText(String.format(mContext.getString(R.string.feifan_comment_book_name), model.getBookName()));
            txtUserName.setText(model.getRealName());
            txtContent.setText(model.getContent());
            // With an empty URL no request is made: the default avatar is set directly and is not
            // circle-cropped, unlike the Glide path, where the same image serves as both
            // placeholder and error image.
            if (StringUtil.isNotEmpty(model.getAvatarUrl())) {
                Glide.with(mContext)
                        .load(model.getAvatarUrl())
                        .placeholder(R.mipmap.default_avatar)
                        .error(R.mipmap.default_avatar)
                        .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                        .into(appCompatImageView);
            } else {
                appCompatImageView.setImageResource(R.mipmap.default_avatar);
            }
        }
    }
}
