/*
 * Robolectric tests that drive the launcher's game install and cache and client reinstall flows.
 * Each test first places files under the content server's root, then checks the files unpacked
 * under /storage/emulated/0/CrimeRp, the toasts, or the install intent. sevenZip builds one-entry
 * archives, read loads a result back as text, and install replays the install dialog's steps on an
 * open MainActivity. Broken archives are served as plain text, and the tests expect them to be
 * reported with unpack code 2.
 */
package ru.bravovex.crimemobile.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import org.apache.commons.compress.archivers.sevenz.SevenZOutputFile;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import app.download.DownloadFragment;
import ru.bravovex.crimemobile.App;
import ru.bravovex.crimemobile.R;
import stubs.Device;

@RunWith(RobolectricTestRunner.class)
public class DownloadTest {
    /**
     * Where the archive entry "CrimeRp/gta_sa.set" lands once unpacked; the first test deletes it
     * beforehand, so the later read proves this install wrote it.
     */
    private static final File INSTALLED = new File("/storage/emulated/0/CrimeRp/gta_sa.set");

    /**
     * Builds a temporary 7z archive holding one entry named entry with text as its UTF-8 content;
     * a slash in entry makes folders when unpacked.
     */
    private static File sevenZip(String entry, String text) throws Exception {
        File made = File.createTempFile("archive", ".7z");
        try (SevenZOutputFile out = new SevenZOutputFile(made)) {
            out.putArchiveEntry(out.createArchiveEntry(new File(entry), entry));
            out.write(text.getBytes(StandardCharsets.UTF_8));
            out.closeArchiveEntry();
        }
        return made;
    }

    private static String read(String path) throws Exception {
        return new String(Files.readAllBytes(new File(path).toPath()), StandardCharsets.UTF_8);
    }

    /** Runs the game install as the launcher's install dialog starts it, with game_dxt.7z as served. */
    private String install(MainActivity main, byte[] archive) throws Exception {
        // Overwrites the game archive the content server hands out, so each call installs exactly
        // the bytes given.
        Files.write(new File(Device.content().root, "game_dxt.7z").toPath(), archive);
        // Cleared so a toast from an earlier install in the same test is not taken as this call's
        // result.
        ShadowToast.reset();
        // Set before the screen opens, as the install dialog does.
        App.getInstance().downloadType = App.installScreen;
        main.openScreen(DownloadFragment.class);
        // Any toast, success or error, marks the end of the install.
        Device.runUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void theGameArchiveIsDownloadedAndUnpackedAndABrokenOneReported() throws Exception {
        File made = sevenZip("CrimeRp/gta_sa.set", "settings");
        INSTALLED.delete();
        MainActivity main = (MainActivity) Device.follow(Device.launch());
        // The same MainActivity installs twice: the text payload must fail with code 2, and the
        // real archive must still install afterwards.
        assertEquals("Ошибка распаковки: код 2", install(main, "not an archive".getBytes(StandardCharsets.UTF_8)));
        assertEquals("Игра установлена!", install(main, Files.readAllBytes(made.toPath())));
        assertEquals("settings", read(INSTALLED.getPath()));
    }

    @Test
    public void reinstallingTheCacheFetchesAndUnpacksEachFileOfTheDevicesSetAndReportsABrokenOne() throws Exception {
        MainActivity main = (MainActivity) Device.follow(Device.launch());
        // The folder tree under files mirrors the paths the download requests, built per file
        // below.
        File files = new File(Device.content().root, "files");
        for (MainActivity.GameFile file : main.gameFiles) {
            // the device's set, served under URL_GAME_FILES_PROVIDE as downloadNext asks for it
            String dir = file.folder + (file.subFolder.length() > 2 ? "/" + file.subFolder : "");
            File served = new File(files, dir + "/" + file.archive);
            // Skips archives already served and those of another texture platform; a platform of
            // -1 is served to every device.
            if (served.exists() || file.platform != -1 && file.platform != App.TEXTURE_DXT) continue;
            // Files whose folder has two characters or fewer are packed as the settings entry; the
            // rest unpack to subFolder/name.extension.
            String entry = file.folder.length() > 2 ? (file.subFolder.length() > 2 ? file.subFolder + "/" : "") + file.name + "." + file.extension : "CrimeRp/gta_sa.set";
            served.getParentFile().mkdirs();
            // cars_img.7z is served as plain text so the reinstall meets one broken archive among
            // the good ones.
            if (file.archive.equals("cars_img.7z")) Files.write(served.toPath(), "not an archive".getBytes(StandardCharsets.UTF_8));
            else Files.copy(sevenZip(entry, "repaired " + file.archive).toPath(), served.toPath());
        }
        ShadowToast.reset();
        main.findViewById(R.id.home_settings).performClick();
        // The reinstall button exists only once the settings page has been built, so the click
        // waits for it.
        Device.runUntil(() -> main.findViewById(R.id.settings_reinstall) != null);
        main.findViewById(R.id.settings_reinstall).performClick();
        // The home page showing the server list again marks the end of the reinstall.
        Device.runUntil(() -> Device.texts(main).contains("Москва"));
        assertEquals("repaired cars_dxt.7z", read("/storage/emulated/0/CrimeRp/texdb/cars/cars.dxt.dat"));
        assertEquals("repaired CrimeRp.7z", read("/storage/emulated/0/CrimeRp/gta_sa.set"));
        // a broken archive among them is reported
        assertTrue(ShadowToast.showedToast("Ошибка распаковки: код 2"));
    }

    @Test
    public void reinstallingTheClientDownloadsItAndAsksToInstallIt() throws Exception {
        // These files are created empty beforehand, so the game already counts as installed when
        // the client is reinstalled.
        for (String file : new String[] {"texdb/gta3.img", "texdb/samp/samp.txt", "texdb/txd/txd.txt", "SAMP/settings.ini"}) {
            new File("/storage/emulated/0/CrimeRp/" + file).getParentFile().mkdirs();
            new File("/storage/emulated/0/CrimeRp/" + file).createNewFile();
        }
        Files.write(new File(Device.content().root, "client.apk").toPath(), "apk".getBytes(StandardCharsets.UTF_8));
        MainActivity main = (MainActivity) Device.follow(Device.launch());
        main.findViewById(R.id.home_settings).performClick();
        Device.runUntil(() -> main.findViewById(R.id.settings_reinstall_client) != null);
        main.findViewById(R.id.settings_reinstall_client).performClick();
        Intent install = Device.waitForStart(main);
        assertEquals(Intent.ACTION_INSTALL_PACKAGE, install.getAction());
        // The expected URI is the FileProvider form of the downloaded client in the app's external
        // downloads folder.
        assertEquals("content://ru.bravovex.crimemobile.provider/external/Android/data/ru.bravovex.crimemobile/files/downloads/client.apk", install.getData().toString());
    }
}
