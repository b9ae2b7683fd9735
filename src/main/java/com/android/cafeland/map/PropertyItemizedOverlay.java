/*
 * A map overlay that keeps its own list of markers and feeds them to ItemizedOverlay. Type 0
 * markers ignore taps. Type 1 markers show a dialog with the item's title and snippet when tapped.
 */
package com.android.cafeland.map;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.drawable.Drawable;

import com.google.android.maps.ItemizedOverlay;
import com.google.android.maps.OverlayItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Markers on the map. Type 0 marks the user's or the tapped position; type 1 marks properties or
 * businesses, and a tap on one shows its title and text.
 */
public class PropertyItemizedOverlay extends ItemizedOverlay<OverlayItem> {
	private List<OverlayItem> overlays = new ArrayList<OverlayItem>();
	private Context context;
	private int type;

	public PropertyItemizedOverlay(Drawable defaultMarker, Context context, int type) {
		// boundCenterBottom puts the bottom centre of the marker image on the point, like a pin
		// tip.
		super(boundCenterBottom(defaultMarker));
		this.context = context;
		this.type = type;
	}

	public void addOverlay(OverlayItem overlay) {
		overlays.add(overlay);
		// populate must run after each change so ItemizedOverlay rereads size and createItem.
		populate();
	}

	@Override
	protected OverlayItem createItem(int i) {
		return overlays.get(i);
	}

	@Override
	public int size() {
		return overlays.size();
	}

	@Override
	protected boolean onTap(int index) {
		if (type != 1) {
			// Returning false lets the tap pass on to other overlays and the map.
			return false;
		}
		OverlayItem item = overlays.get(index);
		new AlertDialog.Builder(context).setTitle(item.getTitle()).setMessage(item.getSnippet()).show();
		// True marks the tap as handled.
		return true;
	}
}
