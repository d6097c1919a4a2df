/*
 * Pairs a view and a presenter for requesting a verification code: the presenter takes a mobile
 * number, country code and check type, and the view receives countdown seconds, success or
 * failure.
 */
package io.zaltevia.valmeto.fragment;

/**
 * 请求验证码的 Contract
 */
public interface RequestVerificationCodeContract {

  interface RequestVerificationCodeView {

    /**
     * 请求验证码倒计时
     */
    void requestCodeCountDown(int seconds);

    /**
     * 请求验证码成功
     */
    void requestCodeSuccess();

    /**
     * 请求验证码失败
     */
    void requestCodeFailure(Throwable e);

  }

  interface RequestVerificationCodePresenter {

    void requestCode(String mobileNo, String countryCode, String mobileCheckType);
  }

}
