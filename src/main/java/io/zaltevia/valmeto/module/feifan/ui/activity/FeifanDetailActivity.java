/*
 * Shows the detail screen for content whose project type is 3, with its text, audio and video tabs
 * in a pager from the base detail activity, and loads the data through a presenter keyed by the
 * current fragment id. That id, held in mFragmentId, is set from the intent, the loaded model,
 * resource-id updates and the base class's string setter. It decides which share events this
 * screen handles and keys the cached models. EventBus handlers react to auto-play, share,
 * subscription, payment, collection and play-list events by reloading, switching tabs or opening a
 * new detail page. After a successful load, the screen opens any pending play-list dialog or
 * purchase sheet and sends view statistics.
 */
package io.zaltevia.valmeto.module.feifan.ui.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.PagerAdapter;

import com.trello.rxlifecycle2.android.ActivityEvent;

import io.zaltevia.baselibrary.utils.ActivityUtil;
import io.zaltevia.baselibrary.utils.DensityUtil;
import io.zaltevia.baselibrary.utils.system.SystemUtil;
import io.zaltevia.bean.ReadTypeTB;
import io.zaltevia.valmeto.MainApplication;
import io.zaltevia.valmeto.activity.audioplaylist.AudioPlayListDialogActivity;
import io.zaltevia.valmeto.activity.feifan.FeiFanUtil;
import io.zaltevia.valmeto.activity.feifan.FeifanPlayListDialogActivity;
import io.zaltevia.valmeto.api.ContentShareModel;
import io.zaltevia.valmeto.api.ProjectResourceIdModel;
import io.zaltevia.valmeto.club.collect.DeleteBookFromCollectionSuccessEvent;
import io.zaltevia.valmeto.club.collect.DeleteCollectionEvent;
import io.zaltevia.valmeto.contentactivty.contentshare.ContentShareFragment;
import io.zaltevia.lib.basic.interfaces.ContentShareFragmentListener;
import io.zaltevia.lib.basic.interfaces.PosterCodeFragmentListener;
import io.zaltevia.lib.basic.dao.ReadTypeDaoHelper;
import io.zaltevia.valmeto.event.AutoPlayMediaEvent;
import io.zaltevia.valmeto.event.ContentShareEvent;
import io.zaltevia.valmeto.event.FeiFanSubscribeEvent;
import io.zaltevia.lib.basic.event.PayStatusEvent;
import io.zaltevia.valmeto.event.UpdateContentActivityEvent;
import io.zaltevia.valmeto.fragment.FeiFanBookBuySelectFragment;
import io.zaltevia.valmeto.helper.ProjectResourceHelper;
import io.zaltevia.valmeto.module.base.detail.DetailBaseActivity;
import io.zaltevia.valmeto.module.base.detail.DetailBaseFragment;
import io.zaltevia.valmeto.module.base.detail.helper.DetailHelper;
import io.zaltevia.lib.basic.detail.base.detail.model.DetailMultiIntentModel;
import io.zaltevia.valmeto.module.base.detail.model.DetailOtherContentModel;
import io.zaltevia.valmeto.module.base.detail.model.DetailTabModel;
import io.zaltevia.valmeto.module.feifan.contract.FeifanDetailContract;
import io.zaltevia.valmeto.module.feifan.model.FeifanDetailModel;
import io.zaltevia.valmeto.module.feifan.presenter.FeifanDetailPresenter;
import io.zaltevia.valmeto.module.feifan.ui.fragment.FeifanDetailFragment;
import io.zaltevia.valmeto.module.feifan.ui.fragment.FeifanDetailInteractionCompFragment;
import io.zaltevia.valmeto.module.feifan.ui.fragment.FeifanDetailTitleCompFragment;
import io.zaltevia.valmeto.service.AudioListManager;
import io.zaltevia.valmeto.service.FeifanPlayListManager;
import io.zaltevia.valmeto.service.PlayListManager;
import io.zaltevia.valmeto.service.user.UserService;
import io.zaltevia.valmeto.utils.ABTestManager;
import io.zaltevia.valmeto.view.ContentDetailMultiIntent;
import io.zaltevia.sensors.SensorDataWrapper;
import io.valmeto.sdk.ubt.collect.CustomEventSender;
import io.reactivex.Observable;
import io.reactivex.functions.Consumer;
import io.reactivex.internal.functions.Functions;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FeifanDetailActivity extends DetailBaseActivity implements
        FeifanDetailContract.IView, PosterCodeFragmentListener,
        ContentShareFragmentListener {

  private static final String TAG = FeifanDetailActivity.class.getSimpleName();
  private FeifanDetailPresenter mPresenter;
  private FeifanDetailModel mDetailModel;
  /**
   * Stays 0 until one of the setters runs; getFragmentId and the like, favorite and idea caches
   * all turn it into a string with String.valueOf, so the cache keys and the returned id use the
   * same format.
   */
  private long mFragmentId;
  /**
   * Set by newTitleFragmentInstance so the title fragment built for the base class can be reached
   * later; it stays null until the base class asks for that fragment.
   */
  public FeifanDetailTitleCompFragment mTitleCompFragment;

  /**
   * Returns -1 when the pager has no adapter or no pages, so callers can stop before doing any
   * tab-dependent positioning; otherwise it returns the pager's current index.
   */
  private int getCurrentItemPosition() {
    final PagerAdapter adapter = mViewPager.getAdapter();
    if (adapter == null || adapter.getCount() == 0) {
      return -1;
    }
    return mViewPager.getCurrentItem();
  }


  @Override
  public void onShareBack(String result) {
    resumeVideo();
  }

  @Override
  public void onContentShareClose() {
    jumpToRecommend("", 0);
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  @SuppressLint("CheckResult")
  public void onAutoPlayMediaEvent(final AutoPlayMediaEvent event) {
    // Runs the handling inside a one-item stream bound to the activity lifecycle, so the work is
    // dropped once STOP or DESTROY fires; any exception thrown in accept goes to the empty error
    // consumer and is swallowed.
    Observable.just(1)
            .compose(this.<Integer>bindUntilEvent(ActivityEvent.STOP))
            .compose(this.<Integer>bindUntilEvent(ActivityEvent.DESTROY))
            .subscribe(new Consumer<Integer>() {
              @Override
              public void accept(Integer o) throws Exception {
                ProjectResourceIdModel model = event.getProjectResourceIdModel();
                int playState = event.getPlayerState();
                boolean startNewPage = true;
                int position;
                // The position is only looked up for FEIFAN projects, and an id not among the
                // current tabs gives -1. For example, with tabs for ids 11 and 12, an event for 12
                // switches the pager to index 1, while an event for 13 opens a new page.
                if (model.projectType == ProjectResourceHelper.ProjectTypeValue.FEIFAN && (position = DetailHelper.getFragmentIdPosition(model.fragmentId, mTabModels)) != -1) {
                  startNewPage = false;
                  mViewPager.setCurrentItem(position);
                }
                if (startNewPage) {
                  // The target is not on this screen, so a fresh detail page opens with auto-play
                  // on, carrying every id from the event's model.
                  Intent intent = new ContentDetailMultiIntent.Builder(getActivityContext())
                          .putProjectType(model.projectType)
                          .putBookId(model.bookId)
                          .putAlbumId(model.albumId)
                          .putProgramId(model.programId)
                          .putFragmentId(model.fragmentId)
                          .putResourceId(model.resourceId)
                          .putAutoPlay(true)
                          .createIntent();
                  startActivity(intent);
                } else {
                  scrollToTop();
                  // On an existing tab, audio starts only when the event's player state is not
                  // already playing, while video starts regardless of that state.
                  if (isAudioFragment() && !DetailHelper.isMediaPlay(playState)) {
                    playAudio();
                  } else if (isVideoFragment()) {
                    playVideo();
                  }
                }
              }
            }, Functions.emptyConsumer());
  }

  /**
   * 单个内容详情页面分享事件
   */

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onContentShareEvent(ContentShareEvent event) {
    /**只处理音频或者视频播放派发出的分享事件*/
    if ((3 == event.getProjectType()) && mFragmentId == event.getFragmentId()) {
      // Events get this far only when the project type matches getProjectType and the fragment id
      // matches this page; an empty pager stops handling here.
      if (getCurrentItemPosition() == -1) {
        return;
      }
      final ContentShareModel contentShareModel = event.getModel();
      int playState = event.getPlayState();
      switch (playState) {
        case 2:
        case 102:
          // For states 2 and 102, the panel appears only when the current tab's player reports a
          // pause by the user; on any other tab type the flag stays false and nothing is shown.
          boolean isUserPauseState = false;
          if (isAudioFragment()) {
            isUserPauseState = getAudioPauseByUser();
          } else if (isVideoFragment()) {
            isUserPauseState = getVideoPauseByUser();
          }
          if (isUserPauseState) {
            showContentShare(contentShareModel);
          }
          break;
        // State 4 shows the panel at once, except for the audio-in-background case, which hands
        // the model on instead of positioning a panel now.
        case 4:
          //如果app运行在后台，那么在前台显示最后一个分享页面
          if (isAudioFragment() && !ActivityUtil.isAppOnForeground(getActivityContext())) {
            showLastOneWhenOnForeground(event.getModel());
          } else {
            showContentShare(contentShareModel);
          }
          break;
        default:
          break;
      }
    }
  }


  /**
   * 取消订阅飞范
   */

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onFeiFanSubscribeEvent(FeiFanSubscribeEvent event) {
    // Subscription changes, successful payments and collection deletions all reload through the
    // same call with false.
    resetLoadFromServer(false);
  }

  /**
   * 支付成功后刷新详情状态
   */

  @Subscribe
  public void onFeiFanSubscribePayEvent(PayStatusEvent event) {
    // This handler declares no thread mode, so EventBus calls it on the thread that posted the
    // event; only a successful payment triggers the reload.
    if (event.isPaySuccess()) {
      resetLoadFromServer(false);
    }
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onDeleteCollectionEvent(DeleteCollectionEvent deleteCollectionEvent) {
    resetLoadFromServer(false);
  }

  /**
   * 从收藏中删除书籍后刷新详情页面状态。
   */

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onDeleteBookFromCollectionSuccessEvent(DeleteBookFromCollectionSuccessEvent deleteCollectionEvent) {
    resetLoadFromServer(false);
  }

  @Override
  public void onStop() {
    super.onStop();
    //神策统计离开页面
    if (mDetailModel != null) {
      // The leave-page statistic is sent on every stop once a model is loaded; the book id is
      // turned into a string by concatenating it with an empty string.
      SensorDataWrapper.ebookFinalPageShow("示例书籍详情页", mDetailModel.getBookId() + "", mDetailModel.getBookName());
    }

  }

  @Override
  protected void setFragmentId(String fragmentId) {
    // Long.parseLong throws NumberFormatException for a null or non-numeric id, so the base class
    // must pass a decimal string; getFragmentId turns it back with String.valueOf.
    mFragmentId = Long.parseLong(fragmentId);
  }

  @Override
  protected DetailBaseFragment newDetailFragmentInstance() {
    return FeifanDetailFragment.newInstance();
  }

  @Override
  protected Fragment newTitleFragmentInstance() {
    mTitleCompFragment = FeifanDetailTitleCompFragment.newInstance();
    return mTitleCompFragment;
  }

  @Override
  protected Fragment newInteractFragmentInstance() {
    return FeifanDetailInteractionCompFragment.newInstance();
  }

  @Override
  protected void loadFromServer() {
    // The request uses whatever mFragmentId holds when it is called; the result comes back through
    // onResponseDetailSuccess.
    mPresenter.onRequestFeifanDetail(mFragmentId);
  }

  @Override
  protected String getFragmentId() {
    return String.valueOf(mFragmentId);
  }

  @Override
  protected List<DetailTabModel> getTabList() {
    // Builds the tabs together with a parallel list, types, kept index-aligned with tabModels, so
    // indexOf on types finds the matching tab; every move or removal is applied to both lists.
    // This needs mDetailModel to be loaded already.
    List<DetailTabModel> tabModels = new ArrayList<>();
    tabModels.add(new DetailTabModel(String.valueOf(mDetailModel.getFragmentId()),
            mDetailModel.getType()));
    // A main content of type 1 yields a single text tab, and the other contents are ignored.
    if (mDetailModel.getType() == 1) {
      return tabModels;
    }
    List<Integer> types = new ArrayList<>();
    types.add(mDetailModel.getType());
    if (mDetailModel.getOtherBookContents().size() != 0) {
      for (DetailOtherContentModel otherContent : mDetailModel.getOtherBookContents()) {
        tabModels.add(new DetailTabModel(String.valueOf(otherContent.getFragmentId()),
                otherContent.getType()));
        types.add(otherContent.getType());
      }
    }
    // 音频、视频标签依次移到末尾
    if (types.contains(2)) {
      tabModels.add(tabModels.remove(types.indexOf(2)));
      types.add(types.remove(types.indexOf(2)));
    }
    if (types.contains(3)) {
      tabModels.add(tabModels.remove(types.indexOf(3)));
      types.add(types.remove(types.indexOf(3)));
    }
    // 有其他标签时去掉文字标签
    if (types.contains(1) && tabModels.size() > 1) {
      tabModels.remove(types.indexOf(1));
      // This removes by Integer value rather than by index, so the first 1 in types is the one
      // removed, matching the tab removed by index just above.
      types.remove(Integer.valueOf(1));
    }
    return tabModels;
  }

  @Override
  protected FeifanDetailModel getDetailModel() {
    return mDetailModel;
  }

  @Override
  protected void bindDetailModel(Object detailModel) {
    // Casting any other model type throws ClassCastException; the fragment id is taken from the
    // model so later loads and cache keys follow the content that was actually loaded.
    this.mDetailModel = (FeifanDetailModel) detailModel;
    this.mFragmentId = mDetailModel.getFragmentId();
  }

  @Override
  public void updateProjectResourceId(ProjectResourceIdModel projectResourceIdModel) {
    super.updateProjectResourceId(projectResourceIdModel);
    // Keeps the local id in step with the resource the base class has just switched to.
    mFragmentId = projectResourceIdModel.fragmentId;
  }

  private void sensorByAppFeifanDetailView() {
    if (mDetailModel == null) {
      return;
    }
    int type = mDetailModel.getType();
    // Only audio (2) and video (3) main types are reported, and the label is picked from the type.
    if (type != 2 && type != 3) {
      return;
    }
    SensorDataWrapper.appFeifanDetailView(type == 2 ? "音频" : "视频",
            mDetailModel.getBookName(),
            String.valueOf(mDetailModel.getBookId()),
            mDetailModel.getTag(),
            ABTestManager.getInstance().getPlayButtonType(),
            ABTestManager.getInstance().getOperateModuleType());
  }

  @Override
  public void onUpdateLike(boolean isLiked, int likeCount) {
    // The shared model is changed in place and stored again under the current id string, so the
    // cached entry carries the new counts; the two methods below follow the same pattern. All
    // three need a loaded model.
    mDetailModel.setLiked(isLiked);
    mDetailModel.setLikeCount(likeCount);
    String fragmentId = String.valueOf(mFragmentId);
    mDetailModelMaps.put(fragmentId, mDetailModel);
  }

  @Override
  public void onUpdateFavorite(boolean isFavorite, int favoriteCount) {
    mDetailModel.setFavorite(isFavorite);
    mDetailModel.setFavoriteCount(favoriteCount);
    String fragmentId = String.valueOf(mFragmentId);
    mDetailModelMaps.put(fragmentId, mDetailModel);
  }

  @Override
  public void onUpdateIdea(int ideaCount) {
    mDetailModel.setNoteCount(ideaCount);
    String fragmentId = String.valueOf(mFragmentId);
    mDetailModelMaps.put(fragmentId, mDetailModel);
  }

  @Override
  protected int getProjectType() {
    // The value 3 is what onContentShareEvent compares against, and it is also passed to the share
    // panel and the play-list dialog.
    return 3;
  }

  @Override
  public void onResponseDetailSuccess(Object baseModuleDetailModel) {
    // The base handling runs first. Each branch then resets mTargetCode to 0, so the dialog or
    // purchase sheet opens once and not again on later reloads.
    super.onResponseDetailSuccess(baseModuleDetailModel);
    if (mTargetCode == 1004) {
      startActivityWithNoTransition(AudioPlayListDialogActivity
              .createIntent(this,
                      mDetailModel.getType(),
                      mDetailModel.getFragmentId(),
                      mDetailModel.getBookId(),
                      mDetailModel.getTitle(),
                      mDetailModel.getSummary(),
                      mDetailModel.getDuration(),
                      mDetailModel.isFree(),
                      mDetailModel.getFinalMediaUrl(),
                      "FROM_PAGE_BOOK_CONTENT",
                      3,
                      mDetailModel.getProjectResourceIdModel().speakerId,
                      false));
      mTargetCode = 0;
    } else if (mTargetCode == 1005) {
      startActivityWithNoTransition(FeifanPlayListDialogActivity
              .createIntent(this, "FROM_PAGE_FEIFAN_CONTENT", false));
      mTargetCode = 0;
    } else if (mTargetCode == 1006) {
      FeiFanBookBuySelectFragment.launch(getActivityContext(),
              FeiFanUtil.translateAudioView(mDetailModel, mIntentModel));
      mTargetCode = 0;
    }
    sensorByAppFeifanDetailView();
  }

  @Override
  protected void initPresenter() {
    mPresenter = new FeifanDetailPresenter(this, this, true, true);
  }

  @Override
  protected void initReadTypeToDB() {
    // A read-type record is inserted only when none exists for this resource and the current
    // user's uid. The audio and video fragment ids come from the tabs; if two tabs share a type,
    // the later one wins, and every tab id must parse as a long.
    if (ReadTypeDaoHelper.getInstance().getReadTypeTB(mDetailModel.getProjectResourceIdModel(),
            String.valueOf(UserService.getInstance().getUserBean().getUid())) == null) {
      ReadTypeTB readTypeTB = new ReadTypeTB();
      readTypeTB.setBookId(mDetailModel.getBookId());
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
  public void resetLoadFromServer(boolean isLoadFromServer) {
    super.resetLoadFromServer(isLoadFromServer);
  }


  public void showContentShare(ContentShareModel contentShareModel) {
    /**获取屏幕宽度和高度的一半*/
    int offSetX = SystemUtil.getScreenWidth(getActivityContext()) / 2;
    int offsetY = SystemUtil.getScreenHeight(getActivityContext()) / 2;
    int currentItemPosition = getCurrentItemPosition();
    if (currentItemPosition == -1) {
      return;
    }
    boolean isFullScreen = false;
    // Offsets start from half the screen size. For example, at 3x density on a 1080x1920 screen,
    // the first tab gives x = 540 - 75 = 465 and y = -960 + 66 = -894; the second tab in full
    // screen uses 35 and 33 dp, giving x = 435 and y = -861. Later tabs keep the raw half-screen
    // values with isFullScreen false.
    if (currentItemPosition == 0) {
      offSetX -= DensityUtil.dpToPx(this, 25);
      offsetY = -offsetY + DensityUtil.dpToPx(this, 22);
    } else if (currentItemPosition == 1) {
      isFullScreen = isFullScreen();
      if (isFullScreen) {
        offSetX -= DensityUtil.dpToPx(this, 35);
        offsetY = -offsetY + DensityUtil.dpToPx(this, 33);
      } else {
        offSetX -= DensityUtil.dpToPx(this, 25);
        offsetY = -offsetY + DensityUtil.dpToPx(this, 22);
      }
    }

    /**增加完播浮层日志*/
    if (mDetailModel != null) {
      // The completion log is written only when a model is loaded, and the null check below also
      // stops the panel from launching without one.
      CustomEventSender.saveCompletePlayDialogEvent("1", String.valueOf(mDetailModel.getBookId()), String.valueOf(mFragmentId), "", "");
    }

    if (mDetailModel == null) {
      return;
    }
    ContentShareFragment.launch(this, contentShareModel, mFragmentId, offSetX, offsetY,
            isFullScreen, mDetailModel.getBookId(), 3, mDetailModel.getTitle());

  }


  @Override
  protected void initData(DetailMultiIntentModel intentModel) {
    // The id is set before super.initData runs, so that base initialization already sees the id
    // from the intent rather than the previous value.
    this.mFragmentId = intentModel.getFragmentId();
    super.initData(intentModel);
  }

  @Override
  protected void initAudioList() {
    // The audio list is filled from the user's items only when the play-list check passes and the
    // list is empty; a non-empty list is left untouched.
    if (PlayListManager.getInstance().is365BookNormalPlayList() && AudioListManager.getInstance().getAudioList().size() == 0) {
      AudioListManager.getInstance().setAudioList(AudioListManager.getInstance().getAudioListItemsFormUser());
    }
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onUpdateContentActivityEvent(UpdateContentActivityEvent event) {
    String target = event.getTarget();
    int fromPlayListType = event.getFromPlayListType();
    ProjectResourceIdModel projectResourceIdModel = event.getProjectResourceIdModel();
    // Only play-list types 0 and 4 are handled; any other type returns at once.
    if (fromPlayListType != 0 && fromPlayListType != 4) {
      return;
    }
    // Dispatches on the target's hash code, and each active branch confirms the match with equals,
    // so another string with a colliding hash falls through; the first case does nothing.
    int hash = target.hashCode();
    switch (hash) {
      case 1778847798:
        break;
      case -226757475:
        if (target.equals("TARGET_PLAY_NEXT_PREVIOUS_AUDIO")) {
          // Only the top instance of this page reacts, so stacked detail pages do not all follow
          // the play list.
          if (!DetailHelper.isTopActivity(this, getName())) {
            return;
          }
          long currentFragment = mFragmentId;
          // When the main tab is video, the audio tab's fragment id is used for the play-list
          // membership check.
          if (mDetailModel.getType() == 3) {
            currentFragment = DetailHelper.getAudioFragmentId(mTabModels);
          }
          //内容详情页使用当前播放列表查询，看是否属于当前列表
          if (fromPlayListType == 0) {
            //不存在因该播放的列表中，不应该跳转
            if (!AudioListManager.getInstance().existed(currentFragment, 3)) {
              return;
            } else {
              //飞范的列表
              boolean isFeifanPlayList = projectResourceIdModel.projectType != ProjectResourceHelper.ProjectTypeValue.BOOK_365;
              updateDetailFromPlayList(projectResourceIdModel, isFeifanPlayList);
            }
          } else {//常规，限时和飞范的内容页面，直接使用当前页面的mContentFragmentId查询
            // For list type 4, membership is checked against the Feifan play list, and a match
            // always updates as a Feifan list.
            if (!FeifanPlayListManager.getInstance().existed(currentFragment)) {
              return;
            }
            updateDetailFromPlayList(projectResourceIdModel, true);
          }
        }
        break;
      case -522727599:
        if (target.equals("TARGET_UPDATE_CONTENT")) {//从播放列表弹框点击打开的新页面
          if (!DetailHelper.isTopActivity(this, getName())) {
            return;
          }
          // Selecting the content that is already shown clears mIntentFromBack and leaves the page
          // as it is.
          if (projectResourceIdModel.fragmentId == mFragmentId) {
            mIntentFromBack = null;
            return;
          }
          // Any non-zero list type, or any project other than BOOK_365, counts as a Feifan play
          // list.
          boolean isFeifanPlayList = fromPlayListType != 0 ||
                  projectResourceIdModel.projectType != ProjectResourceHelper.ProjectTypeValue.BOOK_365;
          updateDetailFromPlayList(projectResourceIdModel, isFeifanPlayList);
        }
        break;
    }
  }

  private void updateDetailFromPlayList(ProjectResourceIdModel projectResourceIdModel, boolean isFeifanPlayList) {
    // If a play-list dialog is on top, the new intent is tagged to reopen that same dialog and all
    // play-list dialogs are closed. Otherwise the to-do target is copied from the model serialized
    // in mIntentFromBack. With no top activity, no target is set.
    ContentDetailMultiIntent.Builder intent = new ContentDetailMultiIntent.Builder(getActivityContext());
    Activity topActivity = MainApplication.getApplication().getTopActivity();
    if (topActivity != null) {
      if (topActivity instanceof AudioPlayListDialogActivity) {
        intent.putToDoTargetType(
                "GO_TO_BOOK_PLAY_LIST_DIALOG");
        MainApplication.getApplication().removeAllPlayListDialogActivity(false);
      } else if (topActivity instanceof FeifanPlayListDialogActivity) {
        intent.putToDoTargetType(
                "GO_TO_FEIFAN_PLAY_LIST_DIALOG");
        MainApplication.getApplication().removeAllPlayListDialogActivity(false);
      } else if (mIntentFromBack != null) {
        DetailMultiIntentModel detailMultiIntentModel = (DetailMultiIntentModel)
                mIntentFromBack.getSerializableExtra("DETAIL_MULTI_INTENT_MODEL");
        intent.putToDoTargetType(detailMultiIntentModel.getToDoTarget());
      }
    }
    // The new content's fragment id is passed as either a Feifan or a book parameter, depending on
    // the list type.
    if (isFeifanPlayList) {
      intent.putFeifanParam(projectResourceIdModel.fragmentId);
    } else {
      intent.putBookParam(projectResourceIdModel.fragmentId);
    }
    ContentDetailMultiIntent newIntent = intent.createIntent();
    startActivityFromPlayList(newIntent);
  }
}
