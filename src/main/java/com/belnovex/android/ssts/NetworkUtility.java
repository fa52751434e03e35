/*
 * Wraps a push service's HTTP API, where each request method checks connectivity and the shared
 * running flag, stores the form fields and listener, then starts one AsyncTask subclass. That task
 * posts the fields as a URL-encoded form through sendRequest on a background thread, which leaves
 * the reply text in the shared response field, and its onPostExecute then parses the JSON code,
 * message and payload on the main thread and calls the registered listener. Failures go through
 * handleError, which cancels the task and reports code 400 to each registered listener. Because
 * running, response, params and the listeners are instance fields, one instance handles one
 * request at a time, and a call made while another runs is dropped with no callback. A separate
 * task downloads push images into a Bitmap for a NetworkBitmapListener.
 */
package com.belnovex.android.ssts;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.belnovex.android.ssts.dataset.DeviceInfo;
import com.belnovex.android.ssts.dataset.PushContent;
import com.belnovex.android.ssts.dataset.PushList;
import com.belnovex.android.ssts.dataset.TagList;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import javax.net.ssl.HttpsURLConnection;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("DefaultLocale")
public class NetworkUtility {
	public Context context;
	
	/**
	 * Connectivity source created once in the constructor, consulted before most request methods
	 * start a task and again inside the image download.
	 */
	public NetworkInfo networkInfo = null;
	
	/**
	 * 공통 요청 작업: 실행 상태와 응답 초기화
	 */
	public class DefaultAsyncTask extends AsyncTask<Object, Void, Void> {
		/**
		 * Does no work itself; every subclass shown overrides it to run sendRequest or its own
		 * connection code.
		 */
		public Void doInBackground(Object... params) {
			return null;
		}
		/**
		 * Runs on the calling thread inside execute(), before the background work starts, so
		 * running is already true when the request method returns. A second request method called
		 * right after therefore sees running and is dropped. Clearing response here keeps a parser
		 * from seeing the previous request's reply.
		 */
		public void onPreExecute() {
			super.onPreExecute();
			running = true;
			response = "";
		}
		/**
		 * Subclasses call this first, so running is false before they parse and call the listener,
		 * and a listener may start the next request from inside its callback.
		 */
		public void onPostExecute(Void result) {
			super.onPostExecute(result);
			running = false;
		}
	}
	
	/*
	 * ---------------------------------------------------------------------------------
	 * 클래스의 콜백 구현을 위한 리스너 인터페이스
	 * ---------------------------------------------------------------------------------
	 */
	public interface NetworkBitmapListener {
		/**
		 * Codes seen here are "200" with a decoded bitmap, "404" when decoding gave null, "100"
		 * for a rejected URL and "400" from handleError.
		 */
		void onComplete(String code, String message, Bitmap bm);
	    void onError(String code, String message);
	}
	public interface NetworkDeviceListener {
		/**
		 * setDeviceClass passes the token_idx member ("" when absent), while chgDeviceTokenClass
		 * always passes null.
		 */
		void onComplete(String code, String message, String token_idx) throws JSONException;
	    void onError(String code, String message);
	}
	public interface ObjectListener {
		/**
		 * The object is null for requests that only report success, such as the tag, identity and
		 * push-setting updates.
		 */
		void onComplete(String code, String message, JSONObject object) throws JSONException;
	    void onError(String code, String message);
	}
	
	
	/*
	 * ---------------------------------------------------------------------------------
	 * 클래스의 콜백 구현을 위한 리스너
	 * ---------------------------------------------------------------------------------
	 */
	public NetworkBitmapListener bitmapListener;
	/**
	 * Set through registerListener and kept until another NetworkDeviceListener replaces it, so it
	 * survives across requests.
	 */
	public NetworkDeviceListener deviceListener;
	/**
	 * Like deviceListener, it stays registered after its request ends; later results and
	 * handleError still reach it.
	 */
	public ObjectListener objectListener;
	
	/**
	 * Connect timeout in milliseconds, 10 seconds, applied to each connection opened here; no read
	 * timeout is set.
	 */
	public final int timeout = 10000;
	/**
	 * Code passed to every listener by handleError, whatever the underlying exception was.
	 */
	public final String errorCode = "400";
	/**
	 * Single busy flag shared by all tasks: set in onPreExecute, cleared in onPostExecute or by
	 * handleError, and checked by request methods before starting a task.
	 */
	public boolean	running = false;
	/**
	 * Written only by the image task, from the connectivity check it makes on its background
	 * thread.
	 */
	public boolean connected = false;
	/**
	 * Reply body of the last request. sendRequest writes it on the background thread and the
	 * task's onPostExecute reads it on the main thread; "" means no reply arrived.
	 */
	public String response = "";
	/**
	 * Form fields of the current request, replaced by each request method and sent by sendRequest;
	 * getUserAgent also reads its "appid" entry.
	 */
	public HashMap<String, Object> params;
	
	/**
	 * Builds the NetworkInfo used for connectivity checks from the same context.
	 */
	public NetworkUtility(Context context) {
		this.context = context;
		this.networkInfo = new NetworkInfo(this.context);
	}
	
	/*
	 * ---------------------------------------------------------------------------------
	 * API 요청용 User-Agent 생성
	 * ---------------------------------------------------------------------------------
	 */
	public final String getUserAgent() {
		// Builds a semicolon-terminated key=value list. With appid "A1" and device index "7" the
		// first entry is "fpid=A17;", and with an empty index it is "fpid=A1;", followed by model,
		// sdk, osv and os entries.
		try {
			final StringBuffer buffer = new StringBuffer();
			// An empty or null index leaves fpid as the bare appid; a missing appid entry is
			// formatted as the text "null".
			String idx = GCMConstants.getDeviceIDX(context);
			String fpid = String.format("%s=%s;", "fpid",
					TextUtils.isEmpty(idx)
					? params.get("appid")
					: params.get("appid") + idx);
			
			buffer.append(fpid);
			buffer.append(String.format("%s=%s;", "model", Build.MODEL));
			// The sdk value is a fixed constant and does not change with the device.
			buffer.append(String.format("%s=%s;", "sdk", BuildConfig.FINGER_SDK_INT_NAME));
			buffer.append(String.format("%s=%s;", "osv", String.valueOf(Build.VERSION.RELEASE)));
			buffer.append(String.format("%s=%s;", "os", "Android"));
			
			return buffer.toString();
			
		} catch (Exception e) {
			GCMConstants.showLog(e.toString());
			// Any failure, for example params still null because no request method set it, falls
			// back to the platform's default http.agent property.
			return System.getProperty("http.agent");
		}
	}
	
	/*
	 * ---------------------------------------------------------------------------------
	 * 작업 중 발생한 예외 상황 처리
	 * ---------------------------------------------------------------------------------
	 */
	public final void handleError(AsyncTask<?, ?, ?> task, String message) {
		// The fixed Korean notice tells the user to contact an administrator and is followed by
		// the exception text after a newline.
		String errorMessage = "아래와 같은 문제가 발생했습니다. 관리자에게 연락바랍니다.\n" + message;
		// Every non-null listener is told about the failure, not only the one that started the
		// request, because listeners from earlier requests stay registered. The calls are posted
		// to the main thread, where the listeners of the other results run too. The busy flag is
		// cleared there first, since the cancelled task never reaches onPostExecute.
		new Handler(Looper.getMainLooper()).post(() -> {
			running = false;
			if(bitmapListener != null) {
				bitmapListener.onError(errorCode, errorMessage);
			}
			if(deviceListener != null) {
				deviceListener.onError(errorCode, errorMessage);
			}
			if(objectListener != null) {
				objectListener.onError(errorCode, errorMessage);
			}
		});
		
		// Cancelling makes AsyncTask skip onPostExecute, so no parser runs on the empty response
		// after an error.
		task.cancel(true);
	}
	
	/*
	 * ---------------------------------------------------------------------------------
	 * 리스너 등록
	 * ---------------------------------------------------------------------------------
	 */
	public final void registerListener(Object obj) {
		// Only the matching listener slot is replaced. An object implementing both interfaces
		// lands only in objectListener because of the else-if, and null or any other type leaves
		// both slots unchanged.
		if(obj instanceof ObjectListener) {
			objectListener = (ObjectListener)obj;
		}
		else if(obj instanceof NetworkDeviceListener) {
			deviceListener = (NetworkDeviceListener)obj;
		}
	}
	
	/**
	 * Runs synchronously on the caller's thread. Only an ObjectListener hears about it, so a pure
	 * NetworkDeviceListener given to requestSetDevice or requestChgDeviceToken gets no call when
	 * offline. The code is "".
	 */
	public final void notifyNotConnected(Object obj) {
		/* 네트워크 미연결 알림 */
		if(obj instanceof ObjectListener) {
			((ObjectListener) obj).onError("", "인터넷이 연결되지 않았습니다.");
		}
	}
	
	/*
	 * ---------------------------------------------------------------------------------
	 * 앱 정보 조회
	 * ---------------------------------------------------------------------------------
	 */
	@Deprecated
	public class getAppInfoClass extends DefaultAsyncTask {
		/**
		 * Instance whose sendRequest, response and objectListener this task uses; it must be set
		 * before execute, as no request method here creates this task.
		 */
		public NetworkUtility utility;

		public Void doInBackground(Object... params) {
			// The reply lands in utility.response, which onPostExecute reads back.
			utility.sendRequest(this, (String) params[0]);
			return null;
		}

		public void onPreExecute() {
			super.onPreExecute();
		}

		public void onPostExecute(Void result) {
			super.onPostExecute(result);
			// On "200" the "info" member is parsed as a JSON object string and handed over; a
			// missing "info" gives "" and a JSONException, so no listener call happens.
			if (utility.response != null && !utility.response.equals("")) {
				String code = "";
				String message = "";
				try {
					JSONObject root = new JSONObject(utility.response);
					code = root.optString("code");
					message = root.optString("message");
					if (utility.objectListener != null) {
						if (code.equals("200")) {
							JSONObject item = new JSONObject(root.optString("info"));
							utility.objectListener.onComplete(code, message, item);
						} 
						else {
							utility.objectListener.onError(code, message);
						}
					}
				}
				catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}

		/**
		 * Protected constructor, so only code in this package or a subclass can create the task.
		 */
		protected getAppInfoClass() {
			super();
		}
	}
	
	/*
	 * ---------------------------------------------------------------------------------
	 * 푸시 안드로이드 디바이스, 어플리케이션 등록
	 * ---------------------------------------------------------------------------------
	 */
	public class setDeviceClass extends DefaultAsyncTask {
		public Void doInBackground(Object... params) {
			// Runs on the background thread; on success response holds the whole reply, and on
			// error the task is cancelled before onPostExecute.
			sendRequest(this, (String) params[0]);
			return null;
		}

		public void onPreExecute() {
			super.onPreExecute();
		}

		public void onPostExecute(Void result) {
			super.onPostExecute(result);
			// response stays "" when sendRequest hit an unknown host: that path reports its own
			// error, does not cancel, and lets onPostExecute run with nothing to parse.
			if (response != null && !response.equals("")) {
				String code = "";
				String message = "";
				try {
					JSONObject root = new JSONObject(response);
					code = root.optString("code");
					message = root.optString("message");
					// optString yields "" when the reply carries no token_idx.
					String tokenIDX = root.optString("token_idx");
					// Codes 200, 201 and 504 all count as a completed registration and reach
					// onComplete with the token index; any other code, including "" for a missing
					// member, goes to onError.
					if (code.equals("200") || code.equals("201") || code.equals("504")) {
						GCMConstants.showLog("setDevice return value ::: " + root.toString());
						if (deviceListener != null) {
							deviceListener.onComplete(code, message, tokenIDX);
						}
					}
					else {
						if (deviceListener != null){
							deviceListener.onError(code, message);
						}
					}
				}
				catch (JSONException e) {
					// A reply that is not valid JSON ends here with no listener call, so the
					// caller is never told the request finished.
					e.printStackTrace();
				}
			}
		}
	}
	
	/*
	 * ---------------------------------------------------------------------------------
	 * 푸시 어플리케이션 푸시 사용 변경
	 * ---------------------------------------------------------------------------------
	 */
	public class setBePushAppClass extends DefaultAsyncTask {
		public Void doInBackground(Object... params) {
			sendRequest(this, (String) params[0]);
			return null;
		}
		
		public void onPreExecute() {
			super.onPreExecute();
		}
		
		public void onPostExecute(Void result) {
			super.onPostExecute(result);
			if (response != null && !response.equals("")) {
				String code = "";
				String message = "";
				try {
					JSONObject root = new JSONObject(response);
					code = root.optString("code");
					message = root.optString("message");
					if (objectListener != null) {
						if (code.equals("200")) {
							// Success carries no payload, so the listener gets a null object.
							objectListener.onComplete(code, message, null);
						} 
						else {
							objectListener.onError(code, message);							
						}
					}
				}
				catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
	}
	
	/*
	 * ---------------------------------------------------------------------------------
	 * 어플리케이션 광고수신 동의/거부 모드 변경
	 * ---------------------------------------------------------------------------------
	 */
	public class setBeAdPushClass extends DefaultAsyncTask {
		public Void doInBackground(Object... params) {
			sendRequest(this, (String) params[0]);
			return null;
		}

		public void onPreExecute() {
			super.onPreExecute();
		}

		public void onPostExecute(Void result) {
			super.onPostExecute(result);
			if (response != null && !response.equals("")) {
				String code = "";
				String message = "";
				try {
					JSONObject root = new JSONObject(response);
					code = root.optString("code");
					message = root.optString("message");
					if (objectListener != null) {
						if (code.equals("200")) {
							// Only code "200" counts as success here; the reply's other members
							// are not read.
							objectListener.onComplete(code, message, null);
						} 
						else {
							objectListener.onError(code, message);
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
	}
	
	/*
	 * ---------------------------------------------------------------------------------
	 * 상세 페이지
	 * ---------------------------------------------------------------------------------
	 */
	public class getPushContentClass extends DefaultAsyncTask {
		public Void doInBackground(Object... params) {
			sendRequest(this, (String) params[0]);
			return null;
		}

		public void onPreExecute() {
			super.onPreExecute();
		}

		public void onPostExecute(Void result) {
			super.onPostExecute(result);
			if (response != null && !response.equals("")) {
				String code = "";
				String message = "";
				try {
					JSONObject root = new JSONObject(response);
					code = root.optString("code");
					message = root.optString("message");
					if (objectListener != null) {
						if (code.equals("200")) {
							// The "push" member is read as a string and parsed as an object, so it
							// may arrive either as a nested object or as JSON text.
							JSONObject item = new JSONObject(root.optString("push"));
							JSONObject object  = new JSONObject();
							Iterator<?> iterator = item.keys();
							
							while(iterator.hasNext()) {
								
								String key = iterator.next().toString();
								// The image URL is rewritten, content and lngt are decoded, and
								// every other key is copied as a string into the new object.
								if (key.equals(PushContent.IMGURL)) {
									
									String url = item.optString(key);
									if (url != null) {
										GCMConstants.showLog("mode :: " + item.optString(PushContent.MODE));
										/*
										 * 절대 경로가 아니면 기본 URL을 붙임
										 */
										if (url.contains("http://") == false && url.contains("https://") == false) {
											// A relative path such as "img/a.png" becomes baseUrl
											// + "img/a.png", while an empty value is kept as ""
											// instead of becoming the bare base URL.
											if (!url.equals("")) {
												url = GCMConstants.baseUrl + url.trim();
											}
										}
										else {
											url = url.trim();
										}
										object.put(key, url);
									}
								}
								else {
									// Only the content and lngt members go through
									// SPUtility.decodeContent; all other values, numbers included,
									// become strings through optString.
									object.put(key, key.equals(PushContent.CONTENT) || key.equals(PushContent.LNGT)
											? SPUtility.decodeContent(item.optString(key))
											: item.optString(key));
								}
							}
							
							PushContent push = new PushContent();
							push.msgTag = item.optString(PushContent.MSGTAG);
							push.date = item.optString(PushContent.DATE);
							push.title = item.optString(PushContent.TITLE);
							push.content =  item.optString(PushContent.CONTENT);
							String imgURL = item.optString(PushContent.IMGURL);
							push.link = item.optString(PushContent.LINK);
							push.mode = item.optString(PushContent.MODE);
							push.lngt_message = item.optString(PushContent.LNGT);
							
							if (imgURL != null) {
								if (!imgURL.trim().equals("")) {
									GCMConstants.showLog(push.mode);
									/*
									 * 절대 경로가 아니면 기본 URL을 붙임
									 */
									if (imgURL.contains("http://") == false && imgURL.contains("https://") == false) {
										push.imgUrl = GCMConstants.baseUrl + imgURL.trim();
									}
									else {
										push.imgUrl = imgURL.trim();
									}
								}
							}
							
							GCMConstants.showLog("getPushContent return value ::: " + object.toString());
							// The listener receives the rebuilt object with the normalised image
							// URL and decoded text, not the raw "push" member.
							objectListener.onComplete(code, message, object);
						}
						else {
							objectListener.onError(code, message);
						}
					}
				}
				catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
	}
	
	/*
	 * ---------------------------------------------------------------------------------
	 * 푸시 수신 리스트 조회
	 * ---------------------------------------------------------------------------------
	 */
	@Deprecated
	public class getPushListClass extends DefaultAsyncTask {
		public Void doInBackground(Object... params) {
			sendRequest(this, (String) params[0]);
			return null;
		}

		public void onPreExecute() {
			super.onPreExecute();
		}

		public void onPostExecute(Void result) {
			super.onPostExecute(result);
			if (response != null && !response.equals("")) {
				String code = "";
				String message = "";
				int total = 0;
				try {
					JSONObject root = new JSONObject(response);
					code = root.optString("code");
					message = root.optString("message");
					// optInt gives 0 when total is missing or not numeric, which skips the list
					// parsing below.
					total = root.optInt("total");
					if (objectListener != null) {
						JSONObject object = new JSONObject();
						// total is put before the code check, but the object is handed over only
						// on code "200".
						object.put("total", total);
						if (code.equals("200")) {
							JSONObject newObject;
							// With total 0 the result holds only "total" and no list key, even if
							// the reply carries an empty list.
							if (total > 0) {
								JSONArray arr = new JSONArray(root.optString(PushList.PUSHLIST));
								JSONArray array = new JSONArray();
								for (int count = 0; count < arr.length(); count++) {
									Iterator<?> iterator = arr.getJSONObject(count).keys();
									newObject = new JSONObject();
									while (iterator.hasNext()) {
										String key = iterator.next().toString();
										// Each item is copied key by key, decoding only "content";
										// for example {"content":X,"opened":"Y"} becomes
										// {"content":decodeContent(X),"opened":"Y"}.
										newObject.put(key, key.equals("content")
												? SPUtility.decodeContent(arr.getJSONObject(count).optString(key))
												: arr.getJSONObject(count).optString(key));
									}
									array.put(newObject);
									
								}
								object.put(PushList.PUSHLIST, array);
								
								/*
								 * 이부분은 사용하지 않는 소스입니다.
								 */
								List<PushList> data = new ArrayList<PushList>();
								for(int i = 0; i < arr.length(); i++) {
									PushList push = new PushList();
									push.msgTag = arr.getJSONObject(i).optString(PushList.MSGTAG);
									push.date = arr.getJSONObject(i).optString(PushList.DATE);
									push.title = arr.getJSONObject(i).optString(PushList.TITLE);
									push.content = SPUtility.decodeContent(arr.getJSONObject(i).optString(PushList.CONTENT));
									push.opened = arr.getJSONObject(i).optString(PushList.OPENED);
									push.mode = arr.getJSONObject(i).optString(PushList.MODE);
									push.labelCode = arr.getJSONObject(i).optString(PushList.LABELCODE);
									data.add(push);
								}
							}
							
							objectListener.onComplete(code, message, object);
						}
						else {
							objectListener.onError(code, message);
						}
					}
				}
				catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
	}
	
	@Deprecated
	public class getPushListPageClass extends DefaultAsyncTask {
		public Void doInBackground(Object... params) {
			sendRequest(this, (String) params[0]);
			return null;
		}

		public void onPreExecute() {
			super.onPreExecute();
		}

		public void onPostExecute(Void result) {
			super.onPostExecute(result);
			if (response != null && !response.equals("")) {
				String code = "";
				String message = "";
				int total = 0;
				int totalPage = 0;
				try {
					JSONObject root = new JSONObject(response);
					code = root.optString("code");
					message = root.optString("message");
					total = root.optInt("total");
					// Like total, totalpage defaults to 0 when absent and is passed through
					// unchanged for the caller's paging.
					totalPage = root.optInt("totalpage");
					if (objectListener != null) {
						if (code.equals("200")) {
							/*
							 * 결과를 JSON 형식으로 구성
							 */
							JSONObject newObject = new JSONObject();
							newObject.put("total", total);
							newObject.put("totalpage", totalPage);
							// Items are copied with only "content" decoded, as in the non-paged
							// list.
							if (total > 0) {
								JSONArray arr = new JSONArray(root.optString(PushList.PUSHLIST));
								JSONArray array = new JSONArray();
								for (int count = 0; count < arr.length(); count++) {
									Iterator<?> iterator = arr.getJSONObject(count).keys();
									JSONObject newItem = new JSONObject();
									while (iterator.hasNext()) {
										String key = iterator.next().toString();
										newItem.put(key, key.equals("content")
												? SPUtility.decodeContent(arr.getJSONObject(count).optString(key))
												: arr.getJSONObject(count).optString(key));
									}
									array.put(newItem);
								}
								newObject.put(PushList.PUSHLIST, array);
								
								/*
								 * 이부분은 사용하지 않는 소스입니다.
								 */
								List<PushList> data = new ArrayList<PushList>();
								for(int i = 0; i < arr.length(); i++) {
									PushList push = new PushList();
									push.msgTag = arr.getJSONObject(i).optString(PushList.MSGTAG);
									push.date = arr.getJSONObject(i).optString(PushList.DATE);
									push.title = arr.getJSONObject(i).optString(PushList.TITLE);
									push.content = SPUtility.decodeContent(arr.getJSONObject(i).optString(PushList.CONTENT));
									push.opened = arr.getJSONObject(i).optString(PushList.OPENED);
									push.mode = arr.getJSONObject(i).optString(PushList.MODE);
									push.labelCode = arr.getJSONObject(i).optString(PushList.LABELCODE);
									data.add(push);
								}
								
							}
							// The listener always receives total and totalpage, plus the decoded
							// list when total is above 0.
							objectListener.onComplete(code, message, newObject);
						}
						else {
							objectListener.onError(code, message);
						}
					}
				}
				catch (JSONException e) {
					e.printStackTrace();
				}
			}	
		}
	}

	/*
	 * ---------------------------------------------------------------------------------
	 * 푸시 기기 동작 상태 설정
	 * ---------------------------------------------------------------------------------
	 */
	public class beConnectedClass extends DefaultAsyncTask {
		public Void doInBackground(Object... params) {
			sendRequest(this, (String) params[0]);
			return null;
		}

		public void onPreExecute() {
			super.onPreExecute();
		}

		public void onPostExecute(Void result) {
			super.onPostExecute(result);
			if (response != null && !response.equals("")) {
				String code = "";
				String message = "";
				try {
					JSONObject root = new JSONObject(response);
					code = root.optString("code");
					message = root.optString("message");
					if (objectListener != null) {
						if (code.equals("200")) {
							// Only "200" counts; this reply reports nothing else to the caller.
							objectListener.onComplete(code, message, null);
						} 
						else {
							objectListener.onError(code, message);
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
	}
		
	/*
	 * ---------------------------------------------------------------------------------
	 * 디바이스 아이디 삭제 처리
	 * ---------------------------------------------------------------------------------
	 */
	public class removeIdentityClass extends DefaultAsyncTask {
		public Void doInBackground(Object... params) {
			sendRequest(this, (String) params[0]);
			return null;
		}

		public void onPreExecute() {
			super.onPreExecute();
		}

		public void onPostExecute(Void result) {
			super.onPostExecute(result);
			if (response != null && !response.equals("")) {
				String code = "";
				String message = "";
				try {
					JSONObject root = new JSONObject(response);
					code = root.optString("code");
					message = root.optString("message");
					if (objectListener != null) {
						// A 404 reply is reported as completion, so removing an identity that the
						// server no longer holds does not reach onError.
						if (code.equals("200") || code.equals("404")) {
							objectListener.onComplete(code, message, null);
						} 
						else {
							objectListener.onError(code, message);
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
	}
	
	/*
	 * ---------------------------------------------------------------------------------
	 * 디바이스 아이디 설정
	 * ---------------------------------------------------------------------------------
	 */
	public class setIdentityClass extends DefaultAsyncTask {
		public Void doInBackground(Object... params) {
			sendRequest(this, (String) params[0]);
			return null;
		}

		public void onPreExecute() {
			super.onPreExecute();
		}

		public void onPostExecute(Void result) {
			super.onPostExecute(result);
			if (response != null && !response.equals("")) {
				String code = "";
				String message = "";
				try {					
					JSONObject root = new JSONObject(response);
					code = root.optString("code");
					message = root.optString("message");
					if (objectListener != null) {						
						// Both 200 and 504 deliver the two activity flags copied from the reply's
						// top level as strings.
						if (code.equals("200") || code.equals("504")) {
							JSONObject item = new JSONObject();
							// optString stores "" for a flag the reply lacks, so the listener
							// always sees both keys.
							item.put(DeviceInfo.ACTIVITY, root.optString(DeviceInfo.ACTIVITY));
							item.put(DeviceInfo.AD_ACTIVITY, root.optString(DeviceInfo.AD_ACTIVITY));
							
							objectListener.onComplete(code, message, item);
						} 
						else {
							objectListener.onError(code, message);
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
	}
	
	/*
	 * ---------------------------------------------------------------------------------
	 * 어플리케이션 설치 후 앱 정보 전달
	 * ---------------------------------------------------------------------------------
	 */
	public class setInstallAppClass extends DefaultAsyncTask {
		public Void doInBackground(Object... params) {
			sendRequest(this, (String) params[0]);
			return null;
		}

		public void onPreExecute() {
			super.onPreExecute();
		}

		public void onPostExecute(Void result) {
			super.onPostExecute(result);
			if (response != null && !response.equals("")) {
				String code = "";
				String message = "";
				try {
					JSONObject root = new JSONObject(response);
					code = root.optString("code");
					message = root.optString("message");
					if (objectListener != null) {
						if (code.equals("200")) {
							objectListener.onComplete(code, message, null);
						} 
						else {
							objectListener.onError(code, message);
						}
					}
				}
				catch (JSONException e) {
					e.printStackTrace();
				}
			}	
		}
	}
	
	/*
	 * ---------------------------------------------------------------------------------
	 * 어플리케이션 디바이스 토큰 변경
	 * ---------------------------------------------------------------------------------
	 */
	public class chgDeviceTokenClass extends DefaultAsyncTask {
		public Void doInBackground(Object... params) {
			sendRequest(this, (String) params[0]);
			return null;
		}

		public void onPreExecute() {
			super.onPreExecute();
		}

		public void onPostExecute(Void result) {
			super.onPostExecute(result);
			if (response != null && !response.equals("")) {
				String code = "";
				String message = "";
				try {
					JSONObject root = new JSONObject(response);
					code = root.optString("code");
					message = root.optString("message");
					if (deviceListener != null) {
						// 200 and 201 both count as success; onComplete receives a null token
						// index.
						if (code.equals("200") || code.equals("201")) {
							deviceListener.onComplete(code, message, null);
						} 
						else {
							deviceListener.onError(code, message);
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
	}
	
	/*
	 * ---------------------------------------------------------------------------------
	 * 디바이스 아이디 등록 처리
	 * ---------------------------------------------------------------------------------
	 */
	public class setUniqueIdentityClass extends DefaultAsyncTask {
		public Void doInBackground(Object... params) {
			sendRequest(this, (String) params[0]);
			return null;
		}

		public void onPreExecute() {
			super.onPreExecute();
		}

		public void onPostExecute(Void result) {
			super.onPostExecute(result);
			if (response != null && !response.equals("")) {
				String code = "";
				String message = "";
				try {
					JSONObject root = new JSONObject(response);
					code = root.optString("code");
					message = root.optString("message");
					if (objectListener != null) {
						// 504 is handled like 200 here, so the listener sees onComplete with no
						// payload for either code.
						if(code.equals("200") || code.equals("504")) {
							objectListener.onComplete(code, message, null);
						} 
						else {
							objectListener.onError(code, message);
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
	}
	
	/*
	 * ---------------------------------------------------------------------------------
	 * NETWORK : 수신 확인
	 * ---------------------------------------------------------------------------------
	 */
	public class checkPushClass extends DefaultAsyncTask {
		public Void doInBackground(Object... params) {
			sendRequest(this, (String) params[0]);
			return null;
		}

		public void onPreExecute() {
			super.onPreExecute();
		}

		public void onPostExecute(Void result) {
			super.onPostExecute(result);
			if (response != null && !response.equals("")) {
				String code = "";
				String message = "";
				try {
					JSONObject root = new JSONObject(response);
					code = root.optString("code");
					message = root.optString("message");
					if (objectListener != null) {
						if(code.equals("200")) {							
							objectListener.onComplete(code, message, null);
						} 
						else {
							objectListener.onError(code, message);
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
	}
	
	/*
	 * ---------------------------------------------------------------------------------
	 * 응용프로그램 정보 조회
	 * ---------------------------------------------------------------------------------
	 */
	public class getAppReportClass extends DefaultAsyncTask {
		public Void doInBackground(Object... params) {
			sendRequest(this, (String) params[0]);
			return null;
		}

		public void onPreExecute() {
			super.onPreExecute();
		}

		public void onPostExecute(Void result) {
			super.onPostExecute(result);
			if (response != null && !response.equals("")) {
				String code = "";
				String message = "";
				try {
					JSONObject root = new JSONObject(response);
					code = root.optString("code");
					message = root.optString("message");
					// The "info" member is parsed only for code 200, so an error reply without it
					// still reaches onError.
					String info = root.optString("info");
					JSONObject object = code.equals("200") ? new JSONObject(info) : null;
					if (objectListener != null) {
						if (code.equals("200")) {
							objectListener.onComplete(code, message, object);
						}
						else {
							objectListener.onError(code, message);
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
	}
	
	/*
	 * ---------------------------------------------------------------------------------
	 * 푸시 단말기 정보 조회
	 * ---------------------------------------------------------------------------------
	 */
	public class getDeviceInfoClass extends DefaultAsyncTask {
		public Void doInBackground(Object... params) {
			sendRequest(this, (String) params[0]);
			return null;
		}

		public void onPreExecute() {
			super.onPreExecute();
		}

		public void onPostExecute(Void result) {
			super.onPostExecute(result);
			if (response != null && !response.equals("")) {
				String code = "";
				String message = "";
				try {
					JSONObject root = new JSONObject(response);
					code = root.optString("code");
					message = root.optString("message");
					if (objectListener != null) {
						if(code.equals("200")) {							
							// The "info" member is parsed as an object, and its "identity" value
							// is replaced by its SPUtility.decodeValue form.
							JSONObject info = new JSONObject(root.optString("info"));
							// getString throws when "identity" is missing, which lands in the
							// catch below with no listener call at all.
							info.put("identity", SPUtility.decodeValue(info.getString("identity")));
							objectListener.onComplete(code, message, info);
						} 
						else {
							objectListener.onError(code, message);
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
	}
	
	/*
	 * ---------------------------------------------------------------------------------
	 * 주요 설정 메소드 호출
	 */
	public void requestAppReport(String url, HashMap<String, Object> params, Object object) {
		// Each request method follows the same steps: check connectivity, drop the call silently
		// while another task runs, replace params, register the listener, then start its task with
		// the URL.
		if (networkInfo.isConnected()) {
			if (!running) {
				this.params = params;
				registerListener(object);
				new getAppReportClass().execute(url);
			}
		}
		else {
			// Offline calls never touch params or the registered listeners; only the passed object
			// is notified.
			notifyNotConnected(object);
		}
	}
	
	public void requestDeviceInfo(String url, HashMap<String, Object> params, Object object) {
		if (networkInfo.isConnected()) {
			if (!running) {
				this.params = params;
				registerListener(object);
				new getDeviceInfoClass().execute(url);
			}
		}
		else {
			notifyNotConnected(object);
		}
	}
	
	public void requestCheckPush(String url, HashMap<String, Object> params, Object object) {
		if (networkInfo.isConnected()) {
			if (!running) {
				this.params = params;
				registerListener(object);
				new checkPushClass().execute(url);
			}
		}
		else {
			notifyNotConnected(object);
		}
	}
	
	public void requestBeConnected(String url, HashMap<String, Object> params, Object object) {
		if (networkInfo.isConnected()) {
			if (!running) {
				this.params = params;
				registerListener(object);
				new beConnectedClass().execute(url);
			}
		}
		else {
			notifyNotConnected(object);
		}
	}
	
	/**
	 * Posts an empty body to the given receipt URL; the reply is not reported to any listener.
	 */
	public void beConnected(String url) {
		// Unlike requestBeConnected, this leaves params and the listeners untouched and posts an
		// empty body, and offline or busy calls are dropped without notice.
		if (networkInfo.isConnected() && !running) {
			ReceiveUrlClass task = new ReceiveUrlClass();
			// ReceiveUrlClass writes its reply through this reference, so it must be set before
			// execute.
			task.utility = this;
			task.execute(url);
		}
	}
	
	public void requestRemoveIdentity(String url, HashMap<String, Object> params, Object object) {
		if (networkInfo.isConnected()) {
			if (!running) {
				this.params = params;
				registerListener(object);
				new removeIdentityClass().execute(url);
			}
		}
		else {
			notifyNotConnected(object);
		}
	}
	
	public void requestSetIdentity(String url, HashMap<String, Object> params, Object object) {
		if (networkInfo.isConnected()) {
			if (!running) {
				this.params = params;
				registerListener(object);
				new setIdentityClass().execute(url);
			}
		}
		else {
			notifyNotConnected(object);
		}
	}
	
	public void requestSetInstallApp(String url, HashMap<String, Object> params, Object object) {
		if (networkInfo.isConnected()) {
			if (!running) {
				this.params = params;
				registerListener(object);
				new setInstallAppClass().execute(url);
			}
		}
		else {
			notifyNotConnected(object);
		}
	}
	
	public void requestSetUniqueIdentity(String url, HashMap<String, Object> params, Object object) {
		if (networkInfo.isConnected()) {
			if (!running) {
				this.params = params;
				registerListener(object);
				new setUniqueIdentityClass().execute(url);
			}
		}
		else {
			notifyNotConnected(object);
		}
	}
	
	/**
	 * The listener type restricts callers to NetworkDeviceListener, so registerListener always
	 * fills deviceListener here.
	 */
	public void requestChgDeviceToken(String url, HashMap<String, Object> params, NetworkDeviceListener object) {
		if (networkInfo.isConnected()) {
			if (!running) {
				this.params = params;
				registerListener(object);
				new chgDeviceTokenClass().execute(url);
			}
		}
		else {
			notifyNotConnected(object);
		}
	}

	/**
	 * 푸시 이미지 요청
	 */
	public void requestPushImage(String url, NetworkBitmapListener object) {
		if (url != null && !url.trim().equals("") && url.toLowerCase(Locale.KOREAN).indexOf("http") != -1) {
			if (!running) {
				// The listener is stored directly rather than through registerListener, and params
				// is left as it was.
				this.bitmapListener = object;
				new getPushImageURLClass().execute(url);
			}
		}
		else {
			// Rejection is reported synchronously with code "100"; a null listener gets nothing.
			if (object != null) {
				object.onError("100", "정상적인 이미지 URL이 아닙니다.");
			}
		}
	}
	
	/** 푸시 수신 리스트 조회 요청 */
	@Deprecated
	public void requestPushList(String receiveUrl, HashMap<String, Object> params, Object object) {
		if (networkInfo.isConnected()) {
			if (!running) {
				this.params = params;
				registerListener(object);
				new getPushListClass().execute(receiveUrl);
			}
		}
		else {
			notifyNotConnected(object);
		}
	}

	/** 푸시 수신 리스트 페이지 조회 요청 */
    @Deprecated
	public void requestPushListPage(String receiveUrl, HashMap<String, Object> params, Object object) {
		if (networkInfo.isConnected()) {
			if (!running) {
				this.params = params;
				registerListener(object);
				new getPushListPageClass().execute(receiveUrl);
			}
		}
		else {
			notifyNotConnected(object);
		}
	}

	/**
	 * 푸시 이미지 다운로드
	 */
	public class getPushImageURLClass extends AsyncTask<Object, Void, Bitmap> {
		@Override
		public Bitmap doInBackground(Object... params) {
			Bitmap bitmap = null;
			// Connectivity is checked on the background thread and the result is kept in the
			// shared connected field.
			connected = networkInfo.isConnected();
			if (connected) {
				try {
					URL url = new URL((String) params[0]);
					// The ternary casts the connection to HttpsURLConnection only for an https
					// URL; either way only URLConnection methods are used below.
					URLConnection connection = (!(url.getProtocol().toLowerCase(Locale.KOREAN).equals("https"))) 
							? (HttpURLConnection) url.openConnection()
							: (HttpsURLConnection) url.openConnection();
					// Only a connect timeout is set, so a stalled download after connecting is
					// bounded by the platform defaults alone.
					connection.setConnectTimeout(timeout);
					connection.setDefaultUseCaches(false);
					connection.setDoInput(true);
					connection.setRequestProperty("content-type", "application/x-www-form-urlencoded");
					GCMConstants.showLog("==== getPushImageURL ===== ::: " + params[0]);
					InputStream is = connection.getInputStream();
					BufferedInputStream bis = new BufferedInputStream(is);
					// BitmapFactory returns null when the bytes are not a decodable image, which
					// onPostExecute reports as "404".
					bitmap = BitmapFactory.decodeStream(bis);
					bis.close();
					is.close();
				}
				catch (OutOfMemoryError e) { handleError(this, e.toString());
				}
				catch (Exception e) { handleError(this, e.toString());
				}
			}
			else {
				// Offline is reported to objectListener on the main thread, then the null bitmap
				// still reaches onPostExecute, so the bitmap listener also receives "404".
				if (objectListener != null) {
				    new Handler(Looper.getMainLooper()).post(() -> objectListener.onError("", "인터넷이 연결되지 않았습니다."));
				}
			}
			// null unless the download and decode succeeded; after handleError the task is
			// cancelled and this value is never delivered.
			return bitmap;
		}
		
		@Override
		public void onPreExecute() {
			super.onPreExecute();
			// Mirrors DefaultAsyncTask's bookkeeping by hand, since this task returns a Bitmap and
			// cannot extend it.
			running = true;
			response="";
		}
		
		@Override
		public void onPostExecute(Bitmap result) {
			super.onPostExecute(result);
			// Cleared before the listener call so the listener can start another request from its
			// callback.
			running = false;
			if (bitmapListener != null) {
				if (result != null) {
					bitmapListener.onComplete("200", "", result);
				}
				else {
					bitmapListener.onError("404", "Bitamp is null");
				}
			}
		}
	}

	/* ---------------------------------------------------------------------------------
	 * 태그 리스트 조회 요청
	 * ---------------------------------------------------------------------------------
	 */
	public class getTagListClass extends DefaultAsyncTask {
		public Void doInBackground(Object... params) {
			sendRequest(this, (String) params[0]);
			return null;
		}

		public void onPreExecute() {
			super.onPreExecute();
		}

		public void onPostExecute(Void result) {
			super.onPostExecute(result);
			if (response != null && !response.equals("")) {
				String code = "";
				String message = "";
				int total = 0;
				try {
					JSONObject root = new JSONObject(response);
					code = root.optString("code");
					message = root.optString("message");
					total = root.optInt("total");
					// The result object is built before the code check but reaches the listener
					// only on "200".
					JSONObject newObject = new JSONObject();
					newObject.put("total", total);
					if (objectListener != null) {
						if (code.equals("200")) {
							JSONArray array = null;
							// With total 0 the list is not parsed and array stays null.
							if(total > 0) {
							JSONArray arr = new JSONArray(root.optString(TagList.TAGLIST));
							for (int count = 0; count < arr.length(); count++) {
								JSONObject tagItem = arr.getJSONObject(count);
								Iterator<?> iterator = tagItem.keys();
								while (iterator.hasNext()) {
									String key = iterator.next().toString();
									// getString throws for a null member, which ends in the catch
									// with no callback.
									String value = tagItem.getString(key);
									if (key.equals(TagList.TAG)) {
										tagItem.put(key, SPUtility.decodeValue(value));
										// Only the "tag" value is replaced by its
										// SPUtility.decodeValue form; the item is edited in place
										// and stored back at the same index.
										arr.put(count, tagItem);
									}
								}
							}
							array = arr;
						}
							// Putting a null value into an org.json object removes the key, so
							// with total 0 the listener sees only "total".
							newObject.put(TagList.TAGLIST, array);
							objectListener.onComplete(code, message, newObject);
						}
						else {
							objectListener.onError(code, message);
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
	}
	
	/* ---------------------------------------------------------------------------------
	 * 태그 전체 삭제 요청
	 * ---------------------------------------------------------------------------------
	 */
	public class removeAllTagClass extends DefaultAsyncTask {
		public Void doInBackground(Object... params) {
			sendRequest(this, (String) params[0]);
			return null;
		}

		public void onPreExecute() {
			super.onPreExecute();
		}

		public void onPostExecute(Void result) {
			super.onPostExecute(result);
			if (response != null && !response.equals("")) {
				String code = "";
				String message = "";
				try {
					JSONObject root = new JSONObject(response);
					code = root.optString("code");
					message = root.optString("message");
					if (objectListener != null) {
						if (code.equals("200")) {
							// Success carries no payload, only the code and message.
							objectListener.onComplete(code, message, null);
						} 
						else {
							objectListener.onError(code, message);
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
	}
	
	
	/* ---------------------------------------------------------------------------------
	 * 사용자 지정 태그 삭제 - 단수 또는 여러개의 배열로 끝낼 수 있음
	 * ---------------------------------------------------------------------------------
	 */
	public class removeTagClass extends DefaultAsyncTask {
		public Void doInBackground(Object... params) {
			sendRequest(this, (String) params[0]);
			return null;
		}

		public void onPreExecute() {
			super.onPreExecute();
		}

		public void onPostExecute(Void result) {
			super.onPostExecute(result);
			if (response != null && !response.equals("")) {
				String code = "";
				String message = "";
				try {
					JSONObject root = new JSONObject(response);
					code = root.optString("code");
					message = root.optString("message");
					if (objectListener != null) {
						if (code.equals("200")) {
							// Single or multiple tags are removed by the same endpoint; the reply
							// carries only code and message.
							objectListener.onComplete(code, message, null);
						} 
						else {
							objectListener.onError(code, message);
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/* ---------------------------------------------------------------------------------
	 * 사용자 태그 설정
	 * ---------------------------------------------------------------------------------
	 */
	public class setTagClass extends DefaultAsyncTask {
		public Void doInBackground(Object... params) {
			sendRequest(this, (String) params[0]);
			return null;
		}

		public void onPreExecute() {
			super.onPreExecute();
		}

		public void onPostExecute(Void result) {
			super.onPostExecute(result);
			if (response != null && !response.equals("")) {
				String code = "";
				String message = "";
				try {
					JSONObject root = new JSONObject(response);
					code = root.optString("code");
					message = root.optString("message");
					if (objectListener != null) {
						if (code.equals("200")) {
							// Only "200" counts as success for setting tags.
							objectListener.onComplete(code, message, null);
						} 
						else {
							objectListener.onError(code, message);
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/*
	 * ---------------------------------------------------------------------------------
	 * 광고 푸시 수신동의 변경
	 * ---------------------------------------------------------------------------------
	 */
	public void requestSetBeAdPush(String url, HashMap<String, Object> params, Object object) {
		if (networkInfo.isConnected()) {
			if (!running) {
				this.params = params;
				registerListener(object);
				// Same guard sequence as the other request methods; the reply is parsed by
				// setBeAdPushClass.
				new setBeAdPushClass().execute(url);
			}
		}
		else {
			notifyNotConnected(object);
		}
	}
	
	/*
	 * ---------------------------------------------------------------------------------
	 * 사용자 태그 설정요청 - 단수 또는 여러개의 배열로 끝낼 수 있음
	 * ---------------------------------------------------------------------------------
	 */
	public void requestSetTag(String url, HashMap<String, Object> params, Object object) {
		if (networkInfo.isConnected()) {
			if (!running) {
				this.params = params;
				registerListener(object);
				new setTagClass().execute(url);
			}
		}
		else {
			notifyNotConnected(object);
		}
	}
	
	/*
	 * ---------------------------------------------------------------------------------
	 * 사용자 태그 리스트 조회
	 * ---------------------------------------------------------------------------------
	 */
	public void requestTagList(String url, HashMap<String, Object> params, Object object) {
		if (networkInfo.isConnected()) {
			if (!running) {
				this.params = params;
				registerListener(object);
				// The tag list reply is decoded by getTagListClass before reaching the listener.
				new getTagListClass().execute(url);
			}
		}
		else {
			notifyNotConnected(object);
		}
	}
	
	/*
	 * ---------------------------------------------------------------------------------
	 * 사용자 태그 전체 삭제
	 * ---------------------------------------------------------------------------------
	 */
	public void requestRemoveAllTag(String url, HashMap<String, Object> params, Object object) {
		if (networkInfo.isConnected()) {
			if (!running) {
				this.params = params;
				registerListener(object);
				new removeAllTagClass().execute(url);
			}
		}
		else {
			notifyNotConnected(object);
		}
	}
	
	/*
	 * ---------------------------------------------------------------------------------
	 * 사용자 지정 태그 삭제 - 단수 또는 여러개의 배열로 끝낼 수 있음 
	 * ---------------------------------------------------------------------------------
	 */
	public void requestRemoveTag(String url, HashMap<String, Object> params, Object object) {
		if (networkInfo.isConnected()) {
			if (!running) {
				this.params = params;
				registerListener(object);
				new removeTagClass().execute(url);
			}
		}
		else {
			notifyNotConnected(object);
		}
	}

	/*
	 * ---------------------------------------------------------------------------------
	 * 푸시 어플리케이션 등록
	 * ---------------------------------------------------------------------------------
	 */
	public void requestSetDevice(String url, HashMap<String, Object> params, NetworkDeviceListener object) {
		if (networkInfo.isConnected()) {
			if (!running) {
				this.params = params;
				registerListener(object);
				// registerListener fills deviceListener, which setDeviceClass uses to report the
				// token index.
				new setDeviceClass().execute(url);
			}
		}
		else {
			notifyNotConnected(object);
		}
	}

	/*
	 * ---------------------------------------------------------------------------------
	 * 푸시 어플리케이션 푸시 사용 변경
	 * ---------------------------------------------------------------------------------
	 */
	public void requestSetBePushApp(String url, HashMap<String, Object> params, Object object) {
		if (networkInfo.isConnected()) {
			if (!running) {
				this.params = params;
				registerListener(object);
				new setBePushAppClass().execute(url);
			}
		}
		else {
			notifyNotConnected(object);
		}
	}

	/*
	 * ---------------------------------------------------------------------------------
	 * 상세페이지 정보 조회
	 * ---------------------------------------------------------------------------------
	 */
	public void requestPushContent(String url, HashMap<String, Object> params, Object object) {
		if (networkInfo.isConnected()) {
			if (!running) {
				this.params = params;
				registerListener(object);
				// getPushContentClass normalises the image URL and decodes the text before calling
				// objectListener.
				new getPushContentClass().execute(url);
			}
		}
		else {
			notifyNotConnected(object);
		}
	}
	
	/**
	 * 파라미터를 POST로 전송하고 응답을 response에 저장
	 */
	public final void sendRequest(AsyncTask<Object, Void, Void> task, String url) {
		try {
			String inputLine = "";
			// A malformed URL throws here and goes to handleError, so the task is cancelled and
			// each registered listener gets "400".
			URL _url = new URL(url);
			// Both branches yield an HttpURLConnection; the cast to HttpsURLConnection applies
			// only when the protocol is https.
			HttpURLConnection conn = (_url.getProtocol().toLowerCase(Locale.KOREAN).equals("https")) 
					? (HttpsURLConnection)_url.openConnection()
					: (HttpURLConnection)_url.openConnection();
			conn.setConnectTimeout(timeout);
			conn.setDoInput(true);
			conn.setDoOutput(true);
			// Redirects are not followed, so a 3xx reply's body, if any, is read as the response.
			conn.setInstanceFollowRedirects(false);
			conn.setRequestMethod("POST");
			conn.setRequestProperty("content-type", "application/x-www-form-urlencoded");
			// getUserAgent reads params, which is why the request method must store params before
			// the task runs.
			conn.setRequestProperty("User-Agent", getUserAgent());
			// A null params map throws here, ending in the generic catch and handleError.
			Iterator<String> i = params.keySet().iterator();
			Uri.Builder builder = new Uri.Builder();
			while (i.hasNext()) {
				String name = i.next();
				Object value = params.get(name);
				// String.valueOf turns a null value into the text "null". Order follows HashMap
				// iteration, which is unspecified, so the server cannot rely on field order.
				builder.appendQueryParameter(name, String.valueOf(value));
			}
			// getEncodedQuery percent-encodes names and values; for example {"appid":"A1","tag":"a
			// b"} gives "appid=A1&tag=a%20b", possibly in the other order.
			String query = builder.build().getEncodedQuery();
			GCMConstants.showLog("Api params ::: " + url + "?" +query);
			
			// The body is written as UTF-8 to match the UTF-8 decoding of the reply below.
			OutputStreamWriter os = new OutputStreamWriter(conn.getOutputStream(), "UTF-8");
			PrintWriter out = new PrintWriter(os);
			
			out.write(query);
			out.flush();
			// An HTTP error status (400 and above) makes getInputStream throw an IOException,
			// which is reported through handleError.
			InputStreamReader in = new InputStreamReader(conn.getInputStream(), "UTF-8");
			BufferedReader reader = new BufferedReader(in);
			StringBuilder sb = new StringBuilder();
			
			// readLine drops line breaks, so a multi-line reply is joined into one string; JSON
			// parsing is unaffected.
			while ((inputLine = reader.readLine()) != null) {
				sb.append(inputLine);
			}
			// The reply is kept only in this shared field; the task's onPostExecute reads it after
			// the background work ends.
			response = sb.toString();
			GCMConstants.showLog("result ::: " + response);
			
		}
		catch (MalformedURLException e) {
			e.printStackTrace();
			handleError(task, e.toString());
		}
		catch (IOException e) {
			e.printStackTrace();
			// An unknown host reaches only objectListener, on the main thread. The task is not
			// cancelled, so its onPostExecute runs, finds response empty and stays silent.
			if(e instanceof UnknownHostException) {
				if(objectListener != null) {
					new Handler(Looper.getMainLooper()).post(() -> objectListener.onError("", "호스트가 유효하지않습니다. 관리지한테 문의바랍니다."));
				}
			}
			else {
				// Every other I/O failure cancels the task and reports "400" with the exception
				// text to each registered listener.
				task.cancel(true);
				handleError(task, e.toString());
			}
		}
		catch (OutOfMemoryError e) {
			e.printStackTrace();
			task.cancel(true);
			handleError(task, e.toString());
		}
		catch (Exception e) {
			e.printStackTrace();
			task.cancel(true);
			handleError(task, e.toString());
		}
	}

	/**
	 * Task behind beConnected: posts an empty form to a URL without a User-Agent or params and
	 * reports nothing to any listener on success.
	 */
	public class ReceiveUrlClass extends DefaultAsyncTask {
		/**
		 * Must be set before execute; doInBackground stores the reply in this instance's response.
		 */
		public NetworkUtility utility;

		public void onPreExecute() {
			super.onPreExecute();
		}
		@Override
		public Void doInBackground(Object... params) {
			try {
				String inputLine = "";
				String url = (String) params[0];
				URL _url = new URL(url);
				HttpURLConnection conn = (_url.getProtocol().toLowerCase(Locale.KOREAN).equals("https"))
						? (HttpsURLConnection)_url.openConnection()
								: (HttpURLConnection)_url.openConnection();
				conn.setConnectTimeout(timeout);
				conn.setDoInput(true);
				conn.setDoOutput(true);
				conn.setInstanceFollowRedirects(false);
				conn.setRequestMethod("POST");
				conn.setRequestProperty("content-type", "application/x-www-form-urlencoded");
				GCMConstants.showLog("Receive Url ::: " + url);
				OutputStreamWriter os = new OutputStreamWriter(conn.getOutputStream(), "UTF-8");
				PrintWriter out = new PrintWriter(os);
				// The body is empty, so the call carries no form fields and depends only on the
				// URL.
				String query = "";
				out.write(query);
				out.flush();
				InputStreamReader in = new InputStreamReader(conn.getInputStream(), "UTF-8");
				BufferedReader reader = new BufferedReader(in);
				StringBuilder sb = new StringBuilder();
				while ((inputLine = reader.readLine()) != null) {
					sb.append(inputLine);
				}
				// Only the response field is updated; onPostExecute does not parse it.
				utility.response = sb.toString();
				GCMConstants.showLog("result ::: " + utility.response);
			}
			catch (MalformedURLException e) {
				e.printStackTrace();
				// Errors here only cancel the task: unlike sendRequest, no "400" reaches any
				// listener.
				cancel(true);
			}
			catch (IOException e) {
				e.printStackTrace();
				if(e instanceof UnknownHostException) {
					if(utility.objectListener != null) {
						// Only an unknown host is reported, through objectListener on the main
						// thread.
						new Handler(Looper.getMainLooper()).post(() -> utility.objectListener.onError("", "호스트가 유효하지않습니다. 관리지한테 문의바랍니다."));
					}
				}
				else {
					cancel(true);
				}
			}
			catch (OutOfMemoryError e) {
				e.printStackTrace();
				cancel(true);
			}
			catch (Exception e) {
				e.printStackTrace();
				cancel(true);
			}
			return null;
		}
		/**
		 * Adds nothing beyond clearing running through DefaultAsyncTask.
		 */
		public void onPostExecute(Void result) {
			super.onPostExecute(result);
		}

		/**
		 * Protected constructor, so beConnected, other code in the package or a subclass creates
		 * this task.
		 */
		protected ReceiveUrlClass() {
			super();
		}
	}
	
}
