/*
 * Plain data holder with three public string fields: op, url, view.
 */
package io.zaltevia.valmeto.api;

public class WebJumpModel {
    public String op;
    public String url;
    public String view;
}
