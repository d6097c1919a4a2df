/*
 * Maps FeiFanPriceType codes to list colors, list labels and whether an original price is shown.
 * It also derives a code from an item's free, bought and member-only flags, and copies a Feifan
 * detail model plus its intent model into an AudioViewModel.
 */
package io.zaltevia.app.feifan.utils;

import io.zaltevia.app.base.expose.detail.AudioViewModel;
import io.zaltevia.app.feifan.R;
import io.zaltevia.app.feifan.expose.model.FeifanDetailModel;
import io.zaltevia.baselibrary.utils.StringUtil;
import io.zaltevia.lib.basic.detail.base.detail.model.DetailMultiIntentModel;

public class FeiFanUtil {

    /**
     * Returns a color resource id, not a resolved color; DEFAULT, BUY_ALBUM and unknown codes
     * share color_FF3B30.
     */
    public static int getFeiFanListPriceColor(int type) {
        switch (type) {
            case FeiFanPriceType.FEIFAN_DEFAULT:
                return R.color.color_FF3B30;
            case FeiFanPriceType.FEIFAN_FREE:
                return R.color.color_a8672a;
            case FeiFanPriceType.FEIFAN_BUY_ALBUM:
                return R.color.color_FF3B30;
            case FeiFanPriceType.FEIFAN_BUYED:
                return R.color.color_999999;
        }
        return R.color.color_FF3B30;
    }

    /**
     * Only DEFAULT and unknown codes show a price, via getOriginPrice; the other codes return
     * fixed labels and ignore price.
     */
    public static String getFeiFanListPriceTxt(int type, String price) {
        switch (type) {
            case FeiFanPriceType.FEIFAN_DEFAULT:
                return getOriginPrice(price);
            case FeiFanPriceType.FEIFAN_FREE:
                return "限时免费";
            case FeiFanPriceType.FEIFAN_BUY_ALBUM:
                return "需购买专辑";
            case FeiFanPriceType.FEIFAN_BUYED:
                return "已购买";
        }
        return getOriginPrice(price);
    }

    /**
     * "35" gives "¥35"; null or empty gives an empty string rather than a bare currency sign.
     */
    public static String getOriginPrice(String price) {
        String originPrice = "";
        if (StringUtil.isNullOrEmpty(price)) {
            return originPrice;
        }
        originPrice = "¥" + price;
        return originPrice;
    }

    public static AudioViewModel translateAudioView(FeifanDetailModel feifanDetailModel, DetailMultiIntentModel intentModel) {
        if (feifanDetailModel == null || intentModel == null) {
            return null;
        }

        // Values come from the detail model, except auto-play and source, which come from the
        // intent model; the literal arguments are the same for every item. The setters below then
        // copy book id, prices, ownership, free-end time and price lists onto the model.
        AudioViewModel audioViewModel = new AudioViewModel(feifanDetailModel.getPlayerMediaName(),
                feifanDetailModel.getTitle(), feifanDetailModel.getBookName(),
                feifanDetailModel.getPlayerCover(), feifanDetailModel.getBookCoverUrl(),
                feifanDetailModel.getBookAuthorName(), feifanDetailModel.getDuration(), false, -1, 0, false, null, null,
                feifanDetailModel.getFinalMediaUrl(), feifanDetailModel.getMediaFilesize(),
                feifanDetailModel.isMemberOnly(), !feifanDetailModel.isFree(), feifanDetailModel.getParentClassifyName(), feifanDetailModel.getTag(), null,
                false, null, intentModel.isAutoPlay(), intentModel.getSource(), 0, feifanDetailModel.getReadCount(), feifanDetailModel.getPrIdModel());

        audioViewModel.setBookId(feifanDetailModel.getBookId());
        audioViewModel.setActivePrice(feifanDetailModel.getActivePrice());
        audioViewModel.setOriginPrice(feifanDetailModel.getOriginPrice());
        audioViewModel.setCanBuySingle(feifanDetailModel.isCanBuySingle());
        audioViewModel.setFreeEndTime(feifanDetailModel.getFreeEndTime());
        audioViewModel.setHasOwned(feifanDetailModel.isHasOwned());
        audioViewModel.setAlbumPriceList(feifanDetailModel.getAlbumPriceList());
        audioViewModel.setVipDiscountPrice(feifanDetailModel.getVipDiscountPrice());
        return audioViewModel;
    }

    /**
     * //0:无标签;1:免费;2:收费;3:已购买
     *
     * @param isFree
     * @param hasBought
     * @param isMemberOnly
     * @return
     */
    public static int getFeiFanBoughtType(boolean isFree, boolean hasBought, boolean isMemberOnly) {
        //优先级:已经购买 大于 免费
        if (hasBought) {
            return FeiFanPriceType.FEIFAN_BUYED;
        }
        if (isFree) {
            return FeiFanPriceType.FEIFAN_FREE;
        }
        // A paid item that is not member-only becomes BUY_ALBUM, and only a paid, member-only item
        // reaches DEFAULT: (false, false, true) gives 0, while (false, false, false) gives 2.
        if (!isMemberOnly) {
            return FeiFanPriceType.FEIFAN_BUY_ALBUM;
        }
        return FeiFanPriceType.FEIFAN_DEFAULT;
    }

    /**
     * DEFAULT and any unrecognized code return true, the same codes for which
     * getFeiFanListPriceTxt shows a price.
     */
    public static boolean handlePrice(int feiFanPriceType) {
        if (feiFanPriceType == FeiFanPriceType.FEIFAN_FREE
                || feiFanPriceType == FeiFanPriceType.FEIFAN_BUY_ALBUM
                || feiFanPriceType == FeiFanPriceType.FEIFAN_BUYED) {
            // 免费的，打标签的，已经购买的情况下，原价都不显示
            return false;
        }
        // 其他的展示原价
        return true;
    }

    /**
     * Values 0–3 overlap FeiFanUIHelper.PRICE_TYPE_* numerically but mean different things (1 is
     * free here, bought there), so they must go through handleBaListPrice's conversion rather than
     * be used as display states directly.
     */
    public static class FeiFanPriceType {
        public static final int FEIFAN_DEFAULT = 0;//0:无标签;
        public static final int FEIFAN_FREE = 1;//1:免费;
        public static final int FEIFAN_BUY_ALBUM = 2;//2:收费;
        public static final int FEIFAN_BUYED = 3;//3:已购买
    }

}
