/*
 * Model with public fields for an ebook id, price and title, plus an AppCompatActivity reference;
 * callers set the fields directly.
 */
package io.zaltevia.app.ebook.expose.entity;

import androidx.appcompat.app.AppCompatActivity;

import io.zaltevia.baselibrary.http.bean.BaseResponseModel;

/**
 * 实体类 用于跳转支付界面的model
 */
public class SkipEndFreeRead extends BaseResponseModel {

    public String ebookId;

    public String price;

    public String title;

    public AppCompatActivity activity;
}
