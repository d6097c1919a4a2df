/*
 * Shows picked media in a grid, lets the user tap to select or deselect, and numbers each selected
 * item by its order in the selection. The numbering is offset by a count of pictures selected
 * earlier. Each bind in convert draws the checked state, then copies the item's number from
 * selectData through notifyCheckChanged. A tap handler, throttled to 500 ms, edits selectData and
 * renumbers items. It then rebinds the whole grid and reports the current selection list to the
 * registered listener.
 */
package io.zaltevia.valmeto.find.note.adapter;

import android.content.Context;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.jakewharton.rxbinding3.view.RxView;

import io.zaltevia.baselibrary.recycle.BaseAdapterHelper;
import io.zaltevia.baselibrary.recycle.QuickAdapter;
import io.zaltevia.baselibrary.utils.AnimUtils;
import io.zaltevia.baselibrary.utils.ImageLoadUtils;
import io.zaltevia.baselibrary.utils.ShowToast;
import io.zaltevia.valmeto.R;
import io.zaltevia.valmeto.api.LocalMedia;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import kotlin.Unit;

public class PictureGridShowAdapter extends QuickAdapter<LocalMedia> {
    /**
     * Selection limit; the constructor always overwrites this default of 9.
     */
    private int mMaxNum = 9;
    private OnPictureSelectChangedListener mListener;
    /**
     * Selected items in tap order; an item's index here sets its displayed number.
     */
    private final ArrayList<LocalMedia> selectData = new ArrayList<>();
    /**
     * Pictures already chosen before this adapter; added to both the limit check and every
     * displayed number.
     */
    private final int mSelectedPictureQty;

    public PictureGridShowAdapter(Context context, int maxnum, int selectedPictureQty) {
        super(context, R.layout.item_picture_grid_show);
        this.mMaxNum = maxnum;
        this.mSelectedPictureQty = selectedPictureQty;
    }

    /**
     * Clears the badge first so a recycled view does not keep an old number. It then matches the
     * bound item to a selected entry by path or id and copies that entry's number onto the item.
     * It also records the item's grid position on the entry, which subSelectPosition later uses to
     * refresh that cell.
     */
    private void notifyCheckChanged(AppCompatTextView viewHolder, LocalMedia imageBean) {
        viewHolder.setText("");
        int size = selectData.size();
        for (int i = 0; i < size; i++) {
            LocalMedia media = selectData.get(i);
            if (media.getPath().equals(imageBean.getPath()) || media.getId() == imageBean.getId()) {
                imageBean.setNum(media.getNum());
                media.setPosition(imageBean.getPosition());
                viewHolder.setText(String.valueOf(imageBean.getNum()));
            }
        }
    }

    /**
     * Renumbers every selected item from its list index after a removal. For example, with 2
     * earlier pictures and selections A, B, C numbered 3, 4, 5, removing B gives A=3 and C=4. Each
     * cell is refreshed at the position stored by notifyCheckChanged.
     */
    private void subSelectPosition() {
        for (int index = 0, len = selectData.size(); index < len; index++) {
            LocalMedia media = selectData.get(index);
            media.setNum(index + 1 + mSelectedPictureQty);
            notifyItemChanged(media.position);
        }
    }

    public interface OnPictureSelectChangedListener {
        void onPicktureClick(List<LocalMedia> selectImages, int position, boolean check);
    }

    public ArrayList<LocalMedia> getSelectedData() {
        // Returns the live list, not a copy, so callers' changes affect the adapter's selection.
        return selectData == null ? new ArrayList<>() : selectData;
    }

    /**
     * 设置选择监听
     *
     * @param mListener listener
     */
    public void setOnPictureSelectChangedListener(OnPictureSelectChangedListener mListener) {
        this.mListener = mListener;
    }

    @Override
    public void convert(BaseAdapterHelper helper, LocalMedia item) {
        ConstraintLayout cl_picture = (ConstraintLayout) helper.getView(R.id.cl_picture);
        AppCompatImageView iv_picture = (AppCompatImageView) helper.getView(R.id.iv_picture);
        View view_board = helper.getView(R.id.view_board);
        View fl_tag = helper.getView(R.id.fl_tag);
        AppCompatTextView tvSelectNum = (AppCompatTextView) helper.getView(R.id.tv_select_num);
        // The checked state is read from the item here, but a tap decides using fl_tag's selected
        // state, so both must stay in step.
        ImageLoadUtils.getInstance().loadGridImage(context, item.getPath(), iv_picture);
        fl_tag.setSelected(item.isChecked());
        tvSelectNum.setVisibility(item.isChecked() ? View.VISIBLE : View.GONE);
        view_board.setVisibility(!item.isChecked() ? View.GONE : View.VISIBLE);
        notifyCheckChanged(tvSelectNum, item);
        // Captured at bind time and passed to the listener unchanged, even if the item later
        // moves.
        final int position = helper.getLayoutPosition();
        // throttleFirst passes the first tap and drops further taps for 500 ms, so a double tap
        // cannot toggle twice.
        RxView.clicks(cl_picture)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(new Consumer<Unit>() {
                    @Override
                    public void accept(Unit unit) throws Exception {
                        boolean isSelect = fl_tag.isSelected();
                        //判断是否选中功能
                        int selectNum = selectData.size() + mSelectedPictureQty;
                        if (isSelect) {
                            AnimUtils.disZoom(iv_picture, true);
                            selectData.remove(item);
                            // Deselect path: the remaining items are renumbered so the numbers
                            // stay contiguous.
                            subSelectPosition();
                        } else {
                            if (selectNum >= mMaxNum) {
                                ShowToast.Short(context.getApplicationContext(), "最多选择9张图哦～");
                                return;
                            }
                            AnimUtils.disZoom(iv_picture, true);
                            selectData.add(item);
                            // The new item takes the next number: selection size after adding,
                            // plus the earlier count.
                            item.setNum(selectData.size() + mSelectedPictureQty);
                        }
                        item.setChecked(!isSelect);
                        // Rebinding every cell runs notifyCheckChanged again, so all badges show
                        // the updated numbers.
                        notifyDataSetChanged();
                        if (mListener != null) {
                            mListener.onPicktureClick(selectData, position, !isSelect);
                        }
                    }
                });
    }
}
