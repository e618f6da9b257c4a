/*
 * Carries a request to check a receipt again on one platform, where the user may be unknown.
 * Unlike the other commands here, userId is optional in JSON and is not a parameter of builder(),
 * which presets only receipt and platform. userId and traceId can still be chained on the Lombok
 * builder; otherwise they reach the superclass constructor as null.
 */
package com.fenrolor.cqrs.commands.subscriptions;

import com.fenrolor.cqrs.commands.Command;
import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;
import lombok.Builder;
import lombok.Getter;

@Getter
public class RecheckGeneralizedSubscriptionValidityCommand extends Command {

  private final String receipt;

  private final Platform platform;

  @JsonCreator
  @Builder(builderMethodName = "hiddenBuilder", builderClassName = "RecheckGeneralizedSubscriptionValidityCommandBuilder")
  public RecheckGeneralizedSubscriptionValidityCommand(
      @JsonProperty("traceId") String traceId,
      @JsonProperty(required = false, value = "userId") String userId,
      @JsonProperty(required = true, value = "receipt") String receipt,
      @JsonProperty(required = true, value = "platform") Platform platform) {

    super(userId, traceId);
    this.receipt = receipt;
    this.platform = platform;
  }

  public static RecheckGeneralizedSubscriptionValidityCommandBuilder builder(String receipt, Platform platform) {
    return hiddenBuilder()
        .receipt(receipt)
        .platform(platform);
  }

}
