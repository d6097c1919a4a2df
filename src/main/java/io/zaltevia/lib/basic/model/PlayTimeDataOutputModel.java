/*
 * Holds the same playback timing event as PlayTimeDataModel, using short field names that become
 * the JSON keys. It converts from the full-name model, reads itself from a JSON string, and writes
 * itself back to JSON. Renaming any field changes the JSON keys and stops older strings from being
 * read into it.
 */
package io.zaltevia.lib.basic.model;

import android.text.TextUtils;

import com.google.gson.Gson;

/**
 * 听读相关的通用对象，字段名即JSON中的短键名
 */
public class PlayTimeDataOutputModel {

    /**
     * 类型
     */
    private int aa;

    /**
     * 书籍id
     * */
    private long ab;

    /**
     * 课程id
     * */
    private long ac;

    /**
     * 跟着有声课id
     * */
    private long ad;

    /**
     * 跟着专辑id
     * */
    private long ae;

    /**
     * 开始的相对时间
     * */
    private int af;

    /**
     * 结束的相对时间
     * */
    private int ag;

    /**
     * 播放事件  0==> 开始  1==> 暂停播放  2==> 播放完成
     * */
    private int ah;

    /**
     * 是否为本地(缓存的资源) 0==>非本地  1==>本地
     * */
    private int ai;

    /**
     * 资源id
     * */
    private String bu;

    /**
     * 系统开始播放时间
     * */
    private long cm;

    /**
     * 系统结束播放时间
     * */
    private long cn;

    public PlayTimeDataOutputModel() {
        super();
    }


    /**
     * Returns null for null input, and otherwise copies each full-name field into its short key,
     * the reverse of PlayTimeDataModel.formatToPlayTimeData.
     */
    public static PlayTimeDataOutputModel formatToPlayTimeData(PlayTimeDataModel data){
        PlayTimeDataOutputModel datas = null;

        if(data != null){
            datas = new PlayTimeDataOutputModel();
            datas.setAa(data.getType());
            datas.setAb(data.getBookId());
            datas.setAc(data.getFragmentId());
            datas.setAd(data.getProgramId());
            datas.setAe(data.getAlbumId());
            datas.setAf(data.getStarttime());
            datas.setAg(data.getEndtime());
            datas.setAh(data.getEventType());
            datas.setAi(data.getIsDownload());
            datas.setBu(data.getResourcdId());
            datas.setCm(data.getSysStartTime());
            datas.setCn(data.getSysEndTime());
        }

        return datas;
    }

    public static PlayTimeDataOutputModel formatToObj(String jsonString){
        PlayTimeDataOutputModel model = null;
        // TextUtils.isEmpty is true for null and for "", so both return null without parsing.
        // Malformed JSON makes Gson throw JsonSyntaxException, and keys missing from the JSON
        // leave 0 or null.
        if(!TextUtils.isEmpty(jsonString)){
            Gson gson = new Gson();
            model = gson.fromJson(jsonString,PlayTimeDataOutputModel.class);
        }
        return model;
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

    public String toJson(){
        // Writes the field names as keys. For example, type 1 and book 100 with all else default
        // give {"aa":1,"ab":100,...}, and a null bu is left out under Gson's defaults. The output
        // can be read back with formatToObj.
        Gson gson = new Gson();
        return gson.toJson(this,PlayTimeDataOutputModel.class);
    }
}
