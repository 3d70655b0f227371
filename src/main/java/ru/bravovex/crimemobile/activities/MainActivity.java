/*
 * Runs the launcher screen. A 1x1 GLSurfaceView reads the GPU renderer name, which picks a texture
 * set. The code checks game files under external storage against expected sizes, decides which
 * update, install or repair dialog to show, and finally starts the GTASA activity. onCreate builds
 * the screen list and the MessageDialog, sets the static instance, then runs the version,
 * accept-list and file checks; these set stage, installPending and fileBad. showUpdateDialog turns
 * that state into one dialog, and its buttons set App.downloadType and open DownloadFragment.
 * launchGame repeats the blocking checks and calls checkFiles before starting the game. Most
 * helpers reach the activity through getInstance, so they need onCreate to have run first.
 */
package ru.bravovex.crimemobile.activities;

import android.content.Intent;
import android.opengl.GLSurfaceView;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.StatFs;
import android.provider.Settings;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.zenvolor.gtagrp.GTASA;

import app.base.FadePanel;
import app.base.LoggingActivity;
import app.data.AcceptEntry;
import app.data.GameFileVerifier;
import app.download.DonateDialog;
import app.download.DownloadFragment;
import app.download.HomePage;
import app.download.MessageDialog;
import app.download.SettingsPage;

import app.ui.DialogFactory;

import org.ini4j.Wini;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Random;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

import ru.bravovex.crimemobile.App;
import ru.bravovex.crimemobile.R;

public class MainActivity extends AppCompatActivity implements GLSurfaceView.Renderer {
	/**
	 * Static reference assigned in onCreate; getInstance returns null before that. Dialogs, screen
	 * changes and name lookups all go through it, so onCreate assigns it before its first
	 * openScreen call and before the checks.
	 */
	private static MainActivity instance;
	/**
	 * Surface used only so onSurfaceCreated can read the renderer string; applyGpuSettings removes
	 * it from rootLayout afterwards.
	 */
	private GLSurfaceView glView;
	/**
	 * Renderer string in lower case with every whitespace run removed, so "Mali G57" becomes
	 * "malig57" and a plain substring test is enough in applyGpuSettings.
	 */
	private String gpuName;

	private FrameLayout rootLayout;
	private FrameLayout uiLayout;
	/**
	 * The one MessageDialog behind every dialog here; showMessage takes a title, a text, two
	 * button labels and one listener per button.
	 */
	private MessageDialog dialogManager;

	/**
	 * One expected game file. folder, subFolder, name and extension build its path under the game
	 * directory. checkLength asks for a size comparison against App.fileSizes. platform is -1 for
	 * every device or must equal the App counter.
	 */
	public static class GameFile {
		/**
		 * When true, both file scans compare the file's byte length with App.fileSizes at index g
		 * - 4; when false, only existence is checked.
		 */
		public final boolean checkLength;
		public final String folder;
		public final String subFolder;
		public final String name;
		public final String extension;
		public final String archive;
		/**
		 * Compared with App.getCounter() in the scans; for example, with counter 2 only the
		 * pvr.dat rows and the -1 rows are looked at.
		 */
		public final int platform;

		public GameFile(boolean checkLength, String folder, String subFolder, String name, String extension, String archive, int platform) {
			this.checkLength = checkLength;
			this.folder = folder;
			this.subFolder = subFolder;
			this.name = name;
			this.extension = extension;
			this.archive = archive;
			this.platform = platform;
		}
	}

	private Button[] buttons = new Button[3];

	/**
	 * Filled in onCreate; openScreen and startScreens search it by class in insertion order, so
	 * the first screen of a class is the one that counts.
	 */
	private final ArrayList<FadePanel> screens = new ArrayList<>();
	Iterator<FadePanel> screenIterator = screens.iterator();
	/**
	 * Set from readClientName at the end of onCreate and by setPendingName.
	 */
	private String pendingName = null;
	/**
	 * Read by showUpdateDialog to pick the update wording over the install wording; every failed
	 * file check clears it.
	 */
	private boolean gameUpdated = false;
	/**
	 * Set by a failed file check and cleared by the confirm buttons in showUpdateDialog; while
	 * true, onCreate skips the version-file and file scans, and showUpdateDialog shows a dialog
	 * even at stage 0.
	 */
	private boolean installPending = false;

	/**
	 * Free bytes on external storage in MiB, rounded down by integer division.
	 */
	private long getFreeSpaceMb() {
		try {
			StatFs statFs = new StatFs(Environment.getExternalStorageDirectory().getAbsolutePath());
			long availableBlocks = statFs.getAvailableBlocksLong();
			long blockSize = statFs.getBlockSizeLong();
			// Example: 1,000,000 free blocks of 4096 bytes gives 4,096,000,000 / 1,048,576 = 3906
			// MiB, which is below the 5000 limit in checkMemory.
			return availableBlocks * blockSize / (1024 * 1024);
		} catch (NullPointerException e) {
			// If the query throws NullPointerException, this large value is returned, so
			// checkMemory treats the device as having enough space.
			return 268435455L;
		}
	}

	public static MainActivity getInstance() {
		return instance;
	}

	/**
	 * Runs on the UI thread, posted from onSurfaceCreated, because it removes a view. Branches are
	 * tested in order and the first substring match wins. Each branch gives App's counter and the
	 * verifier's version the same texture constant and then reloads the expected sizes. A renderer
	 * that matches nothing gets the dxt set and also turns on debugMode.
	 */
	private void applyGpuSettings() {
		rootLayout.removeView(glView);

		if (gpuName.contains("adreno") || gpuName.contains("tegra")) {
			App.getInstance().setCounter(App.dxtTexture);
			GameFileVerifier.getInstance().setVersion(App.dxtTexture);
			GameFileVerifier.getInstance().loadExpectedSizes();
		} else if (gpuName.contains("powervr")) {
			App.getInstance().setCounter(App.pvrTexture);
			GameFileVerifier.getInstance().setVersion(App.pvrTexture);
			GameFileVerifier.getInstance().loadExpectedSizes();
		} else if (gpuName.contains("mali")) {
			App.getInstance().setCounter(App.maliTexture);
			GameFileVerifier.getInstance().setVersion(App.maliTexture);
			GameFileVerifier.getInstance().loadExpectedSizes();
		} else if (gpuName.contains("etc")) {
			App.getInstance().setCounter(App.etcTexture);
			GameFileVerifier.getInstance().setVersion(App.etcTexture);
			GameFileVerifier.getInstance().loadExpectedSizes();
		} else {
			App.getInstance().setCounter(App.dxtTexture);
			GameFileVerifier.getInstance().setVersion(App.dxtTexture);
			GameFileVerifier.getInstance().loadExpectedSizes();
			App.getInstance().debugMode = true;
		}
	}

	/**
	 * Chooses the dialog in showUpdateDialog. Values 1 to 5 each have their own branch; 0 or any
	 * other value shows a dialog only while installPending is set. Confirm buttons reset it to 0.
	 */
	private int stage = 0;

	public void setInstallPending(boolean pending) {
		installPending = pending;
	}

	/**
	 * Writes client.name only when settings.ini already exists; with no file nothing is created,
	 * and an IOException is ignored.
	 */
	public void saveClientName(String clientName) {
		try {
			if (new File("/storage/emulated/0/CrimeRp/SAMP/settings.ini").exists()) {
				Wini settings = new Wini(new File("/storage/emulated/0/CrimeRp/SAMP/settings.ini"));
				settings.put("client", "name", clientName);
				settings.store();
			}
		} catch (IOException e) {
		}
	}

	public void setPendingName(String pendingName) {
		this.pendingName = pendingName;
	}

	public void setStage(int newStage) {
		stage = newStage;
	}

	/**
	 * The threshold is 5000 MiB. With warning set, a dialog is shown whose two buttons both just
	 * hide it. Either way, the result tells the caller whether there is room.
	 */
	public boolean checkMemory(boolean warning) {
		if (getFreeSpaceMb() < 5000L) {
			if (warning) {
				MainActivity.getInstance().getDialogManager().showMessage(
						"Память устройства",
						"У Вас слишком мало свободного места на устройстве, освободите минимум 5 гб памяти для полной работоспособности игры",
						"Понятно",
						"",
						new View.OnClickListener() {
							@Override
							public void onClick(View view) {
								MainActivity.getInstance().getDialogManager().hideDialog();
							}
						},
						new View.OnClickListener() {
							@Override
							public void onClick(View view) { MainActivity.getInstance().getDialogManager().hideDialog(); }
						});
			}
			return false;
		} else {
			return true;
		}
	}

	/**
	 * The order of this table is shared with App.fileSizes through the g - 4 offset and with fileBad.
	 * Inserting or moving an entry shifts every later length check. platform 0 to 3 picks one
	 * texture set per device; -1 means every device.
	 */
	public final GameFile[] gameFiles = {
			new GameFile(false, "", "", "CrimeRp", "", "CrimeRp.7z", -1),
			new GameFile(false, "", "", "gta_sa", "set", "CrimeRp.7z", -1),
			new GameFile(false, "models", "", "effects", "fxp", "CrimeRp.7z", -1),
			new GameFile(false, "", "", "GTASAMP10", "b", "CrimeRp.7z", -1),
			new GameFile(true, "data", "", "melee", "dat", "melee.7z", -1),
			new GameFile(true, "data", "", "water", "dat", "water.7z", -1),
			new GameFile(true, "data", "", "water1", "dat", "water1.7z", -1),
			new GameFile(true, "SAMP", "", "handling", "cfg", "handling.7z", -1),
			new GameFile(true, "SAMP", "", "peds", "ide", "peds.7z", -1),
			new GameFile(false, "SAMP", "", "settings", "ini", "settings.7z", -1),
			new GameFile(true, "SAMP", "", "vehicleAudioSettings", "cfg", "vehicleAudioSettings.7z", -1),
			new GameFile(true, "SAMP", "", "vehicles", "ide", "vehicles.7z", -1),
			new GameFile(true, "data", "", "weapon", "dat", "weapon.7z", -1),
			new GameFile(true, "anim", "", "ped", "ifp", "ped.7z", -1),
			new GameFile(true, "texdb", "cars", "cars", "dxt.dat", "cars_dxt.7z", 1),
			new GameFile(true, "texdb", "cars", "cars", "pvr.dat", "cars_pvr.7z", 2),
			new GameFile(true, "texdb", "cars", "cars", "etc.dat", "cars_etc.7z", 3),
			new GameFile(true, "texdb", "cars", "cars", "dat", "cars.7z", 0),
			new GameFile(true, "texdb", "", "cars", "img", "cars_img.7z", -1),
			new GameFile(true, "texdb", "gta_int", "gta_int", "dxt.dat", "gta_int_dxt.7z", 1),
			new GameFile(true, "texdb", "gta_int", "gta_int", "pvr.dat", "gta_int_pvr.7z", 2),
			new GameFile(true, "texdb", "gta_int", "gta_int", "etc.dat", "gta_int_etc.7z", 3),
			new GameFile(true, "texdb", "gta_int", "gta_int", "dat", "gta_int.7z", 0),
			new GameFile(true, "texdb", "", "gta_int", "img", "gta_int_img.7z", -1),
			new GameFile(true, "texdb", "gta3", "gta3", "dxt.dat", "gta3_dxt.7z", 1),
			new GameFile(true, "texdb", "gta3", "gta3", "pvr.dat", "gta3_pvr.7z", 2),
			new GameFile(true, "texdb", "gta3", "gta3", "etc.dat", "gta3_etc.7z", 3),
			new GameFile(true, "texdb", "gta3", "gta3", "dat", "gta3.7z", 0),
			new GameFile(true, "texdb", "", "gta3", "img", "gta3_img.7z", -1),
			new GameFile(true, "texdb", "gui", "gui", "dxt.dat", "gui_dxt.7z", 1),
			new GameFile(true, "texdb", "gui", "gui", "pvr.dat", "gui_pvr.7z", 2),
			new GameFile(true, "texdb", "gui", "gui", "etc.dat", "gui_etc.7z", 3),
			new GameFile(true, "texdb", "gui", "gui", "dat", "gui.7z", 0),
			new GameFile(false, "texdb", "samp", "samp", "dxt.dat", "samp_dxt.7z", 1),
			new GameFile(false, "texdb", "samp", "samp", "pvr.dat", "samp_pvr.7z", 2),
			new GameFile(false, "texdb", "samp", "samp", "etc.dat", "samp_etc.7z", 3),
			new GameFile(false, "texdb", "samp", "samp", "dat", "samp.7z", 0),
			new GameFile(false, "texdb", "", "samp", "img", "samp_img.7z", -1),
			new GameFile(false, "texdb", "", "SAMPCOL", "img", "SAMPCOL.7z", -1),
			new GameFile(false, "texdb", "txd", "txd", "dxt.dat", "txd_dxt.7z", 1),
			new GameFile(false, "texdb", "txd", "txd", "pvr.dat", "txd_pvr.7z", 2),
			new GameFile(false, "texdb", "txd", "txd", "etc.dat", "txd_etc.7z", 3),
			new GameFile(false, "texdb", "txd", "txd", "dat", "txd.7z", 0),
			new GameFile(true, "texdb", "skins", "skins", "dxt.dat", "skins_dxt.7z", 1),
			new GameFile(true, "texdb", "skins", "skins", "pvr.dat", "skins_pvr.7z", 2),
			new GameFile(true, "texdb", "skins", "skins", "etc.dat", "skins_etc.7z", 3),
			new GameFile(true, "texdb", "skins", "skins", "dat", "skins.7z", 0),
			new GameFile(true, "texdb", "", "skins", "img", "skins_img.7z", -1),
			new GameFile(true, "texdb", "", "player", "img", "player_img.7z", -1),
			new GameFile(false, "texdb", "menu", "menu", "dxt.dat", "menu.7z", 1),
			new GameFile(false, "texdb", "menu", "menu", "pvr.dat", "menu.7z", 2),
			new GameFile(false, "texdb", "menu", "menu", "etc.dat", "menu.7z", 3),
			new GameFile(false, "texdb", "mobile", "mobile", "dxt.dat", "mobile.7z", 1),
			new GameFile(false, "texdb", "mobile", "mobile", "pvr.dat", "mobile.7z", 2),
			new GameFile(false, "texdb", "mobile", "mobile", "etc.dat", "mobile.7z", 3),
			new GameFile(false, "texdb", "player", "player", "dxt.dat", "player.7z", 1),
			new GameFile(false, "texdb", "player", "player", "pvr.dat", "player.7z", 2),
			new GameFile(false, "texdb", "player", "player", "etc.dat", "player.7z", 3),
			new GameFile(true, "data", "", "surfinfo", "dat", "surfinfo.7z", -1),
			new GameFile(true, "data", "", "animgrp", "dat", "animgrp.7z", -1),
			new GameFile(true, "data/maps", "", "CR14", "ide", "CR14.7z", -1)
	};

	/**
	 * Parallel to gameFiles by index; the scans set an entry true for a missing or wrongly sized
	 * file, and nothing in this file sets one back to false.
	 */
	public boolean[] fileBad = new boolean[gameFiles.length];

	/**
	 * Returns true without checking any files when checkingFiles is off. It also returns true
	 * when the stored client name matches a checked AcceptEntry. Otherwise it scans every entry,
	 * even after the first failure, so fileBad marks all bad files. A failure sets stage 5 and
	 * installPending for showUpdateDialog.
	 */
	public boolean checkFiles() {
		if (App.getInstance().checkingFiles) {
			// A checked accept-list entry whose name equals the client name from settings.ini
			// returns true before any file is touched.
			if (App.getInstance().acceptListRepository.acceptList.size() > 0) {
				String acceptedName = MainActivity.getInstance().readClientName();
				for (int g = 0; g < App.getInstance().acceptListRepository.acceptList.size(); ++ g) {
					AcceptEntry accept = App.getInstance().acceptListRepository.acceptList.get (g);
					if (accept.name.equals(acceptedName) && accept.checked) {
						return true;
					}
				}
			}

			boolean good = true;

			// Only rows for all devices (-1) or for the current texture counter are checked; the
			// other platforms' rows are skipped.
			for (int g = 0; g < gameFiles.length; ++ g) {
				if (gameFiles [g].platform == -1 || gameFiles [g].platform == App.getInstance().getCounter()) {
					File file;
					// Index 0 is looked for directly under the storage root, not inside the
					// CrimeRp folder.
					if (g < 1) file = new File("/storage/emulated/0/" + gameFiles [g].name);
					else {
						// An empty extension gives a path with no dot. A subFolder longer than 2
						// characters adds a directory level: "texdb", "cars", "cars", "dxt.dat"
						// gives CrimeRp/texdb/cars/cars.dxt.dat. An empty subFolder gives
						// CrimeRp/texdb/cars.img.
						if (gameFiles [g].extension.length() > 0) {
							if (gameFiles [g].subFolder.length() > 2)
								file = new File("/storage/emulated/0/CrimeRp/" + gameFiles[g].folder + "/" + gameFiles[g].subFolder + "/" + gameFiles[g].name + "." + gameFiles[g].extension);
							else file = new File("/storage/emulated/0/CrimeRp/" + gameFiles[g].folder + "/" + gameFiles[g].name + "." + gameFiles[g].extension);
						}
						else file = new File("/storage/emulated/0/CrimeRp/" + gameFiles[g].folder + "/" + gameFiles[g].name);
					}

					if (file.exists()) {
						if (gameFiles[g].checkLength) {
							// The long length goes through a string into an int; a file larger
							// than 2147483647 bytes makes parseInt throw NumberFormatException,
							// which leaves the method.
							int length = Integer.parseInt(String.valueOf(file.length()));
							// App.fileSizes is indexed g - 4 because entries 0 to 3 of gameFiles
							// never check length. Melee at index 4 reads fileSizes[0], and CR14 at
							// the last index reads fileSizes[length - 5]. Any entry with checkLength
							// true must stay at index 4 or later, or the index goes negative.
							if (App.getInstance().fileSizes[g - 4] != length) {
								System.out.println("File not concrete length " + gameFiles[g].name + "." + gameFiles[g].extension + " (" + (g - 4) + ")");
								setInstallPending(true);
								setStage(5);
								// For a per-platform texture, the whole subfolder is the target of
								// the removal (for example texdb/cars/) instead of the single
								// file; rows marked -1 remove only the file itself.
								if (gameFiles[g].platform != -1)
									file = new File("/storage/emulated/0/CrimeRp/" + gameFiles[g].folder + "/" + gameFiles[g].subFolder + "/");
								String command = "rm -r " + file;
								Runtime run = Runtime.getRuntime();
								try {
									// exec only starts the rm process and returns; its exit status
									// is not read, so the file may still exist when the scan moves
									// on.
									run.exec(command);
								} catch (IOException e) {
									LoggingActivity.writeLog(MainActivity.getInstance(), 'e', "Ошибка: " + e.getMessage());
									DialogFactory.error(MainActivity.getInstance(), "Ошибка удаления файлов").show();
								}
								gameUpdated = false;
								fileBad[g] = true;
								// The scan keeps going after a failure, so later bad rows are
								// still marked in fileBad.
								good = false;
							}
						}
					} else {
						System.out.println("File not find " + gameFiles[g].name + "." + gameFiles[g].extension);
						// A missing file sets the same flags as a wrong size but starts no
						// removal.
						setInstallPending(true);
						setStage(5);
						gameUpdated = false;
						fileBad[g] = true;
						good = false;
					}
				}
			}

			return good;
		}

		// With checkingFiles off, the method never looks at any file.
		return true;
	}

	/**
	 * Shows at most one dialog, chosen by stage and installPending. Each confirm button hides the
	 * dialog, resets the state, sets App.downloadType, dismisses HomePage through startScreens and
	 * opens DownloadFragment. Stages 1 and 2 use updateScreen; stage 3 uses installScreen when an
	 * install is pending and downloadScreen otherwise; stage 4 uses installScreen; stage 5 and the
	 * fallback use repairScreen.
	 */
	public void showUpdateDialog() {
		if (getStage() == 1) {
			MainActivity.getInstance().getDialogManager().showMessage(
					"Обновление",
					"Обнаружена новая версия клиента! Для продолжения необходимо нажать 'Обновить'",
					"Обновить",
					"",
					new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// Confirm here resets only stage; installPending keeps its value.
							setStage(0);
							MainActivity.getInstance().getDialogManager().hideDialog();
							App.getInstance().downloadType = App.updateScreen;
							MainActivity.getInstance().startScreens(HomePage.class);
							MainActivity.getInstance().openScreen(DownloadFragment.class);
						}
					},
					new View.OnClickListener() {
						@Override
						public void onClick(View v) { MainActivity.getInstance().getDialogManager().hideDialog(); }
					});
		}

		else if (getStage() == 2) {
			MainActivity.getInstance().getDialogManager().showMessage(
					"Обновление",
					"Обнаружена новая версия клиента! Для продолжения необходимо нажать 'Обновить'",
					"Обновить",
					"Закрыть",
					new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							setStage(0);
							MainActivity.getInstance().getDialogManager().hideDialog();
							App.getInstance().downloadType = App.updateScreen;
							MainActivity.getInstance().startScreens(HomePage.class);
							MainActivity.getInstance().openScreen(DownloadFragment.class);
						}
					},
					new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// Closing resets stage to 0, so a later call shows nothing unless
							// installPending is set.
							setStage(0);
							MainActivity.getInstance().getDialogManager().hideDialog();
						}
					});
		}
		else {
			// Set by onCreate when version.txt differs from gameFilesVersionCode.
			if (getStage() == 3) {
				if (isInstallPending()) {
					// Both variants lead to installScreen; gameUpdated changes only the title and
					// text.
					if (gameUpdated) {
						MainActivity.getInstance().getDialogManager().showMessage(
								"Обновление",
								"Вышло обновление игры.\nЖелаете установить обновление?\nУстановка не займёт много времени",
								"Установить",
								"",
								new View.OnClickListener() {
									@Override
									public void onClick(View v) {
										setInstallPending(false);
										setStage(0);
										MainActivity.getInstance().getDialogManager().hideDialog();
										App.getInstance().downloadType = App.installScreen;
										MainActivity.getInstance().startScreens(HomePage.class);
										MainActivity.getInstance().openScreen(DownloadFragment.class);
										LoggingActivity.writeLog(MainActivity.this, 'i', "Запущено скачивание!");
									}
								},
								new View.OnClickListener() {
									@Override
									public void onClick(View v) { MainActivity.getInstance().getDialogManager().hideDialog(); }
								});
					} else {
						MainActivity.getInstance().getDialogManager().showMessage(
								"Установка",
								"Для продолжения установите игру",
								"Установить",
								"",
								new View.OnClickListener() {
									@Override
									public void onClick(View v) {
										setInstallPending(false);
										setStage(0);
										MainActivity.getInstance().getDialogManager().hideDialog();
										App.getInstance().downloadType = App.installScreen;
										MainActivity.getInstance().startScreens(HomePage.class);
										MainActivity.getInstance().openScreen(DownloadFragment.class);
										LoggingActivity.writeLog(MainActivity.this, 'i', "Запущено скачивание!");
									}
								},
								new View.OnClickListener() {
									@Override
									public void onClick(View v) { MainActivity.getInstance().getDialogManager().hideDialog(); }
								});
					}
				} else {
					// Without a pending install, stage 3 leads to downloadScreen instead of
					// installScreen.
					MainActivity.getInstance().getDialogManager().showMessage(
							"Обновление",
							"Вышло обновление игры.\nЖелаете установить обновление?\nУстановка не займёт много времени",
							"Установить",
							"",
							new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									setInstallPending(false);
									setStage(0);
									MainActivity.getInstance().getDialogManager().hideDialog();
									App.getInstance().downloadType = App.downloadScreen;
									MainActivity.getInstance().startScreens(HomePage.class);
									MainActivity.getInstance().openScreen(DownloadFragment.class);
									LoggingActivity.writeLog(MainActivity.this, 'i', "Запущено скачивание!");
								}
							},
							new View.OnClickListener() {
								@Override
								public void onClick(View v) { MainActivity.getInstance().getDialogManager().hideDialog(); }
							});
				}
			}

			else if (getStage() == 4) {
				MainActivity.getInstance().getDialogManager().showMessage(
						"Установка",
						"Для продолжения установите игру",
						"Установить",
						"",
						new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								setInstallPending(false);
								setStage(0);
								MainActivity.getInstance().getDialogManager().hideDialog();
								App.getInstance().downloadType = App.installScreen;
								MainActivity.getInstance().startScreens(HomePage.class);
								MainActivity.getInstance().openScreen(DownloadFragment.class);
								LoggingActivity.writeLog(MainActivity.this, 'i', "Запущено скачивание!");
							}
						},
						new View.OnClickListener() {
							@Override
							public void onClick(View v) { MainActivity.getInstance().getDialogManager().hideDialog(); }
						});
			}

			else if (getStage() == 5) {
				// Stage 5 is what both file scans set on a missing or wrongly sized file.
				MainActivity.getInstance().getDialogManager().showMessage(
						"Обновление",
						"Обнаружено несоответствие файлов игры. Для продолжения необходимо установить дополнительные файлы",
						"Установить",
						"",
						new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								setInstallPending(false);
								setStage(0);
								MainActivity.getInstance().getDialogManager().hideDialog();
								App.getInstance().downloadType = App.repairScreen;
								MainActivity.getInstance().startScreens(HomePage.class);
								MainActivity.getInstance().openScreen(DownloadFragment.class);
								LoggingActivity.writeLog(MainActivity.this, 'i', "Запущено скачивание!");
							}
						},
						new View.OnClickListener() {
							@Override
							public void onClick(View v) { MainActivity.getInstance().getDialogManager().hideDialog(); }
						});
			}
			else if (isInstallPending()) {
				if (gameUpdated) {
					MainActivity.getInstance().getDialogManager().showMessage(
							"Обновление",
							"Вышло обновление игры.\nЖелаете установить обновление?",
							"Установить",
							"Отмена",
							new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									setInstallPending(false);
									setStage(0);
									MainActivity.getInstance().getDialogManager().hideDialog();
									App.getInstance().downloadType = App.repairScreen;
									MainActivity.getInstance().startScreens(HomePage.class);
									MainActivity.getInstance().openScreen(DownloadFragment.class);
									LoggingActivity.writeLog(MainActivity.this, 'i', "Запущено скачивание!");
								}
							},
							new View.OnClickListener() {
								@Override
								public void onClick(View v) { MainActivity.getInstance().getDialogManager().hideDialog(); }
							});
				} else {
					// This path also leads to repairScreen, though its text is the same as the
					// install dialog's.
					MainActivity.getInstance().getDialogManager().showMessage(
							"Установка",
							"Для продолжения установите игру",
							"Установить",
							"",
							new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									setInstallPending(false);
									setStage(0);
									MainActivity.getInstance().getDialogManager().hideDialog();
									App.getInstance().downloadType = App.repairScreen;
									MainActivity.getInstance().startScreens(HomePage.class);
									MainActivity.getInstance().openScreen(DownloadFragment.class);
									LoggingActivity.writeLog(MainActivity.this, 'i', "Запущено скачивание!");
								}
							},
							new View.OnClickListener() {
								@Override
								public void onClick(View v) { MainActivity.getInstance().getDialogManager().hideDialog(); }
							});
				}
			}
		}
	}

	/**
	 * Drops the references without dismissing the screens; launchGame calls it right before
	 * starting the game activity.
	 */
	public void clearScreens() { screens.clear(); }

	/**
	 * Dismisses every registered screen that is an instance of screenClass; showUpdateDialog uses
	 * it to take HomePage down before opening DownloadFragment.
	 */
	public void startScreens(Class<? extends FadePanel> screenClass) {
		for (FadePanel item : screens) {
			if (screenClass.isInstance(item)) {
				item.dismiss();
			}
		}
	}

	/**
	 * Acts only on the first registered screen of the class; a class with no registered screen
	 * does nothing.
	 */
	public void openScreen(Class<? extends FadePanel> screenClass) {
		for (FadePanel item : screens) {
			if (screenClass.isInstance(item)) {
				if (!item.isDismissible()) {
					// Another visible screen is dismissed first; the requested one is shown once it is gone
					for (FadePanel item1 : screens) {
						// The search can match the requested screen itself; then it is dismissed
						// first and shown again from the listener.
						if (item1.isViewAttached() && !item1.isDismissible()) {
							item1.setDismissListener(new FadePanel.DismissListener() {
								@Override
								public void onDismissed() {
									item.show();
								}
							});
							item1.dismiss();
							return;
						}
					}
				}

				// Reached when the target is dismissible or when no attached, non-dismissible
				// screen was found.
				item.show();
				break;
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);

		rootLayout = findViewById(R.id.frame_root);

		// A 1x1 size keeps the probe surface out of sight while still getting a GL context for
		// onSurfaceCreated.
		glView = new GLSurfaceView(this);
		glView.setRenderer(this);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(1, 1);
		glView.setLayoutParams(params);
		rootLayout.addView(glView);

		// App-specific downloads folder; the result of mkdirs is not checked.
		File downloads = new File("/storage/emulated/0/Android/data/ru.bravovex.crimemobile/files/downloads/");
		if (!downloads.exists()) {
			downloads.mkdirs();
		}

		uiLayout = findViewById(R.id.ui_layout);

		for (FadePanel screen : screens) {
			screen.dismiss();
		}

		screens.clear();

		// Insertion order sets the search order for openScreen and startScreens.
		screens.add(new SettingsPage(this));
		screens.add(new HomePage(this));
		screens.add(new DownloadFragment(this));
		screens.add(new DonateDialog(this));

		dialogManager = new MessageDialog(this);

		// Assigned before openScreen and the checks below, which use getInstance().
		instance = this;

		openScreen(HomePage.class);

		getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_IMMERSIVE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);

		// Android 9 and later also lets the content extend into the display cutout on the short
		// edges.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P)
			getWindow().getAttributes().layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;

		if (App.getInstance().checkingFiles) {
			// A clientVersionCode of exactly 440 sets neither stage. Stage 1 shows an update dialog with no
			// close button; stage 2 shows one that can be closed.
			if (App.getInstance().clientVersionCode > 440) setStage(1);
			// Below 440, the update dialog is shown at once and onCreate returns; the file scan,
			// the memory check and the pendingName assignment are all skipped.
			if (App.getInstance().clientVersionCode < 440) {
				setStage(2);

				MainActivity.getInstance().showUpdateDialog();
				return;
			}
			// Stage 3 is set only when no update stage and no pending install exist. It needs a
			// nonzero gameFilesVersionCode that differs from version.txt, and readGameVersion returns 0 for a
			// missing or short file.
			if (getStage() != 1 && getStage() != 2 && !isInstallPending()) {
				if (App.getInstance().gameFilesVersionCode != 0 && App.getInstance().gameFilesVersionCode != readGameVersion()) setStage(3);
			}
			// readClientName reports a settings.ini under 10 bytes as "invalid version", and here
			// that file is removed with a shell rm -r.
			if (readClientName().equals("invalid version")) {
				String command = "rm -r " + new File("/storage/emulated/0/CrimeRp/SAMP/settings.ini");
				Runtime run = Runtime.getRuntime();
				try {
					run.exec(command);		// Удаление файла
				} catch (IOException e) {
					LoggingActivity.writeLog(MainActivity.getInstance(), 'e', "Ошибка: " + e.getMessage());
					DialogFactory.error(MainActivity.getInstance(), "Ошибка удаления файлов").show();
				}
			}

			// Same accept-list test as in checkFiles; a match skips the scan below.
			boolean accepted = false;

			if (App.getInstance().acceptListRepository.acceptList.size() > 0) {
				String acceptedName = MainActivity.getInstance().readClientName();
				for (int g = 0; g < App.getInstance().acceptListRepository.acceptList.size(); ++ g) {
					AcceptEntry accept = App.getInstance().acceptListRepository.acceptList.get (g);
					if (accept.name.equals(acceptedName) && accept.checked) {
						accepted = true;
						break;
					}
				}
			}

			// Same scan as checkFiles, with extra size logging and no overall result. It uses
			// whatever counter App holds now; applyGpuSettings only runs once the GL surface
			// exists. Stage 1 or a pending install skips it.
			if (!accepted && getStage() != 1 && getStage() != 2 && !isInstallPending()) {
				for (int g = 0; g < gameFiles.length; ++ g) {
					if (gameFiles [g].platform == -1 || gameFiles [g].platform == App.getInstance().getCounter()) {
						File file;
						if (g < 1) file = new File("/storage/emulated/0/" + gameFiles [g].name);
						else {
							if (gameFiles [g].extension.length() > 0) {
								if (gameFiles [g].subFolder.length() > 2)
									file = new File("/storage/emulated/0/CrimeRp/" + gameFiles[g].folder + "/" + gameFiles[g].subFolder + "/" + gameFiles[g].name + "." + gameFiles[g].extension);
								else file = new File("/storage/emulated/0/CrimeRp/" + gameFiles[g].folder + "/" + gameFiles[g].name + "." + gameFiles[g].extension);
							}
							else file = new File("/storage/emulated/0/CrimeRp/" + gameFiles[g].folder + "/" + gameFiles[g].name);
						}

						if (file.exists()) {
							if (gameFiles[g].checkLength) {
								int length = Integer.parseInt(String.valueOf(file.length()));
								if (App.getInstance().fileSizes[g - 4] != length) {
									System.out.println("File not concrete length " + gameFiles[g].name + "." + gameFiles[g].extension + " (" + (g - 4) + ")");
									System.out.println("File length " + length);
									System.out.println("Order length " + App.getInstance().fileSizes[g - 4]);
									setInstallPending(true);
									setStage(5);
									if (gameFiles[g].platform != -1)
										file = new File("/storage/emulated/0/CrimeRp/" + gameFiles[g].folder + "/" + gameFiles[g].subFolder + "/");
									String command = "rm -r " + file;
									Runtime run = Runtime.getRuntime();
									try {
										run.exec(command);
									} catch (IOException e) {
										LoggingActivity.writeLog(MainActivity.getInstance(), 'e', "Ошибка: " + e.getMessage());
										DialogFactory.error(MainActivity.getInstance(), "Ошибка удаления файлов").show();
									}
									gameUpdated = false;
									fileBad[g] = true;
								}
							}
						} else {
							System.out.println("File not find " + gameFiles[g].name + "." + gameFiles[g].extension);
							setInstallPending(true);
							setStage(5);
							gameUpdated = false;
							fileBad[g] = true;
						}
					}
				}
			}
		}

		// When space is low, only the memory warning is shown, and the stage dialog waits for a
		// later showUpdateDialog call such as the one in launchGame.
		if (!checkMemory(false)) {
			MainActivity.getInstance().getDialogManager().showMessage(
					"Память устройства",
					"У Вас слишком мало свободного места на устройстве, освободите минимум 5 гб памяти для полной работоспособности игры",
					"Понятно",
					"",
					new View.OnClickListener() {
						@Override
						public void onClick(View view) {
							MainActivity.getInstance().getDialogManager().hideDialog();
						}
					},
					new View.OnClickListener() {
						@Override
						public void onClick(View view) { MainActivity.getInstance().getDialogManager().hideDialog(); }
					});
		}
		else {
			showUpdateDialog();
		}

		// Reads settings.ini again, after any removal started above.
		pendingName = readClientName();
	}

	/**
	 * Clears to the grey colour set in onSurfaceCreated; nothing else is drawn.
	 */
	@Override public void onDrawFrame(GL10 gl) {
		gl.glClear(GL10.GL_COLOR_BUFFER_BIT);
	}

	@Override public void onPause() {
		super.onPause();
	}

	@Override public void onResume() {
		super.onResume();
	}

	@Override public void onSurfaceChanged(GL10 gl, int width, int height) {
	}

	/**
	 * Runs on the GL thread, the only place a renderer string can be read, and hands the result to
	 * the UI thread.
	 */
	@Override public void onSurfaceCreated(GL10 gl, EGLConfig config) {
		gl.glClearColor(0.5f, 0.5f, 0.5f, 1f);

		gpuName = gl.glGetString(GL10.GL_RENDERER).toLowerCase().replaceAll("\\s+", "");
		System.out.println("User GPU: " + gpuName);

		MainActivity act = this;
		act.runOnUiThread(() -> applyGpuSettings());
	}

	/**
	 * The checks run in this order: forbidden folders, a clientVersionCode of -1, a clientVersionCode above 440, the
	 * device blacklist, then game files. The first check that fails shows a dialog and stops the
	 * launch. A clientVersionCode below 440 does not block here.
	 */
	public void launchGame(boolean newGame) {
		// Data folders of forbidden apps; any of them blocks the launch
		String[] forbidden = {
				"/storage/emulated/0/Android/data/com.psnfwnfdrtdfbygiug",
				"/storage/emulated/0/Android/data/com.bfire.da.nui",
				"/storage/emulated/0/Android/data/com.user5577.gg",
				"/storage/emulated/0/Android/data/com.tencent.mmm",
				"/storage/emulated/0/Android/data/catch_.me_.if_.you_.can_",
				"/storage/emulated/0/Android/data/io.va.exposed",
				"/storage/emulated/0/Android/data/com.deadsouls.gg",
				"/storage/emulated/0/Android/data/com.vmos.app"
		};

		// The first path that exists shows the dialog and ends the launch.
		for (String ris : forbidden) {
			if (new File(ris).exists()) {
				MainActivity.getInstance().getDialogManager().showMessage(
						"Вредоносное ПО",
						"У Вас на устройстве установлены запрещённые вредоносные программы т.е. читы. Удалите их и сможете зайти в игру.",
						"Хорошо",
						"",
						new View.OnClickListener() {
							@Override
							public void onClick(View view) {
								MainActivity.getInstance().getDialogManager().hideDialog();
							}
						},
						new View.OnClickListener() {
							@Override
							public void onClick(View view) {MainActivity.getInstance().getDialogManager().hideDialog();}
						});

				return;
			}
		}

		// The launch stops here until the launcher is restarted.
		if (App.getInstance().clientVersionCode == -1) {
			MainActivity.getInstance().getDialogManager().showMessage(
					"Ошибка лаунчера",
					"Перезапустите лаунчер. Произошла ошибка запуска!",
					"Хорошо",
					"",
					new View.OnClickListener() {
						@Override
						public void onClick(View view) {
							MainActivity.getInstance().getDialogManager().hideDialog();
						}
					},
					new View.OnClickListener() {
						@Override
						public void onClick(View view) {MainActivity.getInstance().getDialogManager().hideDialog();}
					});

			return;
		}
		else if (App.getInstance().clientVersionCode > 440) {
			setStage(1);

			MainActivity.getInstance().showUpdateDialog();
			return;
		}

		// The device's ANDROID_ID is compared with each blacklist entry; the first match blocks
		// the launch.
		if (App.getInstance().blackList.size() > 0) {
			String deviceId = Settings.Secure.getString(MainActivity.getInstance().getContentResolver(), Settings.Secure.ANDROID_ID);
			// An empty id skips the blacklist loop entirely.
			if (!deviceId.isEmpty()) {
				for (int g = 0; g < App.getInstance().blackList.size(); ++g) {
					if (deviceId.equals(App.getInstance().blackList.get(g).androidId)) {
						MainActivity.getInstance().getDialogManager().showMessage(
								"Чёрный список",
								"Вам закрыт доступ к игре в связи\nс нарушением правил или\nиспользованием вредоносных программ",
								"Хорошо",
								"",
								new View.OnClickListener() {
									@Override
									public void onClick(View view) {
										MainActivity.getInstance().getDialogManager().hideDialog();
									}
								},
								new View.OnClickListener() {
									@Override
									public void onClick(View view) { MainActivity.getInstance().getDialogManager().hideDialog(); }
								});

						return;
					}
				}
			}
		}

		// checkFiles is also true when file checking is off or the client name is on the accept
		// list.
		if (MainActivity.getInstance().checkFiles()) {
			String clientName = MainActivity.getInstance().readClientName();
			// The name is needed only for a new game. If it is empty, a random name from
			// User_Name_0 to User_Name_99999 is saved first, for example User_Name_4217;
			// saveClientName writes it only if settings.ini exists. finish() closes the launcher
			// after the game activity is started.
			if (!newGame || !clientName.isEmpty()) {
				MainActivity.getInstance().clearScreens();
				MainActivity.getInstance().startActivity(new Intent(MainActivity.getInstance(), GTASA.class));
				MainActivity.getInstance().finish();
			} else {
				saveClientName("User_Name_" + new Random().nextInt(100000));
				MainActivity.getInstance().clearScreens();
				MainActivity.getInstance().startActivity(new Intent(MainActivity.getInstance(), GTASA.class));
				MainActivity.getInstance().finish();
			}
		}
		else {
			// A failed check has already set stage 5. With enough space the repair dialog follows;
			// with low space only the memory warning appears.
			if (MainActivity.getInstance().checkMemory(true))
				MainActivity.getInstance().showUpdateDialog();
		}
	}

	public MessageDialog getDialogManager() {
		return dialogManager;
	}

	public boolean isInstallPending() {
		return installPending;
	}

	public FrameLayout getUiLayout() {
		return uiLayout;
	}

	/**
	 * Returns "" when settings.ini is missing, has no client.name, or reading fails. A file under
	 * 10 bytes returns the marker "invalid version" that onCreate checks for. store() writes the
	 * file back after reading.
	 */
	public String readClientName() {
		File settings = new File("/storage/emulated/0/CrimeRp/SAMP/settings.ini");
		String name = "";
		if (settings.exists()){
			if (settings.length() < 10) {
				return "invalid version";
			}
			try {
				Wini settingsIni = new Wini(new File("/storage/emulated/0/CrimeRp/SAMP/settings.ini"));
				name = settingsIni.get("client", "name");
				if (name == null) name = "";

				settingsIni.store();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		return name;
	}

	public int getStage() {
		return stage;
	}

	/**
	 * Returns 0 when version.txt is missing, under 10 bytes, lacks the key or holds a non-number.
	 * A gameFilesVersionCode compared with 0 therefore always differs.
	 */
	public int readGameVersion() {
		File version = new File("/storage/emulated/0/CrimeRp/version.txt");
		int lastVersion = 0;
		if (version.exists()){
			if (version.length() < 10) {
				return 0;
			}
			try {
				Wini prefsIni = new Wini(new File("/storage/emulated/0/CrimeRp/version.txt"));

				try {
					// Reads key "version" in section "VERSION_NUMBER"; a missing key or text that
					// is not a number leaves lastVersion at 0.
					lastVersion = Integer.parseInt(prefsIni.get("VERSION_NUMBER", "version"));
				} catch (NullPointerException | NumberFormatException e) {}

				// Writes version.txt back after reading; an IOException here or while loading is
				// printed and 0 is returned.
				prefsIni.store();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		return lastVersion;
	}

	public String getPendingName() {
		return pendingName;
	}
}
