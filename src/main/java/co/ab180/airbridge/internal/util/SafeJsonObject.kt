/*
 * A JSONObject subclass that adds no members.
 */
package co.ab180.airbridge.internal.util

import org.json.JSONObject

internal class SafeJsonObject : JSONObject()
