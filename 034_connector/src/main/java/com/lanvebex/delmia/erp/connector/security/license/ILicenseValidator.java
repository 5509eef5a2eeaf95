package com.lanvebex.delmia.erp.connector.security.license;

/**
 * This interface represents an object capable of performing checks against a list of 3DEXPERIENCE
 * product licenses from a particular user.
 *
 */
public interface ILicenseValidator {

  /**
   * Validates a specific product id
   *
   * @param license
   *    Product id that should be validated
   * @return
   *    True if the product id provided is valid. Otherwise, returns false.
   */
  boolean Validate(String license);
}
