/*
 * Pairs an album's detail response with the current user's balance, both set once by the
 * constructor and left as public mutable fields.
 */
package io.zaltevia.app.program.entity;

import io.zaltevia.lib.basic.model.AlbumDetailResponseModel;

public class AlbumInfoAndUserBalanceModel {
    public Double userBalance;
    public AlbumDetailResponseModel albumInfo;

    public AlbumInfoAndUserBalanceModel(AlbumDetailResponseModel albumInfo, Double userBalance) {
        this.albumInfo = albumInfo;
        this.userBalance = userBalance;
    }
}
