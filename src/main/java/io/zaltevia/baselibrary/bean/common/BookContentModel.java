package io.zaltevia.baselibrary.bean.common;

/**
 * The same model under the base library's package; its fields live in
 * {@link io.zaltevia.lib.basic.model.BookContentModel}.
 */
public class BookContentModel extends io.zaltevia.lib.basic.model.BookContentModel {
}
