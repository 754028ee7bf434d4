/*
 * Hosts the Unity player in a full-screen activity and exposes helper methods for the game to
 * call. onCreate builds the player, requests storage permission, picks a render size no wider than
 * the "max_width" setting and records it, with the native display size, in static fields of
 * UnityPlayerFunova. Lifecycle callbacks go to the player and to ThirdpartSdk, and the static
 * pauseUnity and stopUnity flags decide whether the player keeps running while the activity is
 * paused. Permission results return to the game as JSON through UnitySendMessage, and dialogs
 * requested from any thread reach the main thread through a static Handler.
 */
package com.unity3d.player;

import android.Manifest;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.NativeActivity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.storage.OnObbStateChangeListener;
import android.os.storage.StorageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.gotye.api.GotyeAPI;

import java.util.Arrays;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Static fields are shared by every instance and can be changed from outside through the static
 * setters, so they survive activity recreation.
 */
public class UnityPlayerLaunchActivityFunova extends NativeActivity {
	private static Handler handler;
	/**
	 * When false, key, touch and generic-motion events are swallowed (reported as handled) without
	 * reaching the player.
	 */
	public static boolean enableInput = true;
	public static boolean pauseUnity = true;
	/**
	 * Set by onStop and cleared by onResume, so onResume can tell a return from the background
	 * apart from a plain pause.
	 */
	public static boolean stopUnity = false;
    public static void SetEnableInput(boolean enable)
    {
        enableInput = enable;
    }

    public static void SetPauseUnity(boolean val)
    {
        pauseUnity = val;
    }
    
    public String GetIMEI() {
        TelephonyManager tm = (TelephonyManager) this.getSystemService(this.TELEPHONY_SERVICE);
       
        // No permission check is made here before reading the device id.
        return tm.getDeviceId();
    }

	public UnityPlayer mUnityPlayer;

	@Override protected void onCreate(Bundle savedInstanceState) 
	{
		// Window features must be requested before any content is added, so this comes before
		// super.onCreate and setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		super.onCreate(savedInstanceState);

		// NativeActivity claims the window surface in its own onCreate; releasing it lets the
		// player view set as content render instead.
		getWindow().takeSurface(null);
		setTheme(android.R.style.Theme_NoTitleBar_Fullscreen);
		getWindow().setFormat(PixelFormat.RGBX_8888);

		// Runs before the player exists; the request is asynchronous and its answer arrives later
		// in onRequestPermissionsResult with request code 1.
		CallWritePromit();

		mUnityPlayer = new UnityPlayerFunova(this);

		if (mUnityPlayer.getSettings ().getBoolean ("hide_status_bar", true))
			getWindow ().setFlags (WindowManager.LayoutParams.FLAG_FULLSCREEN,
					WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // These dimensions are read before the content view is set and depend on the current
        // orientation, which is why they are normalised below.
        int widthOri = getResources().getDisplayMetrics().widthPixels;
        int heightOri = getResources().getDisplayMetrics().heightPixels;
        int max_width = mUnityPlayer.getSettings().getInt("max_width", 720);

		setContentView(mUnityPlayer);
		mUnityPlayer.requestFocus();
        Log.i("hack unity", "begin onCreate ThirdpartSdk");
        ThirdpartSdk.init(this);
        ThirdpartSdk.onCreate(savedInstanceState);
        Log.i("hack unity", "end onCreate ThirdpartSdk");
        // Short side becomes width and long side height, so the result is the same in portrait and
        // landscape.
        int width = Math.min(widthOri,heightOri);
        int height = Math.max(widthOri, heightOri);
        // Example: a 1920x1080 display with max_width 720 gives width 1080 and height 1920; the
        // aspect ratio is 1.777..., new_height is 1280, and the player renders at 720x1280 while
        // the display size stays 1080x1920.
        if(width > max_width) {
            float fAspect = (float)height / width;
            float new_height = max_width * fAspect;
            Log.i("hack unity", "screen from:" + width + "x" + height + " to:" + max_width + "x" + (int)new_height);
            UnityPlayerFunova._width = max_width;
            UnityPlayerFunova._height = (int) new_height;
            mUnityPlayer.setScreenSize(UnityPlayerFunova._width, UnityPlayerFunova._height, true);
        } else {
            Log.i("hack unity", "screen is:" + width + "x" + height);
            UnityPlayerFunova._width = width;
            UnityPlayerFunova._height = height;
        }
        // Always the native size, whether or not the render size was scaled down.
        UnityPlayerFunova._displayWidth = width;
        UnityPlayerFunova._displayHeight = height;

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        GotyeAPI.getInstance().init(getApplicationContext(), "YOUR_GOTYE_APP_KEY", 2);
        // The Handler is built here on the main thread, so it is bound to the main Looper and
        // showDialog can post to it from any thread once onCreate has run.
        createMessageHandle();
        //fullscreen
        getWindow().getDecorView().setSystemUiVisibility( View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        
    }
	@Override  protected void onDestroy ()
	{
        Log.i("Unity thirdpart","UnityPlayerLaunchActivityFunova onDestroy");
        // The SDK is shut down before the player quits, the reverse of the creation order in
        // onCreate.
        ThirdpartSdk.onDestroy();
		mUnityPlayer.quit();
		super.onDestroy();
	}

	// onPause()/onResume() must be sent to UnityPlayer to enable pause and resource recreation on resume.
	@Override protected void onPause()
	{
        Log.i("hack unity","onPause");
		super.onPause();
        // With pauseUnity cleared (SetPauseUnity(false)) the player is resumed at once and keeps
        // running while the activity is paused; onStop pauses it and sets the flag again.
		mUnityPlayer.pause();
        if(!pauseUnity) {
            mUnityPlayer.resume();
            Log.i("hack unity","resume unity onPause");
        }
        ThirdpartSdk.onPause();
	}

	@Override protected void onResume()
	{
        Log.i("hack unity","onResume");
		super.onResume();
        ThirdpartSdk.onResume();
        // Trace with pauseUnity false: onPause left the player running, so a plain resume skips
        // this branch; after onStop the player was paused and stopUnity is true, so it is resumed
        // here and the flag cleared.
        if(pauseUnity || stopUnity) {
            stopUnity = false;
            mUnityPlayer.resume();
        } else {
            Log.i("hack unity","not resume unity onResume");
        }
	}
    
    @Override public void onActivityResult( int requestCode, int resultCode, Intent data )
    {
        ThirdpartSdk.onActivityResult(requestCode, resultCode, data);
    }

	@Override public void onStop()
	{
        Log.i("hack unity", "onStop");
        // The player is paused here only if onPause left it running.
        if (!pauseUnity) {
            mUnityPlayer.pause();
            Log.i("hack unity", "unity pause");
        }
		super.onStop();
        ThirdpartSdk.onStop();
        // The flag is restored so the next pause cycle pauses the player normally unless the game
        // clears it again.
        if (!pauseUnity) {
            pauseUnity = true;
        }
        stopUnity = true;
    }

	// onNewIntent() should be overridden to handle getIntent() correctly.
	@Override protected void onNewIntent(Intent intent)
	{
        super.onNewIntent(intent);
        ThirdpartSdk.onNewIntent(intent);
    }

	@Override public void onConfigurationChanged(Configuration newConfig)
	{
		super.onConfigurationChanged(newConfig);
		mUnityPlayer.configurationChanged(newConfig);
	}

	@Override public void onWindowFocusChanged(boolean hasFocus)
	{
		super.onWindowFocusChanged(hasFocus);
		mUnityPlayer.windowFocusChanged(hasFocus);
	}

	@Override public boolean dispatchKeyEvent(KeyEvent event)
	{
		// Multi-character key events go straight to the player and bypass the enableInput check.
		if (event.getAction() == KeyEvent.ACTION_MULTIPLE)
			return mUnityPlayer.injectEvent(event);
		return super.dispatchKeyEvent(event);
	}

	@Override public boolean onKeyUp(int keyCode, KeyEvent event)  { return enableInput ? mUnityPlayer.injectEvent(event) : true; }
	@Override public boolean onKeyDown(int keyCode, KeyEvent event) { return enableInput ? mUnityPlayer.injectEvent(event) : true; }
	@Override public boolean onTouchEvent(MotionEvent event) { return enableInput ? mUnityPlayer.injectEvent(event) : true; }
	@Override public boolean onGenericMotionEvent(MotionEvent event) { return enableInput ? mUnityPlayer.injectEvent(event) : true; }

	/**
	 * Returns the process's total PSS in kilobytes, or 0 if the query throws.
	 */
	public int GetUsedMemoryPSS()
	{
		int totalPss = 0;
		try {
			int myid = android.os.Process.myPid();
			int[] myMempid = new int[] { myid };
			ActivityManager mActivityManager = (ActivityManager) this.getSystemService(ACTIVITY_SERVICE);

			android.os.Debug.MemoryInfo[] memoryInfo = mActivityManager.getProcessMemoryInfo(myMempid);
			// Only one pid was asked for, so index 0 is this process.
			totalPss = memoryInfo[0].getTotalPss();
		}
		catch (Exception ex)
		{
			System.out.println( ex.getLocalizedMessage() );
            Log.e("hack unity",ex.getLocalizedMessage());
        }
		return totalPss;
    }

    /**
     * Same query as GetUsedMemoryPSS but returns only the Dalvik heap PSS in kilobytes, or 0 on
     * failure.
     */
    public int GetUsedDalvikPss()
    {
        int dalvikPss = 0;
        try {
            int myid = android.os.Process.myPid();
            int[] myMempid = new int[] { myid };
            ActivityManager mActivityManager = (ActivityManager) this.getSystemService(ACTIVITY_SERVICE);

            android.os.Debug.MemoryInfo[] memoryInfo = mActivityManager.getProcessMemoryInfo(myMempid);
            dalvikPss = memoryInfo[0].dalvikPss;
        }
        catch (Exception ex)
        {
            System.out.println( ex.getLocalizedMessage() );
            Log.e("hack unity",ex.getLocalizedMessage());
        }
        return dalvikPss;
    }
    /**
     * Returns the system-wide available memory in bytes, not this process's usage; 0 if the query
     * fails.
     */
    public long GetAvailSystemMemory() {
		long availMem = 0;
        try {
            ActivityManager mActivityManager = (ActivityManager) this.getSystemService(ACTIVITY_SERVICE);
            ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
            mActivityManager.getMemoryInfo(memoryInfo);
            availMem = memoryInfo.availMem;
        }
		catch (Exception ex)
		{
			System.out.println( ex.getLocalizedMessage() );
            Log.e("hack unity",ex.getLocalizedMessage());
        }
        return availMem;
    }

    /**
     * Returns "" only when the package lookup fails; if the key is absent, Bundle.getString yields
     * null instead.
     */
    public String GetApplicationMetaData(String name) {
        String ret = "";
        try {
            ApplicationInfo appInfo = this.getPackageManager()
                    .getApplicationInfo(getPackageName(),
                            PackageManager.GET_META_DATA);
            ret = appInfo.metaData.getString(name);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return ret;
    }
    /**
     * Reports to the game with a JSON object holding the permission name and a code: 1 below
     * Android M, where no runtime request is made, and 2 when already granted.
     */
    public void Callpromit(String permission)
    {
        Log.i("hack unity","Callpromit 1 permission:" + permission);
        JSONObject jsonObject = new JSONObject();
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Log.i("hack unity","Callpromit 2");
            if(ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED){
                Log.i("hack unity","Callpromit 3");
                // No message is sent now; the answer comes through onRequestPermissionsResult as
                // code 3 or 4.
                ActivityCompat.requestPermissions(this, new String[]{permission}, 1);
            }else {
                try {
                    jsonObject.put("name", permission);
                    jsonObject.put("ret", 2);
                    UnityPlayer.UnitySendMessage("LunplaySDK", "OnGetPermissionsResult", jsonObject.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        } else {
            try {
                jsonObject.put("name", permission);
                jsonObject.put("ret", 1);
                UnityPlayer.UnitySendMessage("LunplaySDK", "OnGetPermissionsResult", jsonObject.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
    /**
     * Unlike Callpromit, sends nothing to the game when the permission is already granted or the
     * device is below Android M; a request made here still reports through
     * onRequestPermissionsResult because it shares request code 1.
     */
    public void CallWritePromit()
    {
        Log.i("hack unity","CallWritePromit 1");
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Log.i("hack unity","CallWritePromit 2");
            if(ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED){
                Log.i("hack unity","CallWritePromit 3");
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
            }
        }
    }
    
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Each request here asks for a single permission, so only the first entry is read and
        // reported. An interrupted request delivers empty arrays and reports nothing.
        Log.i("hack unity","onRequestPermissionsResult requestCode:" + requestCode + " permissions:" + Arrays.toString(permissions) + " grantResult:" + Arrays.toString(grantResults));
        switch (requestCode){
            case 1:{
                if (grantResults.length == 0) {
                    break;
                }
                // Code 3 means granted after asking and 4 means refused, so the game can tell
                // these apart from the immediate codes 1 and 2 sent by Callpromit.
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    try {
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("name",permissions[0]);
                        jsonObject.put("ret",3);
                        UnityPlayer.UnitySendMessage("LunplaySDK", "OnGetPermissionsResult", jsonObject.toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }else {
                    try {
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("name", permissions[0]);
                        jsonObject.put("ret", 4);
                        UnityPlayer.UnitySendMessage("LunplaySDK", "OnGetPermissionsResult", jsonObject.toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                break;
            }
            default:
                // Other request codes are left to the base activity.
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        }
    }

    public String UnityGetObbPath()
    {
        return getObbDir().getPath();
    }

    public String UnityGetAbsoluteObbPath()
    {
        return getObbDir().getAbsolutePath();
    }

    /**
     * StorageManager returns null when the named OBB is not mounted.
     */
    public String UnityGetMountedPath(String filename)
    {
        StorageManager storageManager =(StorageManager)this.getSystemService(this.STORAGE_SERVICE);
        return storageManager.getMountedObbPath(filename);
    }

    /**
     * Mounting is asynchronous and no decryption key is passed; the return value only says whether
     * the request was queued, and the final state reaches the listener below, which only logs it.
     */
    public boolean UnityMountObb(String filename)
    {
        StorageManager storageManager = (StorageManager) this.getSystemService(
                this.STORAGE_SERVICE);
        boolean isAddToQueue = storageManager.mountObb(filename, null, new OnObbStateChangeListener() {
            @Override
            public void onObbStateChange(String path, int state) {
                super.onObbStateChange(path, state);
                switch (state){
                    case OnObbStateChangeListener.ERROR_COULD_NOT_MOUNT :
                        Log.v("Unity", "The OBB could not be mounted by the system");
                        break;
                    case OnObbStateChangeListener.ERROR_COULD_NOT_UNMOUNT :
                        Log.v("Unity", "The OBB could not be unmounted");
                        break;
                    case OnObbStateChangeListener.ERROR_INTERNAL :
                        Log.v("Unity", "There was an internal system error encountered while trying to mount the OBB");
                        break;
                    case OnObbStateChangeListener.ERROR_NOT_MOUNTED :
                        Log.v("Unity", "A call was made to unmount the OBB when it was not mounted");
                        break;
                    case OnObbStateChangeListener.ERROR_PERMISSION_DENIED :
                        Log.v("Unity", "The current application does not have permission to use this OBB");
                        break;
                    case OnObbStateChangeListener.MOUNTED :
                        Log.v("Unity", "The OBB container is now mounted and ready for use");
                        break;
                    case OnObbStateChangeListener.ERROR_ALREADY_MOUNTED :
                        Log.v("Unity", "The OBB has already been mounted");
                        break;
                    case OnObbStateChangeListener.UNMOUNTED :
                        Log.v("Unity", "The OBB container is now unmounted and not usable.");
                        break;
                    default:
                        break;
                }
            }
        });
        return isAddToQueue;
    }

    /**
     * Reports the current mount state only; a mount still queued by UnityMountObb reads as not
     * mounted.
     */
    public boolean isUnityPathMount(String filename)
    {
        StorageManager storageManager = (StorageManager) this.getSystemService(this.STORAGE_SERVICE);
        return storageManager.isObbMounted(filename);
    }

    /**
     * Builds and shows the dialog directly, so it must run on the main thread; showDialog is the
     * route for other threads.
     */
    public void JavaShowDialog(String title, String content) {
        AlertDialog alertDialog = new AlertDialog.Builder(this).setTitle(title).
                setMessage(content).
                create();
        alertDialog.show();
    }
    public void createMessageHandle()
    {
        // The no-argument Handler constructor binds to the Looper of the calling thread, which is
        // the main thread when called from onCreate.
        handler = new Handler(){
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what){
                    // Message code 1 is the one showDialog sends; any other code is ignored.
                    case 1:
                        Bundle bundle = msg.getData();
                        JavaShowDialog(bundle.getString("title"), bundle.getString("content"));
                        break;
                }
            }
        };
    }
    
    /**
     * Packs title and content into a Bundle and posts them, so JavaShowDialog runs later on the
     * Handler's thread rather than on the caller's.
     */
    public void showDialog(String title, String content)
    {
        Message msg = new Message();
        msg.what = 1;
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        bundle.putString("content", content);
        msg.setData(bundle);
        handler.sendMessage(msg);
    }
    /**
     * Starts FunovaEmptyActivity with the flag as the "back" extra; this activity is not finished,
     * so it stays on the back stack and goes through onPause and onStop.
     */
    public void switchEmptyActivity (boolean back)
    {
        Intent intent = new Intent();
        intent.putExtra("back", back);
        intent.setClass(this, FunovaEmptyActivity.class);
        startActivity(intent);
    }
   
}
