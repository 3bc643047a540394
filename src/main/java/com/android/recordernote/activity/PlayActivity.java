/*
 * Plays one recording whose path, id and name arrive as intent extras. The screen shows a wave
 * view, a time label, a progress bar with marks, and a horizontal list of marks. onCreate builds
 * the views, checks the extras and either finishes or starts an AudioPlayer whose events go to
 * PlaybackCallback. Marks are kept in two parallel lists: raw times, and the same times as
 * fractions of the recording's duration. loadMarks fills both lists and pushes them to the list
 * adapter and the progress bar. LoadRecordTask and SaveMarksTask run through startLoading and
 * startSavingMarks; the save runs on every pause, and the player is released in onDestroy.
 */
package com.android.recordernote.activity;

import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.TextView;

import com.android.recordernote.R;
import com.android.recordernote.data.NoteData;
import com.android.recordernote.service.AudioPlayer;
import com.android.recordernote.view.ProgressView;
import com.android.recordernote.view.WaveView;

import java.io.File;
import java.util.ArrayList;
import java.util.Scanner;

public class PlayActivity extends BaseActivity {

	private final String TAG = "PlayActivity";

	WaveView waveView;
	TextView timeText;
	ProgressView progressView;

	private TextView msgText;
	RecyclerView markList;
	MarkAdapter markAdapter;
	ImageButton markButton;

	private String playPath;
	private File playFile;

	private ImageButton okButton;

	int id;
	private String name;
	NoteData noteData;

	AudioPlayer player;

	private AsyncTask loadTask;
	private AsyncTask saveMarksTask;

	/**
	 * Six shades, lightest first, that are handed to the wave view; its maximum index is set to 5.
	 */
	int[] colors = new int[6];

	String durationText = null;

	long duration = 0;
	/**
	 * markTimes holds Long values and markRatios holds Float values at the same positions, so both
	 * lists always have the same size.
	 */
	ArrayList markTimes = new ArrayList();
	ArrayList markRatios = new ArrayList();

	/**
	 * Formats a time in seconds as mm:ss.
	 */
	String formatTime(long time) {
		// Each digit is formatted separately. For example, 125 s gives "02:05". From 100 minutes
		// on, the minutes grow past two digits: 6000 s gives "100:00".
		return String.format("%d%d:%d%d", time / 60 / 10, time / 60 % 10, time % 60 / 10, time % 60 % 10);
	}

	void loadMarks(NoteData data) {
		// The positive-duration check also guards the division below. When the check fails, the
		// lists are not cleared and any earlier marks stay.
		if (data != null && data.marks != null && data.duration > 0) {
			Scanner scanner = new Scanner(data.marks);
			scanner.useDelimiter(",");
			markTimes.clear();
			markRatios.clear();
			// Parsing stops at the first token that is not a long. For example, "3,10,x,20" with
			// duration 40 gives times 3 and 10, ratios 0.075 and 0.25, and 20 is dropped.
			while (scanner.hasNextLong()) {
				Long time = scanner.nextLong();
				markTimes.add(time);
				markRatios.add(time * 1.0f / data.duration);
			}
			markAdapter.setMarks(markTimes);
			progressView.setMarkList(markRatios);
		}
	}

	private void showFileName() {
		if (name != null && msgText != null) {
			msgText.setText(getString(R.string.play_msg_ext, name));
		}
	}

	/**
	 * The checks run in this order: the path is present, the file exists, and the id is
	 * non-negative. The first failure is logged and gives false. The name is optional, and
	 * showFileName skips a null name.
	 */
	private boolean initIntent() {
		boolean result = false;
		playPath = getIntent().getStringExtra("KEY_PLAY_FILE");
		if (playPath == null) {
			Log.e(TAG, "initIntent playPath error");
		} else {
			playFile = new File(playPath);
			if (!playFile.exists()) {
				Log.e(TAG, "initIntent playFile error");
			} else {
				id = getIntent().getIntExtra("KEY_ID", -1);
				if (id < 0) {
					Log.e(TAG, "initIntent id error");
				} else {
					name = getIntent().getStringExtra("KEY_NAME");
					result = true;
				}
			}
		}
		return result;
	}

	private void initViews() {
		okButton = (ImageButton) findViewById(R.id.ok_button);
		okButton.setOnClickListener(new FinishClickListener(this));
		msgText = (TextView) findViewById(R.id.msg_text);

		waveView = (WaveView) findViewById(R.id.wave_view);
		colors[0] = Color.parseColor("#e0f2f1");
		colors[1] = Color.parseColor("#b2dfdb");
		colors[2] = Color.parseColor("#80cbc4");
		colors[3] = Color.parseColor("#4db6ac");
		colors[4] = Color.parseColor("#26a69a");
		colors[5] = Color.parseColor("#009688");
		waveView.setColors(colors);
		waveView.setMaxIndex(colors.length - 1);
		waveView.setOnClickListener(new PlayToggleListener(this));

		markButton = (ImageButton) findViewById(R.id.mark_button);
		markButton.setOnClickListener(new MarkClickListener(this));

		timeText = (TextView) findViewById(R.id.time_text);

		progressView = (ProgressView) findViewById(R.id.progress_view);
		progressView.setProgressListener(new SeekListener(this));

		markList = (RecyclerView) findViewById(R.id.list_view);
		// Marks scroll horizontally, in order, without reversing.
		markList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
		markAdapter = new MarkAdapter();
		markAdapter.setItemClickListener(new MarkItemClickListener(this));
		markList.setAdapter(markAdapter);
	}

	final void startLoading() {
		// cancel(false) leaves any running background work uninterrupted. The new task replaces
		// the field either way.
		if (loadTask != null && !loadTask.isCancelled()) {
			loadTask.cancel(false);
			loadTask = null;
		}
		loadTask = new LoadRecordTask(this);
		loadTask.execute();
	}

	final void startSavingMarks() {
		if (saveMarksTask != null && !saveMarksTask.isCancelled()) {
			saveMarksTask.cancel(false);
			saveMarksTask = null;
		}
		saveMarksTask = new SaveMarksTask(this);
		saveMarksTask.execute();
	}

	final void initPlayer() {
		player = new AudioPlayer(getApplicationContext());
		// The listener is attached before play(), so PlaybackCallback is in place when playback
		// starts.
		player.setListener(new PlaybackCallback(this));
		player.play(playFile);
	}

	private void releasePlayer() {
		// Nulling the field after stopping makes repeated calls do nothing.
		if (player != null) {
			player.stopPlayback();
			player = null;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		setContentView(R.layout.play_activity_layout);
		initViews();
		// The views exist before validation. On failure, finish() only requests closing:
		// showFileName and super.onCreate still run.
		if (!initIntent()) {
			finish();
		} else {
			initPlayer();
		}
		showFileName();
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void onDestroy() {
		releasePlayer();
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		// Marks are saved on every pause, which also comes before destruction.
		startSavingMarks();
		super.onPause();
	}
}
