/*
 * Holds the new-user book-list card. cardType chooses the layout, and CardInfo carries fields that
 * are filled only for some card types. The nested Book type sorts by play progress, highest first.
 * The card-type constants run from 0x1 to 0x7.
 */
package io.zaltevia.lib.basic.model;

import io.zaltevia.baselibrary.http.bean.BaseResponseModel;

import java.util.List;

public class NewUserBookListModel extends BaseResponseModel {

    public static final int CARD_TYPE_FIRST = 0x1;
    public static final int CARD_TYPE_SECOND = 0x2;
    public static final int CARD_TYPE_THIRD = 0x3;
    public static final int CARD_TYPE_FOURTH = 0x4;
    public static final int CARD_TYPE_FIFTH = 0x5;
    public static final int CARD_TYPE_SIXTH = 0x6;
    public static final int CARD_TYPE_SEVENTH = 0x7;

    /**
     * Compare this value with the CARD_TYPE_* constants to choose the card layout.
     */
    public int cardType; //0——没有书 1——一本目标且没进度 2——一本目标且有进度 3-——多本且都没进度 4——多本且有进度，不够5本 5——多本且5本及以上

    public String subTitle;//底部说明文字

    public boolean getRewardsStatus;//领奖状态,true-领取过 false-没领取过

    public CardInfo cardInfo;

    public boolean isHidden;

    public long endTime;

    public boolean isExpired;

    public class CardInfo extends BaseResponseModel{
        // 第一种类型：可能返回
        public Long taskUserCount;
        /**
         * Per the note above, these are filled only for the first card type, so expect null for
         * the others.
         */
        public String[] userPhotos;
        public String bubble1Text;
        public String bubble2Text;

        // 第二、三、四、六、七种类型，可能返回
        public List<NewUserBookListModel.CardInfo.Book> bookList;

        // 第三、四、五、六、七种类型才返回
        public String context;

        // 第二、三、四种类型返回
        public Long surplusTimeLength;

        // 第二、三、四、五、六、七种类型返回
        public int smallTargetStatus;

        public class Book extends BaseResponseModel implements Comparable<Book>{
            public static final int STUDY_PROGRESS_NO_PLAY = 0; // 未学习
            public static final int STUDY_PROGRESS_PLAYING = 1; // 学习中
            public static final int STUDY_PROGRESS_PLAYED = 2; // 已学完

            public String name;
            public Long bookId;
            public String imgUrl;
            public int playPercent;
            public Long fragmentId;
            public int bookReadStatus;// 0——未学完 1——学完了
            public int source;

            /**
             * Sorts in descending order. If this is 30 and o is 80, the result is 50, which is
             * positive, so this comes after o and higher progress comes first.
             */
            @Override
            public int compareTo(Book o) {
                return o.playPercent - this.playPercent;
            }
        }
    }
}
