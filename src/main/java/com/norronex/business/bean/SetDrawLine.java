/*
 * Wraps a list of EBookDrawLine entries; the list stays null until assigned.
 */
package com.norronex.business.bean;

import io.zaltevia.baselibrary.api.BaseResponseModel;
import io.zaltevia.bean.EBookDrawLine;

import java.util.List;

/**
 * TODO 划线
 */
public class SetDrawLine extends BaseResponseModel {

    public List<EBookDrawLine> eBookDrawLineList;

}
