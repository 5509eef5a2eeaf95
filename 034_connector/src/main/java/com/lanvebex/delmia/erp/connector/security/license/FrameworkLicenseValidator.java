package com.lanvebex.delmia.erp.connector.security.license;

import com.lanvebex.delmia.erp.connector.Log;
import com.matrixone.apps.domain.util.FrameworkLicenseUtil;

import matrix.db.Context;
import matrix.util.MatrixException;

/**
 * Default implementation of {@link ILicenseValidator}
 *
 * <p>
 * Performs checks against a list of 3DExperience product Licenses using the Framework APIs
 * </p>
 */
public final class FrameworkLicenseValidator implements ILicenseValidator {

  private final Context _context; // 3DSpace Context for which interrogate the Validation Service
  private final Log _log = new Log(FrameworkLicenseValidator.class);

  /**
   * Constructor
   *
   * @throws IllegalArgumentException if {@code context} is invalid
   */
  public FrameworkLicenseValidator(final Context context) {
    super();
    // A null context is rejected here, so Validate never passes null to the license check.
    if (context == null) {
      throw new IllegalArgumentException();
    }
    this._context = context;
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public boolean Validate(final String license) {
    this._log.Entry(license);
    try {
      // A MatrixException yields false; exceptions of any other type reach the caller.
      FrameworkLicenseUtil.checkLicenseReserved(this._context, license);
      // Validation OK if no exception thrown
      return true;
    }
    // Validation KO if exception thrown
    catch (final MatrixException e) {
      // The exception is logged, not rethrown.
      this._log.Catch(e);
    }
    return false;
  }
}
