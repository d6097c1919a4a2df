/*
 * Tracks listening progress as a bitmap in which each bit marks one second. Second n lives in byte
 * (n+7)/8-1, counted from the most significant bit. initData sizes the array, intputOneToByteArray
 * sets a played range, margeByteArray ORs two bitmaps together, and getPlayPercent counts the set
 * bits against the total length. The initAndUpdatePlayRateTB overloads create PlayRateTB rows
 * through PlayRateTBDaoHelper. For one detail model they create a per-item row and a merged row
 * with fragment id 0 and op put, each only when its lookup finds nothing. For a list they first
 * drop entries that match existing rows.
 */
package io.zaltevia.lib.basic.ubt;

import android.text.TextUtils;

import io.zaltevia.app.feifan.expose.model.FeifanDetailModel;
import io.zaltevia.app.program.expose.entity.ProgramDetailModel;
import io.zaltevia.baselibrary.bean.common.ProjectResourceIdModel;
import io.zaltevia.baselibrary.utils.StringUtil;
import io.zaltevia.baselibrary.utils.time.TimeUtils;
import io.zaltevia.bean.PlayRateTB;
import io.zaltevia.lib.basic.base.app.BaseLibApplication;
import io.zaltevia.lib.basic.dao.PlayRateTBDaoHelper;
import io.zaltevia.lib.basic.model.BookDetailModel;
import io.zaltevia.lib.basic.model.ContentDetailModel;
import io.zaltevia.lib.basic.model.FindDetailModel;
import io.zaltevia.lib.basic.service.UserService;

import java.util.List;
import java.util.zip.DataFormatException;

public class PlayPercentUtils {

    /**
     * Splits a byte into eight 0/1 values, with array[0] as the most significant bit and array[7]
     * as the least. For example, 0xA0 gives 1,0,1,0,0,0,0,0. Shifting a negative byte sign-extends
     * it, but that does no harm, because only bit 0 is read after each of the eight shifts.
     */
    private static byte[] getBooleanArray(byte b) {
        byte[] array = new byte[8];
        for (int i = 7; i >= 0; i--) {
            array[i] = (byte) (b & 1);
            b = (byte) (b >> 1);
        }
        return array;
    }

    /**
     * 获取播放进度百分比
     *
     * @param length 音频总长度
     * @param arr    用于记录播放的bitmap
     * @return
     */
    public static float getPlayPercent(int length, byte[] arr) {
        float playPos = 0F;
        // Guards the division below, where a zero length would give NaN or Infinity instead of a
        // percentage.
        if (length == 0) {
            return 0;
        }
        // A null bitmap counts as nothing played, so the result is 0.
        if (arr != null) {
            for (int i = 0; i < arr.length; i++) {
                byte b = arr[i];
                playPos = playPos + getPlayPos(b);
            }
        }
        // Played seconds divided by total seconds, times 100. For example, 10 set bits with length
        // 20 gives 50.0. Every set bit in the array is counted; intputOneToByteArray is what
        // clamps its marks to length.
        return playPos / (float) length * 100;
    }

    /**
     * Population count of one byte: the number of 1 entries from getBooleanArray, from 0 to 8.
     */
    private static int getPlayPos(byte b) {
        int length = 0;
        byte[] booleanArray = getBooleanArray(b);
        for (int j = 0; j < booleanArray.length; j++) {
            if (booleanArray[j] == 1) {
                length++;
            }
        }
        return length;
    }

    /**
     * 初始化并更新bitmap
     *
     * @param detailModel
     * @throws DataFormatException
     */
    public static void initAndUpdatePlayRateTB(ContentDetailModel detailModel) throws DataFormatException {
        // A null model does nothing. Otherwise the model type picks op: 2 gives pat, 3 gives pvt,
        // and any other value gives an empty string.
        if (detailModel != null) {
            int infoType = detailModel.type;
            String op = "";
            if (infoType == 2) {
                op = "pat";
            } else if (infoType == 3) {
                op = "pvt";
            }
            // A null uid falls back to 0, so all such calls read and write rows under the same
            // user key 0.
            Long uid = UserService.getInstance().getUserBean().getUid();
            if (uid == null) {
                uid = 0L;
            }

            // Both lookups below key on this id, built from the project type and the book,
            // program, fragment and resource ids. The same model always produces the same key.
            ProjectResourceIdModel prIdModel = new ProjectResourceIdModel.Builder().setProjectType(detailModel.projectType)
                    .setBookId(detailModel.bookId)
                    .setProgramId(detailModel.programId)
                    .setFragmentId(detailModel.fragmentId)
                    .setResourceId(detailModel.resourceId).create();

            //保存播放记录
            PlayRateTB userDataByParams = PlayRateTBDaoHelper.getInstance().getUserDataByParams(uid, prIdModel);

            // Inserts only when no row exists for this user and key. An existing row is never
            // updated here, so its stored values and create time stay as they are.
            if (userDataByParams == null) {
                PlayRateTB playRateTB = new PlayRateTB();
                playRateTB.setOp(op);
                playRateTB.setUid(String.valueOf(uid));
                // The duration is narrowed to int before it is stored as total time.
                playRateTB.setTotalTime((int) detailModel.duration);
                playRateTB.setFragmentId(detailModel.fragmentId);
                playRateTB.setBookId(detailModel.bookId);
                playRateTB.setProgramId(detailModel.programId);
                playRateTB.setAlbumId(detailModel.albumId);
                playRateTB.setResourceId(detailModel.resourceId);
                // secondId wins when it is non-empty; otherwise firstId is used. For example,
                // secondId "" with firstId "7" stores "7".
                playRateTB.setClassifyId(StringUtil.isNotEmpty(detailModel.secondId) ? detailModel.secondId : detailModel.firstId);
                String systemTime = String.valueOf(TimeUtils.getSystemTime(BaseLibApplication.getApplication().getApplicationContext()));
                playRateTB.setCreateTime(systemTime);
                playRateTB.setProjectType(detailModel.projectType);

                PlayRateTBDaoHelper.getInstance().addData(playRateTB);
            }

            //保存合并的播放记录
            if (PlayRateTBDaoHelper.getInstance().getUnitDataByProjectResource(uid, prIdModel) == null) {
                PlayRateTB playRateTBSave = new PlayRateTB();
                playRateTBSave.setUid(String.valueOf(uid));
                playRateTBSave.setTotalTime((int) detailModel.duration);
                playRateTBSave.setBookId(detailModel.bookId);
                playRateTBSave.setProgramId(detailModel.programId);
                playRateTBSave.setAlbumId(detailModel.albumId);
                playRateTBSave.setResourceId(detailModel.resourceId);
                playRateTBSave.setClassifyId(StringUtil.isNotEmpty(detailModel.secondId) ? detailModel.secondId : detailModel.firstId);
                String systemTime = String.valueOf(TimeUtils.getSystemTime(BaseLibApplication.getApplication().getApplicationContext()));
                playRateTBSave.setCreateTime(systemTime);
                // Fragment id 0 together with op put marks this as the merged row. The per-item
                // row instead takes its op from the content type.
                playRateTBSave.setFragmentId(0L);
                playRateTBSave.setOp("put");
                playRateTBSave.setProjectType(detailModel.projectType);
                PlayRateTBDaoHelper.getInstance().addData(playRateTBSave);
            }
        }
    }

    /**
     * 初始化并更新bitmap
     *
     * @param playRateDetailModel 播放详情model
     */
    private static void initAndUpdatePlayRateTBWithBook(BookDetailModel playRateDetailModel) {
        // Follows the same two-row flow as the ContentDetailModel version, but the key comes
        // straight from getPrIdModel(). Only the book id, fragment id, duration and project type
        // are copied; no resource, program, album or classify id is set.
        String op = playRateDetailModel.getType() == 2 ? "pat"
                : playRateDetailModel.getType() == 3 ? "pvt" : "";
        Long uid = UserService.getInstance().getUserBean().getUid();
        if (uid == null) {
            uid = 0L;
        }

        ProjectResourceIdModel prIdModel = playRateDetailModel.getPrIdModel();

        //保存播放记录
        PlayRateTB userDataByParams = PlayRateTBDaoHelper.getInstance().getUserDataByParams(uid, prIdModel);

        if (userDataByParams == null) {
            PlayRateTB playRateTB = new PlayRateTB();
            playRateTB.setOp(op);
            playRateTB.setUid(String.valueOf(uid));
            playRateTB.setTotalTime((int) playRateDetailModel.getDuration());
            playRateTB.setBookId(playRateDetailModel.getBookId());
            playRateTB.setFragmentId(playRateDetailModel.getFragmentId());
            String systemTime = String.valueOf(TimeUtils.getSystemTime(
                    BaseLibApplication.getApplication().getApplicationContext()));
            playRateTB.setCreateTime(systemTime);
            playRateTB.setProjectType(playRateDetailModel.getProjectType());

            PlayRateTBDaoHelper.getInstance().addData(playRateTB);
        }
        //保存合并的播放记录
        if (PlayRateTBDaoHelper.getInstance().getUnitDataByProjectResource(uid, prIdModel) == null) {
            PlayRateTB playRateTBSave = new PlayRateTB();
            playRateTBSave.setUid(String.valueOf(uid));
            playRateTBSave.setTotalTime((int) playRateDetailModel.getDuration());
            playRateTBSave.setBookId(playRateDetailModel.getBookId());
            playRateTBSave.setFragmentId(0L);
            String systemTime = String.valueOf(TimeUtils.getSystemTime(
                    BaseLibApplication.getApplication().getApplicationContext()));
            playRateTBSave.setCreateTime(systemTime);
            playRateTBSave.setOp("put");
            playRateTBSave.setProjectType(playRateDetailModel.getProjectType());

            PlayRateTBDaoHelper.getInstance().addData(playRateTBSave);
        }
    }

    /**
     * 初始化并更新bitmap
     *
     * @param playRateDetailModel 播放详情model
     */
    private static void initAndUpdatePlayRateTBWithFeifan(FeifanDetailModel playRateDetailModel) {
        // Mirrors the book variant field for field, reading its values from a FeifanDetailModel.
        String op = playRateDetailModel.getType() == 2 ? "pat"
                : playRateDetailModel.getType() == 3 ? "pvt" : "";
        Long uid = UserService.getInstance().getUserBean().getUid();
        if (uid == null) {
            uid = 0L;
        }

        ProjectResourceIdModel prIdModel = playRateDetailModel.getPrIdModel();

        //保存播放记录
        PlayRateTB userDataByParams = PlayRateTBDaoHelper.getInstance().getUserDataByParams(uid, prIdModel);

        if (userDataByParams == null) {
            PlayRateTB playRateTB = new PlayRateTB();
            playRateTB.setOp(op);
            playRateTB.setUid(String.valueOf(uid));
            playRateTB.setTotalTime((int) playRateDetailModel.getDuration());
            playRateTB.setBookId(playRateDetailModel.getBookId());
            playRateTB.setFragmentId(playRateDetailModel.getFragmentId());
            String systemTime = String.valueOf(TimeUtils.getSystemTime(
                    BaseLibApplication.getApplication().getApplicationContext()));
            playRateTB.setCreateTime(systemTime);
            playRateTB.setProjectType(playRateDetailModel.getProjectType());

            PlayRateTBDaoHelper.getInstance().addData(playRateTB);
        }
        //保存合并的播放记录
        if (PlayRateTBDaoHelper.getInstance().getUnitDataByProjectResource(uid, prIdModel) == null) {
            PlayRateTB playRateTBSave = new PlayRateTB();
            playRateTBSave.setUid(String.valueOf(uid));
            playRateTBSave.setTotalTime((int) playRateDetailModel.getDuration());
            playRateTBSave.setBookId(playRateDetailModel.getBookId());
            playRateTBSave.setFragmentId(0L);
            String systemTime = String.valueOf(TimeUtils.getSystemTime(
                    BaseLibApplication.getApplication().getApplicationContext()));
            playRateTBSave.setCreateTime(systemTime);
            playRateTBSave.setOp("put");
            playRateTBSave.setProjectType(playRateDetailModel.getProjectType());

            PlayRateTBDaoHelper.getInstance().addData(playRateTBSave);
        }
    }

    /**
     * 初始化并更新bitmap
     *
     * @param playRateDetailModel 播放详情model
     */
    private static void initAndUpdatePlayRateTBWithFind(FindDetailModel playRateDetailModel) {
        // Here op follows getInfoType() rather than getType(). Otherwise the two-row flow matches
        // the other variants, copying the resource id, the media length and a classify id.
        String op = playRateDetailModel.getInfoType() == 2 ? "pat"
                : playRateDetailModel.getInfoType() == 3 ? "pvt" : "";
        Long uid = UserService.getInstance().getUserBean().getUid();
        if (uid == null) {
            uid = 0L;
        }

        ProjectResourceIdModel prIdModel = playRateDetailModel.getPrIdModel();

        //保存播放记录
        PlayRateTB userDataByParams = PlayRateTBDaoHelper.getInstance().getUserDataByParams(uid, prIdModel);
        // Computed before both branches because both rows use them. A missing parent or classify
        // object becomes an empty string.
        String parentId = playRateDetailModel.getParent() == null ? "" : playRateDetailModel.getParent().getId();
        String classifyId = playRateDetailModel.getClassify() == null ? "" : playRateDetailModel.getClassify().getId();

        if (userDataByParams == null) {
            PlayRateTB playRateTB = new PlayRateTB();
            playRateTB.setOp(op);
            playRateTB.setUid(String.valueOf(uid));
            playRateTB.setTotalTime((int) playRateDetailModel.getInfoMediaLength());
            playRateTB.setResourceId(playRateDetailModel.getResourceId());
            // The classify object's id wins when non-empty; otherwise the parent's id is used, and
            // that may itself be empty.
            playRateTB.setClassifyId(StringUtil.isNotEmpty(classifyId) ? classifyId : parentId);
            String systemTime = String.valueOf(TimeUtils.getSystemTime(
                    BaseLibApplication.getApplication().getApplicationContext()));
            playRateTB.setCreateTime(systemTime);
            playRateTB.setProjectType(playRateDetailModel.getProjectType());

            PlayRateTBDaoHelper.getInstance().addData(playRateTB);
        }
        //保存合并的播放记录
        if (PlayRateTBDaoHelper.getInstance().getUnitDataByProjectResource(uid, prIdModel) == null) {
            PlayRateTB playRateTBSave = new PlayRateTB();
            playRateTBSave.setUid(String.valueOf(uid));
            playRateTBSave.setTotalTime((int) playRateDetailModel.getInfoMediaLength());
            playRateTBSave.setResourceId(playRateDetailModel.getResourceId());
            playRateTBSave.setClassifyId(StringUtil.isNotEmpty(classifyId) ? classifyId : parentId);
            String systemTime = String.valueOf(TimeUtils.getSystemTime(
                    BaseLibApplication.getApplication().getApplicationContext()));
            playRateTBSave.setCreateTime(systemTime);
            playRateTBSave.setOp("put");
            playRateTBSave.setProjectType(playRateDetailModel.getProjectType());

            PlayRateTBDaoHelper.getInstance().addData(playRateTBSave);
        }
    }

    /**
     * 初始化并更新bitmap
     *
     * @param playRateDetailModel 播放详情model
     */
    private static void initAndUpdatePlayRateTBWithProgram(ProgramDetailModel playRateDetailModel) {
        // Same two-row flow, copying the fragment, program and album ids. The merged row keeps the
        // program and album ids but sets fragment id 0.
        String op = playRateDetailModel.getType() == 2 ? "pat"
                : playRateDetailModel.getType() == 3 ? "pvt" : "";
        Long uid = UserService.getInstance().getUserBean().getUid();
        if (uid == null) {
            uid = 0L;
        }

        ProjectResourceIdModel prIdModel = playRateDetailModel.getPrIdModel();

        //保存播放记录
        PlayRateTB userDataByParams = PlayRateTBDaoHelper.getInstance().getUserDataByParams(uid, prIdModel);

        if (userDataByParams == null) {
            PlayRateTB playRateTB = new PlayRateTB();
            playRateTB.setOp(op);
            playRateTB.setUid(String.valueOf(uid));
            playRateTB.setTotalTime((int) playRateDetailModel.getDuration());
            playRateTB.setFragmentId(playRateDetailModel.getFragmentId());
            playRateTB.setProgramId(playRateDetailModel.getProgramId());
            playRateTB.setAlbumId(playRateDetailModel.getAlbumId());
            String systemTime = String.valueOf(TimeUtils.getSystemTime(
                    BaseLibApplication.getApplication().getApplicationContext()));
            playRateTB.setCreateTime(systemTime);
            playRateTB.setProjectType(playRateDetailModel.getProjectType());

            PlayRateTBDaoHelper.getInstance().addData(playRateTB);
        }
        //保存合并的播放记录
        if (PlayRateTBDaoHelper.getInstance().getUnitDataByProjectResource(uid, prIdModel) == null) {
            PlayRateTB playRateTBSave = new PlayRateTB();
            playRateTBSave.setUid(String.valueOf(uid));
            playRateTBSave.setTotalTime((int) playRateDetailModel.getDuration());
            playRateTBSave.setProgramId(playRateDetailModel.getProgramId());
            playRateTBSave.setAlbumId(playRateDetailModel.getAlbumId());
            String systemTime = String.valueOf(TimeUtils.getSystemTime(
                    BaseLibApplication.getApplication().getApplicationContext()));
            playRateTBSave.setCreateTime(systemTime);
            playRateTBSave.setFragmentId(0L);
            playRateTBSave.setOp("put");
            playRateTBSave.setProjectType(playRateDetailModel.getProjectType());

            PlayRateTBDaoHelper.getInstance().addData(playRateTBSave);
        }
    }

    /**
     * 初始化bitmap
     *
     * @param length
     * @return
     */
    public static byte[] initData(int length) {
        // One bit per second, rounded up to whole bytes. For example, length 20 gives 3 bytes, or
        // 24 bits, and intputOneToByteArray never sets the last 4. Length 0 gives an empty array.
        int size = (length + 7) / 8; // 获取这些秒数，需要几个字节进行记录
        return new byte[size];
    }

    public static int initDataLength(int length) {
        // Same size rule as initData, for callers that need the byte count without allocating the
        // array.
        int size = (length + 7) / 8; // 获取这些秒数，需要几个字节进行记录
        return size;
    }

    /**
     * 输入每个字节中该对应有播放痕迹的位置
     * s开始 e结束
     *
     * @param s
     * @param e
     * @param b
     * @return
     */
    private static byte inputOneToByte(int s, int e, byte b) {
        // Builds an 8-character mask in which positions s to e (1-based, left to right from the
        // most significant bit) are 1. An s of 0 acts like 1. For example, s=3 and e=5 give
        // 00111000, which is 56.
        StringBuffer sb = new StringBuffer();
        for (int j = 1; j <= 8; j++) {
            if (j >= s && j <= e) {
                sb.append("1");
            } else {
                sb.append("0");
            }
        }
        //经过该方法，返回一个byte字节
        // Gets the Integer that represents the specified String value of the specified radix (base).
        int i = Integer.valueOf(sb.toString(), 2);
        byte b1 = (byte) i;
        // ORing keeps the bits already set in b, so marking a range never clears earlier playback.
        return (byte) (b1 | b);
    }

    /**
     * 输入要标记的内容 s e 指渲染的位置
     *
     * @param s      被标记的开始位置
     * @param e      被标记的结束位置
     * @param length 数组的初始长度
     * @param array  数组
     * @return
     */
    public static byte[] intputOneToByteArray(int s, int e, int length, byte[] array) {
        // Seconds are 1-based here, so a start of 0 is treated as second 1.
        if (s == 0) { //兼容0秒的情况
            s = 1;
        }
        // Clamping the end keeps every mark inside the content length.
        if (e > length) { //结束值不能大于总的长度
            e = length;
        }
        // sA and eA are 1-based byte indexes, which the loop turns into array[i - 1].
        int sA = (s + 7) / 8;  // 起点字节索引
        // A remainder of 0 means the last bit of its byte. For the start this is corrected inside
        // the loop; for the end it is corrected just below.
        int sR = s % 8;  // 余数
        // 终点
        int eA = (e + 7) / 8;  // 终点索引
        int eR = e % 8;  // 余数
        if (eR == 0) {
            eR = 8;
        }
        //执行填充内容
        if (array != null) {
            // A range that is empty after clamping, such as s 25 with length 20, leaves the array
            // unchanged. A null array is returned as null.
            if (s > e) {
                return array;
            }
            int lengthA = array.length;
            // Example with s 3 and e 10: sA is 1, sR 3, eA 2 and eR 2. Byte 0 gets bits 3 to 8
            // (00111111) and byte 1 gets bits 1 to 2 (11000000), which marks 8 seconds.
            for (int i = sA; i <= eA; i++) {
                // Indexes outside the array are skipped, so a bitmap shorter than length is filled
                // only as far as it reaches.
                if (i > 0 && i <= lengthA) {
                    if (i == sA) { //第一个字节
                        if (sR == 0) {
                            sR = 8;
                        }
                        // When the start and end fall in the same byte, the mask runs from sR to
                        // eR; otherwise it runs to the end of the byte.
                        array[i - 1] = inputOneToByte(sR, (i == eA) ? eR : 8, array[i - 1]);
                    } else {
                        if (i == eA) { //最后一个字节
                            // A start of 0 sets every bit from the first, because the mask test j
                            // >= 0 always holds.
                            array[i - 1] = inputOneToByte(0, eR, array[i - 1]);
                        } else {
                            // Bytes strictly between the first and last bytes are filled
                            // completely.
                            array[i - 1] = inputOneToByte(0, 8, array[i - 1]);
                        }
                    }
                }
            }
        }
        // The array passed in is modified in place and returned.
        return array;
    }

    /**
     * 将byteArray2与byteArray1进行合并
     *
     * @param byteArray1
     * @param byteArray2
     */
    public static byte[] margeByteArray(byte[] byteArray1, byte[] byteArray2) {
        // ORs byteArray2 into byteArray1 in place over the shorter length, so seconds played in
        // either bitmap survive. For example, 00001111 | 11000000 gives 11001111. Extra bytes of
        // byteArray2 are dropped. If either array is null, byteArray1 comes back unchanged,
        // possibly null.
        if (byteArray1 != null && byteArray2 != null) {
            int minLength = Math.min(byteArray1.length, byteArray2.length);
            for (int i = 0; i < minLength; i++) {
                byte b1 = byteArray1[i];
                byte b2 = byteArray2[i];
                byteArray1[i] = (byte) (b1 | b2);
            }
        }
        return byteArray1;
    }

    /**
     * 播放详情入口
     *
     * @param object 播放的model
     */
    public static void initAndUpdatePlayRateTB(Object object) {
        if (object == null) {
            return;
        }
        // Routes by runtime type to the matching private variant; any other type does nothing.
        // Overloads are picked by the argument's static type, so a ContentDetailModel declared as
        // Object reaches this method and not the ContentDetailModel overload.
        if (object instanceof BookDetailModel) {
            BookDetailModel detailModel = (BookDetailModel) object;
            initAndUpdatePlayRateTBWithBook(detailModel);
        } else if (object instanceof FeifanDetailModel) {
            FeifanDetailModel feifanDetailModel = (FeifanDetailModel) object;
            initAndUpdatePlayRateTBWithFeifan(feifanDetailModel);
        } else if (object instanceof FindDetailModel) {
            FindDetailModel findDetailModel = (FindDetailModel) object;
            initAndUpdatePlayRateTBWithFind(findDetailModel);
        } else if (object instanceof ProgramDetailModel) {
            ProgramDetailModel programDetailModel = (ProgramDetailModel) object;
            initAndUpdatePlayRateTBWithProgram(programDetailModel);
        }
    }

    /**
     * 批量插入和删除播放记录
     *
     * @param listTB 需要保存到数据库的list
     */
    public static void initAndUpdatePlayRateTB(List<PlayRateTB> listTB, List<Long> needDeletedId, int operate) {
        // Both lists must be non-null; otherwise nothing is filtered and nothing is inserted.
        if (listTB != null && needDeletedId != null) {
            //根据条件获取需要删除的id
            List<PlayRateTB> rateTBList = PlayRateTBDaoHelper.getInstance().getPlayRateListByParams(needDeletedId, operate);
            // Rows fetched by the given ids and the operate value serve only to filter listTB.
            // Whatever remains in listTB is then inserted in one batch.
            if (rateTBList != null) { //有数据需要过滤处理
                for (int i = 0; i < rateTBList.size(); i++) {
                    PlayRateTB playRateTB = rateTBList.get(i);
                    // Null ids become 0 or an empty string on both sides, so a null id and a 0 id
                    // compare as equal.
                    long fragmentId = playRateTB.getFragmentId() == null ? 0L : playRateTB.getFragmentId();
                    long albumId = playRateTB.getAlbumId() == null ? 0L : playRateTB.getAlbumId();
                    long bookId = playRateTB.getBookId() == null ? 0L : playRateTB.getBookId();
                    long programId = playRateTB.getProgramId() == null ? 0L : playRateTB.getProgramId();
                    String resourceId = playRateTB.getResourceId() == null ? "" : playRateTB.getResourceId();
                    for (int j = 0; j < listTB.size(); j++) {
                        PlayRateTB playRateTBDao = listTB.get(j);
                        long fragmentIdTB = playRateTBDao.getFragmentId() == null ? 0L : playRateTBDao.getFragmentId();
                        long albumIdTB = playRateTBDao.getAlbumId() == null ? 0L : playRateTBDao.getAlbumId();
                        long bookIdTB = playRateTBDao.getBookId() == null ? 0L : playRateTBDao.getBookId();
                        long programIdTB = playRateTBDao.getProgramId() == null ? 0L : playRateTBDao.getProgramId();
                        String resourceIdTB = playRateTBDao.getResourceId() == null ? "" : playRateTBDao.getResourceId();
                        // All five ids must match. For example, if listTB holds entries for
                        // fragments 5 and 6 and an existing row matches fragment 5 on every id,
                        // only fragment 6 gets inserted.
                        if (fragmentIdTB == fragmentId && albumIdTB == albumId && bookIdTB == bookId && programIdTB == programId
                                && TextUtils.equals(resourceId, resourceIdTB)) {
                            // Removes the first matching entry from the caller's own list and
                            // stops, so each existing row drops at most one entry. Breaking right
                            // after the remove also keeps the loop from running over shifted
                            // indexes.
                            listTB.remove(j);
                            break;
                        }
                    }
                }
            }
            //批量插入数据
            PlayRateTBDaoHelper.getInstance().addData(listTB);
        }
    }
}
