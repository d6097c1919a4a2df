/*
 * Receives one ExperimentGroupVO, keeps it as the raw value, and parses its JSON parameter string
 * into the subclass's experiment type T. BaseTestObserver later hands that value to the view.
 */
package io.zaltevia.app.abtest.base.client;

import android.app.Dialog;

import io.zaltevia.app.abtest.base.view.BaseTestView;
import io.zaltevia.app.abtest.manager.ExperimentManager;
import io.zaltevia.app.base.expose.data.bean.ExperimentGroupVO;
import io.zaltevia.baselibrary.utils.GsonUtils;
import io.reactivex.annotations.NonNull;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public abstract class BaseSingleTestObserver<T> extends BaseTestObserver<T, ExperimentGroupVO> {


    public BaseSingleTestObserver(BaseTestView<T> mView) {
        super(mView);
    }

    public BaseSingleTestObserver(BaseTestView<T> mView, Dialog mDialog) {
        super(mView, mDialog);
    }

    public BaseSingleTestObserver(BaseTestView<T> mView, boolean showDialog) {
        super(mView, showDialog);
    }

    @Override
    public void onNext(@NonNull ExperimentGroupVO experimentGroupVO) {
        // The type lookup only works when the runtime class extends this one directly with a
        // concrete T, as EBookTestObserver does; otherwise the generic superclass is not a
        // ParameterizedType and the cast throws.
        super.onNext(experimentGroupVO);
        // 取子类声明的实验参数类型来解析 parameter
        Type type = ((ParameterizedType) this.getClass().getGenericSuperclass()).getActualTypeArguments()[0];
        setExperiment(GsonUtils.fromJson(experimentGroupVO.parameter, type));
    }

    public void requestExperiment(String experimentId) {
        // Subscribing this observer opens the loading dialog in onSubscribe and ends with the
        // view's completion callback.
        ExperimentManager.getInstance().querySingleExperiment(mView.getContext(), experimentId)
                .subscribe(this);
    }

}
