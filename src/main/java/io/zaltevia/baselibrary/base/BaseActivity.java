package io.zaltevia.baselibrary.base;

/**
 * The older package's name for {@link io.zaltevia.baselibrary.base.activity.BaseActivity}.
 */
public class BaseActivity extends io.zaltevia.baselibrary.base.activity.BaseActivity {
}
