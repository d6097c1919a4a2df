/*
 * Groups a toast flag, the resulting CommentModel, and an audit flag with its error message.
 */
package io.zaltevia.app.ebook.bean;

import io.zaltevia.baselibrary.http.bean.BaseResponseModel;

/**
 *
 * <p>
 * Desc: 新版本电子书写想法实体类
 */
public class NewIdeaModel extends BaseResponseModel {

    public boolean toast;
    public CommentModel ideaModel;
    public String auditErrorMessage;
    public boolean auditFlag;
}
