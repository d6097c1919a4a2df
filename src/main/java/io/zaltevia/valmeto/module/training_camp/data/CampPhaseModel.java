/*
 * Holds one training camp phase's schedule and prices, with all prices stored as integer cents,
 * and turns them into the strings, spans and flags that a list row binds to. Every price shown
 * comes from getDisplayPrice. That method picks the VIP price when the user may see VIP prices and
 * one is set, otherwise the special price, otherwise the original price, and then divides by 100.
 * The time checks take the current time in milliseconds from the caller and compare it with the
 * registration window. getLayout ties the item to its row layout for DataBindingAdapter.
 */
package io.zaltevia.valmeto.module.training_camp.data;

import io.zaltevia.baselibrary.user.HDUserManager;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.text.style.StrikethroughSpan;

import io.zaltevia.baselibrary.bean.coupom.CouponModel;
import io.zaltevia.valmeto.R;
import io.zaltevia.app.camp.view.DataBindingAdapter;
import io.zaltevia.lib.basic.service.UserService;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 训练营module
 */
public class CampPhaseModel implements DataBindingAdapter.IItem {

    private int id;

    private int phase;

    /**
     * 是否倒计时
     */
    private boolean countdown;

    /**
     * 是否选中
     */
    private boolean choose;

    /**
     * 训练营名称
     */
    private String title;

    /**
     * 开营时间
     */
    private long openingTime;

    /**
     * 报名开始时间
     */
    private long registerStartTime;

    /**
     * 报名结束时间
     */
    private long registerEndTime;

    /**
     * 原价
     */
    private int originalPrice;

    /**
     * 特惠价
     */
    private Integer activePrice;

    /**
     * VIP特价
     */
    private Integer vipPrice;

    private String admissionImg;

    private List<CouponModel> couponList;

    /**
     * True for VIP users and for users who are not logged in, so guests see VIP prices too; the
     * role is read from UserService on each call.
     */
    public static boolean displayCampVipPrice() {
        return UserService.getInstance().getUserRole() == HDUserManager.UserRoleEnum.IS_VIP ||
                UserService.getInstance().getUserRole() == HDUserManager.UserRoleEnum.NO_LOGIN;
    }

    /**
     * Decides whether the struck-through original price appears: any set discount field is enough,
     * and the values are not compared with originalPrice.
     */
    public boolean displayOriginPrice() {
        if (displayCampVipPrice()) {
            return vipPrice != null || activePrice != null;
        }
        return activePrice != null;
    }

    public boolean displayVipPriceMark() {
        // The VIP price must be strictly below the original price, e.g. a VIP price of 9900 with
        // an original price of 9900 shows no mark.
        if (displayCampVipPrice() && (vipPrice != null && vipPrice < originalPrice)) {
            return true;
        }
        return false;
    }

    public Integer getActivePrice() {
        return activePrice;
    }

    public String getAdmissionImg() {
        return admissionImg;
    }

    public String getBuyFunctionName() {
        // The float is compared with 0, so only a display price of exactly zero cents gets the
        // free-signup label.
        return getDisplayPrice() == 0 ? "免费报名" : "立即报名";
    }

    public List<CouponModel> getCouponList() {
        return couponList;
    }

    public Spannable getCrossPriceSpan() {
        DecimalFormat df = new DecimalFormat("¥#.##");
        // Converts cents to yuan; the pattern drops trailing zeros, e.g. 12990 gives "¥129.9" and
        // 10000 gives "¥100".
        String priceStr = df.format(originalPrice / 100F);
        SpannableString spannableString = new SpannableString(priceStr);
        spannableString.setSpan(new StrikethroughSpan(), 0, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    /**
     * Positive while registration is still open and negative once registerEndTime has passed.
     */
    public long getDiffTimeMilli(long curTime) {
        return registerEndTime - curTime;
    }

    public float getDisplayPrice() {
        int price;
        // Priority example: with vipPrice 5900 and activePrice 7900, a VIP or guest gets 59.0 and
        // any other user gets 79.0.
        if (displayCampVipPrice() && vipPrice != null) {
            price = vipPrice;
        } else if (activePrice != null) {
            price = activePrice;
        } else {
            price = originalPrice;
        }
        return price / 100F;
    }

    public String getDisplayPriceStr(boolean freeStrDisplay) {
        float displayPrice = getDisplayPrice();
        // When freeStrDisplay is false, a zero price is formatted as "¥0" instead.
        if (displayPrice == 0 && freeStrDisplay) {
            return "免费";
        } else {
            return new DecimalFormat("¥#.##").format(displayPrice);
        }
    }

    /**
     * Builds the "join VIP to save more" line; the saving is the display price minus the VIP
     * price, floored at 0. For example, a display price of 79.00 and a VIP price of 5900 give
     * "20.00". For a VIP user the display price already equals the VIP price, so the saving is
     * "0.00".
     */
    public SpannableStringBuilder getExtraDiscountSpan(boolean needColor, boolean needSign) {
        if (vipPrice == null) {
            return new SpannableStringBuilder("");
        }
        SpannableStringBuilder builder = new SpannableStringBuilder("加入悦读VIP，还可优惠");
        // Records where the amount starts, so the colour span covers only the number.
        int beginIndex = builder.length();
        String priceStr;
        if (needSign) {
            priceStr = new DecimalFormat("¥0.00").format(Math.max(getDisplayPrice() - vipPrice / 100F, 0));
        } else {
            priceStr = new DecimalFormat("0.00").format(Math.max(getDisplayPrice() - vipPrice / 100F, 0));
        }
        builder.append(priceStr);
        if (needColor) {
            // The span is exclusive at both ends, so the "元" appended next does not take the red
            // colour.
            builder.setSpan(new ForegroundColorSpan(Color.parseColor("#FF3B30")), beginIndex, beginIndex + priceStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        builder.append("元");
        return builder;
    }

    public int getId() {
        return id;
    }

    public long getOpeningTime() {
        return openingTime;
    }

    public String getOpeningTimeStr() {
        // A new formatter is made on each call; it gives only month and day in the device locale.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MM月dd日", Locale.getDefault());
        return simpleDateFormat.format(new Date(openingTime));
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

    public boolean inCountDownRange(long curTime) {
        // 大于6天，不在倒计时范围内
        long diff = getDiffTimeMilli(curTime);
        // Six days is 518,400,000 ms, which still fits in an int. The row counts down only once
        // registration has started and while the end lies between 0 and 6 days ahead.
        return diff < 6 * 24 * 60 * 60 * 1000 && diff > 0 && curTime >= registerStartTime;
    }

    public boolean isChoose() {
        return choose;
    }

    public boolean isCountdown() {
        return countdown;
    }

    public boolean isNotOpen(long curTime) {
        return curTime < registerStartTime;
    }

    public boolean isOutDate(long curTime) {
        // At exactly registerEndTime the phase is neither out of date nor in countdown range,
        // because diff is 0.
        return curTime > registerEndTime;
    }

    public boolean needShowExtraDiscount() {
        // Same difference as in getExtraDiscountSpan; it is false whenever the display price is
        // already the VIP price.
        return vipPrice != null && getDisplayPrice() - vipPrice / 100F > 0;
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

    @Override
    public int getLayout() {
        return R.layout.item_camp_phase_choose;
    }
}
