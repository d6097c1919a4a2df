/*
 * Opens the login module's screens through ARouter: each method builds a route path, attaches the
 * extras that screen reads and then navigates. Methods that take an Activity start the screen for
 * a result, so the outcome returns to that Activity's onActivityResult under a code from
 * RequestCodes. The methods without a context navigate from ARouter's own context, and no result
 * comes back. The verify-code and third-party register screens receive their data as one
 * VerifyCodeInfoEntity object under the key "VerifyCodeInfoEntity".
 */
package io.zaltevia.app.login.serviceimpl;

import android.app.Activity;
import android.content.Context;

import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;

import io.zaltevia.app.login.LoginRouterPath;
import io.zaltevia.app.login.LoginRouterPath.ParamsName;
import io.zaltevia.app.login.LoginRouterPath.RequestCodes;
import io.zaltevia.app.login.entity.VerifyCodeInfoEntity;
import io.zaltevia.app.login.expose.jump.ILoginJumpProvider;

/**
 * The login module's screens, opened by their routes with the extras each one reads.
 */
@Route(path = LoginRouterPath.IMPL_LOGIN_JUMP_SERVICE_PATH)
public class LoginJumpProviderImpl implements ILoginJumpProvider {

    /**
     * Nothing to set up, because this provider keeps no state; ARouter calls init once, when it
     * first creates the provider.
     */
    @Override
    public void init(Context context) {
    }

    @Override
    public void jumpLoginActivity(Activity context) {
        // The caller tells the login result apart from the other screens started here by
        // REQUEST_LOGIN_CODE.
        ARouter.getInstance().build(LoginRouterPath.ACTIVITY_LOGIN)
                .navigation(context, RequestCodes.REQUEST_LOGIN_CODE);
    }

    @Override
    public void jumpRegionListActivity(Activity context) {
        ARouter.getInstance().build(LoginRouterPath.ACTIVITY_REGION_LIST)
                .navigation(context, RequestCodes.REQUEST_REGION_LIST_CODE);
    }

    @Override
    public void jumpRegionSearchActivity(Activity mContext) {
        ARouter.getInstance().build(LoginRouterPath.ACTIVITY_REGION_SEARCH)
                .navigation(mContext, RequestCodes.REQUEST_SEARCH_REGION_CODE);
    }

    @Override
    public void jumpResetPasswordActivity(Activity mContext, String phone, String verificationCode, boolean domesticRegion) {
        // The verificationCode argument goes under ParamsName.REGION_CODE and domesticRegion under
        // REGION_IS_DOMESTIC, so the reset screen must read them by those keys.
        ARouter.getInstance().build(LoginRouterPath.ACTIVITY_RESET_PASSWORD)
                .withString(ParamsName.PHONE_NUMBER, phone)
                .withString(ParamsName.REGION_CODE, verificationCode)
                .withBoolean(ParamsName.REGION_IS_DOMESTIC, domesticRegion)
                .navigation(mContext, RequestCodes.REQUEST_REST_PASSWORD_CODE);
    }

    /**
     * The arguments are named in the order that every caller passes them.
     */
    @Override
    public void jumpVerifyCodeActivity(Activity mContext, String mobile, String errorHint, String oauthProvider,
                                       String accessToken, String openId, String unionId, String source,
                                       String token, String areaCode, String from) {
        // All ten strings are packed into one entity and reach the verify screen as a single
        // extra; a null argument stays a null field.
        VerifyCodeInfoEntity entity = new VerifyCodeInfoEntity();
        entity.phoneNumber = mobile;
        entity.errorHint = errorHint;
        entity.oauthProvider = oauthProvider;
        entity.accessToken = accessToken;
        entity.openId = openId;
        entity.unionId = unionId;
        entity.source = source;
        entity.token = token;
        entity.regionCode = areaCode;
        entity.from = from;
        // The key string here and the one in jumpThirdPartyRegisterActivity must match what the
        // receiving screens read.
        ARouter.getInstance().build(LoginRouterPath.ACTIVITY_VERIFY_CODE)
                .withObject("VerifyCodeInfoEntity", entity)
                .navigation(mContext, RequestCodes.REQUEST_VERIFY_CODE);
    }

    @Override
    public void jumpRegisterGuideActivity(Activity mContext, int loginCode) {
        // Unlike the other result calls, this one uses the caller's loginCode as the request code,
        // so the caller chooses which code comes back.
        ARouter.getInstance().build(LoginRouterPath.ACTIVITY_REGISTER_GUIDE).navigation(mContext, loginCode);
    }

    @Override
    public void jumpRegisterGuideActivity(String position) {
        // Without a context or a request code, the screen starts from ARouter's own context and
        // returns no result.
        ARouter.getInstance().build(LoginRouterPath.ACTIVITY_REGISTER_GUIDE)
                .withString(ParamsName.SOURCE, position)
                .navigation();
    }

    @Override
    public void jumpRegisterGuideActivity(String position, String subPostion) {
        // subPostion goes under FROM, next to position under SOURCE.
        ARouter.getInstance().build(LoginRouterPath.ACTIVITY_REGISTER_GUIDE)
                .withString(ParamsName.SOURCE, position)
                .withString(ParamsName.FROM, subPostion)
                .navigation();
    }

    @Override
    public Fragment jumpLoginGuideFragment() {
        // For a fragment route, ARouter's navigation returns a new instance instead of starting a
        // screen.
        return (Fragment) ARouter.getInstance().build(LoginRouterPath.FRAGMENT_LOGIN_GUIDE).navigation();
    }

    @Override
    public void jumpRegisterGuideActivityByFlags(int flags) {
        // The flags are set on the launch Intent that ARouter builds.
        ARouter.getInstance().build(LoginRouterPath.ACTIVITY_REGISTER_GUIDE).withFlags(flags).navigation();
    }

    @Override
    public void jumpThirdPartyRegisterActivity(Activity mContext, String provider, String accessToken, String openid, String unionId) {
        // in the order that its callers (LoginActivity, LoginGuideFragment) hand them in
        VerifyCodeInfoEntity entity = new VerifyCodeInfoEntity();
        // Only the four OAuth fields are filled, and the phone, code and source fields stay unset.
        entity.openId = openid;
        entity.unionId = unionId;
        entity.accessToken = accessToken;
        entity.oauthProvider = provider;
        ARouter.getInstance().build(LoginRouterPath.ACTIVITY_THIRD_PARTY_REGISTER)
                .withObject("VerifyCodeInfoEntity", entity)
                .navigation(mContext, RequestCodes.REQUEST_REGISTER_CODE);
    }

    @Override
    public void jumpEulaActivity() {
        ARouter.getInstance().build(LoginRouterPath.ACTIVITY_EULA).navigation();
    }
}
