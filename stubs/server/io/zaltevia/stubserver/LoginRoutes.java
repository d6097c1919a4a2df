package io.zaltevia.stubserver;

import static io.zaltevia.stubserver.StubServer.obj;

import com.google.gson.JsonObject;

import java.util.UUID;

/**
 * Stands in for the login module's own endpoints (io.zaltevia.app.login.http.LoginApi) beside
 * UserRoutes: the captcha check before a code is sent (no captcha is ever asked for: the Geetest
 * service is not rebuilt), logging in by mobile and password, sending a code for a password reset
 * and the reset itself. Passwords are the store's "loginPasswords"; a reset needs the code that
 * the store holds for that mobile. Binding a phone to a platform sign-in logs in by the code too;
 * a platform sign-in whose account is bound logs its user in. The user agreement is a plain page.
 */
final class LoginRoutes {

    /** The user agreement page (EulaActivity), which StubServer serves as HTML. */
    static final String EULA = "app/eula/index.html";
    static final String EULA_PAGE = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>User agreement</title></head>"
            + "<body><p>This is the user agreement page of the API server stand-in. It holds no terms.</p></body></html>";

    private LoginRoutes() {
    }

    static void register(StubServer server) {
        server.dotNet("user-orchestration/verifyCode/api/v101/checkGeetest",
                call -> obj("needGeetest", false, "smsToken", UUID.randomUUID().toString().replace("-", "")));
        server.dotNet("user-orchestration/verifyCode/api/v100/verifyCode", UserRoutes.SEND_CODE);
        server.java("user-orchestration/login/api/v103/loginByPwd", call -> {
            String mobile = call.string("mobile", "");
            if (!password(call.store, mobile).get("password").getAsString().equals(call.string("password", ""))) {
                throw new StubServer.Failure("1001", "手机号或密码错误");
            }
            JsonObject user = call.store.find("users", "mobile", mobile);
            return call.store.login(mobile, user.get("verificationCode").getAsString());
        });
        // Binding a phone to a WeChat, QQ or Weibo sign-in: the mobile's code logs the user in,
        // and the platform's account (provider, openid) is linked to that user ("oauthAccounts").
        server.dotNet("oauth/register", call -> {
            JsonObject session = call.store.login(call.string("mobile", ""), call.string("VerificationCode", ""));
            long provider = call.number("provider", 0);
            if (call.store.list("oauthAccounts", a -> a.get("uid").equals(session.get("uid")) && a.get("provider").getAsLong() == provider).isEmpty()) {
                call.store.records("oauthAccounts").add(obj("uid", session.get("uid"), "provider", provider, "openId", call.string("openid", "")));
            }
            return session;
        });
        // A platform sign-in: the user that the account (provider, openid) is linked to logs in; an
        // account that no user has answers status -4, on which the app asks for a phone to bind.
        server.raw("oauth/login", call -> {
            long provider = call.number("provider", 0);
            String openId = call.string("openid", "");
            for (JsonObject account : call.store.list("oauthAccounts")) {
                if (account.get("provider").getAsLong() == provider && account.get("openId").getAsString().equals(openId)) {
                    JsonObject user = call.store.find("users", "uid", account.get("uid").getAsString());
                    JsonObject session = call.store.login(user.get("mobile").getAsString(), user.get("verificationCode").getAsString());
                    session.addProperty("status", 1);
                    return session;
                }
            }
            return obj("status", -4, "message", "账号未注册");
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
