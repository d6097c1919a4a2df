/*
 * Stand-in for Tencent X5 web core (TBS SDK): com.tencent.smtt.sdk.TbsListener, the events of
 * the X5 core's download and install.
 */
package com.tencent.smtt.sdk;

public interface TbsListener {
    void onDownloadFinish(int errorCode);

    void onInstallFinish(int errorCode);

    void onDownloadProgress(int progress);
}
