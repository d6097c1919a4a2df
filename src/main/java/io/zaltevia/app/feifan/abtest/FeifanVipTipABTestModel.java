/*
 * A serializable holder for a list of FeiFanMainModel module entries.
 */
package io.zaltevia.app.feifan.abtest;

import io.zaltevia.app.feifan.model.FeiFanMainModel;

import java.io.Serializable;
import java.util.List;

public class FeifanVipTipABTestModel implements Serializable {

    public List<FeiFanMainModel.ModulesModel> modules;

}
