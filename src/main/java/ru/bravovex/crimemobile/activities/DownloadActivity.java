/*
 * Downloads one launcher or game package, chosen by App.getInstance().downloadType, then either
 * hands the launcher APK to the system installer or unpacks the archive into shared storage with
 * P7ZipApi. onCreate starts the download through startDownload, which clears old files and builds
 * a FileDownloader task in createDownloader. That task's listener updates the progress bar and, on
 * completion, calls installApk or extractArchive. extractArchive runs the inner DownloadTask,
 * which holds a partial wake lock during extraction, then deletes the downloads and returns to
 * MainActivity. Meanwhile a shared main-thread Handler rotates the picture and tip text every five
 * seconds.
 */
package ru.bravovex.crimemobile.activities;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.PowerManager;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import com.hzy.libp7zip.P7ZipApi;

import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadSampleListener;
import com.liulishuo.filedownloader.FileDownloader;

import java.io.File;
import java.util.Random;

import app.archive.ArchiveCommands;

import ru.bravovex.crimemobile.App;
import ru.bravovex.crimemobile.R;

import app.base.LoggingActivity;

import app.ui.DialogFactory;

public class DownloadActivity extends AppCompatActivity {

	/**
	 * Tips shown under the picture; guideIndex always indexes into this array and wraps to 0 past
	 * the last entry.
	 */
	public final String[] guideTexts = new String[] {
			"Администрация никогда не попросит Ваш пароль.",
			"Не указывайте пароль на сторонних сайтах / проектах и не давайте его никому.",
			"У вас есть технические или игровые вопросы?" +
					" Нажмите на текст внизу экрана.",
			"Команда опытных разработчиков день и ночь" +
					" работает для обеспечения комфортной игры каждому",
			"На главной странице можно найти ссылки на наши социальные сети.",
			"Новые промокоды появляются в нашей группе ВК."
	};

	private ImageView renderView;
	public TextView guideText;
	private ProgressBar progressBar;
	private TextView sizeText;
	/**
	 * Bound to the main looper, so posted rotation steps touch views on the UI thread; every
	 * removeCallbacksAndMessages(null) on it cancels the pending rotation step.
	 */
	private final Handler handler = new Handler(Looper.getMainLooper());
	public int guideIndex = 0;
	/**
	 * Suffix of the render_pic_N drawable currently shown; it resets to 0 when no drawable with
	 * the next number exists.
	 */
	private int renderIndex = 0;

	/**
	 * Creates the downloads folder if it is missing. If it already existed, removes the four known
	 * download targets so a new task never starts from an old file; other files in the folder are
	 * left alone.
	 */
	private void deleteDownloadFiles() {
		File folder = new File("/storage/emulated/0/Android/data/ru.bravovex.crimemobile/files/downloads/");

		if (!folder.exists()) {
			folder.mkdirs();
		} else {
			File clientApk = new File("/storage/emulated/0/Android/data/ru.bravovex.crimemobile/files/downloads/", "client.apk");
			if (clientApk.exists()) {
				clientApk.delete();
			}

			File gameApk = new File("/storage/emulated/0/Android/data/ru.bravovex.crimemobile/files/downloads/", "game.7z");
			if (gameApk.exists()) {
				gameApk.delete();
			}

			File gameZip = new File("/storage/emulated/0/Android/data/ru.bravovex.crimemobile/files/downloads/", "files_upd.7z");
			if (gameZip.exists()) {
				gameZip.delete();
			}

			File fileGraph = new File("/storage/emulated/0/Android/data/ru.bravovex.crimemobile/files/downloads/", "files_graph.zip");
			if (fileGraph.exists()) {
				fileGraph.delete();
			}

		}
	}

	/**
	 * Type 1 maps to the launcher APK, 2 to the full game archive, 3 to the update archive and 4
	 * to the graphics zip, each with its URL from App and a fixed file name. Any other value
	 * throws IllegalStateException, which startDownload catches and logs. The returned task is not
	 * started yet.
	 */
	private BaseDownloadTask createDownloader(int type) {
		String url;
		String filepath;

		switch (type) {
			case 1:
				url = App.getInstance().clientUrl;
				filepath = "/storage/emulated/0/Android/data/ru.bravovex.crimemobile/files/downloads/client.apk";
				break;
			case 2:
				url = App.getInstance().gameFilesUrl;
				filepath = "/storage/emulated/0/Android/data/ru.bravovex.crimemobile/files/downloads/game.7z";
				break;
			case 3:
				url = App.getInstance().updateUrl;
				filepath = "/storage/emulated/0/Android/data/ru.bravovex.crimemobile/files/downloads/files_upd.7z";
				break;
			case 4:
				url = App.getInstance().graphicsUrl;
				filepath = "/storage/emulated/0/Android/data/ru.bravovex.crimemobile/files/downloads/files_graph.zip";
				break;
			default:
				throw new IllegalStateException("Unexpected value: " + type);
		}

		// setPath with false treats the path as a file rather than a directory; progress callbacks
		// are capped at 300 per download and speed updates come at most every 400 ms.
		return FileDownloader.getImpl()
				.create(url)
				.setPath(filepath, false)
				.setCallbackProgressTimes(300)
				.setMinIntervalUpdateSpeed(400)
				.setListener(new FileDownloadSampleListener() {
					// Runs once the file is fully written: clears all of the app's notifications,
					// then branches by type. The APK branch opens MainActivity and the installer
					// without finishing this activity, while the archive branches label the stage
					// and pass the file name without extension to extractArchive.
					@Override
					protected void completed(BaseDownloadTask task) {
						super.completed(task);
						NotificationManager cancel = (NotificationManager)
								getSystemService(NOTIFICATION_SERVICE);
						cancel.cancelAll();
						if (type == 1) {
							DialogFactory.info(DownloadActivity.this,
									"Подтвердите установку").show();
							// Resets the flag that connected set to true, since the transfer is
							// over.
							LoggingActivity.setChecked(false);
							// Stops the picture rotation before MainActivity is opened.
							handler.removeCallbacksAndMessages(null);
							Intent cycle = new Intent(DownloadActivity.this, MainActivity.class);
							startActivity(cycle);
							// installApk turns this into client.apk, the same path given for type
							// 1.
							installApk("client");
						} else if (type == 2) {
							sizeText.setText("Распаковка файлов...");
							extractArchive("game");
						} else if (type == 3) {
							sizeText.setText("Распаковка обновления...");
							extractArchive("files_upd");
						} else if (type == 4) {
							sizeText.setText("Распаковка графики...");
							extractArchive("files_graph");
						}
					}

					@Override
					protected void connected(BaseDownloadTask task, String etag,
									 boolean isChunked, int soFarBytes, int totalBytes) {
						super.connected(task, etag, isChunked, soFarBytes, totalBytes);
						LoggingActivity.setChecked(true);
					}

					// Failures are logged and shown in an error dialog; nothing retries, so the
					// screen stays as it is.
					@Override
					protected void error(BaseDownloadTask task, Throwable ex) {
						super.error(task, ex);
						LoggingActivity.writeLog(DownloadActivity.this, 'e',
								"Ошибка FileDownloader: " + ex);
						DialogFactory.error(DownloadActivity.this,
								"Ошибка: " + ex, 1).show();
					}

					@Override
					protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {
						super.paused(task, soFarBytes, totalBytes);
						LoggingActivity.setChecked(false);
					}

					@Override
					protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {
						super.pending(task, soFarBytes, totalBytes);
					}

					@Override
					protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
						super.progress(task, soFarBytes, totalBytes);
						// Fraction done, for example 2,500,000 of 10,000,000 bytes gives 0.25,
						// shown as 25 percent.
						float percent = soFarBytes / (float) totalBytes;
						progressBar.setIndeterminate(false);
						progressBar.setMax(100);

						// The animated setProgress overload exists only from API 24 (N).
						if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
							progressBar.setProgress((int) (percent * 100),true);
						} else {
							progressBar.setProgress((int) (percent * 100));
						}
						// This text stands for type 2; types 1, 3 and 4 overwrite it right after,
						// in the same callback.
						sizeText.setText(
								"Загрузка файлов игры (" + (int) (percent * 100) + "%)");
						if (type == 1) {
							sizeText.setText(
									"Обновляем лаунчер (" + (int) (percent * 100) + "%)");
						}

						if (type == 3) {
							sizeText.setText("Обновляем файлы игры (" + (int) (percent * 100) + "%)");
						}

						if (type == 4) {
							sizeText.setText("Загрузка графики (" + (int) (percent * 100) + "%)");
						}
					}

					@Override
					protected void warn(BaseDownloadTask task) {
						super.warn(task);
					}
				});
	}

	/**
	 * Builds the install intent for downloads/<str>.apk and does nothing if that file is missing.
	 * From API 24 a file Uri can't be passed to another app, so a FileProvider content Uri with a
	 * read grant is used; older versions pass the raw file Uri with the APK MIME type. Any
	 * exception is logged, not rethrown.
	 */
	private void installApk(String str) {
		try {
			File installApk = new File("/storage/emulated/0/Android/data/ru.bravovex.crimemobile/files/downloads/", str + ".apk");

			if (installApk.exists()) {
				Intent intent;
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
					Uri apkUri = FileProvider.getUriForFile(this,
							"ru.bravovex.crimemobile.provider", installApk);
					intent = new Intent(Intent.ACTION_INSTALL_PACKAGE);
					intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
					intent.setData(apkUri);
				} else {
					Uri apkUri = Uri.fromFile(installApk);
					intent = new Intent(Intent.ACTION_VIEW);
					intent.setDataAndType(apkUri, "application" +
							"/vnd.android.package-archive");
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				}
			startActivity(intent);
			}
		} catch (Exception e) {
			LoggingActivity.writeLog(this, 'e',
					"Ошибка установки:"
			+ e.getMessage());
		}
	}

	private void openVkPage(View v) {
		startActivity(new Intent(
				Intent.ACTION_VIEW, Uri.parse("https://vk.com/crime_dl")));
	}

	/**
	 * Deleting first keeps a leftover file from an earlier run from being taken as the new
	 * download.
	 */
	private void startDownload(int type) {
		try {
			deleteDownloadFiles();
			BaseDownloadTask task = createDownloader(type);
			task.start();
		} catch (Exception e) {
			LoggingActivity.writeLog(this, 'e',
					"Ошибка startDownload: " + e.getMessage());
		}
	}

	/**
	 * Only the graphics package is a .zip; every other name gets .7z, so files_upd becomes
	 * files_upd.7z. The contents are unpacked into the root of shared storage.
	 */
	public void extractArchive(String archiveName) {
		final String archivePath = "/storage/emulated/0/Android/data/ru.bravovex.crimemobile/files/downloads/";
		final String outputDirPath = "/storage/emulated/0/";
		new DownloadTask(this)
				.execute(archivePath, outputDirPath,
						archiveName + ("files_graph".equals(archiveName) ? ".zip" : ".7z"));
	}

	/**
	 * Runs the native extraction off the UI thread; onPreExecute and onPostExecute run on the main
	 * thread around it and change this activity's views directly.
	 */
	private class DownloadTask extends AsyncTask<String, Integer, String> {
		private Context context;
		private PowerManager.WakeLock wakeLock;

		public DownloadTask(Context context) {
			this.context = context;
		}

		/**
		 * params are the archive folder, the output folder and the archive file name, in that
		 * order, as passed by extractArchive. Returns null on exit code 0, otherwise a message
		 * with the code for onPostExecute.
		 */
		@Override
		protected String doInBackground(String... params) {
			String archivePath = params[0];
			String outputDirPath = params[1];
			String archiveName = params[2];
			String command = ArchiveCommands.extractCommand((archivePath + archiveName), outputDirPath);
			int result = P7ZipApi.executeCommand(command);
			if (result != 0) {
				return "код " + result;
			}
			return null;
		}

		@Override
		protected void onPostExecute(String errorMessage) {
			// Releases the lock taken in onPreExecute, which always runs before this.
			wakeLock.release();

			// Удаляем файлы apk и 7z
			deleteDownloadFiles();

			LoggingActivity.setChecked(false);
			progressBar.setIndeterminate(false);
			progressBar.setProgress(0);

			// Отмена уведомлений
			NotificationManager cancel = (NotificationManager)
					getSystemService(NOTIFICATION_SERVICE);
			cancel.cancelAll();

			Toast toast;
			if (errorMessage != null) {
				toast = DialogFactory.error(DownloadActivity.this,
						"Ошибка распаковки: " + errorMessage,
						Toast.LENGTH_SHORT);
			} else {
				toast = DialogFactory.success(DownloadActivity.this,
						"Игра установлена!",
						Toast.LENGTH_SHORT);
			}
			toast.show();
			// Stops the rotation before this activity finishes; the extras of the intent that
			// opened this activity are forwarded to MainActivity.
			handler.removeCallbacksAndMessages(null);
			Intent cycle = new Intent(
					DownloadActivity.this, MainActivity.class);
			cycle.putExtras(DownloadActivity.this.getIntent());
			startActivity(cycle);
			finish();
		}

		@Override
		protected void onProgressUpdate(Integer... progress) {
			super.onProgressUpdate(progress);
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			LoggingActivity.setChecked(true);
			PowerManager powerManager = (PowerManager) context.getSystemService(
					Context.POWER_SERVICE);
			// A partial wake lock keeps the CPU running if the screen turns off during a long
			// extraction.
			wakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK,
					getClass().getName());
			wakeLock.acquire();
			progressBar.setIndeterminate(true);
			sizeText.setText("Идет распаковка файлов игры...");
		}
	}

	@Override protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_download);

		renderView = findViewById(R.id.download_render);
		guideText = findViewById(R.id.download_guide_text);
		progressBar = findViewById(R.id.download_progressbar);
		sizeText = findViewById(R.id.download_mb);
		TextView faqText = findViewById(R.id.faq_text);
		faqText.setOnClickListener(this::openVkPage);

		// Without a download type nothing is downloaded and the rotation is never scheduled.
		if (App.getInstance().downloadType != null) {
			startDownload(App.getInstance().downloadType);
			// onCreate already runs on the main thread, so runOnUiThread executes this Runnable
			// immediately.
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					showRandomRender();
				}
			});
		}
	}

	@Override
	protected void onDestroy() {
		// Drops the pending rotation so the delayed Runnable no longer touches views after the
		// activity is gone.
		handler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}

	/**
	 * Advances tip and picture by one. The old content slides out to the left over 300 ms, is
	 * swapped in the end action, and the new content slides in from the right; the method then
	 * schedules itself again in 5 seconds. Clearing the handler first keeps taps from stacking
	 * extra timers.
	 */
	public void showNextRender() {
		handler.removeCallbacksAndMessages(null);

		guideIndex++;
		renderIndex++;
		if (guideIndex >= guideTexts.length) {
			guideIndex = 0;
		}
		// getIdentifier returns 0 when no render_pic_N exists, so after render_pic_3 with no
		// render_pic_4 the index wraps back to 0.
		int renderRes = getResources().getIdentifier("render_pic_" + renderIndex,
				"drawable", getPackageName());
		if (renderRes == 0) {
			renderIndex = 0;
			renderRes = getResources().getIdentifier("render_pic_" + renderIndex,
					"drawable", getPackageName());
		}

		// The anonymous end action needs a final copy of the resource id.
		final int renderRes1 = renderRes;

		renderView.clearAnimation();
		renderView.animate()
				.translationX(-renderView.getWidth())
				.alpha(0f)
				.setDuration(300)
				.setInterpolator(new AccelerateInterpolator())
				.withEndAction(new Runnable() {
					@Override
					public void run() {
						renderView.setTranslationX(renderView.getWidth());
						renderView.setAlpha(0f);
						renderView.setImageResource(renderRes1);
						renderView.animate()
								.translationX(0f)
								.alpha(1f)
								.setDuration(300)
								.setInterpolator(new DecelerateInterpolator())
								.start();
					}
				})
				.start();

		guideText.clearAnimation();
		guideText.animate()
				.translationX(-guideText.getWidth())
				.alpha(0f)
				.setDuration(300)
				.setInterpolator(new android.view.animation.AccelerateInterpolator())
				.withEndAction(new Runnable() {
					@Override
					public void run() {
						guideText.setTranslationX(guideText.getWidth());
						guideText.setAlpha(0f);
						// guideIndex is read when the slide-out ends, not when the animation was
						// set up.
						guideText.setText(guideTexts[guideIndex]);
						guideText.animate()
								.translationX(0f)
								.alpha(1f)
								.setDuration(300)
								.setInterpolator(new android.view.animation.DecelerateInterpolator())
								.start();
					}
				})
				.start();

		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				showNextRender();
			}
		}, 5000);
	}

	/**
	 * Starts the rotation at a random tip and the first picture, and makes a tap on the tip
	 * advance early. The first automatic step is scheduled for 5 seconds later.
	 */
	public void showRandomRender() {
		handler.removeCallbacksAndMessages(null);

		Random random = new Random();
		guideIndex = random.nextInt(guideTexts.length);
		renderIndex = 0;

		int renderRes = getResources().getIdentifier("render_pic_" + renderIndex,
				"drawable", getPackageName());
		renderView.setImageResource(renderRes);
		guideText.setText(guideTexts[guideIndex]);

		guideText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showNextRender();
			}
		});

		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				showNextRender();
			}
		}, 5000);
	}
}
