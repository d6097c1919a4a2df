/*
 * Keeps one process-wide set of SDK settings: identity fields, upload limits and interval, debug
 * and enable switches, and a server clock offset. initialize creates the single instance under a
 * lock, and getInstance returns it, or null before the first initialize. Most setters return this
 * for chaining. Some values are filled lazily on first read: clientId from the device IMEI and
 * packageName from the Application context. Those getters therefore need FDState's global context
 * or setContext to be set first.
 */
package io.valmeto.sdk.ubt.collect;

import android.app.Application;

import io.valmeto.sdk.ubt.utils.DeviceInfoUtil;
import io.valmeto.sdk.ubt.utils.LUtils;
import io.valmeto.sdk.ubt.utils.StringUtils;

public class FDConfig {

    public static  boolean USE_ID         = false;
    public static  int     UPLOAD_EXCETION_SIZE = 3600;

    /**
     * Always returns false.
     */
    public static boolean ISOP() {
        return false;
    }

    private int              imageViewCollectionSize = 2048;
    /**
     * Boxed and left null until setEnvironment runs; getEnvironment unboxes it, so calling that
     * first throws NullPointerException.
     */
    private Integer          environment;
    private String           host;
    /**
     * Backs isEnabled and setEnable and starts false. The public enable field below is a separate
     * value, and neither method touches it.
     */
    private boolean          mEnabled                = false;
    public  Application      context;
    private static FDConfig  sInstance;
    private static Object    sInstanceLock           = new Object();
    public  boolean          enable                  = true;
    public  boolean          debug                   = true;
    /**
     * 每次上传的数据条数
     */
    public  int              maxUploadSize           = 100;
    /**
     * 每次上传间隔时间
     */
    public  long             uploadInterval          = 5;
    /**
     * 是否上传普通数据
     */
    public  boolean          isUpload                = true;
    /**
     * 是否有上传异常
     */
    public  boolean          isHasUploadExcetion     = false;
    private String           packageName;
    public  String           clientId;
    public  String           deviceId;
    public  String           channel;
    public  String           uid;
    public  String           mobile;
    /**
     * 上报服务器返回的时间
     */
    public  long             systemTime              = -1;
    /**
     * 获取系统当前的时间
     */
    public  long             localTime;
    /**
     * 是否显示 toast
     */
    private boolean          isShowToast             = false;
    public  String           version                 = "";

    public static FDConfig getInstance() {
        return sInstance;
    }

    /**
     * Repeated calls return the same instance. The null check runs inside the lock, so two threads
     * racing on first use cannot create two instances.
     */
    public static FDConfig initialize() {
        synchronized (sInstanceLock) {
            if (sInstance == null) {
                sInstance = new FDConfig();
            }
        }
        return sInstance;
    }

    public FDConfig clearUserId() {
        // Sets an empty string rather than null, so readers see a blank uid.
        uid = "";
        return this;
    }

    public String getChannel() {
        return channel;
    }

    public String getClientId() {
        // A null or empty clientId is replaced with the IMEI and stored, so the lookup runs at
        // most once while it yields a non-empty value.
        if (StringUtils.isEmpty(clientId)) {
            clientId = DeviceInfoUtil.getImei(FDState.getInstance().getGlobalContext());
        }
        return clientId;
    }

    public Application getContext() {
        return context;
    }

    public long getCurrSystemTime() {
        // Adds the offset between server and device time taken when systemTime was stored. For
        // example, systemTime 1,000,000 and localTime 999,400 give an offset of 600, so a device
        // reading of 1,005,000 becomes 1,005,600.
        long curr = System.currentTimeMillis();
        if (systemTime == -1) {
            return curr;
        }
        return curr + (systemTime - localTime);
    }

    public String getDeviceId() {
        return deviceId;
    }

    public int getEnvironment() {
        return environment;
    }

    public String getHost() {
        return host;
    }

    public int getImageViewCollectionSize() {
        return imageViewCollectionSize;
    }

    public long getLocalTime() {
        return localTime;
    }

    public int getMaxUploadSize() {
        return maxUploadSize;
    }

    public String getMobile() {
        return mobile;
    }

    public String getPackageName() {
        // Falls back to the Application's own package name and caches it; context must be set
        // first or this throws NullPointerException.
        if (packageName == null || "".equals(packageName)) {
            packageName = context.getPackageName();
        }
        return packageName;
    }

    public long getSystemTime() {
        return systemTime;
    }

    public String getUid() {
        return uid;
    }

    public long getUploadInterval() {
        return uploadInterval;
    }

    public String getVersion() {
        return version;
    }

    public boolean isDebug() {
        return debug;
    }

    public boolean isEnabled() {
        return mEnabled;
    }

    public boolean isHasUploadExcetion() {
        return isHasUploadExcetion;
    }

    public boolean isShowToast() {
        return isShowToast;
    }

    public boolean isUpload() {
        return isUpload;
    }

    public FDConfig setChannel(String channel) {
        this.channel = channel;
        return this;
    }

    public FDConfig setClientId(String clientId) {
        this.clientId = clientId;
        return this;
    }

    public FDConfig setContext(Application context) {
        this.context = context;
        return this;
    }

    public FDConfig setDebug(boolean debug) {
        this.debug = debug;
        // Also switches the global LUtils.isDebug flag, so logging follows this setting.
        LUtils.isDebug = debug;
        return this;
    }

    public FDConfig setDeviceId(String deviceId) {
        this.deviceId = deviceId;
        return this;
    }

    public FDConfig setEnable(boolean enabled) {
        mEnabled = enabled;
        return this;
    }

    public FDConfig setEnvironment(int environment) {
        this.environment = environment;
        return this;
    }

    public void setHasUploadExcetion(boolean hasUploadExcetion) {
        isHasUploadExcetion = hasUploadExcetion;
    }

    public FDConfig setHost(String host) {
        this.host = host;
        return this;
    }

    public void setLocalTime(long localTime) {
        this.localTime = localTime;
    }

    public void setMaxUploadSize(int maxUploadSize) {
        this.maxUploadSize = maxUploadSize;
    }

    public FDConfig setMobile(String mobile) {
        this.mobile = mobile;
        return this;
    }

    public FDConfig setPackageName(String packageName) {
        this.packageName = packageName;
        return this;
    }

    public FDConfig setShowToast(boolean showToast) {
        isShowToast = showToast;
        isShowToast = false;
        return this;
    }

    /**
     * Pair this with setLocalTime, using the device time at the same moment; getCurrSystemTime
     * uses the difference between the two.
     */
    public void setSystemTime(long systemTime) {
        this.systemTime = systemTime;
    }

    public FDConfig setUpload(boolean enable) {
        isUpload = enable;
        return this;
    }

    public void setUploadInterval(long uploadInterval) {
        this.uploadInterval = uploadInterval;
    }

    public FDConfig setUserId(String uid) {
        this.uid = uid;
        return this;
    }

    public FDConfig setVersion(String version) {
        this.version = version;
        return this;
    }

}
