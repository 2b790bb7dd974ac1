// Part of the backend stand-in for the app's servers (all of them): a test double, not the real
// service. Reads the static reference data shipped in stubs/backend/data/: TSV tables (first line
// the column names, '#' lines are comments) and JSON files.
package backend;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

final class Data {
    private static Path dir;

    private Data() {}

    static void init(Path dataDir) { dir = dataDir; }

    static String text(String file) {
        try {
            return Files.readString(dir.resolve(file), StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** The rows of a TSV file, each a map from column name to cell ("" for a missing cell). */
    static List<Map<String, String>> tsv(String file) {
        List<Map<String, String>> rows = new ArrayList<>();
        String[] cols = null;
        for (String line : text(file).split("\r?\n")) {
            if (line.isBlank() || line.startsWith("#")) continue;
            String[] cells = line.split("\t", -1);
            if (cols == null) { cols = cells; continue; }
            Map<String, String> row = new LinkedHashMap<>();
            for (int i = 0; i < cols.length; i++) row.put(cols[i], i < cells.length ? cells[i].trim() : "");
            rows.add(row);
        }
        return rows;
    }

    static Object json(String file) { return Json.parse(text(file)); }

    private static final Pattern IMAGE_URL =
            Pattern.compile("//[A-Za-z0-9.-]+(/[^\\s\"'<>|]*?\\.(?:png|jpe?g|gif))", Pattern.CASE_INSENSITIVE);

    /** The paths of every image URL (http, https or protocol-relative) named in any data file. */
    static Set<String> imagePaths() {
        Set<String> paths = new TreeSet<>();
        try (Stream<Path> files = Files.list(dir)) {
            for (Path p : (Iterable<Path>) files::iterator) {
                Matcher m = IMAGE_URL.matcher(text(p.getFileName().toString()));
                while (m.find()) paths.add(m.group(1));
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return paths;
    }
}
