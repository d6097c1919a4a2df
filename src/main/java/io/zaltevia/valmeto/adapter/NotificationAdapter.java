/*
 * Feeds a list of Notification objects to a list view, one row per entry. getView reuses rows by
 * keeping a ViewHolder in the row's tag, then fills the avatar, sender name, relative publish
 * time, unread marker, title and body from the notification at that position. The adapter reads
 * the caller's list directly on every call instead of holding its own copy.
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

import com.squareup.picasso.Picasso;

import io.zaltevia.baselibrary.utils.StringUtil;
import io.zaltevia.baselibrary.utils.time.CalendarUtils;
import io.zaltevia.baselibrary.view.picasso.CircleTransform;
import io.zaltevia.bean.Notification;
import io.zaltevia.valmeto.R;
import io.zaltevia.lib.basic.util.PicassoHandler;

import java.util.List;

public class NotificationAdapter extends BaseAdapter {

    /**
     * Holds a row's views; the constructor fills the annotated fields through ButterKnife from the
     * given row view.
     */
    public static class ViewHolder {

        @BindView(R.id.sender_avatar)
        public AppCompatImageView senderAvatar;
        @BindView(R.id.sender_name)
        public AppCompatTextView senderName;
        @BindView(R.id.publish_time)
        public AppCompatTextView publishTime;
        @BindView(R.id.unread_mark)
        public AppCompatImageView unreadMark;
        @BindView(R.id.title)
        public AppCompatTextView title;
        @BindView(R.id.content)
        public AppCompatTextView content;

        public ViewHolder(View itemView) {
            ButterKnife.bind(this, itemView);
        }
    }

    private Context mContext;
    private LayoutInflater mInflater;
    private List<Notification> mNotifications;

    /**
     * The list must not be null, since getCount calls size on it, and it is read again on every
     * getCount, getItem and getView call.
     */
    public NotificationAdapter(Context context, List<Notification> notifications) {
        mContext = context;
        mInflater = LayoutInflater.from(mContext);
        mNotifications = notifications;
    }

    @Override
    public int getCount() {
        return mNotifications.size();
    }

    @Override
    public Object getItem(int position) {
        return mNotifications.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Uses the notification's own id as the row id instead of the position.
        return mNotifications.get(position).getId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A row is inflated only when no recycled view is given; a recycled row already carries
        // its holder in the tag, so view lookups happen once per row.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_notification, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        Notification notification = mNotifications.get(position);
        // With a sender id the avatar URL is loaded and cropped to a circle, with the square logo
        // shown while loading and on failure; a null or empty sender name falls back to the app
        // name.
        if (notification.getSenderId() != null) {
            PicassoHandler.getInstance()
                    .load(mContext, notification.getSenderAvatar(), R.mipmap.logo_square)
                    .placeholder(R.mipmap.logo_square)
                    .error(R.mipmap.logo_square)
                    .transform(new CircleTransform())
                    .into(holder.senderAvatar);

            if (StringUtil.isNullOrEmpty(notification.getSenderName())) {
                holder.senderName.setText(R.string.app_name);
            } else {
                holder.senderName.setText(notification.getSenderName());
            }
        } else {
            // Without a sender id the logo itself is drawn as a circular avatar and the app name
            // is shown as the sender.
            Picasso.get()
                    .load(R.mipmap.logo_square)
                    .transform(new CircleTransform())
                    .into(holder.senderAvatar);
            holder.senderName.setText(R.string.app_name);
        }
        holder.publishTime.setText(CalendarUtils.getRelativeTimeSpanString(notification.getPublishTime()));
        // The unread mark is visible only while getRead returns false.
        holder.unreadMark.setVisibility(notification.getRead() ? View.GONE : View.VISIBLE);
        holder.title.setText(notification.getTitle());
        holder.content.setText(notification.getContent());
        return convertView;
    }
}
