package com.dranotec.sportsclublite.principal;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.dranotec.sportsclublite.R;

import global.GlobalFunctions;

/**
 * List adapter over dialog.dbNames. dbModifiedTexts and clubInfos must hold matching entries at
 * the same positions.
 */
public final class DatabaseListAdapter extends
		ArrayAdapter {
	final DialogoSeleccionBD dialog;
	private LayoutInflater inflater;

	public DatabaseListAdapter(DialogoSeleccionBD dialog,
			Context context) {
		super(context, R.layout.dbl_row,
				dialog.dbNames);
		this.dialog = dialog;
		inflater = (LayoutInflater) context
				.getSystemService(
						Context.LAYOUT_INFLATER_SERVICE);
	}

	public final View getView(int i, View view,
			ViewGroup viewgroup) {
		View view2;
		try {
			view2 = view;
			if (view2 == null)
				view2 = inflater
						.inflate(
								R.layout.dbl_row,
								null);
			// A new holder is built and its views are looked up on every call, recycled views
			// included.
			DatabaseRowHolder adapterrowholder = new DatabaseRowHolder(
					this,
					(byte) 0);
			adapterrowholder.nameView = (TextView) view2
					.findViewById(R.id.bd_nombrearchivo);
			adapterrowholder.dateView = (TextView) view2
					.findViewById(R.id.bd_fecha);
			adapterrowholder.infoView = (TextView) view2
					.findViewById(R.id.bd_infoclub);
			view2.setTag(adapterrowholder);
			DatabaseRowHolder adapterrowholder1 = (DatabaseRowHolder) view2
					.getTag();
			// Position i is read from all three lists. A shorter list throws, the error is logged
			// below, and null is returned for the row.
			adapterrowholder1.nameView
					.setText((CharSequence) (dialog.dbNames)
							.get(i));
			adapterrowholder1.dateView
					.setText(((String) (dialog.dbModifiedTexts)
							.get(i)).toUpperCase());
			adapterrowholder1.infoView
					.setText(((String) (dialog.clubInfos)
							.get(i)).toUpperCase());
		} catch (Exception exception) {
			GlobalFunctions
					.logError(
							dialog,
							"AdaptadorGetView",
							exception.getMessage());
			view2 = null;
		}
		return view2;
	}
}
