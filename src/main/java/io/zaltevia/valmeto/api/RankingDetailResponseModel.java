/*
 * Serializable ranking detail: a list of ranked book items plus the list's cover image, title,
 * subtitle and share URL.
 */
package io.zaltevia.valmeto.api;

import io.zaltevia.lib.basic.model.BookRankingItemModel;

import java.io.Serializable;
import java.util.List;

public class RankingDetailResponseModel implements Serializable {
    /**
     * getList returns this reference itself, so edits to the returned list change this model, and
     * it is null if never set. Serializing an instance succeeds only if the stored list and its
     * BookRankingItemModel elements are serializable.
     */
    private List<BookRankingItemModel> list;

    private String resListCoverImg;

    private String resListSubtitle;

    private String resListTitle;

    private String shareUrl;

    public List<BookRankingItemModel> getList() {
        return list;
    }

    public String getResListCoverImg() {
        return resListCoverImg;
    }

    public String getResListSubtitle() {
        return resListSubtitle;
    }

    public String getResListTitle() {
        return resListTitle;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setList(List<BookRankingItemModel> list) {
        this.list = list;
    }

    public void setResListCoverImg(String resListCoverImg) {
        this.resListCoverImg = resListCoverImg;
    }

    public void setResListSubtitle(String resListSubtitle) {
        this.resListSubtitle = resListSubtitle;
    }

    public void setResListTitle(String resListTitle) {
        this.resListTitle = resListTitle;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }
}
