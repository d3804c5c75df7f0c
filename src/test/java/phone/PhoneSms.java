package phone;

import android.app.PendingIntent;
import android.telephony.SmsManager;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowSmsManager;

/**
 * The phone's SMS service (registered in src/test/resources/robolectric.properties): as Robolectric's own, but it
 * keeps every text the app sends, where Robolectric's keeps only the last one (an app may text several numbers
 * in one go). Phone takes them with {@link #take}.
 */
@Implements(SmsManager.class)
public class PhoneSms extends ShadowSmsManager {

	static final List<String> outbox = new ArrayList<>();

	@Implementation
	@Override
	protected void sendTextMessage(String destinationAddress, String scAddress, String text, PendingIntent sentIntent, PendingIntent deliveryIntent) {
		super.sendTextMessage(destinationAddress, scAddress, text, sentIntent, deliveryIntent);
		synchronized (outbox) {
			outbox.add("to " + destinationAddress + ": " + text);
		}
	}

	@Implementation
	@Override
	protected void sendMultipartTextMessage(String destinationAddress, String scAddress, ArrayList<String> parts, ArrayList<PendingIntent> sentIntents,
			ArrayList<PendingIntent> deliveryIntents) {
		super.sendMultipartTextMessage(destinationAddress, scAddress, parts, sentIntents, deliveryIntents);
		synchronized (outbox) {
			outbox.add("to " + destinationAddress + ": " + String.join("", parts));
		}
	}

	/** The texts sent since the last call, oldest first (from Robolectric's last-sent record when this shadow isn't in use). */
	static List<String> take(ShadowSmsManager sm) {
		List<String> out = new ArrayList<>();
		if (sm instanceof PhoneSms) {
			synchronized (outbox) {
				out.addAll(outbox);
				outbox.clear();
			}
		} else {
			if (sm.getLastSentTextMessageParams() != null)
				out.add("to " + sm.getLastSentTextMessageParams().getDestinationAddress() + ": " + sm.getLastSentTextMessageParams().getText());
			if (sm.getLastSentMultipartTextMessageParams() != null)
				out.add("to " + sm.getLastSentMultipartTextMessageParams().getDestinationAddress() + ": "
						+ String.join("", sm.getLastSentMultipartTextMessageParams().getParts()));
		}
		sm.clearLastSentTextMessageParams();
		sm.clearLastSentMultipartTextMessageParams();
		return out;
	}
}
