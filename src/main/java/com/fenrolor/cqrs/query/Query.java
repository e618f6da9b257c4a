/*
 * Base query with a fixed trace id; Jackson writes the type name into an @type property.
 */
package com.fenrolor.cqrs.query;

import com.fasterxml.jackson.annotation.JsonTypeInfo;

import java.util.UUID;

@JsonTypeInfo(use = JsonTypeInfo.Id.NAME, include = JsonTypeInfo.As.PROPERTY, property = "@type")
public class Query {

	private final String traceId;

	public Query() {
		this.traceId = "comm"+UUID.randomUUID()
				.toString()
				.replaceAll("-", "");
	}

	public String getTraceId() {
		return traceId;
	}
	
	public Query(String traceId) {
		super();
		// A null id becomes "comm" plus a hyphen-free UUID, 36 characters in all.
		this.traceId = traceId==null?"comm"+UUID.randomUUID()
		.toString()
		.replaceAll("-", ""):traceId;
	}
}
