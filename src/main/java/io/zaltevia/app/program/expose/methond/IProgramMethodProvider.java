/*
 * Declares the bridge operations other modules use for program data: fetching one program's
 * detail, fetching a page of an album's play list, and checking whether an activity is the program
 * detail screen.
 */
package io.zaltevia.app.program.expose.methond;

import android.app.Activity;
import android.content.Context;

import com.alibaba.android.arouter.facade.template.IProvider;

import io.zaltevia.app.program.expose.entity.ProgramDetailModel;
import io.zaltevia.baselibrary.bean.common.AlbumProgramListModel;
import io.zaltevia.baselibrary.http.bean.BaseJavaResponseModel;
import io.reactivex.Observable;

/**
 * As an ARouter IProvider, implementations are registered as services and obtained through the
 * router, so callers depend only on this interface.
 */
public interface IProgramMethodProvider extends IProvider {
    /**
     * 获取节目详情的桥接方法
     */
    Observable<BaseJavaResponseModel<ProgramDetailModel>> getProgramDetail(final Context context, final long albumId, final long programId, final long programType);

    /**
     * 判断当前界面是否是节目详情
     */
    boolean isProgramDetailActivity(final Activity activity);

    /**
     * 获取专辑播放列表
     */
    Observable<AlbumProgramListModel> getAlbumPlayList(final Context context, final String programId, final long pageSize, final int pageNumber, final int rollType);
}
