/*
 * Mutable, serializable record of one device being migrated: identifiers, firmware build number,
 * hardware and address details, sync and audit timestamps, and a list of user mappings. It is
 * filled through the no-arg constructor and setters, the all-values constructor, or the builder
 * returned by builder(). The mapping list is the one field with a default: the no-arg constructor
 * and the builder substitute a new empty list, while the all-values constructor and the setter
 * store exactly what they receive, null included.
 */
package com.fenrolor.cqrs.commands.migrate;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class MigrateLeafToDevicesData implements Serializable {
    /**
     * Fixed stream version for Java serialization; changing it makes previously serialized
     * instances fail to deserialize.
     */
    private static final long serialVersionUID = 1L;
    private String userId;
    private String leafId;
    private Integer fwBuildNumber;
    /**
     * Each default comes from a fresh ArrayList, so instances never share a default list; it can
     * still be null if set that way.
     */
    private List<MigrateLeafToDevicesUserMappingData> userMappingData;
    private String title;
    private String password;
    private String hardwareVersion;
    private String serialNumber;
    private String btDeviceAddress;
    private String chipAddress;
    /**
     * Date fields are mutable objects stored and returned by reference, so modifying a Date taken
     * from a getter changes this record too.
     */
    private Date leafLastSynced;
    private Date settingsLastChanged;
    private String createdUser;
    private Date createdTmstp;
    private String modifiedUser;
    private Date modifiedTmstp;

    /**
     * With no creator annotation on this class, Jackson reads it through this constructor and the
     * setters, so JSON that omits userMappingData leaves the empty list in place rather than null.
     */
    public MigrateLeafToDevicesData() {
        userMappingData = defaultUserMappingData();
    }

    /**
     * Stores every argument as given with no null checks or copies; the list argument is kept as
     * the same object, so passing null yields a null mapping list.
     */
    public MigrateLeafToDevicesData(String userId, String leafId, Integer fwBuildNumber,
                                    List<MigrateLeafToDevicesUserMappingData> userMappingData, String title,
                                    String password, String hardwareVersion, String serialNumber,
                                    String btDeviceAddress, String chipAddress, Date leafLastSynced,
                                    Date settingsLastChanged, String createdUser, Date createdTmstp,
                                    String modifiedUser, Date modifiedTmstp) {
        this.userId = userId;
        this.leafId = leafId;
        this.fwBuildNumber = fwBuildNumber;
        this.userMappingData = userMappingData;
        this.title = title;
        this.password = password;
        this.hardwareVersion = hardwareVersion;
        this.serialNumber = serialNumber;
        this.btDeviceAddress = btDeviceAddress;
        this.chipAddress = chipAddress;
        this.leafLastSynced = leafLastSynced;
        this.settingsLastChanged = settingsLastChanged;
        this.createdUser = createdUser;
        this.createdTmstp = createdTmstp;
        this.modifiedUser = modifiedUser;
        this.modifiedTmstp = modifiedTmstp;
    }

    public String getBtDeviceAddress() {
        return btDeviceAddress;
    }

    public String getChipAddress() {
        return chipAddress;
    }

    public Date getCreatedTmstp() {
        return createdTmstp;
    }

    public String getCreatedUser() {
        return createdUser;
    }

    public Integer getFwBuildNumber() {
        return fwBuildNumber;
    }

    public String getHardwareVersion() {
        return hardwareVersion;
    }

    public String getLeafId() {
        return leafId;
    }

    public Date getLeafLastSynced() {
        return leafLastSynced;
    }

    public Date getModifiedTmstp() {
        return modifiedTmstp;
    }

    public String getModifiedUser() {
        return modifiedUser;
    }

    public String getPassword() {
        return password;
    }

    public String getSerialNumber() {
        return serialNumber;
    }

    public Date getSettingsLastChanged() {
        return settingsLastChanged;
    }

    public String getTitle() {
        return title;
    }

    public String getUserId() {
        return userId;
    }

    public List<MigrateLeafToDevicesUserMappingData> getUserMappingData() {
        return userMappingData;
    }

    public void setBtDeviceAddress(String btDeviceAddress) {
        this.btDeviceAddress = btDeviceAddress;
    }

    public void setChipAddress(String chipAddress) {
        this.chipAddress = chipAddress;
    }

    public void setCreatedTmstp(Date createdTmstp) {
        this.createdTmstp = createdTmstp;
    }

    public void setCreatedUser(String createdUser) {
        this.createdUser = createdUser;
    }

    public void setFwBuildNumber(Integer fwBuildNumber) {
        this.fwBuildNumber = fwBuildNumber;
    }

    public void setHardwareVersion(String hardwareVersion) {
        this.hardwareVersion = hardwareVersion;
    }

    public void setLeafId(String leafId) {
        this.leafId = leafId;
    }

    public void setLeafLastSynced(Date leafLastSynced) {
        this.leafLastSynced = leafLastSynced;
    }

    public void setModifiedTmstp(Date modifiedTmstp) {
        this.modifiedTmstp = modifiedTmstp;
    }

    public void setModifiedUser(String modifiedUser) {
        this.modifiedUser = modifiedUser;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setSerialNumber(String serialNumber) {
        this.serialNumber = serialNumber;
    }

    public void setSettingsLastChanged(Date settingsLastChanged) {
        this.settingsLastChanged = settingsLastChanged;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * Replaces the list wholesale and accepts null; getUserMappingData returns this same stored
     * list, so additions made through it change the record directly.
     */
    public void setUserMappingData(List<MigrateLeafToDevicesUserMappingData> userMappingData) {
        this.userMappingData = userMappingData;
    }

    /**
     * Accumulates values until build(); its package-private constructor means code outside this
     * package starts from builder(). Fields default to null, and userMappingDataSet records
     * whether userMappingData() was called at all.
     */
    public static class MigrateLeafToDevicesDataBuilder {
        private String btDeviceAddress;
        private String chipAddress;
        private Date createdTmstp;
        private String createdUser;
        private Integer fwBuildNumber;
        private String hardwareVersion;
        private String leafId;
        private Date leafLastSynced;
        private Date modifiedTmstp;
        private String modifiedUser;
        private String password;
        private String serialNumber;
        private Date settingsLastChanged;
        private String title;
        private String userId;
        private List<MigrateLeafToDevicesUserMappingData> userMappingData;
        /**
         * A null userMappingData field alone cannot tell "never set" from "explicitly set to
         * null"; this flag keeps those two cases apart.
         */
        private boolean userMappingDataSet;

        MigrateLeafToDevicesDataBuilder() {
        }

        /**
         * For example, builder().leafId("L1").build() gets a new empty list, while
         * builder().userMappingData(null).build() keeps null because the flag is true even though
         * the value is null. Each build() without an explicit list creates its own list, so two
         * builds do not share one.
         */
        public MigrateLeafToDevicesData build() {
            // Falls back to an empty mapping list unless one was set explicitly
            List<MigrateLeafToDevicesUserMappingData> mappings = !userMappingDataSet
                    ? MigrateLeafToDevicesData.defaultUserMappingData()
                    : userMappingData;
            // Arguments follow the constructor's parameter order, not the builder's alphabetical
            // field order, so a new field must be inserted at its matching parameter position
            // here.
            return new MigrateLeafToDevicesData(userId, leafId, fwBuildNumber, mappings, title, password,
                    hardwareVersion, serialNumber, btDeviceAddress, chipAddress, leafLastSynced, settingsLastChanged,
                    createdUser, createdTmstp, modifiedUser, modifiedTmstp);
        }

        public MigrateLeafToDevicesDataBuilder btDeviceAddress(String btDeviceAddress) {
            this.btDeviceAddress = btDeviceAddress;
            return this;
        }

        public MigrateLeafToDevicesDataBuilder chipAddress(String chipAddress) {
            this.chipAddress = chipAddress;
            return this;
        }

        public MigrateLeafToDevicesDataBuilder createdTmstp(Date createdTmstp) {
            this.createdTmstp = createdTmstp;
            return this;
        }

        public MigrateLeafToDevicesDataBuilder createdUser(String createdUser) {
            this.createdUser = createdUser;
            return this;
        }

        public MigrateLeafToDevicesDataBuilder fwBuildNumber(Integer fwBuildNumber) {
            this.fwBuildNumber = fwBuildNumber;
            return this;
        }

        public MigrateLeafToDevicesDataBuilder hardwareVersion(String hardwareVersion) {
            this.hardwareVersion = hardwareVersion;
            return this;
        }

        public MigrateLeafToDevicesDataBuilder leafId(String leafId) {
            this.leafId = leafId;
            return this;
        }

        public MigrateLeafToDevicesDataBuilder leafLastSynced(Date leafLastSynced) {
            this.leafLastSynced = leafLastSynced;
            return this;
        }

        public MigrateLeafToDevicesDataBuilder modifiedTmstp(Date modifiedTmstp) {
            this.modifiedTmstp = modifiedTmstp;
            return this;
        }

        public MigrateLeafToDevicesDataBuilder modifiedUser(String modifiedUser) {
            this.modifiedUser = modifiedUser;
            return this;
        }

        public MigrateLeafToDevicesDataBuilder password(String password) {
            this.password = password;
            return this;
        }

        public MigrateLeafToDevicesDataBuilder serialNumber(String serialNumber) {
            this.serialNumber = serialNumber;
            return this;
        }

        public MigrateLeafToDevicesDataBuilder settingsLastChanged(Date settingsLastChanged) {
            this.settingsLastChanged = settingsLastChanged;
            return this;
        }

        public MigrateLeafToDevicesDataBuilder title(String title) {
            this.title = title;
            return this;
        }

        public MigrateLeafToDevicesDataBuilder userId(String userId) {
            this.userId = userId;
            return this;
        }

        public MigrateLeafToDevicesDataBuilder userMappingData(List<MigrateLeafToDevicesUserMappingData> userMappingData) {
            this.userMappingData = userMappingData;
            // Set even when the argument is null, so an explicit null survives build() instead of
            // being replaced by the default.
            userMappingDataSet = true;
            return this;
        }

        @Override
        public String toString() {
            // Lists fields in the constructor's parameter order rather than builder field order,
            // printing the mapping list through its own toString.
            return "MigrateLeafToDevicesData.MigrateLeafToDevicesDataBuilder(userId=" + userId + ", leafId=" + leafId
                    + ", fwBuildNumber=" + fwBuildNumber + ", userMappingData=" + userMappingData + ", title=" + title
                    + ", password=" + password + ", hardwareVersion=" + hardwareVersion + ", serialNumber="
                    + serialNumber + ", btDeviceAddress=" + btDeviceAddress + ", chipAddress=" + chipAddress
                    + ", leafLastSynced=" + leafLastSynced + ", settingsLastChanged=" + settingsLastChanged
                    + ", createdUser=" + createdUser + ", createdTmstp=" + createdTmstp + ", modifiedUser="
                    + modifiedUser + ", modifiedTmstp=" + modifiedTmstp + ")";
        }
    }

    /**
     * Returns a new ArrayList on every call, so each record holding a default list can add to it
     * without affecting others.
     */
    private static List<MigrateLeafToDevicesUserMappingData> defaultUserMappingData() {
        return new ArrayList<>();
    }

    /**
     * Nothing is required, so build() on a fresh builder gives a record with every field null
     * except an empty mapping list.
     */
    public static MigrateLeafToDevicesDataBuilder builder() {
        return new MigrateLeafToDevicesDataBuilder();
    }
}
