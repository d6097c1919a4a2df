package io.zaltevia.baselibrary.appconfig.bean;

/**
 * The app settings that the Java API serves, under the base library's package; its fields live
 * in {@link io.zaltevia.lib.basic.model.JavaConfigModel}.
 */
public class JavaConfigModel extends io.zaltevia.lib.basic.model.JavaConfigModel {
}
