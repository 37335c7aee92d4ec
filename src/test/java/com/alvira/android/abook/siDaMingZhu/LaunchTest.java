/*
 * Checks that the launcher intent leads to ABookActivity and that its book view is shown. The
 * printed line only writes to the test output.
 */
package com.alvira.android.abook.siDaMingZhu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.Test;

public class LaunchTest extends ABookTestCase {

	@Test
	public void launcherIntentStartsTheMainScreen() throws Exception {
		Activity main = launch();
		assertEquals(ABookActivity.class, main.getClass());
		assertTrue(main.findViewById(R.id.tvBook).isShown());
		System.out.println("Started " + main.getComponentName().flattenToShortString()
				+ ": main screen (tvBook), a tap or fling opens the library");
	}
}
