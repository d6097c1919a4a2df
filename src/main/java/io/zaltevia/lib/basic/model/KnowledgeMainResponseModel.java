/*
 * Groups the sections of the knowledge main page response: module keys, a hot module, custom
 * modules, new and free modules, banners, head categories and main business entries. Four setters
 * (hot, customModules, newModule, freeModule) return this so they can be chained. The other four
 * setters return nothing. Each getter returns the stored reference as is, so changing a returned
 * list changes this model.
 */
package io.zaltevia.lib.basic.model;

import io.zaltevia.app.program.expose.entity.KnowledgeFreeModuleResponseModel;
import io.zaltevia.app.program.expose.entity.KnowledgeModuleResponseModel;
import io.zaltevia.app.program.expose.entity.KnowledgeNewModuleResponseModel;

import java.io.Serializable;
import java.util.List;

/**
 * Java serialization of an instance succeeds only if each non-null field value is itself
 * serializable.
 */
public class KnowledgeMainResponseModel implements Serializable {

    /**
     * A list of module key strings, separate from the module objects below.
     */
    private List<String> modules;

    private KnowledgeModuleResponseModel hot;

    private List<KnowledgeModuleResponseModel> customModules;

    private KnowledgeNewModuleResponseModel newModule;

    private KnowledgeFreeModuleResponseModel freeModule;

    private List<BannerResponseModel> banners;

    private List<BookHeadCategoryModel> headCategories;

    private List<BookMainBusinessModel> mainBusiness;

    public KnowledgeMainResponseModel() {
    }

    /**
     * Returns the stored list itself, or null if it was never set, with no copy made.
     */
    public List<BannerResponseModel> getBanners() {
        return banners;
    }

    public List<KnowledgeModuleResponseModel> getCustomModules() {
        return customModules;
    }

    public KnowledgeFreeModuleResponseModel getFreeModule() {
        return freeModule;
    }

    public List<BookHeadCategoryModel> getHeadCategories() {
        return headCategories;
    }

    public KnowledgeModuleResponseModel getHot() {
        return hot;
    }

    public List<BookMainBusinessModel> getMainBusiness() {
        return mainBusiness;
    }

    public List<String> getModules() {
        return modules;
    }

    public KnowledgeNewModuleResponseModel getNewModule() {
        return newModule;
    }

    public void setBanners(List<BannerResponseModel> banners) {
        this.banners = banners;
    }

    /**
     * Returns this, so calls chain, for example setHot(h).setNewModule(n).setFreeModule(f).
     */
    public KnowledgeMainResponseModel setCustomModules(List<KnowledgeModuleResponseModel> customModules) {
        this.customModules = customModules;
        return this;
    }

    public KnowledgeMainResponseModel setFreeModule(KnowledgeFreeModuleResponseModel freeModule) {
        this.freeModule = freeModule;
        return this;
    }

    public void setHeadCategories(List<BookHeadCategoryModel> headCategories) {
        this.headCategories = headCategories;
    }

    public KnowledgeMainResponseModel setHot(KnowledgeModuleResponseModel hot) {
        this.hot = hot;
        return this;
    }

    public void setMainBusiness(List<BookMainBusinessModel> mainBusiness) {
        this.mainBusiness = mainBusiness;
    }

    /**
     * Void like the banner, head-category and main-business setters, so it cannot sit in the
     * middle of a chain.
     */
    public void setModules(List<String> modules) {
        this.modules = modules;
    }

    public KnowledgeMainResponseModel setNewModule(KnowledgeNewModuleResponseModel newModule) {
        this.newModule = newModule;
        return this;
    }
}
