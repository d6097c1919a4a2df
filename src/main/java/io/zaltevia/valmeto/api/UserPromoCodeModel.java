/*
 * Holds data for a promo-code card: a background choice id and list, a greeting text, a greeting
 * choice id and list, three text lines, a book name, a user image, and four QR code URLs. Some
 * getters replace null with "" or an empty list so display code can use them without null checks.
 * The other getters return the raw field, which may be null.
 */
package io.zaltevia.valmeto.api;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class UserPromoCodeModel implements Serializable {

    /**
     * bgImgId and greetId sit beside the lists bgImgUrls and greets, but nothing here checks that
     * either id appears in its list.
     */
    private String bgImgId;
    private List<PromoCodeBgImgUrlsModel> bgImgUrls;
    private String bookName;
    private String commonPromoQrCodeUrl;
    private String commonTrialQrCodeUrl;
    private String firstLine;
    private String greet;
    private String greetId;
    private List<PromoCodeGreetsModel> greets;

    /**
     * promoQrCodeUrl, trialQrCodeUrl and their common variants are independent fields; none falls
     * back to another.
     */
    private String promoQrCodeUrl;
    private String secondLine;
    private String thirdLine;
    private String trialQrCodeUrl;
    private String userImgUrl;

    public String getBgImgId() {
        return bgImgId;
    }

    public List<PromoCodeBgImgUrlsModel> getBgImgUrls() {
        // Unlike getGreets, this returns null when the list was never set.
        return bgImgUrls;
    }

    public String getBookName() {
        // A null name becomes "", so this getter does not return null.
        return bookName == null?"":bookName;
    }

    public String getCommonPromoQrCodeUrl() {
        return commonPromoQrCodeUrl;
    }

    public String getCommonTrialQrCodeUrl() {
        return commonTrialQrCodeUrl;
    }

    public String getFirstLine() {
        // firstLine, secondLine, thirdLine, greet and userImgUrl follow the same rule: null is
        // returned as "", and any other value is returned unchanged.
        return firstLine == null?"":firstLine;
    }

    public String getGreet() {
        return greet == null?"":greet;
    }

    public String getGreetId() {
        return greetId;
    }

    public List<PromoCodeGreetsModel> getGreets() {
        // A null field yields a new ArrayList on each call, so items added to that result are not
        // kept; call setGreets to store a list. A non-null field is returned as the stored list
        // itself, so edits to it change this object.
        return greets == null?new ArrayList<>():greets;
    }

    public String getPromoQrCodeUrl() {
        return promoQrCodeUrl;
    }

    public String getSecondLine() {
        return secondLine ==null?"": secondLine;
    }

    public String getThirdLine() {
        return thirdLine == null?"" :thirdLine;
    }

    public String getTrialQrCodeUrl() {
        return trialQrCodeUrl;
    }

    public String getUserImgUrl() {
        return userImgUrl==null?"" :userImgUrl;
    }

    public void setBgImgId(String bgImgId) {
        this.bgImgId = bgImgId;
    }

    public void setBgImgUrls(List<PromoCodeBgImgUrlsModel> bgImgUrls) {
        this.bgImgUrls = bgImgUrls;
    }

    public void setBookName(String bookName) {
        this.bookName = bookName;
    }

    public void setCommonPromoQrCodeUrl(String commonPromoQrCodeUrl) {
        this.commonPromoQrCodeUrl = commonPromoQrCodeUrl;
    }

    public void setCommonTrialQrCodeUrl(String commonTrialQrCodeUrl) {
        this.commonTrialQrCodeUrl = commonTrialQrCodeUrl;
    }

    public void setFirstLine(String firstLine) {
        this.firstLine = firstLine;
    }

    public void setGreet(String greet) {
        this.greet = greet;
    }

    public void setGreetId(String greetId) {
        this.greetId = greetId;
    }

    public void setGreets(List<PromoCodeGreetsModel> greets) {
        this.greets = greets;
    }

    public void setPromoQrCodeUrl(String promoQrCodeUrl) {
        this.promoQrCodeUrl = promoQrCodeUrl;
    }

    public void setSecondLine(String secondLine) {
        this.secondLine = secondLine;
    }

    public void setThirdLine(String thirdLine) {
        this.thirdLine = thirdLine;
    }

    public void setTrialQrCodeUrl(String trialQrCodeUrl) {
        this.trialQrCodeUrl = trialQrCodeUrl;
    }

    public void setUserImgUrl(String userImgUrl) {
        this.userImgUrl = userImgUrl;
    }

}
