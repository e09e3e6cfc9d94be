/*
 * Runs the whole plug-in once in a simulated activity and prints each result next to the name of
 * the call that produced it, so someone can read the output by eye. Only the binding order
 * matters: the plug-in gets its activity before any call.
 */
package jp.co.norvitra.deviceoptions;

import android.app.Activity;

import jp.co.norvitra.dataload.dataload;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

// The game's part: on its activity it takes the plug-in, hands it the activity and calls each public
// call once. Not a test: the README's example command runs it.
@RunWith(RobolectricTestRunner.class)
public class Example {

	@Test
	public void run() {
		// setup() gives the activity a full create, start and resume, so every call below has a
		// live context.
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		DeviceOptions options = DeviceOptions.instance();
		// Binding the activity first lets the calls that rely on the plug-in's stored context
		// work.
		options.setContext(activity);
		// Asks about the activity's own package name, so this line is expected to print true.
		System.out.println("root: " + dataload.root(activity, activity.getPackageName()));
		System.out.println("microsd: " + dataload.microsd());
		System.out.println("getDiskSize: " + DeviceOptions.getDiskSize(0));
		System.out.println("isRootDevice: " + DeviceOptions.isRootDevice());
		System.out.println("getIccId: " + options.getIccId(activity));
		System.out.println("getSubScriberId: " + options.getSubScriberId(activity));
		System.out.println("getDeviceId: " + options.getDeviceId(activity));
		System.out.println("getAndroidId: " + options.getAndroidId(activity));
		System.out.println("getMacAddress: " + options.getMacAddress(activity));
		// setWiFiActivity and closeSoftwareKeyboard act on the device, but their return values are
		// printed as well.
		System.out.println("setWiFiActivity: " + options.setWiFiActivity(activity));
		System.out.println("isBluetooth: " + DeviceOptions.isBluetooth());
		System.out.println("closeSoftwareKeyboard: " + options.closeSoftwareKeyboard(activity));
		// The token depends on this sender id; printing it again with the same id would give the
		// same token.
		System.out.println("getDeviceToken: " + options.getDeviceToken(activity, "123456789012"));
		System.out.println("getUUID: " + options.getUUID(activity));
		System.out.println("getSerialCode: " + DeviceOptions.getSerialCode());
		System.out.println("GetCountryCode: " + options.GetCountryCode(activity));
		System.out.println("GetCurrencyCode: " + options.GetCurrencyCode(activity));
	}
}
