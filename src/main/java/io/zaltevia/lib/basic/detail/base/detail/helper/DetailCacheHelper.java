/*
 * Writes resource detail models into the local Json store through JsonDaoHelper, with each model
 * serialized by Gson into the record's data field. addDetailCache picks the writer from the
 * model's runtime class, and only book and find models are cached that way. The book and find
 * writers either reuse a record found through getPrIdModel() or build a new one. New records
 * written with saveCache false are tagged with a cache type, so CacheHelper can cap that type at
 * five. The program and Feifan writers always build a fresh record.
 */
package io.zaltevia.lib.basic.detail.base.detail.helper;

import com.google.gson.Gson;

import io.zaltevia.app.feifan.expose.model.FeifanDetailModel;
import io.zaltevia.app.program.expose.entity.ProgramDetailModel;
import io.zaltevia.baselibrary.dao.JsonDaoHelper;
import io.zaltevia.baselibrary.helper.CacheHelper;
import io.zaltevia.bean.Json;
import io.zaltevia.lib.basic.model.BookDetailModel;
import io.zaltevia.lib.basic.model.FindDetailModel;

/**
 * 详情缓存管理
 */
public class DetailCacheHelper
{
    /**
     * 添加详情本地缓存
     *
     * @param detailObj 该资源详情对象
     */
    public static void addDetailCache(Object detailObj)
    {
        // A null argument writes nothing.
        if (detailObj == null)
        {
            return;
        }

        // Dispatch is by instanceof in this order, and a model matching none of the four classes
        // is ignored.
        if (detailObj instanceof BookDetailModel)
        {
            addBookCache((BookDetailModel) detailObj, false);
        }
        else if (detailObj instanceof FeifanDetailModel)
        {
            // 不缓存
        }
        else if (detailObj instanceof FindDetailModel)
        {
            addFindCache((FindDetailModel) detailObj, false);
        }
        else if (detailObj instanceof ProgramDetailModel)
        {
            // 不缓存
        }
    }


    public static void addBookCache(BookDetailModel bookDetailModel, boolean saveCache)
    {
        // With saveCache false, an existing record is looked up first. With saveCache true the
        // lookup is skipped, so a new record is always built.
        Json json = !saveCache ? JsonDaoHelper.getInstance().getAudioCacheData(bookDetailModel.getPrIdModel()) : null;

        if (json == null)
        {
            json = new Json();
            // The record key comes from the fragment id with a null resource id, whereas the find
            // writer passes 0L and its resource id instead.
            json.setData_type(JsonDaoHelper.getInstance().getAudioDataId(bookDetailModel.getFragmentId(), null));
            json.setProjectType(bookDetailModel.getProjectType());
            json.setData(new Gson().toJson(bookDetailModel));
            json.setCreateTime(String.valueOf(System.currentTimeMillis()));
            // Only this path tags the record with a cache type and resId and calls the count
            // check. Records written with saveCache true carry neither tag and trigger no
            // trimming.
            if (!saveCache)
            {
                json.setCache_type("TYPE_CONTENT_BOOK");
                json.setResId(String.valueOf(bookDetailModel.getBookId()));
                JsonDaoHelper.getInstance().addData(json);

                //缓存详情数据大于5条时，需要删除最前面的数据
                CacheHelper.checkCacheCountAndDeleteLatest("TYPE_CONTENT_BOOK", 5);
            }
            else
            {
                JsonDaoHelper.getInstance().addData(json);
            }
        }
        else
        {
            // On a cache hit, the stored data is kept as it was and only createTime is refreshed
            // before the record is written back. The serialized model is therefore not replaced by
            // the current one.
            json.setCreateTime(String.valueOf(System.currentTimeMillis()));
            JsonDaoHelper.getInstance().addData(json);
        }
    }

    public static void addFindCache(FindDetailModel findDetailModel, boolean saveCache)
    {
        Json json = !saveCache ? JsonDaoHelper.getInstance().getAudioCacheData(findDetailModel.getPrIdModel()) : null;

        if (json == null)
        {
            json = new Json();
            // Passes 0L as the fragment id together with the string resource id, the reverse of
            // the book writer, which passes the fragment id with null.
            json.setData_type(JsonDaoHelper.getInstance().getAudioDataId(0L, findDetailModel.getResourceId()));
            json.setProjectType(findDetailModel.getProjectType());
            json.setData(new Gson().toJson(findDetailModel));
            json.setCreateTime(String.valueOf(System.currentTimeMillis()));
            if (!saveCache)
            {
                json.setCache_type("TYPE_CONTENT_FIND");
                json.setResId(findDetailModel.getResourceId());
                JsonDaoHelper.getInstance().addData(json);

                //缓存详情数据大于5条时，需要删除最前面的数据
                CacheHelper.checkCacheCountAndDeleteLatest("TYPE_CONTENT_FIND", 5);
            }
            else
            {
                JsonDaoHelper.getInstance().addData(json);
            }
        }
        else
        {
            json.setCreateTime(String.valueOf(System.currentTimeMillis()));
            JsonDaoHelper.getInstance().addData(json);
        }
    }

    public static void addProgramCache(ProgramDetailModel programDetailModel, boolean saveCache)
    {
        // No lookup, tagging or trimming happens here; each call builds and adds a new record
        // without cache type or resId.
        Json json = new Json();
        json.setData_type(JsonDaoHelper.getInstance().getAudioDataId(programDetailModel.getFragmentId(), null));
        json.setProjectType(programDetailModel.getProjectType());
        json.setData(new Gson().toJson(programDetailModel));
        json.setCreateTime(String.valueOf(System.currentTimeMillis()));
        JsonDaoHelper.getInstance().addData(json);
    }

    public static void addFeifanCache(FeifanDetailModel feifanDetailModel, boolean saveCache)
    {
        // Same steps as the program writer, using the Feifan model's fragment id and project type.
        Json json = new Json();
        json.setData_type(JsonDaoHelper.getInstance().getAudioDataId(feifanDetailModel.getFragmentId(), null));
        json.setProjectType(feifanDetailModel.getProjectType());
        json.setData(new Gson().toJson(feifanDetailModel));
        json.setCreateTime(String.valueOf(System.currentTimeMillis()));
        JsonDaoHelper.getInstance().addData(json);
    }
}
