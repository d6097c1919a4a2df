/*
 * Lists the current book's table of contents from the FBReader application singleton, highlights
 * the entry at the reading position and jumps to a chapter on tap. setData flattens the TOC tree
 * depth-first into mTocTreeList. initIndexView then binds that list to a RecyclerView and scrolls
 * to the current entry by counting through the same depth-first order. Each row's style depends on
 * the entry's Level and the active color profile. A tap notifies the listener before moving the
 * book view.
 */
package io.zaltevia.app.ebook.pop.page;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import io.zaltevia.app.ebook.pop.ChildFragmentEventListener;
import io.zaltevia.baselibrary.base.fragment.BaseFragment;
import io.zaltevia.baselibrary.recycle.BaseAdapterHelper;
import io.zaltevia.baselibrary.recycle.BaseQuickAdapter;
import io.zaltevia.baselibrary.recycle.QuickAdapter;
import io.zaltevia.ebook.app.R;

import java.util.ArrayList;
import java.util.List;

import org.geometerplus.android.util.ViewUtil;
import org.geometerplus.fbreader.bookmodel.TOCTree;
import org.geometerplus.fbreader.fbreader.FBReaderApp;
import org.geometerplus.zlibrary.core.application.ZLApplication;
import org.geometerplus.zlibrary.core.tree.ZLTree;

public class EBookSettingIndexFragment extends BaseFragment {
  private RecyclerView mRecyclerView;
  /**
   * Running counter for setSelectPosition; it ends as the flattened index of mySelectedItem and is
   * then reset to 0.
   */
  private int mSelectPosition = 0;
  public ChildFragmentEventListener mListener;


  public List<TOCTree> mTocTreeList;
  public LinearLayoutManager mLinearLayoutManager;
  /**
   * Compared by reference (==) with TOC entries, both when coloring rows and when searching for
   * the scroll target.
   */
  private ZLTree<?> mySelectedItem;

  /**
   * Pre-order walk: each entry is added before its children, so a tree A{A1, A2}, B becomes [A,
   * A1, A2, B], which is the order of the rows.
   */
  private void getTocTreeList(List<TOCTree> itemList) {
    for (int i = 0; i < itemList.size(); i++) {
      TOCTree myTotItem = itemList.get(i);
      mTocTreeList.add(myTotItem);
      if (myTotItem.hasChildren()) {
        List<TOCTree> subtrees = myTotItem.subtrees();
        getTocTreeList(subtrees);
      }
    }
  }

  private void initIndexView(View view) {
    mRecyclerView = view.findViewById(R.id.recycler_view);
    mLinearLayoutManager = new LinearLayoutManager(getContext());
    mRecyclerView.setLayoutManager(mLinearLayoutManager);
    QuickAdapter adapter = new QuickAdapter<TOCTree>(getContext(), R.layout.toc_tree_item) {
      @Override
      public void convert(BaseAdapterHelper helper, TOCTree item) {
        // All three text views get the same text, and Level picks the one that is visible: level 1
        // in the first view, in bold; level 2 in the second view; any deeper level in the third.
        View convertView = helper.getConvertView();
        TOCTree tocTree = getItem(helper.getAdapterPosition());
        TextView tv = (AppCompatTextView) convertView.findViewById(R.id.toc_tree_item_text);
        TextView tv_second = (AppCompatTextView) convertView.findViewById(R.id.toc_tree_item_text_second_level);
        TextView tv_third = (AppCompatTextView) convertView.findViewById(R.id.toc_tree_item_text_third_level);
        TextView pageNumber = (AppCompatTextView) convertView.findViewById(R.id.toc_tree_item_tv_page_number);
        View view_line = convertView.findViewById(R.id.toc_tree_item_view_line);

        ViewUtil.findTextView(convertView, R.id.toc_tree_item_text).setText(tocTree.getText());
        ViewUtil.findTextView(convertView, R.id.toc_tree_item_text_second_level).setText(tocTree.getText());
        ViewUtil.findTextView(convertView, R.id.toc_tree_item_text_third_level).setText(tocTree.getText());
        pageNumber.setText(tocTree.getPageNumber() + "");
        if (tocTree.Level == 1) {
          tv.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
          tv.setVisibility(View.VISIBLE);
          tv_second.setVisibility(View.GONE);
          tv_third.setVisibility(View.GONE);
        } else if (tocTree.Level == 2) {
          tv_second.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
          tv.setVisibility(View.GONE);
          tv_second.setVisibility(View.VISIBLE);
          tv_third.setVisibility(View.GONE);
        } else {
          tv_third.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
          tv.setVisibility(View.GONE);
          tv_second.setVisibility(View.GONE);
          tv_third.setVisibility(View.VISIBLE);
        }

        // The profile name is read on every bind. The selected entry gets a profile-specific color
        // and the other entries a shared one. Any profile outside these four leaves the colors the
        // recycled row last had.
        FBReaderApp fbreader = (FBReaderApp) ZLApplication.Instance();
        String profileName = fbreader.ViewOptions.ColorProfileName.getValue();
        if ("FIRST_COLOR".equals(profileName)) {
          view_line.setBackgroundColor(Color.parseColor("#ffeeeeee"));
          if (tocTree == mySelectedItem) {
            tv.setTextColor(Color.parseColor("#ff999999"));
            tv_second.setTextColor(Color.parseColor("#ff999999"));
            tv_third.setTextColor(Color.parseColor("#ff999999"));
          } else {
            tv.setTextColor(Color.parseColor("#ff4c4948"));
            tv_second.setTextColor(Color.parseColor("#ff4c4948"));
            tv_third.setTextColor(Color.parseColor("#ff4c4948"));
          }
        } else if ("SECOND_COLOR".equals(profileName)) {
          view_line.setBackgroundColor(Color.parseColor("#33999999"));
          if (tocTree == mySelectedItem) {
            tv.setTextColor(Color.parseColor("#ff6e5016"));
            tv_second.setTextColor(Color.parseColor("#ff6e5016"));
            tv_third.setTextColor(Color.parseColor("#ff6e5016"));
          } else {
            tv.setTextColor(Color.parseColor("#ff4c4948"));
            tv_second.setTextColor(Color.parseColor("#ff4c4948"));
            tv_third.setTextColor(Color.parseColor("#ff4c4948"));
          }
        } else if ("THIRD_COLOR".equals(profileName)) {
          view_line.setBackgroundColor(Color.parseColor("#33999999"));
          if (tocTree == mySelectedItem) {
            tv.setTextColor(Color.parseColor("#ff309715"));
            tv_second.setTextColor(Color.parseColor("#ff309715"));
            tv_third.setTextColor(Color.parseColor("#ff309715"));
          } else {
            tv.setTextColor(Color.parseColor("#ff4c4948"));
            tv_second.setTextColor(Color.parseColor("#ff4c4948"));
            tv_third.setTextColor(Color.parseColor("#ff4c4948"));
          }
        } else if ("FOURTH_COLOR".equals(profileName)) {
          if (tocTree == mySelectedItem) {
            tv.setTextColor(Color.parseColor("#ff999999"));
            tv_second.setTextColor(Color.parseColor("#ff999999"));
            tv_third.setTextColor(Color.parseColor("#ff999999"));
          } else {
            tv.setTextColor(Color.parseColor("#ffeeeeee"));
            tv_second.setTextColor(Color.parseColor("#ffeeeeee"));
            tv_third.setTextColor(Color.parseColor("#ffeeeeee"));
          }
          view_line.setBackgroundColor(Color.parseColor("#ff4c4948"));
        }
      }
    };
    mRecyclerView.setAdapter(adapter);
    adapter.addAll(mTocTreeList);
    adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
      @Override
      public void onItemClick(View view, int position) {
        // Entries without a reference do nothing. Otherwise the parent is closed first. The
        // invisible bookmark is added while the view is still at the old place, then the text view
        // moves to the start of the referenced paragraph, and storePosition saves the new
        // position.
        TOCTree tocTree = (TOCTree) adapter.getItem(position);
        final TOCTree.Reference reference = tocTree.getReference();
        if (reference != null) {
          if (mListener != null) {
            mListener.onCloseParent();
          }
          FBReaderApp fbreader = (FBReaderApp) ZLApplication.Instance();
          fbreader.addInvisibleBookmark();
          fbreader.BookTextView.gotoPosition(reference.ParagraphIndex, 0, 0);
          fbreader.showBookTextView();
          fbreader.storePosition();
        }
      }
    });

    // The adapter is filled above in every case, but the scroll to the current entry runs only
    // when the TOC has entries.
    FBReaderApp fbreader = (FBReaderApp) ZLApplication.Instance();
    ZLTree toc = fbreader.Model.TOCTree;
    if (toc == null) {
      return;
    }
    if (toc.getSize() != 0) {
      List<TOCTree> subtrees = toc.subtrees();
      setSelectPosition(subtrees);
    }
  }

  /**
   * Brings an adapter position to the top of the list. At or above the first visible row,
   * scrollToPosition is used. A visible row is scrolled by its child's top offset; item minus
   * firstItem turns the adapter position into a child index, so item 7 with row 5 first visible is
   * child 2. Before the first layout, both find calls return RecyclerView.NO_POSITION (-1), so the
   * else branch runs.
   */
  private void moveToPosition(LinearLayoutManager manager, RecyclerView mRecyclerView, int item) {
    int firstItem = manager.findFirstVisibleItemPosition();
    int lastItem = manager.findLastVisibleItemPosition();
    if (item <= firstItem) {
      mRecyclerView.scrollToPosition(item);
    } else if (item <= lastItem) {
      int movePosition = item - firstItem;
      int top = mRecyclerView.getChildAt(movePosition).getTop();
      mRecyclerView.scrollBy(0, top);
    } else {
      mRecyclerView.scrollToPosition(item);
    }
  }

  /**
   * Counts entries in the same pre-order as getTocTreeList until mySelectedItem is found, so the
   * count is its row index. With [A, A1, A2, B] and A2 selected, A and A1 raise the counter to 2,
   * and A2 then scrolls to row 2.
   */
  private void setSelectPosition(List<TOCTree> itemList) {
    for (int i = 0; i < itemList.size(); i++) {
      TOCTree myTotItem = itemList.get(i);
      if (myTotItem == mySelectedItem) {
        moveToPosition(mLinearLayoutManager, mRecyclerView, mSelectPosition);
        mSelectPosition = 0;
        break;
      } else {
        mSelectPosition++;
        if (myTotItem.hasChildren()) {
          setSelectPosition(myTotItem.subtrees());
        }
      }
    }
  }

  @Nullable
  @Override
  public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    // setData runs before the view is returned, so binding and the first scroll request happen
    // before the fragment's first layout.
    View rootView = inflater.inflate(R.layout.layout_ebook_setting_page_index, null);
    setData(rootView);
    return rootView;
  }

  public void refreshUI() {
    // Does nothing when setData returned early and no adapter was set. Otherwise every row rebinds
    // and picks up a changed color profile.
    if (mRecyclerView != null && mRecyclerView.getAdapter() != null) {
      mRecyclerView.getAdapter().notifyDataSetChanged();
    }
  }

  public void setData(View view) {
    // Each null check returns before initIndexView, which leaves the RecyclerView without an
    // adapter.
    FBReaderApp fbreader = (FBReaderApp) ZLApplication.Instance();
    if (fbreader == null) {
      return;
    }
    if (fbreader.Model == null) {
      return;
    }
    ZLTree toc = fbreader.Model.TOCTree;
    if (toc == null) {
      return;
    }
    mySelectedItem = fbreader.getCurrentTOCElement();
    mSelectPosition = 0;
    // A new list on each call, so repeated setData calls do not pile up rows. An empty TOC still
    // reaches initIndexView with an empty list.
    mTocTreeList = new ArrayList<>();
    if (toc.getSize() != 0) {
      List<TOCTree> subtrees = toc.subtrees();
      mTocTreeList.clear();
      getTocTreeList(subtrees);
    }
    initIndexView(view);
  }

  public void setOnChildFragmentEventListener(ChildFragmentEventListener listener) {
    // The listener's onCloseParent is called only for a tapped row that has a reference.
    mListener = listener;
  }
}
