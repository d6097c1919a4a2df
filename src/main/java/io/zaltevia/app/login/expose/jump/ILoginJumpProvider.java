/*
 * Navigation entry points of the login module, exposed as an ARouter IProvider and obtained
 * through LoginCompManager.getLoginJumpProvider. Seven of the twelve methods take an Activity; the
 * register-guide overloads without one take position strings or flags, jumpEulaActivity takes
 * nothing, and jumpLoginGuideFragment returns a Fragment instead of returning void. The
 * verify-code and third-party register jumps pass the same OAuth values (access token, open id,
 * union id, provider) that ThirdPartyRegisterEntity and VerifyCodeInfoEntity have fields for.
 */
package io.zaltevia.app.login.expose.jump;

import android.app.Activity;

import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface ILoginJumpProvider extends IProvider {
    /**
     * The plainest jump: only the calling Activity, with no phone, code or request code, unlike
     * jumpRegisterGuideActivity(Activity, int).
     */
    void jumpLoginActivity(Activity context);

    /**
     * 跳到国内区域选择页
     *
     * @param context 上下文
     */
    void jumpRegionListActivity(Activity context);

    /**
     * 跳到区域搜索页
     */
    void jumpRegionSearchActivity(Activity mContext);

    /**
     * 跳到重置密码页面
     */
    void jumpResetPasswordActivity(Activity mContext, String phone, String verificationCode, boolean domesticRegion);

    /**
     * 跳转到验证码验证页面
     *
     * @param mobile          手机号 不包含区号
     */
    void jumpVerifyCodeActivity(Activity mContext,
                                String mobile,
                                String areaCode,
                                String source,
                                String positioning,
                                String token,
                                String accessToken,
                                String openId,
                                String unionId,
                                String oauthProvider,
                                String errorMessage);

    /**
     * 注册页面
     */
    void jumpRegisterGuideActivity(Activity mContext, int loginCode);

    /**
     * 注册页面
     */
    void jumpRegisterGuideActivity(String position);

    /**
     * 注册页面
     */
    void jumpRegisterGuideActivity(String position, String subPostion);

    /**
     * 登陆页面的fragment
     */
    Fragment jumpLoginGuideFragment();

    /**
     * 跳转到引导注册页面
     *
     * @param flags flag 用于表示是哪个模块使用的该注册页面
     */
    void jumpRegisterGuideActivityByFlags(int flags);


    /**
     * 第三方登录之后跳转到Bind页，进行用户的手机号绑定
     */
    void jumpThirdPartyRegisterActivity(Activity mContext, String openid, String unionId, String accessToken, String provider);

    /**
     * 一键登录EULA
     */
    void jumpEulaActivity();
}
