package io.zaltevia.baselibrary.bean.common;

/**
 * The same model under the base library's package; its fields live in
 * {@link io.zaltevia.lib.basic.model.AlbumProgramListModel}.
 */
public class AlbumProgramListModel extends io.zaltevia.lib.basic.model.AlbumProgramListModel {
}
