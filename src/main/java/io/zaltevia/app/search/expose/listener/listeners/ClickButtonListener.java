/*
 * Callback with no arguments, so it carries no data about the click.
 */
package io.zaltevia.app.search.expose.listener.listeners;

/**
 * 点击按钮
 */
public interface ClickButtonListener {

    void onClickButton();
}
