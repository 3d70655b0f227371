/*
 * Immutable pair of long start and end values under tags 1 and 2. It is built through
 * RangeBuilder, with both values starting at 0.
 */
package app.wire;

import app.proto.ProtoField;

public final class Range {
  private static final Range DEFAULT_INSTANCE = new RangeBuilder().build();

  private final long start;
  private final long end;

  Range(long start, long end) {
    this.start = start;
    this.end = end;
  }

  public static RangeBuilder newBuilder() {
    return new RangeBuilder();
  }

  @ProtoField(tag = 1)
  public long getStart() {
    return this.start;
  }

  @ProtoField(tag = 2)
  public long getEnd() {
    return this.end;
  }

  public final static class RangeBuilder {
    private long start = 0L;
    private long end = 0L;

    RangeBuilder() {
    }

    public Range build() {
      // No order is enforced here, so any pair is accepted, including an end below the start.
      return new Range(start, end);
    }

    public RangeBuilder setStart(long start) {
      this.start = start;
      return this;
    }

    public RangeBuilder setEnd(long end) {
      this.end = end;
      return this;
    }
  }
}
