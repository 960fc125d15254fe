import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipInputStream;

/**
 * Maven puts no AAR on a class path: this copies the classes.jar entries of each AAR into a class
 * folder. Arguments come in pairs: the folder, then the AARs as a path list.
 */
public class AarClasses {
    public static void main(String[] args) throws IOException {
        for (int i = 0; i + 1 < args.length; i += 2) {
            Path target = Path.of(args[i]);
            for (String aar : args[i + 1].split(File.pathSeparator)) {
                if (!aar.isEmpty()) {
                    copyClasses(new File(aar), target);
                }
            }
        }
    }

    private static void copyClasses(File aar, Path target) throws IOException {
        try (ZipFile zip = new ZipFile(aar)) {
            ZipEntry classes = zip.getEntry("classes.jar");
            if (classes == null) {
                return;
            }
            try (ZipInputStream jar = new ZipInputStream(zip.getInputStream(classes))) {
                for (ZipEntry entry; (entry = jar.getNextEntry()) != null; ) {
                    if (entry.isDirectory() || entry.getName().equals("META-INF/MANIFEST.MF")) {
                        continue;
                    }
                    Path out = target.resolve(entry.getName()).normalize();
                    Files.createDirectories(out.getParent());
                    Files.copy(jar, out, StandardCopyOption.REPLACE_EXISTING);
                }
            }
        }
    }
}
