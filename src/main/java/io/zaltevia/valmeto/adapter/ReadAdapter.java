/*
 * Fills a ListView-style list of article cards from a list of FragmentModel, one item_read row per
 * entry. getView reuses a row passed back as convertView and finds its ViewHolder through the view
 * tag. Otherwise it inflates a new row and lets ViewHolder bind its fields through ButterKnife.
 * Each call then resizes the cover to a fixed aspect ratio, starts the cover and media-type image
 * loads, and sets the text and like icon from the model. The list is kept by reference, so the
 * caller's list backs the count and the items.
 */
package io.zaltevia.valmeto.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import io.zaltevia.baselibrary.utils.DensityUtil;
import io.zaltevia.baselibrary.utils.TextUtils;
import io.zaltevia.baselibrary.utils.system.SystemUtil;
import io.zaltevia.baselibrary.utils.time.CalendarUtils;
import io.zaltevia.valmeto.R;
import io.zaltevia.valmeto.api.FragmentModel;
import io.zaltevia.lib.basic.util.PicassoHandler;

import java.util.List;

public class ReadAdapter extends BaseAdapter {

    private LayoutInflater inflater;

    private List<FragmentModel> fragments;

    private Context context;

    public ReadAdapter(Context context, List<FragmentModel> fragments) {
        this.fragments = fragments;
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public Object getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The model's own id becomes the row id, so each row's id comes from the entry itself
        // rather than from its position.
        return fragments.get(position).id;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_read, parent, false);
            viewHolder = new ViewHolder(convertView);
            // Keeping the holder in the tag lets later calls with this convertView skip the view
            // lookups.
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        int width = DensityUtil.dpToPx(context, 30);
        int screenWidth = SystemUtil.getScreenWidth(context);
        // The cover keeps a 718:250 width-to-height ratio over the screen width less 30dp. For a
        // 1080 px screen at density 3, where 30dp is 90 px, that gives 990 * 250 / 718 = 344 px
        // after integer division. Multiplying before dividing keeps the ratio from truncating to
        // zero.
        int height = (screenWidth - width) * 250 / 718;
        ViewGroup.LayoutParams imgParams = viewHolder.cover.getLayoutParams();
        imgParams.height = height;
        viewHolder.cover.setLayoutParams(imgParams);

        FragmentModel item = (FragmentModel) getItem(position);

        // While loading, the cover shows fragment_title_placeholder and on failure error_image;
        // the media-type icon uses error_image for both.
        PicassoHandler.getInstance().load(context, item.titleImageUrl, R.drawable.fragment_title_placeholder)
                .placeholder(R.drawable.fragment_title_placeholder)
                .error(R.drawable.error_image)
                .into(viewHolder.cover);

        PicassoHandler.getInstance().load(context, item.iconUrl, R.drawable.error_image)
                .placeholder(R.drawable.error_image)
                .error(R.drawable.error_image)
                .into(viewHolder.mediaType);

        viewHolder.articleTitle.setText(item.title);
        viewHolder.articleSummary.setText(item.summary);
        viewHolder.createTime.setText(CalendarUtils.getRelativeTimeSpanString(item.publishTime));
        viewHolder.articleType.setText(item.categoryName);
        viewHolder.likeCount.setText(TextUtils.formatCountText(item.likeCount));
        viewHolder.commentCount.setText(TextUtils.formatCountText(item.commentCount));
        // The like icon is set in both states so a recycled row never keeps another item's liked
        // state.
        viewHolder.imageLike.setImageResource(item.isLiked ? R.mipmap.icon_like_select : R.mipmap.icon_like);

        return convertView;
    }

    /**
     * Holds one row's views; ReadAdapter$ViewHolder_ViewBinding fills its fields when the
     * constructor calls ButterKnife.bind.
     */
    public static class ViewHolder {

        @BindView(R.id.cover)
        public AppCompatImageView cover;

        @BindView(R.id.article_title)
        public AppCompatTextView articleTitle;

        @BindView(R.id.article_summary)
        public AppCompatTextView articleSummary;

        @BindView(R.id.media_type)
        public AppCompatImageView mediaType;

        @BindView(R.id.article_type)
        public AppCompatTextView articleType;

        @BindView(R.id.create_time)
        public AppCompatTextView createTime;

        @BindView(R.id.like_count)
        public AppCompatTextView likeCount;

        @BindView(R.id.image_like)
        public AppCompatImageView imageLike;

        @BindView(R.id.comment_count)
        public AppCompatTextView commentCount;

        private Unbinder unbinder;

        public ViewHolder(View view) {
            unbinder = ButterKnife.bind(this, view);
        }
    }
}
