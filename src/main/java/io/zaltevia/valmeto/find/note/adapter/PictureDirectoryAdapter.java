/*
 * Lists media folders with their cover, name, file count and a badge for checked media.
 * bindFolderData stores the list and writes each folder's checked-media count into it before
 * refreshing. Tapping a row marks that folder as the only checked one, which is drawn as the
 * selected row. It then reports the folder's details to the listener. Folder objects are shared
 * with the caller and mutated in place.
 */
package io.zaltevia.valmeto.find.note.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.jakewharton.rxbinding3.view.RxView;

import io.zaltevia.baselibrary.utils.ImageLoadUtils;
import io.zaltevia.baselibrary.utils.TextUtils;
import io.zaltevia.valmeto.R;
import io.zaltevia.valmeto.api.LocalMedia;
import io.zaltevia.valmeto.api.LocalMediaFolder;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import kotlin.Unit;

/**
 * 添加照片、视频、拍摄 文件夹信息
 */
public class PictureDirectoryAdapter extends RecyclerView.Adapter<PictureDirectoryAdapter.ViewHolder> {

    /**
     * Also gates tap handling; without a listener, a tap changes nothing.
     */
    private OnAlbumItemClickListener onAlbumItemClickListener;
    /**
     * Never null once set: bindFolderData replaces a null argument with an empty list.
     */
    private List<LocalMediaFolder> folders = new ArrayList<>();

    /**
     * 设置选中文件夹中被选择图片数量
     */
    private void setFolderCheckPictureQty(List<LocalMediaFolder> folders) {

        if (folders == null || folders.isEmpty()) {
            return;
        }


        for (LocalMediaFolder folder : folders) {
            int checkedCount = 0;
            List<LocalMedia> localMedias = folder.getData();
            if (localMedias == null || localMedias.isEmpty()) {
                folder.setCheckedNum(0);
                continue;
            }


            for (LocalMedia localMedia : localMedias) {
                if (localMedia.isChecked()) {
                    checkedCount++;
                }
            }

            folder.setCheckedNum(checkedCount);
        }
    }

    public void bindFolderData(List<LocalMediaFolder> folders) {
        this.folders = folders == null ? new ArrayList<>() : folders;
        // Receives the raw argument, so a null list simply returns early.
        setFolderCheckPictureQty(folders);
        notifyDataSetChanged();
    }

    public List<LocalMediaFolder> getFolderData() {
        // Returns the adapter's own list, not a copy.
        return folders == null ? new ArrayList<>() : folders;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_picture_directory, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {

        final LocalMediaFolder folder = folders.get(position);
        Context context = holder.itemView.getContext();
        String folderName = folder.getName();
        int imageNum = folder.getImageNum();
        String imagePath = folder.getFirstImagePath();
        boolean isChecked = folder.isChecked();
        int checkedNum = folder.getCheckedNum();

        ImageLoadUtils.getInstance().loadFolderImage(context, imagePath, holder.ivFirstImage);
        // The badge is shown only on the first row, and only when it has checked media. INVISIBLE
        // keeps the badge's space so row layouts line up.
        holder.tvSign.setVisibility(checkedNum > 0 && position == 0 ? View.VISIBLE : View.INVISIBLE);
        holder.tvSign.setText(String.valueOf(checkedNum));
        holder.itemView.setSelected(isChecked);
        // A folder whose all-type value is not -1 shows the localized album label instead of its
        // own name. The chosen label is then passed through TextUtils.ellipsize with a limit of
        // 20.
        String pictureNameString = folder.getOfAllType() != -1 ? context.getString(R.string.picture_nearby_album) : folderName;
        pictureNameString = TextUtils.ellipsize(pictureNameString, 20);
        holder.tvFolderName.setText(pictureNameString);
        holder.tvFileQty.setText(String.valueOf(imageNum));

        // Throttled to one tap per 500 ms. position and folder are captured at bind time.
        RxView.clicks(holder.itemView).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Consumer<Unit>() {
            @Override
            public void accept(Unit unit) throws Exception {
                if (onAlbumItemClickListener != null) {
                    int size = folders.size();
                    // Clearing every folder before checking the tapped one keeps at most one
                    // folder checked.
                    for (int i = 0; i < size; i++) {
                        folders.get(i).setChecked(false);
                    }
                    folder.setChecked(true);
                    notifyDataSetChanged();
                    // Refreshes first so the selected state is redrawn, then reports the bind-time
                    // position, camera flag, bucket id, name and the folder's media list.
                    onAlbumItemClickListener.onItemClick(position, folder.isCameraFolder(),
                            folder.getBucketId(), folder.getName(), folder.getData());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return folders.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public AppCompatImageView ivFirstImage;
        public AppCompatTextView tvFolderName;
        public AppCompatTextView tvFileQty;
        public View viewDivider;
        public AppCompatTextView tvSign;

        /**
         * Resolves the child views once per holder so binding does no lookups.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            ivFirstImage   = itemView.findViewById(R.id.first_image);
            tvFolderName    = itemView.findViewById(R.id.tv_folder_name);
            tvFileQty         = itemView.findViewById(R.id.tv_file_qty);
            viewDivider       = itemView.findViewById(R.id.view_divider);
            tvSign             = itemView.findViewById(R.id.tv_sign);
        }
    }

    public void setOnAlbumItemClickListener(OnAlbumItemClickListener onAlbumItemClickListener) {
        this.onAlbumItemClickListener = onAlbumItemClickListener;
    }

    public interface OnAlbumItemClickListener {
        void onItemClick(int position, boolean isCameraFolder, long bucketId, String folderName, List<LocalMedia> localMedias);
    }
}
