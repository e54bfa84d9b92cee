// Build helper (Java 11+ single-file program, run by exec-maven-plugin in generate-sources).
// 1. unpacks every AAR from aarDir, copies the classes of classes.jar + libs/*.jar into the classes dir;
// 2. rewrites the AARs' res/ for Debian's aapt 1 (aapt2-only syntax: <id/>, <macro>, <aapt:attr>, format= on android: attrs);
// 3. builds a tiny "android" overlay package declaring framework resources newer than the API 29 framework-res.apk
//    (e.g. android:attr/lStar, android:color/system_*), with their real IDs read from android-all's android.R classes;
// 4. links everything with aapt into a binary resource APK + R.txt and writes R.java for the app and each AAR package;
// 5. writes com/android/tools/test_config.properties for Robolectric.
import java.io.*;
import java.net.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;
import java.util.zip.*;
import javax.xml.parsers.*;
import javax.xml.transform.*;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;
import org.w3c.dom.*;

/**
 * Namespace URI of aapt2's inline-resource syntax. copyRes uses it to spot files that need
 * extractInline, and extractFrom uses it to find aapt:attr elements and drop the declaration
 * afterwards.
 */
public class AarPrep {
  static final String AAPT_NS = "http://schemas.android.com/aapt";
  /**
   * Macro name to macro text, shared between main (which fills it from every library's values
   * folders) and expandMacros (which reads it). It must be filled before copyRes runs, because
   * copyRes deletes the macro definitions it rewrites.
   */
  static Map<String, String> macros = new HashMap<>();
  /**
   * Names of navigation graphs that copyRes moved under xml. writeR reads this to add an
   * R.navigation alias, so every copyRes call must come before writeR.
   */
  static Set<String> navGraphs = new TreeSet<>();

  public static void main(String[] args) throws Exception {
    Map<String, String> o = new HashMap<>();
    // Each argument is key=value split at the first '='. An argument without '=' makes
    // substring(0, -1) throw.
    for (String a : args) { int i = a.indexOf('='); o.put(a.substring(0, i), a.substring(i + 1)); }
    Path aarDir = Path.of(o.get("aars")), work = Path.of(o.get("work"));
    Path classes = o.containsKey("classes") ? Path.of(o.get("classes")) : null;
    String aapt = o.getOrDefault("aapt", "aapt");
    // With no "first" argument this is a one-element list holding an empty string; the library
    // ordering ignores empty entries.
    List<String> first = Arrays.asList(o.getOrDefault("first", "").split(","));

    // 1. unpack
    List<Path> aars;
    // Sorting fixes the unpack order. Since every jar goes into one classes dir with
    // REPLACE_EXISTING, a class path present in two AARs ends up from the one sorted later.
    try (Stream<Path> s = Files.list(aarDir)) { aars = s.filter(p -> p.toString().endsWith(".aar")).sorted().collect(Collectors.toList()); }
    Path unpacked = work.resolve("aars");
    for (Path aar : aars) {
      // Each AAR gets its own folder named after the file, e.g. appcompat-1.6.1.aar unpacks to
      // aars/appcompat-1.6.1.
      Path dest = unpacked.resolve(aar.getFileName().toString().replaceAll("\\.aar$", ""));
      unzip(aar, dest);
      // Without a "classes" argument the AARs are only unpacked and no jar is extracted.
      if (classes == null) continue;
      List<Path> jars = new ArrayList<>();
      if (Files.exists(dest.resolve("classes.jar"))) jars.add(dest.resolve("classes.jar"));
      if (Files.isDirectory(dest.resolve("libs"))) try (Stream<Path> s = Files.list(dest.resolve("libs"))) { s.filter(p -> p.toString().endsWith(".jar")).forEach(jars::add); }
      for (Path j : jars) unzip(j, classes);
    }
    if (classes != null) {
      // Every unpacked jar overwrote META-INF/MANIFEST.MF, so the copy left there is whichever jar
      // came last; it is deleted.
      Files.deleteIfExists(classes.resolve("META-INF/MANIFEST.MF"));
      System.out.println("[AarPrep] classes of " + aars.size() + " AARs -> " + classes);
    }
    // Steps 2 to 5 run only when "manifest" is given, and they then require gen, res, framework,
    // androidAll, testConfig and genLibs as well.
    if (!o.containsKey("manifest")) return;
    Path gen = Path.of(o.get("gen")), manifest = Path.of(o.get("manifest")), appRes = Path.of(o.get("res"));
    Path fw = Path.of(o.get("framework")), androidAll = Path.of(o.get("androidAll")), testCfg = Path.of(o.get("testConfig"));

    // 2. collect macros, then rewrite res
    List<Path> libDirs = new ArrayList<>();
    try (Stream<Path> s = Files.list(unpacked)) { libDirs = s.sorted().collect(Collectors.toList()); }
    // DOTALL and the lazy body let one match span lines without running into the next macro. Group
    // 1 is the name and group 2 the raw value.
    Pattern macroP = Pattern.compile("<macro\\s+name=\"([^\"]+)\"\\s*>(.*?)</macro>", Pattern.DOTALL);
    for (Path d : libDirs) for (Path f : xmlFiles(d.resolve("res"))) {
      // Macros are collected only from values* folders; other XML is never scanned here.
      if (!f.getParent().getFileName().toString().startsWith("values")) continue;
      Matcher m = macroP.matcher(Files.readString(f));
      while (m.find()) macros.put(m.group(1), m.group(2).trim());
    }
    // Each pass substitutes the current values once, so a macro that refers to another macro
    // resolves through up to five levels. A name with no definition stays as "@macro/name".
    for (int i = 0; i < 5; i++) macros.replaceAll((k, v) -> expandMacros(v));

    Path resOut = work.resolve("res");
    Path appResOut = resOut.resolve("_app");
    // App resources go to res/_app first, and this copy also records app navigation graphs in
    // navGraphs.
    copyRes(appRes, appResOut);
    List<String[]> libs = new ArrayList<>(); // {name, package, resdir}
    for (Path d : libDirs) {
      String pkg = null;
      Path man = d.resolve("AndroidManifest.xml");
      // The library's package is the first package="..." found in its manifest text.
      if (Files.exists(man)) { Matcher m = Pattern.compile("package=\"([^\"]+)\"").matcher(Files.readString(man)); if (m.find()) pkg = m.group(1); }
      Path rtxt = d.resolve("R.txt");
      // A library is linked only if it has a res folder, a non-empty R.txt and a package; the
      // others add classes only.
      boolean hasRes = Files.isDirectory(d.resolve("res")) && Files.exists(rtxt) && Files.size(rtxt) > 0;
      if (!hasRes || pkg == null) continue;
      Path out = resOut.resolve(d.getFileName());
      copyRes(d.resolve("res"), out);
      libs.add(new String[] {d.getFileName().toString(), pkg, out.toString()});
    }
    // -S order: app first, then the libraries named in "first" (higher-level libraries win overlays), then the rest
    libs.sort(Comparator.comparingInt((String[] l) -> { for (int i = 0; i < first.size(); i++) if (!first.get(i).isEmpty() && l[0].startsWith(first.get(i) + "-")) return i; return first.size(); }).thenComparing(l -> l[0]));

    // 3. android overlay package for framework resources missing from API 29's framework-res.apk
    Set<String> fwNames = new HashSet<>();
    // Lists every framework entry with package id 0x01 as "type/name", e.g. "spec resource
    // 0x01010098 android:attr/textColor:" gives "attr/textColor".
    Matcher dm = Pattern.compile("spec resource 0x01[0-9a-f]{6} android:(\\w+)/(\\S+?):").matcher(run(true, aapt, "dump", "resources", fw.toString()));
    while (dm.find()) fwNames.add(dm.group(1) + "/" + dm.group(2));
    // TreeSet keeps the overlay's entries in sorted, repeatable order.
    Set<String> used = new TreeSet<>();
    List<Path> allRes = new ArrayList<>(); allRes.add(appResOut); for (String[] l : libs) allRes.add(Path.of(l[2]));
    // Group 1 is the type or empty, and empty counts as attr. "@android:color/white" gives
    // color/white, "?android:textColor" gives attr/textColor, and both " android:lStar=" and
    // name="android:lStar" give attr/lStar.
    Pattern[] refs = {Pattern.compile("[@?]android:(\\w+)/([\\w.]+)"), Pattern.compile("\\?android:(?!\\w+/)()([\\w.]+)"),
        Pattern.compile("\\sandroid:()(\\w+)\\s*="), Pattern.compile("name=\"android:()(\\w+)\"")};
    for (Path r : allRes) for (Path f : xmlFiles(r)) {
      String t = Files.readString(f);
      for (Pattern p : refs) { Matcher m = p.matcher(t); while (m.find()) used.add((m.group(1).isEmpty() ? "attr" : m.group(1)) + "/" + m.group(2)); }
    }
    // What remains is every android: name the resources use that framework-res.apk lacks.
    used.removeAll(fwNames);
    List<String> extraIncludes = new ArrayList<>();
    if (!used.isEmpty()) {
      // A null parent makes android.R load from the android-all jar and the bootstrap loader, not
      // from this program's classpath.
      URLClassLoader cl = new URLClassLoader(new URL[] {androidAll.toUri().toURL()}, null);
      StringBuilder pub = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<resources>\n");
      for (String u : used) {
        String type = u.substring(0, u.indexOf('/')), name = u.substring(u.indexOf('/') + 1);
        int id;
        // R field names use '_' for '.', so style/Theme.Material is read from
        // android.R$style.Theme_Material. A name missing there is logged and left out of the
        // overlay.
        try { id = cl.loadClass("android.R$" + type).getField(name.replace('.', '_')).getInt(null); }
        catch (ReflectiveOperationException e) { System.out.println("[AarPrep] not in android-all either: " + u); continue; }
        System.out.printf("[AarPrep] framework overlay: android:%s = 0x%08x%n", u, id);
        switch (type) {
          // lStar is declared as a float; other attrs get a broad format union.
          case "attr": pub.append("  <attr name=\"" + name + "\" format=\"" + ("lStar".equals(name) ? "float" : "reference|string|color|dimension|boolean|integer|float|fraction") + "\"/>\n"); break;
          case "color": case "drawable": pub.append("  <" + "color name=\"" + name + "\">#00000000</color>\n".replace("color>", type.equals("color") ? "color>" : "color>")); break;
          case "dimen": pub.append("  <dimen name=\"" + name + "\">0dp</dimen>\n"); break;
          case "string": pub.append("  <string name=\"" + name + "\"></string>\n"); break;
          case "style": pub.append("  <style name=\"" + name + "\"/>\n"); break;
          case "integer": pub.append("  <integer name=\"" + name + "\">0</integer>\n"); break;
          case "bool": pub.append("  <bool name=\"" + name + "\">false</bool>\n"); break;
          default: pub.append("  <item type=\"" + type + "\" name=\"" + name + "\" format=\"string\"></item>\n");
        }
        // The public entry pins each overlay resource to the same ID android-all assigns it.
        pub.append(String.format("  <public type=\"%s\" name=\"%s\" id=\"0x%08x\"/>%n", type, name, id));
      }
      pub.append("</resources>\n");
      Path ex = work.resolve("android-overlay");
      Files.createDirectories(ex.resolve("res/values"));
      // Package "android" puts the overlay's resources under the android: prefix, next to
      // framework-res.apk.
      Files.writeString(ex.resolve("AndroidManifest.xml"), "<manifest xmlns:android=\"http://schemas.android.com/apk/res/android\" package=\"android\"/>\n");
      Files.writeString(ex.resolve("res/values/public.xml"), pub.toString());
      run(false, aapt, "package", "-f", "-x", "-M", ex.resolve("AndroidManifest.xml").toString(), "-S", ex.resolve("res").toString(), "-F", work.resolve("android-overlay.apk").toString());
      // The overlay is passed as an extra -I include in the main link below.
      extraIncludes.add(work.resolve("android-overlay.apk").toString());
    }

    // 4. link
    Path apk = work.resolve("resources.ap_"), rDir = work.resolve("aapt-r");
    Files.createDirectories(rDir);
    // With -m, aapt writes R.java under package folders in -J. --auto-add-overlay lets the later
    // -S folders add resources the earlier ones lack.
    List<String> cmd = new ArrayList<>(List.of(aapt, "package", "-f", "-m", "--no-crunch", "--auto-add-overlay", "-M", manifest.toString(), "-S", appResOut.toString()));
    for (String[] l : libs) { cmd.add("-S"); cmd.add(l[2]); }
    cmd.add("-I"); cmd.add(fw.toString());
    for (String e : extraIncludes) { cmd.add("-I"); cmd.add(e); }
    // --output-text-symbols writes work/R.txt, the file both writeR calls read.
    cmd.addAll(List.of("-J", rDir.toString(), "--output-text-symbols", work.toString(), "-F", apk.toString()));
    run(false, cmd.toArray(new String[0]));
    Matcher pm = Pattern.compile("package=\"([^\"]+)\"").matcher(Files.readString(manifest)); pm.find();
    String appPkg = pm.group(1);
    Set<String> pkgs = new TreeSet<>(); pkgs.add(appPkg); for (String[] l : libs) pkgs.add(l[1]);
    Set<String> appPkgs = new TreeSet<>(Set.of(appPkg));
    // extraPackages adds packages that receive the same R as the app; empty items from the split
    // are skipped.
    for (String e : o.getOrDefault("extraPackages", "").split(",")) if (!e.isEmpty()) appPkgs.add(e);
    writeR(work.resolve("R.txt"), gen, appPkgs); // the app's R, also under the sibling modules' packages
    // The app's own package gets its R only under gen, not also among the library R classes.
    pkgs.remove(appPkg);
    writeR(work.resolve("R.txt"), Path.of(o.get("genLibs")), pkgs); // library R classes: javac only (see pom)

    // 5. Robolectric test config
    Files.createDirectories(testCfg.getParent());
    // The paths are absolute so the properties file resolves from any working directory.
    Files.writeString(testCfg, "android_merged_manifest=" + manifest.toAbsolutePath() + "\nandroid_resource_apk=" + apk.toAbsolutePath()
        + "\nandroid_custom_package=" + appPkg + "\n");
    System.out.println("[AarPrep] " + aars.size() + " AARs, " + libs.size() + " with resources, R for " + pkgs.size() + " packages");
  }

  static String expandMacros(String s) {
    // Only "@macro/name" tokens are replaced, one level per call; nested macro text is left for
    // later calls. Unknown names keep their matched text, and quoteReplacement makes '$' and '\'
    // in values literal.
    Matcher m = Pattern.compile("@macro/([\\w.]+)").matcher(s);
    StringBuilder b = new StringBuilder();
    while (m.find()) m.appendReplacement(b, Matcher.quoteReplacement(macros.getOrDefault(m.group(1), m.group())));
    m.appendTail(b);
    return b.toString();
  }

  static void copyRes(Path src, Path dst) throws Exception {
    List<Path> files;
    try (Stream<Path> s = Files.walk(src)) { files = s.filter(Files::isRegularFile).collect(Collectors.toList()); }
    for (Path f : files) {
      String rel = src.relativize(f).toString();
      // startsWith also matches qualified folders. For example, navigation-v21/main.xml is written
      // as xml-v21/main.xml and records "main".
      if (rel.startsWith("navigation")) { // aapt 1 has no "navigation" resource type: compile as res/xml, alias in R.navigation
        navGraphs.add(f.getFileName().toString().replaceAll("\\.xml$", ""));
        rel = "xml" + rel.substring("navigation".length());
      }
      Path out = dst.resolve(rel);
      Files.createDirectories(out.getParent());
      // Non-XML files are copied byte for byte.
      if (!f.toString().endsWith(".xml")) { Files.copy(f, out, StandardCopyOption.REPLACE_EXISTING); continue; }
      String t = Files.readString(f);
      if (f.getParent().getFileName().toString().startsWith("values")) {
        // Macro definitions are dropped here because main already collected them into macros.
        t = t.replaceAll("(?s)<macro\\s+name=\"[^\"]+\"\\s*>.*?</macro>", "");
        // Both <id name="x"/> and <id name="x"></id> become <item type="id" name="x"/>.
        t = t.replaceAll("<id\\s+name=\"([^\"]+)\"\\s*/>", "<item type=\"id\" name=\"$1\"/>");
        t = t.replaceAll("<id\\s+name=\"([^\"]+)\"\\s*>\\s*</id>", "<item type=\"id\" name=\"$1\"/>");
        // aapt2 accepts fractions in <dimen>; aapt 1 needs an explicit fraction format
        t = t.replaceAll("<dimen\\s+name=\"([^\"]+)\"\\s*>\\s*(-?[0-9.]+%p?)\\s*</dimen>", "<item name=\"$1\" type=\"dimen\" format=\"fraction\">$2</item>");
        // aapt 1 treats format= on an android: attr inside <declare-styleable> as a redefinition
        Matcher m = Pattern.compile("<attr\\s[^>]*name=\"android:[^\"]+\"[^>]*>").matcher(t);
        // Rebuilds only the matched start tags, e.g. <attr name="android:textColor"
        // format="color"/> becomes <attr name="android:textColor"/>.
        StringBuilder b = new StringBuilder();
        while (m.find()) m.appendReplacement(b, Matcher.quoteReplacement(m.group().replaceAll("\\s+format=\"[^\"]*\"", "")));
        m.appendTail(b); t = b.toString();
      }
      else t = t.replaceAll("=\"@id/", "=\"@+id/"); // aapt 1 rejects forward references to ids declared later in the file
      // Macros expand after the values rewrite, so their references get substituted in every XML
      // file.
      if (t.contains("@macro/")) t = expandMacros(t);
      // Files using the aapt namespace are written by extractInline, together with the files it
      // splits off.
      if (t.contains(AAPT_NS)) { extractInline(t, out); continue; }
      Files.writeString(out, t);
    }
  }

  // aapt2's <aapt:attr name="X"><child/></aapt:attr>: move child into its own file <name>__N.xml in the same folder, X="@type/<name>__N"
  static void extractInline(String text, Path out) throws Exception {
    DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
    // Namespace awareness is needed for getElementsByTagNameNS and lookupNamespaceURI in
    // extractFrom.
    f.setNamespaceAware(true);
    Document doc = f.newDocumentBuilder().parse(new ByteArrayInputStream(text.getBytes(StandardCharsets.UTF_8)));
    String base = out.getFileName().toString().replaceAll("\\.xml$", "");
    // The resource type is the folder name before its first '-', e.g. drawable-v24 gives drawable.
    String type = out.getParent().getFileName().toString().replaceAll("-.*", "");
    // The counter is shared across the recursion, so every file split from main.xml gets a
    // distinct name: main__0, main__1, and so on.
    int[] n = {0};
    extractFrom(doc, doc, base, type, out.getParent(), n);
    write(doc, out);
  }

  static void extractFrom(Document doc, Document rootDoc, String base, String type, Path dir, int[] n) throws Exception {
    // getElementsByTagNameNS returns a live list, so removing a at the end shrinks it and the loop
    // ends once no aapt:attr is left.
    NodeList l = doc.getElementsByTagNameNS(AAPT_NS, "attr");
    while (l.getLength() > 0) {
      Element a = (Element) l.item(0);
      Element parent = (Element) a.getParentNode();
      Element child = null;
      for (Node c = a.getFirstChild(); c != null; c = c.getNextSibling()) if (c instanceof Element) { child = (Element) c; break; }
      String name = base + "__" + (n[0]++);
      Document nd = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
      Element root = (Element) nd.importNode(child, true);
      nd.appendChild(root);
      // Every xmlns declaration on the root except aapt's is copied to the new root, so prefixes
      // such as android: still resolve in the split file.
      NamedNodeMap rootAttrs = rootDoc.getDocumentElement().getAttributes();
      for (int i = 0; i < rootAttrs.getLength(); i++) {
        Attr at = (Attr) rootAttrs.item(i);
        if (at.getName().startsWith("xmlns") && !AAPT_NS.equals(at.getValue())) root.setAttributeNS("http://www.w3.org/2000/xmlns/", at.getName(), at.getValue());
      }
      // Recursing before writing also extracts aapt:attr elements nested inside the moved child.
      extractFrom(nd, rootDoc, base, type, dir, n);
      write(nd, dir.resolve(name + ".xml"));
      // For name="android:drawable" the prefix android is resolved on the parent, then on the
      // root, and the parent gets android:drawable="@drawable/main__0". An unprefixed name becomes
      // an attribute with no namespace.
      String qn = a.getAttribute("name");
      String prefix = qn.contains(":") ? qn.substring(0, qn.indexOf(':')) : null;
      String ns = prefix == null ? null : parent.lookupNamespaceURI(prefix);
      if (ns == null && prefix != null) ns = rootDoc.getDocumentElement().lookupNamespaceURI(prefix);
      parent.setAttributeNS(ns, qn, "@" + type + "/" + name);
      parent.removeChild(a);
    }
    Element de = doc.getDocumentElement();
    NamedNodeMap attrs = de.getAttributes();
    // Walks backward because each removal shifts later indexes; this drops the root's attribute
    // whose value is the aapt URI.
    for (int i = attrs.getLength() - 1; i >= 0; i--) if (AAPT_NS.equals(attrs.item(i).getNodeValue())) de.removeAttributeNode((Attr) attrs.item(i));
  }

  static void write(Document d, Path out) throws Exception {
    // An identity transformer serializes the DOM as written, in UTF-8.
    Transformer t = TransformerFactory.newInstance().newTransformer();
    t.setOutputProperty(OutputKeys.ENCODING, "utf-8");
    try (OutputStream os = Files.newOutputStream(out)) { t.transform(new DOMSource(d), new StreamResult(os)); }
  }

  static void writeR(Path rtxt, Path gen, Set<String> pkgs) throws IOException {
    Map<String, StringBuilder> byType = new TreeMap<>();
    Map<String, String> xmlIds = new HashMap<>();
    // R.txt lines look like "int xml nav_graph 0x7f120000". Only xml entries are kept here, to
    // alias navigation graphs.
    for (String line : Files.readAllLines(rtxt)) {
      String[] q = line.split(" ", 4);
      if (q.length == 4 && q[1].equals("xml")) xmlIds.put(q[2], q[3]);
    }
    // A graph name with an xml ID gets R.navigation.nav_graph = 0x7f120000, next to the same field
    // in R.xml.
    for (String g : navGraphs) if (xmlIds.containsKey(g))
      byType.computeIfAbsent("navigation", k -> new StringBuilder()).append("    public static final int ").append(g).append(" = ").append(xmlIds.get(g)).append(";\n");
    for (String line : Files.readAllLines(rtxt)) {
      String[] p = line.split(" ", 4);
      // Lines with fewer than four fields are skipped.
      if (p.length < 4) continue;
      String type = p[1], name = p[2], val = p[3];
      StringBuilder b = byType.computeIfAbsent(type, k -> new StringBuilder());
      if (p[0].equals("int[]")) {
        // "{ 0x0101, 0x7f04 }" becomes "0101,7f04"; "{ }" becomes "", for which ints returns an
        // empty array.
        String hex = val.replaceAll("[{}\\s]", "").replace("0x", "");
        b.append("    public static final int[] ").append(name).append(" = ints(\"").append(hex).append("\");\n");
      } else b.append("    public static final int ").append(name).append(" = ").append(val).append(";\n");
    }
    for (String pkg : pkgs) {
      StringBuilder src = new StringBuilder("package " + pkg + ";\n\n@SuppressWarnings(\"all\")\npublic final class R {\n  private R() {}\n");
      // parseUnsignedInt reads IDs of 0x80000000 and above, which would overflow a signed parse.
      src.append("  static int[] ints(String s) { if (s.isEmpty()) return new int[0]; String[] p = s.split(\",\"); int[] r = new int[p.length];"
          + " for (int i = 0; i < p.length; i++) r[i] = Integer.parseUnsignedInt(p[i], 16); return r; }\n");
      // TreeMap order gives the nested type classes alphabetical order; every package receives
      // identical class bodies.
      for (Map.Entry<String, StringBuilder> e : byType.entrySet())
        src.append("  public static final class ").append(e.getKey()).append(" {\n    private ").append(e.getKey()).append("() {}\n").append(e.getValue()).append("  }\n");
      src.append("}\n");
      Path out = gen.resolve(pkg.replace('.', '/')).resolve("R.java");
      Files.createDirectories(out.getParent());
      Files.writeString(out, src);
    }
  }

  static List<Path> xmlFiles(Path dir) throws IOException {
    // A missing folder yields an empty list rather than an exception.
    if (!Files.isDirectory(dir)) return List.of();
    try (Stream<Path> s = Files.walk(dir)) { return s.filter(p -> p.toString().endsWith(".xml")).sorted().collect(Collectors.toList()); }
  }

  static void unzip(Path zip, Path dest) throws IOException {
    try (ZipInputStream z = new ZipInputStream(new BufferedInputStream(Files.newInputStream(zip)))) {
      for (ZipEntry e; (e = z.getNextEntry()) != null; ) {
        // An entry whose normalized path leaves dest, such as "../x", stops the unzip with an
        // IOException.
        Path out = dest.resolve(e.getName()).normalize();
        if (!out.startsWith(dest)) throw new IOException("bad entry " + e.getName());
        if (e.isDirectory()) { Files.createDirectories(out); continue; }
        Files.createDirectories(out.getParent());
        // Copies only the current entry; ZipInputStream ends each entry's stream at its boundary.
        Files.copy(z, out, StandardCopyOption.REPLACE_EXISTING);
      }
    }
  }

  static String run(boolean capture, String... cmd) throws Exception {
    // Merging stderr into stdout leaves one pipe, which is read to the end before waitFor so the
    // child never stalls on a full buffer.
    ProcessBuilder pb = new ProcessBuilder(cmd).redirectErrorStream(true);
    Process p = pb.start();
    String out = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
    int rc = p.waitFor();
    // Captured output is printed only on failure. Uncaptured output is always printed, minus the
    // listed aapt warning lines.
    if (!capture || rc != 0) {
      String shown = out.lines().filter(l -> !l.contains("ResourceType W") && !l.startsWith("warning: Package not found for resource #0101")).collect(Collectors.joining("\n"));
      if (!shown.isBlank()) System.out.println(shown);
    }
    // The exception names the command, cut to its first 300 characters.
    if (rc != 0) throw new RuntimeException("failed (" + rc + "): " + String.join(" ", cmd).substring(0, Math.min(300, String.join(" ", cmd).length())));
    return out;
  }
}
