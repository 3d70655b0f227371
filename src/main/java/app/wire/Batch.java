/*
 * Immutable message holding a name under tag 1 and a list of Rejection entries under tag 2. It is
 * built through BatchBuilder, which defaults to an empty name and an empty list.
 */
package app.wire;

import app.proto.ProtoField;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class Batch {
  private static final Batch DEFAULT_INSTANCE = new BatchBuilder().build();

  private final String name;
  private final List<Rejection> entries;

  Batch(String name, List<Rejection> entries) {
    this.name = name;
    this.entries = entries;
  }

  public static BatchBuilder newBuilder() {
    return new BatchBuilder();
  }

  /**
   * List of rejections
   */
  @ProtoField(tag = 2)
  public List<Rejection> getEntries() {
    return this.entries;
  }

  @ProtoField(tag = 1)
  public String getName() {
    return this.name;
  }

  public static final class BatchBuilder {
    private String name = "";
    private List<Rejection> entries = new ArrayList<>();

    BatchBuilder() {
    }

    public Batch build() {
      // The list is wrapped read-only rather than copied, so later changes to a list passed to
      // setEntries still show through the built Batch.
      return new Batch(name, Collections.unmodifiableList(entries));
    }

    public BatchBuilder setEntries(List<Rejection> entries) {
      this.entries = entries;
      return this;
    }

    public BatchBuilder setName(String name) {
      this.name = name;
      return this;
    }
  }
}
