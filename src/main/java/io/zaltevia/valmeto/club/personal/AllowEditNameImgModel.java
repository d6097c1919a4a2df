/*
 * Response data with three sections, for head image, slogan and nickname, each holding an open
 * flag and a tips string; the inner classes are non-static.
 */
package io.zaltevia.valmeto.club.personal;

import io.zaltevia.baselibrary.http.bean.BaseResponseModel;

import java.io.Serializable;

public class AllowEditNameImgModel extends BaseResponseModel {

    public HeadimgVO headimgVO;
    public SloganVO sloganVO;
    public NicknameVO nicknameVO;

    public class HeadimgVO implements Serializable {
        public boolean open;
        public String tips;
    }

    public class SloganVO implements Serializable {
        public boolean open;
        public String tips;
    }

    public class NicknameVO implements Serializable {
        public boolean open;
        public String tips;
    }
}
