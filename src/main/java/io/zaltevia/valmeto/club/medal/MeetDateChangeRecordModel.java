/*
 * One renewal record. MeetDateChangeRecordActivity builds its row text from these fields and
 * formats createTime and newExpireDate as long timestamps.
 */
package io.zaltevia.valmeto.club.medal;

import io.zaltevia.baselibrary.http.bean.BaseResponseModel;

/**
 *勋章续费记录
 */

public class MeetDateChangeRecordModel extends BaseResponseModel {
    public long createTime;//续费时间
    public String remark;
    public int timeChangeType;//续期类型，1+；2-
    public int timeUnit;//时间单位，1，2，3
    public int timeValue;//时间量
    public long newExpireDate;//有效期
}
