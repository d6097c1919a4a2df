/*
 * An empty public class with no fields or methods.
 */
package io.zaltevia.app.feifan.vip;

public class VipConditionUtil {
}
