package io.zaltevia.bean;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;

@Entity
public class Config {


    @Id
    private String config_type;

    private Boolean service;

    private Boolean is_login;

    private Integer note_is_collet;

    private Integer sign_status;

    private Long sign_time;

    private Integer note_is_add;

    private Integer note_is_delete;

    private Integer note_is_discard;

    private Integer note_is_guide;

    private Integer auth_type;

    private Boolean is_guide;

    private Integer is_read;

    private Integer is_note_cache;

    private Integer note_position;


    private Integer collect_note_count;

    private Integer status_download;

    private Long audio_id;

    private String status_tag;

    private String expire_tag;

    private String appconfig;

    private String appJavaConfig;


    @Generated(hash = 723929267)
    public Config() {
    }


    public String getAppJavaConfig() {
        return this.appJavaConfig;
    }

    public String getAppconfig() {
        return this.appconfig;
    }

    public Long getAudio_id() {
        return this.audio_id;
    }

    public Integer getAuth_type() {
        return this.auth_type;
    }

    public Integer getCollect_note_count() {
        return this.collect_note_count;
    }

    public String getConfig_type() {
        return this.config_type;
    }

    public String getExpire_tag() {
        return this.expire_tag;
    }

    public Boolean getIs_guide() {
        return this.is_guide;
    }

    public Boolean getIs_login() {
        return this.is_login;
    }

    public Integer getIs_note_cache() {
        return this.is_note_cache;
    }

    public Integer getIs_read() {
        return this.is_read;
    }

    public Integer getNote_is_add() {
        return this.note_is_add;
    }

    public Integer getNote_is_collet() {
        return this.note_is_collet;
    }

    public Integer getNote_is_delete() {
        return this.note_is_delete;
    }

    public Integer getNote_is_discard() {
        return this.note_is_discard;
    }

    public Integer getNote_is_guide() {
        return this.note_is_guide;
    }

    public Integer getNote_position() {
        return this.note_position;
    }

    public Boolean getService() {
        return this.service;
    }

    public Integer getSign_status() {
        return this.sign_status;
    }

    public Long getSign_time() {
        return this.sign_time;
    }

    public Integer getStatus_download() {
        return this.status_download;
    }

    public String getStatus_tag() {
        return this.status_tag;
    }

    public void setAppJavaConfig(String appJavaConfig) {
        this.appJavaConfig = appJavaConfig;
    }

    public void setAppconfig(String appconfig) {
        this.appconfig = appconfig;
    }

    public void setAudio_id(Long audio_id) {
        this.audio_id = audio_id;
    }

    public void setAuth_type(Integer auth_type) {
        this.auth_type = auth_type;
    }

    public void setCollect_note_count(Integer collect_note_count) {
        this.collect_note_count = collect_note_count;
    }

    public void setConfig_type(String config_type) {
        this.config_type = config_type;
    }

    public void setExpire_tag(String expire_tag) {
        this.expire_tag = expire_tag;
    }

    public void setIs_guide(Boolean is_guide) {
        this.is_guide = is_guide;
    }

    public void setIs_login(Boolean is_login) {
        this.is_login = is_login;
    }

    public void setIs_note_cache(Integer is_note_cache) {
        this.is_note_cache = is_note_cache;
    }

    public void setIs_read(Integer is_read) {
        this.is_read = is_read;
    }

    public void setNote_is_add(Integer note_is_add) {
        this.note_is_add = note_is_add;
    }

    public void setNote_is_collet(Integer note_is_collet) {
        this.note_is_collet = note_is_collet;
    }

    public void setNote_is_delete(Integer note_is_delete) {
        this.note_is_delete = note_is_delete;
    }

    public void setNote_is_discard(Integer note_is_discard) {
        this.note_is_discard = note_is_discard;
    }

    public void setNote_is_guide(Integer note_is_guide) {
        this.note_is_guide = note_is_guide;
    }

    public void setNote_position(Integer note_position) {
        this.note_position = note_position;
    }

    public void setService(Boolean service) {
        this.service = service;
    }

    public void setSign_status(Integer sign_status) {
        this.sign_status = sign_status;
    }

    public void setSign_time(Long sign_time) {
        this.sign_time = sign_time;
    }

    public void setStatus_download(Integer status_download) {
        this.status_download = status_download;
    }

    public void setStatus_tag(String status_tag) {
        this.status_tag = status_tag;
    }


    public Config(String config_type) {
        this.config_type = config_type;
    }


    @Generated(hash = 826479341)
    public Config(String config_type, Boolean service, Boolean is_login,
            Integer note_is_collet, Integer sign_status, Long sign_time,
            Integer note_is_add, Integer note_is_delete, Integer note_is_discard,
            Integer note_is_guide, Integer auth_type, Boolean is_guide,
            Integer is_read, Integer is_note_cache, Integer note_position,
            Integer collect_note_count, Integer status_download, Long audio_id,
            String status_tag, String expire_tag, String appconfig, String appJavaConfig) {
        this.config_type = config_type;
        this.service = service;
        this.is_login = is_login;
        this.note_is_collet = note_is_collet;
        this.sign_status = sign_status;
        this.sign_time = sign_time;
        this.note_is_add = note_is_add;
        this.note_is_delete = note_is_delete;
        this.note_is_discard = note_is_discard;
        this.note_is_guide = note_is_guide;
        this.auth_type = auth_type;
        this.is_guide = is_guide;
        this.is_read = is_read;
        this.is_note_cache = is_note_cache;
        this.note_position = note_position;
        this.collect_note_count = collect_note_count;
        this.status_download = status_download;
        this.audio_id = audio_id;
        this.status_tag = status_tag;
        this.expire_tag = expire_tag;
        this.appconfig = appconfig;
        this.appJavaConfig = appJavaConfig;
    }


}
