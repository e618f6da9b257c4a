package com.fenrolor.cacao.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * An entity the server deleted, known only by its server id.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class DeletedEntity {

    private String serverId;

    @JsonProperty("id")
    public String getServerId() {
        return serverId;
    }

    @JsonProperty("id")
    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    @Override
    public boolean equals(Object o) {
        return this == o || (o instanceof DeletedEntity
                && (serverId != null ? serverId.equals(((DeletedEntity) o).serverId) : ((DeletedEntity) o).serverId == null));
    }

    @Override
    public int hashCode() {
        return serverId != null ? serverId.hashCode() : 0;
    }
}
