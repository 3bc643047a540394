/*
 * Grid adapter that shows the security screen's keypadButtons array, one cell per key. It reads
 * the array straight from the activity on each call, so the count and the items always follow that
 * field.
 */
package com.android.recordernote.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.recordernote.R;

class KeypadAdapter extends BaseAdapter {

	private final SecurityActivity activity;

	KeypadAdapter(SecurityActivity activity) {
		super();
		this.activity = activity;
	}

	public KeyButton getButton(int position) {
		return activity.keypadButtons[position];
	}

	@Override
	public int getCount() {
		return activity.keypadButtons.length;
	}

	@Override
	public Object getItem(int position) {
		return getButton(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		if (view == null) {
			LayoutInflater inflater = LayoutInflater.from(activity);
			// A recycled view is reused as it is. Only the label text is reset below, so any other
			// state on a reused cell carries over.
			view = inflater.inflate(R.layout.security_item_layout, parent, false);
		}
		TextView textView = (TextView) view.findViewById(R.id.itme_text);
		// The label is looked up from the key's resource id at each bind, not cached in the view.
		textView.setText(activity.getString(getButton(position).labelRes));
		return view;
	}
}
