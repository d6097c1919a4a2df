/*
 * Stand-in for the FBReader text engine (ZLibrary / FBReader core): org.geometerplus.zlibrary.core.tree.ZLTree, a tree node: its level (the root is 0), parent and children.
 */
package org.geometerplus.zlibrary.core.tree;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public abstract class ZLTree<T extends ZLTree<T>> {
    public int Level;
    public T Parent;
    private final List<T> subtrees = new ArrayList<>();

    /** Adds subtree as the child at index, one level below this node. */
    public void addSubtree(T subtree, int index) {
        subtree.Parent = self();
        ZLTree<?> node = subtree;
        node.setLevel(Level + 1);
        subtrees.add(Math.min(Math.max(index, 0), subtrees.size()), subtree);
    }

    private void setLevel(int level) {
        Level = level;
        for (ZLTree<?> child : subtrees) {
            child.setLevel(level + 1);
        }
    }

    @SuppressWarnings("unchecked")
    private T self() {
        return (T) this;
    }

    public List<T> subtrees() {
        return Collections.unmodifiableList(subtrees);
    }

    public boolean hasChildren() {
        return !subtrees.isEmpty();
    }

    /** The number of nodes in this subtree, this one included. */
    public int getSize() {
        int size = 1;
        for (T child : subtrees) {
            size += child.getSize();
        }
        return size;
    }
}
