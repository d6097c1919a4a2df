/*
 * Stores JSON snapshots per key in the local JSON store and exposes them as Observables that emit
 * once. Keys get the logged-in user's uid appended, so each user has separate entries and
 * logged-out sessions share the plain key; a read finds only entries written under the same login
 * state. setCache serialises any object with Gson and stores it with a millisecond timestamp. Each
 * build method emits exactly one item: the cached model when its list is non-empty, otherwise an
 * empty model. Neither build method ever calls onComplete or onError.
 */
package io.zaltevia.valmeto.vip.util;

import com.google.gson.Gson;

import io.zaltevia.baselibrary.dao.JsonDaoHelper;
import io.zaltevia.bean.Json;
import io.zaltevia.valmeto.vip.model.VipBookTagModel;
import io.zaltevia.lib.basic.model.BookListResponseModel;
import io.zaltevia.lib.basic.service.UserService;
import io.reactivex.Observable;

public class VipCacheUtil {
    /**
     * Vip说书页面书籍缓存key
     */
    public static final String VIP_BOOKS_CACHE_KEY = "VIP_BOOKS_CACHE_KEY";

    public static final String VIP_TAGS_CACHE_KEY = "VIP_TAGS_CACHE_KEY";


    public static Observable<BookListResponseModel> buildBookCacheObservable(String vipBooksCacheKey) {
        return Observable.create(emitter -> {
            boolean isAddCacheBookList = false;
            try {
                // Any failure while reading or parsing is swallowed, so a corrupt or missing entry
                // falls through to the empty-model emission below.
                String booksCache = getVipTagsCache(vipBooksCacheKey);
                Gson gson = new Gson();
                BookListResponseModel model = gson.fromJson(booksCache, BookListResponseModel
                        .class);
                if (model != null && model.books != null && !model.books.isEmpty()) {
                    isAddCacheBookList = true;
                    emitter.onNext(model);
                }
            } catch (Exception ignored) {
            }

            if (!isAddCacheBookList) {
                // Emitting an empty model instead of nothing gives subscribers one item in every
                // case.
                emitter.onNext(new BookListResponseModel());
            }
        });
    }


    public static Observable<VipBookTagModel> buildCategoryCacheObservable(String vipTagsCacheKey) {
        return Observable.create(emitter -> {
            boolean isAddCacheBookList = false;
            try {
                String booksCache = getVipTagsCache(vipTagsCacheKey);
                Gson gson = new Gson();
                VipBookTagModel model = gson.fromJson(booksCache, VipBookTagModel.class);
                if (model != null && model.getData() != null && !model.getData().isEmpty()) {
                    isAddCacheBookList = true;
                    emitter.onNext(model);
                }
            } catch (Exception ignored) {
            }

            if (!isAddCacheBookList) {
                // Same fallback as the book variant: an empty model with null data stands for no
                // usable cache.
                emitter.onNext(new VipBookTagModel());
            }
        });
    }

    /**
     * 获取缓存
     */
    private static String getVipTagsCache(String vipBooksCacheKey) {
        // Returns an empty string when the store has no entry for the composed key.
        String finalData = "";
        String bookDataType = "";
        if (UserService.getInstance().isLoggedIn()) {
            // Example: key VIP_TAGS_CACHE_KEY with uid 42 looks up the id VIP_TAGS_CACHE_KEY42.
            bookDataType = bookDataType + UserService.getInstance().getUserBean().getUid();
        }
        Json data = JsonDaoHelper.getInstance().getDataById(vipBooksCacheKey + bookDataType);
        if (data != null) {
            finalData = data.getData();
        }
        return finalData;
    }


    /**
     * 设置缓存
     */
    public static void setCache(String cacheKey, Object finalData) {
        Json json = new Json();
        String bookDataType = cacheKey;
        if (UserService.getInstance().isLoggedIn()) {
            bookDataType = bookDataType + UserService.getInstance().getUserBean().getUid();
        }

        // This data_type must match the id that getVipTagsCache queries, so both methods build the
        // key in the same way.
        json.setData_type(bookDataType);
        Gson gson = new Gson();
        String jsonData = gson.toJson(finalData);
        json.setData(jsonData);
        json.setCreateTime(String.valueOf(System.currentTimeMillis()));
        JsonDaoHelper.getInstance().addData(json);
    }

}
