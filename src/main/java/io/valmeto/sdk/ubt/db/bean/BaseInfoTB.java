/*
 * Plain mutable holder for one base-information row: device, app and channel details plus an id,
 * time strings and spare flag columns, with no logic beyond getters and setters.
 * DBAdapterHandler.addBaseInfo reads systemVersion, appVersion, channel, deviceName and deviceNo
 * from it. It uses them to decide between reusing getId() of the newest stored row and inserting a
 * new one.
 */
package io.valmeto.sdk.ubt.db.bean;

public class BaseInfoTB{
    /**
     * Boxed so a row not yet stored can hold null; only the id-bearing constructors and setId fill
     * it.
     */
    private Long id;
    private String systemVersion;//android 系统版本
    private String appVersion;// app 版本
    private String deviceId;// 设备唯一标识
    private String muid;//设备muid
    private String channel;// app 渠道号
    private String ip;// 用户ip
    private String deviceName; //设备名称
    /**
     * deviceNo is one of the five values addBaseInfo compares, with null counted as equal to an
     * empty string.
     */
    private String deviceNo;
    private String serverTime;//服务端时间
    private String createTime;// 创建时间
    private String updateTime;// 更新时间
    /**
     * The three flag columns pass only through the full constructor and the setters; nothing here
     * reads or interprets them.
     */
    private String flag1;
    private String flag2;
    private String flag3;

    /**
     * Builds a candidate that has not been stored yet: id, serverTime, createTime, updateTime and
     * the flags stay null.
     */
    public BaseInfoTB(String systemVersion, String appVersion, String deviceId,
            String muid, String channel, String ip, String deviceName, String deviceNo) {
        this.systemVersion = systemVersion;
        this.appVersion = appVersion;
        this.deviceId = deviceId;
        this.muid = muid;
        this.channel = channel;
        this.ip = ip;
        this.deviceName = deviceName;
        this.deviceNo = deviceNo;
    }

    /**
     * Sets every column, including id and the time strings, as when a whole row is rebuilt.
     */
    public BaseInfoTB(Long id, String systemVersion, String appVersion,
            String deviceId, String muid, String channel, String ip,
            String deviceName, String deviceNo, String serverTime,
            String createTime, String updateTime, String flag1, String flag2,
            String flag3) {
        this.id = id;
        this.systemVersion = systemVersion;
        this.appVersion = appVersion;
        this.deviceId = deviceId;
        this.muid = muid;
        this.channel = channel;
        this.ip = ip;
        this.deviceName = deviceName;
        this.deviceNo = deviceNo;
        this.serverTime = serverTime;
        this.createTime = createTime;
        this.updateTime = updateTime;
        this.flag1 = flag1;
        this.flag2 = flag2;
        this.flag3 = flag3;
    }

    /**
     * Leaves every field null; callers fill it through the setters.
     */
    public BaseInfoTB() {
    }

    /**
     * Only id is set; all compared fields are null, so addBaseInfo would treat them as empty
     * strings.
     */
    public BaseInfoTB(Long id) {
        this.id = id;
    }


    public String getAppVersion() {
        return appVersion;
    }

    public String getChannel() {
        return channel;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public String getDeviceNo() {
        return deviceNo;
    }

    public String getFlag1() {
        return flag1;
    }

    public String getFlag2() {
        return flag2;
    }

    public String getFlag3() {
        return flag3;
    }

    public Long getId() {
        return id;
    }

    public String getIp() {
        return ip;
    }

    public String getMuid() {
        return muid;
    }

    public String getServerTime() {
        return serverTime;
    }

    public String getSystemVersion() {
        return systemVersion;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public void setDeviceNo(String deviceNo) {
        this.deviceNo = deviceNo;
    }

    public void setFlag1(String flag1) {
        this.flag1 = flag1;
    }

    public void setFlag2(String flag2) {
        this.flag2 = flag2;
    }

    public void setFlag3(String flag3) {
        this.flag3 = flag3;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public void setMuid(String muid) {
        this.muid = muid;
    }

    public void setServerTime(String serverTime) {
        this.serverTime = serverTime;
    }

    public void setSystemVersion(String systemVersion) {
        this.systemVersion = systemVersion;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }
}
