/*
 * Builds the settings screen panel, whose options read and write settings.ini through ini4j's
 * Wini: the nickname under client/name and the cutout flag under gui/cutout, each written only
 * when the file already exists. Reinstall actions either delete the cache directory and mark
 * files, or set a client reinstall mode, and then hand over to DownloadFragment. warnNoView
 * inflates the layout hidden, fills settingsViews and calls bindListeners; showAnimator and
 * hideAnimator slide the inner layout by the display height while fading the panel. A keyboard
 * submit of the nickname sets suppressWatcher, which stops save-on-typing until the next
 * warnNoView.
 */
package app.download;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Point;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Display;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewPropertyAnimator;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.base.FadePanel;
import app.base.LoggingActivity;

import app.ui.DialogFactory;

import org.ini4j.Wini;

import java.io.File;
import java.io.IOException;

import ru.bravovex.crimemobile.App;
import ru.bravovex.crimemobile.R;
import ru.bravovex.crimemobile.activities.MainActivity;

public class SettingsPage extends FadePanel {

    /**
     * Holder for the views looked up in warnNoView, including a copy of the bottom tab bar found
     * by the same ids the home page uses.
     */
    public static class SettingsViews {
        ConstraintLayout layout = null;
        TextView headName = null;
        TextView headTitle = null;
        EditText nickEdit = null;
        ImageView reinstallIcon = null;
        ImageView reinstallClientIcon = null;
        SwitchCompat notySwitch = null;
        SwitchCompat cutoutSwitch = null;
        TextView resetButton = null;
        TextView policyButton = null;
        FrameLayout playButton = null;
        ImageView playIcon = null;
        TextView playLabel = null;
        FrameLayout settingsButton = null;
        ImageView settingsIcon = null;
        TextView settingsLabel = null;
        FrameLayout donateButton = null;
        ImageView donateIcon = null;
        TextView donateLabel = null;
    }
    /**
     * Used only by the animators, which drop every pending message on it before starting.
     */
    private final Handler uiHandler = new Handler(Looper.getMainLooper());
    /**
     * Set to true by onNickSubmit and back to false only in warnNoView; while it is true, the
     * TextWatcher does not save typed text.
     */
    private boolean suppressWatcher = false;

    public SettingsPage(MainActivity mainActivity) {
        super(mainActivity);
    }

    public SettingsViews settingsViews = null;

    /**
     * Deletes the cache directory if it exists, then marks game files for download and switches to
     * DownloadFragment. A failed deletion only logs and shows an error dialog; the marking and the
     * screen switch still run afterwards.
     */
    private void onReinstallClick(View v) {
        v.startAnimation(AnimationUtils.loadAnimation(MainActivity.getInstance(), R.anim.btn_click));
        LoggingActivity.writeLog(MainActivity.getInstance(), 'i', "запущена переустановка кэша");
        File file = new File("/storage/emulated/0/CrimeRp/");
        if (file.exists()) {
            Runtime runtime = Runtime.getRuntime();
            try {
                // waitFor blocks until rm has finished, so the flags and screen switch below run
                // only after the deletion. A non-zero exit status is reported like a failure to
                // start the process.
                Process process = runtime.exec("rm -r /storage/emulated/0/CrimeRp/");
                int exitCode = process.waitFor();
                if (exitCode != 0) {
                    throw new IOException("rm exit code " + exitCode);
                }
            } catch (IOException | InterruptedException e) {
                // Catching InterruptedException clears the thread's interrupt flag, so it is set
                // again here.
                if (e instanceof InterruptedException) Thread.currentThread().interrupt();
                LoggingActivity.writeLog(MainActivity.getInstance(), 'e', "Ошибка: "+e.getMessage());
                DialogFactory.error(MainActivity.getInstance(), "Ошибка удаления файлов").show();
            }
        }
        // fileBad is indexed in parallel with gameFiles. Entries whose platform is -1 or equals
        // getCounter() are marked for download again. downloadType becomes REINSTALL_CACHE
        // only if at least one entry matches.
        for(int i = 0; i < MainActivity.getInstance().gameFiles.length; i++) {
            // Example: gameFiles platforms {-1, 2, 3} with getCounter() equal to 2 set fileBad[0]
            // and fileBad[1], while fileBad[2] keeps whatever value it had, because nothing here
            // sets an entry to false. fileBad must be at least as long as gameFiles.
            if (MainActivity.getInstance().gameFiles[i].platform == -1 || MainActivity.getInstance().gameFiles[i].platform == App.getInstance().getCounter()) {
                MainActivity.getInstance().fileBad[i] = true;
                App.getInstance().downloadType = App.REINSTALL_CACHE;
            }
        }
        // startScreens gets this page's class before DownloadFragment is opened, which is the
        // reverse of the order the tab buttons use.
        activity.startScreens(SettingsPage.class);
        MainActivity.getInstance().openScreen(DownloadFragment.class);
    }

    /**
     * Starts a client reinstall only when LoggingActivity.hasTextureFiles() is true; otherwise
     * only an error dialog appears and downloadType is left unchanged.
     */
    private void onRestartClick(View v) {
        if (LoggingActivity.hasTextureFiles()) {
            v.startAnimation(AnimationUtils.loadAnimation(MainActivity.getInstance(), R.anim.btn_click));
            App.getInstance().downloadType = App.REINSTALL_CLIENT;
            activity.startScreens(SettingsPage.class);
            MainActivity.getInstance().openScreen(DownloadFragment.class);
            LoggingActivity.writeLog(MainActivity.getInstance(), 'i', "Запущена переустановка клиента!!!");
        } else {
            DialogFactory.error(MainActivity.getInstance(), "У вас не установлена игра!").show();
        }
    }

    /**
     * Accepts the keyboard's Search or Done action, or an Enter key-down. event can be null for
     * plain editor actions, hence the check. Always returns false, so the action is not reported
     * as consumed.
     */
    private boolean onNickSubmit(TextView v, int actionId, KeyEvent event){
        if ((actionId == EditorInfo.IME_ACTION_SEARCH) ||
                (actionId == EditorInfo.IME_ACTION_DONE) ||
                ((event != null) && (event.getAction() == KeyEvent.ACTION_DOWN) &&
                        (event.getKeyCode() == KeyEvent.KEYCODE_ENTER))) {
            if(settingsViews != null) {
                String nick = settingsViews.nickEdit.getText().toString();
                // setText with the same text still fires the TextWatcher, and it does so before
                // suppressWatcher is set below, so on the first submit the watcher can write the
                // name as well.
                settingsViews.nickEdit.setText(nick);

                // From here on, typing no longer saves automatically; only another submit saves
                // the name, until warnNoView resets the flag.
                suppressWatcher = true;

                try {
                    File file = new File("/storage/emulated/0/CrimeRp/SAMP/settings.ini");
                    // The file is never created here. If it is missing, only an error dialog
                    // appears, and an IOException is only logged, with no dialog.
                    if (file.exists()) {
                        Wini iniFile = new Wini(new File("/storage/emulated/0/CrimeRp/SAMP/settings.ini"));
                        iniFile.put("client", "name", nick);
                        iniFile.store();
                        DialogFactory.success(MainActivity.getInstance(), "Ваш новый никнейм успешно сохранен!", 1).show();
                        MainActivity.getInstance().setPendingName(nick);
                        // The keyboard is hidden only when the activity has a focused view,
                        // because that view's window token is needed.
                        if(MainActivity.getInstance().getCurrentFocus() != null) {
                            InputMethodManager imm = (InputMethodManager) MainActivity.getInstance().getSystemService(Context.INPUT_METHOD_SERVICE);
                            imm.hideSoftInputFromWindow(MainActivity.getInstance().getCurrentFocus().getWindowToken(), 0);
                        }
                    }else{
                        DialogFactory.error(MainActivity.getInstance(), "Ошибка!", Toast.LENGTH_LONG).show();
                    }
                } catch (IOException e) {
                    LoggingActivity.writeLog(MainActivity.getInstance(), 'e', "Ошибка WriteNick: "+e.getMessage());
                }
            }
        }
        return false;
    }

    /**
     * Same styling as the home page's tab bar, but here only the tab 1 branch attaches listeners:
     * Play opens HomePage and Donate opens DonateDialog, each followed by
     * startScreens(SettingsPage.class). settingsButton gets no listener in this class.
     */
    private void highlightTab(int tab) {
        if (settingsViews == null) return;

        if(tab == 0) {
            // Play активен
            settingsViews.playIcon.setImageResource(R.drawable.ic_launcher_play_active);
            settingsViews.playLabel.setTextColor(Color.parseColor("#FFFFB800"));

            settingsViews.settingsIcon.setImageResource(R.drawable.ic_launcher_settings);
            settingsViews.settingsLabel.setTextColor(Color.parseColor("#FFFFFFFF"));

            settingsViews.donateIcon.setImageResource(R.drawable.ic_launcher_donate);
            settingsViews.donateLabel.setTextColor(Color.parseColor("#FFFFFFFF"));
        } else if(tab == 1){
            // Settings активен
            settingsViews.playIcon.setImageResource(R.drawable.ic_launcher_play);
            settingsViews.playLabel.setTextColor(Color.parseColor("#FFFFFFFF"));

            settingsViews.settingsIcon.setImageResource(R.drawable.ic_launcher_settings_active);
            settingsViews.settingsLabel.setTextColor(Color.parseColor("#FFFFB800"));

            settingsViews.donateIcon.setImageResource(R.drawable.ic_launcher_donate);
            settingsViews.donateLabel.setTextColor(Color.parseColor("#FFFFFFFF"));

            settingsViews.playButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    v.startAnimation(AnimationUtils.loadAnimation(MainActivity.getInstance(), R.anim.btn_click));
                    MainActivity.getInstance().openScreen(HomePage.class);
                    activity.startScreens(SettingsPage.class);
                }
            });

            settingsViews.donateButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    v.startAnimation(AnimationUtils.loadAnimation(MainActivity.getInstance(), R.anim.btn_click));
                    MainActivity.getInstance().openScreen(DonateDialog.class);
                    activity.startScreens(SettingsPage.class);
                }
            });
        } else if(tab == 2){
            // Donate активен
            settingsViews.playIcon.setImageResource(R.drawable.ic_launcher_play);
            settingsViews.playLabel.setTextColor(Color.parseColor("#FFFFFFFF"));

            settingsViews.settingsIcon.setImageResource(R.drawable.ic_launcher_settings);
            settingsViews.settingsLabel.setTextColor(Color.parseColor("#FFFFFFFF"));

            settingsViews.donateIcon.setImageResource(R.drawable.ic_launcher_donate_active);
            settingsViews.donateLabel.setTextColor(Color.parseColor("#FFFFB800"));

        }
    }

    @Override
    public void warnNoView() {
        // Returns at once when the panel is already attached, so settingsViews and its listeners
        // are built only once per attach.
        if (isViewAttached()) return;

        settingsViews = new SettingsViews();
        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        view = (ViewGroup) inflater.inflate(R.layout.fragment_settings, null);
        activity.getUiLayout().addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) view.getLayoutParams();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
        view.setLayoutParams(lp);

        View v = view;
        settingsViews.layout = v.findViewById(R.id.settings_layout);
        settingsViews.headName = v.findViewById(R.id.setting_head_name);
        settingsViews.headName.setText(App.getInstance().gameName);
        settingsViews.headTitle = v.findViewById(R.id.settings_head);
        settingsViews.nickEdit = v.findViewById(R.id.settings_edit_text);
        settingsViews.reinstallIcon = v.findViewById(R.id.settings_reinstall);
        settingsViews.reinstallClientIcon = v.findViewById(R.id.settings_reinstall_client);

        settingsViews.playButton = v.findViewById(R.id.home_play);
        settingsViews.playIcon = v.findViewById(R.id.home_play_image);
        settingsViews.playLabel = v.findViewById(R.id.home_play_text);
        settingsViews.settingsButton = v.findViewById(R.id.home_settings);
        settingsViews.settingsIcon = v.findViewById(R.id.home_settings_image);
        settingsViews.settingsLabel = v.findViewById(R.id.home_settings_text);
        settingsViews.donateButton = v.findViewById(R.id.home_donate);
        settingsViews.donateIcon = v.findViewById(R.id.home_donate_image);
        settingsViews.donateLabel = v.findViewById(R.id.home_donate_text);

        settingsViews.notySwitch = v.findViewById(R.id.switch_settings_noty);
        settingsViews.cutoutSwitch = v.findViewById(R.id.switch_settings_cutout);

        // A missing file, a missing or non-numeric value, or 0 leaves the switch off; 1 or more
        // turns it on, so a stored 2 also shows as checked.
        if(getCutout() < 1) {
            settingsViews.cutoutSwitch.setChecked(false);
        }else{
            settingsViews.cutoutSwitch.setChecked(true);
        }

        // Attached after the initial setChecked, so loading the stored value does not write it
        // back to the file.
        settingsViews.cutoutSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
               // setChecked with the value the switch already has does not fire listeners again,
               // so this line causes no recursion.
               settingsViews.cutoutSwitch.setChecked(isChecked);
               setCutout((isChecked ? 1 : 0));

            }
        });
        settingsViews.resetButton = v.findViewById(R.id.setting_reset);
        settingsViews.resetButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                view.startAnimation(AnimationUtils.loadAnimation(MainActivity.getInstance(), R.anim.btn_click));
                // If the switch was on, unchecking it runs the listener, which already writes 0;
                // the explicit setCutout(0) also covers the case where the switch was already off.
                settingsViews.cutoutSwitch.setChecked(false);
                setCutout(0);
            }
        });

        settingsViews.policyButton = v.findViewById(R.id.setting_private_policy);
        settingsViews.policyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                view.startAnimation(AnimationUtils.loadAnimation(MainActivity.getInstance(), R.anim.btn_click));
                // Opens the policy page with an ACTION_VIEW intent and leaves the choice of app to
                // the system.
                MainActivity.getInstance().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://community.example/policy")));
            }
        });

        // Reset before bindListeners so a rebuilt panel saves typed nicknames again.
        suppressWatcher = false;
        bindListeners();

        // Must follow the tab view lookups, because highlightTab dereferences those views and the
        // Play and Donate listeners are attached only there.
        highlightTab(1);

        // Built hidden; showAnimator makes it visible when it fades in.
        view.setVisibility(View.GONE);
    }

    @Override
    public void removeView() {
        // Cleared so that highlightTab, onNickSubmit, bindListeners and the animators skip their
        // view work after removal.
        settingsViews = null;
        super.removeView();
    }

    /**
     * Slides the inner layout down by the display height, for example from 0 to 1920 on a display
     * 1920 pixels tall. It returns a 150 ms fade of the whole view from alpha 1 to 0 for the
     * caller to run, after making the view VISIBLE so the fade can be seen.
     */
    @Override
    public ViewPropertyAnimator hideAnimator() {
        uiHandler.removeCallbacksAndMessages(null);
        WindowManager wm = activity.getWindowManager();
        Display display = wm.getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        if (settingsViews != null) {
            settingsViews.layout.clearAnimation();
            settingsViews.layout.setTranslationY(0f);
            settingsViews.layout.animate().setDuration(150).translationY(size.y).start();
        }
        view.clearAnimation();
        view.setAlpha(1f);
        view.setVisibility(View.VISIBLE);
        return view.animate().alpha(0f).setDuration(150);
    }

    /**
     * Reverse of hideAnimator: the layout starts one display height below its place and slides up
     * to 0, while the view fades from 0 to 1 over 150 ms.
     */
    @Override
    public ViewPropertyAnimator showAnimator() {
        uiHandler.removeCallbacksAndMessages(null);
        WindowManager wm = activity.getWindowManager();
        Display display = wm.getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        if (settingsViews != null) {
            settingsViews.layout.clearAnimation();
            settingsViews.layout.setTranslationY(size.y);
            settingsViews.layout.animate().setDuration(150).translationY(0).start();
        }
        view.clearAnimation();
        view.setAlpha(0f);
        view.setVisibility(View.VISIBLE);
        return view.animate().alpha(1f).setDuration(150);
    }

    /**
     * Reads gui/cutout as an int. A missing file gives 0, and an absent or non-numeric value also
     * gives 0, because Integer.parseInt throws NumberFormatException for both, null included.
     * Example: "1" gives 1 and "on" gives 0.
     */
    public int getCutout(){
        int cutout = 0;
        File file = new File("/storage/emulated/0/CrimeRp/SAMP/settings.ini");
        if (!file.exists()) {
            return cutout;
        }else {
            try {
                Wini iniFile = new Wini(new File("/storage/emulated/0/CrimeRp/SAMP/settings.ini"));
                String cutoutSetting = iniFile.get("gui", "cutout");
                cutout = Integer.parseInt(cutoutSetting);
                // store() writes the file back even though nothing was changed.
                iniFile.store();
            } catch (NumberFormatException | IOException e) {
                e.printStackTrace();
            }
        }
        return cutout;
    }

    /**
     * Returns "" when the file is missing but null when reading it fails, so a caller can get
     * either one when no name is available.
     */
    public String getSavedNick(){
        File file = new File("/storage/emulated/0/CrimeRp/SAMP/settings.ini");
        if (file.exists()) {
            String nick = null;
            try {
                Wini iniFile = new Wini(new File("/storage/emulated/0/CrimeRp/SAMP/settings.ini"));
                nick = iniFile.get("client", "name");
                iniFile.store();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return nick;
        }
        return "";
    }

    /**
     * Writes gui/cutout only into an existing file; with no file the call does nothing, and I/O
     * errors are only logged.
     */
    public void setCutout(int cutout){
        try {
            File file = new File("/storage/emulated/0/CrimeRp/SAMP/settings.ini");
            if (file.exists()) {
                Wini iniFile = new Wini(new File("/storage/emulated/0/CrimeRp/SAMP/settings.ini"));
                iniFile.put("gui", "cutout", cutout);
                iniFile.store();
            }
        } catch (IOException e) {
            LoggingActivity.writeLog(MainActivity.getInstance(), 'e', "Ошибка setCutout: "+e.getMessage());
        }
    }

    public void bindListeners() {
        if (settingsViews == null) return;
        settingsViews.reinstallIcon.setOnClickListener(v -> onReinstallClick(v));
        settingsViews.reinstallClientIcon.setOnClickListener(v -> onRestartClick(v));
        // The saved nick is set before the TextWatcher is added, so loading it does not trigger an
        // autosave.
        settingsViews.nickEdit.setText(getSavedNick());
        settingsViews.nickEdit.setOnEditorActionListener((v, actionId, event) -> onNickSubmit(v, actionId, event));
        settingsViews.nickEdit.addTextChangedListener(new TextWatcher() {
            @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
            @Override public void onTextChanged(CharSequence s, int start, int before, int count) {}
            // Saves on every change, so each keystroke rewrites settings.ini. Empty text is
            // skipped, so clearing the field keeps the last saved name in the file.
            @Override public void afterTextChanged(Editable s) {
                // после подтверждения ника с клавиатуры автосохранение отключено
                if (suppressWatcher) return;
                String nick = s.toString();
                if (nick.isEmpty()) return;
                try {
                    File file = new File("/storage/emulated/0/CrimeRp/SAMP/settings.ini");
                    if (file.exists()) {
                        Wini iniFile = new Wini(new File("/storage/emulated/0/CrimeRp/SAMP/settings.ini"));
                        iniFile.put("client", "name", nick);
                        iniFile.store();
                        MainActivity.getInstance().setPendingName(nick);
                    }
                } catch (IOException e) {
                    LoggingActivity.writeLog(MainActivity.getInstance(), 'e', "Ошибка WriteNick: " + e.getMessage());
                }
            }
        });
    }

}
