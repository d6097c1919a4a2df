/*
 * A fragment that adds nothing to BaseFragment; its onCreate only forwards to the superclass.
 */
package io.zaltevia.baselibrary.component;

import android.os.Bundle;

import androidx.annotation.Nullable;

import io.zaltevia.baselibrary.base.fragment.BaseFragment;

/**
 * Notes: 空的Fragment
 */
public class EmptyFragment extends BaseFragment {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
