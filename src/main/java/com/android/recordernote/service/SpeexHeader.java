/*
 * Builds, parses and patches the fixed header at the start of a recording. The header is a 4-byte
 * flag, a 4-byte size, then headerSize bytes holding a 1-byte version and an 8-byte frame count,
 * all big-endian as ByteBuffer writes by default. writeHeader puts it at the start of a new file,
 * updateFrameCount overwrites the same bytes in place once the count is known, and readHeader
 * parses it back and records how many bytes it took so readers can skip them. All three share the
 * same fields, so later writes from an instance reuse whatever values it last read.
 */
package com.android.recordernote.service;

import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;

/**
 * Header of a Speex recording file.
 * <p>
 * flag:
 * '''int'''	4个字节	flag码的内容为12345
 * headerSize:
 * '''int'''	4个字节	标识后面Header内容的字节数
 * version:
 * '''byte'''	1个字节	标识文件Version
 * framecount:
 * '''long'''	8个字节	标识Speex文件的帧数
 * <p>
 * 处理Header时使用Java的ByteBuffer进行数值与Byte[]之间的转换；
 * 更新帧数时使用RandomAccessFile从文件开头重写Header。
 */
public class SpeexHeader {
    /**
     * Marker value that readHeader checks to tell a file with a header from a raw one.
     */
    private int flag = 12345;//int 4byte
    //version 和 frameCount 一共的字节数
    private int headerSize = 9;//int 4byte
    private byte version = 0x1;//byte

    private long frameCount = 0;//long 8byte

    /**
     * Set by readHeader; only toString reads it.
     */
    private boolean headerValid = true;

    /**
     * 0 when no header was found; 17 for a header with the default 9-byte body.
     */
    private int headerLength;//文件开头读到的Header字节数

    public int getHeaderLength() {
        return headerLength;
    }

    /**
     * 读取头，同时记录该文件里有多少byte的头；没有头时为0
     *
     * @param fileIn
     */
    public void readHeader(File fileIn) {
        // A null or missing file leaves every field, headerLength included, as it was.
        if (null == fileIn || !fileIn.exists()) {
            Log.e("error", "readHeader fileIn == null || !fileIn.exists()");
            return;
        }
        // Reset so a header-less read reports 0 bytes to skip.
        headerLength = 0;
        FileInputStream fis = null;
        try {
            fis = new FileInputStream(fileIn);
            byte[] headerBuffer = new byte[8];
            fis.read(headerBuffer);
            ByteBuffer byteBuffer = ByteBuffer.wrap(headerBuffer);
            flag = byteBuffer.getInt();
            // Only the first 8 bytes are consumed as flag and size; the size then tells how many
            // more bytes to read.
            if (flag == 12345) {//如果这个flag是12345,这个就是有文件头的.
                // headerLength grows in two steps, so an exception after this step leaves it at 8.
                headerLength += headerBuffer.length;
                headerValid = true;
                headerSize = byteBuffer.getInt();
                headerBuffer = new byte[headerSize];
                fis.read(headerBuffer);
                byteBuffer = ByteBuffer.wrap(headerBuffer);
                version = byteBuffer.get();
                // Version and count come from the first 9 bytes of the body; a larger headerSize
                // still counts fully into headerLength.
                frameCount = byteBuffer.getLong();
                headerLength += headerBuffer.length;
            } else {//说明没有文件头
                // headerLength stays 0 here, so callers read the file from byte 0.
                headerValid = false;
            }
        } catch (Exception e1) {
            Log.e("error", "e1:" + e1);
        } finally {
            try {
                if (fis != null) {
                    fis.close();
                }
            } catch (Exception e2) {
                Log.e("error", "e2:" + e2);
            }
        }
    }

    /**
     * 用新的帧数从文件开头重写Header。
     *
     * @param fileOut  fileOut
     * @param newCount 写入的帧数
     * @return false 如果文件不存在、帧数 <= 0 或写入失败
     * @throws IOException
     */
    public boolean updateFrameCount(File fileOut, long newCount) throws IOException {
        boolean ret = true;
        if (null == fileOut || !fileOut.exists() || newCount <= 0) {
            Log.e("error", "updateFrameCount file == null || !file.exists() || frames <= 0");
            ret = false;
        } else {
            RandomAccessFile raf = null;
            try {
                // Mode rw keeps the existing content and the file pointer starts at 0, so only the
                // first headerSize + 8 bytes are replaced and the frames after them stay intact.
                raf = new RandomAccessFile(fileOut, "rw");

                // 4 bytes of flag plus 4 of size plus headerSize body bytes: 17 with the defaults.
                byte[] headerBuffer = new byte[headerSize + 8];
                ByteBuffer byteBuffer = ByteBuffer.wrap(headerBuffer);
                // The field is updated before the write, so getFrameCount returns newCount even if
                // the write then fails.
                frameCount = newCount;
                byteBuffer.putInt(flag).
                        putInt(headerSize).
                        put(version).
                        putLong(frameCount);
                raf.write(headerBuffer);
            } catch (Exception e3) {
                Log.e("error", "e3:" + e3);
                ret = false;
            } finally {
                if (raf != null) {
                    raf.close();
                }
            }
        }
        return ret;
    }

    public boolean writeHeader(FileOutputStream fos) throws IOException {
        boolean ret = true;
        if (null == fos) {
            Log.e("error", "writeHeader fos == null");
            ret = false;
        } else {
            // Same 17-byte layout as updateFrameCount, so the later patch lands exactly over these
            // bytes.
            byte[] headerBuffer = new byte[headerSize + 8];
            ByteBuffer byteBuffer = ByteBuffer.wrap(headerBuffer);
            byteBuffer.putInt(flag).
                    putInt(headerSize).
                    put(version).
                    putLong(frameCount);
            // Exceptions from write or flush propagate; false comes back only for a null stream.
            fos.write(headerBuffer);
            fos.flush();
        }
        return ret;
    }

    public long getFrameCount() {
        return frameCount;
    }

    @Override
    public String toString() {
        // Debug dump of every field, one per line.
        StringBuilder sb = new StringBuilder();
        sb.append("Header{").append("\n");
        sb.append("flag:").append(flag).append("\n");
        sb.append("headerSize:").append(headerSize).append("\n");
        sb.append("version:").append(version).append("\n");
        sb.append("frameCount:").append(frameCount).append("\n");
        sb.append("headerLength:").append(headerLength).append("\n");
        sb.append("haveHeader:").append(headerValid).append("\n");
        sb.append("}").append("\n");

        return sb.toString();
    }
}
