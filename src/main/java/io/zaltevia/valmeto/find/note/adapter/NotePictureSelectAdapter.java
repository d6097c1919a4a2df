/*
 * Shows the pictures picked for a diary entry in a grid, with an "add" tile after them. The add
 * tile is a null entry kept as the last element of data: the constructor appends it, and
 * updateData re-inserts it after new media. Tapping the add tile asks the listener to add
 * pictures. Tapping a picture passes that picture to the listener for deletion, and a long press
 * passes the holder, position and item view. getRealLocalMediaList returns the entries without the
 * null.
 */
package io.zaltevia.valmeto.find.note.adapter;

import android.content.Context;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.jakewharton.rxbinding3.view.RxView;

import io.zaltevia.baselibrary.recycle.BaseAdapterHelper;
import io.zaltevia.baselibrary.recycle.QuickAdapter;
import io.zaltevia.baselibrary.utils.ImageLoadUtils;
import io.zaltevia.valmeto.R;
import io.zaltevia.valmeto.api.LocalMedia;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import kotlin.Unit;

/**
 * 写日记选中的图片
 */
public class NotePictureSelectAdapter extends QuickAdapter<LocalMedia> {
    /**
     * View types returned by getItemViewType: the add tile is type 1 and every other row is type
     * 2.
     */
    public static final int ITEM_TYPE_ADD = 1;
    public static final int ITEM_TYPE_PICTURE = 2;
    private OnItemClickListener mListener;
    private OnItemLongClickListener mItemLongClickListener;

    public NotePictureSelectAdapter(Context context, ArrayList<LocalMedia> list) {
        super(context, R.layout.item_note_picture_select, list);
        // Appends the null sentinel that stands for the add tile.
        data.add(null);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // The count is capped at 9. With 8 pictures plus the sentinel (9 entries), the add tile
        // shows as the last cell. With 9 pictures (10 entries), only the pictures show and the
        // sentinel at index 9 is never bound.
        return (data == null || data.isEmpty() ? 0 : Math.min(data.size(), 9));
    }

    private boolean isShowAddItem(int position) {
        int size = data == null ? 0 : data.size();
        // Measured against the full data size, not the capped count, so only the sentinel's
        // position matches.
        return position == size - 1;
    }

    @Override
    public int getItemViewType(int position) {
        if (isShowAddItem(position)) {
            return ITEM_TYPE_ADD;
        } else {
            return ITEM_TYPE_PICTURE;
        }
    }

    @Override
    public void convert(BaseAdapterHelper helper, LocalMedia item) {
        CardView cardPicture = helper.getView(R.id.cv_picture);
        AppCompatImageView ivPicture = helper.getView(R.id.iv_picture);
        AppCompatImageView ivAddPicture = helper.getView(R.id.iv_add_picture);
        final int layoutPosition = helper.getLayoutPosition();
        // Uses the same last-of-data rule as isShowAddItem, here on the holder's layout position.
        boolean isAddItem = layoutPosition == data.size() - 1;
        //默认显示增加图标.
        cardPicture.setVisibility(isAddItem ? View.GONE : View.VISIBLE);
        ivAddPicture.setVisibility(isAddItem ? View.VISIBLE : View.GONE);
        // 增加图片点击.
        RxView.clicks(ivAddPicture).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Consumer<Unit>() {
            @Override
            public void accept(Unit unit) throws Exception {
                if (mListener != null) {
                    mListener.onAddPicture();
                }
            }
        });
        // The null sentinel stops here, so it never loads an image or gets delete and long-press
        // handlers.
        if (item == null) {
            return;
        }

        String path;
        // A cropped picture shows its crop output instead of the original file.
        if (item.isCut()) {
            path = item.getCutPath();
        } else {
            path = item.getPath();
        }
        ImageLoadUtils.getInstance().loadImage(context, path, ivPicture);
        cardPicture.setVisibility(isAddItem ? View.GONE : View.VISIBLE);
        ivAddPicture.setVisibility(isAddItem ? View.VISIBLE : View.GONE);
        RxView.clicks(cardPicture).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Consumer<Unit>() {
            @Override
            public void accept(Unit unit) throws Exception {
                if (mListener != null) {
                    // The tapped picture is handed to the listener; nothing in this adapter
                    // removes it from data.
                    mListener.onDeletePicture(item);
                }
            }
        });
        cardPicture.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                if (mItemLongClickListener != null) {
                    mItemLongClickListener.onItemLongClick(helper, layoutPosition, helper.itemView);
                }
                // Returning false leaves the long press unconsumed.
                return false;
            }
        });
    }

    public interface OnItemClickListener {
        void onAddPicture();

        void onDeletePicture(LocalMedia media);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mListener = listener;
    }

    public void updateData(ArrayList<LocalMedia> allMedias) {
        // Drops the trailing sentinel, appends the new media, then re-adds the sentinel so it
        // stays last. Requires data to be non-empty; an empty list makes remove(-1) throw.
        data.remove(data.size() - 1);
        data.addAll(allMedias);
        data.add(null);

        notifyDataSetChanged();
    }

    public ArrayList<LocalMedia> getRealLocalMediaList() {
        // Always a new list. The null sentinel and any other nulls are left out, and an empty
        // adapter yields an empty list.
        ArrayList<LocalMedia> dataList = new ArrayList<>();
        if (data == null || data.isEmpty()) {
            return dataList;
        }

        for (LocalMedia localMedia : data) {
            if (localMedia == null) {
                continue;
            }

            dataList.add(localMedia);
        }

        return dataList;
    }

    public interface OnItemLongClickListener {
        void onItemLongClick(RecyclerView.ViewHolder holder, int position, View v);
    }

    public void setItemLongClickListener(OnItemLongClickListener longClickListener) {
        this.mItemLongClickListener = longClickListener;
    }
}
