/*
 * Carries the outcome of a file upload as two strings, FileIds and FileNames, each holding several
 * values joined by commas; nothing here splits or checks them.
 */
package com.ch999.jishi.data;

public class PublishFileResponseData {

    /**
     * FileIds : comma-separated file ids
     * FileNames : comma-separated file URLs
     */

    private String FileIds;
    private String FileNames;

    public String getFileIds() {
        return FileIds;
    }

    public void setFileIds(String FileIds) {
        this.FileIds = FileIds;
    }

    public String getFileNames() {
        return FileNames;
    }

    public void setFileNames(String FileNames) {
        this.FileNames = FileNames;
    }
}
