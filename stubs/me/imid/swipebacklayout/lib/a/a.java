// Stand-in for the SwipeBackLayout library's activity under its shortened name: a swipe-back Activity.
package me.imid.swipebacklayout.lib.a;

import me.imid.swipebacklayout.lib.app.SwipeBackActivity;

public class a extends SwipeBackActivity {
}
