/*
 * Enum form of the UserRoleConstants codes; each constant keeps its code in status, and
 * FeifanUserHelper.getUserRole can produce every value except GENERAL.
 */
package io.zaltevia.app.feifan.user;

public enum FeifanUserRole {
    GENERAL(UserRoleConstants.GENERAL), NON_LOGIN(UserRoleConstants.NON_LOGIN), EXPERIENCE(UserRoleConstants.EXPERIENCE), EXPERIENCE_EXPIRED(UserRoleConstants.EXPERIENCE_EXPIRED), VIP(UserRoleConstants.VIP), VIP_EXPIRED(UserRoleConstants.VIP_EXPIRED), OTHER(UserRoleConstants.OTHER);

    public int status;

    FeifanUserRole(int status) {
        this.status = status;
    }

    public int getStatus() {
        return status;
    }
}
