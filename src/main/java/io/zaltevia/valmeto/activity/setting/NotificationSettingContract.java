/*
 * Declares the notification-setting callbacks and the presenter requests. The callbacks are one
 * load result plus success and failure pairs for three settings. The requests either load the
 * settings or change one setting, chosen by type.
 */
package io.zaltevia.valmeto.activity.setting;

import io.zaltevia.valmeto.api.PushSettingModel;

public class NotificationSettingContract {
    public interface NotificationSettingView{
        void onResponseGetSettingSuccess(PushSettingModel model);
        void onResponseGetSettingFail(Throwable e);

        void onResponseIdeaSettingSuccess();
        void onResponseIdeaSettingFail(Throwable e);
        void onResponseWxServiceSettingSuccess();
        void onResponseWxServiceSettingFail(Throwable e);
        void onResponseTeamSettingSuccess();
        void onResponseTeamSettingFail(Throwable e);
    }

    public interface NotificationSettingPresenter{
        void onRequestGetSetting();
        /**
         * type selects the setting; NotificationSettingPresenter maps 1, 2 and 3 to idea, team and
         * wx service.
         */
        void onRequestChangeSetting(int type,boolean isChecked);
    }
}
