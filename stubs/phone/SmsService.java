/*
 * Stand-in for the phone's SMS service, under Robolectric: a shadow of SmsManager that answers for
 * one SIM, so that divideMessage and the sends run. ShadowSmsManager records the last send; this
 * shadow also keeps the destination of every multipart send, in order, until a test clears it.
 */
package phone;

import android.app.PendingIntent;
import android.telephony.SmsManager;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowSmsManager;

import java.util.ArrayList;
import java.util.List;

@Implements(SmsManager.class)
public class SmsService extends ShadowSmsManager {
	public static final List<String> sentTo = new ArrayList<String>();

	@Implementation
	protected int getSubscriptionId() {
		// Fixed at 1, where the real SmsManager returns its subscription's id.
		return 1;
	}

	@Override
	@Implementation
	protected void sendMultipartTextMessage(String destinationAddress, String scAddress, ArrayList<String> parts,
			ArrayList<PendingIntent> sentIntents, ArrayList<PendingIntent> deliveryIntents) {
		super.sendMultipartTextMessage(destinationAddress, scAddress, parts, sentIntents, deliveryIntents);
		sentTo.add(destinationAddress);
	}
}
