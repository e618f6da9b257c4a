/*
 * Carries a request to check a user's subscription receipt, with no platform or program attached.
 * Jackson requires userId and receipt and treats traceId as optional; builder() presets the two
 * required fields on the Lombok-generated builder, so only traceId is left to set before build().
 */
package com.fenrolor.cqrs.commands.subscriptions;

import com.fenrolor.cqrs.commands.Command;
import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;
import lombok.Builder;
import lombok.Getter;

@Getter
public class CheckSubscriptionValidity extends Command {

  private final String receipt;

  @JsonCreator
  @Builder(builderMethodName = "hiddenBuilder", builderClassName = "CheckSubscriptionValidityBuilder")
  public CheckSubscriptionValidity(
      @JsonProperty(required = true, value = "userId") String userId,
      @JsonProperty(required = true, value = "receipt") String receipt,
      @JsonProperty("traceId") String traceId) {
    super(userId, traceId);
    this.receipt = receipt;
  }

  public static CheckSubscriptionValidityBuilder builder(String userId, String receipt) {
    return hiddenBuilder()
        .userId(userId)
        .receipt(receipt);
  }

}
