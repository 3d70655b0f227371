/*
 * Immutable top-level message combining a Span header (tag 1), a list of Batch items (tag 2), an
 * Origin (tag 3) and a label (tag 4). toByteArray hands the whole message to MessageEncoder to
 * produce bytes. RequestBuilder adds batches one at a time with addItem. It starts with a null
 * header and origin and an empty label.
 */
package app.wire;

import app.encoding.MessageEncoder;
import app.proto.ProtoField;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class Request {
  private static final Request DEFAULT_INSTANCE = new RequestBuilder().build();

  private final Span header;
  private final List<Batch> items;
  private final Origin origin;
  private final String label;

  Request(
      Span header,
      List<Batch> items,
      Origin origin,
      String label) {
    this.header = header;
    this.items = items;
    this.origin = origin;
    this.label = label;
  }

  public static RequestBuilder newBuilder() {
    return new RequestBuilder();
  }

  @ProtoField(tag = 4)
  public String getLabel() {
    return this.label;
  }

  @ProtoField(tag = 3)
  public Origin getOrigin() {
    return this.origin;
  }

  @ProtoField(tag = 2)
  public List<Batch> getItems() {
    return this.items;
  }

  @ProtoField(tag = 1)
  public Span getHeader() {
    return this.header;
  }

  /**
   * Nothing is cached, so each call runs the encoder over the whole message again.
   */
  public byte[] toByteArray() {
    return MessageEncoder.encode(this);
  }

  public static final class RequestBuilder {
    private Span header = null;
    private List<Batch> items = new ArrayList<>();
    private Origin origin = null;
    private String label = "";

    RequestBuilder() {
    }

    public Request.RequestBuilder addItem(Batch items) {
      this.items.add(items);
      return this;
    }

    public Request build() {
      // The builder's own list is wrapped, not copied, so calling addItem after build also changes
      // the items seen by that Request.
      return new Request(header, Collections.unmodifiableList(this.items), origin, label);
    }

    public Request.RequestBuilder setLabel(String label) {
      this.label = label;
      return this;
    }

    public Request.RequestBuilder setOrigin(Origin origin) {
      this.origin = origin;
      return this;
    }

    public Request.RequestBuilder setHeader(Span header) {
      this.header = header;
      return this;
    }
  }
}
