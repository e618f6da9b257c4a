/*
 * Describes a paired peripheral device: its owner, firmware, settings, alarms, addresses and
 * last-known status, with the device family given by the type string. Each type test treats a null
 * type as "UNK" and stores that value back. Any of them, getDeviceType included, therefore changes
 * what getType later returns and what is serialized. Some properties are both read and written as
 * JSON, relations such as user, firmware versions, timer, alarms and settings are read but not
 * written, and status values such as battery and memory levels are kept out of JSON entirely.
 */
package com.fenrolor.cacao.model;

import com.fenrolor.cacao.device.model.DeviceType;
import com.fenrolor.cacao.device.model.PeripheralDevice;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.Date;
import java.util.List;

public class Leaf extends Entity implements PeripheralDevice {
    /**
     * Type codes the type field may hold, with UNK standing in for a null type. The type tests
     * below compare against equal string literals, not these constants, so changing a constant's
     * value does not change them.
     */
    public static final String SPRING = "SPRING";
    public static final String LFA = "LFA";
    public static final String LFR = "LFR";
    public static final String LCS = "LCS";
    public static final String LCR = "LCR";
    public static final String LCA = "LCA";
    public static final String LCB = "LCB";
    public static final String LFC = "LFC";
    public static final String LFD = "LFD";
    public static final String TME = "TME";
    public static final String IVY = "IVY";
    public static final String UNK = "UNK";

    /**
     * Owner; read from JSON through the annotated setter but left out when writing, since its
     * getter is ignored.
     */
    private User user;
    private List<LeafFwVersion> fwVersions;
    private LeafFwVersion currentFwVersion;
    private String password;
    private String hardwareVersion;
    private String title;
    private String btDeviceAddress;
    private String chipAddress;
    private LeafTimer leafTimer;
    private List<LeafAlarm> leafAlarms;
    private LeafUserSettings leafUserSettings;
    private Date leafLastSynced;
    private Date settingsLastChanged;
    private Double batteryPercentage;
    private String currentMode;
    private Double stepMemoryFreePercentage;
    private Double sleepMemoryFreePercentage;
    private String firmwareVersion;
    private Date leafLastDateAndTime;
    /**
     * Device family code; null until set, and replaced with "UNK" by the first type test that
     * finds it null.
     */
    private String type;

    @JsonIgnore
    public Double getBatteryPercentage() {
        return this.batteryPercentage;
    }

    @Override
    @JsonIgnore
    public String getBluetoothAddress() {
        // Satisfies PeripheralDevice with the Bluetooth address, and is ignored in JSON because
        // btDeviceAddress is already written.
        return this.getBtDeviceAddress();
    }

    public String getBtDeviceAddress() {
        return this.btDeviceAddress;
    }

    public String getChipAddress() {
        return this.chipAddress;
    }

    @JsonIgnore
    public LeafFwVersion getCurrentFwVersion() {
        return this.currentFwVersion;
    }

    @JsonIgnore
    public String getCurrentMode() {
        return this.currentMode;
    }

    @Override
    @JsonIgnore
    public DeviceType getDeviceType() {
        // Checks run in the order TME, IVY, SPRING; any other code maps to LEAF, including UNK
        // after a null type. For example, "LCA" gives LEAF.
        return this.isTypeTime() ? DeviceType.TIME : (this.isTypeIvy() ? DeviceType.IVY : (this.isTypeSpring() ? DeviceType.SPRING : DeviceType.LEAF));
    }

    @JsonIgnore
    public String getFirmwareVersion() {
        return this.firmwareVersion;
    }

    @JsonIgnore
    public List<LeafFwVersion> getFwVersions() {
        return this.fwVersions;
    }

    public String getHardwareVersion() {
        return this.hardwareVersion;
    }

    @JsonIgnore
    public List<LeafAlarm> getLeafAlarms() {
        return this.leafAlarms;
    }

    @JsonIgnore
    public Date getLeafLastDateAndTime() {
        return this.leafLastDateAndTime;
    }

    public Date getLeafLastSynced() {
        return this.leafLastSynced;
    }

    @JsonIgnore
    public LeafTimer getLeafTimer() {
        return this.leafTimer;
    }

    @JsonIgnore
    public LeafUserSettings getLeafUserSettings() {
        return this.leafUserSettings;
    }

    @Override
    @JsonIgnore
    public String getObjectId() {
        // String.valueOf on the boxed local id gives "null" when no local id has been assigned;
        // the server id is not used here.
        return String.valueOf(this.getId());
    }

    public String getPassword() {
        return this.password;
    }

    public Date getSettingsLastChanged() {
        return this.settingsLastChanged;
    }

    @JsonIgnore
    public Double getSleepMemoryFreePercentage() {
        return this.sleepMemoryFreePercentage;
    }

    @JsonIgnore
    public Double getStepMemoryFreePercentage() {
        return this.stepMemoryFreePercentage;
    }

    public String getTitle() {
        return this.title;
    }

    public String getType() {
        return this.type;
    }

    @JsonIgnore
    public User getUser() {
        return this.user;
    }

    @JsonIgnore
    public boolean isTypeChakra() {
        // Storing "UNK" lets the comparison below run on a non-null string, and the stored value
        // stays visible to getType and to JSON output.
        if (this.type == null) {
            this.type = "UNK";
        }

        String currentType = this.type;
        // True for exactly LCA and LCB.
        return currentType.equals("LCA") || currentType.equals("LCB");
    }

    @JsonIgnore
    public boolean isTypeIvy() {
        if (this.type == null) {
            this.type = "UNK";
        }

        String currentType = this.type;
        return currentType.equals("IVY");
    }

    @JsonIgnore
    public boolean isTypeLeaf() {
        if (this.type == null) {
            this.type = "UNK";
        }

        String currentType = this.type;
        // True for every code except SPRING, IVY and TME, so UNK and any code not among the
        // constants count as leaf types.
        switch (currentType) {
            case "SPRING":
            case "IVY":
            case "TME":
                return false;
            default:
                return true;
        }
    }

    @JsonIgnore
    public boolean isTypeNature() {
        if (this.type == null) {
            this.type = "UNK";
        }

        String currentType = this.type;
        // False for IVY, LCA, LCB, LCR, LCS, LFC, LFD and TME; true for SPRING, LFA, LFR, UNK and
        // any unlisted code. So SPRING counts as nature but not as leaf.
        switch (currentType) {
            case "IVY":
            case "LCA":
            case "LCB":
            case "LCR":
            case "LCS":
            case "LFC":
            case "LFD":
            case "TME":
                return false;
            default:
                return true;
        }
    }

    @JsonIgnore
    public boolean isTypeSpring() {
        if (this.type == null) {
            this.type = "UNK";
        }

        String currentType = this.type;
        return currentType.equals("SPRING");
    }

    @JsonIgnore
    public boolean isTypeTime() {
        if (this.type == null) {
            this.type = "UNK";
        }

        String currentType = this.type;
        return currentType.equals("TME");
    }

    /**
     * Sets batteryPercentage; ignored for JSON like its getter, so the battery level is never read
     * from or written to JSON.
     */
    @JsonIgnore
    public void setBatterPercentage(Double batteryPercentage) {
        this.batteryPercentage = batteryPercentage;
    }

    public void setBtDeviceAddress(String btDeviceAddress) {
        this.btDeviceAddress = btDeviceAddress;
    }

    public void setChipAddress(String chipAddress) {
        this.chipAddress = chipAddress;
    }

    /**
     * A JsonProperty setter paired with an ignored getter makes the property read-only from JSON:
     * incoming values are stored, but serialization omits them.
     */
    @JsonProperty
    public void setCurrentFwVersion(LeafFwVersion currentFwVersion) {
        this.currentFwVersion = currentFwVersion;
    }

    @JsonIgnore
    public void setCurrentMode(String currentMode) {
        this.currentMode = currentMode;
    }

    @JsonIgnore
    public void setFirmwareVersion(String firmwareVersion) {
        this.firmwareVersion = firmwareVersion;
    }

    @JsonProperty
    public void setFwVersions(List<LeafFwVersion> fwVersions) {
        this.fwVersions = fwVersions;
    }

    public void setHardwareVersion(String hardwareVersion) {
        this.hardwareVersion = hardwareVersion;
    }

    @JsonProperty
    public void setLeafAlarms(List<LeafAlarm> leafAlarms) {
        this.leafAlarms = leafAlarms;
    }

    @JsonIgnore
    public void setLeafLastDateAndTime(Date leafLastDateAndTime) {
        this.leafLastDateAndTime = leafLastDateAndTime;
    }

    /**
     * leafLastSynced and settingsLastChanged have plain getters and setters, so Jackson both reads
     * and writes them.
     */
    public void setLeafLastSynced(Date leafLastSynced) {
        this.leafLastSynced = leafLastSynced;
    }

    @JsonProperty
    public void setLeafTimer(LeafTimer leafTimer) {
        this.leafTimer = leafTimer;
    }

    @JsonProperty
    public void setLeafUserSettings(LeafUserSettings leafUserSettings) {
        this.leafUserSettings = leafUserSettings;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setSettingsLastChanged(Date settingsLastChanged) {
        this.settingsLastChanged = settingsLastChanged;
    }

    @JsonIgnore
    public void setSleepMemoryFreePercentage(Double sleepMemoryFreePercentage) {
        this.sleepMemoryFreePercentage = sleepMemoryFreePercentage;
    }

    @JsonIgnore
    public void setStepMemoryFreePercentage(Double stepMemoryFreePercentage) {
        this.stepMemoryFreePercentage = stepMemoryFreePercentage;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * The value is stored as given; a null here is turned into "UNK" again by the next type test.
     */
    public void setType(String type) {
        this.type = type;
    }

    @JsonProperty
    public void setUser(User user) {
        this.user = user;
    }

    @Override
    public String toString() {
        // Lists every field of this class but none of the base entity's ids or timestamp.
        return "Leaf{user=" + this.user + ", fwVersions=" + this.fwVersions + ", currentFwVersion=" + this.currentFwVersion + ", password='" + this.password + '\'' + ", hardwareVersion='" + this.hardwareVersion + '\'' + ", title='" + this.title + '\'' + ", btDeviceAddress='" + this.btDeviceAddress + '\'' + ", chipAddress='" + this.chipAddress + '\'' + ", leafTimer=" + this.leafTimer + ", leafAlarms=" + this.leafAlarms + ", leafUserSettings=" + this.leafUserSettings + ", leafLastSynced=" + this.leafLastSynced + ", settingsLastChanged=" + this.settingsLastChanged + ", batteryPercentage=" + this.batteryPercentage + ", currentMode='" + this.currentMode + '\'' + ", stepMemoryFreePercentage=" + this.stepMemoryFreePercentage + ", sleepMemoryFreePercentage=" + this.sleepMemoryFreePercentage + ", firmwareVersion='" + this.firmwareVersion + '\'' + ", leafLastDateAndTime=" + this.leafLastDateAndTime + ", type='" + this.type + '\'' + '}';
    }

    /**
     * Marker annotation with no members and source retention, so it is discarded before runtime
     * and cannot be seen through reflection.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface Type {
    }
}
