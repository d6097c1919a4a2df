/*
 * Decides whether to show the black card event popup and launches it. needShowPopup checks login
 * and a per-user shown flag in AppConfigManager, showPopup sets that flag and starts
 * BlackCardEventActivity, and getBlackCardStatus asks the server whether the user qualifies. One
 * shared instance is used, but each getInstance call replaces the context that getBlackCardStatus
 * uses.
 */
package io.zaltevia.valmeto.service;

import android.content.Context;

import io.zaltevia.valmeto.activity.BlackCardEventActivity;
import io.zaltevia.valmeto.api.AppApi;
import io.zaltevia.valmeto.api.BlackCardStatusModel;
import io.zaltevia.valmeto.config.AppConfigManager;
import io.zaltevia.valmeto.service.user.UserService;
import io.reactivex.Observable;
import io.reactivex.functions.Function;

import java.lang.ref.WeakReference;

public class BlackCardPopupEventManager {

    private static BlackCardPopupEventManager sInstance;
    /**
     * Static and overwritten on every getInstance call, so getBlackCardStatus uses whichever
     * context was passed most recently.
     */
    private static WeakReference<Context> mContext;

    private BlackCardPopupEventManager() {
    }

    public static BlackCardPopupEventManager getInstance(Context context) {
        mContext = new WeakReference<>(context);
        if (sInstance == null) {
            sInstance = new BlackCardPopupEventManager();
        }
        return sInstance;
    }

    private String getKey() {
        Long uid = UserService.getInstance().getUserBean().getUid();
        // Builds a per-user key, so uid 42 gives BLACK_CARD_POPUP_EVENT_SHOWED&42 and each account
        // keeps its own shown flag.
        return "BLACK_CARD_POPUP_EVENT_SHOWED&" + uid;
    }

    public Observable<Boolean> getBlackCardStatus() {
        return AppApi.getBlackCardStatus(mContext.get(), UserService.getInstance().getUserBean().getToken())
                .map(new Function<BlackCardStatusModel, Boolean>() {
                    @Override
                    public Boolean apply(BlackCardStatusModel blackCardStatusModel) throws Exception {
                        // True only when all three server flags are true; any single false flag
                        // means no eligibility.
                        return blackCardStatusModel.oldUser && blackCardStatusModel.had && blackCardStatusModel.inActivity;
                    }
                });
    }

    public Boolean needShowPopup() {
        // Logged-out users are turned away before the per-user key is built from the user bean.
        if (!UserService.getInstance().isLoggedIn()) {
            return false;
        }

        return !AppConfigManager.getInstance().getBoolean(getKey(), false);
    }

    public void showPopup(Context context) {
        // The flag is stored before the activity starts, so needShowPopup returns false from now
        // on even if the activity is closed immediately.
        AppConfigManager.getInstance().setConfig(getKey(), true);
        context.startActivity(BlackCardEventActivity.createIntent(context));
    }

}
