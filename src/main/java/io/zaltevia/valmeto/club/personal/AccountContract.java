/*
 * Interfaces between the account screen and its presenter. Requests carry the user ID as a string
 * and a provider code. The view receives the resulting binding list, bind or unbind outcomes keyed
 * by that provider code, and separate error callbacks for each request kind.
 */
package io.zaltevia.valmeto.club.personal;

import com.umeng.socialize.bean.SHARE_MEDIA;

import io.zaltevia.valmeto.api.AccountBindModel;

import java.util.List;

public class AccountContract {
    public interface AccountPresenter {
        /**
         * platform is the social SDK media used for authorizing the account being bound.
         */
        void onRequestBind(String userId, int providers, SHARE_MEDIA platform);

        void onRequestUnbind(String userId, int providers);

        void onRequestBindInfo(String userId);
    }

    public interface AccountView {
        void onResultBindSuccess(boolean success, int providers);

        void onResultUnbindSuccess(boolean success, int providers);

        void onResultBindInfo(List<AccountBindModel> infos);

        void onResultBindError(Throwable e);

        void onResultUnbindError(Throwable e);

        void onResultBindInfoError(Throwable e);
    }
}
