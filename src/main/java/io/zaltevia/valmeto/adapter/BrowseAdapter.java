/*
 * Shows cast devices (LelinkServiceInfo) in a RecyclerView, one row per entry with its name, a
 * check mark and a TV icon. The check mark appears when AssetsUtil.isContains finds the entry in
 * LelinkHelper's selected info. One shared click listener reads the row's position and info back
 * from view tags set during binding and passes them to the registered OnItemClickListener. The
 * fullScreen flag picks a white or dark icon and text colour.
 */
package io.zaltevia.valmeto.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.hpplay.sdk.source.browse.api.LelinkServiceInfo;

import io.zaltevia.valmeto.R;
import io.zaltevia.lib.basic.lebo.AssetsUtil;
import io.zaltevia.lib.basic.lebo.LelinkHelper;

import java.util.ArrayList;
import java.util.List;

public class BrowseAdapter extends RecyclerView.Adapter<BrowseAdapter.RecyclerHolder> {

    private static final String TAG = "BrowseAdapter";
    /**
     * Created once from the constructor's context and used to inflate every row.
     */
    private LayoutInflater mInflater;
    /**
     * Starts empty and is never reassigned, so rows come only from updateDatas.
     */
    private List<LelinkServiceInfo> mDatas;
    private BrowseAdapter.OnItemClickListener mItemClickListener;
    private Context mContext;
    /**
     * Read only while binding, so a change affects rows bound after it.
     */
    private boolean fullScreen;

    public BrowseAdapter(Context context) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
        mDatas = new ArrayList<>();
    }

    @Override
    public int getItemCount() {
        return mDatas == null ? 0 : mDatas.size();
    }

    /**
     * Calls no notify method, so rows already on screen keep their old colours until they are
     * bound again.
     */
    public void setFullScreen(boolean fullScreen) {
        this.fullScreen = fullScreen;
    }

    public interface OnItemClickListener {
        void onClick(int position, LelinkServiceInfo info);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mItemClickListener = listener;
    }

    /**
     * A null list is ignored and the current rows stay; otherwise the entries are copied into the
     * adapter's own list, so later changes to the caller's list do not alter the rows.
     */
    public void updateDatas(List<LelinkServiceInfo> datas) {
        if (datas == null) return;
        mDatas.clear();
        mDatas.addAll(datas);

        // Rebinds every visible row, which also refreshes the check marks against the current
        // selection.
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(RecyclerHolder holder, int position) {
        LelinkServiceInfo info = mDatas.get(position);

        // A null entry returns before any view is touched.
        if(null == info) return;
        String name = info.getName();

        holder.textView.setText(name);
        if(AssetsUtil.isContains(LelinkHelper.getInstance().getSelectedInfo(),info)){
            holder.checked.setVisibility(View.VISIBLE);
        }else{
            holder.checked.setVisibility(View.GONE);
        }

        // Storing both the position and the info on the row lets one listener instance serve all
        // rows; the position is the one at bind time.
        holder.rlBg.setTag(R.id.id_position,position);
        holder.rlBg.setTag(R.id.id_info,info);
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
    public BrowseAdapter.RecyclerHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.item_browse, parent, false);
        return new BrowseAdapter.RecyclerHolder(view);
    }


    /**
     * Depends on onBindViewHolder having set both tags on the clicked view; with no listener
     * registered, clicks do nothing.
     */
    private View.OnClickListener mOnItemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int position = (int) v.getTag(R.id.id_position);
            LelinkServiceInfo info = (LelinkServiceInfo) v.getTag(R.id.id_info);
            if (mItemClickListener != null) {
                mItemClickListener.onClick(position, info);
            }
        }
    };

    /**
     * Holds the four views found once in item_browse so binding does no lookups.
     */
    class RecyclerHolder extends RecyclerView.ViewHolder {
        AppCompatTextView textView;
        AppCompatImageView icon;
        AppCompatImageView checked;
        RelativeLayout rlBg;

        private RecyclerHolder(View itemView) {
            super(itemView);
            textView = (AppCompatTextView) itemView.findViewById(R.id.tv_name);
            icon = (AppCompatImageView) itemView.findViewById(R.id.iv_tv);
            checked = (AppCompatImageView) itemView.findViewById(R.id.iv_checked);
            rlBg = (RelativeLayout) itemView.findViewById(R.id.rl_bg);
        }
    }
}
