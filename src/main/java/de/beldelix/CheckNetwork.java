/*
 * Gets the system connectivity service and reports whether its active network is connected; when
 * there is no active network, the null info gives false.
 */
package de.beldelix;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class CheckNetwork {

	// true when the device's active network is connected
	public static boolean isInternetAvailable(Context context) {
		ConnectivityManager connectivity = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo network = connectivity.getActiveNetworkInfo();
		return network != null && network.isConnected();
	}
}
