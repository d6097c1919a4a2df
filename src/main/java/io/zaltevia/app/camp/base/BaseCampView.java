/*
 * Empty marker interface that only bounds BaseCampPresenter's view type.
 */
package io.zaltevia.app.camp.base;

public interface BaseCampView {
}
