/*
 * Runs the login flows for password login, SMS code sending, third-party OAuth login and
 * registration, and carrier one-click login, reporting every outcome back to mView. Each server
 * call goes through mModel and is subscribed with a BaseLoginObserver whose onError runs the base
 * handling before the flow-specific branch. onRequestCheckGee asks the server whether a Geetest
 * check is needed and stores the reply in mGeeSendMsgModel, whose smsToken is then read by code
 * and password requests. The loginInfo flags isVerityCodeLogin and isGotoLoginValidate decide
 * which request follows a check or dialog. ixreNixEntity holds the provider and OAuth credentials
 * shared by the third-party paths.
 */
package io.zaltevia.app.login.viewmodel.login;

import android.app.ProgressDialog;
import android.text.TextUtils;

import androidx.appcompat.app.AppCompatActivity;

import com.tencent.bugly.crashreport.CrashReport;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.utils.SocializeUtils;
import com.ixrenix.jiyansdk.AuthHelper;
import com.ixrenix.jiyansdk.GlobalAuthInfo;
import com.ixrenix.jiyansdk.ui.LoginActivityCallback;
import com.ixrenix.jiyansdk.utils.JiYanException;
import com.ixrenix.jiyansdk.utils.NetworkInfo;
import com.ixrenix.jiyansdk.utils.OperatorType;

import io.zaltevia.app.login.R;
import io.zaltevia.app.login.base.BaseLoginObserver;
import io.zaltevia.app.login.base.BaseLoginPresenter;
import io.zaltevia.app.login.entity.LoginInfo;
import io.zaltevia.app.login.entity.PwdLoginReqEntity;
import io.zaltevia.app.login.entity.SendVerityCodeReqEntity;
import io.zaltevia.app.login.entity.ThirdPartyRegisterEntity;
import io.zaltevia.app.login.entity.IxreNixEntity;
import io.zaltevia.app.login.interfaces.FD_GT3Listener;
import io.zaltevia.login.model.GeeSendMsgModel;
import io.zaltevia.app.login.viewmodel.oneLogin.ConfigUI;
import io.zaltevia.baselibrary.helper.AppActiveUtil;
import io.zaltevia.baselibrary.helper.LocationHelper;
import io.zaltevia.baselibrary.http.exception.StatusErrorException;
import io.zaltevia.baselibrary.user.bean.UserInfoModel;
import io.zaltevia.baselibrary.utils.AppInfoUtils;
import io.zaltevia.baselibrary.utils.LogUtil;
import io.zaltevia.baselibrary.utils.StringUtil;
import io.zaltevia.lib.basic.AppLauncher;
import io.zaltevia.lib.basic.event.SkipProviderClauseEvent;
import io.zaltevia.sensors.SensorsDataManager;
import io.valmeto.sdk.ubt.collect.CustomEventSender;
import io.valmeto.sdk.ubt.utils.LUtils;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.jetbrains.annotations.NotNull;
import org.json.JSONException;
import org.json.JSONObject;

public class LoginPresenter extends BaseLoginPresenter<LoginContract.LoginView, LoginModel> implements
    LoginContract.LoginPresenter {

  /**
   * Shared third-party state: requestThirdParty writes provider, the OAuth onComplete writes
   * accessToken, openid and unionId, and loginWithThirdParty, refreshRegister and the register
   * onNext read them.
   */
  @Inject
  public IxreNixEntity ixreNixEntity;

  /**
   * Holds the password, stored location and the two flags that steer which request is sent after a
   * Geetest check or dialog.
   */
  @Inject
  public LoginInfo loginInfo;

  private GeeSendMsgModel mGeeSendMsgModel;

  @Inject
  public LoginPresenter() {

  }

  /**
   * Called only from the OAuth onComplete after accessToken was found non-empty, so ixreNixEntity
   * is already filled.
   */
  private void loginWithThirdParty() {
    mModel.getLoginInfo(ixreNixEntity)
        .subscribe(new BaseLoginObserver<UserInfoModel>(mView) {
          @Override
          public void onError(@NotNull Throwable e) {
            super.onError(e);
            if (mView == null) {
              return;
            }
            // Status -4 routes to the view's not-registered path with the current entity; any
            // other failure just shows its message.
            if (e instanceof StatusErrorException && ((StatusErrorException) e).getStatusCode() == -4) {
              mView.onThirdPartyNotRegister(ixreNixEntity);
            } else {
              mView.shortShow(e.getMessage());
            }
          }

          @Override
          public void onNext(@NotNull UserInfoModel result) {
            SensorsDataManager.getInstance()
                .login(StringUtil.makeSafe(result.getEncryptedUid()));;
            // 保存登录成功事件
            if (String.valueOf(1).equals((ixreNixEntity.provider))) { //微信
              CustomEventSender.saveLoginSuccessEvent("4");
            } else if (String.valueOf(2).equals((ixreNixEntity.provider))) { //qq
              CustomEventSender.saveLoginSuccessEvent("3");
            } else if (String.valueOf(3).equals((ixreNixEntity.provider))) { //sina
              CustomEventSender.saveLoginSuccessEvent("5");
            }
            result.setAccessToken(ixreNixEntity.accessToken);
            // provider must be a decimal string, otherwise parseInt throws NumberFormatException
            // inside onNext.
            result.setLoginType(Integer.parseInt(ixreNixEntity.provider));
            mView.onThirdPartySuccess(result);
          }
        });
  }

  /**
   * Changes the given entity in place and returns it. Any provider, token, openid or unionId the
   * caller set is replaced by the values in ixreNixEntity.
   */
  private ThirdPartyRegisterEntity refreshRegister(ThirdPartyRegisterEntity input) {
    input.setProvider(ixreNixEntity.provider);
    input.setAccessToken(ixreNixEntity.accessToken);
    input.setOpenid(ixreNixEntity.openid);
    input.setUnionId(ixreNixEntity.unionId);
    return input;
  }

  /**
   * Used when the server needed no Geetest check, so seccode, validate and challenge are sent
   * blank; the overload at the end fills them from the dialog result instead.
   */
  private void requestVerityCode(@NotNull GeeSendMsgModel geeSendMsgModel, SendVerityCodeReqEntity reqEntity) {
    reqEntity.setAreaCode(getPhoneNumInfo().getAreaCode());
    reqEntity.setMobile(getPhoneNumInfo().mPhone);
    reqEntity.setToken(geeSendMsgModel.smsToken);
    reqEntity.setSeccode("");
    reqEntity.setValidate("");
    reqEntity.setChallenge("");
    requestSendVerityCode(reqEntity);
  }

  /**
   * Opens the Geetest dialog through the base customVerity overload; the listener first fetches a
   * key with source "appreg", then handles the dialog's JSON.
   */
  public void customVerity() {
    customVerity(new FD_GT3Listener() {
      @Override
      public void onButtonClick() {
        requestGetGeeKey(getPhoneNumInfo().getFullPhoneNum(), "appreg");
      }

      @Override
      public void onDialogResult(String result) {
        // If the JSON cannot be parsed or a geetest_ key is missing, the exception is reported and
        // swallowed and no request is sent; when parsing itself fails, the dialog is not dismissed
        // either.
        try {
          JSONObject res_json = new JSONObject(result);
          gt3GeetestUtils.dismissGeetestDialog();

          // 判断是验证码登录还是密码登录
          if (loginInfo.isVerityCodeLogin) {
            // 发送验证码只 传source=appreg 即可
            SendVerityCodeReqEntity reqEntity = new SendVerityCodeReqEntity();
            reqEntity.setErrorHint("");
            reqEntity.setSource("appreg");
            // Code login resends through the JSON overload, so the code request carries the
            // dialog's challenge, validate and seccode.
            requestVerityCode(mGeeSendMsgModel, reqEntity, res_json);
          } else {
            // 如果是到了需要验证输入验证码页面
            if (loginInfo.isGotoLoginValidate) {
              //重复发送验证码
              SendVerityCodeReqEntity reqEntity = new SendVerityCodeReqEntity();
              // On the validation page the resend uses source "login" and a hint string from
              // resources, matching the non-dialog branch in onRequestCheckGee.
              reqEntity.setErrorHint(mView.getActivityContext().getString(R.string.request_sms_verify_code));
              reqEntity.setSource("login");
              requestVerityCode(mGeeSendMsgModel, reqEntity, res_json);
            } else {
              // 传的challenge validate seccode
              requestPasswordLogin(loginInfo.passWord,
                  res_json.getString("geetest_challenge"),
                  res_json.getString("geetest_validate"),
                  res_json.getString("geetest_seccode"));
            }
          }
        } catch (JSONException e) {
          CrashReport.postCatchedException(e);
          e.printStackTrace();
        }
      }
    });
  }

  public GeeSendMsgModel getmGeeSendMsgModel() {
    return mGeeSendMsgModel;
  }

  public boolean isGotoLoginValidate() {
    return loginInfo.isGotoLoginValidate;
  }

  /**
   * The ixreNixEntity parameter hides the injected field, so switchAccount passes the caller's
   * entity. Only source "oauth" goes back to third-party registration.
   */
  public void loginIxreNix(AppCompatActivity appCompatActivity, IxreNixEntity ixreNixEntity, String source) {
    // The portrait UI and click listener are configured before startLoginActivity so the screen
    // opens with them in place.
    ConfigUI.configPortraitFullscreen(appCompatActivity, 1);

    ConfigUI.setListener(new ConfigUI.ClickEventListener() {

      @Override
      public void providerClause(String url) {
        super.providerClause(url);
        SkipProviderClauseEvent event = new SkipProviderClauseEvent();
        event.providerClauseUrl = url;
        EventBus.getDefault().post(event);
      }

      //切换账号
      @Override
      public void switchAccount() {
        super.switchAccount();
        if("oauth".equals(source)) {
          mView.onJumpThirdPartyRegisterActivity(ixreNixEntity);
        } else {
          mView.onJumpLoginActivity();
        }

        // The one-click screen is closed only after the view has been told where to navigate.
        AuthHelper.closeLoginActivity();
      }

      //用户协议
      @Override
      public void fandengAgreement() {
        super.fandengAgreement();
        AppLauncher.regionEulaActivity(appCompatActivity);
      }
    });
    // The null argument is passed straight to AuthHelper; every outcome other than a token only
    // logs.
    AuthHelper.startLoginActivity(appCompatActivity, null, new LoginActivityCallback() {
      @Override
      public void aExceptionOccurred(JiYanException error) {
        LUtils.e("Demo", error.getDetail());
      }

      @Override
      public void clickedCloseButton() {
        LUtils.e("Demo", "你点击了关闭/回退按钮");
      }

      @Override
      public void clickedSwitchAccountButton() {
        LUtils.e("Demo", "你点击切换账号按钮");
      }

      @Override
      public void oneClickLoginCompletion(String token) {
        // The screen is closed before the operator check, so with an unknown operator or no SIM
        // the flow ends with nothing further shown and no request sent.
        AuthHelper.closeLoginActivity();
        LUtils.e("Demo", "已获取token");
        OperatorType operatorType = NetworkInfo.getOperatorType();
        if (operatorType == OperatorType.UNKNOW || operatorType == OperatorType.NOSIM) {
          return;
        }
        String authCode = "";
        // Only CTCC supplies an auth code; every other carrier sends "".
        if (operatorType == OperatorType.CTCC) {
          authCode = GlobalAuthInfo.getAuthCode();
        }
        String provider = OperatorType.getString(NetworkInfo.getOperatorType());
        String position = "";
        String latitudeLongitude = "";
        LocationHelper locationHelper = LocationHelper.getInstance();
        // With no LocationHelper instance both position and coordinates stay "".
        if (locationHelper != null) {
          position = locationHelper.getLocation(appCompatActivity);
          latitudeLongitude = locationHelper.getLocationLatitudeLongitude(appCompatActivity);
        }
        ThirdPartyRegisterEntity thirdPartyRegisterEntity = new ThirdPartyRegisterEntity();
        thirdPartyRegisterEntity.setCode(position);
        thirdPartyRegisterEntity.setLatitudeLongitude(latitudeLongitude);
        thirdPartyRegisterEntity.setToken(token);
        thirdPartyRegisterEntity.setAuthCode(authCode);
        thirdPartyRegisterEntity.setCarrier(provider);
        thirdPartyRegisterEntity.setMobile("");
        thirdPartyRegisterEntity.setCode("");
        // requestThirdPartyRegister passes this entity through refreshRegister, which copies the
        // current ixreNixEntity fields onto it.
        requestThirdPartyRegister(thirdPartyRegisterEntity);
      }
    });
  }

  /**
   * Sends deviceId, mobile, areaCode and source to the server. If needGeetest is set the dialog
   * opens; otherwise code login sends a code with the given source, the validation page resends
   * with source "login", and anything else runs password login with blank Geetest values.
   */
  @Override
  public void onRequestCheckGee(final String errorHint, String deviceId, String phoneNum, String areaCode, final String source) {
    Map<String, Object> map = new HashMap<>();
    map.put("deviceId", deviceId);
    map.put("mobile", phoneNum);
    map.put("areaCode", areaCode);
    map.put("source", source);

    mModel.getGeeTestSendMsgStatus(map)
        .subscribe(new BaseLoginObserver<GeeSendMsgModel>(mView) {
          @Override
          public void onError(@NotNull Throwable e) {
            super.onError(e);
            if (mView != null) {
              mView.onResultCheckGeeError(errorHint, e);
            }
          }

          @Override
          public void onNext(@NotNull GeeSendMsgModel geeSendMsgModel) {
            // Stored before branching so the later dialog result and requestPasswordLogin can read
            // smsToken.
            mGeeSendMsgModel = geeSendMsgModel;
            if (geeSendMsgModel.needGeetest) {
              // 需要二次校验
              customVerity();
            } else {
              if (loginInfo.isVerityCodeLogin) {
                //点击验证码登录
                mView.reFreshTextHint(errorHint);
                SendVerityCodeReqEntity reqEntity = new SendVerityCodeReqEntity();
                reqEntity.setErrorHint("");
                reqEntity.setSource(source);
                requestVerityCode(geeSendMsgModel, reqEntity);
              } else {
                // 重复验证
                if (isGotoLoginValidate()) {
                  SendVerityCodeReqEntity reqEntity = new SendVerityCodeReqEntity();
                  reqEntity.setErrorHint(mView.getActivityContext().getString(R.string.request_sms_verify_code));
                  reqEntity.setSource("login");
                  requestVerityCode(geeSendMsgModel, reqEntity);
                  // Returning here keeps the password login below from also running.
                  return;
                }
                // 密码登录
                requestPasswordLogin(loginInfo.passWord, "", "", "");
              }
            }
          }
        });
  }

  /**
   * Status 0 sends the view to code validation instead of reporting an error; successes go
   * straight to the view.
   */
  @Override
  public void requestPasswordLogin(PwdLoginReqEntity pwdLoginReqEntity) {
    mModel.requestPasswordLogin(pwdLoginReqEntity)
        .subscribe(new BaseLoginObserver<UserInfoModel>(mView) {
          @Override
          public void onError(@NotNull Throwable e) {
            super.onError(e);
            if (mView == null) {
              return;
            }
            // 状态码为0时需进入验证码验证
            if (e instanceof StatusErrorException && ((StatusErrorException) e).getStatusCode() == 0) {
              mView.onGotoLoginValidate();
              return;
            }
            mView.onResultPasswordLoginError( e);
          }

          @Override
          public void onNext(@NotNull UserInfoModel result) {
            mView.onResultPasswordLoginSuccess(result);
          }
        });
  }

  @Override
  public void requestSendVerityCode(final SendVerityCodeReqEntity reqEntity) {
    mModel.getSendVerityCode(reqEntity)
        .subscribe(new BaseLoginObserver<GeeSendMsgModel>(mView) {
          @Override
          public void onError(@NotNull Throwable e) {
            LogUtil.i("rick requestSendVerityCode onError:" + e.getMessage());
            super.onError(e);
            if (mView != null) {
              mView.onResultSendVerityCodeError(reqEntity.getErrorHint(), e, reqEntity.getSource());
            }
          }

          @Override
          public void onNext(@NotNull GeeSendMsgModel geeSendMsgModel) {
            if (geeSendMsgModel.needGeetest) {
              // 需要二次校验
              customVerity();
            } else {
              mView.onResultSendVerityCodeSuccess(reqEntity.getErrorHint(), geeSendMsgModel, reqEntity.getSource());
            }
          }
        });
  }

  /**
   * Without a view there is no context for the dialog or the OAuth call, so nothing is stored or
   * started.
   */
  @Override
  public void requestThirdParty(final String provider, final SHARE_MEDIA platForm) {
    if (mView == null) {
      return;
    }
    // provider is stored before authorisation so the OAuth callbacks and the later login or
    // registration read it.
    ixreNixEntity.provider = provider;//(String.valueOf(1) : 微信登录 2-qq登录 3-微博登录
    AppActiveUtil.freezeAppOnForeground();
    // 授权第三方登录
    final ProgressDialog dialog = new ProgressDialog(mView.getActivityContext());
    dialog.setMessage("授权中，请稍候...");
    UMAuthListener umAuthListener = new UMAuthListener() {
      @Override
      public void onStart(SHARE_MEDIA platform) {
        SocializeUtils.safeShowDialog(dialog);
      }

      @Override
      public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
        SocializeUtils.safeCloseDialog(dialog);

        // For SINA the openid comes from the "uid" key, for other platforms from "openid"; keys
        // absent from the map leave null.
        ixreNixEntity.accessToken = data.get("access_token");
        if (platform.equals(SHARE_MEDIA.SINA)) {
          ixreNixEntity.openid = data.get("uid");
        } else {
          ixreNixEntity.openid = data.get("openid");
        }
        ixreNixEntity.unionId = data.get("unionid");
        // The entity fields are written even when the view is gone, so a later registration can
        // still use them.
        if (mView == null) {
          return;
        }
        // A null or empty token shows a failure message and sends no login request.
        if (!TextUtils.isEmpty(ixreNixEntity.accessToken)) {
          loginWithThirdParty();
        } else {
          mView.shortShow("授权失败！");
        }
      }

      @Override
      public void onError(SHARE_MEDIA platform, int action, Throwable error) {
        SocializeUtils.safeCloseDialog(dialog);
        if (mView == null) {
          return;
        }
        mView.shortShow(error.getMessage());
      }

      @Override
      public void onCancel(SHARE_MEDIA platform, int action) {
        SocializeUtils.safeCloseDialog(dialog);
        if (mView == null) {
          return;
        }
        mView.shortShow("取消授权！");
      }
    };

    UMShareAPI.get(mView.getActivityContext()).doOauthVerify(mView.getActivityContext(), platForm, umAuthListener);
  }

  @Override
  public void requestThirdPartyRegister(ThirdPartyRegisterEntity register) {
    // refreshRegister overwrites the credential fields first, so this works the same whether the
    // caller is the one-click flow or a registration screen.
    mModel.registerByThird(refreshRegister(register))
        .subscribe(new BaseLoginObserver<UserInfoModel>(mView) {
          @Override
          public void onError(@NotNull Throwable e) {
            super.onError(e);
            if (mView != null) {
              mView.onResponseRegisterFailed( e);
            }
          }

          @Override
          public void onNext(@NotNull UserInfoModel result) {
            // As in loginWithThirdParty, login type and token come from ixreNixEntity rather than
            // the server reply.
            result.setLoginType(Integer.parseInt(ixreNixEntity.provider));
            result.setAccessToken(ixreNixEntity.accessToken);
            mView.onResponseRegisterSuccess(result);
          }
        });
  }

  /**
   * This flag sends both onRequestCheckGee and the dialog result down the resend-code branch
   * instead of password login.
   */
  public void setGotoLoginValidate(boolean isGotoLoginValidate) {
    loginInfo.isGotoLoginValidate = isGotoLoginValidate;
  }

  /**
   * Non-empty stored values take precedence in requestPasswordLogin; empty ones make it ask
   * LocationHelper at request time.
   */
  public void setLocationInfo(String location, String latitudeLongitude) {
    this.loginInfo.mPosition = location;
    this.loginInfo.mLatitudeLongitude = latitudeLongitude;
  }

  /**
   * Without a prior check the token is ""; the three Geetest values are "" unless the dialog
   * supplied them.
   */
  public void requestPasswordLogin(String passWord, String geetest_challenge, String geetest_validate, String geetest_seccode) {
    PwdLoginReqEntity pwdLoginReqEntity = new PwdLoginReqEntity();
    pwdLoginReqEntity.setMobile(getPhoneNumInfo().mPhone);
    pwdLoginReqEntity.setPassword(passWord);
    pwdLoginReqEntity.setChannel(AppInfoUtils.getChannelMixHuaWeiSplitPkg(mView.getActivityContext()));
    pwdLoginReqEntity.setToken(getmGeeSendMsgModel() != null ? getmGeeSendMsgModel().smsToken : "");
    pwdLoginReqEntity.setChallenge(geetest_challenge);
    pwdLoginReqEntity.setValidate(geetest_validate);
    pwdLoginReqEntity.setSeccode(geetest_seccode);
    pwdLoginReqEntity.setAreaCode(getPhoneNumInfo().getAreaCode());
    pwdLoginReqEntity.setSource("login");
    // Example: mPosition "" falls back to LocationHelper.getInstance().getLocation(context), while
    // a stored non-empty value is sent unchanged; the coordinates line works the same way.
    pwdLoginReqEntity.setPositioning(!TextUtils.isEmpty(loginInfo.mPosition) ? loginInfo.mPosition : LocationHelper.getInstance().getLocation(mView.getActivityContext()));
    pwdLoginReqEntity.setLatitudeLongitude(!TextUtils.isEmpty(loginInfo.mLatitudeLongitude) ? loginInfo.mLatitudeLongitude : LocationHelper.getInstance().getLocationLatitudeLongitude(mView.getActivityContext()));
    requestPasswordLogin(pwdLoginReqEntity);
  }

  /**
   * Throws JSONException when a geetest_ key is missing; customVerity's catch handles it and no
   * code is requested.
   */
  private void requestVerityCode(@NotNull GeeSendMsgModel geeSendMsgModel, SendVerityCodeReqEntity reqEntity, JSONObject res_json) throws JSONException {
    reqEntity.setAreaCode(getPhoneNumInfo().getAreaCode());
    reqEntity.setMobile(getPhoneNumInfo().mPhone);
    reqEntity.setToken(geeSendMsgModel.smsToken);
    reqEntity.setSeccode(res_json.getString("geetest_seccode"));
    reqEntity.setValidate(res_json.getString("geetest_validate"));
    reqEntity.setChallenge(res_json.getString("geetest_challenge"));
    requestSendVerityCode(reqEntity);
  }
}
