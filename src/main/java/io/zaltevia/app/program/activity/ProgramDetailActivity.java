/*
 * Runs the program detail page on top of the shared detail screen. It keeps album, program and
 * fragment ids taken from the launch intent, the loaded model or later resource updates, and
 * builds the audio and video tabs from the loaded model. Detail loading goes through one
 * presenter, and album program lists and purchase status go through a second. A purchase, whether
 * reported by that presenter or by an event bus event, triggers a local broadcast, a playlist
 * reload and a full refresh. Auto-play events either switch tabs within this page or open a new
 * detail screen.
 */
package io.zaltevia.app.program.activity;

import android.annotation.SuppressLint;
import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.trello.rxlifecycle2.android.ActivityEvent;

import io.zaltevia.app.program.contract.ProgramDetailContract;
import io.zaltevia.app.program.entity.PurchaseSuccessEvent;
import io.zaltevia.app.program.expose.buinese.contract.IAlbumProgramListContract;
import io.zaltevia.app.program.expose.entity.ProgramDetailModel;
import io.zaltevia.app.program.fragment.ProgramDetailFragment;
import io.zaltevia.app.program.fragment.ProgramDetailInteractionCompFragment;
import io.zaltevia.app.program.fragment.ProgramDetailTitleCompFragment;
import io.zaltevia.app.program.playlist.ProgramVideoPlayListManager;
import io.zaltevia.app.program.presenter.AlbumPlayListPresenter;
import io.zaltevia.app.program.presenter.ProgramDetailPresenter;
import io.zaltevia.baselibrary.base.bean.AlbumProgramModel;
import io.zaltevia.baselibrary.base.bean.DetailOtherContentModel;
import io.zaltevia.baselibrary.bean.common.ProjectResourceIdModel;
import io.zaltevia.baselibrary.utils.LogUtil;
import io.zaltevia.baselibrary.utils.ModelUtils;
import io.zaltevia.baselibrary.utils.ShowToast;
import io.zaltevia.baselibrary.utils.StringUtil;
import io.zaltevia.bean.ReadTypeTB;
import io.zaltevia.lib.basic.ContentDetailMultiIntent;
import io.zaltevia.lib.basic.constant.FDConstant;
import io.zaltevia.lib.basic.dao.ReadTypeDaoHelper;
import io.zaltevia.lib.basic.detail.base.activity.DetailBaseActivity;
import io.zaltevia.lib.basic.detail.base.detail.DetailBaseFragment;
import io.zaltevia.lib.basic.detail.base.detail.helper.DetailHelper;
import io.zaltevia.lib.basic.detail.base.detail.model.DetailMultiIntentModel;
import io.zaltevia.lib.basic.detail.base.detail.model.DetailTabModel;
import io.zaltevia.lib.basic.event.AutoPlayMediaEvent;
import io.zaltevia.lib.basic.helper.PointHelper;
import io.zaltevia.lib.basic.helper.ProjectResourceHelper;
import io.zaltevia.lib.basic.manager.ABTestManager;
import io.zaltevia.lib.basic.playlist.base.PlayListCreator;
import io.zaltevia.lib.basic.playlist.knowledgemarket.KMPlayListItemModel;
import io.zaltevia.lib.basic.service.UserService;
import io.zaltevia.sensors.SensorDataWrapper;
import io.reactivex.Observable;
import io.reactivex.internal.functions.Functions;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ProgramDetailActivity extends DetailBaseActivity<ProgramDetailModel> implements ProgramDetailContract.IView, IAlbumProgramListContract.IAlbumPlayListView {

    private static final String TAG = ProgramDetailActivity.class.getSimpleName();

    /**
     * Public reference kept by newTitleFragmentInstance; it stays null until the base activity
     * asks for the title fragment, so callers must check it first.
     */
    public ProgramDetailTitleCompFragment mTitleCompFragment;
    private long mAlbumId; // 专辑ID
    private long mProgramId; // 节目ID
    private long mFragmentId; // Fragment片段ID
    private ProgramDetailPresenter mPresenter;
    private AlbumPlayListPresenter mAlbumPlayListPresenter;

    @Override
    public void bindDetailModel() {
        // Replaces the intent ids with the ids of the loaded model, so later requests and tab keys
        // follow the server data.
        mAlbumId = mDetailModel.getAlbumId();
        mProgramId = mDetailModel.getProgramId();
        mFragmentId = mDetailModel.getFragmentId();
    }

    @Override
    public ProjectResourceIdModel getCurrentPrIdModel() {
        // Identifies the current content with project type 1 (see getProjectType) plus the three
        // ids currently held.
        return new ProjectResourceIdModel.Builder()
                .setProjectType(getProjectType())
                .setAlbumId(mAlbumId)
                .setProgramId(mProgramId)
                .setFragmentId(mFragmentId)
                .create();
    }

    /**
     * 获取所有的音视频Tab
     */
    @Override
    public List<DetailTabModel> getTabList() {
        // Builds tabList and tabTypeList in parallel, so an index found in the type list is also
        // the position of that tab. The first tab is always the main fragment.
        List<DetailTabModel> tabList = new ArrayList<>();

        tabList.add(new DetailTabModel(String.valueOf(mDetailModel.getFragmentId()), mDetailModel.getType()));
        // A main fragment of type 1 gives a single tab, and no other contents are added.
        if (mDetailModel.getType() == 1) {
            return tabList;
        }

        List<Integer> tabTypeList = new ArrayList<>();
        tabTypeList.add(mDetailModel.getType());
        // getOtherProgramContents is dereferenced directly, so the model must supply a list, even
        // an empty one.
        if (mDetailModel.getOtherProgramContents().size() != 0) {
            for (DetailOtherContentModel audio : mDetailModel.getOtherProgramContents()) {
                tabList.add(new DetailTabModel(String.valueOf(audio.getFragmentId()), audio.getType()));
                tabTypeList.add(audio.getType());
            }
        }

        //对Tab排序：音频(2)、视频(3)依次移到末尾；有多个Tab时移除类型1
        if (tabTypeList.contains(2)) {
            // Example: types [2,3,1] become [3,1,2] here, then [1,2,3] after the type 3 move, and
            // finally [2,3] once type 1 is removed. Only the first tab of each type is moved.
            tabList.add(tabList.remove(tabTypeList.indexOf(2)));
            tabTypeList.add(tabTypeList.remove(tabTypeList.indexOf(2)));
        }
        if (tabTypeList.contains(3)) {
            tabList.add(tabList.remove(tabTypeList.indexOf(3)));
            tabTypeList.add(tabTypeList.remove(tabTypeList.indexOf(3)));
        }
        // A type 1 tab is dropped only when other tabs remain. Only its first occurrence is
        // removed.
        if (tabTypeList.contains(1) && tabList.size() > 1) {
            tabList.remove(tabTypeList.indexOf(1));
            tabTypeList.remove(Integer.valueOf(1));
        }
        return tabList;
    }

    @Override
    public String getUnitId() {
        return String.valueOf(mFragmentId);
    }

    @Override
    public void initData(DetailMultiIntentModel intentModel) {
        // The ids are stored before super.initData, so the fields already hold the intent values
        // while the base initialisation runs.
        mAlbumId = intentModel.getAlbumId();
        mProgramId = intentModel.getProgramId();
        mFragmentId = intentModel.getFragmentId();
        super.initData(intentModel);
    }

    @Override
    public void initPresenter() {
        // Only this presenter is registered through setSubscribePresenter. The album playlist
        // presenter is created without registration.
        mPresenter = new ProgramDetailPresenter(this, this, true);
        setSubscribePresenter(mPresenter);

        mAlbumPlayListPresenter = new AlbumPlayListPresenter(this, this);
    }

    @Override
    public void initReadTypeToDB() {
        ReadTypeDaoHelper readTypeDaoHelper = ReadTypeDaoHelper.getInstance();
        // Looks up the stored row for this resource and the current user's uid. If a row already
        // exists, the method returns without changes, so only the first visit writes one.
        ReadTypeTB tb = readTypeDaoHelper.getReadTypeTB(mDetailModel.getPrIdModel(), String.valueOf(UserService.getInstance().getUserBean().getUid()));

        if (tb == null) {
            tb = new ReadTypeTB();
            tb.setAlbumId(mDetailModel.getAlbumId());
            tb.setProgramId(mDetailModel.getProgramId());
            tb.setProjectType(mDetailModel.getPrIdModel().projectType);
            tb.setUid(String.valueOf(UserService.getInstance().getUserBean().getUid()));
        } else {
            return;
        }

        for (int i = 0; i < mTabModels.size(); i++) {
            int type = mTabModels.get(i).getType();
            // Unit ids come from String.valueOf of a long in getTabList, so parsing them back
            // succeeds. When several tabs share a type, the last one's id is stored.
            long id = Long.parseLong(mTabModels.get(i).getUnitId());
            if (type == 2) {
                tb.setAudioFragmentId(id);
            } else if (type == 3) {
                tb.setVideoFragmentId(id);
            }
        }

        readTypeDaoHelper.addData(tb);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @SuppressLint("CheckResult")
    public void onAutoPlayMediaEvent(AutoPlayMediaEvent event) {
        // Runs the handling inside a single-item observable bound to the STOP and DESTROY
        // lifecycle events. Any exception thrown by handleAutoPlayMedia reaches the empty error
        // consumer and is dropped.
        Observable.just(1)
                .compose(bindUntilEvent(ActivityEvent.STOP))
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(aBoolean -> handleAutoPlayMedia(event, aBoolean), Functions.emptyConsumer());

    }

    private void handleAutoPlayMedia(AutoPlayMediaEvent event, Object aBoolean) throws Exception {
        ProjectResourceIdModel projectResourceIdModel = event.getProjectResourceIdModel();
        int playerState = event.getPlayerState();
        boolean openNewDetail = true;
        if (projectResourceIdModel.projectType == ProjectResourceHelper.ProjectTypeValue.KNOWLEDGE) {
            // A value of -1 means the event's fragment id is not among the current tabs.
            int fragmentIdPosition = DetailHelper.getFragmentIdPosition(projectResourceIdModel.fragmentId, mTabModels);
            // The page stays open only for a knowledge-type resource with the same album and
            // program and a matching tab. Anything else opens a new detail screen.
            if (projectResourceIdModel.albumId == mAlbumId
                    && projectResourceIdModel.programId == mProgramId
                    && fragmentIdPosition != -1) {
                mViewPager.setCurrentItem(fragmentIdPosition);
                openNewDetail = false;
            }
        }
        LogUtil.e("onAutoPlayMediaEvent::openNewDetail: " + openNewDetail);

        if (openNewDetail) {
            // The new screen is launched with auto-play set and with every id copied from the
            // event.
            startActivity(new ContentDetailMultiIntent.Builder(getActivityContext())
                    .putProjectType(projectResourceIdModel.projectType)
                    .putBookId(projectResourceIdModel.bookId)
                    .putAlbumId(projectResourceIdModel.albumId)
                    .putProgramId(projectResourceIdModel.programId)
                    .putFragmentId(projectResourceIdModel.fragmentId)
                    .putResourceId(projectResourceIdModel.resourceId)
                    .putAutoPlay(true)
                    .createIntent());
        } else {
            scrollToTop();
            // Audio starts only when the reported player state is not already playing. Video
            // starts regardless of state.
            if (isAudioFragment() && !DetailHelper.isMediaPlay(playerState)) {
                playAudio();
            } else if (isVideoFragment()) {
                playVideo();
            }
        }
    }

    @Override
    public void loadFromServer() {
        // Requests the detail with whichever ids were set most recently and with the current
        // loading dialog type.
        mPresenter.onRequestProgramDetail(mAlbumId, mProgramId, mFragmentId, mLoadingDialogType);
    }

    @Override
    public DetailBaseFragment newDetailFragmentInstance() {
        return ProgramDetailFragment.newInstance();
    }

    @Override
    public Fragment newInteractFragmentInstance() {
        return ProgramDetailInteractionCompFragment.newInstance();
    }

    @Override
    public Fragment newTitleFragmentInstance() {
        mTitleCompFragment = ProgramDetailTitleCompFragment.newInstance();
        return mTitleCompFragment;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the shared program video playlist after the base teardown, so it does not outlive
        // this page.
        ProgramVideoPlayListManager.getInstance().cleanPlayList();
    }

    @Override
    public void onResultGetAlbumProgramList(List<AlbumProgramModel> arrays, boolean hasMore) {
        // A null or empty result is ignored. Each item is stamped with this album's id and name
        // before conversion, because the playlist items take them from the program models.
        if (arrays != null && !arrays.isEmpty()) {
            for (AlbumProgramModel programModel : arrays) {
                programModel.setAlbumId(mAlbumId);
                programModel.setAlbumName(mDetailModel.getAlbumName());
            }
            List<KMPlayListItemModel> albumList = ModelUtils.convertListA2ListB(arrays, KMPlayListItemModel.class);
            // Creates the default playlist with type 101, keyed by the album id and labelled with
            // the page title.
            new PlayListCreator<KMPlayListItemModel>().DEFAULT(101, String.valueOf(mDetailModel.getAlbumId()), mDetailModel.getTitle(), albumList);
        }
    }

    @Override
    public void onResponseProgramVideoClickStatus(boolean videoUsed) {
        // The title component shows the video tab's dot.
        if (mTitleCompFragment != null) {
            mTitleCompFragment.onResponseProgramVideoClickStatus(videoUsed);
        }
    }

    @Override
    public void onResultGetAlbumProgramListFailure(Throwable throwable) {
        // Shows the throwable's message as a short toast.
        ShowToast.Short(this, throwable.getMessage());
    }

    @Override
    public void onResultPurchased() {
        // Purchase confirmed by the presenter: the album list is reloaded, the page is refreshed
        // and other screens are told via local broadcast.
        mAlbumPlayListPresenter.onRequestGetAlbumProgramList(mAlbumId);
        resetLoadFromServer(false);
        updateOthersWithPurchased();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Asks for the purchase status on every resume until the loaded model reports the album as
        // bought. The check is skipped before the first load.
        if (mDetailModel != null && !mDetailModel.isBuyed()) {
            mAlbumPlayListPresenter.onRequestPurchaseStatus(mAlbumId);
        }
    }

    @Override
    public void onUpdateComment(int commentCount) {
        mDetailModel.setCommentCount(commentCount);
        // Writes the updated model back into the cache under the current fragment id, so the
        // cached tab reflects the new count.
        mDetailModelMaps.put(String.valueOf(mFragmentId), mDetailModel);
    }

    @Override
    public void onUpdateLike(boolean liked, int likeCount) {
        mDetailModel.setLiked(liked);
        mDetailModel.setLikeCount(likeCount);
        // Like state is cached in the same way as the comment count.
        mDetailModelMaps.put(String.valueOf(mFragmentId), mDetailModel);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void purchaseSuccessEvent(PurchaseSuccessEvent event) {
        // Events for other albums are ignored.
        if (mDetailModel.getAlbumId() == event.getAlbumID()) {
            updateOthersWithPurchased();

            // The target code is updated only when the source is this class name followed by 2002
            // or by 2001. Any other source leaves it unchanged.
            if ((ProgramDetailActivity.class.getName() + "2002").equals(event.getSource())) {
                updateTargetCode(2002);
            } else if ((ProgramDetailActivity.class.getName() + "2001").equals(event.getSource())) {
                updateTargetCode(2001);
            }

            mAlbumPlayListPresenter.onRequestGetAlbumProgramList(mDetailModel.getAlbumId());
            resetLoadFromServer(false);
        }
    }

    @Override
    public void resetLoadFromServer(boolean fullScreenRefresh) {
        // The argument is ignored, and every refresh from this class is passed to the base as a
        // full-screen refresh.
        super.resetLoadFromServer(true);
    }

    @Override
    public void setFragmentId(String fragmentId) {
        // Long.parseLong throws NumberFormatException for a non-numeric id.
        mFragmentId = Long.parseLong(fragmentId);
    }

    @Override
    public void updateProjectResourceId(ProjectResourceIdModel projectResourceIdModel) {
        super.updateProjectResourceId(projectResourceIdModel);
        // The base class updates first, then the local ids follow the new resource.
        mAlbumId = projectResourceIdModel.albumId;
        mProgramId = projectResourceIdModel.programId;
        mFragmentId = projectResourceIdModel.fragmentId;
    }

    private void updateOthersWithPurchased() {
        Intent intent = new Intent();
        // Sent through LocalBroadcastManager, so only receivers registered with it in this process
        // get the album id as a long extra.
        intent.setAction("album_bought");
        intent.putExtra("albumId", mAlbumId);
        LocalBroadcastManager.getInstance(getActivityContext()).sendBroadcast(intent);
    }

    @Override
    public void onResponseDetail(ProgramDetailModel programDetailModel) {
        // The base class handles the detail first, then the page view is tracked with the newly
        // loaded model.
        super.onResponseDetail(programDetailModel);
        // 神策埋点
        sensorByAppProgramDetailView();
    }

    @Override
    public int getProjectType() {
        // Fixed project type used when building the resource id model.
        return 1;
    }

    /**
     * 神策  APP 节目详情页浏览
     */
    private void sensorByAppProgramDetailView() {
        // Tracking is skipped before a model is loaded and for any type other than audio (2) or
        // video (3).
        if (mDetailModel == null) {
            return;
        }
        int type = mDetailModel.getType();
        //2 音频、3 视频
        if (type != 2 && type != 3) {
            return;
        }

        // One of two fixed labels, chosen by the content type.
        String appContentType = (type == 2) ? "\u97f3\u9891" : "\u89c6\u9891";
        String appContentName = mDetailModel.getTitle();
        String programId = StringUtil.makeSafe(Long.valueOf(mDetailModel.getProgramId()));
        String albumName = StringUtil.makeSafe(mDetailModel.getAlbumName());
        String albumId = StringUtil.makeSafe(Long.valueOf(mDetailModel.getAlbumId()));
        String category = mDetailModel.getCategoryName();

        String systemPageNameProgramDetail = FDConstant.currentPage.getValue();
        // The source is derived from the launch intent's source and previous page name. The
        // previous page id and the current play button AB type are sent along with it.
        String sensorSourceByFrom = PointHelper.getSensorSourceByFrom(mIntentModel.getSource(), mIntentModel.getPreName()) ;

        SensorDataWrapper.appProgramDetailView(appContentType, appContentName, programId, albumName, albumId, category,
                systemPageNameProgramDetail, sensorSourceByFrom, mIntentModel.getPreId(), mIntentModel.getPreName(), ABTestManager.getInstance().getPlayButtonType());
    }

}
