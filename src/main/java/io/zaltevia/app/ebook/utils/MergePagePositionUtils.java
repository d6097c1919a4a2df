/*
 * Merges one selected text range into a stored list of reading-schedule ranges, changing the list
 * in place. Each stored range is classified against the new range's start and end with
 * SelectionPopup.startPositionType and endPositionType. When a pair of types calls for merging,
 * the stored range is removed and a combined range is formed. The method then recurses with that
 * range, so it can absorb further stored ranges. The result is left in the static
 * newEBookPosition, which the caller must add to the list and reset to null before the next call.
 */
package io.zaltevia.app.ebook.utils;

import io.zaltevia.app.ebook.bean.EBookPosition;

import java.util.List;

import org.geometerplus.android.fbreader.SelectionPopup;

public class MergePagePositionUtils {

    // 与选中文字阅读计划合并后的结果
    public static EBookPosition newEBookPosition;

    /**
     * The element indices and offsets of the incoming range are passed as strings, while the
     * stored ranges supply ints. counter tallies stored ranges that give the type pairs 0/0 or
     * 2/2; any other pair, including 1/1, keeps the range from being added at the end.
     */
    public static void mergePagePosition(List<EBookPosition> ebookRecordNew, String elementStartIndex, String elementStartOffset, String elementEndIndex, String elementEndOffset, EBookPosition eBookPosition) {
        try {
            if (null != ebookRecordNew) {
                int counter = 0;
                int originalSize = ebookRecordNew.size();
                for (int j=0; j<ebookRecordNew.size(); j++) {
                    EBookPosition recordTemp = ebookRecordNew.get(j);
                    int[] positionStart = recordTemp.startPosition;
                    int[] positionEnd = recordTemp.endPosition;
                    int stype = SelectionPopup.startPositionType(elementStartIndex, elementStartOffset, positionStart[0], positionStart[1], positionEnd[0], positionEnd[1]);
                    int etype = SelectionPopup.endPositionType(elementEndIndex, elementEndOffset, positionStart[0], positionStart[1], positionEnd[0], positionEnd[1]);
                    if (0 == stype && 0 == etype) {
                        counter++;
                    } else {
                        if (0 == stype && 1 == etype) {
                            // Pair 0/1: a new range running from the incoming start to the stored
                            // end replaces the stored range.
                            newEBookPosition = new EBookPosition();
                            newEBookPosition.startPosition = eBookPosition.startPosition;
                            newEBookPosition.endPosition = recordTemp.endPosition;
                            ebookRecordNew.remove(recordTemp);
                            MergePagePositionUtils.mergePagePosition(ebookRecordNew, elementStartIndex, elementStartOffset, elementEndIndex, elementEndOffset, MergePagePositionUtils.newEBookPosition);
                            // The recursive call has already changed the list, so the loop stops
                            // instead of walking shifted indices.
                            break;
                        } else if (0 == stype && 2 == etype) {
                            // Pair 0/2: the incoming range itself becomes the pending result, and
                            // the stored range is dropped.
                            newEBookPosition = eBookPosition;
                            ebookRecordNew.remove(recordTemp);
                            MergePagePositionUtils.mergePagePosition(ebookRecordNew, elementStartIndex, elementStartOffset, elementEndIndex, elementEndOffset, MergePagePositionUtils.newEBookPosition);
                            // 包含了已存在的阅读计划，先删除已存在的阅读计划，然后再次递归合并
                            break;
                        } else if ((1 == stype && 1 == etype)) {
                            // 没有影响，继续往下走
                        } else if (1 == stype && 2 == etype) {
                            // Pair 1/2: a new range running from the stored start to the incoming
                            // end replaces the stored range.
                            newEBookPosition = new EBookPosition();
                            newEBookPosition.startPosition = recordTemp.startPosition;
                            newEBookPosition.endPosition = eBookPosition.endPosition;
                            ebookRecordNew.remove(recordTemp);
                            MergePagePositionUtils.mergePagePosition(ebookRecordNew, elementStartIndex, elementStartOffset, elementEndIndex, elementEndOffset, MergePagePositionUtils.newEBookPosition);
                            break;
                        } else if (2 == stype && 2 == etype) {
                            counter++;
                        }
                    }
                }
                // 递归合并时 eBookPosition 即 newEBookPosition，由调用方添加，这里不再重复添加
                if (counter == originalSize && eBookPosition != newEBookPosition) {
                    // Reached when every original range was counted. Examples are an empty list (0
                    // equals 0) or a list where each range gave 0/0 or 2/2.
                    ebookRecordNew.add(eBookPosition);
                }
            }
        } catch (Exception e) {
            // Exceptions are only printed, so the list may be left partly merged.
            e.printStackTrace();
        }
    }
}
