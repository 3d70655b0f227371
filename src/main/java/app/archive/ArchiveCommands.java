/*
 * Builds a single command string. Both paths are wrapped in single quotes, and -o is joined to the
 * folder with no space between them.
 */
package app.archive;

/**
 * Command lines for the 7-Zip library: extract with full paths into a folder, overwriting files
 * that are already there.
 */
public class ArchiveCommands {
    public static String extractCommand(String archive, String outputDir) {
        return "7z x '" + archive + "' '-o" + outputDir + "' -aoa";
    }
}
