/*
 * Serializable list of comments split into all and hot lists with their counts.
 */
package io.zaltevia.valmeto.api;

import com.google.gson.annotations.SerializedName;

import io.zaltevia.lib.basic.model.CommentModel;

import java.io.Serializable;
import java.util.List;

public class CommentListResponseModel implements Serializable {

    /**
     * Gson reads any of these JSON names into allList and writes it back as allList; hotList below
     * follows the same rule.
     */
    @SerializedName(value = "allList", alternate = {"list", "comments", "all"})
    public List<CommentModel>                               allList;
    public int                                              totalCount;
    public int                                              hotCount;
    @SerializedName(value = "hotList", alternate = {"hotComments", "hot"})
    public List<CommentModel>                               hotList;




}
