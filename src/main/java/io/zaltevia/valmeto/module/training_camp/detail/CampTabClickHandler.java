package io.zaltevia.valmeto.module.training_camp.detail;

public interface CampTabClickHandler {
    /**
     * Ids passed to onClickTab to tell the detail tab from the comment tab.
     */
    int TAB_ID_DETAIL = 1;
    int TAB_ID_COMMENT = 2;

    /**
     * 实现这个接口 绑定点击事件
     *
     * @param id ID
     */
    void onClickTab(int id);
}
