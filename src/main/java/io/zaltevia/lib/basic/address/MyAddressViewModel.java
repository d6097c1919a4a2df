/*
 * Holds the address list as LiveData and fetches it from the API, so the list survives
 * configuration changes of the activity. The first fetch starts in the constructor, and each later
 * loadData call posts a fresh value. A failed request or unsuccessful response posts null, which
 * the helper queries treat as no addresses.
 */
package io.zaltevia.lib.basic.address;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import io.zaltevia.app.base.expose.address.UserAddressModel;
import io.zaltevia.baselibrary.base.bean.PageModel;
import io.zaltevia.baselibrary.http.bean.BaseJavaResponseArrayModel;
import io.zaltevia.lib.basic.api.ApiService;
import io.zaltevia.lib.basic.util.RxSchedulers;
import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;

import java.util.List;

public class MyAddressViewModel extends ViewModel {

    private final MutableLiveData<List<UserAddressModel>> address;

    private final CompositeDisposable disposables = new CompositeDisposable();

    public MyAddressViewModel() {
        this.address = new MutableLiveData<>();

        loadData();
    }

    private void onAddressLoaded(BaseJavaResponseArrayModel<UserAddressModel> model) throws Exception {

        if (model.responseSuccess()) {

            // postValue is used so results can arrive from any thread.
            address.postValue(model.getData());

        } else {

            address.postValue(null);
        }
    }

    private void onLoadError(Throwable e) throws Exception {

        e.printStackTrace();

        address.postValue(null);
    }

    public MutableLiveData<List<UserAddressModel>> getAddress() {
        return address;
    }

    /**
     * Null means not loaded or failed, and counts as empty.
     */
    public boolean isEmptyAddress() {
        return address.getValue() == null || address.getValue().isEmpty();
    }

    public boolean isLastAddress() {
        return address.getValue() != null && address.getValue().size() == 1;
    }

    public void loadData() {

        // Requests only page 1 with 20 items, the same limit the add button enforces.
        PageModel pageModel = new PageModel(1, 20);

        // just(1) with flatMap delays the API call until subscription; each subscription is kept
        // so onCleared can cancel pending requests.
        disposables.add(Observable.just(1)
                .flatMap(r -> ApiService.addressList(pageModel))
                .compose(RxSchedulers.rxObservableScheduler())
                .subscribe(this::onAddressLoaded, this::onLoadError));

    }

    @Override
    protected void onCleared() {
        disposables.clear();
        super.onCleared();
    }

    public int size() {

        if (address.getValue() != null) {
            return address.getValue().size();
        }

        return 0;
    }
}
