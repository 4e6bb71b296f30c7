package com.ch999.push.common.audio;

/**
 * 录音文件的格式：RecordButton 录的是 AMR_NB（.amr）
 */
public enum RecordType {
    AMR
}
