/*
 * Playlist fragment for knowledge-market items that turns item-view callbacks into analytics. The
 * item view calls trackKMPlay, trackKMDown and trackKMClickPlay. Those calls send play-start
 * events through SensorDataWrapper, download, play-click and pause-click events through
 * CustomEventSender, UBT calls, and play records through SmallTargetRecordManager. trackKMPlay
 * picks its source label from mFrom, which is stored with the playlist by newInstance through the
 * base setArguments.
 */
package io.zaltevia.lib.basic.playlist.knowledgemarket;

import io.zaltevia.app.program.expose.entity.ProgramDetailModel;
import io.zaltevia.baselibrary.utils.StringUtil;
import io.zaltevia.bean.PlayListTB;
import io.zaltevia.bean.UserBean;
import io.zaltevia.lib.basic.helper.PointHelper;
import io.zaltevia.lib.basic.manager.SmallTargetRecordManager;
import io.zaltevia.lib.basic.media.MediaPlayerNetworkCompat;
import io.zaltevia.lib.basic.playlist.base.ui.fragment.PlayListBaseFragment;
import io.zaltevia.lib.basic.playlist.fdteach.FDPlayListPresenter;
import io.zaltevia.lib.basic.service.UserService;
import io.zaltevia.sensors.SensorDataWrapper;
import io.valmeto.sdk.ubt.collect.CustomEventSender;

import java.util.List;

public class KMPlayListFragment extends PlayListBaseFragment<FDPlayListPresenter, KMPlayListItemModel>{


    /**
     * The from value given here becomes mFrom and decides which play-start source label
     * trackKMPlay reports.
     */
    public static PlayListBaseFragment newInstance(PlayListTB tb, String from){
        return setArguments(new KMPlayListFragment(), tb, from);
    }

    private void trackClick(ProgramDetailModel item, String source) {
        //正在播放时先记录当前播放结束
        if (MediaPlayerNetworkCompat.MediaPlayerStateReceiver.getState() == 3) {
            PointHelper.perFormBeforeMediaEnd();
        }
        // Program and album ids go through StringUtil.makeSafe before sending, while title,
        // category name and album name are passed as they are.
        SensorDataWrapper.controlPlayStart("课程节目", "音频", item.getTitle(),
                StringUtil.makeSafe(item.getProgramId()), item.getCategoryName(), null,
                StringUtil.makeSafe(item.getAlbumId()), source, item.getAlbumName(), "正式");
    }

    @Override
    public void collect(List<KMPlayListItemModel> collectArticles) {
        // Only delegates to the base class; it adds no behaviour.
        super.collect(collectArticles);
    }

    @Override
    public void trackKMDown(ProgramDetailModel item) {
        // The album ID slot is fixed at 0, and the item's album id is sent in the course series
        // slot instead.
        CustomEventSender.saveDownloadEvent(
                "2",// 知识道场
                StringUtil.makeSafe(0L ),// 专辑ID
                StringUtil.makeSafe(item.getFragmentId()),// 音频ID
                StringUtil.makeSafe(item.getProgramId()),// 课程ID
                StringUtil.makeSafe(item.getAlbumId()),// 课程系列ID
                "",//课程阶段ID
                "1"// 购买类型
        );
        // A second report, through UBT, keyed only by program id.
        io.zaltevia.lib.basic.ubt.UBT.albumPlaylistContentDownloadClick(item.getProgramId());

    }

    @Override
    public void trackKMPlay(ProgramDetailModel item) {
        // When mFrom matches neither value, no SensorData play-start event is sent, but the UBT
        // call below still runs.
        if("FROM_FLOAT_VIEW".equals(mFrom)){
            trackClick(item, "列表:悬浮控件");
        } else if("FROM_PAGE_PROGRAM_CONTENT".equals(mFrom)){
            trackClick(item, "列表:节目详情页");
        }
        io.zaltevia.lib.basic.ubt.UBT.albumPlayListContent(item.getAlbumId(), item.getFragmentId(), item.getProgramId());
    }

    @Override
    public void trackKMClickPlay(KMPlayListItemModel currentItem, KMPlayListItemModel currentPlayItem) {
        // playerState stays 0 unless the clicked item has the same unique id as the item currently
        // playing, so a click on any other row is recorded as a play click.
        int playerState = 0;
        if(currentPlayItem != null && currentItem.getUniqueId().equals(currentPlayItem.getUniqueId())){
            playerState = currentPlayItem.getPlayerState();
        }
        UserBean userBean = UserService.getInstance().getUserBean();
        // Falls back to an empty token when no user is stored or the user has no token.
        String token = "";
        if (userBean != null && userBean.getToken() != null) {
            token = userBean.getToken();
        }
        // States 0, 4 and 101 log a play click and upload a play record with the album id. States
        // 2 and 102 log the same play click but pass the fragment id to the record. Every other
        // state logs a pause click and uploads with the token only; for example, state 3 falls
        // through to the pause branch.
        if(playerState == 0 || playerState == 4 || playerState == 101){
            //播放点击
            CustomEventSender.savePlayclickEvent("2",// 知识骑场
                    String.valueOf(0),// 专辑ID
                    String.valueOf(currentItem.getFragmentId()),// 音频ID
                    String.valueOf(currentItem.getProgramId()),// 课程ID
                    String.valueOf(currentItem.getAlbumId()),// 课程系列ID
                    "5",
                    null
            );
            //集合页播放点击打点
            SmallTargetRecordManager.getInstance().uploadPlayRecord(getActivity(), token, true,0, currentItem.getAlbumId());

        } else if(playerState == 2){
            //播放点击
            CustomEventSender.savePlayclickEvent("2",// 知识骑场
                    String.valueOf(0),// 专辑ID
                    String.valueOf(currentItem.getFragmentId()),// 音频ID
                    String.valueOf(currentItem.getProgramId()),// 课程ID
                    String.valueOf(currentItem.getAlbumId()),// 课程系列ID
                    "5",
                    null
            );
            //集合页播放点击打点
            SmallTargetRecordManager.getInstance().uploadPlayRecord(getActivity(), token, true,0, currentItem.getFragmentId());

        } else if(playerState == 102){
            //播放点击
            CustomEventSender.savePlayclickEvent("2",// 知识骑场
                    String.valueOf(0),// 专辑ID
                    String.valueOf(currentItem.getFragmentId()),// 音频ID
                    String.valueOf(currentItem.getProgramId()),// 课程ID
                    String.valueOf(currentItem.getAlbumId()),// 课程系列ID
                    "5",
                    null
            );

            //集合页播放点击打点
            SmallTargetRecordManager.getInstance().uploadPlayRecord(getActivity(), token, true,0, currentItem.getFragmentId());
        } else {
            //暂停点击
            CustomEventSender.savePauseclickEvent("2",// 知识骑场
                    String.valueOf(0),// 专辑ID
                    String.valueOf(currentItem.getFragmentId()),// 音频ID
                    String.valueOf(currentItem.getProgramId()),// 课程ID
                    String.valueOf(currentItem.getAlbumId()),// 课程系列ID
                    "5",
                    null
            );
            //暂停点击打点
            SmallTargetRecordManager.getInstance().uploadPlayRecord(getActivity(), token);
        }
    }
}
