/*
 * Singleton that loads a plugin APK through DLPluginManager and talks to it by broadcasts.
 * configure() chooses the APK: a stored updated file once the built-in one has loaded before,
 * otherwise the asset copied into app storage. bind() starts the plugin activity and waits for one
 * result broadcast, possibly reloading an updated APK signed like the current one. submitBind()
 * starts the plugin service and sends a command broadcast whose reply is matched to its callback
 * by session id. configure() must succeed first, and destroy() stops the service and unregisters
 * the receivers.
 */
package com.zx.android.api;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import com.selvovel.uc.internal.DLIntent;
import com.selvovel.uc.internal.DLPluginManager;
import com.selvovel.uc.internal.DLPluginPackage;

import java.io.File;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public class ZXApi {
	public final static String TAG = "ZXAPI";
	// Appended to the package name: the signature permission the host's manifest declares, so
	// that only apps signed as the host reach this API's receivers
	private final static String RECEIVER_PERMISSION = ".DYNAMIC_RECEIVER_NOT_EXPORTED_PERMISSION";
	/**
	 * Part of the "sdk_impl_loaded_" preference key, so changing this value makes configure()
	 * start again from the built-in APK.
	 */
	public final static int version = 35;
	
	private final static String filename_assets = "data";
	private final static String filename_target = "ZXSDK_r.apk";
	private final static String function_service_class = "com.zx.android.api.impl_v3.FunctionImplService";

	
	/**
	 * Created eagerly; every caller shares this one instance and its state.
	 */
	private static ZXApi instance = new ZXApi();
	private Context context;
	private ConfigureObject configureObject;
	private File sdkImplFile;
	private boolean configured = false;
	private DLPluginManager pluginManager;
	private DLPluginPackage pluginPackage;
	private BroadcastReceiver receiverForActivity;
	
	private String function_action_invoke;
	private BroadcastReceiver receiverForFunctionResponse;
	/**
	 * Pending submitBind callbacks keyed by session id. The response receiver removes each entry
	 * when its reply arrives.
	 */
	private Map<String,APICallback> function_sessions = new HashMap<String, APICallback>();
	/**
	 * Volatile because the waiting thread in invokeFunction_async reads it while broadcast
	 * receivers set it.
	 */
	private volatile boolean function_service_started = false;
	private ZXApi(){
		
	}
	
	public static ZXApi getInstance(){
		return instance;
	}
	
	/**
	 * Once it succeeds, later calls return true without doing anything; a failed call can be
	 * retried. It keeps the application context so the singleton holds no Activity.
	 */
	public boolean configure(Context context, ConfigureObject configObject){
		if(configured){
			Log.i(TAG, "zxapi has ever configured.");
			return true;
		}
		
		this.context = context.getApplicationContext();
		this.configureObject = configObject;
		
		if(isBuiltinSDKLoaded()){
			sdkImplFile = prepairUpdatedSDKFile();
			configured = sdkImplFile != null && sdkImplFile.exists();
		}
		if(!configured){
			sdkImplFile = prepairBuiltinSDKFile();
		}
		configured = sdkImplFile != null && sdkImplFile.exists();
		
		return configured;
	}
	
	private void setBuiltinSDKLoaded(){
		// commit() writes synchronously, so the flag is on disk before the callback runs.
		sp().edit().putBoolean("sdk_impl_loaded_"+version, true).commit();
	}
	private boolean isBuiltinSDKLoaded(){
		return sp().getBoolean("sdk_impl_loaded_"+version, false);
	}
	/**
	 * Needs a successful configure() and an existing file. The package is loaded once and reused
	 * until reloadSDK clears it.
	 */
	private boolean loadSDK(){
		boolean ret = false;
		if(!configured){
			Log.e(TAG, "You must configure zxapi first.");
		}else if(sdkImplFile==null || !(sdkImplFile.exists())){
			Log.e(TAG, "sdkImplFile is invalid,"+sdkImplFile);
		}else{		
			pluginManager = DLPluginManager.getInstance(context);
			
			if(pluginPackage==null){
				pluginPackage = pluginManager.loadApk(sdkImplFile.getAbsolutePath());
			}
			if(pluginPackage != null){
				ret = true;
			}
		}
		return ret;
	}
	
	/**
	 * Accepts the new file only if it exists and its signer matches the current file. It unloads
	 * the old package before loading, and restores the old path if loading fails.
	 */
	private boolean reloadSDK(String filePath){
		if(filePath == null || filePath.length()<=0) return false;
		File newFile = new File(filePath);
		if(newFile == null || !(newFile.exists())) return false;
		if(!hasSameSigner(newFile, sdkImplFile)) return false;
		
		pluginManager.unloadApk(pluginPackage);
		pluginManager = null;
		pluginPackage = null;
		
		File oldFile = sdkImplFile;
		sdkImplFile = newFile;
		boolean ret = loadSDK();
		if(!ret) sdkImplFile = oldFile;
		return ret;
	}
	/**
	 * Both archives must parse and carry signatures, and the candidate must have at least one.
	 * Arrays.equals then requires the same signatures in the same order.
	 */
	private boolean hasSameSigner(File candidate, File reference){
		if(candidate == null || reference == null || !(reference.exists())) return false;
		PackageManager pm = context.getPackageManager();
		PackageInfo candidateInfo = pm.getPackageArchiveInfo(candidate.getAbsolutePath(), PackageManager.GET_SIGNATURES);
		PackageInfo referenceInfo = pm.getPackageArchiveInfo(reference.getAbsolutePath(), PackageManager.GET_SIGNATURES);
		if(candidateInfo == null || referenceInfo == null) return false;
		if(candidateInfo.signatures == null || referenceInfo.signatures == null) return false;
		if(candidateInfo.signatures.length == 0) return false;
		return Arrays.equals(candidateInfo.signatures, referenceInfo.signatures);
	}
	private SharedPreferences sp(){
		return context.getSharedPreferences("zxsdk", Context.MODE_PRIVATE);
	}
	/**
	 * Copies the "data" asset as ZXSDK_r.apk into the app-private "plugin" directory, replacing
	 * any earlier copy.
	 */
	private File prepairBuiltinSDKFile(){
		File ret = null;
		try{
			String dir = context.getDir("plugin", Context.MODE_PRIVATE).getAbsolutePath();
			ret = Utils.copyAssetsTo(context, filename_assets, dir, filename_target);
		}catch(Exception e){
			e.printStackTrace();
			ret = null;
		}
		return ret;
	}
	/**
	 * Returns the stored "impl" path only if that file still exists. Otherwise it returns null so
	 * configure() falls back to the built-in copy.
	 */
	private File prepairUpdatedSDKFile(){
		File ret = null;
		String path = sp().getString("impl", "");
		if(path != null && path.length()>0){
			File file = new File(path);
			if(file != null && file.exists()){
				ret = file;
			}
		}
		return ret;
	}
	private boolean invokeActivity(final int cmd, final String userId, final HashMap<String, Object> ext, final APICallback callback){
		boolean ret = false;
		if(!loadSDK()){
			Log.e(TAG, "prepairSDK failed.");
		}else{
			// The action is unique per package and command, so results for other commands never
			// reach this receiver.
			final String BROADCASTACTION = context.getPackageName() + ".auth_result_action."+cmd;
			
			String activity = pluginPackage.defaultActivity;
			// A "pluginActivity" entry in ext replaces the plugin's default activity.
			if(ext != null && ext.containsKey("pluginActivity")){
				activity = (String)ext.get("pluginActivity");
			}
			
			DLIntent intent = new DLIntent(pluginPackage.packageName, activity);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.putExtra("PARAM_CMD", cmd);
			intent.putExtra("PARAM_INPUT_auth_result_action", BROADCASTACTION);
			intent.putExtra("PARAM_INPUT_clientAppId", configureObject.getAppId());
			intent.putExtra("PARAM_INPUT_clientAppSecret", configureObject.getAppSecret());
			intent.putExtra("PARAM_INPUT_clientUserId", userId);
			
			if(ext != null){
				// ext is stored in configureObject before getConf() is called, so it travels
				// inside PARAM_Conf.
				configureObject.set("ext", ext);
			}
			intent.putExtra("PARAM_Conf", configureObject.getConf());
			int r = pluginManager.startPluginActivity(context, intent);
			// A non-zero result means the start failed, and no receiver is registered.
			if(r!=0){
				ret = false;
			}else{
				IntentFilter intentFilter = new IntentFilter();
				intentFilter.addAction(BROADCASTACTION);
				// Only one activity receiver exists at a time; a still-pending earlier one is
				// dropped and its callback never runs.
				if(receiverForActivity != null){
					context.unregisterReceiver(receiverForActivity);
				}
				receiverForActivity = new BroadcastReceiver() {
					@Override
					public void onReceive(Context context, Intent intent) {
						// Unregisters itself on the first broadcast, so each invocation delivers
						// at most one result.
						if(receiverForActivity != null){
							context.unregisterReceiver(receiverForActivity);
							receiverForActivity = null;
						}
						APIInternelResult result = (APIInternelResult) intent.getSerializableExtra("result");
						// Accepts only commands 0, 3 and 11, and any other command throws from
						// onReceive. bind always sends 0.
						if(cmd == 0 || 3 == cmd || 11 == cmd){
							if(cmd == 0){
								// The first result after loading the built-in APK sets the flag,
								// so the next configure() looks for an updated file.
								boolean isFirstLoadSDK = !(isBuiltinSDKLoaded());
								if(isFirstLoadSDK) setBuiltinSDKLoaded();
								if(result.getCode() == ResultCode.HAS_NEW_VERSION){
									String sdkPath = (String)result.getData();
									// For HAS_NEW_VERSION the data is the new APK path. On a
									// successful reload the path is saved and the command runs
									// again, and the new receiver delivers the callback.
									if(reloadSDK(sdkPath)){
										sp().edit().putString("impl", sdkPath).commit();
										invokeActivity(cmd, userId, ext, callback);
										return;		//重新调用后由新的接收器回调APICallback
									}else{
										//重新更新失败，代表更新失败
										result = new APIInternelResult(ResultCode.INTERNEL_ERROR, "update failed.", null);
									}
								}else{
									// On a first load that brings no update, any stale "impl" path
									// is cleared.
									if(isFirstLoadSDK){
										sp().edit().remove("impl").commit();
									}
								}
							}
						}else{
							throw new UnsupportedOperationException("Unsupport~");
						}
						if(cmd == 0){
							// Reports the final code and message; a failed reload arrives as
							// INTERNEL_ERROR with "update failed.".
							callback.bind_Callback(result.getCode(), result.getMessage());
						}
					}
				};
				context.registerReceiver(receiverForActivity, intentFilter, context.getPackageName() + RECEIVER_PERMISSION, null);
				
				ret = true;
			}	
		}
		
		return ret;
	}
	
	/**
	 * Registers a one-shot receiver for the service-started broadcast and starts the plugin
	 * service with the three action names. The response receiver is registered only once and
	 * reused by later calls.
	 */
	private boolean initFunctionInvoke(){
		boolean ret = false;
		if(!loadSDK()){
			Log.e(TAG, "prepairSDK failed.");
		}else{
			final String function_action_started = context.getPackageName() + ".function_service_started_action";
			final String function_action_response = context.getPackageName() + ".function_action_response";
			context.registerReceiver(new BroadcastReceiver() {
				@Override
				public void onReceive(Context context, Intent intent) {
					function_service_started = true;
					context.unregisterReceiver(this);
				}
			}, new IntentFilter(function_action_started), context.getPackageName() + RECEIVER_PERMISSION, null);
			
			DLIntent intent = new DLIntent(pluginPackage.packageName, function_service_class);
			function_action_invoke = context.getPackageName() + ".function_action_invoke";
			intent.putExtra("PARAM_INPUT_function_action_invoke", function_action_invoke);
			intent.putExtra("PARAM_INPUT_function_action_response", function_action_response);
			intent.putExtra("PARAM_INPUT_function_service_started_action", function_action_started);
			intent.putExtra("PARAM_INPUT_clientAppId", configureObject.getAppId());
			intent.putExtra("PARAM_INPUT_clientAppSecret", configureObject.getAppSecret());
			intent.putExtra("PARAM_Conf", configureObject.getConf());
			
			// Reset before the start so invokeFunction_async waits for this start's broadcast.
			function_service_started = false;
			int r = pluginManager.startPluginService(context, intent);
			if(r==0){
				if(receiverForFunctionResponse == null){
					receiverForFunctionResponse = new BroadcastReceiver() {

						@Override
						public void onReceive(Context context, Intent intent) {
							String sessionId = intent.getStringExtra("PARAM_CMDSESSIONID");
							APICallback callback = function_sessions.remove(sessionId);
							if(callback == null){
								Log.e(TAG, "couldn't found callback by "+sessionId);
								return;
							}
							APIInternelResult result = (APIInternelResult) intent.getSerializableExtra("result");
							// The command comes from the session id text after the last dot, so
							// "sb_123_456.10" gives 10; only 10 is dispatched.
							int cmd = Integer.parseInt(sessionId.substring(sessionId.lastIndexOf(".")+1));
							switch(cmd){
							case 10:
								callback.submitBind_Callback(result.getCode(), result.getMessage());
								break;
							default:
								Log.e(TAG, "bad cmd:" + cmd);
								break;
							}
						}
					};
					context.registerReceiver(receiverForFunctionResponse, new IntentFilter(function_action_response), context.getPackageName() + RECEIVER_PERMISSION, null);
				}
			}
			
			ret = (r == 0 ? true : false);
		}
		return ret;
	}
	
	public void destroy(){
		// Stops the service only if its started broadcast arrived. The loaded APK, configured flag
		// and pending sessions are left as they are.
		if(function_service_started){
			DLIntent intent = new DLIntent(pluginPackage.packageName, function_service_class);
			pluginManager.stopPluginService(context, intent);
			function_service_started = false;
		}
		 
		if(receiverForActivity != null){
			context.unregisterReceiver(receiverForActivity);
			receiverForActivity = null;
		}
		if(receiverForFunctionResponse != null){
			context.unregisterReceiver(receiverForFunctionResponse);
			receiverForFunctionResponse = null;
		}
	}
	
	public boolean bind(String userName, String mobile, APICallback callback){
		// Both shorter overloads pass empty strings for the missing fields and submitImmediately
		// as true.
		return bind(userName, mobile, "", "", "", "", callback);
	}
	
	public boolean bind(String userName, String mobile, String name, String number, APICallback callback){
		return bind(userName, mobile, name, number, "", "", callback);
	}
	
	public boolean bind(String userName, String mobile, String name, String number, String idcard_front_path, String idcard_back_path, APICallback callback){
		return bind(userName, mobile, name, number, idcard_front_path, idcard_back_path, true, callback);
	}
	
	public boolean submitBind(String userName, APICallback callback){
		boolean ret = false;
		if(!initFunctionInvoke()){
			Log.e(TAG, "init function response receiver failed");
		}else{
			// Embedding cmd 10 in the id lets the response receiver pick submitBind_Callback.
			String sessionId = Utils.createSessionId("sb", 10, callback);
			function_sessions.put(sessionId, callback);
			Intent intent = new Intent();
			intent.setAction(function_action_invoke);
			intent.putExtra("PARAM_CMD", 10);
			intent.putExtra("PARAM_CMDSESSIONID", sessionId);
			intent.putExtra("PARAM_INPUT_clientUserId", userName);
			ret = invokeFunction_async(intent);
		}
		return ret;
	}
	
	// Waits up to 40 x 200ms for the function service to start, then broadcasts the intent
	private boolean invokeFunction_async(final Intent intent){
		// Polls for at most 8 seconds on a new thread and broadcasts even after timing out. The
		// method returns true regardless, so a failure shows only in the log or through the
		// callback.
		new Thread(new Runnable() {
			@Override
			public void run() {
				for(int i=0; i<40 && !function_service_started; i++){
					try {
						Thread.sleep(200);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
				context.sendBroadcast(intent);
				if(!function_service_started){
					Log.e(TAG, "invokeFunction_async timeout...");
				}
			}
		}).start();
		return true;
	}

	/**
	 * Null optional fields are left out of ext, while empty strings from the other overloads are
	 * stored. userName is sent as PARAM_INPUT_clientUserId with command 0.
	 */
	public boolean bind(String userName, String mobile, String name, String number, String idcard_front_path, String idcard_back_path, boolean submitImmediately, APICallback callback){
		HashMap<String, Object> ext = new HashMap<String, Object>();
		ext.put("mobile", mobile);
		ext.put("submitImmediately", submitImmediately);
		if(name!=null){
			ext.put("name", name);
		}
		if(number!=null){
			ext.put("number", number);
		}
		if(idcard_front_path!=null){
			ext.put("idcard_front_path", idcard_front_path);
		}
		if(idcard_back_path!=null){
			ext.put("idcard_back_path", idcard_back_path);
		}
		return invokeActivity(0, userName, ext, callback);
	}
}
