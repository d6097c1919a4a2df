/*
 * Pairs a user description with a join date for one entry in a list of users. The isNewLight flag
 * lives only on the client: it is set through the constructor or setter and never read from or
 * written to JSON.
 */
package io.zaltevia.valmeto.api;

public class ImpactUser {
    private String userDesc;
    private String joinDate;
    /**
     * Gson skips transient fields by default, so this stays false after parsing until code sets
     * it.
     */
    private transient boolean isNewLight;

    public ImpactUser() {
    }

    public ImpactUser(String userDesc, String joinDate) {
        this.userDesc = userDesc;
        this.joinDate = joinDate;
    }


    public ImpactUser(String userDesc, String joinDate, boolean isNewLight) {
        this.userDesc = userDesc;
        this.joinDate = joinDate;
        this.isNewLight = isNewLight;
    }

    public String getUserDesc() {
        return userDesc;
    }

    public void setUserDesc(String userDesc) {
        this.userDesc = userDesc;
    }

    public String getJoinDate() {
        return joinDate;
    }

    public void setJoinDate(String joinDate) {
        this.joinDate = joinDate;
    }

    public boolean isNewLight() {
        return isNewLight;
    }

    public void setNewLight(boolean newLight) {
        isNewLight = newLight;
    }
}
