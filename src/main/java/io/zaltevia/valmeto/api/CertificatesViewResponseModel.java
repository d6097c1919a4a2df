/*
 * Response pairing a user certificate with an int small-target status, both behind getters and
 * setters.
 */
package io.zaltevia.valmeto.api;

import io.zaltevia.baselibrary.http.bean.BaseResponseModel;
import io.zaltevia.baselibrary.user.bean.UserCertificateModel;

public class CertificatesViewResponseModel  extends BaseResponseModel {
    private UserCertificateModel  userCertificate;
    /**
     * Primitive int, so it reads 0 until set, while userCertificate stays null until set.
     */
    private int userSmallTargetStatus;

    public UserCertificateModel getUserCertificate() {
        return userCertificate;
    }

    public int getUserSmallTargetStatus() {
        return userSmallTargetStatus;
    }

    public void setUserCertificate(UserCertificateModel userCertificate) {
        this.userCertificate = userCertificate;
    }

    public void setUserSmallTargetStatus(int userSmallTargetStatus) {
        this.userSmallTargetStatus = userSmallTargetStatus;
    }

}
