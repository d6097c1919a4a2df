/*
 * Gives every toast, dialog and context method of IDetailBaseView an empty body, so subclasses
 * only need to implement the detail callbacks.
 */
package io.zaltevia.lib.basic.playlist.fdteach;

import android.app.Activity;

import androidx.annotation.NonNull;

import io.zaltevia.baselibrary.bean.common.DetailBaseModel;
import io.zaltevia.lib.basic.detail.base.detail.mvp.IDetailBaseView;

public abstract class DetailBaseViewImpl<DM extends DetailBaseModel> implements IDetailBaseView<DM> {

    @Override
    public Activity getActivityContext() {
        // Always null, so code that asks this view for its Activity gets none.
        return null;
    }

    @Override
    public void shortShow(String text) {

    }

    @Override
    public void shortShow(int resId) {

    }

    @Override
    public void customShow(String Text, @NonNull int gravity) {

    }

    @Override
    public void longShow(String text) {

    }

    @Override
    public void longShow(int resId) {

    }

    @Override
    public void showDialog(String msg) {

    }

    @Override
    public void showDialog() {

    }

    @Override
    public void hideDialog() {

    }
}
