/*
 * Rewrites the jar named by the first argument in place, so its classes refer to androidx names
 * instead of the old support-library names. ASM's ClassRemapper applies a Remapper built over the
 * PACKAGES prefix table to every .class entry. All other entries are copied byte for byte. The new
 * jar is built in memory and is written over the input only after every entry has been processed,
 * so a failure partway leaves the input file untouched.
 */
import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassWriter;
import org.objectweb.asm.commons.ClassRemapper;
import org.objectweb.asm.commons.Remapper;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

/** Rewrites a library jar built against the old Android support library to the androidx classes (as Jetifier does). */
public class Jetify {
    /**
     * Ordered prefix table: map returns on the first key that matches, so insertion order decides
     * which of two overlapping prefixes wins.
     */
    static final Map<String, String> PACKAGES = new LinkedHashMap<>();

    static {
        PACKAGES.put("android/support/annotation/", "androidx/annotation/");
        PACKAGES.put("android/support/v4/content/ContextCompat", "androidx/core/content/ContextCompat");
        PACKAGES.put("android/support/v4/view/animation/", "androidx/interpolator/view/animation/");
        PACKAGES.put("android/support/v4/view/ViewCompat", "androidx/core/view/ViewCompat");
    }

    public static void main(String[] args) throws Exception {
        Remapper remapper = new Remapper() {
            @Override
            public String map(String name) {
                for (Map.Entry<String, String> entry : PACKAGES.entrySet()) {
                    // Only the matched prefix is replaced and the rest of the internal name is
                    // kept. For example, android/support/annotation/NonNull becomes
                    // androidx/annotation/NonNull, and android/support/v4/view/ViewCompat$X
                    // becomes androidx/core/view/ViewCompat$X.
                    if (name.startsWith(entry.getKey())) return entry.getValue() + name.substring(entry.getKey().length());
                }
                return name;
            }
        };
        ByteArrayOutputStream result = new ByteArrayOutputStream();
        try (ZipInputStream in = new ZipInputStream(Files.newInputStream(Path.of(args[0])));
             ZipOutputStream out = new ZipOutputStream(result)) {
            for (ZipEntry entry; (entry = in.getNextEntry()) != null; ) {
                byte[] bytes = in.readAllBytes();
                if (entry.getName().endsWith(".class")) {
                    // Flags 0 mean no frames or max stack sizes are recomputed; renaming does not
                    // change the instructions themselves.
                    ClassWriter writer = new ClassWriter(0);
                    new ClassReader(bytes).accept(new ClassRemapper(writer, remapper), 0);
                    bytes = writer.toByteArray();
                }
                // Only the name carries over into the output entry; the input entry's time and
                // other fields are not copied.
                out.putNextEntry(new ZipEntry(entry.getName()));
                out.write(bytes);
            }
        }
        // Runs after try-with-resources has closed the ZipOutputStream, which writes the central
        // directory; reading result before that would give an incomplete archive.
        Files.write(Path.of(args[0]), result.toByteArray());
    }
}
