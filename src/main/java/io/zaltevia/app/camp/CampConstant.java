/*
 * An empty class with no fields or methods.
 */
package io.zaltevia.app.camp;

public class CampConstant {
}
