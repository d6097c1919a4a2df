/*
 * Serves program data and checks to other modules as an ARouter provider registered at
 * "/program/MainServiceImpl". Both data methods delegate straight to the static ProgramApiService
 * calls and return their Observables unsubscribed, so threading and subscription are up to the
 * caller. The remaining check only tests the type of the activity it is given.
 */
package io.zaltevia.app.program.serviceimpl;

import android.app.Activity;
import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;

import io.zaltevia.app.program.activity.ProgramDetailActivity;
import io.zaltevia.app.program.api.ProgramApiService;
import io.zaltevia.app.program.expose.entity.ProgramDetailModel;
import io.zaltevia.app.program.expose.methond.IProgramMethodProvider;
import io.zaltevia.baselibrary.bean.common.AlbumProgramListModel;
import io.zaltevia.baselibrary.http.bean.BaseJavaResponseModel;
import io.reactivex.Observable;

@Route(path = "/program/" + "MainServiceImpl")
public class ProgramMethondProviderImpl implements IProgramMethodProvider {
    @Override
    public Observable<BaseJavaResponseModel<ProgramDetailModel>> getProgramDetail(Context context,
                                                                                  long ablumId,
                                                                                  long programId,
                                                                                  long playPosition) {
        // The context parameter is not forwarded here, unlike getAlbumPlayList below; only the
        // three ids reach the API call.
        return ProgramApiService.getProgramDetail(ablumId, programId, playPosition);
    }

    @Override
    public Observable<AlbumProgramListModel> getAlbumPlayList(Context context,
                                                              String albumId,
                                                              long lastOrderNo,
                                                              int page,
                                                              int pageSize) {
        // The album id stays a String and the paging values pass through unchanged; lastOrderNo
        // and page are both sent, and how they combine is up to the API.
        return ProgramApiService.getAlbumPlayList(context, albumId, lastOrderNo, page, pageSize);
    }

    @Override
    public boolean isProgramDetailActivity(Activity currentActivity) {
        // A null activity yields false, since instanceof is false for null.
        return currentActivity instanceof ProgramDetailActivity;
    }

    @Override
    public void init(Context context) {

    }

}
