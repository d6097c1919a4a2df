/*
 * Binds each ActivityCardBookInfoModel to a ranking-list row showing its cover, name, summary,
 * play count and progress. Throttled taps on the row and on its play icon go to the
 * OnClickBookListener set by setOnClickBookListener and are reported through SensorDataWrapper
 * under 推荐书籍. No margins are adjusted here. The row position is read when the play icon is tapped
 * rather than when the row is bound.
 */
package io.zaltevia.valmeto.book.smalltarget.version4.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.jakewharton.rxbinding3.view.RxView;

import io.zaltevia.baselibrary.recycle.BaseAdapterHelper;
import io.zaltevia.baselibrary.recycle.QuickAdapter;
import io.zaltevia.baselibrary.utils.TextUtils;
import io.zaltevia.baselibrary.utils.imageloader.base.FdImageLoader;
import io.zaltevia.valmeto.R;
import io.zaltevia.valmeto.api.ActivityCardBookInfoModel;
import io.zaltevia.lib.basic.util.AppCommonUtils;
import io.zaltevia.sensors.SensorDataWrapper;

import java.util.concurrent.TimeUnit;

import kotlin.Unit;

/**
 * 榜单类
 */
public class SmallTargetVersion4RankingListAdapter extends QuickAdapter<ActivityCardBookInfoModel> {

    /**
     * Stays null until setOnClickBookListener runs, and while it is null both handlers skip
     * navigation and analytics.
     */
    private OnClickBookListener mOnClickBookListener;

    public SmallTargetVersion4RankingListAdapter(Context context) {
        super(context, R.layout.item_small_target_version4_ranking_list);
    }

    public void setOnClickBookListener(OnClickBookListener onClickBookListener) {
        this.mOnClickBookListener = onClickBookListener;
    }

    @Override
    public void convert(BaseAdapterHelper helper, ActivityCardBookInfoModel item) {

        FdImageLoader.with(context)
                .loadModel(item.getImgUrl())
                .placeholder(R.drawable.shape_img_holder)
                .errorPic(R.drawable.shape_img_holder)
                .into(helper.<ImageView>getImageView(R.id.iv_book_cover));

        helper.setText(R.id.tv_book_name, item.getName());
        helper.setText(R.id.tv_book_desc, item.getSummary());

        // The count formatted by TextUtils is shown after the label 播放量.
        String playQuantityText = TextUtils.formatStandardCountText(item.getTotalReadCount());
        String playQuantityTextResult = String.format("播放量%s", playQuantityText);
        helper.setText(R.id.tv_play_qty, playQuantityTextResult);

        String playPercentText = AppCommonUtils.getPlayPercentText(item.getBookId(), item.getReadTimes());
        helper.setText(R.id.tv_play_percent, playPercentText);

        // The listener's first argument is this fragment id, not item.getBookId().
        final long fragmentId = item.getFragmentId();
        // throttleFirst passes the first tap and ignores any others for the next 1000 ms.
        RxView.clicks(helper.itemView).throttleFirst(1000, TimeUnit.MILLISECONDS)
                .subscribe(unit -> onTitleClick(fragmentId, item, unit));

        RxView.clicks(helper.getImageView(R.id.iv_play_icon)).throttleFirst(1000, TimeUnit.MILLISECONDS)
                             .subscribe(unit -> onPlayButtonClick(fragmentId, item, helper, unit));
    }


    /**
     * A row tap opens the detail without the play view and reports no source and position 0.
     */
    private void onTitleClick(long fragmentId, ActivityCardBookInfoModel item, Unit unit) throws Exception {
        if (mOnClickBookListener != null) {
            mOnClickBookListener.onSkipBookDetail(fragmentId, false);

            String bookListName = "推荐书籍";
            SensorDataWrapper.smallTargetVersionDetailClick(bookListName,
                    null,
                    String.valueOf(item.getBookId()),
                    item.getName(),
                    0);
        }
    }

    /**
     * Because the helper is passed instead of a position, getLayoutPosition() is read at tap time,
     * so a row now at position 4 reports 5.
     */
    private void onPlayButtonClick(long fragmentId, ActivityCardBookInfoModel item, BaseAdapterHelper helper, Unit unit) throws Exception {
        if (mOnClickBookListener != null) {
            mOnClickBookListener.onSkipBookDetail(fragmentId, true);
            String currentItemName = "播放按钮";
            String sourceItemName = "推荐书籍";
            SensorDataWrapper.smallTargetVersionDetailClick(currentItemName,
                    sourceItemName,
                    String.valueOf(item.getBookId()),
                    item.getName(),
                    helper.getLayoutPosition() + 1);
        }
    }

    /**
     * Receives the fragment id, with isShowPlayView false for row taps and true for play-icon
     * taps.
     */
    public interface OnClickBookListener {
        void onSkipBookDetail(long bookId, boolean isShowPlayView);
    }

}
