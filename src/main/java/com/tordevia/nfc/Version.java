/*
 * Holds a version string and its description, both fixed at construction.
 */
package com.tordevia.nfc;

/**
 * 芯片库版本信息
 */
public class Version {
  private String version;
  private String description;

  public Version(String version, String description) {
    this.version = version;
    this.description = description;
  }
}
