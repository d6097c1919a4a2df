/*
 * Fills four price-related text views for a knowledge album from one parameter object. The caller
 * builds a KnowledgeAlbumPriceKV with chained setters (views, price strings, VIP and bought
 * flags), then passes it to changeKnowledgeAlbumPrice. That method picks one of a bought layout or
 * eight unbought cases from the VIP flag and whether the discount and VIP discount strings are
 * empty, then sets visibility, text and a VIP icon. At the end it clears the object's view
 * references, so the same object must get its views again before another call.
 */
package io.zaltevia.app.program.entity;

import android.annotation.SuppressLint;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.StrikethroughSpan;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import io.zaltevia.app.program.R;

public class KnowledgeUIHelper {

    /**
     * Rejects only a null entity: selfPriceCheck returns true, and the view fields are not checked
     * here.
     */
    private static boolean preCheck(KnowledgeAlbumPriceKV entity) {
        if (entity == null)
            return false;

        return entity.selfPriceCheck();
    }


    /**
     * Precondition: all four views must be set, because every path sets the visibility of each one
     * and a missing view throws NullPointerException. Price strings are shown as given after a "¥"
     * prefix and are never parsed.
     */
    @SuppressLint("DefaultLocale")
    public static void changeKnowledgeAlbumPrice(KnowledgeAlbumPriceKV priceEntity) {
        if (!preCheck(priceEntity))
            return;

        TextView albumHasBoughtView = priceEntity.getBoughtView();
        AppCompatTextView albumPriceView = priceEntity.getDisplayPriceView();
        TextView albumOriginPriceView = priceEntity.getOriginPriceView();
        AppCompatTextView vipPriceView = priceEntity.getVipPriceView();
        // The bought flag becomes 1 or 0 and is compared with HAS_PURCHASED (1), so this branch
        // runs exactly when isBought() is true.
        int purchasedState = priceEntity.isBought() ? 1 : 0;
        long HAS_PURCHASED = 1;

        if (purchasedState == HAS_PURCHASED) {
            albumHasBoughtView.setVisibility(View.VISIBLE);
            // INVISIBLE hides the price but keeps its space in the layout, while GONE removes it;
            // originPriceUseGone defaults to true.
            albumPriceView.setVisibility(priceEntity.isOriginPriceUseGone() ? View.GONE : View.INVISIBLE);
            albumOriginPriceView.setVisibility(View.GONE);
            vipPriceView.setVisibility(View.GONE);
        } else {
            albumHasBoughtView.setVisibility(View.GONE);
            albumPriceView.setVisibility(View.VISIBLE);
            // The VIP mark goes onto the VIP price view in every unbought case, even the ones that
            // then hide that view.
            int vipIconRes = R.mipmap.ic_knowledge_price_vip_mark;
            vipPriceView.setCompoundDrawablesRelativeWithIntrinsicBounds(vipIconRes, 0, 0, 0);
            // Struck-through origin price, used only in the cases that have a discount; e.g.
            // originPrice "99" gives "¥99" with the strike over all three characters, and an empty
            // originPrice gives just "¥".
            String originPrice = "¥" + priceEntity.getOriginPrice();
            SpannableStringBuilder builder = new SpannableStringBuilder(originPrice);
            builder.setSpan(new StrikethroughSpan(), 0, originPrice.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            if (!priceEntity.isVip()) {
                // Non-VIP cases clear the display view's icon, so a view that an earlier call gave
                // the VIP mark does not keep it.
                albumPriceView.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
                if (isNullOrEmpty(priceEntity.getDiscountPrice())) {
                    // With no normal discount, a VIP discount is shown in the separate VIP view
                    // while the display view keeps the full origin price, unstruck.
                    if(!isNullOrEmpty(priceEntity.getVipDiscountPrice())) {
                        //1. vip discount only
                        if (priceEntity.isOriginPriceUseGone())
                            albumOriginPriceView.setVisibility(View.GONE);
                        else
                            albumOriginPriceView.setVisibility(View.INVISIBLE);
                        vipPriceView.setVisibility(View.VISIBLE);
                        // String.format with %s prints the string as is, e.g. "59.9" gives
                        // "¥59.9".
                        vipPriceView.setText(String.format("¥%s", priceEntity.getVipDiscountPrice()));
                        albumPriceView.setText(String.format("¥%s", priceEntity.getOriginPrice()));
                    } else {
                        //2. normal.
                        if (priceEntity.isOriginPriceUseGone())
                            albumOriginPriceView.setVisibility(View.GONE);
                        else
                            albumOriginPriceView.setVisibility(View.INVISIBLE);

                        vipPriceView.setVisibility(View.GONE);
                        albumPriceView.setText(originPrice);
                    }
                } else {
                    // With a normal discount, the origin price is shown struck through and the
                    // display view shows the discount price.
                    if(!isNullOrEmpty(priceEntity.getVipDiscountPrice())){
                        //3. discount and vip discount
                        albumOriginPriceView.setVisibility(View.VISIBLE);
                        vipPriceView.setVisibility(View.VISIBLE);
                        albumOriginPriceView.setText(builder);
                        vipPriceView.setText(String.format("¥%s", priceEntity.getVipDiscountPrice()));
                        albumPriceView.setText(String.format("¥%s", priceEntity.getDiscountPrice()));
                    } else {
                        //4. discount only
                        albumOriginPriceView.setVisibility(View.VISIBLE);
                        vipPriceView.setVisibility(View.GONE);
                        albumOriginPriceView.setText(builder);
                        albumPriceView.setText(String.format("¥%s", priceEntity.getDiscountPrice()));
                    }
                }
            } else {
                // VIP users never see the separate VIP view; when a VIP discount exists it goes
                // into the display view with the VIP mark.
                if (isNullOrEmpty(priceEntity.getDiscountPrice())) {
                    if (isNullOrEmpty(priceEntity.getVipDiscountPrice())) {
                        //5. VIP, no discount: origin price
                        albumPriceView.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
                        if (priceEntity.isOriginPriceUseGone())
                            albumOriginPriceView.setVisibility(View.GONE);
                        else
                            albumOriginPriceView.setVisibility(View.INVISIBLE);
                        vipPriceView.setVisibility(View.GONE);
                        albumPriceView.setText(originPrice);
                    } else {
                        //6. VIP use VipPrice
                        albumPriceView.setCompoundDrawablesRelativeWithIntrinsicBounds(vipIconRes, 0, 0, 0);
                        albumOriginPriceView.setVisibility(View.VISIBLE);
                        vipPriceView.setVisibility(View.GONE);
                        albumOriginPriceView.setText(builder);
                        albumPriceView.setText(String.format("¥%s", priceEntity.getVipDiscountPrice()));
                    }
                } else {
                    if (isNullOrEmpty(priceEntity.getVipDiscountPrice())) {
                        //7. VIP got discount-price for self
                        albumPriceView.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
                        albumOriginPriceView.setVisibility(View.VISIBLE);
                        vipPriceView.setVisibility(View.GONE);
                        albumOriginPriceView.setText(builder);
                        albumPriceView.setText(String.format("¥%s", priceEntity.getDiscountPrice()));
                    } else {
                        //8. VIP got VipPrice
                        albumPriceView.setCompoundDrawablesRelativeWithIntrinsicBounds(vipIconRes, 0, 0, 0);
                        albumOriginPriceView.setVisibility(View.VISIBLE);
                        vipPriceView.setVisibility(View.GONE);
                        albumOriginPriceView.setText(builder);
                        albumPriceView.setText(String.format("¥%s", priceEntity.getVipDiscountPrice()));
                    }
                }
            }
        }

        // Drops the view references so the object does not keep the views alive; the early return
        // above happens only for a null entity, which has nothing to release.
        priceEntity.release();
    }

    /**
     * Treats the literal text "null" as empty too; e.g. String.valueOf on a null Double yields
     * "null", which would otherwise be shown as "¥null".
     */
    private static boolean isNullOrEmpty(String str) {
        return str == null || str.isEmpty() || "null".equals(str);
    }

    /**
     * Chained-setter parameter object for changeKnowledgeAlbumPrice; each setter returns this, so
     * a caller can build it in one expression.
     */
    public final static class KnowledgeAlbumPriceKV {
        private AppCompatTextView
                boughtView,
                displayPriceView,
                originPriceView,
                vipPriceView;
        /**
         * Prices default to "", which isNullOrEmpty counts as absent, so an unset discount selects
         * the no-discount cases.
         */
        private String originPrice = "",
                discountPrice = "",
                vipDiscountPrice = "";
        /**
         * Defaults: not VIP, not bought, and hidden prices removed with GONE rather than
         * INVISIBLE.
         */
        private boolean isVip = false,
                isBought = false,
                originPriceUseGone = true;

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

        public void release() {
            boughtView = null;
            displayPriceView = null;
            originPriceView = null;
            vipPriceView = null;
        }

        /**
         * Passes only when all four views are set and selfPriceCheck passes.
         */
        public boolean selfCheckPass() {
            return boughtView != null
                    && displayPriceView != null
                    && originPriceView != null
                    && vipPriceView != null
                    && selfPriceCheck();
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
         * Returns true for every instance, so it never rejects an entity.
         */
        public boolean selfPriceCheck(){
            return true;
        }
    }


}
