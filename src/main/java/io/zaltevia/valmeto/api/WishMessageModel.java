/*
 * Holds a gift wish message in public fields. Through Gson's SerializedName, receiverName,
 * senderName and wishMessage are read from either the lower-case or the capitalised JSON key, for
 * example "receiverName" or "ReceiverName".
 */
package io.zaltevia.valmeto.api;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class WishMessageModel implements Serializable {

    @SerializedName(value = "receiverName", alternate = {"ReceiverName"})
    public String receiverName; //受赠人
    /**
     * customImgCode and wishCode carry no annotation, so only a key that exactly matches the field
     * name fills them.
     */
    public String customImgCode;
    public String wishCode;
    @SerializedName(value = "senderName", alternate = {"SenderName"})
    public String senderName; //赠送人
    @SerializedName(value = "wishMessage",alternate = {"WishMessage"})
    public String wishMessage; //赠言


}
