/*
 * Operation modules of the book detail page. The class gives the base class the jump entries of a
 * BookDetailModel, logs module clicks to two analytics channels, and opens the picture viewer for
 * a thinking-picture entry. Each method first checks that the passed object is a BookDetailModel;
 * otherwise it returns an empty list or does nothing.
 */
package io.zaltevia.valmeto.module.book.ui.fragment;

import io.zaltevia.baselibrary.bean.common.DetailOperateModel;
import io.zaltevia.baselibrary.utils.StringUtil;
import io.zaltevia.valmeto.viewpicture.ViewPictureFragment;
import io.zaltevia.lib.basic.detail.base.fragment.DetailBaseOperateCompFragment;
import io.zaltevia.lib.basic.manager.ABTestManager;
import io.zaltevia.lib.basic.model.BookDetailModel;
import io.zaltevia.sensors.SensorDataWrapper;
import io.valmeto.sdk.ubt.collect.CustomEventSender;

import java.util.ArrayList;
import java.util.List;

public class BookDetailOperateCompFragment extends DetailBaseOperateCompFragment {

    public static BookDetailOperateCompFragment newInstance() {
        BookDetailOperateCompFragment fragment = new BookDetailOperateCompFragment();
        return fragment;
    }

    @Override
    public List<DetailOperateModel> getJumpList(Object DetailModel) {
        List<DetailOperateModel> jumpList = new ArrayList<>();
        // A non-book model, including null, yields a new empty list; a book model yields its own
        // jump list.
        if (!(DetailModel instanceof BookDetailModel)) {
            return jumpList;
        }
        jumpList = ((BookDetailModel) DetailModel).getJumpList();
        return jumpList;
    }


    @Override
    public void makeClickBuryingPoint(Object DetailModel, DetailOperateModel operateModel) {
        if (operateModel == null) {
            return;
        }
        if (DetailModel instanceof BookDetailModel) {
            BookDetailModel bookDetailModel = (BookDetailModel) DetailModel;

            // The module name with the book and fragment ids goes to the custom event channel. The
            // same click then goes to the sensors channel together with the AB test button and
            // module types.
            CustomEventSender.setContentOperationClickEvent(operateModel.getModuleName(), String.valueOf(bookDetailModel.getBookId()), String.valueOf(bookDetailModel.getFragmentId()));

            ABTestManager aBTestManager = ABTestManager.getInstance();
            SensorDataWrapper.bookDetailClick(operateModel.getModuleName(), null
                    , bookDetailModel.getTitle(),
                    StringUtil.makeSafe(bookDetailModel.getBookId()),
                    aBTestManager.getPlayButtonType(),
                    aBTestManager.getOperateModuleType(), null, null);
        }
    }

    @Override
    public void skipToThinkPicture(Object DetailModel, DetailOperateModel jumpList) {
        if (jumpList == null) {
            return;
        }
        if (DetailModel instanceof BookDetailModel) {
            BookDetailModel bookDetailModel = (BookDetailModel) DetailModel;

            // Passes the entry's review and resource urls together with the book's fragment id,
            // book id and title; the other arguments are fixed values.
            ViewPictureFragment.launch(getActivityContext(), jumpList.getFields().reviewUrl,
                    jumpList.getFields().resourceUrl,
                    bookDetailModel.getFragmentId(), "", 0L, 0L, bookDetailModel.getBookId(),
                    true, 1, bookDetailModel.getTitle(), 0);
        }
    }
}
