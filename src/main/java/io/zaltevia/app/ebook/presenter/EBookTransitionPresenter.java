/*
 * Fetches an e-book's details for the transition screen, works out the price to show for the
 * current user role, and packs the details into an EBookData. onRequestEBookDetails calls the API
 * on the IO scheduler and reports the result to the view on the main thread, unless the activity
 * is gone or finishing. The view gets the model on success, or null on an error or a null
 * response. getEBookPrice and getEBookData are synchronous helpers. The price string comes from
 * XORUtils.decrypt applied to one of the model's price fields.
 */
package io.zaltevia.app.ebook.presenter;

import io.zaltevia.app.ebook.activity.EBookTransitionActivity;
import io.zaltevia.app.ebook.api.EBookApi;
import io.zaltevia.app.ebook.bean.EBookInfoModel;
import io.zaltevia.app.ebook.contract.EBookTransitionContract;
import io.zaltevia.app.ebook.expose.entity.EBookData;
import io.zaltevia.app.ebook.utils.XORUtils;
import io.zaltevia.baselibrary.http.bean.BaseJavaResponseModel;
import io.zaltevia.baselibrary.user.HDUserManager;
import io.zaltevia.baselibrary.utils.StringUtil;
import io.zaltevia.lib.basic.service.UserService;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.WeakReference;

public class EBookTransitionPresenter implements EBookTransitionContract.EBookTransitionPresenter {

    private WeakReference<EBookTransitionActivity> mRef;
    private EBookTransitionContract.EBookTransitionView mView;

    public EBookTransitionPresenter(EBookTransitionContract.EBookTransitionView view, EBookTransitionActivity activity) {
        mRef = new WeakReference<>(activity);
        mView = view;
    }

    @Override
    public void onRequestEBookDetails(String ebookId) {
        Observable.just(1).observeOn(Schedulers.io())
                .flatMap(new Function<Integer, Observable<BaseJavaResponseModel<EBookInfoModel>>>() {
                    @Override
                    public Observable<BaseJavaResponseModel<EBookInfoModel>> apply(@NonNull Integer integer) throws Exception {
                        return EBookApi.getEBookInfo(ebookId);
                    }
                }).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseJavaResponseModel<EBookInfoModel>>() {
                    @Override
                    public void accept(BaseJavaResponseModel<EBookInfoModel> ebookInfoModelBaseJavaResponseModel) throws Exception {
                        if (mRef.get() == null || mRef.get().isFinishing()) {
                            return;
                        }
                        // Errors and null responses both reach the view as null, so the view must
                        // handle a null model.
                        mView.onResponseEBookInfoResult(ebookInfoModelBaseJavaResponseModel == null ? null : ebookInfoModelBaseJavaResponseModel.getData());
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        if (mRef.get() == null || mRef.get().isFinishing()) {
                            return;
                        }
                        mView.onResponseEBookInfoResult(null);
                    }
                });
    }

    /**
     * Picks which encrypted price field to decrypt. A VIP user gets vipPreferentialPrice whenever
     * vipPreferentialDiscount is non-empty, otherwise preferentialPrice if that is non-empty,
     * otherwise salesPrice. Other roles get preferentialPrice if it is non-empty, else salesPrice.
     * For example, a VIP with both preferentialPrice and vipPreferentialDiscount empty falls
     * through to salesPrice, while a non-VIP user never gets vipPreferentialPrice.
     */
    public String getEBookPrice(EBookInfoModel model) {
        //针对vip用户做区别处理
        HDUserManager.UserRoleEnum userRoleEnum = UserService.getInstance().getUserRole();
        if (HDUserManager.UserRoleEnum.IS_VIP == userRoleEnum) {
            if (StringUtil.isNotEmpty(model.preferentialPrice)) {
                if (StringUtil.isNotEmpty(model.vipPreferentialDiscount)) {
                    return XORUtils.decrypt(model.vipPreferentialPrice);
                } else {
                    //如果vip用户没有专属维护，则按照普通用户的逻辑走
                    return XORUtils.decrypt(model.preferentialPrice);
                }
            } else {
                if (StringUtil.isNotEmpty(model.vipPreferentialDiscount)) {
                    return XORUtils.decrypt(model.vipPreferentialPrice);
                } else {
                    return XORUtils.decrypt(model.salesPrice);
                }
            }
        } else {
            if (StringUtil.isNotEmpty(model.preferentialPrice)) {
                return XORUtils.decrypt(model.preferentialPrice);
            }
            return XORUtils.decrypt(model.salesPrice);
        }
    }

    /**
     * Copies the model's fields into a new EBookData, together with the price passed in by the
     * caller.
     */
    public EBookData getEBookData(EBookInfoModel model, String price) {
        EBookData eBookData = new EBookData();
        eBookData.eBookId = model.ebookId;
        eBookData.path = model.ebookUrl;
        // The file name joins title and id with no separator; for example, title "Poems" and id
        // "42" give "Poems42.epub".
        eBookData.fileName = model.title + model.ebookId + ".epub";
        eBookData.isBought = model.isBought;
        eBookData.price = price;
        eBookData.configId = model.configId;
        eBookData.trialReadRate = model.trialReadRate;
        eBookData.isOffShelf = model.isOffShelf;
        // fromPage is always set to 4 for data built here.
        eBookData.fromPage = 4;
        eBookData.title = model.title;
        return eBookData;
    }

}
