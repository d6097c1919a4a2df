/*
 * Configures the SDK's one-key login page by writing static fields of CustomUIConfig and by
 * inflating a custom view whose taps are forwarded to one static ClickEventListener.
 * configPortraitFullscreen resets and fills CustomUIConfig and picks an operator clause from the
 * current mobile network. It then inflates view_portrait into CustomUIConfig.customeWidget, wires
 * its click handlers and shows either the login or the bind variant. setListener may be called
 * before or after, since the handlers read mListener only when a tap happens; all state here is
 * static and shared by every caller.
 */
package io.zaltevia.app.login.viewmodel.oneLogin;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;

import com.ixrenix.jiyansdk.AuthHelper;
import com.ixrenix.jiyansdk.ui.CustomUIConfig;
import com.ixrenix.jiyansdk.utils.NetworkInfo;
import com.ixrenix.jiyansdk.utils.OperatorType;

import io.zaltevia.app.login.R;

import java.util.LinkedHashMap;

public class ConfigUI {

    /**
     * Shared by every click handler and read at tap time; while it is null, taps do nothing except
     * close the page in the handlers that close it.
     */
    private static ClickEventListener mListener;
    /**
     * Set by configPortraitFullscreen to the URL of the operator clause it shows; it stays empty
     * until that method has run and is what the provider clause tap passes on.
     */
    private static String mProviderClauseUrl = "";

    /**
     * Values for the type argument of configPortraitFullscreen; any other value matches neither
     * switch case, so the button text, offsets and view visibility are not set in that call.
     */
    public static final int LOGIN_TYPE = 0;//一键登录
    public static final int BIND_TYPE = 1;//一键绑定手机号


    /**
     * Used both for the "telecom" operator and as the fallback when the operator is not
     * recognised.
     */
    public static final String PROVIDER_AGREEMENT_URL = "https://e.189.cn/sdk/agreement/detail.do?hidetop=true";
    public static final String MOBILE_AGREEMENT_URL = "https://wap.cmpassport.com/resources/html/contract.html";
    public static final String TELECOM_AGREEMENT_URL = "https://e.189.cn/sdk/agreement/detail.do?hidetop=true";
    public static final String UNICOM_AGREEMENT_URL = "https://opencloud.wostore.cn/authz/resource/html/disclaimer.html?fromsdk=true";


    /**
     * Attaches handlers to views inside CustomUIConfig.customeWidget, so that widget must already
     * be inflated; configPortraitFullscreen calls this right after inflating it.
     */
    public static void configCustomViewEvent() {
        //一键登录——QQ登录
        CustomUIConfig.customeWidget.findViewById(R.id.custom_view_portrait_tv_qq_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The QQ, WeChat and Weibo taps notify the listener and then always close the
                // login page, even with no listener set; back only closes it, while switch-account
                // and agreement taps leave it open.
                if (mListener != null) {
                    mListener.qqLogin();
                }
                AuthHelper.closeLoginActivity();
            }
        });

        CustomUIConfig.customeWidget.findViewById(R.id.custom_view_portrait_tv_weixin_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.weixinLogin();
                }
                AuthHelper.closeLoginActivity();
            }
        });

        CustomUIConfig.customeWidget.findViewById(R.id.custom_view_portrait_tv_weibo_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.weiboLogin();
                }
                AuthHelper.closeLoginActivity();
            }
        });

        //一键登录——返回
        CustomUIConfig.customeWidget.findViewById(R.id.custom_view_portrait_rl_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AuthHelper.closeLoginActivity();
            }
        });

        //一键登录——切换登录
        CustomUIConfig.customeWidget.findViewById(R.id.custom_view_portrait_tv_switch_account).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.switchAccount();
                }
            }
        });

        //一键绑定——其他号码绑定
        CustomUIConfig.customeWidget.findViewById(R.id.custom_view_portrait_tv_switch_account_second).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.switchAccount();
                }
            }
        });

        //服务协议
        CustomUIConfig.customeWidget.findViewById(R.id.custom_view_portrait_tv_fandeng_agreement).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.fandengAgreement();
                }
            }
        });

        //隐私政策
        CustomUIConfig.customeWidget.findViewById(R.id.custom_view_portrait_tv_privacy_policy).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.fandengAgreement();
                }
            }
        });

        //运营商协议
        CustomUIConfig.customeWidget.findViewById(R.id.custom_view_portrait_tv_provider_clause).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    // Passes the URL chosen for the current operator, or an empty string if
                    // configPortraitFullscreen has not run yet.
                    mListener.providerClause(mProviderClauseUrl);
                }
            }
        });

    }

    /**
     * Each call rebuilds the whole static configuration and replaces customeWidget, so handlers
     * attached to an earlier widget go away with it. activity is used only for resources, the
     * package name and inflation.
     */
    public static void configPortraitFullscreen(Context activity, int type) {
        CustomUIConfig.reset();//修改配置前调用

        CustomUIConfig.isLandspace = false;//是否横屏
        CustomUIConfig.isPopupStyle = false;//是否弹窗样式
        // getIdentifier looks up the drawable by name at runtime and returns 0 when this package
        // has no drawable of that name; the same applies to the other image IDs below.
        CustomUIConfig.navReturnImgID = activity.getResources().getIdentifier("close_white", "drawable", activity.getPackageName());//导航返回按钮样式
        CustomUIConfig.backgroundImgID = activity.getResources().getIdentifier("login_background", "drawable", activity.getPackageName());//背景图
        CustomUIConfig.navColor = Color.parseColor("#8E354A");//导航颜色
        CustomUIConfig.navTextColor = Color.parseColor("#DC9FB4");//导航字体颜色
        CustomUIConfig.navText = "登录认证";//导航文字
        CustomUIConfig.loginBtnImgID = activity.getResources().getIdentifier("bg_fffdd000_round_22", "drawable", activity.getPackageName());//一键登录按钮样式
        CustomUIConfig.loginBtnWidth = 305;//登录按钮宽dp
        CustomUIConfig.loginBtnHeight = 44;//登录按钮高dp
        CustomUIConfig.loginBtnTextColor = Color.parseColor("#030303");//登录按钮文字颜色
        CustomUIConfig.loginBtnTextSize = 17;//登录按钮文字尺寸
        CustomUIConfig.agreeServiceItems = "请您同意服务条款";//未同意条款时的提示
        CustomUIConfig.navHidden = true;//是否隐藏导航条
        CustomUIConfig.clauseCheckHidden = true;//是否隐藏协议勾选框
        CustomUIConfig.clauseCheckState = true;//勾选框是否默认勾选
        CustomUIConfig.statusBarStyle = 0;//状态栏样式
        CustomUIConfig.logoHidden = true;//是否隐藏登录页logo
        CustomUIConfig.customeWidgetOffsetY = 0;//自定义view的y偏移量dp
        // LinkedHashMap keeps insertion order, so the entries iterate as put below: the two fixed
        // clauses first, then exactly one operator clause.
        CustomUIConfig.clauseArray = new LinkedHashMap<String, String>();//服务条款连接中的可点击文字及对应url
        CustomUIConfig.switchAccHidden = true;//是否不显示其他方式登录项
        CustomUIConfig.closeAnim = R.anim.slide_out_from_right;//activity退出动画
        CustomUIConfig.numberSize = 24;//手机号字体字号dp
        CustomUIConfig.numberColor = Color.parseColor("#030303");//手机号字体颜色
        CustomUIConfig.sloganTextSize = 14;//认证文本字体字号dp
        CustomUIConfig.sloganTextColor = Color.parseColor("#999999");//认证文本字体颜色
        CustomUIConfig.loginCountLimit = 10000;//登录次数上限
        CustomUIConfig.clauseString = "";
        CustomUIConfig.clauseArray.put("悦知书院用户服务协议", "https://www.baidu.com");
        CustomUIConfig.clauseArray.put("隐私政策", "https://www.baidu.com");

        String providerType = "中国移动认证服务条款";
        // The operator is read at the moment this method runs, so the chosen clause reflects the
        // network at configuration time, not at display time.
        String operatorType = OperatorType.getString(NetworkInfo.getOperatorType());//获取用户移动网络的运营商类型
        // Example: operatorType "unicom" gives the unicom label, stores UNICOM_AGREEMENT_URL in
        // mProviderClauseUrl and adds that pair to clauseArray. Any value other than the three
        // known strings, null included, falls to the generic label with PROVIDER_AGREEMENT_URL.
        if ("telecom".equals(operatorType)) {
            providerType = "中国电信认证服务条款";
            mProviderClauseUrl = PROVIDER_AGREEMENT_URL;
            CustomUIConfig.clauseArray.put(providerType, PROVIDER_AGREEMENT_URL);
        } else if ("unicom".equals(operatorType)) {
            providerType = "中国联通认证服务条款";
            mProviderClauseUrl = UNICOM_AGREEMENT_URL;
            CustomUIConfig.clauseArray.put(providerType, UNICOM_AGREEMENT_URL);
        } else if ("mobile".equals(operatorType)) {
            providerType = "中国移动认证服务条款";
            mProviderClauseUrl = MOBILE_AGREEMENT_URL;
            CustomUIConfig.clauseArray.put(providerType, MOBILE_AGREEMENT_URL);
        } else {
            providerType = "运营商认证服务条款";
            mProviderClauseUrl = PROVIDER_AGREEMENT_URL;
            CustomUIConfig.clauseArray.put(providerType, PROVIDER_AGREEMENT_URL);
        }
        CustomUIConfig.showTipInfo = true;
        // Inflated with no parent, so the SDK decides where the view is placed; the lookups below
        // and configCustomViewEvent all work on this new instance.
        CustomUIConfig.customeWidget = View.inflate(activity, R.layout.view_portrait, null);
        AppCompatTextView tvProviderClause = CustomUIConfig.customeWidget.findViewById(R.id.custom_view_portrait_tv_provider_clause);
        AppCompatTextView tvLogin = CustomUIConfig.customeWidget.findViewById(R.id.custom_view_portrait_tv_login);
        AppCompatTextView tvVerifyPhone = CustomUIConfig.customeWidget.findViewById(R.id.custom_view_portrait_tv_verify_phone_text);
        LinearLayoutCompat llLogin = CustomUIConfig.customeWidget.findViewById(R.id.custom_view_portrait_ll_login);
        AppCompatTextView tvSwitchAccount = CustomUIConfig.customeWidget.findViewById(R.id.custom_view_portrait_tv_switch_account);
        AppCompatTextView tvSwitchAccountSecond = CustomUIConfig.customeWidget.findViewById(R.id.custom_view_portrait_tv_switch_account_second);
        // The custom view's clause label is the same string just used as the operator key in
        // clauseArray.
        tvProviderClause.setText(providerType);
        // Handlers are attached before the type switch, which only changes texts and visibility,
        // so both variants keep every handler, including those on views that end up hidden.
        configCustomViewEvent();
        // Bind mode shows the verification text and the second switch-account view and hides the
        // login row; login mode does the reverse. Bind offsets sit lower (220, 250, 287 dp against
        // 200, 234, 270). This gives gaps of 30 and 37 dp between number, slogan and button,
        // against 34 and 36 dp in login mode.
        switch (type) {
            case BIND_TYPE:
                CustomUIConfig.loginBtnText = activity.getResources().getString(R.string.one_key_bind);//登录按钮上的文字
                CustomUIConfig.numberOffsetY = 220;//手机号y偏移量dp
                CustomUIConfig.sloganOffsetY = 250;//认证文本y偏移量dp
                CustomUIConfig.loginBtnOffsetY = 287;//登录按钮y偏移量dp

                tvLogin.setText(activity.getResources().getString(R.string.bind_phone));
                tvVerifyPhone.setVisibility(View.VISIBLE);
                llLogin.setVisibility(View.GONE);
                tvSwitchAccount.setVisibility(View.GONE);
                tvSwitchAccountSecond.setVisibility(View.VISIBLE);
                break;
            case LOGIN_TYPE:
                CustomUIConfig.loginBtnText = activity.getResources().getString(R.string.one_key_login);//登录按钮上的文字
                CustomUIConfig.numberOffsetY = 200;//手机号y偏移量dp
                CustomUIConfig.sloganOffsetY = 234;//认证文本y偏移量dp
                CustomUIConfig.loginBtnOffsetY = 270;//登录按钮y偏移量dp

                tvLogin.setText(activity.getResources().getString(R.string.phone_one_key_login));
                tvVerifyPhone.setVisibility(View.GONE);
                llLogin.setVisibility(View.VISIBLE);
                tvSwitchAccount.setVisibility(View.VISIBLE);
                tvSwitchAccountSecond.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Replaces any earlier listener; because the field is static, one listener serves every page
     * configured here. Passing null turns taps into plain closes where a handler closes the page.
     */
    public static void setListener(ClickEventListener listener) {
        mListener = listener;
    }

    /**
     * Every callback has an empty default body, so a subclass overrides only the taps it needs;
     * fandengAgreement is reached from both the service agreement view and the privacy policy
     * view.
     */
    public static abstract class ClickEventListener {

        public void qqLogin() {

        }

        public void weixinLogin() {

        }

        public void weiboLogin() {

        }

        public void switchAccount() {

        }

        /**
         * Receives mProviderClauseUrl, which is empty if configPortraitFullscreen has not run.
         */
        public void providerClause(String url) {

        }

        public void fandengAgreement() {

        }


    }

}
