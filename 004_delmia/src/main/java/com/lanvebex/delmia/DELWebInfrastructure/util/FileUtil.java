/*
 * Builds temp and workspace paths, creating their directories along the way, and reads and writes
 * text files under an in-process lock. The lock is a static map from path string to the id of the
 * owning thread; isLocked, lockFile and unlockFile share it under the FileUtil class monitor.
 * writeToFile, readFile(String) and deleteFile poll isLocked every 10 ms before doing their I/O,
 * and the first two also lock and unlock around it. The lock covers only threads in this JVM that
 * go through these methods with the same path string. Instance methods resolve the session
 * workspace from the Context given to the constructor, and the servlet helpers derive directories
 * from a request.
 */
package com.lanvebex.delmia.DELWebInfrastructure.util;

import com.lanvebex.delmia.DELWebInfrastructure.exception.DELWebInfrastructureException;

import jakarta.servlet.ServletContext;
import jakarta.servlet.http.HttpServletRequest;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import matrix.db.Context;

import org.apache.commons.io.FileUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * General utility methods for dealing with temp files and the file system.
 */
public class FileUtil {
    private static final Logger LOGGER = LoggerFactory.getLogger(FileUtil.class);
    
    /**
     * Besides joining paths, its first character is compared against the ends of the temp and
     * workspace paths in getWorkspaceForSession.
     */
    public static final String FILE_SEP = RunTimeUtil.getFileSeparator();
    public static final String DEFAULT_FILE_SUBDIRECTORY = "Documents";
    /**
     * The value is the owner's thread id as a decimal string. Reads and writes happen inside
     * static synchronized methods or a synchronized (FileUtil.class) block, which all use the same
     * monitor.
     */
    private static Map<String, String> _LockedPaths = new HashMap<String, String>();
    /**
     * This is the fallback for getWorkspaceForSession when it is given null, and the only Context
     * that getWorkspace uses.
     */
    protected Context _context = null;

    public FileUtil (final Context context) {
    	_context = context;
    }

    public static String getTempFilePathNoExt(final String istrSubdirectory, final String istrFileName){
        return getTempFileAndFolderPathNoExt(istrSubdirectory, null, istrFileName);
    }

	/**
	 * gets the File Path for the given filename, adds the folder name and creates the folder name as a subdirectory within the sub directory temp path
	 * @param istrSubdirectory
	 * @param istrFolderName e.g. Model Name
	 * @param istrFileName
	 * @return String
	 */
    public static String getTempFileAndFolderPathNoExt(final String istrSubdirectory, final String istrFolderName, final String istrFileName){

        String file_nameString = getTempDir(istrSubdirectory).toString();
        
        // Creates the temp subdirectory, and the folder below it when one is given, before
        // returning; the file itself is never created.
        createDir(file_nameString);

        if(istrFolderName != null && !istrFolderName.isEmpty()){
        	file_nameString = file_nameString + FILE_SEP + istrFolderName;
        	createDir(file_nameString);
        }

        String fileNameNoExt = istrFileName;
        // Cuts at the first dot only when that dot is not the first character: "model.v1.xml"
        // becomes "model", while ".cache" stays whole.
        if(fileNameNoExt.indexOf('.') > 0){
            fileNameNoExt = fileNameNoExt.substring(0,fileNameNoExt.indexOf('.'));
        }

        return file_nameString + FILE_SEP + fileNameNoExt;
    }

    /**
     * ADL_ODT_OUT, when set and non-empty, replaces the Java temp dir with its own temp subfolder.
     * With ADL_ODT_OUT=/out, a "/" separator and "Documents", the result is /out/temp/Documents; a
     * null or empty subdirectory returns the base alone.
     */
    public static String getTempDir (String istrSubdirectory) {
        String strTempDir = RunTimeUtil.getJavaIOTempDirectory();
        String strADLOutDir = System.getenv("ADL_ODT_OUT");
        if (null != strADLOutDir && !strADLOutDir.isEmpty()) {
        	strTempDir = strADLOutDir + FILE_SEP + "temp";
        }
        if (null != istrSubdirectory && istrSubdirectory.length() > 0) {
            if (!(strTempDir.endsWith(FILE_SEP))) {
                strTempDir += FILE_SEP;
            }
            strTempDir += istrSubdirectory;
        }
        
        return strTempDir;
    }

    /**
     * Also makes any missing parent directories; the result of mkdirs is not checked, so a
     * directory that cannot be created is not reported here.
     */
    public static void createDir(String istrDirPath) {
        File newDir = new File(istrDirPath);

        if (!newDir.exists()) {
            newDir.mkdirs();
        }
    }

    /**
     * Thread.sleep(10) pauses for 10 milliseconds. On interrupt the flag is set again so callers
     * up the stack can still see it.
     */
    private static void sleepFor10Seconds() {
        try {
            Thread.sleep(10);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /**
     * Waits until no other thread holds the path, but does not take the lock itself while
     * deleting; a missing file is a no-op.
     */
    public static void deleteFile (String istrFileNameNoExt) {
        while (isLocked(istrFileNameNoExt)) {
            sleepFor10Seconds();
        }

        File fileFile = new File(istrFileNameNoExt);
        if (fileFile.exists()) {
            fileFile.delete();
        }
    }

    /**
     * Returns true only when a different thread holds the path, so a thread never waits on its own
     * lock; a null path counts as unlocked.
     */
    public static synchronized boolean isLocked(String istrFileNameNoExt) {
        if (null == istrFileNameNoExt) {
            return false;
        }

        if (_LockedPaths.containsKey(istrFileNameNoExt) && _LockedPaths.get(istrFileNameNoExt) != null && !_LockedPaths.get(istrFileNameNoExt).equals(Long.toString(Thread.currentThread().getId())))
            return true;

        return false;
    }

    public static boolean lockFile (String istrFileNameNoExt) {
        return lockFile(istrFileNameNoExt, false);
    }

    /**
     * With iblnWaitForUnlock the wait happens before the synchronized block, so another thread may
     * lock the path in between, and this call then returns false. Locking again from the owning
     * thread returns true and changes nothing; there is no count, so one unlockFile releases it.
     */
    public static boolean lockFile (String istrFileNameNoExt, boolean iblnWaitForUnlock) {
        if (null == istrFileNameNoExt) {
            return false;
        }

        if (iblnWaitForUnlock)
            WaitForUnlockFile(istrFileNameNoExt);

        synchronized (FileUtil.class) {
            if (_LockedPaths.containsKey(istrFileNameNoExt) && !_LockedPaths.get(istrFileNameNoExt).equals(Long.toString(Thread.currentThread().getId())))
                return false;
            _LockedPaths.put(istrFileNameNoExt, Long.toString(Thread.currentThread().getId()));
        }

        return true;
    }

    /**
     * Removes the entry only for the owning thread. Unlocking a path that is not locked, or that
     * another thread holds, returns false; a null path returns true.
     */
    public static synchronized boolean unlockFile (String istrFileNameNoExt) {
        if (null == istrFileNameNoExt) {
            return true;
        }

        if (_LockedPaths.containsKey(istrFileNameNoExt) && _LockedPaths.get(istrFileNameNoExt) != null && _LockedPaths.get(istrFileNameNoExt).equals(Long.toString(Thread.currentThread().getId()))) {
            _LockedPaths.remove(istrFileNameNoExt);
            return true;
        }

        return false;
    }

    /**
     * Polls every 10 ms with no timeout, so it blocks for as long as another thread keeps the
     * lock.
     */
    public static void WaitForUnlockFile(String istrFileNameNoExt) {
        while (isLocked(istrFileNameNoExt))
            sleepFor10Seconds();
    }
    
	/**
	 * gets the File Path for the given filename within the given subdirectory of the workspace, creating the subdirectory if needed
	 * @param istrSubdirectory
	 * @param istrFileName
	 * @return String
	 * @throws DELWebInfrastructureException 
	 */
	public String getWorkspaceFileAndFolderPathNoExt(final String istrSubdirectory, final String istrFileName) throws DELWebInfrastructureException {

		// Strips the extension as getTempFileAndFolderPathNoExt does, but roots the path in the
		// session workspace, whose lookup can throw DELWebInfrastructureException.
		String file_nameString = getWorkspaceDirectory(istrSubdirectory);

		createDir(file_nameString);

		String fileNameNoExt = istrFileName;
		if (fileNameNoExt.indexOf('.') > 0) {
			fileNameNoExt = fileNameNoExt.substring(0, fileNameNoExt.indexOf('.'));
		}

		return file_nameString + FILE_SEP + fileNameNoExt;
		
	}

	/**
	 * Wraps the subdirectory in separators: workspace /srv/ws and "Documents" give
	 * /srv/ws/Documents/.
	 */
	public String getWorkspaceDirectory(final String istrSubdirectory) throws DELWebInfrastructureException {
		return getWorkspace() + FILE_SEP + istrSubdirectory + FILE_SEP;
	}

	public String getWorkspace() throws DELWebInfrastructureException {
		return getWorkspaceForSession(_context);
	}

	/**
	 * Uses iContext when given, else the constructor's Context, and returns null when both are
	 * null.
	 */
	public String getWorkspaceForSession(final Context iContext) throws DELWebInfrastructureException {

		Context context = iContext;
		if (null == context) {
			context = _context;
		}

		if (null == context) {
			return null;
		}

		String workspace = "";

		try {
			workspace = context.getWorkspacePath();
		} catch (Exception e) {
			throw new DELWebInfrastructureException(e);
		}

		// A Context with no workspace path gets one created; a failure is logged and wrapped.
		if (workspace == null) {
			try {
				workspace = context.createWorkspace();
			} catch (Exception e) {
				WebAppLog.logStackTrace(e);
				throw new DELWebInfrastructureException(e);
			}
		}
		
		String strTempPath = RunTimeUtil.getJavaIOTempDirectory();


		// Rebases the workspace onto the Java temp dir. A separator is inserted only when the temp
		// path lacks a trailing one and the workspace lacks a leading one.
		if (strTempPath.length() > 0) {
			if (workspace.length() > 0) {
				if ((strTempPath.charAt(strTempPath.length() - 1) != FILE_SEP.charAt(0)) &&
					(workspace.charAt(0) != FILE_SEP.charAt(0))) {
					strTempPath = strTempPath + FILE_SEP;
				}

				String workspace_parcial = workspace;
				// With temp /opt/apache-tomcat/temp and workspace /ws1, this gives
				// /opt/server/ws1. The pattern is a regular expression written with forward
				// slashes; when it does not match, the temp path is used as it is.
				workspace = strTempPath.replaceFirst("apache-tomcat/temp", "server");
				workspace += workspace_parcial;

				File File_workspace = new File(workspace);

				if (File_workspace == null ||					!File_workspace.exists() ||
						!File_workspace.isDirectory()) {
					// This runs only when the server path is not an existing directory. For the
					// example above, /opt/../MatrixRMI/ws1 is tried and used only if it is an
					// existing directory; otherwise the server path is returned even though it
					// does not exist.
					String workspace_rmi = strTempPath.replaceFirst("apache-tomcat/temp", "../MatrixRMI");

					workspace_rmi += workspace_parcial;

					
					 File_workspace = new File(workspace_rmi);
	                 
					 if (File_workspace != null &&
	                		 File_workspace.exists() &&
	                		 File_workspace.isDirectory()) {
						 workspace = workspace_rmi;
					 }          
					
					
				}	
			}
		}
		return workspace;
	}


	/**
	 * Uses the name as the full path, with no extension added. Returns true after a successful
	 * open even when istrText is null or empty, which without append leaves an empty file. Returns
	 * false for a null name or any exception on open or write.
	 */
	public static boolean writeToFile(final String istrText, final String istrFileNameNoExt, final boolean iblnApend){

		if (null == istrFileNameNoExt) {
			return false;
		}

		LOGGER.debug("writeToFile - istrText = \"" + istrText + "\", file_nameString = \"" + istrFileNameNoExt + "\", iblnAppend = " + iblnApend);

		while (FileUtil.isLocked(istrFileNameNoExt))
			sleepFor10Seconds();
		FileUtil.lockFile(istrFileNameNoExt);
		
		FileWriter fwrGenerateFile = null;

        try{
			fwrGenerateFile = new FileWriter(istrFileNameNoExt, iblnApend);

			if (null != istrText && istrText.length() > 0) {
				fwrGenerateFile.write(istrText);
			}

		} catch (Exception ex) {
			WebAppLog.logStackTrace(ex);
			return false;
		} finally {
			try {
				if (fwrGenerateFile != null) {
					fwrGenerateFile.close();
				}
			} catch (Exception ex) {
				WebAppLog.logStackTrace(ex);
			}
			// Runs after close, so the lock is released on both the success and the failure path.
			FileUtil.unlockFile(istrFileNameNoExt);		}
		return true;
	}	
    /**
     * Joins lines with the platform line separator and adds one after every line: a file holding a
     * and b on two lines returns a, separator, b, separator. An empty file returns an empty
     * string. The lock is released before returning or before rethrowing an IOException.
     */
    public static String readFile(final String filePathName) throws IOException {

        while (FileUtil.isLocked(filePathName))
            sleepFor10Seconds();
        FileUtil.lockFile(filePathName);

        BufferedReader reader = null;
        String line = null;

        try {
            reader = new BufferedReader(new FileReader(filePathName));

            line = null;
            StringBuilder stringBuilder = new StringBuilder();
            String ls = RunTimeUtil.getLineSeparator();

            while ((line = reader.readLine()) != null) {
                stringBuilder.append(line).append(ls);
            }
            FileUtil.unlockFile(filePathName);

            return stringBuilder.toString();
        } catch (IOException e) {
            FileUtil.unlockFile(filePathName);
            throw e;
        } finally {
            if (reader !=null)
                reader.close();
        }
    }

    /**
     * Takes no lock, unlike the String overload, and wraps every failure, including a missing
     * file, in DELWebInfrastructureException.
     */
    public static String readFile(final File aFile) throws DELWebInfrastructureException {

        BufferedReader reader = null;
        String line = null;
        StringBuilder stringBuilder = new StringBuilder();

        try {
            reader = new BufferedReader(new FileReader(aFile));

            line = null;
            String ls = RunTimeUtil.getLineSeparator();

            while ((line = reader.readLine()) != null) {
                stringBuilder.append(line).append(ls);
            }
        } catch (Exception e) {
        	throw new DELWebInfrastructureException(e);
		} finally {
			try {
	            if (reader != null)
	                reader.close();
			} catch (Exception ex) {
				WebAppLog.logStackTrace(ex);
			}

        }

        return stringBuilder.toString();
    }

	public static long getAgeOfFile (String istrFilePath){
		File myfile = new File(istrFilePath);
		Date today = new Date();

		// Gives the age in whole seconds, truncated: 1999 ms gives 1. A missing file has
		// lastModified 0, so its age is the number of seconds since the epoch.
		return (today.getTime() - myfile.lastModified()) / 1000;
	}

	public static File getWebappsDir (HttpServletRequest iRequest) {
		// getSession() creates a session when the request has none. getRealPath can return null,
		// in which case the error is logged and null is returned.
		ServletContext context = iRequest.getSession().getServletContext();
		String strAppPath = "";
		if (context != null) {
			strAppPath = context.getRealPath("/");
		}
		if (null == strAppPath || strAppPath.isEmpty()) {
			LOGGER.error("FileUtil::getWebappsDir, unable to locate our root directory!");
			return null;
		}
		return new File(strAppPath);
	}

	public static File getApplicationDir (HttpServletRequest iRequest, final String istrAppName) {
		File webappsDir = getWebappsDir(iRequest);
		if (null == webappsDir)
			return null;

		if (null == istrAppName || istrAppName.isEmpty()) {
			LOGGER.warn("getApplicationDir, invalid istrAppName!");
			return null;
		}

		// With root /srv/root and app ODT this is /srv/root/webapps/ODT; the directory is not
		// checked for existence.
		return new File(webappsDir, "webapps/" + istrAppName);
	}

	public static void copyFile (final File iSourceFile, final File iDestFile) throws IOException{
		FileUtils.copyFile(iSourceFile, iDestFile);
	}

}
