package com.android.recordernote.service;

/**
 * 此类实现录音笔记录音监听接口
 */
public interface RecorderListener {

    /**
     * 当录音结束后回调
     */
    void onFinished(Long duration);

    /**
     * 当录音时调节变化时回调
     *
     * @param level 调节变化
     */
    void onLevel(int level);

    /**
     * 当录音时长变化时回调
     * @param duration 已录制时长
     */
    void onDurationChanged(Long duration);
}
