/*
 * Describes the app's local SQLite database as a greenDAO schema and generates the entity and DAO
 * source files from it. main creates one Schema at version 33 and passes it to each add… helper,
 * and each helper registers one or more entities on that shared object, property by property.
 * Nothing is written until generateAll runs, after every helper has returned. Within a helper, the
 * order of property calls sets the column order and the parameter order of the generated
 * all-fields constructor. The notification and audio-list helpers also link a parent entity to its
 * child rows through a foreign-key property.
 */
package io.zaltevia;

import de.greenrobot.daogenerator.DaoGenerator;
import de.greenrobot.daogenerator.Entity;
import de.greenrobot.daogenerator.Property;
import de.greenrobot.daogenerator.Schema;

/**
 * 生成GreenDAO Java Bean
 */
public class AppDaoGenerator {
    /**
     * Runs as a plain Java program on the build machine and ignores args. An exception thrown by
     * any helper ends the run before generateAll, so no files are written from a partly built
     * schema.
     */
    public static void main(String[] args) throws Exception {
        // greenDAO writes this number into the generated DaoMaster as its schema version.
        // Android's SQLiteOpenHelper compares it with the version stored in an installed database
        // and runs the upgrade path only when they differ. A column change made without raising
        // it, say from 33 to 34, therefore never reaches existing installs.
        int dbVersion;
        dbVersion = 33 ;
        // Entities go to io.zaltevia.bean and DAOs to io.zaltevia.dao, set on the next line. Both become
        // package folders under the directory passed to generateAll.
        Schema schema = new Schema(dbVersion, "io.zaltevia.bean");
        schema.setDefaultJavaPackageDao("io.zaltevia.dao");

        // Each helper only registers entities on the shared schema. The call order decides the
        // order in which entities are listed, and the generated master and session classes create
        // tables and DAOs in that order.
        addUserBean(schema);
        addJson(schema);
        addConfig(schema);
        addDownloadV2(schema);
        addStamp(schema);
        addStampGroup(schema);
        // Registers two entities, DownloadV3 and DownloadAlbum, even though the name suggests one.
        addDownloadV3(schema);
        addSearchHistory(schema);
        addReadSearchHistory(schema);
        addLoadingAd(schema);
        addMediaPlayRecord(schema);
        addAppConfig(schema);
        // Registers NotificationField before Notification inside the helper, because the relation
        // needs the child's foreign-key property to exist first.
        addNotification(schema);
        // Like the notification helper, it builds the child entity first and then the parent that
        // owns the list.
        addAudioList(schema);

        addUserLastPlayedAudio(schema);
        //UBT签到操作
        addUBTRecordBaseInfo(schema);
        // The entity it registers is named UBTRecordInfoTB, while the previous helper's entity is
        // BaseInfoTB; helper names and entity names do not match one to one.
        addUBTRecordInfo(schema);
        //UBT播放进度上报
        addPlayRateTB(schema);
        //下载模块log
        downloadLog(schema);
        //小目标成就有关
        addSmallTargetRecordTB(schema);
        addSmallTargetBookListTB(schema);
        //UBT播放进度上报
        addReadTypeTB(schema);
        //播放历史
        addPlayHistoryTB(schema);
        //本地通知
        addLocalNotifyTB(schema);
        //每日推荐
        addDailyRecommendTB(schema);
        //有声书图片缓存
        addReadingFreeImageCacheTB(schema);

        // Registers UserPermissionTB; the entity name, not the helper name, becomes the generated
        // class and its DAO class name.
        addUserPermissionTB(schema);
        //增加DownloadPlayListTBTB
        addDownloadPlayListTBTB(schema);
        //增加MediaPlayRecordV2
        addMediaPlayRecordV2(schema);
        //搜索历史加入下载的历史
        addSearchHistoryUnit(schema);
        //用户自己的vip信息
        addFeifanUserBean(schema);
        // TODO 在 Module 上点击 右键 -> [Run xxxx] 即可生成 Bean和 dao 目录下的各种类，请在生成后再将 build 方法注释掉，避免不必要的生成
        new DaoGenerator().generateAll(schema, "./Baselibrary/src/main/java-gen");
    }

    /**
     * Builds the user profile entity. It is the only entity here that overrides its table name,
     * and it carries the most columns of any entity.
     */
    private static void addUserBean(final Schema schema) {
        // 用户对象
        Entity UserBean = schema.addEntity("UserBean");
        // Without this override the table would take greenDAO's default name derived from the
        // entity name, USER_BEAN. Renaming it here points the generated DAO at a different table.
        UserBean.setTableName("user");
        // The generated UserBean class implements java.io.Serializable, so instances can go
        // through Java object serialization.
        UserBean.implementsSerializable();
        // A String primary key is not produced by the database, so callers assign index_id
        // themselves. index() adds a separate index on the column.
        UserBean.addStringProperty("index_id").primaryKey().index();
        // Properties without notNull, such as uid, become boxed fields (Long, Integer, Boolean)
        // backed by nullable columns, so reads can return null.
        UserBean.addLongProperty("uid");
        UserBean.addStringProperty("username");
        UserBean.addStringProperty("email");
        // The property name is used verbatim as the Java field name and, converted to upper case
        // with underscores, as the column name. Both are MOBLIE here, and renaming the string
        // renames both.
        UserBean.addStringProperty("moblie");
        UserBean.addStringProperty("token");
        UserBean.addStringProperty("password");
        UserBean.addStringProperty("avatarUrl");
        UserBean.addLongProperty("expire_time");
        UserBean.addBooleanProperty("is_vip");
        UserBean.addIntProperty("status");
        UserBean.addLongProperty("point");
        UserBean.addStringProperty("oldpassword");
        UserBean.addBooleanProperty("is_trial");
        // 性别(0代表女性,1代表男性)
        UserBean.addIntProperty("gender");
        // 生日
        UserBean.addDateProperty("date_of_birth");
        // 工作
        UserBean.addStringProperty("occupation");
        // 婚姻(0,未婚;1,已婚)
        UserBean.addIntProperty("marital_status");
        // 兴趣爱好
        UserBean.addStringProperty("interest");
        // 账户余额
        UserBean.addDoubleProperty("accountBalance");

        // 省份
        UserBean.addLongProperty("provinceId");
        // 城市
        UserBean.addLongProperty("cityId");
        // 区县
        UserBean.addLongProperty("districtId");
        // 街道
        UserBean.addLongProperty("streetId");
        // 省份Name
        UserBean.addStringProperty("provinceName");
        // 城市Name
        UserBean.addStringProperty("cityName");
        // 区县Name
        UserBean.addStringProperty("districtName");
        // 街道Name
        UserBean.addStringProperty("streetName");
        // 详细地址
        UserBean.addStringProperty("detailAddress");
        // 用户推广信息
        UserBean.addIntProperty("userPromoType");
        // 用户状态
        UserBean.addStringProperty("userStatus");

        //标签
        UserBean.addStringProperty("tag1");
        // The notNull properties that close this entity become primitive int, boolean and long
        // fields over NOT NULL columns. They read as 0 or false when never set, never as null.
        UserBean.addStringProperty("tag2");

        //区号
        UserBean.addStringProperty("areaCode");
        //归属城市
        UserBean.addStringProperty("belong");
        //归属城市
        UserBean.addStringProperty("cityBlong");
        //归属省份
        UserBean.addStringProperty("proBlong");
        //经过加密的用户 id
        UserBean.addStringProperty("encryptedUid");
        //学历
        UserBean.addStringProperty("education");
        //个人领域
        UserBean.addStringProperty("slogan");
        //微信公众号关注状态
        UserBean.addIntProperty("wxSubscribedStatus").notNull();
        //用户是否绑定微信
        UserBean.addBooleanProperty("bindWeChat").notNull();
        //首次登录成功时间
        UserBean.addLongProperty("firstLoginTime").notNull();
        //VIP开始时间
        UserBean.addLongProperty("vipBeginTime").notNull();
        //注册时间
        UserBean.addLongProperty("registerTime").notNull();
    }

    /**
     * Caches JSON strings with one row per data_type, since data_type is the primary key. Saving
     * with insertOrReplace under an existing key replaces the earlier payload and its metadata.
     */
    private static void addJson(final Schema schema) {
        // Json
        Entity json = schema.addEntity("Json");
        // data_type:用于区分不同类型的json，如consts(常量)
        json.addStringProperty("data_type").primaryKey().index();
        // data holds the whole JSON text in a single column.
        json.addStringProperty("data");
        // createTime is stored as text here, not as a long as in the download entities, so SQL
        // ordering on it compares strings rather than numbers.
        json.addStringProperty("createTime");
        // 用于指定缓存类型，如HOME_DISCOVER_BANNER_DATA数据缓存首先想，DB表示本地数据库
        json.addStringProperty("cache_type");

        //资源id，专辑或课程内容数据才有，av0，al0，co0
        json.addStringProperty("resId");
        //缓存json对应的projectType 2=>听读的缓存，1=>视频类的缓存
        json.addIntProperty("projectType").notNull();
    }

    /**
     * Holds flag rows keyed by config_type. Every column except the key is nullable, so a row
     * saved for one config_type leaves the unrelated columns null unless the caller fills them.
     */
    private static void addConfig(final Schema schema) {
        // Config
        Entity config = schema.addEntity("Config");
        // config_type:用于区分不同类型的数据，如login
        config.addStringProperty("config_type").primaryKey().index();
        // 是否开启自动下载服务(0 不开启,1 开启)
        config.addBooleanProperty("service");
        // 是否登录(0未登录，1已登录)
        config.addBooleanProperty("is_login");

        // 个人中心 标记是否收藏过书籍(0未收藏，1已收藏)
        config.addIntProperty("note_is_collet");
        // 签到状态码
        config.addIntProperty("sign_status");
        // 签到时间
        config.addLongProperty("sign_time");
        // 标记是否添加过笔记(0 没有，1 有)
        config.addIntProperty("note_is_add");
        // 标记是否删除过笔记(0 没有，1 有)
        config.addIntProperty("note_is_delete");
        // 收藏夹标记是否删除过笔记(0 没有，1 有)
        config.addIntProperty("note_is_discard");
        // 笔记没有内容标记(0 有，1 没有)
        config.addIntProperty("note_is_guide");
        // 高亮分享类型(0 获取点赞数，1 赠送成就，2 赠送兑换券，3 分享成功)
        config.addIntProperty("auth_type");
        // 是否行驶模式
        config.addBooleanProperty("is_guide");
        // 阅读器一本书上次读到的哪个面板
        config.addIntProperty("is_read");
        // 阅读器本地数据是否缓存
        config.addIntProperty("is_note_cache");
        // 笔记页面下的时间轴显示位置
        config.addIntProperty("note_position");
        // 收藏笔记的数量
        config.addIntProperty("collect_note_count");
        // 下载状态
        config.addIntProperty("status_download");
        // 播放器位置
        config.addLongProperty("audio_id");

        // 个人中心 二维码提示状态
        config.addStringProperty("status_tag");
        // 二维码有限期状态
        config.addStringProperty("expire_tag");
        //app配置
        config.addStringProperty("appconfig");

        // A second free-form text column beside appconfig. Both are plain strings to the database.
        config.addStringProperty("appJavaConfig");
    }

    /**
     * fragmentId is a Long primary key, which greenDAO declares as INTEGER PRIMARY KEY, an alias
     * of SQLite's rowid. That gives at most one row per fragment.
     */
    private static void addDownloadV2(final Schema schema) {
        // Download
        Entity download = schema.addEntity("DownloadV2");
        // Serializable, like UserBean, so download records can go through Java object
        // serialization.
        download.implementsSerializable();
        // fragmentId是唯一的，也是主键
        download.addLongProperty("fragmentId").primaryKey().index();
        download.addStringProperty("name");
        download.addStringProperty("url");
        download.addStringProperty("localPath");
        download.addIntProperty("status");
        download.addStringProperty("message");
        // 已下载大小
        download.addLongProperty("downloadedSize");
        // 文件大小
        download.addLongProperty("fileSize");
        // 是否加密
        download.addBooleanProperty("needEncryption");
        // 创建时间
        download.addLongProperty("createTime");
        // summary is the last column, so it is the last argument of the generated constructor.
        download.addStringProperty("summary");
    }

    /**
     * Builds DownloadV3 and DownloadAlbum. No greenDAO relation joins them: albumId in DownloadV3
     * and id in DownloadAlbum are plain columns, and matching them is left to the querying code.
     */
    private static void addDownloadV3(final Schema schema) {

        // Unlike DownloadV2, each row gets its own autoincrement id, and fragmentId is an ordinary
        // column, so the same fragment can appear in several rows. With autoincrement, SQLite
        // never reuses an id from a deleted row, and the generated insert writes the new id back
        // into the entity.
        Entity download = schema.addEntity("DownloadV3");
        download.implementsSerializable();
        // 自增主键
        download.addLongProperty("id").primaryKey().index().autoincrement();
        // fragmentId
        download.addLongProperty("fragmentId");

        // programId
        download.addLongProperty("programId");
        // 原title
        download.addStringProperty("name");
        // url
        download.addStringProperty("url");
        // 本地地址
        download.addStringProperty("localPath");
        // 状态
        download.addIntProperty("status");
        // 消息
        download.addStringProperty("message");
        // 已下载大小
        download.addLongProperty("downloadedSize");
        // 文件大小
        download.addLongProperty("fileSize");
        // 是否加密
        download.addBooleanProperty("needEncryption");
        // 创建时间
        download.addLongProperty("createTime");
        // 原本用于oss的参数,作用变更标识给点读机
        download.addStringProperty("summary");
        // 封面
        download.addStringProperty("coverUrl");

        // bookId
        download.addLongProperty("bookId");

        // 下载总时长
        download.addLongProperty("duration");

        // Stored as a long like the other times in this entity. The unit is not set by the schema.
        download.addLongProperty("programPublishTime");
        // 原来的类型
        download.addIntProperty("dataType");
        // The classify and resource identifiers are text, while the numeric ids such as bookId and
        // albumId are Long.
        download.addStringProperty("classifyId");
        // resourceId is a plain text column with no index, so lookups by it scan the table.
        download.addStringProperty("resourceId");
        //添加专辑 id
        download.addLongProperty("albumId");

        //封面
        download.addStringProperty("bookCoverUrl");

        // 类型：1=>听读，2=>视频,3=>课程
        download.addIntProperty("projectType").notNull();
        // 讲述人id
        download.addStringProperty("speakerId");

        //resourceType 类型：  a0=》音频内容, v0=》视频，co0=》课程，b0=》书籍
        download.addIntProperty("resourceType").notNull();

        //mediaType 媒介类型：1表示音频，2表示视频
        download.addIntProperty("mediaType");
        //专辑名
        download.addStringProperty("albumName");

        // album
        Entity album = schema.addEntity("DownloadAlbum");
        // 封面
        album.addStringProperty("bookCoverUrl");
        // 总数量
        album.addIntProperty("totalNo");
        // 专辑名
        album.addStringProperty("albumName");
        // 类型
        album.addIntProperty("type");
        // dataType
        album.addIntProperty("dataType");
        //classifyId
        album.addStringProperty("classifyId");
        // classifyName pairs with classifyId to keep both the code and its display text on the
        // album row.
        album.addStringProperty("classifyName");
        // The key is declared after every other property, so it is the last column and the last
        // constructor argument of DownloadAlbum. It is not autoincrement, so callers supply the
        // id.
        album.addLongProperty("id").primaryKey().index();
    }

    /**
     * keyword is the String primary key, so a repeated keyword maps to the same row instead of
     * adding a new one.
     */
    private static void addSearchHistory(final Schema schema) {
        // search history
        Entity searchHistory = schema.addEntity("SearchHistory");
        searchHistory.addStringProperty("keyword").primaryKey().index();
        // The long timestamp is what callers can order the history by.
        searchHistory.addLongProperty("createTime");
    }

    /**
     * Same two-column layout as SearchHistory but its own entity and table, so the two histories
     * never share rows.
     */
    private static void addSearchHistoryUnit(final Schema schema) {
        // search history for unit 模块
        Entity searchHistory = schema.addEntity("SearchHistoryUnit");
        // As in SearchHistory, the keyword itself is the key, so each keyword appears once in this
        // table.
        searchHistory.addStringProperty("keyword").primaryKey().index();
        searchHistory.addLongProperty("createTime");
    }

    /**
     * Differs from the other two search histories in naming its timestamp lastSearchTime and
     * adding keyType.
     */
    private static void addReadSearchHistory(final Schema schema) {
        // search history
        Entity searchHistory = schema.addEntity("ReadSearchHistory");
        searchHistory.addStringProperty("keyword").primaryKey().index();
        searchHistory.addLongProperty("lastSearchTime");
        // keyType is a nullable Integer, so rows saved without it read back as null.
        searchHistory.addIntProperty("keyType");
    }

    /**
     * A generic key/value table with one row per key. Both columns are text, so callers convert
     * other types to and from strings.
     */
    private static void addAppConfig(final Schema schema) {
        Entity appConfig = schema.addEntity("AppConfig");
        appConfig.implementsSerializable();
        // greenDAO quotes column names in its generated SQL, which lets columns named key and
        // value be used.
        appConfig.addStringProperty("key").primaryKey().index();
        appConfig.addStringProperty("value");
    }

    /**
     * Groups of stamps. The id is an autoincrement Long, so new groups get ids assigned by the
     * database.
     */
    private static void addStampGroup(final Schema schema) {
        Entity stampGroup = schema.addEntity("StampGroup");
        stampGroup.addLongProperty("id").primaryKey().index().autoincrement();
        // 邮票组 名称
        stampGroup.addStringProperty("name");
        // 邮票组 描述,说明如何兑换
        stampGroup.addStringProperty("description");
        // 邮票组 图片
        stampGroup.addStringProperty("image_url");
        // 邮票礼物 达成, 可兑换,需要积分
        stampGroup.addIntProperty("reward_points");
        // 邮票礼物 已领取,未领取
        stampGroup.addBooleanProperty("reward_collected");
    }

    /**
     * Individual stamps. stamp_group_id refers to a StampGroup id by value only, and no relation
     * is declared, so no generated getter loads the group.
     */
    private static void addStamp(final Schema schema) {
        Entity stamp = schema.addEntity("Stamp");
        // Stamp and StampGroup each have their own autoincrement id sequence.
        stamp.addLongProperty("id").primaryKey().index().autoincrement();
        // 邮票组 ID
        stamp.addLongProperty("stamp_group_id");
        // 邮票 名称
        stamp.addStringProperty("name");
        // 邮票 描述,说明如何兑换
        stamp.addStringProperty("description");
        // 邮票 图片
        stamp.addStringProperty("image_url");
        // 已浏览
        stamp.addBooleanProperty("viewed");
    }

    /**
     * One row per ad, keyed by a String id the caller supplies.
     */
    private static void addLoadingAd(final Schema schema) {
        //开屏式广告
        Entity ad = schema.addEntity("LoadingAd");

        // Serializable like the other cached entities, so an ad, including its image bytes, can go
        // through Java object serialization.
        ad.implementsSerializable();
        ad.addStringProperty("id").primaryKey().index();
        ad.addStringProperty("image_url");
        ad.addStringProperty("link_url");
        // The start, end, duration, interval and last-shown values are all longs. The schema does
        // not fix their units.
        ad.addLongProperty("start_time");
        ad.addLongProperty("end_time");
        ad.addLongProperty("duration");
        ad.addLongProperty("interval");
        ad.addLongProperty("last_show_time");
        // A byte[] property stored as a BLOB. A full LoadingAd load reads the image bytes together
        // with every other column.
        ad.addByteArrayProperty("image_data");

    }

    /**
     * Keyed by the String fragment_id, so a fragment has at most one play record in this table.
     */
    private static void addMediaPlayRecord(final Schema schema) {
        // media play record
        Entity download = schema.addEntity("MediaPlayRecord");
        download.implementsSerializable(); // 实现 Serializable 接口
        // resourceId = "__" + classifyId + bookId + fragmentId
        download.addStringProperty("fragment_id").primaryKey().index();
        // 已播放位置
        download.addIntProperty("position");
        // last_play_time becomes column LAST_PLAY_TIME; the same column name appears in
        // MediaPlayRecordV2.
        download.addLongProperty("last_play_time");
        download.addStringProperty("resource_id");
    }

    /**
     * Unlike MediaPlayRecord, rows have their own autoincrement id and the content ids are
     * separate Long columns. The same fragment can therefore have several records, for example one
     * per userId.
     */
    private static void addMediaPlayRecordV2(final Schema schema) {
        // media play record
        Entity download = schema.addEntity("MediaPlayRecordV2");
        download.implementsSerializable(); // 实现 Serializable 接口
        // id
        download.addLongProperty("id").primaryKey().index().autoincrement();
        // userId
        download.addStringProperty("userId");
        //bookId
        download.addLongProperty("bookId");
        //albumId
        download.addLongProperty("albumId");
        //programId
        download.addLongProperty("programId");
        //fragmentId
        download.addLongProperty("fragmentId");
        // resourceId is text, while the other content ids in this entity are Long.
        download.addStringProperty("resourceId");
        // 已播放位置
        download.addIntProperty("position");
        //已播放百分比
        download.addIntProperty("percent");
        //最后播放时间
        download.addLongProperty("last_play_time");
        //用户状态
        download.addIntProperty("user_state");
        //是否试卷
        download.addIntProperty("is_free");
        // Three free-text extension columns, all nullable.
        download.addStringProperty("extra1");
        download.addStringProperty("extra2");
        download.addStringProperty("extra3");
        // createTime and updateTime are text here, so comparisons on them are string comparisons.
        download.addStringProperty("createTime");
        download.addStringProperty("updateTime");
        //投放类型
        download.addIntProperty("projectType").notNull();

    }

    /**
     * Builds a one-to-many link: one Notification owns many NotificationField key/value rows,
     * joined by NotificationField.notificationId equal to Notification.id.
     */
    private static void addNotification(final Schema schema) {
        Entity notificationField = schema.addEntity("NotificationField");
        notificationField.implementsSerializable();
        // Child rows get autoincrement ids of their own, independent of the parent notification's
        // id.
        notificationField.addLongProperty("id").primaryKey().index().autoincrement();
        // getProperty() keeps a handle to the foreign-key property, so the relation below can
        // point at this exact column.
        Property notificationFieldProperty = notificationField.addLongProperty("notificationId").getProperty();
        notificationField.addStringProperty("key");
        notificationField.addStringProperty("value");

        Entity notification = schema.addEntity("Notification");
        notification.implementsSerializable();
        // The parent id is not autoincrement, so notification ids come from the caller.
        notification.addLongProperty("id").primaryKey().index();
        notification.addStringProperty("type");
        notification.addStringProperty("title");
        notification.addStringProperty("content");
        // receiverId and senderId are Integer, 32-bit, while the parent and child keys are Long.
        notification.addIntProperty("receiverId");
        notification.addIntProperty("senderId");
        notification.addStringProperty("senderName");
        notification.addStringProperty("senderAvatar");
        notification.addLongProperty("publishTime");
        // read and deleted are nullable Booleans stored as integers.
        notification.addBooleanProperty("read");
        notification.addBooleanProperty("deleted");
        // Generates a getFields() method on Notification that queries NotificationField rows whose
        // notificationId matches this notification's id, keeps the list after the first call, and
        // has a resetFields() to drop it. For id 7 it returns every field row with notificationId
        // 7. The getter needs the entity attached to a DaoSession.
        notification.addToMany(notificationField, notificationFieldProperty, "fields");
    }

    /**
     * Same parent-child pattern as notifications: AudioList owns many AudioListItem rows through
     * AudioListItem.audioListId.
     */
    private static void addAudioList(final Schema schema) {

        Entity audioListItem = schema.addEntity("AudioListItem");
        // Items have their own autoincrement ids, separate from the fragmentId they refer to.
        audioListItem.addLongProperty("id").primaryKey().index().autoincrement();
        audioListItem.addLongProperty("fragmentId");
        audioListItem.addLongProperty("bookId");
        audioListItem.addStringProperty("title");
        audioListItem.addStringProperty("summary");
        audioListItem.addLongProperty("createTime");
        // duration is a nullable Integer, not a long as in the download entities.
        audioListItem.addIntProperty("duration");
        //需要添加购买信息，判断是否付费播放 当 free 为true
        audioListItem.addBooleanProperty("free");
        // uid on the item and uid on the list are separate columns; nothing in the schema keeps
        // them equal.
        audioListItem.addLongProperty("uid");

        // resourceId is text, like the resource ids in the other entities.
        audioListItem.addStringProperty("resourceId");
        // 类型：1=>听读，2=>视频,3=>课程
        audioListItem.addIntProperty("projectType").notNull();
        // 讲述人id
        audioListItem.addStringProperty("speakerId");
        // This is the foreign key the relation below joins on. An item whose audioListId is null
        // belongs to no list.
        Property audioListProperty = audioListItem.addLongProperty("audioListId").getProperty();

        // AudioList is registered after its item entity because its relation needs the item's
        // foreign-key property.
        Entity audioList = schema.addEntity("AudioList");
        audioList.addLongProperty("uid");
        audioList.addLongProperty("typeId");
        // id is declared after uid and typeId, so it is the third column and the third constructor
        // argument of AudioList.
        audioList.addLongProperty("id").primaryKey().index().autoincrement();
        // Generates getItem() on AudioList, which loads the AudioListItem rows whose audioListId
        // equals the list's id; resetItem() clears the cached list.
        audioList.addToMany(audioListItem, audioListProperty, "item");
    }

    /**
     * Holds last-played audio details, with the content ids stored as separate columns.
     */
    private static void addUserLastPlayedAudio(Schema schema) {
        //用户最后一次播放音频信息
        Entity userLastAudio = schema.addEntity("LastPlayedAudio");

        // The id is a Long primary key without autoincrement, so the caller picks it.
        userLastAudio.addLongProperty("id").primaryKey().index();

        // classifyId and resourceId are text, while albumId, programId and fragmentId are Long.
        userLastAudio.addStringProperty("classifyId");
        userLastAudio.addStringProperty("resourceId");
        userLastAudio.addLongProperty("albumId");
        userLastAudio.addLongProperty("programId");
        userLastAudio.addLongProperty("fragmentId");

        //播放标题
        userLastAudio.addStringProperty("title");
        //显示在播放列表的图片
        userLastAudio.addStringProperty("titleImageUrl");
        //数据最近访问时间，可用于判断数据的有效时间，建议设置成一个月
        userLastAudio.addLongProperty("updateTime");
        //资源的来源 1=》商家，2=》自己，-1=》消息通知 (商家的是概念，付费用户)
        userLastAudio.addIntProperty("audioSource");
        //封面
        userLastAudio.addStringProperty("bookCoverUrl");
        //媒介类型
        userLastAudio.addIntProperty("mediaType");
        // bookId follows the display fields, so it sits in the middle of the generated
        // constructor's arguments rather than with the other ids.
        userLastAudio.addLongProperty("bookId");


        // oneClass and twoClass are free-text columns.
        userLastAudio.addStringProperty("oneClass");
        userLastAudio.addStringProperty("twoClass");


        //1=》课程，2=》视频,3=>音频
        userLastAudio.addIntProperty("projectType").notNull();
        //演讲人id，商家的添加进去
        userLastAudio.addStringProperty("speakerId");

        //listType 对应于 PlayListType
        userLastAudio.addIntProperty("playListType").notNull();

        //专辑名称
        userLastAudio.addStringProperty("albumName");

    }

    /**
     * The entity name BaseInfoTB differs from the helper name, so the generated classes are
     * BaseInfoTB and BaseInfoTBDao.
     */
    private static void addUBTRecordBaseInfo(final Schema schema) {

        Entity UBTRecordBaseInfo = schema.addEntity("BaseInfoTB");

        // The id is not autoincrement, so callers assign it.
        UBTRecordBaseInfo.addLongProperty("id").primaryKey().index();

        //系统版本号
        UBTRecordBaseInfo.addStringProperty("systemVersion");

        //app版本号
        UBTRecordBaseInfo.addStringProperty("appVersion");

        //设备唯一标识
        UBTRecordBaseInfo.addStringProperty("deviceId");

        //用户分组id
        UBTRecordBaseInfo.addStringProperty("muid");

        //应用类型（方舟/非凡有声书/听读）
        UBTRecordBaseInfo.addStringProperty("channel");

        //ip address
        UBTRecordBaseInfo.addStringProperty("ip");

        //设备名字
        UBTRecordBaseInfo.addStringProperty("deviceName");

        // deviceNo sits beside deviceId as a separate text column.
        UBTRecordBaseInfo.addStringProperty("deviceNo");

        //服务器时间
        UBTRecordBaseInfo.addStringProperty("serverTime");

        //创建时间
        UBTRecordBaseInfo.addStringProperty("createTime");

        //更新时间
        UBTRecordBaseInfo.addStringProperty("updateTime");

        //扩展字段 1
        UBTRecordBaseInfo.addStringProperty("flag1");
        //扩展字段 2
        UBTRecordBaseInfo.addStringProperty("flag2");
        //扩展字段 3
        UBTRecordBaseInfo.addStringProperty("flag3");

    }

    /**
     * Registered under the name UBTRecordInfoTB. Each row carries the record fields, a recordState
     * integer and five extension strings.
     */
    private static void addUBTRecordInfo(Schema schema) {

        Entity UBTRecordInfo = schema.addEntity("UBTRecordInfoTB");

        // A caller-assigned Long key, with no autoincrement.
        UBTRecordInfo.addLongProperty("id").primaryKey().index();

        //用户用户唯一标识
        UBTRecordInfo.addLongProperty("n_id");

        //用户uid
        UBTRecordInfo.addStringProperty("uid");

        //用户身份状态
        UBTRecordInfo.addLongProperty("user_state");

        //令牌
        UBTRecordInfo.addStringProperty("token");

        //行为
        UBTRecordInfo.addStringProperty("op");

        //数据
        UBTRecordInfo.addStringProperty("data");

        //手机
        UBTRecordInfo.addStringProperty("mobile");

        //环境
        UBTRecordInfo.addIntProperty("environment");

        //记录的状态
        UBTRecordInfo.addIntProperty("recordState");
        //服务器时间
        UBTRecordInfo.addStringProperty("serverTime");

        //创建时间
        UBTRecordInfo.addStringProperty("createTime");

        //更新时间
        UBTRecordInfo.addStringProperty("updateTime");

        // The content ids are Long here, while uid is text in this entity and Long in UserBean and
        // PlayHistoryTB.
        UBTRecordInfo.addLongProperty("fragmentId");
        UBTRecordInfo.addLongProperty("programId");
        UBTRecordInfo.addLongProperty("albumId");
        UBTRecordInfo.addLongProperty("bookId");

        //总时间
        UBTRecordInfo.addIntProperty("totalTime");

        //扩展字段 1
        UBTRecordInfo.addStringProperty("flag1");
        //扩展字段 2
        UBTRecordInfo.addStringProperty("flag2");
        //扩展字段 3
        UBTRecordInfo.addStringProperty("flag3");
        //扩展字段 4
        UBTRecordInfo.addStringProperty("flag4");
        //扩展字段 5
        UBTRecordInfo.addStringProperty("flag5");
        // resourceId is the last column, declared after all five extension fields.
        UBTRecordInfo.addStringProperty("resourceId");

    }

    /**
     * One row per play-progress record, with the raw progress bytes and an integer percent kept
     * side by side.
     */
    private static void addPlayRateTB(Schema schema) {

        Entity PlayRateTB = schema.addEntity("PlayRateTB");

        // A caller-assigned Long key, with no autoincrement.
        PlayRateTB.addLongProperty("id").primaryKey().index();

        //用户标识
        PlayRateTB.addStringProperty("uid");

        //片段id
        PlayRateTB.addLongProperty("fragmentId");

        //课程id
        PlayRateTB.addLongProperty("programId");

        //专辑id
        PlayRateTB.addLongProperty("albumId");

        //书id
        PlayRateTB.addLongProperty("bookId");

        //行为
        PlayRateTB.addStringProperty("op");

        //播放百分比数据
        PlayRateTB.addByteArrayProperty("percentData");

        //播放进度百分比(已经序列化解析为 PlayRateResultTB 后的结果)
        PlayRateTB.addIntProperty("percent");

        //播放总时间
        PlayRateTB.addIntProperty("totalTime");

        //创建时间
        PlayRateTB.addStringProperty("createTime");

        //更新时间
        PlayRateTB.addStringProperty("updateTime");

        //扩展字段 1
        PlayRateTB.addStringProperty("flag1");
        //扩展字段 2
        PlayRateTB.addStringProperty("flag2");
        //扩展字段 3
        PlayRateTB.addStringProperty("flag3");

        //job 任务执行时候的删除标识符true false(该字段弃用，由 percent 替代)
        PlayRateTB.addStringProperty("del_flag");

        //resourceId
        PlayRateTB.addStringProperty("resourceId");
        //PlayRateTB类型
        PlayRateTB.addStringProperty("classifyId");

        //每条数据的完整记录点
        PlayRateTB.addIntProperty("completedCount");
        //历史播放记录
        PlayRateTB.addByteArrayProperty("historyPercentData");
        // historyPercent pairs with historyPercentData in the same way percent pairs with
        // percentData.
        PlayRateTB.addIntProperty("historyPercent");
        //投放类型
        PlayRateTB.addIntProperty("projectType").notNull();


        // 数据来源,音频详情或者其他地方,在上传服务器等其他逻辑需要参考
        // 1=> 音频详情，2=>音频列表其他地方，3=》音频自动连播(初始值均为0，为了区别之前的)
        PlayRateTB.addIntProperty("source").notNull();

    }

    /**
     * The entity name starts with a lowercase letter, and greenDAO uses it unchanged, so the
     * generated class is downloadLog and its DAO downloadLogDao. The table name is derived as
     * DOWNLOAD_LOG.
     */
    private static void downloadLog(Schema schema) {

        Entity downloadLog = schema.addEntity("downloadLog");


        // A caller-assigned Long key, with no autoincrement.
        downloadLog.addLongProperty("id").primaryKey().index();
        downloadLog.addStringProperty("url");
        // threadId sits with downloadedSize, so each row records progress for one thread of one
        // url.
        downloadLog.addIntProperty("threadId");
        downloadLog.addLongProperty("downloadedSize");
        downloadLog.addStringProperty("localPath");
        downloadLog.addIntProperty("status");
    }

    /**
     * The ids are Long here, like most entities in the schema.
     */
    private static void addSmallTargetRecordTB(Schema schema) {
        Entity smallTargetRecordTB = schema.addEntity("SmallTargetRecordTB");

        smallTargetRecordTB.addLongProperty("id").primaryKey().index();
        smallTargetRecordTB.addStringProperty("uid");
        smallTargetRecordTB.addLongProperty("fragmentId");

        smallTargetRecordTB.addLongProperty("programId");
        smallTargetRecordTB.addLongProperty("albumId");

        smallTargetRecordTB.addLongProperty("bookId");

        smallTargetRecordTB.addIntProperty("percent");
        smallTargetRecordTB.addIntProperty("totalTime");
        // uploadState is a nullable Integer.
        smallTargetRecordTB.addIntProperty("uploadState");
        smallTargetRecordTB.addStringProperty("playStatus");
        smallTargetRecordTB.addStringProperty("createTime");
        smallTargetRecordTB.addStringProperty("updateTime");


        //扩展字段 1
        smallTargetRecordTB.addStringProperty("flag1");
        //扩展字段 2
        smallTargetRecordTB.addStringProperty("flag2");
        //扩展字段 3
        smallTargetRecordTB.addStringProperty("flag3");
        //job 任务执行时候的删除标识符true false
        smallTargetRecordTB.addStringProperty("del_flag");

    }

    /**
     * The content ids in this entity are Integer, 32-bit, so they hold values only up to
     * 2147483647, while the same ids elsewhere in the schema are Long.
     */
    private static void addSmallTargetBookListTB(Schema schema) {
        Entity smallTargetBookListTB = schema.addEntity("SmallTargetBookListTB");

        smallTargetBookListTB.addLongProperty("id").primaryKey().index();
        smallTargetBookListTB.addStringProperty("uid");

        smallTargetBookListTB.addIntProperty("fragmentId");
        smallTargetBookListTB.addIntProperty("videofragmentId");
        smallTargetBookListTB.addIntProperty("programId");
        smallTargetBookListTB.addIntProperty("albumId");
        smallTargetBookListTB.addIntProperty("bookId");


        smallTargetBookListTB.addStringProperty("name");

        smallTargetBookListTB.addStringProperty("createTime");
        smallTargetBookListTB.addStringProperty("updateTime");
        // version is stored as text.
        smallTargetBookListTB.addStringProperty("version");


        //扩展字段 1
        smallTargetBookListTB.addStringProperty("flag1");
        //扩展字段 2
        smallTargetBookListTB.addStringProperty("flag2");
        //扩展字段 3
        smallTargetBookListTB.addStringProperty("flag3");
        //job 任务执行时候的删除标识符true false
        smallTargetBookListTB.addStringProperty("del_flag");


    }

    /**
     * All content ids are Long, and projectType is the only notNull column.
     */
    private static void addReadTypeTB(Schema schema) {

        Entity readTypeTB = schema.addEntity("ReadTypeTB");

        readTypeTB.addLongProperty("id").primaryKey().index();

        readTypeTB.addLongProperty("programId");

        readTypeTB.addLongProperty("albumId");

        readTypeTB.addLongProperty("bookId");

        readTypeTB.addStringProperty("uid");

        readTypeTB.addLongProperty("fragmentId");

        // The audio and video fragment ids are separate columns beside fragmentId, each nullable.
        readTypeTB.addLongProperty("audioFragmentId");

        readTypeTB.addLongProperty("videoFragmentId");

        readTypeTB.addIntProperty("projectType").notNull();

    }

    //播放历史表
    private static void addPlayHistoryTB(Schema schema) {
        // uid is Long here, unlike the text uid in PlayRateTB and SmallTargetRecordTB.
        Entity playHistoryTB = schema.addEntity("PlayHistoryTB");

        // A caller-assigned Long key, with no autoincrement.
        playHistoryTB.addLongProperty("id").primaryKey().index();

        playHistoryTB.addLongProperty("uid");

        playHistoryTB.addLongProperty("bookId");

        playHistoryTB.addLongProperty("albumId");

        playHistoryTB.addLongProperty("programId");

        playHistoryTB.addLongProperty("fragmentId");

        //recommendId
        playHistoryTB.addStringProperty("recommendId");

        //playHisotryType
        playHistoryTB.addIntProperty("playHistoryType");

        //试学类型 ，播放类型（0-普通数据（包含完整播放和试学），1-试学）
        playHistoryTB.addIntProperty("trial");

        //创建时间
        playHistoryTB.addStringProperty("createTime");

        //扩展字段 1
        playHistoryTB.addStringProperty("flag1");
        //扩展字段 2
        playHistoryTB.addStringProperty("flag2");
        //扩展字段 3
        playHistoryTB.addStringProperty("flag3");

        // resourceId and classifyId come last, after the extension fields, so they are the final
        // constructor arguments.
        playHistoryTB.addStringProperty("resourceId");

        playHistoryTB.addStringProperty("classifyId");
    }

    /**
     * Stores notification definitions for later display. startTime and endTime are longs, while
     * showNotifyTime is text.
     */
    private static void addLocalNotifyTB(Schema schema) {
        Entity localNotifyTB = schema.addEntity("LocalNotifyTB");

        localNotifyTB.addLongProperty("id").primaryKey().index();

        localNotifyTB.addStringProperty("title");

        localNotifyTB.addStringProperty("type");

        localNotifyTB.addStringProperty("content");

        localNotifyTB.addStringProperty("img");

        localNotifyTB.addStringProperty("view");

        // fields is a single text column here, not a relation like the fields list on
        // Notification.
        localNotifyTB.addStringProperty("fields");

        localNotifyTB.addLongProperty("startTime");

        localNotifyTB.addLongProperty("endTime");

        // inQueue is a nullable Boolean, so a row saved without it reads back as null, not false.
        localNotifyTB.addBooleanProperty("inQueue");

        localNotifyTB.addStringProperty("showNotifyTime");

        localNotifyTB.addIntProperty("studyCount");

        //扩展字段，将字段塞入到  extra1,extra2 中
        //扩展字段 1
        localNotifyTB.addStringProperty("extra1");
        //扩展字段 2
        localNotifyTB.addStringProperty("extra2");
    }

    /**
     * The entity is named DailyRecommendAudioTB, which differs from the helper name.
     */
    private static void addDailyRecommendTB(Schema schema) {

        Entity dailyRecommendTB = schema.addEntity("DailyRecommendAudioTB");

        dailyRecommendTB.addStringProperty("classifyIcon");

        //添加类型id:classifyId
        dailyRecommendTB.addStringProperty("classifyId");

        dailyRecommendTB.addStringProperty("classifyName");

        dailyRecommendTB.addStringProperty("infoTitle");

        dailyRecommendTB.addStringProperty("mediaUrl");

        dailyRecommendTB.addLongProperty("infoMediaLength");

        //添加 resourceId
        dailyRecommendTB.addStringProperty("resourceId");

        // The autoincrement id is declared eighth, after resourceId, so it is the eighth column
        // and constructor argument, not the first.
        dailyRecommendTB.addLongProperty("id").primaryKey().index().autoincrement();

        dailyRecommendTB.addLongProperty("publishTime");

        //添加文件大小
        dailyRecommendTB.addIntProperty("mediaFilesize");

        //添加 infoSubTitle 副标题
        dailyRecommendTB.addStringProperty("infoSubTitle");

        //添加大分类
        dailyRecommendTB.addStringProperty("bigClassifyIcon");

    }

    /**
     * Each row maps a remote image URL to a local copy and four colour strings.
     */
    private static void addReadingFreeImageCacheTB(Schema schema) {

        Entity readingFreeImageTB = schema.addEntity("ReadingFreeImageCacheTB");

        // Autoincrement ids, so several rows can share the same netUrl; nothing here makes it
        // unique.
        readingFreeImageTB.addLongProperty("id").primaryKey().index().autoincrement();

        readingFreeImageTB.addStringProperty("netUrl");

        readingFreeImageTB.addStringProperty("localUrl");

        readingFreeImageTB.addStringProperty("color1");

        readingFreeImageTB.addStringProperty("color2");

        readingFreeImageTB.addStringProperty("color3");

        readingFreeImageTB.addStringProperty("color4");

        readingFreeImageTB.addStringProperty("createTime");

        readingFreeImageTB.addStringProperty("updateTime");
    }

    /**
     * One row per saved permission entry, with an autoincrement id.
     */
    private static void addUserPermissionTB(Schema schema) {

        Entity permission = schema.addEntity("UserPermissionTB");

        //主键
        permission.addLongProperty("id").primaryKey().index().autoincrement();

        //用户Id
        permission.addStringProperty("userId");

        //权限类型
        permission.addIntProperty("type");

        //唯一标识符 typePermission
        permission.addStringProperty("indexId");
        //扩展字段1，用户存储json数据，借口返回的数据
        permission.addStringProperty("extra1");

        //扩展字段2，用户存储json数据，借口返回的数据
        permission.addStringProperty("extra2");

        //扩展字段3，用户存储json数据，借口返回的数据
        permission.addStringProperty("extra3");

        //创建数据的日期
        permission.addStringProperty("createTime");

        //数据的更新时间
        permission.addStringProperty("updateTime");

    }

    /**
     * The helper name repeats TB, but the entity is DownloadPlayListTB. Its columns repeat
     * DownloadAlbum's and add userId, extension fields and speaker details.
     */
    private static void addDownloadPlayListTBTB(Schema schema) {
        // Download
        Entity download = schema.addEntity("DownloadPlayListTB");
        // Unlike DownloadAlbum, the id is the first column and autoincrement, and albumId is a
        // separate column.
        download.addLongProperty("id").primaryKey().index().autoincrement();
        download.addStringProperty("userId");
        download.addLongProperty("albumId");
        download.addStringProperty("bookCoverUrl");
        download.addIntProperty("totalNo");
        download.addStringProperty("albumName");
        download.addIntProperty("type");
        download.addIntProperty("dataType");
        //classifyId
        download.addStringProperty("classifyId");
        // classifyName follows classifyId, as in DownloadAlbum.
        download.addStringProperty("classifyName");
        //扩展字段1，用户存储json数据，借口返回的数据
        download.addStringProperty("extra1");

        //扩展字段2，用户存储json数据，借口返回的数据
        download.addStringProperty("extra2");

        //扩展字段3，用户存储json数据，借口返回的数据
        download.addStringProperty("extra3");

        //创建数据的日期
        download.addStringProperty("createTime");

        //数据的更新时间
        download.addStringProperty("updateTime");

        //投放类型
        download.addIntProperty("projectType").notNull();
        //讲述人id
        download.addStringProperty("speakerId");
        //讲述人昵称
        download.addStringProperty("speakerName");
        //专辑简介
        download.addStringProperty("albumSummary");
    }

    /**
     * Another user record with its own String key. It has no table-name override, so its table
     * takes the default derived name, FEIFAN_USER_BEAN.
     */
    private static void addFeifanUserBean(Schema schema) {
        //非凡用户信息的bean
        Entity FeifanUserBean = schema.addEntity("FeifanUserBean");

        // index_id is a caller-assigned String key, as in UserBean, but nothing in the schema
        // links the two tables.
        FeifanUserBean.addStringProperty("index_id").primaryKey().index();

        // uid is a nullable Long, and the flag and time fields below are nullable too, since none
        // of them is notNull.
        FeifanUserBean.addLongProperty("uid");

        //是否 vip
        FeifanUserBean.addBooleanProperty("vipFlag");

        //vip 开始时间
        FeifanUserBean.addLongProperty("vipStartTime");

        //vip 结束时间
        FeifanUserBean.addLongProperty("vipEndTime");

        //测试版VIP结束时间
        FeifanUserBean.addLongProperty("betaEndTime");

        //是否是测试版vip
        FeifanUserBean.addBooleanProperty("joinBetaFlag");

        //扩展字段 1
        FeifanUserBean.addStringProperty("extra1");
        //扩展字段 2
        FeifanUserBean.addStringProperty("extra2");
        //扩展字段 3
        FeifanUserBean.addStringProperty("extra3");
    }
}
