/*
 * Checks under Robolectric that the finder resolves each service it is told about and keeps the
 * resolved host under the service name in a static map. It also checks that lookups for unknown
 * names or empty hosts give the fallback string.
 */
package com.Zenvelio.TailForGreg;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.nsd.NsdManager;
import android.net.nsd.NsdServiceInfo;

import java.net.InetAddress;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FindServicesNSDTest {

	private NsdManager manager;
	private FindServicesNSD finder;

	@Before
	public void setUp() {
		// The map is static and shared by every test in the run, so it is emptied first to keep
		// entries from earlier tests out.
		FindServicesNSD.servicesMap.clear();
		manager = (NsdManager) RuntimeEnvironment.getApplication().getSystemService(Context.NSD_SERVICE);
		finder = new FindServicesNSD(manager, "_ros-master._tcp");
	}

	// The network finds the service, then answers the latest resolve asked for it
	private void findAndResolve(String name, String host) throws Exception {
		NsdServiceInfo info = new NsdServiceInfo();
		info.setServiceName(name);
		info.setServiceType("_ros-master._tcp");
		finder.onServiceFound(info);
		// The listeners are read before host and port are set, and the last one is answered, as if
		// the network were replying to the newest resolve request.
		List<NsdManager.ResolveListener> listeners = shadowOf(manager).getResolveListeners(info);
		info.setHost(InetAddress.getByName(host));
		info.setPort(11311);
		listeners.get(listeners.size() - 1).onServiceResolved(info);
	}

	@Test
	public void foundServicesAreResolvedAndKeptByName() throws Exception {
		findAndResolve("master", "127.0.0.1");
		findAndResolve("other", "127.0.0.2");
		// The expected text matches InetAddress.toString for an address built from a bare IP: an
		// empty host name, a slash, then the address.
		assertEquals("/127.0.0.1", FindServicesNSD.getResolution("master"));
		assertEquals("/127.0.0.2", FindServicesNSD.getResolution("other"));

		// Resolving a name that is already stored replaces its host rather than keeping the first
		// one.
		findAndResolve("master", "127.0.0.3");
		assertEquals("/127.0.0.3", FindServicesNSD.getResolution("master"));
	}

	@Test
	public void getResolutionAnswersNothingForUnknownOrEmptyHost() {
		assertEquals("NOTHING", FindServicesNSD.getResolution("never-seen"));
		// An empty stored host gets the same answer as a name that was never stored.
		FindServicesNSD.servicesMap.put("empty", "");
		assertEquals("NOTHING", FindServicesNSD.getResolution("empty"));
	}
}
