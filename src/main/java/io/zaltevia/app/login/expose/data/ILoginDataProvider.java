/*
 * Login-module constants and verification-code requests exposed as an ARouter IProvider, obtained
 * through LoginCompManager.getLoginDataProvider. Other modules read result and request codes, the
 * register-guide flag, the Chinese area code and a drawable id from it instead of referencing
 * login classes.
 */
package io.zaltevia.app.login.expose.data;

import android.content.Context;

import androidx.annotation.DrawableRes;

import com.alibaba.android.arouter.facade.template.IProvider;

import io.zaltevia.baselibrary.http.bean.BaseResponseModel;
import io.reactivex.Observable;

public interface ILoginDataProvider extends IProvider {

    /**
     * Phone number and region code go in as separate strings, and the returned Observable carries
     * only the base response model.
     */
    Observable<BaseResponseModel> getVerifyCodeData(Context mContext, String phoneNumber, String regionCode);

    /**
     * Same arguments and result type as getVerifyCodeData, for the voice variant.
     */
    Observable<BaseResponseModel> getVoiceVerifyCodeData(Context mContext, String phoneNumber, String regionCode);


    /**
     * 获取中国区的区号
     *
     * @return 中国区号
     */
    String getChineseAreaCode();

    /**
     * 获取登出成功的错误码
     *
     * @return 登出成功的错误码
     */
    int getLoginOutSuccessResultCodeData();

    /**
     * 获取注册引导页的标志
     * @return 注册引导页的标志
     */
    boolean getRegisterGuideNeedShowData();

    /**
     * 获取注册引导页时候，去登陆页面获取到的登陆成功resultcode
     *
     * @return 登录成功的resultcode
     */
    int getRegisterGuideResultCodeData();

    /**
     * 国内区域列表的requestCode
     *
     * @return requestCode
     */
    int getRegionListRequestCodeData();

    /**
     * 状态背景drawable
     */
    @DrawableRes
    int getShapeLoginRegisterGuideLoginDrawable();

}
