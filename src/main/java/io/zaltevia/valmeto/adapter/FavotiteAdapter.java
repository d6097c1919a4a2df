/*
 * Supplies list rows for an ArrayList of Fragments favorites, reusing row views through a
 * ViewHolder kept in each view's tag. getView inflates item_collect only when no recycled view is
 * passed in. It then loads the cover and icon images with Picasso, fills title, category and
 * summary text, and sets two click handlers. The handlers report the fragment's id, and for the
 * unfavorite button also its position, to an optional UnfavoriteListener. The adapter keeps the
 * caller's list object itself, so getCount and getItem read whatever that list holds at call time.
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

import com.squareup.picasso.Picasso;

import io.zaltevia.valmeto.R;
import io.zaltevia.valmeto.bean.Fragments;
import io.zaltevia.valmeto.view.RoundedCornerTransform;
import io.zaltevia.common.util.DimenUtils;

import java.util.ArrayList;

public class FavotiteAdapter extends BaseAdapter{
    
    /**
     * Same list object the constructor received; a null list makes getCount and getItem throw.
     */
    private ArrayList<Fragments> fragments;
    /**
     * May stay null; both click handlers check it before calling and otherwise do nothing.
     */
    UnfavoriteListener listener;


    public void setListener(UnfavoriteListener listener) {
        this.listener = listener;
    }

    /**
     * onUnfavorite is fired by a click on the whole row (favoriteItem). onUnfavoriteAt is fired by
     * the unfavorite view and also carries the row position.
     */
    public interface UnfavoriteListener {
        void onUnfavorite(long fragmentId);
        void onUnfavoriteAt(long fragmentId,int position);
    }

    /**
     * Builds the inflater from the context once, so getView does not look it up for every row.
     */
    public FavotiteAdapter(Context context, ArrayList<Fragments> fragments) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.fragments = fragments;
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public Object getItem(int position) {
        return fragments.get(position);
    }

    /**
     * The position doubles as the id, so ids move when items are inserted or removed.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // A null convertView means a fresh row: inflate it and store the new holder in its tag.
        // Otherwise, reuse the holder the earlier call stored.
        if (null == convertView) {
            convertView = inflater.inflate(R.layout.item_collect, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Final so both anonymous click handlers can capture this row's fragment.
        final Fragments fragment = fragments.get(position);
        // The corner radius is 4 dp turned into pixels for this context. The same drawable serves
        // as both placeholder and error image.
        Picasso.get().load(fragment.getTitleImageUrl())
                .placeholder(R.drawable.error_image)
                .error(R.drawable.error_image)
                .transform(new RoundedCornerTransform(DimenUtils.dp2px(context, 4)))
                .into(holder.bookCover);
        Picasso.get().load(fragment.getIconUrl())
                .placeholder(R.drawable.error_image)
                .error(R.drawable.error_image)
                .into(holder.iconAudio);
        holder.bookTitle.setText(fragment.getTitle());
        holder.mediaType.setText(fragment.getCategory());
        holder.bookDes.setText(fragment.getSummary());
        // Handlers are set again on every bind, so a recycled row reports its current fragment and
        // not the one it showed before.
        holder.favoriteItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onUnfavorite(fragment.getId());
                }
            }
        });
        holder.unFavorite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // position is the one given at bind time; if the list changes before the
                    // click, it may no longer match the fragment's index.
                    listener.onUnfavoriteAt(fragment.getId(),position);
                }
            }
        });
        return convertView;
    }

    /**
     * Field names and ids must match those the injector class sets.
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

        ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }

    /**
     * Set in the constructor and only read afterwards; declared at the end but used by getView
     * above.
     */
    private Context context;
    private LayoutInflater inflater;
}
