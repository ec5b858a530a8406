/*
 * Wraps the library's DiskLruCache behind its own Snapshot and Editor types, so callers never
 * touch the library's types. Reads go through get and a Snapshot's streams. Writes go through
 * edit, an Editor's stream, and then commit or abort.
 */
package com.dordevel.ffadsdk.Common.Downloader;

import com.jakewharton.disklrucache.DiskLruCache;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * The image loader's disk cache, kept by the served DiskLruCache.
 */
public class FFDiskLruCache {
    private final DiskLruCache cache;

    private FFDiskLruCache(DiskLruCache cache) {
        this.cache = cache;
    }

    /**
     * valueCount is the number of values kept per key, and stream indexes run from 0 to valueCount
     * - 1. maxSize is in bytes.
     */
    public static FFDiskLruCache open(File directory, int appVersion, int valueCount, long maxSize) throws IOException {
        return new FFDiskLruCache(DiskLruCache.open(directory, appVersion, valueCount, maxSize));
    }

    public Snapshot get(String key) throws IOException {
        DiskLruCache.Snapshot snapshot = cache.get(key);
        // Null when the key has no readable entry.
        return snapshot == null ? null : new Snapshot(snapshot);
    }

    public Editor edit(String key) throws IOException {
        DiskLruCache.Editor editor = cache.edit(key);
        // Null while another edit of the same key is still open, so callers must handle that case.
        return editor == null ? null : new Editor(editor);
    }

    public boolean isClosed() {
        return cache.isClosed();
    }

    public void flush() throws IOException {
        cache.flush();
    }

    public void close() throws IOException {
        cache.close();
    }

    public static final class Snapshot {
        private final DiskLruCache.Snapshot snapshot;

        private Snapshot(DiskLruCache.Snapshot snapshot) {
            this.snapshot = snapshot;
        }

        public InputStream getInputStream(int index) {
            return snapshot.getInputStream(index);
        }
    }

    /**
     * Each editor must end in commit or abort. Until it does, further edits of that key get null.
     */
    public static final class Editor {
        private final DiskLruCache.Editor editor;

        private Editor(DiskLruCache.Editor editor) {
            this.editor = editor;
        }

        public OutputStream newOutputStream(int index) throws IOException {
            return editor.newOutputStream(index);
        }

        public void commit() throws IOException {
            editor.commit();
        }

        public void abort() throws IOException {
            editor.abort();
        }
    }
}
