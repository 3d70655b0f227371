package com.nvidia.devtech;

import android.os.Bundle;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

import app.ui.SnapshotManager;

import com.zenvolor.gui.action.ActionClickManager;
import com.zenvolor.gui.action.ActionManager;
import com.zenvolor.gui.azs.AzsManager;
import com.zenvolor.gui.battlenewbie.NewBieManager;
import com.zenvolor.gui.buttonpanel.ButtonPanelManager;
import com.zenvolor.gui.casino.AppleManager;
import com.zenvolor.gui.casino.WheelManager;
import com.zenvolor.gui.daily.DailyBonusManager;
import com.zenvolor.gui.dbd.DbdProgressManager;
import com.zenvolor.gui.dialogs.SelectorDialogManager;
import com.zenvolor.gui.edit.EditManager;
import com.zenvolor.gui.fingerprint.FingerPrintAuth;
import com.zenvolor.gui.fishing.FishingManager;
import com.zenvolor.gui.hud.HudManager;
import com.zenvolor.gui.input.InputManager;
import com.zenvolor.gui.keyboard.KeyboardMenuManager;
import com.zenvolor.gui.lorvidor.CaseRouletteManager;
import com.zenvolor.gui.lorvidor.LorviDorManager;
import com.zenvolor.gui.newbattlepass.NewLorviDorManager;
import com.zenvolor.gui.noty.NotyManager;
import com.zenvolor.gui.quest.QuestManager;
import com.zenvolor.gui.radial.RadialManager;
import com.zenvolor.gui.recon.ReconManager;
import com.zenvolor.gui.registration.RegistrationPedManager;
import com.zenvolor.gui.rentmenu.RentMenuManager;
import com.zenvolor.gui.roulette.RouletteJobManager;
import com.zenvolor.gui.roulette.RoulettePlayerManager;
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
    private AppleManager appleManager;
    private AwaitManager awaitManager;
    private AzsManager azsManager;
    private ButtonPanelManager buttonPanelManager;
    private CaseRouletteManager caseRouletteManager;
    private DailyBonusManager dailyBonusManager;
    private DbdProgressManager dbdProgressManager;
    private DialogVoiceSettings dialogVoiceSettings;
    private EditManager editManager;
    private FingerPrintAuth fingerPrintAuth;
    private FishingManager fishingManager;
    private HudManager hudManager;
    private InputManager inputManager;
    private KeyboardMenuManager keyboardMenuManager;
    private LoadingMenu loadingMenu;
    private LorviDorManager lorviDorManager;
    private NewBieManager newBieManager;
    private NewLorviDorManager newLorviDorManager;
    private NotyManager notyManager;
    private QuestManager questManager;
    private RadialManager radialManager;
    private ReconManager reconManager;
    private RegistrationPedManager registrationPedManager;
    private RentMenuManager rentMenuManager;
    private RouletteJobManager rouletteJobManager;
    private RoulettePlayerManager roulettePlayerManager;
    private SelectorDialogManager selectorDialogManager;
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
        appleManager = new AppleManager(this);
        awaitManager = new AwaitManager(this);
        azsManager = new AzsManager(this);
        buttonPanelManager = new ButtonPanelManager(this);
        caseRouletteManager = new CaseRouletteManager(this);
        dailyBonusManager = new DailyBonusManager(this);
        dbdProgressManager = new DbdProgressManager(this);
        dialogVoiceSettings = new DialogVoiceSettings();
        editManager = new EditManager(this);
        fingerPrintAuth = new FingerPrintAuth(this);
        fishingManager = new FishingManager(this);
        hudManager = new HudManager(this);
        inputManager = new InputManager(this);
        keyboardMenuManager = new KeyboardMenuManager(this);
        loadingMenu = new LoadingMenu(this);
        lorviDorManager = new LorviDorManager(this);
        newBieManager = new NewBieManager(this);
        newLorviDorManager = new NewLorviDorManager(this);
        notyManager = new NotyManager(this);
        questManager = new QuestManager(this);
        radialManager = new RadialManager(this);
        reconManager = new ReconManager(this);
        registrationPedManager = new RegistrationPedManager(this);
        rentMenuManager = new RentMenuManager(this);
        rouletteJobManager = new RouletteJobManager(this);
        roulettePlayerManager = new RoulettePlayerManager(this);
        selectorDialogManager = new SelectorDialogManager(this);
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

    public AppleManager getAppleManager() {
        return appleManager;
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

    public CaseRouletteManager getCaseRouletteManager() {
        return caseRouletteManager;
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

    public LorviDorManager getLorviDorManager() {
        return lorviDorManager;
    }

    public NewBieManager getNewBieManager() {
        return newBieManager;
    }

    public NewLorviDorManager getNewLorviDorManager() {
        return newLorviDorManager;
    }

    public NotyManager getNotyManager() {
        return notyManager;
    }

    public QuestManager getQuestManager() {
        return questManager;
    }

    public RadialManager getRadialManager() {
        return radialManager;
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

    public RouletteJobManager getRouletteJobManager() {
        return rouletteJobManager;
    }

    public RoulettePlayerManager getRoulettePlayerManager() {
        return roulettePlayerManager;
    }

    public SelectorDialogManager getSelectorDialogManager() {
        return selectorDialogManager;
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
