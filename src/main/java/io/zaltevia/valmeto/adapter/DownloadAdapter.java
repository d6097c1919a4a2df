/*
 * Backs a ListView of DownloadV3 tasks, showing for each a circular cover, name, progress ring and
 * a status line with a play or pause icon. The adapter keeps the caller's list itself rather than
 * a copy, so getDownloadTasks returns that same list and setDownloadTasks swaps it and refreshes.
 * getView reuses recycled rows through a ViewHolder kept in the view's tag, then sets the cover,
 * progress and status-driven views.
 */
package io.zaltevia.valmeto.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import io.zaltevia.baselibrary.utils.StorageUtils;
import io.zaltevia.baselibrary.utils.StringUtil;
import io.zaltevia.baselibrary.view.picasso.CircleTransform;
import io.zaltevia.baselibrary.view.progressbar.CircleProgressBar;
import io.zaltevia.bean.DownloadV3;
import io.zaltevia.valmeto.R;
import io.zaltevia.valmeto.handler.PicassoHandler;

import java.util.List;

public class DownloadAdapter extends BaseAdapter {

    private Context mContext;
    private LayoutInflater mInflater;
    /**
     * Must be non-null: getCount and the per-row lookups use it directly.
     */
    private List<DownloadV3> mDownloadTasks;

    public DownloadAdapter(Context context, List<DownloadV3> tasks) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
        mDownloadTasks = tasks;
    }

    public int getCount() {
        return mDownloadTasks.size();
    }

    public List<DownloadV3> getDownloadTasks() {
        return mDownloadTasks;
    }

    public Object getItem(int position) {
        return mDownloadTasks.get(position);
    }

    public long getItemId(int position) {
        DownloadV3 task = mDownloadTasks.get(position);

        // Uses the task's fragment id as the row id; tasks without one all get 0.
        return task.getFragmentId() == null ? 0L : task.getFragmentId().longValue();
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        // A new row is inflated only when the ListView has none to recycle; the holder goes in the
        // tag so reused rows skip the view lookups.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_offline, parent, false);
            holder = new ViewHolder(convertView);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        DownloadV3 task = mDownloadTasks.get(position);
        holder.name.setText(task.getName());

        // A null album id counts as 0.
        long albumId = task.getAlbumId() == null ? 0L : task.getAlbumId().longValue();
        // The book cover is preferred only for tasks with neither an album id nor a resource id,
        // and then only if that URL is non-empty; otherwise the cover URL is used.
        boolean useBookCover = (albumId == 0L) && (StringUtil.isNullOrEmpty(task.getResourceId()));

        // The same round error drawable is passed to load, used as placeholder and used on
        // failure; the image is resized to 70 by 70, centre-cropped and cut to a circle.
        PicassoHandler.getInstance()
                .load(mContext, useBookCover && StringUtil.isNotEmpty(task.getBookCoverUrl()) ? task.getBookCoverUrl() : task.getCoverUrl(), R.drawable.error_image_round)
                .placeholder(R.drawable.error_image_round)
                .resize(70, 70)
                .error(R.drawable.error_image_round)
                .centerCrop()
                .transform(new CircleTransform())
                .into(holder.bookCover);

        long fileSize = task.getFileSize();
        long downloadedSize = task.getDownloadedSize();
        int progress = 0;

        // A zero file size would divide by zero, so progress stays 0.
        if (fileSize == 0L) {
            progress = 0;
        } else{
            double a = downloadedSize;
            double b = fileSize;

            // Rounded percent, capped at 100 in case more bytes are reported than the file size:
            // 3,000,000 of 8,000,000 bytes gives 37.5, rounded to 38.
            progress = Math.min(100, (int) Math.round(a * 100D / b));
        }

        holder.pbDownload.setProgress(progress);

        // Sets message, icon and visibility by status: 0 and -1 show a play icon (0 a paused text,
        // -1 the task's own message), 1 and 2 show a pause icon (1 a pending text, 2
        // downloaded/total sizes), and 3 shows only the total size with the icon and progress ring
        // hidden. Any other value leaves these views as the recycled row last had them.
        switch (task.getStatus()) {
            case 0:
                holder.message.setText(R.string.download_paused);
                holder.downloadStatus.setImageResource(R.mipmap.btn_play);
                holder.downloadStatus.setVisibility(View.VISIBLE);
                holder.pbDownload.setVisibility(View.VISIBLE);
                break;
            case 1:
                holder.message.setText(R.string.download_pending);
                holder.downloadStatus.setImageResource(R.mipmap.btn_pause);
                holder.downloadStatus.setVisibility(View.VISIBLE);
                holder.pbDownload.setVisibility(View.VISIBLE);
                break;
            case 3:
                holder.message.setText(StorageUtils.getSizeText(fileSize));
                holder.downloadStatus.setVisibility(View.GONE);
                holder.pbDownload.setVisibility(View.GONE);
                break;
            case 2:
                holder.message.setText(StorageUtils.getSizeText(downloadedSize) + "/" + StorageUtils.getSizeText(fileSize));
                holder.downloadStatus.setImageResource(R.mipmap.btn_pause);
                holder.downloadStatus.setVisibility(View.VISIBLE);
                holder.pbDownload.setVisibility(View.VISIBLE);
                break;
            case -1:
                holder.message.setText(task.getMessage());
                holder.downloadStatus.setImageResource(R.mipmap.btn_play);
                holder.downloadStatus.setVisibility(View.VISIBLE);
                holder.pbDownload.setVisibility(View.VISIBLE);
                break;
        }

        return convertView;
    }

    /**
     * Replaces the list reference, not its contents, then redraws the list.
     */
    public void setDownloadTasks(List<DownloadV3> tasks) {
        this.mDownloadTasks = tasks;
        notifyDataSetChanged();
    }

    static class ViewHolder {
        @InjectView(R.id.book_cover)
        AppCompatImageView bookCover;
        @InjectView(R.id.name)
        AppCompatTextView name;
        @InjectView(R.id.message)
        AppCompatTextView message;
        @InjectView(R.id.pb_download)
        CircleProgressBar pbDownload;
        @InjectView(R.id.download_status)
        AppCompatImageView downloadStatus;

        ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }
}
