/*
 * Renders an expandable history list in which each group is one day's RecordsModel and each child
 * a DayRecordsModel entry showing a user's avatar, name and phone. The base adapter gets the group
 * and child layouts from getGroupView and getChildView and wraps them with createRealViewHolder.
 * It then calls the two bind methods to fill them. Group rows format the date, bold the first
 * group and show the invite count with a unit chosen from procodeType, which setProcodeType sets.
 */
package io.zaltevia.valmeto.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import com.squareup.picasso.Picasso;

import io.zaltevia.baselibrary.recycle.BaseAdapterHelper;
import io.zaltevia.baselibrary.recycle.RecyclerViewData;
import io.zaltevia.baselibrary.utils.DensityUtil;
import io.zaltevia.baselibrary.utils.StringUtil;
import io.zaltevia.baselibrary.view.picasso.CircleTransform;
import io.zaltevia.valmeto.R;
import io.zaltevia.valmeto.api.DayRecordsModel;
import io.zaltevia.valmeto.api.RecordsModel;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class PopularizeHistoryListAdapter extends BaseRecyclerViewAdapter<RecordsModel, DayRecordsModel, BaseAdapterHelper> {

    private LayoutInflater mInflater;

    public Context context;

    /**
     * Set through setProcodeType and read on every group bind, so rows already on screen keep
     * their old count unit until they are bound again.
     */
    private String procodeType;

    public PopularizeHistoryListAdapter(Context context, List<RecyclerViewData> groups) {
        super(context, groups);
        this.context = context;
        this.mInflater = LayoutInflater.from(context);
    }

    @Override
    public boolean canExpandAll() {
        return true;
    }

    @Override
    public BaseAdapterHelper createRealViewHolder(final Context context, View convertView, int viewType) {
        return new BaseAdapterHelper(convertView);
    }

    @Override
    public View getChildView(ViewGroup parent) {
        return mInflater.inflate(R.layout.item_child_popularize_history, parent, false);
    }

    @Override
    public View getGroupView(ViewGroup parent) {
        return mInflater.inflate(R.layout.item_group_popularize_history, parent, false);
    }

    public void setProcodeType(String procodeType) {
        this.procodeType = procodeType;
    }

    @Override
    public void onBindChildpHolder(BaseAdapterHelper holder, int childPosition, int groupPosition, int type, DayRecordsModel childItem) {
        AppCompatImageView avatarImageView = holder.getImageView(R.id.popularize_history_child_user_avatar);
        TextView nameTextView = holder.getTextView(R.id.popularize_history_child_user_name);
        TextView phoneNumTextView = holder.getTextView(R.id.popularize_history_child_user_phonenum);

        nameTextView.setText(childItem.getName());
        phoneNumTextView.setText(childItem.getPhone());

        //加载用户头像
        int size = DensityUtil.dpToPx(context, 40);
        // With no URL the default avatar resource is drawn directly, still resized to the same
        // size and cropped to a circle so both branches look alike; a URL that fails to load falls
        // back to that image through error().
        if (StringUtil.isNotEmpty(childItem.getHeadImgUrl())) {
            Picasso.get().load(childItem.getHeadImgUrl())
                    .resize(size, size)
                    .error(R.mipmap.default_avatar)
                    .placeholder(R.mipmap.default_avatar)
                    .transform(new CircleTransform())
                    .into(avatarImageView);
        } else {
            Picasso.get().load(R.mipmap.default_avatar)
                    .resize(size, size)
                    .transform(new CircleTransform())
                    .into(avatarImageView);
        }
    }

    @Override
    public void onBindGroupHolder(BaseAdapterHelper holder, int groupPosition, int type, RecordsModel item, boolean isExpand) {
        AppCompatImageView pointImageView = holder.getImageView(R.id.popularize_history_group_invite_point);
        // The point and the arrow icon follow isExpand and are set in both states, since a holder
        // is reused for groups that are open and closed.
        pointImageView.setBackgroundResource(isExpand ? R.drawable.point_popularize_history_selected_yellow : R.drawable.point_popularize_history_unselected_gray);
        AppCompatImageView closeImageView = holder.getImageView(R.id.popularize_history_group_icon_close);
        closeImageView.setImageResource(isExpand ? R.mipmap.icon_popularize_history_group_close : R.mipmap.icon_popularize_history_group_open);
        try {
            // item.getDate() is read as an eight-digit yyyyMMdd value; setLenient(false) makes
            // out-of-range parts such as month 13 throw instead of rolling into the next year.
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMdd");
            simpleDateFormat.setLenient(false);
            Date date = simpleDateFormat.parse(item.getDate() + "");
            // Date.getYear counts from 1900, so 1900 is added back to get the calendar year of
            // both the record and the current time.
            int currentYear = 1900 + date.getYear();
            int currentYear2 = 1900 + new Date().getYear();
            SimpleDateFormat formatter;
            // A record from the current year is shown as MM.dd, one from any other year as
            // yyyy.MM.dd, so the year appears only when it differs from now.
            if (currentYear == currentYear2) {
                formatter = new SimpleDateFormat("MM.dd");
            } else {
                formatter = new SimpleDateFormat("yyyy.MM.dd");
            }
            holder.setText(R.id.popularize_history_group_invite_date, formatter.format(date));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Only the first group is bold; the else branch clears bold explicitly because a recycled
        // holder may still carry it from group 0.
        if (groupPosition == 0) {
            holder.getTextView(R.id.popularize_history_group_invite_date).getPaint().setFakeBoldText(true);
            holder.getTextView(R.id.popularize_history_group_invite_count).getPaint().setFakeBoldText(true);
        } else {
            holder.getTextView(R.id.popularize_history_group_invite_date).getPaint().setFakeBoldText(false);
            holder.getTextView(R.id.popularize_history_group_invite_count).getPaint().setFakeBoldText(false);
        }
        // "PromoRegister" makes the count read in people (人); null or any other type makes it read
        // in times (次).
        if (procodeType != null && "PromoRegister".equals(procodeType)) {
            holder.setText(R.id.popularize_history_group_invite_count, "邀请" + item.getCount() + "人");
        } else {
            holder.setText(R.id.popularize_history_group_invite_count, "邀请" + item.getCount() + "次");
        }
    }
}
