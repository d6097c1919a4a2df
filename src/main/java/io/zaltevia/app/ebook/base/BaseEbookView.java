/*
 * Marker interface with no methods; it only bounds BaseEbookPresenter's view type.
 */
package io.zaltevia.app.ebook.base;

public interface BaseEbookView {


}
