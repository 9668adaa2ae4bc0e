package layout;

/**
 * Where nodes are laid out; a viewport.ViewportState in practice.
 */
public interface LayoutContext {
}
