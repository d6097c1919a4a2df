/*
 * Runs the sign-in screen, which offers a mobile-number-and-password login and three third-party
 * logins. A third-party login first authorizes through ShareUtils, then fetches user info, then
 * posts the returned token to the server. Both paths build their request through buildParams from
 * the fields the click handlers set, and handleResponse passes every answer to handleLoginResult.
 * Status 1 becomes a stored UserBean and closes the screen with result 7791. Status -4 opens
 * RegisterActivity with the third-party token. The region chosen in RegionListActivity comes back
 * through onActivityResult and adds its area code to non-domestic numbers.
 */
package io.zaltevia.valmeto.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;
import butterknife.OnEditorAction;

import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import io.zaltevia.bean.Config;
import io.zaltevia.bean.UserBean;
import io.zaltevia.common.utils.ClickUtils;
import io.zaltevia.common.utils.InputValidator;
import io.zaltevia.baselibrary.utils.ScreenUtils;
import io.zaltevia.valmeto.MainApplication;
import io.zaltevia.valmeto.R;
import io.zaltevia.valmeto.base.SkeletonBaseActivity;
import io.zaltevia.valmeto.bean.Region;
import io.zaltevia.valmeto.share.ShareUtils;
import io.zaltevia.valmeto.utils.ToastUtils;
import io.zaltevia.valmeto.utils.UserPersister;
import io.zaltevia.valmeto.network.ApiRequest2;
import io.zaltevia.valmeto.network.RequestManager;
import io.zaltevia.valmeto.service.RegionService;
import io.zaltevia.valmeto.service.SessionManager;
import io.zaltevia.valmeto.service.UserService;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Map;

import org.json.JSONObject;

public class LoginActivity extends SkeletonBaseActivity {

    /**
     * Request codes for the region picker and the register screen, matched again in
     * onActivityResult.
     */
    private static final int REQUEST_CODE_REGION = 0x8100;
    private static final int REQUEST_CODE_REGISTER = 0x8101;


    /**
     * These are the type arguments for buildParams and getResponseListener. The loginType field
     * holds other values: 0 after a password login, or 1, 2 or 3 from loginWeibo, loginWeiXin and
     * loginQQ.
     */
    private static final int LOGIN_TYPE_PASSWORD = 0;
    private static final int LOGIN_TYPE_THIRD_PARTY = 1;

    /**
     * loginDialog covers a pending login request. waitDialog is created only by loginWeibo before
     * authorization. Either may still be null, so every dismiss checks it first.
     */
    private ProgressDialog loginDialog;
    private ProgressDialog waitDialog;

    @InjectView(R.id.text_region)
    TextView textRegion;
    @InjectView(R.id.image_logo)
    ImageView imageLogo;
    @InjectView(R.id.edit_username)
    EditText editUsername;
    @InjectView(R.id.edit_password)
    EditText editPassword;

    /**
     * Filled by a completed third-party authorization and kept afterwards. handleLoginResult uses
     * a non-null accessToken to decide whether to record auth_type, and passes both values to
     * registration on status -4.
     */
    private String accessToken;
    private String openId;
    private int loginType;

    /**
     * Starts as the default region from RegionService and may be null. refreshRegionText and
     * buildParams both allow for that.
     */
    private Region region = RegionService.getInstance().getDefaultRegion();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        // Injection must come after setContentView and before the two calls below, because both of
        // them use the injected views.
        ButterKnife.inject(this);
        adjustLogoHeight();
        refreshRegionText();
    }

    /**
     * Sets the logo height to a tenth of the screen width, for example 1080 px wide gives a height
     * of 108 px. requestLayout makes the new height take effect.
     */
    private void adjustLogoHeight() {
        int screenWidth = ScreenUtils.getScreenWidth(this);
        double ratio = 0.1;
        ViewGroup.LayoutParams params = imageLogo.getLayoutParams();
        params.height = (int) (screenWidth * ratio);
        imageLogo.requestLayout();
    }

    private void refreshRegionText() {
        if (region == null) {
            // With no region the label is cleared rather than left showing stale text.
            textRegion.setText("");
        } else {
            textRegion.setText(String.format("%s %s", region.areaCode, region.name));
        }
    }

    @Override
    protected void handleResponse(JSONObject response, int type) {
        // type is ignored, so password and third-party answers share the same handling.
        handleLoginResult(response);
    }
    @OnClick(R.id.btn_close)
    public void onClickClose() {
        finish();
    }
    @OnClick({R.id.layout_choose_region, R.id.btn_choose_region})
    public void onClickChooseRegion() {
        Intent regionIntent = new Intent(this, RegionListActivity.class);
        startActivityForResult(regionIntent, REQUEST_CODE_REGION);
    }
    @OnClick(R.id.new_user)
    public void onClickRegister() {
        Intent registerIntent = new Intent(this, RegisterActivity.class);
        startActivityForResult(registerIntent, REQUEST_CODE_REGISTER);
    }
    @OnClick(R.id.btn_login)
    public void onClickLogin() {
        // ClickUtils.isValidClick, keyed on the button id, filters out repeated taps before any
        // validation runs.
        if (ClickUtils.isValidClick(R.id.btn_login)) {
            // Input is trimmed before the check, so a field holding only spaces becomes an empty
            // string.
            String username = editUsername.getText().toString().trim();
            if(!InputValidator.isNotEmpty(username)) {
                ToastUtils.show(this, getString(R.string.phone_number_isnot_empty));
                editUsername.requestFocus();
                return;
            }

            // The password is checked only after the username passes, so only the first empty
            // field gets the toast and the focus.
            String password = editPassword.getText().toString().trim();
            if(!InputValidator.isNotEmpty(password)) {
                ToastUtils.show(this, getString(R.string.password_isnot_empty));
                editPassword.requestFocus();
                return;
            }

            loginType = LOGIN_TYPE_PASSWORD;
            // The dialog is skipped while the activity is finishing, but the request is still
            // sent.
            if (!isFinishing()) {
                loginDialog = createProgressDialog(getString(R.string.logining));
                loginDialog.show();
            }

            // buildParams reads the edit fields again, with the region prefix applied, rather than
            // reusing the local username.
            RequestManager.getInstance().addRequest(new ApiRequest2(getActivity(), "https://api.booknotes.example/login",
                    buildParams(LOGIN_TYPE_PASSWORD), getResponseListener(LOGIN_TYPE_PASSWORD), getErrorListener()));

        }
    }
    @OnClick(R.id.lost_password)
    public void onClickLostPassword() {
        Intent forgetIntent = new Intent(this, ForgetPasswordActivity.class);
        startActivity(forgetIntent);
    }

    @OnEditorAction(R.id.edit_password)
    public boolean onPasswordInputAction(int actionId, KeyEvent keyEvent) {
        // Only the GO action starts a login. Returning false for other actions lets the default
        // editor handling run.
        if (actionId == EditorInfo.IME_ACTION_GO) {
            onClickLogin();
            return true;
        }
        return false;
    }

    @Override
    protected Map<String, String> buildParams(int type) {
        // params is a map shared through the base class. Clearing it first keeps keys from an
        // earlier request out of this one. A type other than these two gets only the common
        // params.
        params.clear();
        addCommonParams();
        switch (type) {
            case LOGIN_TYPE_PASSWORD: {
                String username = editUsername.getText().toString().trim();
                // Only a non-domestic region adds its area code. For example, areaCode "852" and
                // input "12345678" give mobile "85212345678".
                if (region != null && !region.isDomestic) {
                    username = region.areaCode + username;
                }
                params.put("mobile", username);
                params.put("password", editPassword.getText().toString().trim());
                params.put("source", "1");
                break;
            }
            case LOGIN_TYPE_THIRD_PARTY: {
                // provider is the loginType field (1, 2 or 3), not the type argument, which is
                // always 1 on this path.
                params.put("provider", loginType + "");
                params.put("accessToken", accessToken);
                // openid is sent only when authorization returned one.
                if (openId != null) {
                    params.put("openid", openId);
                }
                break;
            }
        }

        return params;
    }

    @OnClick(R.id.login_weibo)
    public void loginWeibo() {
        // loginWeibo is the only social login that shows waitDialog before authorizing. The dialog
        // stays up until onActivityResult or dismissDialogs closes it.
        if(ClickUtils.isValidClick(R.id.login_weibo)) {
            if (!isFinishing()) {
                waitDialog = createProgressDialog(getString(R.string.gotoing));
                waitDialog.show();
            }
            loginType = 1;

            startThirdPartyAuth(SHARE_MEDIA.SINA);
        }
    }

    @OnClick(R.id.login_weixin)
    public void loginWeiXin() {
        if(ClickUtils.isValidClick(R.id.login_weixin)) {
            ToastUtils.show(this, getString(R.string.gotoing));
            loginType = 2;

            // loginType is set to 2 even when the install check fails. In that case no
            // authorization starts and only the toast shows.
            if(ShareUtils.isWeixinInstalled(this)) {
                startThirdPartyAuth(SHARE_MEDIA.WEIXIN);
            } else {
                ToastUtils.show(this, "请先安装微信客户端");
            }

        }
    }

    @OnClick(R.id.login_qq)
    public void loginQQ() {
        if(ClickUtils.isValidClick(R.id.login_qq)) {
            loginType = 3;

            startThirdPartyAuth(SHARE_MEDIA.QQ);
        }
    }

    /**
     * The dialog has no title and cannot be cancelled with back, so it goes away only through an
     * explicit dismiss.
     */
    private ProgressDialog createProgressDialog(String messge) {
        ProgressDialog dialog = new ProgressDialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setMessage(messge);
        dialog.setCancelable(false);

        return dialog;
    }

    private void handleLoginResult(JSONObject response) {
        // The login dialog is closed before the status is checked, so it goes away on every
        // outcome.
        if (loginDialog != null) {
            loginDialog.dismiss();
        }



        // Status 1 is success, -4 means not yet registered, and any other value shows the server's
        // message. The opt getters give 0, "" or false for missing keys.
        if (response.optInt("status") == 1) {
            ToastUtils.show(this, response.optString("message"));

            UserBean user = new UserBean();
            user.setUid(response.optLong("uid"));
            user.setUsername(response.optString("username"));
            user.setToken(response.optString("token"));
            user.setIs_vip(response.optBoolean("is_vip"));
            user.setIs_trial(response.optBoolean("isTrial"));
            user.setAvatarUrl(response.optString("avatarUrl"));
            user.setExpire_time(response.optLong("expire_time"));
            user.setEmail(response.optString("email"));
            user.setPoint(response.optLong("point"));

            // A missing or null value is stored as null.
            user.setGender(response.isNull("gender") ? null : response.optInt("gender"));
            // An empty or unparseable birthDate is stored as a null date.
            user.setDate_of_birth(parseBirthDate(response.optString("birthDate")));
            user.setOccupation(response.optString("occupation"));
            user.setMarital_status(response.isNull("maritalStatus") ? null : response.optInt("maritalStatus"));
            user.setInterest(response.optString("interest"));
            UserService.getInstance().setUser(user);

            Config config = MainApplication.getConfig();
            // auth_type is written only when a third-party token is held. Otherwise the saved
            // config keeps its earlier value.
            if (accessToken != null) {
                config.setAuth_type(loginType);
            }
            // The config is saved after the user is set and before the session refresh and
            // persistence, which all use the same UserBean.
            MainApplication.getInstance().saveConfig(config);
            SessionManager.getInstance().refresh(this);
            UserPersister.persist(user, userStore, true);
            UserPersister.handleRegisterPrompt(user, userStore, 0);

            // The result is set before finish so the caller receives 7791.
            setResult(7791);
            finish();
        } else if (response.optInt("status") == -4) {
            // 未注册过，跳转到注册页面
            Intent intent3 = new Intent(this, RegisterActivity.class);
            // The extras carry the third-party identity to registration. Because the request code
            // is REQUEST_CODE_REGISTER, a return from it that is not cancelled also closes this
            // screen.
            intent3.putExtra("thirdType", loginType);
            intent3.putExtra("access_token", accessToken);
            intent3.putExtra("openid", openId);
            startActivityForResult(intent3, REQUEST_CODE_REGISTER);
        } else {
            ToastUtils.show(this, response.optString("message"));
        }
    }

    /**
     * Parses a yyyyMMdd string, so "19900315" becomes 15 March 1990. A ParseException is swallowed
     * and gives null, the same as empty input.
     */
    private Date parseBirthDate(String birthDateString) {
        if (TextUtils.isEmpty(birthDateString)) {
            return null;
        }

        Date date = null;
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd", Locale.CHINESE);
        try {
            date = format.parse(birthDateString);
        } catch (ParseException e) {
        }

        return date;
    }

    /**
     * When authorization completes, the login dialog is shown and the token and openid are read
     * from the map. An empty token ends the attempt with a toast. Otherwise loginWithThirdParty
     * continues. Cancel and error only close the dialogs.
     */
    private void startThirdPartyAuth(final SHARE_MEDIA platform) {
        ShareUtils.authorize(this, platform, new UMAuthListener() {

            @Override
            public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
                dismissDialogs();
            }

            @Override
            public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
                if (!isFinishing()) {
                    loginDialog = createProgressDialog(getString(R.string.logining));
                    loginDialog.show();
                }
                accessToken = map.get("access_token");
                openId = map.get("openid");

                // Only the token is required. openId may be null, and buildParams then leaves
                // openid out.
                if (TextUtils.isEmpty(accessToken)) {
                    ToastUtils.show(LoginActivity.this, "授权失败...");
                    dismissDialogs();
                } else {
                    loginWithThirdParty(platform);
                }
            }

            @Override
            public void onCancel(SHARE_MEDIA share_media, int i) {
                dismissDialogs();
            }
        });
    }

    /**
     * Closes whichever dialogs exist, and is used by every failure and cancel path.
     */
    private void dismissDialogs() {
        if (loginDialog != null) {
            loginDialog.dismiss();
        }
        if (waitDialog != null) {
            waitDialog.dismiss();
        }
    }

    @Override
    public void cancelLoading() {
        // A cancel from the base class also closes this screen's own dialogs.
        super.cancelLoading();
        dismissDialogs();
    }

    /**
     * Fetches user info only as a check. The map's contents are not read, and the request is built
     * from the accessToken, openId and loginType that authorization already set.
     */
    private void loginWithThirdParty(SHARE_MEDIA share_media) {
        ShareUtils.fetchUserInfo(this, share_media, new UMAuthListener() {
            @Override
            public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
                ToastUtils.show(LoginActivity.this, "授权失败...");
                dismissDialogs();
            }

            @Override
            public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
                if(map != null){

                    RequestManager.getInstance().addRequest(new ApiRequest2(getActivity(), "https://api.booknotes.example/oauth/login",
                            buildParams(LOGIN_TYPE_THIRD_PARTY), getResponseListener(LOGIN_TYPE_THIRD_PARTY), getErrorListener()));
                } else {
                    ToastUtils.show(LoginActivity.this, "授权失败...");
                    dismissDialogs();
                }
            }

            @Override
            public void onCancel(SHARE_MEDIA share_media, int i) {
                dismissDialogs();
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is first offered to ShareUtils, whatever its request code. When ShareUtils
        // handles it, waitDialog from loginWeibo is closed.
        if(ShareUtils.handleActivityResult(this, requestCode, resultCode, data)) {
            if (waitDialog != null) {
                waitDialog.dismiss();
            }
        }

        switch (requestCode) {
            case REQUEST_CODE_REGION:
                // resultCode is not checked for the region case. A null Intent, an empty name or a
                // name RegionService cannot find leaves the current region unchanged.
                if(data != null){
                    String regionName = data.getStringExtra("regionName");
                    if (!TextUtils.isEmpty(regionName)) {
                        Region region1 = RegionService.getInstance().getRegionByName(regionName);
                        if (region1 != null) {
                            region = region1;
                            refreshRegionText();
                        }
                    }
                }
                break;
            case REQUEST_CODE_REGISTER:
                // A return from the register screen closes login with 7791, unless the register
                // screen was cancelled.
                if (resultCode != RESULT_CANCELED) {
                    setResult(7791);
                    finish();
                }
                break;

            default:
                break;
        }
    }

}
