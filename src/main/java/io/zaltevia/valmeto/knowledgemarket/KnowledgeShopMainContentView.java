/*
 * A FrameLayout card for the knowledge-shop main page that inflates an album or lesson layout,
 * binds its child views once, and exposes setters that the caller fills from shop data. Album
 * cards size their cover from the screen width before the inflated root is added, while lesson
 * cards keep the layout's own sizes. Price rendering is handed to KnowledgeMarketUtil's coin-price
 * setPrice, which reads the user's role on each call.
 */
package io.zaltevia.valmeto.knowledgemarket;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringDef;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;

import com.squareup.picasso.Picasso;

import io.zaltevia.baselibrary.utils.DensityUtil;
import io.zaltevia.baselibrary.view.TagView;
import io.zaltevia.valmeto.R;

import java.util.List;

public class KnowledgeShopMainContentView extends FrameLayout {
    public static final String TYPE_ALBUM="Album";
    public static final String TYPE_LESSON="Lesson";

    /**
     * Restricts the constructor's type argument to the two constants for lint checks.
     */
    @StringDef({TYPE_ALBUM,TYPE_LESSON})
    private @interface MainContentType{}

    private View mRootView;
    private AppCompatImageView mCoverImg;
    private AppCompatTextView mTitle;
    private AppCompatTextView mSubtitle;
    private TagView mTags;
    private AppCompatTextView mVipText;
    private AppCompatTextView mVipPrice;
    private AppCompatTextView mOriginPrice;
    private AppCompatTextView mNum;
    private View mLayoutPrice;
    private LinearLayoutCompat mLlPurchased;
    private LinearLayoutCompat mHideVipPriceLayout;
    private AppCompatTextView mHideVipPrice;



    public KnowledgeShopMainContentView(@NonNull Context context,@MainContentType String type) {
        super(context);

        if(TYPE_ALBUM.equals(type)){
            // Inflating with this view as parent but without attaching gives the root layout
            // params from this FrameLayout; those params are edited below and the root is added
            // afterwards.
            mRootView = LayoutInflater.from(getContext()).inflate(R.layout.knowledge_shop_main_album_content,this,false);
            mCoverImg = mRootView.findViewById(R.id.knowledge_shop_main_content_cover_img);

            ViewGroup.LayoutParams lp=mCoverImg.getLayoutParams();
            ViewGroup.LayoutParams lpRoot=mRootView.getLayoutParams();
            // On a 1080px-wide screen the width is 216 and the height is 216*112/75 = 322 after
            // integer division; the root height is 322 plus 40dp converted to pixels.
            int width=(int)(getResources().getDisplayMetrics().widthPixels*0.2);
            //根据屏幕占比计算宽度，按112:75的比例计算高度
            int height=(width*112/75);
            lp.width=width;
            lp.height=height;
            lpRoot.height=height+ DensityUtil.dpToPx(getContext(),40);
            mRootView.setLayoutParams(lpRoot);
            mCoverImg.setLayoutParams(lp);


        }else if(TYPE_LESSON.equals(type)){
            mRootView = LayoutInflater.from(getContext()).inflate(R.layout.knowledge_shop_main_lesson_content,this,false);
        }

        // Views are looked up on the root before it is added, and every setter relies on the ids
        // found here existing in the inflated layout.
        findViews(mRootView);
        addView(mRootView);
    }

    private void findViews(View view){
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

    public void setCover(String resId){
        // An empty or null URL skips loading and leaves whatever image the view already shows.
        if(!TextUtils.isEmpty(resId)) {
            Picasso.get().load(resId).into(mCoverImg);
        }
    }

    public void setCover(String resId,int defaultRes){
        if(!TextUtils.isEmpty(resId)) {
            Picasso.get().load(resId).placeholder(defaultRes).into(mCoverImg);
        }
    }

    public void setTitle(String title){
        mTitle.setText(title);
    }

    public void setSubtitle(String subtitle){
        mSubtitle.setText(subtitle);
    }

    public void setIsBought(boolean isBought){
        // INVISIBLE rather than GONE keeps both areas' space, so swapping them does not shift the
        // card's layout.
        if(isBought){
            mLlPurchased.setVisibility(View.VISIBLE);
            mLayoutPrice.setVisibility(View.INVISIBLE);
        }else{
            mLlPurchased.setVisibility(View.INVISIBLE);
            mLayoutPrice.setVisibility(View.VISIBLE);
        }
    }

    public void setTags(List<String> tags){
        mTags.setTags(tags);
    }

    public void setNum(Integer num){
        // Appends the issue unit '期' to the count, so 12 becomes '12期'.
        mNum.setText(num+"期");
    }

    /***
     * 专辑、讲座价格展示
     * @param priceOrigin 原价
     * @param priceVip 会员价格
     * @param showHiddenPrice 是否显示隐藏价格
     * @param priceNonVip 非会员价格
     * @param priceHiddenVip 隐藏的会员价格
     */
    public void setPrice(@NonNull Double priceOrigin, @Nullable Double priceVip,boolean showHiddenPrice, @Nullable Double priceNonVip,
                            @Nullable Double priceHiddenVip,boolean isInner,boolean noShopIsFree){
        // Passes the origin, member and hidden-price views to the utility's three view slots; the
        // hidden price's parent is the container the utility may reveal.
        KnowledgeMarketUtil.setPrice(mOriginPrice,mVipPrice,mHideVipPrice,priceOrigin,priceVip,showHiddenPrice,priceNonVip,priceHiddenVip,isInner,noShopIsFree);
    }
}
