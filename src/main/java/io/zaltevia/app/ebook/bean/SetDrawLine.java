/*
 * Wraps a list of EBookDrawLine records; the list is null until assigned.
 */
package io.zaltevia.app.ebook.bean;

import io.zaltevia.baselibrary.http.bean.BaseResponseModel;
import io.zaltevia.bean.EBookDrawLine;

import java.util.List;

/**
 *
 * <p>
 * Desc: 设置划线
 */
public class SetDrawLine extends BaseResponseModel {

    public List<EBookDrawLine> eBookDrawLineList;
}
