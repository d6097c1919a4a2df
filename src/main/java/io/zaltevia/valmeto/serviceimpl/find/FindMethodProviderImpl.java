/*
 * Registered under an ARouter route path so callers can reach it through IFindMethodProvider; init
 * does nothing, and getPlay starts playback on a fragment passed in as a plain Fragment.
 */
package io.zaltevia.valmeto.serviceimpl.find;

import android.content.Context;

import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.facade.annotation.Route;

import io.zaltevia.valmeto.module.find.ui.fragment.FindDetailSingleAudioCompFragment;
import io.zaltevia.lib.basic.component.app.find.IFindMethodProvider;

@Route(path = "/find/FindMethodProviderImpl")
public class FindMethodProviderImpl implements IFindMethodProvider {
    @Override
    public void init(Context context) {

    }

    @Override
    public void getPlay(Fragment compFragment) {

        // The argument must really be a FindDetailSingleAudioCompFragment, otherwise this cast
        // throws ClassCastException.
        FindDetailSingleAudioCompFragment audioCompFragment=  (FindDetailSingleAudioCompFragment)compFragment;
        audioCompFragment.play();
    }
}
