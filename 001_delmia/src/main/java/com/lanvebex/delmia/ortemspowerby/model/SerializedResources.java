/*
 * Container for resource data to marshal: groups, assets, connections and secondary resources in
 * the order fixed by propOrder, plus a list of tree nodes kept out of marshalling. Every getter
 * returns the live list, so callers fill the lists directly, and sortLists orders three of them by
 * code before output.
 */
package com.lanvebex.delmia.ortemspowerby.model;

import com.lanvebex.delmia.ortemspowerby.model.interfaces.resources.IAssetConnection;
import com.lanvebex.delmia.ortemspowerby.model.interfaces.resources.IAssetGet;
import com.lanvebex.delmia.ortemspowerby.model.interfaces.resources.IAssetGroup;
import com.lanvebex.delmia.ortemspowerby.model.interfaces.resources.ISecondaryResourceGet;
import com.lanvebex.platform.model.itf.nav.INavBusObject;

import jakarta.xml.bind.annotation.XmlTransient;
import jakarta.xml.bind.annotation.XmlType;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

@XmlType(propOrder = { "groups", "assets", "connections", "secondaryResources" })
// to force order of xml balises while marshalling
public class SerializedResources {
  private List<IAssetGroup> groups = new ArrayList<>();
  private List<IAssetGet> assets = new ArrayList<>();
  private List<IAssetConnection> connections = new ArrayList<>();
  private List<ISecondaryResourceGet> secondaryResources = new ArrayList<>();

  // internal use only
  private List<INavBusObject> resourceTreeNodes = new ArrayList<>();

  public List<IAssetGroup> getGroups() {
    return groups;
  }

  public List<IAssetGet> getAssets() {
    return assets;
  }

  public List<IAssetConnection> getConnections() {
    return connections;
  }

  public List<ISecondaryResourceGet> getSecondaryResources() {
    return secondaryResources;
  }

  @XmlTransient // not marshalled
  public List<INavBusObject> getResourceTreeNodes() {
    return resourceTreeNodes;
  }

  // Sorts in place by the natural order of each code; connections and tree nodes keep their
  // insertion order.
  public void sortLists() {
    groups.sort(Comparator.comparing(
      group -> group.getCode()));
    assets.sort(Comparator.comparing(
      asset -> asset.getCode()));
    secondaryResources.sort(Comparator.comparing(
      skill -> skill.getCode()));
  }

}
