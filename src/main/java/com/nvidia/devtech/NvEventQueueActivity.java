package com.nvidia.devtech;

import android.os.Bundle;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

import app.ui.SnapshotManager;

import com.zenvolor.gui.action.ActionClickManager;
import com.zenvolor.gui.action.ActionManager;
import com.zenvolor.gui.admintools.AdminManager;
import com.zenvolor.gui.anticheat.AnticheatManager;
import com.zenvolor.gui.authorization.AuthorizationManager;
import com.zenvolor.gui.azs.AzsManager;
import com.zenvolor.gui.buttonpanel.ButtonPanelManager;
import com.zenvolor.gui.casino.AppleManager;
import com.zenvolor.gui.casino.WheelManager;
import com.zenvolor.gui.daily.DailyBonusManager;
import com.zenvolor.gui.dbd.DbdProgressManager;
import com.zenvolor.gui.dialogs.SelectorDialogManager;
import com.zenvolor.gui.edit.EditManager;
import com.zenvolor.gui.fingerprint.FingerPrintAuth;
import com.zenvolor.gui.fishing.FishingManager;
import com.zenvolor.gui.fraction.EmploymentManager;
import com.zenvolor.gui.hud.HudManager;
import com.zenvolor.gui.input.InputManager;
import com.zenvolor.gui.keyboard.KeyboardMenuManager;
import com.zenvolor.gui.noty.NotyManager;
import com.zenvolor.gui.radial.RadialManager;
import com.zenvolor.gui.recon.ReconManager;
import com.zenvolor.gui.registration.RegistrationManager;
import com.zenvolor.gui.registration.RegistrationPedManager;
import com.zenvolor.gui.rentmenu.RentMenuManager;
import com.zenvolor.gui.selector.SelectServerFragment;
import com.zenvolor.gui.spawn.SpawnManager;
import com.zenvolor.gui.speedometr.SpeedometrManager;
import com.zenvolor.gui.voice.DialogVoiceSettings;
import ui.loading.LoadingMenu;
import x6.AwaitManager;

/**
 * The game screen's activity: lays out the UI layers over the engine's surface, creates each
 * screen manager once and hands it out through a getter, which is how the engine reaches a
 * screen. Calls into the engine are its native methods.
 */
public class NvEventQueueActivity extends AppCompatActivity {
    private static NvEventQueueActivity instance;
    // Back: HUD, chat and panels; front: overlays above them; android UI: full screens on top
    private FrameLayout backUILayout, frontUILayout, androidUI;
    private final SnapshotManager snapShotHelper = new SnapshotManager();
    // The screens, each created once; the engine reaches each through its getter
    private ActionClickManager actionClickManager;
    private ActionManager actionManager;
    private AdminManager adminManager;
    private AnticheatManager anticheatManager;
    private AppleManager appleManager;
    private AuthorizationManager authorizationManager;
    private AwaitManager awaitManager;
    private AzsManager azsManager;
    private ButtonPanelManager buttonPanelManager;
    private DailyBonusManager dailyBonusManager;
    private DbdProgressManager dbdProgressManager;
    private DialogVoiceSettings dialogVoiceSettings;
    private EditManager editManager;
    private EmploymentManager employmentManager;
    private FingerPrintAuth fingerPrintAuth;
    private FishingManager fishingManager;
    private HudManager hudManager;
    private InputManager inputManager;
    private KeyboardMenuManager keyboardMenuManager;
    private LoadingMenu loadingMenu;
    private NotyManager notyManager;
    private RadialManager radialManager;
    private ReconManager reconManager;
    private RegistrationManager registrationManager;
    private RegistrationPedManager registrationPedManager;
    private RentMenuManager rentMenuManager;
    private SelectServerFragment selectServerFragment;
    private SelectorDialogManager selectorDialogManager;
    private SpawnManager spawnManager;
    private com.zenvolor.gui.spawnmenu.SpawnManager spawnMenuManager;
    private SpeedometrManager speedometrManager;
    private WheelManager wheelManager;

    public static NvEventQueueActivity getInstance() {
        return instance;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
        FrameLayout root = new FrameLayout(this);
        root.addView(backUILayout = new FrameLayout(this), -1, -1);
        root.addView(frontUILayout = new FrameLayout(this), -1, -1);
        root.addView(androidUI = new FrameLayout(this), -1, -1);
        setContentView(root);
        actionClickManager = new ActionClickManager(this);
        actionManager = new ActionManager(this);
        adminManager = new AdminManager(this);
        anticheatManager = new AnticheatManager(this);
        appleManager = new AppleManager(this);
        authorizationManager = new AuthorizationManager(this);
        awaitManager = new AwaitManager(this);
        azsManager = new AzsManager(this);
        buttonPanelManager = new ButtonPanelManager(this);
        dailyBonusManager = new DailyBonusManager(this);
        dbdProgressManager = new DbdProgressManager(this);
        dialogVoiceSettings = new DialogVoiceSettings();
        editManager = new EditManager(this);
        employmentManager = new EmploymentManager(this);
        fingerPrintAuth = new FingerPrintAuth(this);
        fishingManager = new FishingManager(this);
        hudManager = new HudManager(this);
        inputManager = new InputManager(this);
        keyboardMenuManager = new KeyboardMenuManager(this);
        loadingMenu = new LoadingMenu(this);
        notyManager = new NotyManager(this);
        radialManager = new RadialManager(this);
        reconManager = new ReconManager(this);
        registrationManager = new RegistrationManager(this);
        registrationPedManager = new RegistrationPedManager(this);
        rentMenuManager = new RentMenuManager(this);
        selectServerFragment = new SelectServerFragment(this);
        selectorDialogManager = new SelectorDialogManager(this);
        spawnManager = new SpawnManager(this);
        spawnMenuManager = new com.zenvolor.gui.spawnmenu.SpawnManager(this);
        speedometrManager = new SpeedometrManager(this);
        wheelManager = new WheelManager(this);
    }

    public FrameLayout getBackUILayout() {
        return backUILayout;
    }

    public FrameLayout getFrontUILayout() {
        return frontUILayout;
    }

    public FrameLayout getAndroidUI() {
        return androidUI;
    }

    public SnapshotManager getSnapShotHelper() {
        return snapShotHelper;
    }

    public ActionClickManager getActionClickManager() {
        return actionClickManager;
    }

    public ActionManager getActionManager() {
        return actionManager;
    }

    public AdminManager getAdminManager() {
        return adminManager;
    }

    public AnticheatManager getAnticheatManager() {
        return anticheatManager;
    }

    public AppleManager getAppleManager() {
        return appleManager;
    }

    public AuthorizationManager getAuthorizationManager() {
        return authorizationManager;
    }

    public AwaitManager getAwaitManager() {
        return awaitManager;
    }

    public AzsManager getAzsManager() {
        return azsManager;
    }

    public ButtonPanelManager getButtonPanelManager() {
        return buttonPanelManager;
    }

    public DailyBonusManager getDailyBonusManager() {
        return dailyBonusManager;
    }

    public DbdProgressManager getDbdProgressManager() {
        return dbdProgressManager;
    }

    public DialogVoiceSettings getDialogVoiceSettings() {
        return dialogVoiceSettings;
    }

    public EditManager getEditManager() {
        return editManager;
    }

    public EmploymentManager getEmploymentManager() {
        return employmentManager;
    }

    public FingerPrintAuth getFingerPrintAuth() {
        return fingerPrintAuth;
    }

    public FishingManager getFishingManager() {
        return fishingManager;
    }

    public HudManager getHudManager() {
        return hudManager;
    }

    public InputManager getInputManager() {
        return inputManager;
    }

    public KeyboardMenuManager getKeyboardMenuManager() {
        return keyboardMenuManager;
    }

    public LoadingMenu getLoadingMenu() {
        return loadingMenu;
    }

    public NotyManager getNotyManager() {
        return notyManager;
    }

    public RadialManager getRadialManager() {
        return radialManager;
    }

    public RegistrationManager getRegistrationManager() {
        return registrationManager;
    }

    public ReconManager getReconManager() {
        return reconManager;
    }

    public RegistrationPedManager getRegistrationPedManager() {
        return registrationPedManager;
    }

    public RentMenuManager getRentMenuManager() {
        return rentMenuManager;
    }

    public SelectServerFragment getSelectServerFragment() {
        return selectServerFragment;
    }

    public SelectorDialogManager getSelectorDialogManager() {
        return selectorDialogManager;
    }

    public SpawnManager getSpawnManager() {
        return spawnManager;
    }

    public com.zenvolor.gui.spawnmenu.SpawnManager getSpawnMenuManager() {
        return spawnMenuManager;
    }

    public SpeedometrManager getSpeedometrManager() {
        return speedometrManager;
    }

    public WheelManager getWheelManager() {
        return wheelManager;
    }

    /** The engine hands a requested snapshot's RGBA pixels back here, from its own thread. */
    public void deliverSnapshot(int id, byte[] rgba, int width, int height) {
        runOnUiThread(() -> snapShotHelper.deliverSnapshot(id, rgba, width, height));
    }

    public native void requestSnapShot(int type, int requestId, int model, int color1, int color2, float rotX, float rotY, float rotZ, float zoom, int width, int height, boolean rotate);

    /** true when an Android full screen closes, false when one opens */
    public native void offViewInterface(boolean enable);

    public native void showTrading(boolean show);

    public native int getKeyboard();

    public native String getHudElementColor(int element);

    public native void setNativeHudElementColor(int element, int r, int g, int b, int a);

    public native int[] getNativeHudElementPosition(int element);

    public native int[] getNativeHudElementScale(int element);

    public native void setNativeHudElementPosition(int element, int x, int y);

    public native void setNativeHudElementScale(int element, int x, int y);

    public native boolean getNativeKeyboardSettings();

    public native void setNativeKeyboardSettings(int keyboard);

    public native boolean getNativeCutoutSettings();

    public native void setNativeCutoutSettings(boolean on);

    public native boolean getNativeFpsCounterSettings();

    public native void setNativeFpsCounterSettings(boolean on);

    public native boolean getNativeHpArmourText();

    public native void setNativeHpArmourText(boolean on);

    public native boolean getNativeOutfitGunsSettings();

    public native void setNativeOutfitGunsSettings(boolean on);

    public native boolean getNativePcMoney();

    public native void setNativePcMoney(boolean on);

    public native boolean getNativeRadarrect();

    public native void setNativeRadarrect(boolean on);

    public native boolean getNativeSkyBox();

    public native void setNativeSkyBox(boolean on);

    public native boolean getNative3DLabel();

    public native void setNative3DLabel(boolean on);

    public native boolean getNativeTimeStamp();

    public native void setNativeTimeStamp(boolean on);

    public native boolean getNativeAlphaChat();

    public native void setNativeAlphaChat(boolean on);

    public native boolean getNativeHud();

    public native void setNativeHud(boolean on);

    public native boolean getNativeNewChat();

    public native void setNativeNewChat(boolean on);

    public native void onSettingsWindowSave();
}
