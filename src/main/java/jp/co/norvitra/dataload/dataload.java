/*
 * Offers two static device checks: whether a package is installed, and how many free bytes storage
 * holds, preferring external storage when it is mounted.
 */
package jp.co.norvitra.dataload;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.os.Environment;

import java.io.File;

public class dataload
{
	//root検証
	public static boolean root(Context mContext,String PackageName)
	{
		PackageManager pm = mContext.getPackageManager();
		ApplicationInfo ai = null;
		try
		{
			// Flags 0 requests no extra info; a missing package throws NameNotFoundException,
			// which is swallowed so ai stays null and the method returns false.
			ai = pm.getApplicationInfo(PackageName, 0);
		}
		catch (NameNotFoundException e)
		{
		}

		return null != ai;
	}

	//空き容量調査
	public static long microsd()
	{
		File dir = null;
		String myState = Environment.getExternalStorageState();
		if(android.os.Environment.MEDIA_MOUNTED.equals(myState) || android.os.Environment.MEDIA_MOUNTED_READ_ONLY.equals(myState))
		{
			//マウントされていれば
			dir = Environment.getExternalStorageDirectory();
			return dir.getFreeSpace();
		}
		dir = Environment.getDataDirectory();
		return dir.getFreeSpace();
	}
}
