/*
 * Declares how a detail object becomes a list of integer component types, how one fragment is
 * built per type, and how the listed types are placed into the bottom and right containers, all
 * passed as weak references.
 */
package io.zaltevia.valmeto.module.base.detail.impl;

import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentContainerView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public interface IDetailComponentManager {
    ArrayList<Integer> parseComponentTypes(Object detail);

    Fragment getComponent(WeakReference<Fragment> fragment, int type);

    void assembleComponents(WeakReference<Fragment> fragment, WeakReference<RelativeLayout> bottomFragment, WeakReference<FragmentContainerView> rightFragment, ArrayList<Integer> componentTypes);
}
