/*
 * Decides whether one-key login can be offered by combining a stored APP_CONFIG flag with the
 * mobile data state. The single instance is created lazily on the first getInstance call and keeps
 * no state of its own.
 */
package io.zaltevia.app.login.viewmodel.oneLogin;

import android.content.Context;

import io.zaltevia.baselibrary.utils.NetWorkUtils;
import io.zaltevia.baselibrary.utils.SharePreferencesUtil;

public class OneKeyManager {

    private static OneKeyManager nInstance;

    public static OneKeyManager getInstance() {
        if (nInstance == null) {
            nInstance = new OneKeyManager();
        }
        return nInstance;
    }

    /**
     * Returns false for a null context; otherwise both checks must pass, so a stored true flag
     * alone is not enough.
     */
    public boolean checkCanOneLogin(Context context){
        if (context == null){
            return false;
        }
        boolean isInit = SharePreferencesUtil.getInstance().getBoolean(context,"APP_CONFIG","IS_XUAN_WU_INIT_SUCCESS");
        if (isInit && NetWorkUtils.getMobileDataState(context)){
            return true;
        }
        return false;
    }


}
