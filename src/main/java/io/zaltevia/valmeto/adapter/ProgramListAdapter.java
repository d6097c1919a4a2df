/*
 * Renders an album's program list, reusing inflated rows through a ViewHolder kept in each row's
 * tag. Title and duration come from the AlbumProgramModel at each position, play status from
 * mPlayingFragmentId and mPlayState, and the download badge from mDownloads looked up by fragment
 * id. updatePlayAudio and updatePlayAudioByDownload replace that state and call
 * notifyDataSetChanged, which redraws the visible rows through getView. Taps on a row are passed
 * on to ClickListener with the row's fragment id. setDownErrorFragmentId marks one fragment to
 * show a failure text on its next redraw, which then clears itself after one second.
 */
package io.zaltevia.valmeto.adapter;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;

import butterknife.ButterKnife;
import butterknife.InjectView;

import io.zaltevia.baselibrary.utils.time.TimeUtils;
import io.zaltevia.bean.DownloadV3;
import io.zaltevia.valmeto.R;
import io.zaltevia.baselibrary.base.bean.AlbumProgramModel;

import java.util.List;
import java.util.Map;

/**
 * 专辑节目列表适配器
 */
public class ProgramListAdapter extends BaseAdapter {
    private List<AlbumProgramModel> mAudioLists;
    private Context mContext;
    /**
     * Keyed by fragment id; null, or a missing key, leaves the row on the plain download icon.
     */
    private Map<Long, DownloadV3> mDownloads;
    private long mAlbumId;
    /**
     * Starts at 0 until updatePlayAudio is called, so before then a program whose fragment id is 0
     * is drawn as playing.
     */
    private long mPlayingFragmentId;
    private ClickListener mClickListener;
    private boolean mIsDialog;
    /**
     * Starts at 0 and is set back to -1 by the delayed reset in updateDownloadDisplay.
     */
    private long mDownErrorFragmentId;
    /**
     * Only 1 and 3 are handled specially in getView; any other value draws the play icon with no
     * progress bar.
     */
    private int mPlayState;

    public ProgramListAdapter(Context context, List<AlbumProgramModel> audioLists, Map<Long, DownloadV3> downloadMaps
            , long albumId, boolean isDialog, ClickListener clickListener) {
        mAudioLists = audioLists;
        mDownloads = downloadMaps;
        mContext = context;
        mAlbumId = albumId;
        mIsDialog = isDialog;
        mClickListener = clickListener;
    }

    @Override
    public int getCount() {
        // A null list yields an empty adapter instead of a NullPointerException here.
        return mAudioLists == null ? 0 : mAudioLists.size();
    }

    @Override
    public Object getItem(int position) {
        return mAudioLists.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, not the fragment id, so ids move when the list changes.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Inflated rows are tagged with their holder so a recycled convertView skips both the
        // inflate and the view lookups.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_album_play_list, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Kept final so the click lambdas below capture this row's program.
        final AlbumProgramModel program = mAudioLists.get(position);
        holder.mTvTitle.setText(program.getTitle());
        // A duration of 0 shows an empty text rather than a formatted zero.
        holder.mTvDuration.setText(program.getDuration() == 0 ? "" : TimeUtils.secondsToStr(program.getDuration()));

        // Hidden first because a recycled row may still have the bar visible from an earlier bind.
        holder.mLoading.setVisibility(View.GONE);
        // Only the row matching mPlayingFragmentId gets the status icon or animation and the
        // activated text state.
        if (program.getFragmentId() == mPlayingFragmentId) {
            // 弹窗中显示动画，否则显示状态按钮
            holder.mIvStatus.setVisibility(mIsDialog ? View.GONE : View.VISIBLE);
            holder.mIvStatusAnim.setVisibility(mIsDialog ? View.VISIBLE : View.GONE);

            // Activated lets state-based drawables and colors style the current program's text.
            holder.mTvTitle.setActivated(true);
            holder.mTvDuration.setActivated(true);

            // 取得当前动画对象
            final Drawable drawable = holder.mIvStatusAnim.getDrawable();
            // 仅在动画可见时控制帧动画
            if (holder.mIvStatusAnim.getVisibility() == View.VISIBLE && drawable instanceof AnimationDrawable) {
                final AnimationDrawable anim = (AnimationDrawable) drawable;
                // State 3 runs the frame animation; any other state stops it.
                if (mPlayState == 3) {
                    // 启动帧动画
                    anim.start();
                } else {
                    // 停止帧动画
                    anim.stop();
                }
            }

            // State 1 shows the pause icon plus the progress bar, state 3 the pause icon alone,
            // and every other state the play icon.
            if (mPlayState == 1) {
                holder.mIvStatus.setImageResource(R.mipmap.pause_orange);
                // 加载中显示进度条
                holder.mLoading.setVisibility(View.VISIBLE);
            } else if (mPlayState == 3) {
                holder.mIvStatus.setImageResource(R.mipmap.pause_orange);
                holder.mLoading.setVisibility(View.GONE);
            } else {
                // 默认显示start按钮
                holder.mIvStatus.setImageResource(R.mipmap.play_orange);
                holder.mLoading.setVisibility(View.GONE);
            }

        } else {
            // Both status views are hidden so a recycled row does not keep an icon from the
            // playing row.
            holder.mIvStatus.setVisibility(View.GONE);
            holder.mIvStatusAnim.setVisibility(View.GONE);

            holder.mTvTitle.setActivated(false);
            holder.mTvDuration.setActivated(false);
        }

        updateDownloadDisplay(holder, program.getFragmentId());

        // Listeners are set again on every bind so a recycled row reports its current program's
        // fragment id, not an earlier one.
        holder.mIvStatus.setOnClickListener(v -> mClickListener.ClickStatusListener(program.getFragmentId()));
        holder.mLlDownload.setOnClickListener(v -> mClickListener.ClickDownloadListener(program.getFragmentId()));
        holder.mTvDownload.setOnClickListener(v -> mClickListener.ClickDownloadContinueListener(program.getFragmentId()));

        return convertView;
    }

    /**
     * Resets the badge to the plain download icon with the percent text hidden and disabled, then
     * overrides it according to the DownloadV3 status for this fragment. The reset matters because
     * a recycled row carries its last badge.
     */
    private void updateDownloadDisplay(ViewHolder holder, long fragmentId) {
        holder.mLlDownload.setVisibility(View.VISIBLE);
        holder.mTvDownload.setVisibility(View.GONE);
        holder.mTvDownload.setEnabled(false);
        holder.mIvDownload.setImageResource(R.mipmap.download);
        if (mDownloads == null) {
            return;
        }

        DownloadV3 download = mDownloads.get(fragmentId);
        if (download == null) {
            return;
        }

        // Status 3 shows the download_finished icon, and status 1 shows download_pending.
        if (download.getStatus() == 3) {
            holder.mLlDownload.setVisibility(View.VISIBLE);
            holder.mTvDownload.setVisibility(View.GONE);
            holder.mIvDownload.setImageResource(R.mipmap.download_finished);
        } else if (download.getStatus() == 2) {
            holder.mLlDownload.setVisibility(View.INVISIBLE);
            holder.mTvDownload.setVisibility(View.VISIBLE);

            long total = download.getFileSize();
            long current = download.getDownloadedSize();
            int progress = 0;
            if (total != 0) {
                progress = Math.min(100, (int) Math.round(current * 100.0 / (double) total));
            }
            holder.mTvDownload.setText(progress + "%");
        } else if (download.getStatus() == 0) {
            holder.mLlDownload.setVisibility(View.INVISIBLE);
            holder.mTvDownload.setVisibility(View.VISIBLE);

            long total = download.getFileSize();
            long current = download.getDownloadedSize();
            int progress = 0;
            if (total != 0) {
                progress = Math.min(100, (int) Math.round(current * 100.0 / (double) total));
            }
            holder.mTvDownload.setText(progress + "%");
            holder.mTvDownload.setEnabled(true);
        } else if (download.getStatus() == 1) {
            holder.mLlDownload.setVisibility(View.VISIBLE);
            holder.mTvDownload.setVisibility(View.GONE);
            holder.mIvDownload.setImageResource(R.mipmap.download_pending);
        } else if (download.getStatus() == -1) {
            if (mDownErrorFragmentId == fragmentId) {
                holder.mLlDownload.setVisibility(View.INVISIBLE);
                holder.mTvDownload.setVisibility(View.VISIBLE);
                holder.mTvDownload.setEnabled(false);
                holder.mTvDownload.setText("下载失败");
                // After 1000 ms the marker is cleared and the list redrawn, so on that redraw the
                // row takes the else branch below and goes back to the download icon.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mDownErrorFragmentId = -1;
                        notifyDataSetChanged();
                    }
                }, 1000);
            } else {
                holder.mTvDownload.setVisibility(View.GONE);
                holder.mIvDownload.setImageResource(R.mipmap.download);
                holder.mLlDownload.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Does not redraw by itself; the failure text appears only on the next getView, such as after
     * updatePlayAudioByDownload.
     */
    public void setDownErrorFragmentId(long fragmentId) {
        mDownErrorFragmentId = fragmentId;
    }

    /**
     * Replaces the playing fragment and its state, then redraws so the highlight and icons move to
     * the new row.
     */
    public void updatePlayAudio(long fragmentId, int playState) {
        mPlayingFragmentId = fragmentId;
        mPlayState = playState;
        notifyDataSetChanged();
    }

    /**
     * Replaces the whole download map and redraws every visible badge from it.
     */
    public void updatePlayAudioByDownload(Map<Long, DownloadV3> downloadMaps) {
        mDownloads = downloadMaps;
        notifyDataSetChanged();
    }

    /**
     * Each callback receives the fragment id of the row that was tapped, never its position.
     */
    public interface ClickListener {
        void ClickStatusListener(long fragmentId);

        void ClickDownloadListener(long fragmentId);

        void ClickDownloadContinueListener(long fragmentId);
    }

    /**
     * Fields are package-private because the injector assigns them directly when the constructor
     * runs.
     */
    class ViewHolder {
        @InjectView(R.id.iv_item_album_play_status)
        AppCompatImageView mIvStatus;
        @InjectView(R.id.iv_item_album_play_status_anim)
        AppCompatImageView mIvStatusAnim;
        @InjectView(R.id.ll_item_album_play_download)
        LinearLayoutCompat mLlDownload;
        @InjectView(R.id.iv_item_album_play_download)
        AppCompatImageView mIvDownload;
        @InjectView(R.id.tv_item_album_play_download)
        AppCompatTextView mTvDownload;
        @InjectView(R.id.tv_item_album_play_title)
        AppCompatTextView mTvTitle;
        @InjectView(R.id.tv_item_album_play_duration)
        AppCompatTextView mTvDuration;
        @InjectView(R.id.pb_loading)
        ProgressBar mLoading;

        public ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }
}
