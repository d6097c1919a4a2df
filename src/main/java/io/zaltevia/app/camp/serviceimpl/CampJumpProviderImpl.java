/*
 * Opens camp screens by route path for callers outside the module, passing each screen's inputs as
 * named extras. init stores the ARouter singleton in mARouter, and every jump method goes through
 * that field, so init must run before any jump.
 */
package io.zaltevia.app.camp.serviceimpl;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;

import io.zaltevia.app.camp.expose.jump.ICampJumpProvider;

@Route(path = "/camp/CampJumpProviderImpl")
public class CampJumpProviderImpl implements ICampJumpProvider {
    private ARouter mARouter;

    @Override
    public void init(Context context) {
        mARouter = ARouter.getInstance();
    }

    @Override
    public void jumpCampCommentReplyActivity(Activity activity, int requestCode, String model) {
        Bundle bundle = new Bundle();
        bundle.putString("KEY_COMMENT_MODEL", model);
        // Navigating with a request code starts the reply screen for a result, so the given
        // activity receives its outcome in its own result callback.
        mARouter.build("/camp/CampCommentReplyActivity")
                .with(bundle)
                .navigation(activity, requestCode);
    }

    @Override
    public void jumpCampDetailActivity(int campId, String fromCampMain) {
        mARouter.build("/camp/CampDetailActivity")
                .withInt("KEY_CAMP_ID", campId)
                .withString("KEY_SOURCE", fromCampMain)
                .navigation();
    }

    @Override
    public void jumpCampMainActivity(String from, String preName) {
        mARouter.build("/camp/CampMainActivity")
                .withString("FROM", from)
                .withString("KEY_PRE_NAME", preName)
                .navigation();
    }

    /**
     * This overload adds the previous page's id and name to the same detail route. Both detail
     * overloads use "KEY_CAMP_ID" and "KEY_SOURCE", so the detail screen reads the same keys
     * either way.
     */
    @Override
    public void jumpCampDetailActivity(int id, String from, String preId, String preName) {
        mARouter.build("/camp/CampDetailActivity")
                .withInt("KEY_CAMP_ID", id)
                .withString("KEY_SOURCE", from)
                .withString("KEY_PRE_ID", preId)
                .withString("KEY_PRE_NAME", preName)
                .navigation();
    }

}
