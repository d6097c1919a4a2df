/*
 * Supplies one ViewPager page per gift-card cover in the data list. getView inflates the item
 * layout for a page, then initView loads that cover's image URL into its icon through
 * PicassoHandler, showing a placeholder until the image arrives.
 */
package io.zaltevia.valmeto.club.giftcard.buygift;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import io.zaltevia.baselibrary.adapter.BasePagerAdapter;
import io.zaltevia.valmeto.R;
import io.zaltevia.valmeto.api.GiftCardInfoModel;
import io.zaltevia.lib.basic.util.PicassoHandler;

import java.util.List;

public class BuyGiftCardAdapter extends BasePagerAdapter<GiftCardInfoModel.Covers> {

    public BuyGiftCardAdapter(Context context, List<GiftCardInfoModel.Covers> dataList) {
        super(context, dataList);
    }

    /**
     * position indexes mDataList directly, so it must be in range or get throws.
     */
    private void initView(int position, View view) {
        AppCompatImageView imgIcon = view.findViewById(R.id.img_icon);
        PicassoHandler.getInstance().load(mContext, mDataList.get(position).getCoverImageUrl(), R.mipmap.buy_gift_card_zhanweitu).into(imgIcon);
    }

    @Override
    public View getView(int position) {
        // A new view is inflated on every call, with no parent, so the XML root's layout params
        // are not applied and views are not reused.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_buy_gift_card, null);
        initView(position, view);
        return view;
    }

}
