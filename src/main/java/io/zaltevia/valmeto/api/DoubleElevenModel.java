/*
 * Holds five nullable Long values, plus getters and setters: the start and end of a formal
 * activity, the start and end of a pre-heating activity, and the server's current time.
 * getLocalData reads a saved instance back through DataCacheManager. The class has no other logic.
 */
package io.zaltevia.valmeto.api;

import io.zaltevia.baselibrary.utils.DataCacheManager;
import io.zaltevia.valmeto.MainApplication;

public class DoubleElevenModel {
    /**
     * All five fields are boxed Long, so each one can be null. A caller must check for null before
     * unboxing or comparing with a primitive long.
     */
    private Long formalActivityEndDate;
    private Long formalActivityStartDate;
    private Long preHeatingActivityEndDate;
    private Long preHeatingActivityStartDate;
    private Long serverCurrentTime;

    /**
     * Reads the cached copy stored under "SP_3" in the "zaltevia_normal" cache. It uses the
     * application context, so it can be called without an Activity.
     */
    public static DoubleElevenModel getLocalData(){
        return DataCacheManager.getInstance().getObject(MainApplication.getInstance().getApplicationContext(), "zaltevia_normal", "SP_3", DoubleElevenModel.class);
    }

    public Long getFormalActivityEndDate() {
        return formalActivityEndDate;
    }

    public void setFormalActivityEndDate(Long formalActivityEndDate) {
        this.formalActivityEndDate = formalActivityEndDate;
    }

    public Long getFormalActivityStartDate() {
        return formalActivityStartDate;
    }

    public void setFormalActivityStartDate(Long formalActivityStartDate) {
        this.formalActivityStartDate = formalActivityStartDate;
    }

    public Long getPreHeatingActivityEndDate() {
        return preHeatingActivityEndDate;
    }

    public void setPreHeatingActivityEndDate(Long preHeatingActivityEndDate) {
        this.preHeatingActivityEndDate = preHeatingActivityEndDate;
    }

    public Long getPreHeatingActivityStartDate() {
        return preHeatingActivityStartDate;
    }

    public void setPreHeatingActivityStartDate(Long preHeatingActivityStartDate) {
        this.preHeatingActivityStartDate = preHeatingActivityStartDate;
    }

    public Long getServerCurrentTime() {
        return serverCurrentTime;
    }

    public void setServerCurrentTime(Long serverCurrentTime) {
        this.serverCurrentTime = serverCurrentTime;
    }
}
