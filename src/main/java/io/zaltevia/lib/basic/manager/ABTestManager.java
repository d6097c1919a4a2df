/*
 * Answers two A/B switches, the operation-module style and the play-button placement, where a
 * stored value of "b" selects the variant and anything else the default. Each query first checks
 * its in-memory field, then reads the locally stored JSON record kept under AB_TEST_INFO, and if
 * no record exists it starts a network fetch and answers false for now. The fetch writes the
 * server response back into that record, so a later query picks it up. One shared instance is
 * created lazily through Holder.
 */
package io.zaltevia.lib.basic.manager;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import com.google.gson.Gson;

import io.zaltevia.baselibrary.dao.JsonDaoHelper;
import io.zaltevia.baselibrary.http.bean.BaseJavaResponseModel;
import io.zaltevia.baselibrary.utils.GsonUtils;
import io.zaltevia.bean.Json;
import io.zaltevia.lib.basic.api.ApiService;
import io.zaltevia.lib.basic.model.ABTestModel;
import io.zaltevia.lib.basic.service.UserService;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class ABTestManager {

    public static final String MODULE_TYPE_1 = "1";  //苹果样式
    public static final String MODULE_TYPE_2 = "2";  //吃瓜样式

    public static final String PLAY_BUTTON_TYPE_1 = "1";//初始版样式
    public static final String PLAY_BUTTON_TYPE_2 = "2";//独立播放按钮样式

    public static final String AB_TEST_INFO = "AB_TEST_INFO";

    /**
     * Empty means not yet read, so each query reads the local store again until a non-empty value
     * has been cached.
     */
    private String mOperationModule; //运营方案 a:苹果样式  b：吃瓜样式
    private String mPlayIconLocation; //播放按钮方案：a-初始版（默认）; b-独立播放按钮

    public static ABTestManager getInstance(){
        return Holder.INSTANCE;
    }

    /**
     * Turns the boolean into a code: "b" gives MODULE_TYPE_2 and anything else MODULE_TYPE_1.
     */
    public String getOperateModuleType(){
        return isTextWithIconOperate() ? MODULE_TYPE_2 : MODULE_TYPE_1;
    }

    public String getPlayButtonType(){
        return isIndependentPlayButton() ? PLAY_BUTTON_TYPE_2 : PLAY_BUTTON_TYPE_1;
    }

    public boolean isIndependentPlayButton(){
        // Fast path: once a non-empty value is cached, the store is not touched again.
        if (!TextUtils.isEmpty(mPlayIconLocation)){
            return TextUtils.equals(mPlayIconLocation, "b");
        }

        try {
            Json json = JsonDaoHelper.getInstance().
                    getDataById(AB_TEST_INFO);
            // No record yet: the fetch runs asynchronously and this call answers with the default;
            // a call made after the fetch saves its result sees the real value.
            if (json == null) {
                loadABTestInfo();
                return false;
            }
            ABTestModel model = GsonUtils.fromJson(json.getData(), ABTestModel.class);

            if (model == null){
                return false;
            }

            // A null or empty value is cached but fails the fast-path check, so the next call
            // reads the store again.
            mPlayIconLocation = model.getPlayBtnLocation();

            return TextUtils.equals(model.getPlayBtnLocation(),"b");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 是否是吃瓜模块
     * @return
     */
    public boolean isTextWithIconOperate(){
        if (!TextUtils.isEmpty(mOperationModule)){
            return TextUtils.equals(mOperationModule, "b");
        }

        try {
            Json json = JsonDaoHelper.getInstance().
                    getDataById(AB_TEST_INFO);
            if (json == null) {
                loadABTestInfo();
                return false;
            }
            ABTestModel model = GsonUtils.fromJson(json.getData(), ABTestModel.class);

            if (model == null){
                return false;
            }

            mOperationModule = model.getOperationModule();

            return TextUtils.equals(model.getOperationModule(),"b");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    @SuppressLint("CheckResult")
    public void loadABTestInfo(){
        // The token is read on the calling thread before the stream starts, so a user bean must
        // already exist.
        String token = UserService.getInstance().getUserBean().getToken();
        List<String> keys = new ArrayList<>();
        keys.add("playBtnLocation");
        keys.add("operationModule");

        // The API call sits inside flatMap so that subscribeOn(io) makes it run on a background
        // thread, while the result is handled on the main thread.
        Observable.just(1).flatMap((Function<Integer, ObservableSource<BaseJavaResponseModel<ABTestModel>>>) integer -> ApiService.getABTestInfo(token, keys))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    if (response != null){
                        if (response.getData() != null){
                            // The record is tagged with AB_TEST_INFO, the same key both readers
                            // pass to getDataById; an empty body saves nothing.
                            Json json = new Json();
                            json.setData_type(AB_TEST_INFO);
                            json.setData(new Gson().toJson(response.getData()));
                            json.setCreateTime(String.valueOf(System.currentTimeMillis()));
                            JsonDaoHelper.getInstance().addData(json);
                        }

                    }
                }, Throwable::printStackTrace);
    }

    /**
     * The holder class is initialised on the first getInstance call, which creates the single
     * instance at that point.
     */
    public static class Holder {
        private static ABTestManager INSTANCE = new ABTestManager();

        private Holder() {
        }
    }

    private ABTestManager() {
        super();
    }

}
