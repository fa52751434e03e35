/*
 * Looks up one feature flag by ID through the UserDependencyManager, returning null when feature
 * flags are disabled or no flag matches.
 */
package app.core

import com.braze.Braze
import com.braze.models.FeatureFlag

internal class FeatureFlagFetcher(
  private val braze: Braze,
  private val flagId: String,
) {
  fun fetch(): FeatureFlag? {
    if ((braze.udm as UserDependencyManager).configProvider.isFeatureFlagsEnabled()) {
      return (braze.udm as UserDependencyManager).featureFlagManager.getFeatureFlags(flagId).firstOrNull()
    }
    return null
  }
}
