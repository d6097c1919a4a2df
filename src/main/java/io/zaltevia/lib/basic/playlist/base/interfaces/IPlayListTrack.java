package io.zaltevia.lib.basic.playlist.base.interfaces;

import io.zaltevia.app.feifan.expose.model.FeifanDetailModel;
import io.zaltevia.app.program.expose.entity.ProgramDetailModel;
import io.zaltevia.lib.basic.model.BookDetailModel;
import io.zaltevia.lib.basic.model.FindDetailModel;
import io.zaltevia.lib.basic.playlist.fdteach.FDPlayListItemModel;
import io.zaltevia.lib.basic.playlist.feifan.FFPlayListItemModel;
import io.zaltevia.lib.basic.playlist.find.FindPlayListItemModel;
import io.zaltevia.lib.basic.playlist.knowledgemarket.KMPlayListItemModel;

/**
 * Tracking callbacks are split by list kind: KM, FD, FF and Find. Click-play calls take the item
 * plus a timing model of type M. Play and download calls take the detail model.
 */
public interface IPlayListTrack<M> {
    void trackKMClickPlay(KMPlayListItemModel item, M playerTimeModel);

    void trackFDClickPlay(FDPlayListItemModel item, M playerTimeModel);

    void trackFFClickPlay(FFPlayListItemModel koFlyStreamModel,M streamTimeModel);

    void trackFDPlay(BookDetailModel bookDetailModel);

    void trackKMPlay(ProgramDetailModel bookDetailModel);

    void trackFindClickPlay(FindPlayListItemModel item, M playerTimeModel);

    void trackFindPlay(FindDetailModel model);

    void trackFFPlay(FeifanDetailModel notConfigDataModel);

    void trackFDDown(BookDetailModel model);

    void trackKMDown(ProgramDetailModel programDetail);

    void trackFindDown(FindDetailModel model);

    void trackFFDown(FeifanDetailModel notConfigDataModel);

    void trackClear();

    void trackDelete(M item);
}
