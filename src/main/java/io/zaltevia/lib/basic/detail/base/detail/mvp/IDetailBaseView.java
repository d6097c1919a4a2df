/*
 * Declares the three callbacks a detail page view receives after loading its data: a typed result
 * on success, or an empty or error outcome that carries its Throwable.
 */
package io.zaltevia.lib.basic.detail.base.detail.mvp;

import io.zaltevia.baselibrary.bean.common.DetailBaseModel;
import io.zaltevia.lib.basic.base.view.BaseView;

/**
 * 功能：详情页base view接口
 */
public interface IDetailBaseView<DM extends DetailBaseModel> extends BaseView {

    void onEmptyDetail(Throwable ex);

    void onErrorDetail(Throwable ex);

    void onResponseDetail(DM resultBean);
}
