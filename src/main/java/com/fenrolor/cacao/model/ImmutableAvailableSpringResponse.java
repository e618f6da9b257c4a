/*
 * Immutable value holding two required strings, an id and a Bluetooth address, exposed to Jackson
 * under those property names. The constructor is private, so instances come from the nested
 * builder. Its build step rejects a missing field, which lets the accessors, equals and hashCode
 * dereference both fields without null checks.
 */
package com.fenrolor.cacao.model;

import com.fasterxml.jackson.annotation.JsonProperty;

final class ImmutableAvailableSpringResponse extends AvailableSpringResponse {

  private final String id;
  private final String bluetoothAddress;

  private ImmutableAvailableSpringResponse(String id, String bluetoothAddress) {
    this.id = id;
    this.bluetoothAddress = bluetoothAddress;
  }

  @JsonProperty("id")
  @Override
  public String id() {
    return id;
  }

  @JsonProperty("bluetoothAddress")
  @Override
  public String bluetoothAddress() {
    return bluetoothAddress;
  }

  @Override
  public String toString() {
    return "AvailableSpringResponse{"
        + "id=" + id + ", "
        + "bluetoothAddress=" + bluetoothAddress
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof AvailableSpringResponse) {
      AvailableSpringResponse that = (AvailableSpringResponse) o;
      // No null guards are needed here because build guarantees both fields are set.
      return (this.id.equals(that.id()))
           && (this.bluetoothAddress.equals(that.bluetoothAddress()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h = 1;
    h *= 1000003;
    h ^= id.hashCode();
    h *= 1000003;
    h ^= bluetoothAddress.hashCode();
    return h;
  }

  static final class AvailableSpringResponseBuilder extends AvailableSpringResponse.Builder {
    private String id;
    private String bluetoothAddress;
    AvailableSpringResponseBuilder() {
    }
    /**
     * Copies both fields from an existing response, so one can be changed and a new instance
     * built.
     */
    AvailableSpringResponseBuilder(AvailableSpringResponse source) {
      id = source.id();
      bluetoothAddress = source.bluetoothAddress();
    }
    @Override
    public AvailableSpringResponse.Builder id(String id) {
      this.id = id;
      return this;
    }
    @Override
    public AvailableSpringResponse.Builder bluetoothAddress(String bluetoothAddress) {
      this.bluetoothAddress = bluetoothAddress;
      return this;
    }
    @Override
    public AvailableSpringResponse build() {
      // The names of all unset fields are collected first, so one exception reports every missing
      // field. For example, with neither field set the message is "Missing required properties: id
      // bluetoothAddress".
      String missing = "";
      if (id == null) {
        missing += " id";
      }
      if (bluetoothAddress == null) {
        missing += " bluetoothAddress";
      }
      if (!missing.isEmpty()) {
        throw new IllegalStateException("Missing required properties:" + missing);
      }
      return new ImmutableAvailableSpringResponse(
          id,
          bluetoothAddress);
    }
  }
}
