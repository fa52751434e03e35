/*
 * Obtains a Firebase Cloud Messaging push token and stores it in the registration data provider.
 * requestFirebaseToken prefers the FirebaseMessaging API, whose token arrives asynchronously in
 * onFirebaseTokenComplete. When only the legacy FirebaseInstanceId library is present, it calls
 * fetchLegacyToken, which reaches that API through reflection. Both paths store the token through
 * setPushToken after casting the provider to DefaultRegistrationDataProvider, so the provider must
 * be of that class.
 */
package app.core

import android.content.Context
import com.braze.support.BrazeLogger.Priority.E
import com.braze.support.BrazeLogger.Priority.V
import com.braze.support.BrazeLogger.Priority.W
import com.braze.support.BrazeLogger.brazelog
import com.braze.support.ReflectionUtils
import com.google.android.gms.tasks.Task
import com.google.firebase.messaging.FirebaseMessaging

class PushTokenManager(
  context: Context,
  val registrationDataProvider: RegistrationDataProvider,
) {

  /**
   * Both availability flags are computed lazily, so each check runs at most once per manager, on
   * first access.
   */
  private val isFirebaseMessagingAvailable by lazy(FirebaseMessagingAvailabilityCheck)

  private val isFirebaseIidAvailable by lazy(FirebaseIidAvailabilityCheck)

  /**
   * Exceptions thrown while starting either path are logged and not rethrown. If neither library
   * is available, nothing happens.
   */
  fun requestFirebaseToken(firebaseSenderId: String) {
    try {
      if (isFirebaseMessagingAvailable) {
        // This only starts the request; the token is stored later, when the task completes.
        FirebaseMessaging.getInstance().token.addOnCompleteListener(::onFirebaseTokenComplete)
      } else if (isFirebaseIidAvailable) {
        // Fall back to the legacy FirebaseInstanceId API, reached through reflection.
        fetchLegacyToken(firebaseSenderId)
      }
    } catch (e: Exception) {
      brazelog(E, e, message = PushTokenErrorLog)
    }
  }

  /**
   * Each failed reflective step logs and returns early, so a token is stored only when every step
   * succeeds. Exceptions are caught and logged here.
   */
  fun fetchLegacyToken(senderId: String?) {
    brazelog(V, message = LegacyTokenRequestLog(senderId))
    try {
      val getInstanceMethod = ReflectionUtils.getMethodQuietly(
        "com.google.firebase.iid.FirebaseInstanceId",
        "getInstance",
      )
      if (getInstanceMethod == null) {
        brazelog(message = IidMissingLog)
        return
      }

      // getInstance is static, hence the null receiver. The code treats first as the success flag
      // and second as the returned value.
      val getInstanceResult = ReflectionUtils.invokeMethodQuietly(
        null,
        getInstanceMethod,
      )
      if (!getInstanceResult.first) {
        brazelog(message = IidNotReadyLog)
        return
      }

      val firebaseInstance = getInstanceResult.second
      if (firebaseInstance == null) {
        brazelog(message = IidNullInstanceLog)
        return
      }

      // Looks up getToken(String, String) on the instance's runtime class.
      val getTokenMethod = ReflectionUtils.getMethodQuietly(
        firebaseInstance.javaClass,
        "getToken",
        String::class.java,
        String::class.java,
      )
      if (getTokenMethod == null) {
        brazelog(message = TokenMethodMissingLog)
        return
      }

      // Passes the sender ID together with the scope string "FCM".
      val result = ReflectionUtils.invokeMethodQuietly(firebaseInstance, getTokenMethod, senderId, "FCM")
      if (!result.first) {
        brazelog(message = TokenFetchFailedLog)
        return
      }

      // A null or non-String result ends the method without storing anything.
      val refreshedToken = result.second as? String ?: return
      brazelog(V, message = TokenReceivedLog(refreshedToken))

      (registrationDataProvider as DefaultRegistrationDataProvider).setPushToken(refreshedToken)
    } catch (e: Exception) {
      brazelog(E, e, message = LegacyTokenErrorLog)
    }
  }

  /**
   * Called when the FirebaseMessaging task finishes. A failed task is only logged, and no token is
   * stored.
   */
  private fun onFirebaseTokenComplete(task: Task<String>) {
    if (!task.isSuccessful) {
      brazelog(W, message = TaskFailedLog(task))
      return
    }

    val refreshedToken = task.result
    brazelog(V, message = TaskResultLog(refreshedToken))

    (registrationDataProvider as DefaultRegistrationDataProvider).setPushToken(refreshedToken)
  }
}
