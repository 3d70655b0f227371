/*
 * Stand-in for the 7-Zip library's Java entry point (its native library is not served): runs the one
 * command the app builds, "7z x '<archive>' '-o<dir>' -aoa", with Apache Commons Compress, for .7z
 * and .zip archives. Returns 7-Zip's exit codes: 0 done, 2 fatal error, 7 bad command line.
 */
package com.hzy.libp7zip;

import org.apache.commons.compress.archivers.ArchiveEntry;
import org.apache.commons.compress.archivers.sevenz.SevenZArchiveEntry;
import org.apache.commons.compress.archivers.sevenz.SevenZFile;
import org.apache.commons.compress.archivers.zip.ZipArchiveEntry;
import org.apache.commons.compress.archivers.zip.ZipFile;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class P7ZipApi {
    private static final Pattern EXTRACT = Pattern.compile("7z x '([^']+)' '-o([^']*)' -aoa");

    public static int executeCommand(String command) {
        Matcher m = EXTRACT.matcher(command);
        if (!m.matches()) return 7;
        File archive = new File(m.group(1)), outDir = new File(m.group(2));
        try {
            // The format is chosen by the .zip name alone, and every other name is read as 7z,
            // whereas 7-Zip also recognizes an archive by its signature.
            if (archive.getName().endsWith(".zip")) {
                try (ZipFile zip = new ZipFile(archive)) {
                    for (Enumeration<ZipArchiveEntry> e = zip.getEntries(); e.hasMoreElements(); ) {
                        ZipArchiveEntry entry = e.nextElement();
                        try (InputStream in = zip.getInputStream(entry)) {
                            write(outDir, entry, in);
                        }
                    }
                }
            } else {
                try (SevenZFile sevenZ = new SevenZFile(archive)) {
                    for (SevenZArchiveEntry entry; (entry = sevenZ.getNextEntry()) != null; ) {
                        write(outDir, entry, sevenZ.getInputStream(entry));
                    }
                }
            }
            return 0;
        } catch (IOException e) {
            return 2;
        }
    }

    private static void write(File outDir, ArchiveEntry entry, InputStream in) throws IOException {
        File target = new File(outDir, entry.getName());
        if (entry.isDirectory()) {
            target.mkdirs();
            return;
        }
        target.getParentFile().mkdirs();
        // Only the bytes are written; unlike 7-Zip, entry modification times are not restored.
        try (OutputStream out = new FileOutputStream(target)) {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
        }
    }
}
