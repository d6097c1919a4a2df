package io.zaltevia.baselibrary.base.fragment;

import androidx.fragment.app.Fragment;

/**
 * The plain base of the base library's fragments (pages inside detail screens and settings
 * panels); subclasses build their own views.
 */
public class BaseFragment extends Fragment {
}
