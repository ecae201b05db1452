/*
 * Starts discovery of ROS master services on the local network when the activity is created, and
 * stops it when the activity is destroyed.
 */
package com.Zenvelio.TailForGreg;

import android.app.Activity;
import android.content.Context;
import android.net.nsd.NsdManager;
import android.os.Bundle;

public class MainActivity extends Activity {

	private NsdManager manager;
	private FindServicesNSD findServices;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		manager = (NsdManager) getSystemService(Context.NSD_SERVICE);
		findServices = new FindServicesNSD(manager, "_ros-master._tcp");
		findServices.run();
	}

	@Override
	protected void onDestroy() {
		// Stopping needs the same listener object that discovery was started with, so the finder
		// is kept in a field.
		manager.stopServiceDiscovery(findServices);
		super.onDestroy();
	}
}
