/*
 * Holds the three TextViews of one database row. The byte constructor only forwards to the private
 * one and ignores its argument.
 */
package com.dranotec.sportsclublite.principal;

import android.widget.TextView;

final class DatabaseRowHolder {
	final DatabaseListAdapter adapter;
	public TextView nameView;
	public TextView dateView;
	public TextView infoView;

	private DatabaseRowHolder(
			DatabaseListAdapter adapter) {
		this.adapter = adapter;
	}

	DatabaseRowHolder(
			DatabaseListAdapter adapter,
			byte unused) {
		this(adapter);
	}
}
