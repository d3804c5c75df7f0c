package phone;

import android.content.res.AssetFileDescriptor;
import android.media.SoundPool;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowSoundPool;

/**
 * The phone's speaker for sound pools (registered in src/test/resources/robolectric.properties): a sound loaded from an
 * asset gets its own id, as the device's pool gives one, and each play call is kept for the phone to report ("sound").
 */
@Implements(SoundPool.class)
public class PhoneSpeaker extends ShadowSoundPool {

	/** The sounds played since the phone last reported them, as "sound ID (N bytes)". */
	public static final List<String> played = new ArrayList<>();
	final List<Long> lengths = new ArrayList<>();

	@Implementation
	protected int load(AssetFileDescriptor afd, int priority) {
		lengths.add(afd.getLength());
		return lengths.size();
	}

	@Implementation
	@Override
	protected int _play(int soundId, float leftVolume, float rightVolume, int priority, int loop, float rate, int playerIId) {
		synchronized (played) {
			played.add("sound " + soundId + (soundId > 0 && soundId <= lengths.size() ? " (" + lengths.get(soundId - 1) + " bytes)" : " (not loaded)"));
		}
		return super._play(soundId, leftVolume, rightVolume, priority, loop, rate, playerIId);
	}
}
