package io.zaltevia.baselibrary.mvp;

/**
 * The older package's name for {@link io.zaltevia.lib.basic.base.view.BaseView}.
 */
public interface BaseView extends io.zaltevia.lib.basic.base.view.BaseView {
}
