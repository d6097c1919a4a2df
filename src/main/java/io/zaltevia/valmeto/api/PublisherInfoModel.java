/*
 * A publisher's long id, name and head image, Serializable with getters only; publisherId reads 0
 * until filled.
 */
package io.zaltevia.valmeto.api;

import java.io.Serializable;

public class PublisherInfoModel implements Serializable {
    private long publisherId;
    private String name;
    private String headImg;

    public long getPublisherId() {
        return publisherId;
    }

    public String getName() {
        return name;
    }

    public String getHeadImg() {
        return headImg;
    }
}
