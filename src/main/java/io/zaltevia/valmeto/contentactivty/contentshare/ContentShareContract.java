/*
 * Pairs a share-data request, keyed by a type and three ids, with view callbacks for the resulting
 * ContentShareModel or its error.
 */
package io.zaltevia.valmeto.contentactivty.contentshare;

import io.zaltevia.valmeto.api.ContentShareModel;

public class ContentShareContract {

    public interface ContentShareView{
        void onGetContentShareSuccess(ContentShareModel contentShareModel);
        void onGetContentShareFailure(Throwable throwable);
    }

    public interface ContentSharePresenter{
        void onGetContentShare(long type,long fragmentId,long parentFragmentId,long albumId);
    }

}
