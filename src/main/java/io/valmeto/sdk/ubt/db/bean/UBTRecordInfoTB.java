/*
 * Mutable holder for one recorded event row. It carries identity fields (uid, user_state, token,
 * mobile) and event fields (op, type, eventId, data). It also holds state and upload tracking,
 * timestamps, spare flag columns and a link to a BaseInfoTB. Every field is a boxed type or a
 * String, so null marks any value not yet set. Neither constructor fills baseInfoTB; it is
 * attached only through setBaseInfoTB.
 */
package io.valmeto.sdk.ubt.db.bean;

public class UBTRecordInfoTB {
    /**
     * Boxed so a record not yet stored can carry null; the id-only constructor and the full
     * constructor set it.
     */
    private Long id;
    private Long n_id;
    private String uid;// 用户标识
    private Long user_state;// 是否为登录用户
    private String token;//用户标识
    private String op;//事件名称
    /**
     * Held as raw text; nothing here parses or validates the JSON, so a malformed string is stored
     * as is.
     */
    private String data;//扩展字段 json 数据
    private String mobile;//用户手机号
    /**
     * environment, recordState and type are Integer rather than int, so reading one into an int
     * while it is null throws NullPointerException on unboxing.
     */
    private Integer environment;//事件所在环境
    private Integer recordState;//记录状态
    private Integer type;//事件类型
    private String eventId;//操作ID,或者数据存储id
    /**
     * All time values are plain strings; this class imposes no format and does no conversion
     * between them.
     */
    private String serverTime;//服务端时间
    private String createTime;// 创建时间
    private String updateTime;
    private String uploadTime;//上传时间
    /**
     * Stored as given; nothing here computes or checks it, so its uniqueness depends on whoever
     * sets it.
     */
    private String md5Id;// 每条记录的唯一标识
    private String uploadFlag;// 上报标记
    /**
     * flag1 to flag5 pass only through the full constructor and the setters.
     */
    private String flag1;
    private String flag2;
    private String flag3;
    private String flag4;
    private String flag5;
    /**
     * An object reference rather than a column value; the full constructor leaves it null, so
     * callers that need the base information must set it separately.
     */
    private BaseInfoTB baseInfoTB;


    /**
     * Leaves every field null for setter-based filling.
     */
    public UBTRecordInfoTB() {
    }

    public BaseInfoTB getBaseInfoTB() {
        return baseInfoTB;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getData() {
        return data;
    }

    public Integer getEnvironment() {
        return environment;
    }

    public String getEventId() {
        return eventId;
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

    public String getFlag4() {
        return flag4;
    }

    public String getFlag5() {
        return flag5;
    }

    public Long getId() {
        return id;
    }

    public String getMd5Id() {
        return md5Id;
    }

    public String getMobile() {
        return mobile;
    }

    public Long getN_id() {
        return n_id;
    }

    public String getOp() {
        return op;
    }

    public Integer getRecordState() {
        return recordState;
    }

    public String getServerTime() {
        return serverTime;
    }

    public String getToken() {
        return token;
    }

    public Integer getType() {
        return type;
    }

    public String getUid() {
        return uid;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public String getUploadFlag() {
        return uploadFlag;
    }

    public String getUploadTime() {
        return uploadTime;
    }

    public Long getUser_state() {
        return user_state;
    }

    public void setBaseInfoTB(BaseInfoTB baseInfoTB) {
        this.baseInfoTB = baseInfoTB;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setData(String data) {
        this.data = data;
    }

    public void setEnvironment(Integer environment) {
        this.environment = environment;
    }

    public void setEventId(String eventId) {
        this.eventId = eventId;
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

    public void setFlag4(String flag4) {
        this.flag4 = flag4;
    }

    public void setFlag5(String flag5) {
        this.flag5 = flag5;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setMd5Id(String md5Id) {
        this.md5Id = md5Id;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setN_id(Long n_id) {
        this.n_id = n_id;
    }

    public void setOp(String op) {
        this.op = op;
    }

    public void setRecordState(Integer recordState) {
        this.recordState = recordState;
    }

    public void setServerTime(String serverTime) {
        this.serverTime = serverTime;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public void setUploadFlag(String uploadFlag) {
        this.uploadFlag = uploadFlag;
    }

    public void setUploadTime(String uploadTime) {
        this.uploadTime = uploadTime;
    }

    public void setUser_state(Long user_state) {
        this.user_state = user_state;
    }

    /**
     * Only id is set, leaving all other fields and baseInfoTB null.
     */
    public UBTRecordInfoTB(Long id) {
        this.id = id;
    }

    /**
     * Parameters follow field declaration order from id through flag5. A call with two adjacent
     * String arguments swapped still compiles and stores them in the wrong fields.
     */
    public UBTRecordInfoTB(Long id, Long n_id, String uid, Long user_state,
            String token, String op, String data, String mobile,
            Integer environment, Integer recordState, Integer type, String eventId,
            String serverTime, String createTime, String updateTime,
            String uploadTime, String md5Id, String uploadFlag, String flag1,
            String flag2, String flag3, String flag4, String flag5) {
        this.id = id;
        this.n_id = n_id;
        this.uid = uid;
        this.user_state = user_state;
        this.token = token;
        this.op = op;
        this.data = data;
        this.mobile = mobile;
        this.environment = environment;
        this.recordState = recordState;
        this.type = type;
        this.eventId = eventId;
        this.serverTime = serverTime;
        this.createTime = createTime;
        this.updateTime = updateTime;
        this.uploadTime = uploadTime;
        this.md5Id = md5Id;
        this.uploadFlag = uploadFlag;
        this.flag1 = flag1;
        this.flag2 = flag2;
        this.flag3 = flag3;
        this.flag4 = flag4;
        this.flag5 = flag5;
    }


}
