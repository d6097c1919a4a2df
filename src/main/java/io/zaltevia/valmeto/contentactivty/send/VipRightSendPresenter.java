/*
 * Runs the two send-screen requests off the main thread and hands their results to the view on the
 * main thread. Each request starts from one dummy item, switches to the io scheduler so the api
 * call inside flatMap runs there, then switches back before the consumers run. The activity is
 * held weakly, and the success consumers and the save-failure consumer first check that it still
 * exists and is not finishing. The view reference is strong and set once in the constructor.
 */
package io.zaltevia.valmeto.contentactivty.send;

import androidx.fragment.app.FragmentActivity;

import io.zaltevia.baselibrary.http.bean.BaseJavaResponseModel;
import io.zaltevia.valmeto.api.AppJavaApi;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.WeakReference;

public class VipRightSendPresenter implements VipRightSendContract.VipRightSendPresenter{
    private VipRightSendContract.VipRightSendView mView;
    /**
     * Weak so a pending request does not keep the activity alive; a cleared reference or a
     * finishing activity drops the result.
     */
    private WeakReference<FragmentActivity> mRef;

    public VipRightSendPresenter(VipRightSendContract.VipRightSendView view,FragmentActivity activity){
        this.mRef=new WeakReference<>(activity);
        this.mView=view;
    }

    @Override
    public void onRequestSaveWishMessage(int id, String senderName, String wishMessage, String receiverName) {
        // The emitted value 1 is ignored; it only gives flatMap an item to run on the io thread.
        Observable.just(1)
                .observeOn(Schedulers.io())
                .flatMap(new Function<Integer,Observable<BaseJavaResponseModel>>(){
                    @Override
                    public Observable<BaseJavaResponseModel> apply(@NonNull Integer integer) throws Exception {
                        return AppJavaApi.saveWishMessage(id,senderName,wishMessage,receiverName);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseJavaResponseModel>() {
                    @Override
                    public void accept(BaseJavaResponseModel responseModel) throws Exception {
                        if(mRef.get()==null||mRef.get().isFinishing()){
                            return;
                        }
                        mView.onResponseSaveWishMessageSuccess();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        if(mRef.get()==null||mRef.get().isFinishing()){
                            return;
                        }
                        mView.onResponseSaveWishMessageFailure(throwable);
                    }
                });
    }

    @Override
    public void onRequestVipRightSendInfo(long bookId) {
        Observable.just(1)
                .observeOn(Schedulers.io())
                .flatMap(new Function<Integer,Observable<BaseJavaResponseModel<VipRightSendModel>>>(){
                    @Override
                    public Observable<BaseJavaResponseModel<VipRightSendModel>> apply(@NonNull Integer integer) throws Exception {
                        // The second argument is fixed to false for every call made from here.
                        return AppJavaApi.getVipRightSendInfo(bookId,false);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseJavaResponseModel<VipRightSendModel>>() {
                    @Override
                    public void accept(BaseJavaResponseModel<VipRightSendModel> responseModel) throws Exception {
                        if(mRef.get()==null||mRef.get().isFinishing()){
                            return;
                        }
                        // A null response produces no callback; otherwise getData() goes to the
                        // view as is.
                        if(responseModel!=null) {
                            mView.onResponseVipRightSendInfoSuccess(responseModel.getData());
                        }
                    }
                }, new Consumer<Throwable>() {
                    // Supplying an error consumer, even an empty one, keeps RxJava from reporting
                    // the failure as OnErrorNotImplementedException; the view gets no callback
                    // when this request fails.
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                    }
                });
    }
}
