/*
 * Runs the focus-list screen's network requests and the scroll helpers that find video items in
 * its list. Each request starts from a one-item Observable, moves to an IO thread for the API
 * call, and delivers results to the view on the main thread. The fragment is held only weakly, and
 * most result paths first check it is still present and visible, dropping the result otherwise.
 * The remaining public methods work synchronously on the adapter and layout manager, mapping
 * visible layout positions to data indices around an optional header row.
 */
package io.zaltevia.valmeto.find.focus;

import androidx.recyclerview.widget.LinearLayoutManager;

import io.zaltevia.baselibrary.http.bean.BaseJavaResponseModel;
import io.zaltevia.baselibrary.utils.LogUtil;
import io.zaltevia.valmeto.api.AppJavaApi;
import io.zaltevia.valmeto.api.FindMineFocusInfoModel;
import io.zaltevia.valmeto.find.BaseFindFragment;
import io.zaltevia.valmeto.find.intergration.IntegrationAdapter;
import io.zaltevia.lib.basic.api.ApiService;
import io.zaltevia.lib.basic.model.FocusListModel;
import io.zaltevia.lib.basic.model.RecommendUserModel;
import io.zaltevia.lib.basic.share.model.ShareControllerModel;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.WeakReference;
import java.util.List;

public class FocusListPresenter implements FocusListContract.FocusListPresenter {

    private final FocusListContract.FocusListView mView;
    /**
     * Weak so that a pending request does not keep the fragment from being garbage collected; the
     * fragment also supplies the context for the API calls.
     */
    private final WeakReference<BaseFindFragment> mRef;

    public FocusListPresenter(FocusListContract.FocusListView view, BaseFindFragment fragment) {
        this.mRef = new WeakReference<>(fragment);
        this.mView = view;
    }


    /**
     * False once the fragment has been collected or is not currently visible; result callbacks use
     * this to skip updating a hidden page.
     */
    private boolean isPageVisable() {
        return mRef.get() != null && mRef.get().isVisible();
    }


    /**
     * Sends a like or unlike for likeKey and, on a non-null response while the page is visible,
     * tells the view the new likeStatus and the item position it came from.
     */
    @Override
    public void onRequestClickLike(final String likeKey, final boolean likeStatus, final int position) {
        // observeOn(Schedulers.io()) moves the emission of 1, and with it the flatMap's API call,
        // off the main thread.
        Observable.just(1)
                .observeOn(Schedulers.io())//请求网络在io线程
                .flatMap(new Function<Integer, Observable<BaseJavaResponseModel>>() {
                    @Override
                    public Observable<BaseJavaResponseModel> apply(@NonNull Integer integer) throws Exception {
                        return AppJavaApi.userLike(mRef.get().getActivityContext(), likeStatus, likeKey);//喜欢或不喜欢
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())//请求结果切换到主线程
                .subscribe(new Consumer<BaseJavaResponseModel>() {
                    @Override
                    public void accept(BaseJavaResponseModel model) throws Exception {
                        if (mRef.get() == null || !mRef.get().isVisible() || null == mView || model == null)
                            return;
                        mView.onResultClickLikeSuccess(likeStatus, position);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable e) throws Exception {
                        mView.onResultClickLikeFailed(e);
                    }
                });
    }


    /**
     * Requests one page of the feed for pageNo and hands the page data to the view.
     */
    @Override
    public void onRequestFocusList(long pageNo) {
        Observable.just(1)
                .observeOn(Schedulers.io())
                .flatMap(new Function<Integer, Observable<BaseJavaResponseModel<FindMineFocusInfoModel>>>() {
                    @Override
                    public Observable<BaseJavaResponseModel<FindMineFocusInfoModel>> apply(@NonNull Integer integer) throws Exception {
                        return AppJavaApi.getFocusList(pageNo);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseJavaResponseModel<FindMineFocusInfoModel>>() {
                    @Override
                    public void accept(BaseJavaResponseModel<FindMineFocusInfoModel> model) throws Exception {
                        if (!isPageVisable() || null == mView)
                            return;
                        // An empty response is reported through the same failure callback as a
                        // network error, wrapped in a NullPointerException with a message.
                        if (model == null || model.getData() == null) {
                            mView.onFailFocusList(new NullPointerException("没有数据"));
                            return;
                        }
                        mView.onResponseFocusList(model.getData());
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable e) throws Exception {
                        // Errors are dropped too while the page is hidden, so a hidden page gets
                        // neither data nor failures.
                        if (!isPageVisable() || null == mView)
                            return;
                        mView.onFailFocusList(e);
                    }
                });
    }


    /**
     * Likes the note noteId; any response counts as success because the response body is not
     * inspected.
     */
    @Override
    public void onRequestLikeIdea(final String noteId, final int position) {
        Observable.just(1)
                .observeOn(Schedulers.io())
                .flatMap(new Function<Integer, Observable<BaseJavaResponseModel>>() {
                    @Override
                    public Observable<BaseJavaResponseModel> apply(@NonNull Integer integer) throws Exception {
                        return AppJavaApi.likeIdea(noteId);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseJavaResponseModel>() {
                    @Override
                    public void accept(BaseJavaResponseModel model) throws Exception {
                        if (mRef.get() == null || !mRef.get().isVisible())
                            return;
                        mView.onResultLikeIdea(noteId, position);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable e) throws Exception {
                        if (mRef.get() == null || !mRef.get().isVisible())
                            return;
                        mView.onFailLikeIdea(e, noteId, position);
                    }
                });
    }


    /**
     * Reports one play of resourceId and ignores the response; failures are only logged.
     */
    @Override
    public void onRequestPlayCount(String resourceId) {
        // subscribeOn runs the source and the flatMap on an IO thread, so the API call stays off
        // the main thread.
        Observable.just(resourceId)
                .subscribeOn(Schedulers.io())
                .flatMap(new Function<String, ObservableSource<BaseJavaResponseModel>>() {
                    @Override
                    public ObservableSource<BaseJavaResponseModel> apply(String resourceId) throws Exception {
                        return ApiService.setPlayCount(mRef.get().getActivity(), resourceId);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseJavaResponseModel>() {
                    @Override
                    public void accept(BaseJavaResponseModel model) throws Exception {

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) throws Exception {
                        LogUtil.e("AudioServicePresenter:", e.getMessage());
                    }
                });
    }

    /**
     * Fetches share image info for the item's resource and returns it to the view together with
     * the caller's original arguments.
     */
    @Override
    public void onRequestUserShare(FocusListModel shareObj, String key, final int shareType) {
        // Maps the caller's share mode to the API type: 2 stays 2, 5 becomes 1, and any other
        // value becomes -1, so shareType 3 sends -1.
        final int finalType = shareType == 2 ? 2 : shareType == 5 ? 1 : -1;
        Observable.just(1).observeOn(Schedulers.io())
                .flatMap(new Function<Integer, Observable<BaseJavaResponseModel<ShareControllerModel>>>() {
                    @Override
                    public Observable<BaseJavaResponseModel<ShareControllerModel>> apply(@NonNull Integer integer) throws Exception {
                        return ApiService.getShareImageInfo(mRef.get().getActivity(), shareObj.getData().getResourceId(), finalType);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseJavaResponseModel<ShareControllerModel>>() {
                    @Override
                    public void accept(BaseJavaResponseModel<ShareControllerModel> model) throws Exception {
                        if (mRef.get() == null || !mRef.get().isVisible() || null == mView || model == null || model.getData() == null)
                            return;
                        // The view receives the unmapped shareType, not finalType, so it sees the
                        // same mode it asked for.
                        mView.onResultUserShare(shareObj, model.getData(), shareObj.getData().getResourceId(), key, shareType);

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) throws Exception {
                        mView.onFailUserShare(e);
                    }
                });
    }


    /**
     * 获取某个位置上完全显示的视频
     */

    public int getFirstCompletelyVisibleVideoItemLayoutPosition(IntegrationAdapter adapter, LinearLayoutManager layoutManager) {
        // Returns the adapter position of the first completely visible item whose type is
        // "dictionaryModule". It returns -1 when there is none, when either argument is null, or
        // when the layout manager reports no completely visible item.
        int videoPosition = -1;
        if (null == adapter || null == layoutManager)
            return videoPosition;
        int firstPosition = layoutManager.findFirstCompletelyVisibleItemPosition();
        int lastPosition = layoutManager.findLastCompletelyVisibleItemPosition();
        boolean isHeaderViewExists = adapter.hasHeadView();
        // With a header row, layout positions run one ahead of data indices; when the first
        // visible position is 0 the header itself is showing and no shift is applied.
        if (isHeaderViewExists && firstPosition > 0) {
            //处理头部
            firstPosition--;
            lastPosition--;
        }
        // The completely-visible lookups return -1 (RecyclerView.NO_POSITION) when nothing
        // qualifies, which ends the search here.
        if (firstPosition < 0 || lastPosition < 0)
            return videoPosition;
        for (int i = firstPosition; i <= lastPosition; i++) {
            // Positions past the last data index are skipped rather than passed to getItem.
            if (i <= adapter.getDataListSize() - 1) {
                FocusListModel findFollowModelTemp = adapter.getItem(i);
                if (findFollowModelTemp == null || !"dictionaryModule".equals(findFollowModelTemp.getType()))
                    continue;
                videoPosition = i;
                break;
            }

        }
        // Converts the data index back to a layout position. With a header and visible positions
        // 1..3, data indices 0..2 are scanned, and a match at index 1 returns 2.
        if (isHeaderViewExists && videoPosition >= 0)
            videoPosition = videoPosition + 1;

        return videoPosition;
    }

    /**
     * Toggles the follow status of the first non-null model whose user id equals userId, swapping
     * 0 with 2 and 1 with 3, and leaves every other model unchanged; list must not be null.
     */
    public void handleFocusAndUnFocusOperateSuccessData(long userId, List<RecommendUserModel> list) {
        for (RecommendUserModel model : list) {
            if (null == model)
                continue;
            long targetUserId = model.getUserId();
            int followStatus = model.getFollowStatus();
            if (targetUserId != userId)
                continue;
            // For example, status 1 becomes 3 and a second call restores 1; a status outside 0 to
            // 3 is left as it is.
            switch (followStatus) {
                case 0: {
                    model.setFollowStatus(2);
                    break;
                }
                case 2: {
                    model.setFollowStatus(0);
                    break;
                }
                case 3: {
                    model.setFollowStatus(1);
                    break;
                }
                case 1: {
                    model.setFollowStatus(3);
                    break;
                }
            }
            // Stops after the first match, so a duplicate entry for the same user keeps its old
            // status.
            break;
        }
    }

    /**
     * Works like the completely-visible search above, but also counts partly visible items and
     * only reports whether any visible data item has type "dictionaryModule".
     */
    public boolean isHasVideoItem(IntegrationAdapter adapter, LinearLayoutManager layoutManager) {
        if (null == adapter || null == layoutManager)
            return false;
        boolean isHeaderViewExists = adapter.hasHeadView();
        int firstPosition = layoutManager.findFirstVisibleItemPosition();
        int lastPosition = layoutManager.findLastVisibleItemPosition();
        // Same header shift as above; if the first visible layout position is 0, indices are used
        // unshifted.
        if (isHeaderViewExists && firstPosition > 0) {
            //处理头部
            firstPosition--;
            lastPosition--;
        }
        if (firstPosition < 0 || lastPosition < 0)
            return false;
        for (int i = firstPosition; i <= lastPosition; i++) {
            if (i <= adapter.getDataListSize() - 1) {
                FocusListModel video = adapter.getItem(i);
                if (video == null || !"dictionaryModule".equals(video.getType()))
                    continue;
                return true;
            }
        }
        return false;
    }


}
