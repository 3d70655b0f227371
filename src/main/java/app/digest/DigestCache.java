/*
 * Maps each Key to the hex text of a SHA-256 digest of the bytes the key writes through
 * updateDiskCacheKey. Results are kept in an LruCache with a size limit of 1000. On a miss,
 * getDigest borrows a MessageDigest from a thread-safe pool that keeps up to 10 idle instances.
 */
package app.digest;

import androidx.core.util.Pools.Pool;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.util.pool.FactoryPools;
import com.bumptech.glide.util.pool.StateVerifier;
import com.bumptech.glide.util.Util;
import com.bumptech.glide.util.LruCache;
import com.bumptech.glide.util.Preconditions;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class DigestCache {
  private final LruCache<Key, String> cache = new LruCache<>(1000L);
  private final Pool<DigestHolder> digestPool = FactoryPools.threadSafe(10, new FactoryPools.Factory<DigestHolder>() {
    @Override
    public DigestHolder create() {
      try {
        return new DigestHolder(MessageDigest.getInstance("SHA-256"));
      } catch (NoSuchAlgorithmException e) {
        // SHA-256 is a required algorithm on the Java platform, so this path only turns the
        // checked exception into an unchecked one.
        throw new RuntimeException(e);
      }
    }
  });

  private String computeDigest(Key digestible) {
    DigestHolder holder = Preconditions.checkNotNull(digestPool.acquire());

    try {
      digestible.updateDiskCacheKey(holder.digest);
      // digest() also resets the MessageDigest, so the pooled instance starts clean for whoever
      // acquires it next.
      return Util.sha256BytesToHex(holder.digest.digest());
    } finally {
      digestPool.release(holder);
    }
  }

  public String getDigest(Key digestible) {
    String digest;
    synchronized (cache) {
      digest = cache.get(digestible);
    }

    // The lock covers only cache access and the digest is computed unlocked, so two threads
    // missing the same key may both compute it.
    if (digest == null) {
      digest = computeDigest(digestible);
    }

    synchronized (cache) {
      cache.put(digestible, digest);
    }

    return digest;
  }

  private static final class DigestHolder implements FactoryPools.Poolable {
    private final StateVerifier token = StateVerifier.newInstance();
    final MessageDigest digest;

    DigestHolder(MessageDigest digest) {
      this.digest = digest;
    }

    @Override
    public StateVerifier getVerifier() {
      return this.token;
    }
  }
}
