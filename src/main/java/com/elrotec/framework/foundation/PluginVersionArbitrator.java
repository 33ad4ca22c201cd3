/*
 * Turns the plugin lists from raw resources, assets and the pending directory, plus the installed
 * plugins keyed by name, into install operations. arbitratePluginOperation first reduces the three
 * lists to one newest candidate per plugin name and records the source of each. It then compares
 * each candidate with the installed version. Call setDataSource first; before that all inputs are
 * empty and no operation results.
 */
package com.elrotec.framework.foundation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Picks, per plugin name, the newest version among raw resources, assets and pending files, and
 * installs it when it is newer than the installed one (or none is installed). At equal versions
 * the earlier source (raw, then assets, then pending) and the installed file are kept.
 */
class PluginVersionArbitrator {

    private List<PluginDetailInfo> rawPlugins = new ArrayList<PluginDetailInfo>();
    private List<PluginDetailInfo> assetsPlugins = new ArrayList<PluginDetailInfo>();
    private List<PluginDetailInfo> pendingPlugins = new ArrayList<PluginDetailInfo>();
    /**
     * Keyed by plugin name, the same key the candidates are grouped by.
     */
    private Map<String, PluginDetailInfo> installedPlugins = new HashMap<String, PluginDetailInfo>();

    void setDataSource(List<PluginDetailInfo> rawPlugins, List<PluginDetailInfo> assetsPlugins,
                       List<PluginDetailInfo> pendingPlugins, HashMap<String, PluginDetailInfo> installedPlugins) {
        this.rawPlugins = rawPlugins;
        this.assetsPlugins = assetsPlugins;
        this.pendingPlugins = pendingPlugins;
        this.installedPlugins = installedPlugins;
    }

    List<PluginInstallOperation> arbitratePluginOperation() {
        // Linked so operations come out in the order plugin names were first seen, raw names
        // before the others.
        Map<String, PluginDetailInfo> newest = new LinkedHashMap<String, PluginDetailInfo>();
        Map<String, Integer> sources = new HashMap<String, Integer>();
        // Order matters because a later source replaces an entry only with a strictly higher
        // version: raw 1x2x0 and pending 1x2x0 leave the raw one, while pending 1x3x0 would win.
        pickNewest(rawPlugins, PluginInstallOperation.SOURCE_RAW, newest, sources);
        pickNewest(assetsPlugins, PluginInstallOperation.SOURCE_ASSETS, newest, sources);
        pickNewest(pendingPlugins, PluginInstallOperation.SOURCE_PENDING, newest, sources);

        List<PluginInstallOperation> operations = new ArrayList<PluginInstallOperation>();
        for (PluginDetailInfo candidate : newest.values()) {
            PluginDetailInfo installed = installedPlugins.get(candidate.getPluginName());
            if (installed == null || installed.judgeLatestVersion(candidate) != installed) {
                // sources always holds this name because pickNewest writes both maps together, so
                // unboxing never meets null.
                operations.add(new PluginInstallOperation(installed, candidate, sources.get(candidate.getPluginName())));
            }
        }
        return operations;
    }

    private void pickNewest(List<PluginDetailInfo> candidates, int source, Map<String, PluginDetailInfo> newest,
                            Map<String, Integer> sources) {
        for (PluginDetailInfo candidate : candidates) {
            PluginDetailInfo current = newest.get(candidate.getPluginName());
            // The first candidate for a name always goes in; after that only a strictly higher
            // version replaces it.
            if (current == null || current.judgeLatestVersion(candidate) != current) {
                newest.put(candidate.getPluginName(), candidate);
                sources.put(candidate.getPluginName(), source);
            }
        }
    }
}
