// Stand-in for Google's push registration (play-services-gcm): no registry here serves it, and the
// push service behind it, Google Play services and Google's servers, can't be had. It makes the
// app's token itself; the game that loads this plug-in brings the real class.
package com.google.android.gms.gcm;

import android.content.Context;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.UUID;

public class GoogleCloudMessaging {

	private final String packageName;

	private GoogleCloudMessaging(Context context) {
		packageName = context.getPackageName();
	}

	public static GoogleCloudMessaging getInstance(Context context) {
		return new GoogleCloudMessaging(context);
	}

	// A token for this app and these senders: the same ones always get the same token.
	public String register(String... senderIds) throws IOException {
		if (senderIds == null || senderIds.length == 0) {
			throw new IOException("SERVICE_NOT_AVAILABLE");
		}
		for (String senderId : senderIds) {
			if (senderId == null || senderId.isEmpty()) {
				throw new IOException("INVALID_SENDER");
			}
		}
		String key = packageName + ":" + String.join(",", senderIds);
		return UUID.nameUUIDFromBytes(key.getBytes(StandardCharsets.UTF_8)).toString();
	}
}
