// Stand-in for the host's IReflectAble: marker of a class the host reaches by reflection.
package io.dcloud.common.DHInterface;

public interface IReflectAble {
}
