/*
 * Shows stamps as square tiles. Received stamps are loaded by Picasso from their image URL, and
 * the rest show a fixed image. setStampMap takes a map whose keys are the stamps and whose values
 * mark them received or not. It rebuilds the sorted list that getCount, getItem and getView read.
 * Until it is given a non-null map, the adapter reports no rows.
 */
package io.zaltevia.valmeto.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.squareup.picasso.Picasso;

import io.zaltevia.bean.Stamp;
import io.zaltevia.baselibrary.utils.ScreenUtils;
import io.zaltevia.valmeto.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

/**
 * Adapter that supplies views for stamps, sorted by id.
 */
public class StampAdapter extends BaseAdapter {

    private static final String TAG = StampAdapter.class.getSimpleName();

    private static class StampIdComparator implements Comparator {
        public static final StampIdComparator INSTANCE = new StampIdComparator();

        @Override
        public int compare(Object o1, Object o2) {
            return compareIds((Stamp)o1, (Stamp)o2);
        }

        /**
         * Orders by the id difference cast to int, so ids 5 and 9 give -4 and 5 sorts first.
         */
        public int compareIds(Stamp s1, Stamp s2) {
            return (int) (s1.getId() - s2.getId());
        }
    }

    class ViewHolder {
        @InjectView(R.id.stamp_image) ImageView stampImage;
        @InjectView(R.id.new_stamp_marker) View newStampMarker;
        private final View root;

        ViewHolder(View view) {
            ButterKnife.inject(this, view);
            this.root = view;
        }

    }

    private final Context context;
    private Map<Stamp, Long> stampMap;
    private List<Stamp> stamps;
    private final LayoutInflater inflater;

    public Map<Stamp, Long> getStampMap() {
        return stampMap;
    }

    /**
     * stampMap and stamps are replaced together, so stamps holds the map's keys in ascending id
     * order. The method does not call notifyDataSetChanged itself.
     */
    public void setStampMap(Map<Stamp, Long> stampMap) {
        this.stampMap = stampMap;
        if (stampMap != null) {
            this.stamps = new ArrayList<Stamp>(stampMap.keySet());
            Collections.sort(stamps, StampIdComparator.INSTANCE);
        } else {
            this.stamps = null;
        }
    }

    public StampAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return stamps != null ? stamps.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return stamps != null ? stamps.get(position) : null;
    }

    /**
     * Returns the stamp's own id, or 0 when no map is set.
     */
    @Override
    public long getItemId(int position) {
        Stamp stamp = (Stamp)getItem(position);
        return stamp != null ? stamp.getId() : 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_stamp, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder)convertView.getTag();
        }
        Stamp stamp = stamps.get(position);
        // A null value marks a stamp as not received. Since stamps comes from the map's keys, the
        // lookup finds the key unless the map was changed after setStampMap.
        Long received = stampMap.get(stamp);
        // each stamp is 27% of the screen width
        int stampSide = (int) (ScreenUtils.getScreenWidth(context) * 0.27);
        // With a 1080-pixel screen width, stampSide is (int) 291.6 = 291. The image is resized and
        // center-cropped to 291 by 291, so every tile has the same size whatever the source.
        if (received != null) {
            Picasso.get()
                .load(stamp.getImage_url())
                .placeholder(R.mipmap.stamp_placeholder)
                .error(R.mipmap.stamp_error)
                .resize(stampSide, stampSide)
                .centerCrop()
                .into(holder.stampImage);
            // The marker shows unless getViewed is Boolean.TRUE, so a null flag counts as not
            // viewed. Not-received stamps always hide it, which also clears a marker left on a
            // recycled row.
            holder.newStampMarker.setVisibility(Boolean.TRUE.equals(stamp.getViewed()) ? View.GONE : View.VISIBLE);
        } else {
            Picasso.get()
                .load(R.mipmap.stamp_notreceived)
                .resize(stampSide, stampSide)
                .centerCrop()
                .into(holder.stampImage);
            holder.newStampMarker.setVisibility(View.GONE);
        }

        return convertView;
    }

}
