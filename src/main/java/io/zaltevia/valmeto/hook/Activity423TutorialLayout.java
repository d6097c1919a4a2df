/*
 * Overrides the tutorial image. While the share end time from AppConfig lies in the future, the
 * requested image is replaced by one of two share intro images, chosen by whether the user is
 * paid. Otherwise the requested image is used. Corner radius and aspect values are always passed
 * on unchanged.
 */
package io.zaltevia.valmeto.hook;

import android.content.Context;
import android.util.AttributeSet;

import io.zaltevia.bean.UserBean;
import io.zaltevia.valmeto.AppConfig;
import io.zaltevia.valmeto.R;
import io.zaltevia.valmeto.service.SessionManager;
import io.zaltevia.valmeto.view.TutorialRelativeLayout;

public class Activity423TutorialLayout extends TutorialRelativeLayout {
    public Activity423TutorialLayout(Context context) {
        super(context);
    }

    public Activity423TutorialLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Activity423TutorialLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    @Override
    public void showTutorialImage(int imageMipmapResId, int cornerRadius, int aspectX, int aspectY) {
        Long shareEndTime = AppConfig.getShareEndTime();
        // A null end time, or one at or before the current time, falls through to the caller's own
        // image.
        if (shareEndTime != null && shareEndTime > System.currentTimeMillis()) {
            UserBean user = SessionManager.getInstance().getUser();
            // A user counts as paid only when they are VIP and not on a trial, so a VIP user on a
            // trial sees the unpaid image.
            Boolean isPaidUser = user.getIs_vip() && !user.getIs_trial();
            if (isPaidUser) {
                super.showTutorialImage(R.mipmap.intro_content_share_paid, cornerRadius, aspectX, aspectY);
            } else {
                super.showTutorialImage(R.mipmap.intro_content_share_unpaid, cornerRadius, aspectX, aspectY);
            }
        } else {
            super.showTutorialImage(imageMipmapResId, cornerRadius, aspectX, aspectY);
        }
    }
}
