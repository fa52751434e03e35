/*
 * Keeps one shared instance holding a private SharedPreferences store and the path of an XML file
 * in the app's files directory, and offers static helpers for country codes, the app label, text
 * unescaping, URL decoding, date reformatting and the time-zone offset. The XML methods record,
 * under an element named after the package, one APP element per app key with IDX, TOKEN, MODEL, OS
 * and SDK children; saveXmlApp adds or updates an entry, getXmlValue reads one and removeXmlApp
 * deletes one, each first checking GCMConstants.logFileEnabled. All three go through
 * loadXmlDocument, which reads the xmlFile field, so initStorage or getXmlFile must have set it
 * first; otherwise the Throwable catch there yields no document and the read or remove does
 * nothing. getAppName relies on the static context that getInstance stores.
 */
package com.belnovex.android.ssts;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;
import android.util.Xml;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.StringReader;
import java.io.StringWriter;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;
import java.net.URLDecoder;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerConfigurationException;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xmlpull.v1.XmlSerializer;

public class SPUtility {
	/**
	 * Backs every pref method; it is opened in private mode under the name "fp_ssts_sdk_prefs"
	 * when the constructor runs.
	 */
	public SharedPreferences prefs;
	
	/**
	 * The static context is replaced on every getInstance call, while instance and its prefs stay
	 * bound to the context of the first call.
	 */
	public static SPUtility instance;
	public static Context context;
	
	/**
	 * The trailing slash lets xmlFilePath be built by plain concatenation with the file name.
	 */
	public final String storageDirPath;		//스토리지 경로 지정 (앱 전용 영역)
	public final String xmlFilePath;
	/**
	 * Left null until initStorage or getXmlFile runs; loadXmlDocument and the writes read this
	 * field directly.
	 */
	public File xmlFile;
	
	

	/**
	 * Only computes paths; neither the directory nor the file is created here.
	 */
	public SPUtility(Context context) {
		prefs = context.getSharedPreferences("fp_ssts_sdk_prefs", Context.MODE_PRIVATE);
		storageDirPath = context.getFilesDir().getAbsolutePath()+"/.BelnoVex/";
		xmlFilePath = storageDirPath+"belnoVex.xml";
	}
	
	/**
	 * The first call builds the instance; later calls reuse it and only refresh the static context
	 * that getAppName reads.
	 */
	public static SPUtility getInstance(Context c) {
		context = c;

		if (instance == null) {
			instance = new SPUtility(context);
		}

		return instance;
	}
	
	/** 
	 * 국가 번호( 3자리 ) 구하기 
	 */
	public static int getCountryCode() {
		// Stays -1 when no entry matches or when the locale's country is neither 2 nor 3
		// characters, for example an empty country.
		int cdNum = -1;
		try {
			String localCountry = Locale.getDefault().getCountry();

			JSONArray ja = BelnoVexCountryCode.getCountryCodes();

			// Two-letter countries are matched against "cd_2" and three-letter ones against
			// "cd_3"; neither loop breaks, so the last matching entry in the array wins.
			if( localCountry.trim().length() == 2 ) {
				for( int index = 0; index < ja.length(); index++ ) {
					final JSONObject jo = (JSONObject)ja.get( index );

					final String cd2 = jo.optString("cd_2");
					if( localCountry.trim().equals( cd2 ) ) {
						cdNum = jo.optInt( "cd_num" );
					}
				}
			} else if( localCountry.trim().length() == 3 ) {
				for( int index = 0; index < ja.length(); index++ ) {
					final JSONObject jo = (JSONObject)ja.get( index );

					final String cd3 = jo.optString("cd_3");
					if( localCountry.trim().equals( cd3 ) ) {
						cdNum = jo.optInt( "cd_num" );
					}
				}
			}
		} catch (JSONException e) {			// NOSONAR
			e.printStackTrace();
		} catch( NullPointerException e ) {
			e.printStackTrace();
		}
		
		return cdNum;
	}
	
	public static String getAppName(){
		// Needs the static context set by getInstance; nothing here catches a null context.
		PackageManager pm = context.getPackageManager();
		String appName = "";
		
		try {			
			appName = pm.getApplicationLabel(pm.getApplicationInfo(context.getPackageName(), 0)).toString();
		} catch (PackageManager.NameNotFoundException e) {
			// Falls back to the label from the context's own ApplicationInfo when the package
			// lookup fails.
			ApplicationInfo ai = context.getApplicationInfo();
			appName = ai.loadLabel(context.getPackageManager()).toString();
		}
		
		
	    return appName;
	}
	
	/**
	 * XML 파일로 데이터를 추가 합니다.
	 * @param idx app_idx 값.
	 * @param appKey app_key.
	 * @param token 토큰 값.
	 */
	public void saveXmlApp(Context context, String appKey, String idx, String token) {
		// When the flag is off, nothing is written at all.
		if( !GCMConstants.logFileEnabled ) return;
		
		String packageName = getPackageTag( context );
		String deviceModel = getDeviceModel();
		String androidVersion = getAndroidVersionName();
		String osVersion = getOsVersion();

		String model = Build.MODEL;
		// OS gets the code-name string built by getAndroidVersionName, such as "Q(API level 29)",
		// while SDK gets the release string.
		String os = androidVersion;
		String sdk = Build.VERSION.RELEASE;

		File file = getXmlFile();
		Document xmlDoc = null;

		try		{
			// Short-circuiting means loadXmlDocument runs only when the file exists; an empty or
			// unparseable file returns null and sends this branch to rewrite the file from
			// scratch.
			if( !file.isFile() || ( xmlDoc = loadXmlDocument() ) == null )	{
				// If initStorage has not created the directory, this throws an IOException that
				// the outer catch prints, and nothing is written.
				file.createNewFile();
				FileOutputStream fos = new FileOutputStream( file );
				XmlSerializer serializer = Xml.newSerializer();
				StringWriter writer = new StringWriter();
				serializer.setOutput( writer );
				serializer.startDocument( null, Boolean.TRUE );
				serializer.setFeature("http://xmlpull.org/v1/doc/features.html#indent-output", true );

				serializer.startTag( null, "belnovex" );

				// The package name itself becomes the element name; dots are legal in XML names,
				// so a name like com.example.app works.
				serializer.startTag( null, packageName );

				//APP
				serializer.startTag( null, "APP" );
				serializer.attribute( "", "key", appKey );

				serializer.startTag( null, "IDX" );
				serializer.text( idx );
				serializer.endTag( null, "IDX" );

				serializer.startTag( null, "TOKEN" );
				serializer.text( token );
				serializer.endTag( null, "TOKEN" );

				serializer.startTag( null, "MODEL" );
				serializer.text( model );
				serializer.endTag( null, "MODEL" );

				serializer.startTag(null, "OS");
				serializer.text(os);
				serializer.endTag(null, "OS");

				serializer.startTag(null, "SDK");
				serializer.text(sdk);
				serializer.endTag(null, "SDK");


				serializer.endTag( null, "APP");

				serializer.endTag( null, packageName );

				serializer.endTag( null, "belnovex" );

				serializer.endDocument();
				serializer.flush();

				// getBytes uses the platform default charset.
				fos.write( writer.toString().getBytes() );
				fos.close();
			}	else	{
				// Takes the first element anywhere in the document whose tag is the package name.
				Node pack = xmlDoc.getElementsByTagName( packageName ).item(0);
				if( pack != null && packageName.equals( pack.getNodeName() ) ) {
					// Whitespace text nodes count as children, so only a truly empty element such
					// as <pkg/> takes this branch.
					if( pack.getChildNodes().getLength() == 0 ) {
						NodeList package_list = xmlDoc.getDocumentElement().getElementsByTagName( packageName );

						Element app_node = xmlDoc.createElement( "APP" );
						app_node.setAttribute( "key", appKey );

						Node idx_node = xmlDoc.createElement( "IDX" );
						idx_node.appendChild( xmlDoc.createTextNode( idx ) );
						Node token_node = xmlDoc.createElement( "TOKEN" );
						token_node.appendChild( xmlDoc.createTextNode( token ) );
						Node model_node = xmlDoc.createElement( "MODEL" );
						model_node.appendChild( xmlDoc.createTextNode( model ) );
						Node os_node = xmlDoc.createElement( "OS" );
						os_node.appendChild(xmlDoc.createTextNode(os));
						Node sdk_node = xmlDoc.createElement("SDK");
						sdk_node.appendChild(xmlDoc.createTextNode(sdk));
						app_node.appendChild( idx_node );
						app_node.appendChild( token_node );
						app_node.appendChild( model_node );
						app_node.appendChild( os_node );
						app_node.appendChild( sdk_node );

						package_list.item( 0 ).appendChild( app_node );
					}	else	{
						try
						{
							// updateXmlApp edits xmlDoc in place and returns false when no APP
							// carries appKey; only then is a new APP appended, which keeps one APP
							// per key.
							boolean is_has = updateXmlApp( packageName, appKey, idx, token, model, os, sdk, xmlDoc);
							if( !is_has )
							{
								Document doc = xmlDoc;
								NodeList package_list = doc.getDocumentElement().getElementsByTagName(packageName);
								Element app_node = doc.createElement( "APP" );
								app_node.setAttribute( "key", appKey );

								Node idx_node = doc.createElement( "IDX" );
								idx_node.appendChild(doc.createTextNode(idx));
								Node token_node = doc.createElement( "TOKEN" );
								token_node.appendChild( doc.createTextNode( token ) );
								Node model_node = doc.createElement( "MODEL" );
								model_node.appendChild( doc.createTextNode( model ) );
								Node os_node = doc.createElement( "OS" );
								os_node.appendChild(doc.createTextNode(os));
								Node sdk_node = doc.createElement("SDK");
								sdk_node.appendChild(doc.createTextNode(sdk));
								app_node.appendChild(idx_node);
								app_node.appendChild( token_node );
								app_node.appendChild( model_node );
								app_node.appendChild( os_node );
								app_node.appendChild( sdk_node );

								package_list.item( 0 ).appendChild( app_node );
							}
						}	catch( NullPointerException e )	{
							e.printStackTrace();
						}
					}
				}	else	{
					// No element exists for this package yet, so a package element holding the new
					// APP is added under the root.
					Document doc = xmlDoc;
					Node root = doc.getDocumentElement();

					Node package_node = doc.createElement( packageName );
					Element app_node = doc.createElement( "APP" );
					app_node.setAttribute( "key", appKey );

					Node idx_node = doc.createElement( "IDX" );
					idx_node.appendChild( doc.createTextNode( idx ) );
					Node token_node = doc.createElement( "TOKEN" );
					token_node.appendChild( doc.createTextNode( token ) );
					Node model_node = doc.createElement( "MODEL" );
					model_node.appendChild( doc.createTextNode( model ) );
					Node os_node = doc.createElement( "OS" );
					os_node.appendChild(doc.createTextNode(os));
					Node sdk_node = doc.createElement("SDK");
					sdk_node.appendChild(doc.createTextNode(sdk));
					app_node.appendChild( idx_node );
					app_node.appendChild( token_node );
					app_node.appendChild( model_node );
					app_node.appendChild( os_node );
					app_node.appendChild( sdk_node );

					package_node.appendChild( app_node );
					root.appendChild( package_node );
				}

				//작성끝.
				try	{
					// The whole document is rewritten to the xmlFile field, which getXmlFile set
					// at the start of this method.
					writeXml( xmlDoc, xmlFile );
				}	catch( NullPointerException e )	{
					e.printStackTrace();
				}
			}
		}	catch( IOException e )	{
			e.printStackTrace();
		}	catch( NullPointerException e )	{
			e.printStackTrace();
		}
	}

	/**
	 * With key "PACKAGE", returns the package element's name if it exists; depth 3 returns appKey
	 * itself if an APP with that key exists; depth 4 returns the text of the child named key
	 * inside that APP, so ("k1", "TOKEN", 4) gives k1's token. Any other case returns "".
	 */
	public String getXmlValue(Context context, String appKey, String key, int depth) {
		String val = "";
		
		// 이용하지 않으므로 return 처리 종료..
		if( !GCMConstants.logFileEnabled )		return val;
		
		String the_package = getPackageTag( context );
		Document xmlDoc = loadXmlDocument();
		
		if( xmlDoc != null )	{
			try {
				Node pack = xmlDoc.getElementsByTagName(the_package).item(0);
				
				if( key.equals("PACKAGE") ) {
					if(pack != null )
					{
						val = pack.getNodeName();
					}
				} else	{
					if( pack != null && the_package.equals( pack.getNodeName() ) ) {
						NodeList appNodeList = pack.getChildNodes();
						
						for( int i = 0; i < appNodeList.getLength(); ++i ) {
							Node appChildNode = appNodeList.item(i);
							
							// Text nodes are named "#text", so only APP elements are examined.
							if( "APP".equals(appChildNode.getNodeName() ) ) {
								// depth 3: 앱 키 존재 여부, depth 4: 앱 키에 해당하는 항목 값
								if( depth == 3 ) {
									if( appChildNode.getAttributes() != null ) {
										// An APP without a "key" attribute makes getNamedItem
										// return null; the resulting NullPointerException is
										// caught below, and val keeps whatever it held.
										String key_val = appChildNode.getAttributes().getNamedItem("key").getNodeValue();
										if( appKey.equals( key_val ) ) {
											val = appChildNode.getAttributes().getNamedItem("key").getNodeValue();
											break;
										}
									}
									
								}	else	{
									NodeList app_item_list = appChildNode.getChildNodes();
									
									for( int j=0; j< app_item_list.getLength(); ++j ) {
										Node app_item_node = app_item_list.item( j );
										if( app_item_node.getTextContent() != null ) {
											if( key.equals( app_item_node.getNodeName() ) ) {
												if( depth == 4 ) {
													String key_val = appChildNode.getAttributes().getNamedItem("key").getNodeValue();
													if( appKey.equals( key_val ) ) {
														val = app_item_node.getTextContent();
														// This break leaves only the inner loop; the outer
														// loop goes on, so if two APP entries shared a key,
														// the later one's value would win.
														break;
													}
												}
											}
										}
									}
								}
								
							}
							
						}
					}
				}
				
			}	catch( NullPointerException e )	{
				e.printStackTrace();
			}
		}

		return val;
	}
	
	/**
	 * Removes the first APP whose key matches and writes the file at once; if none matches, the
	 * file is left untouched.
	 */
	public void removeXmlApp(Context context, String appKey) {
		// 이용하지 않으므로 return 처리 종료..
		if( !GCMConstants.logFileEnabled )		return;

		String the_package = getPackageTag( context );
		Document xmlDoc = loadXmlDocument();
		
		if( xmlDoc != null )	{
			try {
				Node pack = xmlDoc.getElementsByTagName(the_package).item(0);
				
				if( pack != null && the_package.equals( pack.getNodeName() ) ) {
					NodeList appNodeList = pack.getChildNodes();
					
					for( int i = 0; i < appNodeList.getLength(); ++i ) {
						Node appChildNode = appNodeList.item(i);
						
						if( "APP".equals(appChildNode.getNodeName() ) ) {
							if( appChildNode.getAttributes() != null)	{
								String key_val = appChildNode.getAttributes().getNamedItem("key").getNodeValue();
								if( appKey.equals( key_val ) ) {
									Node parent = appChildNode.getParentNode();
									// Removing a node from the live child list during iteration is
									// harmless here because the method returns right after.
									parent.removeChild( appChildNode );
									writeXml( xmlDoc, xmlFile );
									return;
								}
							}
						}
						
					}
				}
				
			}	catch( NullPointerException e ) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * XML 파일에서 수정 합니다.
	 */
	public boolean updateXmlApp(String target, String appKey, String idx, String token, String model, String os, String sdk, Document doc)
	{
		boolean is_has = false;
		
		try
		{
			Node pack = doc.getElementsByTagName(target).item(0);
			if( pack != null && target.equals( pack.getNodeName() ) )
			{
				NodeList appNodeList = pack.getChildNodes();
				for(int i=0; i<appNodeList.getLength(); i++)
				{
					Node appChildNode = appNodeList.item(i);
					if("APP".equals(appChildNode.getNodeName()))
					{
						if(appChildNode.getAttributes() != null)
						{
							// A missing key attribute throws here, before is_has is set, so the
							// method returns false and saveXmlApp appends a new APP.
							GCMConstants.showLog("check xml appkey : "+appChildNode.getAttributes().getNamedItem("key").getNodeValue());
							//연결되는 APPKEY 를 찾습니다.
							if(appChildNode.getAttributes().getNamedItem("key").getNodeValue().equals(appKey))
							{
								is_has = true;
								
								NodeList app_item_list = appChildNode.getChildNodes();
								for( int j=0; j<app_item_list.getLength(); j++)
								{
									Node app_item_node = app_item_list.item(j);
									if( "IDX".equals( app_item_node.getNodeName() ) )
									{
										//IDX를 갱신합니다.
										app_item_node.setTextContent( idx );
										
									} else if( "TOKEN".equals( app_item_node.getNodeName() ) )
									{
										//Token 값을 갱신합니다.
										app_item_node.setTextContent( token );
										
									} else if( "MODEL".equals( app_item_node.getNodeName() ) )
									{
										//사용자 모델명을 갱신합니다.
										app_item_node.setTextContent( model );
									} else if( "OS".equals(app_item_node.getNodeName())) {
										app_item_node.setTextContent( os );
									} else if( "SDK".equals(app_item_node.getNodeName())) {
										app_item_node.setTextContent( sdk );
									}
								}
								
								break;
							}
						}
					}
					
				}	
			}
			
			return is_has;
		}	catch( NullPointerException e )	{
			e.printStackTrace();
		}
		
		return is_has;
	}
	
	/**
	 * Serializes the whole DOM through an identity transformer, replacing the file's contents;
	 * errors are only printed and the caller is not told.
	 */
	public void writeXml( Document doc, File file ) {
		TransformerFactory transformerFactory = null;		//TransformerFactoryConfigurationError
		Transformer transformer = null;						//TransformerConfigurationException
		DOMSource source = null;
		StreamResult result = null;
		
		try {
			source = new DOMSource(doc);
			transformerFactory = TransformerFactory.newInstance();
			transformer = transformerFactory.newTransformer();
			
			result = new StreamResult(file);
			transformer.transform( source, result );
			
		}	catch (TransformerConfigurationException e) {
			e.printStackTrace();
		}	catch (TransformerException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Returns null when the file is empty or absent (File.length() is 0 for a missing file), when
	 * parsing fails, or when xmlFile is still null, which the Throwable catch absorbs.
	 */
	public Document loadXmlDocument() {
		Document doc = null;
		try {
			DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
			DocumentBuilder db = null;
			db = dbf.newDocumentBuilder();
			// 외부 엔티티는 불러오지 않는다.
			db.setEntityResolver( (publicId, systemId) -> new InputSource( new StringReader( "" ) ) );
			if( xmlFile.length() != 0 ) {
				doc = db.parse( xmlFile );
			}
			
		}	catch( ParserConfigurationException pce ) {
			GCMConstants.showLog( pce.toString() );
		}	catch( SAXException e ) {
			GCMConstants.showLog( e.toString() );
		}	catch( IOException e )	{
			GCMConstants.showLog( e.toString() );
		}	catch( Throwable t )	{
			
		}
		
		return doc;
	}
	
	public String getPackageTag(Context context) {
		String tag = context.getPackageName();
		// Guards the tag against a null package name so it is never used as a null element name.
		if( tag == null ) tag = "null";
		
		return tag;
	}

	/**
	 * 기본 오픈 디렉토리 생성해 둡니다.
	 */
	public void initStorage(Context context) {
		// 이용하지 않으므로 return 처리 종료..
		if( !GCMConstants.logFileEnabled )		return;
		
		File storageDir = new File( storageDirPath );
		
		if( !storageDir.exists() ) {
			// mkdir creates only the last path segment, and its result is not checked.
			storageDir.mkdir(); 
		}

		// Sets the field that loadXmlDocument and writeXml depend on.
		xmlFile = new File( xmlFilePath );
		
	}

	public File getXmlFile() {
		if( xmlFile == null)	{
			xmlFile = new File( xmlFilePath );
		}
		
		return xmlFile;
	}
	
	/**
     * 디바이스에 저장된 디바이스 태그 가져오기
     * @return 디바이스 태그 리스트
     */
    public ArrayList getDeviceTags() {
    	ArrayList deviceTags = new ArrayList();
    	String tagData = getPref( "DEVICE_TAG" );
		if (TextUtils.isEmpty(tagData)) {
			return deviceTags;
		} else {
			// 콤마로 tag 나누기
			deviceTags = new ArrayList( Arrays.asList( tagData.split(",") ) );
		}
		
		return deviceTags;
    }
    
    /**
	 * preference 에 있는 String 가져오기
	 * @param key 변수 명
	 * @return value 변수 값
	 */
	public final String getPref(String key) {
		// Returns "" when the key is missing; SharedPreferences throws ClassCastException if the
		// key holds a non-string value.
		String value = prefs.getString(key, "");
		return value;
	}
	
	/** 
	 * 디바이스 모델명 
	 * @return device model
	 */
	public String getDeviceModel(){
		return Build.MODEL;
	}
	
	/** 
	 * Android 버전 명칭 
	 * @return android version 
	 */
	public final String getAndroidVersionName() { 
	  String codeName = null;
	  
	  try { 
	    // Static fields ignore the object passed to getInt; the loop has no break, so the last
	    // field whose value equals SDK_INT names the result, e.g. SDK_INT 29 gives "Q(API level
	    // 29)".
	    Field[] fields = Build.VERSION_CODES.class.getFields(); 
	    for (Field field : fields) { 
	        int fieldValue = field.getInt(new Object()); 
	        
	        if (fieldValue == Build.VERSION.SDK_INT) { 
	            String fieldName = field.getName(); 
	            codeName =  fieldName+"(API level "+Build.VERSION.SDK_INT+")";
	        } 
	    } 
	  } catch(Exception e) { 
		  // Any exception abandons the search and reports the level without a name.
		  codeName = "unknown"+"(API level "+Build.VERSION.SDK_INT+")";
	  }

	  // Reached with null when no field matched the running SDK level.
	  if( TextUtils.isEmpty(codeName) ) {
		  codeName = "unknown"+"(API level "+Build.VERSION.SDK_INT+")";
	  }
	  
	  return codeName; 
	}

	/** 
	 * 안드로이드 버전 
	 * @return android release version
	 */
	public String getOsVersion(){
		String version = Build.VERSION.RELEASE;
		return version;
	}

	/**
	 * Preferences에 데이터를 put 한다.
	 * @param key 저장 키
	 * @param value 저장 값
	 */
	public final void putPref(String key, Object value) {
		// A null or blank key and a null value are ignored silently.
		if( key == null || key.trim().equals("") )	return;
		if( value == null ) return;
		
		SharedPreferences.Editor prefsPrivateEditor = null;
		
		if( value instanceof Integer ) {
			prefsPrivateEditor = prefs.edit().putInt(key, ((Integer)value).intValue() );
		}	else if( value instanceof Boolean )	{
			prefsPrivateEditor = prefs.edit().putBoolean(key, ((Boolean)value).booleanValue() );
		}	else	{
			// Any type other than Integer or Boolean is cast to String, so a Long or Float throws
			// ClassCastException here.
			prefsPrivateEditor = prefs.edit().putString(key, (String) value);
		}
		
		// commit writes synchronously; its success flag is ignored.
		prefsPrivateEditor.commit();
	}

	/**
	 * Preferences에 data가 있는지 확인한다.
	 * @param key 확인할 변수
	 * @return 존재 여부
	 */
	public final boolean hasPref(String key) {
		return prefs.contains(key);
	}
	
	/**
	 * preference 에 있는 boolean 가져오기
	 * @param key 변수 명
	 * @param defaultValue 반환할 기본 변수 값
	 * @return value 변수 값
	 */
	public final boolean getBooleanPref(String key, boolean defaultValue) {
		boolean value = prefs.getBoolean(key, defaultValue);
		return value;
	}
	
	/** 
	 * preferences에 데이터를 삭제 한다.
	 * @param key 삭제 키 
	 */
	public final void removePref(String key) {
		prefs.edit().remove(key).commit();
		// Logs whether the key still exists after the commit, which should be false.
		GCMConstants.showLog("saving pref "+prefs.contains(key));
	}
	
	/**
	 * Plain substring matching: empty input, or input containing any listed entry, such as a
	 * double quote, an apostrophe or an ampersand, is rejected.
	 */
	public boolean isValidInput( String data )	{
		if( TextUtils.isEmpty( data ) )		return false;
		
		ArrayList<String> check_list = new ArrayList<String>();
		check_list.add( "\\<!--" );
		check_list.add( "\\-->" );
		check_list.add( "\"" );
		check_list.add( "'" );
		check_list.add( "  //sValid = sValid.replaceAll(\"\\%)" );
		check_list.add( "\\/\\*" );
		check_list.add( "\\*/" );
		check_list.add( "\\%00" );
		check_list.add( "&" );
		
		for( String key : check_list )	{
			if( data.contains( key ) )	return false;
		}
		
		return true;
	}
	
	// 웹에서 특수문자 처리 용도.
	public static String unescapeHtml( String data ) {
		if( TextUtils.isEmpty( data ) )		return data;
		
		data = data.replaceAll( "&lt;", "<" );
		data = data.replaceAll( "&gt;", ">" );
		data = data.replaceAll( "&quot;", "\"" );
		data = data.replaceAll( "&#039;", "\'" );
		// &amp; is decoded after the other entities, so "&amp;lt;" becomes "&lt;" rather than "<".
		data = data.replaceAll("&amp;", "&");
		data = data.replaceAll( "<br>", "\n" );
		// A literal replace is needed here, because a lone backslash as a replaceAll replacement
		// string would throw.
		data = data.replace( "<bs>", "\\" );
		data = data.replaceAll( "<quat>", "\"" );
		
		return data;
	}
	
	public static String unescapeCustomTags( String data ) {
		// Unlike unescapeHtml, this has no empty check, so null input throws.
		data = data.replace( "<br>", "\n" );
		data = data.replace( "<bs>", "\\" );
		data = data.replace( "<quat>", "\"" );
		
		return data;
	}
	
	// 서버에서 URL 인코딩되어 오는 메시지 본문 복원
	public static String decodeContent( String data ) {
		// URL decoding runs first, then the custom tags: "a%3Cbr%3Eb" becomes "a<br>b" and then
		// "a", a newline and "b"; "+" also turns into a space.
		return unescapeCustomTags( decodeValue( data ) );
	}

	// 서버에서 URL 인코딩되어 오는 값 복원. 복원할 수 없으면 그대로 돌려준다.
	public static String decodeValue( String data ) {
		try {
			return URLDecoder.decode( data, "UTF-8" );
		} catch( UnsupportedEncodingException | IllegalArgumentException e ) {
			// Malformed input such as "100%" makes URLDecoder throw IllegalArgumentException, so
			// the original string comes back unchanged.
			return data;
		}
	}

	public static String convertDateFormat( String prevFormat, String newFormat, String data ) {
		// Both formats use the default locale; any parse failure returns "".
		SimpleDateFormat sdf = new SimpleDateFormat(prevFormat);
		Date convertDate;
		try {
			convertDate = sdf.parse(data);
			sdf = new SimpleDateFormat(newFormat);
			return sdf.format(convertDate);
		} catch (ParseException e) {			// NOSONAR
			e.printStackTrace();
		}
		
		return "";
	}
	
	// 현재 시간대의 GMT 기준 오프셋을 분 단위로 리턴 한다.
	public static int getTimeZoneOffsetMinutes() {

		TimeZone tz = TimeZone.getDefault();
		Calendar cal = Calendar.getInstance(tz);
        // The offset at the current instant includes daylight saving, so the same zone can return
        // different values across the year.
        int offsetMillis = tz.getOffset(cal.getTimeInMillis());
        
        // Dividing milliseconds by 60,000 gives minutes: UTC+9 is 32,400,000 ms, giving 540, and
        // UTC-3:30 gives -210.
        return offsetMillis/(60*1000);  
	}
	
}
