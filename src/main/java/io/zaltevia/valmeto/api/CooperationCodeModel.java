package io.zaltevia.valmeto.api;

import java.util.Map;

/**
 * 合作方信息-详细信息
 */
public class CooperationCodeModel{
    /**
     * 合作方类型
     * */
    public int type;
    /**
     * 合作方描述
     * */
    public String description;
    /**
     * 动态字段map
     * */
    public Map<String,String> fields;
}
