package io.zaltevia.baselibrary;

import com.trello.rxlifecycle2.components.support.RxFragment;

/**
 * The base of the older fragments, beside {@link BaseActivity}: requests can be bound to the
 * fragment's lifecycle.
 */
public abstract class BaseFragment extends RxFragment {
}
