/*
 * Drives MainActivity through its lifecycle under Robolectric and checks through the shadow
 * NsdManager that one FindServicesNSD listener discovers the ROS master type while the activity
 * lives.
 */
package com.Zenvelio.TailForGreg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.nsd.NsdManager;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	@Test
	public void startDiscoversRosMasterUntilDestroyed() {
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		NsdManager manager = (NsdManager) controller.get().getSystemService(Context.NSD_SERVICE);
		// Exactly one listener is expected, so starting discovery more than once would fail this
		// test.
		List<NsdManager.DiscoveryListener> listeners = shadowOf(manager).getDiscoveryListeners("_ros-master._tcp");
		assertEquals(1, listeners.size());
		assertTrue(listeners.get(0) instanceof FindServicesNSD);

		controller.destroy();
		// A null service type means the shadow no longer holds the listener as discovering
		// anything after destroy.
		assertNull(shadowOf(manager).getDiscoveryListenerServiceType(listeners.get(0)));
	}
}
