/*
 * Checked Throwable for an app name mismatch; a null detail appends the text null, and catch
 * (Exception) does not catch it.
 */
package co.ab180.airbridge.throwable;

import org.jetbrains.annotations.Nullable;

public final class AirbridgeAppNameIsNotMatchedException extends Throwable {
    public AirbridgeAppNameIsNotMatchedException(@Nullable String str) {
        super("AppName is not matched. " + str);
    }
}
