/*
 * Robolectric tests of AppDogManager.verify, whose listener records each outcome in codes: success
 * and block prefixed with their kind, errors as the bare code. With an API key set, each of two
 * verify calls is expected to end in onError 400; with an empty key, a single call ends in 503.
 */
package com.belnovex.appdog;

import static org.junit.Assert.assertEquals;

import android.content.Context;


import com.belnovex.appdog.callback.OnVerifyListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class AppDogManagerTest {

	/**
	 * A new list per test, since JUnit builds a fresh instance for each.
	 */
	private final List<String> codes = new ArrayList<>();
	private final OnVerifyListener listener = new OnVerifyListener() {
		public void onSuccess(String code, String message, JSONObject data) {
			codes.add("success " + code);
		}

		public void onBlock(String code, String message, JSONObject data) {
			codes.add("block " + code);
		}

		public void onError(String code, String message) {
			codes.add(code);
		}
	};

	@Test
	public void verifyWithoutTheNativeLibraryEndsInOnError() {
		Context context = RuntimeEnvironment.getApplication();
		AppDogManager.getInstance(context).setApiKey("key");
		AppDogManager.getInstance(context).verify(listener);
		AppDogManager.getInstance(context).verify(listener);
		assertEquals(List.of("400", "400"), codes);
	}

	@Test
	public void verifyWithoutAnApiKeyStopsAtItsError() {
		Context context = RuntimeEnvironment.getApplication();
		AppDogManager.getInstance(context).setApiKey("");
		AppDogManager.getInstance(context).verify(listener);
		assertEquals(List.of("503"), codes);
	}
}
