/*
 * A book playlist fragment that plugs FDPlayListPresenter into PlayListBaseFragment and implements
 * its tracking hooks. The download, play and delete hooks send custom events with the book and
 * fragment ids. The click-play hooks first work out the player state, which comes from the playing
 * model only when the tapped item is that model. They then log a play or pause click and a sensor
 * event. trackControlPlay reports only when the list was opened from the floating view.
 */
package io.zaltevia.lib.basic.playlist.fdteach;

import io.zaltevia.app.feifan.expose.model.FeifanDetailModel;
import io.zaltevia.baselibrary.utils.StringUtil;
import io.zaltevia.bean.PlayListTB;
import io.zaltevia.bean.UserBean;
import io.zaltevia.lib.basic.helper.PointHelper;
import io.zaltevia.lib.basic.manager.SmallTargetRecordManager;
import io.zaltevia.lib.basic.media.MediaPlayerNetworkCompat;
import io.zaltevia.lib.basic.model.BookDetailModel;
import io.zaltevia.lib.basic.playlist.base.model.AggregateBookPlayListItemModel;
import io.zaltevia.lib.basic.playlist.base.ui.fragment.PlayListBaseFragment;
import io.zaltevia.lib.basic.playlist.feifan.FFPlayListItemModel;
import io.zaltevia.lib.basic.service.UserBookPermissionService;
import io.zaltevia.lib.basic.service.UserService;
import io.zaltevia.sensors.SensorDataWrapper;
import io.valmeto.sdk.ubt.collect.CustomEventSender;

import java.util.List;

public class FDPlayListFragment extends PlayListBaseFragment<FDPlayListPresenter, AggregateBookPlayListItemModel> {

    public static PlayListBaseFragment newInstance(PlayListTB playListItemTB, String from) {
        FDPlayListFragment instance = new FDPlayListFragment();
        // The base's setArguments stores the item and the source, and its return value is what the
        // caller receives.
        return PlayListBaseFragment.setArguments(instance, playListItemTB, from);
    }

    @Override
    public void initPresenter() {
        super.initPresenter();
        // mPresenter is assigned only after the base initialization has run.
        mPresenter = new FDPlayListPresenter();
    }

    @Override
    public void collect(List<AggregateBookPlayListItemModel> itemModels) {
        super.collect(itemModels);
    }

    @Override
    public void trackFFDown(FeifanDetailModel feifanDetailModel) {
        // The 0L ids and the empty string fill the event's remaining fields.
        CustomEventSender.saveDownloadEvent("1", StringUtil.makeSafe(feifanDetailModel.getBookId()),
                StringUtil.makeSafe(feifanDetailModel.getFragmentId()), StringUtil.makeSafe(0L),
                StringUtil.makeSafe(0L), "", "2");
    }

    @Override
    public void trackFFPlay(FeifanDetailModel feifanDetailModel) {
        CustomEventSender.savePlayclickEvent("1", String.valueOf(feifanDetailModel.getBookId()),
                String.valueOf(feifanDetailModel.getFragmentId()), String.valueOf(0), String.valueOf(0), "5", null);
        // isFree selects the trial label; any other item gets the formal label.
        trackControlPlay(0, "非凡", feifanDetailModel.isFree() ? "试听" : "正式", feifanDetailModel.getBookId(), feifanDetailModel.getBookName(),
                feifanDetailModel.getParentClassifyName());
    }

    @Override
    public void trackFDDown(BookDetailModel bookDetailModel) {
        CustomEventSender.saveDownloadEvent("1", StringUtil.makeSafe(bookDetailModel.getBookId()),
                StringUtil.makeSafe(bookDetailModel.getFragmentId()), StringUtil.makeSafe(0L),
                StringUtil.makeSafe(0L), "", "2");
    }

    @Override
    public void trackFDPlay(BookDetailModel bookDetailModel) {
        CustomEventSender.savePlayclickEvent("1", String.valueOf(bookDetailModel.getBookId()),
                String.valueOf(bookDetailModel.getFragmentId()), String.valueOf(0), String.valueOf(0), "5", null);
        // Books use isTrial instead of isFree to choose between the same two labels.
        trackControlPlay(0, "书籍", bookDetailModel.isTrial() ? "试听" : "正式", bookDetailModel.getBookId(), bookDetailModel.getBookName(),
                bookDetailModel.getParentClassifyName());
    }

    @Override
    public void trackDelete(AggregateBookPlayListItemModel feifanPlayListItemModel) {
        CustomEventSender.savePlaylistDeleteEvent(String.valueOf(feifanPlayListItemModel.getBookId()), String.valueOf(feifanPlayListItemModel.getFragmentId()));
    }

    @Override
    public void trackFFClickPlay(FFPlayListItemModel feifanPlayListItemModel, AggregateBookPlayListItemModel playingModel) {
        // playState stays 0 unless the tapped item's uniqueId equals the playing model's. Example:
        // tapping another item while one is playing passes 0, which logs a play click.
        int playState = 0;
        if (playingModel != null && feifanPlayListItemModel.getUniqueId().equals(playingModel.getUniqueId())) {
            playState = playingModel.getPlayerState();
        }
        trackClickPlay(playState, feifanPlayListItemModel.getBookId(), feifanPlayListItemModel.getFragmentId());
        // The trial or formal label comes from UserBookPermissionService, using the item's project
        // type and book id.
        trackControlPlay(playState, "非凡", UserBookPermissionService.getInstance().isFreeBook(feifanPlayListItemModel.getProjectType(), feifanPlayListItemModel.getBookId())
                ? "试听" : "正式", feifanPlayListItemModel.getBookId(), feifanPlayListItemModel.getBookName(),
                feifanPlayListItemModel.getParentClassifyName());
    }

    @Override
    public void trackFDClickPlay(FDPlayListItemModel fdPlaylistModel, AggregateBookPlayListItemModel playingModel) {
        int playState = 0;
        if (playingModel != null && fdPlaylistModel.getUniqueId().equals(playingModel.getUniqueId())) {
            playState = playingModel.getPlayerState();
        }
        trackClickPlay(playState, fdPlaylistModel.getBookId(), fdPlaylistModel.getFragmentId());
        trackControlPlay(playState, "书籍", UserBookPermissionService.getInstance().isFreeBook(fdPlaylistModel.getProjectType(), fdPlaylistModel.getBookId())
                ? "试听" : "正式", fdPlaylistModel.getBookId(), fdPlaylistModel.getBookName(),
                fdPlaylistModel.getParentClassifyName());
    }

    private void trackControlPlay(int playState, String projectName, String playType, long bookId, String bookName, String bookCategory) {
        // Only the "FROM_FLOAT_VIEW" source sends sensor events; every other source sends nothing
        // here.
        if ("FROM_FLOAT_VIEW".equals(mFrom)) {
            // A tap in state 3 reports the end of playback. Any other state reports a start.
            if (playState == 3) {
                SensorDataWrapper.controlPlayEnd(projectName, "音频", bookName, StringUtil.makeSafe(bookId), bookCategory, null, null, "列表:悬浮控件", playType);
            } else {
                // Before a start is reported, PointHelper.perFormBeforeMediaEnd runs if the global
                // player state is 3.
                int mediaPlayerState = MediaPlayerNetworkCompat.MediaPlayerStateReceiver.getState();
                if (mediaPlayerState == 3) {
                    PointHelper.perFormBeforeMediaEnd();
                }
                SensorDataWrapper.controlPlayStart(projectName, "音频", bookName, StringUtil.makeSafe(bookId), bookCategory, null, null, "列表:悬浮控件", null, playType);
            }
        }
    }

    private void trackClickPlay(int playState, long bookId, long fragmentId) {
        UserBean userBean = UserService.getInstance().getUserBean();
        // States 0, 101, 4, 102 and 2 all log a play click and upload a record with the ids. Every
        // other state, for example 3, logs a pause click and uploads with the token only. The
        // token falls back to "" when there is no user or no token.
        if (playState == 0 || playState == 101 || playState == 4) {
            CustomEventSender.savePlayclickEvent("1", String.valueOf(bookId), String.valueOf(fragmentId), String.valueOf(0), String.valueOf(0), "5", null);
            SmallTargetRecordManager.getInstance().uploadPlayRecord(getActivity(), userBean != null && userBean.getToken() != null ? userBean.getToken() : "", true, bookId, fragmentId);
        } else if (playState == 102) {
            CustomEventSender.savePlayclickEvent("1", String.valueOf(bookId), String.valueOf(fragmentId), String.valueOf(0), String.valueOf(0), "5", null);
            SmallTargetRecordManager.getInstance().uploadPlayRecord(getActivity(), userBean != null && userBean.getToken() != null ? userBean.getToken() : "", true, bookId, fragmentId);
        } else if (playState == 2) {
            CustomEventSender.savePlayclickEvent("1", String.valueOf(bookId), String.valueOf(fragmentId), String.valueOf(0), String.valueOf(0), "5", null);
            SmallTargetRecordManager.getInstance().uploadPlayRecord(getActivity(), userBean != null && userBean.getToken() != null ? userBean.getToken() : "", true, bookId, fragmentId);
        } else {
            CustomEventSender.savePauseclickEvent("1", String.valueOf(bookId), String.valueOf(fragmentId), String.valueOf(0), String.valueOf(0), "5", null);
            SmallTargetRecordManager.getInstance().uploadPlayRecord(getActivity(), userBean != null && userBean.getToken() != null ? userBean.getToken() : "");
        }
    }
}
