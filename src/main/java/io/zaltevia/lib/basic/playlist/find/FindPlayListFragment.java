/*
 * Fragment for the find ("发现") audio play list, built on PlayListBaseFragment with
 * FindPlayListItemModel rows. It installs a FindPlayListPresenter and sends play and pause
 * tracking events for list items. Item views call back into its trackFindPlay and
 * trackFindClickPlay. Each event goes both to CustomEventSender and to SensorDataWrapper, marked
 * as coming from the "列表:悬浮控件" control.
 */
package io.zaltevia.lib.basic.playlist.find;

import io.zaltevia.baselibrary.utils.StringUtil;
import io.zaltevia.bean.PlayListTB;
import io.zaltevia.lib.basic.helper.PointHelper;
import io.zaltevia.lib.basic.model.FindDetailModel;
import io.zaltevia.lib.basic.playlist.base.ui.fragment.PlayListBaseFragment;
import io.zaltevia.sensors.SensorDataWrapper;
import io.valmeto.sdk.ubt.collect.CustomEventSender;

import java.util.List;

public class FindPlayListFragment extends PlayListBaseFragment<FindPlayListPresenter,FindPlayListItemModel> {

    /**
     * Builds the fragment through the base class's static setArguments, which receives the
     * playlist record and the module name it was opened from.
     */
    public static PlayListBaseFragment newInstance(PlayListTB playListTB,String inModule) {

        return setArguments(new FindPlayListFragment(),playListTB,inModule);
    }

    @Override
    public void initPresenter() {
        super.initPresenter();
        // Assigned after super.initPresenter(), so this FindPlayListPresenter is what mPresenter
        // holds when the method returns.
        mPresenter = new FindPlayListPresenter();
    }

    @Override
    public void collect(List<FindPlayListItemModel> list) {
        // Only delegates to the base class; it adds no find-specific behaviour.
        super.collect(list);

    }

    @Override
    public void trackFindPlay(FindDetailModel model) {
        // Tracks a play started from a loaded FindDetailModel. It uses the same fixed arguments as
        // the play branch of trackFindClickPlay, with the resource id last.
        CustomEventSender.savePlayclickEvent("3", String.valueOf(0), String.valueOf(0), String.valueOf(0), String.valueOf(0L), "5", model.getResourceId());
        // Uses the detail's info title and its classify id. When getClassify() is null the id
        // becomes an empty string, so no NullPointerException is thrown.
        SensorDataWrapper.controlPlayStart("发现", "音频", model.getInfoTitle(),StringUtil.makeSafe(model.getResourceId())
                ,model.getParentClassifyName(), model.getClassify()!=null?model.getClassify().getId():""
                ,null,"列表:悬浮控件",null,"正式");
    }

    /**
     * Chooses between pause and play tracking for a tapped row by comparing it with the item that
     * is currently playing.
     */
    @Override
    public void trackFindClickPlay(FindPlayListItemModel model, FindPlayListItemModel currentPlayItem) {
        // player state 3 means the item is currently playing
        int lPlayerState = (currentPlayItem != null && model.getUniqueId().equals(currentPlayItem.getUniqueId())) ?
                currentPlayItem.getPlayerState() : 0;
        // The state is read only when currentPlayItem is non-null and has the same uniqueId as
        // model; in every other case it is 0. So tapping a different row, or tapping when nothing
        // is current, always takes the play-start branch.
        if (lPlayerState == 3) {
            //point for player
            PointHelper.perFormBeforeMediaEnd();
            // Pause tracking uses the same fixed arguments as the play branch below. It is
            // followed by controlPlayEnd, which takes one argument fewer than controlPlayStart.
            CustomEventSender.savePauseclickEvent("3", String.valueOf(0), String.valueOf(0), String.valueOf(0), String.valueOf(0L), "5", model.getResourceId());
            SensorDataWrapper.controlPlayEnd("发现", "音频", model.getResourceName(),StringUtil.makeSafe(model.getResourceId())
                    ,model.getClassifyName(), model.getClassifyId()
                    ,null,"列表:悬浮控件","正式");
        } else {
            CustomEventSender.savePlayclickEvent("3", String.valueOf(0), String.valueOf(0), String.valueOf(0), String.valueOf(0L), "5", model.getResourceId());
            SensorDataWrapper.controlPlayStart("发现", "音频", model.getResourceName(),StringUtil.makeSafe(model.getResourceId())
                    ,model.getClassifyName(), model.getClassifyId()
                    ,null,"列表:悬浮控件",null,"正式");
        }

    }
}
