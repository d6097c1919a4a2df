/*
 * Response body that adds a list of audio entries, held in fragments, to the base response fields.
 */
package io.zaltevia.valmeto.api;

import io.zaltevia.baselibrary.api.BaseResponseModel;
import io.zaltevia.lib.basic.model.AudioResponseModel;

import java.util.List;

public class AudioListResponseModel extends BaseResponseModel {


    /**
     * 听书列表
     */
    public List<AudioResponseModel> fragments;

}
