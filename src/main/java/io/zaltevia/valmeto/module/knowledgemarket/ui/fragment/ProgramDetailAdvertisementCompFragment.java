/*
 * Supplies the advertisement component of the program detail page by reusing the base
 * advertisement fragment. Once the hosting activity exists, it registers itself as that base
 * class's click listener, so the base class delivers close and click events for a
 * DetailAdvertisementModel to the two callbacks here.
 */
package io.zaltevia.valmeto.module.knowledgemarket.ui.fragment;

import android.os.Bundle;

import androidx.annotation.Nullable;

import io.zaltevia.valmeto.api.DetailAdvertisementModel;
import io.zaltevia.valmeto.module.base.fragment.DetailBaseAdvertisementFragment;

public class ProgramDetailAdvertisementCompFragment extends DetailBaseAdvertisementFragment implements DetailBaseAdvertisementFragment.OnAdvertisementClickListener {

    /**
     * Takes no arguments, so the fragment is built without a Bundle.
     */
    public static ProgramDetailAdvertisementCompFragment newInstance() {
        ProgramDetailAdvertisementCompFragment fragment = new ProgramDetailAdvertisementCompFragment();
        return fragment;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        registerClickListener(this);
    }

    @Override
    public void onClickCloseAdvertisement(DetailAdvertisementModel model) {

    }

    @Override
    public void onClikAdvertisement(DetailAdvertisementModel model) {

    }
}
