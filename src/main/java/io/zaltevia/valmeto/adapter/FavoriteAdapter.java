/*
 * Backs a ListView of favorited items, one row per FragmentModel. Each row has cover and icon
 * images loaded by Picasso, title, category and summary text, and two click targets. The optional
 * listener passed to setListener receives the model id when the row or its unfavorite control is
 * tapped; with no listener, taps do nothing. Row views are recycled through a ViewHolder kept in
 * the view tag.
 */
package io.zaltevia.valmeto.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.squareup.picasso.Picasso;

import io.zaltevia.valmeto.R;
import io.zaltevia.valmeto.api.FragmentModel;
import io.zaltevia.valmeto.view.RoundedCornerTransform;
import io.zaltevia.common.util.DimenUtils;

import java.util.List;

/**
 * 收藏列表
 *
 */

public class FavoriteAdapter extends BaseAdapter {

    private Context mContext;
    private LayoutInflater mInflater;
    private List<FragmentModel> mItems;
    private OnFavoriteActionListener mListener;

    /**
     * The list is used as given; getCount calls size() without a null check, so items must be
     * non-null.
     */
    public FavoriteAdapter(Context context, List<FragmentModel> items) {
        mContext = context;
        mInflater = LayoutInflater.from(mContext);
        mItems = items;
    }
    //设置监听器
    public void setListener(OnFavoriteActionListener listener) {
        // mListener is read when a tap happens, so a listener set after rows are bound still takes
        // effect.
        this.mListener = listener;
    }
    @Override
    public int getCount() {
        return mItems.size();
    }

    @Override
    public Object getItem(int i) {
        return mItems.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Returns the model's own id, the same value passed to both listener callbacks.
        return mItems.get(i).id;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        // A row is inflated only when there is no view to reuse; otherwise its holder comes back
        // from the tag.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_collect, viewGroup, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        }else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        final FragmentModel model = mItems.get(i);
        // Only the cover gets rounded corners; the audio icon is loaded as is.
        Picasso.get().load(model.titleImageUrl).placeholder(R.drawable.error_image).error(R.drawable.error_image).transform(new RoundedCornerTransform(DimenUtils.dp2px(mContext, 4))).into(viewHolder.bookCover);
        Picasso.get().load(model.iconUrl).placeholder(R.drawable.error_image).error(R.drawable.error_image).into(viewHolder.iconAudio);
        viewHolder.bookTitle.setText(model.title);
        viewHolder.mediaType.setText(model.categoryName);
        viewHolder.bookDes.setText(model.summary);
        // Listeners are rebuilt on every bind so that each one captures this row's model rather
        // than the model from the view's earlier use.
        viewHolder.favoriteItem.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                if (mListener != null) {
                    mListener.onItemClick(model.id);
                }
            }
        });
        viewHolder.unFavorite.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                if (mListener != null) {
                    mListener.onUnfavoriteClick(model.id);
                }
            }
        });
        return convertView;
    }

    /**
     * Static, so holders keep no reference to the adapter.
     */
    static class ViewHolder {
        @InjectView(R.id.book_cover)
        ImageView bookCover;
        @InjectView(R.id.book_title)
        TextView bookTitle;
        @InjectView(R.id.book_des)
        TextView bookDes;
        @InjectView(R.id.icon_audio)
        ImageView iconAudio;
        @InjectView(R.id.media_type)
        TextView mediaType;
        @InjectView(R.id.unfavorite)
        TextView unFavorite;
        @InjectView(R.id.favorite_item)
        RelativeLayout favoriteItem;

        ViewHolder(View convertView) {
            ButterKnife.inject(this, convertView);
        }
    }
    public interface OnFavoriteActionListener {
        void onItemClick(long audioFragmentId);
        void onUnfavoriteClick(long audioFragmentId);
    }
}
