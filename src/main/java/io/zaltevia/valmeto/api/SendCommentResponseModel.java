/*
 * Two public fields, commentId and actualContent, with no accessors.
 */
package io.zaltevia.valmeto.api;

import java.io.Serializable;

public class SendCommentResponseModel implements Serializable {

    public int commentId;
    public String actualContent;

}
