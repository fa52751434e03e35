/*
 * Abstract class with no members, so only subclasses can be instantiated.
 */
package com.amplitude;

public abstract class l2 {
}
