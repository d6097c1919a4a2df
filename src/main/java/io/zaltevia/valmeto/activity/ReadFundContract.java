/*
 * The presenter requests fund data by ISBN; the view receives the amount, user id and completion
 * value, or the failure.
 */
package io.zaltevia.valmeto.activity;

public interface ReadFundContract {

    public interface ReadFundPresenter{
        public void getReadFundData(String isbn);
    }

    public interface ReadFundView{
        public void onGetFundData(Double fundAmount , String userID , int complete);

        public void onGetFundDataFailure(Throwable e);
    }
}
