/*
 * Lists LelinkServiceInfo entries in a RecyclerView, one row per entry. Each row shows the entry's
 * name, a check mark when the entry is among LelinkHelper's selected info, and an icon and text
 * colour chosen by the fullScreen flag. updateDatas replaces the adapter's own list and redraws
 * every row. onBindViewHolder stores each row's position and info as view tags, and one shared
 * click listener reads those tags back and passes them to the OnItemClickListener set by the
 * caller.
 */
package io.zaltevia.lib.basic.widget.popup.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.hpplay.sdk.source.browse.api.LelinkServiceInfo;

import io.zaltevia.lib.basic.R;
import io.zaltevia.lib.basic.lebo.AssetsUtil;
import io.zaltevia.lib.basic.lebo.LelinkHelper;

import java.util.ArrayList;
import java.util.List;

public class BrowseAdapter extends RecyclerView.Adapter<BrowseAdapter.RecyclerHolder> {

    private final static String TAG = "BrowseAdapter";

    /**
     * Receives the row position as it was at that row's last bind, together with the row's info.
     */
    public interface OnItemClickListener {
        void onClick(int position, LelinkServiceInfo info);
    }

    private Context mContext;
    private List<LelinkServiceInfo> mDatas;
    private LayoutInflater mInflater;
    private OnItemClickListener mItemClickListener;
    private boolean fullScreen;

    /**
     * One instance serves every row and holds no row state of its own. It depends on the tags that
     * onBindViewHolder writes before attaching it, and a click with no listener set is dropped.
     */
    private View.OnClickListener mOnItemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int pos = (int) v.getTag(R.id.id_position);
            LelinkServiceInfo info = (LelinkServiceInfo) v.getTag(R.id.id_info);
            if (mItemClickListener != null) {
                mItemClickListener.onClick(pos, info);
            }
        }
    };

    public BrowseAdapter(Context context) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
        // Starts empty, so getItemCount returns 0 until updateDatas supplies entries.
        mDatas = new ArrayList<LelinkServiceInfo>();
    }

    @Override
    public int getItemCount() {
        return mDatas == null ? 0 : mDatas.size();
    }

    /**
     * Only stores the flag. Rows already bound keep their icon and colours until they are bound
     * again, for example after updateDatas.
     */
    public void setFullScreen(boolean fullScreen) {
        this.fullScreen = fullScreen;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mItemClickListener = onItemClickListener;
    }

    /**
     * A null argument is ignored and the old rows stay. An empty list clears every row. The
     * entries are copied into the adapter's own list, so later changes to the caller's list are
     * not seen.
     */
    public void updateDatas(List<LelinkServiceInfo> lelinkServiceInfos) {
        if (lelinkServiceInfos != null) {
            mDatas.clear();
            mDatas.addAll(lelinkServiceInfos);
            notifyDataSetChanged();
        }
    }

    @Override
    public void onBindViewHolder(RecyclerHolder holder, int position) {
        LelinkServiceInfo info = mDatas.get(position);
        // A null entry returns early, leaving the reused holder's text, tags and listener as they
        // were from its previous bind.
        if (info == null) return;
        String name = info.getName();
        holder.textView.setText(name);
        if (AssetsUtil.isContains(LelinkHelper.getInstance().getSelectedInfo(), info)) {
            holder.checked.setVisibility(View.VISIBLE);
        } else {
            holder.checked.setVisibility(View.GONE);
        }
        // Both tags must be set before the listener is attached, because the shared listener casts
        // them back to int and LelinkServiceInfo on click.
        holder.rlBg.setTag(R.id.id_position, position);
        holder.rlBg.setTag(R.id.id_info, info);
        holder.rlBg.setOnClickListener(mOnItemClickListener);
        if (fullScreen) {
            holder.icon.setImageResource(R.mipmap.icon_lebotv_white);
            holder.textView.setTextColor(mContext.getResources().getColor(R.color.white));
        } else {
            holder.icon.setImageResource(R.mipmap.icon_lebotv_black);
            holder.textView.setTextColor(mContext.getResources().getColor(R.color.default_text));
        }
    }

    @Override
    public RecyclerHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself. The parent is passed
        // only so the layout params in item_browse are resolved against it.
        View convertView = mInflater.inflate(R.layout.item_browse, parent, false);
        RecyclerHolder holder = new RecyclerHolder(convertView);
        return holder;
    }

    /**
     * Looks up the four row views once per inflated row, so binding does not search the view tree
     * again.
     */
    public class RecyclerHolder extends RecyclerView.ViewHolder {
        public AppCompatTextView textView;
        public AppCompatImageView icon;
        public AppCompatImageView checked;
        public RelativeLayout rlBg;

        private RecyclerHolder(View itemView) {
            super(itemView);
            textView = (AppCompatTextView) itemView.findViewById(R.id.tv_name);
            icon = (AppCompatImageView) itemView.findViewById(R.id.iv_tv);
            checked = (AppCompatImageView) itemView.findViewById(R.id.iv_checked);
            rlBg = (RelativeLayout) itemView.findViewById(R.id.rl_bg);
        }
    }

}
