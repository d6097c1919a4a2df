/*
 * Backs a list of audio items with rows that show title, duration, a playing indicator and a
 * download state. Three pieces of shared state drive each row. The playing fragment id and play
 * state come from `updatePlayAudio`. The download map, keyed by fragment id, is replaced by
 * `updatePlayAudioByDownload`. A one-shot failed-download id comes from `setDownErrorFragmentId`.
 * Both update methods call `notifyDataSetChanged`, so `getView` rebinds every visible row, then
 * hands the download widgets to `updateDownloadDisplay`. Row clicks are forwarded to the
 * `ClickListener` with the item's fragment id.
 */
package io.zaltevia.app.feifan.adapter;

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

import io.zaltevia.app.feifan.R;
import io.zaltevia.app.feifan.expose.model.FeifanBookListItemModel;
import io.zaltevia.baselibrary.utils.time.TimeUtils;
import io.zaltevia.bean.DownloadV3;
import io.zaltevia.lib.basic.service.UserBookPermissionService;

import java.util.List;
import java.util.Map;

public class FeifanPlayListAdapter extends BaseAdapter {
    private Context mContext;
    /**
     * Used as passed, not copied; a null list makes the adapter report zero rows.
     */
    private List<FeifanBookListItemModel> mAudioLists;
    private ClickListener mClickListener;
    /**
     * May be null, in which case every row keeps the default "not downloaded" icon.
     */
    private Map<Long, DownloadV3> mDownloads;

    /**
     * Stays 0 until `updatePlayAudio` is called; only the row whose fragment id matches gets the
     * playing look.
     */
    private long mPlayingFragmentId;
    /**
     * Play-state codes read below: 1 is buffering, 3 is playing, and any other value is treated as
     * not playing.
     */
    private int mPlayState;

    //下载失败的fragmentId
    private long mDownErrorFragmentId;


    public FeifanPlayListAdapter(Context context, List<FeifanBookListItemModel> bean, Map<Long, DownloadV3> downloads, ClickListener clickListener) {
        this.mAudioLists = bean;
        this.mDownloads = downloads;
        this.mContext = context;
        this.mClickListener = clickListener;
    }

    @Override
    public int getCount() {
        return mAudioLists == null ? 0 : mAudioLists.size();
    }

    @Override
    public Object getItem(int position) {
        return mAudioLists.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions, so they are not stable when the list contents change.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // A new row is inflated only when there is no recycled view; the holder is kept in the
        // view's tag so recycled rows skip the lookups.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_album_play_list, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Declared final so the click listeners created below capture this row's item.
        final FeifanBookListItemModel book = mAudioLists.get(position);
        holder.mTvTitle.setText(book.getBookName());
        // A duration of 0 shows an empty label; otherwise the seconds are formatted by
        // `TimeUtils`.
        holder.mTvDuration.setText(book.getDuration() == 0l ? "" : TimeUtils.secondsToStr(book.getDuration()));

        // The spinner is reset first because a recycled row may still show it from an earlier
        // item.
        holder.mLoading.setVisibility(View.GONE);

        if (book.getFragmentId() == mPlayingFragmentId) {
            //正在播放
            holder.mIvStatus.setVisibility(View.GONE);
            holder.mIvStatusAnim.setVisibility(View.VISIBLE);
            holder.mTvTitle.setActivated(true);
            holder.mTvDuration.setActivated(true);

            Drawable drawable = holder.mIvStatusAnim.getDrawable();
            // The frame animation runs only while the state is 3; any other state stops it, so a
            // buffering or paused item shows a still frame.
            if (holder.mIvStatusAnim.getVisibility() == View.VISIBLE && drawable instanceof AnimationDrawable) {
                AnimationDrawable animationDrawable = (AnimationDrawable) drawable;
                // 3：播放中
                if (mPlayState == 3) {
                    animationDrawable.start();
                } else {
                    animationDrawable.stop();
                }
            }

            // 1：缓冲中，3：播放中
            if (mPlayState == 1) {
                // For state 1 the status icon becomes pause and the spinner shows. For example,
                // `updatePlayAudio(id, 1)` gives that row a visible spinner.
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
            // Rows that are not playing reset every indicator because they may be recycled from
            // the playing row.
            holder.mIvStatus.setVisibility(View.GONE);
            holder.mIvStatusAnim.setVisibility(View.GONE);
            holder.mTvTitle.setActivated(false);
            holder.mTvDuration.setActivated(false);
        }

        updateDownloadDisplay(holder, book.getFragmentId(), book.getBookId());

        // Listeners are replaced on every bind, so a recycled row never reports the fragment id of
        // its previous item.
        holder.mIvStatus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mClickListener.ClickStatusListener(book.getFragmentId());
            }
        });

        holder.mLlDownload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mClickListener.ClickDownloadListener(book.getFragmentId());
            }
        });

        holder.mTvDownload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // `mTvDownload` is enabled only in the paused state, and a disabled view does not
                // deliver `onClick`, so this callback effectively fires only for paused downloads.
                mClickListener.ClickDownloadContinueListener(book.getFragmentId());
            }
        });

        return convertView;
    }

    public void setDownErrorFragmentId(long fragmentId) {
        // Does not refresh the list; the failure text appears only at the next rebind of that row.
        mDownErrorFragmentId = fragmentId;
    }

    private void updateDownloadDisplay(final ViewHolder holder, final long fragmentId, long bookId) {
        // The fragment id is stored in the tag so the delayed reset below can tell whether the row
        // still shows the same item.
        holder.mLlDownload.setTag(fragmentId);
        // Defaults are applied first because the holder may be recycled; statuses not handled
        // below, or an absent entry, keep them.
        holder.mLlDownload.setVisibility(View.VISIBLE);
        holder.mTvDownload.setVisibility(View.GONE);
        holder.mTvDownload.setEnabled(false);
        holder.mIvDownload.setImageResource(R.mipmap.download);//默认状态为未下载

        if (mDownloads == null) {
            return;
        }

        // The long is boxed to `Long` for the lookup, matching the map's key type.
        DownloadV3 download = mDownloads.get(fragmentId);
        if (download == null) {
            return;
        }

        // 状态：3 已完成，2 下载中，0 暂停，1 等待，-1 失败
        if (download.getStatus() == 3) {
            // A completed download shows the finished icon only when the book counts as free;
            // otherwise the default download icon stays.
            if (UserBookPermissionService.getInstance().isFreeBook(3, bookId)){   // 根据书籍判断 ，若免费则显示已下载标签
                holder.mLlDownload.setVisibility(View.VISIBLE);
                holder.mTvDownload.setVisibility(View.GONE);
                holder.mIvDownload.setImageResource(R.mipmap.download_finished);
            }
        } else if (download.getStatus() == 2) {
            //正在下载的直接显示下载中状态
            holder.mLlDownload.setVisibility(View.INVISIBLE);
            // The percentage is rounded and capped at 100. For example, 500 of 2000 bytes gives
            // round(25.0) = 25%. A file size of 0 leaves 0% and avoids dividing by zero.
            holder.mTvDownload.setVisibility(View.VISIBLE);
            long fileSize = download.getFileSize();
            long downLoadedSize = download.getDownloadedSize();
            int progress = 0;
            if (fileSize != 0) {
                progress = Math.min(100, (int) Math.round(100D * downLoadedSize / fileSize));
            }
            holder.mTvDownload.setText(progress + "%");
        } else if (download.getStatus() == 0) {
            //暂停
            holder.mLlDownload.setVisibility(View.INVISIBLE);
            holder.mTvDownload.setVisibility(View.VISIBLE);
            long fileSize = download.getFileSize();
            long downLoadedSize = download.getDownloadedSize();
            int progress = 0;
            if (fileSize != 0) {
                progress = Math.min(100,(int) Math.round(100D * downLoadedSize / fileSize));
            }
            holder.mTvDownload.setText(progress + "%");
            // This is the only state that enables the text, which makes it the tap target for
            // continuing a paused download.
            holder.mTvDownload.setEnabled(true);

        } else if (download.getStatus() == 1) {
            //显示等待的状态
            holder.mLlDownload.setVisibility(View.VISIBLE);
            holder.mTvDownload.setVisibility(View.GONE);
            // A waiting download keeps the icon area visible but swaps in the pending icon.
            holder.mIvDownload.setImageResource(R.mipmap.download_pending);
        } else if (download.getStatus() == -1) {
            //如果下载失败，显示失败的状态
            if (mDownErrorFragmentId == fragmentId) {
                // The failure text is shown only on the row flagged by `setDownErrorFragmentId`;
                // other failed rows fall through to the default look.
                holder.mLlDownload.setVisibility(View.INVISIBLE);
                holder.mTvDownload.setVisibility(View.VISIBLE);
                holder.mTvDownload.setEnabled(false);
                holder.mTvDownload.setText("下载失败");

                // `getView` runs on the UI thread, so this handler posts the reset back to that
                // thread's looper one second later.
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // If the row was recycled for another fragment in the meantime, its tag
                        // differs and the reset is skipped, leaving the new item's display intact.
                        if (Long.valueOf(fragmentId).equals(holder.mLlDownload.getTag())) {
                            holder.mTvDownload.setVisibility(View.GONE);
                            holder.mIvDownload.setImageResource(R.mipmap.download);
                            holder.mLlDownload.setVisibility(View.VISIBLE);
                        }
                        // The flag is cleared either way, so the failure text appears for a single
                        // second; later rebinds show the default icon.
                        mDownErrorFragmentId = -1;
                    }
                }, 1000);
            } else {
                // A failed download that is not the flagged one looks the same as "not
                // downloaded".
                holder.mTvDownload.setVisibility(View.GONE);
                holder.mIvDownload.setImageResource(R.mipmap.download);
                holder.mLlDownload.setVisibility(View.VISIBLE);
            }
        }
    }

    public void updatePlayAudio(long fragmentId, int playState) {
        mPlayingFragmentId = fragmentId;
        mPlayState = playState;
        // Rebinds all visible rows, so the old playing row loses its highlight and the new one
        // gains it.
        notifyDataSetChanged();
    }

    public void updatePlayAudioByDownload(Map<Long, DownloadV3> downloads) {
        // Replaces the map reference rather than merging it; entries missing from the new map
        // revert to the default display.
        this.mDownloads = downloads;
        notifyDataSetChanged();
    }

    /**
     * A non-static inner class, so each holder keeps a reference to its adapter.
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

        public ViewHolder(View view) {
            // Fills the annotated fields from the row's child views; each must exist in
            // `item_album_play_list`.
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Despite the parameter name, each callback receives the item's fragment id, not its list
     * position.
     */
    public interface ClickListener {
        void ClickStatusListener(long position);

        void ClickDownloadListener(long position);

        void ClickDownloadContinueListener(long position);

    }
}
