/*
 * Holds one search entry, keyword with lastSearchTime and keyType, as a mutable bean with no
 * validation. The single-argument constructor sets only keyword and leaves the other two null.
 */
package io.zaltevia.bean;

public class ReadSearchHistory {

    private String keyword;
    /**
     * lastSearchTime is a Long rather than a String like the createTime fields of the other beans,
     * so entries can be compared numerically.
     */
    private Long lastSearchTime;
    private Integer keyType;

    public ReadSearchHistory() {
    }

    public Integer getKeyType() {
        return this.keyType;
    }

    public String getKeyword() {
        return this.keyword;
    }

    public Long getLastSearchTime() {
        return this.lastSearchTime;
    }

    public void setKeyType(Integer keyType) {
        this.keyType = keyType;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public void setLastSearchTime(Long lastSearchTime) {
        this.lastSearchTime = lastSearchTime;
    }

    public ReadSearchHistory(String keyword) {
        this.keyword = keyword;
    }

    public ReadSearchHistory(String keyword, Long lastSearchTime, Integer keyType) {
        this.keyword = keyword;
        this.lastSearchTime = lastSearchTime;
        this.keyType = keyType;
    }
}
