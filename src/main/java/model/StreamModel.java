package model;

/**
 * A model that is read as a stream.
 */
public final class StreamModel {
}
