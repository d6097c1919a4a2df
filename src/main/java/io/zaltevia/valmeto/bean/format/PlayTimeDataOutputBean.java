/*
 * Converts a play-time record between a PlayTimeDataBean and a compact JSON string.
 * formatToPlayTimeData copies the bean's twelve values into short-named fields. toJson then writes
 * them with Gson, and formatToObj parses such a string back into an instance. Both static
 * factories return null, not an empty object, when given null or empty input, so callers must
 * null-check the result.
 */
package io.zaltevia.valmeto.bean.format;

import android.text.TextUtils;

import com.google.gson.Gson;

import io.zaltevia.valmeto.bean.PlayTimeDataBean;

public class PlayTimeDataOutputBean {

    // Field names double as the Gson JSON keys.
    private int                                   aa;
    /**
     * Together with ac, ad and ae, holds the ids that formatToPlayTimeData copies from getBookId,
     * getFragmentId, getProgramId and getAlbumId, in that order.
     */
    private long                                ab;
    private long                                ac;
    private long                                ad;
    private long                                ae;
    /**
     * af and ag receive getStarttime and getEndtime as ints, while ah and ai receive getEventType
     * and getIsDownload.
     */
    private int                                    af;
    private int                                    ag;
    private int                                    ah;
    private int                                    ai;

    /**
     * Receives getResourcdId; it is the only reference field, so it is the only one that stays
     * null when unset.
     */
    private String                                bu;
    /**
     * cm and cn receive getSysStartTime and getSysEndTime as longs, kept apart from the int times
     * in af and ag.
     */
    private long                                cm;
    private long                                cn;


    /**
     * A null or "" string returns null without touching Gson. Non-empty malformed JSON makes Gson
     * throw. JSON keys missing from the string leave their fields at 0 or null.
     */
    public static PlayTimeDataOutputBean formatToObj(String s){

        PlayTimeDataOutputBean playTimeDataBean = null;

        if(!TextUtils.isEmpty(s)){
            playTimeDataBean = new Gson().fromJson(s,PlayTimeDataOutputBean.class);
        }


        return playTimeDataBean;

    }

    /**
     * 格式转化
     */
    public static PlayTimeDataOutputBean formatToPlayTimeData(PlayTimeDataBean bean){

        // A null source yields null. Otherwise every field is copied as returned, with no range or
        // null checks.
        PlayTimeDataOutputBean outputBean = null;

        if(bean != null){
            outputBean = new PlayTimeDataOutputBean();

            outputBean.aa = bean.getType();
            outputBean.ab = bean.getBookId();
            outputBean.ac = bean.getFragmentId();
            outputBean.ad = bean.getProgramId();
            outputBean.ae = bean.getAlbumId();
            outputBean.af = bean.getStarttime();
            outputBean.ag = bean.getEndtime();
            outputBean.ah = bean.getEventType();
            outputBean.ai = bean.getIsDownload();
            outputBean.bu = bean.getResourcdId();
            outputBean.cm = bean.getSysStartTime();
            outputBean.cn = bean.getSysEndTime();
        }


        return outputBean;

    }

    public int getAa() {
        return aa;
    }

    public long getAb() {
        return ab;
    }

    public long getAc() {
        return ac;
    }

    public long getAd() {
        return ad;
    }

    public long getAe() {
        return ae;
    }

    public int getAf() {
        return af;
    }

    public int getAg() {
        return ag;
    }

    public int getAh() {
        return ah;
    }

    public int getAi() {
        return ai;
    }

    public String getBu() {
        return bu;
    }

    public long getCm() {
        return cm;
    }

    public long getCn() {
        return cn;
    }

    /**
     * Setters store the value as given, with no validation, and return nothing, so they can't be
     * chained.
     */
    public void setAa(int aa) {
        this.aa = aa;
    }

    public void setAb(long ab) {
        this.ab = ab;
    }

    public void setAc(long ac) {
        this.ac = ac;
    }

    public void setAd(long ad) {
        this.ad = ad;
    }

    public void setAe(long ae) {
        this.ae = ae;
    }

    public void setAf(int af) {
        this.af = af;
    }

    public void setAg(int ag) {
        this.ag = ag;
    }

    public void setAh(int ah) {
        this.ah = ah;
    }

    public void setAi(int ai) {
        this.ai = ai;
    }

    public void setBu(String bu) {
        this.bu = bu;
    }

    public void setCm(long cm) {
        this.cm = cm;
    }

    public void setCn(long cn) {
        this.cn = cn;
    }

    /**
     * Gson by default leaves out null fields, so a null bu drops its key while the numeric fields
     * are always written. Passing the result to formatToObj gives back an instance with the same
     * values.
     */
    public String toJson(){
        return new Gson().toJson(this,PlayTimeDataOutputBean.class);
    }
}
