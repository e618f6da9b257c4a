/*
 * Holds one user-to-leaf mapping record with its audit fields. Records are built through the
 * Lombok builder, or through the no-argument constructor and setters, and they sort by creation
 * time.
 */
package com.fenrolor.cqrs.commands.migrate;

import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

import java.io.Serializable;
import java.util.Date;

@NoArgsConstructor
@Getter
@Setter
public class MigrateLeafToDevicesUserMappingData implements Serializable, Comparable<MigrateLeafToDevicesUserMappingData> {
    private static final long serialVersionUID = 1L;

    @Builder
    public MigrateLeafToDevicesUserMappingData(String id, String userId, String leafId, String createUser, String lastModUser, Date createdTmstp, Date modifiedTmstp) {
        this.id = id;
        this.userId = userId;
        this.leafId = leafId;
        this.createUser = createUser;
        this.lastModUser = lastModUser;
        this.createdTmstp = createdTmstp;
        this.modifiedTmstp = modifiedTmstp;
    }

    private String id;

    private String userId;

    private String leafId;

    private String createUser;

    private String lastModUser;

    private Date createdTmstp;

    private Date modifiedTmstp;

    /**
     * Orders records by createdTmstp ascending, so the earlier record sorts first. A null
     * createdTmstp on either side throws NullPointerException. Two records with the same timestamp
     * compare as equal whatever their other fields hold.
     */
    @Override
    public int compareTo(MigrateLeafToDevicesUserMappingData data) {
        return this.createdTmstp.compareTo(data.getCreatedTmstp());
    }
}
