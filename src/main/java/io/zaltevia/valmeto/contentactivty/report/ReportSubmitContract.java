package io.zaltevia.valmeto.contentactivty.report;

/**
 * Roles for submitting a report on a resource: the presenter sends it, the view gets success or
 * failure.
 */
public class ReportSubmitContract {
    public interface View {
        void onSubmitSuccess(String msg);

        void onSubmitFail(Throwable throwable);
    }

    /**
     * reason holds the free text. The dialog screen sends an empty string for its preset reasons.
     */
    public interface Presenter {
        /**
         * 提交举报信息
         *
         * @param resourceId   资源id
         * @param resourceType 资源类型
         * @param reasonType   举报理由类型
         */
        void makeReportSubmit(String resourceId, int resourceType, int reasonType, String reason);
    }
}
