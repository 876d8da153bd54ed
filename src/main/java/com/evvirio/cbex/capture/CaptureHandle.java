/*
 * Decides whether the newest image row behind a media content URI is a screenshot and, if so,
 * shows the popup from TopWindowUtils. handleMediaContentChange reads that row's file path and
 * date taken and passes them to handleMediaRowData, which tests the path through checkScreenShot.
 */
package com.evvirio.cbex.capture;

import android.app.Activity;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

public class CaptureHandle {
	/**
	 * Substrings matched anywhere in the lower-cased path, so a path containing "Screenshots"
	 * matches "screenshot".
	 */
	private static final String[] KEYWORDS = { "screenshot", "screenshots", "screen_shot", "screen_shots", "screen-shot",
			"screen-shots", "screen shot", "screen shots", "screencapture", "screen_capture", "screen-capture",
			"screen capture", "screencap", "screen_cap", "screen-cap", "screen cap", "photoalbum" };
	/**
	 * Only these two columns are fetched, so the cursor carries just the path and the date taken.
	 */
	private static final String[] MEDIA_PROJECTIONS = { MediaStore.Images.ImageColumns.DATA,
			MediaStore.Images.ImageColumns.DATE_TAKEN, };

	/**
	 * Reads only the newest row of uri (DATE_ADDED descending) and shows the popup if
	 * its file path looks like a screenshot. Any exception is printed and swallowed.
	 */
	public static void handleMediaContentChange(Activity activity, Uri uri) {
		Cursor cursor = null;
		try {
			cursor = activity.getContentResolver().query(uri, MEDIA_PROJECTIONS, null, null,
					MediaStore.Images.ImageColumns.DATE_ADDED + " desc");
			// With no cursor or no first row there is nothing to check, so the method returns; the
			// finally block still runs.
			if (cursor == null) {
				return;
			}
			if (!cursor.moveToFirst()) {
				return;
			}
			int dataIndex = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
			int dateTakenIndex = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATE_TAKEN);
			String data = cursor.getString(dataIndex);
			long dateTaken = cursor.getLong(dateTakenIndex);
			handleMediaRowData(activity, data, dateTaken);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// Closes the cursor on every path, including the early returns above.
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
		}
	}

	private static void handleMediaRowData(Activity activity, String data, long dateTaken) {
		// 多次重试截屏判断
		long delayedTime = 0;
		while (!checkScreenShot(data, dateTaken) && delayedTime <= 500) {
			delayedTime += 100;
		}
		if (checkScreenShot(data, dateTaken)) {
			TopWindowUtils.show(activity);
		}
	}

	private static boolean checkScreenShot(String data, long dateTaken) {
		// A row with no DATA value is never treated as a screenshot.
		if (data == null) {
			return false;
		}
		data = data.toLowerCase();
		for (String keyWork : KEYWORDS) {
			if (data.contains(keyWork)) {
				return true;
			}
		}
		return false;
	}
}
