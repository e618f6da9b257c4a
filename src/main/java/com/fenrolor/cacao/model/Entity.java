/*
 * Base entity for models exchanged as JSON, carrying a server id, a local numeric id and a
 * modification time. Jackson reads and writes serverId under the JSON key "id", which also serves
 * as the object identity for references between entities. The local id is kept out of JSON, and
 * the modification time is read but never written. Null properties are omitted and unknown keys
 * are ignored. equals and hashCode use all three fields and require the exact same runtime class,
 * so subclasses call super.equals and then compare their own fields.
 */
package com.fenrolor.cacao.model;

import com.fenrolor.cacao.web.utils.CustomTypeIdResolver;
import com.fenrolor.cacao.web.utils.CustomTypeResolverBuilder;
import com.fenrolor.cacao.web.utils.PrototypeSimpleObjectIdResolver;
import com.fasterxml.jackson.annotation.JsonIdentityInfo;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonTypeInfo;
import com.fasterxml.jackson.annotation.ObjectIdGenerators;
import com.fasterxml.jackson.databind.annotation.JsonTypeIdResolver;
import com.fasterxml.jackson.databind.annotation.JsonTypeResolver;

import java.io.Serializable;
import java.sql.Timestamp;

@JsonIdentityInfo(
        generator = ObjectIdGenerators.PropertyGenerator.class, property = "id", resolver = PrototypeSimpleObjectIdResolver.class)

@JsonTypeIdResolver(CustomTypeIdResolver.class)
@JsonTypeResolver(CustomTypeResolverBuilder.class)

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(value = JsonInclude.Include.NON_NULL)

@JsonTypeInfo(use = JsonTypeInfo.Id.CUSTOM, property = "typeName")
public abstract class Entity implements Serializable {

    private String serverId;
    private Timestamp modifiedTmstp;
    private Long id;

    public Entity() {
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        } else if (o != null && this.getClass() == o.getClass()) {
            Entity entity = (Entity) o;
            if (this.serverId != null) {
                if (!this.serverId.equals(entity.serverId)) {
                    return false;
                }
            } else if (entity.serverId != null) {
                return false;
            }

            // Timestamp equality also compares nanoseconds, so two times in the same millisecond
            // with different nanos are unequal.
            if (this.modifiedTmstp != null) {
                if (!this.modifiedTmstp.equals(entity.modifiedTmstp)) {
                    return false;
                }
            } else if (entity.modifiedTmstp != null) {
                return false;
            }

            if (this.id != null) {
                return this.id.equals(entity.id);
            } else {
                return entity.id == null;
            }
        } else {
            return false;
        }
    }

    @JsonIgnore
    public Long getId() {
        return this.id;
    }

    @JsonIgnore
    public Timestamp getModifiedTmstp() {
        return this.modifiedTmstp;
    }

    @JsonProperty("id")
    public String getServerId() {
        return this.serverId;
    }

    @Override
    public int hashCode() {
        int result = this.serverId != null ? this.serverId.hashCode() : 0;
        result = 31 * result + (this.modifiedTmstp != null ? this.modifiedTmstp.hashCode() : 0);
        result = 31 * result + (this.id != null ? this.id.hashCode() : 0);
        return result;
    }

    @JsonIgnore
    public void setId(Long id) {
        this.id = id;
    }

    /**
     * The getter is ignored but this setter is annotated, so Jackson reads modifiedTmstp from JSON
     * yet never writes it back.
     */
    @JsonProperty
    public void setModifiedTmstp(Timestamp modifiedTmstp) {
        this.modifiedTmstp = modifiedTmstp;
    }

    @JsonProperty("id")
    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    @Override
    public String toString() {
        return "Entity{" +
                "serverId=" + serverId +
                ", modifiedTmstp=" + modifiedTmstp +
                ", id=" + id +
                '}';
    }
}
