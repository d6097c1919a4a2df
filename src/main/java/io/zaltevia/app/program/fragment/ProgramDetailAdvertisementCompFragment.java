/*
 * Wires an advertisement fragment into the program detail screen. newInstance builds it with no
 * arguments. Once the host activity has been created, it registers itself with its base class to
 * receive advertisement click and close callbacks, and it leaves both callbacks empty.
 */
package io.zaltevia.app.program.fragment;

import android.os.Bundle;

import androidx.annotation.Nullable;

import io.zaltevia.lib.basic.detail.base.fragment.DetailBaseAdvertisementFragment;
import io.zaltevia.lib.basic.model.DetailAdvertisementModel;

public class ProgramDetailAdvertisementCompFragment extends DetailBaseAdvertisementFragment implements DetailBaseAdvertisementFragment.OnAdvertisementClickListener {

    public static ProgramDetailAdvertisementCompFragment newInstance() {
        ProgramDetailAdvertisementCompFragment programDetailAdvertisementCompFragment = new ProgramDetailAdvertisementCompFragment();
        return programDetailAdvertisementCompFragment;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        registerClickListener(this);
    }

    @Override
    public void onClikAdvertisement(DetailAdvertisementModel advModel) {

    }

    @Override
    public void onClickCloseAdvertisement(DetailAdvertisementModel advModel) {

    }
}
