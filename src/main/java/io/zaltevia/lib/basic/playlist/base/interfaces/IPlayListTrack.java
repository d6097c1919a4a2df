/*
 * Declares optional tracking callbacks for play list actions, one set for each content kind (KM,
 * FD, FF, Find). The click-to-play events take an item and a timing model of type M, while the
 * playback and download events take that kind's detail model; clearing and deleting have their own
 * events. Every method has an empty default body, so an implementer overrides only the events it
 * reports, and calling any other one does nothing.
 */
package io.zaltevia.lib.basic.playlist.base.interfaces;

import io.zaltevia.app.feifan.expose.model.FeifanDetailModel;
import io.zaltevia.app.program.expose.entity.ProgramDetailModel;
import io.zaltevia.lib.basic.model.BookDetailModel;
import io.zaltevia.lib.basic.model.FindDetailModel;
import io.zaltevia.lib.basic.playlist.fdteach.FDPlayListItemModel;
import io.zaltevia.lib.basic.playlist.feifan.FFPlayListItemModel;
import io.zaltevia.lib.basic.playlist.find.FindPlayListItemModel;
import io.zaltevia.lib.basic.playlist.knowledgemarket.KMPlayListItemModel;

public interface IPlayListTrack<M> {
    default void trackKMClickPlay(KMPlayListItemModel item, M playerTimeModel) {
    }

    default void trackFDClickPlay(FDPlayListItemModel item, M playerTimeModel) {
    }

    default void trackFFClickPlay(FFPlayListItemModel koFlyStreamModel,M streamTimeModel) {
    }

    default void trackFDPlay(BookDetailModel bookDetailModel) {
    }

    default void trackKMPlay(ProgramDetailModel bookDetailModel) {
    }

    default void trackFindClickPlay(FindPlayListItemModel item, M playerTimeModel) {
    }

    default void trackFindPlay(FindDetailModel model) {
    }

    default void trackFFPlay(FeifanDetailModel notConfigDataModel) {
    }

    default void trackFDDown(BookDetailModel model) {
    }

    default void trackKMDown(ProgramDetailModel programDetail) {
    }

    default void trackFindDown(FindDetailModel model) {
    }

    default void trackFFDown(FeifanDetailModel notConfigDataModel) {
    }

    default void trackClear() {
    }

    /**
     * The same type parameter M types both the timing model of the click events and the deleted
     * item here.
     */
    default void trackDelete(M item) {
    }
}
