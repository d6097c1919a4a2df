/*
 * Fragment-level counterpart of the activity module. It keeps one fragment and provides it, plus
 * an RxPermissions built on that fragment, both under FragmentLoginScope.
 */
package io.zaltevia.app.login.di.module;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.tbruyelle.rxpermissions2.RxPermissions;

import dagger.Provides;

import io.zaltevia.app.login.di.scope.ActivityLoginScope;
import io.zaltevia.app.login.di.scope.FragmentLoginScope;

@dagger.Module
public class FragmentLoginModule {

    private Fragment mFragment;

    public FragmentLoginModule(@NonNull Fragment fragment) {
        mFragment = fragment;
    }

    @Provides
    @FragmentLoginScope
    public Fragment provideFragment() {
        return mFragment;
    }

    @FragmentLoginScope
    @Provides
    public RxPermissions provideRxPermissions() {
        // Bound to the fragment, so requests made through this instance go through that fragment.
        return new RxPermissions(mFragment);
    }


}
