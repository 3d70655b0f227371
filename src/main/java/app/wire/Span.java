/*
 * Immutable pair of a long offset under tag 1 and a long length under tag 2. It is built through
 * SpanBuilder, with both values starting at 0.
 */
package app.wire;

import app.proto.ProtoField;

public final class Span {
  private static final Span DEFAULT_INSTANCE = new SpanBuilder().build();

  private final long offset;
  private final long length;

  Span(long offset, long length) {
    this.offset = offset;
    this.length = length;
  }

  public static SpanBuilder newBuilder() {
    return new SpanBuilder();
  }

  @ProtoField(tag = 2)
  public long getLength() {
    return this.length;
  }

  @ProtoField(tag = 1)
  public long getOffset() {
    return this.offset;
  }

  public final static class SpanBuilder {
    private long offset = 0L;
    private long length = 0L;

    SpanBuilder() {
    }

    public Span build() {
      // Nothing checks the values, so a negative offset or length is kept as given.
      return new Span(offset, length);
    }

    public SpanBuilder setLength(long length) {
      this.length = length;
      return this;
    }

    public SpanBuilder setOffset(long offset) {
      this.offset = offset;
      return this;
    }
  }
}
