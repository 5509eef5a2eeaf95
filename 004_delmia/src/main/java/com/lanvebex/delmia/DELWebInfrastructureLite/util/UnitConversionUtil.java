/*
 * Converts lists of numbers between a unit named by the caller and the MKS unit of a magnitude,
 * and returns localized names for units and types, all through the knowledge dictionary. The type
 * name passed as dimWithRangeValue is looked up, "DELRscPrmIORangeValue_" is removed from it, and
 * the remainder names the magnitude; for example, DELRscPrmIORangeValue_X gives magnitude X. The
 * requested unit is matched against each unit's name or symbol, and the first match is used. Both
 * conversion directions share convertDimensions, which differs only in which unit is the source.
 */
package com.lanvebex.delmia.DELWebInfrastructureLite.util;

import com.lanvebex.delmia.DELWebInfrastructure.exception.DELWebInfrastructureException;
import com.lanvebex.delmia.DELWebInfrastructure.util.WebAppLog;
import com.lanvebex.knowledge_itfs.IKweDictionary;
import com.lanvebex.knowledge_itfs.IKweMagnitude;
import com.lanvebex.knowledge_itfs.IKweType;
import com.lanvebex.knowledge_itfs.IKweUnit;
import com.lanvebex.knowledge_itfs.KweInterfacesServices;

import java.util.ArrayList;
import java.util.List;

import matrix.db.Context;

public class UnitConversionUtil {

    private Context _context = null;

    public UnitConversionUtil(Context context) throws DELWebInfrastructureException {
        if (context == null) {
            throw new DELWebInfrastructureException("context used to instantiate UnitConversionUtil cannot be null");
        }

        _context = context;
    }

    public List<Double> convertToMKS(List<Double> dimensionList, String unitToConvert, String dimWithRangeValue) throws DELWebInfrastructureException {
    	WebAppLog.log("Debugging convertToMKS :: convertFromMKS");
      IKweDictionary dictionary = KweInterfacesServices.getKweDictionary();
      IKweType dimTypeInfo = dictionary.findType(_context, dimWithRangeValue);
      String dimType = dimTypeInfo.getName();
      // replace removes every occurrence of the prefix, not just a leading one.
      dimType = dimType.replace("DELRscPrmIORangeValue_","");

      IKweMagnitude dimensionInfo = dictionary.findMagnitude(_context, dimType);
      IKweUnit[] allUnitsList = dimensionInfo.getUnits();
      IKweUnit customUnit = null;

      IKweUnit mksUnit = dimensionInfo.getMKSUnit();

      for (IKweUnit oUnit : allUnitsList) {
          // The name and the symbol are both accepted, so "millimetre" and "mm" would select the
          // same unit if the dictionary lists them that way.
          if (unitToConvert.equals(oUnit.getName()) || unitToConvert.equals(oUnit.getSymbol())) {
              customUnit = oUnit;
          }
          if (customUnit != null) {
              break;
          }
      }

      // If no unit matched, customUnit is null and convertDimensions returns the values unchanged.
      return convertDimensions(dimensionList, customUnit, mksUnit);
  }

  public List<Double> convertFromMKS(List<Double> dimensionList, String unitToConvert, String dimWithRangeValue) throws DELWebInfrastructureException {
      IKweDictionary dictionary = KweInterfacesServices.getKweDictionary();
      IKweType dimTypeInfo = dictionary.findType(_context, dimWithRangeValue);
      String dimType = dimTypeInfo.getName();
      dimType = dimType.replace("DELRscPrmIORangeValue_","");

      IKweMagnitude dimensionInfo = dictionary.findMagnitude(_context, dimType);
      IKweUnit[] allUnitsList = dimensionInfo.getUnits();

      IKweUnit mksUnit = dimensionInfo.getMKSUnit();
      IKweUnit customUnit = null;
      
      for (IKweUnit oUnit : allUnitsList) {
          if (unitToConvert.equals(oUnit.getName()) || unitToConvert.equals(oUnit.getSymbol())) {
              customUnit = oUnit;
          }
          if (customUnit != null) {
              break;
          }
      }
      
      // The arguments are the reverse of convertToMKS: the MKS unit is the source here, and the
      // matched unit is the target.
      return convertDimensions(dimensionList,mksUnit,customUnit);
  }
  
  public String translateUnitStr(String unitToTranslate, String dimWithRangeValue) {
      IKweDictionary dictionary = KweInterfacesServices.getKweDictionary();
      IKweType dimTypeInfo = dictionary.findType(_context, dimWithRangeValue);
      String dimType = dimTypeInfo.getName();
      dimType = dimType.replace("DELRscPrmIORangeValue_","");

      IKweMagnitude dimensionInfo = dictionary.findMagnitude(_context, dimType);
      IKweUnit[] allUnitsList = dimensionInfo.getUnits();
      
      IKweUnit theUnit = null;
      
      for (IKweUnit oUnit : allUnitsList) {
          if (unitToTranslate.equals(oUnit.getName()) || unitToTranslate.equals(oUnit.getSymbol())) {
              theUnit = oUnit;
          }
          if (theUnit != null) {
              break;
          }
      }
      
      // When no unit's name or symbol matches, the input string is returned untranslated.
      if (theUnit == null) {
          return unitToTranslate;
      }
      String localizedUnit = theUnit.getNLSName(_context);
      return localizedUnit;
  }
  
  public String translateDimension(String dimToTranslate) {
      IKweDictionary dictionary = KweInterfacesServices.getKweDictionary();
      IKweType dimTypeInfo = dictionary.findType(_context, dimToTranslate);
      // Unlike the methods above, this one needs the full type name, because no prefix is removed
      // and no magnitude is looked up.
      String localizedDim = dimTypeInfo.getNLSName(_context);
      return localizedDim;
  }
  
  /**
   * Returns a new list of the same size and order. Each value is converted with sourceUnit.convert
   * and then passed to targetUnit.value. Null entries, or a null unit on either side, leave values
   * as they were.
   */
  private List<Double> convertDimensions(List<Double> dimensionList, IKweUnit sourceUnit,
      IKweUnit targetUnit) {
    WebAppLog.log("Debugging convertDimensions :: convertFromMKS");
      List<Double> newDimList = new ArrayList<Double>();
      for (int j = 0; j < dimensionList.size(); j++) {
          Double oldVal = dimensionList.get(j);
          Double newVal = oldVal;
          if (oldVal != null && sourceUnit != null && targetUnit != null) {
              newVal = targetUnit.value((sourceUnit.convert(oldVal)));
          }
          newDimList.add(newVal);
      }
      return newDimList;
  }
}
