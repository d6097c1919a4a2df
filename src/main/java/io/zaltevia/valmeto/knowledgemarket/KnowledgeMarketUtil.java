/*
 * Works out and displays prices for albums and lectures on text views. It chooses between
 * original, member, non-member and hidden member prices using the current user's role from
 * UserService, whether the item sits in an inner list, and purchase or free-shop flags.
 * getRealPrice selects one price value. The second setPrice builds on it to render a yuan price
 * with a struck-through original, while the first setPrice renders coin prices (币) across up to
 * three views and can reveal a hidden-price container. Each method reads the role on every call,
 * so output follows the role at call time.
 */
package io.zaltevia.valmeto.knowledgemarket;

import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import io.zaltevia.valmeto.service.user.UserService;

import java.text.DecimalFormat;
import java.util.Locale;

public class KnowledgeMarketUtil {
    /**
     * 计算专辑、讲座真实售价
     * @param priceOrigin 专辑、讲座原价价格
     * @param priceNonVip 非会员售价
     * @param priceVip 会员售价
     * @param isInner 是否为内部列表
     * @param isPurchase 是否购买
     */
    public static Double getRealPrice(@NonNull Double priceOrigin,@Nullable Double priceNonVip,@Nullable Double priceVip,
                                              boolean isInner, boolean isPurchase){
        // The role is fetched on each call rather than kept, so the result changes as soon as the
        // user's role does.
        boolean isVip = UserService.getInstance().getUserRole().equals(UserService.UserRoleEnum.IS_VIP);
        Double realPrice;
        // Inner list gives the non-member price and outer list the original price, unless the user
        // both purchases and is VIP, which gives the member price in either case. For example,
        // inner, VIP and isPurchase false gives priceNonVip. Either nullable price can come back
        // as null, so callers must handle a null result.
        if(isInner){
            if(!isPurchase || !isVip){
                realPrice = priceNonVip;
            }else {
                realPrice = priceVip;
            }
        }else{
            if(!isPurchase || !isVip){
                realPrice = priceOrigin;
            }else {
                realPrice = priceVip;
            }
        }
        return realPrice;
    }

    /***
     * 专辑、讲座价格展示
     * @param textPriceOrigin 原价展示控件
     * @param textPriceVip 会员展示控件
     * @param textHiddenVipPrice 非会员展示控件
     * @param priceOrigin 原价
     * @param priceVip 会员价格
     * @param showHiddenPrice 是否显示隐藏价格
     * @param priceNonVip 非会员价格
     * @param priceHiddenVip 隐藏的会员价格
     */
   public static void setPrice(AppCompatTextView textPriceOrigin, AppCompatTextView textPriceVip, AppCompatTextView textHiddenVipPrice,
                                @NonNull Double priceOrigin,@Nullable Double priceVip,boolean showHiddenPrice, @Nullable Double priceNonVip,
                                @Nullable Double priceHiddenVip,boolean isInner,boolean noShopIsFree) {

            // These guards return before any view is touched; textHiddenVipPrice may be null and
            // is checked separately wherever it is used.
            if (priceOrigin == null) return;
            if (textPriceOrigin == null) return;
            if (textPriceVip == null) return;
            textPriceOrigin.getPaint().setAntiAlias(true);
            boolean isVip=UserService.getInstance().getUserRole().equals(UserService.UserRoleEnum.IS_VIP);
            // The strike-through flag is cleared first so a reused view does not keep it from an
            // earlier call; only the branches that show a crossed-out original set it again.
            textPriceOrigin.getPaint().setFlags(textPriceOrigin.getPaint().getFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
            // Always empty here, so any format prefixed with it prints just the amount.
            String VIP="";

            // Outer list with a normal shop. With no member price, only the original shows, on the
            // member view. Otherwise VIPs see the struck original plus the member price, and
            // others see the original, optionally with the member price revealed. For example, 99
            // and 79 for a VIP gives '原价99.00币' crossed out and 'VIP79.00币'.
            if (!isInner && !noShopIsFree) {
                if (priceVip == null) {
                    textPriceOrigin.setText("");
                    // %.2f always prints two decimals using the default locale, so 5.5 shows as
                    // 5.50 followed by 币.
                    textPriceVip.setText(String.format("%.2f币", priceOrigin));
                } else {
                    if (isVip) {
                        //折线
                        textPriceOrigin.getPaint().setFlags(textPriceOrigin.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                        textPriceOrigin.setText(String.format("原价%.2f币", priceOrigin));
                        textPriceVip.setText(String.format("VIP%.2f币", priceVip));

                    } else {
                        textPriceOrigin.setText("");
                        textPriceVip.setText(String.format(VIP + "%.2f币", priceOrigin));
                        if (textHiddenVipPrice != null && showHiddenPrice) {
                            //非会员可见需要展示会员价
                            ((ViewGroup) textHiddenVipPrice.getParent()).setVisibility(View.VISIBLE);
                            textHiddenVipPrice.setText(String.format("%.2f币", priceVip==null?priceOrigin:priceVip));
                        }
                    }

                }
            } else {
                // Inner list in a free shop: the original is always struck through, and members
                // get priceHiddenVip while non-members get priceNonVip, each falling back to the
                // original when null.
                if(isInner && noShopIsFree){
                    //折线
                    textPriceOrigin.getPaint().setFlags(textPriceOrigin.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                    if(isVip){//会员看
                        //折线原价
                        textPriceOrigin.setText(String.format("原价%.2f币", priceOrigin));
                        textPriceVip.setText(String.format("VIP%.2f币", priceHiddenVip == null ? priceOrigin : priceHiddenVip));
                    }else{//非会员看，需要显示购买价
                        textPriceOrigin.setText(String.format("原价%.2f币", priceOrigin));
                        textPriceVip.setText(String.format("%.2f币", priceNonVip==null?priceOrigin:priceNonVip));

                        if (textHiddenVipPrice != null && showHiddenPrice) {
                            //非会员可见需要展示会员价
                            ((ViewGroup) textHiddenVipPrice.getParent()).setVisibility(View.VISIBLE);
                            textHiddenVipPrice.setText(String.format("%.2f币", priceHiddenVip==null?priceOrigin:priceHiddenVip));
                        }
                    }

                }else if(noShopIsFree) {
                    if (isVip) {
                        //折线
                        textPriceOrigin.getPaint().setFlags(textPriceOrigin.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                        textPriceOrigin.setText(String.format("原价%.2f币", priceOrigin));
                        textPriceVip.setText(String.format("VIP%.2f币", priceHiddenVip == null ? priceOrigin : priceHiddenVip));
                    } else {
                        textPriceOrigin.setText("");
                        textPriceVip.setText(String.format("原价%.2f币", priceOrigin));

                        if (textHiddenVipPrice != null && showHiddenPrice) {
                            //非会员可见需要展示会员价
                            ((ViewGroup) textHiddenVipPrice.getParent()).setVisibility(View.VISIBLE);
                            textHiddenVipPrice.setText(String.format("VIP%.2f币", priceHiddenVip == null ? priceOrigin : priceHiddenVip));
                        }
                    }
                }else if(isInner){
                    //折线
                    textPriceOrigin.getPaint().setFlags(textPriceOrigin.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                    if(isVip){//会员看
                        //折线原价
                        textPriceOrigin.setText(String.format("原价%.2f币", priceOrigin));
                        // The 'VIP' prefix appears only when showHiddenPrice is true; otherwise
                        // the empty VIP string leaves just the amount.
                        textPriceVip.setText(String.format((showHiddenPrice?"VIP":VIP)+"%.2f币", priceVip==null?priceOrigin:priceVip));
                    }else{//非会员看
                        textPriceOrigin.setText(String.format("原价%.2f币", priceOrigin));
                        textPriceVip.setText(String.format("%.2f币", priceNonVip==null?priceOrigin:priceNonVip));
                        if (textHiddenVipPrice != null && showHiddenPrice) {
                            //非会员可见需要展示会员价
                            ((ViewGroup) textHiddenVipPrice.getParent()).setVisibility(View.VISIBLE);
                            textHiddenVipPrice.setText(String.format("%.2f币", priceVip==null?priceOrigin:priceVip));
                        }
                    }
                }


            }

    }

    /**
     * 计算专辑价格
     * @param textPriceOrigin 原价展示控件
     * @param priceOrigin 原价
     * @param priceNonVip 非会员售价
     * @param priceVip 会员售价
     * @param priceHiddenVip 非会员购买VIP专享时需显示的VIP售价
     * @param isInner 是否为内部列表
     * @param isPurchase 是否购买
     */
    public static void setPrice(AppCompatTextView textPrice, AppCompatTextView textPriceOrigin,
                                                  @NonNull Double priceOrigin,@Nullable Double priceNonVip,@Nullable Double priceVip,@Nullable Double priceHiddenVip,
                                                  boolean isInner, boolean isPurchase){
        boolean isVip = UserService.getInstance().getUserRole().equals(UserService.UserRoleEnum.IS_VIP);
        Double realPrice;
        // 'VIP' is set only for a purchasing VIP; it labels the price and also decides below
        // whether the original price stays visible.
        String VIP="";
        if(isPurchase && isVip){
            VIP="VIP";
        }
        // With this argument order, priceVip fills getRealPrice's non-member slot and
        // priceHiddenVip its member slot; a null result then falls back to the original price.
        realPrice = getRealPrice(priceOrigin, priceVip, priceHiddenVip, isInner, isPurchase);
        if(realPrice==null){
            realPrice = priceOrigin;
        }
        // The Double unboxes for the comparison, so only an exact 0 shows the free-subscription
        // text, e.g. 'VIP免费订阅' for a purchasing VIP.
        if(realPrice!=null && realPrice==0) {
            textPrice.setText(String.format("%s%s", VIP, "免费订阅"));
        }else{
            // '#.##' keeps at most two decimals and drops trailing zeros, so 12.50 prints '¥12.5'
            // and 12.0 prints '¥12'.
            textPrice.setText(String.format(Locale.getDefault(),"%s¥%s", VIP, new DecimalFormat("#.##").format(realPrice)));
        }
        textPriceOrigin.getPaint().setAntiAlias(true);
        // Unlike the coin-price variant, the original is always struck through here.
        textPriceOrigin.getPaint().setFlags(textPriceOrigin.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        textPriceOrigin.setText(String.format(Locale.getDefault(),"原价¥%s", new DecimalFormat("#.##").format(priceOrigin)));

        // Outside inner lists the struck original is kept only when the VIP prefix applies; GONE
        // also removes the space it took.
        if(VIP.isEmpty() && !isInner){
            textPriceOrigin.setVisibility(View.GONE);
        }
    }
}
