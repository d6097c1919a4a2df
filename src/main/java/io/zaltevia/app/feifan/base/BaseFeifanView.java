/*
 * Empty marker type that bounds the view a BaseFeifanPresenter holds.
 */
package io.zaltevia.app.feifan.base;

public interface BaseFeifanView {
}
