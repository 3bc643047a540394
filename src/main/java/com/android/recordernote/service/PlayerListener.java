package com.android.recordernote.service;

/**
 * Player监听接口
 */
public interface PlayerListener {

    /**
     * 当播放完毕时回调
     */
    void onFinished();

    /**
     * 播放音调变化时回调
     */
    void onLevel(int level);

    /**
     * 播放进度变化时回调
     * 
     * @param progress 进度值
     */
    void onProgress(float progress);

    /**
     * 播放位置变化时回调
     * 
     * @param position 播放位置
     */
    void onPosition(long position);

    /**
     * 播放总时长变化时回调
     * 
     * @param duration 总时长
     */
    void onDuration(long duration);
    
    /**
     * 播放暂停回调
     */
    void onPaused();

}
