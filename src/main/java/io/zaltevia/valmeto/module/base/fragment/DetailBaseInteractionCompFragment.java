/*
 * Base for detail pages with comment, favorite and like buttons, leaving what each button does to
 * subclasses through abstract hooks. updateFragment stores the page model, lets the subclass read
 * it, fills in the counts and then replays an action requested by targetCode. Clicks and favorite
 * results pass through the same isUnsafeOperate check on that model first. Results from
 * FavoritePresenter are broadcast as collect-status events and forwarded to the host activity,
 * which must implement IDetailInteractionCompView. A shared-preference counter of live instances
 * lets collection popups triggered over EventBus appear once even when several such fragments are
 * registered.
 */
package io.zaltevia.valmeto.module.base.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;

import androidx.annotation.NonNull;

import butterknife.InjectView;

import io.zaltevia.baselibrary.base.activity.BaseActivity;
import io.zaltevia.baselibrary.utils.SharePreferencesUtil;
import io.zaltevia.baselibrary.utils.ShowToast;
import io.zaltevia.baselibrary.utils.StringUtil;
import io.zaltevia.valmeto.R;
import io.zaltevia.valmeto.api.FavoriteSuccessModel;
import io.zaltevia.lib.basic.model.ChangeCollectStatusEventBus;
import io.zaltevia.valmeto.club.collect.ChangeCollectionEvent;
import io.zaltevia.valmeto.club.collect.CollectionSuccessHintEvent;
import io.zaltevia.valmeto.club.collect.CreateCollectionEvent;
import io.zaltevia.valmeto.event.IdeaChangeEvent;
import io.zaltevia.valmeto.module.base.detail.impl.IDetailInteractionCompView;
import io.zaltevia.lib.basic.detail.base.detail.model.DetailMultiIntentModel;
import io.zaltevia.valmeto.module.base.pop.BookCollectionPopupWindow;
import io.zaltevia.valmeto.module.base.pop.CollectHintPopupWindow;
import io.zaltevia.valmeto.module.base.pop.CreateBookCollectionPopupWindow;
import io.zaltevia.lib.basic.detail.base.view.CustomDetailInteractView;
import io.zaltevia.valmeto.mvp.contract.FavoriteContract;
import io.zaltevia.valmeto.mvp.presenter.FavoritePresenter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class DetailBaseInteractionCompFragment extends DetailModuleBaseFragment implements FavoriteContract.IView {

    @InjectView(R.id.interact_commment)
    protected CustomDetailInteractView mInteractCommment;
    @InjectView(R.id.interact_favorite)
    protected CustomDetailInteractView mInteractFavorite;
    @InjectView(R.id.interact_like)
    protected CustomDetailInteractView mInteractLike;
    protected FavoritePresenter mFavoritePresenter;
    protected IDetailInteractionCompView mIView;
    private BookCollectionPopupWindow mBookCollectionPopupWindow;
    /**
     * Favorite ids from the last change-collection event, reused when the create-collection popup
     * reopens the picker.
     */
    private Integer[] mFavoriteIds;

    /**
     * Model last passed to updateFragment; every guarded action checks it first.
     */
    private Object mObj;

    private void initPresenter() {
        // The host activity must be a BaseActivity for this cast.
        mFavoritePresenter = new FavoritePresenter(this, (BaseActivity) getActivity());
    }

    private void sendCollectStatusChangeEvent(boolean addCollect) {
        ChangeCollectStatusEventBus eventBus = new ChangeCollectStatusEventBus();
        eventBus.setAddCollect(addCollect);
        eventBus.setType(1);
        EventBus.getDefault().post(eventBus);
    }

    /**
     * 更新从意见或评论回到该页面的操作
     *
     * @param targetCode
     */
    public void executeTargetCode(int targetCode) {
        // 1001 replays the comment or idea click and 2004 the like click; other codes do nothing,
        // as does a model that fails the guard.
        if (isUnsafeOperate(mObj)) return;
        switch (targetCode) {
            case 1001:
                handleIdeaOrCommentClick();
                break;
            case 2004:
                handleLikeClick();
                break;
        }
    }

    @Override
    public void init(Bundle savedInstanceState, View currentView) {
        // Registered here and unregistered in onDestroy, so events reach only fragments between
        // those two calls.
        EventBus.getDefault().register(this);
        initPresenter();
        mInteractCommment.setOnClickListener(this);
        mInteractFavorite.setOnClickListener(this);
        mInteractLike.setOnClickListener(this);
        // IS_LOAD_MANY_TIMES counts fragments of this kind that have run init. -1 stands for none,
        // so the first fragment sets it to 1 and later ones add one; for example, a second stacked
        // detail page makes it 2.
        if (SharePreferencesUtil.getInstance().getInt(getActivityContext(), "ALL_SETTING", "IS_LOAD_MANY_TIMES") == -1) {
            SharePreferencesUtil.getInstance().putInt(getActivityContext(), "ALL_SETTING", "IS_LOAD_MANY_TIMES", 1);
        } else
            SharePreferencesUtil.getInstance().putInt(getActivityContext(), "ALL_SETTING", "IS_LOAD_MANY_TIMES", SharePreferencesUtil.getInstance().getInt(getActivityContext(), "ALL_SETTING", "IS_LOAD_MANY_TIMES") + 1);
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Throws ClassCastException if the host activity does not implement
        // IDetailInteractionCompView.
        mIView = (IDetailInteractionCompView) context;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onChangeCollectionEvent(ChangeCollectionEvent event) {
        // With more than one live fragment, every registered one receives the event. The first to
        // see the CHANGE flag false sets it and returns, so a later subscriber sees it true and
        // shows the picker. With a count of 2 that gives one popup instead of two.
        if (SharePreferencesUtil.getInstance().getInt(getActivityContext(), "ALL_SETTING", "IS_LOAD_MANY_TIMES") > 1 && !SharePreferencesUtil.getInstance().getBoolean(getActivityContext(), "ALL_SETTING", "IS_LOADED_ONE_TIME_CHANGE")) {
            SharePreferencesUtil.getInstance().putBoolean(getActivityContext(), "ALL_SETTING", "IS_LOADED_ONE_TIME_CHANGE", true);
            return;
        }
        if (event == null) {
            return;
        }
        // Kept so the create-collection callbacks can reopen this picker for the same ids.
        mFavoriteIds = event.favoriteIds;

        mBookCollectionPopupWindow = new BookCollectionPopupWindow(getActivityContext(), event.favoriteIds, event.collectionId, false);
        // The favorite view only supplies the window to anchor to; the popup sits at the bottom of
        // it.
        mBookCollectionPopupWindow.showAtLocation(mInteractFavorite, Gravity.BOTTOM, 0, 0);
        mBookCollectionPopupWindow.show();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCollectionSuccessHintEvent(CollectionSuccessHintEvent event) {
        if (event == null) {
            return;
        }
        CollectHintPopupWindow collectHintPopupWindow = new CollectHintPopupWindow(getActivityContext(), event.title, event.favoriteId);
        collectHintPopupWindow.showAtLocation(mInteractFavorite, Gravity.BOTTOM, 0, 0);
        collectHintPopupWindow.show();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCreateCollectionEvent(CreateCollectionEvent event) {
        // Uses the same once-per-event scheme as the change event, but the showing fragment resets
        // the CREATE flag to false when the count exceeds 1. Trace with two fragments: the first
        // flips false to true and returns; the second sees true, writes false and shows the popup,
        // leaving the flag ready for the next event.
        if (SharePreferencesUtil.getInstance().getInt(getActivityContext(), "ALL_SETTING", "IS_LOAD_MANY_TIMES") > 1 && !SharePreferencesUtil.getInstance().getBoolean(getActivityContext(), "ALL_SETTING", "IS_LOADED_ONE_TIME_CREATE")) {
            SharePreferencesUtil.getInstance().putBoolean(getActivityContext(), "ALL_SETTING", "IS_LOADED_ONE_TIME_CREATE", true);
            return;
        }
        if (SharePreferencesUtil.getInstance().getInt(getActivityContext(), "ALL_SETTING", "IS_LOAD_MANY_TIMES") > 1) {
            SharePreferencesUtil.getInstance().putBoolean(getActivityContext(), "ALL_SETTING", "IS_LOADED_ONE_TIME_CREATE", false);
        }
        CreateBookCollectionPopupWindow bookCollection = new CreateBookCollectionPopupWindow(getActivityContext());
        bookCollection.showAtLocation(mInteractFavorite, Gravity.BOTTOM, 0, 0);
        bookCollection.show();
        bookCollection.setListener(new CreateBookCollectionPopupWindow.AddCollectionSuccessListener() {
            @Override
            public void addCollectionSuccess(Long collectionId) {
                // Setting the CHANGE flag first makes the direct onChangeCollectionEvent call
                // below skip the one-time swallow and show the picker, here with the newly created
                // collection id.
                SharePreferencesUtil.getInstance().putBoolean(getActivityContext(), "ALL_SETTING", "IS_LOADED_ONE_TIME_CHANGE", true);
                ChangeCollectionEvent changeCollectionEvent =new ChangeCollectionEvent();
                changeCollectionEvent.collectionId = collectionId;
                changeCollectionEvent.favoriteIds = mFavoriteIds;
                onChangeCollectionEvent(changeCollectionEvent);
                // super here refers to the listener's base class, not the fragment.
                super.addCollectionSuccess(collectionId);
            }

            @Override
            public void cancelAddCollection() {
                SharePreferencesUtil.getInstance().putBoolean(getActivityContext(), "ALL_SETTING", "IS_LOADED_ONE_TIME_CHANGE", true);
                ChangeCollectionEvent changeCollectionEvent =new ChangeCollectionEvent();
                // On cancel the picker is reopened with 0 in place of a collection id.
                changeCollectionEvent.collectionId = 0L;
                changeCollectionEvent.favoriteIds = mFavoriteIds;
                onChangeCollectionEvent(changeCollectionEvent);
                super.cancelAddCollection();
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mIView = null;
        EventBus.getDefault().unregister(this);
        // Undoes init's increment: a count of 1 goes back to -1, meaning none, and anything else
        // drops by one. Both one-time flags are then cleared, so the next popup event starts from
        // false.
        if (SharePreferencesUtil.getInstance().getInt(getActivityContext(), "ALL_SETTING", "IS_LOAD_MANY_TIMES") == 1) {
            SharePreferencesUtil.getInstance().putInt(getActivityContext(), "ALL_SETTING", "IS_LOAD_MANY_TIMES", -1);
        } else
            SharePreferencesUtil.getInstance().putInt(getActivityContext(), "ALL_SETTING", "IS_LOAD_MANY_TIMES", SharePreferencesUtil.getInstance().getInt(getActivityContext(), "ALL_SETTING", "IS_LOAD_MANY_TIMES") - 1);
        SharePreferencesUtil.getInstance().putBoolean(getActivityContext(), "ALL_SETTING", "IS_LOADED_ONE_TIME_CHANGE", false);
        SharePreferencesUtil.getInstance().putBoolean(getActivityContext(), "ALL_SETTING", "IS_LOADED_ONE_TIME_CREATE", false);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onIdeaChangeEvent(IdeaChangeEvent eventBus) {
        // Ignored before any model arrives or when the event carries no note id.
        if (mObj == null || eventBus == null || StringUtil.isNullOrEmpty(eventBus.noteId)) return;
        handleIdeaChange(eventBus);
    }

    /**
     * 将笔记或课程加入了收藏
     */
    @Override
    public void onResultFavoriteSuccess(FavoriteSuccessModel favoriteSuccessModel) {
        // The status event is posted before the guard, so other subscribers learn of the change
        // even when this fragment cannot update its own views.
        sendCollectStatusChangeEvent(true);
        if (isUnsafeOperate(mObj)) return;
        handleMakeFavoriteSuccess(favoriteSuccessModel);
    }

    /**
     * 取消笔记或课程收藏
     */
    @Override
    public void onResultUnFavoriteSuccess() {
        sendCollectStatusChangeEvent(false);
        if (isUnsafeOperate(mObj)) return;
        ShowToast.Short(mApplicationContext, getString(R.string.cancle_favorite));
        handleMakeUnFavoriteSuccess();
    }

    /**
     * These forwarders pass new counts to the host activity and do nothing after onDestroy clears
     * mIView.
     */
    protected void onUpdateComment(int countNum) {
        if (null != mIView) {
            mIView.onUpdateComment(countNum);
        }
    }

    protected void onUpdateFavorite(boolean favorite, int countNum) {
        if (null != mIView) {
            mIView.onUpdateFavorite(favorite, countNum);
        }
    }

    protected void onUpdateIdea(int countNum) {
        if (null != mIView) {
            mIView.onUpdateIdea(countNum);
        }
    }

    protected void onUpdateLike(boolean like, int countNum) {
        if (null != mIView) {
            mIView.onUpdateLike(like, countNum);
        }
    }

    @Override
    protected void onWidgetClick(View v) {
        super.onWidgetClick(v);
        int viewId = v.getId();
        // The parent's click handling still runs even when the guard then stops the button
        // actions.
        if (isUnsafeOperate(mObj)) return;
        switch (viewId) {
            case R.id.interact_commment:
                handleIdeaOrCommentClick();
                break;
            case R.id.interact_like:
                handleLikeClick();
                break;
            case R.id.interact_favorite:
                handleFavoriteClick();
                break;

        }
    }

    @Override
    public void updateFragment(Object model, DetailMultiIntentModel mDetailMultiIntentModel, int targetCode) {
        // Order matters: the model is stored before the guard checks mObj, and initInteractionInfo
        // runs after updateModel so subclasses read the new model.
        mObj = model;
        updateModel(model);
        if (!isUnsafeOperate(mObj)) {
            initInteractionInfo();
        }
        // Runs unconditionally because executeTargetCode applies the same guard itself.
        executeTargetCode(targetCode);
    }

    protected abstract void handleFavoriteClick();

    protected abstract void handleIdeaChange(IdeaChangeEvent event);

    protected abstract void handleIdeaOrCommentClick();

    protected abstract void handleLikeClick();

    protected abstract void handleMakeFavoriteSuccess(FavoriteSuccessModel favoriteSuccessModel);

    protected abstract void handleMakeUnFavoriteSuccess();

    protected abstract void initInteractionInfo();

    @Override
    public int bindLayout() {
        return R.layout.fragment_detail_interaction_comp_base;
    }

    protected abstract void updateModel(Object model);

    /**
     * Two string constants, each equal to its own name.
     */
    public final static class FragmentDetailEventEventFrom {
        public static final String CONTENT = "CONTENT";
        public static final String REPLY = "REPLY";
    }
}
