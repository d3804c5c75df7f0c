package phone;

import android.media.MediaRecorder;
import android.os.SystemClock;

import java.io.FileOutputStream;
import java.io.IOException;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaRecorder;

/**
 * The phone's microphone (registered in src/test/resources/robolectric.properties): Robolectric's recorder shadow writes
 * nothing, so on stop this one writes what the device records, silence as AMR-NB (the "#!AMR\n" header and one 12.2 kbit/s
 * frame per 20 ms recorded) to the output file the app set.
 */
@Implements(MediaRecorder.class)
public class PhoneMic extends ShadowMediaRecorder {

	long started = -1;

	@Implementation
	@Override
	protected void start() {
		super.start();
		started = SystemClock.uptimeMillis();
	}

	@Implementation
	@Override
	protected void stop() {
		super.stop();
		if (started < 0 || getOutputPath() == null) return;
		long frames = Math.max(1, (SystemClock.uptimeMillis() - started) / 20);
		started = -1;
		byte[] frame = new byte[32];
		frame[0] = 0x3c; // frame header: mode 7 (12.2 kbit/s), quality bit set; 31 bytes of speech bits follow
		try (FileOutputStream out = new FileOutputStream(getOutputPath())) {
			out.write("#!AMR\n".getBytes("US-ASCII"));
			for (long i = 0; i < frames; i++) out.write(frame);
		} catch (IOException e) {
			throw new IllegalStateException(e); // as the device's stop() fails when nothing could be recorded
		}
	}
}
