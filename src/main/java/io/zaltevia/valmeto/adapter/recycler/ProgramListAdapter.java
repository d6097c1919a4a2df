/*
 * Supplies rows for a list of album programs, showing each program's title, its duration, whether
 * it is playing, and its download progress. getView inflates or reuses a row, reads the holder
 * from the row's tag, and binds the play status from playingFragmentId and playState.
 * bindDownloadState then picks the download look from the status of the program's DownloadV3 entry
 * in the downloads map. setPlayState and setDownloads replace the shared state and redraw every
 * row. Taps on a row are passed to ProgramActionListener together with that row's fragment id.
 */
package io.zaltevia.valmeto.adapter.recycler;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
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

import io.zaltevia.bean.DownloadV3;
import io.zaltevia.valmeto.R;
import io.zaltevia.baselibrary.base.bean.AlbumProgramModel;
import io.zaltevia.valmeto.utils.DensityUtil;

import java.util.List;
import java.util.Map;

public class ProgramListAdapter extends BaseAdapter {

    private Context context;

    private List<AlbumProgramModel> programs;

    /**
     * Maps fragment ids to their download records; it may be null, and then every row shows the
     * plain download icon.
     */
    private Map<Long, DownloadV3> downloads;

    /**
     * Holds the fragment id of the row that is marked as playing; getView compares it against each
     * program's getFragmentId.
     */
    private long playingFragmentId;

    /**
     * Holds the player state code; getView treats 1 as loading and 3 as playing, and any other
     * value shows the play icon.
     */
    private int playState;

    /**
     * Holds the fragment id whose failed download should show the failure text once; the delayed
     * task in bindDownloadState sets it back to -1.
     */
    private long errorDownloadId;

    private long albumId;

    /**
     * Chooses which icon the playing row shows: the animated one when true, the static mipmap icon
     * when false.
     */
    private boolean statusAnimating;

    private ProgramActionListener listener;

    public ProgramListAdapter(Context context, List<AlbumProgramModel> programs, Map<Long, DownloadV3> downloads,
                              long albumId, boolean statusAnimating, ProgramActionListener listener) {
        // The list is stored by reference, so changes the caller makes to it show up at the next
        // redraw.
        this.programs = programs;
        this.downloads = downloads;
        this.context = context;
        this.albumId = albumId;
        this.statusAnimating = statusAnimating;
        this.listener = listener;
    }

    /**
     * Stores both values and redraws every visible row, so the old playing row loses its highlight
     * in the same pass.
     */
    public void setPlayState(long fragmentId, int playState) {
        this.playingFragmentId = fragmentId;
        this.playState = playState;
        notifyDataSetChanged();
    }

    public void setDownloads(Map<Long, DownloadV3> downloads) {
        this.downloads = downloads;
        notifyDataSetChanged();
    }

    /**
     * Only stores the id and does not redraw; it takes effect the next time a row with that
     * fragment id is bound.
     */
    public void setErrorDownloadId(long errorDownloadId) {
        this.errorDownloadId = errorDownloadId;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the list shows no rows instead of failing.
        return programs == null ? 0 : programs.size();
    }

    @Override
    public Object getItem(int position) {
        return programs.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Uses the position as the id, so ids are not stable when the list is reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        // A recycled row already carries its holder in its tag, so inflation and view lookup only
        // run for new rows.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_album_play_list, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final AlbumProgramModel program = programs.get(position);
        holder.mTvTitle.setText(program.getTitle());
        // A duration of 0 leaves the text empty instead of formatting it as a zero length.
        holder.mTvDuration.setText(program.getDuration() == 0 ? "" : DensityUtil.formatDuration(program.getDuration()));
        // Hides the loading indicator by default, because a reused row may still be showing it
        // from the last program it held; only state 1 on the playing row shows it again.
        holder.mLoading.setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility(holder.mLoading, View.GONE);
        if (program.getFragmentId() == playingFragmentId) {
            holder.mIvStatus.setVisibility(statusAnimating ? View.GONE : View.VISIBLE);
            holder.mIvStatusAnim.setVisibility(statusAnimating ? View.VISIBLE : View.GONE);
            holder.mTvTitle.setActivated(true);
            holder.mTvDuration.setActivated(true);
            Drawable drawable = holder.mIvStatusAnim.getDrawable();
            // The animation is driven only when the animated icon is actually shown and its
            // drawable is an AnimationDrawable; it runs in state 3 and is stopped in every other
            // state.
            if (holder.mIvStatusAnim.getVisibility() == View.VISIBLE && drawable instanceof AnimationDrawable) {
                if (playState == 3) {
                    ((AnimationDrawable) drawable).start();
                } else {
                    ((AnimationDrawable) drawable).stop();
                }
            }
            // play state 1 shows the loading indicator, 3 is playing
            if (playState == 1) {
                holder.mIvStatus.setImageResource(R.mipmap.pause_orange);
                holder.mLoading.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(holder.mLoading, View.VISIBLE);
            } else if (playState == 3) {
                holder.mIvStatus.setImageResource(R.mipmap.pause_orange);
                holder.mLoading.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(holder.mLoading, View.GONE);
            } else {
                holder.mIvStatus.setImageResource(R.mipmap.play_orange);
                holder.mLoading.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(holder.mLoading, View.GONE);
            }
        } else {
            // Rows that are not playing hide both status icons and clear the activated look, which
            // undoes any highlight left on a recycled view.
            holder.mIvStatus.setVisibility(View.GONE);
            holder.mIvStatusAnim.setVisibility(View.GONE);
            holder.mTvTitle.setActivated(false);
            holder.mTvDuration.setActivated(false);
        }
        // The holder's boundFragmentId is updated here on every bind, and the delayed failure task
        // relies on it.
        bindDownloadState(holder, program.getFragmentId());
        // A new listener is set on each bind and replaces the previous one, so a recycled row
        // always reports the fragment id of the program it shows now.
        holder.mIvStatus.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                listener.onStatusClick(program.getFragmentId());
            }
        });
        holder.mLlDownload.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                listener.onDownloadClick(program.getFragmentId());
            }
        });
        holder.mTvDownload.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                listener.onDownloadTextClick(program.getFragmentId());
            }
        });
        return convertView;
    }

    /**
     * Each call first resets the row to the plain download icon, so a reused row keeps nothing
     * from its old program when the map has no entry for this id.
     */
    private void bindDownloadState(final ViewHolder holder, final long fragmentId) {
        holder.boundFragmentId = fragmentId;
        holder.mLlDownload.setVisibility(View.VISIBLE);
        VdsAgent.onSetViewVisibility(holder.mLlDownload, View.VISIBLE);
        holder.mTvDownload.setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility(holder.mTvDownload, View.GONE);
        holder.mTvDownload.setEnabled(false);
        holder.mIvDownload.setImageResource(R.mipmap.download);
        // With no map, or no entry for this fragment id, the reset above is the final look.
        if (downloads == null) {
            return;
        }
        DownloadV3 download = downloads.get(fragmentId);
        if (download == null) {
            return;
        }
        // status: 3 finished, 2 and 0 show progress, 1 pending, -1 failed
        if (download.getStatus().intValue() == 3) {
            holder.mLlDownload.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(holder.mLlDownload, View.VISIBLE);
            holder.mTvDownload.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(holder.mTvDownload, View.GONE);
            holder.mIvDownload.setImageResource(R.mipmap.download_finished);
        } else if (download.getStatus().intValue() == 2) {
            holder.mLlDownload.setVisibility(View.INVISIBLE);
            VdsAgent.onSetViewVisibility(holder.mLlDownload, View.INVISIBLE);
            holder.mTvDownload.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(holder.mTvDownload, View.VISIBLE);
            long totalBytes = download.getFileSize();
            long downloadedBytes = download.getDownloadedSize();
            // For example, 512 of 2048 bytes gives 512 × 100.0 / 2048 = 25.0, shown as "25%". A
            // size of 0 shows 0%, and a downloaded count above the size is capped at 100%.
            int progress = (totalBytes == 0 ? 0 : Math.min(100, (int) Math.round(downloadedBytes * 100.0 / totalBytes)));
            holder.mTvDownload.setText(progress + "%");
        } else if (download.getStatus().intValue() == 0) {
            holder.mLlDownload.setVisibility(View.INVISIBLE);
            VdsAgent.onSetViewVisibility(holder.mLlDownload, View.INVISIBLE);
            holder.mTvDownload.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(holder.mTvDownload, View.VISIBLE);
            long totalBytes = download.getFileSize();
            long downloadedBytes = download.getDownloadedSize();
            int progress = (totalBytes == 0 ? 0 : Math.min(100, (int) Math.round(downloadedBytes * 100.0 / totalBytes)));
            holder.mTvDownload.setText(progress + "%");
            // Status 0 is the only state that enables the percentage text, which makes a tap on it
            // reach onDownloadTextClick.
            holder.mTvDownload.setEnabled(true);
        } else if (download.getStatus().intValue() == 1) {
            holder.mLlDownload.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(holder.mLlDownload, View.VISIBLE);
            holder.mTvDownload.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(holder.mTvDownload, View.GONE);
            holder.mIvDownload.setImageResource(R.mipmap.download_pending);
        } else if (download.getStatus().intValue() == -1) {
            // Only the fragment id set through setErrorDownloadId gets the temporary failure text;
            // every other failed download looks like one that was never started.
            if (errorDownloadId == fragmentId) {
                holder.mLlDownload.setVisibility(View.INVISIBLE);
                VdsAgent.onSetViewVisibility(holder.mLlDownload, View.INVISIBLE);
                holder.mTvDownload.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(holder.mTvDownload, View.VISIBLE);
                holder.mTvDownload.setEnabled(false);
                holder.mTvDownload.setText("下载失败");
                // After 1000 ms, clears errorDownloadId and, if the holder still shows this row,
                // restores the download icon. Later binds then show the plain failed look instead
                // of flashing again.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The holder may have been reused for a different program within that
                        // second, so its views are left alone and only the flag is cleared.
                        if (holder.boundFragmentId != fragmentId) {
                            errorDownloadId = -1;
                            return;
                        }
                        holder.mTvDownload.setVisibility(View.GONE);
                        VdsAgent.onSetViewVisibility(holder.mTvDownload, View.GONE);
                        holder.mIvDownload.setImageResource(R.mipmap.download);
                        holder.mLlDownload.setVisibility(View.VISIBLE);
                        VdsAgent.onSetViewVisibility(holder.mLlDownload, View.VISIBLE);
                        errorDownloadId = -1;
                    }
                }, 1000);
            } else {
                holder.mTvDownload.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(holder.mTvDownload, View.GONE);
                holder.mIvDownload.setImageResource(R.mipmap.download);
                holder.mLlDownload.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(holder.mLlDownload, View.VISIBLE);
            }
        }
    }

    /**
     * Holds the views of one row and travels with the row through setTag, so recycled rows skip
     * the view lookups.
     */
    class ViewHolder {

        @InjectView(R.id.iv_item_album_play_status)
        ImageView mIvStatus;

        @InjectView(R.id.iv_item_album_play_status_anim)
        ImageView mIvStatusAnim;

        @InjectView(R.id.ll_item_album_play_download)
        LinearLayout mLlDownload;

        @InjectView(R.id.iv_item_album_play_download)
        ImageView mIvDownload;

        @InjectView(R.id.tv_item_album_play_download)
        TextView mTvDownload;

        @InjectView(R.id.tv_item_album_play_title)
        TextView mTvTitle;

        @InjectView(R.id.tv_item_album_play_duration)
        TextView mTvDuration;

        @InjectView(R.id.pb_loading)
        ProgressBar mLoading;

        /**
         * Records which program this holder was last bound to, so a delayed task can tell whether
         * the row still shows the same program.
         */
        long boundFragmentId;

        /**
         * Fills the annotated fields from the inflated row, one view per annotated id.
         */
        public ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }

    /**
     * Receives the row taps from getView, each one with the fragment id of the program in the
     * tapped row.
     */
    public interface ProgramActionListener {

        /**
         * Called when the play status icon is tapped; the icon is only visible on the playing row.
         */
        void onStatusClick(long fragmentId);

        void onDownloadClick(long fragmentId);

        /**
         * Called when the percentage text is tapped; since the view is enabled only for status 0,
         * the call only happens in that state.
         */
        void onDownloadTextClick(long fragmentId);
    }
}
