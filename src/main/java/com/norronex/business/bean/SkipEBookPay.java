/*
 * Pairs an ebook id with an AppCompatActivity reference for the payment step.
 */
package com.norronex.business.bean;

import androidx.appcompat.app.AppCompatActivity;

import io.zaltevia.baselibrary.api.BaseResponseModel;

/**
 * TODO 电子书支付
 */
public class SkipEBookPay extends BaseResponseModel {

    public String ebookId;//电子书id
    public AppCompatActivity activity;
}
