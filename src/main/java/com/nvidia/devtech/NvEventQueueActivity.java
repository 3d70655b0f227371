/*
 * Builds a stack of three FrameLayouts as the content view, then constructs every screen manager,
 * passing itself to all except the two settings dialogs. A static instance lets code without a
 * reference reach the activity, and through its getters any layout or manager. Snapshot pixels
 * arrive from the engine's thread at deliverSnapshot, which moves them to the UI thread for the
 * snapshot helper. The other native methods read and write engine settings directly, and the
 * activity keeps no Java copy of them. The layout and manager getters return null until onCreate
 * has run.
 */
package com.nvidia.devtech;

import android.os.Bundle;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

import app.data.ItemRepository;
import app.hud.DialogHudSettings;
import app.tuning.ImageConfig;
import app.ui.SnapshotManager;

import com.zenvolor.gui.action.ActionClickManager;
import com.zenvolor.gui.action.ActionManager;
import com.zenvolor.gui.admintools.AdminManager;
import com.zenvolor.gui.anticheat.AnticheatManager;
import com.zenvolor.gui.authorization.AuthorizationManager;
import com.zenvolor.gui.azs.AzsManager;
import com.zenvolor.gui.battlenewbie.NewBieManager;
import com.zenvolor.gui.boats.BoatsManager;
import com.zenvolor.gui.business.BusinessManager;
import com.zenvolor.gui.buttonpanel.ButtonPanelManager;
import com.zenvolor.gui.casino.AppleManager;
import com.zenvolor.gui.casino.BinaryManager;
import com.zenvolor.gui.casino.DiceManager;
import com.zenvolor.gui.casino.JackpotManager;
import com.zenvolor.gui.casino.RouletteManager;
import com.zenvolor.gui.casino.WheelManager;
import com.zenvolor.gui.chat.ChatManager;
import com.zenvolor.gui.chat.NewChatManager;
import com.zenvolor.gui.container.ContainerManager;
import com.zenvolor.gui.container.ContainerPrizeManager;
import com.zenvolor.gui.craft.CraftManager;
import com.zenvolor.gui.daily.DailyBonusManager;
import com.zenvolor.gui.dbd.DbdProgressManager;
import com.zenvolor.gui.dialogs.SelectorDialogManager;
import com.zenvolor.gui.donate.DonateManager;
import com.zenvolor.gui.e2y.E2yManager;
import com.zenvolor.gui.edit.EditManager;
import com.zenvolor.gui.family.FamilyManager;
import com.zenvolor.gui.fingerprint.FingerPrintAuth;
import com.zenvolor.gui.fishing.FishingManager;
import com.zenvolor.gui.fraction.EmploymentManager;
import com.zenvolor.gui.hud.HudManager;
import com.zenvolor.gui.hud.NewHudManager;
import com.zenvolor.gui.input.InputManager;
import com.zenvolor.gui.inventory.InventoryManager;
import com.zenvolor.gui.keyboard.KeyboardMenuManager;
import com.zenvolor.gui.lorvidor.CaseRouletteManager;
import com.zenvolor.gui.lorvidor.LorviDorManager;
import com.zenvolor.gui.market.MarketManager;
import com.zenvolor.gui.newbattlepass.NewLorviDorManager;
import com.zenvolor.gui.noty.NotyManager;
import com.zenvolor.gui.parking.ParkingManager;
import com.zenvolor.gui.plates.PlatesManager;
import com.zenvolor.gui.quest.QuestManager;
import com.zenvolor.gui.radial.RadialManager;
import com.zenvolor.gui.recon.ReconManager;
import com.zenvolor.gui.registration.RegistrationManager;
import com.zenvolor.gui.registration.RegistrationPedManager;
import com.zenvolor.gui.rentmenu.RentMenuManager;
import com.zenvolor.gui.roulette.RouletteJobManager;
import com.zenvolor.gui.roulette.RoulettePlayerManager;
import com.zenvolor.gui.selector.SelectServerFragment;
import com.zenvolor.gui.shopmanager.ShopManager;
import com.zenvolor.gui.shopmanager.SkinShopManager;
import com.zenvolor.gui.spawn.SpawnManager;
import com.zenvolor.gui.speedometr.SpeedometrManager;
import com.zenvolor.gui.trade.TradeChatManager;
import com.zenvolor.gui.tune.TuneManager;
import com.zenvolor.gui.valentine.ValentineManager;
import com.zenvolor.gui.voice.DialogVoiceSettings;
import ui.loading.LoadingMenu;
import x6.AwaitManager;

import java.util.ArrayList;

/**
 * The game screen's activity: lays out the UI layers over the engine's surface, creates each
 * screen manager once and hands it out through a getter, which is how the engine reaches a
 * screen. Calls into the engine are its native methods.
 */
public class NvEventQueueActivity extends AppCompatActivity {
    /**
     * Set in onCreate and replaced by each later onCreate; nothing here clears it, so getInstance
     * returns the most recently created activity.
     */
    private static NvEventQueueActivity instance;
    // Back: HUD, chat and panels; front: overlays above them; android UI: full screens on top
    private FrameLayout backUILayout, frontUILayout, androidUI;
    /**
     * Final and built together with the activity object, so unlike the managers it exists before
     * onCreate and is never null.
     */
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
    private BinaryManager binaryManager;
    private BoatsManager boatsManager;
    private BusinessManager businessManager;
    private ButtonPanelManager buttonPanelManager;
    private CaseRouletteManager caseRouletteManager;
    private ChatManager chatManager;
    private ContainerManager containerManager;
    private ContainerPrizeManager containerPrizeManager;
    private CraftManager craftManager;
    private DailyBonusManager dailyBonusManager;
    private DbdProgressManager dbdProgressManager;
    private DialogHudSettings dialogHudSettings;
    private DialogVoiceSettings dialogVoiceSettings;
    private DiceManager diceManager;
    private DonateManager donateManager;
    private E2yManager e2yManager;
    private EditManager editManager;
    private EmploymentManager employmentManager;
    private FamilyManager familyManager;
    private FingerPrintAuth fingerPrintAuth;
    private FishingManager fishingManager;
    private HudManager hudManager;
    private InputManager inputManager;
    private InventoryManager inventoryManager;
    private JackpotManager jackpotManager;
    private KeyboardMenuManager keyboardMenuManager;
    private LoadingMenu loadingMenu;
    private LorviDorManager lorviDorManager;
    private MarketManager marketManager;
    private NewBieManager newBieManager;
    private NewChatManager newChatManager;
    private NewHudManager newHudManager;
    private NewLorviDorManager newLorviDorManager;
    private NotyManager notyManager;
    private ParkingManager parkingManager;
    private PlatesManager platesManager;
    private QuestManager questManager;
    private RadialManager radialManager;
    private ReconManager reconManager;
    private RegistrationManager registrationManager;
    private RegistrationPedManager registrationPedManager;
    private RentMenuManager rentMenuManager;
    private RouletteJobManager rouletteJobManager;
    private RouletteManager rouletteManager;
    private RoulettePlayerManager roulettePlayerManager;
    private SelectorDialogManager selectorDialogManager;
    private SelectServerFragment selectServerFragment;
    private ShopManager shopManager;
    private SkinShopManager skinShopManager;
    private SpawnManager spawnManager;
    private SpeedometrManager speedometrManager;
    private TradeChatManager tradeChatManager;
    private TuneManager tuneManager;
    private ValentineManager valentineManager;
    private WheelManager wheelManager;
    /**
     * Written with its full name because the import of com.zenvolor.gui.spawn.SpawnManager already
     * takes the short name; the two are different classes.
     */
    private com.zenvolor.gui.spawnmenu.SpawnManager spawnMenuManager;

    /**
     * Static, so any code can reach the activity without holding a reference; null until the first
     * onCreate has run.
     */
    public static NvEventQueueActivity getInstance() {
        return instance;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Called first, as Activity requires; leaving it out makes Android throw once onCreate
        // returns.
        super.onCreate(savedInstanceState);
        // Published before any manager exists, so a manager constructor that calls getInstance
        // already sees this activity rather than null or an older one.
        instance = this;
        FrameLayout root = new FrameLayout(this);
        // In a FrameLayout, later children draw above earlier ones, so the layers stack back, then
        // front, then androidUI on top. The -1 is MATCH_PARENT for width and height, so each layer
        // fills the root.
        root.addView(backUILayout = new FrameLayout(this), -1, -1);
        root.addView(frontUILayout = new FrameLayout(this), -1, -1);
        root.addView(androidUI = new FrameLayout(this), -1, -1);
        // The layers exist and are attached before any manager is built, so a manager constructor
        // that asks for getBackUILayout, getFrontUILayout or getAndroidUI gets a real layout.
        setContentView(root);
        // Managers are built one at a time in this order. A constructor that calls the getter of a
        // manager further down still gets null, so moving a line can change what a manager sees
        // during construction.
        actionClickManager = new ActionClickManager(this);
        actionManager = new ActionManager(this);
        adminManager = new AdminManager(this);
        anticheatManager = new AnticheatManager(this);
        appleManager = new AppleManager(this);
        authorizationManager = new AuthorizationManager(this);
        awaitManager = new AwaitManager(this);
        azsManager = new AzsManager(this);
        binaryManager = new BinaryManager(this);
        boatsManager = new BoatsManager(this);
        businessManager = new BusinessManager(this);
        buttonPanelManager = new ButtonPanelManager(this);
        caseRouletteManager = new CaseRouletteManager(this);
        chatManager = new ChatManager(this);
        containerManager = new ContainerManager(this);
        containerPrizeManager = new ContainerPrizeManager(this);
        craftManager = new CraftManager(this);
        dailyBonusManager = new DailyBonusManager(this);
        dbdProgressManager = new DbdProgressManager(this);
        // The two settings dialogs are the only objects here built without the activity.
        dialogHudSettings = new DialogHudSettings();
        dialogVoiceSettings = new DialogVoiceSettings();
        diceManager = new DiceManager(this);
        donateManager = new DonateManager(this);
        e2yManager = new E2yManager(this);
        editManager = new EditManager(this);
        employmentManager = new EmploymentManager(this);
        familyManager = new FamilyManager(this);
        fingerPrintAuth = new FingerPrintAuth(this);
        fishingManager = new FishingManager(this);
        hudManager = new HudManager(this);
        inputManager = new InputManager(this);
        inventoryManager = new InventoryManager(this);
        jackpotManager = new JackpotManager(this);
        keyboardMenuManager = new KeyboardMenuManager(this);
        loadingMenu = new LoadingMenu(this);
        lorviDorManager = new LorviDorManager(this);
        marketManager = new MarketManager(this);
        newBieManager = new NewBieManager(this);
        newChatManager = new NewChatManager(this);
        newHudManager = new NewHudManager(this);
        newLorviDorManager = new NewLorviDorManager(this);
        notyManager = new NotyManager(this);
        parkingManager = new ParkingManager(this);
        platesManager = new PlatesManager(this);
        questManager = new QuestManager(this);
        radialManager = new RadialManager(this);
        reconManager = new ReconManager(this);
        registrationManager = new RegistrationManager(this);
        registrationPedManager = new RegistrationPedManager(this);
        rentMenuManager = new RentMenuManager(this);
        rouletteJobManager = new RouletteJobManager(this);
        rouletteManager = new RouletteManager(this);
        roulettePlayerManager = new RoulettePlayerManager(this);
        selectorDialogManager = new SelectorDialogManager(this);
        selectServerFragment = new SelectServerFragment(this);
        shopManager = new ShopManager(this);
        skinShopManager = new SkinShopManager(this);
        spawnManager = new SpawnManager(this);
        speedometrManager = new SpeedometrManager(this);
        tradeChatManager = new TradeChatManager(this);
        tuneManager = new TuneManager(this);
        valentineManager = new ValentineManager(this);
        wheelManager = new WheelManager(this);
        // Last in the order, so while it is being constructed every other manager already exists;
        // no other manager can count on it during its own construction.
        spawnMenuManager = new com.zenvolor.gui.spawnmenu.SpawnManager(this);
    }

    /**
     * The three layout getters return the layers onCreate made; before onCreate they return null.
     */
    public FrameLayout getBackUILayout() {
        return backUILayout;
    }

    public FrameLayout getFrontUILayout() {
        return frontUILayout;
    }

    public FrameLayout getAndroidUI() {
        return androidUI;
    }

    /**
     * Among the field getters, the only one that is not null before onCreate, because its field is
     * set when the object is built.
     */
    public SnapshotManager getSnapShotHelper() {
        return snapShotHelper;
    }

    /**
     * Each manager getter returns the single object onCreate built and stored; none creates one on
     * demand, so a call before onCreate returns null and every later call returns the same object.
     */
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

    public BinaryManager getBinaryManager() {
        return binaryManager;
    }

    public BoatsManager getBoatsManager() {
        return boatsManager;
    }

    public BusinessManager getBusinessManager() {
        return businessManager;
    }

    public ButtonPanelManager getButtonPanelManager() {
        return buttonPanelManager;
    }

    public CaseRouletteManager getCaseRouletteManager() {
        return caseRouletteManager;
    }

    public ChatManager getChatManager() {
        return chatManager;
    }

    public ContainerManager getContainerManager() {
        return containerManager;
    }

    public ContainerPrizeManager getContainerPrizeManager() {
        return containerPrizeManager;
    }

    public CraftManager getCraftManager() {
        return craftManager;
    }

    public DailyBonusManager getDailyBonusManager() {
        return dailyBonusManager;
    }

    public DbdProgressManager getDbdProgressManager() {
        return dbdProgressManager;
    }

    /**
     * Built without the activity, but like the managers it is null until onCreate.
     */
    public DialogHudSettings getDialogHudSettings() {
        return dialogHudSettings;
    }

    public DialogVoiceSettings getDialogVoiceSettings() {
        return dialogVoiceSettings;
    }

    public DiceManager getDiceManager() {
        return diceManager;
    }

    public DonateManager getDonateManager() {
        return donateManager;
    }

    public E2yManager getE2yManager() {
        return e2yManager;
    }

    public EditManager getEditManager() {
        return editManager;
    }

    public EmploymentManager getEmploymentManager() {
        return employmentManager;
    }

    public FamilyManager getFamilyManager() {
        return familyManager;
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

    public InventoryManager getInventoryManager() {
        return inventoryManager;
    }

    public JackpotManager getJackpotManager() {
        return jackpotManager;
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

    public MarketManager getMarketManager() {
        return marketManager;
    }

    public NewBieManager getNewBieManager() {
        return newBieManager;
    }

    public NewChatManager getNewChatManager() {
        return newChatManager;
    }

    public NewHudManager getNewHudManager() {
        return newHudManager;
    }

    public NewLorviDorManager getNewLorviDorManager() {
        return newLorviDorManager;
    }

    public NotyManager getNotyManager() {
        return notyManager;
    }

    public ParkingManager getParkingManager() {
        return parkingManager;
    }

    public PlatesManager getPlatesManager() {
        return platesManager;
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

    public RegistrationManager getRegistrationManager() {
        return registrationManager;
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

    public RouletteManager getRouletteManager() {
        return rouletteManager;
    }

    public RoulettePlayerManager getRoulettePlayerManager() {
        return roulettePlayerManager;
    }

    public SelectorDialogManager getSelectorDialogManager() {
        return selectorDialogManager;
    }

    public SelectServerFragment getSelectServerFragment() {
        return selectServerFragment;
    }

    public ShopManager getShopManager() {
        return shopManager;
    }

    public SkinShopManager getSkinShopManager() {
        return skinShopManager;
    }

    /**
     * Returns the com.zenvolor.gui.spawn manager; the spawnmenu one comes from
     * getSpawnMenuManager.
     */
    public SpawnManager getSpawnManager() {
        return spawnManager;
    }

    public SpeedometrManager getSpeedometrManager() {
        return speedometrManager;
    }

    public TradeChatManager getTradeChatManager() {
        return tradeChatManager;
    }

    public TuneManager getTuneManager() {
        return tuneManager;
    }

    public ValentineManager getValentineManager() {
        return valentineManager;
    }

    public WheelManager getWheelManager() {
        return wheelManager;
    }

    public com.zenvolor.gui.spawnmenu.SpawnManager getSpawnMenuManager() {
        return spawnMenuManager;
    }

    /** The tuning screen's vinyl pictures, from the content server (filled when it answers). */
    public ArrayList<ImageConfig> getTuningVinyls() {
        // Goes to the ItemRepository singleton on every call and keeps nothing in this activity,
        // so it does not depend on onCreate and returns whatever list the repository holds at the
        // moment of the call.
        return ItemRepository.getInstance().getVTuneVinyls();
    }

    /** The tuning screen's donate neon pictures, from the content server (filled when it answers). */
    public ArrayList<ImageConfig> getTuningNeonDonate() {
        // Goes to the repository on each call in the same way, for the donate neon list.
        return ItemRepository.getInstance().getVTuneDonateNeon();
    }

    /** The engine hands a requested snapshot's RGBA pixels back here, from its own thread. */
    public void deliverSnapshot(int id, byte[] rgba, int width, int height) {
        // runOnUiThread queues the delivery on the main thread, or runs it at once if already
        // there, so SnapshotManager and the views it feeds are touched from this path only on the
        // UI thread.
        runOnUiThread(() -> snapShotHelper.deliverSnapshot(id, rgba, width, height));
    }

    /**
     * A native call: like every method below without a body, it is bound through JNI to the
     * libraries GTASA loads in its static block, and it throws UnsatisfiedLinkError if they are
     * not loaded. It returns no picture; the pixels arrive later through deliverSnapshot.
     */
    public native void requestSnapShot(int type, int requestId, int model, int color1, int color2, float rotX, float rotY, float rotZ, float zoom, int width, int height, boolean rotate);

    /** true when an Android full screen closes, false when one opens */
    public native void offViewInterface(boolean enable);

    /**
     * Returns nothing, so the Java side cannot tell from the call whether the engine acted on it.
     */
    public native void showTrading(boolean show);

    public native int getKeyboard();

    /**
     * Gives the colour as a String, while setNativeHudElementColor takes four separate ints, so
     * reading and writing a colour use different forms.
     */
    public native String getHudElementColor(int element);

    /**
     * The channels go alpha, red, green, blue in that order; a swap still compiles because all
     * four are int.
     */
    public native void setNativeHudElementColor(int element, int a, int r, int g, int b);

    /**
     * Position and scale come back as int arrays whose length and order the engine decides; their
     * setters take x and y as two separate ints.
     */
    public native int[] getNativeHudElementPosition(int element);

    public native int[] getNativeHudElementScale(int element);

    public native void setNativeHudElementPosition(int element, int x, int y);

    public native void setNativeHudElementScale(int element, int x, int y);

    public native boolean getNativeKeyboardSettings();

    public native void setNativeKeyboardSettings(int keyboard);

    /**
     * From here down, each getNative/setNative pair reads or writes one on/off engine option; this
     * activity keeps no copy, so every read crosses into native code.
     */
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

    /**
     * Takes no arguments and returns nothing, so the engine learns only that the call was made.
     */
    public native void onSettingsWindowSave();
}
