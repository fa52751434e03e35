package com.amplitude;

/**
 * Declares no methods, so implementing it adds no behavior to a class.
 */
public interface C0 {
}
