package io.github.calvevex.kuaichuan;

import io.github.calvevex.kuaichuan.core.entity.FileInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 快传的全局状态：选好待传的文件
 */
public class KuaichuanAppContext {
    private static final KuaichuanAppContext appContext = new KuaichuanAppContext();
    private final List<FileInfo> mFileInfos = new ArrayList<>();

    public static KuaichuanAppContext getAppContext() {
        return appContext;
    }

    public void addFileInfo(FileInfo fileInfo) {
        mFileInfos.add(fileInfo);
    }
}
