package io.zaltevia.stubserver;

import static io.zaltevia.stubserver.StubServer.obj;

import com.google.gson.JsonObject;

import java.util.UUID;

/**
 * Stands in for the login module's own endpoints (io.zaltevia.app.login.http.LoginApi) beside
 * UserRoutes: the captcha check before a code is sent (no captcha is ever asked for: the Geetest
 * service is not rebuilt), logging in by mobile and password, sending a code for a password reset
 * and the reset itself. Passwords are the store's "loginPasswords"; a reset needs the code that
 * the store holds for that mobile. Binding a phone to a platform sign-in logs in by the code too.
 */
final class LoginRoutes {

    private LoginRoutes() {
    }

    static void register(StubServer server) {
        server.dotNet("user-orchestration/verifyCode/api/v101/checkGeetest",
                call -> obj("needGeetest", false, "smsToken", UUID.randomUUID().toString().replace("-", "")));
        server.dotNet("user-orchestration/verifyCode/api/v100/verifyCode", call -> {
            call.store.find("users", "mobile", call.string("mobile", ""));
            return obj("needGeetest", false);
        });
        server.java("user-orchestration/login/api/v103/loginByPwd", call -> {
            String mobile = call.string("mobile", "");
            if (!password(call.store, mobile).get("password").getAsString().equals(call.string("password", ""))) {
                throw new StubServer.Failure("1001", "手机号或密码错误");
            }
            JsonObject user = call.store.find("users", "mobile", mobile);
            return call.store.login(mobile, user.get("verificationCode").getAsString());
        });
        // A3: binding a phone to a WeChat, QQ or Weibo sign-in: the mobile's code logs the user in,
        // and the platform's account (provider, openid) is linked to that user ("oauthAccounts").
        server.dotNet("oauth/register", call -> {
            JsonObject session = call.store.login(call.string("mobile", ""), call.string("VerificationCode", ""));
            long provider = call.number("provider", 0);
            if (call.store.list("oauthAccounts", a -> a.get("uid").equals(session.get("uid")) && a.get("provider").getAsLong() == provider).isEmpty()) {
                call.store.records("oauthAccounts").add(obj("uid", session.get("uid"), "provider", provider, "openId", call.string("openid", "")));
            }
            return session;
        });
        server.dotNet("resetPassword", call -> {
            String mobile = call.string("mobile", "");
            JsonObject user = call.store.find("users", "mobile", mobile);
            if (!user.get("verificationCode").getAsString().equals(call.string("verificationCode", ""))) {
                throw new StubServer.Failure("1001", "验证码错误");
            }
            password(call.store, mobile).addProperty("password", call.string("password", ""));
            return new JsonObject();
        });
    }

    static JsonObject password(Store store, String mobile) {
        for (JsonObject entry : store.list("loginPasswords")) {
            if (entry.get("mobile").getAsString().equals(mobile)) {
                return entry;
            }
        }
        throw new StubServer.Failure("1001", "该手机号未注册");
    }
}
