/*
 * Holds eleven base addresses and settings as plain strings, each with exactly one getter and one
 * setter. Nothing here joins, checks or defaults them, so every value is null until its setter
 * runs, and the class has no superclass and is not Serializable.
 */
package io.zaltevia.valmeto.api;

public class ApiModel {

    /**
     * 域名：api
     */
    private String api_java_url;
    /**
     * 域名：file
     */
    private String api_java_file_url;
    /**
     * 域名 接口
     */
    private String api_base_url;

    /**
     * 域名 m
     */
    private String api_m_url;

    /**
     * 域名 card
     */
    private String api_card;

    /**
     * 获取notice
     */
    private String server_notice;

    /**
     * 域名 u
     */
    private String api_ubt;

    /**
     * 有赞API
     */
    private String you_zan_api;

    /**
     * 有赞商店URL
     */
    private String you_zan_shop_url;

    /**
     * 有赞
     */
    private String youzan_client_id;

    /**
     * 服务器网关
     */
    private String gateway_base_url;
    /**
     * Getters return the stored string unchanged, with no trailing-slash or null handling, so a
     * caller appending a path gets exactly base plus path.
     */
    public String getApi_base_url() {
        return api_base_url;
    }

    public String getApi_card() {
        return api_card;
    }

    public String getApi_java_file_url() {
        return api_java_file_url;
    }

    public String getApi_java_url() {
        return api_java_url;
    }

    public String getApi_m_url() {
        return api_m_url;
    }

    public String getApi_ubt() {
        return api_ubt;
    }

    /**
     * No relation between gateway_base_url and api_base_url is enforced; each is set and read on
     * its own.
     */
    public String getGateway_base_url() {
        return gateway_base_url;
    }

    public String getServer_notice() {
        return server_notice;
    }

    public String getYou_zan_api() {
        return you_zan_api;
    }

    public String getYou_zan_shop_url() {
        return you_zan_shop_url;
    }

    public String getYouzan_client_id() {
        return youzan_client_id;
    }

    /**
     * Setters overwrite without validation, so null or an empty string is stored and later
     * returned as given.
     */
    public void setApi_base_url(String api_base_url) {
        this.api_base_url = api_base_url;
    }

    public void setApi_card(String api_card) {
        this.api_card = api_card;
    }

    public void setApi_java_file_url(String api_java_file_url) {
        this.api_java_file_url = api_java_file_url;
    }

    public void setApi_java_url(String api_java_url) {
        this.api_java_url = api_java_url;
    }

    public void setApi_m_url(String api_m_url) {
        this.api_m_url = api_m_url;
    }

    public void setApi_ubt(String api_ubt) {
        this.api_ubt = api_ubt;
    }

    public void setGateway_base_url(String gateway_base_url) {
        this.gateway_base_url = gateway_base_url;
    }

    public void setServer_notice(String server_notice) {
        this.server_notice = server_notice;
    }

    public void setYou_zan_api(String you_zan_api) {
        this.you_zan_api = you_zan_api;
    }

    public void setYou_zan_shop_url(String you_zan_shop_url) {
        this.you_zan_shop_url = you_zan_shop_url;
    }

    public void setYouzan_client_id(String youzan_client_id) {
        this.youzan_client_id = youzan_client_id;
    }
}
