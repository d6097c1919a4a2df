package io.zaltevia.valmeto;

import android.content.Context;

import io.zaltevia.valmeto.api.ApiModel;

public class SwitchApiManager {

    private static SwitchApiManager sInstance;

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


    public void initAppApi(Context mContext){

    }

    public ApiModel getApiModel(String strApi){

        return null;
    }

    public void switchApi(Context mContext) {
    }

}
