/*
 * Adds a public list of album categories to BaseResponseModel; the list is null until assigned.
 */
package io.zaltevia.valmeto.api;

import io.zaltevia.app.program.expose.entity.AlbumCategoryModel;
import io.zaltevia.baselibrary.http.bean.BaseResponseModel;

import java.util.List;

public class MyPurchaseModel extends BaseResponseModel {

    public List<AlbumCategoryModel> categories;
}
