/*
 * Binds topic-related content cards and sends each tap to the matching detail screen. convert
 * sizes each card from the item count and its position, fills the type tag, cover, name,
 * description and author, and attaches a click handler. A tap goes through onCardClick to
 * handleDetailPageJump, which chooses a destination by item type and reports a tracking event
 * first. setTopicInfo stores the topic id and title that every click reports, so it should run
 * before cards can be tapped; otherwise the default id and a null title are reported.
 */
package io.zaltevia.valmeto.find.adapter;

import android.app.Activity;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;

import io.zaltevia.baselibrary.recycle.BaseAdapterHelper;
import io.zaltevia.baselibrary.recycle.QuickAdapter;
import io.zaltevia.baselibrary.utils.DensityUtil;
import io.zaltevia.baselibrary.utils.ImageLoadUtils;
import io.zaltevia.baselibrary.utils.ScreenUtils;
import io.zaltevia.baselibrary.utils.StringUtil;
import io.zaltevia.valmeto.R;
import io.zaltevia.valmeto.api.TopicRelationSubjectModel;
import io.zaltevia.lib.basic.ContentDetailMultiIntent;
import io.zaltevia.lib.basic.base.app.BaseLibApplication;
import io.zaltevia.sensors.SensorDataWrapper;

import java.util.ArrayList;

public class TopicRelationAdapter extends QuickAdapter<TopicRelationSubjectModel> {

    /**
     * Topic title and id attached to every card click event; they are set only through
     * setTopicInfo.
     */
    private String mTopicTitle;
    private long mTopicId;

    public TopicRelationAdapter(Activity context, ArrayList<TopicRelationSubjectModel> data) {
        super(context, R.layout.item_topic_relation, data);
    }

    public void setTopicInfo(long topicId, String topicTitle) {
        mTopicId = topicId;
        mTopicTitle = topicTitle;
    }

    @Override
    public void convert(BaseAdapterHelper baseAdapterHelper, TopicRelationSubjectModel item) {
        int cardPos = baseAdapterHelper.getLayoutPosition();
        ConstraintLayout clCard = baseAdapterHelper.getView(R.id.item_layout);
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) clCard.getLayoutParams();
        // With exactly one item, the card takes the screen width minus 30dp, with 15dp margins on
        // both sides. For example, a 360dp-wide screen gives a 330dp card. With several items,
        // every card is a fixed 270dp wide with no end margin. The first card is indented 15dp and
        // each later card sits 10dp after the one before it.
        boolean isSingle = data.size() == 1;
        if (isSingle) {
            layoutParams.setMarginEnd(DensityUtil.dpToPx(BaseLibApplication.getApplication(), 15));
            layoutParams.setMarginStart(DensityUtil.dpToPx(BaseLibApplication.getApplication(), 15));
            layoutParams.width = ScreenUtils.getScreenWidth() - DensityUtil.dpToPx(BaseLibApplication.getApplication(), 30);
        } else {
            layoutParams.setMarginStart(DensityUtil.dpToPx(BaseLibApplication.getApplication(), cardPos == 0 ? 15 : 10));
            layoutParams.setMarginEnd(0);
            layoutParams.width = DensityUtil.dpToPx(BaseLibApplication.getApplication(), 270);
        }
        // Params are written back on every bind because a recycled card keeps the margins and
        // width set for its previous position.
        clCard.setLayoutParams(layoutParams);

        AppCompatImageView mIvTag = baseAdapterHelper.getView(R.id.iv_tag);
        // Only type 1 gets the ebook tag; every other type, including 0 and 2, shows the book tag.
        mIvTag.setImageResource(item.getType() == 1 ? R.mipmap.icon_topic_relation_ebook : R.mipmap.icon_topic_relation_book);
        AppCompatImageView mIvCover = baseAdapterHelper.getView(R.id.iv_cover);
        ImageLoadUtils.getInstance().loadImage(mIvCover, item.getCoverImg());
        baseAdapterHelper.setText(R.id.tv_book_name, item.getName());
        baseAdapterHelper.setText(R.id.tv_book_desc, item.getDescription());
        baseAdapterHelper.setText(R.id.tv_book_author, item.getAuthor());
        // The lambda captures this bind's item, so a recycled card opens the item it currently
        // shows.
        clCard.setOnClickListener(v -> onCardClick(item, v));
    }

    private void onCardClick(TopicRelationSubjectModel item, View v) {
        handleDetailPageJump(item);
    }

    private void handleDetailPageJump(TopicRelationSubjectModel item) {
        // A null item or context ends the tap with no tracking and no navigation.
        if(item == null || context == null) {
            return;
        }
        // Types 0 and 2 both open the multi-content detail screen with autoplay off, and differ
        // only in which builder parameter carries the fragment id. Type 1 opens the ebook route by
        // item id. Any other type does nothing, not even tracking.
        switch (item.getType()) {
            case 0: // book
                SensorDataWrapper.topicDetailClick("书籍解读卡片", StringUtil.makeSafe(mTopicId), mTopicTitle);
                context.startActivity(new ContentDetailMultiIntent.Builder(context)
                        .putBookParam(item.getFragmentId())
                        .putSource("话题详情页")
                        .putAutoPlay(false)
                        .createIntent()
                );
                break;
            case 1: // ebook
                SensorDataWrapper.topicDetailClick("电子书卡片",StringUtil.makeSafe(mTopicId), mTopicTitle);
                ARouter.getInstance().build("/ebook/EBookDetailsActivity")
                        .withString("EBOOK_ID", item.getId())
                        .withString("PAGE_SOURCE", "话题详情页")
                        .navigation();
                break;
            case 2: // feifan
                SensorDataWrapper.topicDetailClick("书籍解读卡片",StringUtil.makeSafe(mTopicId), mTopicTitle);
                context.startActivity(new ContentDetailMultiIntent.Builder(context)
                        .putFeifanParam(item.getFragmentId())
                        .putSource("话题详情页")
                        .putAutoPlay(false)
                        .createIntent()
                );
                break;
            default:
                break;
        }
    }
}
