/*
 * Serializable holder of three ranking lists of BookRankingItemModel, in the popularity,
 * wordOfMouse and soaring fields. Plain getters and setters store and return each list as given,
 * without copying it.
 */
package io.zaltevia.valmeto.api;

import java.io.Serializable;
import java.util.List;

/**
 * 排行榜展示
 */

public class BookRankingModel implements Serializable{

    private List<BookRankingItemModel> popularity;
    private List<BookRankingItemModel> wordOfMouse;
    private List<BookRankingItemModel> soaring;

    public List<BookRankingItemModel> getPopularity() {
        return popularity;
    }

    public List<BookRankingItemModel> getSoaring() {
        return soaring;
    }

    public List<BookRankingItemModel> getWordOfMouse() {
        return wordOfMouse;
    }

    public void setPopularity(List<BookRankingItemModel> popularity) {
        this.popularity = popularity;
    }

    public void setSoaring(List<BookRankingItemModel> soaring) {
        this.soaring = soaring;
    }

    public void setWordOfMouse(List<BookRankingItemModel> wordOfMouse) {
        this.wordOfMouse = wordOfMouse;
    }
}
