/*
 * Response model holding a blacklist version, the blacklisted resources and a list of long
 * notification values.
 */
package io.zaltevia.valmeto.api;

import io.zaltevia.baselibrary.api.BaseResponseModel;

import java.util.List;

public class BlackListModel extends BaseResponseModel {
    public int version;
    public List<BlackListBookModel> resource;
    public List<Long> notification;
}
