/*
 * Common abstract base for activities, extending RxLifecycle's fragment activity; onCreate adds
 * nothing beyond the parent's behaviour.
 */
package io.zaltevia.baselibrary;

import android.os.Bundle;

import com.trello.rxlifecycle2.components.support.RxFragmentActivity;

public abstract class BaseActivity extends RxFragmentActivity
{
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
    }
}
