/*
 * Builds the storage tree RecodeNote/voice/<yyyy-MM-dd> under external storage, and each getter
 * creates its directory when it is missing. Recording files are named after the current time. A
 * note lives beside its recording, in a file named after the recording with ".note" appended.
 * readNote returns that note's text and deleteNote removes the note file. deleteRecursively
 * removes a whole directory tree.
 */
package com.android.recordernote.util;

import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.text.SimpleDateFormat;
import java.util.Date;

public class FileHelper {

	private static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
	private static SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm:ss");

	public static File createRecordFile() {
		// Colons become underscores, so 14:05:09 names the file "14_05_09" in today's folder. Two
		// calls within the same second return the same File.
		return new File(getDateDir(), timeFormat.format(new Date()).replace(":", "_"));
	}

	public static boolean deleteNote(File inputFile) {
		boolean deleted = false;
		// The recording itself must exist as well; otherwise the note is left alone and false is
		// returned. The recording file is never deleted here.
		if (inputFile != null && inputFile.exists()) {
			File targetFile = new File(inputFile.getParent(), inputFile.getName() + ".note");
			if (targetFile.exists()) {
				targetFile.delete();
				deleted = true;
			}
		}
		return deleted;
	}

	public static File getRootDir() {
		File rootdir = new File(Environment.getExternalStorageDirectory(), "RecodeNote");
		if (!rootdir.exists()) {
			rootdir.mkdirs();
		}
		return rootdir;
	}

	/**
	 * Reads the whole note in 50-char chunks with the platform default charset. Returns null when
	 * the recording or the note is missing or reading fails, and "" for an empty note.
	 */
	public static String readNote(File inputFile) {
		String result = null;
		if (inputFile != null && inputFile.exists()) {
			File targetFile = new File(inputFile.getParent(), inputFile.getName() + ".note");
			if (targetFile.exists()) {
				FileInputStream input = null;
				Reader reader = null;
				try {
					input = new FileInputStream(targetFile);
					reader = new InputStreamReader(input);
					StringBuilder builder = new StringBuilder();
					int tempLen;
					char[] buffer = new char[50];
					// read returns -1 at the end of the stream, which ends the loop.
					while ((tempLen = reader.read(buffer)) > 0) {
						builder.append(buffer, 0, tempLen);
					}
					result = builder.toString();
				} catch (Exception e) {
					// a note that cannot be read yields null
				} finally {
					if (input != null) {
						try {
							input.close();
						} catch (Exception e) {
							Log.e("error", "e:" + e);
						}
					}
					if (reader != null) {
						try {
							reader.close();
						} catch (Exception e) {
							Log.e("error", "e:" + e);
						}
					}
				}
			}

		}
		return result;
	}

	public static File getVoiceDir() {
		File voiceDir = new File(getRootDir(), "voice");
		if (!voiceDir.exists()) {
			voiceDir.mkdirs();
		}
		return voiceDir;
	}

	public static void deleteRecursively(File dir) {
		// A null argument, or one that is not a directory, is ignored.
		if (dir == null || !dir.isDirectory()) {
			return;
		}
		// Children are removed first so the directory is empty by the time dir.delete runs,
		// because File.delete removes only empty directories.
		for (File file : dir.listFiles()) {
			if (file.isDirectory()) {
				deleteRecursively(file);
			} else {
				file.delete();
			}
		}
		dir.delete();
	}

	public static File getDateDir() {
		// The folder is named with today's date in yyyy-MM-dd form and is created on first use
		// each day.
		File dateDir = new File(getVoiceDir(), dateFormat.format(new Date()));
		if (!dateDir.exists()) {
			dateDir.mkdirs();
		}
		return dateDir;
	}
}
