/*
 * Holds a greeting text and a flag. Reading content does not depend on the flag.
 */
package io.zaltevia.valmeto.api;

import io.zaltevia.baselibrary.http.bean.BaseResponseModel;

public class GreetingsModel extends BaseResponseModel {

    /**
     * content : 好的，改版东西就是多，需多注意身体。听了你说话的口吻，我心里也半天没缓过劲来，唉。
     * enable : false
     */

    public String content;
    public boolean enable;
}
