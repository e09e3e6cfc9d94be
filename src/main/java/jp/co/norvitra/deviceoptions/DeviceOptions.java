/*
 * Gathers device facts for callers: free storage, a root check, SIM, subscriber, Android, Wi-Fi
 * MAC, telephony and serial identifiers, a messaging token, a per-install UUID, and default-locale
 * country and currency. It also opens Wi-Fi settings and hides the soft keyboard. Methods needing
 * system services take a Context on each call, and instance() lazily builds one shared object.
 */
package jp.co.norvitra.deviceoptions;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Environment;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.google.android.gms.gcm.GoogleCloudMessaging;

import java.io.File;
import java.io.IOException;
import java.util.Currency;
import java.util.Locale;
import java.util.UUID;

public class DeviceOptions {

	private static DeviceOptions Instance = null;
	public  static Context context = null;

	public void setContext(Context ctx)
	{
		context = ctx;
	}

	private static void debugCode(String _method, String _msg)
	{
	}

	/**
	 * Each construction replaces the shared Instance, so instance() returns the most recently
	 * built object.
	 */
	public DeviceOptions(){
		Instance = this;
	}

	public static DeviceOptions instance(){
		if(Instance == null)
		{
			Instance = new DeviceOptions();
		}
		return Instance;
	}

	private static long getMemSize() {
		long _hardSize = 0;
		String myState = Environment.getExternalStorageState();
		// Read-only mounts also count; any other state returns 0 rather than falling back to
		// internal storage as dataload.microsd does.
		if (android.os.Environment.MEDIA_MOUNTED.equals(myState)
				|| android.os.Environment.MEDIA_MOUNTED_READ_ONLY
				.equals(myState)) { //マウントされていれば
			File dir = Environment.getExternalStorageDirectory();
			_hardSize = dir.getFreeSpace();
			debugCode("getMemSize", "HardSize:" + _hardSize);
		}  
		return _hardSize;

	}

	/**
	 * _id is not read; every call returns the external free space from getMemSize.
	 */
	public static long getDiskSize(int _id) {
		return getMemSize();
	}

	public static boolean isRootDevice() {
		boolean _su = false;
		Process _process = null;
		try {
			// Root is inferred only from whether exec can start su; an IOException leaves the
			// result false, and a started process is destroyed at once.
			_process = Runtime.getRuntime().exec("su");
		} catch (IOException e) {
		}
		if (_process != null) { 
			_su = true; 
			_process.destroy(); 
		} 
		return _su;
	}  

	public String getIccId(Context _context) {
		TelephonyManager telephonyManager = (TelephonyManager)_context.getSystemService(
		        Context.TELEPHONY_SERVICE
		    );

		String iccId = telephonyManager.getSimSerialNumber();
		debugCode("getIccId", "iccId:" + iccId);
		return iccId;
	}

	public String getSubScriberId(Context _context) {
		TelephonyManager telephonyManager = (TelephonyManager)_context.getSystemService(
		        Context.TELEPHONY_SERVICE
		    );

		String subScriberId = telephonyManager.getSubscriberId();
		debugCode("getSubScriberId", "subScriberId:" + subScriberId);
		return subScriberId;
	}

	public String getAndroidId(Context _context) {
		String androidId = Settings.Secure.getString(_context.getContentResolver(), Settings.Secure.ANDROID_ID);
		debugCode("getAndroidId", "androidId:" + androidId);
		return androidId;
	}


	public String getMacAddress(Context _context) {
		WifiManager wifiManager = (WifiManager) _context.getSystemService(Context.WIFI_SERVICE) ;
	    String address = null;
	    // With Wi-Fi disabled, null is returned without querying connection info.
	    if (wifiManager.isWifiEnabled()) {
	        WifiInfo wifiInfo = wifiManager.getConnectionInfo() ;
	        address = wifiInfo.getMacAddress();
	    }
	    return address;
	}

	
	 public String setWiFiActivity(Context _context){
		 // Opens the system Wi-Fi settings screen; the String return is always null.
		 _context.startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
		 return null;
	 }

	 public static boolean isBluetooth() {
		    BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
		    return adapter.isEnabled();
		}
    
   public String closeSoftwareKeyboard(Context _context){
   	// The cast requires an Activity context; its decor view's window token tells the input method
   	// which window's keyboard to hide.
   	View v = ((Activity)_context).getWindow().getDecorView();
   	InputMethodManager imm = (InputMethodManager)_context.getSystemService(Context.INPUT_METHOD_SERVICE);
   	imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
   	return null;
   }
   
  
	    public String getDeviceToken(Context _context,String senderId) {

				String token = null;

				if (_context == null) {
					throw new IllegalStateException("GrowthPush is not initialized.");
				}

				GoogleCloudMessaging gcm = GoogleCloudMessaging.getInstance(_context);

				try {
					// register does blocking network work, so this must run off the main thread;
					// an IOException is swallowed and null is returned.
					token = gcm.register(senderId);
				} catch (IOException e) {
				}

				return token;
			}

		public String getUUID(Context context){
			String INSTALLATION = "INSTALLATION";

			// The preferences file and its key are both named INSTALLATION; the first call commits
			// a random UUID synchronously, so later calls return the same id until app data is
			// cleared.
			SharedPreferences sharedPrefs = context.getSharedPreferences(INSTALLATION, Context.MODE_PRIVATE);
			String id = sharedPrefs.getString(INSTALLATION, null);
			if(id == null){
		        id = UUID.randomUUID().toString();
		        SharedPreferences.Editor editor = sharedPrefs.edit();
		        editor.putString(INSTALLATION, id);
		        editor.commit();
			}

			return id;
		}

		//端末のデバイスIDを取得
		public String getDeviceId(Context context){
				TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
				return tm.getDeviceId();
		}

		/**
		 * デバイスのシリアルコード取得
		 */
		public static String getSerialCode() {
			return android.os.Build.SERIAL;
		}

		public String GetCountryCode(Context context) {
			String countryCode = "";
			java.util.Locale locale = Locale.getDefault();
			if (locale != null) {
				// getCountry yields the region of the default locale, such as JP for ja_JP, or an
				// empty string when the locale has no region.
				countryCode = locale.getCountry();
			}
			return countryCode;
		}
		public String GetCurrencyCode(Context context) {
			String currencyCode = "";
			java.util.Locale locale = Locale.getDefault();
			if (locale != null) {
				// For ja_JP this yields JPY; a locale without a supported country makes
				// getInstance throw IllegalArgumentException, and a region with no currency yields
				// null.
				java.util.Currency cur = Currency.getInstance(locale);
				if (cur != null) {
					currencyCode = cur.getCurrencyCode();
				}
			}
			return currencyCode;
		}
	};
