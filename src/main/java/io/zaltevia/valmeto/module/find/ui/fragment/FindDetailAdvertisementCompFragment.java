/*
 * Shows a Find detail advertisement with the base advertisement behaviour and registers itself as
 * the click listener once the activity exists. Both click callbacks are empty, so ad and close
 * clicks cause no action here.
 */
package io.zaltevia.valmeto.module.find.ui.fragment;

import android.os.Bundle;

import androidx.annotation.Nullable;

import io.zaltevia.lib.basic.detail.base.fragment.DetailBaseAdvertisementFragment;
import io.zaltevia.lib.basic.model.DetailAdvertisementModel;

public class FindDetailAdvertisementCompFragment extends DetailBaseAdvertisementFragment implements DetailBaseAdvertisementFragment.OnAdvertisementClickListener {

    public static FindDetailAdvertisementCompFragment newInstance() {
        return new FindDetailAdvertisementCompFragment();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The listener is registered after super.onActivityCreated, so the base fragment has
        // finished its own setup before clicks are routed here.
        registerClickListener(this);
    }

    @Override
    public void onClikAdvertisement(DetailAdvertisementModel detailAdvertisementModel) {

    }

    @Override
    public void onClickCloseAdvertisement(DetailAdvertisementModel detailAdvertisementModel) {

    }
}
