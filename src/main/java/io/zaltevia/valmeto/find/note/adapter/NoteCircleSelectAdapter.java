/*
 * Shows the circles a diary entry can belong to, each row with a cover image and name, or a fixed
 * "no circle" placeholder row. Tapping a row's name toggles that circle's select flag and clears
 * every other one, which keeps at most one selected. It then hands the tapped model to the
 * registered listener. Selection lives in the shared model objects in data, and the check mark is
 * drawn from it on the next bind.
 */
package io.zaltevia.valmeto.find.note.adapter;

import android.content.Context;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.jakewharton.rxbinding3.view.RxView;

import io.zaltevia.baselibrary.recycle.BaseAdapterHelper;
import io.zaltevia.baselibrary.recycle.QuickAdapter;
import io.zaltevia.baselibrary.utils.ImageLoadUtils;
import io.zaltevia.valmeto.R;
import io.zaltevia.valmeto.api.TopicCircleInfoModel;

import java.util.List;
import java.util.concurrent.TimeUnit;

import kotlin.Unit;

/**
 * 日记本添加从所属圈子
 */
public class NoteCircleSelectAdapter extends QuickAdapter<TopicCircleInfoModel> {
    /**
     * Optional; when it is null, taps still update the select flags but nobody is told.
     */
    private OnItemClickListener mOnItemClickListener;

    public NoteCircleSelectAdapter(Context context, List<TopicCircleInfoModel> dataList) {
        super(context, R.layout.item_note_circle_select, dataList);
    }

    /**
     * Example: ids 1, 2, 3 with 2 selected. Tapping 3 sets 2 false and 3 true, and tapping 3 again
     * leaves all false. Items sharing the tapped id all flip together, and null entries are
     * skipped.
     */
    private void handleItemClick(long topId, TopicCircleInfoModel circleInfo) {
        for (TopicCircleInfoModel tci : data) {
            if (tci == null) {
                continue;
            }
            if (tci.getId() == topId) {
                tci.setSelect(!tci.isSelect());
            } else {
                tci.setSelect(false);
            }
        }

        // The listener runs after the loop, so it already sees the updated flags.
        if (mOnItemClickListener != null) {
            mOnItemClickListener.onClick(circleInfo);
        }
    }

    private void onClickEvent(long topId, TopicCircleInfoModel circleInfo, Unit unit) throws Exception {
        handleItemClick(topId, circleInfo);
    }

    @Override
    public void convert(BaseAdapterHelper helper, TopicCircleInfoModel circleInfo) {
        AppCompatTextView tvCircle = helper.getView(R.id.tv_circle);
        AppCompatImageView ivCover = helper.getView(R.id.iv_cover);

        // A null entry hides the label and gets no click subscription.
        if (circleInfo == null) {
            tvCircle.setVisibility(View.GONE);
            return;
        }
        tvCircle.setVisibility(View.VISIBLE);
        // The placeholder row uses a bundled icon and fixed text instead of loading the model's
        // cover and name.
        if (circleInfo.isNonSelectItem()) {
            ivCover.setImageResource(R.mipmap.icon_no_select_circle);
            tvCircle.setText("不选择任何圈子");
        } else {
            ImageLoadUtils.getInstance().loadImage(ivCover, circleInfo.getCoverImg());
            tvCircle.setText(circleInfo.getName());
        }
        final long topId = circleInfo.getId();
        // The placeholder never shows the check mark, whatever its select flag holds.
        helper.setVisible(R.id.iv_select, circleInfo.isNonSelectItem() ? false : circleInfo.isSelect());
        // Clicks are throttled to one per 500 ms so a quick double tap does not toggle twice.
        // topId and circleInfo are captured at bind time.
        RxView.clicks(tvCircle).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(unit ->
                onClickEvent(topId, circleInfo, unit)
        );
    }

    public interface OnItemClickListener {
        void onClick(TopicCircleInfoModel topicInfoModel);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }
}
