/*
 * Renders an album's price state into four text views. The caller fills a KnowledgeAlbumPriceKV
 * builder with the views, the bought and VIP flags and three price strings, then passes it to
 * changeKnowledgeAlbumPrice. That method sets visibilities, texts, a strike-through and a VIP mark
 * icon from the flags and from which prices are present. Finally it clears the views held by the
 * builder.
 */
package io.zaltevia.valmeto.helper;

import android.annotation.SuppressLint;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.StrikethroughSpan;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import io.zaltevia.valmeto.R;

/**
 * <p/>
 * 类名称:   KnowledgeUIHelper
 * 类描述:   随听部分UI相关的帮助类
 */
public class KnowledgeUIHelper {

    /**
     * Since selfPriceCheck returns true, only a null kv stops the update. The view checks in
     * selfCheckPass are not applied here, so all four views must be set.
     */
    private static boolean preCheck(final KnowledgeAlbumPriceKV kv) {
        if (kv == null) {
            return false;
        }
        return kv.selfPriceCheck();
    }

    /**
     * The literal text "null" counts as empty, as do null and "".
     */
    private static boolean isNullOrEmpty(String s) {
        return s == null || s.isEmpty() || "null".equals(s);
    }

    /**
     * 专辑价格显示
     */
    @SuppressLint("DefaultLocale")
    public static void changeKnowledgeAlbumPrice(final KnowledgeAlbumPriceKV kv) {
        // On this early return, release is not called.
        if (!preCheck(kv)) {
            return;
        }
        TextView originPriceView = kv.getOriginPriceView(),
                vipPriceView = kv.getVipPriceView(),
                boughtView = kv.getBoughtView();
        AppCompatTextView priceView = kv.getDisplayPriceView();

        // A bought album hides all prices and shows only the bought label. The main price view
        // keeps its space (INVISIBLE) only when originPriceUseGone is false.
        boolean isBought = kv.isBought();
        if (isBought) {
            boughtView.setVisibility(View.VISIBLE);
            priceView.setVisibility(kv.isOriginPriceUseGone() ? View.GONE : View.INVISIBLE);
            originPriceView.setVisibility(View.GONE);
            vipPriceView.setVisibility(View.GONE);
        } else {
            boughtView.setVisibility(View.GONE);
            priceView.setVisibility(View.VISIBLE);
            // The VIP mark is set on the VIP price view in every unbought case, even when that
            // view ends up hidden.
            vipPriceView.setCompoundDrawablesRelativeWithIntrinsicBounds(R.mipmap.ic_knowledge_price_vip_mark, 0, 0, 0);
            // The original price gets a strike-through over its full length; with an empty
            // originPrice the text is just "¥".
            String originPriceStr = "¥" + kv.getOriginPrice();
            SpannableStringBuilder origin = new SpannableStringBuilder(originPriceStr);
            origin.setSpan(new StrikethroughSpan(), 0, originPriceStr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // GONE removes the original price slot from layout, while INVISIBLE keeps its space
            // empty.
            int noOriginVisibility = kv.isOriginPriceUseGone() ? View.GONE : View.INVISIBLE;
            // 根据不同的会员状态采用不同的逻辑
            if (!kv.isVip()) {
                // Non-VIP users see the discount as the main price when present, with the struck
                // original beside it, and the VIP price as an extra hint. Example: original 9.9,
                // discount 6.6 and VIP 4.9 show struck ¥9.9, VIP view ¥4.9 and main price ¥6.6.
                priceView.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
                // With no discount, the main price shows the plain original price and the original
                // view is hidden.
                if (isNullOrEmpty(kv.getDiscountPrice())) {
                    if (isNullOrEmpty(kv.getVipDiscountPrice())) {
                        originPriceView.setVisibility(noOriginVisibility);
                        vipPriceView.setVisibility(View.GONE);
                        priceView.setText(originPriceStr);
                    } else {
                        originPriceView.setVisibility(noOriginVisibility);
                        vipPriceView.setVisibility(View.VISIBLE);
                        vipPriceView.setText(String.format("¥%s", kv.getVipDiscountPrice()));
                        priceView.setText(String.format("¥%s", kv.getOriginPrice()));
                    }
                } else {
                    if (isNullOrEmpty(kv.getVipDiscountPrice())) {
                        originPriceView.setVisibility(View.VISIBLE);
                        vipPriceView.setVisibility(View.GONE);
                        originPriceView.setText(origin);
                        priceView.setText(String.format("¥%s", kv.getDiscountPrice()));
                    } else {
                        originPriceView.setVisibility(View.VISIBLE);
                        vipPriceView.setVisibility(View.VISIBLE);
                        originPriceView.setText(origin);
                        vipPriceView.setText(String.format("¥%s", kv.getVipDiscountPrice()));
                        priceView.setText(String.format("¥%s", kv.getDiscountPrice()));
                    }
                }
            } else {
                // VIP users never see the VIP price view. The VIP discount, when present, becomes
                // the marked main price and takes precedence over the ordinary discount. Example:
                // original 9.9, discount 6.6 and VIP 4.9 show struck ¥9.9 and marked ¥4.9.
                if (isNullOrEmpty(kv.getDiscountPrice())) {
                    if (isNullOrEmpty(kv.getVipDiscountPrice())) {
                        // With no prices beyond the original, the plain original price is shown
                        // without a mark and the original view is hidden.
                        priceView.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
                        originPriceView.setVisibility(noOriginVisibility);
                        vipPriceView.setVisibility(View.GONE);
                        priceView.setText(originPriceStr);
                    } else {
                        priceView.setCompoundDrawablesRelativeWithIntrinsicBounds(R.mipmap.ic_knowledge_price_vip_mark, 0, 0, 0);
                        originPriceView.setVisibility(View.VISIBLE);
                        vipPriceView.setVisibility(View.GONE);
                        originPriceView.setText(origin);
                        priceView.setText(String.format("¥%s", kv.getVipDiscountPrice()));
                    }
                } else {
                    // With only an ordinary discount, it is shown unmarked next to the struck
                    // original.
                    if (isNullOrEmpty(kv.getVipDiscountPrice())) {
                        priceView.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
                        originPriceView.setVisibility(View.VISIBLE);
                        vipPriceView.setVisibility(View.GONE);
                        originPriceView.setText(origin);
                        priceView.setText(String.format("¥%s", kv.getDiscountPrice()));
                    } else {
                        priceView.setCompoundDrawablesRelativeWithIntrinsicBounds(R.mipmap.ic_knowledge_price_vip_mark, 0, 0, 0);
                        originPriceView.setVisibility(View.VISIBLE);
                        vipPriceView.setVisibility(View.GONE);
                        originPriceView.setText(origin);
                        priceView.setText(String.format("¥%s", kv.getVipDiscountPrice()));
                    }
                }
            }
        }
        // Views are dropped after rendering, so the same kv needs its views set again before
        // another call.
        kv.release();
    }

    /**
     * Chainable holder of the inputs for one price update. Unset prices default to "", which the
     * helper treats as missing, and originPriceUseGone defaults to true.
     */
    public final static class KnowledgeAlbumPriceKV {
        private AppCompatTextView boughtView;
        private String discountPrice = "";
        private AppCompatTextView displayPriceView;
        private boolean isBought = false;
        private boolean isVip = false;
        private String originPrice = "";
        private boolean originPriceUseGone = true;
        private AppCompatTextView originPriceView;
        private String vipDiscountPrice = "";
        private AppCompatTextView vipPriceView;

        public AppCompatTextView getBoughtView() {
            return boughtView;
        }

        public String getDiscountPrice() {
            return discountPrice;
        }

        public AppCompatTextView getDisplayPriceView() {
            return displayPriceView;
        }

        public String getOriginPrice() {
            return originPrice;
        }

        public AppCompatTextView getOriginPriceView() {
            return originPriceView;
        }

        public String getVipDiscountPrice() {
            return vipDiscountPrice;
        }

        public AppCompatTextView getVipPriceView() {
            return vipPriceView;
        }

        public boolean isBought() {
            return isBought;
        }

        public boolean isOriginPriceUseGone() {
            return originPriceUseGone;
        }

        public boolean isVip() {
            return isVip;
        }

        /**
         * 所有控件都已设置且价格检查通过
         *
         * @return 条件是否满足
         */
        public boolean selfCheckPass() {
            // Requires all four views plus the price check.
            return boughtView != null && displayPriceView != null && originPriceView != null && vipPriceView != null && selfPriceCheck();
        }

        /**
         * 资源回收，防止内存泄漏
         */
        public void release() {
            // Only the views are cleared; flags and prices stay, so a kv can be refilled with
            // views and reused.
            boughtView = null;
            displayPriceView = null;
            originPriceView = null;
            vipPriceView = null;
        }

        public KnowledgeAlbumPriceKV setBought(boolean bought) {
            isBought = bought;
            return this;
        }

        public KnowledgeAlbumPriceKV setBoughtView(AppCompatTextView boughtView) {
            this.boughtView = boughtView;
            return this;
        }

        public KnowledgeAlbumPriceKV setDiscountPrice(String discountPrice) {
            this.discountPrice = discountPrice;
            return this;
        }

        public KnowledgeAlbumPriceKV setDisplayPriceView(AppCompatTextView displayPriceView) {
            this.displayPriceView = displayPriceView;
            return this;
        }

        public KnowledgeAlbumPriceKV setOriginPrice(String originPrice) {
            this.originPrice = originPrice;
            return this;
        }

        public KnowledgeAlbumPriceKV setOriginPriceUseGone(boolean originPriceUseGone) {
            this.originPriceUseGone = originPriceUseGone;
            return this;
        }

        public KnowledgeAlbumPriceKV setOriginPriceView(AppCompatTextView originPriceView) {
            this.originPriceView = originPriceView;
            return this;
        }

        public KnowledgeAlbumPriceKV setVip(boolean vip) {
            isVip = vip;
            return this;
        }

        public KnowledgeAlbumPriceKV setVipDiscountPrice(String vipDiscountPrice) {
            this.vipDiscountPrice = vipDiscountPrice;
            return this;
        }

        public KnowledgeAlbumPriceKV setVipPriceView(AppCompatTextView vipPriceView) {
            this.vipPriceView = vipPriceView;
            return this;
        }

        /**
         * 价格相关的检查条件
         *
         * @return 是否条件通过
         */
        public boolean selfPriceCheck() {
            // Always passes, so price values are never rejected.
            return true;
        }
    }

}
