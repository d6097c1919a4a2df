/*
 * Resolves A/B experiment groups for a set of layer ids, preferring rows cached through the DAO
 * and falling back to the experiment API when a cached row has expired or is missing. The list
 * path (queryExperimentList, queryExperiments, getExperimentToWeb) reads the cache, builds one
 * request from the layers that need refreshing, stores the server content, then reads the cache
 * again for every requested layer. The single-layer path (querySingleExperiment) checks one cached
 * row and, when it is still fresh, ends the stream early by throwing an ABTestException that
 * carries the group, which the error handler turns back into a value. Both paths log valid results
 * to analytics, run their work on a new thread and deliver on the Android main thread.
 */
package io.zaltevia.app.abtest.manager;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.webkit.WebView;

import androidx.lifecycle.LifecycleOwner;

import com.google.gson.reflect.TypeToken;
import com.rxjava.rxlife.ObservableLife;
import com.rxjava.rxlife.RxLife;

import io.zaltevia.app.abtest.api.ExperimentApi;
import io.zaltevia.app.abtest.di.component.DaggerABTestComponent;
import io.zaltevia.app.abtest.entity.ExperimentParamsVO;
import io.zaltevia.app.abtest.entity.ExperimentRequestVO;
import io.zaltevia.app.abtest.entity.ExperimentResponse;
import io.zaltevia.app.abtest.exception.ABTestException;
import io.zaltevia.app.base.expose.data.bean.ExperimentGroupVO;
import io.zaltevia.app.base.expose.data.bean.ExperimentResultVO;
import io.zaltevia.app.base.expose.data.dao.ABTestDao;
import io.zaltevia.baselibrary.http.bean.BaseJavaResponseModel;
import io.zaltevia.baselibrary.utils.GsonUtils;
import io.zaltevia.baselibrary.utils.time.TimeUtils;
import io.zaltevia.lib.basic.base.app.BaseLibApplication;
import io.zaltevia.lib.basic.service.UserService;
import io.zaltevia.sensors.SensorsDataManager;
import io.valmeto.sdk.ubt.utils.CollectionsUtil;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.inject.Inject;

import org.jetbrains.annotations.NotNull;
import org.json.JSONObject;

/**
 * Single shared instance reached through getInstance; api and dao are filled in by the Dagger
 * component in the constructor, before any query can run.
 */
public class ExperimentManager {

    /**
     * Analytics event name, tracked once for each valid experiment in doSensor.
     */
    private static final String EVENT = "ab_test_group";

    @Inject
    public ExperimentApi api;
    @Inject
    public ABTestDao dao;

    private ExperimentManager() {
        // Builds the ABTest component on top of the app-wide base component, so BaseLibApplication
        // must already have its base component when getInstance is first called.
        DaggerABTestComponent.builder()
            .baseAppComponent(BaseLibApplication.getBaseAppComponent()).build()
            .inject(this);
    }

    private void saveExperiments(List<ExperimentResultVO> list) throws Exception {
        dao.insertExperiments(list);
    }

    /**
     * Keeps only server entries whose layerId matches the requested layer; each match goes through
     * toGroup, so an invalid or not-yet-started match ends the stream with an ABTestException.
     */
    private ObservableSource<ExperimentGroupVO> getGroupsByLayer(String layer, Context context,
        List<ExperimentResultVO> list) throws Exception {
        return Observable.fromIterable(list)
            .filter(obj -> layer.equals(obj.layerId))
            .map(entity -> toGroup(context, entity));
    }

    private ExperimentGroupVO toGroup(Context context, ExperimentResultVO entity)
        throws Exception {
        // 非期望返回值
        if (!isExperimentValid(entity)) {
            throw new ABTestException("获取到无效实验数据");
        } else if (!isExperimentStarted(context, entity.startTime)) {
            // 实验未开始
            throw new ABTestException("请求实验成功，实验未开始");
        }
        // Returns the entity's own group object after tagging it with the layer id, so the entity
        // and the caller share one instance.
        ExperimentGroupVO group = entity.group;
        group.layerId = entity.layerId;
        return group;
    }

    private boolean isGroupAvailable(Context context, ExperimentResultVO obj) throws Exception {
        // Started means startTime is at or before the device time; a null group excludes the row
        // even when it has started.
        return isExperimentStarted(context, obj.startTime) && null != obj.group;
    }

    public static class MySingletonHandler {

        /**
         * Created when the holder class is first initialized, which happens on the first
         * getInstance call.
         */
        private static final ExperimentManager instance = new ExperimentManager();

        private MySingletonHandler() {}
    }

    public static ExperimentManager getInstance() {
        return MySingletonHandler.instance;
    }

    /**
     * Emits, as one list, the requested layers that need a server refresh: the cached row when it
     * has expired, or a placeholder holding only the layerId when none is cached. When every
     * requested layer has a fresh cached row, findLocalExperiment throws an ABTestException
     * carrying those rows instead, and queryExperimentList's error handler returns them.
     */
    @SuppressLint("CheckResult")
    @NotNull
    private Observable<List<ExperimentResultVO>> getLocalExperiments(
        Context context, List<String> layerIds) {
        // Counts the cached rows found still fresh across the map calls of one subscription;
        // doFinally removes the value so a reused thread starts again at 0.
        final ThreadLocal<Integer> count = new ThreadLocal<Integer>() {
            @NotNull
            @Override
            public Integer initialValue() {
                return 0;
            }
        };
        // One DAO read for all layers, made when this method is called, which in
        // queryExperimentList happens inside flatMap on the background thread.
        List<ExperimentResultVO> localVO = dao.getExperiments(layerIds);

        return Observable.fromIterable(layerIds).map(layerId -> findLocalExperiment(localVO, context, count, layerIds, layerId))
            .filter(vo -> shouldRefreshExperiment(context, vo)).toList()
            .doFinally(count::remove).flatMapObservable(vo -> Observable.just(vo));
    }

    /**
     * Builds the request for one layer; a cached row first passes checkLocalExperiment, which ends
     * the stream with an ABTestException whenever the row is still fresh.
     */
    @NotNull
    private Observable<ExperimentRequestVO> getRealRequest(Context context, String layerId) {
        ExperimentResultVO localVO = dao.getSingleExperiment(layerId);
        if (null != localVO) {
            return Observable.just(localVO)
                .doOnNext(vo -> checkLocalExperiment(context, vo))
                .flatMap(vo -> getRequestEntity(vo));
        } else {
            // No cached row, so the request carries a placeholder with only the layerId and no
            // bucket, experiment or group id.
            ExperimentResultVO emptyVO = new ExperimentResultVO();
            emptyVO.layerId = layerId;
            return getRequestEntity(emptyVO);
        }
    }

    //region 仅供内部使用
    private Observable<ExperimentRequestVO> getRequestEntity(ExperimentResultVO localVO) {
        // Wraps one row in a one-element parameter list so the single-layer request has the same
        // shape as the list request.
        return Observable.just(localVO)
            .collect(ArrayList<ExperimentParamsVO>::new, (list, s) -> addParamsEntry(list, s))
            .flatMapObservable(list -> getRequestObservable(list));
    }

    @NotNull
    private ObservableSource<? extends ExperimentRequestVO> getRequestObservable(
        List<ExperimentParamsVO> list) {
        // The current user's token is read when the request is built, so getUserBean must return a
        // user at that point.
        ExperimentRequestVO requestVO = new ExperimentRequestVO();
        requestVO.setToken(UserService.getInstance().getUserBean().getToken());
        requestVO.setExperimentParamsList(list);
        return Observable.just(requestVO);
    }

    /**
     * For querySingleExperiment: an ABTestException yields the group it carries, which the caller
     * turns into an empty stream when null; any other error is wrapped and rethrown, so the
     * subscriber receives it as an error.
     */
    private ExperimentGroupVO handleError(Throwable error) throws Exception {
        if (error instanceof ABTestException) {
            ABTestException exception = (ABTestException) error;
            return exception.getVo();
        } else {
            throw new Exception(error);
        }
    }

    /**
     * List counterpart of handleError: an ABTestException yields the cached rows it carries, any
     * other error reaches the subscriber wrapped in Exception.
     */
    private List<ExperimentResultVO> handleListError(Throwable error)
        throws Exception {
        if (error instanceof ABTestException) {
            ABTestException exception = (ABTestException) error;
            return exception.getList();
        } else {
            throw new Exception(error);
        }
    }

    private Observable<List<ExperimentResultVO>> handleResult(List<String> layerIds,
        BaseJavaResponseModel<ExperimentResponse> result) {
        // Any status other than "0000" becomes a RuntimeException with the server message.
        // cacheExperiments must run before loadCachedExperiments, because the result is read back
        // from the DAO for all layerIds rather than taken from the response, so fresh layers that
        // were not sent still appear.
        return Observable.just(result)
            .doOnNext(data -> {
                if (!"0000".equals(data.getStatus())) {
                    throw new RuntimeException(data.getMsg());
                }
            })
            .map(BaseJavaResponseModel::getData)
            .map(resp -> resp.content)
            .doOnNext(list -> doSensor(list))
            .doOnNext(list -> cacheExperiments(list))
            .flatMap(list -> loadCachedExperiments(layerIds, list));
    }

    private void notifyWebView(View webView, List<ExperimentResultVO> groups) throws Exception {
        uploadToWeb(groups, webView);
    }

    /**
     * The error itself is dropped; the page callback is invoked with no argument, as for an empty
     * result.
     */
    private void notifyWebViewError(View webView, Throwable error) throws Exception {
        uploadToWeb(null, webView);
    }

    /**
     * 获取入参实验id对应的结果集（可能和实验id数量不一致）
     * 本地实验配置均未过期时直接返回本地配置，否则从服务器请求
     */
    public Observable<List<ExperimentResultVO>> queryExperimentList(final Context context,
        List<String> layerIds) {
        // Example: for layers [A, B] with A fresh and B expired, only B is sent to the server, but
        // the answer is the valid cached rows of both A and B, read after B is stored. If both are
        // fresh, no request is made and the cached rows come back through onErrorReturn.
        return Observable.just(layerIds)
            .flatMap(list -> fromLocalExperiments(context, layerIds, list))
            .flatMap(list -> getRequestEntity(list)).flatMap(vo -> requestExperiments(vo))
            .flatMap(result -> handleResponse(layerIds, result)).subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())
            .onErrorReturn(throwable -> handleListError(throwable));
    }

    private boolean isExperimentStarted(Context context, long startTime) {
        // Example: startTime 1000 and device time 1500 give 1000 - 1500 = -500, which is not above
        // 0, so the experiment counts as started; equal times count as started too.
        return 0 >= (startTime - TimeUtils.getSystemTime(context));
    }

    private boolean isExperimentValid(ExperimentResultVO entity) {
        // Valid means present, marked inExperiment and holding a group; it says nothing about the
        // start time.
        return null != entity && entity.inExperiment && null != entity.group;
    }

    /**
     * 获取layerId集合对应的分组，仅返回已开始且分组不为空的实验
     */
    public ObservableLife<List<ExperimentGroupVO>> queryExperiments(final Context context,
        List<String> layerIds) {
        // Unlike queryExperimentList, this drops rows that have not started or have no group. The
        // context is cast to LifecycleOwner, so it must be one or the cast throws; RxLife ties the
        // subscription to that lifecycle.
        return queryExperimentList(context, layerIds)
            .flatMap(list -> toGroups(context, list))
            .as(RxLife.as((LifecycleOwner) context));
    }

    private ObservableSource<List<ExperimentGroupVO>> toGroups(Context context, List<ExperimentResultVO> list) throws Exception {
        return Observable.fromIterable(list)
            .filter(obj -> isGroupAvailable(context, obj)).map(obj -> {
                // Tags the shared group object with its layer id, as toGroup does.
                ExperimentGroupVO group = obj.group;
                group.layerId = obj.layerId;
                return group;
            }).toList().flatMapObservable(vo -> Observable.just(vo));
    }

    private ObservableSource<ExperimentRequestVO> resolveRealRequest(Context context, String layerId) throws Exception {
        return getRealRequest(context, layerId);
    }

    private ObservableSource<BaseJavaResponseModel<ExperimentResponse>> requestExperiments(ExperimentRequestVO vo) throws Exception {
        return api.getExperimentation(vo);
    }

    private ObservableSource<ExperimentGroupVO> handleLayerResponse(Context context, String layerId,
        BaseJavaResponseModel<ExperimentResponse> result) throws Exception {
        return handleResult(context, layerId, result);
    }

    private ObservableSource<List<ExperimentResultVO>> fromLocalExperiments(Context context, List<String> layerIds,
        List<String> list1) throws Exception {
        return getLocalExperiments(context, layerIds);
    }

    private ObservableSource<BaseJavaResponseModel<ExperimentResponse>> fetchExperiments(ExperimentRequestVO vo) throws Exception {
        return api.getExperimentation(vo);
    }

    private ObservableSource<List<ExperimentResultVO>> handleResponse(List<String> layerIds,
        BaseJavaResponseModel<ExperimentResponse> result) throws Exception {
        return handleResult(layerIds, result);
    }

    /**
     * Runs on its own thread and is not part of the query stream, which continues without waiting.
     * For each valid row it puts the ids into one shared map and tracks an event built from that
     * map, so one event goes out per valid experiment; the collected map itself is discarded.
     */
    private void doSensor(List<ExperimentResultVO> content) {
        Observable.fromIterable(content).subscribeOn(Schedulers.newThread())
            .filter(entity -> isExperimentValid(entity)).collect(HashMap::new,
            (map, entity) -> {
                map.put("experiment_id_list", entity.experimentId);
                if (null != entity.group) {
                    map.put("group_id", entity.group.groupId);
                }
                map.put("experiment_version", entity.experimentVersion);
                SensorsDataManager.getInstance().track(EVENT, new JSONObject(map));
            }).observeOn(Schedulers.trampoline()).subscribe();
    }

    /**
     * 获取单个layerId对应的分组
     */
    public ObservableLife<ExperimentGroupVO> querySingleExperiment(Context context, final String layerId) {
        // A fresh, valid, started cached row ends the stream with its group and no network call;
        // an expired or missing row leads to a request for this layer only.
        return Observable.just(layerId)
            .subscribeOn(Schedulers.newThread())
            .flatMap(layer -> resolveRealRequest(context, layer))
            .flatMap(vo -> fetchExperiments(vo))
            .flatMap(result -> handleLayerResponse(context, layerId, result))
            .observeOn(AndroidSchedulers.mainThread())
            .onErrorResumeNext(throwable -> {
                ExperimentGroupVO group = handleError(throwable);
                // A null group makes the result empty: the subscriber sees completion without any
                // item.
                return null == group ? Observable.<ExperimentGroupVO>empty() : Observable.just(group);
            })
            .as(RxLife.as((LifecycleOwner) context));
    }

    /**
     * One parameter entry per row to refresh; an empty list, as with empty layerIds, still
     * produces a request with an empty parameter list.
     */
    private Observable<ExperimentRequestVO> getRequestEntity(List<ExperimentResultVO> list) {
        return Observable.fromIterable(list)
            .map(entity -> getExperimentParamsVO(entity)).toList()
            .flatMapObservable(paramsList -> getRequestObservable(paramsList));
    }

    /**
     * Single-layer counterpart of handleResult(List, ...): stores the whole response content
     * before logging it, then emits only groups for the requested layer, completing empty when
     * none match.
     */
    private Observable<ExperimentGroupVO> handleResult(Context context, String layer,
        BaseJavaResponseModel<ExperimentResponse> result) {
        return Observable.just(result)
            .doOnNext(data -> {
                if (!"0000".equals(data.getStatus())) {
                    throw new RuntimeException(data.getMsg());
                }
            })
            .map(BaseJavaResponseModel::getData)
            .map(resp -> resp.content)
            .doOnNext(list -> saveExperiments(list))
            .doOnNext(list -> doSensor(list))
            .flatMap(list -> getGroupsByLayer(layer, context, list));
    }

    @NotNull
    private ExperimentParamsVO getExperimentParamsVO(ExperimentResultVO entity) {
        ExperimentParamsVO paramsVO = new ExperimentParamsVO();
        paramsVO.setBucket(entity.bucket);
        paramsVO.setLayerId(entity.layerId);
        paramsVO.setExperimentId(entity.experimentId);
        paramsVO.setExperimentVersion(entity.experimentVersion);
        ExperimentGroupVO groupVO = entity.group;
        // A placeholder or a row without a group leaves the group id unset.
        if(null != groupVO) {
            paramsVO.setExperimentGroupId(groupVO.groupId);
        }
        return paramsVO;
    }
    //endregion

    private ExperimentResultVO findLocalExperiment(List<ExperimentResultVO> localVO,
        Context context, ThreadLocal<Integer> count, List<String> serverList,
        String layerId) throws Exception {
        // Looks up the cached row for layerId and counts it when still fresh; the all-fresh check
        // runs after each lookup. Example: requested [A, B], both cached and fresh: after A the
        // count is 1, after B it is 2, equal to both sizes, so it throws carrying both rows. If B
        // had expired, the count stops at 1 and both rows flow on to the refresh filter.
        ExperimentResultVO localVO2 = null;
        for (int i = 0; i < localVO.size(); i++) {
            ExperimentResultVO local = localVO.get(i);
            // First match wins; cached rows must have a non-null layerId.
            if (local.layerId.equals(layerId)) {
                localVO2 = localVO.get(i);
                boolean empty = needRefresh(context, localVO2);
                if (!empty) {
                    count.set(count.get() + 1);
                }
                break;
            }
        }
        if (null == localVO2) {
            localVO2 = new ExperimentResultVO();
            localVO2.layerId = layerId;
        }
        if (count.get() == localVO.size() && localVO.size() == serverList.size()) {
            throw new ABTestException("读取本地实验配置", localVO);
        }
        return localVO2;
    }

    private boolean needRefresh(Context context, ExperimentResultVO vo) {
        // Refresh is needed for a null row, a null context, or when cacheExpireTime is at or
        // before the device time; an expiry of 2000 at device time 2000 already counts as expired.
        return null == vo || null == context || vo.cacheExpireTime <= TimeUtils.getSystemTime(context);
    }

    private boolean shouldRefreshExperiment(Context context, ExperimentResultVO vo)
        throws Exception {
        return needRefresh(context, vo);
    }

    /**
     * Only a fresh row ends the stream here; an expired row returns normally and goes on to the
     * server request.
     */
    private void checkLocalExperiment(Context context, ExperimentResultVO vo) throws Exception {
        boolean needRefresh = needRefresh(context, vo);
        if (!needRefresh) {
            if (!isExperimentValid(vo)) {
                throw new ABTestException("无效实验数据");
            } else if (!isExperimentStarted(context, vo.startTime)) {
                throw new ABTestException("读取本地实验配置成功，实验未开始");
            }
            // 本地配置有效时，以异常携带分组信息直接返回
            throw new ABTestException("读取本地实验配置", vo.group);
        }
    }

    private void addParamsEntry(ArrayList<ExperimentParamsVO> list, ExperimentResultVO localVO) throws Exception {
        list.add(getExperimentParamsVO(localVO));
    }

    /**
     * 回调h5
     *
     * @param groups  实验分组集合
     * @param webView h5控件
     */
    private void uploadToWeb(List<ExperimentResultVO> groups, View webView) {
        // An empty or null list calls the page callback with no argument; otherwise the rows are
        // passed as JSON text.
        String value = String.format("javascript:window.generalPurpose_abTestCallback(%s)",
            CollectionsUtil.isEmpty(groups) ? "" : GsonUtils.toJson(groups));
        // The platform WebView is loaded directly, so this must run on its UI thread; the
        // com.tencent.smtt.sdk WebView is loaded through post; any other View receives nothing.
        if (webView instanceof WebView) {
            ((WebView) webView).loadUrl(value);
        } else if (webView instanceof com.tencent.smtt.sdk.WebView) {
            com.tencent.smtt.sdk.WebView webView2 = (com.tencent.smtt.sdk.WebView) webView;
            webView2.post(() -> webView2.loadUrl(value));
        }
    }

    private void cacheExperiments(List<ExperimentResultVO> list) throws Exception {
        dao.insertExperiments(list);
    }

    private ObservableSource<List<ExperimentResultVO>> loadCachedExperiments(List<String> layerIds,
        List<ExperimentResultVO> list) throws Exception {
        // Reads every requested layer back from the DAO rather than from the response, keeps valid
        // rows and tags each group with its layerId.
        return Observable.fromIterable(dao.getExperiments(layerIds))
            .filter(entity -> isExperimentValid(entity))
            .doOnNext(obj -> obj.group.layerId = obj.layerId).toList()
            .flatMapObservable(obj -> Observable.just(obj));
    }

    /**
     * 请求完成之后将结果传入WebView中，回调h5
     */
    public void getExperimentToWeb(String value, View webView,
        Context context) {
        // The value is a JSON array of layer ids; an empty array or a null result answers the page
        // at once with no data.
        List<String> posList = GsonUtils
            .fromJson(value, new TypeToken<List<String>>() {}.getType());
        if (CollectionsUtil.isEmpty(posList)) {
            uploadToWeb(null, webView);
        } else {
            // Success and failure both answer the page, unless RxLife disposes the subscription
            // first when the lifecycle ends.
            queryExperimentList(context, posList)
                .as(RxLife.as((LifecycleOwner) context))
                .subscribe((list) -> notifyWebView(webView, list),
                    throwable -> notifyWebViewError(webView, throwable));
        }
    }
}
