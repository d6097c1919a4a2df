/*
 * Response model pairing an ebook id with an AppCompatActivity reference, both public fields.
 */
package io.zaltevia.app.ebook.expose.entity;

import androidx.appcompat.app.AppCompatActivity;

import io.zaltevia.baselibrary.http.bean.BaseResponseModel;

public class SkipEBookPay extends BaseResponseModel {

    public String ebookId;

    public AppCompatActivity activity;
}
