/*
 * Carries a request to check a subscription receipt for one platform and application, optionally
 * tied to a program and extra string metadata. Jackson builds it through the annotated
 * constructor. Code calls builder(), which presets the four required fields on the
 * Lombok-generated builder; traceId, programId or metadata can then be chained before build() runs
 * the same constructor.
 */
package com.fenrolor.cqrs.commands.subscriptions;

import com.fenrolor.cqrs.commands.Command;
import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;
import lombok.Builder;
import lombok.Getter;
import lombok.ToString;

import java.util.HashMap;
import java.util.Map;

@Getter
@ToString(exclude = {"receipt", "metadata"})
public class CheckGeneralizedSubscriptionValidity extends Command {

  private final String receipt;

  private Map<String, String> metadata = new HashMap<>();

  private final Platform platform;

  private final String applicationName;

  private final String programId;

  @JsonCreator
  @Builder(builderMethodName = "hiddenBuilder", builderClassName = "CheckGeneralizedSubscriptionValidityBuilder")
  public CheckGeneralizedSubscriptionValidity(
      @JsonProperty("traceId") String traceId,
      @JsonProperty(required = true, value = "userId") String userId,
      @JsonProperty(required = true, value = "receipt") String receipt,
      @JsonProperty(required = true, value = "platform") Platform platform,
      @JsonProperty(required = true, value = "applicationName") String applicationName,
      @JsonProperty(required = false, value = "programId") String programId,
      @JsonProperty(required = false, value = "metadata") Map<String, String> metadata) {
    super(userId, traceId);
    this.receipt = receipt;
    this.platform = platform;
    this.applicationName = applicationName;
    this.programId = programId;
    // A missing or null metadata becomes an empty map, so getMetadata never returns null; a map
    // that is passed in is kept by reference, not copied.
    if (metadata == null) {
      this.metadata = new HashMap<>();
    } else {
      this.metadata = metadata;
    }
  }

  public static CheckGeneralizedSubscriptionValidityBuilder builder(String userId, String receipt, Platform platform,
     String applicationName) {
    return hiddenBuilder()
        .userId(userId)
        .receipt(receipt)
        .platform(platform)
        .applicationName(applicationName);
  }
}
