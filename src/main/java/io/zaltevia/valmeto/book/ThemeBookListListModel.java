/*
 * Response model for the theme book list, adding the list itself as data to the base response
 * fields.
 */
package io.zaltevia.valmeto.book;

import io.zaltevia.baselibrary.http.bean.BaseResponseModel;
import io.zaltevia.lib.basic.model.ThemeBookListModel;

import java.util.List;

public class ThemeBookListListModel extends BaseResponseModel {
    public List<ThemeBookListModel> data;
}
