/*
 * OAuth token and identity fields that LoginApi.getLoginInfo posts as its body.
 */
package io.zaltevia.app.login.entity;

public class IxreNixEntity {
        public String accessToken;
        public String openid;
        public String unionId;
        public String provider;
}
