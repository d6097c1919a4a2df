package io.zaltevia.valmeto;

import io.zaltevia.valmeto.api.RankPrizeDateModel;

import java.util.List;

/**
 * Groups the rank reward view's presenter and view contracts.
 */
public abstract class RankRewardContract {

    public interface Presenter {
        void loadPrizes(String token);
    }

    public interface View {
        void showPrizes(List<RankPrizeDateModel.RankPrize> prizes);

        void showLoadError(Throwable error);
    }
}
