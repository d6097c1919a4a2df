/*
 * Checks the name, mobile, area and detailed-address fields of an address before saving. For each
 * field it publishes an error text and a visibility flag as LiveData for the layout to show. Each
 * check method posts both values and returns whether the field is valid, clearing the error on
 * success. guard runs all four checks so every field's message refreshes in one pass. Values are
 * set with postValue, so observers receive them later on the main thread.
 */
package io.zaltevia.lib.basic.address;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.MutableLiveData;

import io.zaltevia.app.base.expose.address.UserAddressModel;
import io.zaltevia.baselibrary.utils.StringUtil;

/**
 * 保存会执行检查 -- 是否有效
 */
public class EditAddressCommitGuard {

    /**
     * Each visibility flag starts false and each error string starts with no value, so no error
     * shows before the first check.
     */
    private final MutableLiveData<Boolean> mGuardAddressVisible;

    private final MutableLiveData<Boolean> mGuardAreaVisible;

    private final MutableLiveData<Boolean> mGuardMobileVisible;

    private final MutableLiveData<Boolean> mGuardUsernameVisible;

    private final MutableLiveData<String> mGuardAddressString;

    private final MutableLiveData<String> mGuardAreaString;

    private final MutableLiveData<String> mGuardMobileString;

    private final MutableLiveData<String> mGuardUsernameString;

    public EditAddressCommitGuard() {

        mGuardUsernameString = new MutableLiveData<>();
        mGuardUsernameVisible = new MutableLiveData<>(false);

        mGuardMobileString = new MutableLiveData<>();
        mGuardMobileVisible = new MutableLiveData<>(false);

        mGuardAreaString = new MutableLiveData<>();
        mGuardAreaVisible = new MutableLiveData<>(false);

        mGuardAddressString = new MutableLiveData<>();
        mGuardAddressVisible = new MutableLiveData<>(false);

    }

    /**
     * Null or empty counts as missing. A valid name posts null text, which clears an earlier
     * message.
     */
    public boolean checkUsername(@Nullable String username) {
        boolean isIllegal = StringUtil.isNullOrEmpty(username);
        mGuardUsernameString.postValue(isIllegal ? "请填写姓名" : null);
        mGuardUsernameVisible.postValue(isIllegal);
        return !isIllegal;
    }

    /**
     * Three outcomes, in order. Null or empty gives the "fill in" prompt. Shorter than 11
     * characters, or not starting with "1", gives the format error. Anything else passes. For
     * example, "1380013800" (10 digits) fails the length test, "23800138000" fails the prefix
     * test, "13800138000" passes, and a string longer than 11 that starts with "1" also passes.
     */
    public boolean checkMobile(@Nullable String mobile) {
        boolean isIllegal = StringUtil.isNullOrEmpty(mobile);
        if (isIllegal) {
            mGuardMobileString.postValue("请填写手机号");
            mGuardMobileVisible.postValue(true);
            return false;
        } else if (mobile.length() < 11 || !mobile.startsWith("1")) {
            mGuardMobileString.postValue("手机号码格式不正确");
            mGuardMobileVisible.postValue(true);
            return false;
        } else {
            mGuardMobileString.postValue(null);
            mGuardMobileVisible.postValue(false);
            return true;
        }
    }

    /**
     * Receives the combined region text from the model, so it is empty until an area has been
     * picked.
     */
    public boolean checkArea(@Nullable String area) {
        boolean isIllegal = StringUtil.isNullOrEmpty(area);
        mGuardAreaString.postValue(isIllegal ? "请选择所在地区" : null);
        mGuardAreaVisible.postValue(isIllegal);
        return !isIllegal;
    }

    public boolean checkAddress(@Nullable String address) {
        boolean isIllegal = StringUtil.isNullOrEmpty(address);
        mGuardAddressString.postValue(isIllegal ? "请填写详细地址" : null);
        mGuardAddressVisible.postValue(isIllegal);
        return !isIllegal;
    }

    public MutableLiveData<Boolean> getGuardUsernameVisible() {
        return mGuardUsernameVisible;
    }

    public MutableLiveData<String> getGuardAddressString() {
        return mGuardAddressString;
    }

    public MutableLiveData<Boolean> getGuardAddressVisible() {
        return mGuardAddressVisible;
    }

    public MutableLiveData<String> getGuardAreaString() {
        return mGuardAreaString;
    }

    public MutableLiveData<Boolean> getGuardAreaVisible() {
        return mGuardAreaVisible;
    }

    public MutableLiveData<String> getGuardMobileString() {
        return mGuardMobileString;
    }

    public MutableLiveData<Boolean> getGuardMobileVisible() {
        return mGuardMobileVisible;
    }

    public MutableLiveData<String> getGuardUsernameString() {
        return mGuardUsernameString;
    }

    /**
     * Each result is stored before combining, so all four checks always run. Joining the calls
     * with && directly would stop at the first failure and leave the later fields' messages stale.
     */
    public boolean guard(@NonNull UserAddressModel model) {
        boolean guardUsernameResult = checkUsername(model.getContactName());

        boolean guardMobileResult = checkMobile(model.getContactMobile());

        boolean guardAreaResult = checkArea(model.combineProvinceToStreet());

        boolean guardAddressResult = checkAddress(model.getDetailedAddress());

        return guardUsernameResult && guardMobileResult && guardAreaResult && guardAddressResult;
    }

}
