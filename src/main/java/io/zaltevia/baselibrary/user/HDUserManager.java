/*
 * Keeps one stored UserBean record under a fixed id and answers login, VIP and role questions from
 * it. All reads go through getUserBean, which creates and stores an empty record when none is
 * found, so callers always receive a bean. Server data enters through UserModelToBean, which
 * copies a UserInfoModel onto the current stored bean. That method does not save the copied
 * fields, so updateUserBean must be called afterwards to keep them. getUserRole reduces the stored
 * token, VIP flag, trial flag and status text to one UserRoleEnum value.
 */
package io.zaltevia.baselibrary.user;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import io.zaltevia.baselibrary.user.bean.UserInfoModel;
import io.zaltevia.baselibrary.user.dao.UserBeanDaoHelper;
import io.zaltevia.baselibrary.utils.StringUtil;
import io.zaltevia.bean.UserBean;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class HDUserManager {

    /**
     * Each status number equals the constant's ordinal, from 0 for NO_ADMISSION up to 6 for
     * NO_LOGIN.
     */
    public enum UserRoleEnum {
        NO_ADMISSION(0),    // 限制登录
        IS_VIP(1),          // 会员
        VIP_EXPIRE(2),      // 会员到期
        IS_TRIAL(3),        // 试用会员标识
        TRIAL_EXPIRE(4),    // 试用会员到期
        UN_KNOWN(5),        // 其他情况
        NO_LOGIN(6);        // 未登录

        public int status;

        UserRoleEnum(int status) {
            this.status = status;
        }
    }

    /**
     * Every read and write in this class uses this one key, so they all target the same user
     * record.
     */
    public final static String UserBeanId = "userBean";

    /**
     * Holder idiom: the instance is created when HDUserManagerHolder is first initialised. The JVM
     * does that once, thread-safely, on the first getInstance call.
     */
    @SuppressLint("StaticFieldLeak")
    public final static HDUserManager getInstance() {
        return HDUserManager.HDUserManagerHolder.instance;
    }

    public static class HDUserManagerHolder {
        @SuppressLint("StaticFieldLeak")
        private final static HDUserManager instance = new HDUserManager();

        private HDUserManagerHolder() {
        }
    }

    private HDUserManager() {
    }

    /**
     * The bean must exist and its token must be non-empty; a bean whose token is null or "" counts
     * as logged out.
     */
    public boolean isLoggedIn(UserBean user) {
        return user != null && !TextUtils.isEmpty(user.getToken());
    }

    public boolean isLoggedIn() {
        UserBean userBean = getUserBean();
        return isLoggedIn(userBean);
    }

    /**
     * The stored bean is read twice, once inside isLoggedIn and once here. A null VIP flag counts
     * as not VIP.
     */
    public boolean isVip() {
        if (!isLoggedIn()) {
            return false;
        }
        UserBean userBean = getUserBean();
        return userBean != null && userBean.getIs_vip() != null ? userBean.getIs_vip() : false;
    }

    /**
     * Never returns null. On a miss it builds a bean with the fixed id, passes it to addData and
     * returns that same instance, so the first call on an empty store leaves an empty record
     * behind.
     */
    public UserBean getUserBean() {
        UserBean userBean = UserBeanDaoHelper.getInstance().getDataById(UserBeanId);
        if (userBean == null) {
            userBean = new UserBean(UserBeanId);
            // 当userBean 为null时，将userBean进行缓存
            UserBeanDaoHelper.getInstance().addData(userBean);
        }
        return userBean;
    }

    /**
     * Returns -1 whenever the stored bean's uid is null.
     */
    public long getUserId() {
        UserBean userBean = getUserBean();
        if (userBean != null) {
            Long uid = userBean.getUid();
            if (uid != null) {
                return uid;
            }
        }
        return -1;
    }

    /**
     * Replaces whatever index id the caller set with the fixed key before saving, so later
     * getUserBean calls find this bean. A null argument throws NullPointerException.
     */
    public void updateUserBean(UserBean userBean) {
        userBean.setIndex_id(UserBeanId);
        UserBeanDaoHelper.getInstance().addData(userBean);
    }

    /**
     * Starts from the currently stored bean, so any field not assigned below keeps its old value.
     */
    public UserBean UserModelToBean(UserInfoModel userModel) {
        UserBean userBean = getUserBean();

        userBean.setUid(userModel.getUid());
        userBean.setUsername(userModel.getUsername());
        userBean.setToken(userModel.getToken());
        userBean.setIs_vip(userModel.getIs_vip());
        userBean.setIs_trial(userModel.getTrial());
        // The int status is stored as text. For example, 0 becomes "0", which getUserRole maps to
        // NO_ADMISSION.
        userBean.setUserStatus(String.valueOf(userModel.getUserStatus()));
        userBean.setAvatarUrl(userModel.getAvatarUrl());
        userBean.setExpire_time(userModel.getExpire_time());
        userBean.setEmail(userModel.getEmail());
        userBean.setPoint(userModel.getPoint());
        userBean.setGender(userModel.getGender());
        // A text such as "19900215" becomes a Date. An empty or unparseable text stores null.
        userBean.setDate_of_birth(parseDateOfBirth(userModel.getBirthDate()));
        userBean.setOccupation(userModel.getOccupation());
        userBean.setMarital_status(userModel.getMaritalStatus());
        userBean.setInterest(userModel.getInterest());
        userBean.setAccountBalance(userModel.getAccountBalance());
        // When the model has no address info, each id falls back to -1 here and each name falls
        // back to "" below.
        userBean.setProvinceId(userModel.getUserAddressInfo() == null ? -1L : userModel.getUserAddressInfo().getProvinceId());
        userBean.setCityId(userModel.getUserAddressInfo() == null ? -1L : userModel.getUserAddressInfo().getCityId());
        userBean.setDistrictId(userModel.getUserAddressInfo() == null ? -1L : userModel.getUserAddressInfo().getDistrictId());
        userBean.setStreetId(userModel.getUserAddressInfo() == null ? -1L : userModel.getUserAddressInfo().getStreetId());
        userBean.setProvinceName(userModel.getUserAddressInfo() == null ? "" : userModel.getUserAddressInfo().getProvinceName());
        userBean.setCityName(userModel.getUserAddressInfo() == null ? "" : userModel.getUserAddressInfo().getCityName());
        userBean.setDistrictName(userModel.getUserAddressInfo() == null ? "" : userModel.getUserAddressInfo().getDistrictName());
        userBean.setStreetName(userModel.getUserAddressInfo() == null ? "" : userModel.getUserAddressInfo().getStreetName());
        userBean.setDetailAddress(userModel.getUserAddressInfo() == null ? "" : userModel.getUserAddressInfo().getDetailAddress());
        // A promo type of 0 is stored as 1; any other value is kept, so 3 stays 3.
        userBean.setUserPromoType(userModel.getUserPromoType() == 0 ? 1 : userModel.getUserPromoType());
        userBean.setEducation(userModel.getEducation());
        userBean.setBelong(userModel.getBelong() == null ? "" : userModel.getBelong());
        userBean.setCityBlong(userModel.getCityBlong() == null ? "" : userModel.getCityBlong());
        userBean.setProBlong(userModel.getProBlong() == null ? "" : userModel.getProBlong());
        userBean.setWxSubscribedStatus(userModel.getWxSubscribedStatus());
        userBean.setBindWeChat(userModel.isBindWeChat());
        // A null non-mainland flag is stored as "false", the same as an explicit false.
        userBean.setTag1(userModel.getNonMainland() != null && userModel.getNonMainland() ? "true" : "false");
        return userBean;
    }

    public UserRoleEnum getUserRole() {
        return getUserRole(getUserBean());
    }

    /**
     * Decision order: a null bean or no login gives NO_LOGIN, then status "0" gives NO_ADMISSION,
     * then the VIP and trial flags pick one of four membership roles. The login test calls
     * isLoggedIn(), which reads the stored bean rather than this argument.
     */
    public UserRoleEnum getUserRole(UserBean userBean) {
        if (userBean == null) {
            return UserRoleEnum.NO_LOGIN;
        } else if (isLoggedIn()) {
            boolean isVip = false;
            // Trial defaults to true. So a VIP with no trial flag gets IS_TRIAL, and a non-VIP
            // with no trial flag gets TRIAL_EXPIRE.
            boolean isTrial = true;
            if (userBean != null && userBean.getIs_vip() != null) {
                isVip = userBean.getIs_vip();
            }
            if (userBean != null && userBean.getIs_trial() != null) {
                isTrial = userBean.getIs_trial();
            }
            // 是否限制登录；默认不限制
            String userStatus = userBean != null ? userBean.getUserStatus() : "-1";
            // A null or empty status becomes "-1", which does not equal "0", so the user is not
            // restricted.
            if (StringUtil.isNullOrEmpty(userStatus)) {
                userStatus = "-1";
            }
            // Restriction beats membership: status "0" returns NO_ADMISSION even when is_vip is
            // true.
            if (userStatus.equals("0")) {
                return UserRoleEnum.NO_ADMISSION;
            } else if (isVip) {
                if (isTrial) {
                    return UserRoleEnum.IS_TRIAL;
                } else {
                    return UserRoleEnum.IS_VIP;
                }
            } else {
                // 用户到期 分为正式会员到期和试用会员到期
                if (isTrial) {
                    return UserRoleEnum.TRIAL_EXPIRE;
                } else {
                    return UserRoleEnum.VIP_EXPIRE;
                }
            }
        } else {
            return UserRoleEnum.NO_LOGIN;
        }
    }

    /**
     * Uses the pattern yyyyMMdd, so "20001231" parses to 31 December 2000. A ParseException is
     * caught and gives null, and a new formatter is built on each call.
     */
    public Date parseDateOfBirth(String dateText) {
        if (TextUtils.isEmpty(dateText)) {
            return null;
        } else {
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd", Locale.CHINESE);
            try {
                return dateFormat.parse(dateText);
            } catch (ParseException e) {
                return null;
            }
        }
    }
}
