/*
 * Holds a posted idea's comment model together with audit and toast flags.
 */
package io.zaltevia.valmeto.api;

import com.google.gson.annotations.SerializedName;

import io.zaltevia.baselibrary.http.bean.BaseJavaResponseModel;
import io.zaltevia.lib.basic.model.CommentModel;

public class NewIdeaModel extends BaseJavaResponseModel {

    /**
     * Gson fills this from either the ideaModel key or the noteResponseVO key, and writes it out
     * as ideaModel.
     */
    @SerializedName(value = "ideaModel", alternate = {"noteResponseVO"})
    public CommentModel ideaModel;

    public boolean auditFlag;

    public String auditErrorMessage;

    public boolean toast;
}
