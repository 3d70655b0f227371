/*
 * Downloads the game's client APK, full game archive, update archive, graphics archive or a queue
 * of separate game archives, then installs or unpacks them with p7zip while a panel shows
 * progress. warnNoView builds the panel and, by App.downloadType, starts either one fixed download
 * through startDownload or the per-file queue through downloadNext. The FileDownloader listener
 * from createTask reacts when a download completes: it installs the APK, unpacks the single
 * archive, or for type 5 calls downloadNext again. When downloadNext finds no flagged file left,
 * resumeOrFinish unpacks the archives still in the downloads folder one per pass, and each
 * UnpackTask calls downloadNext again until none remain and the app returns to HomePage. Counters,
 * the stall timer and the view holder are fields shared by all these callbacks.
 */
package app.download;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.PowerManager;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewPropertyAnimator;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.FileProvider;

import com.hzy.libp7zip.P7ZipApi;
import com.mikhaellopez.circularprogressbar.CircularProgressBar;

import app.archive.ArchiveCommands;
import app.base.FadePanel;
import app.base.LoggingActivity;

import app.ui.DialogFactory;

import java.io.File;

import ru.bravovex.crimemobile.App;
import ru.bravovex.crimemobile.R;
import ru.bravovex.crimemobile.activities.MainActivity;

import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadSampleListener;
import com.liulishuo.filedownloader.FileDownloader;

public class DownloadFragment extends FadePanel {

    /**
     * Main-thread handler whose queued work is cleared when the panel shows, hides or finishes;
     * the progress-check loop posts through its own new handlers instead.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * True from startDownload until a task completes; while true the once-a-second progress check
     * keeps rescheduling itself.
     */
    private boolean downloading = false;
    /**
     * Place shown as "(done/total)" while downloading and "done/total" while unpacking;
     * resumeOrFinish zeroes it once, guarded by started, before counting extractions.
     */
    private int doneCount;
    /**
     * Lets resumeOrFinish reset doneCount only on its first call after warnNoView, so later passes
     * keep counting up.
     */
    private boolean started = false;
    /**
     * Null before warnNoView and after removeView; every UI-touching callback checks it before
     * using widgets.
     */
    public DownloadViews views = null;
    private int downloadId;
    /**
     * Built by downloadNext and read by createTask only for file type 5.
     */
    private String url;
    /**
     * Last whole percent reported by the progress callback; a change resets the stall timer.
     */
    private int lastPercent;
    /**
     * Time of the download start or the last percent change; scheduleProgressCheck compares it
     * against a 5-second limit.
     */
    private long startTime;
    /**
     * Number of downloads in the queue, computed by downloadNext only while it is below 1.
     */
    private int totalCount;
    /**
     * Name of the game file being unpacked, shown under the unpacking status.
     */
    private String version;

    public DownloadFragment(MainActivity activity) {
        super(activity);
    }

    /**
     * Starts the download of the first flagged game file and clears its flag so the next call
     * moves on; with nothing flagged it hands over to resumeOrFinish. Called from warnNoView for
     * type 5, from the type-5 completed callback and after each type-5 extraction.
     */
    private void downloadNext() {
        MainActivity mainActivity = MainActivity.getInstance();
        boolean found = false;

        // Counts the queue once per session, since warnNoView resets totalCount to 0. When flag 0
        // is set, indexes 1..13 and 58..60 travel with archive 0 and are not counted: flags 0, 5
        // and 20 give totalCount 2, and flags 5 and 20 alone also give 2.
        if (totalCount < 1) {
            boolean spriteProcessed = false;

            for (int i = 0; i < mainActivity.gameFiles.length; i++) {
                if (mainActivity.fileBad[i]) {
                    if (i == 0) {
                        spriteProcessed = true;
                    }

                    // После файла с индексом 0 файлы 1..13 и 58..60 не считаются отдельно
                    boolean isPeopleCategory = i > 0 && i < 4 && spriteProcessed;
                    boolean isCarCategory = i > 3 && i < 14 && spriteProcessed;
                    boolean isColorFile = i == 58 && spriteProcessed;
                    boolean isNumberFiles = i == 59 && spriteProcessed || i == 60 && spriteProcessed;

                    if (!(isPeopleCategory || isCarCategory || isColorFile || isNumberFiles)) {
                        totalCount++;
                    }
                }
            }
        }

        for (int i = 0; i < mainActivity.gameFiles.length; i++) {
            if (!mainActivity.fileBad[i]) continue;

            // A flagged index 0..3 is redirected to entry 0, so entries 1..3 are fetched through
            // entry 0's archive.
            if (i < 4) i = 0;
            url = App.getInstance().provideUrl;

            // Folder and subFolder are used only when longer than two characters; for example,
            // folder "models" with an empty subFolder gives provideUrl + "models/" + archive.
            if (mainActivity.gameFiles[i].folder.length() > 2) {
                if (mainActivity.gameFiles[i].subFolder.length() > 2) {
                    url += mainActivity.gameFiles[i].folder + "/" + mainActivity.gameFiles[i].subFolder + "/" + mainActivity.gameFiles[i].archive;
                } else {
                    url += mainActivity.gameFiles[i].folder + "/" + mainActivity.gameFiles[i].archive;
                }
            } else {
                url += mainActivity.gameFiles[i].archive;
            }

            // archivePath becomes the destination createTask uses for type 5; the name and folder
            // kept in App feed the progress text.
            App.getInstance().archivePath = "/storage/emulated/0/Android/data/ru.bravovex.crimemobile/files/downloads/" + mainActivity.gameFiles[i].archive;

            App.getInstance().archiveName = mainActivity.gameFiles[i].name;
            App.getInstance().archiveFolder = mainActivity.gameFiles[i].folder;
            App.getInstance().downloadType = App.DEFAULT_FILE_TYPE;

            // Only createTask's case 5 reads the url and archivePath prepared above.
            startDownload(App.getInstance().downloadType);
            // Incremented as the download starts, so the first file shows "(1/3)" while it loads.
            doneCount++;

            // Flags are cleared now, before the download finishes, which is what makes the next
            // downloadNext call pick the following file. Entry 0 also clears 1..13 and 58..60,
            // matching the files left out of totalCount.
            if (i < 4) {
                for (int j = 0; j < 4; j++) {
                    mainActivity.fileBad[j] = false;
                }
                for (int j = 4; j < 14; j++) {
                    mainActivity.fileBad[j] = false;
                }
                // Сброс остальных 3 флагов
                mainActivity.fileBad[58] = false;
                mainActivity.fileBad[59] = false;
                mainActivity.fileBad[60] = false;
            } else {
                mainActivity.fileBad[i] = false;
            }
            found = true;
            break;
        }

        // No flagged file remains, so switch to unpacking what was downloaded.
        if (!found) resumeOrFinish();
    }

    // === Удаление временных файлов ===
    private void deleteOldFiles() {

        // Removes only the four fixed single-download names; type-5 archives stay for
        // resumeOrFinish, which deletes each after unpacking. If the folder is missing it is
        // created and nothing needs deleting.
        File directory = new File("/storage/emulated/0/Android/data/ru.bravovex.crimemobile/files/downloads/");

        if (!directory.exists()) {
            directory.mkdirs();

        } else {
            File file;

            // client.apk
            file = new File("/storage/emulated/0/Android/data/ru.bravovex.crimemobile/files/downloads/", "client.apk");
            if (file.exists()) file.delete();

            // game.7z
            file = new File("/storage/emulated/0/Android/data/ru.bravovex.crimemobile/files/downloads/", "game.7z");
            if (file.exists()) file.delete();

            // files_upd.7z
            file = new File("/storage/emulated/0/Android/data/ru.bravovex.crimemobile/files/downloads/", "files_upd.7z");
            if (file.exists()) file.delete();

            // files_graph.zip
            file = new File("/storage/emulated/0/Android/data/ru.bravovex.crimemobile/files/downloads/", "files_graph.zip");
            if (file.exists()) file.delete();
        }
    }

    // === Создание задачи FileDownloader ===
    private BaseDownloadTask createTask(final int fileType) {
        String downloadUrl;
        String destPath;

        // Types 1 to 4 fetch a fixed URL from App into a fixed file name; type 5 uses the url and
        // archivePath prepared by downloadNext. Any other value throws, which startDownload
        // catches and only logs.
        switch (fileType) {
            case 1:
                downloadUrl = App.getInstance().clientUrl;
                destPath = "/storage/emulated/0/Android/data/ru.bravovex.crimemobile/files/downloads/client.apk";
                break;
            case 2:
                downloadUrl = App.getInstance().gameFilesUrl;
                destPath = "/storage/emulated/0/Android/data/ru.bravovex.crimemobile/files/downloads/game.7z";
                break;
            case 3:
                downloadUrl = App.getInstance().updateUrl;
                destPath = "/storage/emulated/0/Android/data/ru.bravovex.crimemobile/files/downloads/files_upd.7z";
                break;
            case 4:
                downloadUrl = App.getInstance().graphicsUrl;
                destPath = "/storage/emulated/0/Android/data/ru.bravovex.crimemobile/files/downloads/files_graph.zip";
                break;
            case 5:
                downloadUrl = this.url;
                destPath = App.getInstance().archivePath;
                break;
            default:
                throw new IllegalStateException("Unexpected value: " + fileType);
        }
        // setPath(..., false) treats the path as a file, not a directory; progress is reported at
        // most 300 times per download and speed is sampled no closer than 400 ms apart.
        return FileDownloader.getImpl().create(downloadUrl).setPath(destPath, false).setCallbackProgressTimes(300).setMinIntervalUpdateSpeed(400).setListener(new FileDownloadSampleListener() {
            @Override
            protected void completed(BaseDownloadTask task) {
                super.completed(task);

                NotificationManager notificationManager = (NotificationManager) MainActivity.getInstance().getSystemService(Context.NOTIFICATION_SERVICE);
                // Clears all of the app's notifications once the file is on disk.
                notificationManager.cancelAll();

                // Turning this off ends the one-second stall-check loop.
                downloading = false;

                // Type 1 installs the APK, types 2 to 4 unpack their archive into
                // /storage/emulated/0/, and type 5 continues the queue.
                switch (fileType) {
                    case 1: {
                        DialogFactory.info(MainActivity.getInstance(), "Подтвердите установку")
                                .show();
                        LoggingActivity.setChecked(false);
                        handler.removeCallbacksAndMessages(null);
                        MainActivity.getInstance().startActivity(new Intent(MainActivity.getInstance(), MainActivity.class));
                        installApk("client");
                        break;
                    }
                    case 2: {
                        if (views != null) {
                            TextView percentText = views.percentText;
                            views.statusText.setText("Распаковка");
                        }
                        // extractArchive takes the destination first and the file name inside the
                        // downloads folder second.
                        extractArchive("/storage/emulated/0/", "game.7z");
                        break;
                    }
                    case 3: {
                        if (views != null) {
                            TextView percentText = views.percentText;
                            views.statusText.setText("Распаковка");
                        }
                        extractArchive("/storage/emulated/0/", "files_upd.7z");
                        break;
                    }
                    case 4: {
                        if (views != null) {
                            TextView percentText = views.percentText;
                            views.statusText.setText("Распаковка");
                        }
                        extractArchive("/storage/emulated/0/", "files_graph.zip");
                        break;
                    }
                    case 5: {
                        // Starts the next flagged file, or unpacking when none are left.
                        downloadNext();
                        break;
                    }
                }
            }

            @Override
            protected void connected(BaseDownloadTask task, String eTag, boolean completed, int totalOffset, int totalLength) {
                super.connected(task, eTag, completed, totalOffset, totalLength);
                // The flag is set on connect and cleared on pause, on type-1 completion and when
                // the whole process ends.
                LoggingActivity.setChecked(true);
            }

            @Override
            protected void error(BaseDownloadTask task, Throwable e) {
                super.error(task, e);
                // downloading stays true after an error, so the check loop shows the repeat button
                // 5 seconds after the last percent change.
                LoggingActivity.writeLog(activity, 'e', "Ошибка FileDownloader: " + e);

                DialogFactory.error(activity, "Ошибка (1): " + e, 1).show();
            }

            @Override
            protected void paused(BaseDownloadTask task, int totalOffset, int totalLength) {
                super.paused(task, totalOffset, totalLength);
                LoggingActivity.setChecked(false);
            }

            @Override
            protected void pending(BaseDownloadTask task, int totalOffset, int totalLength) {
                super.pending(task, totalOffset, totalLength);
            }

            @Override
            protected void progress(BaseDownloadTask task, int totalOffset, int totalLength) {
                super.progress(task, totalOffset, totalLength);
                if (views == null) return;

                CircularProgressBar progressBar = views.progressBar;
                progressBar.setIndeterminateMode(false);

                TextView percentText = views.percentText;
                TextView statusText = views.statusText;
                int lastPercent = DownloadFragment.this.lastPercent;
                // Float division keeps the fraction: 1,500,000 of 6,000,000 bytes gives 25.
                int current = (int)((float)totalOffset / totalLength * 100);

                // Only a change of whole percent counts as progress; it resets the stall timer,
                // hides the repeat button and brings back the texts that scheduleProgressCheck
                // hid.
                if (lastPercent != current) {
                    startTime = System.currentTimeMillis();
                    views.repeatButton.setVisibility(View.GONE);
                    DownloadFragment.this.lastPercent = current;
                    percentText.setVisibility(View.VISIBLE);
                    statusText.setVisibility(View.VISIBLE);
                }
                progressBar.setProgressMax(100);
                progressBar.setProgress(current);
                // Type 2 keeps its existing status text; types 1, 3 and 4 show a fixed label, and
                // type 5 shows the archive name with its place in the queue, such as "(2/5)".
                percentText.setText(current + "%");
                if (fileType == 1) {
                    percentText.setText(current + "%");
                    statusText.setText("client");
                }
                if (fileType == 3) {
                    percentText.setText(current + "%");
                    statusText.setText("files_upd.7z");
                }
                if (fileType == 4) {
                    percentText.setText(current + "%");
                    statusText.setText("files_graph.zip");
                }
                if (fileType == 5) {
                    percentText.setText(current + "%");
                    statusText.setText(App.getInstance().archiveName + " (" + doneCount + "/" + totalCount + ")");
                }
            }

            @Override
            protected void warn(BaseDownloadTask task) {
                super.warn(task);
            }
        });
    }

    // === Установка APK ===
    private void installApk(String fileName) {
        try {
            // Does nothing if the APK is missing; any failure is only logged.
            File apkFile = new File("/storage/emulated/0/Android/data/ru.bravovex.crimemobile/files/downloads/", fileName + ".apk");
            if (apkFile.exists()) {
                Intent intent;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    Uri apkUri = FileProvider.getUriForFile(MainActivity.getInstance(), "ru.bravovex.crimemobile.provider", apkFile);
                    intent = new Intent(Intent.ACTION_INSTALL_PACKAGE);
                    intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    intent.setData(apkUri);
                } else {
                    Uri apkUri = Uri.fromFile(apkFile);
                    intent = new Intent(Intent.ACTION_VIEW);
                    intent.setDataAndType(apkUri, "application/vnd.android.package-archive");
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                MainActivity.getInstance().startActivity(intent);
            }
        } catch (Exception e) {
            LoggingActivity.writeLog(MainActivity.getInstance(), 'e', "Ошибка установки:" + e.getMessage());
        }
    }

    private void startDownload(int fileType) {
        try {
            // Clears leftovers of the fixed-name downloads, starts the task and arms the stall
            // timer.
            deleteOldFiles();
            downloadId = createTask(fileType).start();
            startTime = System.currentTimeMillis();
            downloading = true;
            // The first check runs one second later and then reschedules itself; each call here
            // starts its own loop, including calls from the repeat button.
            Handler handler = new Handler(Looper.getMainLooper());
            handler.postDelayed(new Runnable() {
                public void run() {
                    scheduleProgressCheck();
                }
            }, 1000L);
        } catch (Exception e) {
            // Exceptions, such as an unknown file type thrown by createTask, are only logged.
            LoggingActivity.writeLog(activity, 'e', "Ошибка startDownload: " + e.getMessage());
        }
    }

    private void resumeOrFinish() {
        if (!started) {
            doneCount = 0;
            started = true;
        }

        boolean found = false;
        // Unpacks the first gameFiles archive still present in the downloads folder. The
        // UnpackTask deletes it and calls downloadNext, which comes back here, so the folder is
        // emptied one archive per pass.
        for (int i = 0; i < MainActivity.getInstance().gameFiles.length; i++) {
            File file = new File("/storage/emulated/0/Android/data/ru.bravovex.crimemobile/files/downloads/", MainActivity.getInstance().gameFiles[i].archive);
            if (!file.exists()) continue;

            // Файлы с индексами 60 и 61 без своей папки распаковываются в папку CrimeRp
            if (i == 60 || i == 61) {
                doneCount++;
                found = true;
                version = MainActivity.getInstance().gameFiles[i].name;
                // Here archiveName holds the archive file name, while downloadNext stores the
                // display name in it.
                App.getInstance().archiveName = MainActivity.getInstance().gameFiles[i].archive;
                App.getInstance().archiveFolder = MainActivity.getInstance().gameFiles[i].folder;
                // With a folder longer than two characters, unpacking goes into CrimeRp/<folder>;
                // without one, entries 60 and 61 go into CrimeRp/.
                if (App.getInstance().archiveFolder.length() > 2) {
                    extractArchive("/storage/emulated/0/CrimeRp/" + App.getInstance().archiveFolder, App.getInstance().archiveName);
                } else {
                    extractArchive("/storage/emulated/0/CrimeRp/", App.getInstance().archiveName);
                }
                break;
            }

            doneCount++;
            found = true;
            version = MainActivity.getInstance().gameFiles[i].name;
            App.getInstance().archiveName = MainActivity.getInstance().gameFiles[i].archive;
            App.getInstance().archiveFolder = MainActivity.getInstance().gameFiles[i].folder;
            // Without a folder, all other entries unpack into /storage/emulated/0/, unlike entries
            // 60 and 61 above.
            if (App.getInstance().archiveFolder.length() > 2) {
                extractArchive("/storage/emulated/0/CrimeRp/" + App.getInstance().archiveFolder, App.getInstance().archiveName);
            } else {
                extractArchive("/storage/emulated/0/", App.getInstance().archiveName);
            }
            break;
        }

        // No archives are left: reset the progress bar, drop notifications and queued handler
        // work, return to HomePage and save the pending client name.
        if (!found) {
            LoggingActivity.setChecked(false);
            if (views != null) {
                views.progressBar.setIndeterminateMode(false);
                views.progressBar.setProgress(0);
            }
            NotificationManager notificationManager = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
            notificationManager.cancelAll();
            handler.removeCallbacksAndMessages(null);
            MainActivity.getInstance().openScreen(HomePage.class);
            activity.startScreens(DownloadFragment.class);
            MainActivity.getInstance().saveClientName(MainActivity.getInstance().getPendingName());
        }
    }

    private void scheduleProgressCheck() {
        DownloadViews v = views;
        // Polls once per second while downloading and while the panel is attached; the loop ends
        // on its own once downloading turns false, views is cleared or the view is detached.
        if (v != null && isViewAttached()) {
            if (downloading) {
                // After more than 5 seconds without a whole-percent change, the texts give way to
                // the repeat button; a download stuck at 42% since t=10 s shows it at the first
                // check after t=15 s.
                if ((System.currentTimeMillis() - startTime) > 5000L) {
                    v.percentText.setVisibility(View.GONE);
                    v.statusText.setVisibility(View.GONE);
                    v.repeatButton.setVisibility(View.VISIBLE);
                    v.repeatButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (LoggingActivity.isNetworkAvailable(MainActivity.getInstance())) {
                                v.startAnimation(AnimationUtils.loadAnimation(MainActivity.getInstance(), R.anim.btn_click));
                                // Restarts the same download type: the fixed-name files are
                                // deleted and a fresh task begins.
                                startDownload(App.getInstance().downloadType);
                            } else {
                                DialogFactory.error(MainActivity.getInstance(), "У Вас нет подключения к интернету").show();
                            }
                        }
                    });
                }
                Handler handler = new Handler(Looper.getMainLooper());
                handler.postDelayed(new Runnable() {
                    public void run() {
                        scheduleProgressCheck();
                    }
                }, 1000L);
            }
        }
    }

    @Override
    public void warnNoView() {
        // Builds the panel only when it is not attached, resets every counter and starts the
        // download for App.downloadType; a null type starts nothing.
        if (!isViewAttached()) {
            views = new DownloadViews();
            LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = (ViewGroup) inflater.inflate(R.layout.fragment_download, null);
            activity.getUiLayout().addView(view, -1, -1);

            // The cast needs the UI layout to supply FrameLayout.LayoutParams; -1 for width and
            // height means MATCH_PARENT.
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams)view.getLayoutParams();
            layoutParams.width = -1;
            layoutParams.height = -1;
            view.setLayoutParams(layoutParams);

            View mainView = view;
            views.nameText = mainView.findViewById(R.id.download_name);
            views.nameText.setText(App.getInstance().gameName);

            views.infoText = mainView.findViewById(R.id.download_text);

            views.percentText = mainView.findViewById(R.id.download_text2);
            views.statusText = mainView.findViewById(R.id.download_text3);

            views.linkView = mainView.findViewById(R.id.download_text5);
            views.linkView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    v.startAnimation(AnimationUtils.loadAnimation(MainActivity.getInstance(), R.anim.btn_click));
                    MainActivity.getInstance().startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://downloads.example/")));
                }
            });
            views.progressBar = mainView.findViewById(R.id.download_progressbar2);
            views.root = mainView.findViewById(R.id.main_layout);
            views.repeatButton = mainView.findViewById(R.id.download_repeat);
            views.repeatButton.setVisibility(View.GONE);
            // The reset comes before the download starts, so downloadNext recounts the queue and
            // resumeOrFinish restarts its count.
            downloading = false;
            lastPercent = 0;
            totalCount = 0;
            doneCount = 0;
            started = false;

            if (App.getInstance().downloadType != null) {
                if (App.getInstance().downloadType == 5) {
                    downloadNext();
                } else {
                    startDownload(App.getInstance().downloadType);
                }
            }
            // The panel stays hidden until showAnimator makes it visible.
            view.setVisibility(View.GONE);
        }
    }

    @Override
    public void removeView() {
        // Views is cleared first, so download and unpack callbacks that arrive later leave the UI
        // alone.
        views = null;
        super.removeView();
    }

    @Override
    public ViewPropertyAnimator hideAnimator() {
        // Cancels work posted through the field handler, then slides the content down by the
        // screen height while the panel fades out over 150 ms.
        handler.removeCallbacksAndMessages(null);
        Display display = activity.getWindowManager().getDefaultDisplay();
        Point point = new Point();
        display.getSize(point);

        if (views != null) {
            views.root.clearAnimation();
            views.root.setTranslationY(0.0F);
            views.root.animate().setDuration(150L).translationY(point.y).start();
        }
        view.clearAnimation();
        view.setAlpha(1.0F);
        view.setVisibility(View.VISIBLE);
        // Returned so the caller can chain or listen to the fade.
        return view.animate().alpha(0.0f).setDuration(150L);
    }

    @Override
    public ViewPropertyAnimator showAnimator() {
        // Mirrors hideAnimator: the content starts one screen height down and slides back to 0
        // while the panel fades in.
        handler.removeCallbacksAndMessages(null);
        Display display = activity.getWindowManager().getDefaultDisplay();
        Point point = new Point();
        display.getSize(point);

        if (views != null) {
            views.root.clearAnimation();
            views.root.setTranslationY(point.y);
            views.root.animate().setDuration(150L).translationY(0.0F).start();
        }
        view.clearAnimation();
        view.setAlpha(0.0F);
        view.setVisibility(View.VISIBLE);
        return view.animate().alpha(1.0F).setDuration(150L);
    }

    /**
     * Widget holder that warnNoView fills and removeView drops.
     */
    public static class DownloadViews {
        ConstraintLayout root = null;
        TextView nameText = null,
                infoText = null,
                percentText = null,
                statusText = null,
                linkView = null;
        CircularProgressBar progressBar = null;
        FrameLayout repeatButton = null;
    }

    /**
     * Unpacks one archive from the downloads folder with p7zip off the main thread, holding a
     * partial wake lock from onPreExecute until onPostExecute.
     */
    private class UnpackTask extends AsyncTask<String, Integer, String> {
        private Context context;
        private String archiveDir;
        private String archiveName;
        private String targetName;
        private PowerManager.WakeLock wakeLock;

        public UnpackTask(Context context) {
            this.context = context;
        }

        @Override
        protected String doInBackground(String... params) {
            // Parameters arrive from extractArchive as (downloads folder, destination, file name);
            // the archive path is the folder plus the file name.
            archiveDir = params[0];
            archiveName = params[1];
            targetName = params[2];
            int result = P7ZipApi.executeCommand(ArchiveCommands.extractCommand(archiveDir + targetName,   archiveName));
            // Returns null when p7zip exits with 0; an exit code of 2 becomes "код 2".
            return result == 0 ? null : "код " + result;
        }

        protected void onPostExecute(String errorMessage) {
            // In the type-5 queue the archive is deleted and downloadNext continues even after an
            // error. Otherwise deleteOldFiles removes the fixed-name archive, and the app shows a
            // result dialog and returns to HomePage.
            if (App.getInstance().downloadType == 5) {
                File sevenZ = new File(archiveDir, targetName);
                if (sevenZ.exists()) sevenZ.delete();
                wakeLock.release();
                if (errorMessage != null) DialogFactory.error(activity, "Ошибка распаковки: " + errorMessage, 0).show();
                downloadNext();
            } else {
                wakeLock.release();
                deleteOldFiles();

                LoggingActivity.setChecked(false);
                if (views != null) {
                    views.progressBar.setIndeterminateMode(false);
                    views.progressBar.setProgress(0);
                }

                NotificationManager notificationManager = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
                notificationManager.cancelAll();

                (errorMessage != null ? DialogFactory.error(activity, "Ошибка распаковки: " + errorMessage, 0) : DialogFactory.success(activity, "Игра установлена!", 0)).show();

                handler.removeCallbacksAndMessages(null);
                MainActivity.getInstance().openScreen(HomePage.class);
                activity.startScreens(DownloadFragment.class);
                MainActivity.getInstance().saveClientName(MainActivity.getInstance().getPendingName());
            }
        }

        protected void onProgressUpdate(Integer... progress) {
            super.onProgressUpdate(progress);
        }

        protected void onPreExecute() {
            super.onPreExecute();
            // Берём wake-lock, показываем анимацию
            LoggingActivity.setChecked(true);

            PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
            // A partial wake lock keeps the CPU running while the screen may turn off; its tag is
            // the class name.
            wakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, getClass().getName());
            wakeLock.acquire();

            if (views != null) {
                views.progressBar.setIndeterminateMode(true);
                // Shows the extraction count, such as "2/5", with the file name under
                // "Распаковка".
                views.percentText.setText(doneCount + "/" + totalCount);
                views.statusText.setText("Распаковка\n" + version);
            }
        }
    }

    /**
     * Entry point for unpacking: src is the destination directory and name is the archive file
     * inside the downloads folder.
     */
    public void extractArchive(String src, String name) {
        new DownloadFragment.UnpackTask(MainActivity.getInstance()).execute("/storage/emulated/0/Android/data/ru.bravovex.crimemobile/files/downloads/", src, name);
    }
}
