package io.zaltevia.valmeto.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import io.zaltevia.baselibrary.appconfig.AppConfigManager;
import io.zaltevia.valmeto.R;

/**
 * The invite page's disclaimer panel. "Agree" records the agreement and removes the panel, as
 * PopularizeActivity does with an agreed disclaimer (before agreement it only hides it); taps on
 * the panel itself stay there.
 */
public class DisclaimerFragment extends Fragment {

    private Unbinder unbinder;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_disclaimer, container, false);
        unbinder = ButterKnife.bind(this, root);
        return root;
    }

    public void onViewClicked(View v) {
        if (v.getId() == R.id.tv_sure) {
            AppConfigManager.getInstance().setConfig("DISCLAIMER_AGREENED", true);
            getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null) {
            unbinder.unbind();
        }
    }
}
