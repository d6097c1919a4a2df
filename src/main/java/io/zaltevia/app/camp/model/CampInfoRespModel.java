/*
 * Wraps the camp detail response and also serves as the header list item bound to
 * header_camp_detail. It pairs the camp description in trainingCampInfoVo with the user's join
 * state, joined phase, admission image, contact address and address flags.
 */
package io.zaltevia.app.camp.model;

import io.zaltevia.app.base.expose.address.UserAddressModel;
import io.zaltevia.app.camp.R;
import io.zaltevia.app.camp.view.DataBindingAdapter;

import java.util.Locale;

public final class CampInfoRespModel implements DataBindingAdapter.IItem {

    private String admissionImg;

    /**
     * contact, addressRequired and bindActual are public fields that are read and written directly
     * rather than through accessors.
     */
    public UserAddressModel contact;

    private CampPhaseModel currentTrainingCampPhase;

    // 是否是当前期报名成功
    private boolean joined;

    private int phase;

    /**
     * Starts true; this class only stores and returns it.
     */
    private boolean detailSelect = true;

    private CampInfoModel trainingCampInfoVo;

    private String wechat;

    //收货信息是否需要  1:需要
    public int addressRequired = 1;

    //是否已经填写了收货信息
    public boolean bindActual;

    public String getAdmissionImg() {
        return admissionImg;
    }

    public CampPhaseModel getCurrentTrainingCampPhase() {
        return currentTrainingCampPhase;
    }

    public boolean getDetailSelect() {
        return detailSelect;
    }

    public String getJoinedSession() {
        // Builds the joined-phase text from phase with the default locale, so phase 3 gives
        // 您已报名第3期. The text is built whatever joined holds.
        return String.format(Locale.getDefault(), "您已报名第%d期", phase);
    }

    @Override
    public int getLayout() {
        return R.layout.header_camp_detail;
    }

    public int getPhase() {
        return phase;
    }

    public CampInfoModel getTrainingCampInfoVo() {
        return trainingCampInfoVo;
    }

    public String getWechat() {
        return wechat;
    }

    public boolean isJoined() {
        return this.joined;
    }

    public void setAdmissionImg(String admissionImg) {
        this.admissionImg = admissionImg;
    }

    public void setCurrentTrainingCampPhase(CampPhaseModel currentTrainingCampPhase) {
        this.currentTrainingCampPhase = currentTrainingCampPhase;
    }

    public void setDetailSelect(boolean detailSelect) {
        this.detailSelect = detailSelect;
    }

    public void setJoined(boolean joined) {
        this.joined = joined;
    }

    public void setPhase(int phase) {
        this.phase = phase;
    }

    public void setTrainingCampInfoVo(CampInfoModel trainingCampInfoVo) {
        this.trainingCampInfoVo = trainingCampInfoVo;
    }

    public void setWechat(String wechat) {
        this.wechat = wechat;
    }
}
