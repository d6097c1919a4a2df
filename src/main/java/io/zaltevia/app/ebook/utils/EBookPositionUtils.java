/*
 * Orders reading notes by start position and interleaves chapter titles into the note list. A
 * position string has one wrapper character at each end around comma-separated indices, so
 * "(12,5)" parses to paragraph 12, character 5. getMarkList only emits a title when the matched
 * chapter index moves forward. It places titles correctly when the notes are already sorted, as
 * getSortedList leaves them, and the TOC entries rise in paragraph order.
 */
package io.zaltevia.app.ebook.utils;

import io.zaltevia.bean.EBookDrawLine;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.geometerplus.fbreader.bookmodel.TOCTree;

public class EBookPositionUtils {
    //获取list，并将章节名放在正确的位置
    static public List<Object> getMarkList(List<TOCTree> tocTreeList, List<EBookDrawLine> drawLineList) {
        // The result mixes String chapter titles with EBookDrawLine notes, so consumers must check
        // each element's type.
        List<Object> markList = new ArrayList<>();
        if (tocTreeList == null) {
            for (EBookDrawLine line : drawLineList) {
                markList.add((Object) line);
            }
        } else {
            // tocIndex holds the last chapter whose title was emitted. Starting at -1 lets the
            // first matching chapter always produce a title.
            int tocIndex = -1;
            for (EBookDrawLine line : drawLineList) {
                int lineParIndex = Integer.parseInt( //段落
                        line.getStartPosition().substring(1, line.getStartPosition().length() - 1).split(",")[0]
                );
                // Scans chapters from last to first for one that starts at or before the note's
                // paragraph and lies past tocIndex. Example: chapters at paragraphs 0, 10 and 20,
                // and a note at 15. i=2 fails (15<20) and i=1 matches, so that chapter's title is
                // added. A later note at 18 reaches i=1 again, but tocIndex is already 1, so it
                // gets no title.
                for (int i = tocTreeList.size() - 1; i >= 0; i--) {
                    TOCTree toc = tocTreeList.get(i);
                    if (lineParIndex >= toc.getReference().ParagraphIndex && tocIndex < i) {
                        markList.add((Object) toc.getText());
                        tocIndex = i;
                        break;
                    }
                }
                markList.add((Object) line);
            }
        }
        return markList;
    }

    //对笔记进行排序
    public static List<EBookDrawLine> getSortedList(List<EBookDrawLine> eBookDrawLines) {
        // Sorts the given list in place; the returned list is the same object.
        List<EBookDrawLine> list = eBookDrawLines;
        Collections.sort(list, new Comparator<EBookDrawLine>() {
            @Override
            public int compare(EBookDrawLine Line1, EBookDrawLine Line2) {
                String[] line1IndexStr = Line1.getStartPosition().substring(1, Line1.getStartPosition().length() - 1).split(",");
                int line1ParIndex = Integer.parseInt(line1IndexStr[0]);//段落
                int line1ChaIndex = Integer.parseInt(line1IndexStr[1]);//字符
                String[] line2IndexStr = Line2.getStartPosition().substring(1, Line2.getStartPosition().length() - 1).split(",");
                int line2ParIndex = Integer.parseInt(line2IndexStr[0]);//段落
                int line2ChaIndex = Integer.parseInt(line2IndexStr[1]);//字符
                // Compares paragraph first and then character, so "(3,40)" sorts before "(4,0)".
                if (line1ParIndex < line2ParIndex) {
                    return -1;
                } else if (line1ParIndex > line2ParIndex) {
                    return 1;
                }
                return (line1ChaIndex < line2ChaIndex) ? -1 : ((line1ChaIndex == line2ChaIndex) ? 0 : 1);
            }
        });
        return list;
    }
}
