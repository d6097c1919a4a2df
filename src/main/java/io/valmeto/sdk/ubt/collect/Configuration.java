/*
 * Holds SDK settings as public fields, with getters for host and environment and a setter for each
 * field. Every setter returns this, so calls can be chained, for example new
 * Configuration().setHost(h).setDebug(false). The switches enable, debug and isUpload start true;
 * the strings start null and environment starts at 0 until set.
 */
package io.valmeto.sdk.ubt.collect;

public class Configuration {

    public String host;
    /**
     * Plain int with a default of 0. FDConstants.EnvironmentType defines codes 1 to 3, but nothing
     * here checks the value against them.
     */
    public int    environment;
    public String packageName;
    public boolean enable = true;
    public boolean debug = true;
    public String  clientId;
    public String  deviceId;
    public String  uid;
    public String  mobile;
    public String  channel;
    /**
     * Only setUpload writes this flag; the setter's name drops the is prefix.
     */
    public boolean isUpload = true;

    public int getEnvironment() {
        return environment;
    }

    public String getHost() {
        return host;
    }

    public Configuration setChannel(String channel) {
        this.channel = channel;
        return this;
    }

    public Configuration setClientId(String clientId) {
        this.clientId = clientId;
        return this;
    }

    public Configuration setDebug(boolean debug) {
        this.debug = debug;
        return this;
    }

    public Configuration setDeviceId(String deviceId) {
        this.deviceId = deviceId;
        return this;
    }

    public Configuration setEnable(boolean enable) {
        this.enable = enable;
        return this;
    }

    public Configuration setEnvironment(int environment) {
        this.environment = environment;
        return this;
    }

    public Configuration setHost(String host) {
        this.host = host;
        return this;
    }

    public Configuration setMobile(String mobile) {
        this.mobile = mobile;
        return this;
    }

    public Configuration setPackageName(String packageName) {
        this.packageName = packageName;
        return this;
    }

    public Configuration setUid(String uid) {
        this.uid = uid;
        return this;
    }

    public Configuration setUpload(boolean upload) {
        isUpload = upload;
        return this;
    }

}
