// Stand-in for the image transcoder factory.
package v2;

public interface TranscoderFactory {
    a_2 createImageTranscoder(Object format, Object resizingEnabled);
}
