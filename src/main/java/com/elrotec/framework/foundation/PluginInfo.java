/*
 * Describes a plugin by name and version, where "*" in either field matches any value. equals
 * compares name and version under that wildcard rule, and strictEquals also requires the same
 * snapshot flag and, for two snapshots without a wildcard version, the same snapshotVersion.
 */
package com.elrotec.framework.foundation;

import com.elrotec.framework.versionsafe.AvailableAfterVersion;

public class PluginInfo {
	
	private static final String wildcard = "*";
	/**
	 * Set only by createSnapshot; the other factories leave it false, so a snapshot never strictly
	 * equals a non-snapshot.
	 */
	private boolean isSnapshot = false;
	
	public String name;
	public String version;
	private String snapshotVersion;
	
	@AvailableAfterVersion("0.9.1")
	public static PluginInfo create(String name, String version) {
		PluginInfo pluginInfo = new PluginInfo();
		pluginInfo.name = name;
		pluginInfo.version = version;
		return pluginInfo;
	}
	
	@AvailableAfterVersion("0.9.2")
	public static PluginInfo createSnapshot(String name, String version, String snapshotVersion) {
		PluginInfo pluginInfo = new PluginInfo();
		pluginInfo.name = name;
		pluginInfo.version = version;
		pluginInfo.isSnapshot = true;
		pluginInfo.snapshotVersion = snapshotVersion;
		return pluginInfo;
	}
	
	@AvailableAfterVersion("0.9.1")
	public static PluginInfo createWildcard(String name) {
		PluginInfo pluginInfo = new PluginInfo();
		pluginInfo.name = name;
		pluginInfo.version = wildcard;
		return pluginInfo;
	}
	
	@AvailableAfterVersion("0.9.1")
	public static PluginInfo createWildcard() {
		PluginInfo pluginInfo = new PluginInfo();
		pluginInfo.name = wildcard;
		pluginInfo.version = wildcard;
		return pluginInfo;
	}
	
	@AvailableAfterVersion("0.9.1")
	public boolean equals(PluginInfo other) {
		if (other != null) {
			boolean isNameEqual = false;
			if (other.name.equals(wildcard) || name.equals(wildcard)) {
				isNameEqual = true;
			} else {
				isNameEqual = name.equals(other.name);
			}
			boolean isVersionEqual = false;
			if (other.version.equals(wildcard) || version.equals(wildcard)) {
				isVersionEqual = true;
			} else {
				isVersionEqual = version.equals(other.version);
			}
			return isNameEqual && isVersionEqual;
		}
		return false;
	}
	
	@AvailableAfterVersion("0.9.2")
	public boolean strictEquals(PluginInfo other) {
		if (other == null) {
			return false;
		}
		if (other.isSnapshot != isSnapshot) {
			return false;
		}
		if (!isSnapshot) {
			return equals(other);
		} else {
			boolean isNameEqual = false;
			if (other.name.equals(wildcard) || name.equals(wildcard)) {
				isNameEqual = true;
			} else {
				isNameEqual = name.equals(other.name);
			}
			boolean isVersionEqual = false;
			if (other.version.equals(wildcard) || version.equals(wildcard)) {
				isVersionEqual = true;
			} else {
				// Snapshots of a 1.0 with snapshot versions 3 and 4 are unequal here, although
				// equals treats them as equal.
				isVersionEqual = version.equals(other.version) && snapshotVersion.equals(other.snapshotVersion);
			}
			return isNameEqual && isVersionEqual; 
		}
	}
	
	@AvailableAfterVersion("0.9.2")
	public boolean isSnapshotVersion() {
		return isSnapshot;
	}
	
	@AvailableAfterVersion("0.9.2")
	public String getSnapshotVersion() {
		return snapshotVersion;
	}
	
	@Override
	public String toString() {
		// A snapshot prints its snapshot version after a dot, for example {name: a, version:
		// 1.0.3}.
		StringBuilder sb = new StringBuilder();
		sb.append("{name: ").append(name);
		sb.append(", version: ").append(version);
		if (isSnapshot) {
			sb.append("." + snapshotVersion + "}");
		} else {
			sb.append("}");
		}
		return sb.toString();
	}
}
