/*
 * Hosts the Unity player as the activity's content, forwards lifecycle, focus, memory and input
 * events to it, and drives the DsAd wrapper for ads. onCreate configures DsAd. On Android M and
 * later it then checks runtime permissions and calls DsAd.onCreate only once all of them are
 * granted; otherwise it sends the user to the app settings screen. Banner, interstitial and video
 * calls post their work to the UI thread. Rewarded video progress is reported through two volatile
 * flags that IsFinished and HasReward read.
 */
package com.telralix.unexpectedstory;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.Window;
import android.widget.Toast;

import com.tallalia.dsad.DsADRewardVideoListener;
import com.tallalia.dsad.DsAd;
import com.unity3d.player.UnityPlayer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class UnityPlayerActivity extends Activity
{

	protected UnityPlayer mUnityPlayer;

	// Setup activity layout
	@Override protected void onCreate (Bundle savedInstanceState)
	{

		// Must come before setContentView, because Android rejects window features requested after
		// the content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		super.onCreate(savedInstanceState);

		// The possibly rewritten arguments are stored back into the intent before the UnityPlayer
		// is constructed.
		String cmdLine = updateUnityCommandLineArguments(getIntent().getStringExtra("unity"));
		getIntent().putExtra("unity", cmdLine);

		mUnityPlayer = new UnityPlayer(this);
		setContentView(mUnityPlayer);
		mUnityPlayer.requestFocus();
		// This first call creates the DsAd singleton bound to this activity. The later no-argument
		// getInstance calls depend on it.
		DsAd.getInstance(this).setGameId(0);
		DsAd.getInstance(this).setAppId("YOUR_APP_ID");
		DsAd.getInstance(this).setUnitIdSplash("YOUR_SPLASH_UNIT_ID");
		DsAd.getInstance(this).setUnitIdPlaque("YOUR_PLAQUE_UNIT_ID");
		DsAd.getInstance(this).setUnitIdReward("YOUR_REWARD_UNIT_ID");
		DsAd.getInstance(this).setUmKey("YOUR_UMENG_APP_KEY");
		DsAd.getInstance(this).setProjectId("YOUR_PROJECT_ID");
		DsAd.getInstance().setDebug(true);
		// Below Android M, permissions are granted at install time, so the ad SDK starts directly.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			checkAndRequestPermission();
		} else {
			DsAd.getInstance(this).onCreate();
		}

	}

	protected List<String> getNecessaryPermissions() {
		// Above Android P the list leaves out READ_PHONE_STATE, so on API 29, for example, only
		// two permissions are checked.
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
			return Arrays.asList(
			 											Manifest.permission.WRITE_EXTERNAL_STORAGE,
														Manifest.permission.ACCESS_FINE_LOCATION);

		}
		else {
			return Arrays.asList(Manifest.permission.READ_PHONE_STATE,
			                                Manifest.permission.WRITE_EXTERNAL_STORAGE,
			                                Manifest.permission.ACCESS_FINE_LOCATION);
		}
	}

	@TargetApi(Build.VERSION_CODES.M)
	private void checkAndRequestPermission() {
		List<String> lackedPermission = new ArrayList<String>();
		for (String permission : getNecessaryPermissions()) {
			if (checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
				lackedPermission.add(permission);
			}
		}
		// DsAd.onCreate runs here only when nothing is missing. Otherwise it waits for the result
		// callback with request code 1024.
		if (lackedPermission.size() == 0) {
			DsAd.getInstance(this).onCreate();
		} else {
			String[] requestPermissions = new String[lackedPermission.size()];
			lackedPermission.toArray(requestPermissions);
			requestPermissions(requestPermissions, 1024);
		}
	}

	// 检测权限回调
	private boolean hasAllPermissionsGranted(int[] grantResults) {
		// An empty results array passes the loop and counts as all granted.
		for (int grantResult : grantResults) {
			if (grantResult == PackageManager.PERMISSION_DENIED) {
				return false;
			}
		}
		return true;
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// Any other request code, or any denied permission, shows the toast, opens this app's
		// details settings and finishes the activity.
		if (requestCode == 1024 && hasAllPermissionsGranted(grantResults)) {
			DsAd.getInstance(this).onCreate();
		} else {
			Toast.makeText(this, "应用缺少必要的权限！请点击\"权限\"，打开所需要的权限。", Toast.LENGTH_LONG)
			     .show();

			Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
			intent.setData(Uri.parse("package:" + getPackageName()));
			startActivity(intent);
			finish();
		}
	}

	// Back key goes through the ad SDK's exit flow
	@Override public void onBackPressed ()
	{

		DsAd.getInstance(this).exit();
	}

	@Override protected void onDestroy ()
	{
		mUnityPlayer.destroy();
		super.onDestroy();
	}

	@Override protected void onPause ()
	{
		super.onPause();
		mUnityPlayer.pause();
		// Uses the no-argument getInstance, which relies on onCreate having created the singleton.
		DsAd.getInstance().onPause();
	}

	@Override protected void onResume ()
	{
		super.onResume();
		mUnityPlayer.resume();
		DsAd.getInstance().onResume();

	}

	@Override protected void onStart ()
	{
		super.onStart();
		mUnityPlayer.start();

	}

	@Override protected void onStop ()
	{
		super.onStop();
		mUnityPlayer.stop();
	}

	// Low Memory Unity
	@Override public void onLowMemory ()
	{
		super.onLowMemory();
		mUnityPlayer.lowMemory();
	}

	// Trim Memory Unity
	@Override public void onTrimMemory (int level)
	{
		super.onTrimMemory(level);
		// Only the running-critical trim level is forwarded, as the same low-memory signal.
		if (level == TRIM_MEMORY_RUNNING_CRITICAL) {
			mUnityPlayer.lowMemory();
		}
	}

	@Override public void onConfigurationChanged (Configuration newConfig)
	{
		super.onConfigurationChanged(newConfig);
		mUnityPlayer.configurationChanged(newConfig);
	}

	// Notify Unity of the focus change.
	@Override public void onWindowFocusChanged (boolean hasFocus)
	{
		super.onWindowFocusChanged(hasFocus);
		mUnityPlayer.windowFocusChanged(hasFocus);
	}

	// Force event injection by overriding dispatchKeyEvent().
	@Override public boolean dispatchKeyEvent (KeyEvent event)
	{
		// ACTION_MULTIPLE events are injected directly into the player instead of going through
		// normal dispatch.
		if (event.getAction() == KeyEvent.ACTION_MULTIPLE)
			return mUnityPlayer.injectEvent(event);
		return super.dispatchKeyEvent(event);
	}

	// Pass any events not handled by (unfocused) views straight to UnityPlayer
	@Override public boolean onKeyUp (int keyCode, KeyEvent event) { return mUnityPlayer.injectEvent(event); }
	@Override public boolean onKeyDown (int keyCode, KeyEvent event) { return mUnityPlayer.injectEvent(event); }
	@Override public boolean onTouchEvent (MotionEvent event) { return mUnityPlayer.injectEvent(event); }

	/*API12*/
	@Override public boolean onGenericMotionEvent (MotionEvent event) { return mUnityPlayer.injectEvent(event); }

	// android banner广告
	public void openAndroidBanner()
	{
		// The Thread is never started. It serves only as the Runnable whose run body the UI thread
		// executes.
		runOnUiThread(new Thread() {
			@Override public void run() {
				DsAd.getInstance().openBanner();
			}
		});
	}

	public void closeAndroidBanner()
	{
		runOnUiThread(new Thread() {
			@Override public void run() {
				DsAd.getInstance().closeBanner();
			}
		});
	}

	/**
	 * Volatile so that writes from the UI-thread video callbacks are seen by callers of IsFinished
	 * and HasReward on other threads. isVideoFinished starts true, meaning no video is in
	 * progress.
	 */
	private volatile boolean hasReward = false;
	private volatile boolean isVideoFinished = true;

	public boolean IsFinished()
	{
		return isVideoFinished;
	}

	public boolean HasReward()
	{
		return hasReward;
	}

	// android插屏广告
	public void openAndroidInterstitial()
	{
		Log.d("dsAd", "run in openAndroidInterstitial");
		runOnUiThread(new Thread() {
			@Override public void run() {
				DsAd.getInstance().openPlaque();
			}
		});
	}

	// android激励广告
	public void openAndroidVideo(String videoSource)
	{
		// Cleared on the caller's thread before the UI post, so an immediate IsFinished already
		// returns false and HasReward no longer reports an earlier video's reward.
		isVideoFinished = false;
		hasReward = false;
		Log.d("dsAd", "run in showRewardVideo");
		// Posts through the activity last given to DsAd.getInstance(Activity), which is this one
		// after onCreate unless another call has rebound it.
		DsAd.getInstance().mActivity.runOnUiThread(new Runnable() {
			@Override public void run() {
				class CallbackObj implements DsADRewardVideoListener {
					@Override public void onStart() {
						Log.d("dsAd", "视频广告开始播放");
						Log.d("dsAd", "关闭游戏背景音乐");
						// Only onReward sets this true.
						hasReward = false;
					}
					/**
					 * Closing ends the video without touching hasReward, so a reward granted
					 * earlier in this video stays reported.
					 */
					@Override public void onClose() {
						Log.d("dsAd", "视频广告关闭发放奖励");
						Log.d("dsAd", "打开游戏背景音乐");
						isVideoFinished = true;
					}
					/**
					 * Example: opening sets finished=false and reward=false, and onStart keeps
					 * reward false. onReward then sets both true, and a following onClose sets
					 * finished true again, so a poller sees IsFinished true and HasReward true.
					 */
					@Override public void onReward() {
						hasReward = true;
						isVideoFinished = true;
					}
					/**
					 * An error ends the video with hasReward still false, so the caller sees a
					 * finished video without a reward.
					 */
					@Override public void onError(String code, String msg){
						isVideoFinished = true;
					}
			 }
				DsAd.getInstance().openVideo(new CallbackObj());
			}
		});
	}

	/*******方法接口 返回广告状态和友盟事件*******/
	// android插屏广告状态
	public boolean getAndroidInterstitialStute()
	{
		return DsAd.getInstance().isPlaqueReady();
	}

	// android video广告状态
	public boolean getAndroidVideoStute()
	{
		return DsAd.getInstance().isVideoReady();
	}

	public void openAndroidMessage(int leftUpX, int leftUpY, int rightDownX, int rightDownY)
	{

	}

	public void closeAndroidMessage()
	{

	}

	// 退出游戏
	public void exit(String message)
	{
		Log.d("dsAd", "run in exit:"+message);
		// The message is only logged; the exit call itself takes no argument.
		DsAd.getInstance().exit();
	}

	public void addAndroidTj(String key)
	{
		DsAd.getInstance().adTJEvent(key);
	}

	// override the following method to provide custom command line arguments
	protected String updateUnityCommandLineArguments (String cmdLine)
	{
		// Identity by default, so the unity extra keeps its launch value.
		return cmdLine;
	}
}
