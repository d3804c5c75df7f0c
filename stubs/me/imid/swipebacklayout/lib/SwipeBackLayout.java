// Stand-in for the SwipeBackLayout library's layout: it only keeps which edges track a swipe.
package me.imid.swipebacklayout.lib;

public class SwipeBackLayout {

    public static final int EDGE_LEFT = 1;

    private int edgeFlags = EDGE_LEFT;

    public void setEdgeTrackingEnabled(int edgeFlags) {
        this.edgeFlags = edgeFlags;
    }

    public int getEdgeTrackingEnabled() {
        return edgeFlags;
    }
}
