/*
 * Ties one Leaf to one LeafFwSettings and an update timestamp, as a mutable bean whose only logic
 * is equality and printing.
 */
package com.fenrolor.cacao.model;

import java.util.Date;

/**
 * Firmware version available for a LEAF, together with its firmware settings.
 * 
 * @see LeafFwSettings
 * 
 */
public class LeafFwVersion extends Entity {

	private Leaf leaf;

	private LeafFwSettings leafFwSettings;

	private Date updateTmstp;

	/**
	 * The whole settings object is also compared through LeafFwSettings.equals, so two versions
	 * for the same leaf and time still differ if any settings field differs.
	 */
	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		if (o == null || getClass() != o.getClass()) return false;
		if (!super.equals(o)) return false;

		LeafFwVersion that = (LeafFwVersion) o;

		if (leaf != null ? !leaf.equals(that.leaf) : that.leaf != null) return false;
		if (leafFwSettings != null ? !leafFwSettings.equals(that.leafFwSettings) : that.leafFwSettings != null)
			return false;
		return updateTmstp != null ? updateTmstp.equals(that.updateTmstp) : that.updateTmstp == null;
	}

	public Leaf getLeaf() {
		return leaf;
	}

	public LeafFwSettings getLeafFwSettings() {
		return leafFwSettings;
	}

	public Date getUpdateTmstp() {
		return updateTmstp;
	}

	/**
	 * Built from the same three fields as equals, after Entity's hash, so it stays consistent with
	 * equals.
	 */
	@Override
	public int hashCode() {
		int result = super.hashCode();
		result = 31 * result + (leaf != null ? leaf.hashCode() : 0);
		result = 31 * result + (leafFwSettings != null ? leafFwSettings.hashCode() : 0);
		result = 31 * result + (updateTmstp != null ? updateTmstp.hashCode() : 0);
		return result;
	}

	public void setLeaf(Leaf leaf) {
		this.leaf = leaf;
	}

	public void setLeafFwSettings(LeafFwSettings leafFwSettings) {
		this.leafFwSettings = leafFwSettings;
	}

	public void setUpdateTmstp(Date updateTmstp) {
		this.updateTmstp = updateTmstp;
	}

	/**
	 * Prints only three identifiers of the leaf rather than the whole leaf, and each prints as
	 * null when no leaf is set. The settings appear in full through their own toString.
	 */
	@Override
	public String toString() {
		final StringBuilder sb = new StringBuilder("LeafFwVersion{");
		sb.append("leaf.id=").append(leaf != null ? leaf.getId() : null);
		sb.append(", leaf.serverId=").append(leaf != null ? leaf.getServerId() : null);
		sb.append(", leaf.btDeviceAddress=").append(leaf != null ? leaf.getBtDeviceAddress() : null);
		sb.append(", leafFwSettings=").append(leafFwSettings);
		sb.append(", updateTmstp=").append(updateTmstp);
		sb.append('}');
		return sb.toString();
	}
}
