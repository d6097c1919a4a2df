/*
 * Declares the bind contract: a presenter starts binding a user to a share platform, and a view
 * receives success or error.
 */
package io.zaltevia.valmeto.club.task;

import com.umeng.socialize.bean.SHARE_MEDIA;

public interface BindWechatContract {

    interface BindWechatView{
        void onResultBindError(Throwable throwable);
        void onResultBindSuccess();
    }

    interface BindWechatPresenter{
        void onRequestBind(String userId, int provider, SHARE_MEDIA platform);
    }

}
