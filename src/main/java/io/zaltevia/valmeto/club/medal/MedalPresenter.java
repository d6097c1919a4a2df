package io.zaltevia.valmeto.club.medal;

import android.content.Context;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import io.zaltevia.lib.basic.service.UserService;
import io.zaltevia.valmeto.api.AppApi;

import java.lang.ref.WeakReference;

/**
 * Fetches the logged-in user's QR card (AppApi.userQRCode) and hands it to the view. Logged out,
 * nothing is asked; a failure is only logged. In both cases the view gets nothing.
 */
public class MedalPresenter implements MedalContract.Presenter {

    private final WeakReference<Context> mRef;
    private final MedalContract.View mView;

    public MedalPresenter(Context context, MedalContract.View view) {
        mRef = new WeakReference<>(context);
        mView = view;
    }

    @Override
    public void requestData(int type) {
        if (!UserService.getInstance().isLoggedIn()) {
            return;
        }
        String token = UserService.getInstance().getUserBean().getToken();
        Observable.just(1)
                .observeOn(Schedulers.io())
                .flatMap(integer -> AppApi.userQRCode(mRef.get(), token, type, 0, 0L))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(mView::showQrInfo, Throwable::printStackTrace);
    }
}
