package layout;

/**
 * A placeable item: its height, and the vertical offset of its top once laid out.
 */
public class LayoutNode {
    public float height;
    /**
     * -1 marks "not laid out"; reset restores it.
     */
    public float offset = -1.0f;
    public boolean laidOut;
    public boolean pinned;
    public final LayoutParams layoutParams = new LayoutParams();
    public final Bounds bounds = new Bounds();

    public LayoutNode(float height, long start, long duration) {
        this.height = height;
        bounds.start = start;
        // The duration is kept as the layout anchor.
        layoutParams.anchor = duration;
    }

    /**
     * The bottom edge: offset plus height.
     */
    public float width() {
        // offset 10 and height 20 give 30. Before layout the offset is -1.
        return offset + height;
    }

    public boolean isPinned() {
        return pinned;
    }

    /**
     * Whether the node was laid out and so keeps its offset.
     */
    public boolean hasOffset() {
        // laidOut decides this, not the offset, because 0 is a valid offset.
        return laidOut;
    }

    public float getOffset() {
        return offset;
    }

    /**
     * Forgets the last layout.
     */
    public void reset() {
        laidOut = false;
        offset = -1.0f;
    }

    /**
     * Places the node's top at offset.
     */
    public void applyLayout(LayoutContext layoutContext, float offset) {
        this.offset = offset;
        // Set so that BasePolicy.update keeps this offset next time.
        laidOut = true;
    }
}
