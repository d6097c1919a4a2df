/*
 * Shows a list of credit point changes in an Android list view and reuses row views through a
 * tagged ViewHolder. Each row shows the description, a signed point change in one of two colours,
 * and a time. The isToday flag, fixed at construction, picks either a clock time or a calendar
 * date for every row.
 */
package io.zaltevia.valmeto.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import androidx.appcompat.widget.AppCompatTextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import io.zaltevia.baselibrary.utils.time.CalendarUtils;
import io.zaltevia.valmeto.R;
import io.zaltevia.valmeto.bean.Changes;

import java.util.ArrayList;

public class CreditAdapter extends BaseAdapter {
    private ArrayList<Changes> changesList;
    private Context context;
    private LayoutInflater inflater;
    /**
     * True shows each change as HH:mm, otherwise as yyyy.MM.dd, for all rows alike.
     */
    private boolean isToday;

    public static class ViewHolder {
        @BindView(R.id.credit_points)
        public AppCompatTextView creditPoints;
        @BindView(R.id.credits_details)
        public AppCompatTextView creditsDeatils;
        @BindView(R.id.credits_time)
        public AppCompatTextView creditsTime;
        private Unbinder unbinder;

        public ViewHolder(View view) {
            this.unbinder = ButterKnife.bind(this, view);
        }
    }

    public CreditAdapter(Context context2, ArrayList<Changes> changesList2, boolean isToday2) {
        this.context = context2;
        this.changesList = changesList2;
        this.isToday = isToday2;
        this.inflater = LayoutInflater.from(context2);
    }

    public int getCount() {
        return this.changesList.size();
    }

    public Object getItem(int position) {
        return this.changesList.get(position);
    }

    public long getItemId(int position) {
        // Rows have no stable id, so the position serves as the id.
        return (long) position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = this.inflater.inflate(R.layout.item_credit, parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        Changes changedInfo = this.changesList.get(position);
        viewHolder.creditsDeatils.setText(changedInfo.getDescription());
        // Positive changes get an explicit plus and the main text colour: 5 shows "+5". Zero and
        // negative values use their own sign and the secondary colour: -3 shows "-3" and 0 shows
        // "0".
        if (changedInfo.getPointChanged() > 0) {
            viewHolder.creditPoints.setText("+" + changedInfo.getPointChanged());
            viewHolder.creditPoints.setTextColor(this.context.getResources().getColor(R.color.default_text));
        } else {
            viewHolder.creditPoints.setText("" + changedInfo.getPointChanged());
            viewHolder.creditPoints.setTextColor(this.context.getResources().getColor(R.color.sub_default_text));
        }
        if (this.isToday) {
            viewHolder.creditsTime.setText(CalendarUtils.getFormatTime(Long.valueOf(changedInfo.getTimestamp()), "HH:mm"));
        } else {
            viewHolder.creditsTime.setText(CalendarUtils.getFormatTime(Long.valueOf(changedInfo.getTimestamp()), "yyyy.MM.dd"));
        }
        return convertView;
    }
}
