/*
 * Keeps the latest AppsFlyer attribution and conversion results in static string fields so other
 * code can read them later. init must store the activity before registerConversionListener,
 * because that activity is passed to AppsFlyerLib. Success callbacks store the data as JSON text
 * and failure callbacks store the error message.
 */
package com.zenbevio.csharp;

import android.app.Activity;

import com.appsflyer.AppsFlyerConversionListener;
import com.appsflyer.AppsFlyerLib;

import java.util.Map;

import org.json.JSONObject;

public class AFConversion {
	public static Activity activity = null;
	public static void init(Activity act){
		activity = act;
	}
	public static void registerConversionListener(){
		AppsFlyerConversionListener conversionListener =  new AppsFlyerConversionListener(){

			@Override
			public void onAppOpenAttribution(Map<String, String> attributionData) {
		        // Each callback replaces its field's earlier value, and all four fields start as
		        // empty strings.
		        attributionStr =new JSONObject(attributionData).toString();
		    }

			@Override
			public void onConversionDataSuccess(Map<String, Object> conversionData) {
				dataSuccessStr = new JSONObject(conversionData).toString();
			}

			@Override
			public void onConversionDataFail(String errorMessage) {
				dataFailStr = errorMessage;
			}

			@Override
			public void onAttributionFailure(String errorMessage) {
				attributionFailureStr = errorMessage;
			}

		};
		AppsFlyerLib.getInstance().registerConversionListener(activity,conversionListener);
	}
	public static String attributionFailureStr = "";
	public static String attributionStr = "";
	public static String dataFailStr = "";
	public static String dataSuccessStr = "";
}
