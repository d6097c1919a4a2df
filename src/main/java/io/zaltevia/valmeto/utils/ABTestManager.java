/*
 * Answers two A/B experiment questions, whether the audio focus player uses an independent
 * play/pause button and whether the icon-with-text operation module is on, from one record stored
 * under the AB_TEST_INFO key. Each query checks its in-memory field first, then parses the stored
 * JSON into ABTestModel, and only the variant "b" counts as true. When no record is stored yet,
 * the query answers false and starts loadABTestInfo, which fetches both flags in one request and
 * stores them so later queries see the real values. The single instance comes from a lazily loaded
 * holder class.
 */
package io.zaltevia.valmeto.utils;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import com.google.gson.Gson;

import io.zaltevia.baselibrary.api.BaseJavaResponseModel;
import io.zaltevia.baselibrary.utils.GsonUtils;
import io.zaltevia.bean.Json;
import io.zaltevia.valmeto.api.ABTestModel;
import io.zaltevia.valmeto.api.AppJavaApi;
import io.zaltevia.lib.basic.dao.JsonDaoHelper;
import io.zaltevia.valmeto.service.user.UserService;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class ABTestManager {

    /**
     * 操作模块类型
     */
    public static final String MODULE_TYPE_1 = "1";
    public static final String MODULE_TYPE_2 = "2";

    /**
     * 音频专注播放顶部播放暂停按钮类型
     */
    public static final String PLAY_BUTTON_TYPE_1 = "1";
    public static final String PLAY_BUTTON_TYPE_2 = "2";

    /**
     * Cached variant strings; once non-empty they answer every later query without touching
     * storage, and nothing in this class clears them.
     */
    private String mPlayIconLocation;
    private String mOperationModule;

    public static ABTestManager getInstance() {
        return Holder.INSTANCE;
    }

    private ABTestManager() {

    }

    /**
     * Holder idiom: the instance is created the first time getInstance touches Holder, and class
     * initialization guarantees that happens once.
     */
    private static class Holder {
        private static ABTestManager INSTANCE = new ABTestManager();
    }

    /**
     * Maps the flag to a constant: variant "b" gives MODULE_TYPE_2; anything else, including no
     * data fetched yet, gives MODULE_TYPE_1.
     */
    public String getOperateModuleType() {
        if (isTextWithIconOperate()) {
            return MODULE_TYPE_2;
        } else {
            return MODULE_TYPE_1;
        }
    }

    public String getPlayButtonType() {
        if (isIndependentPlayButton()) {
            return PLAY_BUTTON_TYPE_2;
        } else {
            return PLAY_BUTTON_TYPE_1;
        }
    }


    /**
     * 音频专注播放是否有独立播放暂停按钮
     */
    public boolean isIndependentPlayButton() {
        String location = null;

        // An empty cached value falls through to storage, so a stored location that is null or
        // empty is read again on every call.
        if (!TextUtils.isEmpty(mPlayIconLocation)) {
            return TextUtils.equals(mPlayIconLocation, "b");
        }

        try {
            Json data = JsonDaoHelper.getInstance().getDataById(AB_TEST_INFO);
            // No stored record means the flags were never fetched; the fetch runs asynchronously,
            // so this call still answers false.
            if (data == null) {
                loadABTestInfo();
                return false;
            }

            ABTestModel datum = GsonUtils.fromJson(data.getData(), ABTestModel.class);
            if (datum == null) {
                return false;
            } else {
                location = datum.getPlayBtnLocation();
                // Whatever the model holds is cached; a null or empty value leaves the check above
                // failing, so the next call reads storage again.
                mPlayIconLocation = location;
                return TextUtils.equals(location, "b");
            }

        } catch (Exception e) {
            // Storage or parsing errors are printed and the query falls back to false.
            e.printStackTrace();
        }

        return false;
    }


    /**
     * 是否有图标+运营模块
     */
    public boolean isTextWithIconOperate() {

        if (!TextUtils.isEmpty(mOperationModule)) {
            return TextUtils.equals(mOperationModule, "b");
        }

        try {
            Json data = JsonDaoHelper.getInstance().getDataById(AB_TEST_INFO);
            if (data == null) {
                loadABTestInfo();
                return false;
            }

            ABTestModel datum = GsonUtils.fromJson(data.getData(), ABTestModel.class);
            if (datum == null) {
                return false;
            } else {
                String operationModule = datum.getOperationModule();
                mOperationModule = operationModule;
                return TextUtils.equals(operationModule, "b");
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }

    public static final String AB_TEST_INFO = "AB_TEST_INFO";


    /**
     * 加载A/B测试状态并缓存到本地
     */
    @SuppressLint("CheckResult")
    public void loadABTestInfo() {
        // The token is read once on the calling thread and captured for the background request.
        final String userToken = UserService.getInstance().getUserBean().getToken();

        List<String> datumTypeList = new ArrayList<>();
        datumTypeList.add("playBtnLocation");
        // Both experiment keys go in one request, so a single stored record serves both queries.
        datumTypeList.add("operationModule");
        Observable.just(1).flatMap(new Function<Integer, Observable<BaseJavaResponseModel<ABTestModel>>>() {
            @Override
            public Observable<BaseJavaResponseModel<ABTestModel>> apply(Integer integer)
                    throws Exception {

                return AppJavaApi.getABTestInfo(userToken, datumTypeList);
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(responseModel -> {
                    // A null response or payload leaves storage untouched, so the next query
                    // without a record triggers another fetch.
                    if (responseModel == null || responseModel.getData() == null) {
                        return;
                    }

                    Json json = new Json();
                    json.setData_type(AB_TEST_INFO);
                    json.setData(new Gson().toJson(responseModel.getData()));
                    // The payload is serialized back to JSON and stamped with the current time in
                    // milliseconds as its creation time.
                    json.setCreateTime(String.valueOf(System.currentTimeMillis()));
                    JsonDaoHelper.getInstance().addData(json);

                }, Throwable::printStackTrace);
    }
}
