/*
 * Binds each ActivityCardBookInfoModel to one row of a book list, showing its cover, name,
 * summary, a play-count label and a progress label, and indents the first three rows. Taps on the
 * row and on its play icon are each throttled to one per second. They are then passed to the
 * OnClickBookListener set through setOnClickBookListener and reported through SensorDataWrapper
 * under 专属书单. Until a listener is set, taps do nothing, and no analytics are sent.
 */
package io.zaltevia.valmeto.book.smalltarget.version4.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.jakewharton.rxbinding3.view.RxView;

import io.zaltevia.baselibrary.recycle.BaseAdapterHelper;
import io.zaltevia.baselibrary.recycle.QuickAdapter;
import io.zaltevia.baselibrary.utils.DensityUtil;
import io.zaltevia.baselibrary.utils.TextUtils;
import io.zaltevia.baselibrary.utils.imageloader.base.FdImageLoader;
import io.zaltevia.valmeto.R;
import io.zaltevia.valmeto.api.ActivityCardBookInfoModel;
import io.zaltevia.lib.basic.base.app.BaseLibApplication;
import io.zaltevia.lib.basic.util.AppCommonUtils;
import io.zaltevia.sensors.SensorDataWrapper;

import java.util.concurrent.TimeUnit;

import kotlin.Unit;

public class SmallTargetVersion4BookListAdapter extends QuickAdapter<ActivityCardBookInfoModel> {

    /**
     * Stays null until setOnClickBookListener is called, and both click handlers check it before
     * navigating or reporting.
     */
    private OnClickBookListener mOnClickBookListener;

    public SmallTargetVersion4BookListAdapter(Context context) {
        super(context, R.layout.item_small_target_version4_book_list);
    }

    public void setOnClickBookListener(OnClickBookListener onClickBookListener) {
        this.mOnClickBookListener = onClickBookListener;
    }

    @Override
    public void convert(BaseAdapterHelper helper, ActivityCardBookInfoModel item) {

        // Captured once at bind time, so the margin and the position the play icon reports both
        // come from where the row was when bound, not when tapped.
        final int position = helper.getLayoutPosition();

        FdImageLoader.with(context)
                .loadModel(item.getImgUrl())
                .placeholder(R.drawable.shape_img_holder)
                .errorPic(R.drawable.shape_img_holder)
                .into(helper.<ImageView>getImageView(R.id.iv_book_cover));

        helper.setText(R.id.tv_book_name, item.getName());
        helper.setText(R.id.tv_book_desc, item.getSummary());

        // TextUtils formats the raw count first, and the result is prefixed with the label 播放量.
        String playQuantityText = TextUtils.formatStandardCountText(item.getTotalReadCount());
        String playQuantityTextResult = String.format("播放量%s", playQuantityText);
        helper.setText(R.id.tv_play_qty, playQuantityTextResult);

        String playPercentText = AppCommonUtils.getPlayPercentText(item.getBookId(), item.getReadTimes());
        helper.setText(R.id.tv_play_percent, playPercentText);

        // The cast requires RecyclerView.LayoutParams, and the margin is set in both branches
        // because a recycled view keeps the margin from its previous position.
        ViewGroup.MarginLayoutParams layoutParams = (RecyclerView.LayoutParams) helper.itemView.getLayoutParams();
        // Rows 0, 1 and 2 get 15 dp, converted to pixels for the screen density, and every later
        // row gets 0, so position 3 sits flush left.
        if (position == 0 || position == 1 || position == 2) {
            layoutParams.leftMargin = DensityUtil.dpToPx(BaseLibApplication.getApplication(), 15);
        } else {
            layoutParams.leftMargin = DensityUtil.dpToPx(BaseLibApplication.getApplication(), 0);
        }

        // The listener's first argument is this fragment id, not item.getBookId().
        final long fragmentId = item.getFragmentId();
        // throttleFirst lets the first tap through and drops further taps for 1000 ms, so a double
        // tap opens the detail once.
        RxView.clicks(helper.itemView).throttleFirst(1000, TimeUnit.MILLISECONDS)
                .subscribe(unit -> onTitleClick(fragmentId, item, unit));

        RxView.clicks(helper.getImageView(R.id.iv_play_icon)).throttleFirst(1000, TimeUnit.MILLISECONDS)
                             .subscribe(unit -> onPlayButtonClick(fragmentId, item, position, unit));

    }


    /**
     * A row tap opens the detail without the play view and reports no source and position 0.
     */
    private void onTitleClick(long fragmentId, ActivityCardBookInfoModel item, Unit unit) throws Exception {
        if (mOnClickBookListener != null) {
            mOnClickBookListener.onSkipBookDetail(fragmentId, false);

            String bookListName = "专属书单";
            SensorDataWrapper.smallTargetVersionDetailClick(bookListName,
                    null,
                    String.valueOf(item.getBookId()),
                    item.getName(),
                    0);
        }
    }

    /**
     * A play-icon tap opens the detail with the play view and reports a one-based position, so the
     * row bound at position 2 reports 3.
     */
    private void onPlayButtonClick(long fragmentId, ActivityCardBookInfoModel item, int position, Unit unit) throws Exception {
        if (mOnClickBookListener != null) {
            mOnClickBookListener.onSkipBookDetail(fragmentId, true);
            String currentItemName = "播放按钮";
            String sourceItemName = "专属书单";
            SensorDataWrapper.smallTargetVersionDetailClick(currentItemName,
                    sourceItemName,
                    String.valueOf(item.getBookId()),
                    item.getName(),
                    position + 1);
        }
    }

    public interface OnClickBookListener {
        void onSkipBookDetail(long bookId, boolean isShowPlayView);
    }

}
