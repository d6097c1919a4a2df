/*
 * Base for audio detail fragments built on NetworkFragment. It tells whether a given resource is
 * the one the media player currently reports, by reading resource id, fragment id and project type
 * from MediaPlayerNetworkCompat.MediaPlayerStateReceiver and comparing them through
 * DetailHelper.isSameFragment. It also shows a toast when download permission is denied. The
 * update and visibility hooks are empty here, for subclasses to override.
 */
package io.zaltevia.lib.basic.detail.base.audio;

import io.zaltevia.baselibrary.bean.common.DetailBaseModel;
import io.zaltevia.baselibrary.utils.AndroidUtil;
import io.zaltevia.baselibrary.utils.ShowToast;
import io.zaltevia.lib.basic.R;
import io.zaltevia.lib.basic.base.fragment.NetworkFragment;
import io.zaltevia.lib.basic.detail.base.IUpdateComponentFragment;
import io.zaltevia.lib.basic.detail.base.detail.helper.DetailHelper;
import io.zaltevia.lib.basic.detail.base.detail.interfaces.DetailAudioStateDelegate;
import io.zaltevia.lib.basic.detail.base.detail.model.DetailMultiIntentModel;
import io.zaltevia.lib.basic.media.MediaPlayerNetworkCompat;

/**
 * Description :音频fragment
 */
public abstract class BaseAudioFragment<DM extends DetailBaseModel> extends NetworkFragment implements IUpdateComponentFragment<DM>, DetailAudioStateDelegate {

    /**
     * 判断正在播放的资源是否与给定资源相同
     */
    public boolean isSameFragment(DetailBaseModel data) {
        // data.getPrIdModel() is read three times and must not be null, or this throws.
        return isSameFragment(data.getPrIdModel().resourceId,data.getPrIdModel().fragmentId,data.getPrIdModel().projectType);
    }

    public void onRequestDownloadPermissionDenied() {
        int permissionDeniedId = R.string.download_permission_denied;
        // On EMUI devices a separate message string replaces the default one.
        if(AndroidUtil.isEmui()){
            permissionDeniedId = R.string.download_permission_denied_emui;
        }
        ShowToast.Short(getActivityContext(),permissionDeniedId);
    }

    public boolean isSameFragment(String resId, long fragmentId, int projectType){
        // Arguments go in pairs of player value and given value, in the order resource id,
        // fragment id, project type.
        return DetailHelper.isSameFragment(MediaPlayerNetworkCompat.MediaPlayerStateReceiver.getResourceId(),resId,
                MediaPlayerNetworkCompat.MediaPlayerStateReceiver.getFragmentId(),fragmentId,
                MediaPlayerNetworkCompat.MediaPlayerStateReceiver.getProjectType(),projectType);
    }

    @Override
    public void updateFragment(DM scriptsModel, DetailMultiIntentModel detailMultiIntentModel, int mIndex) {
    }


    @Override
    public void setChildUserVisibleHint(boolean isShow) {

    }
}
