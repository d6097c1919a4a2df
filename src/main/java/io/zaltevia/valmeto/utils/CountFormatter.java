package io.zaltevia.valmeto.utils;

/**
 * The name the older content screens give CountFormatUtils.
 */
public class CountFormatter extends CountFormatUtils {
}
