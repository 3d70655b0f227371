package ru.bravovex.crimemobile.activities;

import android.Manifest;
import android.content.Intent;
import android.opengl.GLSurfaceView;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;

import java.util.ArrayList;
import java.util.List;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

import app.ui.DialogFactory;

import pub.devrel.easypermissions.EasyPermissions;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import app.base.Prefs;

import ru.bravovex.crimemobile.App;
import ru.bravovex.crimemobile.R;

import app.data.ApiClient;
import app.data.CatalogRepository;
import app.data.DeviceInfo;
import app.data.GameFilesInfo;
import app.data.OnlineCount;
import app.data.ServerInfo;
import app.data.ServerUrls;

import static app.base.LoggingActivity.isNetworkAvailable;
import static app.base.LoggingActivity.writeLog;

/**
 * Splash screen that drives the startup chain: checkPrivacy, then loadApi, then loadServers, then
 * loadFiles. loadFiles also starts loadServerPings, then loadConfig, then loadBanners, without
 * waiting for any of their results. Only a successful file-info response, with all permissions
 * held, leads to MainActivity. Any failure or empty body stops the chain on this screen.
 */
public class SplashActivity extends AppCompatActivity implements EasyPermissions.PermissionCallbacks, GLSurfaceView.Renderer {
    private ConstraintLayout container;
    private GLSurfaceView glView;
    private String gpuName;
    private Handler handler;
    private final LinearLayout[] ellipses = new LinearLayout[3];
    private int ellipseStep = 0;
    private TextView nameView, infoView;

    // Required Android permissions for the app
    String[] permissions = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO};

    // Load the list of game servers from the API
    private void loadServers() {
        // Make an API request to retrieve server info
        ApiClient.getInstance().getApi().getServers().enqueue(new Callback<ArrayList<ServerInfo>>() {
            // Failures are split by connectivity. With no network, the user gets the on-screen
            // text plus an error dialog; otherwise only the on-screen text with the exception
            // message. There is no retry, so the chain ends here.
            @Override
            public void onFailure(Call<ArrayList<ServerInfo>> call, Throwable error) {
                // Log error message
                writeLog(SplashActivity.this, 'e', "Ошибка загрузки списка серверов: " + error.getMessage());

                // Check network availability
                if (!isNetworkAvailable(SplashActivity.this)) {
                    String title = "Ошибка";
                    String message = "Нет подключения к интернету. Включите интернет и перезайдите.";
                    showError(title, message);
                    DialogFactory.error(
                                    SplashActivity.this,
                                    "У вас нет подключения к интернету.",
                                    Toast.LENGTH_LONG
                            )
                            .show();
                } else {
                    String message = "Ошибка подключения к серверу. Сервер недоступен.";
                    String tip = "Код ошибки (loadServers): " + error.getMessage();
                    showError(message, tip);
                }
            }

            @Override
            public void onResponse(Call<ArrayList<ServerInfo>> call, Response<ArrayList<ServerInfo>> response) {
                if (response.isSuccessful()) {
                    // A successful response with no body does nothing at all: no error is shown
                    // and the chain does not continue.
                    if (response.body() != null) {
                        // Update server list and reset online info
                        App.getInstance().servers.clear();
                        App.getInstance().servers.addAll(response.body());
                        App.getInstance().getClass();

                        // Reset server online status
                        for (int index = 0; index < App.getInstance().servers.size(); index++) {
                            // Online counts start at 0 on every run, so if loadServerPings fails,
                            // the servers show 0 rather than counts from an earlier run.
                            App.getInstance().servers.get(index).setOnline(0);
                        }

                        // loadFiles is reached only after the server list has been refilled, so
                        // loadServerPings, which it starts, updates the new list.
                        loadFiles();
                    }
                } else {
                    // Show error and log it
                    String error = "Ошибка получения данных с сервера";
                    // Responses that arrive with an error status show their HTTP code, while
                    // failures without a response show the exception message instead.
                    String errorMassage = "Код ошибки (loadServers): " + response.code();
                    showError(error, errorMassage);
                    writeLog(SplashActivity.this, 'e', "Ошибка загрузки списка серверов: " + response.message());
                }
            }
        });
    }

    // Display an error message on the splash screen
    private void showError(String error, String errorMassage) {
        // The two strings are joined directly, with no space or line break between them.
        infoView.setText(error + errorMassage);
    }

    // Start the main activity after a one-second delay
    private void scheduleMainStart() {
        SplashActivity activity = this;
        // This is reached only from a network response, which comes after onCreate has assigned
        // handler. The one-second delay keeps the splash on screen before switching.
        handler.postDelayed(() -> activity.openMainActivity(), 1000L);
    }

    // Handles the privacy policy flag and proceeds with loading
    private void checkPrivacy() {
        // The flag is set on the first run without any prompt, and loadApi is called either way,
        // so this step never blocks loading.
        String privacyKey = "PRIVACY";

        // Check if the privacy policy has already been accepted (stored as shared preference)
        if (!Prefs.getFlag(this, privacyKey)) {
            // If not accepted, save the flag and log the action
            Prefs.setFlag(this, privacyKey, true);
            writeLog(this, 'i', "privacy policy");
        }

        // Proceed with API call and data loading
        loadApi();
    }

    // Checks and requests the necessary permissions (read/write storage, record audio)
    private boolean checkPermissions() {
        boolean permissionsGranted = true;

        // Loop through the required permissions and check if each is granted
        for (int index = 0; index < 3; index++) {
            // Unlike the loop in onCreate, this one also reports whether anything was missing.
            // Missing permissions are requested again, one at a time, with code 300.
            if (EasyPermissions.hasPermissions(this, permissions[index])) {
                // Permission is already granted, log the success
                writeLog(this, 'i', permissions[index] + " success");
            } else {
                // Permission is not granted, log the failure and request the permission
                writeLog(this, 'i', permissions[index] + " not");

                // Request the missing permission with an explanation text
                EasyPermissions.requestPermissions(this, getString(R.string.error_rg), 300, permissions[index]);
                permissionsGranted = false; // Set flag to false if any permission is missing
            }
        }
        return permissionsGranted;  // Return whether all permissions are granted or not
    }

    // Called when all initial setup is complete and we can proceed to next screen
    private void onInitDone() {
        // Start the main activity once the initialization is done
        scheduleMainStart();
    }

    // Passes the detected GPU type (Adreno, Tegra, PowerVR, Mali, Etc) to the app
    private void applyGpuTweaks() {
        // Remove GL view from the layout; it was only needed to read the renderer name
        container.removeView(glView);

        // Check the GPU type and pass the matching value to the app
        if (gpuName.contains("adreno") || gpuName.contains("tegra")) {
            // The tests run in this order, so a renderer name containing several of these tokens
            // takes the first match. Tegra is given the same value as Adreno.
            App.getInstance().setCounter(App.GPU_ADRENO);  // Adreno/Tegra
        } else if (gpuName.contains("powervr")) {
            App.getInstance().setCounter(App.GPU_POWERVR); // PowerVR
        } else if (gpuName.contains("mali")) {
            App.getInstance().setCounter(App.GPU_MALI);  // Mali
        } else if (gpuName.contains("etc")) {
            App.getInstance().setCounter(App.GPU_ETC);  // ETC
        } else {
            // A renderer matching none of the tokens still gets the Adreno value, but also turns
            // debugMode on. This branch is the only place here that sets it.
            App.getInstance().setCounter(App.GPU_ADRENO);  // Default for unknown GPUs
            App.getInstance().debugMode = true;  // Enable debug mode for unknown GPUs
        }
    }

    // Opens the main activity and passes along any necessary extras from the intent
    private void openMainActivity() {
        // Create an intent to navigate to the MainActivity
        Intent intent = new Intent(this, MainActivity.class);

        // Pass along any extras received by the current activity
        intent.putExtras(getIntent());

        // Start the MainActivity
        startActivity(intent);

        // Log the action of starting the main launcher activity
        writeLog(this, 'i', "Стартанула главная страница лаунчера!");

        // Finishing removes the splash from the back stack, so Back from MainActivity does not
        // return here.
        finish();
    }

    // Loads API configuration data from the server and updates the app's settings accordingly
    private void loadApi() {
        // Retrieve the client from the API instance and make a call to retrieve server URLs
        ApiClient.getInstance().getApi().getApi().enqueue(new Callback<ServerUrls>() {
            @Override
            public void onFailure(Call<ServerUrls> call, Throwable error) {
                // Log error if the API loading fails
                writeLog(SplashActivity.this, 'e', "Ошибка загрузки списка API: " + error.getMessage());

                // Check network availability
                if (!isNetworkAvailable(SplashActivity.this)) {
                    String title = "Ошибка";
                    String message = "Нет подключения к интернету. Включите интернет и перезайдите.";
                    showError(title, message);
                    DialogFactory.error(
                                    SplashActivity.this,
                                    "У вас нет подключения к интернету.",
                                    Toast.LENGTH_LONG
                            )
                            .show();
                } else {
                    String error1 = "Ошибка получения данных с сервера";
                    String errorMassage = "Код ошибки (loadAPI): " + error.getMessage();
                    showError(error1, errorMassage);
                }
            }

            @Override
            public void onResponse(Call<ServerUrls> call, Response<ServerUrls> response) {
                // Check if the response is successful
                if (response.isSuccessful()) {
                    // As in loadServers, an empty body silently ends the chain, and the game name
                    // is not set.
                    if (response.body() != null) {
                        // Update the app's configuration with the received data
                        App.getInstance().clientVersionCode = response.body().getClientVersionCode();
                        App.getInstance().gameFilesVersionCode = response.body().getGameFilesVersionCode();
                        App.getInstance().clientUrl = response.body().getClientUrl();
                        App.getInstance().gameFilesUrl = response.body().getGameFilesUrl();
                        App.getInstance().updateUrl = response.body().getUpdateUrl();
                        App.getInstance().graphicsUrl = response.body().getGraphicsUrl();
                        App.getInstance().provideUrl = response.body().getProvideUrl();
                        App.getInstance().token = response.body().getForumUrl();
                        App.getInstance().language = response.body().getDonateUrl();
                        App.getInstance().gameName = response.body().getGameName();

                        // Update the displayed game name in the UI
                        nameView.setText(App.getInstance().gameName);

                        // Proceed to load the server list
                        loadServers();
                    }
                } else {
                    String error = "Ошибка получения данных с сервера";
                    String errorMassage = "Код ошибки (LoadAPI): " + response.code();
                    showError(error, errorMassage);
                    DialogFactory.error(
                                    SplashActivity.this,
                                    "Не получается установить соединение с сервером. Попробуйте позднее.",
                                    Toast.LENGTH_LONG
                            )
                            .show();
                    writeLog(SplashActivity.this, 'e', "Ошибка загрузки списка API: " + response.message());
                }
            }
        });
    }

    // Loads the device info list from the API
    private void loadBanners() {
        // Make a request to fetch the device info list
        ApiClient.getInstance().getApi().getBlackList().enqueue(new Callback<ArrayList<DeviceInfo>>() {
            // A failure here is ignored and leaves blackList as it was.
            @Override
            public void onFailure(Call<ArrayList<DeviceInfo>> call, Throwable error) {
            }

            @Override
            public void onResponse(Call<ArrayList<DeviceInfo>> call, Response<ArrayList<DeviceInfo>> response) {
                if (response.isSuccessful()) {
                    if (response.body() != null) {
                        // Replace the stored device info list
                        App.getInstance().blackList.clear();
                        // The main screen does not wait for this list; it may be filled after
                        // MainActivity has started.
                        App.getInstance().blackList.addAll(response.body());
                    }
                }
            }
        });
    }

    // Loads game file information (e.g., sizes and configurations) from the server
    private void loadFiles() {
        // Retrieve the client from the API instance and make a call to fetch game file info
        ApiClient.getInstance().getApi().getGameFiles().enqueue(new Callback<GameFilesInfo>() {

            // Private method to handle the completion of initialization
            private void finishLoading() {
                onInitDone();  // Finalize setup after successful file loading
            }

            @Override
            public void onFailure(Call<GameFilesInfo> call, Throwable error) {
                // Log error if the file loading fails
                writeLog(SplashActivity.this, 'e', "Ошибка загрузки списка API: " + error.getMessage());

                // Check network availability
                if (!isNetworkAvailable(SplashActivity.this)) {
                    String title = "Ошибка";
                    String message = "Нет подключения к интернету. Включите интернет и перезайдите.";
                    showError(title, message);
                    DialogFactory.error(
                                    SplashActivity.this,
                                    "У вас нет подключения к интернету.",
                                    Toast.LENGTH_LONG
                            )
                            .show();
                } else {
                    String error2 = "Ошибка получения данных с сервера";
                    String errorMassage = "Код ошибки (loadFiles): " + error.getMessage();
                    showError(error2, errorMassage);
                }
            }

            @Override
            public void onResponse(Call<GameFilesInfo> call, Response<GameFilesInfo> response) {
                if (response.isSuccessful()) {
                    // An empty body ends the chain without an error, so the main screen is never
                    // scheduled from this run.
                    if (response.body() != null) {
                        // Extract buffer sizes and configurations from the response
                        App.getInstance().fileSizes[0] = response.body().sizeMelee;
                        App.getInstance().fileSizes[1] = response.body().sizeWater;
                        App.getInstance().fileSizes[2] = response.body().sizeWater1;
                        App.getInstance().fileSizes[3] = response.body().sizeHandling;
                        App.getInstance().fileSizes[4] = response.body().sizePeds;
                        App.getInstance().fileSizes[5] = response.body().sizeSettings;
                        App.getInstance().fileSizes[6] = response.body().sizeAudiosettings;
                        App.getInstance().fileSizes[7] = response.body().sizeVehicles;
                        App.getInstance().fileSizes[8] = response.body().sizeWeapon;
                        App.getInstance().fileSizes[9] = response.body().pedIfp;
                        App.getInstance().fileSizes[10] = response.body().sizeCarsDxt;
                        App.getInstance().fileSizes[11] = response.body().sizeCarsPvr;
                        App.getInstance().fileSizes[12] = response.body().sizeCarsEtc;
                        App.getInstance().fileSizes[13] = response.body().sizeCars;
                        App.getInstance().fileSizes[14] = response.body().sizeCarsImg;
                        App.getInstance().fileSizes[15] = response.body().sizeGtaintDxt;
                        App.getInstance().fileSizes[16] = response.body().sizeGtaintPvr;
                        App.getInstance().fileSizes[17] = response.body().sizeGtaintEtc;
                        App.getInstance().fileSizes[18] = response.body().sizeGtaint;
                        App.getInstance().fileSizes[19] = response.body().sizeGtaintImg;
                        App.getInstance().fileSizes[20] = response.body().sizeGta3Dxt;
                        App.getInstance().fileSizes[21] = response.body().sizeGta3Pvr;
                        App.getInstance().fileSizes[22] = response.body().sizeGta3Etc;
                        App.getInstance().fileSizes[23] = response.body().sizeGta3;
                        App.getInstance().fileSizes[24] = response.body().sizeGta3Img;
                        App.getInstance().fileSizes[25] = response.body().sizeGuiDxt;
                        App.getInstance().fileSizes[26] = response.body().sizeGuiPvr;
                        App.getInstance().fileSizes[27] = response.body().sizeGuiEtc;
                        App.getInstance().fileSizes[28] = response.body().sizeGui;
                        App.getInstance().fileSizes[29] = response.body().sizeSampDxt;
                        App.getInstance().fileSizes[30] = response.body().sizeSampPvr;
                        App.getInstance().fileSizes[31] = response.body().sizeSampEtc;
                        App.getInstance().fileSizes[32] = response.body().sizeSamp;
                        App.getInstance().fileSizes[33] = response.body().sizeSampImg;
                        App.getInstance().fileSizes[34] = response.body().sizeSampCol;
                        App.getInstance().fileSizes[35] = response.body().sizeTxdDxt;
                        App.getInstance().fileSizes[36] = response.body().sizeTxdPvr;
                        App.getInstance().fileSizes[37] = response.body().sizeTxdEtc;
                        App.getInstance().fileSizes[38] = response.body().sizeTxd;
                        App.getInstance().fileSizes[39] = response.body().sizeSkinsDxt;
                        App.getInstance().fileSizes[40] = response.body().sizeSkinsPvr;
                        App.getInstance().fileSizes[41] = response.body().sizeSkinsEtc;
                        App.getInstance().fileSizes[42] = response.body().sizeSkins;
                        App.getInstance().fileSizes[43] = response.body().sizeSkinsImg;
                        App.getInstance().fileSizes[44] = response.body().playerImg;
                        App.getInstance().fileSizes[45] = response.body().sizeMenuDxt;
                        App.getInstance().fileSizes[46] = response.body().sizeMenuPvr;
                        App.getInstance().fileSizes[47] = response.body().sizeMenuEtc;
                        App.getInstance().fileSizes[48] = response.body().sizeMobileDxt;
                        App.getInstance().fileSizes[49] = response.body().sizeMobilePvr;
                        App.getInstance().fileSizes[50] = response.body().sizeMobileEtc;
                        App.getInstance().fileSizes[51] = response.body().sizePlayerDxt;
                        App.getInstance().fileSizes[52] = response.body().sizePlayerPvr;
                        App.getInstance().fileSizes[53] = response.body().sizePlayerEtc;
                        App.getInstance().fileSizes[54] = response.body().sizeSurfinfo;
                        App.getInstance().fileSizes[55] = response.body().sizeAnimgrp;
                        App.getInstance().fileSizes[56] = response.body().sizeCr14Ide;

                        // Set additional configuration flags and values
                        App.getInstance().checkingFiles = response.body().isCheckingFiles();
                        App.getInstance().region = response.body().getUrlDownloadApk();

                        // Proceed with permission checks
                        if (checkPermissions()) {
                            // A false result means missing permissions were just requested again.
                            // The main screen then opens only through onPermissionsGranted, which
                            // restarts the chain from checkPrivacy.
                            runOnUiThread(this::finishLoading);
                        }
                    }
                } else {
                    String error = "Ошибка получения данных с сервера";
                    String errorMassage1 = "Код ошибки (loadFiles): " + response.code();
                    showError(error, errorMassage1);
                    DialogFactory.error(
                                    SplashActivity.this,
                                    "Не получается установить соединение с сервером. Попробуйте позднее.",
                                    Toast.LENGTH_LONG
                            )
                            .show();
                    writeLog(SplashActivity.this, 'e', "Ошибка загрузки списка API: " + response.message());
                }
            }
        });

        // Also load the server online counts
        loadServerPings();

        // Refresh the server manager state
        App.getInstance().acceptListRepository.getAcceptList();

        // The catalogue's vehicle, skin and accessory names fill App's lists in place
        App.vehicles = CatalogRepository.getInstance().getVehicles();
        App.serverSummaries = CatalogRepository.getInstance().getSummaries();
        App.accessories = CatalogRepository.getInstance().getServers();
    }

    // Requests the configuration once more; the result is not used
    private void loadConfig() {
        ApiClient.getInstance().getApi().getMonitorNews().enqueue(new Callback<ServerUrls>() {
            @Override
            public void onFailure(Call<ServerUrls> call, Throwable error) {
            }

            @Override
            public void onResponse(Call<ServerUrls> call, Response<ServerUrls> response) {
            }
        });

        // Then load the device info list
        loadBanners();
    }

    // Loads server online counts from the API
    private void loadServerPings() {
        // Fetch the online status of each server from the API
        ApiClient.getInstance().getApi().getOnline().enqueue(new Callback<ArrayList<OnlineCount>>() {
            @Override
            public void onFailure(Call<ArrayList<OnlineCount>> call, Throwable error) {
                // Display error message if the API call fails
                String message = "Не получилось загрузить информацию о серверах.";
                // A failed online request only shows a warning. The chain continues, because
                // loadConfig is called right after enqueueing, regardless of this result.
                DialogFactory.warning(SplashActivity.this, message, 1).show();
            }

            @Override
            public void onResponse(Call<ArrayList<OnlineCount>> call, Response<ArrayList<OnlineCount>> response) {
                if (response.isSuccessful()) {
                    if (response.body() != null) {
                        // Update the list of server groups with the new data
                        App.getInstance().serverGroups.clear();
                        App.getInstance().serverGroups.addAll(response.body());

                        // Update the online status of each server based on the fetched data
                        for (int index = 0; index < App.getInstance().servers.size(); index++) {
                            ServerInfo info = App.getInstance().servers.get(index);

                            // Counts are matched to servers by list position, not by any id. The
                            // i-th online entry goes to the i-th server, and servers beyond the
                            // end of the online list get 0. For example, 5 servers and 3 entries
                            // leave servers 3 and 4 at 0.
                            if (index < App.getInstance().serverGroups.size()) {
                                // Update server online count if data exists for the server
                                info.setOnline(App.getInstance().serverGroups.get(index).getOnline());
                            } else {
                                // Set online count to 0 if no data exists for the server
                                info.setOnline(0);
                            }
                        }
                        App.getInstance().getClass();
                    }
                } else {
                    String error = "Ошибка получения данных с сервера";
                    String errorMessage = "Код ошибки (loadOnline): " + response.code();
                    showError(error, errorMessage);

                    // Log the error for the online count failure
                    writeLog(SplashActivity.this, 'e', "Ошибка загрузки списка серверов: " + response.message());
                }
            }
        });

        // Then request the config
        loadConfig();
    }

    // Handles the logic for animating the ellipsis dots on the splash screen
    public void animateEllipses() {
        // The steps cycle 0, 1, 2, 0, showing one dot at a time. Each call posts exactly one
        // follow-up until the splash finishes or is destroyed, so starting it a second time would
        // run two interleaved cycles; onCreate starts it once.
        if (ellipseStep == 0) {
            // Show the first ellipse, hide others
            ellipses[0].setVisibility(View.VISIBLE);
            ellipses[1].setVisibility(View.GONE);
            ellipses[2].setVisibility(View.GONE);
            ellipseStep = 1; // Move to the next step
        } else if (ellipseStep == 1) {
            // Show the second ellipse, hide others
            ellipses[0].setVisibility(View.GONE);
            ellipses[1].setVisibility(View.VISIBLE);
            ellipses[2].setVisibility(View.GONE);
            ellipseStep = 2; // Move to the next step
        } else if (ellipseStep == 2) {
            // Show the third ellipse, hide others
            ellipses[0].setVisibility(View.GONE);
            ellipses[1].setVisibility(View.GONE);
            ellipses[2].setVisibility(View.VISIBLE);
            ellipseStep = 0; // Reset to the first step
        }

        // Use a Handler to schedule the next animation step after 300ms
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!isFinishing() && !isDestroyed()) animateEllipses(); // Continue the animation while the splash lives
            }
        }, 300);
    }


    /**
     * Only code 300 is handled. A denial does not stop the network loading, but checkPermissions
     * then returns false in loadFiles. MainActivity is not opened until a later grant reruns the
     * chain.
     */
    @Override
    public void onPermissionsDenied(int requestCode, List<String> permissionNames) {
        // Handle the case when the required permissions are not granted
        if (requestCode == 300) {
            writeLog(this, 'i', "ошибка выдачи разрешений");

            // Display an error message indicating that all permissions are required
            String error = "Приложению необходимо иметь все разрешения. Перезайдите и примите все разрешения.";
            String error1 = "ERR_PERMISSION_REQUEST";
            showError(error, error1);

            // Show a message to inform the user about the denied permissions
            String message = "Приложению необходимо иметь все разрешения, которое оно запрашивает!!!";
            DialogFactory.error(SplashActivity.this, message, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Each grant for request code 300 reruns checkPrivacy and with it the whole loading chain.
     * Every list that chain fills is cleared before being refilled, so repeated runs replace the
     * stored data rather than append to it.
     */
    @Override
    public void onPermissionsGranted(int requestCode, List<String> permissionNames) {
        // Handle the case when the required permissions are granted
        if (requestCode == 300) {
            // If the permissions are granted, proceed with checking privacy and loading
            checkPrivacy();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Call the parent class's onCreate method to ensure proper activity lifecycle
        super.onCreate(savedInstanceState);

        // Set the content view for the SplashActivity
        setContentView(R.layout.splashscreen);

        // Initialize the container for the GLSurfaceView (used to hold the OpenGL context)
        container = findViewById(R.id.surface_test_container);

        // Initialize the GLSurfaceView with default settings
        glView = new GLSurfaceView(this);
        // With this activity as the renderer, onSurfaceCreated, onSurfaceChanged and onDrawFrame
        // run on the GL thread, not the UI thread.
        glView.setRenderer(this); // Set the renderer to this activity
        // A 1x1 size is enough to obtain a GL context. The view stays only until applyGpuTweaks
        // removes it.
        glView.setLayoutParams(new LinearLayout.LayoutParams(1, 1)); // Set layout parameters (1x1 size for minimal UI)

        // Add the GLSurfaceView to the container layout
        container.addView(glView);

        // Initialize UI components for displaying information to the user
        nameView = findViewById(R.id.splashscreen_name); // Name view to display app name
        infoView = findViewById(R.id.splashcreen_info); // Info view to display additional information

        // Initialize ellipses for the loading animation (visual feedback that something is happening)
        ellipses[0] = findViewById(R.id.splashscreen_ellipse_0);
        ellipses[1] = findViewById(R.id.splashscreen_ellipse_1);
        ellipses[2] = findViewById(R.id.splashscreen_ellipse_2);

        // Loop through the permissions and check whether they have been granted
        for (int index = 0; index < 3; index++) {
            // Check if the user has granted each permission
            if (EasyPermissions.hasPermissions(this, permissions[index])) {
                // If granted, log success
                writeLog(this, 'i', permissions[index] + " success");
            } else {
                // If not granted, log and request permission
                writeLog(this, 'i', permissions[index] + " not");
                // Each missing permission is requested on its own with code 300, so the grant and
                // deny callbacks can fire once per permission. Loading starts below whether or not
                // these are granted.
                EasyPermissions.requestPermissions(this, getString(R.string.error_rg), 300, permissions[index]);
            }
        }

        // Check the privacy flag and start loading data
        checkPrivacy();

        // Set full-screen mode (immersive mode)
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_IMMERSIVE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);

        // For Android 9 (API 28) and above, adjust the window attributes
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            getWindow().getAttributes().layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
        }

        // Initialize the handler for delayed tasks (used later to start the main screen)
        handler = new Handler();

        // Start the ellipsis animation after a delay of 300ms to simulate a loading state
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            // The first step runs after 300 ms; from then on, animateEllipses schedules itself.
            @Override
            public void run() {
                animateEllipses(); // Start animating the loading ellipses
            }
        }, 300);
    }

    /**
     * Only clears to the gray set in onSurfaceCreated; nothing else is ever drawn on the hidden
     * surface.
     */
    @Override
    public void onDrawFrame(GL10 gl) {
        // Clear the color buffer with the clear color set in onSurfaceCreated
        gl.glClear(GL10.GL_COLOR_BUFFER_BIT);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissionNames, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissionNames, grantResults);

        // Pass the permission request result to the PermissionHelper to handle the result
        EasyPermissions.onRequestPermissionsResult(requestCode, permissionNames, grantResults, this);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        // Nothing to do on resize
    }

    /**
     * Runs on the GL thread once the hidden 1x1 surface has a context. Reading GL_RENDERER is the
     * only reason that surface exists. The name is lowercased and stripped of all whitespace so
     * applyGpuTweaks can match plain tokens; for example, "Adreno (TM) 640" becomes
     * "adreno(tm)640".
     */
    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        // Set the background color of the OpenGL surface to gray
        gl.glClearColor(0.5f, 0.5f, 0.5f, 1.0f);

        // Get the name of the renderer (graphics processing unit), lowercased and without whitespace
        gpuName = gl.glGetString(GL10.GL_RENDERER).toLowerCase().replaceAll("\\s+", "");

        // Run the applyGpuTweaks method on the UI thread
        SplashActivity activity = this;
        // applyGpuTweaks removes a view, and the view hierarchy may only be changed on the UI
        // thread, so it is posted there instead of being called from this GL thread.
        runOnUiThread(() -> activity.applyGpuTweaks());
    }
}
