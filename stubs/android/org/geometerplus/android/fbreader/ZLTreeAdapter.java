/*
 * Stand-in for the FBReader text engine (ZLibrary / FBReader core): org.geometerplus.android.fbreader.ZLTreeAdapter, a list adapter that shows a tree: the root's children, and the children of each opened node below it. A tap on a node with children opens or closes it; a tap on a leaf goes to runTreeItem.
 */
package org.geometerplus.android.fbreader;

import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;

import org.geometerplus.zlibrary.core.tree.ZLTree;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public abstract class ZLTreeAdapter extends BaseAdapter implements AdapterView.OnItemClickListener {
    private final ListView parent;
    private final ZLTree<?> root;
    private final Set<ZLTree<?>> openNodes = new HashSet<>();
    private final List<ZLTree<?>> visible = new ArrayList<>();

    protected ZLTreeAdapter(ListView parent, ZLTree<?> root) {
        this.parent = parent;
        this.root = root;
        openNodes.add(root);
        rebuild();
        parent.setAdapter(this);
        parent.setOnItemClickListener(this);
    }

    private void rebuild() {
        visible.clear();
        addVisible(root);
    }

    private void addVisible(ZLTree<?> node) {
        if (!openNodes.contains(node)) {
            return;
        }
        for (ZLTree<?> child : node.subtrees()) {
            visible.add(child);
            addVisible(child);
        }
    }

    public boolean isOpen(ZLTree<?> node) {
        return openNodes.contains(node);
    }

    /** Opens a closed node with children, or closes an open one. */
    public void expandOrCollapseTree(ZLTree<?> node) {
        if (!node.hasChildren()) {
            return;
        }
        if (!openNodes.remove(node)) {
            openNodes.add(node);
        }
        rebuild();
        notifyDataSetChanged();
    }

    /** Shows the node's state in the icon: hidden for a leaf, selected while open. */
    protected void setIcon(ImageView imageView, ZLTree<?> node) {
        if (imageView == null) {
            return;
        }
        imageView.setVisibility(node.hasChildren() ? View.VISIBLE : View.INVISIBLE);
        imageView.setSelected(isOpen(node));
    }

    /** A leaf was tapped; answers whether it was handled. */
    protected abstract boolean runTreeItem(ZLTree<?> node);

    @Override
    public int getCount() {
        return visible.size();
    }

    @Override
    public ZLTree<?> getItem(int position) {
        return visible.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        ZLTree<?> node = getItem(position);
        if (node.hasChildren()) {
            expandOrCollapseTree(node);
        } else {
            runTreeItem(node);
        }
    }
}
