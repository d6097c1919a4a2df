/*
 * Dagger module that keeps a strong reference to one fragment and provides it under ActivityScope.
 */
package io.zaltevia.lib.basic.base.di.module;

import androidx.fragment.app.Fragment;

import dagger.Provides;

import io.zaltevia.lib.basic.base.di.scope.ActivityScope;

@dagger.Module
public class FragmentModule {

    private Fragment mFragment;

    public FragmentModule(Fragment fragment) {
        this.mFragment = fragment;
    }

    @Provides
    @ActivityScope
    public Fragment provideFragment() {
        return mFragment;
    }

}
