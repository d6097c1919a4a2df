/*
 * Backs a list of audio fragments for one book and draws each row's title, duration, playback
 * indicator and download state. getView recycles rows through a ViewHolder stored as the view's
 * tag. It draws the play state from mPlayingFragmentId and mPlayState, then passes download
 * display to updateDownloadDisplay, which reads the DownloadV3 map keyed by fragment id.
 * updatePlayAudio and updatePlayAudioByDownload replace this shared state and call
 * notifyDataSetChanged, so every visible row is redrawn. Taps on the status icon, the download
 * icon and the percentage text go to ClickListener with the row's fragment id.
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
import io.zaltevia.valmeto.api.feifan.FeifanBookListItemModel;
import io.zaltevia.valmeto.service.user.UserBookPermissionService;

import java.util.List;
import java.util.Map;

public class FeifanPlayListAdapter extends BaseAdapter {

    /**
     * May be null, and getCount then reports no rows. getItem and getView read it without a null
     * check.
     */
    private List<FeifanBookListItemModel> mAudioLists;
    /**
     * Compared with each row's fragment id. It starts at 0 until updatePlayAudio runs, so a row
     * whose fragment id is 0 would draw as playing.
     */
    private long mPlayingFragmentId;
    /**
     * The one fragment whose failure text is shown. The delayed runnable in updateDownloadDisplay
     * resets it to -1.
     */
    private long mDownErrorFragmentId;

    private Context mContext;
    /**
     * Keyed by fragment id. When null, every row keeps the plain download icon.
     */
    private Map<Long, DownloadV3> mDownloads;
    /**
     * Set only through updatePlayAudio. getView treats 1 and 3 differently and handles every other
     * value the same way.
     */
    private int mPlayState;
    private ClickListener mClickListener;

    /**
     * 点击播放页状态和下载状态图标时回调接口
     */
    public interface ClickListener {
        void ClickStatusListener(long fragmentId);

        void ClickDownloadListener(long fragmentId);

        /**
         * Called from the percentage text, which updateDownloadDisplay enables only for a paused
         * download, so only then does a tap reach this method.
         */
        void ClickDownloadContinueListener(long fragmentId);
    }

    /**
     * Keeps the passed list and map references as they are, so later changes to them appear after
     * the next redraw.
     */
    public FeifanPlayListAdapter(Context context, List<FeifanBookListItemModel> bookLists, Map<Long, DownloadV3> map, ClickListener clickListener) {
        mAudioLists = bookLists;
        mDownloads = map;
        mContext = context;
        mClickListener = clickListener;
    }

    // 更新下载图标、进度及文字显示
    private void updateDownloadDisplay(final ViewHolder holder, final long fragmentId, long bookId) {
        // The holder may be recycled from another row, so the defaults are reapplied first and
        // mFragmentId records which fragment the row now shows.
        holder.mFragmentId = fragmentId;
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

        if (download.getStatus() == 3) {   //下载完成
            // The finished icon appears only when isFreeBook(3, bookId) is true. Otherwise the
            // default download icon set above stays.
            if (UserBookPermissionService.getInstance().isFreeBook(3, bookId)) {
                holder.mLlDownload.setVisibility(View.VISIBLE);
                holder.mTvDownload.setVisibility(View.GONE);
                holder.mIvDownload.setImageResource(R.mipmap.download_finished);
            }
        } else if (download.getStatus() == 2) {   //下载中
            holder.mLlDownload.setVisibility(View.INVISIBLE);
            holder.mTvDownload.setVisibility(View.VISIBLE);
            long fileSize = download.getFileSize();
            long downloadSize = download.getDownloadedSize();
            int curPercent = 0;
            // Example: 512 of 2048 bytes gives round(25.0) = 25 and shows 25%. min caps the value
            // at 100 if the downloaded size exceeds the file size, and a zero file size leaves 0%.
            if (fileSize != 0)
                curPercent = Math.min(100, (int) Math.round(downloadSize * 100.0 / fileSize));
            holder.mTvDownload.setText(curPercent + "%");
        } else if (download.getStatus() == 0) {   // 暂停
            holder.mLlDownload.setVisibility(View.INVISIBLE);
            holder.mTvDownload.setVisibility(View.VISIBLE);
            long fileSize = download.getFileSize();
            long downloadSize = download.getDownloadedSize();
            int curPercent = 0;
            if (fileSize != 0)
                curPercent = Math.min(100, (int) Math.round(downloadSize * 100.0 / fileSize));
            holder.mTvDownload.setText(curPercent + "%");
            // Only a paused download enables this text, so it is the only state that reaches
            // ClickDownloadContinueListener.
            holder.mTvDownload.setEnabled(true);
        } else if (download.getStatus() == 1) {  // 等待中
            holder.mLlDownload.setVisibility(View.VISIBLE);
            holder.mTvDownload.setVisibility(View.GONE);
            holder.mIvDownload.setImageResource(R.mipmap.download_pending);
        } else if (download.getStatus() == -1) {   // 错误
            // Only the flagged fragment shows the failure text. Any other row with an error status
            // shows the plain download icon.
            if (mDownErrorFragmentId == fragmentId) {
                holder.mLlDownload.setVisibility(View.INVISIBLE);
                holder.mTvDownload.setVisibility(View.VISIBLE);
                holder.mTvDownload.setEnabled(false);
                holder.mTvDownload.setText("\u4e0b\u8f7d\u5931\u8d25");
                 /* 延迟1秒后隐藏下载失败提示，恢复下载图标，并将出错记录置为-1 */
                Handler handler = new Handler();
                // The Handler is bound to the calling thread's looper, the UI thread that runs
                // getView. The runnable edits the captured holder directly, only while it is still
                // bound to this fragment, and does not request a rebind.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Within that second the holder may be rebound to another row, and this
                        // check leaves that row's display alone.
                        if (holder.mFragmentId == fragmentId) {
                            holder.mTvDownload.setVisibility(View.GONE);
                            holder.mIvDownload.setImageResource(R.mipmap.download);
                            holder.mLlDownload.setVisibility(View.VISIBLE);
                        }
                        // Cleared whether or not the row still matched, so later redraws of this
                        // fragment show the plain icon.
                        mDownErrorFragmentId = -1; //清除出错记录
                    }
                }, 1000);
            } else {
                holder.mTvDownload.setVisibility(View.GONE);
                holder.mIvDownload.setImageResource(R.mipmap.download);
                holder.mLlDownload.setVisibility(View.VISIBLE);
            }
        }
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
        return position;
    }

    /**
     * Does not call notifyDataSetChanged, so the change takes effect on the next redraw.
     */
    public void setDownErrorFragmentId(long fragmentId) {
        mDownErrorFragmentId = fragmentId;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // attachToRoot is false: the parent supplies layout params and the list view attaches
            // the row itself.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_album_play_list, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final FeifanBookListItemModel book = mAudioLists.get(position);

        holder.mTvTitle.setText(book.getBookName());
        // A duration of 0 shows empty text instead of a formatted time.
        holder.mTvDuration.setText(book.getDuration() == 0 ? "" : TimeUtils.secondsToStr(book.getDuration()));
        // Hidden for every row first, because a recycled row may still show the spinner from a
        // playing row.
        holder.mLoading.setVisibility(View.GONE);

        /*
         * 设置显示状态，播放中，暂停中，非当前播放
         */
        if (book.getFragmentId() == mPlayingFragmentId) {
            holder.mIvStatus.setVisibility(View.GONE);
            holder.mIvStatusAnim.setVisibility(View.VISIBLE);
            holder.mTvTitle.setActivated(true);
            holder.mTvDuration.setActivated(true);
            Drawable drawable = holder.mIvStatusAnim.getDrawable();
            // The animation runs only when the image's drawable is an AnimationDrawable. It is
            // started in state 3 and stopped in every other state.
            if (holder.mIvStatusAnim.getVisibility() == View.VISIBLE && drawable instanceof AnimationDrawable) {
                AnimationDrawable mAnimationDrawable = (AnimationDrawable) drawable;
                if (mPlayState == 3)
                    mAnimationDrawable.start();
                else
                    mAnimationDrawable.stop();
            }

            // State 1 shows the pause icon with the spinner, state 3 shows the pause icon without
            // it, and any other state shows the play icon.
            if (mPlayState == 1) {
                holder.mIvStatus.setImageResource(R.mipmap.pause_orange);
                holder.mLoading.setVisibility(View.VISIBLE);
            } else if(mPlayState == 3) {
                holder.mIvStatus.setImageResource(R.mipmap.pause_orange);
                holder.mLoading.setVisibility(View.GONE);
            } else{
                holder.mIvStatus.setImageResource(R.mipmap.play_orange);
                holder.mLoading.setVisibility(View.GONE);
            }
        } else {
            // Clearing activated returns the title and duration of non-playing rows to their
            // normal style, which a recycled playing row would otherwise keep.
            holder.mIvStatus.setVisibility(View.GONE);
            holder.mIvStatusAnim.setVisibility(View.GONE);
            holder.mTvTitle.setActivated(false);
            holder.mTvDuration.setActivated(false);
        }

        /*  下载状态显示 */
        updateDownloadDisplay(holder, book.getFragmentId(), book.getBookId());

        // All three listeners are replaced on every bind and capture this position's book, so a
        // recycled row reports the fragment it now shows. mClickListener is used without a null
        // check.
        holder.mIvStatus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mClickListener.ClickStatusListener(book.getFragmentId());
            }
        });

        //下载按钮点击时回调fragmentId
        holder.mLlDownload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mClickListener.ClickDownloadListener(book.getFragmentId());
            }
        });

        holder.mTvDownload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mClickListener.ClickDownloadContinueListener(book.getFragmentId());
            }
        });

        return convertView;
    }

    public void updatePlayAudio(long fragmentId, int playbackState) {
        // The whole list is redrawn because the row that was playing before must also lose its
        // indicator.
        mPlayingFragmentId = fragmentId;
        mPlayState = playbackState;
        notifyDataSetChanged();
    }

    public void updatePlayAudioByDownload(Map<Long, DownloadV3> maps) {
        // Replaces the whole map rather than merging into it. Rows missing from the new map fall
        // back to the plain icon.
        mDownloads = maps;
        notifyDataSetChanged();

    }

    /**
     * Holds one row's views plus the fragment id it was last bound to. The delayed error runnable
     * reads that id.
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
        long mFragmentId;

        public ViewHolder(View view) {
            // Fills the annotated fields from the row view through
            // FeifanPlayListAdapter$ViewHolder$$ViewInjector.
            ButterKnife.inject(this, view);
        }
    }

}
