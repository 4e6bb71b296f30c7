package io.github.calvevex.kuaichuan.core.entity;

import java.io.Serializable;

/**
 * 一个待传的文件：路径、大小（字节）、类型（5 为联系人、短信等数据文件）
 */
public class FileInfo implements Serializable {
    private String filePath;
    private long size;
    private int fileType;

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public int getFileType() {
        return fileType;
    }

    public void setFileType(int fileType) {
        this.fileType = fileType;
    }
}
