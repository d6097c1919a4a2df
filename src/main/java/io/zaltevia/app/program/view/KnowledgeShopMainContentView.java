/*
 * Builds one list entry for the knowledge shop home page. The constructor's type string picks the
 * album or the lesson layout, which is inflated and added as this frame's child. Child views are
 * cached by findViews only after inflation, and every setter afterwards writes straight into those
 * cached views. Price text is handed to KnowledgeMarketUtil together with the original, VIP and
 * hidden VIP price views. setIsBought switches between the price area and the purchased badge.
 */
package io.zaltevia.app.program.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;

import com.squareup.picasso.Picasso;

import io.zaltevia.app.program.R;
import io.zaltevia.baselibrary.utils.DensityUtil;
import io.zaltevia.baselibrary.view.TagView;
import io.zaltevia.lib.basic.util.KnowledgeMarketUtil;

import java.util.List;

/**
 * 知识商城主页内容Widget
 */
public class KnowledgeShopMainContentView extends FrameLayout {

    /**
     * Accepted values for the constructor's type argument. They are compared with equals, so the
     * text must match exactly, including case.
     */
    public static final String TYPE_LESSON = "Lesson";
    public static final String TYPE_ALBUM = "Album";

    /**
     * Marker annotation placed on the constructor's type parameter to point callers at TYPE_LESSON
     * and TYPE_ALBUM; it declares no members.
     */
    public @interface MainContentType {
    }

    private View mRootView;

    private AppCompatImageView mCoverImg;

    /**
     * 标题
     */
    private AppCompatTextView mTitle;

    /**
     * 副标题
     */
    private AppCompatTextView mSubtitle;

    /**
     * 标签
     */
    private TagView mTags;

    /**
     * VIP价
     */
    private AppCompatTextView mVipPrice;

    /**
     * 隐藏的VIP价
     */
    private AppCompatTextView mHideVipPrice;

    /**
     * 隐藏VIP价的布局
     */
    private LinearLayoutCompat mHideVipPriceLayout;

    /**
     * 原价
     */
    private AppCompatTextView mOriginPrice;

    /**
     * 期数
     */
    private AppCompatTextView mNum;

    /**
     * 价格布局
     */
    private View mLayoutPrice;

    private LinearLayoutCompat mLlPurchased;

    private AppCompatTextView mVipText;

    public KnowledgeShopMainContentView(@NonNull Context context, @MainContentType String type) {
        super(context);

        if (TYPE_ALBUM.equals(type)) {
            // Inflating with attachToRoot false returns the layout's own root with layout params
            // built for this frame. Those params are resized below before addView attaches the
            // root.
            mRootView = (LayoutInflater.from(getContext()).inflate(R.layout.knowledge_shop_main_album_content, this, false));
            mCoverImg = mRootView.findViewById(R.id.knowledge_shop_main_content_cover_img);
            ViewGroup.LayoutParams layoutParams = mCoverImg.getLayoutParams();
            ViewGroup.LayoutParams rootLayoutParams = mRootView.getLayoutParams();
            int width = getResources().getDisplayMetrics().widthPixels;
            // 封面宽度为屏幕宽度的 20%，高宽比 112:75
            width = (int) (width * 0.2);
            // For a 1080 px wide screen the cover is 216 px wide and 216 * 112 / 75 = 322 px tall,
            // since integer division drops the .56. The root is then made 40 dp taller than the
            // cover.
            int height = width * 112 / 75;
            layoutParams.width = width;
            layoutParams.height = height;
            rootLayoutParams.height = height + DensityUtil.dpToPx(getContext(), 40);
            // Both params objects are edited in place and then set back, so the new sizes take
            // effect.
            mRootView.setLayoutParams(rootLayoutParams);
            mCoverImg.setLayoutParams(layoutParams);
        } else if (TYPE_LESSON.equals(type)) {
            mRootView = (LayoutInflater.from(getContext()).inflate(R.layout.knowledge_shop_main_lesson_content, this, false));
        }

        // mCoverImg, already found in the album branch, is looked up again here; for the lesson
        // layout this is the only place it is assigned.
        findViews(mRootView);
        addView(mRootView);
    }

    private void findViews(View view) {
        mCoverImg = view.findViewById(R.id.knowledge_shop_main_content_cover_img);
        mTitle = view.findViewById(R.id.knowledge_shop_main_content_title);
        mSubtitle = view.findViewById(R.id.knowledge_shop_main_content_subtitle);
        mTags = view.findViewById(R.id.knowledge_shop_main_content_tags);
        mVipPrice = view.findViewById(R.id.knowledge_shop_main_content_vip_price);
        mOriginPrice = view.findViewById(R.id.knowledge_shop_main_content_origin_price);
        mNum = view.findViewById(R.id.knowledge_shop_main_content_num);
        mLayoutPrice = view.findViewById(R.id.layout_price);
        mLlPurchased = view.findViewById(R.id.ll_purchased);
        mHideVipPriceLayout = view.findViewById(R.id.ll_layout_vip_price_hide);
        mHideVipPrice = view.findViewById(R.id.tv_hidden_vip_price);
    }

    /**
     * A null or empty url skips loading, so any image already in the cover stays.
     */
    public void setCover(String url) {
        if (!TextUtils.isEmpty(url)) {
            Picasso.get().load(url).into(mCoverImg);
        }
    }

    /**
     * Same as setCover(String), but shows placeHolderRes while Picasso loads the image.
     */
    public void setCover(String url, int placeHolderRes) {
        if (!TextUtils.isEmpty(url)) {
            Picasso.get().load(url).placeholder(placeHolderRes).into(mCoverImg);
        }
    }

    public void setTitle(String title) {
        mTitle.setText(title);
    }

    public void setSubtitle(String subtitle) {
        mSubtitle.setText(subtitle);
    }

    public void setTags(List<String> tags) {
        mTags.setTags(tags);
    }

    /**
     * INVISIBLE rather than GONE keeps both areas' space reserved, so toggling the bought state
     * does not shift the surrounding layout.
     */
    public void setIsBought(boolean isBought) {
        if (isBought) {
            mLlPurchased.setVisibility(View.VISIBLE);
            mLayoutPrice.setVisibility(View.INVISIBLE);
        } else {
            mLlPurchased.setVisibility(View.INVISIBLE);
            mLayoutPrice.setVisibility(View.VISIBLE);
        }
    }

    /**
     * originPrice must be non-null. The nullable sale and VIP prices, the hidden flag and the tag
     * and seckill flags are passed unchanged to KnowledgeMarketUtil, which fills the three price
     * text views.
     */
    public void setPrice(@NonNull Double originPrice,
                         @Nullable Double vipPrice,
                         boolean isVipHidden,
                         @Nullable Double salePrice,
                         @Nullable Double vipSalePrice,
                         boolean showValueAddedTag,
                         boolean seckillFailed) {
        KnowledgeMarketUtil.setPrice(mOriginPrice,
                mVipPrice,
                mHideVipPrice,
                originPrice,
                vipPrice,
                isVipHidden,
                salePrice,
                vipSalePrice,
                showValueAddedTag,
                seckillFailed);
    }

    /**
     * Appends the period suffix to the number, so 12 is shown as 12期.
     */
    public void setNum(Integer num) {
        mNum.setText(num + "期");
    }
}
