/*
 * Stand-in for the FBReader text engine (ZLibrary / FBReader core): org.geometerplus.fbreader.fbreader.FBView, the view of a book's text, with the static fields the project's reader code keeps on it (the highlight being edited and the positions of the tapped highlight).
 */
package org.geometerplus.fbreader.fbreader;

import io.zaltevia.bean.EBookDrawLine;

import org.geometerplus.zlibrary.text.view.ZLTextPosition;
import org.geometerplus.zlibrary.text.view.ZLTextView;

public class FBView extends ZLTextView {
    public static EBookDrawLine mEBookDrawLine;
    public static String mStartPositionStr;
    public static String mEndPositionStr;
    public static ZLTextPosition mStartPosition;
    public static ZLTextPosition mEndPosition;

    FBView() {
    }
}
