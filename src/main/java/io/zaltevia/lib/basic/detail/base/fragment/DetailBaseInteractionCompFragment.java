/*
 * Base fragment for a detail screen's comment, favorite and like bar. Button clicks and an
 * incoming target code are routed to abstract handlers that subclasses implement. Favorite results
 * from FavoritePresenter return through FavoriteContract.IView, and counts are forwarded to the
 * host activity through IDetailInteractionCompView. Collection-folder popups are opened from
 * EventBus events. A shared-preferences counter, raised in init and lowered in onDestroy, tracks
 * how many of these fragments are alive, so the first delivery of a popup event can be skipped
 * while more than one is registered.
 */
package io.zaltevia.lib.basic.detail.base.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;

import io.zaltevia.baselibrary.base.activity.BaseActivity;
import io.zaltevia.baselibrary.bean.common.DetailBaseModel;
import io.zaltevia.baselibrary.utils.SharePreferencesUtil;
import io.zaltevia.baselibrary.utils.ShowToast;
import io.zaltevia.baselibrary.utils.StringUtil;
import io.zaltevia.lib.basic.R;
import io.zaltevia.lib.basic.R2;
import io.zaltevia.lib.basic.base.app.BaseLibApplication;
import io.zaltevia.lib.basic.contract.FavoriteContract;
import io.zaltevia.lib.basic.detail.base.detail.interfaces.IDetailInteractionCompView;
import io.zaltevia.lib.basic.detail.base.detail.model.DetailMultiIntentModel;
import io.zaltevia.lib.basic.detail.base.model.FavoriteSuccessModel;
import io.zaltevia.lib.basic.detail.base.pop.BookCollectionPopupWindow;
import io.zaltevia.lib.basic.detail.base.pop.CollectHintPopupWindow;
import io.zaltevia.lib.basic.detail.base.pop.CreateBookCollectionPopupWindow;
import io.zaltevia.lib.basic.detail.base.view.CustomDetailInteractView;
import io.zaltevia.lib.basic.event.ChangeCollectionEvent;
import io.zaltevia.lib.basic.event.CollectionSuccessHintEvent;
import io.zaltevia.lib.basic.event.CreateCollectionEvent;
import io.zaltevia.lib.basic.event.FavoriteStatusChangeEvent;
import io.zaltevia.lib.basic.event.IdeaChangeEvent;
import io.zaltevia.lib.basic.model.ChangeCollectStatusEventBus;
import io.zaltevia.lib.basic.presenter.FavoritePresenter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class DetailBaseInteractionCompFragment<DM extends DetailBaseModel>
        extends DetailModuleBaseFragment<DM>
        implements FavoriteContract.IView {
    @BindView(R2.id.interact_commment)
    public CustomDetailInteractView mInteractCommment;
    @BindView(R2.id.interact_favorite)
    public CustomDetailInteractView mInteractFavorite;
    @BindView(R2.id.interact_like)
    public CustomDetailInteractView mInteractLike;
    public FavoritePresenter mFavoritePresenter;
    /**
     * Set from the host context in onAttach and cleared in onDestroy; the onUpdate methods do
     * nothing while it is null.
     */
    public IDetailInteractionCompView mIView;

    private BookCollectionPopupWindow mBookCollectionPopupWindow;
    /**
     * Last model passed to updateFragment, null until then; every click, target code and favorite
     * result is first checked against it with isUnsafeOperate.
     */
    private DM mObj;
    /**
     * Favorite ids from the last ChangeCollectionEvent handled here; the create-folder callbacks
     * reuse them to reopen the folder chooser for the same items.
     */
    private Integer[] mFavoriteIds;

    public abstract void handleIdeaOrCommentClick();

    public abstract void handleFavoriteClick();

    public abstract void handleMakeFavoriteSuccess( FavoriteSuccessModel model );

    public abstract void handleMakeUnFavoriteSuccess();

    public abstract void handleLikeClick();

    public abstract void handleIdeaChange( IdeaChangeEvent event );

    public abstract void initInteractionInfo();

    public abstract void updateModel(Object model);

    @Override
    public int bindLayout() {
        return R.layout.fragment_detail_interaction_comp_base;
    }

    @Override
    public void init(Bundle savedInstanceState, View rootView) {
        // Registration is undone in onDestroy, so the subscriber methods below only fire between
        // init and onDestroy.
        EventBus.getDefault().register(this);
        initPresenter();
        mInteractCommment.setOnClickListener(this);
        mInteractFavorite.setOnClickListener(this);
        mInteractLike.setOnClickListener(this);

        // Counts live instances, with -1 meaning none: the first init turns -1 into 1, and a
        // second open fragment turns 1 into 2.
        int isLoadManyTimes = SharePreferencesUtil.getInstance().getInt(getActivityContext(),
                "ALL_SETTING", "IS_LOAD_MANY_TIMES");
        if (isLoadManyTimes == -1) {
            SharePreferencesUtil.getInstance().putInt(getActivityContext(),
                    "ALL_SETTING", "IS_LOAD_MANY_TIMES", 1);
        } else {
            SharePreferencesUtil.getInstance().putInt(getActivityContext(),
                    "ALL_SETTING", "IS_LOAD_MANY_TIMES", isLoadManyTimes + 1);
        }
    }

    private void initPresenter() {
        // The host activity must be a BaseActivity, or this cast throws.
        mFavoritePresenter = new FavoritePresenter( this,(BaseActivity) getActivity());
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The host context must implement IDetailInteractionCompView, or attaching throws
        // ClassCastException.
        mIView = (IDetailInteractionCompView) context;
    }

    @Override
    public void updateFragment(DM dm, DetailMultiIntentModel model, int historyItemId) {
        mObj = dm;
        updateModel(mObj);
        // Interaction info is only initialised when isUnsafeOperate reports false for the model,
        // but updateModel always runs first.
        if (!isUnsafeOperate(mObj)) {
            initInteractionInfo();
        }
        // The target code runs after the model is stored, because executeTargetCode checks that
        // model.
        executeTargetCode(historyItemId);
    }

    /**
     * 处理跳转到底部评论区或者点赞等
     */
    public void executeTargetCode(int code) {
        if (isUnsafeOperate(mObj)) {
            return;
        }
        // Code 1001 goes to the comment handler and 2004 to the like handler; any other code is
        // ignored.
        switch (code) {
            case 1001:
                handleIdeaOrCommentClick();
                break;
            case 2004:
                handleLikeClick();
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mIView = null;
        EventBus.getDefault().unregister(this);

        // Mirrors init: a count of 2 drops to 1, and a count of 1 returns to the -1 "none" value
        // instead of 0.
        int isLoadManyTimes = SharePreferencesUtil.getInstance().getInt(getActivityContext(),
                "ALL_SETTING", "IS_LOAD_MANY_TIMES");
        if (isLoadManyTimes == 1) {
            SharePreferencesUtil.getInstance().putInt(getActivityContext(),
                    "ALL_SETTING", "IS_LOAD_MANY_TIMES", -1);
        } else {
            SharePreferencesUtil.getInstance().putInt(getActivityContext(),
                    "ALL_SETTING", "IS_LOAD_MANY_TIMES", isLoadManyTimes - 1);
        }
        // Both skip flags are cleared so the next popup event starts from the not-yet-skipped
        // state.
        SharePreferencesUtil.getInstance().putBoolean(getActivityContext(),
                "ALL_SETTING", "IS_LOADED_ONE_TIME_CHANGE", false);
        SharePreferencesUtil.getInstance().putBoolean(getActivityContext(),
                "ALL_SETTING", "IS_LOADED_ONE_TIME_CREATE", false);
    }

    @Override
    public void onWidgetClick(View v) {
        super.onWidgetClick(v);
        int id = v.getId();
        // super.onWidgetClick still runs for every click; only the routing to the handlers is
        // skipped when the model is unsafe.
        if (isUnsafeOperate(mObj)) {
            return;
        }
        if (id == R.id.interact_commment) {
            handleIdeaOrCommentClick();
        } else if (id == R.id.interact_favorite) {
            handleFavoriteClick();
        } else if (id == R.id.interact_like) {
            handleLikeClick();
        }
    }

    private void sendCollectStatusChangeEvent(boolean addCollect) {
        ChangeCollectStatusEventBus event = new ChangeCollectStatusEventBus();
        event.setAddCollect(addCollect);
        // Every collect-status event from this class uses type 1; only addCollect distinguishes
        // adding from removing.
        event.setType(1);
        EventBus.getDefault().post(event);
    }

    @Override
    public void onResultFavoriteSuccess(FavoriteSuccessModel data) {
        // The status event is posted before the model check, so other subscribers hear about the
        // change even when the handler and FavoriteStatusChangeEvent are skipped.
        sendCollectStatusChangeEvent(true);
        if (isUnsafeOperate(mObj)) {
            return;
        }
        handleMakeFavoriteSuccess(data);
        EventBus.getDefault().post(new FavoriteStatusChangeEvent());
    }

    @Override
    public void onResultUnFavoriteSuccess() {
        // Same order as the favorite case: the status event goes out before the check, and the
        // toast and handler only run for a usable model.
        sendCollectStatusChangeEvent(false);
        if (isUnsafeOperate(mObj)) {
            return;
        }
        ShowToast.Short(mApplicationContext, "已取消收藏");
        handleMakeUnFavoriteSuccess();
        EventBus.getDefault().post(new FavoriteStatusChangeEvent());
    }

    public void onUpdateFavorite(boolean isFavorite, int favoriteCount) {
        if (mIView == null) return;
        mIView.onUpdateFavorite(isFavorite, favoriteCount);
    }

    public void onUpdateLike(boolean isLiked, int likeCount) {
        if (mIView == null) return;
        mIView.onUpdateLike(isLiked, likeCount);
    }

    public void onUpdateComment(int commentCount) {
        if (mIView == null) return;
        mIView.onUpdateComment(commentCount);
    }

    public void onUpdateIdea(int ideaCount) {
        if (mIView == null) return;
        mIView.onUpdateIdea(ideaCount);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCreateCollectionEvent(CreateCollectionEvent createCollectionEvent){
        int isLoadManyTimes = SharePreferencesUtil.getInstance().getInt(getActivityContext(),
                "ALL_SETTING", "IS_LOAD_MANY_TIMES");

        boolean isLoadedOneTimeCreate = SharePreferencesUtil.getInstance().getBoolean(getActivityContext(),
                "ALL_SETTING", "IS_LOADED_ONE_TIME_CREATE");
        // With two live fragments (count 2), the first one to receive the event sets the flag and
        // returns; the second sees the flag set, clears it on the next line and shows the popup.
        if (isLoadManyTimes > 1 && !isLoadedOneTimeCreate) {
            SharePreferencesUtil.getInstance().putBoolean(getActivityContext(),
                    "ALL_SETTING", "IS_LOADED_ONE_TIME_CREATE", true);
            return;
        }
        if (isLoadManyTimes > 1) {
            SharePreferencesUtil.getInstance().putBoolean(getActivityContext(),
                    "ALL_SETTING", "IS_LOADED_ONE_TIME_CREATE", false);
        }
        CreateBookCollectionPopupWindow mCreateBookCollectionPopupWindow = new CreateBookCollectionPopupWindow(getActivityContext());
        mCreateBookCollectionPopupWindow.showAtLocation(mInteractFavorite, Gravity.BOTTOM, 0, 0);
        mCreateBookCollectionPopupWindow.show();
        mCreateBookCollectionPopupWindow.setListener(new CreateBookCollectionPopupWindow.AddCollectionSuccessListener(){
            @Override
            public void addCollectionSuccess(Long folderId) {
                // The change flag is set before the direct call below, so that call passes the
                // skip guard in onChangeCollectionEvent even while the counter is above 1.
                SharePreferencesUtil.getInstance().putBoolean(getActivityContext(),
                        "ALL_SETTING", "IS_LOADED_ONE_TIME_CHANGE", true);
                ChangeCollectionEvent changeCollectionEvent = new ChangeCollectionEvent();
                changeCollectionEvent.collectionId = folderId;
                changeCollectionEvent.favoriteIds = mFavoriteIds;
                onChangeCollectionEvent(changeCollectionEvent);
                super.addCollectionSuccess(folderId);
            }

            @Override
            public void cancelAddCollection() {
                SharePreferencesUtil.getInstance().putBoolean(getActivityContext(),
                        "ALL_SETTING", "IS_LOADED_ONE_TIME_CHANGE", true);
                ChangeCollectionEvent changeCollectionEvent = new ChangeCollectionEvent();
                // Cancelling reopens the chooser with collection id 0 instead of a new folder id.
                changeCollectionEvent.collectionId = 0L;
                changeCollectionEvent.favoriteIds = mFavoriteIds;
                onChangeCollectionEvent(changeCollectionEvent);
                super.cancelAddCollection();
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onChangeCollectionEvent(ChangeCollectionEvent changeCollectionEvent){
        // Reads and writes go through the application context, so the counter check does not
        // depend on this fragment still having an activity.
        int isLoadManyTimes = SharePreferencesUtil.getInstance().getInt(BaseLibApplication.getApplication(),
                "ALL_SETTING", "IS_LOAD_MANY_TIMES");
        boolean isLoadedOneTimeChange = SharePreferencesUtil.getInstance().getBoolean(BaseLibApplication.getApplication(),
                "ALL_SETTING", "IS_LOADED_ONE_TIME_CHANGE");
        // With more than one live fragment, the first delivery sets the flag and returns. This
        // handler never clears the flag, so each later delivery shows a popup until onDestroy
        // resets it.
        if (isLoadManyTimes > 1 && !isLoadedOneTimeChange) {
            SharePreferencesUtil.getInstance().putBoolean(BaseLibApplication.getApplication(),
                    "ALL_SETTING", "IS_LOADED_ONE_TIME_CHANGE", true);
            return;
        }
        AppCompatActivity context = getActivityContext();
        // The popup needs an activity, so the event is dropped if the fragment is detached.
        if (changeCollectionEvent == null || context == null) {
            return;
        }
        // Stored before showing, so a create-folder popup opened later can pass the same ids back.
        mFavoriteIds = changeCollectionEvent.favoriteIds;
        mBookCollectionPopupWindow = new BookCollectionPopupWindow(context,
                changeCollectionEvent.favoriteIds, changeCollectionEvent.collectionId,false);
        mBookCollectionPopupWindow.showAtLocation(mInteractFavorite, Gravity.BOTTOM, 0, 0);
        mBookCollectionPopupWindow.show();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCollectionSuccessHintEvent(CollectionSuccessHintEvent event){
        if (event == null) {
            return;
        }
        CollectHintPopupWindow collectHintPopupWindow = new CollectHintPopupWindow(getActivityContext(), event.title, event.favoriteId);
        collectHintPopupWindow.showAtLocation(mInteractFavorite, Gravity.BOTTOM, 0, 0);
        collectHintPopupWindow.show();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onIdeaChangeEvent(IdeaChangeEvent event) {
        // Only idea events with a non-empty noteId are handled, and only after a model has
        // arrived.
        if (mObj != null && event != null && !StringUtil.isNullOrEmpty(event.noteId)) {
            handleIdeaChange(event);
        }
    }

    /**
     * String constants CONTENT and REPLY, grouped under this nested class.
     */
    public static final class FragmentDetailEventEventFrom {
        public static final String CONTENT = "CONTENT";
        public static final String REPLY = "REPLY";
    }
}
