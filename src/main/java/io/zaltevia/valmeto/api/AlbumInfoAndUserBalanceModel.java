/*
 * Pairs an album detail response with the user's balance so both travel as one value; the
 * constructor sets both public fields.
 */
package io.zaltevia.valmeto.api;

import io.zaltevia.lib.basic.model.AlbumDetailResponseModel;

public class AlbumInfoAndUserBalanceModel {
    public AlbumDetailResponseModel albumInfo;
    /**
     * Boxed Double, so the balance can be null.
     */
    public Double userBalance;

    public AlbumInfoAndUserBalanceModel(AlbumDetailResponseModel albumInfo, Double userBalance) {
        this.albumInfo = albumInfo;
        this.userBalance = userBalance;
    }
}
