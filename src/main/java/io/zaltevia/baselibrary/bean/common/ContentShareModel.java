package io.zaltevia.baselibrary.bean.common;

/**
 * The same model under the base library's package; its fields live in
 * {@link io.zaltevia.lib.basic.model.ContentShareModel}.
 */
public class ContentShareModel extends io.zaltevia.lib.basic.model.ContentShareModel {
}
