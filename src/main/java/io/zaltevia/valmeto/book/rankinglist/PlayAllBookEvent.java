/*
 * Empty marker event; posting it makes BookRankingFragment play its whole ranking.
 */
package io.zaltevia.valmeto.book.rankinglist;

public class PlayAllBookEvent {
}
