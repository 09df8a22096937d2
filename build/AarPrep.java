// Build step run by Maven (exec-maven-plugin) in generate-sources, as a JDK single-file program.
// 1. Unpacks classes.jar (+ libs/*.jar) of every resolved AAR into target/classes (test-only AARs into
//    target/test-classes), since Maven has no class path handling for the aar type.
// 2. Unpacks each AAR's res/, rewriting what Debian's aapt v1 cannot compile, runs aapt once over the app's
//    res and all library res, and writes R for the app and one R per library package (nested classes that
//    extend the app's R, so library code reads the apk's ids).
// 3. Writes Robolectric's test_config.properties.
import java.io.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;
import java.util.zip.*;

/**
 * All state is static and filled by main. opt holds the command-line options; frameworkAttrs is
 * read by the XML rewrites.
 */
public class AarPrep {
    /**
     * Filled from "--key value" pairs, keyed without the two leading characters. If a key is
     * repeated, the later value wins.
     */
    static Map<String, String> opt = new HashMap<>();
    /**
     * Names found as android:attr/<name> in the framework's aapt dump. It is filled only when the
     * AARs changed, which is also the only time forAapt1 runs.
     */
    static Set<String> frameworkAttrs = new HashSet<>();
    /**
     * Resource folders qualified -vN with N above this are skipped by tooNew.
     */
    static final int MAX_API = 29;
    /**
     * Group 1 is the macro name and group 2 its body. The body may not contain a nested tag.
     */
    static final Pattern MACRO = Pattern.compile("<macro name=\"([^\"]+)\">([^<]*)</macro>");

    public static void main(String[] args) throws Exception {
        // Arguments are read in pairs. A trailing odd argument is ignored.
        for (int i = 0; i + 1 < args.length; i += 2) opt.put(args[i].substring(2), args[i + 1]);
        Path work = Paths.get(opt.get("work"));
        Files.createDirectories(work);
        List<String> main = readList(opt.get("main-list"));
        // Copied into a mutable list so that every AAR also on the main list can be removed. Such
        // an AAR is then unpacked once, into classes.
        List<String> test = new ArrayList<>(readList(opt.get("test-list")));
        test.removeAll(main);

        // Holds both AAR lists in order plus this program's own source. A change to either the AAR
        // set or this script forces a fresh extraction.
        String stampText = String.join("\n", main) + "\n--\n" + String.join("\n", test) + "\n--\n"
                + new String(Files.readAllBytes(Paths.get(opt.get("self"))), StandardCharsets.UTF_8);
        Path stamp = work.resolve("aars.stamp");
        Path classesMark = Paths.get(opt.get("classes"), ".aar-classes");
        // A missing marker in the classes directory also counts as changed, so cleaned classes get
        // unpacked again even if the stamp survived.
        boolean aarsChanged = !Files.exists(stamp) || !new String(Files.readAllBytes(stamp), StandardCharsets.UTF_8).equals(stampText)
                || !Files.exists(classesMark);
        List<Path> libRes = new ArrayList<>();
        Map<Path, String> libPackages = new LinkedHashMap<>();
        if (aarsChanged) {
            // Clears the old unpacked res first, so res from dropped AARs never reaches aapt. The
            // framework attrs must be loaded before unpack rewrites any XML.
            deleteTree(work.resolve("res"));
            loadFrameworkAttrs();
        }
        // n counts every AAR, extracted or not, so the same list order gives the same directory
        // names. The stamp pins that order.
        int n = 0;
        for (String aar : concat(main, test)) {
            boolean isTest = !main.contains(aar);
            // Example: the fifth AAR, appcompat-1.2.0.aar, maps to res/004-appcompat-1.2.0. The
            // index keeps two AARs with the same file name apart.
            Path resDir = work.resolve("res").resolve(String.format("%03d-", n++) + Paths.get(aar).getFileName().toString().replace(".aar", ""));
            // When nothing changed, unpack only reads the manifest package. The res directories
            // from the last extraction are reused.
            String pkg = unpack(aar, aarsChanged, Paths.get(opt.get(isTest ? "test-classes" : "classes")), resDir);
            // An AAR without res files leaves no directory and adds no -S to aapt.
            if (Files.isDirectory(resDir)) libRes.add(resDir);
            // AARs without a manifest package get no R class of their own.
            if (pkg != null) libPackages.put(resDir, pkg);
        }
        // Stamp and marker are written only after every unpack succeeded. A failed run leaves the
        // old stamp, so the next run extracts again.
        if (aarsChanged) {
            Files.write(stamp, stampText.getBytes(StandardCharsets.UTF_8));
            Files.createDirectories(classesMark.getParent());
            Files.write(classesMark, new byte[0]);
        }
        // The TreeSet drops duplicate packages, so a package shared by two AARs gets one R.
        runAapt(libRes, new TreeSet<>(libPackages.values()), aarsChanged);
        writeTestConfig();
    }

    static <T> List<T> concat(List<T> a, List<T> b) { List<T> r = new ArrayList<>(a); r.addAll(b); return r; }

    /**
     * Splits on the platform path separator, keeps only .aar entries and drops repeats, keeping
     * first positions. A missing or blank file gives an empty list.
     */
    static List<String> readList(String file) throws IOException {
        Path p = Paths.get(file);
        if (!Files.exists(p)) return new ArrayList<>();
        String s = new String(Files.readAllBytes(p), StandardCharsets.UTF_8).trim();
        if (s.isEmpty()) return new ArrayList<>();
        return Arrays.stream(s.split(File.pathSeparator)).filter(x -> x.endsWith(".aar")).distinct().collect(Collectors.toList());
    }

    /** Unpacks one AAR; returns the package of its manifest. */
    static String unpack(String aar, boolean extract, Path classesOut, Path resOut) throws IOException {
        // Stays null when the AAR has no manifest or the manifest has no package attribute.
        String pkg = null;
        try (ZipFile zip = new ZipFile(aar)) {
            ZipEntry man = zip.getEntry("AndroidManifest.xml");
            if (man != null) {
                // Takes the first package="..." found anywhere in the manifest text.
                Matcher m = Pattern.compile("package=\"([^\"]+)\"").matcher(read(zip, man));
                if (m.find()) pkg = m.group(1);
            }
            if (!extract) return pkg;
            // aapt2-only <macro>s are defined in values files and used in any resource file
            Map<String, String> macros = new HashMap<>();
            // The first pass collects macros from every values XML so the second pass can expand
            // them in any file, whatever the entry order. A repeated name keeps the last body
            // read.
            for (Enumeration<? extends ZipEntry> e = zip.entries(); e.hasMoreElements(); ) {
                ZipEntry ze = e.nextElement();
                if (ze.getName().startsWith("res/values") && ze.getName().endsWith(".xml")) {
                    Matcher m = MACRO.matcher(read(zip, ze));
                    while (m.find()) macros.put(m.group(1), m.group(2).trim());
                }
            }
            for (Enumeration<? extends ZipEntry> e = zip.entries(); e.hasMoreElements(); ) {
                ZipEntry ze = e.nextElement();
                String name = ze.getName();
                if (ze.isDirectory()) continue;
                // Every jar entry is written into classesOut. Later AARs replace same-named
                // classes from earlier ones. Entries whose name contains ".." are skipped.
                if (name.equals("classes.jar") || (name.startsWith("libs/") && name.endsWith(".jar"))) {
                    try (ZipInputStream jar = new ZipInputStream(zip.getInputStream(ze))) {
                        for (ZipEntry je; (je = jar.getNextEntry()) != null; ) {
                            if (je.isDirectory() || je.getName().contains("..")) continue;
                            Path out = classesOut.resolve(je.getName());
                            Files.createDirectories(out.getParent());
                            // Reads the current entry from the jar stream up to its end and leaves
                            // the stream open for getNextEntry.
                            Files.copy(jar, out, StandardCopyOption.REPLACE_EXISTING);
                        }
                    }
                } else if (name.startsWith("res/") && !name.contains("..")) {
                    String[] parts = name.split("/");
                    if (parts.length != 3 || tooNew(parts[1])) continue;
                    Path out = resOut.resolve(parts[1]).resolve(parts[2]);
                    Files.createDirectories(out.getParent());
                    // Every XML goes through forAapt1, values mode when the folder starts with
                    // "values". Any other file is copied byte for byte.
                    if (name.endsWith(".xml")) {
                        String text = forAapt1(read(zip, ze), parts[1].startsWith("values"), macros);
                        Files.write(out, text.getBytes(StandardCharsets.UTF_8));
                    } else {
                        try (InputStream in = zip.getInputStream(ze)) { Files.copy(in, out, StandardCopyOption.REPLACE_EXISTING); }
                    }
                }
            }
        }
        return pkg;
    }

    static boolean tooNew(String folder) {
        // Example: drawable-v31 gives 31 > 29, true; layout-sw600dp-v13 gives false; values-night
        // does not match, false.
        Matcher m = Pattern.compile("-v(\\d+)(-|$)").matcher(folder);
        return m.find() && Integer.parseInt(m.group(1)) > MAX_API;
    }

    static String read(ZipFile zip, ZipEntry e) throws IOException {
        try (InputStream in = zip.getInputStream(e)) { return new String(in.readAllBytes(), StandardCharsets.UTF_8); }
    }

    static void loadFrameworkAttrs() throws Exception {
        // stderr is merged into stdout and the whole output is read before waitFor, so the dump
        // cannot stall on a full pipe.
        Process p = new ProcessBuilder("aapt", "dump", "resources", opt.get("framework")).redirectErrorStream(true).start();
        Matcher m = Pattern.compile("android:attr/(\\w+)").matcher(new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8));
        while (m.find()) frameworkAttrs.add(m.group(1));
        p.waitFor();
    }

    /** Rewrites what aapt v1 (Android 10) rejects in newer library resources. */
    static String forAapt1(String xml, boolean values, Map<String, String> macros) {
        // Removes macro definitions together with their leading whitespace. Each @macro/name use
        // is then replaced by its collected body; an unknown name is left as written.
        xml = xml.replaceAll("\\s*<macro name=\"[^\"]+\">[^<]*</macro>", "");
        StringBuffer expanded = new StringBuffer();
        Matcher use = Pattern.compile("@macro/(\\w+)").matcher(xml);
        while (use.find()) use.appendReplacement(expanded, Matcher.quoteReplacement(macros.getOrDefault(use.group(1), use.group())));
        use.appendTail(expanded);
        xml = expanded.toString();
        if (values) {
            // Both the self-closing and the empty-element form of <id> become a generic id item.
            xml = xml.replaceAll("<id\\s+name=\"([^\"]+)\"\\s*/>", "<item type=\"id\" name=\"$1\"/>");
            xml = xml.replaceAll("<id\\s+name=\"([^\"]+)\"\\s*>\\s*</id>", "<item type=\"id\" name=\"$1\"/>");
            // Matches only values ending in % or %p. Example: <dimen name="a">50%</dimen> becomes
            // a fraction item holding 50%.
            xml = xml.replaceAll("<dimen name=\"([^\"]+)\">([-0-9.]+%p?)</dimen>", "<item type=\"dimen\" format=\"fraction\" name=\"$1\">$2</item>");
            // android: attributes declared in styleables take no format
            StringBuffer sb = new StringBuffer();
            // Group 2 is "/" for a self-closing tag, so the rewritten tag keeps its form. Known
            // framework attrs keep only their name. Unknown ones are renamed android_<name> and
            // given a broad format so aapt accepts a local definition.
            Matcher m = Pattern.compile("<attr\\b[^>]*name=\"android:(\\w+)\"[^>]*?(/?)>").matcher(xml);
            while (m.find()) {
                String attr = m.group(1);
                String repl = frameworkAttrs.contains(attr)
                        ? "<attr name=\"android:" + attr + "\"" + m.group(2) + ">"
                        : "<attr name=\"android_" + attr + "\" format=\"reference|string|color|dimension|float|integer|boolean\"" + m.group(2) + ">";
                m.appendReplacement(sb, Matcher.quoteReplacement(repl));
            }
            m.appendTail(sb);
            xml = sb.toString();
            // style items that set unknown framework attributes
            xml = dropUnknown(xml, "<item\\s+name=\"android:(\\w+)\"[^>]*>[^<]*</item>");
        } else {
            // Turning "@id/ into "@+id/ lets a file declare ids it only references.
            xml = xml.replace("\"@id/", "\"@+id/");
            xml = dropUnknown(xml, "\\sandroid:(\\w+)=\"[^\"]*\"");
        }
        // Applies to every file: a namespaced attribute whose value is ?android:attr/<unknown> is
        // removed.
        xml = dropUnknown(xml, "\\s\\w+:\\w+=\"\\?android:attr/(\\w+)\"");
        return xml;
    }

    /**
     * The regex's group 1 must be the attribute name. A match is kept verbatim if that name is a
     * known framework attr, otherwise it is deleted.
     */
    static String dropUnknown(String xml, String regex) {
        StringBuffer sb = new StringBuffer();
        Matcher m = Pattern.compile(regex).matcher(xml);
        while (m.find()) m.appendReplacement(sb, frameworkAttrs.contains(m.group(1)) ? Matcher.quoteReplacement(m.group()) : "");
        m.appendTail(sb);
        return sb.toString();
    }

    static void runAapt(List<Path> libRes, Set<String> libPackages, boolean force) throws Exception {
        Path gen = Paths.get(opt.get("gen"));
        Path apk = Paths.get(opt.get("apk"));
        Path appRes = Paths.get(opt.get("res"));
        Path manifest = Paths.get(opt.get("manifest"));
        // The app's assets (fonts/...) sit beside res/ and go into the same resource apk.
        Path assets = appRes.resolveSibling("assets");
        // Newest modification time of res, assets and manifest. A missing path counts as 0.
        long newest = Math.max(Math.max(newestTime(appRes), newestTime(assets)), Files.getLastModifiedTime(manifest).toMillis());
        // Library res is not checked here, since the force flag already covers AAR changes. Aapt
        // is skipped only when the apk is newer than every input and gen still exists.
        if (!force && Files.exists(apk) && Files.getLastModifiedTime(apk).toMillis() > newest && Files.isDirectory(gen)) return;
        // Emptying gen removes R files of library packages that are no longer present.
        deleteTree(gen);
        Files.createDirectories(gen);
        Files.createDirectories(apk.getParent());
        // -m writes R under package folders in -J. --auto-add-overlay lets the later -S dirs add
        // resources the app lacks. The app's res is listed before every library dir.
        List<String> cmd = new ArrayList<>(List.of("aapt", "package", "-f", "-m", "--auto-add-overlay", "--no-version-vectors",
                "-M", manifest.toString(), "-I", opt.get("framework"), "-S", appRes.toString()));
        for (Path r : libRes) { cmd.add("-S"); cmd.add(r.toString()); }
        if (Files.isDirectory(assets)) { cmd.add("-A"); cmd.add(assets.toString()); }
        cmd.addAll(List.of("-J", gen.toString(), "-F", apk.toString()));
        Process p = new ProcessBuilder(cmd).inheritIO().start();
        // Output is inherited, so aapt's errors appear in the build log before this throws.
        if (p.waitFor() != 0) throw new IllegalStateException("aapt failed");
        String pkg = opt.get("package");
        Path rFile = gen.resolve(pkg.replace('.', '/')).resolve("R.java");
        String r = new String(Files.readAllBytes(rFile), StandardCharsets.UTF_8);
        // Makes the nested classes non-final so the library R classes below can extend them.
        r = r.replace("public static final class ", "public static class ");
        Files.write(rFile, r.getBytes(StandardCharsets.UTF_8));
        List<String> kinds = new ArrayList<>();
        // Collects each resource kind aapt wrote, such as attr, id or string.
        Matcher m = Pattern.compile("public static class (\\w+) \\{").matcher(r);
        while (m.find()) kinds.add(m.group(1));
        for (String lib : libPackages) {
            // The app's own package keeps aapt's R.
            if (lib.equals(pkg)) continue;
            StringBuilder sb = new StringBuilder("package " + lib + ";\n\npublic final class R {\n");
            // Example: a library gets class id extends <app package>.R.id. Library code reading
            // R.id.x then gets the inherited static field, the apk's id.
            for (String k : kinds) sb.append("    public static final class ").append(k).append(" extends ").append(pkg).append(".R.").append(k).append(" {}\n");
            sb.append("}\n");
            Path out = gen.resolve(lib.replace('.', '/')).resolve("R.java");
            Files.createDirectories(out.getParent());
            Files.write(out, sb.toString().getBytes(StandardCharsets.UTF_8));
        }
    }

    static long newestTime(Path dir) throws IOException {
        if (!Files.exists(dir)) return 0;
        try (Stream<Path> s = Files.walk(dir)) {
            // The walk includes the directory itself, and the newest time wins.
            return s.mapToLong(p -> p.toFile().lastModified()).max().orElse(0);
        }
    }

    static void writeTestConfig() throws IOException {
        Path out = Paths.get(opt.get("test-classes"), "com/android/tools/test_config.properties");
        Files.createDirectories(out.getParent());
        // Paths are absolute so the tests find the files whatever their working directory.
        String text = "android_merged_manifest=" + Paths.get(opt.get("manifest")).toAbsolutePath() + "\n"
                + "android_resource_apk=" + Paths.get(opt.get("apk")).toAbsolutePath() + "\n"
                + "android_custom_package=" + opt.get("package") + "\n";
        Files.write(out, text.getBytes(StandardCharsets.UTF_8));
    }

    static void deleteTree(Path p) throws IOException {
        if (!Files.exists(p)) return;
        try (Stream<Path> s = Files.walk(p)) {
            // In reverse order a child path sorts before its parent, so each directory is empty by
            // the time it is deleted.
            for (Path x : s.sorted(Comparator.reverseOrder()).collect(Collectors.toList())) Files.delete(x);
        }
    }
}
