/*
 * Renders Feifan prices into TextViews supplied by the caller. Callers fill a FeiFanPriceKV with
 * price strings, target views and flags. changeFeiFanAlbumPrice and changeFeiFanAlbumPrice2 show a
 * struck-through reference price beside the price to pay, then detach the views from the KV.
 * handleBaListPrice turns a FeiFanUtil.FeiFanPriceType code and the current membership into a
 * PRICE_TYPE_* state, showing either a status label or a struck price in a container.
 */
package io.zaltevia.app.feifan.utils;

import android.annotation.SuppressLint;
import android.content.res.Resources;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.StrikethroughSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import io.zaltevia.app.feifan.R;
import io.zaltevia.app.feifan.user.FeifanUserHelper;
import io.zaltevia.baselibrary.user.HDUserManager;
import io.zaltevia.baselibrary.utils.BlankJUtils;
import io.zaltevia.baselibrary.utils.DensityUtil;
import io.zaltevia.baselibrary.utils.LogUtil;
import io.zaltevia.baselibrary.utils.StringUtil;
import io.zaltevia.baselibrary.utils.TextUtils;
import io.zaltevia.lib.basic.base.app.BaseLibApplication;
import io.zaltevia.lib.basic.service.UserService;

import java.text.MessageFormat;

public class FeiFanUIHelper {

    /**
     * Only PAGE_TYPE_ALBUM_LIST lets handleBaListPrice reach the struck-price state; any other
     * page type leaves regular items empty.
     */
    public static final int PAGE_TYPE_ALBUM_LIST = 0;
    public static final int PAGE_TYPE_BOOK_LIST = 1;

    /**
     * Display states chosen inside handleBaListPrice; they share the 0–3 range with
     * FeiFanUtil.FeiFanPriceType but not its meanings.
     */
    public static final int PRICE_TYPE_EMPTY = 0;   //不显示
    public static final int PRICE_TYPE_BOUGHT = 1;  //已经购买
    public static final int PRICE_TYPE_TAG = 2;     //显示划线价
    public static final int PRICE_TYPE_FREE = 3;    //限时免费

    /**
     * Three layouts. A bought item changes nothing. A non-member sees the struck original price
     * beside discountPrice. A member with vipDiscountPrice sees struck discountPrice beside the
     * member price and VIP icon; otherwise members get the non-member layout. Membership comes
     * from the KV's isVip, not FeifanUserHelper, and both views must be set, since only a null KV
     * is rejected.
     */
    @SuppressLint("DefaultLocale")
    public static void changeFeiFanAlbumPrice(FeiFanPriceKV feiFanPriceKV) {
        if (!preCheck(feiFanPriceKV)) {
            return;
        }
        TextView tvOldPrice = feiFanPriceKV.originPriceView;
        TextView tvVipPrice = feiFanPriceKV.displayPriceView;

        // Returns before release(), so a bought item leaves both views untouched and still held by
        // the KV.
        if (feiFanPriceKV.isBought) {
            return;
        }
        // Built once for both branches that may show it; originPrice "99" gives a struck "¥99". It
        // is displayed only when originPrice passes isNullOrEmpty, so "¥null" never appears.
        String oldPrice = "¥" + feiFanPriceKV.originPrice;
        SpannableStringBuilder oldPriceBuilder = new SpannableStringBuilder(oldPrice);
        oldPriceBuilder.setSpan(
                new StrikethroughSpan(),
                0,
                oldPriceBuilder.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        int noImageDisplay = feiFanPriceKV.originPriceUseGone ? View.GONE : View.INVISIBLE;

        if (!feiFanPriceKV.isVip()) {
            // 先清除图标
            tvVipPrice.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
            if (isNullOrEmpty(feiFanPriceKV.originPrice)) {
                tvOldPrice.setVisibility(noImageDisplay);
            } else {
                tvOldPrice.setVisibility(View.VISIBLE);
                tvOldPrice.setText(oldPriceBuilder);
            }
            tvVipPrice.setVisibility(View.VISIBLE);
            tvVipPrice.setText(MessageFormat.format("¥{0}", feiFanPriceKV.discountPrice));
        } else {
            // Worked case: with discountPrice "49" and vipDiscountPrice "29", the old view shows
            // struck "¥49" and the display view shows "¥29" with the VIP icon 7 dp away.
            if (!isNullOrEmpty(feiFanPriceKV.vipDiscountPrice)) {
                String dhPrice =  "¥" + feiFanPriceKV.discountPrice;
                SpannableStringBuilder dhSb = new SpannableStringBuilder(dhPrice);
                dhSb.setSpan(
                        new StrikethroughSpan(),
                        0,
                        dhSb.length(),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                tvOldPrice.setVisibility(View.VISIBLE);
                tvOldPrice.setText(dhSb);

                tvVipPrice.setVisibility(View.VISIBLE);
                tvVipPrice.setCompoundDrawablesRelativeWithIntrinsicBounds(R.mipmap.ic_knowledge_price_vip_mark, 0, 0, 0);
                tvVipPrice.setCompoundDrawablePadding(DensityUtil.dpToPx(BlankJUtils.getApp(), 7));
                tvVipPrice.setText(String.format("¥%s", feiFanPriceKV.vipDiscountPrice));
            } else {
                // Icon and padding are cleared explicitly because an earlier member render on the
                // same view may have set them.
                tvVipPrice.setVisibility(View.VISIBLE);
                tvVipPrice.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
                tvVipPrice.setCompoundDrawablePadding(0);
                tvVipPrice.setText(String.format("¥%s", feiFanPriceKV.discountPrice));
                if (isNullOrEmpty(feiFanPriceKV.originPrice)) {
                    tvOldPrice.setVisibility(noImageDisplay);
                } else {
                    tvOldPrice.setVisibility(View.VISIBLE);
                    tvOldPrice.setText(oldPriceBuilder);
                }
            }
        }
        // Drops the view references so the KV no longer points at the views after rendering; set
        // them again before reusing the KV.
        feiFanPriceKV.release();
    }

    /**
     * Always renders the non-member layout, ignoring isVip and vipDiscountPrice; null KVs and
     * bought items return early as in changeFeiFanAlbumPrice.
     */
    @SuppressLint("DefaultLocale")
    public static void changeFeiFanAlbumPrice2(FeiFanPriceKV feiFanPriceKV) {
        if (!preCheck(feiFanPriceKV)) {
            return;
        }
        TextView tvOldPrice = feiFanPriceKV.originPriceView;
        TextView tvVipPrice = feiFanPriceKV.displayPriceView;

        LogUtil.i("sam FeiFanUIHelper changeFeiFanAlbumPrice2:" +
                tvOldPrice + "::" + tvVipPrice + "::" + feiFanPriceKV.originPrice + "::" +
        feiFanPriceKV.discountPrice);

        if (feiFanPriceKV.isBought) {
            return;
        }
        String oldPrice = "¥" + feiFanPriceKV.originPrice;
        SpannableStringBuilder oldPriceBuilder = new SpannableStringBuilder(oldPrice);
        oldPriceBuilder.setSpan(
                new StrikethroughSpan(),
                0,
                oldPriceBuilder.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        int noImageDisplay = feiFanPriceKV.originPriceUseGone ? View.GONE : View.INVISIBLE;
            // 先清除图标
            tvVipPrice.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
            if (isNullOrEmpty(feiFanPriceKV.originPrice)) {
                tvOldPrice.setVisibility(noImageDisplay);
            } else {
                tvOldPrice.setVisibility(View.VISIBLE);
                tvOldPrice.setText(oldPriceBuilder);
            }
            tvVipPrice.setVisibility(View.VISIBLE);
            tvVipPrice.setText(MessageFormat.format("¥{0}", feiFanPriceKV.discountPrice));
        // As in changeFeiFanAlbumPrice, the views are released only on the path that rendered.
        feiFanPriceKV.release();
    }

    /**
     * Holds everything for one price render; each setter returns this for chaining. Price strings
     * default to empty and flags to false, except originPriceUseGone. statusView is read only by
     * handleBaListPrice, and release clears only the other two views.
     */
    public static final class FeiFanPriceKV {
        private String originPrice = "";
        private String discountPrice = "";
        private String vipDiscountPrice = "";

        private TextView originPriceView;
        private TextView displayPriceView;
        private TextView statusView;

        private boolean isVip = false;
        private boolean isBought = false;
        private boolean isFree = false;
        // 划线价为空时的隐藏策略  true 不占位置（GONE）， false 占位隐藏（INVISIBLE）
        private boolean originPriceUseGone = true;

        public String getDiscountPrice() {
            return discountPrice;
        }

        public TextView getDisplayPriceView() {
            return displayPriceView;
        }

        public String getOriginPrice() {
            return originPrice;
        }

        public TextView getOriginPriceView() {
            return originPriceView;
        }

        public TextView getStatusView() {
            return statusView;
        }

        public String getVipDiscountPrice() {
            return vipDiscountPrice;
        }

        public boolean isBought() {
            return isBought;
        }

        public boolean isFree() {
            return isFree;
        }

        public boolean isOriginPriceUseGone() {
            return originPriceUseGone;
        }

        public boolean isVip() {
            return isVip;
        }

        public void release() {
            displayPriceView = null;
            originPriceView = null;
        }

        /**
         * Stricter than preCheck: it also requires both price views to be non-null.
         */
        public boolean selfCheckPass() {
            return displayPriceView != null && originPriceView !=null && selfPriceCheck();
        }

        public FeiFanPriceKV setBought(boolean bought) {
            isBought = bought;
            return this;
        }

        public FeiFanPriceKV setDiscountPrice(String basePrice) {
            this.discountPrice = basePrice;
            return this;
        }

        public FeiFanPriceKV setDisplayPriceView(TextView displayPriceView) {
            this.displayPriceView = displayPriceView;
            return this;
        }

        public FeiFanPriceKV setFree(boolean free) {
            isFree = free;
            return this;
        }

        public FeiFanPriceKV setOriginPrice(String originPrice) {
            this.originPrice = originPrice;
            return this;
        }

        public FeiFanPriceKV setOriginPriceUseGone(boolean originPriceUseGone) {
            this.originPriceUseGone = originPriceUseGone;
            return this;
        }

        public FeiFanPriceKV setOriginPriceView(TextView originPriceView) {
            this.originPriceView = originPriceView;
            return this;
        }

        public FeiFanPriceKV setStatusView(TextView statusView) {
            this.statusView = statusView;
            return this;
        }

        public FeiFanPriceKV setVip(boolean vip) {
            isVip = vip;
            return this;
        }

        public FeiFanPriceKV setVipDiscountPrice(String vipDiscountPrice) {
            this.vipDiscountPrice = vipDiscountPrice;
            return this;
        }

        /**
         * Always passes, so preCheck rejects only a null KV.
         */
        public boolean selfPriceCheck() {
            return true;
        }
    }

    /**
     * A member with a non-empty vipPrice gets the VIP icon, 7 dp padding and vipPrice; every other
     * case clears icon and padding and shows price. displayFormat is a MessageFormat pattern
     * filled with the chosen string, e.g. "¥{0}" with "29" gives "¥29"; with no format the string
     * is shown as is.
     */
    public static void changeSinglePriceView(boolean isVip, @NonNull String price, @Nullable String vipPrice, @NonNull TextView priceView, @Nullable String displayFormat) {
        if (isVip) {// vip情况要考虑Vip价
            if (StringUtil.isNotEmpty(vipPrice)) {
                priceView.setCompoundDrawablesRelativeWithIntrinsicBounds(R.mipmap.ic_knowledge_price_vip_mark, 0, 0, 0);
                priceView.setCompoundDrawablePadding(DensityUtil.dpToPx(BlankJUtils.getApp(), 7));
                priceView.setText(StringUtil.isNotEmpty(displayFormat) ? MessageFormat.format(displayFormat, vipPrice) : vipPrice);
            } else {// 没有Vip价，直接拿原价普通显示
                priceView.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
                priceView.setCompoundDrawablePadding(0);
                priceView.setText(StringUtil.isNotEmpty(displayFormat) ? MessageFormat.format(displayFormat, price) : price);
            }
        } else { // 非vip情况显示原价 没有设置 Format 就原格式显示
            priceView.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
            priceView.setCompoundDrawablePadding(0);

            priceView.setText(StringUtil.isNotEmpty(displayFormat) ? MessageFormat.format(displayFormat, price) : price);
        }
    }

    public static void changeSinglePriceView(boolean isVip, @NonNull String price, @Nullable String vipPrice, @NonNull TextView priceView) {
        changeSinglePriceView(isVip, price, vipPrice, priceView, null);
    }

    /**
     * Makes the same choice as changeSinglePriceView without touching a view: (true, "39", "29")
     * gives "29", while (true, "39", "") and (false, "39", "29") give "39".
     */
    public static String getActualPrice(boolean isVip, @NonNull String price, @Nullable String vipPrice){
        if (isVip) {// vip情况要考虑Vip价
            if (StringUtil.isNotEmpty(vipPrice)) {
                return vipPrice;
            } else {// 没有Vip价，直接拿原价
                return price;
            }
        } else { // 非vip情况显示原价
            return price;
        }
    }

    /**
     * Does nothing unless the KV, its statusView and priceContainer are all non-null. A non-member
     * with FEIFAN_BUY_ALBUM gets PRICE_TYPE_TAG on PAGE_TYPE_ALBUM_LIST and PRICE_TYPE_EMPTY on
     * PAGE_TYPE_BOOK_LIST. A member gets EMPTY for every code.
     */
    public static void handleBaListPrice(FeiFanPriceKV feiFanPriceKV, int feiFanPriceType, View priceContainer, int pageType) {
        if (!preCheck(feiFanPriceKV)) {
            return;
        }

        if (feiFanPriceKV.statusView == null || priceContainer == null) {
            return;
        }
        boolean isVip = FeifanUserHelper.isUserVip();
        // 入参为 FeiFanUtil.FeiFanPriceType，转换为本类的 PRICE_TYPE_*
        int currentPriceType;
        switch (feiFanPriceType) {
            case FeiFanUtil.FeiFanPriceType.FEIFAN_FREE:
                currentPriceType = isVip ? PRICE_TYPE_EMPTY : PRICE_TYPE_FREE;
                break;
            case FeiFanUtil.FeiFanPriceType.FEIFAN_BUYED:
                currentPriceType = isVip ? PRICE_TYPE_EMPTY : PRICE_TYPE_BOUGHT;
                break;
            default:
                currentPriceType = !isVip && pageType == PAGE_TYPE_ALBUM_LIST ?
                        PRICE_TYPE_TAG : PRICE_TYPE_EMPTY;
                break;
        }
        // Both are hidden first so each state reveals only what it needs; PRICE_TYPE_EMPTY has no
        // case and leaves both hidden.
        priceContainer.setVisibility(View.GONE);
        feiFanPriceKV.statusView.setVisibility(View.GONE);
        Resources resources = BaseLibApplication.getApplication().getResources();
        switch (currentPriceType) {
            case PRICE_TYPE_BOUGHT:
                feiFanPriceKV.statusView.setVisibility(View.VISIBLE);
                feiFanPriceKV.statusView.setTextColor(
                        ContextCompat.getColor(
                                BaseLibApplication.getApplication(),
                                R.color.color_999999));
                feiFanPriceKV.statusView.setText(resources.getString(R.string.bought));
                break;
            case PRICE_TYPE_TAG:
                priceContainer.setVisibility(View.VISIBLE);
                // The struck price is written only when some price exists and displayPriceView is
                // set; otherwise the container is shown with whatever that view held before.
                if ((!TextUtils.isNullOrEmpty(feiFanPriceKV.discountPrice) || !TextUtils.isNullOrEmpty(feiFanPriceKV.vipDiscountPrice))
                        && feiFanPriceKV.displayPriceView != null) {
                    // This member check reads UserService's role, a separate source from the
                    // FeifanUserHelper check that selected this state, and it decides which of the
                    // two prices is struck.
                    boolean isVip2 = HDUserManager.UserRoleEnum.IS_VIP.equals(UserService.getInstance().getUserRole());

                    //原价获取划线价
                    String price = "¥" + FeiFanUIHelper.getActualPrice(isVip2, feiFanPriceKV.discountPrice, feiFanPriceKV.vipDiscountPrice);
                    SpannableStringBuilder spannableString = new SpannableStringBuilder(price);
                    spannableString.setSpan(new StrikethroughSpan(), 0, spannableString.length(),
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    feiFanPriceKV.displayPriceView.setText(spannableString);
                }
                break;
            case PRICE_TYPE_FREE:
                feiFanPriceKV.statusView.setVisibility(View.VISIBLE);
                feiFanPriceKV.statusView.setTextColor(
                        ContextCompat.getColor(
                                BaseLibApplication.getApplication(),
                                R.color.color_a8672a));
                feiFanPriceKV.statusView.setText(resources.getString(R.string.limited_free));
                break;
        }

    }
    /**
     * Also treats the literal text "null" as empty, so "null" returns true just like "" or a null
     * reference.
     */
    private static boolean isNullOrEmpty(String content) {
        return content == null || content.isEmpty() || "null".equals(content);
    }

    private static boolean preCheck(FeiFanPriceKV feiFanPriceKV) {
        if (feiFanPriceKV == null) {
            return false;
        }
        return feiFanPriceKV.selfPriceCheck();
    }

}
