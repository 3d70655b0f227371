package app.digest;

import app.key.Digestible;
import app.objectpool.ObjectPool;
import app.pool.Pools;
import app.pool.StateVerifier;
import app.util.HexUtils;
import app.util.LruCache;
import app.util.Preconditions;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Maps each Digestible to the hex SHA-256 of what it writes into a digest, keeping at most 1000
 * entries.
 */
public class DigestCache {
  private final LruCache<Digestible, String> cache = new LruCache<>(1000L);
  private final ObjectPool<DigestHolder> digestPool = Pools.createPool(10, new Pools.Factory<DigestHolder>() {
    @Override
    public DigestHolder create() {
      try {
        return new DigestHolder(MessageDigest.getInstance("SHA-256"));
      } catch (NoSuchAlgorithmException e) {
        throw new RuntimeException(e);
      }
    }
  });

  private String computeDigest(Digestible digestible) {
    // Holders are reused from a pool of 10; digest() resets the MessageDigest, so the next
    // borrower starts from an empty state.
    DigestHolder holder = Preconditions.checkNotNull(digestPool.acquire());

    try {
      digestible.update(holder.digest);
      return HexUtils.toHex(holder.digest.digest());
    } finally {
      digestPool.release(holder);
    }
  }

  public String getDigest(Digestible digestible) {
    String digest;
    // The lock is not held while hashing, so two threads may compute and store the same entry.
    synchronized (cache) {
      digest = cache.get(digestible);
    }

    if (digest == null) {
      digest = computeDigest(digestible);
    }

    synchronized (cache) {
      cache.put(digestible, digest);
    }

    return digest;
  }

  private static final class DigestHolder implements Pools.Poolable {
    private final StateVerifier token = StateVerifier.create();
    final MessageDigest digest;

    DigestHolder(MessageDigest digest) {
      this.digest = digest;
    }

    @Override
    public StateVerifier getStateVerifier() {
      return this.token;
    }
  }
}
