/*
 * onCreate builds the wave with five colours, so levels 0 to 4, chooses the target file and starts
 * an AudioRecorder that reports through a RecordCallback. Both the stop button and onPause call
 * stopRecording. The recorder's finish then comes back through saveRecord, which keeps the
 * duration and runs a SaveRecordTask, and onNoteSaved closes the screen.
 */
package com.android.recordernote.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.android.recordernote.R;
import com.android.recordernote.service.AudioRecorder;
import com.android.recordernote.util.FileHelper;
import com.android.recordernote.view.WaveView;

import java.io.File;

/**
 * Records one voice note into a new file of today's folder until its button is pressed, then
 * saves it as a note and returns to the list.
 */
public class RecordActivity extends BaseActivity implements View.OnClickListener {

	WaveView waveView;
	TextView timeText;

	/**
	 * The max index set in onCreate is derived from this array's length, so adding a colour adds a
	 * level.
	 */
	int[] colors = new int[] { Color.parseColor("#ffebee"), Color.parseColor("#ffcdd2"),
			Color.parseColor("#ef9a9a"), Color.parseColor("#e57373"), Color.parseColor("#ef5350") };

	String filePath;
	long[] marks;
	long duration;

	private AudioRecorder recorder;

	/**
	 * Formats a time in seconds as mm:ss, e.g. 125 gives "02:05".
	 */
	String formatTime(long time) {
		return String.format("%02d:%02d", time / 60, time % 60);
	}

	/**
	 * Called once the recorder has finished with the file's duration in seconds.
	 */
	void saveRecord(Long duration) {
		// Kept in a field for the save task, which receives only this activity.
		this.duration = duration.longValue();
		new SaveRecordTask(this).execute();
	}

	void onNoteSaved() {
		finish();
	}

	@Override
	public void onClick(View v) {
		recorder.stopRecording();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.record_activity_layout);
		waveView = (WaveView) findViewById(R.id.wave_view);
		waveView.setColors(colors);
		waveView.setMaxIndex(colors.length - 1);
		waveView.setWave(true);
		timeText = (TextView) findViewById(R.id.time_text);
		timeText.setText(formatTime(0));
		Button stopButton = (Button) findViewById(R.id.ok_button);
		stopButton.setOnClickListener(this);

		// The file is chosen before recording starts, and its absolute path is kept for the save.
		File file = FileHelper.createRecordFile();
		filePath = file.getAbsolutePath();
		recorder = new AudioRecorder();
		recorder.setListener(new RecordCallback(this));
		recorder.startRecording(this, file);
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void onPause() {
		// Leaving the screen ends the recording, which is then saved as when stopped.
		recorder.stopRecording();
		super.onPause();
	}
}
