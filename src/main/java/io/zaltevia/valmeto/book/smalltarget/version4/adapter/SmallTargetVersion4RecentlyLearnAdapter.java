/*
 * Shows recently studied books in one of three layouts, chosen by how many books the constructor's
 * list holds. The choice ignores position, so every row uses the same layout. TYPE_MORE binds a
 * compact card with cover, name and progress and a single tap target. The other types bind a full
 * card with summary, play count and a play icon. Throttled taps go to the OnClickBookListener
 * registered by setOnClickBookListener and are reported through SensorDataWrapper under 最近在学.
 */
package io.zaltevia.valmeto.book.smalltarget.version4.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.jakewharton.rxbinding3.view.RxView;

import io.zaltevia.baselibrary.recycle.BaseAdapterHelper;
import io.zaltevia.baselibrary.recycle.MultiItemTypeSupport;
import io.zaltevia.baselibrary.recycle.QuickAdapter;
import io.zaltevia.baselibrary.utils.BlankJUtils;
import io.zaltevia.baselibrary.utils.DensityUtil;
import io.zaltevia.baselibrary.utils.TextUtils;
import io.zaltevia.baselibrary.utils.imageloader.base.FdImageLoader;
import io.zaltevia.valmeto.R;
import io.zaltevia.valmeto.api.ActivityCardBookInfoModel;
import io.zaltevia.lib.basic.util.AppCommonUtils;
import io.zaltevia.sensors.SensorDataWrapper;

import java.util.List;
import java.util.concurrent.TimeUnit;

import kotlin.Unit;

/**
 * "最近在学"列表
 */
public class SmallTargetVersion4RecentlyLearnAdapter extends QuickAdapter<ActivityCardBookInfoModel> {

    /**
     * These view-type codes are returned by getItemViewType and mapped to layouts in getLayoutId.
     */
    public static final int TYPE_ONE = 0;
    public static final int TYPE_THREE = 1;
    public static final int TYPE_MORE = 2;

    /**
     * Stays null until setOnClickBookListener runs, and all three handlers skip navigation and
     * analytics while it is null.
     */
    private OnClickBookListener mOnClickBookListener;

    /**
     * The anonymous class keeps a reference to recentlyLeanList, so its size at the moment a view
     * type is requested decides the layout.
     */
    public SmallTargetVersion4RecentlyLearnAdapter(Context context, List<ActivityCardBookInfoModel> recentlyLeanList) {
        super(context, new MultiItemTypeSupport<ActivityCardBookInfoModel>() {
            @Override
            public int getLayoutId(int viewType) {
                // TYPE_ONE and any unrecognised code fall to the single-book layout.
                switch (viewType) {
                    case TYPE_THREE:
                        return R.layout.item_small_target_version4_recently_learn_some;
                    case TYPE_MORE:
                        return R.layout.item_small_target_version4_recently_learn;
                    default:
                        return R.layout.item_small_target_version4_recently_learn_single;
                }
            }

            @Override
            public int getItemViewType(int position, ActivityCardBookInfoModel activityCardBookModels) {

                // Null, empty and one-element lists give TYPE_ONE, 2 or 3 books give TYPE_THREE,
                // and 4 or more give TYPE_MORE, so a list of 5 makes every row compact.
                if (recentlyLeanList == null || recentlyLeanList.isEmpty() || recentlyLeanList.size() == 1) {
                    return TYPE_ONE; // 只显示一个
                } else if (recentlyLeanList.size() <= 3) {
                    return TYPE_THREE;
                } else {
                    return TYPE_MORE; // 显示多个
                }

            }

        });
    }

    public void setOnClickBookListener(OnClickBookListener onClickBookListener) {
        this.mOnClickBookListener = onClickBookListener;
    }


    @Override
    public void convert(BaseAdapterHelper helper, ActivityCardBookInfoModel item) {


        // TYPE_MORE binds the compact card, and any other type binds the full card.
        if (helper.getItemViewType() == TYPE_MORE) {

            final int position = helper.getLayoutPosition();

            // The cast needs RecyclerView.LayoutParams. Only position 0 gets 15 dp, and the margin
            // is reset on every bind because recycled views keep their old layout params.
            ViewGroup.MarginLayoutParams layoutParams = (RecyclerView.LayoutParams) helper.itemView.getLayoutParams();
            layoutParams.leftMargin = DensityUtil.dpToPx(BlankJUtils.getApp(), position == 0 ? 15 : 0);

            FdImageLoader.with(context)
                    .loadModel(item.getImgUrl())
                    .placeholder(R.drawable.shape_img_holder)
                    .errorPic(R.drawable.shape_img_holder)
                    .into(helper.<ImageView>getImageView(R.id.iv_book_cover));

            helper.setText(R.id.tv_book_name, item.getName());

            String playPercentText = AppCommonUtils.getPlayPercentText(item.getBookId(), item.getReadTimes());
            // The compact layout shows progress in tv_learn_progress instead of tv_play_percent
            // and has no summary or play count.
            helper.setText(R.id.tv_learn_progress, playPercentText);

            final long fragmentId = item.getFragmentId();
            // throttleFirst drops repeat taps within 1000 ms, so a double tap opens the detail
            // once.
            RxView.clicks(helper.itemView).throttleFirst(1000, TimeUnit.MILLISECONDS)
                  .subscribe(unit -> onCompactItemClick(fragmentId, item, unit));

        } else {

            // Captured at bind time and reused for both the margin and the position the play icon
            // reports.
            final int position = helper.getLayoutPosition();

            ViewGroup.MarginLayoutParams layoutParams = (RecyclerView.LayoutParams) helper.itemView.getLayoutParams();
            layoutParams.leftMargin = DensityUtil.dpToPx(BlankJUtils.getApp(), position == 0 ? 15 : 0);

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

            final long fragmentId = item.getFragmentId();
            RxView.clicks(helper.itemView).throttleFirst(1000, TimeUnit.MILLISECONDS)
                  .subscribe(unit -> onItemClick(fragmentId, item, unit));

            // Only the full card has a play icon, so only this branch reports a nonzero position.
            RxView.clicks(helper.getImageView(R.id.iv_play_icon)).throttleFirst(1000, TimeUnit.MILLISECONDS)
                                 .subscribe(unit -> onPlayButtonClick(fragmentId, item, position, unit));

        }

    }


    /**
     * A compact-row tap opens the detail without the play view and reports no source and position
     * 0.
     */
    private void onCompactItemClick(long fragmentId, ActivityCardBookInfoModel item, Unit unit) throws Exception {
        if (mOnClickBookListener != null) {
            mOnClickBookListener.onSkipBookDetail(fragmentId, false);

            String currentItemName = "最近在学";
            SensorDataWrapper.smallTargetVersionDetailClick(currentItemName,
                    null,
                    String.valueOf(item.getBookId()),
                    item.getName(),
                    0);
        }
    }


    /**
     * A full-card row tap behaves exactly like onCompactItemClick.
     */
    private void onItemClick(long fragmentId, ActivityCardBookInfoModel item, Unit unit) throws Exception {
        if (mOnClickBookListener != null) {
            mOnClickBookListener.onSkipBookDetail(fragmentId, false);

            String currentItemName = "最近在学";
            SensorDataWrapper.smallTargetVersionDetailClick(currentItemName,
                    null,
                    String.valueOf(item.getBookId()),
                    item.getName(),
                    0);
        }
    }

    /**
     * A play-icon tap opens the detail with the play view and reports the bind-time position plus
     * one, so the first row reports 1.
     */
    private void onPlayButtonClick(long fragmentId, ActivityCardBookInfoModel item, int position, Unit unit) throws Exception {
        if (mOnClickBookListener != null) {
            mOnClickBookListener.onSkipBookDetail(fragmentId, true);
            String currentItemName = "播放按钮";
            String sourceItemName = "最近在学";
            SensorDataWrapper.smallTargetVersionDetailClick(currentItemName,
                    sourceItemName,
                    String.valueOf(item.getBookId()),
                    item.getName(),
                    position + 1);
        }
    }


    /**
     * Receives the item's fragment id and whether the detail should open with the play view.
     */
    public interface OnClickBookListener {
        void onSkipBookDetail(long bookId, boolean isShowPlayView);
    }

}
