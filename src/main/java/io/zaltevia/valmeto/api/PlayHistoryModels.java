/*
 * Response whose only own field is the list of play records, which stays null until it is
 * assigned.
 */
package io.zaltevia.valmeto.api;

import io.zaltevia.baselibrary.http.bean.BaseResponseModel;

import java.util.List;

public class PlayHistoryModels extends BaseResponseModel {
    public List<PlayHistoryModel> playRecords;
}
