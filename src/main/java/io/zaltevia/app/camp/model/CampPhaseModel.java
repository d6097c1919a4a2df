/*
 * Describes one sign-up phase of a camp and works out its pricing and registration-window state
 * for list items bound to item_camp_phase_choose. Prices are stored as integer cents and shown in
 * yuan by dividing by 100. getDisplayPrice picks the price that applies, and the label, discount
 * and free-price methods all build on it. Which price applies depends on the user role read from
 * UserService at call time, so the same object can produce different text as the login state
 * changes. The time checks compare a server-synced clock in milliseconds, passed in by the caller,
 * with registerStartTime and registerEndTime.
 */
package io.zaltevia.app.camp.model;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.StrikethroughSpan;

import io.zaltevia.app.camp.R;
import io.zaltevia.app.camp.view.DataBindingAdapter;
import io.zaltevia.baselibrary.bean.coupom.CouponModel;
import io.zaltevia.baselibrary.user.HDUserManager;
import io.zaltevia.lib.basic.service.UserService;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class CampPhaseModel implements DataBindingAdapter.IItem {

    /**
     * activePrice and vipPrice are nullable Integers in cents, where null means that price does
     * not apply. originalPrice, by contrast, is a plain int that is always present.
     */
    private Integer activePrice;

    private String admissionImg;

    private boolean choose;

    private boolean countdown;

    private List<CouponModel> couponList;

    private int id;

    private long openingTime;

    private int originalPrice;

    private int phase;

    private long registerEndTime;

    private long registerStartTime;

    private String title;

    private Integer vipPrice;

    /**
     * True for VIP users and for users who are not logged in; any other role sees only the active
     * or original price.
     */
    public static boolean displayCampVipPrice() {
        return UserService.getInstance().getUserRole() == HDUserManager.UserRoleEnum.IS_VIP
                || UserService.getInstance().getUserRole() == HDUserManager.UserRoleEnum.NO_LOGIN;
    }

    /**
     * Decides whether a struck-through original price accompanies the display price. That happens
     * only when a lower tier applies, and vipPrice counts only for roles that see VIP prices.
     */
    public boolean displayOriginPrice() {
        if (displayCampVipPrice()) {
            return vipPrice != null || activePrice != null;
        }

        return activePrice != null;
    }

    public boolean displayVipPriceMark() {
        // Marks a VIP price only when it is strictly below originalPrice, so an equal price gets
        // no mark.
        return displayCampVipPrice() && vipPrice != null && vipPrice < originalPrice;
    }

    public Integer getActivePrice() {
        return activePrice;
    }

    public String getAdmissionImg() {
        return admissionImg;
    }

    public String getBuyFunctionName() {
        // Compares the yuan value with 0, so only an effective price of exactly 0 cents gives the
        // free label.
        return getDisplayPrice() == 0 ? "免费报名" : "立即报名";
    }

    public List<CouponModel> getCouponList() {
        return couponList;
    }

    public Spannable getCrossPriceSpan() {
        DecimalFormat df = new DecimalFormat("¥#.##");
        // Formats cents as yuan with up to two decimals and no trailing zeros, so 9900 gives ¥99
        // and 9950 gives ¥99.5.
        SpannableString spannableString = new SpannableString(df.format(originalPrice / 100f));
        spannableString.setSpan(new StrikethroughSpan(), 0, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    public long getDiffTimeMilli(long syncedServerTimeInMilli) {
        // The result is positive while registration is still open and negative once
        // registerEndTime has passed.
        return registerEndTime - syncedServerTimeInMilli;
    }

    public float getDisplayPrice() {
        // Priority runs vipPrice when the role shows VIP prices, then activePrice, then
        // originalPrice. With original 9900, active 4900 and vip 2900, a VIP user gets 29.0 and a
        // user of another logged-in role gets 49.0.
        int displayPrice = originalPrice;

        if (CampPhaseModel.displayCampVipPrice() && vipPrice != null) {
            displayPrice = vipPrice;
        } else if (activePrice != null) {
            displayPrice = activePrice;
        }

        return displayPrice / 100F;
    }

    public String getDisplayPriceStr(boolean shouldDisplayFreePriceLiteral) {
        float f = getDisplayPrice();

        // The free literal appears only when the caller asks for it; otherwise a zero price goes
        // through the same ¥ format as any other.
        if (f == 0 && shouldDisplayFreePriceLiteral) {
            return "免费";
        } else {
            DecimalFormat df = new DecimalFormat("¥#.##");
            return df.format(f);
        }
    }

    public SpannableStringBuilder getExtraDiscountSpan(boolean highlight, boolean priceWithYuanSign) {
        // With no VIP price there is no discount text, so an empty builder is returned and callers
        // can bind it without a null check.
        if (vipPrice == null) {
            return new SpannableStringBuilder("");
        }

        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        spannableStringBuilder.append("加入樊登讲书VIP，还可优惠");
        // start marks where the amount begins, so the highlight covers only the number and not the
        // lead text or the trailing yuan unit.
        int start = spannableStringBuilder.length();
        DecimalFormat df = null;

        if (priceWithYuanSign) {
            df = new DecimalFormat("¥0.00");
        } else {
            df = new DecimalFormat("0.00");
        }

        // The saving is the display price minus the VIP price, floored at 0 and always printed
        // with two decimals. A non-VIP viewer with display 49.00 and vip 2900 sees 20.00, while a
        // VIP viewer's display price already equals the VIP price and gives 0.00.
        String s = df.format(Math.max(getDisplayPrice() - (vipPrice / 100.0f), 0.0f));

        spannableStringBuilder.append(s);

        if (highlight) {
            spannableStringBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#FF3B30")),
                    start,
                    start + s.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        spannableStringBuilder.append("元");

        return spannableStringBuilder;
    }

    public int getId() {
        return id;
    }

    @Override
    public int getLayout() {
        return R.layout.item_camp_phase_choose;
    }

    public long getOpeningTime() {
        return openingTime;
    }

    public String getOpeningTimeStr() {
        // Shows month and day only, using the device's default locale and time zone, so the year
        // is dropped.
        SimpleDateFormat ft = new SimpleDateFormat("MM月dd日", Locale.getDefault());
        return ft.format(new Date(openingTime));
    }

    public int getOriginalPrice() {
        return originalPrice;
    }

    public int getPhase() {
        return phase;
    }

    public long getRegisterEndTime() {
        return registerEndTime;
    }

    public long getRegisterStartTime() {
        return registerStartTime;
    }

    public String getTitle() {
        return title;
    }

    public Integer getVipPrice() {
        return vipPrice;
    }

    public boolean inCountDownRange(long syncedServerTimeInMilli) {
        long diff = getDiffTimeMilli(syncedServerTimeInMilli);
        // The window is 6 days, which is 518400000 ms. diff must be strictly positive and
        // registration must have started. At exactly registerEndTime this returns false, and
        // isOutDate also returns false because it uses a strict comparison too.
        return diff < 6L * 24L * 60L * 60L * 1000L && diff > 0 && syncedServerTimeInMilli >= registerStartTime;
    }

    public boolean isChoose() {
        return choose;
    }

    public boolean isCountdown() {
        return countdown;
    }

    public boolean isNotOpen(long syncedServerTimeInMilli) {
        // The comparison is strict, so at exactly registerStartTime the phase already counts as
        // open.
        return syncedServerTimeInMilli < registerStartTime;
    }

    public boolean isOutDate(long syncedServerTimeInMilli) {
        return syncedServerTimeInMilli > registerEndTime;
    }

    /**
     * Uses the same difference as getExtraDiscountSpan but without the floor at 0, so it is true
     * only when the VIP price is below the current display price. For a VIP viewer it is false,
     * because the two prices are equal.
     */
    public boolean needShowExtraDiscount() {
        return vipPrice != null
                && (getDisplayPrice() - (vipPrice / 100f)) > 0;
    }

    public void setActivePrice(Integer activePrice) {
        this.activePrice = activePrice;
    }

    public void setAdmissionImg(String admissionImg) {
        this.admissionImg = admissionImg;
    }

    public void setChoose(boolean choose) {
        this.choose = choose;
    }

    public void setCountdown(boolean countdown) {
        this.countdown = countdown;
    }

    public void setCouponList(List<CouponModel> couponList) {
        this.couponList = couponList;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setOpeningTime(long openingTime) {
        this.openingTime = openingTime;
    }

    public void setOriginalPrice(int originalPrice) {
        this.originalPrice = originalPrice;
    }

    public void setPhase(int phase) {
        this.phase = phase;
    }

    public void setRegisterEndTime(long registerEndTime) {
        this.registerEndTime = registerEndTime;
    }

    public void setRegisterStartTime(long registerStartTime) {
        this.registerStartTime = registerStartTime;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setVipPrice(Integer vipPrice) {
        this.vipPrice = vipPrice;
    }
}
