/*
 * Declares FindCommentListPresenter with no fields or methods.
 */
package io.zaltevia.valmeto.find.comment;

public class FindCommentListPresenter {
}
