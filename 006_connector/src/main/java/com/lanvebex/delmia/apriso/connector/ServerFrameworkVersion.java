package com.lanvebex.delmia.apriso.connector;

/**
 * Major and minor version of the server framework; the no-argument constructor gives 0.0, used
 * when the version cannot be read.
 */
public class ServerFrameworkVersion {

  public final Integer Major;
  public final Integer Minor;

  public ServerFrameworkVersion() {
    this(0, 0);
  }

  public ServerFrameworkVersion(Integer major, Integer minor) {
    Major = major;
    Minor = minor;
  }
}
