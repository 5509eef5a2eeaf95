/*
 * Presents parallel arrays of files, display names and correlation IDs as a cursor-style upload
 * source. Every getter reads the entry at the shared index `_filecount`, which next() advances and
 * reset() returns to zero. Callers must check hasNext() before calling a getter, because the
 * getters index the arrays without a bounds check.
 */
package com.lanvebex.delmia.DELWebInfrastructureLite.util;

import com.lanvebex.delmia.DELWebInfrastructure.util.WebAppLog;
import com.matrixone.client.fcs.InputStreamSource_3;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public class PCAssociationInputStreamSource implements InputStreamSource_3 {

  private File[] _file = null;
  private String[] _filenames = null;
  private String[] _correlationIDs = null;
  private int _filecount = 0;


  public PCAssociationInputStreamSource(File[] file, String[] filename, String[] correlationID) {
      super();
      _file = new File[file.length];
      _filenames = new String[filename.length];
      _correlationIDs = new String[correlationID.length];

      // Mismatched lengths throw before anything is copied. A null array fails earlier with a
      // NullPointerException when its length is read.
      if ((file.length != filename.length) || (filename.length != correlationID.length)) {
          throw new IllegalArgumentException("#file!=#correlationID!=#filname");
      }

      System.arraycopy(filename, 0, _filenames, 0, filename.length);
      System.arraycopy(correlationID, 0, _correlationIDs, 0, correlationID.length);
      for (int i = 0; i < _file.length; i ++) {
          // Rebuilding each File from its absolute path fixes any relative path to the working
          // directory in effect at construction.
          _file[i] = new File(file[i].getAbsolutePath());
      }
      _filecount = 0;
  }

  @Override
  public String getFileName() {
      return _filenames[_filecount];
  }

  @Override
  public long getFileSize() {
      return _file[_filecount].length();
  }

  @Override
  public String getFormat() {
      return null;
  }

  @Override
  public InputStream getInputStream() throws IOException {
      InputStream temp = null;
      try {
          // Each call opens a new stream, which the caller must close.
          temp = new BufferedInputStream(new FileInputStream(_file[_filecount]));
      } catch (IOException e) {
          WebAppLog.log("Error: getInputStream()");
          WebAppLog.logStackTrace(e);
          throw e;
      }
      return temp;
  }

  @Override
  public boolean hasNext() {
      // With two files, indexes 0 and 1 are readable, and after two next() calls hasNext() returns
      // false.
      return _filecount < _file.length;
  }

  @Override
  public void next() {
      _filecount++;
  }

  @Override
  public void reset() {
      _filecount = 0;
  }

  @Override
  public String getCorelationID() {
      return  _correlationIDs[_filecount];
  }

}
