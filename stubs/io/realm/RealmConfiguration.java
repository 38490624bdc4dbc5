package io.realm;

import java.io.File;

/**
 * Stand-in for Realm Java's RealmConfiguration. A configuration names a file under the files
 * directory given to Realm.init; the in-memory store keeps the objects of each such path. The
 * encryption key is kept but not applied; schema version, modules, migration and the other options
 * are taken and ignored.
 */
public class RealmConfiguration {
    private final File file;
    private final byte[] encryptionKey;

    private RealmConfiguration(File file, byte[] encryptionKey) {
        this.file = file;
        this.encryptionKey = encryptionKey;
    }

    public String getPath() {
        return file.getAbsolutePath();
    }

    public byte[] getEncryptionKey() {
        return encryptionKey;
    }

    public static class Builder {
        private final File dir;
        private String name = "default.realm";
        private byte[] encryptionKey;

        public Builder() {
            if (Realm.filesDir == null) {
                throw new IllegalStateException("Call `Realm.init(Context)` before creating a RealmConfiguration");
            }
            dir = Realm.filesDir;
        }

        public Builder name(String name) {
            this.name = name;
            return this;
        }

        public Builder schemaVersion(long version) {
            return this;
        }

        public Builder modules(Object module, Object... modules) {
            return this;
        }

        public Builder encryptionKey(byte[] key) {
            encryptionKey = key;
            return this;
        }

        public Builder migration(RealmMigration migration) {
            return this;
        }

        public Builder deleteRealmIfMigrationNeeded() {
            return this;
        }

        public Builder allowWritesOnUiThread(boolean allow) {
            return this;
        }

        public RealmConfiguration build() {
            return new RealmConfiguration(new File(dir, name), encryptionKey);
        }
    }
}
