/*
 * Declares the callbacks between a presenter that requests app info and the view receiving it.
 */
package io.zaltevia.login.ixrenix;

public interface AppInfoContract {

    public interface AppInfoPresenter {

        void onRequestAppInfo(String packageName,String appVersionNo);

    }

    public interface AppInfoView {

        void onResponseAppInfoSuccess(IxreNixAppInfoModel appInfoModel);

    }

}
