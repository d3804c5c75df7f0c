package phone;

import android.widget.ViewAnimator;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

/**
 * The phone's view flippers and switchers (registered in src/test/resources/robolectric.properties): Robolectric's own
 * ViewAnimator shadow keeps the shown child apart from the field that ViewSwitcher.getNextView reads, so a TextSwitcher
 * wrote each new text into the view it then hid. This one lets the platform's ViewAnimator run as it is.
 */
@Implements(ViewAnimator.class)
public class PhoneSwitcher extends ShadowViewGroup {
}
