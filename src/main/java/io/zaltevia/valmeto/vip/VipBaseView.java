/*
 * Contract for views that can supply an RxLifecycle transformer tied to their own lifecycle.
 */
package io.zaltevia.valmeto.vip;

import com.trello.rxlifecycle2.LifecycleTransformer;

public interface VipBaseView {
    <T> LifecycleTransformer<T> bindLifecycle();
}
