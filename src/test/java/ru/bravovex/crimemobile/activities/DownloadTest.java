package ru.bravovex.crimemobile.activities;

import static org.junit.Assert.assertEquals;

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
import stubs.Device;

@RunWith(RobolectricTestRunner.class)
public class DownloadTest {
    private static final File INSTALLED = new File("/storage/emulated/0/CrimeRp/gta_sa.set");

    /** Runs the game install as the launcher's install dialog starts it, with game_dxt.7z as served. */
    private String install(MainActivity main, byte[] archive) throws Exception {
        Files.write(new File(Device.content().root, "game_dxt.7z").toPath(), archive);
        ShadowToast.reset();
        App.getInstance().selectedServerId = App.installScreen;
        main.openScreen(DownloadFragment.class);
        Device.runUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void theGameArchiveIsDownloadedAndUnpackedAndABrokenOneReported() throws Exception {
        File made = File.createTempFile("game", ".7z");
        try (SevenZOutputFile out = new SevenZOutputFile(made)) {
            out.putArchiveEntry(out.createArchiveEntry(new File("gta_sa.set"), "CrimeRp/gta_sa.set"));
            out.write("settings".getBytes(StandardCharsets.UTF_8));
            out.closeArchiveEntry();
        }
        INSTALLED.delete();
        MainActivity main = (MainActivity) Device.follow(Device.launch());
        assertEquals("Ошибка распаковки: код 2", install(main, "not an archive".getBytes(StandardCharsets.UTF_8)));
        assertEquals("Игра установлена!", install(main, Files.readAllBytes(made.toPath())));
        assertEquals("settings", new String(Files.readAllBytes(INSTALLED.toPath()), StandardCharsets.UTF_8));
    }
}
