package io.zaltevia.app.camp.expose.method;

import android.app.Activity;
import android.view.View;

import androidx.annotation.Nullable;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * @describe：训练营相关有关的Provider
 */
public interface ICampMethodProvider extends IProvider {
    /**
     * 显示训练营分享弹窗
     */
    void showCampShareAdmissionDialog(Activity activity, String title, int shareId,
                                      @Nullable String coverImg, View parent);

}
