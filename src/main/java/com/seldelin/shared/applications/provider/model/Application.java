/*
 * Maps one row of the APPLICATIONS table, which is exposed through a content provider, to an
 * object and manages that app's locally cached icon file. Rows come in through fromCursor, which
 * reads columns by position. requestImage checks the file named by getImageFile, and when it is
 * missing it sends a throttled fetch broadcast and, for apps not on the Play Store, queues a
 * background task. cacheIcon writes the launcher icon to that same file and notifies observers of
 * the content URI. The iconLoading flag is shared by requestImage and cacheIcon, and the images
 * directory is static state set up on first use.
 */
package com.seldelin.shared.applications.provider.model;

import app.dispatch.DispatchRunnable;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.seldelin.shared.BaseApplication;
import com.seldelin.shared.SeldelinBaseApps;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.tojc.ormlite.android.annotation.AdditionalAnnotation;

import common.BackgroundExecutor;

import java.io.File;
import java.util.Calendar;
import java.util.Collections;
import java.util.Hashtable;
import java.util.List;

import app.provider.ApplicationsContract;
import applications.ImageRequests;
import catalog.KnownPackages;

import holders.BitmapHolder;
import platform.DeviceEnvironment;
import app.common.ImageFetchAction;
import common.BitmapFileWriter;
import common.BitmapUtils;
import common.DateRangeChecker;
import common.StringUtils;

@DatabaseTable(tableName = "APPLICATIONS")
@AdditionalAnnotation.DefaultContentUri(authority = "com.seldelin.application", path = "APPLICATIONS")
@AdditionalAnnotation.DefaultContentMimeTypeVnd(name = "com.seldelin.application.provider", type = "APPLICATIONS")
public class Application {

	/**
	 * Set lazily by getImageFile and shared by every instance; it stays null until the first call.
	 */
	public static File imagesDirectory;

	static {
		new Application();
	}

	@DatabaseField(columnName = "_id", generatedId = true)
	private long id;

	@DatabaseField(columnName = "TITLE_ON_DEVICE_NO_ACCENT", canBeNull = true)
	@AdditionalAnnotation.DefaultSortOrder
	private String titleOnDeviceNoAccent;

	@DatabaseField(columnName = "TITLE_ON_DEVICE", canBeNull = true)
	@AdditionalAnnotation.DefaultSortOrder
	private String titleOnDevice;

	@DatabaseField(columnName = "DESCRIPTION", canBeNull = true)
	private String description;

	@DatabaseField(columnName = "CATEGORY_KEY", canBeNull = true)
	private String categoryKey;

	@DatabaseField(columnName = "PACKAGE_NAME", uniqueIndexName = "UNIQUE_INDEX_PACKAGE_AND_APP_NAMES", canBeNull =
		false) private String packageName;

	@DatabaseField(columnName = "CLASS_NAME", uniqueIndexName = "UNIQUE_INDEX_PACKAGE_AND_APP_NAMES", canBeNull =
		true) private String className;

	@DatabaseField(columnName = "IMAGE_URL", canBeNull = true)
	private String imageUrl;

	@DatabaseField(columnName = "IS_GAME", canBeNull = false, defaultValue = "false")
	private boolean isGame;

	@DatabaseField(columnName = "DETAILS_DATE", canBeNull = true)
	private long detailsDate;

	@DatabaseField(columnName = "IS_FAVORITE", canBeNull = false, defaultValue = "false", unique = false, index =
		false) private boolean isFavorite;

	@DatabaseField(columnName = "NOT_ON_PLAY_STORE", canBeNull = false, defaultValue = "true", unique = false, index =
		false) private boolean isOnPlayStore = true;

	@DatabaseField(columnName = "CATEGORY_DESCRIPTION", canBeNull = true)
	private String categoryDescription;

	/**
	 * Set by cacheIcon for the length of an extraction and read by requestImage, so a second
	 * extraction is not queued while one is still running. It is volatile so that a write on the
	 * background thread is seen by the calling thread.
	 */
	public volatile boolean iconLoading = false;

	/**
	 * Creates an application from the given cursor
	 *
	 * @param cursor The cursor to read from
	 *
	 * @return The constructed application, or null
	 */
	@Nullable
	public static Application fromCursor(Cursor cursor) {
		// Any failure while reading, such as a missing column or a value the cursor cannot
		// convert, makes the method return null instead of throwing, so callers must skip null
		// results.
		try {
			Application application = new Application();

			// Columns are read by index, so the cursor's projection must list them in exactly this
			// order.
			application.id = cursor.getLong(0);
			// column 1 is not read: the accent-free title is derived from the device title
			application.titleOnDevice = cursor.getString(2);
			application.titleOnDeviceNoAccent = StringUtils.removeAccents(application.titleOnDevice);
			application.description = cursor.getString(3);
			application.categoryKey = cursor.getString(4);
			application.packageName = cursor.getString(5);
			application.className = cursor.getString(6);
			application.imageUrl = cursor.getString(7);
			// packages known to be games count as games too
			boolean isGame = cursor.getInt(8) != 0;
			// A row already flagged as a game keeps its flag. Otherwise the package name is
			// compared with the first 20 entries of the known game list, and a match marks the row
			// as a game.
			if (!isGame && application.packageName != null) {
				String[] gamePackageNames = KnownPackages.GAME_PACKAGE_NAMES;
				for (int i = 0; i < 20; i++) {
					if (gamePackageNames[i].equals(application.packageName)) {
						isGame = true;
						break;
					}
				}
			}
			application.isGame = isGame;
			application.detailsDate = cursor.getLong(9);
			application.isFavorite = cursor.getInt(10) != 0;
			application.isOnPlayStore = cursor.getInt(11) != 0;
			application.categoryDescription = cursor.getString(12);
			return application;
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * When the image file is missing, asks the applications app to fetch it, and extracts the icon from the
	 * installed package when the application is not on the Play Store.
	 */
	public final void requestImage(@NonNull FragmentActivity activity) {
		File imageFile = getImageFile();
		if (!imageFile.exists()) {
			if (DeviceEnvironment.isApplicationsAppAvailable()) {
				Hashtable<String, Long> lastRequestTimes = ImageRequests.lastRequestTimes;
				Long lastRequestTime = lastRequestTimes.get(packageName);
				boolean shouldRequest = true;
				// With no earlier entry for the package, the request is sent at once.
				if (lastRequestTime != null) {
					Calendar lastRequest = Calendar.getInstance();
					lastRequest.setTimeInMillis(lastRequestTime);
					// at most one request per package per minute
					shouldRequest = DateRangeChecker.isOlderThan(lastRequest.getTime(), 60000L);
				}
				if (shouldRequest) {
					// The time is stored before sending, so the throttle applies even when no
					// receiver handles the broadcast. Example: a call 30 s after the last request
					// sends nothing, and a call 61 s after it sends again.
					lastRequestTimes.put(packageName, System.currentTimeMillis());
					Intent intent = new Intent("com.seldelin.intent.action.applications.fetch.local.image");
					// The explicit component delivers the broadcast only to the applications app's
					// receiver, with the package name as the extra.
					intent.setComponent(new ComponentName(
						SeldelinBaseApps.APPLICATIONS.getPackageName(),
						ImageFetchAction.componentClassName
					));
					intent.putExtra("com.seldelin.intent.extra.applications.fetch.local.image.package", packageName);
					activity.sendBroadcast(intent);
				}
			}
			// This runs whether or not the broadcast was sent. The iconLoading check keeps a task
			// from being queued while an extraction is already running.
			if (!isOnPlayStore && !iconLoading) {
				BackgroundExecutor.execute("extractInAppImage", new DispatchRunnable(20, this), true);
			}
		}
	}

	/**
	 * Extracts the launcher icon for this package and class and writes it to the file from
	 * getImageFile. It returns at once when either name is null or a load is already in progress.
	 */
	public final void cacheIcon() {
		if (iconLoading || packageName == null || className == null)
			return;
		iconLoading = true;
		try {
			Context appContext = BaseApplication.instance;
			PackageManager pm = appContext.getPackageManager();

			Intent mainIntent = new Intent(Intent.ACTION_MAIN, null);
			mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);
			// Naming the exact class narrows the query to that one launcher activity.
			mainIntent.setClassName(packageName, className);
			List<ResolveInfo> launchables = pm.queryIntentActivities(mainIntent, 0);
			// Sort the list
			Collections.sort(launchables, new ResolveInfo.DisplayNameComparator(pm));

			// The icon is written only when exactly one activity matches. With zero or several
			// matches no file is written, and the finally block still clears iconLoading.
			if (launchables.size() == 1) {
				BitmapHolder holder = BitmapUtils.drawableToBitmap(launchables.get(0).activityInfo.loadIcon(pm));

				File file = getImageFile();
				Bitmap bitmap = (Bitmap) holder.value;
				// written before a bitmap made for this call is recycled
				BitmapFileWriter.write(file, bitmap);
				if (holder.needsRecycle) {
					BitmapUtils.recycle(bitmap);
					holder.value = null;
				}
				// Observers of the applications URI are told to reload, so they pick up the new
				// image file.
				appContext.getContentResolver().notifyChange(ApplicationsContract.CONTENT_URI, null);
			}
		} catch (Exception e) {
			// the icon stays uncached
		} finally {
			// Cleared on every exit path, including failures, so a later requestImage call can
			// queue another attempt.
			iconLoading = false;
		}
	}

	/**
	 * Gets the file where this application's image is stored locally
	 *
	 * @return The image file
	 */
	public final File getImageFile() {
		// The directory lives under the app's private files directory and is created on the first
		// call; the result of mkdirs is ignored.
		if (imagesDirectory == null) {
			File file = BaseApplication.instance.getFilesDir();
			imagesDirectory = new File(file, "applications_images");
			//noinspection ResultOfMethodCallIgnored
			imagesDirectory.mkdirs();
		}
		// Example: package "com.example" and class "com.example.Main" give
		// "com.example_com.example.Main.png". A percent-encoded class name is decoded first, so
		// the file name is the same for the encoded and plain forms.
		return new File(imagesDirectory, packageName + "_" + Uri.decode(className) + ".png");
	}

	public final boolean isOnPlayStore() {
		return isOnPlayStore;
	}

	/**
	 * Gets the app's launch intent
	 *
	 * @return The launch intent
	 */
	public final Intent getLaunchIntent() {
		Intent intent = new Intent(Intent.ACTION_MAIN);
		intent.addCategory(Intent.CATEGORY_LAUNCHER);
		intent.setComponent(new ComponentName(packageName, className));
		// NEW_TASK lets the intent be started from a context that is not an activity.
		// RESET_TASK_IF_NEEDED treats the start like a launch from the home screen when the app
		// already has a task.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
		return intent;
	}

	public final String getClassName() {
		return className;
	}

	public final String getPackageName() {
		return packageName;
	}

	public final String getTitleOnDevice() {
		return titleOnDevice;
	}

	public final long getDetailsDate() {
		return detailsDate;
	}

	@NonNull
	@Override
	public final String toString() {
		// Example: "com.example-com.example.Main", or just the package name when no class name is
		// set.
		return className == null ? packageName : (packageName + '-' + className);
	}

	public final long getId() {
		return id;
	}

	public final String getImageUrl() {
		return imageUrl;
	}
}
