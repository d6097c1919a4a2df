/*
 * Lists the current book's bookmarks or underlines, chosen by the mode, grouped under
 * table-of-contents titles, and jumps the reader to an entry when it is tapped. onCreateView binds
 * the views for the current mode, applies the empty-state colours, then loads the entries from
 * DrawLineDaoHelper for FBReader.mEBookId. initData merges the entries with the top-level contents
 * entries into one mixed list that feeds a two-type QuickAdapter. Every colour and icon choice
 * reads the reader's active colour profile from the shared ZLApplication instance, so refreshUI
 * can restyle after a theme change.
 */
package io.zaltevia.app.ebook.pop.page;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import io.zaltevia.app.ebook.dao.DrawLineDaoHelper;
import io.zaltevia.app.ebook.pop.ChildFragmentEventListener;
import io.zaltevia.app.ebook.utils.EBookPositionUtils;
import io.zaltevia.baselibrary.base.fragment.BaseFragment;
import io.zaltevia.baselibrary.recycle.BaseAdapterHelper;
import io.zaltevia.baselibrary.recycle.MultiItemTypeSupport;
import io.zaltevia.baselibrary.recycle.QuickAdapter;
import io.zaltevia.bean.EBookDrawLine;
import io.zaltevia.ebook.app.R;

import java.util.ArrayList;
import java.util.List;

import org.geometerplus.android.fbreader.FBReader;
import org.geometerplus.fbreader.bookmodel.TOCTree;
import org.geometerplus.fbreader.fbreader.FBReaderApp;
import org.geometerplus.zlibrary.core.application.ZLApplication;
import org.geometerplus.zlibrary.core.tree.ZLTree;

public class EBookSettingMarkFragment extends BaseFragment {

    private ZLTree<?> mySelectedItem;
    public RecyclerView mRecyclerView;
    public ImageView mIvImg;
    public TextView mMainWord;
    public TextView mSubWord;
    private int mSelectPosition = 0;
    /**
     * Top-level contents entries of the open book, passed to EBookPositionUtils.getMarkList to
     * group entries under titles. It is created in initData only after the model checks pass.
     */
    private List<TOCTree> mTocTreeList;

    /**
     * Holds mixed rows: an EBookDrawLine renders as an entry and any other object renders as a
     * title.
     */
    private QuickAdapter<Object> mAdapter;
    private int mMode = MODE_MARK;//1 表示书签模式 2：表示划线模式
    public static final int MODE_MARK = 1;
    public static final int MODE_DRAWLINE = 2;

    public static final int TYPE_TITLE = 1;
    public static final int TYPE_ITEM = 2;
    /**
     * Optional; when set, it is told to close the parent before each jump.
     */
    public ChildFragmentEventListener mListener;


    /**
     * Appends only the direct children it is given, not their descendants, so only top-level
     * contents entries are used for grouping. mTocTreeList must already exist, which initData
     * ensures.
     */
    private void getTocTreeList(List<TOCTree> tocTrees) {
        for (int i = 0; i < tocTrees.size(); ++i) {
            TOCTree tree = tocTrees.get(i);
            mTocTreeList.add(tree);
        }
    }

    /**
     * Each row's type comes from its runtime class, so the list may hold only EBookDrawLine
     * objects and String titles; convert casts anything else to String and would throw.
     */
    private void initAdapter(List<Object> dataList) {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mAdapter = new QuickAdapter<Object>(getContext(), new MultiItemTypeSupport<Object>() {
            @Override
            public int getItemViewType(int position, Object t) {
                if (t instanceof EBookDrawLine) {
                    return TYPE_ITEM;
                } else {
                    return TYPE_TITLE;
                }
            }

            @Override
            public int getLayoutId(int viewType) {
                if (viewType == TYPE_ITEM) {
                    return R.layout.item_ebook_setting_book_mark;
                } else {
                    return R.layout.item_ebook_setting_book_mark_title;
                }
            }
        }) {
            @Override
            public void convert(BaseAdapterHelper helper, Object item) {
                if (helper.getItemViewType() == TYPE_ITEM) {
                    initItemView(helper, (EBookDrawLine) item);
                } else {//标题
                    initTitleView(helper, (String) item);
                }
            }
        };

        mRecyclerView.setAdapter(mAdapter);
        // replaceAll fills the adapter with the grouped list, which is built only when there is at
        // least one entry.
        mAdapter.replaceAll(dataList);
    }

    /**
     * 初始化数据
     */
    private void initData() {
        // Each check below returns early without touching the views, so a book without a model or
        // contents tree shows neither the list nor the empty placeholder from this method.
        FBReaderApp mFbReaderApp = (FBReaderApp) ZLApplication.Instance();
        if (mFbReaderApp == null) {
            return;
        }

        if (mFbReaderApp.Model == null) {
            return;
        }

        if (mFbReaderApp.Model.TOCTree == null) {
            return;
        }

        ZLTree tocTree = mFbReaderApp.Model.TOCTree;
        mySelectedItem = mFbReaderApp.getCurrentTOCElement();//当前所在目录项
        mSelectPosition = 0;
        mTocTreeList = new ArrayList<>();

        // An empty contents tree leaves mTocTreeList empty, and getMarkList then receives no
        // titles to group under.
        if (tocTree == null || tocTree.getSize() == 0) {
        } else {
            mTocTreeList.clear();
            getTocTreeList(tocTree.subtrees());
        }
        List<EBookDrawLine> dataList;
        // The mode picks the query: bookmarks for MODE_MARK, underlines for any other value.
        if (mMode == MODE_MARK) {
            dataList = DrawLineDaoHelper.getInstance().getAllEnableBookMark(FBReader.mEBookId);
        } else {
            dataList = DrawLineDaoHelper.getInstance().getAllEnableDrawLineDataById(FBReader.mEBookId);
        }
        // With no entries, the list is hidden and the placeholder image and two texts bound by
        // initMarkView or initDrawLineView are shown instead.
        if (dataList == null || dataList.isEmpty()) {
            mRecyclerView.setVisibility(View.GONE);
            mIvImg.setVisibility(View.VISIBLE);
            mMainWord.setVisibility(View.VISIBLE);
            mSubWord.setVisibility(View.VISIBLE);
        } else {
            // Called for its effect on dataList; its return value is not used, and the ordered
            // list is then passed to getMarkList.
            EBookPositionUtils.getSortedList(dataList);//对划线和书签进行排序
            List<Object> objectList = EBookPositionUtils.getMarkList(mTocTreeList, dataList);//对数据进行整理
            initAdapter(objectList);
        }
    }

    /**
     * 带划线
     *
     * @param view
     */
    private void initDrawLineView(View view) {
        // Binds the shared views and sets the empty-state image and texts for underline mode. It
        // must run before setEmptyStyle and initData, which use these fields.
        mRecyclerView = view.findViewById(R.id.recycler_view);
        mIvImg = view.findViewById(R.id.iv_center_img);
        mMainWord = view.findViewById(R.id.tv_main_word);
        mSubWord = view.findViewById(R.id.tv_sub_word);

        mIvImg.setImageResource(R.mipmap.icon_ebook_no_drawline);
        mMainWord.setText("还没有添加划线");
        mSubWord.setText("在阅读时长按文字添加");
    }

    /**
     * 初始化 item
     */
    private void initItemView(BaseAdapterHelper helper, EBookDrawLine eBookDrawLine) {
        FBReaderApp mFbReaderApp = (FBReaderApp) ZLApplication.Instance();
        // The colour profile is read on each bind, so rows rebound by refreshUI pick up a changed
        // theme.
        String changePackageColor = mFbReaderApp.ViewOptions.ColorProfileName.getValue();
        // The icon depends on both the mode and the profile. A profile outside the four names sets
        // no image, so the row keeps whatever the layout or an earlier bind left.
        if (mMode == MODE_MARK) {
            if ("FIRST_COLOR".equals(changePackageColor)) {
                helper.setImageResource(R.id.iv_icon, R.mipmap.icon_setting_book_mark);
            } else if ("SECOND_COLOR".equals(changePackageColor)) {
                helper.setImageResource(R.id.iv_icon, R.mipmap.icon_setting_book_mark_sec);
            } else if ("THIRD_COLOR".equals(changePackageColor)) {
                helper.setImageResource(R.id.iv_icon, R.mipmap.icon_setting_book_mark_third);
            } else if ("FOURTH_COLOR".equals(changePackageColor)) {
                helper.setImageResource(R.id.iv_icon, R.mipmap.icon_setting_book_mark_fourth);
            }

        } else {
            if ("FIRST_COLOR".equals(changePackageColor)) {
                helper.setImageResource(R.id.iv_icon, R.mipmap.icon_setting_draw_line);
            } else if ("SECOND_COLOR".equals(changePackageColor)) {
                helper.setImageResource(R.id.iv_icon, R.mipmap.icon_setting_draw_line_sec);
            } else if ("THIRD_COLOR".equals(changePackageColor)) {
                helper.setImageResource(R.id.iv_icon, R.mipmap.icon_setting_draw_line_third);
            } else if ("FOURTH_COLOR".equals(changePackageColor)) {
                helper.setImageResource(R.id.iv_icon, R.mipmap.icon_setting_draw_line_fourth);
            }
        }

        helper.setText(R.id.tv_content, eBookDrawLine.getContent());

        // Only the text colour and the divider colour change per profile; an unknown profile
        // leaves both unchanged.
        if ("FIRST_COLOR".equals(changePackageColor)) {
            helper.setTextColorRes(R.id.tv_content, R.color.default_text)
                    .setBackgroundColor(R.id.bottom_line, getResources().getColor(R.color.color_EEEEEE));
        } else if ("SECOND_COLOR".equals(changePackageColor)) {
            helper.setTextColorRes(R.id.tv_content, R.color.default_text)
                    .setBackgroundColor(R.id.bottom_line, getResources().getColor(R.color.color_999999_20PER));
        } else if ("THIRD_COLOR".equals(changePackageColor)) {
            helper.setTextColorRes(R.id.tv_content, R.color.default_text)
                    .setBackgroundColor(R.id.bottom_line, getResources().getColor(R.color.color_999999_25PER));
        } else if ("FOURTH_COLOR".equals(changePackageColor)) {
            helper.setTextColorRes(R.id.tv_content, R.color.color_999999)
                    .setBackgroundColor(R.id.bottom_line, getResources().getColor(R.color.color_EEEEEE_10PER));
        }

        //跳转到该条目所在位置
        helper.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The parent is closed before the position is parsed, so it closes even when the
                // entry turns out to be null.
                if (null != mListener) {
                    mListener.onCloseParent();
                }
                if (null == eBookDrawLine) {
                    return;
                }
                String startPosition = eBookDrawLine.getStartPosition();
                // The stored start position is expected to carry one leading and one trailing
                // character around two comma-separated integers. For "[12,5]" the substring is
                // "12,5", giving paragraph 12 and, after the offset below, word 7. Any other shape
                // throws here.
                String[] split = startPosition.substring(1, eBookDrawLine.getStartPosition().length() - 1).split(",");
                int paragraph = Integer.parseInt(split[0]);
                int word = Integer.parseInt(split[1]) + 2;//有两个坑位的偏移
                FBReaderApp fbReaderApp = (FBReaderApp) ZLApplication.Instance();
                // The invisible bookmark is added before gotoPosition moves the view.
                fbReaderApp.addInvisibleBookmark();
                fbReaderApp.BookTextView.gotoPosition(paragraph, word, 0);
                fbReaderApp.showBookTextView();
                // storePosition runs after the jump so the new position is the one that gets
                // saved.
                fbReaderApp.storePosition();
            }
        });
    }

    /**
     * 带书签
     *
     * @param view
     */
    private void initMarkView(View view) {
        // Same bindings as initDrawLineView, with the bookmark image and texts.
        mRecyclerView = view.findViewById(R.id.recycler_view);
        mIvImg = view.findViewById(R.id.iv_center_img);
        mMainWord = view.findViewById(R.id.tv_main_word);
        mSubWord = view.findViewById(R.id.tv_sub_word);

        mIvImg.setImageResource(R.mipmap.icon_ebook_no_bookmark);
        mMainWord.setText("还没有添加书签");
        mSubWord.setText("在阅读时下拉页面添加");
    }

    /**
     * 初始化 title
     */
    private void initTitleView(BaseAdapterHelper helper, String title) {

        FBReaderApp mFbReaderApp = (FBReaderApp) ZLApplication.Instance();
        String changePackageColor = mFbReaderApp.ViewOptions.ColorProfileName.getValue();

        // Title colour follows the profile; SECOND_COLOR and THIRD_COLOR share one colour.
        if ("FIRST_COLOR".equals(changePackageColor)) {
            helper.setTextColorRes(R.id.tv_text, R.color.color_999999);
        } else if ("SECOND_COLOR".equals(changePackageColor)) {
            helper.setTextColorRes(R.id.tv_text, R.color.color_4C4948);
        } else if ("THIRD_COLOR".equals(changePackageColor)) {
            helper.setTextColorRes(R.id.tv_text, R.color.color_4C4948);
        } else if ("FOURTH_COLOR".equals(changePackageColor)) {
            helper.setTextColorRes(R.id.tv_text, R.color.color_999999_25PER);
        }
        // A null title keeps the layout's text.
        if (title != null) {
            helper.setText(R.id.tv_text, title);
        }
    }

    /**
     * 没有字段时设置相关字体颜色
     */
    private void setEmptyStyle() {
        // Returns early when the app instance or views are missing, so refreshUI is safe before
        // the view exists. Only the main text differs between profiles: FOURTH_COLOR uses the
        // light colour and the others use the dark one.
        FBReaderApp mFbReaderApp = (FBReaderApp) ZLApplication.Instance();
        if (mFbReaderApp == null || mMainWord == null) {
            return;
        }
        String changePackageColor = mFbReaderApp.ViewOptions.ColorProfileName.getValue();
        if ("FIRST_COLOR".equals(changePackageColor)) {
            mMainWord.setTextColor(getResources().getColor(R.color.color_4C4948));
            mSubWord.setTextColor(getResources().getColor(R.color.color_999999));

        } else if ("SECOND_COLOR".equals(changePackageColor)) {
            mMainWord.setTextColor(getResources().getColor(R.color.color_4C4948));
            mSubWord.setTextColor(getResources().getColor(R.color.color_999999));
        } else if ("THIRD_COLOR".equals(changePackageColor)) {
            mMainWord.setTextColor(getResources().getColor(R.color.color_4C4948));
            mSubWord.setTextColor(getResources().getColor(R.color.color_999999));
        } else if ("FOURTH_COLOR".equals(changePackageColor)) {
            mMainWord.setTextColor(getResources().getColor(R.color.color_FCFCFC));
            mSubWord.setTextColor(getResources().getColor(R.color.color_999999));
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The layout is inflated without a parent, so its root layout parameters are not applied
        // from a container.
        View view = inflater.inflate(R.layout.layout_ebook_setting_page_mark, null);
        // mMode is read here, so setMode has to be called before the view is created. Changing the
        // mode afterwards does not rebind the views or reload the data.
        if (mMode == MODE_MARK) {
            initMarkView(view);
        } else {
            initDrawLineView(view);
        }
        setEmptyStyle();
        // Data is loaded only here, once per view creation.
        initData();
        return view;
    }

    /**
     * Rebinds the existing rows so they restyle for the current profile. It does not query the
     * database again, so added or removed entries appear only after the view is created again.
     */
    public void refreshUI() {
        if (mRecyclerView != null && mRecyclerView.getAdapter() != null) {
            mRecyclerView.getAdapter().notifyDataSetChanged();
        }
        setEmptyStyle();
    }

    public void setMode(int mode) {
        mMode = mode;
    }

    public void setOnChildFragmentEventListener(ChildFragmentEventListener listener) {
        mListener = listener;
    }
}
