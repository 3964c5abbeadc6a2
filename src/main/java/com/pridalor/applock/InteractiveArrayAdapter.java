/*
 * Binds a list of AppInfo rows to views showing an icon, the name and type, and a switch that
 * mirrors whether the row's package is stored in SQLiteHelper. Each bind sets the switch from
 * IsExist for that package. A user toggle writes through DeleteOrAdd. The helper is opened for
 * reading in the constructor and reopened for writing on each toggle. ViewHolder caches a row's
 * child views in the view tag, so recycled rows skip findViewById.
 */
package com.pridalor.applock;

import android.app.Activity;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

public class InteractiveArrayAdapter extends ArrayAdapter<AppInfo> {
    SharedPreferences prefs;
    SharedPreferences.Editor editor;
    private final List<AppInfo> list;
    private final Activity context;
    SQLiteHelper SqlAdapter;
    ViewHolder viewHolder;

    //Take context
    public InteractiveArrayAdapter(Activity context, List<AppInfo> list) {
        // The helper opened here is shared by every row and is never closed by the adapter,
        // because later binds keep querying it.
        super(context, R.layout.main, list);
        this.context = context;
        this.list = list;
        SqlAdapter = new SQLiteHelper(context);
        SqlAdapter.openToRead();

    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        try {
            // The field only ever holds the holder of the row being bound right now, because each
            // getView call resets it and then fills it again.
            viewHolder = null;
            if (view == null) {
                LayoutInflater inflator = context.getLayoutInflater();
                view = inflator.inflate(R.layout.arrayadpterlayout, null);
                  /*
		       * Create custom view holder for keeping references.
		       * and store in view tag.
		       */
                viewHolder = new ViewHolder();
                viewHolder.Iatext = (TextView) view.findViewById(R.id.label);
                viewHolder.IaSwitch = (CompoundButton) view.findViewById(R.id.enabled);
                viewHolder.ImView = (ImageView) view.findViewById(R.id.imageView1);
                view.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) view.getTag();
            }
			/*
			 * Holder used for performance on scrolling.
			 */

            viewHolder.IaSwitch.setOnCheckedChangeListener(new OnCheckedChangeListener() {
                // A new listener is attached on every bind because recycled views move between
                // positions, and each listener captures this call's position for the list lookup.
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // Changes on a switch that is not on screen are ignored, so the setChecked
                    // below does not write to the database for a freshly inflated row that is not
                    // yet attached to the list.
                    if (buttonView.isShown()) {
                        Log.w("positionpositionposition", String.valueOf(position));

                        SqlAdapter.openToWrite();
                        SqlAdapter.DeleteOrAdd(list.get(position).getPackageName(), isChecked);

                    }
                }

            });
            viewHolder.ImView.setImageDrawable(list.get(position)
                    .getIcon());
            viewHolder.Iatext.setText(list.get(position).getAppName() + "\n" + list.get(position).getAppType());
            // The listener is already attached when this runs, so setting the state can reach
            // onCheckedChanged. The isShown check there decides whether that leads to a database
            // write.
            viewHolder.IaSwitch.setChecked(SqlAdapter.IsExist(list.get(position).getPackageName()));
        } catch (Exception e) {
            e.printStackTrace();
        }

        return view;
    }

    class ViewHolder {
        protected ImageView ImView;
        protected TextView Iatext;
        protected CompoundButton IaSwitch;
    }

}
