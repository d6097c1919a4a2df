/*
 * Pairs a presenter that requests the book tag list with a view that receives the outcome as a
 * success flag plus the list.
 */
package io.zaltevia.valmeto.vip.main;

import io.zaltevia.valmeto.vip.VipBaseView;
import io.zaltevia.valmeto.vip.model.VipBookTagDetaillModel;

import java.util.List;

public interface VipContract {
    public interface IPresenter{
        void loadBookTagList();
    }
    public interface IView extends VipBaseView {
        void onLoadBookTagList(boolean success,List<VipBookTagDetaillModel> list);
    }
}
