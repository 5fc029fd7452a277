/*
 * Gates a media action behind a rewarded video ad or a login step, then downloads the media and
 * applies it. Action type 2 sets a wallpaper, 3 sets the lock screen, 4 starts a float window, 5
 * saves to the device and 7 sets a ringtone. gateAction stores the pending id, URL, action type
 * and target in fields, then takes one of three paths: the rewarded ad, a login flow, or a direct
 * download. loadRewardAd's ad callbacks read those stored fields, so it must run after gateAction
 * has filled them. downloadThenApply reports the download and hands the URL to FileDownloader.
 * DownloadCompleteListener then moves to the UI thread, where ApplyMediaRunnable applies the file
 * by action type and target.
 */
package app.feed.ads;

import android.app.Activity;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.app.WallpaperManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaScannerConnection;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.FileUtils;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.hh.wallpaper.MyApplication;
import com.hh.wallpaper.activity.LoginByWxActivity;
import com.hh.wallpaper.activity.TransparentSettingActivity;
import com.hh.wallpaper.bean.EB_FunFromVip;
import com.hh.wallpaper.bean.MyAppServerConfigInfo;
import com.hh.wallpaper.service.FloatWindowService;
import com.hh.wallpaper.service.LockScreenWindowService;
import com.hh.wallpaper.service.VideoLiveWallpaper;
import com.hhjz.adlib.HHADSDK;
import com.hhjz.adlib.adUtils.interceptors.ADSDKListener;
import com.svkj.lib_trackz.TrackManager;

import app.ui.callback.LoginEventPoster;
import app.listener.GateCallback;
import app.utils.AdConfigManager;
import app.utils.AppUtils;
import app.utils.LoginHelper;
import app.webview.FileDownloader;
import app.api.ApiService;
import lib.text.StringUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class AdGatedActionHandler {

    /**
     * Used for toasts, config lookups and starting activities and services. loadInterstitialAd and
     * DownloadCompleteListener cast it to Activity, so it must be an Activity whenever those run.
     */
    public Context context;
    /**
     * Null when the one-argument constructor is used. When set, every ad callback casts it to
     * LoginEventPoster, so it must implement that type.
     */
    public GateCallback callback;

    /**
     * These hold the request saved by gateAction and replayed by loadRewardAd's callbacks. Each
     * gateAction call overwrites them, so only the latest request is kept.
     */
    public String pendingUrl;
    public int pendingActionType;
    public int pendingExtra;
    /**
     * downloadThenApply reports this stored id, not an id derived from its own url argument.
     */
    public String pendingId;

    public AdGatedActionHandler(Context context, GateCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    /**
     * Leaves callback null, so ad results post no events.
     */
    public AdGatedActionHandler(Context context) {
        this.context = context;
    }

    /**
     * mediaId is only reported and mediaUrl is downloaded. actionType picks the apply branch (2,
     * 3, 4, 5 or 7), and extra becomes the target (0 or 1) within that branch.
     */
    public void gateAction(String mediaId, String mediaUrl, int actionType, int extra) {
        // A null or empty URL aborts with a toast before any pending field is overwritten.
        if (TextUtils.isEmpty(mediaUrl)) {
            AppUtils.showToast(context, "资源有误");
            return;
        }
        // Saved before any branch is taken, so loadRewardAd's callbacks can replay the request
        // later.
        this.pendingId = mediaId;
        this.pendingUrl = mediaUrl;
        this.pendingActionType = actionType;
        this.pendingExtra = extra;

        // An ad is due when the config allows video ads and the user is not an active member: no
        // stored user, a member status other than "1", or a passed memberEnd. Example: status "1"
        // with memberEnd one hour ahead gives false, so no ad; the same user an hour later gives
        // true.
        boolean adEligible = AdConfigManager.getConfig(context).canShowVideoAd() &&
                (MyApplication.getUserInfo() == null ||
                        !"1".equals(MyApplication.getUserInfo().getMemberStatus()) ||
                        System.currentTimeMillis() >= MyApplication.getUserInfo().getMemberEnd());

        if (adEligible) {
            loadRewardAd();
            return;
        }

        // Login is considered only when the ad SDK is ready and the config value is not "1".
        // Otherwise control falls to the direct download.
        boolean needVipCheck = TTAdSdk.isSdkReady() &&
                !"1".equals(AdConfigManager.getConfig(context).getValue());

        // Only visitors and a device with no stored user are routed to login. Non-visitors fall
        // through to the direct download below.
        if (needVipCheck && (MyApplication.getUserInfo() == null || MyApplication.getUserInfo().isVisitor())) {
            // Packs the request so it travels with the login intent below.
            EB_FunFromVip pendingAction = new EB_FunFromVip(mediaId, mediaUrl, actionType, extra);
            // A stored visitor with a province status other than 0 goes through LoginHelper. Its
            // cancel, error and success callbacks all download the media, so the login outcome
            // never blocks the action.
            if (MyApplication.getUserInfo() != null &&
                    AdConfigManager.getConfig(context).getProvinceStatus() != 0) {
                LoginHelper loginHelper = new LoginHelper(context, true,
                        new LoginHelper.LoginCallback() {
                            @Override
                            public void cancelLogin() {
                                downloadThenApply(mediaUrl, actionType, extra);
                            }

                            @Override
                            public void loginError() {
                                downloadThenApply(mediaUrl, actionType, extra);
                            }

                            @Override
                            public void loginSuccess() {
                                downloadThenApply(mediaUrl, actionType, extra);
                            }

                            @Override
                            public void preGetType(int loginType) {
                            }
                        });
                loginHelper.start();
                return;
            }
            // A missing user, or a visitor with province status 0, goes to LoginByWxActivity. No
            // download starts here.
            context.startActivity(new Intent(context, LoginByWxActivity.class)
                    .putExtra("fun", pendingAction));
            return;
        }

        // Reached when no ad is due and no login is needed, which includes ordinary logged-in
        // users.
        downloadThenApply(mediaUrl, actionType, extra);
    }

    /**
     * Does nothing for an empty URL. Otherwise it reports the download with pendingId, then
     * creates a FileDownloader whose listener applies the file using this actionType and target.
     */
    public final void downloadThenApply(String url, int actionType, int target) {
        if (TextUtils.isEmpty(url)) return;
        ApiService.reportDownload(pendingId, actionType, target);
        new FileDownloader(context, url, new DownloadCompleteListener(this, actionType, target));
    }

    /**
     * Unlike gateAction, this check ignores memberEnd: any user with status "1" skips the ad and
     * gets the download directly. It also requires a ready SDK and a config value other than "1".
     */
    public void loadRewardAd() {
        boolean adLoadEligible = TTAdSdk.isSdkReady() &&
                !"1".equals(AdConfigManager.getConfig(context).getValue()) &&
                (MyApplication.getUserInfo() == null || !"1".equals(MyApplication.getUserInfo().getMemberStatus()));

        if (adLoadEligible) {
            // Both success and error download the pending media, so an ad that fails still lets
            // the action through. The two differ only in the order of steps and in which event is
            // posted to callback.
            HHADSDK.loadReward(context, "sp1", "功能解锁激励视频", new ADSDKListener() {
                @Override
                public void show() {
                }

                @Override
                public void skip() {
                }

                @Override
                public void success() {
                    // Guards against the case where gateAction never stored a URL.
                    if (!TextUtils.isEmpty(pendingUrl)) {
                        downloadThenApply(pendingUrl, pendingActionType, pendingExtra);
                    }
                    if (callback != null) {
                        ((LoginEventPoster) callback).postLogoutEvent();
                    }
                }

                @Override
                public void error(int i, String s) {
                    if (callback != null) {
                        ((LoginEventPoster) callback).postLoginEvent();
                    }
                    if (!TextUtils.isEmpty(pendingUrl)) {
                        downloadThenApply(pendingUrl, pendingActionType, pendingExtra);
                    }
                }
            });
        } else {
            // With no ad to show, the pending request is carried out at once.
            if (!TextUtils.isEmpty(pendingUrl)) {
                downloadThenApply(pendingUrl, pendingActionType, pendingExtra);
            }
            if (callback != null) {
                ((LoginEventPoster) callback).postLogoutEvent();
            }
        }
    }

    /**
     * Shows an interstitial for pointId when the SDK is ready, the config allows it and the member
     * status is not "1". The result is reported through callback, and an ineligible call posts the
     * login event.
     */
    public void loadInterstitialAd(int pointId, String pageTag) {
        MyAppServerConfigInfo config = AdConfigManager.getConfig(context);

        boolean canShowInterAd = TTAdSdk.isSdkReady() &&
                config.canShowInterAd() &&
                (MyApplication.getUserInfo() == null || !"1".equals(MyApplication.getUserInfo().getMemberStatus()));

        if (canShowInterAd) {
            // Activities listed in skipActivities by local class name get no interstitial and no
            // callback event. The cast requires context to be an Activity.
            if (MyApplication.skipActivities != null &&
                    MyApplication.skipActivities.containsKey(((Activity) context).getLocalClassName())) {
                return;
            }

            // Recorded before the load starts, whatever the load's outcome.
            TrackManager.getInstance().showInner();
            HHADSDK.loadInner(context, StringUtils.buildKey("cp", pointId), pageTag, new ADSDKListener() {
                @Override
                public void show() {
                }

                @Override
                public void skip() {
                }

                @Override
                public void success() {
                    if (callback != null) {
                        ((LoginEventPoster) callback).postLogoutEvent();
                    }
                }

                @Override
                public void error(int i, String s) {
                    if (callback != null) {
                        ((LoginEventPoster) callback).postLoginEvent();
                    }
                }
            });
        } else {
            if (callback != null) {
                ((LoginEventPoster) callback).postLoginEvent();
            }
        }
    }

    /**
     * Keeps its own handler, actionType and target, so each download is applied with the values it
     * was started with, not with later pending fields.
     */
    public class DownloadCompleteListener implements FileDownloader.DownloadListener {

        public final AdGatedActionHandler handler;
        public final int actionType;
        public final int target;

        public DownloadCompleteListener(AdGatedActionHandler handler, int actionType, int target) {
            this.handler = handler;
            this.actionType = actionType;
            this.target = target;
        }

        @Override
        public void onDownloadSuccess(String filePath) {
            // The apply step is posted through runOnUiThread, so context must be an Activity here.
            Activity activity = (Activity) handler.context;
            activity.runOnUiThread(new ApplyMediaRunnable(this, filePath));
        }

        @Override
        public void error(String error) {
            // A failed download only shows a toast, and the pending fields stay as they were.
            AppUtils.showToast(handler.context, "下载失败！");
        }

        /**
         * Applies the downloaded file. actionType chooses what to do; target 1 decodes the file as
         * a Bitmap and target 0 passes the file path on. Action types other than 2, 3, 4, 5 and 7
         * do nothing.
         */
        public class ApplyMediaRunnable implements Runnable {
            public final DownloadCompleteListener parent;
            public final String filePath;

            public ApplyMediaRunnable(DownloadCompleteListener parent, String filePath) {
                this.parent = parent;
                this.filePath = filePath;
            }

            @Override
            public void run() {
                // An empty path is reported as a storage-permission problem.
                if (TextUtils.isEmpty(filePath)) {
                    AppUtils.showToast(parent.handler.context, "下载失败，请检查存储权限是否打开");
                    return;
                }

                switch (parent.actionType) {

                    // Target 1 decodes the image, sets it as the system wallpaper, then notifies
                    // AdConfigManager. Target 0 hands the file to VideoLiveWallpaper.
                    case 2: {
                        if (parent.target == 1) {
                            WallpaperManager wm = WallpaperManager.getInstance(parent.handler.context);
                            try {
                                Bitmap bm = BitmapFactory.decodeFile(filePath);
                                wm.setBitmap(bm);
                                AppUtils.showToast(parent.handler.context, "设置壁纸成功！");
                                AdConfigManager.onWallpaperSet(parent.handler.context);
                            } catch (IOException ex) {
                                // A failed set is only logged, with no toast.
                                ex.printStackTrace();
                            }
                        } else if (parent.target == 0) {
                            new VideoLiveWallpaper().setVideoWallpaper(parent.handler.context, filePath);
                        }
                        break;
                    }

                    // Same shape as type 2, but FLAG_LOCK limits the bitmap to the lock screen.
                    // Target 0 starts LockScreenWindowService with the file path instead.
                    case 3: {
                        if (parent.target == 1) {
                            WallpaperManager wm = WallpaperManager.getInstance(parent.handler.context);
                            try {
                                Bitmap bm = BitmapFactory.decodeFile(filePath);
                                // A null crop keeps the whole image, and true allows backup.
                                wm.setBitmap(bm, null, true, WallpaperManager.FLAG_LOCK);
                                AppUtils.showToast(parent.handler.context, "设置锁屏成功！");
                            } catch (IOException ex) {
                                ex.printStackTrace();
                            }
                        } else if (parent.target == 0) {
                            Intent svc = new Intent(parent.handler.context.getApplicationContext(), LockScreenWindowService.class);
                            svc.putExtra("path", filePath);
                            svc.setAction("action_full_screen_touch_disable");
                            parent.handler.context.startService(svc);
                            AppUtils.showToast(parent.handler.context, "设置锁屏成功！");
                        }
                        break;
                    }

                    // Both targets start FloatWindowService with the path and open
                    // TransparentSettingActivity. Only target 1 also passes mediaType to both of
                    // them.
                    case 4: {
                        if (parent.target == 0) {
                            Intent svc = new Intent(parent.handler.context.getApplicationContext(), FloatWindowService.class);
                            svc.putExtra("path", filePath);
                            svc.setAction("action_full_screen_touch_disable");
                            parent.handler.context.startService(svc);
                            parent.handler.context.startActivity(new Intent(parent.handler.context, TransparentSettingActivity.class));
                        } else if (parent.target == 1) {
                            Intent svc = new Intent(parent.handler.context.getApplicationContext(), FloatWindowService.class);
                            svc.putExtra("path", filePath);
                            svc.putExtra("mediaType", parent.target);
                            svc.setAction("action_full_screen_touch_disable");
                            parent.handler.context.startService(svc);
                            parent.handler.context.startActivity(new Intent(parent.handler.context, TransparentSettingActivity.class)
                                    .putExtra("mediaType", parent.target));
                        }
                        break;
                    }

                    // The toast comes first for both targets. Target 1 inserts a decoded copy of
                    // the image into MediaStore and broadcasts a scan of the file. Target 0 has
                    // MediaScannerConnection index the file where it is.
                    case 5: {
                        AppUtils.showToast(parent.handler.context, "下载成功！");
                        if (parent.target == 1) {
                            Context ctx = parent.handler.context;
                            File file = new File(filePath);
                            Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
                            MediaStore.Images.Media.insertImage(ctx.getContentResolver(), bitmap, file.getName(), null);
                            Intent scanIntent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE");
                            scanIntent.setData(Uri.fromFile(file));
                            ctx.sendBroadcast(scanIntent);
                        } else if (parent.target == 0) {
                            MediaScannerConnection.scanFile(parent.handler.context,
                                    new String[]{new File(filePath).getPath()}, null, null);
                        }
                        break;
                    }

                    // Registers the file as an audio entry and makes it the default ringtone.
                    case 7: {
                        Context ctx = parent.handler.context;
                        File src = new File(filePath);
                        String title = src.getName();

                        Uri ringtoneUri;

                        File toneFile = new File(filePath);
                        ContentValues values = new ContentValues();
                        // Below API 29 the row points at the file through DATA, so no bytes are
                        // copied.
                        if (Build.VERSION.SDK_INT < 29) {
                            values.put(MediaStore.MediaColumns.DATA, toneFile.getAbsolutePath());
                        } else {
                            // Android 10+ refuses _data: the new row gets a name in Ringtones and
                            // the file's bytes are copied into it after the insert.
                            values.put(MediaStore.MediaColumns.DISPLAY_NAME, title);
                            values.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_RINGTONES);
                        }
                        values.put(MediaStore.MediaColumns.TITLE, title);
                        // mime stays null for a path with no recognisable extension.
                        String ext = MimeTypeMap.getFileExtensionFromUrl(filePath);
                        String mime = (ext != null) ? MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext) : null;
                        values.put(MediaStore.MediaColumns.MIME_TYPE, mime);
                        // A new row is flagged for all four uses. An existing row found below is
                        // narrowed to ringtone only.
                        values.put(MediaStore.Audio.Media.IS_RINGTONE, true);
                        values.put(MediaStore.Audio.Media.IS_NOTIFICATION, true);
                        values.put(MediaStore.Audio.Media.IS_ALARM, true);
                        values.put(MediaStore.Audio.Media.IS_MUSIC, true);

                        // getContentUriForPath chooses the internal or external audio table based
                        // on the path.
                        Uri audioUri = MediaStore.Audio.Media.getContentUriForPath(toneFile.getAbsolutePath());
                        // Looks up a row whose DATA equals this path, so an existing entry is
                        // reused instead of inserted again.
                        Cursor cur = ctx.getContentResolver().query(audioUri, null,
                                MediaStore.MediaColumns.DATA + "=?", new String[]{filePath}, null);

                        // Reuse the existing media entry if the file is already known
                        if (cur != null && cur.moveToFirst() && cur.getCount() > 0) {
                            String mediaStoreId = cur.getString(cur.getColumnIndex(MediaStore.MediaColumns._ID));
                            values.put(MediaStore.Audio.Media.IS_RINGTONE, true);
                            values.put(MediaStore.Audio.Media.IS_NOTIFICATION, false);
                            values.put(MediaStore.Audio.Media.IS_ALARM, false);
                            values.put(MediaStore.Audio.Media.IS_MUSIC, false);
                            ctx.getContentResolver().update(audioUri, values,
                                    MediaStore.MediaColumns.DATA + "=?", new String[]{filePath});
                            ringtoneUri = ContentUris.withAppendedId(audioUri, Long.valueOf(mediaStoreId));
                        } else {
                            // If insert returns null, the copy is skipped.
                            ringtoneUri = ctx.getContentResolver().insert(audioUri, values);
                            if (Build.VERSION.SDK_INT >= 29 && ringtoneUri != null) {
                                try (InputStream in = new FileInputStream(toneFile);
                                     OutputStream out = ctx.getContentResolver().openOutputStream(ringtoneUri)) {
                                    FileUtils.copy(in, out);
                                } catch (IOException ex) {
                                    ex.printStackTrace();
                                }
                            }
                        }
                        // Closed only after both branches, because the existing-row branch reads
                        // the id from it.
                        if (cur != null) cur.close();

                        // Whichever URI was found or inserted becomes the default phone ringtone.
                        RingtoneManager.setActualDefaultRingtoneUri(ctx, RingtoneManager.TYPE_RINGTONE, ringtoneUri);
                        AppUtils.showToast(ctx, "设置铃声成功！");
                        break;
                    }
                }
            }
        }
    }
}
