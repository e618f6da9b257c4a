/*
 * Carries a request to record a subscription purchase from a receipt on one platform and
 * application, optionally tied to a program. Jackson builds it through the annotated constructor;
 * builder() presets userId, receipt, platform and applicationName on the Lombok builder, leaving
 * traceId and programId to be chained before build().
 */
package com.fenrolor.cqrs.commands.subscriptions;

import com.fenrolor.cqrs.commands.Command;
import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;
import lombok.Builder;
import lombok.Getter;
import lombok.ToString;

@Getter
@ToString(exclude = "receipt")
public class PurchaseGeneralizedSubscriptionCommand extends Command {

  private final String receipt;

  private final Platform platform;

  private final String applicationName;

  private final String programId;

  @JsonCreator
  @Builder(builderMethodName = "hiddenBuilder", builderClassName = "PurchaseGeneralizedSubscriptionCommandBuilder")
  public PurchaseGeneralizedSubscriptionCommand(
      @JsonProperty("traceId") String traceId,
      @JsonProperty(required = true, value = "userId") String userId,
      @JsonProperty(required = true, value = "receipt") String receipt,
      @JsonProperty(required = true, value = "platform") Platform platform,
      @JsonProperty(required = true, value = "applicationName") String applicationName,
      @JsonProperty(required = false, value = "programId") String programId) {

    super(userId, traceId);
    this.receipt = receipt;
    this.platform = platform;
    this.applicationName = applicationName;
    this.programId = programId;
  }

  public static PurchaseGeneralizedSubscriptionCommandBuilder builder(String userId, String receipt, Platform platform, String applicationName) {
    return hiddenBuilder()
        .userId(userId)
        .receipt(receipt)
        .platform(platform)
        .applicationName(applicationName);
  }

}
