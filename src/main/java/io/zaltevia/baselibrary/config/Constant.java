package io.zaltevia.baselibrary.config;

/**
 * The older package's name for the app constants (storage paths and keys); they live in
 * {@link io.zaltevia.baselibrary.constant.Constant}.
 */
public class Constant extends io.zaltevia.baselibrary.constant.Constant {
}
