import java.io.*;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;
import java.util.zip.*;

/**
 * The build's early step (run by Maven in the initialize phase, see pom.xml):
 * 1. unpacks the AARs that dependency:copy-dependencies left in target/aar-files/{main,test} and
 *    extracts their classes.jar (and libs/*.jar) into target/classes (test-only AARs into
 *    target/test-classes), since Maven puts no AAR on a class path but always puts those folders;
 * 2. mirrors src/main/java into target/src, less the files on left-out.txt;
 * 3. runs aapt over src/main/res and the AARs' res/ into target/resources.ap_, writes R.java for
 *    the app package and every other package that reads an R, and compiles those into target/classes
 *    (Kotlin misreads classes that stand both as Java sources and in its output folder's packages);
 * 4. writes Robolectric's test_config.properties onto the test class path.
 *
 * Usage: java build/Prepare.java BASEDIR AAPT FRAMEWORK_RES EXTRA_PACKAGES
 */
public class Prepare {
    static Path base, target;

    public static void main(String[] args) throws Exception {
        base = Paths.get(args[0]).toAbsolutePath();
        target = base.resolve("target");
        String aapt = args[1], framework = args[2], ownPackages = args[3];

        List<Path> mainAars = list(target.resolve("aar-files/main"), ".aar");
        Set<String> mainNames = mainAars.stream().map(p -> p.getFileName().toString()).collect(Collectors.toSet());
        List<Path> testAars = list(target.resolve("aar-files/test"), ".aar").stream()
                .filter(p -> !mainNames.contains(p.getFileName().toString())).collect(Collectors.toList());
        Path aars = target.resolve("aars");
        List<Path> mainDirs = new ArrayList<>(), testDirs = new ArrayList<>();
        for (Path aar : mainAars) mainDirs.add(unpack(aar, aars));
        for (Path aar : testAars) testDirs.add(unpack(aar, aars));
        extract(mainDirs, target.resolve("classes"));
        extract(testDirs, target.resolve("test-classes"));

        syncSources(base.resolve("src/main/java"), target.resolve("src"), leftOut(base.resolve("left-out.txt")));

        Set<String> packages = new TreeSet<>(Arrays.asList(ownPackages.split("[,:\\s]+")));
        List<String> cmd = new ArrayList<>(Arrays.asList(aapt, "package", "-f", "-m", "--auto-add-overlay",
                "--no-version-vectors", "-M", base.resolve("src/main/AndroidManifest.xml").toString(),
                "-I", framework, "-J", target.resolve("generated-sources/r").toString(),
                "-F", target.resolve("resources.ap_").toString(), "-S", base.resolve("src/main/res").toString()));
        for (Path dir : mainDirs) {
            if (Files.isDirectory(dir.resolve("res"))) {
                cmd.add("-S");
                cmd.add(dir.resolve("res").toString());
            }
            Path manifest = dir.resolve("AndroidManifest.xml");
            if (Files.exists(manifest)) {
                Matcher m = Pattern.compile("package=\"([^\"]+)\"").matcher(Files.readString(manifest));
                if (m.find()) packages.add(m.group(1));
            }
        }
        Path assets = base.resolve("src/main/assets");
        if (Files.isDirectory(assets)) {
            cmd.add("-A");
            cmd.add(assets.toString());
        }
        packages.remove("");
        packages.remove("com.fenrolor.cacao");
        cmd.add("--extra-packages");
        cmd.add(String.join(":", packages));
        Files.createDirectories(target.resolve("generated-sources/r"));
        Process aaptRun = new ProcessBuilder(cmd).inheritIO().start();
        if (aaptRun.waitFor() != 0) throw new IllegalStateException("aapt failed");

        compileR(target.resolve("generated-sources/r"), target.resolve("classes"));

        Path config = target.resolve("test-classes/com/android/tools/test_config.properties");
        Files.createDirectories(config.getParent());
        Files.writeString(config, "android_merged_manifest=" + base.resolve("src/main/AndroidManifest.xml") + "\n"
                + "android_resource_apk=" + target.resolve("resources.ap_") + "\n"
                + "android_merged_assets=" + assets + "\n"
                + "android_custom_package=com.fenrolor.cacao\n");
    }

    /** Compiles the R.java files, again only when aapt wrote something new. */
    static void compileR(Path dir, Path into) throws IOException {
        List<Path> sources;
        try (Stream<Path> s = Files.walk(dir)) {
            sources = s.filter(p -> p.toString().endsWith(".java")).sorted().collect(Collectors.toList());
        }
        StringBuilder all = new StringBuilder();
        for (Path p : sources) all.append(p).append(Files.readString(p));
        Path stamp = into.resolve(".r-classes");
        String hash = Integer.toHexString(all.toString().hashCode()) + ":" + all.length();
        if (Files.exists(stamp) && Files.readString(stamp).equals(hash)) return;
        List<String> args = new ArrayList<>(Arrays.asList("-nowarn", "-proc:none", "-d", into.toString()));
        for (Path p : sources) args.add(p.toString());
        if (javax.tools.ToolProvider.getSystemJavaCompiler().run(null, null, null, args.toArray(new String[0])) != 0)
            throw new IllegalStateException("R.java did not compile");
        Files.writeString(stamp, hash);
    }

    static List<Path> list(Path dir, String suffix) throws IOException {
        if (!Files.isDirectory(dir)) return new ArrayList<>();
        try (Stream<Path> s = Files.list(dir)) {
            return s.filter(p -> p.toString().endsWith(suffix)).sorted().collect(Collectors.toList());
        }
    }

    /** Unpacks an AAR into target/aars/NAME once, again only when the AAR is newer. */
    static Path unpack(Path aar, Path into) throws IOException {
        String name = aar.getFileName().toString().replaceAll("\\.aar$", "");
        Path dir = into.resolve(name), stamp = dir.resolve(".unpacked");
        if (Files.exists(stamp) && Files.getLastModifiedTime(stamp).compareTo(Files.getLastModifiedTime(aar)) >= 0) return dir;
        try (ZipInputStream zip = new ZipInputStream(Files.newInputStream(aar))) {
            for (ZipEntry e; (e = zip.getNextEntry()) != null; ) {
                Path out = dir.resolve(e.getName()).normalize();
                if (!out.startsWith(dir) || e.isDirectory()) continue;
                Files.createDirectories(out.getParent());
                Files.copy(zip, out, StandardCopyOption.REPLACE_EXISTING);
                // aapt 1 knows ids only as <item type="id">, newer AARs write <id>
                if (e.getName().startsWith("res/values") && e.getName().endsWith(".xml"))
                    Files.writeString(out, Files.readString(out).replaceAll("<id name=", "<item type=\"id\" name="));
            }
        }
        Files.createDirectories(dir);
        Files.writeString(stamp, "");
        return dir;
    }

    /** Extracts the classes.jar and libs/*.jar of the given AARs into a class folder; the first copy of a class wins. */
    static void extract(List<Path> dirs, Path into) throws IOException {
        List<Path> jars = new ArrayList<>();
        for (Path dir : dirs) {
            if (Files.exists(dir.resolve("classes.jar"))) jars.add(dir.resolve("classes.jar"));
            jars.addAll(list(dir.resolve("libs"), ".jar"));
        }
        Path stamp = into.resolve(".aar-classes");
        if (Files.exists(stamp) && Files.readString(stamp).equals(jars.toString())) return;
        Set<String> seen = new HashSet<>();
        for (Path jar : jars) {
            try (ZipInputStream in = new ZipInputStream(Files.newInputStream(jar))) {
                for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
                    String n = e.getName();
                    if (e.isDirectory() || n.startsWith("META-INF/") && !n.startsWith("META-INF/services/") && !n.endsWith(".kotlin_module")
                            || !seen.add(n)) continue;
                    Path out = into.resolve(n).normalize();
                    if (!out.startsWith(into)) continue;
                    Files.createDirectories(out.getParent());
                    Files.copy(in, out, StandardCopyOption.REPLACE_EXISTING);
                }
            }
        }
        Files.writeString(stamp, jars.toString());
    }

    /** The left-out list: one path a line (relative to src/main/java; a folder ends in /), then its reason. */
    static List<String> leftOut(Path list) throws IOException {
        List<String> paths = new ArrayList<>();
        if (!Files.exists(list)) return paths;
        for (String line : Files.readAllLines(list)) {
            line = line.trim();
            if (line.isEmpty() || line.startsWith("#")) continue;
            paths.add(line.split("\\s+", 2)[0]);
        }
        return paths;
    }

    static void syncSources(Path from, Path to, List<String> excluded) throws IOException {
        Set<String> exact = new HashSet<>();
        List<String> folders = new ArrayList<>();
        for (String p : excluded) (p.endsWith("/") ? folders : exact).add(p) ;
        Set<Path> wanted = new HashSet<>();
        try (Stream<Path> s = Files.walk(from)) {
            for (Path src : (Iterable<Path>) s.filter(Files::isRegularFile)::iterator) {
                String rel = from.relativize(src).toString().replace(File.separatorChar, '/');
                if (exact.contains(rel) || folders.stream().anyMatch(rel::startsWith)) continue;
                Path dst = to.resolve(rel);
                wanted.add(dst);
                if (Files.exists(dst) && Files.size(dst) == Files.size(src)
                        && Files.getLastModifiedTime(dst).equals(Files.getLastModifiedTime(src))) continue;
                Files.createDirectories(dst.getParent());
                Files.copy(src, dst, StandardCopyOption.REPLACE_EXISTING, StandardCopyOption.COPY_ATTRIBUTES);
            }
        }
        if (!Files.isDirectory(to)) return;
        try (Stream<Path> s = Files.walk(to)) {
            for (Path dst : s.filter(Files::isRegularFile).collect(Collectors.toList()))
                if (!wanted.contains(dst)) Files.delete(dst);
        }
    }
}
