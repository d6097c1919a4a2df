/*
 * Adapts stamp groups into list rows, each showing collected and total counts plus either a
 * horizontal strip of the group's stamps or a full-sheet image with an optional reward. Callers
 * set groups, stamps and notes, then call notifyDataSetChanged, which runs rebuildItems. That step
 * joins each stamp to its group and to the newest reply time found among the notes, then sorts the
 * groups. getView reads only the rebuilt items list. ViewHolder keeps the row's current item so
 * its click handlers can open the stamp image, open the group details or notify the reward
 * listener.
 */
package io.zaltevia.valmeto.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.squareup.picasso.Picasso;

import io.zaltevia.bean.Stamp;
import io.zaltevia.bean.StampGroup;
import io.zaltevia.baselibrary.utils.ScreenUtils;
import io.zaltevia.common.listview.HorizontalListView;
import io.zaltevia.valmeto.R;
import io.zaltevia.valmeto.activity.StampGroupDetailsActivity;
import io.zaltevia.valmeto.activity.StampImageViewActivity;
import io.zaltevia.valmeto.bean.Note;
import io.zaltevia.valmeto.bean.ReplyNote;
import io.zaltevia.valmeto.manager.StampManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class StampGroupAdapter extends BaseAdapter {
    private static final String TAG = StampGroupAdapter.class.getSimpleName();

    private final Activity activity;
    private final LayoutInflater inflater;
    /**
     * The three inputs are only read inside rebuildItems, so setting them has no visible effect
     * until notifyDataSetChanged runs. All three must be non-null by then, or the loops there
     * throw.
     */
    private List<StampGroup> groups;
    private List<Stamp> stamps;
    private List<Note> notes;

    private OnRewardInfoClickListener listener;
    public interface OnRewardInfoClickListener {
        void onRewardInfoClick(long stampGroupId);
    }

    /**
     * Holds the sorted rows that getView and getItem index into. It stays null until the first
     * notifyDataSetChanged.
     */
    private List<StampGroupItem> items;

    public StampGroupAdapter(Activity activity){
        this.activity = activity;
        this.inflater = LayoutInflater.from(activity);
    }

    public List<StampGroup> getGroups() {
        return groups;
    }

    public void setGroups(List<StampGroup> groups) {
        this.groups = groups;
    }


    public List<Stamp> getStamps() {
        return stamps;
    }

    public void setStamps(List<Stamp> stamps) {
        this.stamps = stamps;
    }

    public List<Note> getNotes() {
        return notes;
    }

    public void setNotes(List<Note> notes) {
        this.notes = notes;
    }

    public OnRewardInfoClickListener getListener() {
        return listener;
    }

    public void setListener(OnRewardInfoClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getCount() {
        // The count comes from groups, but the rows come from items. The two agree only after
        // notifyDataSetChanged has rebuilt items from the current groups.
        return groups != null ? groups.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return items != null ? items.get(position).group : null;
    }

    @Override
    public long getItemId(int position) {
        StampGroup group = (StampGroup) getItem(position);
        return group != null ? group.getId() : 0;
    }

    @Override
    public void notifyDataSetChanged() {
        // Items must be rebuilt before super notifies observers, because the list re-queries
        // getView right away and would otherwise draw the old rows.
        rebuildItems();
        super.notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        StampGroupItem item = items.get(position);
        StampGroup group = item.group;

        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_stamp_group, parent, false);
            convertView.setTag(new ViewHolder(convertView));
        }
        ViewHolder viewHolder = (ViewHolder) convertView.getTag();

        // The holder is reused across positions, so the click handlers read whichever item was
        // bound here most recently.
        viewHolder.item = item;

        viewHolder.stampGroupName.setText(group.getName());
        int collectedCount = item.getCollectedCount();
        int totalCount = item.getStampCount();
        viewHolder.collectedCount.setText(String.format("已收藏%d枚", collectedCount));
        viewHolder.totalCount.setText(String.format("全%d枚", totalCount));

        // A group with no stamps mapped to it counts as fully collected too, since 0 equals 0.
        if (collectedCount == totalCount) {
            viewHolder.fullyCollectedLayout.setVisibility(View.VISIBLE);
            viewHolder.stampListView.setVisibility(View.GONE);

            // The sheet is 68% of the screen width at a 16:9 ratio. For a 1080-pixel screen, width
            // = (int) 734.4 = 734, and height = (int) (9 * 734 / 16.0) = (int) 412.875 = 412.
            // Picasso resizes to these same values.
            int width = (int) (0.68 * ScreenUtils.getScreenWidth((Context) activity));
            int height = (int) (9 * width / 16.0);

            viewHolder.miniSheet.getLayoutParams().width = width;
            viewHolder.miniSheet.getLayoutParams().height = height;

            Picasso.get().load(group.getImage_url())
                    .placeholder(R.mipmap.stamp_placeholder)
                    .error(R.mipmap.stamp_error)
                    .resize(width, height)
                    .centerCrop()
                    .into(viewHolder.miniSheet);

            if (group.getReward_collected()) {
                viewHolder.rewardInfoWrapper.setVisibility(View.GONE);
            } else {
                viewHolder.rewardInfoWrapper.setVisibility(View.VISIBLE);
                viewHolder.rewardPoints.setText(group.getReward_points() + "积分");
            }
        } else {
            viewHolder.fullyCollectedLayout.setVisibility(View.GONE);
            viewHolder.stampListView.setVisibility(View.VISIBLE);
            // The inner adapter is created once per holder and kept across recycling. Later binds
            // only swap its stamp map and refresh it.
            if (viewHolder.stampAdapter == null) {
                viewHolder.stampAdapter = new StampAdapter(activity);
                viewHolder.stampListView.setAdapter(viewHolder.stampAdapter);
            }
            viewHolder.stampAdapter.setStampMap(item.stampTimes);
            viewHolder.stampAdapter.notifyDataSetChanged();
        }

        return convertView;
    }

    /**
     * 本方法作用：
     * 1. 构建 StampGroupItem 列表；
     * 2. 根据笔记，为每个 StampGroupItem 中的 map 填值；
     * 3. 设置每个 StampGroupItem 的 latestTime；
     * 4. 根据 StampGroupItem 的 latestTime 排序。
     */
    private void rebuildItems() {
        // Keyed by group id. If two groups share an id, the later one replaces the earlier, so it
        // gets a row while the earlier does not.
        Map<Long, StampGroupItem> map = new HashMap<>();
        for (StampGroup group : groups) {
            map.put(group.getId(), new StampGroupItem(group));
        }

        // Reduces the notes to the newest reply time per stamp id. Notes without a reply, or
        // replies without a stamp, are skipped. For example, replies to stamp 7 at times 100 and
        // 250 leave 7 → 250.
        Map<Long, Long> stampLastCollectedTimeMap = new HashMap<>();
        for (Note note : notes) {
            ReplyNote replyNote = note.getReplyNote();
            if (replyNote == null) continue;
            io.zaltevia.valmeto.bean.Stamp stamp = replyNote.getStamp();
            if (stamp == null) continue;
            Long stampId = (long) stamp.getId();
            Long oldReplyTime = stampLastCollectedTimeMap.get(stampId);
            if (oldReplyTime == null || replyNote.getReplyTime() > oldReplyTime) {
                stampLastCollectedTimeMap.put(stampId, replyNote.getReplyTime());
            }
        }

        // Every stamp whose group is known joins that group's map, including stamps never
        // collected, which get a null time. So the map's size is the group's total, and the
        // non-null entries are the collected ones.
        for (Stamp stamp : stamps) {
            StampGroupItem item = map.get(stamp.getStamp_group_id());
            if (item == null) {
                Log.w(TAG, String.format("Missing stamp group #%d info for stamp #%d.",
                        stamp.getStamp_group_id(), stamp.getId()));
                continue;
            }
            Long latestTime = stampLastCollectedTimeMap.get(stamp.getId());
            item.stampTimes.put(stamp, latestTime);
            // The group's latestTime becomes the newest reply time among its stamps, and stays
            // null if none were collected.
            if (latestTime != null && (item.latestTime == null || latestTime > item.latestTime)) {
                item.latestTime = latestTime;
            }
        }

        ArrayList<StampGroupItem> newItems = new ArrayList<>(map.values());
        Collections.sort(newItems, StampGroupComparator.INSTANCE);

        // The field is replaced only after the new list is fully built and sorted.
        items = newItems;
    }

    class ViewHolder {
        @InjectView(R.id.stamp_group_name) TextView stampGroupName;
        @InjectView(R.id.collected_count) TextView collectedCount;
        @InjectView(R.id.total_count) TextView totalCount;
        @InjectView(R.id.fully_collected_layout) RelativeLayout fullyCollectedLayout;
        @InjectView(R.id.mini_sheet) ImageView miniSheet;
        @InjectView(R.id.reward_info_wrapper) LinearLayout rewardInfoWrapper;
        @InjectView(R.id.reward_points) TextView rewardPoints;
        @InjectView(R.id.stamp_list_view) HorizontalListView stampListView;
        StampGroupItem item;
        StampAdapter stampAdapter;

        private final View rootView;

        ViewHolder(View view) {
            ButterKnife.inject(this, view);
            rootView = view;

            // Finds the stamp whose id equals the clicked row id. Only a collected stamp (non-null
            // time) opens its image. The first such view also marks it viewed, passes it to
            // StampManager and refreshes the strip.
            stampListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    for (Stamp stamp : item.stampTimes.keySet()) {
                        if (stamp.getId() == id) {
                            Long replyTime = item.stampTimes.get(stamp);
                            if (replyTime != null) {
                                StampImageViewActivity.start(activity, stamp.getImage_url());
                                if (!stamp.getViewed()) {
                                    stamp.setViewed(true);
                                    StampManager.getInstance().updateStamp(stamp);
                                    stampAdapter.notifyDataSetChanged();
                                }
                            }
                            break;
                        }
                    }
                }
            });
        }

        @OnClick(R.id.mini_sheet)
        public void onClickMiniSheet() {
            Intent intent = StampGroupDetailsActivity.createIntent(activity, item.group.getId());
            activity.startActivity(intent);
        }

        @OnClick(R.id.reward_info_wrapper)
        public void onClickRewardInfo() {
            // Reward clicks are dropped silently when no listener has been set.
            if (listener != null) {
                listener.onRewardInfoClick(item.group.getId());
            }
        }
    }

    /**
     * Pairs a group with its stamps, each mapped to its newest reply time, or null if not
     * collected.
     */
    private static class StampGroupItem {
        final StampGroup group;
        final Map<Stamp, Long> stampTimes = new HashMap<>();

        Long latestTime;

        public StampGroupItem(StampGroup group) {
            this.group = group;
        }

        public int getStampCount() {
            return stampTimes.size();
        }

        public int getCollectedCount() {
            int count = 0;
            for (Long replyTime : stampTimes.values()) {
                if (replyTime != null) ++count;
            }
            return count;
        }
    }

    /**
     * Orders groups by activity. Groups with a latestTime come first, newest first. Groups without
     * one follow. Ties fall back to higher group id first. For example, times 300, 500 and none
     * give the order 500, 300, none.
     */
    private static class StampGroupComparator implements Comparator<StampGroupItem> {
        public static final StampGroupComparator INSTANCE = new StampGroupComparator();

        @Override
        public int compare(StampGroupItem lhs, StampGroupItem rhs) {
            return compareItems(lhs, rhs);
        }

        public int compareItems(StampGroupItem lhs, StampGroupItem rhs) {
            if (lhs.latestTime != null && rhs.latestTime != null) {
                // signum reduces the long difference to -1, 0 or 1 before the int cast, so large
                // time gaps cannot wrap the sign.
                int sig = (int) Math.signum(rhs.latestTime - lhs.latestTime);
                if (sig != 0) return sig;
            } else if (lhs.latestTime != null || rhs.latestTime != null) {
                return lhs.latestTime != null ? -1 : 1;
            }
            return (int) (rhs.group.getId() - lhs.group.getId());
        }
    }
}
