/*
 * Pairs a presenter that requests small target task tips with a view receiving the resulting
 * NewTargetBookModel.
 */
package io.zaltevia.valmeto.book;

import io.zaltevia.lib.basic.model.NewTargetBookModel;

public class NewSmallTargetContract {
    public interface IPresenter {
        void requestSmallTargetTaskTips();
    }

    public interface IView {
        void onResultSmallTargetTaskTipsSuccess(NewTargetBookModel bean);
    }
}
