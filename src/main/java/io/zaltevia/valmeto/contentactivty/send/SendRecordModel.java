/*
 * One send record from the list request. Its title, icon URL, source description, receive time,
 * receiver name and phone fill one list row.
 */
package io.zaltevia.valmeto.contentactivty.send;

import io.zaltevia.baselibrary.http.bean.BaseResponseModel;

public class SendRecordModel extends BaseResponseModel {

    public int    source;

    public String icon;

    public String title;

    public String sourceDesc;

    public String receiveTime;

    public String receiverName;

    public String receiverPhone;
}
