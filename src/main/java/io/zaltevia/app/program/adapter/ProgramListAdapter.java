/*
 * Supplies rows for a list of album programs, each showing a title, a duration, a play-status icon
 * and a download control. getView reuses row views through a ViewHolder kept in the view tag. It
 * then styles each row from two pieces of shared state: the playing fragment id and play state set
 * by updatePlayAudio, and the download map set by updatePlayAudioByDownload. Both setters call
 * notifyDataSetChanged, so every visible row is redrawn. updateDownloadDisplay picks the look of
 * the download control from the DownloadV3 status, and taps on a row's controls go to the
 * ClickListener with that row's fragment id.
 */
package io.zaltevia.app.program.adapter;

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

import butterknife.BindView;
import butterknife.ButterKnife;

import io.zaltevia.app.program.R;
import io.zaltevia.baselibrary.api.AlbumProgramModel;
import io.zaltevia.baselibrary.utils.time.TimeUtils;
import io.zaltevia.bean.DownloadV3;

import java.util.List;
import java.util.Map;

public class ProgramListAdapter extends BaseAdapter {
    private List<AlbumProgramModel> mAudioLists;
    private Map<Long, DownloadV3> mDownloads;
    /**
     * Compared with each row's fragment id to find the playing row; mPlayState below holds that
     * row's state code.
     */
    private long mPlayingFragmentId;
    private int mPlayState;
    private Context mContext;
    private long mAlbumId;
    /**
     * When true, the playing row shows the animated status icon instead of the static play/pause
     * icon.
     */
    private boolean mIsDialog;
    private ClickListener mClickListener;

    public ProgramListAdapter(Context context, List<AlbumProgramModel> audioList, Map<Long, DownloadV3> downloadMap, long albumId, boolean isDialog, ClickListener clickListener) {
        this.mAudioLists = audioList;
        this.mDownloads = downloadMap;
        this.mContext = context;
        this.mAlbumId = albumId;
        this.mIsDialog = isDialog;
        this.mClickListener = clickListener;
    }

    /**
     * Fragment whose failed download should briefly show the failure text. The delayed task in
     * updateDownloadDisplay resets it to -1 one second after that text is shown.
     */
    private long mDownErrorFragmentId;

    public void setDownErrorFragmentId(long downErrorFragmentId) {
        mDownErrorFragmentId = downErrorFragmentId;
    }

    /**
     * Resets the controls to the plain download icon first, because a reused row may still show
     * another fragment's state. It returns early with that default when there is no map or no
     * entry for fragmentId.
     */
    private void updateDownloadDisplay(final ViewHolder holder, final long fragmentId) {
        int progress = 0;
        // Recorded so the delayed task below can tell whether this holder has since been bound to
        // a different row.
        holder.mBoundFragmentId = fragmentId;

        holder.mLlDownload.setVisibility(View.VISIBLE);
        holder.mTvDownload.setVisibility(View.GONE);
        holder.mTvDownload.setEnabled(false);
        holder.mIvDownload.setImageResource(R.mipmap.download);

        if (mDownloads == null) return;

        DownloadV3 download = mDownloads.get(fragmentId);

        if (download == null) return;

        // status: 3 finished, 2 downloading, 0 paused, 1 waiting, -1 failed
        if (download.getStatus() == 3) {
            holder.mLlDownload.setVisibility(View.VISIBLE);
            holder.mTvDownload.setVisibility(View.GONE);
            holder.mIvDownload.setImageResource(R.mipmap.download_finished);
        } else if (download.getStatus() == 2) {
            holder.mLlDownload.setVisibility(View.INVISIBLE);
            holder.mTvDownload.setVisibility(View.VISIBLE);

            long totalSize = download.getFileSize();
            long downloadSize = download.getDownloadedSize();

            // A zero file size leaves progress at 0 and avoids dividing by zero. Otherwise, for
            // example, 512 of 2048 bytes rounds to 25, and a downloaded size above the total is
            // capped at 100.
            if (totalSize != 0)
                progress = Math.min(100, (int) Math.round(downloadSize * 100.0d / totalSize));

            holder.mTvDownload.setText(progress + "%");
        } else if (download.getStatus() == 0) {
            holder.mLlDownload.setVisibility(View.INVISIBLE);
            holder.mTvDownload.setVisibility(View.VISIBLE);

            long totalSize = download.getFileSize();
            long downloadSize = download.getDownloadedSize();

            if (totalSize != 0)
                progress = Math.min(100, (int) Math.round(downloadSize * 100.0d / totalSize));

            holder.mTvDownload.setText(progress + "%");
            // Only this paused branch enables the percentage text, so its taps reach
            // ClickDownloadContinueListener; the other branches leave it disabled.
            holder.mTvDownload.setEnabled(true);

        } else if (download.getStatus() == 1) {
            holder.mLlDownload.setVisibility(View.VISIBLE);
            holder.mTvDownload.setVisibility(View.GONE);
            holder.mIvDownload.setImageResource(R.mipmap.download_pending);
        } else if (download.getStatus() == -1) {
            // Only the fragment flagged by setDownErrorFragmentId shows the failure text; any
            // other failed download falls back to the plain download icon.
            if (mDownErrorFragmentId == fragmentId) {
                holder.mLlDownload.setVisibility(View.INVISIBLE);
                holder.mTvDownload.setVisibility(View.VISIBLE);
                holder.mTvDownload.setEnabled(false);
                holder.mTvDownload.setText("下载失败");

                // After one second the row reverts to the download icon, but only if the holder
                // still shows the same fragment, since the list may have reused the holder in the
                // meantime.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (holder.mBoundFragmentId == fragmentId) {
                            holder.mTvDownload.setVisibility(View.GONE);
                            holder.mIvDownload.setImageResource(R.mipmap.download);
                            holder.mLlDownload.setVisibility(View.VISIBLE);
                        }
                        mDownErrorFragmentId = -1;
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
     * Stores the playing fragment and its state, then redraws all rows so the previously playing
     * row loses its highlight.
     */
    public void updatePlayAudio(long fragmentId, int state) {
        this.mPlayingFragmentId = fragmentId;
        this.mPlayState = state;
        notifyDataSetChanged();
    }

    /**
     * Replaces the whole map read by updateDownloadDisplay; a null map makes every row show the
     * default download icon.
     */
    public void updatePlayAudioByDownload(Map<Long, DownloadV3> downloadMap) {
        this.mDownloads = downloadMap;
        notifyDataSetChanged();
    }
    
    @Override
    public int getCount() {
        // A null list is treated as empty.
        return mAudioLists == null ? 0 : mAudioLists.size();
    }

    @Override
    public Object getItem(int position) {
        return mAudioLists.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the row id, so ids are not stable across list changes.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        ViewHolder holder;

        // A holder is inflated and bound only for new rows; reused rows take the holder from their
        // tag. For that reason every view property is set below on both branches.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_album_play_list, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final AlbumProgramModel program = mAudioLists.get(position);

        holder.mTvTitle.setText(program.getTitle());
        holder.mTvDuration.setText(program.getDuration() == 0 ? "" : TimeUtils.secondsToStr(program.getDuration()));
        // The spinner is hidden by default and shown again only for the playing row in state 1.
        holder.mLoading.setVisibility(View.GONE);

        if (program.getFragmentId() == mPlayingFragmentId) {
            // In dialog mode the animated icon takes the static icon's place.
            holder.mIvStatus.setVisibility(mIsDialog ? View.GONE : View.VISIBLE);
            holder.mIvStatusAnim.setVisibility(mIsDialog ? View.VISIBLE : View.GONE);
            holder.mTvTitle.setActivated(true);
            holder.mTvDuration.setActivated(true);

            // play state: 1 buffering, 3 playing
            Drawable drawable = holder.mIvStatusAnim.getDrawable();
            // The animation runs only while the icon is visible and the state is 3; any other
            // state stops it on its current frame.
            if (holder.mIvStatusAnim.getVisibility() == View.VISIBLE && drawable instanceof AnimationDrawable) {
                AnimationDrawable animationDrawable = (AnimationDrawable) drawable;
                if (mPlayState == 3) {
                    animationDrawable.start();
                } else {
                    animationDrawable.stop();
                }
            }

            if (mPlayState == 1) {
                holder.mIvStatus.setImageResource(R.mipmap.pause_orange);
                holder.mLoading.setVisibility(View.VISIBLE);
            } else if (mPlayState == 3) {
                holder.mIvStatus.setImageResource(R.mipmap.pause_orange);
                holder.mLoading.setVisibility(View.GONE);
            } else {
                holder.mIvStatus.setImageResource(R.mipmap.play_orange);
                holder.mLoading.setVisibility(View.GONE);
            }
        } else {
            holder.mIvStatus.setVisibility(View.GONE);
            holder.mIvStatusAnim.setVisibility(View.GONE);
            holder.mTvTitle.setActivated(false);
            holder.mTvDuration.setActivated(false);
        }

        updateDownloadDisplay(holder, program.getFragmentId());

        // Listeners are created again on each bind so they capture this row's program rather than
        // the one a reused view last showed.
        holder.mIvStatus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mClickListener.ClickStatusListener(program.getFragmentId());
            }
        });

        holder.mLlDownload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mClickListener.ClickDownloadListener(program.getFragmentId());
            }
        });
        holder.mTvDownload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mClickListener.ClickDownloadContinueListener(program.getFragmentId());
            }
        });

        return convertView;
    }

    public interface ClickListener {
        void ClickStatusListener(long fragmentId);

        void ClickDownloadListener(long fragmentId);

        void ClickDownloadContinueListener(long fragmentId);
    }

    /**
     * ButterKnife.bind fills the annotated fields from the row's ids. mBoundFragmentId starts at
     * -1 until updateDownloadDisplay records the row's fragment.
     */
    public class ViewHolder {
        @BindView(R.id.iv_item_album_play_status)
        public AppCompatImageView mIvStatus;
        @BindView(R.id.iv_item_album_play_status_anim)
        public AppCompatImageView mIvStatusAnim;
        @BindView(R.id.ll_item_album_play_download)
        public LinearLayoutCompat mLlDownload;
        @BindView(R.id.iv_item_album_play_download)
        public AppCompatImageView mIvDownload;
        @BindView(R.id.tv_item_album_play_download)
        public AppCompatTextView mTvDownload;
        @BindView(R.id.tv_item_album_play_title)
        public AppCompatTextView mTvTitle;
        @BindView(R.id.tv_item_album_play_duration)
        public AppCompatTextView mTvDuration;
        @BindView(R.id.pb_loading)
        public ProgressBar mLoading;
        long mBoundFragmentId = -1;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
