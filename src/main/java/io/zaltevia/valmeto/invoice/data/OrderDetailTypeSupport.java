/*
 * Tells a multi-type list adapter how to draw order rows. Each row's view type is the order's
 * modelType, and getLayoutId turns that type into a layout resource. Several product types share
 * one layout, such as the three membership types.
 */
package io.zaltevia.valmeto.invoice.data;

import io.zaltevia.baselibrary.recycle.MultiItemTypeSupport;
import io.zaltevia.valmeto.R;

public class OrderDetailTypeSupport implements MultiItemTypeSupport<OrderDetailModel> {
    @Override
    public int getLayoutId(int itemType) {
        switch (itemType) {
            case OrderDetailModel.TYPE_HEADER:
                return R.layout.item_header_order_detail;
            case OrderDetailModel.TYPE_FOOTER:
                return R.layout.item_footer_order_detail;
            case OrderDetailModel.TYPE_CONSUME_VIP:
            case OrderDetailModel.TYPE_FEIFAN_MEMBER:
            case OrderDetailModel.TYPE_JOINT_MEMBER:
                return R.layout.item_order_detail_vip;
            case OrderDetailModel.TYPE_CONSUME_KNOWLEDGE_SHOP:
                return R.layout.item_order_detail_knowledge_shop;
            case OrderDetailModel.TYPE_CONSUME_SINGLE_BOOK:
            case OrderDetailModel.TYPE_FEIFAN_BOOK:
                return R.layout.item_order_detail_single_book;
            case OrderDetailModel.TYPE_CONSUME_CARD:
                return R.layout.item_order_detail_card;
            case OrderDetailModel.TYPE_FEIFAN_ALBUM:
            case OrderDetailModel.TYPE_CONSUME_THEME_PACKAGE:
                return R.layout.item_order_detail_theme_package;
            case OrderDetailModel.TYPE_CONSUME_CAMP:
                return R.layout.item_order_detail_camp;
            case OrderDetailModel.TYPE_CHARGE_COIN:
                return R.layout.item_order_detail_charge;
            case OrderDetailModel.TYPE_CONSUME_EBOOK:
                return R.layout.item_order_detail_ebook;
        }
        // Types without a case, including the default modelType of 0, get 0, which is not a valid
        // layout resource id.
        return 0;
    }

    @Override
    public int getItemViewType(int position, OrderDetailModel orderDetailModel) {
        // Reads the stored modelType directly, so a row's layout depends on copyWithType or
        // setModelType having set it; position is ignored.
        return orderDetailModel.getModelType();
    }
}
