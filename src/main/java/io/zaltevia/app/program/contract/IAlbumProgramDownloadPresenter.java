/*
 * Presenter entry point that downloads one program, identified by its album id and program id.
 */
package io.zaltevia.app.program.contract;

public interface IAlbumProgramDownloadPresenter {

    void download(long albumId, long programId);
}
