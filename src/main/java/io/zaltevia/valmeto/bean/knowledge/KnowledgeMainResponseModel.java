/*
 * Aggregates the sections of a main-page response: banners, head categories, business entries, a
 * list of module strings, and the hot, new, free and custom course modules. Each section is null
 * until a setter or deserializer fills it. Some setters return this while others return void.
 */
package io.zaltevia.valmeto.bean.knowledge;

import io.zaltevia.valmeto.api.BannerResponseModel;
import io.zaltevia.valmeto.api.BookHeadCategoryModel;
import io.zaltevia.valmeto.api.BookMainBusinessModel;

import java.io.Serializable;
import java.util.List;

public class KnowledgeMainResponseModel implements Serializable {
    private List<BannerResponseModel> banners;
    private List<KnowledgeModuleResponseModel> customModules;
    private KnowledgeFreeModuleResponseModel freeModule;
    private List<BookHeadCategoryModel> headCategories;
    /**
     * Shares its type with customModules, and KnowledgeNewModuleResponseModel.convert produces
     * that type from newModule.
     */
    private KnowledgeModuleResponseModel hot;
    private List<BookMainBusinessModel> mainBusiness;
    /**
     * Stored as plain strings. Nothing in this class relates them to the module fields.
     */
    private List<String> modules;
    /**
     * Uses its own type with a differently named list field. Convert it before handling it like
     * hot or customModules.
     */
    private KnowledgeNewModuleResponseModel newModule;

    /**
     * Starts with all sections null, so readers must handle any missing section.
     */
    public KnowledgeMainResponseModel() {
    }

    public List<BannerResponseModel> getBanners() {
        return this.banners;
    }

    public List<KnowledgeModuleResponseModel> getCustomModules() {
        return this.customModules;
    }

    public KnowledgeFreeModuleResponseModel getFreeModule() {
        return this.freeModule;
    }

    public List<BookHeadCategoryModel> getHeadCategories() {
        return this.headCategories;
    }

    public KnowledgeModuleResponseModel getHot() {
        return this.hot;
    }

    public List<BookMainBusinessModel> getMainBusiness() {
        return this.mainBusiness;
    }

    public List<String> getModules() {
        return this.modules;
    }

    public KnowledgeNewModuleResponseModel getNewModule() {
        return this.newModule;
    }

    /**
     * Returns void, unlike the module setters, so it can't be used in a chain.
     */
    public void setBanners(List<BannerResponseModel> banners) {
        this.banners = banners;
    }

    /**
     * Fluent setter; it stores the given list reference without copying.
     */
    public KnowledgeMainResponseModel setCustomModules(List<KnowledgeModuleResponseModel> customModules) {
        this.customModules = customModules;
        return this;
    }

    public KnowledgeMainResponseModel setFreeModule(KnowledgeFreeModuleResponseModel knowledgeFreeModuleVO) {
        this.freeModule = knowledgeFreeModuleVO;
        return this;
    }

    /**
     * Like setBanners, setMainBusiness and setModules, this setter returns void.
     */
    public void setHeadCategories(List<BookHeadCategoryModel> headCategories) {
        this.headCategories = headCategories;
    }

    public KnowledgeMainResponseModel setHot(KnowledgeModuleResponseModel knowledgeModuleResponseModel) {
        this.hot = knowledgeModuleResponseModel;
        return this;
    }

    public void setMainBusiness(List<BookMainBusinessModel> mainBusiness) {
        this.mainBusiness = mainBusiness;
    }

    public void setModules(List<String> modules) {
        this.modules = modules;
    }

    public KnowledgeMainResponseModel setNewModule(KnowledgeNewModuleResponseModel knowledgeNewModuleVO) {
        this.newModule = knowledgeNewModuleVO;
        return this;
    }
}
