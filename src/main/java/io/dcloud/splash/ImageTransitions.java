package io.dcloud.splash;

/**
 * How a loaded image is shown.
 */
public final class ImageTransitions {
    /** A transition to show a loaded image with; null shows it at once. */
    public interface Transition {
    }
}
