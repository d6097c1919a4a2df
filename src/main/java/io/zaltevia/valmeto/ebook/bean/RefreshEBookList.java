package io.zaltevia.valmeto.ebook.bean;

import io.zaltevia.baselibrary.api.BaseResponseModel;

/**
 * 电子书列表刷新数据model
 */
public class RefreshEBookList extends BaseResponseModel {
}
