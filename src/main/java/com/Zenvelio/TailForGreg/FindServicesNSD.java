/*
 * Discovers DNS-SD services of one type through Android's NsdManager and records each resolved
 * service's name and host in a static map that any caller can query. run first calls a native
 * setup method, then starts discovery with this object as the discovery listener. Each found
 * service goes to serviceFound, which asks the manager to resolve it with an anonymous listener
 * that writes the map. getResolution reads that map and returns "NOTHING" when nothing usable is
 * stored.
 */
package com.Zenvelio.TailForGreg;

import android.net.nsd.NsdManager;
import android.net.nsd.NsdServiceInfo;
import android.text.TextUtils;
import android.util.Log;

import java.util.HashMap;

public final class FindServicesNSD implements NsdManager.DiscoveryListener, NsdManager.ResolveListener{

	private String serviceType;
	private NsdManager manager;
	/**
	 * Shared by all instances and keyed by service name, so a later resolution of the same name
	 * replaces the earlier host.
	 */
	public static HashMap<String, String> servicesMap = new HashMap<String, String>();

	public native void setENV();  // Set some environment variables
	static
	{
	    // Runs once at class initialization so the native setENV is bound before run calls it; if
	    // loading fails, the class cannot be initialized.
	    System.loadLibrary("ROSJadeAndroid");
	}

	// DiscoveryListener
	public void onDiscoveryStarted(String serviceType) {
		Log.d("FindServicesNSD","onDiscoveryStarted");
	}

	// DiscoveryListener
	public void onStartDiscoveryFailed(String serviceType, int errorCode) {
		Log.d("FindServicesNSD","onStartDiscoveryFailed(" + serviceType + ", " + errorCode);
	}

	// DiscoveryListener
	public void onDiscoveryStopped(String serviceType) {
		Log.d("FindServicesNSD","onDiscoveryStopped");
	}

	// DiscoveryListener
	public void onStopDiscoveryFailed(String serviceType, int errorCode) {
		Log.d("FindServicesNSD","onStopDiscoveryFailed(" + serviceType + ", " + errorCode);
	}
	
	//DiscoveryListener
	public void onServiceFound(NsdServiceInfo serviceInfo) {
	
		Log.d("FindServicesNSD","onServiceFound(" + serviceInfo + ")");

		Log.d("FindServicesNSD","name == " + serviceInfo.getServiceName());
		Log.d("FindServicesNSD","type == " + serviceInfo.getServiceType());

		// Every found service triggers its own resolve request.
		serviceFound(serviceInfo);
	}

	//DiscoveryListener
	public void onServiceLost(NsdServiceInfo serviceInfo) {
		Log.d("FindServicesNSD","onServiceLost(" + serviceInfo + ")");
	}
    
    //ResolveListener
	public void onServiceResolved(NsdServiceInfo serviceInfo) {
        Log.d("FindServicesNSD","onServiceResolved(" + serviceInfo + ")");

		Log.d("FindServicesNSD","name == " + serviceInfo.getServiceName());
		Log.d("FindServicesNSD","type == " + serviceInfo.getServiceType());
		Log.d("FindServicesNSD","host == " + serviceInfo.getHost());
		Log.d("FindServicesNSD","port == " + serviceInfo.getPort());
        
	}

	//ResolveListener
	public void onResolveFailed(NsdServiceInfo serviceInfo, int errorCode) {
        Log.d("FindServicesNSD","onResolveFailed(" + serviceInfo + ", " + errorCode);
	}

	/**
	 * Only stores its arguments; discovery does not begin until run is called.
	 */
	FindServicesNSD(NsdManager manager, String serviceType)
	{
		this.manager = manager;
		this.serviceType = serviceType;
	} 
	

    //
    // Retrieve the hostname stored for the specified service name
    //
    public static String getResolution(String serviceName)
    {
    	try
    	{
	    	// An unknown name makes get return null, and the toString call then throws, so the
	    	// catch below also turns missing entries into "NOTHING".
	    	String hostname = servicesMap.get(serviceName).toString();
	    	if(TextUtils.isEmpty(hostname))
	    	{
	    		hostname = "NOTHING";
	    	}
	    	return hostname;
    	}
    	catch(Exception e)
    	{
    		return "NOTHING";
    	}
    }
    

	void run() {
		// The native setup happens on every call, before discovery starts.
		setENV();
		
		// This function is executed when we really try to discover services on the nsd address.
		Log.d("FindServicesNSD","^Run");
		// Passing this routes the discovery callbacks above to this instance.
		manager.discoverServices(serviceType, NsdManager.PROTOCOL_DNS_SD, this);
	}

	private void serviceFound(NsdServiceInfo serviceInfo) {
		// A new anonymous listener is used for each request instead of this object's own resolve
		// callbacks, which only log.
		manager.resolveService(serviceInfo, new NsdManager.ResolveListener() {

			public void onResolveFailed(NsdServiceInfo serviceInfo, int errorCode) {
				Log.e("FindServicesNSD", "Resolve Failed: " + serviceInfo);
			}

			public void onServiceResolved(NsdServiceInfo serviceInfo) {
		        Log.d("FindServicesNSD","onServiceResolved(" + serviceInfo + ")");
		        
		        	Log.d("FindServicesNSD","name == " + serviceInfo.getServiceName());
					Log.d("FindServicesNSD","type == " + serviceInfo.getServiceType());
					Log.d("FindServicesNSD","host == " + serviceInfo.getHost());
					Log.d("FindServicesNSD","port == " + serviceInfo.getPort());
					
					// This is where it stores the resulting services into the map servicesMap
					Log.d("FindServicesNSD","Place in servicesMap the name and host you see here...host:" + serviceInfo.getHost());
					servicesMap.put(serviceInfo.getServiceName().toString(), serviceInfo.getHost().toString());
					String s = servicesMap.get(serviceInfo.getServiceName().toString());
					Log.d("FindServicesNSD", "Test pull from map:" + s);
					
			}

		});
	}

}
