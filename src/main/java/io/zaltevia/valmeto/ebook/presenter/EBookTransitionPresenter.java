package io.zaltevia.valmeto.ebook.presenter;

import io.zaltevia.app.ebook.expose.entity.EBookData;
import io.zaltevia.baselibrary.base.mvp.SkeletonBasePresenterImpl;
import io.zaltevia.baselibrary.user.HDUserManager;
import io.zaltevia.baselibrary.utils.StringUtil;
import io.zaltevia.lib.basic.service.UserService;
import io.zaltevia.valmeto.ebook.activity.EbookBaseActivity;
import io.zaltevia.valmeto.ebook.api.EBookApi;
import io.zaltevia.valmeto.ebook.bean.EBookInfoModel;
import io.zaltevia.valmeto.ebook.contract.EBookTransitionContract;
import io.zaltevia.valmeto.ebook.utils.XORUtils;

import java.lang.ref.WeakReference;

/**
 * 电子书过渡页 presenter: loads the book's detail (null on failure) and turns it into the
 * EBookData that opens the reader.
 */
public class EBookTransitionPresenter extends SkeletonBasePresenterImpl implements EBookTransitionContract.EBookTransitionPresenter {

    private final WeakReference<EbookBaseActivity> mRef;
    private final EBookTransitionContract.EBookTransitionView mView;

    public EBookTransitionPresenter(EBookTransitionContract.EBookTransitionView view, EbookBaseActivity activity) {
        mRef = new WeakReference<>(activity);
        mView = view;
    }

    @Override
    public void onRequestEBookDetails(String ebookId) {
        addDisposable(EBookRequests.request(mRef, () -> EBookApi.getEBookInfo(ebookId), false,
                response -> mView.onResponseEBookInfoResult(response.getData()),
                throwable -> mView.onResponseEBookInfoResult(null)));
    }

    /**
     * The price the user pays: a member pays the member price when the book has a member
     * discount; otherwise everybody pays the preferential price when there is one, else the sales
     * price.
     */
    public String getEBookPrice(EBookInfoModel model) {
        if (HDUserManager.UserRoleEnum.IS_VIP == UserService.getInstance().getUserRole()
                && StringUtil.isNotEmpty(model.vipPreferentialDiscount)) {
            return XORUtils.decrypt(model.vipPreferentialPrice);
        }
        return XORUtils.decrypt(StringUtil.isNotEmpty(model.preferentialPrice) ? model.preferentialPrice : model.salesPrice);
    }

    public EBookData getEBookData(EBookInfoModel model, String price) {
        EBookData eBookData = new EBookData();
        eBookData.eBookId = model.ebookId;
        eBookData.path = model.ebookUrl;
        eBookData.fileName = model.title + model.ebookId + ".epub";
        eBookData.isBought = model.isBought;
        eBookData.price = price;
        eBookData.configId = model.configId;
        eBookData.trialReadRate = model.trialReadRate;
        eBookData.isOffShelf = model.isOffShelf;
        eBookData.fromPage = 4;
        eBookData.title = model.title;
        return eBookData;
    }
}
