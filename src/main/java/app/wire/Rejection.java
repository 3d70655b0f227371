/*
 * Immutable record of one rejection: a long timestamp under tag 1 and a Reason under tag 3, built
 * through RejectionBuilder. Each Reason constant carries a fixed number from 0 to 6, which
 * getNumber exposes through ProtoEnum.
 */
package app.wire;

import app.proto.ProtoEnum;
import app.proto.ProtoField;

public final class Rejection {
  private static final Rejection DEFAULT_INSTANCE = new RejectionBuilder().build();

  private final long timestamp;
  private final Reason reason;

  Rejection(long timestamp, Reason reason) {
    this.timestamp = timestamp;
    this.reason = reason;
  }

  public static RejectionBuilder newBuilder() {
    return new RejectionBuilder();
  }

  @ProtoField(tag = 1)
  public long getTimestamp() {
    return this.timestamp;
  }

  @ProtoField(tag = 3)
  public Reason getReason() {
    return this.reason;
  }

  /**
   * getNumber reports the explicit numbers, not the ordinals, and the two agree here only because
   * the constants are listed in numeric order.
   */
  public enum Reason implements ProtoEnum {
    REASON_UNKNOWN(0),

    MESSAGE_TOO_OLD(1),

    CACHE_FULL(2),

    PAYLOAD_TOO_BIG(3),

    MAX_RETRIES_REACHED(4),

    INVALID_PAYLOD(5),

    SERVER_ERROR(6),
    ;

    private final int number;

    private Reason(int number) {
      this.number = number;
    }

    @Override
    public int getNumber() {
      return this.number;
    }
  }

  public final static class RejectionBuilder {
    private long timestamp = 0L;
    /**
     * Starting at REASON_UNKNOWN means getReason returns null only if setReason(null) was called.
     */
    private Reason reason = Reason.REASON_UNKNOWN;

    RejectionBuilder() {
    }

    public Rejection build() {
      return new Rejection(timestamp, reason);
    }

    public RejectionBuilder setTimestamp(long timestamp) {
      this.timestamp = timestamp;
      return this;
    }

    public RejectionBuilder setReason(Reason reason) {
      this.reason = reason;
      return this;
    }
  }
}
