/*
 * Keeps one locally cached membership record for the logged-in user and derives the user's role
 * from it. The record is stored through the DAO helper under a single fixed id. It is refreshed
 * from the member-info API, either fire-and-forget or as an Observable the caller subscribes to,
 * or it is rebuilt from a subscription result. Role and VIP checks consult the login state first
 * and then the cached VIP flag.
 */
package io.zaltevia.valmeto.service.user;

import android.content.Context;

import io.zaltevia.baselibrary.api.BaseJavaResponseModel;
import io.zaltevia.baselibrary.utils.SharePreferencesUtil;
import io.zaltevia.baselibrary.utils.ShowToast;
import io.zaltevia.bean.FeifanUserBean;
import io.zaltevia.valmeto.api.feifan.FeifanApi;
import io.zaltevia.app.feifan.model.FeifanSubscribeModel;
import io.zaltevia.valmeto.dao.user.FeifanUserBeanDaoHelper;
import io.zaltevia.valmeto.handler.UserBeanHandler;
import io.zaltevia.valmeto.service.AudioService;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.internal.functions.Functions;
import io.reactivex.schedulers.Schedulers;

public class FeifanUserService {
    /**
     * Every read and write uses this one id, so only one membership record is kept, whichever user
     * is logged in.
     */
    private static final String UserBeanId = "feifanUserBean";
    /**
     * Volatile so that the double-checked locking in getInstance never hands out a partly
     * constructed instance.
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

    public void clearFeifanUserInfo() {
        // When nothing is cached, the delete call through the helper is skipped.
        if (getUserBean() == null) return;
        FeifanUserBeanDaoHelper.getInstance().deleteAll();
    }

    public FeifanUserBean getUserBean() {
        FeifanUserBean bean = FeifanUserBeanDaoHelper.getInstance().getDataById(UserBeanId);
        return bean;
    }

    /**
     * 获取用户在飞翻中的角色状态
     */
    public UserRoleEnum getUserRole() {
        // Login is checked before the cache, so a record left behind by a logged-out session never
        // yields IS_VIP.
        boolean isLogin = UserService.getInstance().isLoggedIn();
        if (!isLogin) {
            return UserRoleEnum.NON_LOGIN;
        }
        FeifanUserBean userBean = getUserBean();
        // A missing record, because it was never loaded or was cleared, counts as NON_VIP rather
        // than an error.
        if (userBean != null && userBean.getVipFlag()) {
            return UserRoleEnum.IS_VIP;
        }
        return UserRoleEnum.NON_VIP;
    }

    /**
     * Returns true exactly when getUserRole() would return IS_VIP.
     */
    public boolean isVip() {
        boolean isLogin = UserService.getInstance().isLoggedIn();
        if (!isLogin) {
            return false;
        }
        FeifanUserBean userBean = getUserBean();
        if (userBean != null && userBean.getVipFlag()) {
            return true;
        }
        return false;
    }

    public void loadFeifanUserInfo(final Context context) {
        if (!UserService.getInstance().isLoggedIn()) {
            return;
        }
        // The just(1) seed followed by observeOn(io) makes the API call get built and run on the
        // io scheduler; results and errors are delivered on the main thread.
        Observable.just(1).observeOn(Schedulers.io()).flatMap(new Function<Integer, Observable<BaseJavaResponseModel<FeifanUserBean>>>() {
            @Override
            public Observable<BaseJavaResponseModel<FeifanUserBean>> apply(@NonNull Integer integer) throws Exception {
                return FeifanApi.getMemberInfo(context);
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<BaseJavaResponseModel<FeifanUserBean>>() {
            @Override
            public void accept(BaseJavaResponseModel<FeifanUserBean> model) throws Exception {
                // A response without data leaves the existing cached record untouched.
                if (model.getData() != null) {
                    updateUserBean(model.getData());
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(@NonNull Throwable throwable) throws Exception {
                // On failure the error message is shown as a short toast, and the cache is not
                // changed.
                ShowToast.Short(context, throwable.getMessage());
            }
        });
    }

    /**
     * 加载拉新补贴用户的阈值
     */
    public void loadFeifanUserOtherInfo(final Context context) {
        if (!UserService.getInstance().isLoggedIn()) {
            return;
        }
        // Errors are swallowed by the empty consumer.
        FeifanApi.hasThresholdDialog(context).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<BaseJavaResponseModel<Boolean>>() {
            @Override
            public void accept(BaseJavaResponseModel<Boolean> model) throws Exception {
                if (model.getData() != null) {
                    // Only an explicit false writes the preference, and it is keyed by the current
                    // user id; true or null data leaves any earlier value in place.
                    if (!model.getData()) {
                        SharePreferencesUtil.getInstance().putBoolean(context, "zaltevia_normal", "SP_27_" + UserBeanHandler.getUserId(), true);
                    }
                }
            }
        }, Functions.emptyConsumer());
    }


    /**
     * Unlike loadFeifanUserInfo there is no login check, and nothing runs until the caller
     * subscribes. It emits true when data arrived and was cached, and false otherwise; the cache
     * write happens on the main thread.
     */
    public Observable<Boolean> observableLoadFeifanUserInfo(final Context context) {
        return FeifanApi.getMemberInfo(context).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).map(new Function<BaseJavaResponseModel<FeifanUserBean>, Boolean>() {
            @Override
            public Boolean apply(BaseJavaResponseModel<FeifanUserBean> model) throws Exception {
                if (model.getData() != null) {
                    updateUserBean(model.getData());
                    return true;
                }
                return false;
            }
        });
    }

    public void updateUserBean(FeifanUserBean userBean) {
        // Forcing the fixed id makes each save target the same record. The uid lookup needs a
        // non-null logged-in user bean.
        userBean.setIndex_id(UserBeanId);
        userBean.setUid(UserService.getInstance().getUserBean().getUid());
        FeifanUserBeanDaoHelper.getInstance().addData(userBean);
    }

    public void updateUserBean(FeifanSubscribeModel vipProductModel) {
        // Audio playback is stopped and the floating view hidden before the membership changes.
        AudioService.stopAudioWithHideFloatView(false);
        // The existing record is reused so that fields other than uid, the VIP flag and the start
        // and end times are kept.
        FeifanUserBean userBean = FeifanUserBeanDaoHelper.getInstance().getDataById(UserBeanId);
        if (userBean == null) {
            userBean = new FeifanUserBean();
        }
        userBean.setIndex_id(UserBeanId);
        userBean.setUid(UserService.getInstance().getUserBean().getUid());
        userBean.setVipFlag(vipProductModel.isVipFlag());
        userBean.setVipStartTime(vipProductModel.getVipStartTime());
        userBean.setVipEndTime(vipProductModel.getVipEndTime());
        FeifanUserBeanDaoHelper.getInstance().addData(userBean);
    }

    public enum UserRoleEnum {
        /**
         * 用户未登录
         */
        NON_LOGIN(0),

        /**
         * 非会员用户
         */
        NON_VIP(1),

        /**
         * 会员用户
         */
        IS_VIP(2);

        /**
         * Numeric code per role: 0 not logged in, 1 non-member, 2 member.
         */
        public int status;

        UserRoleEnum(int status) {
            this.status = status;
        }
    }

}
