/*
 * Manages offline downloads and several per-user lists kept in the local database. Download
 * commands are not carried out here. Each create, start, stop and remove call builds an Intent
 * through DownloadService factory methods and passes it to startService. Create calls first write
 * or refresh the matching DownloadPlayListTB playlist row on the caller's thread. Read queries go
 * straight to DownloadV3PermissionHelper, mostly keyed by the current user id from
 * UserBeanHandler. The rest are one-time migrations guarded by flag rows in the Json table, plus
 * refreshes of comma-joined book and fragment id lists fetched on RxJava io threads and stored
 * back as Json rows.
 */
package io.zaltevia.valmeto.service;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.tencent.bugly.crashreport.CrashReport;

import io.zaltevia.baselibrary.api.BaseJavaResponseModel;
import io.zaltevia.baselibrary.utils.LogUtil;
import io.zaltevia.baselibrary.utils.NumberUtil;
import io.zaltevia.baselibrary.utils.ShowToast;
import io.zaltevia.baselibrary.utils.StringUtil;
import io.zaltevia.bean.DownloadAlbum;
import io.zaltevia.bean.DownloadPlayListTB;
import io.zaltevia.bean.DownloadV3;
import io.zaltevia.bean.Json;
import io.zaltevia.bean.LastPlayedAudio;
import io.zaltevia.bean.MediaPlayRecord;
import io.zaltevia.bean.MediaPlayRecordV2;
import io.zaltevia.bean.UserPermissionTB;
import io.zaltevia.bean.downloadLog;
import io.zaltevia.valmeto.api.AlbumProgramListModel;
import io.zaltevia.baselibrary.base.bean.AlbumProgramModel;
import io.zaltevia.valmeto.api.AppApi;
import io.zaltevia.valmeto.api.AppJavaApi;
import io.zaltevia.valmeto.api.BookContentModel;
import io.zaltevia.valmeto.api.BookListResponseModel;
import io.zaltevia.valmeto.api.BookModel;
import io.zaltevia.valmeto.api.FreeBookFragment;
import io.zaltevia.valmeto.api.ProjectResourceIdModel;
import io.zaltevia.valmeto.api.feifan.FeifanApi;
import io.zaltevia.valmeto.api.feifan.FeifanBookListItemModel;
import io.zaltevia.valmeto.contentactivty.send.LimitOpenBookModel;
import io.zaltevia.valmeto.dao.DownloadAlbumDaoHelper;
import io.zaltevia.valmeto.dao.DownloadLogHelper;
import io.zaltevia.lib.basic.dao.DownloadPlayListDaoHelper;
import io.zaltevia.valmeto.dao.DownloadV3PermissionHelper;
import io.zaltevia.lib.basic.dao.JsonDaoHelper;
import io.zaltevia.lib.basic.dao.MediaPlayRecordDaoHelper;
import io.zaltevia.lib.basic.dao.MediaPlayRecordV2DaoHelper;
import io.zaltevia.lib.basic.dao.UserLastPlayedAudioPermissionHelper;
import io.zaltevia.lib.basic.service.UserBookPermissionService;
import io.zaltevia.valmeto.dao.UserPermissionDaoHelper;
import io.zaltevia.valmeto.handler.UserBeanHandler;
import io.zaltevia.valmeto.helper.ProjectResourceHelper;
import io.zaltevia.valmeto.service.user.UserService;
import io.valmeto.sdk.ubt.utils.LUtils;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

/**
 * Holds no download state of its own, only DAO helper references; all state lives in the database
 * and in DownloadService, so callers may use the shared instance from any thread that may touch
 * the DAOs.
 */
public class DownloadManager {
    /**
     * Log tag used by the album program request callbacks.
     */
    private static final String TAG = "DownloadManager";
	/**
	 * Log tag used only by initialize when resetting statuses fails.
	 */
	private static final String LOG_TAG = "DownloadManager";
	//专辑固定Id -- 书籍解读
	public static final long AlbumBookId = 0;
	//专辑出版时间
	public static final long VIPProgramPublishTime = 0;
	//专辑节目ID
	public static final long VIPProgramId = 0;
	//fragmentId
	public static final long VIPFragmentId = 0;
	//专辑ID
	public static final long VIPAlbumId = 0;
	//专辑类型 -1是VIP
	public static final int VIPType = -1;
	//专辑总集数
	public static final int VIPTotalNo = 0;
	//专辑名
	public static final String VIPName = "书籍解读";
	//封面图URL
	public static final String VIPCoverUrl = null;

	/**
	 * Created on the first getInstance call and returned unchanged afterwards.
	 */
	private static DownloadManager sInstance;

	/**
	 * Static but assigned in the constructor, so it is set once the single instance exists; every
	 * method that reads it is an instance method and runs after that.
	 */
	private static DownloadV3PermissionHelper mDaoHelper;
	/**
	 * Playlist DAO the create*Album helpers write through with addData.
	 */
	private final DownloadPlayListDaoHelper mAlbumDaoHelper;

	/**
	 * Private so the only way to obtain an instance is getInstance.
	 */
	private DownloadManager() {
		mDaoHelper = DownloadV3PermissionHelper.getInstance();
		mAlbumDaoHelper = DownloadPlayListDaoHelper.getInstance();
	}

	/**
	 * 创建专辑
	 */
	private void createDownloadAlbum(long userId, long albumId, int totalNo, String albumName, int type,
        String bookCoverUrl, int projectType) {
		// The playlist lookup key for a normal album carries only the project type and album id.
		ProjectResourceIdModel model = new ProjectResourceIdModel.Builder().setProjectType(projectType).setAlbumId(
				albumId).create();
		// The lookup uses the current user id from UserBeanHandler; when a row matches, the
		// setters below overwrite its fields, and a new row is built only when none matches.
		DownloadPlayListTB data = DownloadPlayListDaoHelper.getInstance()
            .getDataByClassify(UserBeanHandler.getUserId(),
            model);
		if (data == null) {
			data = new DownloadPlayListTB();
		}

		// The playlist table stores the user id as a string, so the long is converted here.
		data.setUserId(String.valueOf(userId));
		data.setAlbumId(albumId);
		data.setTotalNo(totalNo);
		data.setAlbumName(albumName);
		data.setType(type);
		data.setBookCoverUrl(bookCoverUrl);
		data.setProjectType(projectType);
		// Persists the row whether it was found or newly built.
		mAlbumDaoHelper.addData(data);
	}

	/**
	 * 创建每日一听专辑
	 *
	 * @param userId    用户ID
	 * @param classifyId 每日一听专辑ID
	 * @param classifyName  每日一听专辑名
	 * @param bookCoverUrl 封面图URL
	 * @param projectType 专辑类型
	 */
	private long createDownloadEveryDayAlbum(String userId, String classifyId, String classifyName, String bookCoverUrl, int projectType) {
		// Every-day playlists are keyed by project type and classifyId rather than an album id.
		ProjectResourceIdModel model = new ProjectResourceIdModel.Builder()
				.setProjectType(projectType)
				.setClassifyId(classifyId)
				.create();

		// Same reuse-or-create rule as createDownloadAlbum, looked up for the current
		// UserBeanHandler user.
		DownloadPlayListTB data = DownloadPlayListDaoHelper.getInstance().getDataByClassify(UserBeanHandler.getUserId(), model);
		if (data == null) {
			data = new DownloadPlayListTB();
		}
		data.setUserId(userId);
		data.setBookCoverUrl(bookCoverUrl);
		data.setClassifyId(classifyId);
		data.setClassifyName(classifyName);
		data.setProjectType(projectType);
		mAlbumDaoHelper.addData(data);
		// The result is always 0 and createEveryDayDownload ignores it.
		return 0;
	}

    /**
     * 创建非凡的专辑
     */
    private void createDownloadFeifanAlbum(String userId, String speakerId, String speakerName,
						String bookCoverUrl, String albumSummary, int projectType) {
		// Feifan playlists are keyed by project type and speakerId, so all programs of one speaker
		// share a single playlist row.
		ProjectResourceIdModel model = new ProjectResourceIdModel.Builder().setProjectType(projectType).setSpeakerId(speakerId).create();
		DownloadPlayListTB data = DownloadPlayListDaoHelper.getInstance().getDataByClassify(UserBeanHandler.getUserId() ,model);
		if (data == null) {
			data = new DownloadPlayListTB();
		}

        data.setUserId(userId);
		data.setBookCoverUrl(bookCoverUrl);
		data.setSpeakerId(speakerId);							//主播的id
		data.setSpeakerName(speakerName);
		data.setAlbumSummary(albumSummary);
		data.setProjectType(projectType);
		mAlbumDaoHelper.addData(data);
	}

	/**
	 * 获取专辑ID不重复的下载列表
	 */
	private List<DownloadV3> getAlbumIds(List<DownloadV3> downloads) {
		// The comparator treats two downloads as equal when their album ids match, so the TreeSet
		// keeps only the first download seen per album and orders the result by album id; for
		// album ids 5, 3, 5, 7 the result has three entries, for 3, 5 and 7. getAlbumId must be
		// non-null because compareTo is called on it.
		Set<DownloadV3> set = new TreeSet(new Comparator<DownloadV3>() {
			@Override
			public int compare(DownloadV3 o1, DownloadV3 o2) {
				return o1.getAlbumId().compareTo(o2.getAlbumId());
			}
		});
		set.addAll(downloads);
		List<DownloadV3> list = new ArrayList<DownloadV3>(set);
		return list;
	}

	/**
	 * Lazy creation on first use; later calls get the same object.
	 */
	public static DownloadManager getInstance() {
		if (sInstance == null) {
			sInstance = new DownloadManager();
		}

		return sInstance;
	}

	/**
	 * 异常处理
	 */
	private void handleError(Throwable throwable) {
		// A null throwable is ignored so callers can pass any error straight through.
		if (throwable == null) {
			return;
		}
		throwable.printStackTrace();
		// Besides printing the stack trace, the error is sent to Bugly crash reporting as a caught
		// exception, so the app keeps running.
		CrashReport.postCatchedException(throwable);
	}

	/**
	 * 请求获取设置 专辑中节目 duration 和 publishTime
	 *
	 * @param context 上下文
	 * @param albumId 专辑ID
	 * @param missFieldDownloads 缺少 duration 和 publishTime 的节目
	 */
    private void requestAlbumProgramList(final Context context, final Long albumId, final List<DownloadV3> missFieldDownloads) {

        // The album id is emitted on an io thread so the network call in flatMap runs off the main
        // thread; results are delivered on the main thread through observeOn.
        Observable.just(albumId)
				.subscribeOn(Schedulers.io())
				.flatMap(new Function<Long, ObservableSource<AlbumProgramListModel>>() {
					@Override
					public ObservableSource<AlbumProgramListModel> apply(Long aLong) throws Exception {
						// Requests page 1 with a page size of 1000, so only programs returned in
						// that single page can fill missing fields.
						return AppApi.getAlbumPlayList(context,
								UserService.getInstance().getUserBean().getToken(),
								albumId,
								1,
								1000);
					}
				})
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Observer<AlbumProgramListModel>() {

					@Override
					public void onSubscribe(Disposable d) {
						LogUtil.i(TAG, "Observable------->onSubscribe");
					}

					@Override
					public void onNext(AlbumProgramListModel albumProgramListModel) {
						LogUtil.i(TAG, "Observable------->onNext");
						//遍历专辑中所有节目
                        for (AlbumProgramModel albumProgramModel : albumProgramListModel.programs) {
							//遍历下载列表中所有节目
                            for (DownloadV3 download : missFieldDownloads) {
								// A download matches a program only when album id, program id and
								// fragment id all agree; the break means each program fills at
								// most one download, the first match in the list.
								if (albumId.equals(download.getAlbumId()) && download.getProgramId() == albumProgramModel.getId()
										&& download.getFragmentId() == albumProgramModel.getFragmentId()) {
									//专辑和节目都相同，设置duration和publishTime
									download.setDuration(albumProgramModel.getDuration());
									download.setProgramPublishTime(albumProgramModel.getPublishTime());
									break;
								}
							}
						}
					}

					@Override
					public void onError(Throwable e) {
						// On error only a toast and a log line appear; onComplete is not called,
						// so nothing from this request is saved.
						ShowToast.Short(context, e.getMessage());
						LogUtil.i(TAG, "Observable------->onError");
					}

					// updateDatas receives the whole shared list passed in by
					// batchUpdateMissingFieldDownloads, so each album's completion writes back
					// every entry, including those filled by other albums' requests.
					@Override
					public void onComplete() {
						//duration和publishTime数据设置完成,保存到数据库
						mDaoHelper.updateDatas(missFieldDownloads);
						LogUtil.i(TAG, "Observable------->onComplete: " + System.currentTimeMillis());
					}
				});
	}

	/**
	 * 重置下载状态：状态为 1 或 2 的下载改为 0
	 */
	private void resetDownloadsStatus() {
		// Only the current user's downloads are reset.
		List<DownloadV3> downloads = mDaoHelper.getAllData(UserBeanHandler.getUserId());
		for (DownloadV3 download : downloads) {
			int status = download.getStatus();
			// Downloads with status 1 or 2 are set to 0 and saved one by one; every other status,
			// including 3, is left as is.
			if (status == 2 || status == 1) {
				download.setStatus(0);
				mDaoHelper.addData(download);
			}
		}
	}

	/**
	 * 批量将下载的文件分配到首位用户下
	 */
	public void batchBindDownloadDataToFirstUser() {
		//读取用户信息
		Long uid;
		String userId = "";
		// The user id is taken only from a logged-in user with a positive uid; otherwise it stays
		// empty and the method returns below.
		if (UserService.getInstance().isLoggedIn() && (uid = UserService.getInstance().getUserBean().getUid()) != null && uid > 0) {
			userId = String.valueOf(uid);
		}
		if (StringUtil.isNullOrEmpty(userId)) {
			return;
		}

		// The STATE_1001 Json row is the run-once flag: if its data is "1" the method returns at
		// once, and it is set to "1" only at the very end, so an exception midway leaves it unset
		// and the whole binding repeats on the next call.
		Json isFirstUserJson = JsonDaoHelper.getInstance().getDataById("STATE_1001");
		if (isFirstUserJson == null) {
			isFirstUserJson = new Json();
			isFirstUserJson.setData_type("STATE_1001");
		}
		String isFirstUserBoolean = "0";
		if (StringUtil.isNotEmpty(isFirstUserJson.getData()) && "1".equals(isFirstUserJson.getData())) {
			isFirstUserBoolean = "1";
		}
		if ("1".equals(isFirstUserBoolean)) {
			return;
		}

		List<UserPermissionTB> userPermissionTBList = new ArrayList<UserPermissionTB>();
		// getAllData is called without a user id, so every stored download row is bound to the
		// current user.
		List<DownloadV3> downloads = DownloadV3PermissionHelper.getInstance().getAllData();
		if (downloads != null && downloads.size() > 0) {
			for (int i = 0; i < downloads.size(); i ++) {
				UserPermissionTB item = new UserPermissionTB();
				item.setUserId(userId);
				// Download rows get permission type 2 and last-played rows below get type 3; in
				// both cases the index id is the source row id as a string.
				item.setType(2);
				item.setIndexId(String.valueOf(downloads.get(i).getId()));
				// Each item takes its own current time in milliseconds, so times within one batch
				// may differ slightly.
				item.setCreateTime(String.valueOf(System.currentTimeMillis()));
				userPermissionTBList.add(item);
			}
		}
		List<LastPlayedAudio> lastPlayedAudioList = UserLastPlayedAudioPermissionHelper.getInstance().getAllData();
		if (lastPlayedAudioList != null && lastPlayedAudioList.size() > 0) {
			for (int i = 0; i < lastPlayedAudioList.size(); i ++) {
				UserPermissionTB item = new UserPermissionTB();
				item.setUserId(userId);
				item.setType(3);
				item.setIndexId(String.valueOf(lastPlayedAudioList.get(i).getId()));
				item.setCreateTime(String.valueOf(System.currentTimeMillis()));
				userPermissionTBList.add(item);
			}
		}
		if (userPermissionTBList.size() > 0) {
			// All permission rows are written together in one transaction, and nothing is written
			// when both source tables are empty.
			UserPermissionDaoHelper.getInstance().insertOrReplaceInTx(userPermissionTBList);
		}

		List<DownloadAlbum> albumList = DownloadAlbumDaoHelper.getInstance().getAllData();
		if (albumList != null && albumList.size() > 0) {
			List<DownloadPlayListTB> list = new ArrayList<>();
			for (int i = 0; i < albumList.size(); i ++) {
				DownloadAlbum item = albumList.get(i);
				if (item != null) {
					DownloadPlayListTB old = new DownloadPlayListTB();
					String classifyId = item.getClassifyId();
					// Old album rows without a classifyId keep their id as albumId; rows with one
					// get albumId 0 and are identified by classifyId instead. For example, an item
					// with id 42 and no classifyId becomes albumId 42, while one with classifyId
					// "7" becomes albumId 0 with classifyId "7".
					old.setAlbumId(StringUtil.isNullOrEmpty(classifyId) ? item.getId() : 0L);
					old.setClassifyId(classifyId);
					old.setAlbumName(item.getAlbumName());
					old.setClassifyName(item.getClassifyName());
					old.setDataType(item.getDataType());
					old.setType(item.getType());
					old.setTotalNo(item.getTotalNo());
					old.setBookCoverUrl(item.getBookCoverUrl());
					old.setUserId(userId);
					list.add(old);
				}
			}
			if (list.size() > 0) {
				// The converted playlist rows are saved in one call, owned by the current user id.
				DownloadPlayListDaoHelper.getInstance().addAllData(list);
			}
		}


		//标记已绑定，不再重复执行
		isFirstUserJson.setData("1");
		// Saving the flag here makes later calls return at the first check.
		JsonDaoHelper.getInstance().addData(isFirstUserJson);
	}

	/**
	 * 另开线程批量将下载的文件分配到首位用户下
	 */
	public void batchBindDownloadDataToFirstUserOnThread() {
	    // Runs the binding on a new plain thread so the caller is not blocked; the two log lines
	    // record start and end times.
	    new Thread(new Runnable() {
	        @Override
	        public void run() {
				LUtils.i("Test-Time", "batchUpdateUserData--batchBindDownloadDataToFirstUser--start:" + System.currentTimeMillis());
                batchBindDownloadDataToFirstUser();
				LUtils.i("Test-Time", "batchUpdateUserData--batchBindDownloadDataToFirstUser--end:" + System.currentTimeMillis());
	        }
        }).start();
	}

	/**
	 * 原有的播放记录迁移到最新播放记录表中
	 * (播放记录所属的专辑所属者为当前登录用户，不是当前登录用户可以当成未登录用户处理)
	 */
	public void batchMovePlayRecordDataToNewTable() {
		//读取用户信息
		Long uid;
		String userId = "";
		// Same logged-in check as batchBindDownloadDataToFirstUser; without a positive uid nothing
		// is migrated and the old table is left alone.
		if (UserService.getInstance().isLoggedIn() && (uid = UserService.getInstance().getUserBean().getUid()) != null && uid > 0) {
			userId = String.valueOf(uid);
		}
		if (StringUtil.isNullOrEmpty(userId)) {
			return;
		}
		// The role's status value is copied into every migrated record.
		UserService.UserRoleEnum userRole = UserService.getInstance().getUserRole();

		String freeFragmentIds = "";
		// DATA_502 holds the comma-joined free fragment id list written by updateFreeBookFromDB,
		// updateFreeBookFromNet and updateBookFragment; the migration uses whatever value is
		// stored at this moment, or an empty string.
		Json free = JsonDaoHelper.getInstance().getDataById("DATA_502");
		if (free != null && StringUtil.isNotEmpty(free.getData())) {
			freeFragmentIds = free.getData();
		}

		List<MediaPlayRecord> mediaPlayRecordList = MediaPlayRecordDaoHelper.getInstance().getAllDataOrderDescByLimit();
		if (mediaPlayRecordList != null && mediaPlayRecordList.size() > 0) {
			List<MediaPlayRecordV2> list = new ArrayList<>();
			for (int i = 0; i < mediaPlayRecordList.size(); i ++) {
				MediaPlayRecord oldData = mediaPlayRecordList.get(i);
				if (oldData != null) {
					MediaPlayRecordV2 newData = new MediaPlayRecordV2();
					newData.setUserId(userId);
					// Every migrated record gets the migration time as its create time, while last
					// play time and position come from the old record.
					newData.setCreateTime(String.valueOf(System.currentTimeMillis()));
					newData.setLast_play_time(oldData.getLast_play_time());
					newData.setPosition(oldData.getPosition());
					newData.setUser_state(userRole.status);

					String resourceId = oldData.getResource_id();
					// Old records without a resource id are kept only when their fragment id
					// string is numeric; a record with a non-numeric fragment id is dropped.
					if (StringUtil.isNullOrEmpty(resourceId)) {
						String fragmentIdStr = oldData.getFragment_id();
						if (NumberUtil.isNumber(fragmentIdStr)) {
							Long fragmentId = Long.parseLong(fragmentIdStr);
							if (fragmentId != null) {
								// is_free starts at 2 and becomes 1 only for a positive fragment
								// id that UserBookPermissionService.isIdInList finds in the stored
								// free list.
								newData.setIs_free(2);
								if (fragmentId > 0 && StringUtil.isNotEmpty(freeFragmentIds) && UserBookPermissionService.isIdInList(fragmentId, freeFragmentIds)) {
									newData.setIs_free(1);
								}
								newData.setFragmentId(fragmentId);
								list.add(newData);
							}
						}
					} else {
						// Records with a resource id keep it and get neither a fragment id nor an
						// is_free value.
						newData.setResourceId(resourceId);
						list.add(newData);
					}
				}
			}
			// The new rows go in one transaction, and the old table is emptied whenever it had
			// records, even if none converted; with no flag row, emptying the old table is what
			// stops a second run from migrating anything.
			if (list.size() > 0) {
				MediaPlayRecordV2DaoHelper.getInstance().addDataInTx(list);
			}
			//删除旧表记录
			MediaPlayRecordDaoHelper.getInstance().deleteAll();
		}
	}

	/**
	 * 另开线程原有的播放记录迁移到最新播放记录表中
     * (播放记录所属的专辑所属者为当前登录用户，不是当前登录用户可以当成未登录用户处理)
	 */
	public void batchMovePlayRecordDataToNewTableOnThread() {
		// Background variant of batchMovePlayRecordDataToNewTable with start and end time logging.
		new Thread(new Runnable() {
			@Override
			public void run() {
				LUtils.i("Test-Time", "batchUpdateUserData--batchMovePlayRecordDataToNewTableOnThread--start:" + System.currentTimeMillis());
				batchMovePlayRecordDataToNewTable();
				LUtils.i("Test-Time", "batchUpdateUserData--batchMovePlayRecordDataToNewTableOnThread--end:" + System.currentTimeMillis());
			}
		}).start();
	}

	/**
	 * 更新下载信息到下载日志中
	 */
	public void batchUpdateDownloadInfoToDownloadLog() {
		// The STATE_1002 Json row is the run-once flag for this update, read and written the same
		// way as STATE_1001.
		Json downloadLogStatusFlagJson = JsonDaoHelper.getInstance().getDataById("STATE_1002");
		if (downloadLogStatusFlagJson == null) {
			downloadLogStatusFlagJson = new Json();
			downloadLogStatusFlagJson.setData_type("STATE_1002");
		}
		String updateDownloadInfoToDownloadLogBoolean = "0";
		if (StringUtil.isNotEmpty(downloadLogStatusFlagJson.getData()) && "1".equals(downloadLogStatusFlagJson.getData())) {
			updateDownloadInfoToDownloadLogBoolean = "1";
		}
		if ("1".equals(updateDownloadInfoToDownloadLogBoolean)) {
			return;
		}

		//更新下载历史表中下载完成列表到下载日志
		List<DownloadV3> downloadComplete = DownloadV3PermissionHelper.getInstance().getByStatus(3);
		// Rows with status 3 are treated as completed; every stored download log is loaded so each
		// can be matched against them by URL.
		List<downloadLog> localDownloadLogList = DownloadLogHelper.getInstance().loadAll();
		if (downloadComplete != null && downloadComplete.size() > 0) {
			for (int i=0; i < downloadComplete.size(); i ++) {
				DownloadV3 item = downloadComplete.get(i);
				String downloadUrl = item.getUrl();
				String downloadLocalPath = item.getLocalPath();
				for (int j = 0; j< localDownloadLogList.size(); j ++) {
					// Each completed download needs a non-null URL, since equals is called on it;
					// only the first log with the same URL gets the local path and status 3, then
					// the inner loop stops.
					if (downloadUrl.equals(localDownloadLogList.get(j).getUrl())) {
						localDownloadLogList.get(j).setLocalPath(downloadLocalPath);
						localDownloadLogList.get(j).setStatus(3);
						break;
					}
				}
			}
		}
		//保存下载日志
		DownloadLogHelper.getInstance().addDataInTx(localDownloadLogList);

		//标记已更新，不再重复执行
		downloadLogStatusFlagJson.setData("1");
		// The flag is saved after the logs, so a failure while saving them leaves the update to
		// run again next time.
		JsonDaoHelper.getInstance().addData(downloadLogStatusFlagJson);
		LUtils.i("Test-Time", "batchUpdateUserData--batchUpdateDownloadInfoToDownloadLog:" + System.currentTimeMillis());
    }

	/**
	 * 批量修改为缺失duration和publish_time字段的download数据
	 *
	 * @param context 上下文
	 */
	public void batchUpdateMissingFieldDownloads(final Context context) {
        // Works on a new thread; when no download of the current user lacks duration or publish
        // time, it returns before any request.
        new Thread(new Runnable() {
            @Override
            public void run() {
				//1.从数据库查询出缺失duration和publish_time字段的download数据
				List<DownloadV3> downloads = mDaoHelper.getMissingFieldDownloads(UserBeanHandler.getUserId());
				if (downloads == null || downloads.size() == 0) {
					return;
				}

				//2.从缺失字段的download数据中筛选出不重复的专辑
				List<DownloadV3> albumDownloads = getAlbumIds(downloads);

				// 3.请求获取更新字段
				for (DownloadV3 download : albumDownloads) {
					// One request per distinct album, each given the full list of incomplete
					// downloads; the album id check inside the callback limits which entries each
					// response can fill.
					requestAlbumProgramList(context, download.getAlbumId(), downloads);
				}
            }
        }).start();
    }

	/**
	 * Steps run in this order on one new thread: the log update and the database-based free book
	 * update finish synchronously first, then the three network refreshes are started, and each
	 * returns at once and completes later on its own io thread, in no fixed order. Because
	 * updateFreeBookFromDB runs first, a later network result for the same Json rows replaces what
	 * it wrote.
	 */
	public void batchUpdateUserData(final Context context) {
		//另开线程进行批量处理用户相关的数据
		new Thread(new Runnable() {
			@Override
			public void run() {
				LUtils.i("Test-Time", "batchUpdateUserData--start:" + System.currentTimeMillis());
                //更新下载历史表中下载完成列表到下载日志
                batchUpdateDownloadInfoToDownloadLog();
				//更新免费书籍
				updateFreeBookFromDB();
				updateFreeBookFromNet(context);
				updateFeifanFreeBookFromNet(context);
                //更新各权益的特殊解锁书籍
                updateLimitBook();
			}
		}).start();
	}

    /**
     * 判断下载是否已完成
     *
     * @param userId 用户ID
     * @param resourceId 资源ID
     * @param classifyId 专辑ID
     * @return 是否已完成
     */
    public boolean checkIsFindDownloadComplete(long userId, String resourceId, String classifyId) {
        // The key uses the FIND project type with classifyId and resourceId, and the lookup uses
        // the current user id from UserBeanHandler.
        ProjectResourceIdModel model = new ProjectResourceIdModel.Builder().setProjectType(ProjectResourceHelper.ProjectTypeValue.FIND).setClassifyId(classifyId).setResourceId(resourceId).create();
        DownloadV3 download = DownloadV3PermissionHelper.getInstance().getDataByResourceId(UserBeanHandler.getUserId(), model);
        // True only when a matching row exists and has status 3; a missing row or any other status
        // gives false.
        if (download != null && download.getStatus() == 3) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Stop all downloads and stop the download service.
     */
    public void cleanUp(Context context) {
        // The stop-all command is sent to DownloadService as a service start request before the
        // service itself is stopped.
        stopAll(context);
        Intent intent = new Intent(context, DownloadService.class);
        context.stopService(intent);
    }

    /**
     * 创建下载
     *
     * @param context
     * @param userId 用户ID
     * @param albumId 专辑ID
     * @param bookId 书籍ID
     * @param fragmentId 章节ID
     * @param programId 节目ID
     * @param programPublishTime 节目的发布时间
     * @param remoteFileSize 节目大小
     * @param totalNo 节目总数
     * @param type   专辑类型
     * @param albumName 专辑名
     * @param fragmentName 章节名
     * @param programName 节目名
     * @param bookCoverUrl 封面图URL
     * @param localUrl 保存的本地目录
     * @param remoteUrl 远程文件地址,为空则不下载
     * @param isFree 是否是免费数据
     * @param status 下载状态
     * @param projectType 专辑类型
     */
    public void createDownload(Context context, long userId, long albumId, long bookId, long fragmentId,
                               long programId, long programPublishTime, long remoteFileSize,
                               int totalNo, int type, String albumName, String fragmentName, String programName,
                               String bookCoverUrl, String localUrl, String remoteUrl,
                               boolean isFree, int status, int projectType) {
        // A null or empty remote URL makes the call do nothing, not even write the playlist row.
        if (TextUtils.isEmpty(remoteUrl)) {
            return;
        }
        // The playlist row is written on the caller's thread before the download command is sent;
        // userId reaches only this row and is not part of the intent.
        createDownloadAlbum(userId, albumId, totalNo, albumName, type, bookCoverUrl, projectType);
        Intent intent = DownloadService.createCreateDownloadIntent(context, albumId, bookId, fragmentId, programId, programPublishTime, remoteFileSize,
                fragmentName, programName, remoteUrl, localUrl, bookCoverUrl,
                isFree, status, projectType);
        // The service receives the download through this intent and handles it on its own.
        context.startService(intent);
    }

    /**
     * 创建下载--每日一听
     *  @param context
     * @param userId 用户ID
     * @param fragmentId 单日一听音频ID
     * @param classifyName 每日一听专辑名
     * @param fragmentName 音频名
     * @param fragmentFileName 音频文件名
     * @param bookCoverUrl 封面图URL
     * @param localUrl 保存的本地目录
     * @param remoteUrl 远程文件地址,为空则不下载
     * @param dataType 数据类型
     * @param classifyId 每日一听专辑ID
     * @param projectType 专辑类型
     */
    public void createEveryDayDownload(Context context, long userId, long fragmentId, String classifyName, String fragmentName,
						String fragmentFileName, String bookCoverUrl, String localUrl, String remoteUrl,
						String dataType, String classifyId, int projectType) {
        // As in createDownload, an empty remote URL returns before any database write.
        if (TextUtils.isEmpty(remoteUrl)) {
            return;
        }
        createDownloadEveryDayAlbum(String.valueOf(userId), classifyId, classifyName, bookCoverUrl, projectType);	//创建 download_playList
        // Every-day downloads are always marked not free, whatever the caller passes elsewhere.
        Intent intent = DownloadService.createCreateEveryDayDownloadIntent(context, fragmentId, remoteUrl, localUrl,
                bookCoverUrl, false, dataType, classifyId, fragmentName, fragmentFileName, projectType);
        context.startService(intent);
    }

	/**
	 * 创建下载--非凡
	 *  @param context
	 *  @param userId 用户ID
	 *  @param speakerId 主播id
	 *  @param bookId 书籍ID
	 *  @param fragmentId 章节ID
	 *  @param programId 节目id
	 *  @param speakerName 主播名
	 *  @param bookCoverUrl 封面图URL
	 *  @param albumSummary 专辑简介
	 *  @param programTitle 节目名
	 *  @param albumName 专辑名
	 *  @param localUrl 保存的本地目录
	 *  @param fileUrl 远程文件地址,为空则不下载
	 *  @param isFree 是否是免费数据
	 *  @param projectType 专辑类型
	 */
	public void createFeifanDownload(Context context, long userId,
						String speakerId,
						long bookId, long fragmentId,
						long programId,
						String speakerName,
						String bookCoverUrl,
						String albumSummary,
						String programTitle, String albumName,
						String localUrl, String fileUrl,
						boolean isFree, int projectType) {
        // An empty file URL returns before the speaker playlist row is written.
        if (TextUtils.isEmpty(fileUrl)) {
            return;
        }
		createDownloadFeifanAlbum(String.valueOf(userId), speakerId,	//创建 download_playList
				speakerName, bookCoverUrl, albumSummary, projectType);
		// The speaker id links the download to the playlist row written just above.
		Intent intent = DownloadService.createCreateFeifanDownloadIntent(context, speakerId,
				bookId, fragmentId, programId, programTitle, albumName,
				localUrl, fileUrl, isFree, projectType);
		context.startService(intent);
	}

    /**
     * 获取所有下载列表
     */
    public List<DownloadV3> getAllDownloads() {
        // All downloads of the current user, whatever their status.
        return mDaoHelper.getAllData(UserBeanHandler.getUserId());
    }

    /**
     * 获取所有下载完成列表
     */
    public List<DownloadV3> getCompletedDownloads() {
        // The completed and incomplete lists both come from DAO queries for the current user id.
        return mDaoHelper.getCompletedDownloads(UserBeanHandler.getUserId());
    }

    /**
     * 获取所有未完成下载列表
     */
    public List<DownloadV3> getIncompletedDownloads() {
        return mDaoHelper.getIncompletedDownloads(UserBeanHandler.getUserId());
    }

    /**
     * 获取本地路径
     *
     * @param userId 用户ID
     * @param resourceId 资源ID
     * @param projectType 专辑类型
     * @param fragmentId 章节ID
     * @return 如果不存在则为空
     */
    public String getLocalFilePath(long userId, String resourceId, int projectType, long fragmentId) {
        // The key combines project type, resource id and fragment id, and the lookup uses the
        // userId argument given here.
        ProjectResourceIdModel model = new ProjectResourceIdModel.Builder().setProjectType(projectType).setResourceId(resourceId).setFragmentId(fragmentId).create();
		DownloadV3 data = mDaoHelper.getDataByResourceId(userId, model);
		// Return if existed download completed item.
		if (data != null && data.getStatus() == 3) {
			// A record with status 3 counts only if its file still exists on disk.
			String localFilePath = data.getLocalPath();
			File file = new File(localFilePath);
			if (file.exists()) {
				return localFilePath;
			}
			// 本地文件已不存在，重置下载记录
			data.setDownloadedSize(0L);
			data.setFileSize(0L);
			// When the file is gone, the sizes are zeroed and status becomes -1 with a message, so
			// later calls here and to isDownloadCompleted no longer treat the record as complete.
			data.setStatus(-1);
			data.setMessage("下载文件被删除");
			mDaoHelper.addData(data);
		}

		// Null when there is no record, it is not complete, or its file was deleted.
		return null;
	}

    public void initialize(Context context) {
        // Statuses are reset before the service starts so leftover 1 or 2 states are cleared
        // first; any exception is logged and swallowed, which also skips starting the service if
        // the reset fails.
        try {
            // 重置未完成下载的状态后启动下载服务
            resetDownloadsStatus();
            Intent intent = new Intent(context, DownloadService.class);
            context.startService(intent);
        } catch (Exception e) {
            LogUtil.e(LOG_TAG, "Error occurs when resetting download status." + e);
        }
    }

    /**
     * 判断是否已经下载
     *
     * @param userId 用户ID
     * @param resourceId 资源ID
     * @param classifyId 专辑ID
     */
    public boolean isAdded(long userId, String resourceId, String classifyId) {
        // Uses the FIND project type with classifyId and resourceId, with no user id in the query.
        ProjectResourceIdModel model = new ProjectResourceIdModel.Builder().setProjectType(ProjectResourceHelper.ProjectTypeValue.FIND).setClassifyId(classifyId).setResourceId(resourceId).create();
        DownloadV3 download = mDaoHelper.getDataInClassifyByResourceId(model);
        // Any matching row counts, whatever its status, unlike isDownloadCompleted.
        return download != null;
	}

	/**
	 * 判断文件是否已经下载
	 *
	 * @param userId 用户ID
	 * @param projectType 专辑类型
	 * @param resourceId 资源ID
	 * @param fragmentId 章节ID
     */
	public boolean isDownloadCompleted(long userId, int projectType, long fragmentId, String resourceId) {
        // The key combines project type, resource id and fragment id, queried for the given
        // userId.
        ProjectResourceIdModel model = new ProjectResourceIdModel.Builder().setProjectType(projectType).setResourceId(resourceId).setFragmentId(fragmentId).create();
		DownloadV3 download = mDaoHelper.getDataByResourceId(userId, model);
		// Only status 3 counts as completed.
		if (download != null && download.getStatus() == 3) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * 删除下载
	 *
	 * @param context
     * @param model 资源id的参数封装
	 */
	public void removeDownload(Context context, ProjectResourceIdModel model) {
		// Only fragmentId, resourceId and projectType are taken from the model; the service
		// locates the download to remove from them.
		Intent intent = DownloadService.createRemoveDownloadIntent(context, model.fragmentId, model.resourceId, model.projectType);
		context.startService(intent);
	}

	/**
	 * 批量更新书籍章节数据
	 */
	@SuppressLint("CheckResult")
    public void updateBookFragment(final Json free_book, final StringBuffer bookIds, final Json free_fragment, final StringBuffer fragmentIsFreeId) {
        // Called by updateFreeBookFromNet with buffers already holding network ids; this request
        // adds ids from the free fragment endpoint to them and then saves both Json rows. With no
        // observeOn, the callback and its database writes run on the io thread.
        Observable.just(1)
				.subscribeOn(Schedulers.io())
				.flatMap(new Function<Integer, ObservableSource<BaseJavaResponseModel<List<FreeBookFragment>>>>() {
					@Override
					public ObservableSource<BaseJavaResponseModel<List<FreeBookFragment>>> apply(Integer integer) throws Exception {
						return AppJavaApi.getFreeFragments();
					}
				}).subscribe(new Consumer<BaseJavaResponseModel<List<FreeBookFragment>>>() {
			@Override
			public void accept(BaseJavaResponseModel<List<FreeBookFragment>> freeBookFragment) throws Exception {
				// On an error nothing is written, so the ids gathered by updateFreeBookFromNet are
				// lost as well.
				final List<FreeBookFragment> list = freeBookFragment.getData();
                if (list != null && list.size() != 0) {
                    for (int i = 0; i < list.size(); i++) {
						Long bookId = list.get(i).getBookId();
                        if (bookId > 0) {
							// A comma is added before a new book id only when the buffer is
							// non-empty and does not already end with one; for a buffer "5,9" and
							// book 12 the result is "5,9,12".
							if (bookIds.length() > 0 && bookIds.charAt(bookIds.length() - 1) != ',') {
								bookIds.append(",");
							}
							bookIds.append(bookId);
                            // A trailing comma follows every book id except the one at the last
                            // index.
                            if (i != list.size() - 1) {
								bookIds.append(",");
							}
						}
						//数据
                        if (list.get(i).getFragments() != null && list.get(i).getFragments().size() > 0) {
                            for (int j = 0; j < list.get(i).getFragments().size(); j++) {
								Long fragmentId = list.get(i).getFragments().get(j).getFragmentId();
                                // Every positive fragment id is followed by a comma, for example
                                // "31,32,"; zero or negative ids are skipped.
                                if (fragmentId > 0) {
                                    fragmentIsFreeId.append(fragmentId).append(",");
								}
							}
                        }
					}
                    // The book list is saved as a comma-joined string in its Json row, followed by
                    // the fragment list in its row.
                    free_book.setData(bookIds.toString());
					JsonDaoHelper.getInstance().addData(free_book);

                    free_fragment.setData(fragmentIsFreeId.toString());
					JsonDaoHelper.getInstance().addData(free_fragment);
					LogUtil.i("updateData", "常规免费书籍 --->>> " + bookIds.toString() + "\t\t" + free_fragment.toString());
                } else {
                    // With an empty response the buffers as passed in are still saved, so the
                    // network list from updateFreeBookFromNet is stored anyway.
                    free_book.setData(bookIds.toString());
					JsonDaoHelper.getInstance().addData(free_book);

					free_fragment.setData(fragmentIsFreeId.toString());
					JsonDaoHelper.getInstance().addData(free_fragment);
				}

			}
		}, new Consumer<Throwable>() {
			@Override
			public void accept(Throwable throwable) throws Exception {
				handleError(throwable);
			}
		});
	}

	/**
	 * 更新非凡免费数据
	 *
	 * @param context
	 */
	@SuppressLint("CheckResult")
    public void updateFeifanFreeBookFromNet(final Context context) {
        // The call runs on an io thread and the callback stays there, with no observeOn.
        Observable.just(1)
				.subscribeOn(Schedulers.io())
				.flatMap(new Function<Integer, Observable<BaseJavaResponseModel<List<FeifanBookListItemModel>>>>() {
					@Override
					public Observable<BaseJavaResponseModel<List<FeifanBookListItemModel>>> apply(Integer integer) throws Exception {
						return FeifanApi.getAllFreeBookList(context);
					}
				}).subscribe(new Consumer<BaseJavaResponseModel<List<FeifanBookListItemModel>>>() {
			@Override
			public void accept(BaseJavaResponseModel<List<FeifanBookListItemModel>> listBaseJavaResponseModel) throws Exception {
				final List<FeifanBookListItemModel> freeBook = listBaseJavaResponseModel.getData();
                // Only a non-empty list replaces DATA_506; an empty list or a null data field
                // leaves the stored value unchanged.
                if (freeBook != null && freeBook.size() != 0) {
					Json free_book = JsonDaoHelper.getInstance().getDataById("DATA_506");
                    if (free_book == null) {
						free_book = new Json();
						free_book.setData_type("DATA_506");
						free_book.setCreateTime(String.valueOf(System.currentTimeMillis()));
					}
					StringBuffer bookIds = new StringBuffer();
                    for (int i = 0; i < freeBook.size(); i++) {
						Long bookId = freeBook.get(i).getBookId();
                        // Null or non-positive ids are skipped, and a comma follows any id not at
                        // the last index; ids 4, 0, 6 give "4,6".
                        if (bookId != null && bookId > 0) {
							bookIds.append(bookId);
                            if (i != freeBook.size() - 1) {
								bookIds.append(",");
                            }
                        }
                    }
                    free_book.setData(bookIds.toString());
					JsonDaoHelper.getInstance().addData(free_book);
					LogUtil.i("updateData", "非凡免费 --->>> " + bookIds.toString() + "\n" + free_book.toString());
				}
			}
		}, new Consumer<Throwable>() {
			@Override
			public void accept(Throwable throwable) throws Exception {
				handleError(throwable);
            }
        });
    }

	/**
	 * 更新免费数据 -- 从DB中查询
	 */
	public void updateFreeBookFromDB() {
		// The STATE_1003 Json row makes this a run-once step: when its data is "1", nothing below
		// runs.
		Json freeBookFromDBJson = JsonDaoHelper.getInstance().getDataById("STATE_1003");
		if (freeBookFromDBJson == null) {
            freeBookFromDBJson = new Json();
            freeBookFromDBJson.setData_type("STATE_1003");
        }
        String freeBookFromDBBoolean = "0";
        if (StringUtil.isNotEmpty(freeBookFromDBJson.getData()) && "1".equals(freeBookFromDBJson.getData())) {
            freeBookFromDBBoolean = "1";
        }
        //是否更新过常规免费书籍 & 章节 -- 从本地DB中查
        if ("0".equals(freeBookFromDBBoolean)) {
			// The free book list is built from local download rows, with book ids joined into
			// DATA_501 and fragment ids into DATA_502.
			List<DownloadV3> freeBooks = DownloadV3PermissionHelper.getInstance().getFreeBookList();
			Json free_book = JsonDaoHelper.getInstance().getDataById("DATA_501");
			if (free_book == null) {
				free_book = new Json();
				free_book.setData_type("DATA_501");
				free_book.setCreateTime(String.valueOf(System.currentTimeMillis()));
			}
			Json free_fragment = JsonDaoHelper.getInstance().getDataById("DATA_502");
			if (free_fragment == null) {
            	free_fragment = new Json();
            	free_fragment.setData_type("DATA_502");
				free_fragment.setCreateTime(String.valueOf(System.currentTimeMillis()));
			}

			StringBuffer bookIds = new StringBuffer();
			StringBuffer fragmentIsFreeId = new StringBuffer();
			if (freeBooks != null && freeBooks.size() > 0) {
				for (int i=0; i< freeBooks.size(); i ++) {
					DownloadV3 item = freeBooks.get(i);
					Long bookId = item.getBookId();
					if (bookId != null && bookId > 0) {
						bookIds.append(bookId);
						// Same joining rule as the network methods: a comma after any book id not
						// at the last index.
						if (i != freeBooks.size() - 1) {
							bookIds.append(",");
						}
					}
					long fragmentId = item.getFragmentId();
					if (fragmentId > 0) {
						fragmentIsFreeId.append(fragmentId);
						fragmentIsFreeId.append(",");
					}
					// Each pass saves the fragment list gathered so far, so the last save holds
					// every positive fragment id.
					free_fragment.setData(fragmentIsFreeId.toString());
					JsonDaoHelper.getInstance().addData(free_fragment);
				}
			}
			// The book row is saved even when the list is empty, as an empty string; with no free
			// rows the fragment row is not saved at all.
			free_book.setData(bookIds.toString());
			JsonDaoHelper.getInstance().addData(free_book);
			//更新免费数据标识，不再需要从本地DB里获取数据
			freeBookFromDBJson.setData("1");
			JsonDaoHelper.getInstance().addData(freeBookFromDBJson);
			LUtils.i("Test-Time", "batchUpdateUserData--updateFreeBookFromDB:" + System.currentTimeMillis());
		}
    }

	/**
	 * 更新免费数据 -- 从网络获取
	 *
     * @param context 上下文
     */
	@SuppressLint("CheckResult")
    public void updateFreeBookFromNet(final Context context) {
        // The request goes out on an io thread, and the callback runs there as well.
        Observable.just(1)
				.subscribeOn(Schedulers.io())
				.flatMap(new Function<Integer, Observable<BookListResponseModel>>() {
					@Override
					public Observable<BookListResponseModel> apply(Integer integer) throws Exception {
						Map<String, Object> map = new HashMap<>();
						// The token is sent only for a logged-in user; the list is requested as
						// one page of up to 10000 books.
						if (UserService.getInstance().isLoggedIn()) {
							map.put("token", UserService.getInstance().getUserBean().getToken());
						}
						map.put("pageSize", 10000);
						map.put("page", 1);
						return AppApi.getFreeBookList(context, map);
					}
				}).subscribe(new Consumer<BookListResponseModel>() {
			@Override
			public void accept(BookListResponseModel bookListResponseModel) throws Exception {
				// A null response or an empty book list writes nothing and skips
				// updateBookFragment.
				if (bookListResponseModel != null) {
				final List<BookModel> freeBook = bookListResponseModel.books;
					if (freeBook != null && freeBook.size() > 0) {
						Json free_book = JsonDaoHelper.getInstance().getDataById("DATA_501");
						if (free_book == null) {
							free_book = new Json();
							free_book.setData_type("DATA_501");
							free_book.setCreateTime(String.valueOf(System.currentTimeMillis()));
						}
						Json free_fragment = JsonDaoHelper.getInstance().getDataById("DATA_502");
						if (free_fragment == null) {
							free_fragment = new Json();
							free_fragment.setData_type("DATA_502");
							free_fragment.setCreateTime(String.valueOf(System.currentTimeMillis()));
						}
						StringBuffer bookIds = new StringBuffer();
						StringBuffer fragmentIsFreeId = new StringBuffer();
						for (int i = 0; i < freeBook.size(); i++) {
							// Book ids follow the same skip and comma rules as
							// updateFreeBookFromDB; each book's fragment ids are added with a
							// trailing comma.
							Long bookId = freeBook.get(i).id;
							if (bookId != null && bookId > 0) {
								bookIds.append(bookId);
								if (i != freeBook.size() - 1) {
									bookIds.append(",");
								}
							}
							BookContentModel[] freeFragments = freeBook.get(i).contents;
							if (freeFragments != null && freeFragments.length > 0) {
								for (int j = 0; j < freeFragments.length; j++) {
									long fragmentId = freeFragments[j].fragmentId;
									if (fragmentId > 0) {
										fragmentIsFreeId.append(fragmentId);
										fragmentIsFreeId.append(",");
									}
								}
							}
						}
						LogUtil.i("updateData", "免费书籍 --->>> " + bookIds.toString() + "\t\t" + free_book.toString());
						// Neither row is saved here; updateBookFragment adds the free fragment
						// endpoint ids to both buffers and then saves both rows.
						updateBookFragment(free_book, bookIds, free_fragment, fragmentIsFreeId);
					}
				}
				LUtils.i("Test-Time", "batchUpdateUserData--updateFreeBookFromNet:" + System.currentTimeMillis());
			}
		}, new Consumer<Throwable>() {
			@Override
			public void accept(Throwable throwable) throws Exception {
				handleError(throwable);
			}
		});
	}

    /**
     * 更新 各权益的 特殊解锁图书
     */
    @SuppressLint("CheckResult")
    public void updateLimitBook() {
        // Only runs for a logged-in user, since the stored keys end in that user's uid.
        if (UserService.getInstance().isLoggedIn()) {
			// The first observeOn moves the flatMap network call onto an io thread, and the second
			// delivers the result on the main thread, where the Json rows are written.
			Observable.just(1)
					.observeOn(Schedulers.io())
					.flatMap(new Function<Integer, Observable<BaseJavaResponseModel<LimitOpenBookModel>>>() {
						@Override
						public Observable<BaseJavaResponseModel<LimitOpenBookModel>> apply(@NonNull Integer integer) throws Exception {
							return AppJavaApi.getLimitOpenBookList();
						}
					})
					.observeOn(AndroidSchedulers.mainThread())
					.subscribe(new Consumer<BaseJavaResponseModel<LimitOpenBookModel>>() {
                        @Override
                        public void accept(BaseJavaResponseModel<LimitOpenBookModel> response) throws Exception {

							LogUtil.i("updateData", "权益书籍" + response.getData());
                            // A response without data returns with no writes.
                            if (response == null || response.getData() == null) {
                                return;
                            }

                            // Each of the three id arrays goes to its own Json row keyed by a
                            // prefix plus the uid; positive ids are each followed by a comma, so
                            // 7, 0, 9 gives "7,9,". A null or empty array leaves its stored row
                            // unchanged.
                            int[] limitedBookIds = response.getData().limitedBookIds;
                            if (limitedBookIds != null && limitedBookIds.length > 0) {
                                Json free_book = JsonDaoHelper.getInstance().getDataById("DATA_508_" + UserService.getInstance().getUserBean().getUid());
                                if (free_book == null) {
                                    free_book = new Json();
                                    free_book.setData_type("DATA_508_" + UserService.getInstance().getUserBean().getUid());
                                    free_book.setCreateTime(String.valueOf(System.currentTimeMillis()));
                                }
                                StringBuffer data = new StringBuffer();
                                for (int i=0; i<limitedBookIds.length; i++) {
                                    if (limitedBookIds[i] > 0) {
                                        data.append(limitedBookIds[i]);
                                        data.append(",");
                                    }
                                }
                                free_book.setData(data.toString());
                                JsonDaoHelper.getInstance().addData(free_book);

								LogUtil.i("updateData", "限时解锁 --->>> "
										+ data.toString() + "\n" + free_book.toString()
										+ "\n" + response.getData().toString());
                            }

                            // Same storing rule as above, under the DATA_509_ prefix.
                            int[] permanentBookIds = response.getData().permanentBookIds;
                            if (permanentBookIds != null && permanentBookIds.length > 0) {
                                Json free_book = JsonDaoHelper.getInstance().getDataById("DATA_509_" + UserService.getInstance().getUserBean().getUid());
                                if (free_book == null) {
                                    free_book = new Json();
                                    free_book.setData_type("DATA_509_" + UserService.getInstance().getUserBean().getUid());
                                    free_book.setCreateTime(String.valueOf(System.currentTimeMillis()));
                                }
                                StringBuffer data = new StringBuffer();
                                for (int i=0; i<permanentBookIds.length; i++) {
                                    if (permanentBookIds[i] > 0) {
                                        data.append(permanentBookIds[i]);
                                        data.append(",");
                                    }
                                }
                                free_book.setData(data.toString());
                                JsonDaoHelper.getInstance().addData(free_book);

								LogUtil.i("updateData", "长久解锁 --->>> "
										+ data.toString() + "\n" + free_book.toString()
										+ "\n" + response.getData().toString());
                            }

                            // Same storing rule again, under the DATA_510_ prefix.
                            int[] athenaBookIds = response.getData().athenaBookIds;
                            if (athenaBookIds != null && athenaBookIds.length > 0) {
                                Json free_book = JsonDaoHelper.getInstance().getDataById("DATA_510_" + UserService.getInstance().getUserBean().getUid());
                                if (free_book == null) {
                                    free_book = new Json();
                                    free_book.setData_type("DATA_510_" + UserService.getInstance().getUserBean().getUid());
                                    free_book.setCreateTime(String.valueOf(System.currentTimeMillis()));
                                }
                                StringBuffer data = new StringBuffer();
                                for (int i=0; i<athenaBookIds.length; i++) {
                                    if (athenaBookIds[i] > 0) {
                                        data.append(athenaBookIds[i]);
                                        data.append(",");
                                    }
                                }
                                free_book.setData(data.toString());
                                JsonDaoHelper.getInstance().addData(free_book);

								LogUtil.i("updateData", "长久非凡解锁 --->>> "
										+ data.toString() + "\n" + free_book.toString()
										+ "\n" + response.getData().toString());
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            handleError(throwable);
                        }
                    });
        }
    }

    /**
     * 开始下载
     *
     * @param context 上下文
     * @param resourceId 资源ID  {@link ProjectResourceIdModel}
     * @param cid 资源CID    {@link ProjectResourceIdModel}
     * @param projectType 专辑类型
     */
    public void startDownload(Context context, String resourceId, String cid, int projectType) {
        // This overload addresses a download by resource id and cid; the other one uses album and
        // program ids.
        Intent intent = DownloadService.createStartDownloadIntent(context, resourceId, cid, projectType);
        context.startService(intent);
    }

	/**
	 * Start all stopped downloads.
	 */
	public void startAll(Context context) {
		// Asks DownloadService to start every stopped download.
		Intent intent = DownloadService.createStartAllIntent(context);
		context.startService(intent);
	}

	/**
	 * Start download
	 * @param context
	 * @param albumId 专辑ID
	 * @param programId 节目ID
	 * @param projectType 专辑类型
	 */
	public void startDownload(Context context, long albumId, long programId, int projectType) {
		// Album and program id variant of startDownload, sent as the same kind of service command.
		Intent intent = DownloadService.createStartDownloadIntent(context, albumId, programId, projectType);
		context.startService(intent);
	}

	/**
	 * Stop all downloading items.
	 */
	public void stopAll(Context context) {
		// Stop-all is also sent through startService, as a command the running service receives.
		Intent intent = DownloadService.createStopAllIntent(context);
		context.startService(intent);
	}

	/**
	 * 停止下载
	 *
	 * @param context 上下文
	 * @param resourceId 资源ID  {@link ProjectResourceIdModel}
	 * @param cid 资源CID    {@link ProjectResourceIdModel}
	 * @param projectType 专辑类型
	 */
	public void stopDownload(Context context, String resourceId, String cid, int projectType) {
        // Resource id and cid variant of stopping one download.
        Intent intent = DownloadService.createStopDownloadIntent(context, resourceId, cid, projectType);
        context.startService(intent);
    }

	/**
	 * Stop download
	 * @param context 上下文
	 * @param albumId 专辑ID
	 * @param programId 节目ID
	 * @param fileUrl 远程地址
	 * @param projectType 专辑类型
	 */
	public void stopDownload(Context context,  long albumId, long programId, String fileUrl, int projectType) {
        // Album and program id variant, which also passes the remote file URL to the service.
        Intent intent = DownloadService.createStopDownloadIntent(context, albumId, programId, fileUrl, projectType);
		context.startService(intent);
	}
}
