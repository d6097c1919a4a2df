/*
 * A response wrapper whose data reports whether sharing has happened, together with an
 * accompanying content string.
 */
package io.zaltevia.valmeto.doubleeleven.api;

import io.zaltevia.baselibrary.api.BaseResponseModel;

import java.io.Serializable;

public class MarketingPosterShareStatusModel extends BaseResponseModel {

    public ShareStatusModel data;

    public static class ShareStatusModel implements Serializable {
        public boolean shared;
        public String content;
    }
}
