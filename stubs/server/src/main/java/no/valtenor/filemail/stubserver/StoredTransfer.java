// Stand-in for the app's web API, for tests and local runs. Not the real service.
package no.valtenor.filemail.stubserver;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * A transfer as the stub server stores it. Tests may read the fields; only the server writes them
 * (under the object's own lock).
 */
public final class StoredTransfer {
    public enum State { INITIALIZED, COMPLETE, CANCELLED, DELETED }

    public final String id;
    public final String key;
    /** Second id a transfer can be fetched by (transfer/get?trackid=). */
    public final String trackId;
    /** E-mail of the logged-in sender (lower case), or null for an anonymous sender. */
    public final String owner;
    public final String from;
    public final String subject;
    public final String message;
    /** Empty or null means no password. */
    public final String password;
    public final int days;
    public final List<String> to = new ArrayList<>();
    /** Recipients added by transfer/forward, in call order. */
    public final List<String> forwardedTo = new ArrayList<>();
    /** Lower-case e-mails of recipients who removed it from their received list. */
    public final Set<String> hiddenFor = ConcurrentHashMap.newKeySet();
    /** Files by the name sent in "thefilename", in arrival order. */
    public final Map<String, StoredFile> files = new LinkedHashMap<>();

    public volatile State state = State.INITIALIZED;
    public volatile long sentDate;
    public volatile long expireDate;
    public volatile int downloads;

    StoredTransfer(String id, String key, String trackId, String owner, String from, List<String> to,
                   String subject, String message, String password, int days) {
        this.id = id;
        this.key = key;
        this.trackId = trackId;
        this.owner = owner;
        this.from = from;
        this.to.addAll(to);
        this.subject = subject;
        this.message = message;
        this.password = password;
        this.days = days;
    }

    public boolean passwordProtected() {
        return password != null && !password.isEmpty();
    }

    public boolean permanent() {
        return days == -1;
    }

    /** One file of a transfer: its chunks while uploading, then the assembled file. */
    public static final class StoredFile {
        public final String id;
        public final String transferId;
        public final String name;
        public final int chunks;
        public final long chunkSize;
        /** Chunk index to stored length, for the chunks received so far. */
        public final Map<Integer, Long> received = new ConcurrentHashMap<>();
        /** Set on complete: the assembled file, its size and lower-case hex MD5. */
        public volatile Path path;
        public volatile long size;
        public volatile String md5;

        StoredFile(String id, String transferId, String name, int chunks, long chunkSize) {
            this.id = id;
            this.transferId = transferId;
            this.name = name;
            this.chunks = chunks;
            this.chunkSize = chunkSize;
        }
    }
}
