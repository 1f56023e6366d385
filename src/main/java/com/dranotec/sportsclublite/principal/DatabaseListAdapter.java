/*
 * ArrayAdapter that draws one row per entry of the dialog's dbNames and fills three TextViews from
 * dbNames, dbModifiedTexts and clubInfos at the same position. getView reuses the passed-in row or
 * inflates dbl_row, attaches a DatabaseRowHolder as the tag and reads it straight back. Any
 * exception is logged under "AdaptadorGetView" and gives a null row.
 */
package com.dranotec.sportsclublite.principal;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.dranotec.sportsclublite.R;

import global.GlobalFunctions;

public final class DatabaseListAdapter extends
		ArrayAdapter {
	final DialogoSeleccionBD dialog;
	private LayoutInflater inflater;

	public DatabaseListAdapter(DialogoSeleccionBD dialog,
			Context context) {
		// dbNames sets the adapter's count, so dbModifiedTexts and clubInfos must be at least as
		// long for every row to fill.
		super(context, R.layout.dbl_row,
				dialog.dbNames);
		this.dialog = dialog;
		inflater = (LayoutInflater) context
				.getSystemService(
						Context.LAYOUT_INFLATER_SERVICE);
	}

	public final View getView(int position, View convertView,
			ViewGroup parent) {
		View row;
		try {
			row = convertView;
			if (row == null)
				row = inflater
						.inflate(
								R.layout.dbl_row,
								null);
			// A new holder and three findViewById lookups happen on every call, whether or not the
			// row was recycled.
			DatabaseRowHolder viewHolder = new DatabaseRowHolder(
					this,
					(byte) 0);
			viewHolder.nameView = (TextView) row
					.findViewById(R.id.bd_nombrearchivo);
			viewHolder.dateView = (TextView) row
					.findViewById(R.id.bd_fecha);
			viewHolder.infoView = (TextView) row
					.findViewById(R.id.bd_infoclub);
			row.setTag(viewHolder);
			DatabaseRowHolder holder = (DatabaseRowHolder) row
					.getTag();
			// The same position is read from all three lists. A shorter list throws, the error is logged
			// below, and null is returned for the row.
			holder.nameView
					.setText((CharSequence) (dialog.dbNames)
							.get(position));
			// Dates and club info are upper-cased before display. The name is shown exactly as
			// stored.
			holder.dateView
					.setText(((String) (dialog.dbModifiedTexts)
							.get(position)).toUpperCase());
			holder.infoView
					.setText(((String) (dialog.clubInfos)
							.get(position)).toUpperCase());
		} catch (Exception exception) {
			GlobalFunctions
					.logError(
							dialog,
							"AdaptadorGetView",
							exception.getMessage());
			row = null;
		}
		return row;
	}
}
