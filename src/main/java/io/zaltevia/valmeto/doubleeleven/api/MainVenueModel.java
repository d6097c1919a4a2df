/*
 * A Serializable holder for main-venue data: share icon, link and texts, the rule link, the
 * accumulated amount, and the server time.
 */
package io.zaltevia.valmeto.doubleeleven.api;

import java.io.Serializable;

public class MainVenueModel implements Serializable {

    public String iconUrl; //分享时用到的图标
    public String shareUrl;//分享时用到的链接
    public String activityWords;//活动内容
    public String shareMasterTitle;//帮砍的文案
    public String shareAssistTitle;//助砍的文案
    public String activityRuleUrl;//活动规则连接
    public long total;//累计砍价金额
    public long systemTime; //返回服务器时间
}
