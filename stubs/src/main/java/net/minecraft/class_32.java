// Stand-in for Minecraft 1.16.1 LevelStorage (class_32): a real saves folder; each world is a folder in it (no level data is written).
package net.minecraft;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Comparator;
import java.util.stream.Stream;

public class class_32 {
    private final Path field_19764;

    public class_32(Path savesDirectory) {
        this.field_19764 = savesDirectory;
        try {
            Files.createDirectories(savesDirectory);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public Path method_19636() {
        return this.field_19764;
    }

    public boolean method_230(String name) {
        return Files.isDirectory(this.field_19764.resolve(name));
    }

    /** Opens the world folder of that name, creating it when missing. */
    public class_5143 method_27002(String directoryName) throws IOException {
        // No session lock is taken, so opening the same world twice does not throw as it does in
        // Minecraft.
        return new class_5143(this.field_19764.resolve(directoryName));
    }

    public static class class_5143 implements AutoCloseable {
        private final Path directory;

        class_5143(Path directory) throws IOException {
            this.directory = directory;
            Files.createDirectories(directory);
        }

        public String method_27005() {
            return this.directory.getFileName().toString();
        }

        public void method_27425(class_5318 registryTracker, class_5219 saveProperties) {
        }

        /** Deletes the whole world folder. */
        public void method_27015() throws IOException {
            try (Stream<Path> paths = Files.walk(this.directory)) {
                for (Path path : (Iterable<Path>) paths.sorted(Comparator.reverseOrder())::iterator) Files.delete(path);
            }
        }

        /** The stand-in holds no file lock, so closing only ends the session's use. */
        @Override
        public void close() throws IOException {
        }
    }
}
