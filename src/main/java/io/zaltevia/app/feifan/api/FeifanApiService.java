/*
 * Wraps the Feifan network endpoints as static methods that each return an RxJava Observable. Each
 * method starts from the map returned by getBasedBody(), adds its own keys and passes it to the
 * matching FeifanApi call on a service created from retrofit(..., HOST), so a new service proxy is
 * built per call. Paged lists take pageNo and pageSize, and pay-related calls add product type and
 * resource identifiers. The detail lookup alone has an offline branch that rebuilds a response
 * from locally cached JSON instead of calling the server.
 */
package io.zaltevia.app.feifan.api;

import android.content.Context;

import com.google.gson.Gson;

import io.zaltevia.app.base.expose.feifan.AlbumListItemModel;
import io.zaltevia.app.base.expose.pay.PayOrderModel;
import io.zaltevia.app.feifan.expose.model.FeifanBookListItemModel;
import io.zaltevia.app.feifan.expose.model.FeifanDetailModel;
import io.zaltevia.app.feifan.model.FeiFanMainModel;
import io.zaltevia.app.feifan.model.FeifanAlbumDetailModel;
import io.zaltevia.app.feifan.model.FeifanBookTagModel;
import io.zaltevia.app.feifan.model.FeifanSpeakerDetailModel;
import io.zaltevia.app.feifan.model.FeifanSpeakerListItemModel;
import io.zaltevia.app.feifan.model.FeifanSubscribeDialogModel;
import io.zaltevia.app.feifan.model.FeifanSubscribeModel;
import io.zaltevia.lib.basic.helper.ProjectResourceHelper;
import io.zaltevia.valmeto.api.feifan.FeifanThresholdDialogModel;
import io.zaltevia.baselibrary.bean.common.ProjectResourceIdModel;
import io.zaltevia.baselibrary.constant.PayConstant;
import io.zaltevia.baselibrary.dao.JsonDaoHelper;
import io.zaltevia.baselibrary.http.BaseApi;
import io.zaltevia.baselibrary.http.bean.BaseJavaResponseArrayModel;
import io.zaltevia.baselibrary.http.bean.BaseJavaResponseModel;
import io.zaltevia.baselibrary.utils.NetWorkUtils;
import io.zaltevia.bean.FeifanUser;
import io.zaltevia.bean.Json;
import io.zaltevia.lib.basic.base.app.BaseLibApplication;
import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

public class FeifanApiService extends BaseApi {
  public FeifanApiService() {
  }

  /**
   * When offline, this looks up the cached detail keyed by project type FEIFAN and fragmentId and
   * replays it as a single-item Observable; when online, it posts fragmentId to the detail
   * endpoint. Connectivity is checked against the application context, not the context argument.
   */
  public static Observable<BaseJavaResponseModel<FeifanDetailModel>> getFeifanDetail(final Context context , long fragmentId) {
    //无网络拿缓存
    if (!NetWorkUtils.isNetConnect(BaseLibApplication.getApplication().getApplicationContext()) ){
      // The cache key is built through the builder, so a cached entry is found only if it was
      // stored under the same project type and fragment id.
      ProjectResourceIdModel.Builder builder = new ProjectResourceIdModel.Builder();
      builder.setProjectType(ProjectResourceHelper.ProjectTypeValue.FEIFAN);
      builder.setFragmentId(fragmentId);
      ProjectResourceIdModel projectResourceIdModel = builder.create();
      Json feifanDetailJson = JsonDaoHelper.getInstance().getAudioCacheData(projectResourceIdModel);
      if (feifanDetailJson != null){
        // Only the data field is set on this synthetic response; any other fields stay as the
        // constructor leaves them, so callers reading them do not see server-supplied values.
        BaseJavaResponseModel<FeifanDetailModel> feifanDetailModelBaseJavaResponseModel = new BaseJavaResponseModel<>();
        // Gson parses the stored JSON into FeifanDetailModel; malformed cached JSON makes fromJson
        // throw instead of returning.
        FeifanDetailModel feifanDetailModel = new Gson().fromJson(feifanDetailJson.getData(), FeifanDetailModel.class);
        feifanDetailModelBaseJavaResponseModel.setData(feifanDetailModel);
        return Observable.just(feifanDetailModelBaseJavaResponseModel);
      }
      // Offline with no cached entry, the method returns null rather than an Observable, so the
      // caller gets no stream at all in this case.
      return null;
    }

    Map<String, Object> basedBody = getBasedBody();
    basedBody.put("fragmentId", fragmentId);
    return retrofit(context, HOST).create(FeifanApi.class).feifanDetail(basedBody);
  }

    public static Observable<BaseJavaResponseModel<FeiFanMainModel>> getFeifanMainData(final Context context) {
    Map<String, Object> basedBody = getBasedBody();
    return retrofit(context, HOST).create(FeifanApi.class).mainData(basedBody);
  }

  /**
   * pageNo and pageSize page through the books of one tag; tagId is sent as a string.
   */
  public static Observable<BaseJavaResponseModel<List<FeifanBookListItemModel>>> getFeifanBookList(final Context context, String tagId, int pageNo, int pageSize) {
    Map<String, Object> basedBody = getBasedBody();
    basedBody.put("tagId", tagId);
    basedBody.put("pageNo", pageNo);
    basedBody.put("pageSize", pageSize);
    return retrofit(context, HOST).create(FeifanApi.class).bookList(basedBody);
  }

  /**
   * Sends the same productType and id pair as getFeifanAlbumPayDetail but hits the book endpoint
   * and parses a FeifanDetailModel.
   */
  public static Observable<BaseJavaResponseModel<FeifanDetailModel>> getFeifanBookPayDetail(final Context context, String id, int productType) {
    Map<String, Object> basedBody = getBasedBody();
    basedBody.put("productType", productType);
    basedBody.put("id", id);
    return retrofit(context, HOST).create(FeifanApi.class).feifanBookPayDetail(basedBody);
  }

  /**
   * Speaker list paging uses only pageNo and pageSize, with no filter key.
   */
  public static Observable<BaseJavaResponseModel<List<FeifanSpeakerListItemModel>>> getFeifanSpeakerList(final Context context, int pageNo, int pageSize) {
    Map<String, Object> basedBody = getBasedBody();
    basedBody.put("pageNo", pageNo);
    basedBody.put("pageSize", pageSize);
    return retrofit(context, HOST).create(FeifanApi.class).speakerList(basedBody);
  }

  public static Observable<BaseJavaResponseModel<List<FeifanBookListItemModel>>> getFeifanFreeBookList(final Context context,int  pageNo ,int  pageSize) {
    Map<String, Object> basedBody = getBasedBody();
    basedBody.put("pageNo", pageNo);
    basedBody.put("pageSize", pageSize);
    return retrofit(context, HOST).create(FeifanApi.class).freeBookList(basedBody);
  }

  public static Observable<BaseJavaResponseModel<FeifanSpeakerDetailModel>> getSpeakerDetail(Context context, String speakerId) {
    Map<String, Object> basedBody = getBasedBody();
    basedBody.put("speakerId", speakerId);
    return retrofit(context, HOST).create(FeifanApi.class).speakerDetail(basedBody);
  }

  public static Observable<BaseJavaResponseModel<List<AlbumListItemModel>>> getFeifanAlbumList(Context context,int  pageNo ,int  pageSize) {
    Map<String, Object> basedBody = getBasedBody();
    basedBody.put("pageNo", pageNo);
    basedBody.put("pageSize", pageSize);
    return retrofit(context, HOST).create(FeifanApi.class).albumList(basedBody);
  }

  /**
   * albumId is sent as a long, while the pay-detail calls take a string id.
   */
  public static Observable<BaseJavaResponseModel<FeifanAlbumDetailModel>> getAlbumDetail(Context context, long  albumId) {
    Map<String, Object> basedBody = getBasedBody();
    basedBody.put("albumId", albumId);
    return retrofit(context, HOST).create(FeifanApi.class).albumDetail(basedBody);
  }

  public static Observable<BaseJavaResponseModel<List<FeifanBookTagModel>>> getFeifanBookTag(Context context) {
    Map<String, Object> basedBody = getBasedBody();
    return retrofit(context, HOST).create(FeifanApi.class).bookTag(basedBody);
  }

  public static Observable<BaseJavaResponseModel<AlbumListItemModel>> getFeifanAlbumPayDetail(Context context, String id, int productType) {
    Map<String, Object> basedBody = getBasedBody();
    basedBody.put("productType", productType);
    basedBody.put("id", id);
    return retrofit(context, HOST).create(FeifanApi.class).feifanAlbumPayDetail(basedBody);
  }

  /**
   * getThresholdDialog, hasThresholdDialog and closeThresholdDialog send only the base body and
   * differ solely in endpoint and response type.
   */
  public static Observable<BaseJavaResponseModel<FeifanThresholdDialogModel>> getThresholdDialog(Context context) {
    Map<String, Object> basedBody = getBasedBody();
    return retrofit(context, HOST).create(FeifanApi.class).thresholdDialog(basedBody);
  }

  public static Observable<BaseJavaResponseModel<Boolean>> hasThresholdDialog(Context context) {
    Map<String, Object> basedBody = getBasedBody();
    return retrofit(context, HOST).create(FeifanApi.class).hasThresholdDialog(basedBody);
  }

  public static Observable<BaseJavaResponseModel<Boolean>> closeThresholdDialog(Context context) {
    Map<String, Object> basedBody = getBasedBody();
    return retrofit(context, HOST).create(FeifanApi.class).closeThresholdDialog(basedBody);
  }

  public static Observable<BaseJavaResponseModel<FeifanSubscribeDialogModel>> getFeiFanSubscribeDialog(Context context) {
    Map<String, Object> basedBody = getBasedBody();
    return retrofit(context, HOST).create(FeifanApi.class).subscribeDialog(basedBody);
  }

  /**
   * Sends the base body unchanged and returns the server's Boolean; nothing here records the
   * answer locally.
   */
  public static Observable<BaseJavaResponseModel<Boolean>> isFirstClickAlbumListen(Context context) {
    Map<String, Object> basedBody = getBasedBody();
    return retrofit(context, HOST).create(FeifanApi.class).firstClickAlbumListen(basedBody);
  }

  public static Observable<BaseJavaResponseModel<Boolean>> isFirstClickSpeakerListen(Context context) {
    Map<String, Object> basedBody = getBasedBody();
    return retrofit(context, HOST).create(FeifanApi.class).firstClickSpeakerListen(basedBody);
  }

  public static Observable<BaseJavaResponseModel<FeifanSubscribeModel>> joinFeifanOpenBeta(Context context) {
    Map<String, Object> basedBody = getBasedBody();
    return retrofit(context, HOST).create(FeifanApi.class).joinOpenBeta(basedBody);
  }

  public static Observable<BaseJavaResponseModel<FeifanUser>> getMemberInfo(final Context context) {
    return  retrofit(context, HOST).create(FeifanApi.class).loadVipInfo(getBasedBody());
  }


  /**
   * Takes no Context and always builds the service from the application context. It returns
   * BaseJavaResponseArrayModel instead of the BaseJavaResponseModel wrapper used elsewhere in this
   * class. Its argument order is pageSize before pageNo, the reverse of the other paged calls
   * here.
   */
  public static Observable<BaseJavaResponseArrayModel<FeifanBookListItemModel>> getFeifanSkuList(int pageSize, int pageNo, int viewType, int[] categoryIds){
    Map<String, Object> basedBody = getBasedBody();
    basedBody.put("pageSize", pageSize);
    basedBody.put("pageNo", pageNo);
    basedBody.put("viewType", viewType);
    // categoryIds goes into the body as an int array, so its encoding depends on how the base body
    // is serialized.
    basedBody.put("categoryIds", categoryIds);
    return retrofit(BaseLibApplication.getApplication().getApplicationContext(), HOST).create(FeifanApi.class).getFeifanSkuList(basedBody);
  }

    /**
     * Builds the service from the application context. setLike and setUnLike send identical type
     * and resourceId bodies and differ only in endpoint; the raw BaseJavaResponseModel return
     * leaves the data untyped.
     */
    public static Observable<BaseJavaResponseModel > setLike(Context context,int type,long resourceId){
        Map<String, Object> basedBody = getBasedBody();
        basedBody.put("type", type);
        basedBody.put("resourceId", resourceId);
        return retrofit(BaseLibApplication.getApplication().getApplicationContext(), HOST).create(FeifanApi.class).setLike(basedBody);
    }


    public static Observable<BaseJavaResponseModel > setUnLike(Context context, int type, long resourceId){
        Map<String, Object> basedBody = getBasedBody();
        basedBody.put("type", type);
        basedBody.put("resourceId", resourceId);
        return retrofit(BaseLibApplication.getApplication().getApplicationContext(), HOST).create(FeifanApi.class).setUnLike(basedBody);
    }

    /**
     * Creates a pay order from seven body fields. productType and orderType carry the
     * PayConstant.ProductTypeModel and PayTypeModel annotations. price, resourceId and couponId go
     * as strings, addressId as an int and bindActual as a boolean.
     */
    public static Observable<BaseJavaResponseModel<PayOrderModel>> feifanOrderCreate(Context context,
                                                                                     @PayConstant.ProductTypeModel int productType, @PayConstant.PayTypeModel int orderType,String resourceId,String price,String couponId,int addressId,boolean bindActual) {
        Map<String, Object> basedBody = getBasedBody();
        basedBody.put("productType", productType);
        basedBody.put("orderType", orderType);
        basedBody.put("price", price);
        basedBody.put("resourceId", resourceId);
        basedBody.put("couponId", couponId);
        basedBody.put("addressId", addressId);
        basedBody.put("bindActual", bindActual);
        return retrofit(context,HOST).create(FeifanApi.class).feifanOrderCreate(basedBody);
    }

}
