/*
 * Immutable message holding a single Range under tag 1, built through OriginBuilder.
 */
package app.wire;

import app.proto.ProtoField;

public final class Origin {
  private static final Origin DEFAULT_INSTANCE = new OriginBuilder().build();

  private final Range range;

  Origin(Range range) {
    this.range = range;
  }

  public static OriginBuilder newBuilder() {
    return new OriginBuilder();
  }

  @ProtoField(tag = 1)
  public Range getRange() {
    return this.range;
  }

  public final static class OriginBuilder {
    /**
     * This stays null until setRange is called, so an Origin built without a range returns null
     * from getRange.
     */
    private Range range = null;

    OriginBuilder() {
    }

    public Origin build() {
      return new Origin(range);
    }

    public OriginBuilder setRange(Range range) {
      this.range = range;
      return this;
    }
  }
}
