// Stand-in for the host's IActivityHandler: marker of an activity that handles host calls.
package io.dcloud.common.DHInterface;

public interface IActivityHandler {
}
