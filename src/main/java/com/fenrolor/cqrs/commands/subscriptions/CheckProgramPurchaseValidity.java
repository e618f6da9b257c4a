/*
 * Carries a request to check a purchase receipt for a user, with an optional program id. Jackson
 * fills it through the annotated constructor, and builder() presets userId, programId and receipt
 * on the Lombok builder, leaving traceId to be chained before build().
 */
package com.fenrolor.cqrs.commands.subscriptions;

import com.fenrolor.cqrs.commands.Command;
import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;
import lombok.Builder;
import lombok.Getter;

@Getter
public class CheckProgramPurchaseValidity extends Command {

  private final String programId;

  private final String receipt;

  @JsonCreator
  @Builder(builderMethodName = "hiddenBuilder", builderClassName = "CheckProgramPurchaseValidityBuilder")
  public CheckProgramPurchaseValidity(
      @JsonProperty(required = true, value = "userId") String userId,
      @JsonProperty(required = true, value = "receipt") String receipt,
      @JsonProperty("programId") String programId,
      @JsonProperty("traceId") String traceId) {
    super(userId, traceId);
    this.programId = programId;
    this.receipt = receipt;
  }

  /**
   * The parameter order here (userId, programId, receipt) differs from the constructor's, so
   * swapped string arguments still compile.
   */
  public static CheckProgramPurchaseValidityBuilder builder(String userId, String programId, String receipt) {
    return hiddenBuilder()
        .userId(userId)
        .programId(programId)
        .receipt(receipt);
  }

}
