/*
 * Shadows TabHost so that tabs holding views run TabHost's real addTab and clearAllTabs, while
 * tabs whose content strategy class is named IntentContentStrategy are held in a list and never
 * added. addTab picks the branch by reading the spec's private mContentStrategy field
 * reflectively. clearAllTabs empties the held list and then clears the real tabs, so the indexes
 * that getActivityTabIntent takes start again from zero. getActivityTabIntent reads mIntent out of
 * a held spec's strategy.
 */
package com.android.cafeland;

import static org.robolectric.util.reflector.Reflector.reflector;

import android.widget.TabHost;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowViewGroup;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

/**
 * Lets TabHost run its own code for tabs that hold views: Robolectric's own shadow keeps the tab
 * indicators out of the TabWidget, where the tablet screens look them up. A tab that would start
 * an activity (which Robolectric cannot start inside a TabHost) is only kept, so that a test can
 * start its intent itself.
 */
@Implements(TabHost.class)
public class RealTabHost extends ShadowViewGroup {

	@RealObject
	private TabHost realTabHost;
	/**
	 * Holds intent tabs in the order they were added; they never reach the real TabHost, so its
	 * tab count leaves them out.
	 */
	private final List<TabHost.TabSpec> activityTabs = new ArrayList<TabHost.TabSpec>();

	@Implementation
	protected void addTab(TabHost.TabSpec spec) {
		Object content = ReflectionHelpers.getField(spec, "mContentStrategy");
		// The strategy is matched by its simple class name rather than its type. A spec whose
		// strategy is still null falls through to the real addTab.
		if (content != null && content.getClass().getSimpleName().equals("IntentContentStrategy")) {
			activityTabs.add(spec);
		} else {
			reflector(TabHostReflector.class, realTabHost).addTab(spec);
		}
	}

	@Implementation
	protected void clearAllTabs() {
		activityTabs.clear();
		reflector(TabHostReflector.class, realTabHost).clearAllTabs();
	}

	/** The intent of the index-th tab that starts an activity. */
	public android.content.Intent getActivityTabIntent(int index) {
		// index counts only the held intent tabs, not every tab; an index out of range throws from
		// the list.
		Object content = ReflectionHelpers.getField(activityTabs.get(index), "mContentStrategy");
		return ReflectionHelpers.getField(content, "mIntent");
	}

	@ForType(TabHost.class)
	interface TabHostReflector {
		@Direct
		void addTab(TabHost.TabSpec spec);

		@Direct
		void clearAllTabs();
	}

	/** The tab specs' own code, for the same screens. */
	@Implements(TabHost.TabSpec.class)
	public static class RealTabSpec {
	}
}
