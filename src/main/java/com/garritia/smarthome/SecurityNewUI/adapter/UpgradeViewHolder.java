/*
 * Caches the name, button and progress views of one upgrade row, found once when the row is
 * inflated and read back from its tag.
 */
package com.garritia.smarthome.SecurityNewUI.adapter;

import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

public class UpgradeViewHolder {

	TextView nameView;
	ProgressBar progressBar;
	Button button;
	TextView progressText;
	
	final UpgradeListAdapter owner;

    public UpgradeViewHolder(UpgradeListAdapter owner) {
        this.owner = owner;
    }
}
