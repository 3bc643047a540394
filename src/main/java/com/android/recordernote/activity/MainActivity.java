/*
 * Main screen: a title bar, an expandable list of recordings fed by RecordListAdapter, and a sort
 * toggle. Each onResume calls refreshList, which starts a LoadRecordsTask with the toggle's
 * current direction. Clicks, long presses, popup actions and dialog buttons go to small listener
 * classes that each receive this activity. Those listeners drive the popup menu, the
 * delete-confirm dialog and the edit dialog through the package-private methods and fields here.
 * The Back key is routed to BackPressHandler.
 */
package com.android.recordernote.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.android.recordernote.R;
import com.android.recordernote.util.PrefsHelper;
import com.android.recordernote.view.SortView;

public class MainActivity extends BaseActivity {

	private final String tag = "MainActivity";

	private TextView titleText;
	private ImageView logoIcon;
	private ImageButton addButton;
	private ExpandableListView listView;
	/**
	 * Package-private, unlike most views here, so same-package classes built with this activity
	 * can reach these fields.
	 */
	TextView noDataText;
	RecordListAdapter adapter;
	/**
	 * Every Back key-down is passed here from onKeyDown instead of the default handling.
	 */
	private BackPressHandler backHandler = new BackPressHandler(this);
	private SortView sortView;
	/**
	 * Id of the recording played last, whose row shows the mark; -1 before any.
	 */
	int playedId = -1;
	private Dialog deleteDialog;
	private Dialog editDialog;
	RecordGroup selectedGroup;
	PopupWindow popupWindow;

	RecordItem selectedItem;

	/**
	 * dp to px.
	 */
	public static int dpToPx(Context context, float value) {
		float density = context.getResources().getDisplayMetrics().density;
		return (int) (density * value + 0.5f);
	}

	final void showPopup(View view) {
		// The menu view is inflated again on every call, and both actions get fresh listeners
		// bound to this activity.
		View v = LayoutInflater.from(MainActivity.this).inflate(R.layout.popup_menu_layout, null);
		v.findViewById(R.id.delete_re).setOnClickListener(new DeleteConfirmListener(this));
		v.findViewById(R.id.add_contents).setOnClickListener(new PopupActionListener(this));
		// Any popup that is still open is closed before the field is overwritten, so at most one
		// menu is visible.
		if (popupWindow != null && popupWindow.isShowing()) {
			popupWindow.dismiss();
		}
		// The width wraps the menu content, while the height is fixed at 82 dp.
		popupWindow = new PopupWindow(v, ViewGroup.LayoutParams.WRAP_CONTENT, dpToPx(this, 82));
		popupWindow.setOutsideTouchable(true);
		popupWindow.setFocusable(true);
		popupWindow.setOnDismissListener(new PopupDismissListener(this));
		// PopupWindow reacts to outside touches and Back only when it has a background, so a
		// transparent one is set.
		popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		// Drops down below the anchor view, shifted 20 dp to the right.
		popupWindow.showAsDropDown(view, dpToPx(this, 20), 0);
	}

	final void showDeleteConfirmDialog(String message) {
		// A new dialog is created on each call and replaces deleteDialog, so dismissDeleteDialog
		// closes only the latest one. The dialog reuses the save layout with its OK label reset.
		deleteDialog = new Dialog(MainActivity.this, R.style.CustomDialog);
		deleteDialog.setContentView(R.layout.save_activity_layout);

		TextView msgText = (TextView) deleteDialog.findViewById(R.id.msg_text);
		Button okButton = (Button) deleteDialog.findViewById(R.id.ok_button);
		okButton.setText(R.string.common_ok);
		Button cancelButton = (Button) deleteDialog.findViewById(R.id.cancel_button);
		msgText.setText(message);

		okButton.setOnClickListener(new DeleteClickListener(this));
		cancelButton.setOnClickListener(new DeleteCancelListener(this));
		deleteDialog.show();
	}

	private void initViews() {
		noDataText = (TextView) findViewById(R.id.none_data);

		noDataText.setOnClickListener(new StartRecordListener(this));

		titleText = (TextView) findViewById(R.id.title_text);
		logoIcon = (ImageView) findViewById(R.id.logo_icon);
		OpenSettingListener openSettingListener = new OpenSettingListener(this);
		titleText.setOnClickListener(openSettingListener);
		logoIcon.setOnClickListener(openSettingListener);
		addButton = (ImageButton) findViewById(R.id.title_add);
		addButton.setOnClickListener(new StartRecordMenuListener(this));

		listView = (ExpandableListView) findViewById(R.id.list_view);
		adapter = new RecordListAdapter(this);
		listView.setAdapter(adapter);

		listView.setOnChildClickListener(new ChildClickListener(this));
		listView.setOnItemLongClickListener(new ItemLongClickListener(this));

		sortView = (SortView) findViewById(R.id.sort_view);
		// A stored order of 1 means ascending. Any other value, including the -1 returned when
		// nothing was saved, sets the toggle to not ascending.
		sortView.setAscend(PrefsHelper.loadSortOrder(this) == 1);
		sortView.setOnClickListener(new SortClickListener(this));
	}

	final void dismissDeleteDialog() {
		// Clearing the field makes a second call do nothing.
		if (deleteDialog != null) {
			deleteDialog.dismiss();
			deleteDialog = null;
		}
	}

	final void showEditDialog() {
		editDialog = new Dialog(MainActivity.this, R.style.CustomDialog);
		editDialog.setContentView(R.layout.edit_dialog_layout);
		EditText editText = (EditText) editDialog.findViewById(R.id.edit_text);
		Button okButton = (Button) editDialog.findViewById(R.id.ok_button);
		okButton.setText(R.string.common_ok);
		Button cancelButton = (Button) editDialog.findViewById(R.id.cancel_button);
		// AddNoteListener is given the EditText so the OK handler has access to the field.
		okButton.setOnClickListener(new AddNoteListener(MainActivity.this, editText));
		cancelButton.setOnClickListener(new EditCancelListener(MainActivity.this));
		editDialog.show();
	}

	final void dismissEditDialog() {
		// Unlike the delete dialog, the field is cleared only if the dialog was still showing.
		if (editDialog != null && editDialog.isShowing()) {
			editDialog.dismiss();
			editDialog = null;
		}
	}

	final void refreshList() {
		// A new task is started on every call. The sort direction is read from sortView at that
		// moment and passed as the task's single Boolean parameter.
		LoadRecordsTask task = new LoadRecordsTask(this);
		task.execute(Boolean.valueOf(sortView.getAscend()));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The layout and the views are set up before super.onCreate runs.
		setContentView(R.layout.main_activity_layout);
		initViews();
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back always returns true, even for the key-up event, so the default Back behaviour never
		// runs. All other keys go to super.
		boolean result = true;
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			if (event.getAction() == KeyEvent.ACTION_DOWN) {
				backHandler.handleBack();
			}
			break;
		default:
			result = super.onKeyDown(keyCode, event);
			break;
		}
		return result;
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		// The list is reloaded on every resume, so it is current both on first start and after
		// returning from another screen.
		refreshList();
		super.onResume();
	}
}
