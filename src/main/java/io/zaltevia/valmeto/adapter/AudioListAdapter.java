/*
 * Backs a ListView of audio items, one row per AudioListItem, drawing each row's title, duration,
 * play state and download state. updatePlayState and setDownloads replace the shared state that
 * getView reads: the playing fragment id, its status code, and a map of downloads keyed by
 * fragment id. Both then refresh the visible rows. Row views are recycled through a ViewHolder
 * stored in the view tag, so getView resets visibilities and colors on each bind. Taps on the play
 * icon, the download icon and the progress text are forwarded to OnAudioActionListener with the
 * row's fragment id.
 */
package io.zaltevia.valmeto.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import io.zaltevia.bean.AudioListItem;
import io.zaltevia.bean.DownloadV3;
import io.zaltevia.valmeto.R;
import io.zaltevia.valmeto.service.ListenAccessManager;
import io.zaltevia.valmeto.service.MembershipManager;
import io.zaltevia.valmeto.utils.TimeFormatter;

import java.util.List;
import java.util.Map;

/**
 * 听书列表
 *
 */

public class AudioListAdapter extends BaseAdapter {
    private Context mContext;

    /**
     * Fragment id of the item the player is on; it is 0 until updatePlayState is first called.
     */
    private long mPlayingFragmentId;
    /**
     * Status code of that item: 1 shows the buffering spinner, 3 shows the pause icon without a
     * spinner, and any other value shows the play icon.
     */
    private int mPlayStatus;

    private List<AudioListItem> mItems;
    /**
     * Download records keyed by fragment id; when the map is null, every row shows the plain
     * download icon.
     */
    private Map<Long, DownloadV3> mDownloads;
    private OnAudioActionListener mListener;

    /**
     * The listener must be non-null because the click handlers call it without a check.
     */
    public AudioListAdapter(Context context, List<AudioListItem> mediaList, Map<Long, DownloadV3> downloads, OnAudioActionListener listener) {
        this.mItems = mediaList;
        this.mDownloads = downloads;
        this.mContext = context;
        this.mListener = listener;
    }

    /**
     * 更新当前播放音频的播放状态
     * @param playFragmentId
     * @param playStatus
     */
    public void updatePlayState(long playFragmentId, int playStatus) {
        // Redraws every visible row, so the previously playing row loses its highlight and the new
        // one gains it.
        this.mPlayingFragmentId = playFragmentId;
        this.mPlayStatus = playStatus;
        notifyDataSetChanged();
    }

    public void setDownloads(Map<Long, DownloadV3> downloads) {
        this.mDownloads = downloads;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list counts as empty; getItem and getView still index mItems directly.
        return (mItems == null) ? 0 : mItems.size();
    }

    @Override
    public Object getItem(int position) {
        return mItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, so it changes whenever items are inserted or removed.
        return position;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        // A fresh row is inflated only when the list has no view to reuse; a reused view already
        // carries its holder as its tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_audio_list, viewGroup, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        }else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        final AudioListItem item = mItems.get(i);
        if (item != null) {
            viewHolder.mTxtTitle.setText(item.getTitle());
            // The full duration is shown to VIP users, for free items, or when ListenAccessManager
            // grants access to this fragment. getIs_vip is a nullable Boolean, so null counts as
            // not VIP. All other rows show the fixed text 15:00.
            Boolean isVip = MembershipManager.getInstance().getUser().getIs_vip();
            if ((isVip != null && isVip) || (item.getFree()!= null && item.getFree()) || ListenAccessManager.getInstance().canListen(0,item.getFragmentId())) {
                //vip、单品免费可以查看所有时长
                Integer summary = item.getDuration();
                // A null or zero duration falls back to the item's own summary text instead of a
                // formatted time.
                if (summary != null && summary != 0) {
                    viewHolder.mTxtSummary.setText(TimeFormatter.format(summary));
                }else {
                    viewHolder.mTxtSummary.setText(item.getSummary());
                }
            }else {
                viewHolder.mTxtSummary.setText("15:00");
            }
            // The spinner is hidden first and shown again only in the buffering case, so a
            // recycled row never keeps a stale spinner.
            viewHolder.mLoading.setVisibility(View.GONE);
            // The playing row shows its status icon and yellow title and summary; every other row
            // hides the icon and uses gray.
            if (item.getFragmentId() == mPlayingFragmentId) {
                viewHolder.mAudioStatus.setVisibility(View.VISIBLE);
                viewHolder.mTxtTitle.setTextColor(mContext.getResources().getColor(R.color.yellow));
                viewHolder.mTxtSummary.setTextColor(mContext.getResources().getColor(R.color.yellow));
                //是当前播放的音频
                if (mPlayStatus == 1) {
                    //缓冲中
                    viewHolder.mAudioStatus.setImageResource(R.mipmap.pause_orange);
                    viewHolder.mLoading.setVisibility(View.VISIBLE);
                }else if (mPlayStatus == 3) {
                    //播放中
                    viewHolder.mAudioStatus.setImageResource(R.mipmap.pause_orange);
                    viewHolder.mLoading.setVisibility(View.GONE);
                }else {
                    //暂停
                    viewHolder.mAudioStatus.setImageResource(R.mipmap.play_orange);
                    viewHolder.mLoading.setVisibility(View.GONE);
                }
            }else {
                //不是当前播放的音频
                viewHolder.mAudioStatus.setVisibility(View.GONE);
                viewHolder.mTxtTitle.setTextColor(mContext.getResources().getColor(R.color.gray));
                viewHolder.mTxtSummary.setTextColor(mContext.getResources().getColor(R.color.gray));
            }
        }
        // Re-enabled on every bind because rows are recycled; bindDownloadState then sets the
        // progress text's enabled state itself.
        viewHolder.mAudioDownload.setEnabled(true);
        bindDownloadState(viewHolder,item.getFragmentId());

        // Each bind attaches new listeners that capture this row's item, replacing the listeners
        // from the view's earlier use.
        viewHolder.mAudioStatus.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                mListener.onPlayClick(item.getFragmentId());
            }
        });

        viewHolder.mAudioDownload.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                mListener.onDownloadClick(item.getFragmentId());
            }
        });

        viewHolder.mDownload.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                mListener.onDownloadProgressClick(item.getFragmentId());
            }
        });
        return convertView;
    }

    /**
     * Starts from a default state: plain download icon visible, progress text hidden and disabled.
     * It then overrides that by status: 3 shows the finished icon, 2 shows the percentage, 0 shows
     * the percentage and makes it clickable, 1 shows the pending icon, and -1 shows the error
     * icon. A null map, a missing record or any other status keeps the default.
     */
    private void bindDownloadState(ViewHolder viewHolder, long fragmentId) {
        viewHolder.mAudioDownload.setVisibility(View.VISIBLE);
        viewHolder.mDownload.setVisibility(View.GONE);
        viewHolder.mDownload.setEnabled(false);
        viewHolder.mAudioDownload.setImageResource(R.mipmap.download);
        if (mDownloads == null) {
            return;
        }

        DownloadV3 download = mDownloads.get(fragmentId);
        if (download == null) {
            return;
        }

        if (download.getStatus() == 3) {
            //已经下载完成
            viewHolder.mAudioDownload.setVisibility(View.VISIBLE);
            viewHolder.mDownload.setVisibility(View.GONE);
            viewHolder.mAudioDownload.setImageResource(R.mipmap.download_finished);
        }else if (download.getStatus() == 2) {
            //正在下载
            viewHolder.mAudioDownload.setVisibility(View.INVISIBLE);
            viewHolder.mDownload.setVisibility(View.VISIBLE);

            long totalSize = download.getFileSize();
            long downloadedSize = download.getDownloadedSize();
            // Rounds to the nearest percent and caps the result at 100, using 0 for a zero total
            // to avoid division by zero; 1500 of 4000 gives round(37.5) = 38%.
            int progress = totalSize == 0 ? 0 : Math.min(100, (int) Math.round(downloadedSize * 100.0 / totalSize));
            viewHolder.mDownload.setText(progress + "%");
        }else if (download.getStatus() == 0) {
            //不是正在下载的，但可以点击下载
            viewHolder.mAudioDownload.setVisibility(View.INVISIBLE);
            viewHolder.mDownload.setVisibility(View.VISIBLE);
            long totalSize = download.getFileSize();
            long downloadedSize = download.getDownloadedSize();
            int progress = totalSize == 0 ? 0 : Math.min(100, (int) Math.round(downloadedSize * 100.0 / totalSize));

            viewHolder.mDownload.setText(progress + "%");
            // Only this status makes the percentage text clickable, and that click goes to
            // onDownloadProgressClick.
            viewHolder.mDownload.setEnabled(true);
        }else if (download.getStatus() == 1) {
            //正在等待
            viewHolder.mAudioDownload.setVisibility(View.VISIBLE);
            viewHolder.mDownload.setVisibility(View.GONE);
            viewHolder.mAudioDownload.setImageResource(R.mipmap.download_pending);
        }else if (download.getStatus() == -1) {
            //下载出错
            viewHolder.mAudioDownload.setVisibility(View.VISIBLE);
            viewHolder.mDownload.setVisibility(View.GONE);
            viewHolder.mAudioDownload.setImageResource(R.mipmap.download_error);
            viewHolder.mAudioDownload.setEnabled(true);
        }
    }

    /**
     * Its fields are filled by ButterKnife.inject in the constructor; each row view keeps one
     * holder as its tag.
     */
    class ViewHolder {
        @InjectView(R.id.audio_status)
        ImageView mAudioStatus;
        @InjectView(R.id.audio_download)
        ImageView mAudioDownload;
        @InjectView(R.id.txt_title)
        TextView mTxtTitle;
        @InjectView(R.id.txt_summary)
        TextView mTxtSummary;
        @InjectView(R.id.layout_content)
        LinearLayout mLayoutContent;
        @InjectView(R.id.pb_loading)
        ProgressBar mLoading;
        @InjectView(R.id.txt_download)
        TextView mDownload;

        public ViewHolder(View convertView) {
            ButterKnife.inject(this,convertView);
        }
    }

    /**
     * All three callbacks receive the row item's fragment id, not its list position.
     */
    public interface OnAudioActionListener {
        void onPlayClick(long fragmentId);
        void onDownloadClick(long fragmentId);
        void onDownloadProgressClick(long fragmentId);
    }
}
