/*
 * Maps the purchase and free state of a FeiFan album or item to a price-state code, then turns
 * that code into list price text and a text colour resource. It also copies a detail model into an
 * audio player view model. Callers first get a code from getFeiFanBoughtType and then pass it to
 * getFeiFanListPriceTxt and getFeiFanListPriceColor, which switch on the same FeiFanPriceType
 * constants. All methods are static and keep no state.
 */
package io.zaltevia.valmeto.activity.feifan;

import io.zaltevia.baselibrary.utils.StringUtil;
import io.zaltevia.valmeto.R;
import io.zaltevia.lib.basic.detail.base.detail.model.DetailMultiIntentModel;
import io.zaltevia.valmeto.module.base.model.AudioViewModel;
import io.zaltevia.valmeto.module.feifan.model.FeifanDetailModel;

public class FeiFanUtil {
    /**
     * 非凡价格状态
     */
    public static class FeiFanPriceType {
        public final static int FEIFAN_DEFAULT = 0; // 默认情况下（未免费且没有购买此专辑）
        public final static int FEIFAN_FREE = 1; // 免费情况
        public final static int FEIFAN_BUY_ALBUM = 2; // 未免费且没有购买此专辑
        public final static int FEIFAN_BUYED = 3; // 已购买此专辑
    }

    /**
     * 获取非凡价格文本
     */
    public static String getFeiFanListPriceTxt(int feiFanBoughtType, String activePrice) {
        String feiFanListPriceTxt = null;
        // FEIFAN_DEFAULT and any unknown code fall into default and show the active price, so
        // activePrice "9.9" gives "¥9.9".
        switch (feiFanBoughtType) {
            case FeiFanPriceType.FEIFAN_BUY_ALBUM:
                feiFanListPriceTxt = "需购买专辑";
                break;
            case FeiFanPriceType.FEIFAN_BUYED:
                feiFanListPriceTxt = "已购买";
                break;
            case FeiFanPriceType.FEIFAN_FREE:
                feiFanListPriceTxt = "限时免费";
                break;
            default:
                feiFanListPriceTxt = getOriginPrice(activePrice);
                break;
        }
        return feiFanListPriceTxt;
    }

    /**
     * 获取原价文案
     */
    public static String getOriginPrice(String originPrice) {
        // A null or empty price gives an empty string, so no lone currency sign is shown, while
        // "12" becomes "¥12".
        if (StringUtil.isNullOrEmpty(originPrice)) {
            return "";
        }
        return "¥" + originPrice;
    }

    /**
     * 翻译音频播放view数据
     */
    public static AudioViewModel translateAudioView(FeifanDetailModel feifanDetailModel, DetailMultiIntentModel detailIntentModel) {
        // Both models are required; null in either yields null rather than a partly filled view
        // model.
        if (feifanDetailModel == null || detailIntentModel == null) {
            return null;
        }

        String mediaUrl = feifanDetailModel.getFinalMediaUrl();
        String audioName = feifanDetailModel.getTitle();
        String albumName = feifanDetailModel.getBookName();
        String cover = feifanDetailModel.getBookCoverUrl();
        String authorName = feifanDetailModel.getBookAuthorName();
        long totalDuration = feifanDetailModel.getDuration();

        // The detail model supplies the media and book data, and the intent model supplies only
        // the auto-play flag and the source. The literal arguments are the same for every FeiFan
        // item, and the paid flag is passed as the negation of isFree.
        AudioViewModel mAudioViewModel = new AudioViewModel(
                audioName, albumName, cover, authorName, totalDuration,
                false, -1, 0.0D,
                false, null, null,
                mediaUrl, feifanDetailModel.getMediaFilesize(),
                feifanDetailModel.isMemberOnly(),
                !feifanDetailModel.isFree(),
                feifanDetailModel.getTag(), null, false, null,
                detailIntentModel.isAutoPlay(),
                detailIntentModel.getSource(), 0,
                feifanDetailModel.getReadCount(),
                feifanDetailModel.getProjectResourceIdModel());
        // Purchase and price fields are not constructor parameters, so they are copied by setters
        // after construction.
        mAudioViewModel.setBookId(feifanDetailModel.getBookId());
        mAudioViewModel.setActivePrice(feifanDetailModel.getActivePrice());
        mAudioViewModel.setOriginPrice(feifanDetailModel.getOriginPrice());
        mAudioViewModel.setCanBuySingle(feifanDetailModel.isCanBuySingle());
        mAudioViewModel.setFreeEndTime(feifanDetailModel.getFreeEndTime());
        mAudioViewModel.setHasOwned(feifanDetailModel.isHasOwned());
        mAudioViewModel.setAlbumPriceList(feifanDetailModel.getAlbumPriceList());
        return mAudioViewModel;
    }

    /**
     * 获取非凡类型
     */
    public static int getFeiFanBoughtType(boolean isFree, boolean isHasOwned, boolean isSpecial) {
        // The order of the checks sets precedence: ownership wins over free, and free wins over
        // the special flag. An item that is owned and free gives FEIFAN_BUYED; one that is not
        // owned, not free and not special gives FEIFAN_BUY_ALBUM.
        if (isHasOwned) {
            return FeiFanPriceType.FEIFAN_BUYED;
        } else if (isFree) {
            return FeiFanPriceType.FEIFAN_FREE;
        } else if (!isSpecial) {
            return FeiFanPriceType.FEIFAN_BUY_ALBUM;
        }
        return FeiFanPriceType.FEIFAN_DEFAULT;
    }

    /**
     * 获取非凡列表文字颜色
     */
    public static int getFeiFanListPriceColor(int feiFanBoughtType) {
        // Starts from the colour used for FEIFAN_DEFAULT. FEIFAN_BUY_ALBUM and any unlisted code
        // keep it; only the free and bought codes override it.
        int listPriceTxtColor = R.color.color_FF3B30;
        switch (feiFanBoughtType) {
            case FeiFanPriceType.FEIFAN_FREE:
                listPriceTxtColor = R.color.color_a8672a;
                break;
            case FeiFanPriceType.FEIFAN_BUYED:
                listPriceTxtColor = R.color.color_999999;
                break;
            case FeiFanPriceType.FEIFAN_BUY_ALBUM:
                break;
        }
        return listPriceTxtColor;
    }
}
