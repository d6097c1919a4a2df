package io.zaltevia.valmeto;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;

import io.zaltevia.baselibrary.api.Api;
import io.zaltevia.valmeto.api.ApiModel;

public class SwitchApiManager {

    private static SwitchApiManager sInstance;

    /**
     * Where SwitchApiActivity.saveApi stores the ApiModel JSON (its SP_NAME and SP_KEY_SWITCH_API).
     */
    private static final String SP_NAME = "SwitchApiActivity";
    private static final String SP_KEY_SWITCH_API = "SWITCH_API";

    /**
     * The on-line preset: Api's hosts as the app ships them, taken before any switch changes them.
     */
    private final String mOnLineJson = new Gson().toJson(currentApiModel());

    public static SwitchApiManager getInstance(){
        if(sInstance == null){
            sInstance = new SwitchApiManager();
        }
        return sInstance;
    }

    public static class NeedChangeApiUrl{

        public static final String API_BASE_URL = "http://api-%s.readerapp.example/";
        public static final String API_M_URL = "http://m-%s.readerapp.example/";
        public static final String API_CARD = "http://card-%s.readerapp.example/";
        public static final String GATEWAY_BASE_URL = "http://gw-%s.readerapp.example/";
        public static final String API_JAVA_URL = "http://gateway-java-%s.readerapp.example/";

    }

    /**
     *  切换域名环境类型 ：测试环境 ，线上环境
     */
    public static class ApiType{
        public static final  String TEST = "test";
        public static final  String ON_LINE = "on_line";
    }


    /**
     * Applies the environment saved on the switch screen; called when the app starts, before the
     * first request reads Api's hosts.
     */
    public void initAppApi(Context mContext){
        switchApi(mContext);
    }

    /**
     * The preset for ApiType.ON_LINE or ApiType.TEST: the test one puts "test" into the hosts of
     * NeedChangeApiUrl and keeps the on-line value of the others.
     */
    public ApiModel getApiModel(String strApi){
        ApiModel model = new Gson().fromJson(mOnLineJson, ApiModel.class);
        if (ApiType.TEST.equals(strApi)) {
            model.setApi_base_url(String.format(NeedChangeApiUrl.API_BASE_URL, ApiType.TEST));
            model.setApi_m_url(String.format(NeedChangeApiUrl.API_M_URL, ApiType.TEST));
            model.setApi_card(String.format(NeedChangeApiUrl.API_CARD, ApiType.TEST));
            model.setGateway_base_url(String.format(NeedChangeApiUrl.GATEWAY_BASE_URL, ApiType.TEST));
            model.setApi_java_url(String.format(NeedChangeApiUrl.API_JAVA_URL, ApiType.TEST));
        }
        return model;
    }

    /**
     * Sets Api's hosts from the saved ApiModel; a host that it leaves empty keeps its value.
     */
    public void switchApi(Context mContext) {
        String json = mContext.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).getString(SP_KEY_SWITCH_API, null);
        if (TextUtils.isEmpty(json)) {
            return;
        }
        ApiModel model = new Gson().fromJson(json, ApiModel.class);
        Api.API_BASE_URL = valueOr(model.getApi_base_url(), Api.API_BASE_URL);
        Api.GATEWAY_BASE_URL = valueOr(model.getGateway_base_url(), Api.GATEWAY_BASE_URL);
        Api.API_M_URL = valueOr(model.getApi_m_url(), Api.API_M_URL);
        Api.API_UBT = valueOr(model.getApi_ubt(), Api.API_UBT);
        Api.API_CARD = valueOr(model.getApi_card(), Api.API_CARD);
        Api.SERVER_NOTICE = valueOr(model.getServer_notice(), Api.SERVER_NOTICE);
        Api.YOU_ZAN_API = valueOr(model.getYou_zan_api(), Api.YOU_ZAN_API);
        Api.YOU_ZAN_SHOP_URL = valueOr(model.getYou_zan_shop_url(), Api.YOU_ZAN_SHOP_URL);
        Api.YOUZAN_CLIENT_ID = valueOr(model.getYouzan_client_id(), Api.YOUZAN_CLIENT_ID);
        Api.API_JAVA_HOST = valueOr(model.getApi_java_url(), Api.API_JAVA_HOST);
        Api.API_UPLOAD_FILE = valueOr(model.getApi_java_file_url(), Api.API_UPLOAD_FILE);
    }

    private static String valueOr(String value, String current) {
        return TextUtils.isEmpty(value) ? current : value;
    }

    private static ApiModel currentApiModel() {
        ApiModel model = new ApiModel();
        model.setApi_base_url(Api.API_BASE_URL);
        model.setGateway_base_url(Api.GATEWAY_BASE_URL);
        model.setApi_m_url(Api.API_M_URL);
        model.setApi_ubt(Api.API_UBT);
        model.setApi_card(Api.API_CARD);
        model.setServer_notice(Api.SERVER_NOTICE);
        model.setYou_zan_api(Api.YOU_ZAN_API);
        model.setYou_zan_shop_url(Api.YOU_ZAN_SHOP_URL);
        model.setYouzan_client_id(Api.YOUZAN_CLIENT_ID);
        model.setApi_java_url(Api.API_JAVA_HOST);
        model.setApi_java_file_url(Api.API_UPLOAD_FILE);
        return model;
    }

}
