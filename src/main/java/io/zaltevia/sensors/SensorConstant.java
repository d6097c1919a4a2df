/*
 * Holds the string constants for analytics event identifiers and the property values that go with
 * them, grouped into nested static classes. Each nested class gathers one event family: its own
 * fields hold lowercase snake_case event identifiers, and its inner classes hold the Chinese label
 * values for one property such as click type, source or type. Nothing here has state or behavior,
 * and every field is a public static final String set from a literal. Java therefore treats each
 * field as a compile-time constant and copies its value into every class that refers to it, so an
 * edited value only reaches classes that are recompiled. Values are reached by qualified paths
 * such as SensorConstant.CONTROL_PLAY.MEDIA_PLAY_TIME.EVENT_TYPE.PLAY_COMPLETE.
 */
package io.zaltevia.sensors;

/**
 * Serves only as a namespace. It declares no members of its own besides the nested classes, and
 * has no explicit constructor, so Java supplies a public no-argument one; an instance reaches
 * nothing that the static paths do not already reach.
 */
public class SensorConstant {

    /**
     * 神策 通知点击
     */
    public static final class APP_NOTICE_CLICK{
        /**
         * Event identifier for tapping a notification. As elsewhere in this class tree, the event
         * identifier is ASCII snake_case, while the property values in the nested classes are
         * Chinese display labels that are compared as exact strings.
         */
        public static final String NAME ="app_notice_click";

        /**
         * The single module label means "notification". MAIN_MSGLIST_POSITION_EXPOSURE.MODULE_TYPE
         * holds the same text in a separate field, so editing one does not change the other.
         */
        public static final class Module{
            public static final String NOTIFICATION = "通知";
        }

    }
    /**
     * 神策 弹窗广告相关
     */
    public static final class APP_POPUP_BANNER{
        /**
         * The view and click identifiers for pop-ups and banners sit side by side, and the Type
         * and ClickType label sets below are shared by both events.
         */
        public static final String APP_POPUP_BANNER_VIEW_NAME = "app_popup_banner_view";
        public static final String APP_POPUP_BANNER_CLICK_NAME = "app_popup_banner_click";

        /**
         * Labels naming what kind of pop-up or banner it was: splash image, study companion,
         * pull-down banner, the SENSOR_WEBHOOK pop-up, and the reading-content dialog.
         */
        public static final class Type {
            public static final String OPEN_AD = "开屏图";
            public static final String HOUSEKEEPER = "学习书童";
            public static final String PULL_DOWN_BANNER = "下拉banner";
            public static final String SENSOR_WEBHOOK = "神策弹框";
            public static final String CONTENT_DIALOG = "读书内容弹框";
        }

        /**
         * Labels for what the user tapped: close, skip, the card, hiding the pull-down banner, or
         * the button. HIDE_PULL_DOWN_BANNER refers to the same banner kind as
         * Type.PULL_DOWN_BANNER, but the two hold different text.
         */
        public static final class ClickType {
            public static final String CLOSE = "点击关闭";
            public static final String PASS = "点击跳过";
            public static final String OPEN_CARD = "点击卡片";
            public static final String HIDE_PULL_DOWN_BANNER = "隐藏下拉banner";
            public static final String OPEN_BUTTON = "点击按钮";
        }
    }

    /**
     * 神策 banner投放相关
     */
    public static final class APP_BANNER{
        /**
         * View and click identifiers for placed banners. They differ from the pop-up banner events
         * above only by the absence of "popup" in the string.
         */
        public static final String APP_BANNER_VIEW_NAME = "app_banner_view";
        public static final String APP_BANNER_CLICK_NAME = "app_banner_click";

        /**
         * Labels for the section that shows a banner: the "mine" section, the reading section,
         * FEIFAN, the discovery section, gift card, check-in highlights, the e-book home, and a
         * named academy. FEI_FAN holds the same text as CONTROL_PLAY.TYPE.FEIFAN.
         */
        public static final class Source {
            public static final String MINE = "我的版块";
            public static final String BOOK = "读书版块";
            public static final String FEI_FAN = "非凡";
            public static final String FIND = "发现版块";
            public static final String GIFTCARD = "礼品卡";
            public static final String SIGN = "签到精彩活动";
            public static final String EBOOK_MAIN = "电子书首页";
            public static final String KNOWLEDGE = "智行学院";
        }
    }

    /**
     * 神策 播放完成
     */
    public static final class BOOK_FINISH_PLAY{
        /**
         * Identifier for finishing playback. Its Type says what finished and its Source says which
         * content line it came from.
         */
        public static final String FINISH_PLAY_NAME = "book_finish_play";
        /**
         * Labels for the finished media: a single audio, a single video, or a book whose audio and
         * video were merged into one.
         */
        public static final class Type{
            public static final String SINGLE_AUDIO= "单独音频";
            public static final String SINGLE_VIDEO = "单独视频";
            public static final String BINDED = "合并后的书籍";
        }

        /**
         * Labels for the content line. KNOWLEDGE here is "program", whereas
         * APP_BANNER.Source.KNOWLEDGE holds an academy name, so the same field name carries
         * different text depending on the enclosing class; always qualify it.
         */
        public static final class Source{
            public static final String BOOK_365 = "365书籍";
            public static final String BOOK_FEIFAN = "非凡书籍";
            public static final String KNOWLEDGE = "节目";
            public static final String FIND = "发现图文";
        }
    }



    /**
     * 神策 书籍详情页点击
     */
    public static final class BOOK_DETAIL_CLICK{
        /**
         * Three click identifiers for detail pages: the regular book page, the FEIFAN book page
         * (prefixed "ff_"), and the program page. All three share the label sets that follow.
         */
        public static final String DETAIL_CLICK_NAME = "book_detail_click";
        public static final String FF_DETAIL_CLICK_NAME = "ff_book_detail_click";
        public static final String PROGRAM_DETAIL_CLICK_NAME = "program_detail_click";

        /**
         * Labels for video and audio. DETAIL_LAOD.BOOK_MEDIA_TYPE and CONTROL_PLAY.MEDIA_TYPE hold
         * the same two texts in separate fields.
         */
        public static final class MediaType{
            public static final String TYPE_VIDEO = "视频";
            public static final String TYPE_AUDIO = "音频";
        }


        /**
         * Click labels for detail pages, in rough groups: player list and titles, the banner slot,
         * speed and sleep timer, collecting and downloading, expanding or collapsing the article,
         * single-book gifting, FEIFAN purchase and renewal, activity joining, end-of-playback mask
         * actions, and a few campaign entries.
         */
        public static final class Click_Type{
            public static final String PLAYING_LIST = "播放列表";
            public static final String AUDIO_TITLE = "音频标题";
            public static final String VIDEO_TITLE = "视频标题";
            public static final String BANNER = "广告位 ";
            /**
             * DOUBLE_SPEED and FIXED_TIME name the control that was tapped. The chosen setting is
             * a separate label found in Type_value, so a speed change uses one label from each
             * class.
             */
            public static final String DOUBLE_SPEED = "倍速";
            public static final String FIXED_TIME = "定时";
            public static final String COLLECT = "收藏";
            public static final String CANCEL_COLLECT = "取消收藏";
            public static final String DOWNLOAD = "下载";
            public static final String ARTICLE_OPEN = "图文展开";
            public static final String ARTICLE_CLOSE = "图文收起";
            /**
             * The three SINGLE_ labels share the prefix "单本-" (single book, then a hyphen),
             * followed by the gift record, the entrance, or "gift now".
             */
            public static final String SINGLE_SEND_RECORD = "单本-赠送记录";
            public static final String SINGLE_ENTRANCE = "单本-入口";
            public static final String SINGLE_NOW_SEND = "单本-立即赠送";
            /**
             * FEIFAN_BUY_CHANGE is choosing a purchase option and FEIFAN_BUY_CLICK is the purchase
             * itself. FF_FUNC_PAY_VIP means "renew now" and FF_FUNC_PAY_NEW_VIP means "open now",
             * matching the same pair in FEIFAN_HOME_PAGE.CLICK_TYPE.
             */
            public static final String FEIFAN_BUY_CHANGE = "购买项选择";
            public static final String FEIFAN_BUY_CLICK = "购买";
            public static final String FF_FUNC_PAY_VIP= "立即续费";
            public static final String FF_FUNC_PAY_NEW_VIP = "立即开通";

            /**
             * Label for choosing, in the single-book gift dialog, to share with one person.
             */
            public static final String SEND_BOOK_FOR_SINGLE = "单本赠送弹框点击分享给单人";

            /**
             * Labels for joining an activity in its official phase and in its warm-up phase, told
             * apart only by the text before the hyphen.
             */
            public static final String OFFICIAL_JOIN = "正式活动-立即参与";
            public static final String PREHEATING_JOIN = "预热活动-立即参与";
            /**
             * The five FINISH_MASK_ labels all begin with "遮罩-" (mask, then a hyphen): replay,
             * play the first item by hand, play the next item by hand, next item played
             * automatically, and cancel. The automatic and manual next-item cases differ only in
             * the word after the hyphen.
             */
            public static final String FINISH_MASK_REPLAY = "遮罩-重新播放";
            public static final String FINISH_MASK_MANUAL_PLAY_FIRST_MEDIA = "遮罩-手动播放第一集";
            public static final String FINISH_MASK_MANUAL_PLAY_NEXT_MEDIA = "遮罩-手动播放下一集";
            public static final String FINISH_MASK_AUTO_PLAY_NEXT_MEDIA = "遮罩-自动播放下一集";
            public static final String FINISH_MASK_CANCEL = "遮罩-取消";

            public static final String INTO_SMALL_TARGET_DETAIL = "前往小目标";

            /**
             * Floating window, joining the public beta, and a "give three, get three" campaign.
             * The last holds the same text as SHARE.PLATFORM.WIN_WIN_3_DAYS_VIP.
             */
            public static final String ROUTINE_ACTIVITY_FLOAT = "悬浮窗";
            public static final String JOIN_OPEN_BATE = "参与公测";
            public static final String BIG_EVENT_2020423_WIN_WIN_3_DAYS_VIP = "赠三得三";
        }

        /**
         * Setting values chosen after a speed or timer tap. A percent_ field's suffix is the speed
         * times one hundred, so percent_125 holds "1.25" and percent_200 holds "2.0".
         */
        public static final  class Type_value{
            public static final String percent_75 = "0.75";
            /**
             * The 1x speed is the word "正常" (normal) rather than a number, so code that parses
             * these values as decimals must handle this one on its own.
             */
            public static final String percent_100 = "正常";
            public static final String percent_125 = "1.25";
            public static final String percent_150 = "1.5";
            public static final String percent_200 = "2.0";
            /**
             * Sleep-timer values are minute counts followed by "分钟" (minutes), for example
             * fixed_time_30 holds "30分钟". fixed_time_custom holds "自定义" (custom) and carries no
             * number.
             */
            public static final String fixed_time_10 = "10分钟";
            public static final String fixed_time_20 = "20分钟";
            public static final String fixed_time_30 = "30分钟";
            public static final String fixed_time_60 = "60分钟";
            public static final String fixed_time_90 = "90分钟";
            public static final String fixed_time_custom = "自定义";
        }
    }

    /**
     * 神策 详情页加载
     */
    public static final class DETAIL_LAOD{
        /**
         * Load identifiers for the book, FEIFAN book, program and course detail pages.
         * LESSON_DETAIL_CLICK_NAME, despite its place in a load-named class, is a click event for
         * the course page.
         */
        public static final String BOOK_DETAIL_LOAD_NAME = "book_detail_load";
        public static final String FEIFAN_DETAIL_LOAD_NAME = "ff_book_detail_load";
        public static final String PROGRAM_DETAIL_LOAD_NAME = "item_detail_load";
        public static final String LESSON_DETAIL_LOAD_NAME = "course_detail_load";
        public static final String LESSON_DETAIL_CLICK_NAME = "course_detail_click";

        /**
         * Load identifier for a text-and-image content detail page. Its CONTENT_TYPE labels are
         * further down in this class.
         */
        public static final String TW_CONTENT_DETAIL_LOAD = "tw_content_detail_load";

        public static final class BOOK_MEDIA_TYPE{
            public static final String VIDEO = "视频";
            public static final String AUDIO = "音频";
        }

        /**
         * Labels for which course page tab was loaded: program list, comments, or introduction.
         */
        public static final class LESSON_PAGE_TYPE{
            public static final String PROGRAM = "节目";
            public static final String COMMENT = "评论";
            public static final String WORD = "简介";
        }

        /**
         * Ownership status labels, owned or not owned. This class and CLICK_TYPE below are
         * declared without final, unlike most siblings, which does not change how their constants
         * behave.
         */
        public static class STATUS{
            public static final String OWN = "已拥有";
            public static final String NOTOWN = "未拥有";

        }

        /**
         * Course page click labels: subscribe button, trial listening, program, introduction,
         * comment, and coupon entry. LESSON, DESCRIPTION and COMMENT hold the same texts as
         * LESSON_PAGE_TYPE.PROGRAM, WORD and COMMENT.
         */
        public static class CLICK_TYPE{
            public static final String SUBSCRIBE = "订阅按钮";
            public static final String TRY_LISTEN = "试听";
            public static final String LESSON = "节目";
            public static final String DESCRIPTION = "简介";
            public static final String COMMENT = "评论";
            public static final String COUPON = "优惠券入口";
        }


        /**
         * Content kinds for the text-and-image detail load: e-book or discovery article.
         */
        public static final class CONTENT_TYPE{
            public static final String EBOOK = "电子书";
            public static final String FIND_PICTURE_AND_TEXT = "发现图文";

        }
    }

    /**
     * 神策 课程订阅按钮点击
     */
    public static final class COURSE_SUBSCRIBE_CLICK{
        /**
         * Identifier for tapping a course subscribe button. SOURCE tells whether the tap came from
         * the program detail page, the bottom button, or a dialog.
         */
        public static final String SUBSCRIBE_CLICK_NAME = "course_subscribe_click";

        public static final class SOURCE{
            public static final String PROGRAM_CONTENT = "节目详情页";
            public static final String BOTTOM_BTN = "底部按钮";
            public static final String DIALOG = "弹框";
        }

    }



    /**
     * 神策 控件播放
     */
    public static final class CONTROL_PLAY{
        /**
         * Start and end identifiers for player-control playback. CLASSIFY_DAILY, meaning "daily
         * recommended listening", is a label kept beside the identifiers instead of in a nested
         * class.
         */
        public static final String CONTROL_PLAY_START_NAME = "control_play_start";
        public static final String CONTROL_PLAY_END_NAME = "control_play_end";
        public static final String CLASSIFY_DAILY ="每日荐听";

        /**
         * Labels for what started or stopped playback. Several use an ASCII colon as a separator:
         * LIST_PROGRAM_DETAIL holds "列表:节目详情页", which reads as "list" then "program detail page",
         * and TIME_LIMIT holds "限时:学院", "limited time" then "academy".
         */
        public static final class SOURCE{
            /**
             * AUTOSTART and AUTOSTOP mean automatic start and stop, while EXCEPTION_STOP further
             * down means an unexpected stop; these three are the entries not tied to a user action
             * on a page.
             */
            public static final String AUTOSTART = "自动开始";
            public static final String AUTOSTOP = "自动停止";
            /**
             * DETAIL_PLAYER is the detail-page widget, PREVIOUS and NEXT are the previous and next
             * track, and the BOOK_LIST entries separate self-built, platform, and default book
             * lists. PLATFROM_HOME_PAGE holds "personal home page".
             */
            public static final String DETAIL_PLAYER = "详情页-控件";
            public static final String PREVIOUS = "上一首";
            public static final String NEXT = "下一首";
            public static final String CREATE_BOOK_LIST = "自建书单";
            public static final String PLATFROM_BOOK_LIST = "平台书单";
            public static final String PLAY_HISTORY = "播放历史";
            public static final String DEFAULT_BOOK_LIST = "默认书单";
            public static final String PLATFROM_HOME_PAGE = "个人主页";
            public static final String LIST_FEIFAN_LISTEN = "立即听书:非凡";
            public static final String LIST_PROGRAM_DETAIL = "列表:节目详情页";
            public static final String LIST_FEIFAN_DETAIL = "列表:非凡书籍详情页";
            public static final String LIST_LESSON_PAGE = "列表:课程页";
            /**
             * CLOSE_SCREEN is the screen-off widget, LIST_FLOAT_VIEW and FLOAT_VIEW the floating
             * widget with and without the list prefix, and FIND and FIND_PLAYALL the discovery
             * list and its "play all" button. AUTO_PLAY_LIST is automatic playback from the play
             * list.
             */
            public static final String CLOSE_SCREEN = "熄屏:控件";
            public static final String LIST_FLOAT_VIEW = "列表:悬浮控件";
            public static final String FLOAT_VIEW = "悬浮控件";
            public static final String DOWNLOAD = "下载";
            public static final String FIND = "发现:列表";
            public static final String FIND_PLAYALL = "发现:播放全部";
            public static final String AUTO_PLAY_LIST = "播放列表-自动播放";
            public static final String EXCEPTION_STOP = "意外停止";
            public static final String TIME_LIMIT = "限时:学院";

        }



        /**
         * Content line labels for playback: book, FEIFAN, course program, and discovery. TYPE.BOOK
         * holds "书籍", while AUDIO_INCREASE_BUTTON_CLICK.TYPE.BOOK holds "365书籍", so similar fields
         * across classes are not interchangeable.
         */
        public static final class TYPE{
            public static final String BOOK  = "书籍";
            public static final String FEIFAN  = "非凡";
            public static final String LESSON  = "课程节目";
            public static final String FIND  = "发现";
        }

        public static final class MEDIA_TYPE{
            public static final String AUDIO = "音频";
            public static final String VIDEO = "视频";
        }

        /**
         * Labels for whether the played media was unknown, the official full version, or a trial
         * listening.
         */
        public static final class SOURCE_TYPE{
            public static final String UNKNOWN = "未知";
            public static final String OFFICIAL = "正式";
            public static final String AUDITION = "试听";
        }


        /**
         * Nested one level deeper than its siblings, so its identifier is reached as
         * CONTROL_PLAY.MEDIA_PLAY_TIME.MEDIA_PLAY_TIME_NAME and its reasons as
         * CONTROL_PLAY.MEDIA_PLAY_TIME.EVENT_TYPE.
         */
        public static final class MEDIA_PLAY_TIME{

            public static final String MEDIA_PLAY_TIME_NAME = "media_play_time";


            /**
             * Reasons attached to a play-time record: playback complete, paused by the user, the
             * 5-second status update, abnormal pause, permission taken over by something else,
             * dragging the progress bar, and other.
             */
            public static final class EVENT_TYPE{
                public static final String PLAY_COMPLETE = "播放完成";
                public static final String USER_PAUSE = "用户主动暂停";
                public static final String FIVESEC = "5s更新状态";
                public static final String EXCEPTION = "异常暂停";
                public static final String PERMISSION_DENIED = "权限被强占";
                public static final String FLING = "拖动";
                public static final String OTHER = "其他";
            }
        }


    }

    /**
     * 神策 分享
     */
    public static final class SHARE{
        /**
         * Click identifiers for the share entry and for choosing a share platform. The platform
         * field's name says CLOCK while its value says click; the value is what counts.
         */
        public static final String SHARE_CLICK_NAME = "app_share_click";
        public static final String SHARE_PLATFORM_CLOCK_NAME = "app_share_platform_click";


        /**
         * Extra share targets: photo album, the "give three, get three" campaign, and single-book
         * gifting. GIFT_BOOK is also the name of a separate top-level class, GIFT_BOOK, which
         * holds a URL-type event.
         */
        public static final class PLATFORM {
            public static final String PICBOOK = "相册";
            public static final String WIN_WIN_3_DAYS_VIP = "赠三得三";
            public static final String GIFT_BOOK  = "单本赠送";

        }

        /**
         * Labels for the place a share started from. They run from detail pages and lists through
         * invitation codes, gifting, check-in, web pages, FEIFAN pages, generated posters and
         * pictures, notes, small goals, topics, and training camps.
         */
        public static final class TYPE{
            public static final String BOOK_DETAIL = "书籍详情页";
            public static final String EBOOK = "电子书";
            public static final String FIND_FEED_CARD = "发现feed卡片";
            public static final String SEND_GIFT_CARD = "礼品卡";
            public static final String GIFT_CARD_POSTER = "礼品卡海报";
            public static final String PROGRAM = "节目详情页";
            public static final String LESSON_DETAIL = "课程详情页";
            public static final String MEDAL = "勋章";
            public static final String RANK = "榜单";
            public static final String BOOK_LIST = "书单页";
            public static final String NEWUSER_LIST = "专属书单页";
            public static final String IDEAL = "想法页";

            /**
             * CODE_INVITE is the experience code and CODE_PROMO the promotion code. The two
             * INVITE_ records separate paid invitations from registration invitations.
             */
            public static final String CODE_INVITE = "体验码";
            public static final String CODE_PROMO = "推广码";
            public static final String INVITE_PAY_HIS = "邀付费记录";
            public static final String INVITE_REG_HIS = "邀注册记录";

            /**
             * Gifting shares: a single-book benefit, its poster, a gifted book list, and a gifted
             * book. SINGLE_RIGHT_SEND holds the same text as
             * VIP_PAY_VIEW.SOURCE.SINGLE_SEND_RIGHT.
             */
            public static final String SINGLE_RIGHT_SEND = "单本权益赠送";
            public static final String SINGLE_RIGHT_SEND_POSTER = "单本赠送权益海报";
            public static final String BOOK_LIST_SEND = "书单赠送";
            public static final String BOOK_SEND = "书籍赠送";

            /**
             * Check-in page, check-in history list, discovery detail page, and the dialog shown
             * after full playback. SIGNIN and CHECK_IN_LIST hold the same texts as
             * SignIn.AppSignInClickSource.
             */
            public static final String SIGNIN = "签到页";
            public static final String CHECK_IN_LIST = "签到历史列表";
            public static final String FIND_DETAIL = "发现详情页";
            public static final String BOOK_ALL_PLAY = "完播弹框";

            public static final String STANDARD_WEB = "网页";

            /**
             * FEIFAN album, home and book shares, then picture and poster shares. A PIC label is a
             * picture from a page, while a POSTER label is a generated poster; BOOK_DETAIL_POSTER
             * and LESSON_POSTER contain the words "generate poster".
             */
            public static final String FEI_FAN_ALBUM = "非凡专辑";
            public static final String FEI_FAN_MAIN = "非凡首页";
            public static final String FEI_FAN_BOOK = "非凡书籍";
            public static final String FEIFAN_BOOK_ALL_PLAY = "非凡完播弹框";
            public static final String FIND_DETAIL_PIC = "发现详情页图片";
            public static final String PROGRAM_PIC = "节目详情页图片";
            public static final String BOOK_DETAIL_PIC = "书籍详情页图片";
            public static final String EBOOK_POSTER = "电子书海报";
            public static final String FEIFAN_BOOK_DETAIL_POSTER = "非凡书籍详情页海报";
            public static final String BOOK_DETAIL_POSTER = "书籍详情页生成海报";
            public static final String LESSON_POSTER = "课程详情页生成海报";

            /**
             * Sharing a note directly, or sharing it as a poster.
             */
            public static final String CONTENT_NOTE_SHARE = "笔记分享";
            public static final String NOTE_POSTER_SHARE = "笔记海报分享";

            /**
             * TARGET holds "小目标" (small goal) and SMALLTARGETNEW holds the same word followed by
             * "2", so the two differ by that last character only.
             */
            public static final String TARGET = "小目标";
            public static final String SMALLTARGETNEW = "小目标2";

            public static final String TOPIC_DETAIL = "话题详情页";

            /**
             * Training camp detail page and the camp's admission notice. VALUE_CAMP_ADMISSION
             * shares its meaning with TrainingCampClick.ClickType.VALUE_SHOW_ADMISSION but not its
             * text.
             */
            public static final String VALUE_CAMP_DETAIL = "训练营详情页";
            public static final String VALUE_CAMP_ADMISSION = "训练营入学通知书";

        }

    }

    /**
     * 神策 阅读完成
     */
    public static final class EBOOK_FINAL_PAGE_SHOW{
        /**
         * Identifier for reaching the end of a text. Its TYPE labels are e-book, discovery
         * article, and a book detail page.
         */
        public static final String NAME = "text_finish_read";
        public static class TYPE{
            public static final String EBOOK = "电子书";
            public static final String FIND_DETAIL = "发现图文";
            public static final String BOOK_DETAIL = "樊登书籍详情页";
        }
    }

    /**
     *  电子书详情页点击
     */
    public static final class APP_EBOOK_DETAIL_CLICK{
        /**
         * Identifier for taps on the e-book detail page. FUNCTION holds the labels for each
         * control on that page.
         */
        public static final String NAME = "app_ebook_detail_click";

        public static class FUNCTION {
            /**
             * View all, view table of contents, buy the paper book, remove from shelf, add to
             * shelf, and read now. REMOVE_SHELF and ADD_SHELF hold the same texts as
             * EBOOK_PAGE_EVENT_COUNT.TYPE_VALUE.TYPE_REMOVE_SHELF and TYPE_ADD_SHELF.
             */
            public static final String CHECK_ALL = "查看全部";
            public static final String CHECK_CATALOGUE = "查看目录";
            public static final String BUY_PAPER_BOOK = "买纸质书";
            public static final String REMOVE_SHELF = "取消加入书架";
            public static final String ADD_SHELF = "加入书架";
            public static final String NO_READING = "立即阅读";

            /**
             * Coupon entry, free trial reading, the buy button on the page shown when the trial
             * ends, and the regular buy button. The two buy labels differ only in the text before
             * the hyphen.
             */
            public static final String COUPON_ENTRY = "优惠券入口";
            public static final String FREE_TRY_READING="免费试读";
            public static final String END_TRY_READING_BUY_BUTTON = "试读结束页-购买按钮";
            public static final String NORMAL_BUY_BUTTON ="常规-购买按钮";
        }


    }

    /**
     * 神策 电子书列表加载
     */
    public static final class EBOOK_LIST_LOAD {
        /**
         * Identifier for loading the e-book list. No property labels are declared for it here.
         */
        public static final String NAME = "ebook_list_load";
    }

    /**
     * 神策 电子书阅读点击
     */
    public static final class EBOOK_LIST_READ_CLICK {
        /**
         * Identifier for a read tap on the e-book list. TYPE separates trial reading (EXPER) from
         * normal reading (NOR).
         */
        public static final String NAME = "ebook_list_read_click";

        public static class TYPE {
            public static final String EXPER = "试读";
            public static final String NOR = "阅读";
        }
    }

    /**
     *  电子书章节结束
     */
    public static final class APP_EBOOK_CHAPTER_FINISH{
        /**
         * Identifier for finishing an e-book chapter. No property labels are declared with it.
         */
        public static final String NAME = "ebook_charpter_finish";
    }

    /**
     * 电子书页面，一系列操作
     */
    public static final class EBOOK_PAGE_EVENT_COUNT{
        /**
         * One identifier covers every control on the e-book reading page. TYPE names the control
         * and TYPE_VALUE names the result, so a font change pairs TYPE.SET with a size label and a
         * shelf tap pairs TYPE.SHELF_BTN with TYPE_ADD_SHELF or TYPE_REMOVE_SHELF.
         */
        public static final String NAME = "ebook_contentpage_position_click";

        public static class TYPE{
            /**
             * Controls: settings, table of contents, bookmark button, shelf button, exit, theme
             * and brightness, progress, and buy tap.
             */
            public static final String SET = "设置";
            public static final String CATALOGUE = "目录";
            public static final String BOOKMARK_BTN = "书签按钮";
            public static final String SHELF_BTN = "书架按钮";
            public static final String BACK = "退出";
            public static final String COLOR = "主题亮度";
            public static final String SCHEDULE = "进度";
            public static final String BUY_CLICK = "购买点击";
        }

        public static class TYPE_VALUE{
            /**
             * Shelf and bookmark results come in add and remove pairs, and each remove label is
             * its add label with "取消" (cancel) in front.
             */
            public static final String TYPE_ADD_SHELF = "加入书架";
            public static final String TYPE_ADD_BOOKMARK = "添加书签";
            public static final String TYPE_REMOVE_SHELF = "取消加入书架";
            public static final String TYPE_REMOVE_BOOKMARK = "取消添加书签";


            /**
             * Table-of-contents panel tabs: contents, bookmarks, and underlines.
             */
            public static final String TYPE_CONTENT = "目录";
            public static final String TYPE_BOOKMARK = "书签";
            public static final String TYPE_DRAW_LINE = "划线";

            /**
             * Reading themes: white, yellow, eye-care (CYAN), and night (BLACK). The field names
             * give a color, while the values give the mode name.
             */
            public static final String WHITE = "白色模式";
            public static final String YELLOW = "黄色模式";
            public static final String CYAN = "护眼模式";
            public static final String BLACK = "夜间模式";

            /**
             * The brightness slider label.
             */
            public static final String BRIGHT_PROGRESS = "亮度滑杆";


            /**
             * Font sizes follow an ordinal suffix: WORLD_TYPE1 through WORLD_TYPE7 hold sizes 17,
             * 18, 19, 20, 22, 24 and 26, and WORD_TYPE8 through WORD_TYPE11 continue with 30, 34,
             * 38 and 42. For example, the ninth step is WORD_TYPE9, which holds "字号34" (font size
             * 34). The prefix switches from WORLD to WORD at step 8.
             */
            public static final String WORD_TYPE8 = "字号30";
            public static final String WORD_TYPE9 = "字号34";
            public static final String WORD_TYPE10 = "字号38";
            public static final String WORD_TYPE11 = "字号42";

            /**
             * The first seven size steps. Each value is "字号" (font size) followed by the point
             * size, and the step is 1 up to size 20 and 2 after that.
             */
            public static final String WORLD_TYPE1 = "字号17";
            public static final String WORLD_TYPE2 = "字号18";
            public static final String WORLD_TYPE3 = "字号19";
            public static final String WORLD_TYPE4 = "字号20";
            public static final String WORLD_TYPE5 = "字号22";
            public static final String WORLD_TYPE6 = "字号24";
            public static final String WORLD_TYPE7 = "字号26";

            /**
             * Page-turn modes: sliding left and right, or scrolling up and down.
             */
            public static final String LEFT_RIGHT_SLIDE = "左右滑动";
            public static final String TOP_BOTTOM_SCROLL = "上下滚动";

            /**
             * Next section and previous section.
             */
            public static final String NEXT_PERIOD = "下一节";
            public static final String LAST_PERIOD = "上一节";

        }

    }

    /**
     *  电子书阅读时长
     */
    public static final class EBOOK_READ_TIME{
        /**
         * Identifier for reading time. TYPE separates e-book from discovery text-and-image, as the
         * TYPE labels under EBOOK_FINAL_PAGE_SHOW do.
         */
        public static final String NAME = "text_read_time";

        public static class TYPE{
            public static final String EBOOK = "电子书";
            public static final String FIND_IMAGE_TEXT = "发现图文";
        }
    }

    /**
     * Show and click identifiers for single-book purchase.
     */
    public static final class APP_SINGLE_BOOK {
        public static final String SHOW_NAME = "app_singlebook_buy_show";
        public static final String CLICK_NAME = "app_singlebook_buy_click";
    }

    /**
     * Click and view identifiers for the invitation page. SOURCE separates arrival from the
     * notification list and from the "mine" section.
     */
    public static final class APP_INVITE_PAGE_SHOW {
        public static final String CLICK_NAME = "app_invite_page_cus_click";
        public static final String SHOW_NAME = "app_invite_page_view";

        public static class SOURCE {
            public static final String NOTIFILIST = "通知列表";
            public static final String MINE = "我的";
        }
    }

    /**
     * 签到页展示
     */
    public static final class APP_SIGNIN_VIEW {
        /**
         * Identifier for showing the check-in page. The check-in click events live under SignIn
         * further down.
         */
        public static final String NAME = "app_signin_view";
    }

    /**
     * 礼品卡赠送二级页面点击
     */
    public static final class GIFTCARD_GIVE_PGTWO_CLICK {
        /**
         * Click on the second gift card sending page. Its only click label is editing the message.
         */
        public static final String NAME = "giftcard_give_pgtwo_click";

        public static class CLICK_TYPE {
            public static final String EDIT = "寄语编辑";
        }
    }

    /**
     * 礼品卡赠送二级页面曝光
     */
    public static final class GIFTCARD_GIVE_PGTWO_SHOW {
        /**
         * Exposure identifier for the second gift card sending page, with no property labels.
         */
        public static final String NAME = "giftcard_give_pgtwo_show";
    }

    /**
     * 礼品卡赠送一级页面点击
     */
    public static final class GIFTCARD_GIVE_PGONE_CLICK {
        /**
         * Click on the first gift card sending page: send to yourself, or send now.
         */
        public static final String NAME = "giftcard_give_pgone_click";

        public static class CLICK_TYPE {
            public static final String SENDSELF = "送给自己";
            public static final String SENNDOTHER = "立刻赠送";
        }
    }

    /**
     * 礼品卡赠送一级页面曝光
     */
    public static final class GIFTCARD_GIVE_PGONE_SHOW {
        public static final String NAME = "giftcard_give_pgone_show";
    }

    /**
     * 礼品卡详情页曝光
     */
    public static final class GIFTCARD_DETAIL_SHOW {
        public static final String NAME = "giftcard_detail_show";
    }

    /**
     * 礼品卡列表曝光
     */
    public static final class GIFTCARD_PAGE_SHOW {
        /**
         * Exposure identifier for the gift card list, with a status value and an entry type.
         */
        public static final String NAME = "giftcard_page_show";

        public static class TYPE_VALUE {
            /**
             * NULL is the four-character text "null", not Java's null reference, so it survives
             * anywhere a string is required. The other statuses are sent, can be sent, and
             * expired.
             */
            public static final String NULL = "null";
            public static final String SENDED = "已送出";
            public static final String CANSEND = "可赠送";
            public static final String EXPIRE = "已失效";
        }

        /**
         * Entry points for the gift card list: the "mine" section or the home page.
         */
        public static class TYPE {
            public static final String MINE = "我的";
            public static final String MAIN = "首页";
        }
    }

    /**
     * 我的页面点击
     */
    public static final class APP_PERSONAL_CLICK {
        /**
         * Identifier for taps in the "mine" section. CLICK_TYPE names the item and CLICK_MODULE
         * names the block on the page that holds it.
         */
        public static final String NAME = "app_personal_click";

        public static class CLICK_TYPE {
            /**
             * AVATAR holds "personal home page", not "avatar"; the value is what counts. The list
             * then covers learning and task centers, account, purchases, coupons, points, ideas,
             * downloads, history, collections, membership changes, support, help, profile editing,
             * offline bookstore, in-app mail, settings, VIP, team reading, mall, check-in, medals,
             * gift cards, invitations, and offline events.
             */
            public static final String AVATAR = "个人主页";
            public static final String LEARN_CENTER = "学习中心";
            public static final String TASK_CENTER = "任务中心";
            public static final String ACCOUNT = "账户";
            public static final String BUIED = "已购";
            public static final String COUPON = "优惠券";
            public static final String POINT = "积分";
            public static final String IDEA = "想法";
            public static final String DOWNLOAD = "下载";
            public static final String HISTORY = "学习历史";
            public static final String COLLECT = "收藏";
            public static final String CHANGELIST = "会期变更记录";
            public static final String CUSSERVICE = "客服";
            public static final String HELPCENTER = "帮助中心";
            public static final String EDIT_INFORMATION = "编辑资料";
            public static final String MEET = "线下书店";
            public static final String MAIL = "站内信";
            public static final String SETTING = "设置";
            public static final String OPENVIP = "开通VIP";
            public static final String TEAMREAD = "组队读书";
            public static final String MALL = "商城";
            public static final String SIGN = "签到";
            public static final String MEDAL = "勋章";
            public static final String SENDGIFTCARD = "礼品卡";
            public static final String INVITE = "邀请有礼";
            public static final String INVITEHIS = "邀请记录";
            public static final String ACTIVITY = "线下活动";
        }

        /**
         * 我的页面模块划分
         */
        public static class CLICK_MODULE {
            /**
             * Page blocks: personal information, my account, my services, main functions, basic
             * functions, my interactions, and the "365" paid membership block.
             */
            public static final String PERSONAL_INFORMATION = "个人信息";
            public static final String MY_ACCOUNT = "我的账户";
            public static final String MY_SERVICES = "我的服务";
            public static final String MAIN_FUNCTIONS = "主要功能";
            public static final String BASIS_FUNCTIONS = "基础功能";
            public static final String MY_INTERACTION = "我的互动";
            public static final String VIP_PAYMENT = "365付费";
        }
    }

    /**
     *  发现页分类点击
     */
    public static final class APP_FIND_CATEGORY_CLICK{
        /**
         * Identifier for tapping a category on the discovery page, with no labels declared.
         */
        public static final String NAME = "app_find_category_click";
    }

    /**
     *  首页TAB
     */
    public static final class APP_TAB_CLICK{
        /**
         * NAME is the bottom tab click and MAINBUS_NAME, "app_main_business_click", is a separate
         * main-business click identifier in the same class.
         */
        public static final String NAME = "app_tab_click";

        public static final String MAINBUS_NAME = "app_main_business_click";

        /**
         * Tab labels. READ holds "首页" (home), not a reading label, and TALK_BOOK holds the home
         * page of a named book-talk section.
         */
        public static final class CLICK_TYPE{
            public static final String MINE = "我的";
            public static final String READ = "首页";
            public static final String FIND = "发现";
            public static final String TALK_BOOK= "樊登讲书首页";
        }
    }


    /**
     *  个人信息页点击
     */
    public static final class APP_PERSONAL_INFO_CLICK {
        /**
         * Identifier for taps on the personal information page.
         */
        public static final String NAME = "app_personal_info_click";


        public static final class CLICK_TYPE {
            /**
             * Bind WeChat, account security entry, unbind WeChat, and unbind confirmation.
             * UNBIND_CONFIRM follows UNBIND_WECHAT as the second step of the same flow.
             */
            public static final String BIND_WECHAT = "绑定微信";
            public static final String ACCOUNT_SECURITY_ACCESS = "账号安全入口";
            public static final String UNBIND_WECHAT = "解绑微信";
            public static final String UNBIND_CONFIRM = "解绑确认";
        }
    }

    /**
     *  商品订单详情
     */
    public static final class PRODUCT_ORDER{
        /**
         * Click and view identifiers for the order detail page. CLICK_TYPE has only "pay now", and
         * SKU names the kind of product in the order.
         */
        public static final String DETAIL_CILCK_NAME = "product_order_detail_click";
        public static final String DETAIL_VIEW_NAME = "product_order_detail_view";

        public static class CLICK_TYPE{
            public static final String PAYNOW = "立即支付";
        }

        public static final class SKU{
            /**
             * Product kinds: e-book, single book, FEIFAN single book, course, FEIFAN album,
             * training camp, and gift card.
             */
            public static final String EBOOK = "电子书";
            public static final String SINGLE_BOOK = "单本";
            public static final String FEIFAN_BOOK = "非凡单本";
            public static final String LESSONN= "课程";
            public static final String FEIFAN_ALBUM= "非凡专辑";
            public static final String CAMP = "训练营";
            public static final String GIFT_CARD = "礼品卡";
        }
    }

    /**
     *  书籍分类点击
     */

    public static final class BookCategoryClick{
        /**
         * Identifier for tapping a book category, with no labels declared.
         */
        public static final String APP_BOOK_CATEGORY_CLICK_NAME = "app_book_category_click";
    }

    /**
     *  下载引导点击
     */

    public static final class AlbumDownloadMain {
        /**
         * Identifier for the download guide tap. Its ClickType separates a "buy one, get half"
         * promotion, new payment, and renewal.
         */
        public static final String APP_DOWNLOAD_LEAD_CLICK_NAME = "app_download_lead_click";

        public static final class ClickType {
            public static final String CLICK_2020423 = "买一送半";
            public static final String CLICK_NEW_VIP = "付费";
            public static final String CLICK_CONTINUE_VIP = "续费";
        }
    }

    /**
     * 书单
     */
    public static final class BookList {
        /**
         * Show identifiers for the book list list and page, and a click identifier for the page.
         * The third field's name says LIST_PAGE_CLICK while its value is "blist_page_click".
         */
        public static final String BLIST_LIST_SHOW_NAME = "blist_list_show";
        public static final String BLIST_LIST_PAGE_SHOW = "blist_page_show";
        public static final String BLIST_LIST_PAGE_CLICK = "blist_page_click";

        /**
         * Where a free book list detail was opened from: a campaign entry, discovery, the reading
         * module, or my collection.
         */
        public static final class ReadingFreeDetailFrom {
            public static final String DETAIL_FROM_2020_423 = "20年423";
            public static final String DETAIL_FROM_FIND = "发现";
            public static final String DETAIL_FROM_READING = "读书模块";
            public static final String DETAIL_FROM_MY_COLLECTION = "我的收藏";
        }

        public static final class ClickType {
            /**
             * Book list page taps: collect, floating button, open VIP, listen to all good books
             * now, and claim for free.
             */
            public static final String CLICK_TYPE_COLLECTION = "收藏";
            public static final String CLICK_TYPE_FLOAT_BTN = "悬浮按钮";
            public static final String CLICK_TYPE_OPEN_VIP = "开通VIP";
            public static final String CLICK_TYPE_LISTEN_ALL = "立即听好书";
            public static final String CLICK_TYPE_FREE_RECEIVE = "免费领取";
        }
    }


    /**
     * 神策 活动入口点击
     */
    public static final class BigEvent {
        /**
         * Identifier for tapping a promotion activity entry.
         */
        public static final String BIG_EVENT_ENTER_CLICK_NAME="promotion_activity_enter_click";
    }

    /**
     * App H5页面
     */

    public static final class AppWebView {
        /**
         * Identifier for taps inside an in-app H5 page. The only click label is back.
         */
        public static final String APP_H5_PAGE_CLICK_NAME = "app_h5_page_click";

        public static final class ClickType {
            public static final String CLICK_TYPE_BACK = "返回";
        }

    }

    /**
     * 电子书频道
     */
    public static final class EBOOK {

        /**
         * Identifiers for the e-book channel: the home module and page loads, book and function
         * taps on the home page, book list load and click, and list-of-book-lists load and click.
         * Recent-reading and shelf identifiers come later in the class, each followed by its own
         * label classes.
         */
        public static final String EBOOK_HOME_MODULE_LOAD = "ebook_home_module_load";
        public static final String EBOOK_HOME_PAGE_LOAD = "ebook_home_page_load";
        public static final String EBOOK_HOME_PAGE_BOOK_CLICK = "ebook_home_page_book_click";
        public static final String EBOOK_HOME_PAGE_FUN_CLICK = "ebook_home_page_fun_click";

        public static final String EBOOK_BOOKLIST_LOAD = "ebook_booklist_load";
        public static final String EBOOK_BOOKLIST_CLICK = "ebook_booklist_click";

        public static final String EBOOK_BOOKLIST_LIST_LOAD = "ebook_booklist_list_load";
        public static final String EBOOK_BOOKLIST_LIST_CLICK = "ebook_booklist_list_click";


        /**
         * Home page or list page. FEIFAN_HOME_PAGE.SOURCE_TYPE holds the same two texts in fields
         * named with an "ff_" prefix.
         */
        public static final class SOURCE_TYPE {
            public static final String HOME_PAGE = "首页";
            public static final String LIST_PAGE = "列表页";
        }

        public static final class CLICK_TYPE {
            /**
             * Search, back to top, e-book, and book list.
             */
            public static final String SEARCH = "搜索";
            public static final String BACK_TOP = "回到顶部";
            public static final String E_BOOK = "电子书";
            public static final String BOOK_LIST = "书单";
        }


        /**
         * Load and click identifiers for the recent-reading area. The source labels separate the
         * app home page from the e-book shelf.
         */
        public static final String EBOOK_RECENT_POSITION_LOAD = "ebook_recent_position_load";
        public static final String EBOOK_RECENT_POSITION_CLICK = "ebook_recent_position_click";
        public static final class  EbookRecentPositionLoadSource{
            public static final String SOURCE_MAIN = "首页";
            public static final String SOURCE_EBOOK_SHELF = "电子书书架" ;
        }

        /**
         * Recent-reading clicks: edit, back, or a single reading record. An edit is followed by a
         * value from EbookRecentPositionClickTypeValue: remove a record, clear all, or cancel.
         */
        public static final class  EbookRecentPositionClickClickType{
            public static final String TYPE_EDIT = "编辑";
            public static final String TYPE_BACK = "返回";
            public static final String TYPE_SINGLE = "单条阅读记录";
        }

        public static final class EbookRecentPositionClickTypeValue{
            public static final String VALUE_REMOVE_RECORD = "清除记录";
            public static final String VALUE_CLEAR = "清空";
            public static final String VALUE_CANCEL = "取消";
        }


        /**
         * Load and click identifiers for the e-book shelf. The click labels cover recent reading,
         * edit, filter, the placeholder at the end of the list, and a single e-book.
         */
        public static final String EBOOK_SHELF_POSITION_LOAD = "ebook_shelf_position_load";
        public static final String EBOOK_SHELF_POSITION_CLICK = "ebook_shelf_position_click";
        public static final class  EbookShelfPositionClickClickType{
            public static final String CLICK_RECENT_READ = "最近阅读";
            public static final String CLICK_EDIT = "编辑";
            public static final String CLICK_FILTER = "筛选";
            public static final String CLICK_EBOOK_FUNCTION = "电子书末尾占位";
            public static final String CLICK_EBOOK_SINGLE = "电子书单本";
        }
        /**
         * Nested two levels deep, so a filter value is reached as
         * EBOOK.EbookShelfPositionClickTypeValue.TypeFilter.TYPE_READ. TypeFilter labels go with
         * CLICK_FILTER and TypeEdit labels go with CLICK_EDIT.
         */
        public static final class EbookShelfPositionClickTypeValue{
            public static final class TypeFilter{
                /**
                 * Filters: all, bought, not bought, not yet read, finished, and currently reading.
                 */
                public static final String TYPE_ALL = "全部";
                public static final String TYPE_BOUGHT = "已购买";
                public static final String TYPE_NOT_BOUGHT = "未购买";
                public static final String TYPE_NOT_READ = "未读过";
                public static final String TYPE_READ = "已读完";
                public static final String TYPE_READING = "正在读";
            }

            public static final class TypeEdit {
                /**
                 * Edit results: cancel, clear, and remove from shelf. TYPE_CLEAR holds the same
                 * text as EbookRecentPositionClickTypeValue.VALUE_CLEAR.
                 */
                public static final String TYPE_CANCEL = "取消";
                public static final String TYPE_CLEAR = "清空";
                public static final String TYPE_REMOVE_SHELF = "移除书架";
            }
        }

    }

    /**
     * 非凡 课程详情页
     */
    public static final class FEIFAN_COURSE_DETAI {
        /**
         * Load and click identifiers for the FEIFAN course detail page. TYPE separates a book
         * collection from a speaker page.
         */
        public static final String FF_COURSE_DETAIL_LOAD = "ff_course_detail_load";
        public static final String FF_COURSE_DETAIL_CLICK = "ff_course_detail_click";

        public static final class TYPE {
            public static final String ALBUM = "书籍合辑";
            public static final String SPEAKER = "主讲人";
        }

        public static final class CLICK_TYPE {
            /**
             * Collect, buy, open VIP, listen to the book, coupon entry, and listen to all good
             * books now. LISTEN_ALL holds the same text as
             * BookList.ClickType.CLICK_TYPE_LISTEN_ALL.
             */
            public static final String COLLECTION = "收藏";
            public static final String BUY = "购买";
            public static final String BUY_VIP = "开通VIP";
            public static final String LISTEN_BOOK = "听书";
            public static final String COUPON_ENTRY = "优惠券入口";
            public static final String LISTEN_ALL = "立即听好书";
        }
    }



    /**
     * 神策 弹框相关
     */
    public static  final class APP_POPUP_WINDOW {
        /**
         * Show and click identifiers for pop-up windows. Their values use "pop_window", while the
         * field names say POPUP_WINDOW.
         */
        public static final String APP_POPUP_WINDOW_SHOW = "app_pop_window_show";
        public static final String APP_POPUP_WINDOW_CLICK = "app_pop_window_click";

        public static final class TYPE{
            /**
             * Pop-up kinds. They include audio and video guides, continue-study and
             * keep-the-book-list dialogs, FEIFAN 365 payment, public beta, VIP payment and
             * success, unfollow, VIP guidance, a certificate, a gift card, a failed topic reply,
             * the two e-book confirmations, privacy policy and notice, device and location
             * permission, and opening WeChat.
             */
            public static final String AUDIO_GUIDE_WINDOW = "音频引导弹窗";
            public static final String VIDEO_GUIDE_WINDOW = "视频引导弹窗";
            public static final String NEWUSER_LIST_PAGE_CONTINUE_STUDY_DIALOG = "继续学习弹框";
            public static final String GENERATE_BOOK_LIST_PAGE_DETAIN_DIALOG = "放弃专属书单挽留弹框";
            public static final String FEIFAN_OPEN_365_VIP = "非凡付费365";
            public static final String JOIN_OPEN_BATE = "参与公测";
            public static final String VIP_PAY_DIALOG = "VIP付费弹框";
            public static final String VIP_PAY_SUCCESS_DIALOG = "VIP付费成功弹框";
            public static final String CANCEL_ADMIRE = "取关";
            public static final String GUIDE_OPEN_VIP = "引导开通会员";
            public static final String NEWUSER_CERTIFICATE = "荣誉证书";
            public static final String NEWUSER_GIFTCARD = "礼品卡";
            /**
             * This value contains a full-width colon and names both the topic reply editing page
             * and the publish failure. Its first half is the same text as SOURCE.TOPIC_REPLY.
             */
            public static final String TOPIC_REPLY_FRAIL = "话题评论编辑页面：话题评论发布失败";
            public static final String TYPE_REMOVE_READ_LOG_CONFIRM = "电子书阅读记录清除弹框";
            public static final String TYPE_REMOVE_SHELF_CONFIRM = "移出书架确认操作弹框";
            public static final String PRIVACY_POLICY = "隐私政策";
            public static final String PRIVACY_DIALOG = "隐私提示";
            public static final String PERMISSION_DEVICE = "设备";
            public static final String PERMISSION_DL = "设备定位";
            public static final String OPEN_WECHAT_PUSH_PAGE_OPEN_WECHAT_DIALOG = "打开微信弹框";
        }

        public static final class SOURCE{
            /**
             * Where the pop-up appeared. TYPE.TYPE_REMOVE_READ_LOG_CONFIRM pairs with
             * SOURCE_EBOOK_RECENT_READ, and TYPE_REMOVE_SHELF_CONFIRM pairs with
             * SOURCE_EBOOK_SHELF.
             */
            public static final String BOOK_DETAILS_PAGE = "书籍详情页";
            public static final String GENERATE_BOOK_LIST_PAGE = "生成书单页";
            public static final String NEWUSER_LIST_PAGE = "专属书单页";
            public static final String ADMIRE = "个人关注";
            public static final String PRIVACY = "隐私";
            public static final String TOPIC_REPLY = "话题评论编辑页面";
            public static final String SOURCE_EBOOK_SHELF = "电子书书架页";
            public static final String SOURCE_EBOOK_RECENT_READ = "电子书最近阅读页";
            public static final String TASK_CENTER = "任务中心";
            public static final String NEWUSER = "新用户";
            public static final String PERMISSION = "权限";
            public static final String OPEN_WECHAT_PUSH_PAGE = "开通微信服务通知页";
            public static final String FEIFAN_OPEN_BATE = "非凡公测";
        }

        public static final class CLICK_TYPE{
            /**
             * Pop-up buttons: cancel, confirm, join now, open membership, view benefit details,
             * pay by Alipay, pay by WeChat, pay by in-app coins, membership period records, and
             * close.
             */
            public static final String CANCEL = "取消按钮";
            public static final String COMMIT = "确认按钮";
            public static final String JOIN = "立即参与";
            public static final String OPEN_VIP = "开通会员";
            public static final String VIEW_BENEFIT_DETAILS = "查看权益详情";
            public static final String ALIPAY_PAY = "支付宝支付";
            public static final String WEIXIN_PAY = "微信支付";
            public static final String COIN_PAY = "智慧币支付";
            public static final String VIP_TIME_RECORDS = "会期记录";
            public static final String CLOSE = "关闭";
        }
    }

    /**
     * 神策 任务中心
     */
    public static final class TOTAL_MISSIONCENTER_POSOTION_LOAD {
        /**
         * The task center load and click identifiers live in two separate top-level classes. The
         * class names say POSOTION while the values say "position".
         */
        public static final String NAME = "total_missioncenter_position_load";
    }
    public static final class TOTAL_MISSIONCENTER_POSOTION_CLICK {
        public static final String NAME = "total_missioncenter_position_click";
        /**
         * Task center taps: a task, task rules, task description, my rewards, open VIP, and log in
         * now.
         */
        public static final class CLICK_TYPE {
            public static final String TASK = "任务";
            public static final String TASK_RULES = "任务规则";
            public static final String TASK_DES ="任务说明";
            public static final String MY_REWARD ="我的奖励";
            public static final String OPEN_VIP ="开通VIP";
            public static final String NOW_LOGIN="立即登录";
        }
    }

    /**
     * 神策 顶部消息
     */
    public static final class TOP_MSG_SHOW {
        /**
         * The top message show and click identifiers are split across two classes. The click
         * labels separate tapping the content from swiping up to dismiss.
         */
        public static final String NAME = "top_msg_show";
    }
    public static final class TOP_MSG_CLICK {
        public static final String NAME = "top_msg_click";
        public static final class CLICK_TYPE {
            public static final String CLICK_CONTENT = "点击内容";
            public static final String DRAW_UP = "上划收起";
        }
    }

    /**
     * Show and click identifiers for the home page flex banner, in two classes with no labels.
     */
    public static final class MAIN_HOMEPAGE_FLEXBANNER_SHOW {
        public static final String NAME = "main_homepage_flexbanner_show";
    }

    public static final class MAIN_HOMEPAGE_FLEXBANNER_CLICK {
        public static final String NAME = "main_homepage_flexbanner_click";
    }


    /**
     * 签到模块埋点
     */
    public static final class SignIn {

        /**
         * The source labels come first and the event identifiers come last in this class.
         * Declaration order has no effect here, because every field is a constant set from a
         * literal.
         */
        public static final class AppSignInClickSource {
            public static final String CHECK_IN = "签到页";
            public static final String CHECK_IN_LIST = "签到历史列表";
        }

        public static final class AppSignInClickType {
            /**
             * Check-in taps: a named mall, the history list entry, long press, long press then
             * save picture, share then long press to save picture, and task center.
             */
            public static final String FANDENG_MARKET = "樊登商城";
            public static final String HISTORY_LIST = "签到历史列表入口";
            public static final String LONG_CLICK = "长按";
            public static final String LONG_CLICK_SAVE_PIC = "长按-保存图片";
            public static final String SHARE_SAVE_PIC = "分享-长按保存图片";
            public static final String TASK_CENTER = "任务中心";
        }

        public static final class AppSignInDateClickType {
            /**
             * Show or hide the date on the check-in picture.
             */
            public static final String SHOW_DATE = "展示日期";
            public static final String HIDE_DATE = "隐藏日期";
        }

        /**
         * Three identifiers: the check-in click, the date toggle, and the picture click.
         */
        public static final String APP_SIGN_IN_CLICK = "app_signin_click";
        public static final String APP_SIGN_IN_DATE_CLICK = "app_signin_date_click";
        public static final String APP_SIGN_IN_PIC_CLICK = "app_signin_pic_click";

    }

    /**
     * 个人页
     */
    public static final class PERSON_PAGE_CLICK {
        /**
         * Identifier for taps on a personal page. The trailing comments below simply repeat each
         * value.
         */
        public static final String NAME = "personal_page_click";

        public static final class CLICK_TYPE {
            public static final String ICON_FAN = "粉丝icon"; //粉丝icon

            public static final String ICON_ADMIRE = "关注icon"; //关注icon

            public static final String ADMIRE = "关注"; //关注

            public static final String DISADMIRE = "取消关注"; //取消关注

            public static final String EDIT_USERINFO = "编辑资料"; //编辑资料

            public static final String TAB_TOPIC = "话题tab"; //话题tab

            public static final String TAB_IDEALIST = "想法tab"; //想法tab

            public static final String TAB_REPLY = "回答tab"; //回答tab

            public static final String TAB_INFOLIST = "动态tab"; //动态tab

            public static final String RADIO_STATION = "电台作品"; //电台作品

            /**
             * The two MORE labels are their base label followed by "更多按钮" (more button), for both
             * the radio works and the FEIFAN reading works.
             */
            public static final String RADIO_STATION_MORE = "电台作品更多按钮";

            public static final String READING_BOOK = "非凡解读作品"; //非凡解读

            public static final String READING_BOOK_MORE = "非凡解读作品更多按钮";
        }

    }

    public static final class PERSON_PAGE_SHOW {
        /**
         * Identifier for showing a personal page. TYPE records whether it belongs to the viewer or
         * to someone else.
         */
        public static final String NAME = "personal_page_show";

        public static final class TYPE {
            public static final String MINE = "自己"; //自己

            public static final String OTHERS = "他人"; //他人
        }
    }

    /**
     * 付费页面曝光
     *
     */
    public static final class VIP_PAY_VIEW {
        /**
         * Here the identifier field is EVENT_NAME, because NAME is a nested class of task-state
         * labels in this class. VIP_PAY_VIEW.NAME.MISSION_GOING is a label, not an event
         * identifier.
         */
        public static final String EVENT_NAME = "vip_pay_view";
        public static final class NAME {
            /**
             * Task states: in progress, complete, and failed.
             */
            public static final String MISSION_GOING = "任务进行中";
            public static final String MISSION_COMPLETE = "任务完成";
            public static final String MISSION_FAIL = "任务失败";
        }

        /**
         * Source labels mostly come in pairs: a Chinese display text and a camelCase _EN text,
         * such as MY with "我的" and MY_EN with "myCenter". Some entries have only the _EN form, for
         * example VALUE_FD_HOME_PAGE_EN, VALUE_MISSION_PAGE_EN and the book detail variants.
         */
        public static final class SOURCE {
            public static final String SINGLE_SEND_RIGHT_EN = "singleBookRight";
            public static final String SINGLE_SEND_RIGHT = "单本赠送权益";
            public static final String NEW_USER_BOOKLIST_EN = "newuserBooklist";
            public static final String NEW_USER_BOOKLIST = "新用户书单";
            public static final String MY_EN = "myCenter";
            public static final String MY = "我的";

            public static final String VALUE_FD_HOME_PAGE_EN = "fdHomepage";

            public static final String VALUE_MISSION_PAGE_EN = "missionPage";
            public static final String VALUE_PERSONAL_HOME_PAGE_EN = "personCenter";

            /**
             * Book detail sources are separated by the spot on the page: the page itself, the top
             * banner, trial audio, video download, audio download, and trial video.
             */
            public static final String VALUE_BOOK_DETAIL_EN = "bookDetail";
            public static final String VALUE_BOOK_DETAIL_HEAD_BANNER_EN = "bookDetailHeadBanner";
            public static final String VALUE_BOOK_DETAIL_TRY_AUDIO_EN = "bookDetailTryAudio";
            public static final String VALUE_BOOK_DETAIL_VIDEO_DOWNLOAD_EN = "bookDetailVideoDownload";
            public static final String VALUE_BOOK_DETAIL_AUDIO_DOWNLOAD_EN = "bookDetailAudioDownload";
            public static final String VALUE_BOOK_DETAIL_TRY_VIDEO_EN = "bookDetailTryVideo";

            public static final String VALUE_SMALL_TARGET = "小目标详情页";
            public static final String VALUE_SMALL_TARGET_EN = "smallTargetDetail";
            public static final String VALUE_BOOK_LIST_DETAIL = "书单详情";
            public static final String VALUE_BOOK_LIST_DETAIL_EN = "booklistDetail";
            public static final String VALUE_BOOK_RANKING_LIST = "书籍榜单详情";
            public static final String VALUE_BOOK_RANKING_LIST_EN = "billboardDetail";
            public static final String VALUE_DOWNLOAD_LIST = "下载列表";
            public static final String VALUE_DOWNLOAD_LIST_EN = "downloadList";
            public static final String VALUE_HOMEPAGE_SMALL_TARGET_EN = "homepageSmallTarget";
            public static final String VALUE_HOMEPAGE_SMALL_TARGET_PROMPT = "homepageSmallTarget";
            public static final String VALUE_POPUP_BANNER_EN = "popupBanner";
            public static final String VALUE_PLAY_LIST_DIALOG_EN = "playList";
            public static final String VALUE_PLAY_LIST_PAGE_EN = "palyListPage";
        }
    }

    /**
     * 发现页功能点点击
     */
    public static final class APP_FIND_FUNCTION_CLICK {
        /**
         * Identifier for discovery page function taps: switch to a single column, switch to two
         * columns, or go to recommendations from the empty page.
         */
        public static final String NAME = "app_find_function_click"; //发现页功能点点击
        public static final class CLICK_TYPE {
            public static final String SWITCH_SINGLE = "切单排";
            public static final String SWITCH_DOUBLE = "切双排";
            public static final String EMPTY_REC = "空页面-去推荐";
        }
    }

    /**
     * 发现页feed卡片
     */
    public static final class APP_FEED_CARD {
        /**
         * View and click identifiers for discovery feed cards. TYPE is the card content, SOURCE is
         * the single or double column layout, and CLICK_TYPE is the tapped part.
         */
        public static final String VIEW_NAME = "app_feed_card_view";
        public static final String CLICK_NAME = "app_feed_card_click";

        public static final class TYPE {
            /**
             * Card contents: topic, note, idea, text-and-image, and video.
             */
            public static final String TOPIC = "话题";
            public static final String NOTE = "笔记";
            public static final String IDEA = "想法";
            public static final String ART = "图文";
            public static final String VDO = "视频";
        }

        public static final class SOURCE {
            public static final String SINGLE = "单排页";
            public static final String DOUBLE = "双排页";
        }

        public static final class CLICK_TYPE {
            /**
             * Tapped parts: card content, follow button, author avatar, comment, and like.
             */
            public static final String CONTENT = "点击卡片内容";
            public static final String FOLLOW_BUTTON = "关注按钮";
            public static final String AUTHOR_HEAD = "作者头像";
            public static final String COMMENT = "评论";
            public static final String LIKE = "点赞";
        }
    }

    /**
     * 关注页无数据展示
     *
     */
    public static final class APP_FOLLOW_NONE_VIEW {
        /**
         * Identifier for showing the follow page when it has no data.
         */
        public static final String NAME = "app_follow_none_view";

    }

    /**
     * 推送消息点击
     */
    public static final class APP_PUSH_INFO_CLICK {
        /**
         * Identifier for tapping a push message, with no labels declared.
         */
        public static final String NAME =  "app_push_info_click";
    }

    /**
     * 音频增减按钮点击
     */
    public static final class AUDIO_INCREASE_BUTTON_CLICK {
        /**
         * Identifier for the audio increase and decrease buttons. TYPE is the content line and
         * CLICK_TYPE is increase or decrease.
         */
        public static final String NAME = "audio_increase_button_click";
        public static final class TYPE {
            public static final String BOOK = "365书籍";
            public static final String FIND = "发现";
            public static final String LESSON = "课程节目";
        }
        public static final class CLICK_TYPE {
            public static final String ADD = "增加";
            public static final String MINUS = "减少";
        }
    }

    public static final class APP_MAIN_MODULE_SHOW {
        /**
         * Identifier for showing a main module on the home page. Module names are in
         * MainModuleName below.
         */
        public static final String NAME = "app_main_module_show";

    }
    public static final class APP_MAIN_MODULE_CLICK {
        /**
         * The value equals AppMainModuleClick.APP_MAIN_MODULE_CLICK, so both fields produce the
         * same identifier and differ only in their label sets.
         */
        public static final String NAME = "app_main_module_click";

        public static final class CLICK_TYPE {
            /**
             * Main module taps: swipe into details, refresh the selection, a ranking "view all",
             * three styles of creating an exclusive book list, viewing or hiding it, and swipes on
             * the guess-you-like and free-trial rows.
             */
            public static final String SLIDE_DETAILS = "滑动进详情";
            public static final String CHANGE = "换一换";

            public static final String BOOK_CHECK_ALL = "樊登讲书榜-查看全部";
            public static final String NEW_EXCLUSIVE_BOOK_LIST_TWO = "新建专属书单样式2";
            public static final String NEW_EXCLUSIVE_BOOK_LIST_ONE = "新建专属书单样式1";
            public static final String NEW_EXCLUSIVE_BOOK_LIST_THREE = "新建专属书单样式3";
            public static final String VIEW_EXCLUSIVE_BOOK_LIST_DETAIL = "查看专属书单详情";
            public static final String HIDE_EXCLUSIVE_BOOK_LIST = "隐藏专属书单";
            public static final String GUESS_LIKE_SLIDE="猜你喜欢滑动";
            public static final String FREE_EXPERIENCE_SLIDE="免费体验滑动";

            /**
             * Play all, swipe recent new books, and claim the new-member VIP.
             */
            public static final String PLAY_ALL = "播放全部";
            public static final String RECENT_NEW_BOOK_SLIDE  = "近期新书滑动";
            public static final String RECEIVE_NEW_MEMBERS  = "领取新会员VIP";

            /**
             * Course ranking "view all" and swiping the rankings.
             */
            public static final String COURSE_CHECK_ALL = "课程榜-查看全部";
            public static final String RANKING_SLIDE = "榜单滑动";

            /**
             * Close or open notifications, play a book, and all courses.
             */
            public static final String CLOSE_NOTIFICATION = "关闭通知";
            public static final String OPEN_NOTIFICATION = "开启通知";
            public static final String BOOK_PLAY ="书籍播放";
            public static final String COURSE_ALL ="课程全部";
        }
    }

    public static final class CREDITS_DETAIL_LOAD {
        /**
         * Identifier for loading points details. The source is either the check-in detail page or
         * the "mine" section.
         */
        public static final String NAME = "credits_detail_load";
        public static final class SOURCE  {
            public static final String SINGNIN_DETAIL = "签到详情页";
            public static final String MY ="我的";

        }
    }

    public static final class CREDITS_DETAIL_CLICK {
        /**
         * Points detail taps: rules, a named mall, and earning points. FANDENG_MARKET holds the
         * same text as SignIn.AppSignInClickType.FANDENG_MARKET.
         */
        public static final String NAME = "credits_detail_click";
        public static final class CLICK_TYPE {
            public static final String RULE = "细则";
            public static final String FANDENG_MARKET = "樊登商城";
            public static final String GET_CREDITS = "获取积分";
        }
    }

    public static final class CLIBOARD_CONTENT_READ {
        /**
         * Identifier for reading clipboard content. The class name says CLIBOARD while the value
         * says "clipboard".
         */
        public static final String NAME = "clipboard_content_read";
    }

    public static final class TrainingCampListClick {
        public static final String NAME = "training_camp_list_click";
        public static final class ClickType {
            public static final String TYPE_CAMP = "训练营";
            public static final String CLICK_MY_BOUGHT= "我报名的";
        }
    }

    public static final class TrainingCampDetailClick {
        /**
         * Identifier for taps on the training camp detail page.
         */
        public static final String NAME = "training_camp_detail_click";
        public static final class ClickType {
            /**
             * Joining VIP from the page or from a pop-up, viewing the admission notice, choosing a
             * SKU, viewing, posting or replying to comments, the buy button, and the coupon entry.
             */
            public static final String VALUE_JOIN_VIP = "页面加入VIP";
            public static final String VALUE_POP_JOIN_VIP = "弹框加入VIP";
            public static final String VALUE_SHOW_ADMISSION = "查看入学通知书";

            public static final String VALUE_CHECK_SKU = "选择SKU";
            public static final String VALUE_COMMENT_VIEW = "查看评论";
            public static final String VALUE_ADD_COMMENT = "发布评论";
            public static final String VALUE_REPLY_COMMENT = "回复评论";
            public static final String VALUE_BUY_FUNC = "购买按钮";
            public static final String VALUE_COUPON_ENTER = "优惠券入口";
        }
    }

    public static final class TrainingCampListView {
        /**
         * Identifier for viewing the training camp list.
         */
        public static final String NAME = "training_camp_list_view";
    }

    public static final class TrainingCampClick {
        /**
         * Identifier for taps in an enrolled camp: the admission notice, the WeChat ID, or viewing
         * the order.
         */
        public static final String NAME = "training_camp_click";
        public static final class ClickType {
            public static final String VALUE_SHOW_ADMISSION = "入学通知书";
            public static final String VALUE_SHOW_WECHAT = "微信号";
            public static final String VALUE_SHOW_ORDER = "查看订单";

        }
    }

    public static final class TrainingCampDetailLoad {
        /**
         * Identifier for loading the camp detail. From has one entry, the camp home page.
         */
        public static final String NAME = "training_camp_detail_load";
        public static final class From {
            public static final String VALUE_CAMP_MAIL_LIST = "训练营首页";
         }
    }

    public static final class SCHOOL_PAGE_LOAD {
        /**
         * Page load, course viewing depth, and module load identifiers for the school section.
         * Each sits alone in its own class.
         */
        public static final String NAME = "school_page_load";
    }

    public static final class SCHOOL_COURSE_POSITION_VIEWDEPTH {
        public static final String NAME = "school_course_position_viewdepth";
    }

    public static final class SCHOOL_MODULE_LOAD {
        public static final String NAME = "school_module_load";
    }

    public static final class SCHOOL_PAGE_CLICK {
        /**
         * Identifier for school page taps. POS holds search, bought, location, back to top, and
         * course details.
         */
        public static final String NAME = "school_page_click";

        public static class POS {
            public static final String SEARCH = "搜索";
            public static final String BOUGHT = "已购";
            public static final String LOCATION = "位置";
            public static final String ROLLTOP = "回到顶部";
            public static final String SCHOOL_DETAIL = "课程详情";
        }

    }

    /**
     * 非凡首页
     */
    public static final class FEIFAN_HOME_PAGE {
        /**
         * Function click and load identifiers for the FEIFAN home page.
         */
        public static final String FF_HOME_FUN_CLICK = "ff_home_fun_click";
        public static final String FF_HOME_LOAD = "ff_home_load";

        public static final class SOURCE_TYPE {
            public static final String ff_HOME_PAGE = "首页";
            public static final String ff_LIST_PAGE = "列表页";
        }

        /**
         * Which FEIFAN list was opened: albums, speakers, or books.
         */
        public static final class SOURCE_NAME {
            public static final String ALBUM_LIST = "非凡专辑列表";
            public static final String SPEAKER_LIST = "非凡主讲人列表";
            public static final String BOOK_LIST = "非凡书籍列表";
        }

        public static final class CLICK_TYPE {
            /**
             * Public beta entry, search, renew now, and open now. The last two hold the same texts
             * as BOOK_DETAIL_CLICK.Click_Type.FF_FUNC_PAY_VIP and FF_FUNC_PAY_NEW_VIP.
             */
            public static final String OPEN_BETA_ENTRANCE = "公测入口";
            public static final String SEARCH = "搜索";
            public static final String FF_FUNC_PAY_VIP = "立即续费";
            public static final String FF_FUNC_PAY_NEW_VIP = "立即开通";
        }
    }

    public static final class APP_NUMBER_PAGE_CLICK {
        /**
         * Identifier for taps on the phone number login page.
         */
        public static final String NAME = "app_number_page_click";

        public static final class CLICK_TYPE {
            /**
             * Password login, QQ, Weibo, WeChat, get verification code, and privacy agreement.
             */
            public static final String PASSWORD_LOGIN = "密码登录";
            public static final String QQ = "QQ";
            public static final String WEIBO = "微博";
            public static final String WEIXIN = "微信";
            public static final String GET_CODE = "获取验证码";
            public static final String PRIVACY_POLICY = "隐私协议";
        }


    }
    public static final class APP_NUMBER_PAGE_LOAD {
        /**
         * Identifier for loading the phone number page. PAGE_TYPE separates phone login from
         * binding a third-party account.
         */
        public static final String NAME =  "app_number_page_load";

        public static final class PAGE_TYPE {
            public static final String PHONE_LOGIN = "手机号登录";
            public static final String BIND_THIRD = "第三方绑定";
        }
    }

    /**
     * Home page module names, held directly in this class with no event identifier alongside them.
     */
    public static class MainModuleName {
        public static final String NEW_BOOKS = "本周新书";
        public static final String RECENT_NEW_BOOKS = "近期新书";
        public static final String FREE_BOOKS = "免费体验";
        public static final String THEME_BOOK_LIST = "主题书单";
        public static final String LIKED_BOOK_GROUP = "猜你喜欢";
        public static final String BOOK_RANKING = "榜单";
        /**
         * CATEGORIES holds only "分类-" (category followed by a hyphen). No category name is part of
         * the constant itself.
         */
        public static final String CATEGORIES = "分类-";
        public static final String EDITOR_RECOMMEND = "主编力荐";
    }

    public static final class FfBuyVipSuccess {
        /**
         * CLICK_TYPE_FF_MAIN, "enter FEIFAN home", is a label kept beside the click and load
         * identifiers for the VIP purchase success page.
         */
        public static final String CLICK_TYPE_FF_MAIN = "进入非凡首页";
        public static final String VIP_SUCCESS_CLICK_NAME = "ff_buyvipsuccess_0_click";
        public static final String VIP_SUCCESS_LOAD_NAME = "ff_buyvipsuccess_0_load";
    }

    public static final class FfPopup {
        /**
         * Click and load identifiers for FEIFAN pop-ups.
         */
        public static final String NAME_CLICK = "ff_popup_0_click";
        public static final String NAME_LOAD = "ff_popup_0_load";

        public static final class ClickType {
            /**
             * Buttons: "wait and see", "go open", and "claim now".
             */
            public static final String CLICK_TYPE_NEGATIVE = "等等再说";
            public static final String CLICK_TYPE_POSITIVE = "去开通";
            public static final String CLICK_TYPE_RECEIVE = "立即领取";
        }

        public static final class Type {
            /**
             * Pop-up kinds: download, claim a 7-day trial VIP, and unlock content. Each pairs in
             * meaning with a Source entry: download from the book detail or the play list, and
             * content unlock.
             */
            public static final String TYPE_DOWNLOAD_POPUP = "下载弹窗";
            public static final String TYPE_RECEIVE_VIP = "领取7天体验VIP";
            public static final String TYPE_UNLOCK_POPUP = "解锁内容弹窗";
        }

        public static final class Source {
            public static final String SOURCE_FEIFAN_DETAIL_DOWNLOAD = "书籍详情页下载";
            public static final String SOURCE_PLAYLIST_DOWNLOAD = "播放列表下载";
            public static final String SOURCE_UNLOCK_POPUP = "内容解锁";
        }
    }

    public static final class SmallTargetVersion4 {
        /**
         * Seven identifiers for the new-user small goal flow: detail depth show, detail click and
         * load, pop-up click and load, and entrance click and show. All of them have "_0_" before
         * the action.
         */
        public static final String NEWUSER_DETAILDEPTH_0_SHOW = "newuser_detaildepth_0_show";
        public static final String NEWUSER_DETAIL_0_CLICK = "newuser_detail_0_click";
        public static final String NEWUSER_DETAIL_0_LOAD = "newuser_detail_0_load";
        public static final String NEWUSER_POPUP_0_CLICK = "newuser_popup_0_click";
        public static final String NEWUSER_POPUP_0_LOAD = "newuser_popup_0_load";
        public static final String NEW_USER_ENTRANCE_0_CLICK = "newuser_entrance_0_click";
        public static final String NEW_USER_ENTRANCE_0_SHOW = "newuser_entrance_0_show";

        public static final class TaskStateType {
            /**
             * Task states: after the activity ended and within 18 days, during the activity, and
             * not generated. All three share the prefix "你的新手任务-" (your new-user task, then a
             * hyphen).
             */
            public static final String NEW_USER_TASK_ACTIVITY_TIME_NO_VALID = "你的新手任务-活动结束后且≤18天";
            public static final String NEW_USER_TASK_ACTIVITY_TIME_VALID = "你的新手任务-活动时间内";
            public static final String NEW_USER_TASK_NOT_GENERATED = "你的新手任务-未生成";
        }

        public static final class EntranceClickType {
            /**
             * Entrance taps: a book, generating a small goal, drawing cards for prizes, the three
             * reading-course prompts, the task title, opening VIP, and swiping into details.
             */
            public static final String BOOK = "书籍";
            public static final String CREATE_SMALL_TARGET = "生成小目标";
            /**
             * The four card-draw fields end with an underscore. The prompts for one and two more
             * books say "listen to N more books", while the three-book prompt says "finish 3
             * books"; all three name an exclusive reading course as the reward.
             */
            public static final String LISTEN_BOOK_DRAW_CARD_ = "听书抽卡赢好礼";
            public static final String LISTEN_ONE_BOOK_DRAW_CARD_ = "再听1本书，免费拿樊登独家阅读课";
            public static final String LISTEN_THREE_BOOK_DRAW_CARD_ = "听完3本书，免费拿樊登独家阅读课";
            public static final String LISTEN_TWO_BOOK_DRAW_CARD_ = "再听2本书，免费拿樊登独家阅读课";
            public static final String NEW_USER_TAS_TITLE = "你的新手任务";
            public static final String OPEN_VIP = "开通VIP";
            public static final String SCROLL_TO_DETAIL = "滑动进入详情";
        }

        public static final class ScrollDepth {
            /**
             * Scroll depth levels: card collection, exclusive book list, not scrolled, recently
             * learning, recommended books, and recommended book lists.
             */
            public static final String COLLECTION_CARD = "集卡";
            public static final String EXCLUSIVE_BOOK_LIST = "专属书单";
            public static final String NOT_SCROLL = "未滑动";
            public static final String RECENTLY_LEARN = "最近在学";
            public static final String RECOMMEND_BOOK = "推荐书籍";
            public static final String RECOMMEND_BOOK_LIST = "推荐书单";
        }

        public static final class DetailClickModule {
            /**
             * Detail page modules: exclusive book list, recently learning, and recommended books.
             * The same three texts appear in DetailClickType.
             */
            public static final String EXCLUSIVE_BOOK_LIST = "专属书单";
            public static final String RECENTLY_LEARN = "最近在学";
            public static final String RECOMMEND_BOOK = "推荐书籍";
        }

        public static final class DetailClickType {
            /**
             * Detail taps. DRAW_CARD_HAVE and DRAW_CARD_NOT are DRAW_CARD's text followed by
             * "-eligible" or "-not eligible", and OPEN_VIP names a specific VIP offering.
             */
            public static final String CARD_RECEIVE = "卡片-已领取";
            public static final String CHANGE_TAB = "换一换";
            public static final String DRAW_CARD = "抽卡";
            public static final String DRAW_CARD_HAVE = "抽卡-有资格";
            public static final String DRAW_CARD_NOT = "抽卡-无资格";
            public static final String DRAW_LOTTERY = "抽奖";
            public static final String EXCLUSIVE_BOOK_LIST = "专属书单";
            public static final String FIND_MORE = "没有喜欢的找更多";
            public static final String LOOK_REWARD = "查看奖励";
            public static final String OPEN_VIP = "开通樊登讲书VIP";
            public static final String PLAY_BUTTON = "播放按钮";
            public static final String READ_PROGRAM_GIFT = "樊登独家阅读课";
            public static final String RECENTLY_LEARN = "最近在学";
            public static final String RECOMMEND_BOOK = "推荐书籍";
            public static final String RECOMMEND_BOOK_LIST = "推荐书单";
            public static final String SCROLL_EXCLUSIVE_BOOK_LIST = "滑动专属书单";
        }

        public static final class DetailLoadType {
            /**
             * Whether the detail page loaded with or without a recently-listening section.
             */
            public static final String HAVE_RECENTLY_LEARN = "有最近在听";
            public static final String NOT_HAVE_RECENTLY_LEARN = "无最近在听";
        }

        public static final class PopupLoadType {
            /**
             * Card pop-ups end in one character after "抽卡卡片-", and each field's suffix is that
             * character's pinyin. For example, CHOU is 抽, HAO is 好, LI is 礼, QU is 趣, SHU is 书,
             * and TING is 听. The remaining entries are reminder, reward, course, preview, rules,
             * tab change, and task pop-ups.
             */
            public static final String DIALOG_DRAW_CARD_CHOU = "抽卡卡片-抽";
            public static final String DIALOG_DRAW_CARD_HAO = "抽卡卡片-好";
            public static final String DIALOG_DRAW_CARD_LI = "抽卡卡片-礼";
            public static final String DIALOG_DRAW_CARD_QU = "抽卡卡片-趣";
            public static final String DIALOG_DRAW_CARD_SHU = "抽卡卡片-书";
            public static final String DIALOG_DRAW_CARD_TING = "抽卡卡片-听";
            public static final String DIALOG_DRAW_GIFT_REMIND = "抽奖提醒弹窗";
            public static final String DIALOG_GIFT_RECEIVE = "抽卡奖励到账toast";
            public static final String DIALOG_PROGRAM_DESC = "阅读课介绍弹窗";
            public static final String DIALOG_PROGRAM_RECEIVE = "阅读课到账弹窗";
            public static final String DIALOG_REVIEW_CARD = "预览卡片弹窗";
            public static final String DIALOG_RULE = "活动规则";
            public static final String DIALOG_TAB_CHANGE = "小目标换标签弹窗";
            public static final String DIALOG_TASK = "做任务赢抽卡机会弹窗";
        }

        public static final class PopupClickValue {
            /**
             * Pop-up button values: never mind, close, gladly accept, save to album, generate book
             * list, go draw, and go look.
             */
            public static final String VALUE_CLICK_CANCEL = "算了";
            public static final String VALUE_CLICK_COLSE = "点击关闭";
            public static final String VALUE_CLICK_RECEIVE = "开心收下";
            public static final String VALUE_CLICK_SAVE_PIC = "点击保存到相册";
            public static final String VALUE_CREATE_BOOK_LIST = "生成书单";
            public static final String VALUE_TO_DRAW = "去抽奖";
            public static final String VALUE_TO_LOOK = "去查看";
        }

        public static final class PopupClickType {
            /**
             * Click-side pop-up names. Some match PopupLoadType texts exactly, for example
             * DIALOG_TAB_CHANGE and REVIEW_CARD_DIALOG, while DRAW_CARD_DIALOG has no load
             * counterpart of the same text.
             */
            public static final String DIALOG_TAB_CHANGE = "小目标换标签弹窗";
            public static final String DRAW_CARD_DIALOG = "抽中卡片弹窗";
            public static final String DRAW_GIFT_DIALOG = "抽奖提醒弹窗";
            public static final String MAKE_TASK = "做任务赢抽卡机会弹窗";
            public static final String PROGRAM_GIFT_DIALOG = "阅读课到账弹窗";
            public static final String REVIEW_CARD_DIALOG = "预览卡片弹窗";
        }
    }

    public static final class MainTwcontent {
        /**
         * Identifier for text-and-image content taps. SOURCE_TYPE separates fragments, camps,
         * FEIFAN books, discovery articles, and course content or programs.
         */
        public static final String MAIN_TWCONTENT_CLICK_NAME = "main_twcontent_click";

        public static final class SOURCE_TYPE {
            public static final String BOOK_365_FRAGMENT = "片段";
            public static final String CAMP = "训练营";
            public static final String FF_BOOK = "非凡书籍";
            public static final String FIND_IMG_TEXT = "发现图文";
            public static final String LESSON_CONTENT = "课程内容";
            public static final String LESSON_PROGRAM = "课程节目";
        }
    }

    public static final class Gift {
        /**
         * Click and view identifiers for the delivery detail and list pages. SOURCE separates gift
         * lookup, the delivery list, and in-app messages.
         */
        public static final String DELIVERY_DETAIL_CLICK_NAME = "app_deliverydetail_click";
        public static final String DELIVERY_DETAIL_VIEW_NAME = "app_deliverydetail_view";
        public static final String DELIVERY_LIST_CLICK_NAME = "app_deliverylist_click";
        public static final String DELIVERY_LIST_VIEW_NAME = "app_deliverylist_view";

        public static final class SOURCE {
            public static final String CLUB_GIFT = "赠品查询";
            public static final String GIFT_LIST = "发货单列表";
            public static final String INSIDE_MESSAGE = "站内信";
        }
    }

    public static final class Address {
        /**
         * Identifier for viewing the address list. Source separates delivery detail, delivery
         * list, the "my address" entry, and the payment confirmation page.
         */
        public static final String NAME = "app_myaddresslist_view";

        public static final class Source {
            public static final String GIFT_INFO = "发货单详情页";
            public static final String GIFT_LIST = "发货单列表页";
            public static final String MY_ADDRESS = "我的地址入口";
            public static final String PAY_CONFIRM = "确认支付页";
        }
    }

    public static final class REPORT_INFO {
        /**
         * Identifier for the comment report button. RESOURCE_TYPE separates book-talk comments,
         * discovery community comments, and discovery topic comments.
         */
        public static final String REPORT_BUTTON_CLICK = "main_commentreport_position_click";

        public static final class RESOURCE_TYPE {
            public static final String BOOK_365 = "樊登讲书评论";
            public static final String FIND_COMMENT = "发现-社区评论";
            public static final String FIND_TOPIC = "发现-话题评论";
        }
    }

    public static final class MAIN_HOMEPAGE_CATEGORY_CLICK {
        /**
         * Identifier for home category taps. RESOURCE_TYPE is the content line, SORT_NAME the sort
         * order, and CLICK_TYPE the control.
         */
        public static final String NAME = "main_homepagecategory_click";

        public static final class RESOURCE_TYPE {
            public static final String BOOK_365 = "365书籍";
            public static final String BOOK_FEIFAN = "非凡";
            public static final String COURSE = "课程";
            public static final String EBOOK = "电子书";
            public static final String TRAINING_CAMP = "训练营";
        }

        public static final class SORT_NAME {
            /**
             * Sorts: by popularity, overall, time ascending, and time descending.
             */
            public static final String HOT_SORT = "按热度";
            public static final String MULTIPLE_SORT = "综合排序";
            public static final String TIME_POSITIVE_SORT = "按时间正序";
            public static final String TIME_REVERSE_ORDER_SORT = "按时间倒序";
        }

        public static final class CLICK_TYPE {
            /**
             * Choose SKU, choose sort, content resource, and the read filter with its no limit,
             * read, and unread results. Each result label is HAVE_READ's text followed by a hyphen
             * and the result.
             */
            public static final String CHOOSE_SKU = "选择sku";
            public static final String CHOOSE_SORT_WAY = "选择排序方式";
            public static final String CONTENT_RESOURCES = "内容资源";
            public static final String HAVE_READ = "是否已读";
            public static final String HAVE_READ_NO_LIMIT = "是否已读-不限";
            public static final String HAVE_READ_READED = "是否已读-已读";
            public static final String HAVE_READ_UNREAD = "是否已读-未读";
            public static final String SWITCH_TAB = "切换tab";
        }
    }

    public static final class MAIN_HOMEPAGE_CATEGORY_LOAD {
        /**
         * Identifier for loading home categories. CATEGORY_NAME has one entry, "recommended".
         */
        public static final String NAME = "main_homepagecategory_load";

        public static final class GROUP_ID {
            public static final String AA = "aa";
            public static final String AB = "ab";
            public static final String BA = "ba";
            public static final String BB = "bb";
        }

        public static final class CATEGORY_NAME {
            public static final String RECOMMEND = "推荐";
        }
    }

    public static final class MAIN_MSGLIST_POSITION_EXPOSURE {
        /**
         * Exposure identifier for message list positions, with the notification module label.
         */
        public static final String NAME = "main_msglist_position_exposure";

        public static final class MODULE_TYPE {
            public static final String NOTIFICATION = "通知";
        }
    }

    public static final class MAIN_HOMEPAGE_POSITION_LOAD {
        /**
         * Identifier for loading home page positions, with no labels declared.
         */
        public static final String NAME = "main_homepage_position_load";
    }

    public static final class MAIN_BOLLBOARDPAGE_POSITION_CLICK {
        /**
         * Click identifier for the ranking page. The class name says BOLLBOARDPAGE while the value
         * says "billboardpage".
         */
        public static final String NAME = "main_billboardpage_position_click";

        public static final class RESOURCE_TYPE {
            public static final String BOOK = "365书籍";
            public static final String COURSE = "课程";
        }

        public static final class TYPE {
            /**
             * Tabs and actions: the book-talk tab, the course tab, three "listen to all good books
             * now" prompts for logged-out, plain, and VIP-upsell states, and resource clicks.
             */
            public static final String BOOK = "樊登讲书tab";
            public static final String COURSE = "课程tab";
            public static final String LOGIN_NOW_LISTEN = "登录立即听全部好书";
            public static final String NOW_LISTEN = "立即听全部好书";
            public static final String OPEN_VIP_NOW_LISTEN = "开通樊登讲书VIP 立即听全部好书";
            public static final String SOURCE_CLICK = "资源点击";
        }

        public static final class PAGE_TYPE {
            public static final String BOOK = "樊登讲书";
            public static final String COURSE = "课程";
        }
    }

    public static final class MAIN_BOLLBOARDPAGE_POSITION_LOAD {
        /**
         * Load identifier for the ranking page. RANKING_TYPE has a book-talk entry and a course
         * entry.
         */
        public static final String NAME = "main_billboardpage_position_load";

        public static final class RANKING_TYPE {
            public static final String BOOK = "樊登讲书";
            public static final String COURSE = "课程";
        }
    }

    public static final class REPORT_FLOATING_CLICK {
        /**
         * Identifier for tapping the report floating entry, placed either on the home page or in
         * the "mine" section.
         */
        public static final String NAME = "main_2020report_floating_click";

        public static final class CLICK_TYPE {
            public static final String HOME_PAGE = "首页";
            public static final String MINE_PAGE = "我的";
        }
    }

    public static final class TW_CONTENT_CLICK {
        /**
         * Identifier for text-and-image content taps: follow, author avatar, or unfollow.
         */
        public static final String NAME = "tw_content_click";

        public static final class CLICK_TYPE {
            public static final String ATTENTION_BTN = "关注按钮";
            public static final String AUTHOR_AVATAR = "作者头像";
            public static final String CANCEL_ATTENTION_BTN = "取消关注";
        }
    }

    public static final class ContentNote {
        /**
         * Identifiers for the note posting flow: the post entry, photo choosing, post editing,
         * post photos, and the share view. Each has click and view variants except the share,
         * which has only a view.
         */
        public static final String APP_FIND_POST_CLICK = "app_find_post_click";
        public static final String APP_FIND_POST_VIEW = "app_find_post_view";
        public static final String APP_PHOTO_CHOOSE_CLICK = "app_photo_choose_click";
        public static final String APP_PHOTO_CHOOSE_VIEW = "app_photo_choose_view";
        public static final String APP_POST_EDIT_CLICK = "app_post_edit_click";
        public static final String APP_POST_EDIT_VIEW = "app_post_edit_view";
        public static final String APP_POST_PHOTO_CLICK = "app_post_photo_click";
        public static final String APP_POST_PHOTO_VIEW = "app_post_photo_view";
        public static final String APP_POST_SHARE_VIEW = "app_post_share_view";

        public static final class APP_POST_EDIT_CLICK_TYPE {
            /**
             * Edit page taps: add picture, drag picture, publish note, save draft, and choose
             * circle.
             */
            public static final String ADD_PICTURE = "添加图片点击";
            public static final String DRAG_PICTURE = "拖动图片";
            public static final String PUBLISH_NOTE = "发布笔记点击";
            public static final String SAVE_DRAFT = "保存草稿点击";
            public static final String SELECT_CIRCLE = "选择圈子点击";
        }

        public static final class APP_PHOTO_CHOOSE_CLICK_TYPE {
            /**
             * Photo-choose taps: back, crop, and next. POST_PHOTO_CLICK_TYPE below has its own
             * NEXT_STEP field with the same text.
             */
            public static final String BACK = "返回";
            public static final String CUT = "裁剪";
            public static final String NEXT_STEP = "下一步";
        }

        public static final class POST_PHOTO_CLICK_TYPE {
            /**
             * Post photo taps: cancel, deselect a photo, next, and select a photo.
             */
            public static final String CANCEL = "取消";
            public static final String CANCEL_SELECT_PICTURE = "反选相片";
            public static final String NEXT_STEP = "下一步";
            public static final String SELECT_PICTURE = "正选相片";
        }
    }

    public static final class ReadThemeCard {
        /**
         * Click and show identifiers for reading theme cards. The only source is the book detail
         * page.
         */
        public static final String READ_THEME_CARD_CLICK = "read_theme_card_click";
        public static final String READ_THEME_CARD_SHOW = "read_theme_card_show";

        public static final class Source {
            public static final String BOOK = "书籍详情页";
        }
    }

    public static final class FdVipHomePage {
        /**
         * Identifiers for a VIP home page: category click, click, load, and show. The ClickType
         * labels mix the content line, sort, read filters, login, and VIP opening or renewal.
         */
        public static final String FDVIP_HOMEPAGE_CATEGORY_CLICK = "fdvip_homepage_category_click";
        public static final String FDVIP_HOMEPAGE_CLICK = "fdvip_homepage_click";
        public static final String FDVIP_HOMEPAGE_LOAD = "fdvip_homepage_load";
        public static final String FDVIP_HOMEPAGE_SHOW = "fdvip_homepage_show";

        public static final class ClickType {
            public static final String BOOK_365 = "365书籍";
            public static final String BY_HEAT = "按热度";
            public static final String BY_TIME = "按时间";
            public static final String HAS_READ = "已读";
            public static final String LOGIN = "立即登录";
            public static final String NOT_READ = "未读";
            public static final String OPEN_VIP = "开通VIP";
            public static final String READ_OR_NOT = "是否已读";
            public static final String UNLIMITED = "不限";
            public static final String VIP_RENEW = "VIP续费";
        }
    }

    public static final class homepageFreeBookList {
        /**
         * Click and load identifiers for the free book list on the home page. ClickType covers
         * book, sort by popularity or time, and filter.
         */
        public static final String HOMEPAGE_FREE_BOOK_LIST_CLICK = "homepage_freebooklist_0_click";
        public static final String HOMEPAGE_FREE_BOOK_LIST_LOAD = "homepage_freebooklist_0_load";

        public static final class ClickType {
            public static final String BY_BOOK = "书籍";
            public static final String BY_HEAT = "按热度";
            public static final String BY_SCREEN = "筛选";
            public static final String BY_TIME = "按时间";
        }

        public static final class DetailedUserType {
            /**
             * User kinds: trial expired, trial user, paid expired, paid user, and visitor.
             */
            public static final String TRIAL_EXPIRE = "体验过期";
            public static final String TRIAL_USER = "体验用户";
            public static final String VIP_EXPIRE = "正式过期";
            public static final String VIP_USER = "正式用户";
            public static final String VISITOR = "访客";
        }
    }

    public static final class homepageExposure {
        /**
         * Content click and exposure identifiers for the home page. The source is a book, a book
         * list, or a course.
         */
        public static final String HOMEPAGE_CONTENT_CLICK = "homepage_content_click";
        public static final String HOMEPAGE_EXPOSURE = "homepage_exposure";

        public static final class HomepageExposureSourceType {
            public static final String BOOK = "书籍";
            public static final String BOOK_LIST = "书单";
            public static final String COURSE = "课程";
        }
    }

    public static final class AppLabel {
        /**
         * The identifiers equal APP_LABEL.PAGE_CLICK_NAME and PAGE_LOAD_NAME further down, so both
         * classes produce the same events. The click labels here also match APP_LABEL.CLICK_TYPE.
         */
        public static final String APP_LABEL_PAGE_CLICK = "app_lable_page_click";
        public static final String APP_LABEL_PAGE_LOAD = "app_lable_page_load";

        public static final class AppLabelPageSource {
            /**
             * Label page sources: book list styles 1, 3, and 2, and registration.
             */
            public static final String BOOK_LIST_ONE = "书单样式1";
            public static final String BOOK_LIST_THREE = "书单样式3";
            public static final String BOOK_LIST_TWO = "书单样式2";
            public static final String REGISTER = "注册";
        }

        public static final class AppLabelPageClickType {
            public static final String GENERATE_BOOK_LIST = "生成书单";
            public static final String SKIP = "跳过";
        }
    }

    public static final class NewUserList {
        /**
         * Click and load identifiers for the new-user list page. The click labels are book click,
         * view 1 and 2, and claim reward 1 and 2.
         */
        public static final String NEWUSER_LIST_PAGE_CLICK = "newuser_list_page_click";
        public static final String NEWUSER_LIST_PAGE_LOAD = "newuser_list_page_load";

        public static final class NewuserListPageClickType {
            public static final String BOOK_CLICK = "书籍点击";
            public static final String CLICK_TO_VIEW_ONE = "点击查看1";
            public static final String CLICK_TO_VIEW_TWO = "点击查看2";
            public static final String RECEIVE_REWARDS_ONE = "领取奖励1";
            public static final String RECEIVE_REWARDS_TWO = "领取奖励2";
        }
    }

    public static final class WechatPush {
        /**
         * Click and load identifiers for the WeChat push guide page. Its sources are the points
         * page, the push settings page, and the VIP payment success page.
         */
        public static final String WECHAT_PUSH_GUIDE_PAGE_CLICK = "wechat_push_guide_page_click";
        public static final String WECHAT_PUSH_GUIDE_PAGE_LOAD = "wechat_push_guide_page_load";

        public static final class WechatPushGuidePageClickType {
            public static final String OPEN_WECHAT_PUSH = "开通微信通知";
        }

        public static final class WechatPushGuidePageSource {
            public static final String GET_POINTS_PAGE = "获取积分页";
            public static final String PUSH_SETTINGS_PAGE = "推送设置页";
            public static final String VIP_PAY_SUCCESS_PAGE = "VIP付费成功页";
        }
    }

    public static final class BookBoy {
        /**
         * Click and load identifiers for the study companion detail page. The clicks are add
         * companion, add guide, and satisfaction survey.
         */
        public static final String BOOKBOY_DETAIL_CLICK = "bookboy_detail_click";
        public static final String BOOKBOY_DETAIL_LOAD = "bookboy_detail_load";

        public static final class BookboyDetailClickType {
            public static final String ADD_BOOKBOY = "添加书童";
            public static final String ADD_GUIDE = "添加指南";
            public static final String BOOKBOY_SATISFACTION_SURVEY = "书童满意度调查";
        }
    }

    public static final class MY_COUPON {
        /**
         * Click and load identifiers for my coupons. CONFIG_STATUS is a plain no or yes, and
         * CLICK_TYPE covers expired, unused, a single coupon, and used.
         */
        public static final String MY_COUPON_CLICK = "my_coupon_click";
        public static final String MY_COUPON_LOAD = "my_coupon_load";

        public static final class CONFIG_STATUS {
            public static final String NO = "否";
            public static final String YES = "是";
        }

        public static final class CLICK_TYPE {
            public static final String EXPIRED = "已过期";
            public static final String NOT_USED = "未使用";
            public static final String SINGLE_COUPON = "单张优惠券";
            public static final String USED = "已使用";
        }
    }

    public static final class GIFT_BOOK {
        /**
         * Identifier for the gift link type. URL_TYPE separates claims by many people from a claim
         * by one person.
         */
        public static final String APP_BOOK_GIVE_URL_TYPE = "app_book_give_url_type";

        public static final class URL_TYPE {
            public static final String MANY = "多人领取";
            public static final String SINGLE = "单人领取";
        }
    }

    public static final class TOPIC_CIRCLE {
        /**
         * Click and page-view identifiers for topic circles. The only click label is join.
         */
        public static final String APP_GROUP_CLICK = "app_group_click";
        public static final String APP_GROUP_PV = "app_group_pv";

        public static final class CLICK_TYPE {
            public static final String ENTER = "加入";
        }
    }

    public static final class TOPIC {
        /**
         * Click and page-view identifiers for topic details. FROM records arrival from following,
         * a personal home page, or recommendations.
         */
        public static final String TOPIC_DETAIL_CLICK = "tw_topic_detail_click";
        public static final String TOPIC_DETAIL_PV = "tw_topic_detail_pv";

        public static final class CLICK_TYPE {
            /**
             * Topic detail taps: book card, answer button, circle entry, comment down and up
             * votes, comment box, e-book card, follow topic, reply, comment sort, and user avatar
             * or name. Every label except the two cards ends in "点击" (click) or "按钮点击" (button
             * click).
             */
            public static final String BOOK_CARD_ITEM = "书籍解读卡片";
            public static final String BOTTOM_DISCUSS_BUTTON = "立即回答按钮点击";
            public static final String CIRCLE_ENTER_CLICK = "圈子入口点击";
            public static final String COMMEND_DOWN_BUTTON = "评论反对按钮点击";
            public static final String COMMEND_FRAM_CLICK = "评论框点击";
            public static final String COMMEND_UP_BUTTON = "评论支持按钮点击";
            public static final String EBOOK_CARD_ITEM = "电子书卡片";
            public static final String FOCUS_TOPIC_BUTTON = "关注话题按钮点击";
            public static final String REPLY_BUTTON_CLICK = "回复按钮点击";
            public static final String SORT_DISCUSS = "评论排序按钮点击";
            public static final String USER_HEAD_AND_NAME = "用户头像和昵称点击";
        }

        public static final class FROM {
            public static final String FOCUS = "关注";
            public static final String HOME_PAGE = "个人主页";
            public static final String RECOMMEND = "推荐";
        }
    }

    public static final class FOLLOWPAGE {
        /**
         * Click and show identifiers for the follow page. The click labels are follow creator,
         * topic, and creator avatar; the source labels are topic and user.
         */
        public static final String FOLLOWPAGE_CLICK = "followpage_click";
        public static final String FOLLOWPAGE_SHOW = "followpage_show";

        public static final class CLICK_TYPE {
            public static final String FOLLOW_USER = "创作者关注";
            public static final String TOPIC = "话题点击";
            public static final String USER_HEAD = "创作者头像点击";
        }

        public static final class SOURCE_TYPE {
            public static final String TOPIC = "话题";
            public static final String USER = "用户";
        }
    }

    public static final class MESSAGE_CLICK {
        /**
         * Identifier for message clicks. The source is reading, discovery, or the "mine" section.
         */
        public static final String NAME = "message_click";

        public static final class SOURCE {
            public static final String BOOK = "读书";
            public static final String FIND = "发现";
            public static final String MY = "我的";
        }
    }

    public static final class MY_COLLECTION_DETAIL_CLICK {
        /**
         * Click identifier for collection details: batch operation, edit folder, and listen to
         * all.
         */
        public static final String NAME = "mycollection_detail_click";

        public static final class CLICK_TYPE {
            public static final String BATCH_OPERATION = "批量操作";
            public static final String EDIT_COLLECTION = "编辑收藏夹";
            public static final String NOW_LISTEN_ALL_BOOK = "立即收听全部好书";
        }
    }

    public static final class MY_COLLECTION_DETAIL_PV {
        /**
         * Page-view identifier for collection details, with no labels.
         */
        public static final String NAME = "mycollection_detail_pv";
    }

    public static final class MY_COLLECTION_LIST_CLICK {
        /**
         * Click identifier for the collection list. TYPE_VALUE separates articles, collected book
         * lists, and self-built lists; CLICK_TYPE separates new folder, confirm delete, and type
         * switch.
         */
        public static final String NAME = "mycollection_list_click";

        public static final class TYPE_VALUE {
            public static final String ARTICLE = "文章";
            public static final String COLLECT_BOOK_LIST = "收藏书单";
            public static final String CREATE_COLLECTION = "自建书单";
        }

        public static final class CLICK_TYPE {
            public static final String NEW_CREATE_COLLECTION = "新建收藏夹";
            public static final String SURE_DELETE = "确定删除";
            public static final String TYPE_CUT = "类型切换";
        }
    }

    public static final class SEARCH {
        /**
         * Eight search identifiers: autocomplete click, result position click, search box click,
         * hot keyword click, result click, result load, result scan, and search trigger.
         */
        public static final String AUTO_COMPLETION_CLICK_NAME = "auto_completion_click";
        public static final String MAIN_SEARCH_RESULT_POSITION_CLICK = "main_searchresult_position_click";
        public static final String SEARCH_BOX_CLICK_NAME = "search_box_click";
        public static final String SEARCH_HOT_KEYWORD_CLICK = "hot_keyword_click";
        public static final String SEARCH_RESULT_CLICK_NAME = "search_result_click";
        public static final String SEARCH_RESULT_LOAD = "search_result_load";
        public static final String SEARCH_RESULT_SCAN_NAME = "search_result_scan";
        public static final String SEARCH_TRIGGER = "search_trigger";

        public static final class CLICK_TYPE {
            /**
             * Search taps: associated card, cancel, follow, unfollow, search box, feedback,
             * result, top tab, and view more.
             */
            public static final String ASSOCIATED_CARD = "关联卡片";
            public static final String CANCEL = "取消";
            public static final String FOLLOW_USER = "关注";
            public static final String NO_FOLLOW_USER = "取消关注";
            public static final String SEARCH_EDIT = "搜索框";
            public static final String SEARCH_FEEDBACK = "搜索反馈";
            public static final String SEARCH_RESULT = "搜索结果";
            public static final String TOP_TAB = "顶部tab";
            public static final String VIEW_MORE = "查看更多";
        }

        public static final class HOT_KEYWORD_TYPE {
            /**
             * Hot keyword kinds: a normal keyword, or one tied to a resource slot.
             */
            public static final String TYPE_NORMAL = "普通关键词";
            public static final String TYPE_URI = "资源位关键词";
        }

        public static final class PAGE_TYPE {
            /**
             * Result tabs. PAGE_UNIT holds "全部" (all), and PAGE_FIND holds "图文" (text and image)
             * rather than "discovery".
             */
            public static final String PAGE_BOOK = "听书";
            public static final String PAGE_BOOKLIST = "书单";
            public static final String PAGE_CAMP = "训练营";
            public static final String PAGE_EBOOK = "电子书";
            public static final String PAGE_FIND = "图文";
            public static final String PAGE_KNOWLEDGE = "课程";
            public static final String PAGE_UNIT = "全部";
            public static final String PAGE_USER = "用户";
        }

        public static final class SEARCH_TYPE {
            /**
             * How a search started: association, the hint text inside the box, typed input,
             * history, or a hot word.
             */
            public static final String ASSOCIATION = "联想搜索";
            public static final String DEFAULT = "框内提示文案";
            public static final String EDIT_TEXT = "搜索框内输入";
            public static final String HISTORY = "搜索历史";
            public static final String HOT = "热词";
        }

        public static final class WORD_SOURCE {
            /**
             * Where a search word came from. FIND here holds "发现" (discovery), while
             * PAGE_TYPE.PAGE_FIND holds "图文".
             */
            public static final String BOOK = "听书";
            public static final String BOOKLIST = "书单";
            public static final String CAMP = "训练营";
            public static final String EBOOK = "电子书";
            public static final String FIND = "发现";
            public static final String LESSON = "课程";
            public static final String USER = "用户";
        }
    }

    public static final class AppMainModuleClick {
        /**
         * Shares its identifier with APP_MAIN_MODULE_CLICK.NAME, so this class's LEARN_CENTER
         * label and that class's CLICK_TYPE labels belong to the same event.
         */
        public static final String APP_MAIN_MODULE_CLICK = "app_main_module_click";

        public static final class ClickType {
            public static final String LEARN_CENTER = "学习中心";
        }
    }

    public static final class APP_LABEL {
        /**
         * Same identifiers as AppLabel. CREAT and JUMP hold the same texts as
         * AppLabel.AppLabelPageClickType.GENERATE_BOOK_LIST and SKIP.
         */
        public static final String PAGE_CLICK_NAME = "app_lable_page_click";
        public static final String PAGE_LOAD_NAME = "app_lable_page_load";

        public static final class CLICK_TYPE {
            public static final String CREAT = "生成书单";
            public static final String JUMP = "跳过";
        }
    }

    public static final class APP_REGISTER {
        /**
         * Click and load identifiers for the registration page. The clicks are close, phone login,
         * browse around, and WeChat login, and PHONELOGIN holds the same text as
         * APP_NUMBER_PAGE_LOAD.PAGE_TYPE.PHONE_LOGIN.
         */
        public static final String PAGE_CLICK_NAME = "app_register_page_click";
        public static final String PAGE_LOAD_NAME = "app_register_page_load";

        public static final class CLICK_TYPE {
            public static final String CLOSE = "关闭按钮";
            public static final String PHONELOGIN = "手机号登录";
            public static final String SEE = "随便看看";
            public static final String WXLOGIN = "微信登录";
        }
    }
}
