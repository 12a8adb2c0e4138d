package com.raldafen.handler;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Process;

import com.raldafen.ui.account.SplashActivity;

import org.jetbrains.annotations.NotNull;

// 未捕获异常处理类
public class CrashHandler implements Thread.UncaughtExceptionHandler {


	public static void restartApp(Context context) {
		// 重启应用
		ActivityHandler.Companion.getINSTANCE().finishAllActivity();
		Intent restartIntent = new Intent(context, SplashActivity.class);

		// Replaces any earlier pending restart that has request code 0. Android 12 and later need
		// the mutability stated; nothing fills in this intent, so it is immutable.
		PendingIntent restartPendingIntent = PendingIntent.getActivity(context, 0, restartIntent,
				PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
		AlarmManager mgr = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		if (mgr != null) {
			// This is a wall-clock alarm that does not wake the device. The splash screen starts
			// about 1000 ms after the kill below.
			mgr.set(AlarmManager.RTC, System.currentTimeMillis() + 1000,
					restartPendingIntent);
		}

		Process.killProcess(Process.myPid());
	}

	/*
	** 当程序中有未被捕获的异常，系统将会调用这个方法
	*/
	@Override
	public void uncaughtException(@NotNull Thread thread, @NotNull Throwable e) {
		// Finishes the activities, then kills the process. No restart is scheduled here.
		ActivityHandler.Companion.getINSTANCE().finishAllActivity();
		Process.killProcess(Process.myPid());
	}

}
