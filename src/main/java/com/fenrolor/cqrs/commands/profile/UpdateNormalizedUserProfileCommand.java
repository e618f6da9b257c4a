/*
 * Carries a profile update for one user: height and weight numbers with their unit strings, a date
 * of birth, a name and a realm. Jackson creates it through the annotated constructor, which
 * requires userId and traceId and leaves each other property null when absent. The nested builder
 * gathers the same values and hands them to that constructor in build(), so the realm fallback
 * applies on both paths. Every field is final, and NON_NULL inclusion drops fields left null when
 * the command is written back to JSON.
 */
package com.fenrolor.cqrs.commands.profile;

import com.fenrolor.cqrs.commands.Command;
import com.fenrolor.cqrs.commands.hermes.realm.Realm;
import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonFormat;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.Date;

@JsonInclude(JsonInclude.Include.NON_NULL)
public class UpdateNormalizedUserProfileCommand extends Command {

    /**
     * Unit strings are stored exactly as received and are not checked against the numeric values
     * beside them.
     */
    private final String heightUnit;
    private final Double heightInCm;
    private final String weightUnit;
    private final Double weightInKg;
    /**
     * Read from JSON as a yyyy-MM-dd string, so "1990-04-15" becomes a Date for that day.
     */
    private final Date dateOfBirth;
    private final String name;
    private final Realm realm;

    /**
     * Only userId and traceId are required in JSON; any other missing property stays null here,
     * except realm.
     */
    @JsonCreator
    public UpdateNormalizedUserProfileCommand(@JsonProperty(required = true, value = "userId") String userId,
            @JsonProperty(required = true, value = "traceId") String traceId,
            @JsonProperty("heightUnit") String heightUnit,
            @JsonProperty("heightInCm") Double heightInCm,
            @JsonProperty("weightUnit") String weightUnit,
            @JsonProperty("weightInKg") Double weightInKg,
            @JsonFormat(pattern = "yyyy-MM-dd", shape = JsonFormat.Shape.STRING) @JsonProperty("dateOfBirth") Date dateOfBirth,
            @JsonProperty("name") String name,
            @JsonProperty(value = "realm", defaultValue = "trainers") Realm realm) {
        super(userId, traceId);
        this.heightUnit = heightUnit;
        this.heightInCm = heightInCm;
        this.weightUnit = weightUnit;
        this.weightInKg = weightInKg;
        this.dateOfBirth = dateOfBirth;
        this.name = name;
        // A null realm becomes Realm.trainers, whether the JSON lacked it or a builder never set
        // it, so getRealm never returns null. Jackson does not apply the annotation's defaultValue
        // when deserializing, which is why this check supplies the default.
        this.realm = realm == null ? Realm.trainers : realm;
    }


    /**
     * Presets the two values the JSON path requires; a builder from hiddenBuilder starts empty,
     * and build() would pass null userId and traceId straight on.
     */
    public static UpdateNormalizedUserProfileCommandBuilder builder(String userId, String traceId) {
        return hiddenBuilder()
                .userId(userId)
                .traceId(traceId);
    }

    public static UpdateNormalizedUserProfileCommandBuilder hiddenBuilder() {
        return new UpdateNormalizedUserProfileCommandBuilder();
    }

    public Date getDateOfBirth() {
        return dateOfBirth;
    }

    public Double getHeightInCm() {
        return heightInCm;
    }

    public String getHeightUnit() {
        return heightUnit;
    }

    public String getName() {
        return name;
    }

    public Realm getRealm() {
        return realm;
    }

    public Double getWeightInKg() {
        return weightInKg;
    }

    public String getWeightUnit() {
        return weightUnit;
    }

    /**
     * Mutable and reusable: each build() call creates a new command from whatever values are set
     * at that moment.
     */
    public static class UpdateNormalizedUserProfileCommandBuilder {
        private Date dateOfBirth;
        private Double heightInCm;
        private String heightUnit;
        private String name;
        private Realm realm;
        private String traceId;
        private String userId;
        private Double weightInKg;
        private String weightUnit;

        /**
         * Arguments follow the constructor's parameter order exactly; a realm never set here
         * reaches the constructor as null and turns into Realm.trainers.
         */
        public UpdateNormalizedUserProfileCommand build() {
            return new UpdateNormalizedUserProfileCommand(this.userId, this.traceId, this.heightUnit, this.heightInCm, this.weightUnit, this.weightInKg, this.dateOfBirth, this.name, this.realm);
        }

        public UpdateNormalizedUserProfileCommandBuilder dateOfBirth(Date dateOfBirth) {
            this.dateOfBirth = dateOfBirth;
            return this;
        }

        public UpdateNormalizedUserProfileCommandBuilder heightInCm(Double heightInCm) {
            this.heightInCm = heightInCm;
            return this;
        }

        public UpdateNormalizedUserProfileCommandBuilder heightUnit(String heightUnit) {
            this.heightUnit = heightUnit;
            return this;
        }

        public UpdateNormalizedUserProfileCommandBuilder name(String name) {
            this.name = name;
            return this;
        }

        public UpdateNormalizedUserProfileCommandBuilder realm(Realm realm) {
            this.realm = realm;
            return this;
        }

        public String toString() {
            // Lists every collected value, userId and traceId included, in constructor order.
            return "UpdateNormalizedUserProfileCommand.UpdateNormalizedUserProfileCommandBuilder(userId=" + this.userId + ", traceId=" + this.traceId + ", heightUnit=" + this.heightUnit + ", heightInCm=" + this.heightInCm + ", weightUnit=" + this.weightUnit + ", weightInKg=" + this.weightInKg + ", dateOfBirth=" + this.dateOfBirth + ", name=" + this.name + ", realm=" + this.realm + ")";
        }

        public UpdateNormalizedUserProfileCommandBuilder traceId(String traceId) {
            this.traceId = traceId;
            return this;
        }

        public UpdateNormalizedUserProfileCommandBuilder userId(String userId) {
            this.userId = userId;
            return this;
        }

        public UpdateNormalizedUserProfileCommandBuilder weightInKg(Double weightInKg) {
            this.weightInKg = weightInKg;
            return this;
        }

        public UpdateNormalizedUserProfileCommandBuilder weightUnit(String weightUnit) {
            this.weightUnit = weightUnit;
            return this;
        }

        /**
         * Package-private, so other packages reach the builder only via builder or hiddenBuilder.
         */
        UpdateNormalizedUserProfileCommandBuilder() {}
    }
}
