/*
 * Runs one-time migrations of local database data, each guarded by a marker row in the JSON table:
 * a step returns when its row, STATE_1005 to STATE_1008, exists and writes that row with data "1"
 * once its work is done. updateLocalData calls four steps in order. They add project and resource
 * types to several tables, convert cached detail models into per-project models, clear the
 * last-played record, play list and daily-recommend cache, and, for a logged-in user, rebuild the
 * 365 play list from the server. The first two run on new threads and the last requests its data
 * on the io scheduler, so only the third runs on the caller's thread.
 */
package io.zaltevia.lib.basic.manager;

import android.annotation.SuppressLint;

import com.google.gson.Gson;

import io.zaltevia.app.feifan.expose.model.FeifanDetailModel;
import io.zaltevia.app.program.expose.entity.ProgramDetailModel;
import io.zaltevia.baselibrary.dao.JsonDaoHelper;
import io.zaltevia.baselibrary.http.bean.BaseJavaResponseModel;
import io.zaltevia.baselibrary.utils.LogUtil;
import io.zaltevia.baselibrary.utils.ModelUtils;
import io.zaltevia.baselibrary.utils.StringUtil;
import io.zaltevia.bean.Json;
import io.zaltevia.lib.basic.api.ApiService;
import io.zaltevia.lib.basic.dao.AudioListItemDaoHelper;
import io.zaltevia.lib.basic.dao.DailyRecommendAudioDaoHelper;
import io.zaltevia.lib.basic.dao.DownloadPlayListDaoHelper;
import io.zaltevia.lib.basic.dao.DownloadV3PermissionHelper;
import io.zaltevia.lib.basic.dao.MediaPlayRecordV2DaoHelper;
import io.zaltevia.lib.basic.dao.PlayRateTBDaoHelper;
import io.zaltevia.lib.basic.dao.ReadTypeDaoHelper;
import io.zaltevia.lib.basic.dao.UserLastPlayedAudioPermissionHelper;
import io.zaltevia.lib.basic.helper.DetailModelConvertHelper;
import io.zaltevia.lib.basic.helper.ProjectResourceHelper;
import io.zaltevia.lib.basic.model.BookDetailModel;
import io.zaltevia.lib.basic.model.ContentDetailModel;
import io.zaltevia.lib.basic.model.FindDetailModel;
import io.zaltevia.lib.basic.playlist.base.PlayListCreator;
import io.zaltevia.lib.basic.playlist.base.model.AggregateBookPlayListItemModel;
import io.zaltevia.lib.basic.playlist.base.model.Recover365PlayListItemModel;
import io.zaltevia.lib.basic.service.UserService;
import io.valmeto.sdk.ubt.utils.LUtils;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.internal.functions.Functions;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class UpdateLocalDataManage {

  /**
   * Created on the first call to getInstance.
   */
  private static UpdateLocalDataManage instance;

  /**
   * 为本地数据表补充项目类型字段
   */
  @SuppressLint("CheckResult")
  public void addProjectResourceTypeV410() {
    // Runs on its own thread, so updateLocalData moves on to the next step without waiting for it.
    new Thread(new Runnable() {
      @Override
      public void run() {
        // A STATE_1005 row means this step is treated as already done.
        Json mJson = JsonDaoHelper.getInstance().getDataById("STATE_1005");
        if (mJson != null) {
          return;
        }
        LUtils.i("Test-Time", "updateProjectResourceType--start:" + System.currentTimeMillis());
        //处理V3下载权限
        DownloadV3PermissionHelper.getInstance().deleteFindNoClassifyData();
        DownloadV3PermissionHelper.getInstance().addProjectType();
        DownloadV3PermissionHelper.getInstance().addResourceType();
        //增加下载播放列表增加字段
        DownloadPlayListDaoHelper.getInstance().addProjectType();
        //增加播放记录V2 的字段
        MediaPlayRecordV2DaoHelper.getInstance().addProjectType();
        //增加播放速度的字段
        PlayRateTBDaoHelper.getInstance().addProjectType();
        //增加阅读字段
        ReadTypeDaoHelper.getInstance().addProjectType();

        //加标记避免重复执行
        Json mJson1 = new Json();
        // The marker is written only after every helper returns; if one throws, the thread ends
        // without it and the whole step runs again on a later call.
        mJson1.setData_type("STATE_1005");
        mJson1.setData("1");
        JsonDaoHelper.getInstance().addData(mJson1);
        LUtils.i("Test-Time", "updateProjectResourceType--end:" + System.currentTimeMillis());
      }
    }).start();
  }

  /**
   * 将缓存的详情数据转换为按项目类型区分的新模型
   */
  @SuppressLint("CheckResult")
  public void convertDetailModelV424() {
    // Also on its own thread, guarded by STATE_1006 the same way STATE_1005 guards the step above.
    new Thread(new Runnable() {
      @Override
      public void run() {
        Json mJson = JsonDaoHelper.getInstance().getDataById("STATE_1006");
        if (mJson != null) {
          return;
        }

        LogUtil.e("Test-Time", "convertDetailModel--start:" + System.currentTimeMillis());

        //清理本地数据，以换成新的数据结果
        JsonDaoHelper.getInstance().deleteDataByCacheType("TYPE_CONTENT_BOOK");
        JsonDaoHelper.getInstance().deleteDataByCacheType("TYPE_CONTENT_FIND");
        //拉取缓存数据
        List<Json> data = JsonDaoHelper.getInstance().getAllData();
        for (int i = 0; i < data.size(); i++) {
          Json oldJson = data.get(i);
          // Each remaining row is parsed as ContentDetailModel; a failure in any row is only
          // logged by the catch, the loop moves on and the marker is still written at the end.
          try {
            ContentDetailModel mContentDetailModel = new Gson()
                    .fromJson(oldJson.getData(), ContentDetailModel.class);
            // Rows without a chapter (fragmentId 0 and an empty resourceId) or without a media URL
            // are left unchanged in the table.
            if (mContentDetailModel.fragmentId == 0 && StringUtil
                    .isNullOrEmpty(mContentDetailModel.resourceId)) {
              //书籍无章节数据，不处理
              LogUtil.e("Test-Time",
                      "not_contentDetailModel--data_type:" + oldJson.getData_type());
            } else if (StringUtil.isNullOrEmpty(mContentDetailModel.finalMediaUrl)) {
              //音频播放地址为空的，不处理
              LogUtil.e("Test-Time",
                      "not_contentDetailModel--data_type:" + oldJson.getData_type());
            } else {
              LogUtil.e("Test-Time", "contentDetailModel--data_type:" + oldJson.getData_type());

              //删除原数据
              JsonDaoHelper.getInstance().deleteData(oldJson.getData_type());

              //新数据
              Json mJson1 = new Json();
              //转换数据
              String detailJson = "";
              // The replacement row is keyed by getAudioDataId(fragmentId, resourceId), not by the
              // old data_type that was just deleted.
              mJson1.setData_type(JsonDaoHelper.getInstance()
                      .getAudioDataId(mContentDetailModel.fragmentId,
                              mContentDetailModel.resourceId));
              // The first matching test picks the model: albumId above 0 gives KNOWLEDGE, else a
              // non-empty resourceId gives FIND, else an old FEIFAN project type is kept, else
              // BOOK_365. For example albumId 0, fragmentId 12 and an empty resourceId on a
              // non-FEIFAN row become a BOOK_365 book model.
              if (mContentDetailModel.albumId > 0) {
                //课程类型
                mJson1.setProjectType(ProjectResourceHelper.ProjectTypeValue.KNOWLEDGE);
                ProgramDetailModel mProgramContentModel = DetailModelConvertHelper
                        .convertContentToProgram(oldJson.getData());
                detailJson = new Gson().toJson(mProgramContentModel);
              } else if (StringUtil.isNotEmpty(mContentDetailModel.resourceId)) {
                //发现类型
                mJson1.setProjectType(ProjectResourceHelper.ProjectTypeValue.FIND);
                FindDetailModel mFindDetailModel = DetailModelConvertHelper
                        .convertContentToFind(oldJson.getData());
                detailJson = new Gson().toJson(mFindDetailModel);
              } else if (oldJson.getProjectType() == ProjectResourceHelper.ProjectTypeValue.FEIFAN) {
                //非凡课程类型
                mJson1.setProjectType(ProjectResourceHelper.ProjectTypeValue.FEIFAN);
                FeifanDetailModel mFeifanDetailModel = DetailModelConvertHelper
                        .convertContentToFeifan(oldJson.getData());
                detailJson = new Gson().toJson(mFeifanDetailModel);
              } else {
                //书籍类型
                mJson1.setProjectType(ProjectResourceHelper.ProjectTypeValue.BOOK_365);
                BookDetailModel mBookDetailModel = DetailModelConvertHelper
                        .convertContentToBook(oldJson.getData());
                detailJson = new Gson().toJson(mBookDetailModel);
              }

              //赋值
              mJson1.setData(detailJson);
              mJson1.setCreateTime(String.valueOf(System.currentTimeMillis()));
              JsonDaoHelper.getInstance().addData(mJson1);
            }
          } catch (Exception e) {
            //未知错误，忽略
            LogUtil.e("Test-Time", "catch--data_type:" + oldJson.getData_type());
          }
        }

        //加标记避免重复执行
        Json mJson1 = new Json();
        mJson1.setData_type("STATE_1006");
        mJson1.setData("1");
        JsonDaoHelper.getInstance().addData(mJson1);
        LUtils.i("Test-Time", "convertDetailModel--end:" + System.currentTimeMillis());
      }
    }).start();
  }

  /**
   * 清除缓存数据
   */
  private void clearDBV520() {
    // Runs on the caller's thread, unlike the two steps before it, and does its three deletes only
    // once because of the STATE_1007 marker.
    Json mJson = JsonDaoHelper.getInstance().getDataById("STATE_1007");
    if (mJson != null) {
      return;
    }
    //清除上次播放记录
    UserLastPlayedAudioPermissionHelper.getInstance().deleteAll();
    //清除播放列表
    AudioListItemDaoHelper.getInstance().deleteAll();
    //清除今日推荐缓存音频
    DailyRecommendAudioDaoHelper.getInstance().deleteAll();

    Json mJson1 = new Json();
    mJson1.setData_type("STATE_1007");
    mJson1.setData("1");
    JsonDaoHelper.getInstance().addData(mJson1);
  }


  @SuppressLint("CheckResult")
  public void recover365PlayListDataV521() {
    // Without a login it returns before STATE_1008 is checked or written, so the recovery is tried
    // again on a later call.
    if (!UserService.getInstance().isLoggedIn()) {
      return;
    }

    Json mJson = JsonDaoHelper.getInstance().getDataById("STATE_1008");
    if (mJson != null) {
      return;
    }

    // The request is made and handled on the io scheduler. Errors go to an empty consumer, which
    // leaves STATE_1008 unwritten, so a failed fetch is retried on a later call.
    Observable.just(1)
            .subscribeOn(Schedulers.io())
            .flatMap(new Function<Integer, ObservableSource<BaseJavaResponseModel<List<Recover365PlayListItemModel>>>>() {
              @Override
              public ObservableSource<BaseJavaResponseModel<List<Recover365PlayListItemModel>>> apply(Integer integer) throws Exception {
                return ApiService.get365PlayListRecoverData(String.valueOf(UserService.getUserId()));
              }
            })
            .observeOn(Schedulers.io())
            .subscribe(new Consumer<BaseJavaResponseModel<List<Recover365PlayListItemModel>>>() {
              @Override
              public void accept(BaseJavaResponseModel<List<Recover365PlayListItemModel>> model) throws Exception {
                if (model.getData() != null) {
                  List<Recover365PlayListItemModel> modelList = model.getData();
                  List<Recover365PlayListItemModel> targetModelList = new ArrayList<>();
                  // Only type 1 (set to BOOK_365) and type 2 (set to FEIFAN) items are kept; for
                  // items of types 1, 3 and 2, two go on.
                  for (Recover365PlayListItemModel itemModel : modelList) {
                    int type = itemModel.getType();
                    if (type == 1) {
                      itemModel.setProjectType(ProjectResourceHelper.ProjectTypeValue.BOOK_365);
                      targetModelList.add(itemModel);
                    } else if (type == 2) {
                      itemModel.setProjectType(ProjectResourceHelper.ProjectTypeValue.FEIFAN);
                      targetModelList.add(itemModel);
                    }
                  }

                  // The kept items are converted to AggregateBookPlayListItemModel and handed to
                  // PlayListCreator; the marker is written only when the response carried data,
                  // even if no item was kept.
                  List<AggregateBookPlayListItemModel> bookPlayListItemModels = ModelUtils
                          .convertListA2ListB(targetModelList, AggregateBookPlayListItemModel.class);

                  PlayListCreator<AggregateBookPlayListItemModel> playListCreator = new PlayListCreator<>();
                  playListCreator.recover365PlayListDataV521(bookPlayListItemModels);
                  //加标记避免重复执行
                  Json mJson = new Json();
                  mJson.setData_type("STATE_1008");
                  mJson.setData("1");
                  JsonDaoHelper.getInstance().addData(mJson);
                }
              }
            }, Functions.<Throwable> emptyConsumer());

  }


  public static UpdateLocalDataManage getInstance() {
    if (instance == null) {
      instance = new UpdateLocalDataManage();
    }
    return instance;
  }

  /**
   * 更新本地数据类型
   */
  public void updateLocalData() {
    // The first two steps start threads and return at once, so they run alongside clearDBV520 and
    // the recovery request; calling this again skips every step whose marker is already stored.
    addProjectResourceTypeV410();

    convertDetailModelV424();

    clearDBV520();
    //恢复365播放列表数据
    recover365PlayListDataV521();
  }

}
