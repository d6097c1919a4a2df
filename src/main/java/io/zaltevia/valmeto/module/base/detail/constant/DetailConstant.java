/*
 * Holds request codes for detail-page activity and permission results, split into a 1001–1006
 * group and a 2001–2012 group, plus fragment type codes for article, audio and video.
 */
package io.zaltevia.valmeto.module.base.detail.constant;

public class DetailConstant {
    public static final int REQUEST_CODE_GO_TO_COMMENT_LIST = 1001;
    public static final int REQUEST_CODE_GO_TO_SHARE = 1002;
    public static final int REQUEST_GO_TO_PLAY_LIST_DIALOG = 1003;
    public static final int REQUEST_GO_TO_BOOK_PLAY_LIST_DIALOG = 1004;
    public static final int REQUEST_GO_TO_FEIFAN_PLAY_LIST_DIALOG = 1005;
    public static final int REQUEST_GO_TO_FEIFAN_BUY = 1006;
    public static final int REQUEST_CODE_PURCHASE = 2001;
    public static final int REQUEST_CODE_PURCHASE_AND_DOWNLOAD = 2002;
    public static final int RC_LOGIN_AND_FAVORITE = 2003;
    public static final int RC_LOGIN_AND_LIKE = 2004;
    public static final int DOWNLOAD_PERMISSION_REQUEST = 2006;
    public static final int RC_COMMENT_LIST = 2007;
    public static final int REQUEST_CODE_PLAY_PLAY_LIST = 2008;
    public static final int REQUEST_CODE_LOGIN_AND_PURCHASE = 2009;
    public static final int REQUEST_CODE_LOGIN = 2010;
    public static final int REQUEST_CODE_OPEN_VIP = 2011;
    public static final int REQUEST_CODE_OPEN_VIP_AND_DOWNLOAD = 2012;
    /**
     * 2005 fills the gap between RC_LOGIN_AND_LIKE and DOWNLOAD_PERMISSION_REQUEST, keeping every
     * code in the 2000 group distinct.
     */
    public static final int REQUEST_CODE_LOGIN_AND_DOWNLOAD = 2005;

    /**
     * Fragment types start at 1, unlike component types, which start at 0.
     */
    public static class FragmentType {
        public static final int ARTICLE = 1;
        public static final int AUDIO = 2;
        public static final int VIDEO = 3;
    }
}
