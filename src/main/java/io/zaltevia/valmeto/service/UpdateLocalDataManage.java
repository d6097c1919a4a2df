/*
 * Runs two one-time local database migrations, each on its own background thread. Each first
 * checks the Json table for a marker record ("STATE_1005" or "STATE_1006") and returns if one is
 * found. Otherwise it runs its steps and writes the marker with data "1" only at the end, so a run
 * that stops early is repeated on a later call. addProjectResourceType deletes some find-section
 * download data and adds project and resource type fields through the DAO helpers.
 * convertDetailModel rewrites cached content records into project-specific detail models. Nothing
 * here orders the two threads relative to each other.
 */
package io.zaltevia.valmeto.service;

import android.annotation.SuppressLint;

import com.google.gson.Gson;

import io.zaltevia.baselibrary.utils.LogUtil;
import io.zaltevia.baselibrary.utils.StringUtil;
import io.zaltevia.bean.Json;
import io.zaltevia.valmeto.api.ContentDetailModel;
import io.zaltevia.lib.basic.dao.AudioListItemDaoHelper;
import io.zaltevia.lib.basic.dao.DownloadPlayListDaoHelper;
import io.zaltevia.valmeto.dao.DownloadV3PermissionHelper;
import io.zaltevia.lib.basic.dao.JsonDaoHelper;
import io.zaltevia.lib.basic.dao.MediaPlayRecordV2DaoHelper;
import io.zaltevia.lib.basic.dao.PlayRateTBDaoHelper;
import io.zaltevia.lib.basic.dao.ReadTypeDaoHelper;
import io.zaltevia.lib.basic.dao.UserLastPlayedAudioPermissionHelper;
import io.zaltevia.valmeto.helper.ProjectResourceHelper;
import io.zaltevia.valmeto.module.base.detail.helper.DetailModelConvertHelper;
import io.zaltevia.valmeto.module.book.model.BookDetailModel;
import io.zaltevia.valmeto.module.feifan.model.FeifanDetailModel;
import io.zaltevia.valmeto.module.find.model.FindDetailModel;
import io.zaltevia.valmeto.module.knowledgemarket.model.ProgramDetailModel;
import io.valmeto.sdk.ubt.utils.LUtils;

import java.util.List;

/**
 * 本地数据更新管理
 */

public class UpdateLocalDataManage {
    /**
     * Created lazily on the first getInstance call.
     */
    private static UpdateLocalDataManage instance;

    public static UpdateLocalDataManage getInstance() {
        if (instance == null) {
            instance = new UpdateLocalDataManage();
        }
        return instance;
    }

    /**
     * 新增资源和项目划分字段
     */
    @SuppressLint("CheckResult")
    public void addProjectResourceType() {
        // Runs off the calling thread, so this method returns before the migration finishes.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Once the marker exists, later calls do nothing beyond this lookup.
                Json json = JsonDaoHelper.getInstance().getDataById("STATE_1005");
                if (json != null) return;
                LUtils.i("Test-Time", "updateProjectResourceType--start:" + System.currentTimeMillis());
                //删除发现里面的音频下载在播文件
                AudioListItemDaoHelper.getInstance().deleteFindData();
                //删除发现里面的无归属下载资源
                DownloadV3PermissionHelper.getInstance().deleteFindNoClassifyData();

                //下载v3权限表增加项目划分字段
                DownloadV3PermissionHelper.getInstance().addProjectType();
                //下载v3权限表增加资源划分字段
                DownloadV3PermissionHelper.getInstance().addResourceType();
                //下载列表增加项目划分字段
                DownloadPlayListDaoHelper.getInstance().addProjectType();
                //播放历史表增加项目划分字段
                MediaPlayRecordV2DaoHelper.getInstance().addProjectType();
                //用户最近播放表增加项目划分字段和资源划分字段
                UserLastPlayedAudioPermissionHelper.getInstance().addProjectTypeAndPlayListType();
                //本地播放速率表增加项目划分字段
                PlayRateTBDaoHelper.getInstance().addProjectType();
                //阅读类型表增加项目划分字段
                ReadTypeDaoHelper.getInstance().addProjectType();

                // Written only after every step above. If a step throws, the thread ends without a
                // marker and the whole migration runs again on the next call.
                json = new Json();
                //更新完成，更新标识
                json.setData_type("STATE_1005");
                json.setData("1");
                JsonDaoHelper.getInstance().addData(json);
                LUtils.i("Test-Time", "updateProjectResourceType--end:" + System.currentTimeMillis());
            }
        }).start();


    }

    /**
     * 增加项目划分字段后，将bean做格式化处理
     */
    @SuppressLint("CheckResult")
    public void convertDetailModel() {
        // Runs off the calling thread, so this method returns before the conversion finishes.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Once the marker exists, later calls do nothing beyond this lookup.
                Json json = JsonDaoHelper.getInstance().getDataById("STATE_1006");
                if (json != null) return;
                LogUtil.e("Test-Time", "convertDetailModel--start:" + System.currentTimeMillis());

                //删除所有读书内容数据，全部更新
                JsonDaoHelper.getInstance().deleteDataByCacheType("TYPE_CONTENT_BOOK");
                //删除所有发现内容数据，全部更新
                JsonDaoHelper.getInstance().deleteDataByCacheType("TYPE_CONTENT_FIND");

                //获取所有数据
                List<Json> allJson = JsonDaoHelper.getInstance().getAllData();
                // The records are read after the book and find deletions above, so those records
                // are not revisited. Each record has its own try block, so a failure on one record
                // is logged and the loop goes on to the next.
                for (int i = 0; i < allJson.size(); i++) {
                    Json data = allJson.get(i);
                    try {
                        Gson gson = new Gson();
                        // Records are parsed as ContentDetailModel to test whether they are cached
                        // playable content.
                        ContentDetailModel contentDetailModel = gson.fromJson(data.getData(), ContentDetailModel.class);
                        //判断是否是真实可用的数据
                        if (contentDetailModel.fragmentId != 0 || !StringUtil.isNullOrEmpty(contentDetailModel.resourceId)) {
                            //判断数据是否合法，缺少finalMediaUrl字段
                            if (!StringUtil.isNullOrEmpty(contentDetailModel.finalMediaUrl)) {
                                // Reached only by records that have a fragment or resource id and
                                // a non-empty finalMediaUrl. The old record is deleted before the
                                // new one is added, so the fresh record is never removed even when
                                // the new key equals the old one.
                                LogUtil.e("Test-Time", "contentDetailModel--data_type:" + data.getData_type());
                                //删除数据
                                JsonDaoHelper.getInstance().deleteData(data.getData_type());
                                Json newJson = new Json();
                                //更新数据
                                newJson.setData_type(JsonDaoHelper.getInstance().getAudioDataId(contentDetailModel.fragmentId, contentDetailModel.resourceId));
                                String daoData;
                                //判断类型
                                if (contentDetailModel.albumId > 0) {//专栏
                                    newJson.setProjectType(ProjectResourceHelper.ProjectTypeValue.KNOWLEDGE);
                                    //转换数据
                                    ProgramDetailModel detailModel = DetailModelConvertHelper.convertContentToProgram(data.getData());
                                    Gson gson1 = new Gson();
                                    daoData = gson1.toJson(detailModel);
                                } else if (StringUtil.isNotEmpty(contentDetailModel.resourceId)) {//发现
                                    newJson.setProjectType(ProjectResourceHelper.ProjectTypeValue.FIND);
                                    //转换数据
                                    FindDetailModel detailModel = DetailModelConvertHelper.convertContentToFind(data.getData());
                                    Gson gson1 = new Gson();
                                    daoData = gson1.toJson(detailModel);
                                } else if (data.getProjectType() == ProjectResourceHelper.ProjectTypeValue.FEIFAN) {//非凡
                                    newJson.setProjectType(ProjectResourceHelper.ProjectTypeValue.FEIFAN);
                                    //转换数据
                                    FeifanDetailModel detailModel = DetailModelConvertHelper.convertContentToFeifan(data.getData());
                                    Gson gson1 = new Gson();
                                    daoData = gson1.toJson(detailModel);
                                } else {//读书
                                    newJson.setProjectType(ProjectResourceHelper.ProjectTypeValue.BOOK_365);
                                    //转换数据
                                    BookDetailModel detailModel = DetailModelConvertHelper.convertContentToBook(data.getData());
                                    Gson gson1 = new Gson();
                                    daoData = gson1.toJson(detailModel);
                                }
                                newJson.setData(daoData);
                                // The converted record gets the current time as its createTime.
                                newJson.setCreateTime(String.valueOf(System.currentTimeMillis()));
                                JsonDaoHelper.getInstance().addData(newJson);
                            } else {
                                // Records that fail either check are only logged and stay as they
                                // were.
                                LogUtil.e("Test-Time", "not_contentDetailModel--data_type:" + data.getData_type());
                            }
                        } else {
                            LogUtil.e("Test-Time", "not_contentDetailModel--data_type:" + data.getData_type());
                        }
                    } catch (Exception e) {
                        // Logs the failed record's key and goes on with the loop.
                        LogUtil.e("Test-Time", "catch--data_type:" + data.getData_type());
                    }
                }

                // Written after the loop, whatever happened to individual records.
                json = new Json();
                //更新数据完成，设置标识
                json.setData_type("STATE_1006");
                json.setData("1");
                JsonDaoHelper.getInstance().addData(json);
                LUtils.i("Test-Time", "convertDetailModel--end:" + System.currentTimeMillis());
            }
        }).start();


    }
}
