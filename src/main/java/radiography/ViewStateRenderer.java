/*
 * Callback that writes attributes describing a ScannableView into an AttributeAppendable.
 */
package radiography;

import org.jetbrains.annotations.NotNull;

public interface ViewStateRenderer {
    void render(@NotNull AttributeAppendable attributes, @NotNull ScannableView view);
}
