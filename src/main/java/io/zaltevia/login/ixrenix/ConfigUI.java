/*
 * Builds the one-key authorization page by writing static fields of the SDK's CustomUIConfig and
 * inflating a custom portrait layout into it. configPortraitFullscreen resets that config, sets
 * styles and the clause list, and picks an operator clause from the detected network operator. It
 * then wires click handlers and switches widgets between login and bind modes. Clicks go to one
 * static ClickEventListener, so the listener given to setListener serves every page configured
 * here. All state is static, so the last configuration call wins.
 */
package io.zaltevia.login.ixrenix;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;

import com.ixrenix.jiyansdk.AuthHelper;
import com.ixrenix.jiyansdk.ui.CustomUIConfig;
import com.ixrenix.jiyansdk.utils.NetworkInfo;
import com.ixrenix.jiyansdk.utils.OperatorType;

import io.zaltevia.login.R;

import java.util.LinkedHashMap;

public class ConfigUI {
/**
 * 用户授权页面配置
 */


    private static ClickEventListener mListener;
    /**
     * These values match the two cases handled by the mType switch in configPortraitFullscreen.
     */
    public static final int LOGIN_TYPE = 0;
    public static final int BIND_TYPE = 1;

    /**
     * Empty until configPortraitFullscreen picks an operator, and read when the provider clause
     * view is clicked.
     */
    private static String mProviderClauseUrl = "";
    /**
     * Holds a single listener; a later call replaces the earlier one, and null turns click
     * forwarding off.
     */
    public static void setListener(ClickEventListener listener){
        mListener = listener;
    }


    //中国电信协议地址
    public static final String TELECOM_AGREEMENT_URL = "https://e.189.cn/sdk/agreement/detail.do?hidetop=true";
    //中国联通协议地址
    public static final String UNICOM_AGREEMENT_URL = "https://opencloud.wostore.cn/authz/resource/html/disclaimer.html?fromsdk=true";
    //中国移动协议地址
    public static final String MOBILE_AGREEMENT_URL = "https://wap.cmpassport.com/resources/html/contract.html";
    public static final String PROVIDER_AGREEMENT_URL = "https://e.189.cn/sdk/agreement/detail.do?hidetop=true";



    /**
     * Must run after CustomUIConfig.customeWidget has been inflated, because every handler is
     * looked up on that view; configPortraitFullscreen calls it right after inflation.
     */
    static void configCustomViewEvent(){

        // The three third-party buttons notify the listener and then close the login activity, so
        // the activity closes even when no listener is set.
        CustomUIConfig.customeWidget.findViewById(R.id.custom_view_portrait_tv_qq_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null){
                    mListener.qqLogin();
                }
                AuthHelper.closeLoginActivity();
            }
        });

        CustomUIConfig.customeWidget.findViewById(R.id.custom_view_portrait_tv_weixin_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null){
                    mListener.weixinLogin();
                }
                AuthHelper.closeLoginActivity();
            }
        });

        CustomUIConfig.customeWidget.findViewById(R.id.custom_view_portrait_tv_weibo_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null){
                    mListener.weiboLogin();
                }
                AuthHelper.closeLoginActivity();
            }
        });

        // The back view only closes the activity and never notifies the listener.
        CustomUIConfig.customeWidget.findViewById(R.id.custom_view_portrait_rl_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AuthHelper.closeLoginActivity();
            }
        });

        // The two switch-account views do the same thing; only one of them is visible at a time,
        // depending on mType, and neither closes the activity.
        CustomUIConfig.customeWidget.findViewById(R.id.custom_view_portrait_tv_switch_account).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null){
                    mListener.switchAccount();
                }
            }
        });

        CustomUIConfig.customeWidget.findViewById(R.id.custom_view_portrait_tv_switch_account_second).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null){
                    mListener.switchAccount();
                }
            }
        });

        // Both the app agreement view and the privacy policy view call fandengAgreement, so the
        // listener cannot tell which of the two was tapped.
        CustomUIConfig.customeWidget.findViewById(R.id.custom_view_portrait_tv_fandeng_agreement).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null){
                    mListener.fandengAgreement();
                }
            }
        });

        CustomUIConfig.customeWidget.findViewById(R.id.custom_view_portrait_tv_privacy_policy).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null){
                    mListener.fandengAgreement();
                }
            }
        });

        // Passes the URL chosen when the page was configured, not the URL in effect when the user
        // taps.
        CustomUIConfig.customeWidget.findViewById(R.id.custom_view_portrait_tv_provider_clause).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null){
                    mListener.providerClause(mProviderClauseUrl);
                }
            }
        });
    }

    /**
     * mType is LOGIN_TYPE or BIND_TYPE. For any other value, the button text, offsets and widget
     * visibility keep their values after the reset or the layout defaults.
     */
    public static void configPortraitFullscreen(Context context,int mType){

        // Reset comes first, so that no value from an earlier configuration survives into this
        // one.
        CustomUIConfig.reset();
        //清空内存中上次用户配置

        CustomUIConfig.isLandspace = false;
        CustomUIConfig.isPopupStyle = false;

        // getIdentifier returns 0 when no drawable of that name exists in this package.
        CustomUIConfig.navReturnImgID = context.getResources()
                .getIdentifier("close_white", "drawable", context.getPackageName());
        CustomUIConfig.backgroundImgID = context.getResources()
                .getIdentifier("login_background", "drawable", context.getPackageName());
        CustomUIConfig.navColor = Color.parseColor("#8E354A");
        CustomUIConfig.navTextColor = Color.parseColor("#DC9FB4");

        CustomUIConfig.navText = "登录认证";

        CustomUIConfig.loginBtnImgID = context.getResources()
                .getIdentifier( "bg_fffdd000_round_22", "drawable", context.getPackageName());

        CustomUIConfig.loginBtnWidth = 305;
        CustomUIConfig.loginBtnHeight = 44;

        CustomUIConfig.loginBtnTextColor = Color.parseColor("#030303");
        CustomUIConfig.loginBtnTextSize = 17;
        CustomUIConfig.agreeServiceItems = "请您同意服务条款";

        CustomUIConfig.navHidden = true;
        CustomUIConfig.clauseCheckHidden = true;//true check box不显示
        CustomUIConfig.clauseCheckState = true;//默认用户是否已阅读协议
        CustomUIConfig.statusBarStyle = 0;
        CustomUIConfig.logoHidden = true;
        CustomUIConfig.customeWidgetOffsetY = 0;
        // A LinkedHashMap keeps insertion order, so clauses appear with the two app clauses first
        // and the operator clause last.
        CustomUIConfig.clauseArray = new LinkedHashMap<>();
        CustomUIConfig.switchAccHidden = true;

        CustomUIConfig.closeAnim = R.anim.slide_out_from_right;

        CustomUIConfig.numberSize = 24;
        CustomUIConfig.numberColor = Color.parseColor("#030303");

        CustomUIConfig.sloganTextSize = 14;
        CustomUIConfig.sloganTextColor = Color.parseColor("#999999");

        CustomUIConfig.loginCountLimit = 10000;

        CustomUIConfig.clauseString = "";
        CustomUIConfig.clauseArray.put("樊登读书用户服务协议", "https://www.baidu.com");
        CustomUIConfig.clauseArray.put("隐私政策", "https://www.baidu.com");

        // For example, marker "unicom" sets mProviderClauseUrl to UNICOM_AGREEMENT_URL, adds a
        // third clauseArray entry and labels the provider button with the Unicom clause name.
        // "mobile" keeps the default label, and any other marker falls back to a generic label.
        String marker = OperatorType.getString(NetworkInfo.getOperatorType());

        String providerClause = "中国移动认证服务条款";
        if ("telecom".equals(marker)) {

            mProviderClauseUrl = TELECOM_AGREEMENT_URL;
            CustomUIConfig.clauseArray.put("中国电信认证服务条款", TELECOM_AGREEMENT_URL);
            providerClause = "中国电信认证服务条款";
        } else if ("unicom".equals(marker)) {

            mProviderClauseUrl = UNICOM_AGREEMENT_URL;
            CustomUIConfig.clauseArray.put("中国联通认证服务条款", UNICOM_AGREEMENT_URL);
            providerClause = "中国联通认证服务条款";
        } else if ("mobile".equals(marker)) {
            mProviderClauseUrl = MOBILE_AGREEMENT_URL;
            CustomUIConfig.clauseArray.put("中国移动认证服务条款", MOBILE_AGREEMENT_URL);

        } else {
            mProviderClauseUrl = TELECOM_AGREEMENT_URL;
            CustomUIConfig.clauseArray.put("运营商认证服务条款", MOBILE_AGREEMENT_URL);
            providerClause = "运营商认证服务条款";
        }

        CustomUIConfig.showTipInfo = true;
        // The views below must be looked up on this freshly inflated layout; configCustomViewEvent
        // also depends on it.
        CustomUIConfig.customeWidget = View.inflate(context, R.layout.custom_view_portrait, null);
        final AppCompatTextView btnProviderClause = CustomUIConfig.customeWidget.findViewById(R.id.custom_view_portrait_tv_provider_clause);
        final AppCompatTextView tvLogin = CustomUIConfig.customeWidget.findViewById(R.id.custom_view_portrait_tv_login);
        final AppCompatTextView tvVerifyPhoneText = CustomUIConfig.customeWidget.findViewById(R.id.custom_view_portrait_tv_verify_phone_text);
        final LinearLayoutCompat llLogin = CustomUIConfig.customeWidget.findViewById(R.id.custom_view_portrait_ll_login);
        final AppCompatTextView tvSwitchAccount = CustomUIConfig.customeWidget.findViewById(R.id.custom_view_portrait_tv_switch_account);
        final AppCompatTextView tvSwitchAccountSecond = CustomUIConfig.customeWidget.findViewById(R.id.custom_view_portrait_tv_switch_account_second);

        // Keeps the on-screen provider label in line with the clause name added to clauseArray
        // above.
        btnProviderClause.setText(providerClause);

        configCustomViewEvent();


        // Login mode places the number, slogan and button at 200, 234 and 270, leaving 70 between
        // the number and the button. Bind mode uses 220, 250 and 287, a gap of 67. Bind mode shows
        // the verify-phone text and the second switch-account view, and hides the login row.
        switch (mType){
            case 0:
                CustomUIConfig.loginBtnText = context.getResources().getString(R.string.one_key_login);
                CustomUIConfig.numberOffsetY = 200;
                CustomUIConfig.sloganOffsetY = 234;
                CustomUIConfig.loginBtnOffsetY = 270;
                tvLogin.setText(context.getResources().getString(R.string.phone_one_key_login));
                tvVerifyPhoneText.setVisibility(View.GONE);
                llLogin.setVisibility(View.VISIBLE);
                tvSwitchAccount.setVisibility(View.VISIBLE);
                tvSwitchAccountSecond.setVisibility(View.GONE);
                break;
            case 1:
                CustomUIConfig.loginBtnText = context.getResources().getString(R.string.one_key_bind);
                CustomUIConfig.numberOffsetY = 220;
                CustomUIConfig.sloganOffsetY = 250;
                CustomUIConfig.loginBtnOffsetY = 287;
                tvLogin.setText(context.getResources().getString(R.string.bind_phone));
                tvVerifyPhoneText.setVisibility(View.VISIBLE);
                llLogin.setVisibility(View.GONE);
                tvSwitchAccount.setVisibility(View.GONE);
                tvSwitchAccountSecond.setVisibility(View.VISIBLE);
                break;
        }

    }


    /**
     * Every callback has an empty default, so subclasses override only the ones they need.
     */
    public static abstract class ClickEventListener {
        public void qqLogin(){

        }

        public void weixinLogin(){

        }

        public void weiboLogin(){

        }

        public void switchAccount(){

        }

        public void fandengAgreement(){};

        public void providerClause(String url){};

    }
}
