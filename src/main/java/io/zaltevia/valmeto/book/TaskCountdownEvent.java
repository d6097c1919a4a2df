/*
 * Serializable event pairing a row's adapter helper, which holds the countdown view, with that
 * row's card info.
 */
package io.zaltevia.valmeto.book;

import io.zaltevia.baselibrary.recycle.BaseAdapterHelper;
import io.zaltevia.lib.basic.model.NewUserBookListModel;

import java.io.Serializable;

public class TaskCountdownEvent implements Serializable {
    public BaseAdapterHelper helper;                                //倒计时控件的helper
    public NewUserBookListModel.CardInfo cardInfo;                  //book的布局的信息
}
