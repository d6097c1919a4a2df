/*
 * Base fragment for audio screens. It checks whether a given resource is the one the media player
 * state receiver currently reports, and shows a toast when download permission is denied.
 */
package io.zaltevia.valmeto.module.base.audio;

import io.zaltevia.baselibrary.utils.ShowToast;
import io.zaltevia.valmeto.R;
import io.zaltevia.valmeto.fragment.NetworkFragment;
import io.zaltevia.valmeto.media.MediaPlayerNetworkCompat;
import io.zaltevia.valmeto.module.base.detail.helper.DetailHelper;
import io.zaltevia.valmeto.module.base.detail.model.DetailBaseModel;
import io.zaltevia.baselibrary.utils.AndroidUtil;

/**
 * description ：音频基类Fragment
 */


public abstract class BaseAudioFragment extends NetworkFragment {

    /**
     * Unpacks the model's resource id, fragment id and project type and delegates to the
     * three-argument overload. getProjectResourceIdModel must not return null here, since it is
     * dereferenced three times.
     */
    protected boolean isSameFragment(DetailBaseModel detailBaseModel) {
        boolean result = isSameFragment(detailBaseModel.getProjectResourceIdModel().resourceId,
                detailBaseModel.getProjectResourceIdModel().fragmentId,
                detailBaseModel.getProjectResourceIdModel().projectType);
        return result;
    }

    /**
     * On EMUI devices a separate message is shown, and every other device gets the general
     * permission-denied message, always as a short toast.
     */
    protected void onRequestDownloadPermissionDenied() {
        int tips = R.string.download_permission_denied;
        if (AndroidUtil.isEmui()) {
            tips = R.string.download_permission_denied_emui;
        }
        ShowToast.Short(getActivityContext(), tips);
    }

    /**
     * Passes the state receiver's current resource id, fragment id and project type, each paired
     * with the matching argument, to DetailHelper.isSameFragment, which makes the decision.
     */
    protected boolean isSameFragment(String resourceId, long fragmentId, int projectType) {
        boolean result = DetailHelper.isSameFragment(MediaPlayerNetworkCompat.MediaPlayerStateReceiver.getResourceId(),
                resourceId,
                MediaPlayerNetworkCompat.MediaPlayerStateReceiver.getFragmentId(),
                fragmentId,
                MediaPlayerNetworkCompat.MediaPlayerStateReceiver.getProjectType(),
                projectType);
        return result;
    }

}
