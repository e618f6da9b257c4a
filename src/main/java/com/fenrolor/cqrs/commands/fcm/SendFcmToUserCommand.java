/*
 * Command asking for a push message to be sent to one user, with a required title and body plus an
 * optional Android click action, iOS category and iOS push type. The constructor fills in the iOS
 * push type when it is missing or blank, so getIosPushType() returns a non-blank value whether the
 * command came from JSON or from builder(userId).
 */
package com.fenrolor.cqrs.commands.fcm;

import com.fenrolor.cqrs.commands.Command;
import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;
import lombok.Builder;
import lombok.Getter;

@Getter
public class SendFcmToUserCommand extends Command {

	private static final String IOS_PUSH_TYPE_DEFAULT = "alert";

	private String title;

	private String body;

	private String androidClickAction;

	private String iosCategory;

	private String iosPushType;

	/**
	 * The constructor is protected, so code outside the package and its subclasses must create
	 * instances through builder(userId). In JSON, traceId and the three platform fields may be
	 * left out.
	 */
	@JsonCreator
	@Builder(builderMethodName = "hiddenBuilder")
	protected SendFcmToUserCommand(@JsonProperty(value = "userId",
	                                             required = true) final String userId,
	                               @JsonProperty(value = "traceId",
	                                             required = false) final String traceId,
	                               @JsonProperty(value = "title",
	                                             required = true) final String title,
	                               @JsonProperty(value = "body",
	                                             required = true) final String body,
	                               @JsonProperty(value = "androidClickAction",
	                                             required = false) final String androidClickAction,
	                               @JsonProperty(value = "iosCategory",
	                                             required = false) final String iosCategory,
	                               @JsonProperty(value = "iosPushType",
	                                             required = false,
	                                             defaultValue = IOS_PUSH_TYPE_DEFAULT) final String iosPushType) {
		super(userId, traceId);
		this.title = title;
		this.body = body;
		this.androidClickAction = androidClickAction;
		this.iosCategory = iosCategory;
		this.iosPushType = iosPushType;

		// default
		if (iosPushType == null || iosPushType.trim()
		                                      .contentEquals("")) {
			this.iosPushType = IOS_PUSH_TYPE_DEFAULT;
		}
	}

	public static SendFcmToUserCommandBuilder builder(final String userId) {
		return hiddenBuilder().userId(userId);
	}
}
