/*
 * Converts a drawn-line data model into an EBookDrawLine by copying its fields one by one; null
 * input gives null.
 */
package org.geometerplus.fbreader;

import io.zaltevia.baselibrary.utils.StringUtil;
import io.zaltevia.bean.EBookDrawLine;
import io.zaltevia.bean.EBookDrawLineDataModel;
import io.zaltevia.lib.basic.service.UserService;

public class DataUtil {
    public static EBookDrawLine translate(EBookDrawLineDataModel model) {
        if (model == null) return null;

        EBookDrawLine line = new EBookDrawLine();
        line.setId(model.getId());
        // The user id comes from the current user service, not from the model, and is passed
        // through makeSafe before it is set.
        line.setUid(StringUtil.makeSafe(UserService.getUserId()));
        line.setEbookId(model.getEbookId());
        line.setChapter(model.getChapter());
        line.setLocation(model.getLocation());
        line.setStartPosition(model.getStartPosition());
        line.setEndPosition(model.getEndPosition());
        // The line's content is taken from the model's partial content.
        line.setContent(model.getPartialContent());
        line.setExtension(model.getExtension());
        line.setTid(model.getTid());
        line.setIsSoftDelete(model.getIsSoftDelete());
        line.setIsSoftAdd(model.getIsSoftAdd());
        line.setStyleType(model.getStyleType());
        line.setMarkType(model.getMarkType());

        return line;
    }
}
