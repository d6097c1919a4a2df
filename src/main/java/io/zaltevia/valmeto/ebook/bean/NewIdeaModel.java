/*
 * Carries an audit flag and error message, a CommentModel named ideaModel, and a toast flag.
 */
package io.zaltevia.valmeto.ebook.bean;

import io.zaltevia.baselibrary.api.BaseResponseModel;

public class NewIdeaModel extends BaseResponseModel {
    public boolean auditFlag;
    public CommentModel ideaModel;
    public String auditErrorMessage;

    public boolean toast;
}
