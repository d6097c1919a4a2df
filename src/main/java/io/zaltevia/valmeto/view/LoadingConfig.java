package io.zaltevia.valmeto.view;

/**
 * What a LoadingView shows when its XML gives no value: whether it starts loading, its text
 * (a string resource, -1 for none, or a plain text) and its text colour (null leaves the
 * layout's colour).
 */
public class LoadingConfig {

    public boolean loading = true;
    public int textResId = -1;
    public String text;
    public Integer textColor;

    public static LoadingConfig getDefault() {
        return new LoadingConfig();
    }
}
