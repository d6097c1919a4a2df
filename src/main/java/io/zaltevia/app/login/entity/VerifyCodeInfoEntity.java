/*
 * Public fields for a verification-code step: phone and region, origin, token, OAuth identifiers,
 * and an error hint.
 */
package io.zaltevia.app.login.entity;

public class VerifyCodeInfoEntity {
    public String phoneNumber;
    public String regionCode;
    public String from;
    public String source;
    public String token;

    // 设置微信或者Q_Q回来的
    public String accessToken;
    public String openId;
    public String unionId;
    public String oauthProvider;

    public String errorHint;
}
