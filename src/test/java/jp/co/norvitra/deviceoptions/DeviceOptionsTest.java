/*
 * Exercises the device-information plug-in and its helper class against Robolectric's simulated
 * Android. setUp builds a live activity and binds the shared plug-in to it. Each test then sets
 * one piece of device state through a shadow, a static field or the default locale, and checks
 * what the plug-in reports. Only the locale test restores what it changed, because the default
 * locale is shared by the whole JVM.
 */
package jp.co.norvitra.deviceoptions;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.pm.PackageInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.view.inputmethod.InputMethodManager;

import com.galnetra.hunterasia.Manifest;

import java.io.File;
import java.util.Locale;
import java.util.UUID;

import jp.co.norvitra.dataload.dataload;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowTelephonyManager;
import org.robolectric.shadows.ShadowWifiInfo;
import org.robolectric.util.ReflectionHelpers;

// Each test calls the plug-in as a game does; the device state comes from Robolectric's shadows.
@RunWith(RobolectricTestRunner.class)
public class DeviceOptionsTest {

	private Activity activity;
	private DeviceOptions plugin;

	@Before
	public void setUp() {
		// setup() takes the activity through create, start and resume, so it is a fully running
		// context for every call.
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		plugin = DeviceOptions.instance();
		// instance() hands out a shared object, so each test binds it to its own activity before
		// calling anything.
		plugin.setContext(activity);
	}

	@Test
	public void instanceIsTheLastBuiltAndHoldsTheGamesContext() {
		DeviceOptions built = new DeviceOptions();
		// Constructing a plug-in makes it the one instance() returns, and the static context set
		// in setUp survives that construction.
		assertSame(built, DeviceOptions.instance());
		assertSame(activity, DeviceOptions.context);
	}

	@Test
	public void rootTellsWhetherAPackageIsInstalled() {
		PackageInfo info = new PackageInfo();
		info.packageName = "com.example.tool";
		// Registering the package with the shadow package manager is what makes root report true;
		// a name never registered reports false.
		shadowOf(activity.getPackageManager()).installPackage(info);
		assertTrue(dataload.root(activity, "com.example.tool"));
		assertFalse(dataload.root(activity, "com.example.missing"));
	}

	@Test
	public void freeStorageIsExternalWhileMountedElseDataPartitionOrZero() {
		// Both are real host directories, so getFreeSpace yields actual numbers to compare
		// against.
		File external = new File("/dev/shm");
		File data = new File("target");
		ShadowEnvironment.setExternalStorageDirectory(external.toPath());
		// Replaces the static field Environment reads the data directory from, so the fallback
		// path resolves to target.
		ReflectionHelpers.setStaticField(Environment.class, "DIR_ANDROID_DATA", data);
		// Read-write and read-only mounts both count as usable external storage.
		for (String state : new String[] {Environment.MEDIA_MOUNTED, Environment.MEDIA_MOUNTED_READ_ONLY}) {
			ShadowEnvironment.setExternalStorageState(state);
			assertEquals(external.getFreeSpace(), dataload.microsd());
			assertEquals(external.getFreeSpace(), DeviceOptions.getDiskSize(0));
		}
		// With the card removed, microsd falls back to the data partition's free space, while
		// getDiskSize(0) reports 0.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
		assertEquals(data.getFreeSpace(), dataload.microsd());
		assertEquals(0, DeviceOptions.getDiskSize(0));
	}

	@Test
	public void rootedExactlyWhereSuCanBeStarted() {
		boolean su = false;
		// The expected value comes from the host's PATH: it is true only if some directory holds
		// an executable su, so the test agrees with whichever machine runs it.
		for (String dir : System.getenv("PATH").split(File.pathSeparator)) {
			su |= new File(dir, "su").canExecute();
		}
		assertEquals(su, DeviceOptions.isRootDevice());
	}

	@Test
	public void telephonyIdsComeFromTheTelephonyService() {
		// The plug-in must return exactly the values planted on this shadow, which shows it reads
		// them from the telephony service.
		ShadowTelephonyManager telephony = shadowOf(activity.getSystemService(TelephonyManager.class));
		telephony.setSimSerialNumber("8981100022152467241");
		telephony.setSubscriberId("440101234567890");
		telephony.setDeviceId("356938035643809");
		assertEquals("8981100022152467241", plugin.getIccId(activity));
		assertEquals("440101234567890", plugin.getSubScriberId(activity));
		assertEquals("356938035643809", plugin.getDeviceId(activity));
	}

	@Test
	public void androidIdIsTheSecureSetting() {
		Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID, "9774d56d682e549c");
		assertEquals("9774d56d682e549c", plugin.getAndroidId(activity));
	}

	@Test
	public void macAddressOnlyWhileWifiIsOn() {
		WifiManager wifi = activity.getSystemService(WifiManager.class);
		WifiInfo info = ShadowWifiInfo.newInstance();
		shadowOf(info).setMacAddress("02:1a:2b:3c:4d:5e");
		// The connection info carries the MAC, but the second half shows the plug-in returns null
		// whenever Wi-Fi is disabled, even though that info is still set.
		shadowOf(wifi).setConnectionInfo(info);
		wifi.setWifiEnabled(true);
		assertEquals("02:1a:2b:3c:4d:5e", plugin.getMacAddress(activity));
		wifi.setWifiEnabled(false);
		assertNull(plugin.getMacAddress(activity));
	}

	@Test
	public void wifiSettingsAreOpened() {
		plugin.setWiFiActivity(activity);
		// The shadow records each started intent, and the action proves the plug-in opened the
		// Wi-Fi settings screen.
		assertEquals(Settings.ACTION_WIFI_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
	}

	@Test
	public void bluetoothFollowsTheAdapter() {
		BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
		shadowOf(adapter).setEnabled(false);
		assertFalse(DeviceOptions.isBluetooth());
		shadowOf(adapter).setEnabled(true);
		assertTrue(DeviceOptions.isBluetooth());
	}

	@Test
	public void shownKeyboardIsHidden() {
		InputMethodManager imm = activity.getSystemService(InputMethodManager.class);
		// Shows the keyboard on the decor view first, so the later assertion proves the plug-in
		// hid a keyboard that was actually visible.
		imm.showSoftInput(activity.getWindow().getDecorView(), 0);
		assertTrue(shadowOf(imm).isSoftInputVisible());
		plugin.closeSoftwareKeyboard(activity);
		assertFalse(shadowOf(imm).isSoftInputVisible());
	}

	@Test
	public void pushTokenIsPerSenderAndNullWhenRegisteringFails() {
		String token = plugin.getDeviceToken(activity, "123456789012");
		assertNotNull(token);
		// The same sender gives the same token, and a different sender gives a different one.
		assertEquals(token, plugin.getDeviceToken(activity, "123456789012"));
		assertNotEquals(token, plugin.getDeviceToken(activity, "210987654321"));
		// An empty sender makes registration fail, which the plug-in reports as null rather than
		// an exception; a null context does throw.
		assertNull(plugin.getDeviceToken(activity, ""));
		assertThrows(IllegalStateException.class, () -> plugin.getDeviceToken(null, "123456789012"));
	}

	@Test
	public void installationIdIsMadeOnceAndKept() {
		String id = plugin.getUUID(activity);
		// Parsing and reformatting gives back the same string only when the id is a canonical
		// lower-case hyphenated UUID.
		assertEquals(id, UUID.fromString(id).toString());
		assertEquals(id, plugin.getUUID(activity));
	}

	@Test
	public void serialCodeIsBuildSerial() {
		ReflectionHelpers.setStaticField(Build.class, "SERIAL", "R58M41ABCDE");
		assertEquals("R58M41ABCDE", DeviceOptions.getSerialCode());
	}

	@Test
	public void countryAndCurrencyOfTheDefaultLocale() {
		Locale saved = Locale.getDefault();
		try {
			Locale.setDefault(Locale.JAPAN);
			assertEquals("JP", plugin.GetCountryCode(activity));
			assertEquals("JPY", plugin.GetCurrencyCode(activity));
			Locale.setDefault(Locale.JAPANESE);
			// Locale.JAPANESE has a language but no country, so the country code comes back empty.
			assertEquals("", plugin.GetCountryCode(activity));
		} finally {
			Locale.setDefault(saved);
		}
	}

	@Test
	public void appDeclaresItsPushPermission() throws Exception {
		// Lookups fail for permissions the app doesn't declare, so a returned name proves the
		// manifest declares the push permission.
		assertEquals("com.galnetra.hunterasia", activity.getPackageName());
		assertEquals(Manifest.permission.C2D_MESSAGE,
				activity.getPackageManager().getPermissionInfo(Manifest.permission.C2D_MESSAGE, 0).name);
	}
}
