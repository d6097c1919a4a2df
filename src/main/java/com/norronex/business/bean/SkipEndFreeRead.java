/*
 * Holds an ebook's title, id and price as strings, plus the AppCompatActivity to use when trial
 * reading ends.
 */
package com.norronex.business.bean;

import androidx.appcompat.app.AppCompatActivity;

import io.zaltevia.baselibrary.api.BaseResponseModel;

/**
 * TODO 试读结束跳转
 */
public class SkipEndFreeRead extends BaseResponseModel {

    public String title;//电子书title
    public String ebookId;//电子书id
    public String price;//电子书价格
    public AppCompatActivity activity;
}
