/*
 * Tracks how much of a media item a user has played as a bitmap. intputOneToByteArray sets one bit
 * per covered position in a byte array sized by initData, margeByteArray ORs two such arrays
 * together, and getPlayPercent counts the set bits against the total length. Bits are laid out
 * most significant first, so position p lives in byte (p - 1) / 8, and getBooleanArray reads them
 * back in that same order. The initAndUpdatePlayRateTB overloads create PlayRateTB rows through
 * PlayRateTBDaoHelper for the current uid, or 0 when it is null, and insert only rows not already
 * stored.
 */
package io.zaltevia.valmeto.ubt;

import android.text.TextUtils;

import io.zaltevia.baselibrary.utils.StringUtil;
import io.zaltevia.baselibrary.utils.time.TimeUtils;
import io.zaltevia.bean.PlayRateTB;
import io.zaltevia.valmeto.MainApplication;
import io.zaltevia.valmeto.api.ContentDetailModel;
import io.zaltevia.valmeto.api.ProjectResourceIdModel;
import io.zaltevia.lib.basic.dao.PlayRateTBDaoHelper;
import io.zaltevia.valmeto.module.book.model.BookDetailModel;
import io.zaltevia.valmeto.module.feifan.model.FeifanDetailModel;
import io.zaltevia.valmeto.module.find.model.FindDetailModel;
import io.zaltevia.valmeto.module.knowledgemarket.model.ProgramDetailModel;
import io.zaltevia.valmeto.service.user.UserService;

import java.util.List;
import java.util.zip.DataFormatException;

public class PlayPercentUtils {

    /**
     * Splits a byte into its 8 bits, most significant first: array[0] is bit 7 and array[7] is bit
     * 0, so 0x05 gives {0,0,0,0,0,1,0,1}.
     */
    private static byte[] getBooleanArray(byte b) {
        byte[] array = new byte[8];
        for (int i = 7; i >= 0; i--) {
            array[i] = (byte) (b & 1);
            // The arithmetic shift of a negative byte only fills bits above the original bit 7,
            // which later iterations never read, so negative bytes still split correctly.
            b = (byte) (b >> 1);
        }
        return array;
    }

    /**
     * Returns the set bits of listenRecord as a percentage of totalTime, with each set bit
     * counting as one unit. Example: totalTime 16 and record {0xFF, 0x0F} give 8 + 4 = 12 set
     * bits, so 12 / 16 * 100 = 75. The result is not clamped, so more set bits than totalTime
     * gives a value above 100.
     */
    public static float getPlayPercent(int totalTime, byte[] listenRecord) {
        // Guards the division below, so a zero total returns 0 rather than an infinite or NaN
        // float.
        if (totalTime == 0)
            return 0;
        float playPercent = 0.0f;
        // A null record counts as no playback and gives 0.
        if (listenRecord != null) {
            for (int i = 0; i < listenRecord.length; i++) {
                playPercent = playPercent + getPlayPos(listenRecord[i]);
            }
        }
        return (playPercent / totalTime) * 100;
    }

    /**
     * Counts the 1 bits in one byte: 0xFF gives 8 and 0x81 gives 2.
     */
    private static int getPlayPos(byte b) {
        byte[] booleanByte = getBooleanArray(b);
        int count = 0;
        for (int j = 0; j < booleanByte.length; j++) {
            if (booleanByte[j] == 1) {
                count++;
            }
        }
        return count;
    }

    //初始化和更新PlayRateTB数据
    public static void initAndUpdatePlayRateTB(ContentDetailModel contentDetailModel) throws DataFormatException {
        // Ensures two PlayRateTB rows exist for this content and user: a per-item row looked up by
        // getUserDataByParams and a unit row looked up by getUnitDataByProjectResource. Rows
        // already stored are left unchanged, and only missing ones are inserted.
        if (contentDetailModel == null)
            return;

        // Type 2 maps to op "pat", type 3 to "pvt", and any other type leaves op empty. This op is
        // written only to the per-item row.
        String op = "";
        if (contentDetailModel.type == 2)
            op = "pat";
        else if (contentDetailModel.type == 3)
            op = "pvt";

        // A null uid falls back to 0, so the rows are then stored with uid "0".
        Long userId = UserService.getInstance().getUserBean().getUid();
        if (userId == null)
            userId = 0L;

        // The cast narrows duration to int, and the same total is stored on both rows.
        int totalTime = (int) contentDetailModel.duration;
        // Both lookups below use this one key, so the two DAO queries, not different keys, decide
        // which row each finds.
        ProjectResourceIdModel projectResourceIdModel = new ProjectResourceIdModel.Builder()
                .setProjectType(contentDetailModel.projectType)
                .setBookId(contentDetailModel.bookId)
                .setProgramId(contentDetailModel.programId)
                .setFragmentId(contentDetailModel.fragmentId)
                .setResourceId(contentDetailModel.resourceId)
                .create();

        PlayRateTB playRateTB = PlayRateTBDaoHelper.getInstance().getUserDataByParams(userId, projectResourceIdModel);
        if (playRateTB == null) {
            playRateTB = new PlayRateTB();
            playRateTB.setOp(op);
            playRateTB.setUid(String.valueOf(userId));
            playRateTB.setTotalTime(totalTime);
            playRateTB.setFragmentId(contentDetailModel.fragmentId);
            playRateTB.setBookId(contentDetailModel.bookId);
            playRateTB.setProgramId(contentDetailModel.programId);
            playRateTB.setAlbumId(contentDetailModel.albumId);
            playRateTB.setResourceId(contentDetailModel.resourceId);
            // Uses secondId when it is non-empty, otherwise firstId.
            playRateTB.setClassifyId(StringUtil.isNotEmpty(contentDetailModel.secondId) ? contentDetailModel.secondId : contentDetailModel.firstId);
            playRateTB.setCreateTime(String.valueOf(TimeUtils.getSystemTime(MainApplication.getApplication().getApplicationContext())));
            playRateTB.setProjectType(contentDetailModel.projectType);
            PlayRateTBDaoHelper.getInstance().addData(playRateTB);
        }
        // The variable is reused here because the per-item row found or created above is not
        // needed again.
        playRateTB = PlayRateTBDaoHelper.getInstance().getUnitDataByProjectResource(userId, projectResourceIdModel);
        if (playRateTB == null) {
            playRateTB = new PlayRateTB();
            playRateTB.setUid(String.valueOf(userId));
            playRateTB.setTotalTime(totalTime);
            // The unit row carries fragmentId 0 and op "put" in place of the content's fragment
            // and type-based op.
            playRateTB.setFragmentId(0L);
            playRateTB.setBookId(contentDetailModel.bookId);
            playRateTB.setProgramId(contentDetailModel.programId);
            playRateTB.setAlbumId(contentDetailModel.albumId);
            playRateTB.setResourceId(contentDetailModel.resourceId);
            playRateTB.setClassifyId(StringUtil.isNotEmpty(contentDetailModel.secondId) ? contentDetailModel.secondId : contentDetailModel.firstId);
            playRateTB.setCreateTime(String.valueOf(TimeUtils.getSystemTime(MainApplication.getApplication().getApplicationContext())));
            playRateTB.setOp("put");
            playRateTB.setProjectType(contentDetailModel.projectType);
            PlayRateTBDaoHelper.getInstance().addData(playRateTB);
        }
    }

    //初始化和更新PlayRateTB数据(Book)
    private static void initAndUpdatePlayRateTBWithBook(BookDetailModel bookDetailModel) {
        // Follows the same two-row pattern as the ContentDetailModel overload but fills only
        // bookId and fragmentId as ids. The model is dereferenced without a null check, because
        // the Object dispatcher performs that check.
        String op = bookDetailModel.getType() == 2 ? "pat" : bookDetailModel.getType() == 3 ? "pvt" : "";
        Long userId = UserService.getInstance().getUserBean().getUid();
        if (userId == null)
            userId = 0L;
        int totalTime = (int) bookDetailModel.getDuration();
        PlayRateTB playRateTB = PlayRateTBDaoHelper.getInstance().getUserDataByParams(userId, bookDetailModel.getProjectResourceIdModel());
        if (playRateTB == null) {
            playRateTB = new PlayRateTB();
            playRateTB.setOp(op);
            playRateTB.setUid(String.valueOf(userId));
            playRateTB.setTotalTime(totalTime);
            playRateTB.setBookId(bookDetailModel.getBookId());
            playRateTB.setFragmentId(bookDetailModel.getFragmentId());
            playRateTB.setCreateTime(String.valueOf(TimeUtils.getSystemTime(MainApplication.getApplication().getApplicationContext())));
            playRateTB.setProjectType(bookDetailModel.getProjectResourceIdModel().projectType);
            PlayRateTBDaoHelper.getInstance().addData(playRateTB);
        }
        playRateTB = PlayRateTBDaoHelper.getInstance().getUnitDataByProjectResource(userId, bookDetailModel.getProjectResourceIdModel());
        if (playRateTB == null) {
            playRateTB = new PlayRateTB();
            playRateTB.setUid(String.valueOf(userId));
            playRateTB.setTotalTime(totalTime);
            playRateTB.setBookId(bookDetailModel.getBookId());
            playRateTB.setFragmentId(0L);
            playRateTB.setCreateTime(String.valueOf(TimeUtils.getSystemTime(MainApplication.getApplication().getApplicationContext())));
            playRateTB.setOp("put");
            playRateTB.setProjectType(bookDetailModel.getProjectResourceIdModel().projectType);
            PlayRateTBDaoHelper.getInstance().addData(playRateTB);
        }
    }

    //初始化和更新PlayRateTB数据(Feifan)
    private static void initAndUpdatePlayRateTBWithFeifan(FeifanDetailModel feifanDetailModel) {
        // Matches the Book variant step for step apart from the model type.
        String op = feifanDetailModel.getType() == 2 ? "pat" : feifanDetailModel.getType() == 3 ? "pvt" : "";
        Long userId = UserService.getInstance().getUserBean().getUid();
        if (userId == null)
            userId = 0L;
        int totalTime = (int) feifanDetailModel.getDuration();
        PlayRateTB playRateTB = PlayRateTBDaoHelper.getInstance().getUserDataByParams(userId, feifanDetailModel.getProjectResourceIdModel());
        if (playRateTB == null) {
            playRateTB = new PlayRateTB();
            playRateTB.setOp(op);
            playRateTB.setUid(String.valueOf(userId));
            playRateTB.setTotalTime(totalTime);
            playRateTB.setBookId(feifanDetailModel.getBookId());
            playRateTB.setFragmentId(feifanDetailModel.getFragmentId());
            playRateTB.setCreateTime(String.valueOf(TimeUtils.getSystemTime(MainApplication.getApplication().getApplicationContext())));
            playRateTB.setProjectType(feifanDetailModel.getProjectResourceIdModel().projectType);
            PlayRateTBDaoHelper.getInstance().addData(playRateTB);
        }
        playRateTB = PlayRateTBDaoHelper.getInstance().getUnitDataByProjectResource(userId, feifanDetailModel.getProjectResourceIdModel());
        if (playRateTB == null) {
            playRateTB = new PlayRateTB();
            playRateTB.setUid(String.valueOf(userId));
            playRateTB.setTotalTime(totalTime);
            playRateTB.setBookId(feifanDetailModel.getBookId());
            playRateTB.setFragmentId(0L);
            playRateTB.setCreateTime(String.valueOf(TimeUtils.getSystemTime(MainApplication.getApplication().getApplicationContext())));
            playRateTB.setOp("put");
            playRateTB.setProjectType(feifanDetailModel.getProjectResourceIdModel().projectType);
            PlayRateTBDaoHelper.getInstance().addData(playRateTB);
        }
    }

    //初始化和更新PlayRateTB数据(发现)
    private static void initAndUpdatePlayRateTBWithFind(FindDetailModel findDetailModel) {
        // Takes the op from getInfoType and the total from getInfoMediaLength, and stores
        // resourceId and a classify id instead of book or fragment ids.
        String op = findDetailModel.getInfoType() == 2 ? "pat" : findDetailModel.getInfoType() == 3 ? "pvt" : "";
        Long userId = UserService.getInstance().getUserBean().getUid();
        if (userId == null)
            userId = 0L;
        PlayRateTB playRateTB = PlayRateTBDaoHelper.getInstance().getUserDataByParams(userId, findDetailModel.getProjectResourceIdModel());
        int totalTime = (int) findDetailModel.getInfoMediaLength();
        // A missing parent or classify object becomes an empty id. The classify id wins when it is
        // non-empty, otherwise the parent id is stored: parent "7" with classify "" stores "7".
        String classifyId = findDetailModel.getParent() == null ? "" : findDetailModel.getParent().getId();
        String classifyIdTwo = findDetailModel.getClassify() == null ? "" : findDetailModel.getClassify().getId();
        if (playRateTB == null) {
            playRateTB = new PlayRateTB();
            playRateTB.setOp(op);
            playRateTB.setUid(String.valueOf(userId));
            playRateTB.setTotalTime(totalTime);
            playRateTB.setResourceId(findDetailModel.getResourceId());
            playRateTB.setClassifyId(StringUtil.isNotEmpty(classifyIdTwo) ? classifyIdTwo : classifyId);
            playRateTB.setCreateTime(String.valueOf(TimeUtils.getSystemTime(MainApplication.getApplication().getApplicationContext())));
            playRateTB.setProjectType(findDetailModel.getProjectResourceIdModel().projectType);
            PlayRateTBDaoHelper.getInstance().addData(playRateTB);
        }
        playRateTB = PlayRateTBDaoHelper.getInstance().getUnitDataByProjectResource(userId, findDetailModel.getProjectResourceIdModel());
        if (playRateTB == null) {
            // The unit row here sets no fragmentId and carries op "put".
            playRateTB = new PlayRateTB();
            playRateTB.setUid(String.valueOf(userId));
            playRateTB.setTotalTime(totalTime);
            playRateTB.setResourceId(findDetailModel.getResourceId());
            playRateTB.setClassifyId(StringUtil.isNotEmpty(classifyIdTwo) ? classifyIdTwo : classifyId);
            playRateTB.setCreateTime(String.valueOf(TimeUtils.getSystemTime(MainApplication.getApplication().getApplicationContext())));
            playRateTB.setOp("put");
            playRateTB.setProjectType(findDetailModel.getProjectResourceIdModel().projectType);
            PlayRateTBDaoHelper.getInstance().addData(playRateTB);
        }
    }

    //初始化和更新PlayRateTB数据(收听节目)
    private static void initAndUpdatePlayRateTBWithProgram(ProgramDetailModel programDetailModel) {
        // Stores fragmentId, programId and albumId on the per-item row. The unit row keeps
        // programId and albumId but sets fragmentId to 0.
        String op = programDetailModel.getType() == 2 ? "pat" : programDetailModel.getType() == 3 ? "pvt" : "";

        Long userId = UserService.getInstance().getUserBean().getUid();
        if (userId == null)
            userId = 0L;

        int totalTime = (int) programDetailModel.getDuration();
        PlayRateTB playRateTB = PlayRateTBDaoHelper.getInstance().getUserDataByParams(userId, programDetailModel.getProjectResourceIdModel());
        if (playRateTB == null) {
            playRateTB = new PlayRateTB();
            playRateTB.setOp(op);
            playRateTB.setUid(String.valueOf(userId));
            playRateTB.setTotalTime(totalTime);
            playRateTB.setFragmentId(programDetailModel.getFragmentId());
            playRateTB.setProgramId(programDetailModel.getProgramId());
            playRateTB.setAlbumId(programDetailModel.getAlbumId());
            playRateTB.setCreateTime(String.valueOf(TimeUtils.getSystemTime(MainApplication.getApplication().getApplicationContext())));
            playRateTB.setProjectType(programDetailModel.getProjectResourceIdModel().projectType);
            PlayRateTBDaoHelper.getInstance().addData(playRateTB);
        }
        playRateTB = PlayRateTBDaoHelper.getInstance().getUnitDataByProjectResource(userId, programDetailModel.getProjectResourceIdModel());
        if (playRateTB == null) {
            playRateTB = new PlayRateTB();
            playRateTB.setUid(String.valueOf(userId));
            playRateTB.setTotalTime(totalTime);
            playRateTB.setProgramId(programDetailModel.getProgramId());
            playRateTB.setAlbumId(programDetailModel.getAlbumId());
            playRateTB.setCreateTime(String.valueOf(TimeUtils.getSystemTime(MainApplication.getApplication().getApplicationContext())));
            playRateTB.setFragmentId(0L);
            playRateTB.setOp("put");
            playRateTB.setProjectType(programDetailModel.getProjectResourceIdModel().projectType);
            PlayRateTBDaoHelper.getInstance().addData(playRateTB);
        }
    }


    /**
     * Allocates a zeroed bitmap with one bit per position, rounding up: size 17 needs (17 + 7) / 8
     * = 3 bytes, and size 0 gives an empty array.
     */
    public static byte[] initData(int size) {
        byte[] data = new byte[(size + 7) / 8];
        return data;
    }

    /**
     * Returns the byte count initData would allocate for the same size: 16 gives 2 and 17 gives 3.
     */
    public static int initDataLength(int size) {
        int length = (size + 7) / 8;
        return length;
    }

    // 将一个byte中startTemp到endTemp位置为1
    private static byte inputOneToByte(int startTemp, int endTemp, byte b0) {
        // Builds an 8-character mask in which character j (1 to 8) is 1 when startTemp <= j <=
        // endTemp, with character 1 as the most significant bit, then ORs the mask into b0.
        // Example: startTemp 3 and endTemp 5 give "00111000" = 0x38. A startTemp of 0 behaves like
        // 1, and startTemp > endTemp returns b0 unchanged.
        StringBuffer sb = new StringBuffer();
        if (startTemp <= endTemp) {
            for (int j = 1; j <= 8; j++) {
                if (j >= startTemp && j <= endTemp) {
                    sb.append("1");
                } else {
                    sb.append("0");
                }
            }
            // Parsed as an int because a mask with the top bit set, such as "10000000" = 128,
            // exceeds the byte range; the byte cast below keeps its low 8 bits.
            int mIn = Integer.valueOf(sb.toString(), 2);
            b0 = (byte) (mIn | b0);
        }
        return b0;
    }

    /**
     * Sets the bits for positions start through end inclusive (1-based) in b, in place, and
     * returns the same array in the layout getPlayPercent counts. Example with mediaLen 100, start
     * 5 and end 19: startIndex 1, startTemp 5, stopIndex 3 and endTemp 3, so byte 0 gets 0x0F,
     * byte 1 gets 0xFF and byte 2 gets 0xE0, which is 4 + 8 + 3 = 15 positions.
     */
    public static byte[] intputOneToByteArray(int start, int end, int mediaLen, byte[] b) {
        // Positions are 1-based, so position 0 is treated as position 1.
        if (start == 0)
            start = 1;
        // Clamping to mediaLen keeps bits past the media length unset. A start beyond mediaLen
        // then fails the start <= end check, and nothing changes.
        if (end > mediaLen)
            end = mediaLen;
        // startIndex and stopIndex are 1-based byte indices, the ceiling of position / 8.
        // startTemp and endTemp are 1-based bit positions within those bytes, where 0 stands for
        // the eighth.
        int startIndex = (start + 7) / 8;//数据开始坐标
        int startTemp = start % 8;
        int stopIndex = (end + 7) / 8;//数据结束坐标
        int endTemp = end % 8;
        // An end on a byte boundary, such as 16, must fill through bit 8 of its byte rather than
        // setting no bits.
        if (endTemp == 0)
            endTemp = 8;
        // A null array or an empty range returns b unchanged.
        if (b != null && start <= end) {
            int length = b.length;
            for (int i = startIndex; i <= stopIndex; i++) { //开始遍历字节
                // Byte indices outside 1..b.length are skipped, so a range longer than the array
                // fills only the bytes that exist.
                if (i > 0 && i <= length) {//计算设定值是否属于数组范围
                    // When start and end share a byte, that byte gets only startTemp..endTemp;
                    // otherwise it fills to bit 8. Example: start 8 and end 8 resolve to
                    // inputOneToByte(8, 8), which is 0x01.
                    if (i == startIndex) {
                        //第一个下标
                        if (startTemp == 0)
                            startTemp = 8;
                        b[i - 1] = inputOneToByte(startTemp, (i == stopIndex ? endTemp : 8), b[i - 1]);
                    } else if (i == stopIndex) {
                        //最后一个下标
                        b[i - 1] = inputOneToByte(0, endTemp, b[i - 1]);
                    } else {
                        //中间下标
                        b[i - 1] = inputOneToByte(0, 8, b[i - 1]);
                    }
                }
            }
        }

        return b;
    }

    // 将数组二进制数按位或
    public static byte[] margeByteArray(byte[] b1, byte[] b2) {
        // ORs b2 into b1 in place over the shorter length, so bits from either array survive and
        // any extra bytes of a longer b2 are ignored. b1 is returned, unchanged if either array is
        // null. Example: {0xF0} with {0x0F} gives {0xFF}.
        if (b1 != null && b2 != null) {
            int length = Math.min(b1.length, b2.length);
            for (int i = 0; i < length; i++) {
                b1[i] |= b2[i];
            }
        }
        return b1;
    }

    /**
     * Dispatches on the runtime type to the model-specific variants. A null or any other type does
     * nothing.
     */
    public static void initAndUpdatePlayRateTB(Object object) {
        if (object == null)
            return;
        if (object instanceof BookDetailModel) {
            PlayPercentUtils.initAndUpdatePlayRateTBWithBook((BookDetailModel) object);
        } else if (object instanceof FeifanDetailModel) {
            PlayPercentUtils.initAndUpdatePlayRateTBWithFeifan((FeifanDetailModel) object);
        } else if (object instanceof FindDetailModel) {
            PlayPercentUtils.initAndUpdatePlayRateTBWithFind((FindDetailModel) object);
        } else if (object instanceof ProgramDetailModel) {
            PlayPercentUtils.initAndUpdatePlayRateTBWithProgram((ProgramDetailModel) object);
        }
    }


    /**
     * Inserts the incoming rows from playRateTBS, skipping those already stored for the given unit
     * ids and project type. playRateTBS is modified in place, so the caller sees the removals.
     */
    public static void initAndUpdatePlayRateTB(List<PlayRateTB> playRateTBS, List<Long> unitIdList, int projectType) {
        if (playRateTBS == null || unitIdList == null)
            return;
        // If this query returns null, every incoming row is inserted.
        List<PlayRateTB> playRateTBList = PlayRateTBDaoHelper.getInstance().getPlayRateListByParams(unitIdList, projectType);
        if (playRateTBList != null) {
            for (int i = 0; i < playRateTBList.size(); i++) {
                PlayRateTB playRateTB = playRateTBList.get(i);

                // Null stored ids become 0, so they can be unboxed and compared with the incoming
                // values.
                Long fragmentId = playRateTB.getFragmentId() == null ? 0 : playRateTB.getFragmentId();
                Long albumId = playRateTB.getAlbumId() == null ? 0 : playRateTB.getAlbumId();
                Long bookId = playRateTB.getBookId() == null ? 0 : playRateTB.getBookId();
                Long programId = playRateTB.getProgramId() == null ? 0 : playRateTB.getProgramId();
                String resourceId = playRateTB.getResourceId() == null ? "" : playRateTB.getResourceId();

                for (int j = 0; j < playRateTBS.size(); j++) {
                    PlayRateTB playRateTBNew = playRateTBS.get(j);
                    // Incoming null ids compare as 0 and a null resourceId as "", like stored ones.
                    long fragmentIdNew = playRateTBNew.getFragmentId() == null ? 0 : playRateTBNew.getFragmentId();
                    long albumIdNew = playRateTBNew.getAlbumId() == null ? 0 : playRateTBNew.getAlbumId();
                    long bookIdNew = playRateTBNew.getBookId() == null ? 0 : playRateTBNew.getBookId();
                    long programIdNew = playRateTBNew.getProgramId() == null ? 0 : playRateTBNew.getProgramId();
                    String resourceIdNew = playRateTBNew.getResourceId() == null ? "" : playRateTBNew.getResourceId();
                    // An incoming row counts as already stored only when all five ids are equal.
                    if (fragmentIdNew == fragmentId && albumIdNew == albumId && bookIdNew == bookId
                            && programIdNew == programId && TextUtils.equals(resourceId, resourceIdNew)) {
                        // Removing shifts the later elements, so the inner loop stops here. Each
                        // stored row therefore removes at most one incoming duplicate.
                        playRateTBS.remove(j);
                        break;
                    }
                }
            }
        }
        // Runs even when nothing is left, in which case addData receives an empty list.
        PlayRateTBDaoHelper.getInstance().addData(playRateTBS);
    }
}
