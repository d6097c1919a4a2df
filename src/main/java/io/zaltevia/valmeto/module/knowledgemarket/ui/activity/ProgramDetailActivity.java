/*
 * Program detail screen that fills the shared detail base with a program's content, tabs, title
 * and interaction parts, and keeps it in step with playback, purchases, likes and comments. Album,
 * program and fragment ids come first from the launch intent, are replaced by the server model
 * once it loads, and later by playlist or resource updates; they are the keys for requests, tab
 * lookups and the cached model map. ProgramDetailPresenter loads the detail, and
 * AlbumPlayListPresenter fills the shared ProgramListManager with the album's programs and checks
 * purchase status. EventBus events on the main thread drive autoplay, switching to another program
 * of the same album and refreshes after a purchase.
 */
package io.zaltevia.valmeto.module.knowledgemarket.ui.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.trello.rxlifecycle2.android.ActivityEvent;

import io.zaltevia.baselibrary.utils.LogUtil;
import io.zaltevia.baselibrary.utils.ShowToast;
import io.zaltevia.baselibrary.utils.StringUtil;
import io.zaltevia.bean.ReadTypeTB;
import io.zaltevia.valmeto.MainApplication;
import io.zaltevia.valmeto.activity.MainActivity;
import io.zaltevia.baselibrary.base.bean.AlbumProgramModel;
import io.zaltevia.valmeto.api.ProjectResourceIdModel;
import io.zaltevia.lib.basic.dao.ReadTypeDaoHelper;
import io.zaltevia.valmeto.event.AutoPlayMediaEvent;
import io.zaltevia.valmeto.event.PurchaseSuccessEvent;
import io.zaltevia.valmeto.event.UpdateContentActivityEvent;
import io.zaltevia.valmeto.helper.PointHelper;
import io.zaltevia.valmeto.helper.ProjectResourceHelper;
import io.zaltevia.valmeto.knowledgemarket.albumplaylist.AlbumPlayListDialogActivity;
import io.zaltevia.valmeto.knowledgemarket.albumplaylist.AlbumPlayListPresenter;
import io.zaltevia.valmeto.knowledgemarket.albumplaylist.IAlbumProgramListContract;
import io.zaltevia.valmeto.module.base.detail.DetailBaseActivity;
import io.zaltevia.valmeto.module.base.detail.DetailBaseFragment;
import io.zaltevia.valmeto.module.base.detail.helper.DetailHelper;
import io.zaltevia.lib.basic.detail.base.detail.model.DetailMultiIntentModel;
import io.zaltevia.valmeto.module.base.detail.model.DetailOtherContentModel;
import io.zaltevia.valmeto.module.base.detail.model.DetailTabModel;
import io.zaltevia.valmeto.module.knowledgemarket.contract.ProgramDetailContract;
import io.zaltevia.valmeto.module.knowledgemarket.model.ProgramDetailModel;
import io.zaltevia.valmeto.module.knowledgemarket.presenter.ProgramDetailPresenter;
import io.zaltevia.valmeto.module.knowledgemarket.ui.fragment.ProgramDetailFragment;
import io.zaltevia.valmeto.module.knowledgemarket.ui.fragment.ProgramDetailInteractionCompFragment;
import io.zaltevia.valmeto.module.knowledgemarket.ui.fragment.ProgramDetailTitleCompFragment;
import io.zaltevia.valmeto.service.PlayListManager;
import io.zaltevia.valmeto.service.ProgramListManager;
import io.zaltevia.valmeto.service.user.UserService;
import io.zaltevia.valmeto.utils.ABTestManager;
import io.zaltevia.valmeto.view.ContentDetailMultiIntent;
import io.zaltevia.sensors.SensorDataWrapper;
import io.reactivex.Observable;
import io.reactivex.functions.Consumer;
import io.reactivex.internal.functions.Functions;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ProgramDetailActivity extends DetailBaseActivity implements ProgramDetailContract.IView
        , IAlbumProgramListContract.IAlbumPlayListView {

    private static final String TAG = ProgramDetailActivity.class.getSimpleName();
    
    private long mAlbumId;
    private long mProgramId;
    private long mFragmentId;

    private ProgramDetailPresenter mPresenter;
    private ProgramDetailModel mDetailModel;
    private AlbumPlayListPresenter mAlbumPlayListPresenter;

    public ProgramDetailTitleCompFragment mTitleCompFragment;

    /**
     * Reports a view of the detail only for type 2 (labelled audio) and type 3 (labelled video);
     * other types and a model that hasn't loaded send nothing. Source, previous id and previous
     * name come from the launch intent model.
     */
    private void sensorByAppProgramDetailView() {
        if (null == mDetailModel) {
            return;
        }

        int type = mDetailModel.getType();

        if (type != 2 && type != 3) {
            return;
        }

        String contentType = type == 2 ? "音频" : "视频";
        SensorDataWrapper.appProgramDetailView(
                contentType,
                mDetailModel.getTitle(),
                StringUtil.makeSafe(mDetailModel.getProgramId()),
                StringUtil.makeSafe(mDetailModel.getAlbumName()),
                StringUtil.makeSafe(mDetailModel.getAlbumId()),
                mDetailModel.getCategoryName(),
                MainActivity.mCurPage,
                PointHelper.getSensorSourceByFrom(mIntentModel.getSource(), mIntentModel.getPreName()),
                mIntentModel.getPreId(),
                mIntentModel.getPreName(),
                ABTestManager.getInstance().getPlayButtonType()
        );
    }


    /**
     * Reopens the detail for another program of the album. If the playlist dialog is on top, the
     * new intent is tagged to return to the dialog and all open dialog activities are closed;
     * otherwise the to-do target saved in mIntentFromBack's serialized extra is carried over. With
     * no top activity no target is set.
     */
    private void updateDetailFromPlayList(ProjectResourceIdModel projectResourceIdModel) {
        // 这里需要多做一个判断，如果是从 AlbumPlayListDialogActivity 跳转至当前页面的，需要特殊处理一下
        ContentDetailMultiIntent.Builder intentBuilder = new ContentDetailMultiIntent.Builder(getActivityContext());

        Activity topActivity = MainApplication.getApplication().getTopActivity();
        if (topActivity != null) {
            if (topActivity instanceof AlbumPlayListDialogActivity) {
                intentBuilder.putToDoTargetType("GO_TO_PLAY_LIST_DIALOG");

                // 关掉栈里所有的AlbumPlayListDialogActivity
                MainApplication.getApplication().removeAllPlayListDialogActivity(false);
            } else {
                if (mIntentFromBack != null) {
                    DetailMultiIntentModel detailModelFromBack = (DetailMultiIntentModel) mIntentFromBack.getSerializableExtra("DETAIL_MULTI_INTENT_MODEL");
                    intentBuilder.putToDoTargetType(detailModelFromBack.getToDoTarget());
                }
            }
        }

        intentBuilder.putProgramParam(
                projectResourceIdModel.albumId,
                projectResourceIdModel.programId,
                projectResourceIdModel.fragmentId
        );
        ContentDetailMultiIntent intent = intentBuilder.createIntent();
        startActivityFromPlayList(intent);
    }

    /**
     * 购买成功后，更新其他组件的数据
     */
    private void updateOthersWithPurchased() {
        // 发送刷新栏目详情通知
        Intent intent = new Intent();
        // Receivers of this local broadcast get the id of the bought album; the broadcast stays
        // inside the app process.
        intent.setAction("album_bought");
        intent.putExtra("albumId", mAlbumId);
        LocalBroadcastManager.getInstance(getActivityContext()).sendBroadcast(intent);
    }

    @Override
    protected void bindDetailModel(Object detailModel) {
        // Ids from the server model replace the ones from the intent, so later requests and map
        // keys follow what the server returned.
        mDetailModel = (ProgramDetailModel) detailModel;
        mAlbumId = mDetailModel.getAlbumId();
        mProgramId = mDetailModel.getProgramId();
        mFragmentId = mDetailModel.getFragmentId();
    }

    @Override
    protected String getFragmentId() {
        return String.valueOf(mFragmentId);
    }

    /**
     * Builds the tab list from the main fragment plus the other contents, kept in step with
     * tabTypeList, which holds the type at the same index. Type 1 returns its single tab at once.
     * Otherwise the first audio tab moves to the end, then the first video tab after it, then the
     * first text tab is dropped when more than one tab exists. Example: main video A with others
     * text B and audio C gives types [3,1,2], still [3,1,2], then [1,2,3], and finally tabs C, A.
     */
    @Override
    protected List<DetailTabModel> getTabList() {
        List<DetailTabModel> tabList = new ArrayList<>();
        tabList.add(new DetailTabModel(String.valueOf(mDetailModel.getFragmentId()), mDetailModel.getType()));
        if (mDetailModel.getType() == 1) {
            //如果当前图文,只有一个tab
            return tabList;
        }
        //各tab的类型
        List<Integer> tabTypeList = new ArrayList<>();
        tabTypeList.add(mDetailModel.getType());
        if (mDetailModel.getOtherProgramContents().size() != 0) {
            for (DetailOtherContentModel itemModel : mDetailModel.getOtherProgramContents()) {
                tabList.add(new DetailTabModel(String.valueOf(itemModel.getFragmentId()), itemModel.getType()));
                tabTypeList.add(itemModel.getType());
            }
        }

        //把音频移到列表末尾
        if (tabTypeList.contains(2)) {
            // remove returns the entry it took out, so each line moves one entry to the end; both
            // lists must move the same index or later indexOf lookups point at the wrong tab.
            tabList.add(tabList.remove(tabTypeList.indexOf(2)));
            tabTypeList.add(tabTypeList.remove(tabTypeList.indexOf(2)));
        }

        //把视频移到列表末尾，排在音频之后
        if (tabTypeList.contains(3)) {
            tabList.add(tabList.remove(tabTypeList.indexOf(3)));
            tabTypeList.add(tabTypeList.remove(tabTypeList.indexOf(3)));
        }

        //有其他tab时去掉图文tab
        if (tabTypeList.contains(1) && tabList.size() > 1) {
            tabList.remove(tabTypeList.indexOf(1));
            // Integer.valueOf makes this a removal by value, not by index, matching the tab
            // removed just above.
            tabTypeList.remove(Integer.valueOf(1));
        }
        return tabList;
    }

    @Override
    protected void initAudioList() {
        // Asks for the album's program list only when an album is known and the shared list is
        // empty or belongs to another album, so it isn't fetched again while it is current.
        if (mAlbumId != 0) {
            if (ProgramListManager.getInstance().getProgramList().size() == 0
                    || ProgramListManager.getInstance().getAlbumId() != mAlbumId) {
                mAlbumPlayListPresenter.onRequestGetAlbumProgramList(mAlbumId);
            }
        }
    }

    @Override
    protected void initData(DetailMultiIntentModel intentModel) {
        mAlbumId = intentModel.getAlbumId();
        mProgramId = intentModel.getProgramId();
        mFragmentId = intentModel.getFragmentId();
        super.initData(intentModel);
    }

    @Override
    protected void initPresenter() {
        // true, true: show the loading dialog while the detail loads, and drop results once this
        // activity is finishing or destroyed.
        mPresenter = new ProgramDetailPresenter(this, this, true,true);
        mAlbumPlayListPresenter = new AlbumPlayListPresenter(this, this);
    }

    /**
     * Saves one read-type row per resource and user, only if none exists yet; an existing row is
     * left unchanged. It records the fragment id of the audio tab and of the video tab from
     * mTabModels, the last tab of each type winning; type 1 tabs are not stored.
     */
    @Override
    protected void initReadTypeToDB() {
        ReadTypeTB readTypeDB =
                ReadTypeDaoHelper.getInstance().getReadTypeTB(
                        mDetailModel.getProjectResourceIdModel(),
                        String.valueOf(UserService.getInstance().getUserBean().getUid())
                );
        if (readTypeDB == null) {
            ReadTypeTB readTypeTB = new ReadTypeTB();
            readTypeTB.setAlbumId(mDetailModel.getAlbumId());
            readTypeTB.setProgramId(mDetailModel.getProgramId());
            readTypeTB.setProjectType(mDetailModel.getProjectResourceIdModel().projectType);
            readTypeTB.setUid(String.valueOf(UserService.getInstance().getUserBean().getUid()));
            for (int i = 0; i < mTabModels.size(); i++) {
                int type = mTabModels.get(i).getType();
                long fragmentId = Long.parseLong(mTabModels.get(i).getFragmentId());
                if (type == 2) {
                    readTypeTB.setAudioFragmentId(fragmentId);
                } else if (type == 3) {
                    readTypeTB.setVideoFragmentId(fragmentId);
                }
            }
            ReadTypeDaoHelper.getInstance().addData(readTypeTB);
        }

    }

    @Override
    protected void loadFromServer() {
        mPresenter.onRequestProgramDetail(mAlbumId, mProgramId, mFragmentId);
    }

    @Override
    protected DetailBaseFragment newDetailFragmentInstance() {
        return ProgramDetailFragment.newInstance();
    }

    @Override
    protected Fragment newInteractFragmentInstance() {
        return ProgramDetailInteractionCompFragment.newInstance();
    }

    @Override
    protected Fragment newTitleFragmentInstance() {
        // The title fragment is kept in a public field as well as returned.
        mTitleCompFragment = ProgramDetailTitleCompFragment.newInstance();
        return mTitleCompFragment;
    }

    /**
     * 自动播放
     */
    @SuppressLint("CheckResult")
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAutoPlayMediaEvent(final AutoPlayMediaEvent event) {
        // Switches in place when the event is for a knowledge program already shown here, meaning
        // the same album and program with its fragment among the current tabs; any other resource
        // opens a new detail with autoplay on. The chain is bound to STOP and DESTROY, and errors
        // go to an empty consumer.
        Observable.just(1)
                .compose(this.<Integer>bindUntilEvent(ActivityEvent.STOP))
                .compose(this.<Integer>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new Consumer<Integer>() {
                    @Override
                    public void accept(Integer o) {
                        ProjectResourceIdModel projectResourceIdModel = event.getProjectResourceIdModel();
                        int playState = event.getPlayerState();
                        boolean openNewDetail = true;
                        if (projectResourceIdModel.projectType == ProjectResourceHelper.ProjectTypeValue.KNOWLEDGE) {
                            int index = DetailHelper.getFragmentIdPosition(projectResourceIdModel.fragmentId, mTabModels);
                            if (projectResourceIdModel.albumId == mAlbumId &&
                                    projectResourceIdModel.programId == mProgramId &&
                                    index != -1) {
                                openNewDetail = false;
                                mViewPager.setCurrentItem(index);
                            }
                        }
                        LogUtil.e("onAutoPlayMediaEvent::openNewDetail: " + openNewDetail);
                        if (openNewDetail) {
                            startActivity(
                                    new ContentDetailMultiIntent.Builder(getActivityContext())
                                            .putProjectType(projectResourceIdModel.projectType)
                                            .putBookId(projectResourceIdModel.bookId)
                                            .putAlbumId(projectResourceIdModel.albumId)
                                            .putProgramId(projectResourceIdModel.programId)
                                            .putFragmentId(projectResourceIdModel.fragmentId)
                                            .putResourceId(projectResourceIdModel.resourceId)
                                            .putAutoPlay(true)
                                            .createIntent()

                            );

                        } else {
                            scrollToTop();
                            // Audio starts only when DetailHelper.isMediaPlay rejects the event's
                            // player state; video is started each time this branch is reached.
                            if (isAudioFragment() && !DetailHelper.isMediaPlay(playState)) {
                                playAudio();
                            }else if (isVideoFragment()){
                                playVideo();
                            }
                        }
                    }
                }, Functions.emptyConsumer());
    }

    @Override
    public void onResponseDetailSuccess(Object data) {
        super.onResponseDetailSuccess(data);
        // Opens the album playlist dialog on a successful load when the target code asks for it,
        // then clears the code so a later reload does not open it again.
        if(mTargetCode == 1003){
            startActivityWithNoTransition(AlbumPlayListDialogActivity.createIntent(this, mDetailModel.getAlbumId(), "FROM_PAGE_PROGRAM_CONTENT", false));
            mTargetCode = 0;
        }
        sensorByAppProgramDetailView();
    }

    @Override
    public void onResultGetAlbumProgramList(List<AlbumProgramModel> albumProgramList, boolean isUpdateApiAlbumData) {
        // A null or empty result leaves the shared list as it was. Each item gets this album's id
        // stamped on it before the list is stored.
        if (albumProgramList != null && !albumProgramList.isEmpty()) {
            for (AlbumProgramModel albumProgramModel : albumProgramList) {
                albumProgramModel.albumId = mAlbumId;
            }
            ProgramListManager.getInstance().setProgramList(albumProgramList, mAlbumId, 1001, isUpdateApiAlbumData);
        }

    }


    @Override
    public void onResultGetAlbumProgramListFailure(Throwable throwable) {
        ShowToast.Short(this, throwable.getMessage());
    }

    @Override
    public void onResultPurchased() {
        // After a purchase the shared list is marked bought and fetched again, the detail is
        // reloaded and other screens are told through the local broadcast.
        ProgramListManager.getInstance().setPurchased(mAlbumId, true);
        mAlbumPlayListPresenter.onRequestGetAlbumProgramList(mAlbumId);
        resetLoadFromServer(false);

        updateOthersWithPurchased();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Purchase status is checked again on each resume while the loaded model is not bought;
        // nothing is asked before the model loads.
        if (mDetailModel != null && !mDetailModel.isBuyed()) {
            mAlbumPlayListPresenter.onRequestPurchaseStatus(mAlbumId);
        }
    }

    @Override
    public void onUpdateComment(int addCommentNum) {
        // The updated model is written back into the model map under the current fragment id so
        // the cached copy matches.
        mDetailModel.setCommentCount(addCommentNum);
        mDetailModelMaps.put(String.valueOf(mFragmentId), mDetailModel);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateContentActivityEvent(UpdateContentActivityEvent event) {
        // Only knowledge events for this album are handled. TARGET_UPDATE_CONTENT and
        // TARGET_PLAY_NEXT_PREVIOUS_AUDIO act only while this activity is on top, and the
        // next/previous button target does nothing here.
        String target = event.getTarget();
        ProjectResourceIdModel projectResourceIdModel = event.getProjectResourceIdModel();
        switch (projectResourceIdModel.projectType) {
            case ProjectResourceHelper.ProjectTypeValue.KNOWLEDGE: {
                long albumId = projectResourceIdModel.albumId;
                if (mAlbumId != albumId) {
                    return;
                }

                switch (target) {
                    case "TARGET_UPDATE_CONTENT": {
                        if(!DetailHelper.isTopActivity(ProgramDetailActivity.this, this.getName())){
                            return;
                        }
                        // 已经是当前内容时不再刷新内容页
                        if (projectResourceIdModel.fragmentId == mFragmentId) {
                            mIntentFromBack = null;
                            return;
                        }
                        updateDetailFromPlayList(projectResourceIdModel);

                        break;
                    }
                    case "TARGET_UPDATE_NEXT_PREVIOUS_BUTTON": {
                        break;
                    }
                    case "TARGET_PLAY_NEXT_PREVIOUS_AUDIO": {
                        if(!DetailHelper.isTopActivity(ProgramDetailActivity.this, this.getName())){
                            return;
                        }
                        long currentFragmentId = mFragmentId;
                        // On a video detail the membership check uses the audio tab's fragment id
                        // rather than the current one; the detail moves only when the knowledge
                        // playlist is active and the program list contains that id.
                        if (mDetailModel.getType() == 3) {
                            currentFragmentId = DetailHelper.getAudioFragmentId(mTabModels);
                        }
                        if (PlayListManager.getInstance().isKnowledgePlayList()
                                && ProgramListManager.getInstance().existed(currentFragmentId)) {
                            updateDetailFromPlayList(projectResourceIdModel);
                        }
                        break;
                    }
                    default:
                        break;
                }
                break;
            }
            default: {
                break;
            }
        }
    }

    @Override
    public void onUpdateLike(boolean isLiked, int likeCount) {
        // Like state and count are copied onto the model, which is stored back in the model map
        // under the current fragment id.
        mDetailModel.setLiked(isLiked);
        mDetailModel.setLikeCount(likeCount);
        mDetailModelMaps.put(String.valueOf(mFragmentId), mDetailModel);
    }

    /**
     * @param event 涉及购买后刷新的内容page
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void purchaseSuccessEvent(PurchaseSuccessEvent event) {
        // 只有当此page的栏目被购买后才执行如下
        if (mDetailModel.getAlbumId() != event.getAlbumID()) {
            return;
        }
        updateOthersWithPurchased();
        String source = ProgramDetailActivity.class.getName();
        // Event sources are this class name with a code appended, e.g. the class name followed by
        // 2002; a match sets that target code, and any other source leaves it. The steps after it
        // mark, refetch and reload just as onResultPurchased does.
        if ((source + 2002).equals(event.getSource())) {
            updateTargetCode(2002);
        } else if ((source + 2001).equals(event.getSource())) {
            updateTargetCode(2001);
        }
        ProgramListManager.getInstance().setPurchased(mDetailModel.getAlbumId(), true);
        mAlbumPlayListPresenter.onRequestGetAlbumProgramList(mDetailModel.getAlbumId());
        resetLoadFromServer(false);
    }

    @Override
    public void resetLoadFromServer(boolean forceLoad) {
        // Always forces the reload, whatever forceLoad says.
        super.resetLoadFromServer(true);
    }

    @Override
    protected void setFragmentId(String fragmentId) {
        // Long.parseLong throws NumberFormatException for a non-numeric id.
        mFragmentId = Long.parseLong(fragmentId);
    }

    @Override
    public void updateProjectResourceId(ProjectResourceIdModel projectResourceIdModel) {
        // The base class takes the new resource first, then the three ids follow it so later
        // requests and map keys use the new program.
        super.updateProjectResourceId(projectResourceIdModel);
        mAlbumId = projectResourceIdModel.albumId;
        mProgramId = projectResourceIdModel.programId;
        mFragmentId = projectResourceIdModel.fragmentId;
    }

    @Override
    protected ProgramDetailModel getDetailModel() {
        return mDetailModel;
    }

    @Override
    protected int getProjectType() {
        return 1;
    }

}
