// Build tool, started by exec-maven-plugin at generate-sources with the JDK's source launcher:
//   java buildtool/Prepare.java <basedir>
// 1. unpacks each AAR's classes.jar (and libs/*.jar) into target/classes (test-only AARs into
//    target/test-classes), since Maven puts no AAR on a class path;
// 2. copies each AAR's res, rewritten where Debian's aapt v1 can't read it as shipped;
// 3. copies src/main/java into target/app-src, leaving out the files named in buildtool/excluded.txt
//    (or in the list given as second argument: -Dexcluded.list=<file> shows what else fails);
// 4. runs aapt: the R classes into target/generated-sources/r (comments stripped) and target/app.ap_,
//    with the assets of src/main/assets and the app's web package (src/main/web zipped into
//    mireRa/index.full.zip), put together in target/assets.
import java.io.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;
import java.util.zip.*;

/**
 * main runs the steps in a fixed order because aapt needs the res folders and package names that
 * unpacking collects.
 */
public class Prepare {
    /**
     * Set once at the start of main and read by every later step; calling a step before main
     * leaves them null.
     */
    static Path base, target;

    public static void main(String[] args) throws Exception {
        // args[0] is required; every later path is resolved from this absolute base.
        base = Paths.get(args[0]).toAbsolutePath();
        target = base.resolve("target");
        List<Path> mainAars = classpath(target.resolve("aar-main.txt"));
        // Test AARs that are also main AARs are removed, so each AAR is unpacked into one output
        // folder only; the LinkedHashSet keeps the listed order.
        Set<Path> testOnly = new LinkedHashSet<>(classpath(target.resolve("aar-test.txt")));
        testOnly.removeAll(mainAars);
        Path resRoot = target.resolve("aar-res");
        List<Path> resDirs = new ArrayList<>();
        Set<String> packages = new TreeSet<>();
        for (Path aar : mainAars) unpack(aar, target.resolve("classes"), resRoot, resDirs, packages);
        // The null res arguments make unpack skip resources, so test-only res never reaches aapt.
        for (Path aar : testOnly) unpack(aar, target.resolve("test-classes"), null, null, null);
        // A second argument replaces the default exclusion list.
        copySources(Paths.get(args.length > 1 ? args[1] : base.resolve("buildtool/excluded.txt").toString()));
        aapt(resDirs, packages);
    }

    /**
     * Reads one line of paths joined by the platform path separator, e.g. "a.aar:b.aar" on Linux
     * gives two paths; a missing or blank file gives an empty list.
     */
    static List<Path> classpath(Path file) throws IOException {
        if (!Files.exists(file)) return List.of();
        String s = Files.readString(file).trim();
        if (s.isEmpty()) return List.of();
        return Arrays.stream(s.split(File.pathSeparator)).map(Paths::get).collect(Collectors.toList());
    }

    /**
     * On a ZipInputStream this reads only to the end of the current entry, which extractJar relies
     * on.
     */
    static byte[] readAll(InputStream in) throws IOException { return in.readAllBytes(); }

    static void unpack(Path aar, Path out, Path resRoot, List<Path> resDirs, Set<String> packages) throws IOException {
        // Example: "lib.aar" gives name "lib", stamp out/.aar/lib and res folder aar-res/lib/res.
        String name = aar.getFileName().toString().replaceAll("\\.aar$", "");
        Path stamp = out.resolve(".aar").resolve(name);
        Path res = resRoot == null ? null : resRoot.resolve(name).resolve("res");
        Map<String, byte[]> resFiles = new TreeMap<>();
        String pkg = null;
        // Every entry is read on each run, because the manifest package and res files rebuild
        // resDirs and packages each time; jars are extracted only while the stamp is absent.
        try (ZipFile zip = new ZipFile(aar.toFile())) {
            for (ZipEntry e : Collections.list(zip.entries())) {
                String n = e.getName();
                if (e.isDirectory()) continue;
                if (n.equals("AndroidManifest.xml")) {
                    // Only the first package attribute counts; a manifest without one adds no
                    // package.
                    Matcher m = Pattern.compile("package=\"([^\"]+)\"").matcher(new String(readAll(zip.getInputStream(e)), StandardCharsets.UTF_8));
                    if (m.find()) pkg = m.group(1);
                } else if (n.startsWith("res/") && res != null) {
                    resFiles.put(n.substring(4), readAll(zip.getInputStream(e)));
                } else if (!Files.exists(stamp) && (n.equals("classes.jar") || (n.startsWith("libs/") && n.endsWith(".jar")))) {
                    extractJar(zip.getInputStream(e), out);
                }
            }
        }
        // The stamp is created only after the loop, so an AAR whose extraction threw is extracted
        // again on the next run.
        Files.createDirectories(stamp.getParent());
        if (!Files.exists(stamp)) Files.createFile(stamp);
        // Test-only AARs and AARs with no res entries stop here, adding no res folder and no
        // package.
        if (res == null || resFiles.isEmpty()) return;
        if (pkg != null) packages.add(pkg);
        resDirs.add(res);
        // The .done marker sits beside res; once present, the rewritten res of an earlier run is
        // reused, so a change to writeRes only shows after target/aar-res is removed.
        Path done = res.getParent().resolve(".done");
        if (Files.exists(done)) return;
        writeRes(res, resFiles);
        Files.createFile(done);
    }

    static void extractJar(InputStream jar, Path out) throws IOException {
        ZipInputStream in = new ZipInputStream(jar);
        for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
            String n = e.getName();
            // Manifests and signature files are dropped because all jars merge into one folder. An
            // entry whose path already exists is overwritten, so with duplicates the later AAR in
            // the list wins.
            if (e.isDirectory() || n.equals("META-INF/MANIFEST.MF") || n.matches("META-INF/.*\\.(SF|RSA|DSA)")) continue;
            Path p = out.resolve(n);
            Files.createDirectories(p.getParent());
            Files.write(p, readAll(in));
        }
    }

    // aapt v1 reads neither <macro>, <id name=/>, format= on android: attrs, % dimens nor android:lStar.
    static void writeRes(Path res, Map<String, byte[]> files) throws IOException {
        // Macros are gathered from all xml files first, so a reference in one file resolves to a
        // macro defined in another.
        Map<String, String> macros = new HashMap<>();
        Pattern macro = Pattern.compile("<macro\\s+name=\"([^\"]+)\"\\s*>(.*?)</macro>", Pattern.DOTALL);
        for (Map.Entry<String, byte[]> f : files.entrySet()) {
            if (!f.getKey().endsWith(".xml")) continue;
            Matcher m = macro.matcher(new String(f.getValue(), StandardCharsets.UTF_8));
            while (m.find()) macros.put(m.group(1), m.group(2).trim());
        }
        // ids gathers every @+id name used, and declared gathers names already declared as id
        // items in values files; ids is sorted so the generated file has a fixed order.
        Set<String> ids = new TreeSet<>(), declared = new HashSet<>();
        for (Map.Entry<String, byte[]> f : files.entrySet()) {
            Path p = res.resolve(f.getKey());
            Files.createDirectories(p.getParent());
            // Files that are not xml, such as images, are copied byte for byte.
            if (!f.getKey().endsWith(".xml")) { Files.write(p, f.getValue()); continue; }
            String s = new String(f.getValue(), StandardCharsets.UTF_8);
            // Macro definitions are removed from the written xml.
            s = macro.matcher(s).replaceAll("");
            // Up to five rounds run because a macro's value may name another macro: @macro/a whose
            // value is @macro/b becomes b's value in round two. Names with no definition become
            // @null.
            for (int i = 0; i < 5 && s.contains("@macro/"); i++) {
                Matcher m = Pattern.compile("@macro/([A-Za-z0-9_.]+)").matcher(s);
                StringBuilder sb = new StringBuilder();
                while (m.find()) m.appendReplacement(sb, Matcher.quoteReplacement(macros.getOrDefault(m.group(1), "@null")));
                m.appendTail(sb);
                s = sb.toString();
            }
            // Rewrites the constructs listed above: id tags become id items, format is dropped
            // from attrs that redefine android: ones in either attribute order, percent dimens
            // become fraction items, the lStar attr is renamed, and lStar attributes and style
            // items are removed.
            s = s.replaceAll("<id\\s+name=\"([^\"]+)\"\\s*/>", "<item type=\"id\" name=\"$1\"/>")
                 .replaceAll("<id\\s+name=\"([^\"]+)\"\\s*>\\s*</id>", "<item type=\"id\" name=\"$1\"/>")
                 .replaceAll("(<attr\\s+name=\"android:[^\"]+\")\\s+format=\"[^\"]*\"", "$1")
                 .replaceAll("<attr\\s+format=\"[^\"]*\"\\s+(name=\"android:[^\"]+\")", "<attr $1")
                 .replaceAll("<dimen\\s+name=\"([^\"]+)\">([^<]*%)</dimen>", "<item type=\"dimen\" format=\"fraction\" name=\"$1\">$2</item>")
                 .replaceAll("<attr\\s+name=\"android:lStar\"\\s*/>", "<attr name=\"android_lStar\" format=\"float\"/>")
                 .replaceAll("\\s+android:lStar=\"[^\"]*\"", "")
                 .replaceAll("<item\\s+name=\"android:lStar\">[^<]*</item>", "");
            Matcher m = Pattern.compile("@\\+id/([A-Za-z0-9_]+)").matcher(s);
            while (m.find()) ids.add(m.group(1));
            if (f.getKey().startsWith("values")) {
                // Matches id items with type and name in either order.
                m = Pattern.compile("<item\\s+(?:type=\"id\"\\s+name=\"([^\"]+)\"|name=\"([^\"]+)\"\\s+type=\"id\")").matcher(s);
                while (m.find()) declared.add(m.group(1) != null ? m.group(1) : m.group(2));
            }
            Files.writeString(p, s);
        }
        StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<resources>\n");
        // The generated file declares each @+id not already declared as an id item; with none left
        // it is an empty resources element.
        ids.removeAll(declared);
        for (String id : ids) sb.append("  <item type=\"id\" name=\"").append(id).append("\"/>\n");
        Files.createDirectories(res.resolve("values"));
        Files.writeString(res.resolve("values/zz_declared_ids.xml"), sb.append("</resources>\n"));
    }

    /**
     * The list must exist, since Files.readAllLines throws on a missing file.
     */
    static void copySources(Path list) throws IOException {
        Set<String> excluded = new HashSet<>();
        List<String> lines = new ArrayList<>(Files.readAllLines(list));
        // New files written for the knot of first-commit files that don't compile yet wait there too.
        for (String line : lines) {
            line = line.trim();
            // Entries are paths relative to src/main/java with forward slashes; lines that are
            // blank or start with # after trimming are skipped.
            if (!line.isEmpty() && !line.startsWith("#")) excluded.add(line);
        }
        Path src = base.resolve("src/main/java"), out = target.resolve("app-src");
        // Clearing the output first keeps files that are now excluded or deleted out of app-src.
        deleteTree(out);
        try (Stream<Path> files = Files.walk(src)) {
            for (Path p : (Iterable<Path>) files.filter(Files::isRegularFile)::iterator) {
                // Separators become forward slashes so list entries match on every platform.
                String rel = src.relativize(p).toString().replace(File.separatorChar, '/');
                if (excluded.contains(rel)) continue;
                Path q = out.resolve(rel);
                Files.createDirectories(q.getParent());
                Files.copy(p, q, StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }

    static void deleteTree(Path dir) throws IOException {
        // "a/b" sorts after "a", so in reverse order each path is deleted before its parent, and
        // every folder is empty by the time it is deleted.
        if (!Files.exists(dir)) return;
        try (Stream<Path> s = Files.walk(dir)) {
            for (Path p : s.sorted(Comparator.reverseOrder()).collect(Collectors.toList())) Files.delete(p);
        }
    }

    // src/main/assets as it is, and src/main/web zipped into mireRa/index.full.zip, each folder as
    // an entry before its files (the app's unpacker creates no parent folders).
    static Path assets() throws IOException {
        Path out = target.resolve("assets");
        deleteTree(out);
        Path src = base.resolve("src/main/assets");
        // The walk includes src itself, which copies as the empty out folder; sorted order puts
        // each folder before its contents, so every copy finds its parent.
        if (Files.isDirectory(src)) try (Stream<Path> s = Files.walk(src)) {
            for (Path p : (Iterable<Path>) s.sorted()::iterator) Files.copy(p, out.resolve(src.relativize(p).toString()));
        }
        // src/main/web is walked without a check, so the build needs that folder.
        Path web = base.resolve("src/main/web"), zip = out.resolve("mireRa/index.full.zip");
        Files.createDirectories(zip.getParent());
        try (Stream<Path> s = Files.walk(web); ZipOutputStream z = new ZipOutputStream(Files.newOutputStream(zip))) {
            // Sorting puts each folder before its files, as the comment above requires; the web
            // folder itself gets no entry.
            for (Path p : (Iterable<Path>) s.filter(p -> !p.equals(web)).sorted()::iterator) {
                String name = web.relativize(p).toString().replace(File.separatorChar, '/');
                // Folder entries end in "/", the zip marker for a directory, and carry no data.
                z.putNextEntry(new ZipEntry(Files.isDirectory(p) ? name + "/" : name));
                if (!Files.isDirectory(p)) Files.copy(p, z);
                z.closeEntry();
            }
        }
        return out;
    }

    static void aapt(List<Path> resDirs, Set<String> packages) throws Exception {
        Path gen = target.resolve("generated-sources/r");
        // Clearing first drops R classes of packages no longer listed.
        deleteTree(gen);
        Files.createDirectories(gen);
        Path extra = base.resolve("buildtool/r-packages.txt");
        // Blank lines and lines starting with # are skipped; the TreeSet drops duplicates and
        // sorts the packages.
        if (Files.exists(extra))
            for (String l : Files.readAllLines(extra)) if (!l.isBlank() && !l.startsWith("#")) packages.add(l.trim());
        // -f overwrites earlier output, -m puts R.java in package folders under -J, and
        // --auto-add-overlay lets later -S folders add resources missing from earlier ones.
        List<String> cmd = new ArrayList<>(List.of("aapt", "package", "-f", "-m", "--auto-add-overlay",
                "-M", base.resolve("src/main/AndroidManifest.xml").toString(),
                "-I", "/usr/share/android-framework-res/framework-res.apk"));
        if (Files.isDirectory(base.resolve("src/main/res"))) cmd.addAll(List.of("-S", base.resolve("src/main/res").toString()));
        for (Path r : resDirs) cmd.addAll(List.of("-S", r.toString()));
        cmd.addAll(List.of("-A", assets().toString()));
        // --extra-packages makes an R class with the same ids for each library package, joined by
        // colons.
        if (!packages.isEmpty()) cmd.addAll(List.of("--extra-packages", String.join(":", packages)));
        cmd.addAll(List.of("--max-res-version", "30", "-J", gen.toString(), "-F", target.resolve("app.ap_").toString()));
        // inheritIO sends aapt's output to the build log; a non-zero exit stops the build.
        Process p = new ProcessBuilder(cmd).inheritIO().start();
        if (p.waitFor() != 0) throw new IllegalStateException("aapt failed");
        try (Stream<Path> s = Files.walk(gen)) {
            for (Path f : (Iterable<Path>) s.filter(x -> x.toString().endsWith(".java"))::iterator) {
                // Strips block comments, whole-line // comments and blank lines from each
                // generated R source.
                String t = Files.readString(f).replaceAll("(?s)/\\*.*?\\*/", "").replaceAll("(?m)^\\s*//.*\\n", "").replaceAll("(?m)^\\s*\\n", "");
                Files.writeString(f, t);
            }
        }
    }
}
