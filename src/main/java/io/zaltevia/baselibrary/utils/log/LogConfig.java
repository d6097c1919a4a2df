/*
 * Holds one set of logging settings in mutable fields with chainable setters that each return
 * this, so options can be strung together in one expression. The global tag setter keeps
 * mGlobalTag and mTagIsSpace in step by storing the empty string for blank input. The process name
 * is read once per instance while fields initialize, by matching this process's pid against the
 * ActivityManager's running-process list. toString joins every setting into a multi-line summary
 * using LogConstants.LINE_SEP.
 */
package io.zaltevia.baselibrary.utils.log;

import android.app.ActivityManager;
import android.content.Context;

import androidx.annotation.IntRange;

import io.zaltevia.baselibrary.utils.BlankJUtils;

import java.util.List;

/**
 * 日志配置
 */
public class LogConfig {
    private static final String LINE_SEP = LogConstants.LINE_SEP;

    private boolean mLogSwitch = false; // 日志开关。默认是关闭
    private String mGlobalTag = "";  //日志全局tag
    private boolean mTagIsSpace = true; // 这个应该始终等于 FdLogUtil.isSpace(mGlobalTag)
    private boolean mLogHeadSwitch = true;//是否打印日志头部
    private boolean mLogBorderSwitch = true;  // 日志边框开关
    private boolean mSingleTagSwitch = true; // 一条日志仅输出一条消息，各条之间以标签关联（默认 true）
    private int mConsoleFilter = 2; // 输出到 控制台 log 等级的开关（默认 V）
    /**
     * Defaults to 1 and is replaced only by the one-argument constructor or setStackDeep.
     */
    private int mStackDeep = 1;

    // 调用栈偏移
    private int mStackOffset = 0;
    /**
     * Initialized during construction of each instance, so every new LogConfig repeats the process
     * lookup; no method of this class changes it afterwards.
     */
    private String mProcessName = getCurrentProcessName();

    /**
     * 获取当前进程名，获取不到时返回空串
     */
    private static String getCurrentProcessName() {

        // 1. 防护
        if (BlankJUtils.getApp() == null) {
            return "";
        }

        ActivityManager am = (ActivityManager) BlankJUtils.getApp()
                .getSystemService(Context.ACTIVITY_SERVICE);

        if (am == null) {
            return "";
        }

        List<ActivityManager.RunningAppProcessInfo> runningAppProcesses = am.getRunningAppProcesses();
        if (runningAppProcesses == null || runningAppProcesses.size() == 0) {
            return "";
        }

        // 2.找出“自己”的进程
        int pid = android.os.Process.myPid();

        // Only the entry whose pid equals this process's pid counts, and one with a null name is
        // passed over; if no entry qualifies the loop falls through to the empty string.
        for (ActivityManager.RunningAppProcessInfo info : runningAppProcesses) {
            if (info.pid == pid && info.processName != null) {
                return info.processName;
            }
        }
        return "";
    }

    public LogConfig() {
    }

    /**
     * 设置Log的StackDeep
     */
    public LogConfig(int copyOfStackDeep) {
        // Only the stack depth differs from the defaults; the switch stays false and the tag
        // empty.
        this.mStackDeep = copyOfStackDeep;
    }

    public boolean isLogSwitch() {
        // No method in this class assigns mLogSwitch, so this reports the default false.
        return mLogSwitch;
    }

    public LogConfig setGlobalTag(final String tag) {
        // A blank tag such as "  " is stored as "" with the space flag set, while "Net" is stored
        // unchanged with the flag cleared.
        if (FdLogUtil.isSpace(tag)) {
            mGlobalTag = "";
            mTagIsSpace = true;
        } else {
            mGlobalTag = tag;
            mTagIsSpace = false;
        }
        return this;
    }

    public String getGlobalTag() {
        // Because setGlobalTag already stores "" for blank input, this check gives the same result
        // as returning the field.
        if (FdLogUtil.isSpace(mGlobalTag)) {
            return "";
        }
        return mGlobalTag;
    }

    public boolean ismTagIsSpace() {
        return mTagIsSpace;
    }

    public LogConfig setLogHeadSwitch(final boolean aLogHeadSwitch) {
        mLogHeadSwitch = aLogHeadSwitch;
        return this;
    }

    public boolean isLogHeadSwitch() {
        return mLogHeadSwitch;
    }

    public LogConfig setBorderSwitch(final boolean logBorderSwitch) {
        mLogBorderSwitch = logBorderSwitch;
        return this;
    }

    public boolean isLogBorderSwitch() {
        return mLogBorderSwitch;
    }

    public LogConfig setSingleTagSwitch(final boolean singleTagSwitch) {
        mSingleTagSwitch = singleTagSwitch;
        return this;
    }

    public boolean isSingleTagSwitch() {
        return mSingleTagSwitch;
    }

    public LogConfig setConsoleFilter(int consoleFilter) {
        mConsoleFilter = consoleFilter;
        return this;
    }

    public int getConsoleFilter() {
        return mConsoleFilter;
    }

    public int getmConsoleFilter() {
        return mConsoleFilter;
    }

    /**
     * 设置调用栈深度
     *
     * @param copyOfStackDepth
     * @return
     */
    public LogConfig setStackDeep(@IntRange(from = 1) final int copyOfStackDepth) {
        // The IntRange bound is a lint hint only; any int, including 0, is stored as given.
        mStackDeep = copyOfStackDepth;
        return this;
    }

    public int getStackDeep() {
        return mStackDeep;
    }

    public LogConfig setStackOffset(@IntRange(from = 0) final int offset) {
        mStackOffset = offset;
        return this;
    }

    public int getStackOffset() {
        return mStackOffset;
    }

    public String getProcessName() {
        return mProcessName;
    }


    @Override
    public String toString() {
        // Each setting becomes one "name: value" line joined by LINE_SEP, so an empty global tag
        // prints as a bare "tag: " line.
        return "process: " + getProcessName() +
                LINE_SEP + "switch: " + isLogSwitch() +
                LINE_SEP + "tag: " + getGlobalTag() +
                LINE_SEP + "head: " + isLogHeadSwitch() +
                LINE_SEP + "border: " + isLogBorderSwitch() +
                LINE_SEP + "singleTag: " + isSingleTagSwitch() +
                LINE_SEP + "consoleFilter: " + getConsoleFilter() +
                LINE_SEP + "stackDeep: " + getStackDeep() +
                LINE_SEP + "stackOffset: " + getStackOffset();
    }
}
