/*
 * Shows the user's followed topics as a row of cards, each with a style-based background, a title
 * and a new-comment dot. Tapping a card clears that card's dot, redraws it, and opens the topic
 * detail screen through ARouter with the topic id and "关注" as the source.
 */
package io.zaltevia.valmeto.find.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;

import io.zaltevia.baselibrary.recycle.BaseAdapterHelper;
import io.zaltevia.baselibrary.recycle.QuickAdapter;
import io.zaltevia.baselibrary.utils.DensityUtil;
import io.zaltevia.baselibrary.utils.StringUtil;
import io.zaltevia.valmeto.R;
import io.zaltevia.valmeto.api.MineFocusTopicModel;
import io.zaltevia.lib.basic.util.AppCommonUtils;
import io.zaltevia.sensors.SensorDataWrapper;

import java.util.List;

public class FocusTopicAdapter extends QuickAdapter<MineFocusTopicModel> {

    public FocusTopicAdapter(Context context, List<MineFocusTopicModel> data) {
        super(context, R.layout.item_focus_topic, data);
    }

    /**
     * The flag is cleared and the item redrawn before navigating, so the dot is already gone when
     * the user comes back.
     */
    private void openTopicDetail(MineFocusTopicModel model, int position, View view) {
        SensorDataWrapper.followpageClick("话题点击", StringUtil.makeSafe(model.getTopicId()));

        model.setHasNewComment(false);
        notifyItemChanged(position);

        ARouter.getInstance().build("/find/TopicDetailActivity")
                .withLong("TOPIC_ID", model.getTopicId())
                .withString("FROM", "关注")
                .navigation();
    }

    @Override
    public void convert(BaseAdapterHelper helper, final MineFocusTopicModel model) {
        if (model == null) {
            return;
        }

        //动态背景
        helper.setBackgroundRes(R.id.item_topic, AppCommonUtils.getTopicItemBg(model.getStyle()));

        ConstraintLayout layout = helper.getView(R.id.item_topic);
        ViewGroup.MarginLayoutParams params = (RecyclerView.LayoutParams) layout.getLayoutParams();
        int position = helper.getLayoutPosition();
        // The first card gets a 15dp start margin and the others 10dp, so the row's leading edge
        // is wider than the gaps between cards.
        params.setMarginStart(DensityUtil.dpToPx(context, position == 0 ? 15 : 10));

        String title = model.getTitle();
        helper.setText(R.id.tv_topic_title, title);
        helper.setVisible(R.id.iv_topic_notify, model.isHasNewComment());
        int finalPosition = position;
        helper.setOnClickListener(R.id.item_topic, v -> openTopicDetail(model, finalPosition, v));
    }
}
