/*
 * Applies a device ID and an enabled flag to the Braze device data provider. A blank ID only logs
 * a warning and changes nothing.
 */
package app.core

import com.braze.Braze
import com.braze.support.BrazeLogger.Priority.D
import com.braze.support.BrazeLogger.Priority.W
import com.braze.support.BrazeLogger.brazelog

class SetDeviceDataAction(
  private val value: String,
  private val braze: Braze,
  private val enabled: Boolean,
) : Function0<Unit> {
  override fun invoke() {
    if (value.isBlank()) {
      braze.brazelog(W, message = BlankIdWarning)
    } else {
      // The ID is set before the enabled flag, and both calls need the provider to be a
      // DeviceDataWriter.
      braze.brazelog(D, message = SetDeviceIdLog(value, enabled))
      (braze.deviceDataProvider as DeviceDataWriter).setDeviceId(value)
      (braze.deviceDataProvider as DeviceDataWriter).setEnabled(enabled)
    }
  }
}
