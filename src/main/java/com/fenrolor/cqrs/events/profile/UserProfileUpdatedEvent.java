/*
 * Payload of changed profile fields (body measures, birth date, image, name, realm), built in code
 * via builder(userId, traceId) or by Jackson via the annotated constructor. Each optional field
 * may be null and is then omitted from JSON, except realm, which the constructor always fills.
 * Values are stored as given, with no unit conversion or cross-check between a value, its unit and
 * the metric copies.
 */
package com.fenrolor.cqrs.events.profile;

import com.fenrolor.cqrs.commands.hermes.realm.Realm;
import com.fenrolor.cqrs.events.CommandEvent;
import com.fasterxml.jackson.annotation.JsonAlias;
import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonFormat;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import lombok.Builder;
import lombok.Getter;

import java.util.Date;

@Getter
@JsonInclude(JsonInclude.Include.NON_NULL)
public class UserProfileUpdatedEvent extends CommandEvent {

    private final String heightUnit;
    private final Double heightValue;
    /**
     * Stored beside heightValue and heightUnit with no check that they agree, so whoever builds
     * the event must supply consistent numbers.
     */
    private final Double heightInCm;
    private final String weightMeasureDate;
    private final String weightUnit;
    private final Double weightValue;
    private final Double weightInKg;

    /**
     * Written as a yyyy-MM-dd string, and the same pattern on the constructor parameter parses it
     * back, so any time of day is dropped in JSON.
     */
    @JsonFormat(pattern = "yyyy-MM-dd", shape = JsonFormat.Shape.STRING)
    private final Date dateOfBirth;

    private final Integer imageHeight;
    private final Integer imageWidth;
    private final String imageGcsUri;
    private final String imageUrl;
    private final String name;
    private final Realm realm;

    /**
     * Presets both required ids; for example, builder("u1", "t1").name("A").build() yields realm
     * trainers and every other field null.
     */
    public static UserProfileUpdatedEventBuilder builder(String userId, String traceId) {
        return hiddenBuilder().userId(userId).traceId(traceId);
    }

    /**
     * Jackson fails on JSON missing userId or traceId. The imageWidth parameter also accepts the
     * key imageWeight, while output always uses imageWidth.
     */
    @JsonCreator
    @Builder(builderMethodName = "hiddenBuilder", builderClassName = "UserProfileUpdatedEventBuilder")
    public UserProfileUpdatedEvent(@JsonProperty(required = true, value = "userId") String userId,
            @JsonProperty(required = true, value = "traceId") String traceId,
            @JsonProperty(required = false, value = "heightUnit") String heightUnit,
            @JsonProperty(required = false, value = "heightValue") Double heightValue,
            @JsonProperty(required = false, value = "heightInCm") Double heightInCm,
            @JsonProperty(required = false, value = "weightUnit") String weightUnit,
            @JsonProperty(required = false, value = "weightValue") Double weightValue,
            @JsonProperty(required = false, value = "weightInKg") Double weightInKg,
            @JsonProperty(required = false, value = "weightMeasureDate") String weightMeasureDate,
            @JsonFormat(pattern = "yyyy-MM-dd", shape = JsonFormat.Shape.STRING)
            @JsonProperty(required = false, value = "dateOfBirth") Date dateOfBirth,
            @JsonProperty(required = false, value = "imageHeight") Integer imageHeight,
            @JsonAlias("imageWeight")
            @JsonProperty(required = false, value = "imageWidth") Integer imageWidth,
            @JsonProperty(required = false, value = "imageGcsUri") String imageGcsUri,
            @JsonProperty(required = false, value = "imageUrl") String imageUrl,
            @JsonProperty(required = false, value = "name") String name,
            @JsonProperty(required = false, value = "realm") Realm realm) {
        super(userId, traceId);
        this.heightUnit = heightUnit;
        this.heightValue = heightValue;
        this.heightInCm = heightInCm;
        this.weightMeasureDate = weightMeasureDate;
        this.weightUnit = weightUnit;
        this.weightValue = weightValue;
        this.weightInKg = weightInKg;
        this.dateOfBirth = dateOfBirth;
        this.imageHeight = imageHeight;
        this.imageWidth = imageWidth;
        this.imageGcsUri = imageGcsUri;
        this.imageUrl = imageUrl;
        this.name = name;
        // Defaulting here covers both the builder and JSON paths, so getRealm never returns null
        // and realm is always serialized despite NON_NULL.
        this.realm = realm != null ? realm : Realm.trainers;
    }

    @Override
    public String toString() {
        // Built by hand from getters; userId and traceId are not part of the text.
        return "UserProfileUpdatedEvent(name=" + getName() + ", heightUnit=" + getHeightUnit() + ", heightValue="
                + getHeightValue() + ", heightInCm=" + getHeightInCm() + ", weightUnit=" + getWeightUnit()
                + ", weightValue=" + getWeightValue() + ", weightInKg=" + getWeightInKg() + ", weightMeasureDate="
                + getWeightMeasureDate() + ", dateOfBirth=" + getDateOfBirth() + ", imageHeight=" + getImageHeight()
                + ", imageWidth=" + getImageWidth() + ", imageGcsUri=" + getImageGcsUri() + ", imageUrl="
                + getImageUrl() + ", realm=" + getRealm() + ")";
    }
}
