/*
 * Keeps one Feifan user in memory, backed by a single database row keyed by UserBeanId, and
 * refreshes it from the member-info API. Both refresh paths concatenate a cached-user source,
 * gated by a UserCacheHelper predicate, with a network load, and take the first user emitted. That
 * user, or null, is posted on EventBus as a FeiFanUserUpdateEvent on the main thread. A network
 * user is merged into the row, becomes mUser only if that write succeeds, and restarts the cache
 * window.
 */
package io.zaltevia.app.feifan.user;

import io.zaltevia.app.feifan.api.FeifanApiService;
import io.zaltevia.app.feifan.db.FeifanUserBeanDaoHelper;
import io.zaltevia.app.feifan.event.FeiFanUserUpdateEvent;
import io.zaltevia.baselibrary.http.bean.BaseJavaResponseModel;
import io.zaltevia.baselibrary.utils.LogUtil;
import io.zaltevia.bean.FeifanUser;
import io.zaltevia.lib.basic.base.app.BaseLibApplication;
import io.zaltevia.lib.basic.service.AudioService;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import org.greenrobot.eventbus.EventBus;

/**
 * 获取飞范用户信息
 */
public class FeifanUserManager {

    private static final String LOG_TAG = "FEIFANUSER";

    private static final String UserBeanId = "feifanUserBean";

    /**
     * Filled lazily from the database by getUser and replaced by updateUser; null means the next
     * getUser reads the database again.
     */
    private static FeifanUser mUser;

    public static void clearLoginState(){
        mUser = null;

        //重置是否获取过体验会员
        FeifanUserHelper.updateNeedGetExperienceVip(false);
        FeifanUserHelper.hasGetExperienceVip = false;

        // Deletes only when a row is readable under UserBeanId; if the database read fails, the
        // rows are left in place.
        if (getUserFromDb() == null) {
            return;
        }

        FeifanUserBeanDaoHelper.getInstance().deleteAll();
    }

    public static FeifanUser getUser() {
        if (mUser == null) {
            mUser = getUserFromDb();
        }
        // Never returns null: with no row, a fresh FeifanUser is cached in mUser without being
        // written to the database, and that same object is returned until updateUser or
        // clearLoginState replaces it.
        if (mUser == null) {
            mUser = new FeifanUser();
        }
        return mUser;
    }

    public static void getUserAsync() {
        // getUser never yields null, and errors become a placeholder user, so the cached source
        // always passes this non-null filter. firstElement then completes on it, and the network
        // load is never subscribed on this path.
        Observable concat = Observable.concat(getUserObservable().filter(UserCacheHelper.getAsynFilterCondition()), loadUserInfo());
        concat.subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .firstElement()
                .subscribe(user -> pushUpdateEvent((FeifanUser) user)
                        , throwable -> pushUpdateEvent(null)
                        , () -> pushUpdateEvent(null));

    }

    private static FeifanUser getUserFromDb() {
        FeifanUser feifanUser = null;
        try {
            feifanUser = FeifanUserBeanDaoHelper.getInstance().getDataById(UserBeanId);
        } catch (Exception e) {
            LogUtil.e("读取数据库失败!");
            feifanUser = null;
        }
        return feifanUser;
    }

    public static void getUserFromNet(boolean isForce) {
        getUserFromNet(isForce, false);
    }

    public static void getUserFromNet(boolean isForce, boolean isRefreshUI) {
        // With isForce the filter rejects the cached user and the API is always called; otherwise
        // a cached user is reused only inside the two-minute window. An empty response completes
        // the chain and an error fails it; both post a null user with isRefreshUI false.
        Observable concat = Observable.concat(getUserObservable().filter(UserCacheHelper.getLoadFilterCondition(isForce)), loadUserInfo());
        concat.subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .firstElement()
                .subscribe(user -> pushUpdateEvent((FeifanUser) user, isRefreshUI)
                        , throwable -> pushUpdateEvent(null)
                        , () -> pushUpdateEvent(null));
    }

    /**
     * A failure in getUser becomes a user marked USERBEAN_EMPTY, which getLoadFilterCondition
     * rejects, so the network load runs instead.
     */
    private static Observable<FeifanUser> getUserObservable() {
        return Observable.just(1)
                .map(integer -> getUser())
                .onErrorReturn(throwable -> new FeifanUser(UserCacheHelper.USERBEAN_EMPTY));
    }

    private static Observable<FeifanUser> loadUserInfo() {
        return Observable.just(1)
                .flatMap(integer -> FeifanApiService.getMemberInfo(BaseLibApplication.getApplication()))
                .flatMap(memberInfoResult -> onLoadUserComplete(memberInfoResult));
    }

    private static Observable<FeifanUser> onLoadUserComplete(BaseJavaResponseModel<FeifanUser> memberInfoResult) {
        // A null response or null data yields an empty stream, so nothing is stored and the
        // subscriber's completion handler posts null.
        if (memberInfoResult == null || memberInfoResult.getData() == null) {
            return Observable.empty();
        }
        return Observable.just(memberInfoResult)
                .map(responseModel -> memberInfoResult.getData())
                .doOnNext(feifanUser -> {
                    // The load time is stamped even when the database write failed.
                    updateUser(feifanUser);
                    UserCacheHelper.updateLoadTime();
                });
    }

    public static void onRefreshFeifanUser() {
        getUserFromNet(true);
    }

    private static void pushUpdateEvent(FeifanUser user) {
        FeiFanUserUpdateEvent event = new FeiFanUserUpdateEvent(user, false);
        EventBus.getDefault().post(event);
    }

    private static void pushUpdateEvent(FeifanUser user, boolean isRefreshUI) {
        FeiFanUserUpdateEvent event = new FeiFanUserUpdateEvent(user, isRefreshUI);
        EventBus.getDefault().post(event);
    }

    private static void updateUser(FeifanUser user) {
        if (user == null) {
            return;
        }
        // mUser becomes the network object itself, not the merged database row, and only after the
        // write succeeded; on failure the previous mUser stays.
        if (updateUserToDb(user)) {
            user.setIndex_id(UserBeanId);
            mUser = user;
        }
    }

    private static boolean updateUserToDb(FeifanUser user) {
        if (user == null) {
            return false;
        }
        try {
            // The stored row is read first so its old status can be compared, and so that fields
            // not copied below keep their stored values.
            FeifanUser feifanUser = FeifanUserBeanDaoHelper.getInstance().
                    getDataById(UserBeanId);
            if (feifanUser == null) {
                feifanUser = new FeifanUser();
            }

            //会员状态改变后停止播放
            // 仅当两者的值都不为null时才符合状态改变, 否则状态不会改变
            if (feifanUser.getUserStatus() != null && user.getUserStatus() != null
                    && !feifanUser.getUserStatus().equals(user.getUserStatus())) {
                AudioService.stopAudioWithHideFloatView(false);
            }

            // Six fields are copied from the network user and the id is forced to UserBeanId
            // before addData writes the merged row; any exception makes this method return false.
            feifanUser.setIndex_id(UserBeanId);
            feifanUser.setAnonymous(user.getAnonymous());
            feifanUser.setEndTime(user.getEndTime());
            feifanUser.setJoined(user.getJoined());
            feifanUser.setStartTime(user.getStartTime());
            feifanUser.setUserStatus(user.getUserStatus());
            feifanUser.setVipPrice(user.getVipPrice());
            FeifanUserBeanDaoHelper.getInstance().addData(feifanUser);
            return true;
        } catch (Exception e) {
            LogUtil.e(LOG_TAG, "存入数据库失败!");
        }
        return false;
    }
}
