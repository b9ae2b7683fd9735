package com.android.cafeland;

import android.widget.TabHost;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

/**
 * Lets TabHost run its own code, for screens whose tabs hold views: Robolectric's own shadow keeps
 * the tab indicators out of the TabWidget, where those screens look them up. Tabs that start
 * activities are left to Robolectric's shadow.
 */
@Implements(TabHost.class)
public class RealTabHost extends ShadowViewGroup {

	/** The tab specs' own code, for the same screens. */
	@Implements(TabHost.TabSpec.class)
	public static class RealTabSpec {
	}
}
