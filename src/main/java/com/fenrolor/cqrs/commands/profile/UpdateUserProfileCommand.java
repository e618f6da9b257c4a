/*
 * Carries a profile update for one user in the values as entered: height and weight with their
 * unit strings, a weight measure date, date of birth, profile image details, a name, a monthly
 * report flag and a realm. Jackson creates it through the annotated constructor, which requires
 * userId and traceId and accepts any other property as missing. The nested builder collects the
 * same fifteen values and calls that constructor from build(), so the realm fallback covers JSON
 * and Java callers alike. Fields are final, and NON_NULL inclusion leaves any null field out when
 * the command is serialized.
 */
package com.fenrolor.cqrs.commands.profile;

import com.fenrolor.cqrs.commands.Command;
import com.fenrolor.cqrs.commands.hermes.realm.Realm;
import com.fasterxml.jackson.annotation.JsonAlias;
import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonFormat;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.Date;

@JsonInclude(JsonInclude.Include.NON_NULL)
public class UpdateUserProfileCommand extends Command {

    private final String heightUnit;
    /**
     * Paired with heightUnit; the number is kept as received, and no conversion between units
     * happens here.
     */
    private final Double heightValue;
    /**
     * Kept as a raw String and never parsed, unlike dateOfBirth, which Jackson converts to a Date
     * from a yyyy-MM-dd string.
     */
    private final String weightMeasureDate;
    private final String weightUnit;
    private final Double weightValue;
    /**
     * For example, JSON "1990-04-15" arrives here as a Date for that day; a value in another
     * layout fails deserialization.
     */
    private final Date dateOfBirth;
    private final Integer imageHeight;
    /**
     * Filled from the imageWidth property, or from imageWeight when the JSON uses that alternate
     * name, as the JsonAlias on the parameter allows.
     */
    private final Integer imageWidth;
    /**
     * Two separate image locations are carried side by side, and nothing here requires either or
     * both to be present.
     */
    private final String imageGcsUri;
    private final String imageUrl;
    private final String name;
    /**
     * A Boolean rather than a boolean, so null means the property was absent, which is distinct
     * from an explicit false.
     */
    private final Boolean sendMonthlyReport;
    private final Realm realm;

    /**
     * Only userId and traceId are required in JSON; any other absent property leaves its field
     * null, except realm.
     */
    @JsonCreator
    public UpdateUserProfileCommand(@JsonProperty(required = true, value = "userId") String userId,
            @JsonProperty(required = true, value = "traceId") String traceId,
            @JsonProperty("heightUnit") String heightUnit,
            @JsonProperty("heightValue") Double heightValue,
            @JsonProperty(required = false, value = "weightMeasureDate") String weightMeasureDate,
            @JsonProperty("weightUnit") String weightUnit,
            @JsonProperty("weightValue") Double weightValue,
            @JsonFormat(pattern = "yyyy-MM-dd", shape = JsonFormat.Shape.STRING) @JsonProperty("dateOfBirth") Date dateOfBirth,
            @JsonProperty("imageHeight") Integer imageHeight,
            @JsonProperty("imageWidth") @JsonAlias("imageWeight") Integer imageWidth,
            @JsonProperty("imageGcsUri") String imageGcsUri,
            @JsonProperty("imageUrl") String imageUrl,
            @JsonProperty("name") String name,
            @JsonProperty("sendMonthlyReport") Boolean sendMonthlyReport,
            @JsonProperty(value = "realm", defaultValue = "trainers") Realm realm) {
        // The superclass receives traceId here, whereas the migrate commands pass null in that
        // slot.
        super(userId, traceId);
        this.heightUnit = heightUnit;
        this.heightValue = heightValue;
        this.weightMeasureDate = weightMeasureDate;
        this.weightUnit = weightUnit;
        this.weightValue = weightValue;
        this.dateOfBirth = dateOfBirth;
        this.imageHeight = imageHeight;
        this.imageWidth = imageWidth;
        this.imageGcsUri = imageGcsUri;
        this.imageUrl = imageUrl;
        this.name = name;
        this.sendMonthlyReport = sendMonthlyReport;
        // A null realm becomes Realm.trainers, whether the JSON omitted it or the builder never
        // set it, so getRealm never returns null. The annotation's defaultValue is not applied by
        // Jackson during deserialization, which leaves this check as the place the default comes
        // from.
        this.realm = realm == null ? Realm.trainers : realm;
    }

    /**
     * Presets the two values the JSON path insists on; hiddenBuilder starts with all fifteen null,
     * and build() passes them through without checks.
     */
    public static UpdateUserProfileCommandBuilder builder(String userId, String traceId) {
        return hiddenBuilder()
                .userId(userId)
                .traceId(traceId);
    }

    public static UpdateUserProfileCommandBuilder hiddenBuilder() {
        return new UpdateUserProfileCommandBuilder();
    }

    public Date getDateOfBirth() {
        return dateOfBirth;
    }

    public String getHeightUnit() {
        return heightUnit;
    }

    public Double getHeightValue() {
        return heightValue;
    }

    public String getImageGcsUri() {
        return imageGcsUri;
    }

    public Integer getImageHeight() {
        return imageHeight;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public Integer getImageWidth() {
        return imageWidth;
    }

    public String getName() {
        return name;
    }

    public Realm getRealm() {
        return realm;
    }

    public Boolean getSendMonthlyReport() {
        return sendMonthlyReport;
    }

    public String getWeightMeasureDate() {
        return weightMeasureDate;
    }

    public String getWeightUnit() {
        return weightUnit;
    }

    public Double getWeightValue() {
        return weightValue;
    }

    /**
     * Mutable and reusable: calling build() twice gives two separate commands, each from the
     * values set at that moment.
     */
    public static class UpdateUserProfileCommandBuilder {
        private Date dateOfBirth;
        private String heightUnit;
        private Double heightValue;
        private String imageGcsUri;
        private Integer imageHeight;
        private String imageUrl;
        private Integer imageWidth;
        private String name;
        private Realm realm;
        private Boolean sendMonthlyReport;
        private String traceId;
        private String userId;
        private String weightMeasureDate;
        private String weightUnit;
        private Double weightValue;

        public UpdateUserProfileCommand build() {
            // Arguments must stay in the constructor's parameter order; several share a type, such
            // as the two Doubles and the two Integers, so swapping a pair would still compile. A
            // realm left unset arrives as null and becomes Realm.trainers.
            return new UpdateUserProfileCommand(this.userId, this.traceId, this.heightUnit, this.heightValue, this.weightMeasureDate, this.weightUnit, this.weightValue, this.dateOfBirth, this.imageHeight, this.imageWidth, this.imageGcsUri, this.imageUrl, this.name, this.sendMonthlyReport, this.realm);
        }

        public UpdateUserProfileCommandBuilder dateOfBirth(Date dateOfBirth) {
            this.dateOfBirth = dateOfBirth;
            return this;
        }

        public UpdateUserProfileCommandBuilder heightUnit(String heightUnit) {
            this.heightUnit = heightUnit;
            return this;
        }

        public UpdateUserProfileCommandBuilder heightValue(Double heightValue) {
            this.heightValue = heightValue;
            return this;
        }

        public UpdateUserProfileCommandBuilder imageGcsUri(String imageGcsUri) {
            this.imageGcsUri = imageGcsUri;
            return this;
        }

        public UpdateUserProfileCommandBuilder imageHeight(Integer imageHeight) {
            this.imageHeight = imageHeight;
            return this;
        }

        public UpdateUserProfileCommandBuilder imageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
            return this;
        }

        /**
         * Sets the same field that JSON fills from imageWidth or its imageWeight alias.
         */
        public UpdateUserProfileCommandBuilder imageWidth(Integer imageWidth) {
            this.imageWidth = imageWidth;
            return this;
        }

        public UpdateUserProfileCommandBuilder name(String name) {
            this.name = name;
            return this;
        }

        public UpdateUserProfileCommandBuilder realm(Realm realm) {
            this.realm = realm;
            return this;
        }

        /**
         * Leaving this unset keeps null, which NON_NULL then omits from serialized output rather
         * than writing false.
         */
        public UpdateUserProfileCommandBuilder sendMonthlyReport(Boolean sendMonthlyReport) {
            this.sendMonthlyReport = sendMonthlyReport;
            return this;
        }

        public String toString() {
            // Prints all fifteen collected values, including userId and traceId, in constructor
            // order.
            return "UpdateUserProfileCommand.UpdateUserProfileCommandBuilder(userId=" + this.userId + ", traceId=" + this.traceId + ", heightUnit=" + this.heightUnit + ", heightValue=" + this.heightValue + ", weightMeasureDate=" + this.weightMeasureDate + ", weightUnit=" + this.weightUnit + ", weightValue=" + this.weightValue + ", dateOfBirth=" + this.dateOfBirth + ", imageHeight=" + this.imageHeight + ", imageWidth=" + this.imageWidth + ", imageGcsUri=" + this.imageGcsUri + ", imageUrl=" + this.imageUrl + ", name=" + this.name + ", sendMonthlyReport=" + this.sendMonthlyReport + ", realm=" + this.realm + ")";
        }

        public UpdateUserProfileCommandBuilder traceId(String traceId) {
            this.traceId = traceId;
            return this;
        }

        public UpdateUserProfileCommandBuilder userId(String userId) {
            this.userId = userId;
            return this;
        }

        /**
         * Stored as given; no date format is checked on this path or the JSON path.
         */
        public UpdateUserProfileCommandBuilder weightMeasureDate(String weightMeasureDate) {
            this.weightMeasureDate = weightMeasureDate;
            return this;
        }

        public UpdateUserProfileCommandBuilder weightUnit(String weightUnit) {
            this.weightUnit = weightUnit;
            return this;
        }

        public UpdateUserProfileCommandBuilder weightValue(Double weightValue) {
            this.weightValue = weightValue;
            return this;
        }

        /**
         * Package-private, so outside this package the builder is reached only through builder or
         * hiddenBuilder.
         */
        UpdateUserProfileCommandBuilder() {}
    }
}
