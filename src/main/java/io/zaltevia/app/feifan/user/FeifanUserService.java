/*
 * Keeps the Feifan member record in local storage under the fixed id UserBeanId and answers role
 * and VIP questions from it. Reads check the login state in UserService first, then the stored
 * record's vip flag. The load methods fetch member info or a threshold flag through FeifanApi off
 * the main thread and handle the results on the main thread. Both updateUserBean overloads stamp
 * the fixed id and the current uid before handing the record to FeifanUserBeanDaoHelper, so they
 * expect UserService to hold a user bean.
 */
package io.zaltevia.app.feifan.user;

import android.content.Context;

import io.zaltevia.app.feifan.model.FeifanSubscribeModel;
import io.zaltevia.baselibrary.api.BaseJavaResponseModel;
import io.zaltevia.baselibrary.utils.SharePreferencesUtil;
import io.zaltevia.baselibrary.utils.ShowToast;
import io.zaltevia.bean.FeifanUserBean;
import io.zaltevia.lib.basic.service.AudioService;
import io.zaltevia.lib.basic.service.UserService;
import io.zaltevia.valmeto.api.feifan.FeifanApi;
import io.zaltevia.valmeto.dao.user.FeifanUserBeanDaoHelper;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.internal.functions.Functions;
import io.reactivex.schedulers.Schedulers;

/**
 * Process-wide holder for the Feifan member record, stored locally under one fixed id. It keeps
 * the FeifanUserBean record (vip flag and times), so it reads the member info through the API and
 * the DAO helper that serve that record (FeifanUserManager keeps the newer FeifanUser).
 */
public class FeifanUserService {
    /**
     * Fixed key for the stored record; getUserBean looks it up by this id and both updateUserBean
     * overloads set it, so reads and writes all target this one id whoever the current user is.
     */
    private static final String UserBeanId = "feifanUserBean";
    /**
     * volatile so the double-checked locking in getInstance publishes a fully constructed instance
     * to other threads.
     */
    private static volatile FeifanUserService sInstance;

    private FeifanUserService() {
    }

    public static FeifanUserService getInstance() {
        if (sInstance == null) {
            synchronized (FeifanUserService.class) {
                if (sInstance == null) {
                    sInstance = new FeifanUserService();
                }
            }
        }
        return sInstance;
    }

    /**
     * 清除飞翻用户信息
     */
    public void clearFeifanUserInfo() {
        FeifanUserBean data = getUserBean();
        // With no record under the fixed id there is nothing to clear, so the helper's deleteAll
        // is skipped.
        if (data == null) {
            return;
        }
        FeifanUserBeanDaoHelper.getInstance().deleteAll();
    }

    /**
     * 获取飞翻UserBean
     *
     * @return
     */
    public FeifanUserBean getUserBean() {
        return FeifanUserBeanDaoHelper.getInstance().getDataById(UserBeanId);
    }

    /**
     * 获取飞翻用户角色
     *
     * @return
     */
    public UserRoleEnum getUserRole() {
        // Login state wins over the stored record: a logged-out user is NON_LOGIN even if a record
        // with vipFlag true is still stored.
        if (!UserService.getInstance().isLoggedIn()) {
            return UserRoleEnum.NON_LOGIN;
        } else {
            FeifanUserBean feifanUserBean = getUserBean();
            // A missing record counts as non-VIP, the same as a record whose vip flag is false.
            if (feifanUserBean != null && feifanUserBean.getVipFlag()) {
                return UserRoleEnum.IS_VIP;
            } else {
                return UserRoleEnum.NON_VIP;
            }
        }
    }

    /**
     * 用户是否VIP
     *
     * @return
     */
    public boolean isVip() {
        // Returns true in exactly the case where getUserRole returns IS_VIP.
        if (!UserService.getInstance().isLoggedIn()) {
            return false;
        } else {
            FeifanUserBean feifanUserBean = getUserBean();
            if (feifanUserBean != null && feifanUserBean.getVipFlag()) {
                return true;
            } else {
                return false;
            }
        }
    }

    /**
     * 加载飞翻用户信息
     *
     * @param context 上下文
     */
    public void loadFeifanUserInfo(Context context) {
        if (!UserService.getInstance().isLoggedIn()) {
            return;
        }
        // The observeOn before flatMap moves the getMemberInfo call onto an io thread; the second
        // observeOn brings the response back to the main thread, where the record is saved.
        Observable.just(1)
                .observeOn(Schedulers.io())
                .flatMap(new Function<Integer, Observable<BaseJavaResponseModel<FeifanUserBean>>>() {
                    @Override
                    public Observable<BaseJavaResponseModel<FeifanUserBean>> apply(@NonNull Integer integer) throws Exception {
                        return FeifanApi.getMemberInfo(context);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseJavaResponseModel<FeifanUserBean>>() {
                    @Override
                    public void accept(BaseJavaResponseModel<FeifanUserBean> feifanUserBeanBaseJavaResponseModel) throws Exception {
                        // A response without data leaves the stored record untouched; an error
                        // only shows its message as a short toast.
                        if (feifanUserBeanBaseJavaResponseModel.getData() != null) {
                            updateUserBean(feifanUserBeanBaseJavaResponseModel.getData());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        ShowToast.Short(context, throwable.getMessage());
                    }
                });
    }

    /**
     * 加载飞翻用户其他信息，并保存在本地
     *
     * @param context 上下文
     */
    public void loadFeifanUserOtherInfo(Context context) {
        if (!UserService.getInstance().isLoggedIn()) {
            return;
        }
        // Fire-and-forget: errors are swallowed by the empty consumer, and nothing is written
        // unless the response data is non-null.
        FeifanApi.hasThresholdDialog(context)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseJavaResponseModel<Boolean>>() {
                    @Override
                    public void accept(BaseJavaResponseModel<Boolean> booleanBaseJavaResponseModel) throws Exception {
                        if (booleanBaseJavaResponseModel.getData() != null) {
                            // Only a false response sets the flag; a true response leaves any
                            // earlier value in place. The key joins a fixed prefix and the current
                            // user id, so each account keeps its own flag in the "zaltevia_normal"
                            // store.
                            if (!booleanBaseJavaResponseModel.getData()) {
                                SharePreferencesUtil.getInstance().putBoolean(context, "zaltevia_normal", "SP_27_" + UserService.getUserId(), true);
                            }
                        }
                    }
                }, Functions.emptyConsumer());
    }

    /**
     * Unlike loadFeifanUserInfo, nothing runs until the caller subscribes, there is no login
     * check, and errors reach the caller's error handler. The map runs on the main thread; it
     * saves the record and emits true, or emits false when the response has no data.
     */
    public Observable<Boolean> observableLoadFeifanUserInfo(Context context) {
        return FeifanApi.getMemberInfo(context)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new Function<BaseJavaResponseModel<FeifanUserBean>, Boolean>() {
                    @Override
                    public Boolean apply(BaseJavaResponseModel<FeifanUserBean> feifanUserBeanBaseJavaResponseModel) throws Exception {
                        if (feifanUserBeanBaseJavaResponseModel.getData() != null) {
                            updateUserBean(feifanUserBeanBaseJavaResponseModel.getData());
                            return true;
                        } else {
                            return false;
                        }
                    }
                });
    }

    /**
     * 更新用户信息
     *
     * @param feifanUserBean
     */
    public void updateUserBean(FeifanUserBean feifanUserBean) {
        // Setting the fixed id makes getUserBean find this record; the uid is read from
        // UserService, so its user bean must be present.
        feifanUserBean.setIndex_id(UserBeanId);
        feifanUserBean.setUid(UserService.getInstance().getUserBean().getUid());
        FeifanUserBeanDaoHelper.getInstance().addData(feifanUserBean);
    }

    /**
     * 更新用户信息
     *
     * @param feifanUserBean
     */
    public void updateUserBean(FeifanSubscribeModel feifanUserBean) {
        //更新vip信息前，停止之前在播放的音频
        AudioService.stopAudioWithHideFloatView(false);
        // Starts from the stored record when one exists, so only the vip flag and the two vip
        // times are overwritten and the record's other fields are kept; otherwise a fresh record
        // is filled with just these values.
        FeifanUserBean subFeifanUserBean = FeifanUserBeanDaoHelper.getInstance().getDataById(UserBeanId);
        if (subFeifanUserBean == null) {
            subFeifanUserBean = new FeifanUserBean();
        }
        subFeifanUserBean.setIndex_id(UserBeanId);
        subFeifanUserBean.setUid(UserService.getInstance().getUserBean().getUid());
        subFeifanUserBean.setVipFlag(feifanUserBean.isVipFlag());
        subFeifanUserBean.setVipStartTime(feifanUserBean.getVipStartTime());
        subFeifanUserBean.setVipEndTime(feifanUserBean.getVipEndTime());
        FeifanUserBeanDaoHelper.getInstance().addData(subFeifanUserBean);
    }

    /**
     * 用户类型
     */
    public enum UserRoleEnum {
        /**
         * 未登录
         */
        NON_LOGIN(0),
        /**
         * 非VIP
         */
        NON_VIP(1),
        /**
         * VIP
         */
        IS_VIP(2);
        /**
         * Numeric code for each role: 0 for NON_LOGIN, 1 for NON_VIP and 2 for IS_VIP.
         */
        public int status;

        UserRoleEnum(int status) {
            this.status = status;
        }

    }
}
