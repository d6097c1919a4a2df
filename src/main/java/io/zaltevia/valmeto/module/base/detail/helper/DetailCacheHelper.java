/*
 * Saves detail models as JSON rows through JsonDaoHelper. addDetailCache picks a path by the
 * runtime type of its argument: book models go to addBookCache and find models go to addFindCache,
 * while Feifan details are skipped there. The book and find paths first look up a stored row by
 * the model's ProjectResourceIdModel. If a row exists, only its create time is refreshed before it
 * is saved again. Otherwise a new row holding the Gson-serialized model is saved, tagged with a
 * cache type and resource id, and CacheHelper.checkCacheCountAndDeleteLatest is called for that
 * type with 5. addFeifanCache and addProgramCache always build a new row without any lookup.
 */
package io.zaltevia.valmeto.module.base.detail.helper;

import com.google.gson.Gson;

import io.zaltevia.bean.Json;
import io.zaltevia.lib.basic.dao.JsonDaoHelper;
import io.zaltevia.valmeto.helper.CacheHelper;
import io.zaltevia.valmeto.module.book.model.BookDetailModel;
import io.zaltevia.valmeto.module.feifan.model.FeifanDetailModel;
import io.zaltevia.valmeto.module.find.model.FindDetailModel;
import io.zaltevia.valmeto.module.knowledgemarket.model.ProgramDetailModel;

public class DetailCacheHelper {
    /**
     * A null argument does nothing, and so does any type other than BookDetailModel or
     * FindDetailModel; both handled types go down the lookup path with ignoreCache false.
     */
    public static void addDetailCache(Object extData){
        if(extData == null){
            return ;
        }
        if(extData instanceof BookDetailModel){
            BookDetailModel dm = (BookDetailModel)extData;
            addBookCache(dm,false);

        }
        else if(extData instanceof FeifanDetailModel){
            // 非凡详情不在此处缓存
        }
        else if(extData instanceof FindDetailModel){
            FindDetailModel dm = (FindDetailModel)extData;
            addFindCache(dm,false);

        }
    }

    /**
     * The model must already carry a ProjectResourceIdModel, as set by
     * DetailModelConvertHelper.addFeifanBaseField; otherwise reading projectType throws. The row's
     * data type comes from the fragment id, and its create time is the current epoch millis as a
     * string.
     */
    public static void addFeifanCache(FeifanDetailModel extData, boolean ignoreCache){
        Json json = new Json();
        json.setData_type(
                JsonDaoHelper.getInstance().getAudioDataId(extData.getFragmentId(), null)
        );
        json.setProjectType(extData.getProjectResourceIdModel().projectType);
        Gson gson = new Gson();
        json.setData(gson.toJson(extData));
        json.setCreateTime(String.valueOf(System.currentTimeMillis()));
        JsonDaoHelper.getInstance().addData(json);
    }
    /**
     * Follows the same steps as addFeifanCache, and likewise needs the ProjectResourceIdModel that
     * addProgramBaseField sets.
     */
    public static void addProgramCache(ProgramDetailModel extData, boolean ignoreCache){
        Json json = new Json();
        json.setData_type(
                JsonDaoHelper.getInstance().getAudioDataId(extData.getFragmentId(), null)
        );
        json.setProjectType(extData.getProjectResourceIdModel().projectType);
        Gson gson = new Gson();
        json.setData(gson.toJson(extData));
        json.setCreateTime(String.valueOf(System.currentTimeMillis()));
        JsonDaoHelper.getInstance().addData(json);
    }
    public static void addBookCache(BookDetailModel extData, boolean ignoreCache){
        // 从数据库中获取缓存数据
        Json bean = null;
        // With ignoreCache true the lookup is skipped, so a fresh row is always built even when
        // one is already stored.
        if(!ignoreCache) {
            bean = JsonDaoHelper.getInstance().getAudioCacheData(extData.getProjectResourceIdModel());
        }
        if(null == bean){
            // 首次播放
            bean = new Json();
            bean.setData_type(
                    JsonDaoHelper.getInstance().getAudioDataId(extData.getFragmentId(), null)
            );
            bean.setProjectType(extData.getProjectResourceIdModel().projectType);
            Gson gson = new Gson();
            bean.setData(gson.toJson(extData));
            bean.setCreateTime(String.valueOf(System.currentTimeMillis()));
            // An ignoreCache row gets no cache type or resId and is saved by the single addData at
            // the end, so it is not part of the count check.
            if(ignoreCache) {
                //忽略缓存数量限制
            } else {
                bean.setCache_type("TYPE_CONTENT_BOOK");
                // resId is the book id in decimal, e.g. book id 42 gives "42".
                bean.setResId(String.valueOf(extData.getBookId()));
                JsonDaoHelper.getInstance().addData(bean);
                //缓存数量检查
                CacheHelper.checkCacheCountAndDeleteLatest("TYPE_CONTENT_BOOK", 5);
                // Returning here keeps the final addData from saving this new row a second time.
                return;
            }
        } else {
            // 不是首次播放
            bean.setCreateTime(String.valueOf(System.currentTimeMillis()));
        }
        // Reached for an existing row, which is saved again with only its create time changed, or
        // for a new row built with ignoreCache true.
        JsonDaoHelper.getInstance().addData(bean);
    }

    public static void addFindCache(FindDetailModel extData, boolean ignoreCache){

        // 从数据库中获取缓存数据
        Json bean = null;
        if(!ignoreCache) {
            bean = JsonDaoHelper.getInstance().getAudioCacheData(extData.getProjectResourceIdModel());
        }
        if(null == bean){
            // 首次播放
            bean = new Json();
            // Unlike the book path, the data id comes from the resource id string, with 0 passed
            // as the fragment id.
            bean.setData_type(
                    JsonDaoHelper.getInstance().getAudioDataId(0, extData.getResourceId())
            );
            bean.setProjectType(extData.getProjectResourceIdModel().projectType);
            Gson gson = new Gson();
            bean.setData(gson.toJson(extData));
            bean.setCreateTime(String.valueOf(System.currentTimeMillis()));
            if(ignoreCache) {
                //忽略缓存数量限制
            } else {
                bean.setCache_type("TYPE_CONTENT_FIND");
                // resId is the resource id unchanged, with no number conversion.
                bean.setResId(extData.getResourceId());
                JsonDaoHelper.getInstance().addData(bean);
                //缓存数量检查
                CacheHelper.checkCacheCountAndDeleteLatest("TYPE_CONTENT_FIND", 5);
                return;
            }
        } else {
            // 不是首次播放
            bean.setCreateTime(String.valueOf(System.currentTimeMillis()));
        }
        JsonDaoHelper.getInstance().addData(bean);
    }

}
