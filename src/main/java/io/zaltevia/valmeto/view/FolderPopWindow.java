/*
 * A full-width drop-down list of picture folders. The folder data and the row clicks live in
 * PictureDirectoryAdapter, and this window only forwards to it. The arrow view is turned 180
 * degrees when the list opens and back to 0 when it closes, through the overrides of
 * showAsDropDown(View) and dismiss(). Only that single showAsDropDown overload turns the arrow.
 */
package io.zaltevia.valmeto.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import io.zaltevia.valmeto.api.LocalMediaFolder;
import io.zaltevia.valmeto.find.note.adapter.PictureDirectoryAdapter;

import java.util.List;

/**
 * The picture folders of the note picture picker, dropped down under its title: one row per
 * folder (PictureDirectoryAdapter); the title's arrow points up while the list is open.
 */
public class FolderPopWindow extends PopupWindow {

    /**
     * Created together with the window, so folders and the click listener can be set before or
     * after the window is shown.
     */
    private final PictureDirectoryAdapter adapter = new PictureDirectoryAdapter();
    private ImageView arrowImageView;

    public FolderPopWindow(Context context) {
        super(context);
        RecyclerView list = new RecyclerView(context);
        list.setLayoutManager(new LinearLayoutManager(context));
        list.setAdapter(adapter);
        setContentView(list);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setBackgroundDrawable(new ColorDrawable(0xFFFFFFFF));
        setFocusable(true);
        setOutsideTouchable(true);
    }

    /**
     * Optional; without an arrow view, opening and closing the list change nothing else.
     */
    public void setArrowImageView(ImageView arrowImageView) {
        this.arrowImageView = arrowImageView;
    }

    public void setOnAlbumItemClickListener(PictureDirectoryAdapter.OnAlbumItemClickListener listener) {
        adapter.setOnAlbumItemClickListener(listener);
    }

    public void bindFolder(List<LocalMediaFolder> folders) {
        adapter.bindFolderData(folders);
    }

    /**
     * True while the adapter holds no folders. It reads the adapter's list, so it reflects the
     * most recent bindFolder call.
     */
    public boolean isEmpty() {
        return adapter.getFolderData().isEmpty();
    }

    @Override
    public void showAsDropDown(View anchor) {
        super.showAsDropDown(anchor);
        // The rotation happens after the popup is shown.
        if (arrowImageView != null) {
            arrowImageView.setRotation(180);
        }
    }

    /**
     * Also reached when an outside touch or the back key closes the popup, so the arrow is reset
     * on every close.
     */
    @Override
    public void dismiss() {
        super.dismiss();
        if (arrowImageView != null) {
            arrowImageView.setRotation(0);
        }
    }
}
