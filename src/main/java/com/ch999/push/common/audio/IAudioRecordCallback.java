package com.ch999.push.common.audio;

import java.io.File;

/**
 * 录音回调接口。
 */
public interface IAudioRecordCallback {
    /**
     * 录音已经准备完成
     */
    void onRecordReady();
    /**
     * 录音已经开始
     */
    void onRecordStart(File audioFile, RecordType recordType);

    /**
     * 录音结束, 文件有效
     */
    void onRecordSuccess(File audioFile, long audioLength, RecordType recordType);

    /**
     * 录音失败，可以在这里删除无效文件
     */
    void onRecordFail();

    /**
     * 录音取消
     */
    void onRecordCancel();

    /**
     * 录音达到最大时长
     */
    void onRecordReachedMaxTime(int maxTime);

}
