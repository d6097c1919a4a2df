/*
 * Serializable description of one offline web resource package: status, name, group, type, version
 * and version text, host, CDN, entry and fallback values, a path, a tarball reference, the index
 * HTML content, and a flag for whether a local cache exists. The getters return fields as stored
 * with no null fallback, so any string may be null. Only hasCacheResource is a primitive, and it
 * defaults to false.
 */
package io.zaltevia.lib.basic.model;

import java.io.Serializable;

/**
 * @desc 用来做保存 h5 离线 资源的 git 数据
 */
public class WebStaticResourceModel implements Serializable {
    private String status;
    private String cdn;
    private String enter;
    private String fallback;
    private String group;
    private String host;
    /**
     * Can carry a whole HTML document, and it is included whenever this object goes through Java
     * serialization.
     */
    private String indexHtmlContent;
    private String name;
    private String path;
    private String tarball;
    private String type;
    /**
     * A String, so versions compared as plain strings would put "10" before "9"; ordering them
     * needs parsing.
     */
    private String version;
    private String versionText;
    /**
     * Stays false until setHasCacheResource is called.
     */
    private boolean hasCacheResource;

    public String getCdn() {
        return cdn;
    }

    public String getEnter() {
        return enter;
    }

    public String getFallback() {
        return fallback;
    }

    public String getGroup() {
        return group;
    }

    public String getHost() {
        return host;
    }

    public String getIndexHtmlContent() {
        return indexHtmlContent;
    }

    public String getName() {
        return name;
    }

    public String getPath() {
        return path;
    }

    public String getStatus() {
        return status;
    }

    public String getTarball() {
        return tarball;
    }

    public String getType() {
        return type;
    }

    public String getVersion() {
        return version;
    }

    public String getVersionText() {
        return versionText;
    }

    /**
     * Keeps the Has prefix in the getter name, so bean tools see the property as hasCacheResource.
     */
    public boolean isHasCacheResource() {
        return hasCacheResource;
    }

    public void setCdn(String cdn) {
        this.cdn = cdn;
    }

    public void setEnter(String enter) {
        this.enter = enter;
    }

    public void setFallback(String fallback) {
        this.fallback = fallback;
    }

    public void setGroup(String group) {
        this.group = group;
    }

    public void setHasCacheResource(boolean hasCacheResource) {
        this.hasCacheResource = hasCacheResource;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public void setIndexHtmlContent(String indexHtmlContent) {
        this.indexHtmlContent = indexHtmlContent;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setTarball(String tarball) {
        this.tarball = tarball;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public void setVersionText(String versionText) {
        this.versionText = versionText;
    }
}
