/*
 * Declares the two sides of the small-target share screen: the presenter requests certificate
 * data, and the view receives either the result or the failure.
 */
package io.zaltevia.valmeto.book.smalltarget;

import io.zaltevia.valmeto.api.CertificatesViewResponseModel;

/**
 * 说明：小目标分享contract
 */

public class SmallTargetCertificateShareContract {

    public interface SmallTargetView {

        /**
         * Receives the certificate data returned for either presenter request.
         */
        void onResultSmallTargetShare(CertificatesViewResponseModel responseModel);

        /**
         * 获取vip失败回调
         */
        void onResultAddVipFailed(Throwable e);
    }

    public interface SmallTargetSharePresenter {

        /**
         * 小目标分享
         */
        void onRequestSmallTargetShareInfo(boolean newVer);

        /**
         * 获取新用户小目标
         */
        void onRequestSmallTargetNewShareInfo(boolean newVer);

    }
}
