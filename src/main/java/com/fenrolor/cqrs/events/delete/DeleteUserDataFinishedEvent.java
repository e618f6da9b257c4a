/*
 * Records that one service has finished deleting a user's data. The user id and the optional trace
 * id go to CommandEvent, and the service name and progress report path are kept in final fields.
 * Jackson creates it through the annotated constructor, and code creates it through the Lombok
 * builder exposed as hiddenBuilder.
 */
package com.fenrolor.cqrs.events.delete;

import com.fenrolor.cqrs.events.CommandEvent;
import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;
import lombok.AccessLevel;
import lombok.Builder;
import lombok.Getter;
import lombok.experimental.FieldDefaults;

@FieldDefaults(level = AccessLevel.PRIVATE, makeFinal = true)
@Getter
public class DeleteUserDataFinishedEvent extends CommandEvent {

    String serviceName;
    String progressReportPath;

    /**
     * Jackson rejects JSON that lacks userId, serviceName or progressReportPath, while a missing
     * traceId simply arrives as null.
     */
    @JsonCreator
    @Builder(builderClassName = "DeleteUserDataFinishedEventBuilder", builderMethodName = "hiddenBuilder")
    public DeleteUserDataFinishedEvent(@JsonProperty(value = "traceId", required = false) String traceId,
                                 @JsonProperty(value = "userId", required = true) String userId,
                                 @JsonProperty(value = "serviceName", required = true) String serviceName,
                                 @JsonProperty(value = "progressReportPath", required = true) String progressReportPath) {
        super(userId, traceId);
        this.serviceName = serviceName;
        this.progressReportPath = progressReportPath;
    }
}
